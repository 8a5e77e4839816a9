/*
 * Lists the cards held by SdkEngine, asks a server about their ids, and turns the matching entries
 * into a JSON result. execute first reads the container issue info into digest. It then starts an
 * asynchronous card listing and blocks on a latch until the success or failure callback runs. With
 * no error recorded and a non-empty list, the card ids are posted to the server, the reply is
 * checked for an HTTP or body error, and the matched entries are checked. buildRequestBody then
 * filters them against orderId, transactionId, errorMessage and cardNumber and writes the body
 * into result2. Each early return records error data first and leaves result unset.
 */
package jp.weldatec.android;

import android.content.Context;

import com.pelsaria.mfc.mfi.CardInfo;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONObject;

import TextFiller.StringDecoder;

import SeedSource.StringTable;

/**
 * Runs as one task: execute fills digest, cardInfos, cardEntries and result2 in that order, and
 * buildRequestBody reads all of them, so it must run only after execute has set them.
 */
class CardInfoRequest<T> extends BaseRequestTask {
    /**
     * Written inside the listCards success callback and read after the latch wait; the latch's
     * countDown/await pairing makes that write visible to execute. Stays null if the failure
     * callback ran instead.
     */
    private List<CardInfo> cardInfos = null;
    /**
     * Container issue info from SdkEngine; a null value stops execute with an unknown error,
     * otherwise buildRequestBody hex-encodes it into the result body.
     */
    private byte[] digest;
    /**
     * Entries matched against cardInfos from the server reply; stays null when the card list is
     * empty, in which case buildRequestBody emits an empty entries array.
     */
    private List<HttpRequest> cardEntries = null;
    /**
     * Output object that buildRequestBody fills and execute publishes as result; it is created
     * once per instance, so a repeated run overwrites its single key.
     */
    private JSONObject result2 = new JSONObject();

    /**
     * Stores the request filters into inherited fields; orderId and errorMessage are later
     * compared with equals, while a null transactionId or cardNumber acts as a wildcard that
     * matches any entry.
     */
    public CardInfoRequest(Context context, String orderId, String transactionId, String cardNumber, String errorMessage, IssuerSdkCallback<JSONObject> callback) {
        this.context = context;
        this.orderId = orderId;
        this.transactionId = transactionId;
        this.cardNumber = cardNumber;
        this.errorMessage = errorMessage;
        this.callback = callback;
    }

