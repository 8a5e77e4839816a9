/*
 * Keeps a process-wide list of card items in memory and mirrors it to disk through FileStore.
 * saveItems replaces the in-memory list and writes the raw JSON text. getItems reloads and parses
 * that text through AuthStateManager when the list is missing or empty. clearItems drops both
 * copies. Separately, saveFile downloads a URL into a file named after the encoded URL,
 * getFilePath returns that file's path if it exists, and clearDirectory deletes the download
 * folder. Every folder and file name is produced at run time by the decode helpers.
 */
package app.storage;

import android.net.Uri;

import com.ixvano.android.dcard.model.http.apiobjects.AuthStateManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import decoder.StringDecoder;
import table.StringTable;
import app.util.FileStore;

import org.json.JSONException;
import org.json.JSONObject;

public class CardListCache {
    public static CardListCache getInstance() {
        return instance;
    }//endmethod

    /**
     * Created eagerly when the class is initialised, so getInstance always returns this one
     * object.
     */
    private static final CardListCache instance = new CardListCache();

    /**
     * Nulls the memory copy first, so the next getItems call goes back to disk. The result is
     * whatever FileStore.deleteFile reports for the stored file.
     */
    public boolean clearItems() {
        items = null;
        FileStore fileStore = FileStore.getInstance();
        int dirSeed = StringDecoder.seed();
        String directory = StringDecoder.decode(dirSeed * 2 % dirSeed != 0 ? StringTable.decode(47, "")
                                                        : "",
                                                74);
        int nameSeed = StringDecoder.seed();
        return fileStore.deleteFile(directory,
                                    StringDecoder.decode(nameSeed * 3 % nameSeed != 0 ? StringDecoder.decode("", 96)
                                                                 : "",
                                                         5));
    }//endmethod

    public boolean saveFile(String urlKey) {
        FileStore fs = FileStore.getInstance();
        int dirSeed = StringTable.seed();
        String directory = StringTable.decode(345,
                                              dirSeed * 4 % dirSeed != 0 ? StringTable.decode(54, "") : "");
        StringBuilder builder = new StringBuilder();
        int nameSeed = StringTable.seed();
        File file = fs.getDirFile(directory,
                                  builder.append(StringTable.decode(56,
                                                                    nameSeed * 4 % nameSeed == 0 ? ""
                                                                            : StringTable.decode(23, "")))
                                         .append(File.separator).append(Uri.encode(urlKey)).toString());
        File parent = file.getParentFile();
        // Creates the missing parent folders. If that fails, nothing is opened or written and
        // false is returned.
        boolean ok = parent.exists() || parent.mkdirs();
        if (!ok) {
            return false;
        }//endif

        FileOutputStream o = null;
        // The boolean from copyUrlToStream becomes the result. A FileNotFoundException while
        // opening the output file also counts as a failure.
        try {
            o = new FileOutputStream(file);
            ok = FileStore.getInstance()
                          .copyUrlToStream(urlKey, o);
        } catch (FileNotFoundException e) {
            ok = false;
        } finally {
            // Closing in finally releases the handle on every path. A failure to close is ignored
            // and does not change ok.
            if (o != null) {
                try {
                    o.close();
                } catch (IOException e) {
                }
            }//endif
        }
        // Removes a failed or partial download, so getFilePath does not later report it as
        // present.
        if (!ok) {
            file.delete();
        }

        return ok;
    }//endmethod

    /**
     * Reads from disk only when the list is null or empty, so an empty list is re-read on every
     * call. If the stored object is missing, is not a String, or is invalid JSON, the freshly
     * created empty list stays in place and is returned.
     */
    public ArrayList getItems() {
        if (items == null || items.size() == 0) {
            if (items == null) {
                items = new ArrayList();
            }//endif

            FileStore fileStore = FileStore.getInstance();
            int dirSeed = StringDecoder.seed();
            String directory = StringDecoder.decode(dirSeed * 4 % dirSeed == 0 ? ""
                                                            : StringTable.decode(18, ""),
                                                    119);
            int nameSeed = StringDecoder.seed();
            Object o = fileStore.readObjectFile(directory,
                                                StringDecoder.decode(nameSeed * 2 % nameSeed == 0 ? ""
                                                                             : StringTable.decode(17, ""),
                                                                     5));
            // readObjectFile returns a plain Object. Only String content is parsed, and anything
            // else leaves the list empty.
            if (o instanceof String) {
                try {
                    JSONObject json = new JSONObject((String) o);
                    AuthStateManager response = new AuthStateManager();
                    response.toObject(json);
                    items = response.getList();
                } catch (JSONException e) {
                }//end
            }//endif
        }//endif

        return items;
    }//endmethod

    /**
     * Builds a path of the same form as saveFile, the encoded URL under a decoded folder. It
     * returns the absolute path only when the file exists, and null otherwise.
     */
    public String getFilePath(String urlKey) {
        FileStore fs = FileStore.getInstance();
        int dirSeed = StringTable.seed();
        String directory = StringTable.decode(1147,
                                              dirSeed * 4 % dirSeed == 0 ? "" : StringTable.decode(78, ""));
        StringBuilder builder = new StringBuilder();
        int nameSeed = StringTable.seed();
        File file = fs.getDirFile(directory,
                                  builder.append(StringTable.decode(65,
                                                                    nameSeed * 3 % nameSeed == 0 ? ""
                                                                            : StringTable.decode(16, "")))
                                         .append(File.separator).append(Uri.encode(urlKey)).toString());
        return file.exists()
                ? file.getAbsolutePath()
                : null;
    }//endmethod

    /**
     * The name passed to deleteFile ends with File.separator, so the target is a folder rather
     * than a single download.
     */
    public void clearDirectory() {
        FileStore fileStore = FileStore.getInstance();
        int dirSeed = StringTable.seed();
        String directory = StringTable.decode(6,
                                              dirSeed * 5 % dirSeed != 0 ? StringTable.decode(33, "") : "");
        StringBuilder builder = new StringBuilder();
        int nameSeed = StringTable.seed();
        fileStore.deleteFile(directory,
                             builder.append(StringTable.decode(110,
                                                               nameSeed * 3 % nameSeed == 0 ? ""
                                                                       : StringTable.decode(60, "")))
                                    .append(File.separator).toString());
    }//endmethod

    /**
     * The parsed list becomes the memory copy at once, while only the raw JSON text of input is
     * written, for getItems to parse back later. The result is what writeObjectFile reports.
     */
    public boolean saveItems(JSONObject input,
                             ArrayList contentList) {
        this.items = contentList;
        FileStore fileStore = FileStore.getInstance();
        int dirSeed = StringTable.seed();
        String directory = StringTable.decode(69,
                                              dirSeed * 2 % dirSeed == 0 ? "" : StringTable.decode(54, ""));
        int nameSeed = StringTable.seed();
        return fileStore.writeObjectFile(directory,
                                         StringTable.decode(176,
                                                            nameSeed * 5 % nameSeed != 0 ? StringDecoder.decode("", 63)
                                                                    : ""),
                                         input.toString());
    }//endmethod

    /**
     * Memory copy of the list. It is null before the first load or save and after clearItems.
     */
    private ArrayList items;

    private CardListCache() {
    }//end
}//end class
