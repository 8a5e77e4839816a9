/*
 * Extends BaseTracker with the shared container and manages the registry of URI components.
 * createSettings builds and starts a new registry seeded from the current one plus two container
 * components. replaceHit swaps the component for a path so that at most one entry matching that
 * path's URI remains afterwards.
 */
package app.hits;

import android.net.Uri;

import com.google.android.gms.internal.gtm.zzbx;

import app.account.Checks;

import java.util.ListIterator;

public class SessionState extends BaseTracker {
   private boolean enabled;
   private final zzbx container;

   public SessionState(zzbx container) {
      super(container.zzd(), container.zzr());
      this.container = container;
   }

   public final ComponentRegistry createSettings() {
      // The new registry is seeded from the inherited registry. The two container components are
      // registered before start runs, so they take part in startup.
      ComponentRegistry settings = new ComponentRegistry(this.registry);
      settings.register(this.container.zzh().zza());
      settings.register(this.container.zzk().zza());
      this.start(settings);
      return settings;
   }

   final zzbx getContainer() {
      return this.container;
   }

   public final void replaceHit(String path) {
      Checks.checkStringNotEmpty(path);
      ComponentRegistry registry = this.registry;
      Uri uri = AnalyticsUri.buildUri(path);
      // Every registered component is cast to UriProvider, so a component of any other type would
      // throw ClassCastException here.
      ListIterator iterator = registry.getComponents().listIterator();

      while (iterator.hasNext()) {
         if (uri.equals(((UriProvider) iterator.next()).getUri())) {
            // ListIterator.remove allows deletion during the loop. All matches are removed, not
            // just the first.
            iterator.remove();
         }
      }

      registry = this.registry;
      zzbx currentContainer = this.container;
      // The replacement is appended at the end, so its position in the list can differ from the
      // entry it replaced.
      registry.getComponents().add(new AnalyticsUri(currentContainer, path));
   }

   public final void setEnabled(boolean enabled) {
      this.enabled = enabled;
   }
}