    @Override
    public void execute() throws Exception {
        try {
            // The logging flag is read once here; later checks on z use this snapshot, while some
            // blocks read SdkLog.enabled again.
            boolean z = SdkLog.enabled;
            if (z) {
                int seed = StringDecoder.seed();
                String tag = KeyStrings.toString(-34, StringDecoder.decode(seed * 3 % seed != 0 ? StringDecoder.decode("", 110) : "", 4));
                int seed1 = StringDecoder.seed();
                SdkLog.enter(tag, XorStrings.substring(StringDecoder.decode(seed1 * 4 % seed1 != 0 ? StringDecoder.decode("", 55) : "", 37), 301));
            }
            // One count, because one call to onSuccess or onFailure is enough to release the wait
            // after listCards.
            final CountDownLatch latch = new CountDownLatch(1);
            // Fetched before listing cards, so a missing value fails fast without starting the
            // asynchronous call.
            this.digest = SdkEngine.getInstance().getContainerIssueInfo();
            byte[] digestBytes = this.digest;
            if (digestBytes == null) {
                setErrorCode(IssuerSdkErrorData.IssuerSdkErrorCode.TYPE_ISSUER_SDK_UNKNOWN);
                if (z) {
                    int seed = StringDecoder.seed();
                    String tag = XorStrings.substring(StringDecoder.decode(seed * 2 % seed != 0 ? StringTable.decode(51, "") : "", 1711), 1539);
                    int seed1 = StringDecoder.seed();
                    SdkLog.debug(tag, XorStrings.substring(StringDecoder.decode(seed1 * 3 % seed1 == 0 ? "" : StringTable.decode(82, ""), 243), 33));
                }
                return;
            }
            // listCards reports through this anonymous callback; execute does not move past the
            // latch wait until one of its methods counts down.
            SdkEngine.getInstance().listCards(new IssuerCallback() {
                @Override
                public void onFailure(Exception cause) {
                    // Records the error before counting down, so the getErrorData check after the
                    // wait sees it.
                    CardInfoRequest.this.setErrorFromException(cause);
                    latch.countDown();
                    if (SdkLog.enabled) {
                        int seed = StringDecoder.seed();
                        String tag = KeyStrings.toString(72, StringDecoder.decode(seed * 5 % seed != 0 ? StringTable.decode(60, "") : "", 2565));
                        int seed1 = StringDecoder.seed();
                        SdkLog.debug(tag, XorStrings.substring(StringDecoder.decode(seed1 * 5 % seed1 != 0 ? StringTable.decode(90, "") : "", 8), 1935));
                    }
                }

                @Override
                public void onSuccess(Object obj) {
                    // Treats the success payload as the card list and hands it to onCardInfos,
                    // which both stores it and releases the latch.
                    try {
                        onCardInfos((List) obj);
                    } catch (IssuerTimeoutException ignored) {
                    }
                }

                public void onCardInfos(List<CardInfo> list) {
                    // Stored before countDown so the waiting thread reads the list after the wait;
                    // a null list still releases the latch and is caught by the null check further
                    // down.
                    CardInfoRequest.this.cardInfos = list;
                    latch.countDown();
                    if (SdkLog.enabled) {
                        int seed = StringDecoder.seed();
                        String tag = KeyStrings.toString(85, StringDecoder.decode(seed * 3 % seed == 0 ? "" : StringDecoder.decode("", 46), 131));
                        int seed1 = StringDecoder.seed();
                        SdkLog.debug(tag, XorStrings.substring(StringDecoder.decode(seed1 * 4 % seed1 == 0 ? "" : StringTable.decode(116, ""), 207), 1701));
                    }
                }
            });
            if (z) {
                int seed = StringDecoder.seed();
                String tag = XorStrings.substring(StringDecoder.decode(seed * 3 % seed != 0 ? StringTable.decode(68, "") : "", 3), -12);
                int seed1 = StringDecoder.seed();
                SdkLog.debug(tag, XorStrings.substring(StringDecoder.decode(seed1 * 3 % seed1 == 0 ? "" : StringTable.decode(38, ""), 3), 115));
            }
            // Wait until the card list request has called back
            latch.await();
            // The latch wait above has no timeout, so this point is reached only after one of the
            // callbacks ran.
            if (z) {
                int seed = StringDecoder.seed();
                String tag = XorStrings.substring(StringDecoder.decode(seed * 2 % seed == 0 ? "" : StringTable.decode(1, ""), 4), 1159);
                int seed1 = StringDecoder.seed();
                SdkLog.debug(tag, XorStrings.substring(StringDecoder.decode(seed1 * 3 % seed1 != 0 ? StringDecoder.decode("", 43) : "", -4), -45));
            }
            // An error recorded by onFailure skips all remaining work and leaves result unset.
            if (getErrorData() == null) {
                List<CardInfo> list2 = this.cardInfos;
                // A success callback with a null list is treated as an unknown error. This differs
                // from an empty list, which skips the server round trip and still builds a result.
                if (list2 == null) {
                    setErrorCode(IssuerSdkErrorData.IssuerSdkErrorCode.TYPE_ISSUER_SDK_UNKNOWN);
                    if (z) {
                        int seed = StringDecoder.seed();
                        String tag = KeyStrings.toString(315, StringDecoder.decode(seed * 4 % seed == 0 ? "" : StringDecoder.decode("", 3), 3));
                        int seed1 = StringDecoder.seed();
                        SdkLog.debug(tag, XorStrings.substring(StringDecoder.decode(seed1 * 5 % seed1 == 0 ? "" : StringTable.decode(80, ""), -11), -10));
                    }
                    return;
                }
                if (list2.size() != 0) {
                    // Request shape: one object holding a single array whose elements each carry
                    // one card's cid; for example, two cards give an array of two one-field
                    // objects.
                    JSONObject request = new JSONObject();
                    JSONArray cards = new JSONArray();
                    for (CardInfo cardInfo : this.cardInfos) {
                        JSONObject card = new JSONObject();
                        // A card without a cid aborts the whole request with an unknown error,
                        // even if earlier cards were already added, and nothing is sent.
                        if (cardInfo.getCid() == null) {
                            setErrorCode(IssuerSdkErrorData.IssuerSdkErrorCode.TYPE_ISSUER_SDK_UNKNOWN);
                            if (SdkLog.enabled) {
                                int seed = StringDecoder.seed();
                                String tag = KeyStrings.toString(135, StringDecoder.decode(seed * 4 % seed != 0 ? StringDecoder.decode("", 62) : "", 149));
                                int seed1 = StringDecoder.seed();
                                SdkLog.debug(tag, XorStrings.substring(StringDecoder.decode(seed1 * 3 % seed1 != 0 ? StringDecoder.decode("", 6) : "", 3), 209));
                            }
                            return;
                        }
                        int seed = StringDecoder.seed();
                        card.put(KeyStrings.toString(14, StringDecoder.decode(seed * 4 % seed != 0 ? StringTable.decode(123, "") : "", 3)), cardInfo.getCid());
                        cards.put(card);
                    }
                    int seed = StringDecoder.seed();
                    request.put(XorStrings.substring(StringDecoder.decode(seed * 4 % seed == 0 ? "" : StringDecoder.decode("", 120), 43), 4), cards);
                    int seed1 = StringDecoder.seed();
                    // Posts the cid array; the endpoint and every JSON key here come from the
                    // string helper calls.
                    HttpResponse response = ServerRequest.sendRequest(XorStrings.substring(StringDecoder.decode(seed1 * 3 % seed1 != 0 ? StringTable.decode(92, "") : "", 123), 35), request);
                    int responseCode = response.fetchResponseCode();
                    // Any status other than 200, including other 2xx codes such as 204, becomes
                    // error data through fromHttpStatus and ends the task.
                    if (responseCode != 200) {
                        this.errorData = IssuerSdkErrorData.fromHttpStatus(responseCode);
                        if (SdkLog.enabled) {
                            int seed2 = StringDecoder.seed();
                            String tag = KeyStrings.toString(35, StringDecoder.decode(seed2 * 5 % seed2 != 0 ? StringDecoder.decode("", 26) : "", 21));
                            int seed3 = StringDecoder.seed();
                            SdkLog.debug(tag, KeyStrings.toString(20, StringDecoder.decode(seed3 * 5 % seed3 == 0 ? "" : StringDecoder.decode("", 103), 899)));
                        }
                        return;
                    }
                    String readText = response.readText();
                    // The body must parse as a JSON object; malformed text throws JSONException
                    // out of execute, since only IssuerTimeoutException is caught.
                    JSONObject responseBody = new JSONObject(readText);
                    int seed2 = StringDecoder.seed();
                    String string;
                    // A particular error field in an otherwise successful reply is turned into
                    // error data with fromErrorCode, and the task stops before matching.
                    if (responseBody.has(XorStrings.substring(StringDecoder.decode(seed2 * 2 % seed2 == 0 ? "" : StringTable.decode(117, ""), 11), 305))) {
                        int seed3 = StringDecoder.seed();
                        string = responseBody.getString(KeyStrings.toString(459, StringDecoder.decode(seed3 * 4 % seed3 == 0 ? "" : StringTable.decode(95, ""), 88)));
                    } else {
                        string = null;
                    }
                    if (string != null) {
                        this.errorData = IssuerSdkErrorData.fromErrorCode(string);
                        if (SdkLog.enabled) {
                            int seed3 = StringDecoder.seed();
                            String tag = KeyStrings.toString(95, StringDecoder.decode(seed3 * 5 % seed3 != 0 ? StringDecoder.decode("", 20) : "", 118));
                            int seed4 = StringDecoder.seed();
                            SdkLog.debug(tag, XorStrings.substring(StringDecoder.decode(seed4 * 4 % seed4 != 0 ? StringTable.decode(76, "") : "", -46), 226));
                        }
                        return;
                    }
                    // Server sessions are parsed, then paired with the local cardInfos by
                    // CardEntryMapper, which holds the pairing rule.
                    List<CardEntry> sessions = CardEntryMapper.parseSessions(responseBody);
                    this.cardEntries = CardEntryMapper.matchEntries(this.cardInfos, sessions);
                    // The task reaches buildRequestBody only when no matched entry returns true
                    // from isValid; the first one that does aborts with an incorrect-issue-area
                    // error.
                    for (HttpRequest entry : this.cardEntries) {
                        if (entry.isValid()) {
                            setErrorCode(IssuerSdkErrorData.IssuerSdkErrorCode.TYPE_ISSUER_SDK_INCORRECT_ISSUE_AREA);
                            if (SdkLog.enabled) {
                                int seed3 = StringDecoder.seed();
                                String tag = KeyStrings.toString(4, StringDecoder.decode(seed3 * 4 % seed3 == 0 ? "" : StringTable.decode(59, ""), 931));
                                int seed4 = StringDecoder.seed();
                                SdkLog.debug(tag, XorStrings.substring(StringDecoder.decode(seed4 * 4 % seed4 == 0 ? "" : StringTable.decode(38, ""), 5), 23));
                            }
                            return;
                        }
                    }
                }
                // Also reached for an empty card list, with cardEntries still null, so the result
                // then has an empty entries array.
                buildRequestBody();
                // result is assigned only on this path, after buildRequestBody has finished
                // without throwing.
                this.result = this.result2;
            }
            if (SdkLog.enabled) {
                int seed = StringDecoder.seed();
                String tag = XorStrings.substring(StringDecoder.decode(seed * 2 % seed != 0 ? StringDecoder.decode("", 62) : "", 357), -33);
                int seed1 = StringDecoder.seed();
                SdkLog.exit(tag, XorStrings.substring(StringDecoder.decode(seed1 * 3 % seed1 == 0 ? "" : StringTable.decode(73, ""), 615), 63));
            }
        } catch (IssuerTimeoutException ignored) {
        }
    }

