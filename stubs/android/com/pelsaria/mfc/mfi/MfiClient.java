// Stands in for the FeliCa chip library: the mobile-FeliCa client over an in-memory wallet account and its cards.
package com.pelsaria.mfc.mfi;

import java.util.ArrayList;
import java.util.List;

public class MfiClient {

    /** The in-memory wallet account of the device. */
    public static final class Wallet {
        public static String accountHash = "0f3a9c51d2e8b7a4";
        public static String seId = "SE-0001";
        public static final List<Card> cards = new ArrayList<>();
        public static int nextCid = 1001;
        /** Set to a non-zero id to make the next card operation report onError(errorId, ...). */
        public static int failNext = 0;

        static {
            cards.add(new Card(new CardInfo("CID0000001000", true)));
        }

        static synchronized int takeFailure() {
            int id = failNext;
            failNext = 0;
            return id;
        }
    }

    private final User mUser = new User();

    /** Signs in to the wallet account of the device and returns its user. */
    public User login() throws MfiClientException {
        if (Wallet.accountHash == null) {
            throw new MfiClientException(101, 156);
        }
        return mUser;
    }

    public SeInfo getSeInformation() throws MfiClientException {
        return new SeInfo(Wallet.seId);
    }

    public String getCurrentAccountHash() throws MfiClientException {
        if (Wallet.accountHash == null) {
            throw new MfiClientException(101, 156);
        }
        return Wallet.accountHash;
    }
}
