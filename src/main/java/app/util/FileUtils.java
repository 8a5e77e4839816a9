/*
 * Deletes a file or directory tree depth first, children before parent; the result reports only
 * the given path's own delete, or true if it was already absent.
 */
package app.util;

import java.io.File;

public abstract class FileUtils {
    public static boolean deleteRecursively(File file) {
        if (!file.exists()) {
            return true;
        }
        if (file.isFile()) {
            return file.delete();
        }
        // An existing path that is neither a regular file nor a directory is left in place and
        // reported as false.
        if (!file.isDirectory()) {
            return false;
        }
        File[] listFiles = file.listFiles();
        if (listFiles != null) {
            for (File child : listFiles) {
                // Child results are ignored, but a child left behind makes the parent's final
                // delete fail.
                deleteRecursively(child);
            }
        }
        return file.delete();
    }
}
