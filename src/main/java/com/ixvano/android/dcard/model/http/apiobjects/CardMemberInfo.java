/*
 * Builds and checks a card member API response. fromJson stops with error info when
 * getErrorResponse finds one. Otherwise it requires three top-level keys and an entries array, and
 * marks ResultCode.ERROR and returns at the first one missing. parseEntries turns up to 11 array
 * elements into TokenPair objects. fromJson then compares the member type with the cached
 * DCCardInformation and calls validate only while the result is still SUCCESS. validate marks
 * ERROR at the first failed format check; otherwise it sets the length and entry flags that
 * callers read through the getters.
 */
package com.ixvano.android.dcard.model.http.apiobjects;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import seedsource.StringTable;
import app.storage.CardInformationCache;
import textfiller.StringDecoder;
import app.util.AmountFormatter;

/**
 * Apiレスポンスのカード会員情報
 */
public class CardMemberInfo extends ApiObject {

    /**
     * Empty-string defaults mean the getters return "" rather than null when fromJson returns
     * before a field is set.
     */
    private String memberNumber = "";
    private String birthday = "";
    private String expiryDate = "";
    /**
     * The four flags below are set only by validate and fromJson. A false flag can mean the check
     * failed or was never reached.
     */
    private boolean otherEntriesValid = false;
    private boolean numberMediumLength = false;
    private boolean numberLongLength = false;
    private boolean memberTypeMismatch = false;
    /**
     * Raw list of TokenPair objects, replaced as a whole by parseEntries.
     */
    private ArrayList entries = new ArrayList();

    /**
     * レスポンスの各値が指定の形式/長さであるかを検査する。
     * 会員種別が一致しない場合は検査を行わない。
     *
     * @param cardMemberInfo
     *            Apiレスポンス
     */
    public static void validate(final CardMemberInfo cardMemberInfo) {
        // The checks run in order, and the first failure returns at once, so the flags for later
        // checks stay false.
        final String memberNumber = cardMemberInfo.getMemberNumber();
        if (!VALUE_PATTERN.matcher(memberNumber).matches()) {
            cardMemberInfo.setResultCode(ResultCode.ERROR);
            return;
        }

        // A 9-digit or longer number also passes the 8-digit test below, so both flags are set. An
        // 8-digit number sets only the medium flag.
        if (8 < memberNumber.length()) {
            // 会員番号が9桁以上
            cardMemberInfo.setNumberLongLength(true);
        }

        if (7 < memberNumber.length()) {
            // 会員番号が8桁以上
            cardMemberInfo.setNumberMediumLength(true);
        }

        final String birthday = cardMemberInfo.getBirthday();
        int seed = StringDecoder.seed();
        if (!AmountFormatter.isValidFormat(birthday, StringDecoder.decode(seed * 3 % seed == 0 ? "" : StringDecoder.decode("", 114), 4))) {
            cardMemberInfo.setResultCode(ResultCode.ERROR);
            return;
        }

        final String expiryDate = cardMemberInfo.getExpiryDate();
        seed = StringDecoder.seed();
        if (!AmountFormatter.isValidFormat(expiryDate, StringDecoder.decode(seed * 3 % seed == 0 ? "" : StringTable.decode(30, ""), 5))) {
            cardMemberInfo.setResultCode(ResultCode.ERROR);
            return;
        }

        // On a type mismatch only the header fields are checked. The entries are skipped, and the
        // entry-based flags stay as they are.
        if (cardMemberInfo.isMemberTypeMismatch()) {
            return;
        }

        final List entries = cardMemberInfo.getEntries();
        // parseEntries stores at most 11 entries, so this passes only when exactly 11 were parsed.
        if (entries == null || entries.size() < 11) {
            cardMemberInfo.setResultCode(ResultCode.ERROR);
            return;
        }

        // エントリーのチェック
        seed = StringDecoder.seed();
        // The expiry date is parsed with one pattern and formatted with another. The result must
        // equal the first value of entry 0, and an empty result counts as an error.
        final Date date = AmountFormatter.parseDate(expiryDate, StringDecoder.decode(seed * 5 % seed != 0 ? StringDecoder.decode("", 109) : "", 6));

        seed = StringDecoder.seed();
        final String dateString = AmountFormatter.formatDate(date, StringDecoder.decode(seed * 3 % seed != 0 ? StringDecoder.decode("", 8) : "", 98));
        if (TextUtils.isEmpty(dateString)
                || !dateString.equals(((TokenPair) entries.get(0)).getFirst())) {

            cardMemberInfo.setResultCode(ResultCode.ERROR);
            return;
        }

        // 各エントリーの形式のチェック
        for (int i = 0; i < entries.size(); i++) {
            seed = StringDecoder.seed();
            if (!AmountFormatter.isValidFormat(((TokenPair) entries.get(i)).getFirst(),
            StringDecoder.decode(seed * 2 % seed == 0 ? "" : StringDecoder.decode("", 18),
            17))) {
                cardMemberInfo.setResultCode(ResultCode.ERROR);
                return;
            }

            final String servicePassword = ((TokenPair) entries.get(i)).getSecond();
            if (VALUE_PATTERN.matcher(servicePassword).matches()==false) {
                cardMemberInfo.setResultCode(ResultCode.ERROR);
                return;
            }

            // An entry whose second value has 9 or more characters sets the long-length flag, for
            // example "123456789". Once the flag is set, later entries only go through the format
            // checks. Entries never set the medium flag.
            if (cardMemberInfo.isNumberLongLength()
                    || TextUtils.isEmpty(servicePassword)
                    || 8 >= servicePassword.length()) {
                continue;
            }

            // 9桁以上の値を持つエントリーがある
            cardMemberInfo.setNumberLongLength(true);
        }

        // The second value of entry 0 sets otherEntriesValid when it has more than 7 characters;
        // for example, 8 characters sets the flag.
        final String memberNumber1_00012_member_top = ((TokenPair) entries.get(0)).getSecond();
        final boolean meanFlag = !TextUtils.isEmpty(memberNumber1_00012_member_top)
                && 7 < memberNumber1_00012_member_top.length();

        if (meanFlag) {
            cardMemberInfo.setOtherEntriesValid(true);
        }
    }

