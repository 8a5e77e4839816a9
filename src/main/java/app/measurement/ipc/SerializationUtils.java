/*
 * Provides two helpers. deepCopy copies an object through Java serialization: it writes the object
 * into an in-memory byte array and reads a fresh object graph back, so the object and everything
 * it reaches must be Serializable. lookupMapped finds a value by its key, walking two parallel
 * arrays together.
 */
package app.measurement.ipc;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public abstract class SerializationUtils {
    /**
     * Null returns null without opening any stream. On success, both streams are closed before the
     * copy is returned. If closing them throws IOException, null is returned instead of the copy.
     */
    public static Object deepCopy(Object obj) {
        if (obj == null) {
            return null;
        }
        ObjectOutputStream objectOutputStream = null;
        ObjectInputStream objectInputStream = null;
        Object readObject;
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            objectOutputStream.writeObject(obj);
            objectOutputStream.flush();
            objectInputStream = new ObjectInputStream(new ByteArrayInputStream(byteArrayOutputStream.toByteArray()));
            readObject = objectInputStream.readObject();
        } catch (Throwable th) {
            // Close what was opened, then rethrow; I/O and class errors yield null.
            try {
                if (objectOutputStream != null) {
                    objectOutputStream.close();
                }
                if (objectInputStream != null) {
                    objectInputStream.close();
                }
                throw th;
            } catch (IOException | ClassNotFoundException unused) {
                return null;
            }
        }
        try {
            objectOutputStream.close();
            objectInputStream.close();
            return readObject;
        } catch (IOException unused) {
            return null;
        }
    }

    public static String lookupMapped(String key, String[] keys, String[] values) {
        c2.n_2.i(keys);
        c2.n_2.i(values);
        // Only the shorter length is scanned. With 3 keys and 2 values, only keys 0 and 1 are
        // checked and the third key is never matched.
        int min = Math.min(keys.length, values.length);
        for (int i = 0; i < min; i++) {
            String candidate = keys[i];
            // A null key matches a null entry. When keys repeat, the first match wins, and a key
            // that is not found gives null.
            if ((key == null && candidate == null) || (key != null && key.equals(candidate))) {
                return values[i];
            }
        }
        return null;
    }
}
