/*
 * Closes streams while ignoring IOException, and copies one stream into another through a fixed
 * buffer while counting the bytes.
 */
package app.util2;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class StreamUtils {

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException iOException) {
            }
        }
    }

    public static long copy(InputStream fin, OutputStream fout) throws IOException {
        // Uses a 1024-byte buffer and leaves both streams open.
        return copyStream(fin, fout, false, 1024);
    }

    public static long copyStream(InputStream fin, OutputStream fout, boolean closeable, int buf_size) throws IOException {
        byte[] buf = new byte[buf_size];
        long total = 0;
        try {
            while (true) {
                // A read may fill less than the buffer, so only the bytes read are written and
                // counted; for example, reads of 1024, 1024 and then 452 give a total of 2500.
                int read = fin.read(buf, 0, buf_size);

                if (read == -1) return total;

                total += read;
                fout.write(buf, 0, read);
            }

        } finally {
            if (closeable) {
                closeQuietly(fin);
                closeQuietly(fout);
            }
        }

    }
}
