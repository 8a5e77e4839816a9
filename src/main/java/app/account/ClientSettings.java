/*
 * Holds the settings a client connects with: account, requested scopes, extras, popup gravity,
 * view, calling package, class name and options, plus a session id that can be set after
 * construction. The constructor swaps null scopes, extras and options for empty or default values,
 * so the getters for those never return null. The nested Builder gathers the account, scopes,
 * calling package and class name, then builds with no extras, zero gravity and no view.
 */
package app.account;

import android.accounts.Account;
import android.view.View;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import client.api.NullOptions;
import collection.CompactSet;

public final class ClientSettings {
  private final Account account;

  /**
   * An unmodifiable view of the caller's set, so later changes to that set still show through
   * here.
   */
  private final Set scopes;
  /**
   * Built from a HashSet copy of scopes, so it starts with the same elements but does not follow
   * later changes to the caller's set.
   */
  private final Set allScopes;

  private final Map extraMap;

  private final View view;

  /**
   * The only mutable field; it stays null until setSessionId is called.
   */
  private Integer sessionId;

  private final int gravityForPopups;
  private final String callingPackage;
  private final String className;

  private final NullOptions options;

  public ClientSettings(Account account, Set scopes, Map extras, int gravityForPopups, View view, String callingPackage,
                        String className, NullOptions options, boolean flag) {
    this.account = account;

    Object scopeSet = scopes != null ? Collections.unmodifiableSet(scopes) : Collections.emptySet();

    this.scopes = (Set) scopeSet;

    if (extras == null) {
      extras = Collections.emptyMap();
    }

    extraMap = extras;
    this.view = view;
    this.gravityForPopups = gravityForPopups;
    this.callingPackage = callingPackage;
    this.className = className;

    if (options == null) {
      options = NullOptions.DEFAULT;
    }

    this.options = options;

    // Starts from the requested scopes; the loop below can only finish on an empty map, so
    // allScopes ends up equal to scopes at construction.
    HashSet requiredScopes = new HashSet(this.scopes);

    Iterator iterator = extraMap.values().iterator();

    // Any entry in the extras map ends construction with an exception.
    while (iterator.hasNext()) {
      android.support.v4.media.session.b_2.a(iterator.next());

      throw null;
    }

    allScopes = Collections.unmodifiableSet(requiredScopes);
  }

  public Account getAccount() {
    return account;
  }

  /**
   * Returns the stored account when there is one; otherwise it builds a new Account on each call
   * from a name and type supplied by TextFiller.StringDecoder.
   */
  public Account getDefaultAccount() {
    Account result;

    if (account != null) {
      result = account;
    } else {
      int nameSeed = TextFiller.StringDecoder.a();
      String name = TextFiller.StringDecoder.b(nameSeed * 4
              % nameSeed == 0 ? "" : SeedSource.StringTable.b(5, ""),
              6);
      int typeSeed = TextFiller.StringDecoder.a();
      result = new Account(name, TextFiller.StringDecoder.b(typeSeed
              * 2 % typeSeed == 0 ? "" : SeedSource.StringTable.b(35,
              ""), -14));
    }

    return result;
  }

  public Set getAllRequiredScopes() {
    return allScopes;
  }

  public String getCallingPackage() {
    return callingPackage;
  }

  public Set getScopes() {
    return scopes;
  }

  public final NullOptions getOptions() {
    return options;
  }

  public final Integer getSessionId() {
    return sessionId;
  }

  public final String getClassName() {
    return className;
  }

  public final void setSessionId(Integer sessionId) {
    this.sessionId = sessionId;
  }

  public static final class Builder {
    private CompactSet scopes;

    private String className;

    private NullOptions options;

    private Account account;

    private String callingPackage;

    /**
     * Options start at NullOptions.DEFAULT, and the builder offers no setter to change them.
     */
    public Builder() {
      options = NullOptions.DEFAULT;
    }

    /**
     * Passes null extras, which the constructor turns into an empty map, so the extras loop never
     * throws for settings built here.
     */
    public ClientSettings build() {
      return new ClientSettings(account, scopes, null, 0, null, callingPackage,
              className, options, false);
    }

    public Builder setCallingPackage(String callingPackage) {
      this.callingPackage = callingPackage;

      return this;
    }

    /**
     * The set is created only on the first call; if addScopes is never called, build passes null
     * and the constructor substitutes an empty set.
     */
    public final Builder addScopes(Collection newScopes) {
      if (scopes == null) {
        scopes = new CompactSet();
      }

      scopes.addAll(newScopes);

      return this;
    }

    public final Builder setAccount(Account account) {
      this.account = account;

      return this;
    }

    public final Builder setClassName(String className) {
      this.className = className;

      return this;
    }
  }

}
