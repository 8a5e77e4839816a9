/*
 * Caches one DCAPLSession in memory and persists it through FileStore. getSession reads the stored
 * object lazily with readAlternateObject. setSession deletes a file when given null, and writes a
 * non-null session only when isEqual reports a change. saveSession reads an object with
 * readTransformedObject and writes it back with writeTransformedObject if it is a session, without
 * touching the in-memory field.
 */
package app.storage;

import com.ixvano.android.dcard.model.http.apismanager.DCAPLSession;

import app.strings.StringDecoder;
import app.text.StringTable;
import app.util.FileStore;

public class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();
    private DCAPLSession session;

    private SessionManager() {
    }

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    private static DCAPLSession loadSession() {
        FileStore fileStore = FileStore.getInstance();
        int seed = StringDecoder.a();
        String key = StringDecoder.b(seed * 3 % seed != 0 ? StringTable.b(53, "") : "", -40);
        int seed2 = StringDecoder.a();
        Object sessionFile = fileStore.readAlternateObject(key, StringDecoder.b(seed2 * 2 % seed2 == 0 ? "" : StringDecoder.b("", 118), 517));
        // instanceof also rejects null, so a missing entry or one of another type yields null.
        if (sessionFile instanceof DCAPLSession) {
            return (DCAPLSession) sessionFile;
        }
        return null;
    }

    public void saveSession() {
        FileStore fileStore = FileStore.getInstance();
        int seed = StringDecoder.a();
        String key = StringDecoder.b(seed * 4 % seed == 0 ? "" : StringDecoder.b("", 110), -13);
        int seed2 = StringDecoder.a();
        Object sessionFile = fileStore.readTransformedObject(key, StringDecoder.b(seed2 * 5 % seed2 != 0 ? StringTable.b(39, "") : "", 23));
        if (sessionFile instanceof DCAPLSession) {
            FileStore sessionStore = FileStore.getInstance();
            int seed3 = StringDecoder.a();
            String key2 = StringDecoder.b(seed3 * 2 % seed3 != 0 ? StringTable.b(102, "") : "", 4);
            int seed4 = StringDecoder.a();
            sessionStore.writeTransformedObject(key2, StringDecoder.b(seed4 * 4 % seed4 != 0 ? StringTable.b(104, "") : "", 5), (DCAPLSession) sessionFile);
        }
    }

    public DCAPLSession getSession() {
        // A null from loadSession is not remembered, so every call retries the read until a
        // session is found or set.
        if (this.session == null) {
            this.session = loadSession();
        }
        return this.session;
    }

    public void setSession(DCAPLSession session) {
        if (session == null) {
            this.session = null;
            FileStore fileStore = FileStore.getInstance();
            int seed = StringDecoder.a();
            String key = StringDecoder.b(seed * 3 % seed != 0 ? StringDecoder.b("", 114) : "", 171);
            int seed2 = StringDecoder.a();
            fileStore.deleteFile(key, StringDecoder.b(seed2 * 5 % seed2 != 0 ? StringDecoder.b("", 39) : "", -92));
        } else if (!session.isEqual(this.session)) {
            this.session = session;
            FileStore fileStore = FileStore.getInstance();
            int seed3 = StringDecoder.a();
            String key2 = StringDecoder.b(seed3 * 2 % seed3 == 0 ? "" : StringDecoder.b("", 60), 3);
            int seed4 = StringDecoder.a();
            fileStore.writeTransformedObject(key2, StringDecoder.b(seed4 * 2 % seed4 == 0 ? "" : StringDecoder.b("", 122), 29), session);
        }
    }
}
