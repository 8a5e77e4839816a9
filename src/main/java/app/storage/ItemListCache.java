/*
 * Caches two lists taken from one stored JSON response. saveResponse writes the response text to a
 * file through FileStore. getPrimaryList and getSecondaryList parse that file into a CardLists on
 * first use and keep the result in memory. saveResponse leaves the in-memory lists alone, so newly
 * saved data shows up only after clearCache or the list setters reset them. updateItemStates marks
 * each valid entry of the secondary list as selected or not and hands those entries to the shared
 * ServiceEntry instance.
 */
package app.storage;

import codec.StringDecoder;

import java.util.ArrayList;
import java.util.Iterator;

import com.ixvano.android.dcard.model.http.apiobjects.CardLists;
import com.ixvano.android.dcard.model.http.apiobjects.ServiceEntry;

import org.json.JSONException;
import org.json.JSONObject;

import text.StringTable;
import app.util.FileStore;

public class ItemListCache {
    private static final ItemListCache instance = new ItemListCache();
    /**
     * Lists are loaded lazily; null means not read yet.
     */
    private ArrayList primaryList;
    private ArrayList secondaryList;

    private ItemListCache() {
    }

    public static ItemListCache getInstance() {
        return instance;
    }

    /**
     * Drops both in-memory lists before deleting the file and returns what deleteFile reports, so
     * a false result still leaves the memory cache empty.
     */
    public boolean clearCache() {
        this.primaryList = null;
        this.secondaryList = null;
        FileStore fileStore = FileStore.getInstance();
        int seed = StringDecoder.seed();
        String fileKey = StringDecoder.decode(seed * 5 % seed == 0 ? ""
                : StringDecoder.decode("", 18), 8);
        int seed2 = StringDecoder.seed();
        return fileStore.deleteFile(fileKey,
                StringDecoder.decode(seed2 * 2 % seed2 == 0 ? "" : StringTable.decode(101, ""),
                4));
    }

    public ArrayList getPrimaryList() {
        if (this.primaryList == null) {
            // Each getter calls readStoredResponse on its own, so the first access to both lists
            // reads and parses the file twice. If getCardItems yields null, the field stays null
            // and the next call reads again.
            this.primaryList = readStoredResponse().getCardItems();
        }
        return this.primaryList;
    }

    public ArrayList getSecondaryList() {
        if (this.secondaryList == null) {
            this.secondaryList = readStoredResponse().getNoticeItems();
        }
        return this.secondaryList;
    }

    /**
     * Never returns null: a missing file or text that is not valid JSON yields the fresh, empty
     * CardLists.
     */
    private CardLists readStoredResponse() {
        CardLists result = new CardLists();
        try {
            FileStore fileStore = FileStore.getInstance();
            int seed = StringTable.seed();
            String fileKey = StringTable.decode(4, seed * 3 % seed != 0 ? StringTable.decode(52, "") : "");
            int seed2 = StringTable.seed();
            String str = (String) fileStore.readObjectFile(fileKey,
                    StringTable.decode(64,
                    seed2 * 2 % seed2 == 0 ? ""
                    : StringDecoder.decode("", 38)));
            if (str != null) {
                result.toObject(new JSONObject(str));
            }

            return result;
        } catch (JSONException e) {
            return result;
        }
    }

    /**
     * Stores source.toString(), the JSON text that readStoredResponse parses back with new
     * JSONObject.
     */
    public void saveResponse(JSONObject source) {
        FileStore fileStore = FileStore.getInstance();
        int seed = StringDecoder.seed();
        String fileKey = StringDecoder.decode(seed * 2 % seed == 0 ? ""
                : StringTable.decode(80,
                ""),
                1107);
        int seed2 = StringDecoder.seed();
        fileStore.writeObjectFile(fileKey, StringDecoder.decode(seed2 * 5 % seed2 == 0 ? "" : StringTable.decode(50, ""), 87),
                source.toString());
    }

    public void setPrimaryList(ArrayList list) {
        this.primaryList = list;
    }

    public void setSecondaryList(ArrayList list) {
        this.secondaryList = list;
    }

    /**
     * A null or empty secondary list does nothing, and the shared ServiceEntry instance keeps its
     * current items.
     */
    public void updateItemStates() {
        ArrayList list = getSecondaryList();
        if (list != null && !list.isEmpty()) {
            ArrayList items = new ArrayList();
            Iterator it = list.iterator();
            while (it.hasNext()) {
                ServiceEntry serviceEntry = (ServiceEntry) it.next();
                // Invalid entries are skipped entirely: they are neither updated nor passed on.
                if (serviceEntry.isValid()) {
                    boolean isTitleMatch = false;
                    // An entry is selected only when it neither matches the title nor has a valid
                    // title. A title match always gives false, e.g. matchesTitle true yields false
                    // even when isTitleValid is false.
                    if (serviceEntry.matchesTitle()) {
                        isTitleMatch = false;
                    } else if (!serviceEntry.isTitleValid()) {
                        isTitleMatch = true;
                    }
                    serviceEntry.setSelected(isTitleMatch);
                    items.add(serviceEntry);
                }
            }
            // Replaces the shared instance's items with the valid entries from this call only.
            ServiceEntry.getInstance().setItems(items);
        }
    }
}
