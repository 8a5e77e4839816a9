/*
 * Caches one DCCardInformation object in memory and on disk through the file store.
 * copyCardInformation is a static step that reads a card object from one location and rewrites it
 * with writeTransformedObject, and it does nothing unless the read yields a DCCardInformation.
 * getCardInformation loads lazily through readAlternateObject. setCardInformation changes only
 * memory. persistCardInformation and saveCardInformation push the value to disk, or delete the
 * file when the value is null.
 */
package app.storage;

import com.ixvano.android.dcard.model.http.apiobjects.DCCardInformation;

import app.strings.StringDecoder;
import app.text.TextDecoder;
import app.util.FileStore;

public class CardInformationCache {

    private static final CardInformationCache instance = new CardInformationCache();
    private DCCardInformation cardInformation;

    private CardInformationCache() {
    }

    /**
     * Static and separate from the cached field: it neither reads nor sets cardInformation.
     */
    public static void copyCardInformation() {
        FileStore fileStore = FileStore.getInstance();
        int hashCode1 = TextDecoder.seed();
        String subjectName = TextDecoder.decode((hashCode1 * 2) % hashCode1 != 0 ? TextDecoder.decode("", 46) : "", 495);
        int hashCode2 = TextDecoder.seed();
        Object retrievedObject = fileStore.readTransformedObject(
                subjectName,
                TextDecoder.decode((hashCode2 * 2) % hashCode2 != 0 ? TextDecoder.decode("", 94) : "", 5));
        // A missing or wrongly typed object stops here and leaves the destination untouched.
        if (!(retrievedObject instanceof DCCardInformation)) {
            return;
        }
        FileStore fileStore1 = FileStore.getInstance();
        int hashCode3 = TextDecoder.seed();
        String subjectName1 = TextDecoder.decode((hashCode3 * 3) % hashCode3 == 0 ? "" : StringDecoder.decode(2, ""), 35);
        int hashCode4 = TextDecoder.seed();
        fileStore1.writeTransformedObject(
                subjectName1,
                TextDecoder.decode((hashCode4 * 4) % hashCode4 == 0 ? "" : StringDecoder.decode(112, ""), 6),
                (DCCardInformation) retrievedObject);
    }

    public static CardInformationCache getInstance() {
        return instance;
    }

    public DCCardInformation getCardInformation() {
        if (cardInformation == null) {
            FileStore fileStore = FileStore.getInstance();
            int hashCode1 = StringDecoder.seed();
            String subjectName = StringDecoder.decode(33, (hashCode1 * 4) % hashCode1 != 0 ? StringDecoder.decode(45, "") : "");
            int hashCode2 = StringDecoder.seed();
            Object retrievedObject = fileStore.readAlternateObject(
                    subjectName,
                    StringDecoder.decode(
                            105,
                            (hashCode2 * 2) % hashCode2 != 0 ? StringDecoder.decode(78, "") : ""));
            // Only a DCCardInformation result is cached. Any other result keeps the field null, so
            // the next call reads again.
            if (retrievedObject instanceof DCCardInformation) {
                cardInformation = (DCCardInformation) retrievedObject;
            }
        }
        return cardInformation;
    }

    /**
     * Changes memory only; call persistCardInformation or saveCardInformation to write it out.
     */
    public void setCardInformation(DCCardInformation cardInformation) {
        this.cardInformation = cardInformation;
    }

    public void persistCardInformation() {
        // Writes the in-memory value, so a null field deletes the stored file instead.
        saveCardInformation(cardInformation);
    }

    public void saveCardInformation(DCCardInformation cardInformation) {
        // Null clears both memory and file, and the delete result is ignored.
        if (cardInformation == null) {
            this.cardInformation = null;
            FileStore fileStore = FileStore.getInstance();
            int hashCode1 = StringDecoder.seed();
            String subjectName = StringDecoder.decode(75, (hashCode1 * 5) % hashCode1 == 0 ? "" : TextDecoder.decode("", 50));
            int hashCode2 = StringDecoder.seed();
            fileStore.deleteFile(subjectName, StringDecoder.decode(3, (hashCode2 * 5) % hashCode2 != 0 ? StringDecoder.decode(66, "") : ""));
        } else {
            // Memory is updated before the write, so the getter returns the new value even if
            // writing fails.
            this.cardInformation = cardInformation;
            FileStore fileStore = FileStore.getInstance();
            int hashCode3 = StringDecoder.seed();
            String subjectName1 = StringDecoder.decode(3, (hashCode3 * 2) % hashCode3 != 0 ? TextDecoder.decode("", 73) : "");
            int hashCode4 = StringDecoder.seed();
            fileStore.writeTransformedObject(
                    subjectName1,
                    StringDecoder.decode(166, (hashCode4 * 4) % hashCode4 != 0 ? TextDecoder.decode("", 94) : ""),
                    cardInformation);
        }
    }
}
