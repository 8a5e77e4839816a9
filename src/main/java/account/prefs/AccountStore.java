/*
 * Keeps one shared store over a private SharedPreferences file and reads a saved sign-in account
 * back from it. getInstance builds the store once under a static lock. getLastSignedInAccount
 * first reads one stored string. It then reads a second entry, whose key is a fixed prefix joined
 * to that first value, and parses that entry into a GoogleSignInAccount. Both reads go through
 * getString, which holds the per-instance lock.
 */
package account.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.account.Preconditions;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;

import strings.StringDecoder;
import text.TextDecoder;

public class AccountStore {

    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static AccountStore instance;

    private final SharedPreferences prefs;

    private final Lock prefsLock = new ReentrantLock();

    private static final Lock instanceLock = new ReentrantLock();

    AccountStore(Context context) {
        int seed = StringDecoder.seed();
        prefs = context.getSharedPreferences(
                StringDecoder.decode(seed * 4 % seed != 0 ? StringDecoder.decode("", 87) : "", 206),
                Context.MODE_PRIVATE
        );
    }

    /**
     * Only the first call builds the store, from the application context. Later calls return the
     * same object and do not use their context argument.
     */
    public static AccountStore getInstance(Context context) {
        Preconditions.checkNotNull(context);
        instanceLock.lock();
        try {
            if (instance == null) {
                instance = new AccountStore(context.getApplicationContext());
            }
            return instance;
        }
        finally {
            instanceLock.unlock();
        }
    }

    /**
     * Joins the two strings with nothing between them. A null str1 throws, while a null str2 is
     * appended as the text null.
     */
    private static final String concat(String str1, String str2) {
        return new StringBuilder(str1.length() + 1 + String.valueOf(str2).length()).append(str1).append("").append(str2).toString();
    }

    /**
     * Returns null when the first entry is missing or empty, when the second entry is missing, or
     * when parsing throws JSONException, which is swallowed.
     */
    public GoogleSignInAccount getLastSignedInAccount() {
        int seed = TextDecoder.seed();
        String emailText = getString(TextDecoder.decode(901, seed*2%seed!=0?StringDecoder.decode("",13):""));
        if (!TextUtils.isEmpty(emailText)) {
            int dataSeed = TextDecoder.seed();
            String data = getString(concat(TextDecoder.decode(136, dataSeed*3%dataSeed==0?"":StringDecoder.decode("",103)), emailText));
            if (data != null) {
                try {
                    GoogleSignInAccount account = GoogleSignInAccount.zab(data);
                    return account;
                } catch (JSONException e) {
                }
            }
        }
        return null;
    }

    /**
     * Passes null as the default, so a missing key yields null.
     */
    protected final String getString(String key) {
        prefsLock.lock();
        try {
            return prefs.getString(key, null);
        }
        finally {
            prefsLock.unlock();
        }
    }
}
