/*
 * Keeps one ProfileResponse in memory with a JSON copy on disk through FileStore. getProfile loads
 * and parses the stored JSON the first time the field is null. setProfile replaces the memory copy
 * and either writes it as JSON or, for null, deletes the stored file. clear drops both copies. The
 * folder and file names for each operation come from the decode helpers at run time.
 */
package app.storage;

import com.ixvano.android.dcard.model.http.apiobjects.ProfileResponse;

import decoder.StringDecoder;
import table.StringTable;
import app.util.FileStore;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileCache {
    public static ProfileCache getInstance() {
        return instance;
    }//endmethod

    /**
     * Created eagerly at class initialisation, so getInstance always returns the same object.
     */
    private static final ProfileCache instance = new ProfileCache();

    /**
     * An empty ProfileResponse is created before reading, so this never returns null. If the file
     * is missing, is not a String, or holds invalid JSON, the empty object is kept as the cached
     * profile, and later calls do not retry the disk until clear or setProfile(null).
     */
    public ProfileResponse getProfile() {
        if (profile == null) {
            profile = new ProfileResponse();
            FileStore fileStore = FileStore.getInstance();
            // The seed checks always pick the empty string; the decoder yields the actual key
            int dirSeed = StringDecoder.seed();
            String directory = StringDecoder.decode(dirSeed * 3 % dirSeed == 0 ? ""
                                                            : StringTable.decode(48, ""),
                                                    54);
            int nameSeed = StringDecoder.seed();
            Object object = fileStore.readObjectFile(directory,
                                                     StringDecoder.decode(nameSeed * 3 % nameSeed == 0 ? ""
                                                                                  : StringDecoder.decode("", 7),
                                                                          1225));
            // readObjectFile returns a plain Object. Only String content is parsed into the
            // profile.
            if (object instanceof String) {
                try {
                    JSONObject json = new JSONObject((String) object);
                    profile.toObject(json);
                } catch (JSONException e) {
                    // スルー
                }
            }//endif
        }
        return profile;
    }//endmethod

    /**
     * Nulls the field first, so the next getProfile goes back to disk. It then removes the stored
     * file.
     */
    public void clear() {
        profile = null;
        FileStore fileStore = FileStore.getInstance();
        int dirSeed = StringDecoder.seed();
        String directory = StringDecoder.decode(dirSeed * 5 % dirSeed == 0 ? ""
                                                        : StringTable.decode(31, ""),
                                                245);
        int nameSeed = StringDecoder.seed();
        fileStore.deleteFile(directory,
                             StringDecoder.decode(nameSeed * 2 % nameSeed == 0 ? ""
                                                          : StringDecoder.decode("", 35),
                                                  132));
    }//endmethod

    /**
     * A null argument leaves the field null, so the next getProfile reads the disk again, and it
     * also deletes the stored file.
     */
    public void setProfile(ProfileResponse profile) {
        this.profile = profile;
        if(profile != (null)) {
            FileStore fileStore = FileStore.getInstance();
            int dirSeed = StringDecoder.seed();
            String directory = StringDecoder.decode(dirSeed * 4 % dirSeed == 0 ? ""
                                                            : StringTable.decode(115, ""),
                                                    1221);
            int nameSeed = StringDecoder.seed();
            // The JSON is produced by toJson, and toObject in getProfile reads it back into a
            // ProfileResponse.
            fileStore.writeObjectFile(directory,
                                      StringDecoder.decode(nameSeed * 2 % nameSeed != 0 ? StringDecoder.decode("", 72)
                                                                   : "",
                                                           299),
                                      this.profile.toJson()
                                                  .toString());
        } else {
            FileStore fileStore = FileStore.getInstance();
            int dirSeed = StringDecoder.seed();
            String directory = StringDecoder.decode(dirSeed * 4 % dirSeed == 0 ? ""
                                                            : StringDecoder.decode("", 1),
                                                    76);
            int nameSeed = StringDecoder.seed();
            fileStore.deleteFile(directory,
                                 StringDecoder.decode(nameSeed * 2 % nameSeed != 0 ? StringTable.decode(116, "")
                                                              : "",
                                                      1739));
        }//endif
    }//end

    /**
     * The cached profile. It is null before first use, after clear, and after setProfile(null).
     */
    private ProfileResponse profile;

    private ProfileCache() {
    }//end
}//end class
