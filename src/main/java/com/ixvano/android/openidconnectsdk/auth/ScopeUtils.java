/*
 * Converts scope names between a collection and a single space-separated string. Both directions
 * remove duplicates through a LinkedHashSet, which keeps first-seen order.
 */
package com.ixvano.android.openidconnectsdk.auth;

import android.text.TextUtils;

import app.security.Preconditions;
import decoder.StringDecoder;
import strings.StringTable;

import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

abstract class ScopeUtils {
    /**
     * Null input returns null, and so does an iterable with no elements (not ""). A null or empty
     * element fails checkArgument. For example, ["openid","profile","openid"] joins to "openid
     * profile".
     */
    public static String joinScopes(Iterable scopes) {
        if(scopes == null) {
            return null;
        } else {
            Set scopeSet = new LinkedHashSet();

            String scope;
            // The update clause adds scope only after the check in the body has passed, so a
            // rejected element is never stored.
            for(Iterator iterator = scopes.iterator(); iterator.hasNext(); scopeSet.add(scope)) {
                scope = (String)iterator.next();
                int seed = StringTable.seed();
                Preconditions.checkArgument(!TextUtils.isEmpty(scope), StringTable.decode(34, seed * 5 % seed != 0 ? StringDecoder.decode("", 61) : ""));
            }

            return scopeSet.isEmpty()?null:TextUtils.join(" ", scopeSet);
        }
    }

    public static Set splitScopes(String scopes) {
        if(scopes == null) {
            return null;
        } else {
            // TextUtils.split treats " " as a pattern, so "a  b" yields "a", "" and "b". The set
            // then holds one empty entry. The returned set is mutable.
            List scopeList = Arrays.asList(TextUtils.split(scopes, " "));
            LinkedHashSet scopeSet = new LinkedHashSet(scopeList.size());
            scopeSet.addAll(scopeList);
            return scopeSet;
        }
    }
}
