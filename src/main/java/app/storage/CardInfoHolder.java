/*
 * Holds one process-wide set of card fields. load copies cid, dpan, card status, expiry, nega flag
 * and main card status from a CardInfo, and reset clears exactly those fields. The token and
 * issuer name change only through their own public setters. Most setters are private, so outside
 * code changes the card fields only through load or reset. The expiry can be read as a raw string,
 * as a Date parsed with a pattern from StringTable, or as an int.
 */
package app.storage;

import codec.StringDecoder;

import com.dorvero.trsdk.CardInfo;

import java.util.Date;

import text.StringTable;
import app.util.AmountFormatter;
import util.Logger;

public class CardInfoHolder {

    /**
     * Created by the first getInstance call, with no synchronization around the null check.
     */
    private static CardInfoHolder instance;
    private String cardToken;
    private String cid;
    private boolean nega;
    private String mainCardStatus;
    private String dpan;
    private String expireDate;
    private String cardStatus;
    private String issuerName;

    public static CardInfoHolder getInstance() {
        if (instance == null) {
            instance = new CardInfoHolder();
        }
        return instance;
    }

    private CardInfoHolder() {
    }

    private void setCardStatus(String value) {
        this.cardStatus = value;
    }

    private void setDpan(String value) {
        this.dpan = value;
    }

    private void setExpireDate(String value) {
        this.expireDate = value;
    }

    private void setMainCardStatus(String value) {
        this.mainCardStatus = value;
    }

    /**
     * Any non-empty string makes the flag true, even "0". Null and "" make it false, which is how
     * reset clears it.
     */
    private void setNega(String value) {
        this.nega = value != null && !"".equals(value);
    }

    public String getIssuerName() {
        return this.issuerName;
    }

    public String getCid() {
        return this.cid;
    }

    public String getDpan() {
        return this.dpan;
    }

    /**
     * AmountFormatter.parseDate does the parsing with a pattern obtained from StringTable, and it
     * decides what a null or malformed stored value returns.
     */
    public Date getExpireDate() {
        String expireDate = this.expireDate;
        int seed = StringTable.seed();
        return AmountFormatter.parseDate(expireDate, StringTable.decode(-94, seed * 3 % seed != 0 ? StringTable.decode(6, "") : ""));
    }

    /**
     * Parses the raw expiry as a decimal int, e.g. "0425" gives 425. Integer.parseInt also throws
     * NumberFormatException on null, so null, empty or non-numeric values all yield -1.
     */
    public int getExpireDateNumber() {
        int result;
        try {
            result = Integer.parseInt(this.expireDate);
        } catch (NumberFormatException e) {
            result = -1;
        }
        return result;
    }

    public boolean isNega() {
        return this.nega;
    }

    public String getCardToken() {
        return this.cardToken;
    }

    /**
     * Clears the six fields filled by load; cardToken and issuerName survive a reset.
     */
    public void reset() {
        setCid(null);
        setDpan(null);
        setCardStatus(null);
        setExpireDate(null);
        setNega(null);
        setMainCardStatus(null);
    }

    public void setIssuerName(String issuerName) {
        this.issuerName = issuerName;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void load(CardInfo cardInfo) {
        // A null CardInfo only writes an info log entry and leaves every field as it was.
        if (cardInfo == null) {
            int seed = StringDecoder.seed();
            String tag = StringDecoder.decode(seed * 3 % seed == 0 ? "" : StringDecoder.decode("", 26),
                    -72);
            int seed2 = StringDecoder.seed();
            Logger.logInfo(tag,
                    StringDecoder.decode(seed2 * 4 % seed2 == 0
                    ? ""
                    : StringTable.decode(12, ""), 5));
            return;
        }
        // Each field is overwritten, including with null when the CardInfo getter returns null.
        setCid(cardInfo.getCid());
        setDpan(cardInfo.getDpan());
        setCardStatus(cardInfo.getCardStatus());
        setExpireDate(cardInfo.getExpireDate());
        setNega(cardInfo.getNega());
        setMainCardStatus(cardInfo.getMainCardStatus());
    }

    public void setCardToken(String cardToken) {
        this.cardToken = cardToken;
    }
}
