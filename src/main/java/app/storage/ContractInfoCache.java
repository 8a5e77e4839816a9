/*
 * Holds contract information in a lazily loaded singleton: getContractInfo reads it from FileStore
 * only while the in-memory copy is null. setContractInfo replaces only the in-memory copy and
 * writes nothing to storage.
 */
package app.storage;

import app.seedsource.StringTable;
import app.textfiller.StringDecoder;
import app.util.FileStore;
import com.ixvano.android.dcard.model.http.apiobjects.ContractInformation;

public class ContractInfoCache {
    private static final ContractInfoCache instance = new ContractInfoCache();
    private ContractInformation contractInfo;

    public static ContractInfoCache getInstance() {
        return instance;
    }

    /**
     * Private, so getInstance hands out the only instance.
     */
    private ContractInfoCache() {
    }

    public ContractInformation getContractInfo() {
        if (this.contractInfo == null) {
            FileStore fileStore = FileStore.getInstance();
            // storage name and key are decoded at runtime
            int nameSeed = StringTable.seed();
            String name = StringTable.decode(1071, nameSeed * 4 % nameSeed != 0 ? StringDecoder.decode("", 9) : "");
            int keySeed = StringTable.seed();
            Object readAlternateObject = fileStore.readAlternateObject(name, StringTable.decode(89, keySeed * 2 % keySeed == 0 ? "" : StringDecoder.decode("", 57)));
            // A missing entry or an object of another type leaves the field null, so the next call
            // reads storage again.
            if (readAlternateObject instanceof ContractInformation) {
                this.contractInfo = (ContractInformation) readAlternateObject;
            }
        }
        return this.contractInfo;
    }

    public void setContractInfo(ContractInformation contractInformation) {
        // Passing null makes the next getContractInfo reload from storage.
        this.contractInfo = contractInformation;
    }
}
