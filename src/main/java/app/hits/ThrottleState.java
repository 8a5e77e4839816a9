/*
 * Holds a one-shot pending flag for its owning TagContext, which consumePending reads and clears
 * together.
 */
package app.hits;

import com.google.android.gms.internal.gtm.zzbu;
import com.google.android.gms.internal.gtm.zzbx;

final class ThrottleState extends zzbu {
    final TagContext owner;
    private long lastTime;
    private boolean pending;

    protected ThrottleState(TagContext tagContext, zzbx analyticsContext) {
        super(analyticsContext);
        this.lastTime = -1L;
        this.owner = tagContext;
    }

    @Override  // com.google.android.gms.internal.gtm.zzbu
    protected final void zzd() {
    }

    /**
     * Because it is synchronized, two concurrent callers cannot both see the same true value. It
     * returns true at most once until the flag is set again.
     */
    public final synchronized boolean consumePending() {
        boolean flag;
        flag = this.pending;
        this.pending = false;
        return flag;
    }
}
