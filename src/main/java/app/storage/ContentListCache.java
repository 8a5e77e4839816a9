/*
 * Keeps a process-wide list of content items in memory, backed by a JSON file kept through
 * FileStore. saveItems replaces the list and writes the raw JSON text. getItems rebuilds the list
 * through AuthorizationResponse whenever it is null or empty. clearItems drops both copies.
 * Alongside this, saveFile downloads a URL into a file named after the encoded URL, getFilePath
 * returns that file's path if it exists, and clearDirectory removes the download folder. Each
 * folder and file name comes from the decode helpers at run time.
 */
package app.storage;

import android.net.Uri;

import com.ixvano.android.dcard.model.http.apiobjects.AuthorizationResponse;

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

public class ContentListCache {
    public static ContentListCache getInstance() {
        return instance;
    }//endmethod

    /**
     * Created eagerly at class initialisation, so getInstance always returns this one object.
     */
    private static final ContentListCache instance = new ContentListCache();

    public boolean saveFile(String urlKey) {
        FileStore fs = FileStore.getInstance();
        int dirSeed = StringDecoder.seed();
        String directory = StringDecoder.decode(dirSeed * 4 % dirSeed != 0 ? StringDecoder.decode("", 69)
                                                        : "",
                                                6);
        StringBuilder builder = new StringBuilder();
        int nameSeed = StringDecoder.seed();
        File file = fs.getDirFile(directory,
                                  builder.append(StringDecoder.decode(nameSeed * 4 % nameSeed != 0 ? StringDecoder.decode("", 123)
                                                                              : "",
                                                                      80))
                                         .append(File.separator).append(Uri.encode(urlKey)).toString());
        File parent = file.getParentFile();
        // Creates the missing parent folders first. If that fails, false is returned before any
        // file is opened.
        boolean ok = parent.exists() || parent.mkdirs();
        if (!ok) {
            return false;
        }//endif

        FileOutputStream o = null;
        try {
            o = new FileOutputStream(file);
            // The result of copyUrlToStream becomes the result of this method. A
            // FileNotFoundException from opening the file is treated as a failure.
            ok = FileStore.getInstance()
                          .copyUrlToStream(urlKey, o);
        } catch (FileNotFoundException e) {
            ok = false;
        } finally {
            // Closed in finally so the handle is freed on both the success and failure paths. A
            // close error is swallowed and does not affect ok.
            if (o != null) {
                try {
                    o.close();
                } catch (IOException e) {
                }
            }//endif
        }
        // Deletes a failed or partial download so it is not later reported as present by
        // getFilePath.
        if (!ok) {
            file.delete();
        }

        return ok;
    }//endmethod

    /**
     * A null or empty list triggers a reload on each call. Unlike the card cache, the list is
     * always replaced by getList() of a new AuthorizationResponse, even when no file exists or the
     * JSON fails to parse. In those cases it holds whatever an unfilled response returns.
     */
    public ArrayList getItems() {
        if (items == null || items.size() == 0) {
            AuthorizationResponse response = new AuthorizationResponse();
            try {
                FileStore fileStore = FileStore.getInstance();
                int dirSeed = StringTable.seed();
                String ojbectPath = StringTable.decode(735,
                                                       dirSeed * 4 % dirSeed != 0 ? StringDecoder.decode("", 34) : "");
                int nameSeed = StringTable.seed();
                String objectFileName = StringTable.decode(451,
                                                           nameSeed * 4 % nameSeed != 0 ? StringTable.decode(82, "") : "");
                String content = (String) fileStore.readObjectFile(ojbectPath,
                                                                   objectFileName);
                // A missing file yields null content, which skips parsing and leaves the response
                // unfilled.
                if (content != null) {
                    JSONObject json = new JSONObject(content);
                    response.toObject(json);
                }//endif
            } catch (JSONException e) {
            }

            items = response.getList();
        }//endif

        return items;
    }//endmethod

    /**
     * Builds a path of the same form as saveFile and returns the absolute path only when the file
     * exists, otherwise null.
     */
    public String getFilePath(String urlKey) {
        FileStore fs = FileStore.getInstance();
        int dirSeed = StringDecoder.seed();
        String directory = StringDecoder.decode(dirSeed * 4 % dirSeed != 0 ? StringTable.decode(73, "") : "",
                                                47);
        StringBuilder builder = new StringBuilder();
        int nameSeed = StringDecoder.seed();
        File file = fs.getDirFile(directory,
                                  builder.append(StringDecoder.decode(nameSeed * 3 % nameSeed == 0 ? ""
                                                                              : StringTable.decode(76, ""),
                                                                      3))
                                         .append(File.separator).append(Uri.encode(urlKey)).toString());
        return file.exists()
                ? file.getAbsolutePath()
                : null;
    }//endmethod

    /**
     * Nulls the memory copy so the next getItems goes back to disk, then deletes the stored file.
     * The outcome of the delete is not returned.
     */
    public void clearItems() {
        items = null;
        FileStore fileStore = FileStore.getInstance();
        int dirSeed = StringTable.seed();
        String directory = StringTable.decode(3339,
                                              dirSeed * 5 % dirSeed == 0 ? "" : StringDecoder.decode("", 64));
        int nameSeed = StringTable.seed();
        fileStore.deleteFile(directory,
                             StringTable.decode(6,
                                                nameSeed * 5 % nameSeed != 0
                                                        ? StringTable.decode(89, "")
                                                        : ""));
    }//endmethod

    /**
     * The trailing File.separator makes deleteFile target a folder rather than a single file.
     */
    public void clearDirectory() {
        FileStore fileStore = FileStore.getInstance();
        int dirSeed = StringDecoder.seed();
        String directory = StringDecoder.decode(dirSeed * 4 % dirSeed == 0 ? "" : StringTable.decode(42, ""),
                                                5);
        StringBuilder builder = new StringBuilder();
        int nameSeed = StringDecoder.seed();
        fileStore.deleteFile(directory,
                             builder.append(StringDecoder.decode(nameSeed * 5 % nameSeed != 0 ? StringTable.decode(11, "") : "",
                                                                 2793))
                                    .append(File.separator).toString());
    }//endmethod

    /**
     * The given list becomes the memory copy immediately, while only the JSON text of input is
     * written, for getItems to parse on a later reload. Whether the write succeeded is not
     * reported to the caller.
     */
    public void saveItems(JSONObject input,
                          ArrayList contentList) {
        this.items = contentList;

        FileStore fileStore = FileStore.getInstance();
        int dirSeed = StringTable.seed();
        String filename = StringTable.decode(147,
                                             dirSeed * 3 % dirSeed != 0 ? StringDecoder.decode("", 90) : "");
        int nameSeed = StringTable.seed();
        String ojMask = StringTable.decode(21,
                                           nameSeed * 4 % nameSeed != 0 ? StringTable.decode(2, "") : "");
        fileStore.writeObjectFile(filename,
                                  ojMask,
                                  input.toString());
    }//endmethod

    /**
     * Memory copy of the list. It is null before the first load or save and after clearItems.
     */
    private ArrayList items;

    private ContentListCache() {
    }//end
}//end class