    // Collects the card entries matching this request into result2
    private final void buildRequestBody() throws Exception {
        if (SdkLog.enabled) {
            int seed = StringDecoder.seed();
            String tag = XorStrings.substring(StringDecoder.decode(seed * 5 % seed != 0 ? StringDecoder.decode("", 60) : "", 106), 50);
            int seed1 = StringDecoder.seed();
            SdkLog.enter(tag, XorStrings.substring(StringDecoder.decode(seed1 * 3 % seed1 != 0 ? StringTable.decode(85, "") : "", 3213), 4));
        }
        // Collects one object for each entry that passes every filter below.
        JSONArray entries = new JSONArray();
        List<HttpRequest> list = this.cardEntries;
        String modeValue = "";
        String entriesValue = "";
        // Null only when execute skipped matching for an empty card list; the loop and the size
        // check are then skipped.
        if (list != null) {
            modeValue = "";
            for (HttpRequest entry : list) {
                // First filter: the entry name must equal orderId, so orderId must be non-null
                // whenever entries exist.
                if (this.orderId.equals(entry.getName())) {
                    String str = this.transactionId;
                    // A null transactionId matches every entry value; errorMessage is dereferenced
                    // here and must be non-null once a name matches.
                    if ((str == null || str != null && str.equals(entry.getValue())) && this.errorMessage.equals(entry.getUrl())) {
                        int seed = StringDecoder.seed();
                        // The path must equal one fixed string; an entry failing this check or the
                        // ones above falls through to the TARGET check at the end of the loop
                        // body.
                        if (XorStrings.substring(StringDecoder.decode(seed * 5 % seed == 0 ? "" : StringDecoder.decode("", 59), 323), 6).equals(entry.getPath())) {
                            String str2 = this.cardNumber;
                            // Reduces to skipping the entry when cardNumber is non-null and
                            // differs from the entry key, so a null cardNumber keeps every key. A
                            // skipped entry also bypasses the TARGET check at the end of the loop.
                            if (str2 != null && (str2 == null || !str2.equals(entry.getKey()))) {
                                continue;
                            }
                            // Flattens the entry into strings: key, token, flags in base 2, status
                            // code, mode code, kind code and port, plus marker keys chosen by
                            // isEnabled and by the mode and kind pair.
                            JSONObject item = new JSONObject();
                            int seed1 = StringDecoder.seed();
                            item.put(KeyStrings.toString(10, StringDecoder.decode(seed1 * 2 % seed1 != 0 ? StringDecoder.decode("", 27) : "", 3)), entry.getKey());
                            int seed2 = StringDecoder.seed();
                            item.put(XorStrings.substring(StringDecoder.decode(seed2 * 4 % seed2 == 0 ? "" : StringDecoder.decode("", 44), 5), 50), entry.getToken());
                            int seed3 = StringDecoder.seed();
                            // Integer.toBinaryString gives the flags in base 2 without padding;
                            // for example, flags 5 becomes "101", and a negative value yields all
                            // 32 bits.
                            item.put(KeyStrings.toString(341, StringDecoder.decode(seed3 * 2 % seed3 == 0 ? "" : StringTable.decode(93, ""), 19)), Integer.toBinaryString(entry.getFlags()));
                            // The enabled state is carried by which of two keys is added; both
                            // branches store the same value.
                            if (entry.isEnabled()) {
                                int seed4 = StringDecoder.seed();
                                item.put(XorStrings.substring(StringDecoder.decode(seed4 * 3 % seed4 != 0 ? StringTable.decode(20, "") : "", 4), 97), "");
                            } else {
                                int seed4 = StringDecoder.seed();
                                item.put(KeyStrings.toString(93, StringDecoder.decode(seed4 * 3 % seed4 == 0 ? "" : StringTable.decode(35, ""), -10)), "");
                            }
                            // Likewise, one of two keys records whether both mode and kind are
                            // TARGET.
                            if (entry.getMode() == ConnectionMode.TARGET && entry.getKind() == LogLevel.TARGET) {
                                int seed4 = StringDecoder.seed();
                                item.put(KeyStrings.toString(-106, StringDecoder.decode(seed4 * 2 % seed4 == 0 ? "" : StringTable.decode(52, ""), -53)), "");
                            } else {
                                int seed4 = StringDecoder.seed();
                                item.put(XorStrings.substring(StringDecoder.decode(seed4 * 2 % seed4 != 0 ? StringTable.decode(5, "") : "", 227), 90), "");
                            }
                            int seed4 = StringDecoder.seed();
                            item.put(XorStrings.substring(StringDecoder.decode(seed4 * 4 % seed4 == 0 ? "" : StringDecoder.decode("", 50), 50), -21), String.valueOf(entry.getStatusCode()));
                            int seed5 = StringDecoder.seed();
                            item.put(XorStrings.substring(StringDecoder.decode(seed5 * 4 % seed5 != 0 ? StringTable.decode(78, "") : "", 6), 108), String.valueOf(entry.getMode().code()));
                            int seed6 = StringDecoder.seed();
                            item.put(KeyStrings.toString(273, StringDecoder.decode(seed6 * 5 % seed6 == 0 ? "" : StringTable.decode(81, ""), 131)), String.valueOf(entry.getKind().code()));
                            int seed7 = StringDecoder.seed();
                            item.put(KeyStrings.toString(6, StringDecoder.decode(seed7 * 4 % seed7 == 0 ? "" : StringTable.decode(115, ""), 64)), String.valueOf(entry.getPort()));
                            // The continue below means matched entries never reach the TARGET
                            // check after the nested ifs.
                            entries.put(item);
                            entriesValue = "";
                            continue;
                        }
                    }
                }
                // Only entries rejected by one of the filters reach this check.
                if (entry.getMode().equals(ConnectionMode.TARGET) && entry.getKind().equals(LogLevel.TARGET)) {
                    modeValue = "";
                }
            }
            // Counts every matched entry from execute, not only those added to the array; for
            // example, 12 entries with just 1 passing the filters still meet this condition.
            if (this.cardEntries.size() >= 10) {
                entriesValue = "";
            }
        }
        // The body holds four keys: the two flag values, the hex digest and the filtered array; it
        // is then nested under a single key of result2.
        JSONObject body = new JSONObject();
        int seed = StringDecoder.seed();
        body.put(XorStrings.substring(StringDecoder.decode(seed * 4 % seed != 0 ? StringTable.decode(36, "") : "", 244), 1763), entriesValue);
        int seed1 = StringDecoder.seed();
        // digest is non-null here because execute returns earlier when it is null, and this method
        // is only called from execute.
        body.put(KeyStrings.toString(885, StringDecoder.decode(seed1 * 3 % seed1 == 0 ? "" : StringDecoder.decode("", 58), 148)), HexUtil.toHex(this.digest));
        int seed2 = StringDecoder.seed();
        body.put(KeyStrings.toString(-7, StringDecoder.decode(seed2 * 5 % seed2 != 0 ? StringDecoder.decode("", 98) : "", 58)), modeValue);
        int seed3 = StringDecoder.seed();
        body.put(KeyStrings.toString(3, StringDecoder.decode(seed3 * 4 % seed3 != 0 ? StringDecoder.decode("", 2) : "", 2365)), entries);
        // result2 is the same object that execute then assigns to result.
        JSONObject target = this.result2;
        int seed4 = StringDecoder.seed();
        target.put(KeyStrings.toString(28, StringDecoder.decode(seed4 * 5 % seed4 != 0 ? StringTable.decode(91, "") : "", 16)), body);
        if (SdkLog.enabled) {
            int seed5 = StringDecoder.seed();
            String tag = XorStrings.substring(StringDecoder.decode(seed5 * 3 % seed5 != 0 ? StringDecoder.decode("", 59) : "", 4), 6);
            int seed6 = StringDecoder.seed();
            SdkLog.exit(tag, XorStrings.substring(StringDecoder.decode(seed6 * 4 % seed6 == 0 ? "" : StringTable.decode(44, ""), 2419), 4));
        }
    }
}
