/*
 * Turns the server's card list JSON into CardEntry objects. It then pairs each card on the chip
 * with the entry of the same CID, and reads the ID and data blocks to build an HttpRequest record.
 * parseSessions must run first, because matchEntries looks cards up in its result. Exceptions from
 * JSON access, the code tables or the block reads propagate to the caller.
 */
package jp.weldatec.android;

import com.pelsaria.mfc.mfi.CardInfo;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Maps the issuer server's card list to {@link CardEntry}s and joins them with the chip's cards
 * into the card-status records ({@link HttpRequest}).
 */
final class CardEntryMapper {

    private CardEntryMapper() {
    }

    /**
     * The list is read under its main key, or else under the alternate key. If neither key is
     * present the loop doesn't run and an empty list is returned. optString gives "" for a missing
     * field and optInt gives 0, so a sparse item still yields an entry, and 0 is fed to the
     * code-table lookups. Each entry gets its own empty map.
     */
    static List<CardEntry> parseSessions(JSONObject body) throws Exception {
        JSONArray list = body.optJSONArray(SdkConstants.JsonKeys.CARD_INFORMATION_LIST);
        if (list == null) {
            list = body.optJSONArray(SdkConstants.JsonKeys.CARD_INFORMATION_LIST_ALT);
        }
        List<CardEntry> sessions = new ArrayList<>();
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject item = list.getJSONObject(i);
            sessions.add(new CardEntry(item.optString(SdkConstants.JsonKeys.UID), item.optString(SdkConstants.JsonKeys.SCODE),
                    item.optString(SdkConstants.JsonKeys.UID1), item.optString(SdkConstants.JsonKeys.SEP_ID),
                    item.optString(SdkConstants.JsonKeys.DATA_ID), item.optString(SdkConstants.JsonKeys.ISSUER_ID),
                    item.optString(SdkConstants.JsonKeys.PLATFORM_TYPE), item.optString(SdkConstants.JsonKeys.DATA_KEY),
                    item.optString(SdkConstants.JsonKeys.TASK), item.optString(SdkConstants.JsonKeys.SERVICE_PROVIDER),
                    item.optString(SdkConstants.JsonKeys.WALLET_APP_ID), item.optString(SdkConstants.JsonKeys.SENDER_IDENTIFIER),
                    CardLookup.CodeTables.getKind(item.optInt(SdkConstants.JsonKeys.CARD_TYPE)),
                    new CardEntry.Settings2(CardLookup.CodeTables.getMode(item.optInt(SdkConstants.JsonKeys.CTYPE))),
                    CardLookup.CodeTables.getType(item.optInt(SdkConstants.JsonKeys.PROCESSING_TYPE)),
                    item.optString(SdkConstants.JsonKeys.MODEL_NAME), item.optString(SdkConstants.JsonKeys.UPDATE_DATE),
                    item.optString(SdkConstants.JsonKeys.PPIN), new HashMap<String, List<byte[]>>()));
        }
        return sessions;
    }

    /** One record per chip card the server knows, built from the card's ID and data blocks. */
    static List<HttpRequest> matchEntries(List<CardInfo> cardInfos, List<CardEntry> sessions) throws Exception {
        List<HttpRequest> entries = new ArrayList<>();
        for (CardInfo cardInfo : cardInfos) {
            // Chip cards with no server entry of the same CID are skipped, so the result can be
            // shorter than cardInfos.
            CardEntry entry = CardLookup.CardFinder.findCard(sessions, cardInfo.getCid());
            if (entry == null) {
                continue;
            }
            // These reads take no card argument and go through DefaultServiceHolder's instance.
            // The ID block is 4 blocks read from block 1 of service CODE_16523. The data block is
            // 6 blocks read from block 0 of CODE_16527.
            SdkOptions options = FelicaReader.parseIdBlock(readBlocks(SdkConstants.StatusWords.CODE_16523, 1, 4));
            StatusRecord record = FelicaReader.parseDataBlock(readBlocks(SdkConstants.StatusWords.CODE_16527, 0, 6));
            entries.add(new HttpRequest(cardInfo.getCid(), entry.getMode(), entry.getSettings().getLevel(), entry.getOptions(), options, record));
        }
        return entries;
    }

    private static List<ByteBuffer> readBlocks(int service, int first, int count) throws Exception {
        List<ByteBuffer> blocks = new ArrayList<>();
        // The last argument of readBlocks is passed as true. ByteBuffer.wrap does not copy, so
        // each buffer shares its returned byte array.
        for (byte[] block : DefaultServiceHolder.getInstance().readBlocks(service, first, count, true)) {
            blocks.add(ByteBuffer.wrap(block));
        }
        return blocks;
    }
}