    /**
     * JSONオブジェクトをリストに変換する。
     *
     * @param memberInfoEntries
     *            カード会員情報
     * @param cardMemberInfo
     *            Apiレスポンス
     */
    public static void parseEntries(final JSONArray memberInfoEntries, final CardMemberInfo cardMemberInfo) {
        ArrayList entries = new ArrayList();
        // Elements beyond the eleventh are ignored.
        int minSize = Math.min(memberInfoEntries.length(), 11);
        for (int i = 0; i < minSize; i++) {
            TokenPair entry = new TokenPair();
            JSONObject memberInfoEntry = memberInfoEntries.optJSONObject(i);
            // An element that is not a JSON object still adds a TokenPair with no values set.
            if (memberInfoEntry != null) {
                int seed = StringDecoder.seed();
                // When the first key is missing, the result is set to ERROR and the loop stops.
                // The current entry is not added, but the entries collected before it are still
                // stored.
                if (!memberInfoEntry.has(StringDecoder.decode(seed * 2 % seed == 0 ? ""
                        : StringDecoder.decode("", 20), 91))) {
                    cardMemberInfo.setResultCode(ResultCode.ERROR);
                    break;
                }
                seed = StringDecoder.seed();
                entry.setFirst(memberInfoEntry.optString(StringDecoder.decode(seed * 5 % seed == 0 ? ""
                        : StringDecoder.decode("", 98), 1785)));

                seed = StringDecoder.seed();
                if (memberInfoEntry.has(StringDecoder.decode(seed * 3 % seed == 0 ? "" : StringDecoder.decode("", 5),
                        1575))) {
                    seed = StringDecoder.seed();
                    entry.setSecond(memberInfoEntry.optString(StringDecoder.decode(seed * 5 % seed == 0 ? ""
                            : StringDecoder.decode("", 4), -118)));
                } else {
                    // When the second key is missing, the current entry already has its first
                    // value but is dropped.
                    cardMemberInfo.setResultCode(ResultCode.ERROR);
                    break;
                }
            }
            entries.add(entry);
        }
        // The list is stored on every path, even when it is incomplete after an error.
        cardMemberInfo.setEntries(entries);
    }

