/*
 * Finds the current process name by reading the first line of a file whose path is built around
 * the process id. The line is trimmed and cached in a static field. The pid is cached too, with 0
 * meaning not yet read.
 */
package app.util2;

import android.os.StrictMode;

import app.account.Preconditions;
import app.strings.StringTable;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public abstract class ProcessInfo {

    private static String processName;
    private static int cachedPid;

    public static String getProcessName() {
        if (processName == null) {
            int i = cachedPid;
            if (i == 0) {
                i = android.os.Process.myPid();
                cachedPid = i;
            }
            String str2 = null;
            // A non-positive pid skips the read and leaves the name null.
            if (i > 0) {
                BufferedReader bufferedReader = null;
                try {
                    StringBuilder stringBuilder = new StringBuilder();
                    int seed = StringTable.seed();
                    stringBuilder.append(StringTable.decode(8, seed * 4 % seed != 0 ? StringTable.decode(110, "") : "")).append(i);
                    int seed1 = StringTable.seed();
                    stringBuilder.append(StringTable.decode(4, seed1 * 3 % seed1 != 0 ? StringTable.decode(45, "") : ""));
                    String stringBuilder2 = stringBuilder.toString();
                    // Disk reads are permitted only while the file is opened; the finally block
                    // restores the previous policy even when the open throws.
                    StrictMode.ThreadPolicy allowThreadDiskReads = StrictMode.allowThreadDiskReads();
                    try {
                        bufferedReader = new BufferedReader(new FileReader(stringBuilder2));
                    } finally {
                        StrictMode.setThreadPolicy(allowThreadDiskReads);
                    }
                    String line = bufferedReader.readLine();
                    Preconditions.checkNotNull(line);
                    str2 = line.trim();
                } catch (IOException e) {
                } finally {
                    StreamUtils.closeQuietly(bufferedReader);
                }
            }
            // On a failed read null is stored, so processName stays unset and the next call
            // repeats the read.
            processName = str2;
        }
        return processName;
    }

}