    /**
     * JSONオブジェクトをモデルに変換する。
     *
     * @param object
     *            Apiレスポンス内容
     * @return モデル
     */
    public static CardMemberInfo fromJson(final JSONObject object) {
        CardMemberInfo cardMemberInfo = new CardMemberInfo();

        // An error response takes precedence, so no member fields are read.
        JSONObject errorResponse = getErrorResponse(object);
        if (errorResponse != null) {
            MemberDetailInfo errorObject = new MemberDetailInfo();
            errorObject.toObject(errorResponse);
            cardMemberInfo.setErrorInfo(errorObject);
            return cardMemberInfo;
        }

        int seed = StringDecoder.seed();

        if (!object.has(StringDecoder.decode(seed * 4 % seed != 0 ? StringTable.decode(21, "") : "", 4))) {
            cardMemberInfo.setResultCode(ResultCode.ERROR);
            return cardMemberInfo;
        }
        seed = StringDecoder.seed();
        cardMemberInfo.setMemberNumber(object.optString(StringDecoder.decode(seed * 3 % seed != 0 ? StringTable.decode(84, "")
                : "", 4)));

        seed = StringDecoder.seed();
        if (!object.has(StringDecoder.decode(seed * 2 % seed == 0 ? "" : StringDecoder.decode("", 29), 178))) {
            cardMemberInfo.setResultCode(ResultCode.ERROR);
            return cardMemberInfo;
        }
        seed = StringDecoder.seed();
        cardMemberInfo.setBirthday(object.optString(StringDecoder.decode(seed * 2 % seed != 0 ? StringDecoder.decode("", 1) : "", 27)));

        seed = StringDecoder.seed();
        if (!object.has(StringDecoder.decode(seed * 2 % seed == 0 ? ""
                : StringDecoder.decode("", 81), 93))) {
            cardMemberInfo.setResultCode(ResultCode.ERROR);
            return cardMemberInfo;
        }
        seed = StringDecoder.seed();
        cardMemberInfo.setExpiryDate(object.optString(StringDecoder.decode(seed * 3 % seed != 0
                ? StringTable.decode(53, "") : "", 4)));

        seed = StringDecoder.seed();
        // optJSONArray returns null when the key is missing or holds a non-array value, and both
        // cases are treated as an error.
        final JSONArray memberInfoEntries = object.optJSONArray(StringDecoder.decode(seed * 2 % seed != 0
                ? StringTable.decode(125, "") : "", 5));
        if (memberInfoEntries == null) {
            cardMemberInfo.setResultCode(ResultCode.ERROR);
            return cardMemberInfo;
        }

        parseEntries(memberInfoEntries, cardMemberInfo);

        final DCCardInformation cardInformation = CardInformationCache.getInstance().getCardInformation();
        // With no cached card information the mismatch flag stays false, and validate checks the
        // entries.
        if (cardInformation != null) {
            seed = StringDecoder.seed();
            if (!StringDecoder.decode(seed * 4 % seed == 0 ? "klmno" : StringTable.decode(55, ""), 123)
            .equals(cardInformation.getMemberType())) {
                cardMemberInfo.setMemberTypeMismatch(true);
            }
        }

        // parseEntries may already have set ERROR, in which case validation is skipped.
        if (cardMemberInfo.getResultCode() == ResultCode.SUCCESS) {
            // 通信結果が正常な場合のみ、パラメータチェックを行う。
            validate(cardMemberInfo);
        }

        return cardMemberInfo;
    }

    /**
     * Setter
     */
    private void setNumberLongLength(final boolean numberLongLength) {
        this.numberLongLength = numberLongLength;
    }

    private void setOtherEntriesValid(final boolean otherEntriesValid) {
        this.otherEntriesValid = otherEntriesValid;
    }

    private void setMemberTypeMismatch(final boolean memberTypeMismatch) {
        this.memberTypeMismatch = memberTypeMismatch;
    }

    private void setEntries(final ArrayList entries) {
        this.entries = entries;
    }

    private void setNumberMediumLength(final boolean numberMediumLength) {
        this.numberMediumLength = numberMediumLength;
    }

    private void setBirthday(final String birthday) {
        this.birthday = birthday;
    }

    private void setExpiryDate(final String expiryDate) {
        this.expiryDate = expiryDate;
    }

    private void setMemberNumber(final String memberNumber) {
        this.memberNumber = memberNumber;
    }

    /**
     * Getter
     */
    public ArrayList getEntries() {
        return entries;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public String getMemberNumber() {
        return memberNumber;
    }

    public boolean isNumberLongLength() {
        return numberLongLength;
    }

    public boolean isOtherEntriesValid() {
        return otherEntriesValid;
    }

    public boolean isMemberTypeMismatch() {
        return memberTypeMismatch;
    }

    public boolean isNumberMediumLength() {
        return numberMediumLength;
    }

    @Override
    protected JSONObject toJson() {
      return null;
    }
}
