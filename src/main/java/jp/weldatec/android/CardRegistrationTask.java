/*
 * Runs a request task that asks the SDK engine to delete the card matched by a card number, then
 * blocks until the engine reports back. The constructor fills fields inherited from
 * BaseRequestTask. execute builds a card selector and passes it, with the session token, to
 * deleteCard. It then waits on a one-shot latch that either the success or the failure callback
 * releases. A failure is recorded through setErrorFromException before the latch opens, so the
 * error is already set when execute returns.
 */
package jp.weldatec.android;

import android.content.Context;

import java.util.concurrent.CountDownLatch;

import keyseed.KeySeed;

import textseed.TextSeed;

class CardRegistrationTask<T> extends BaseRequestTask {

    /**
     * Prefix added to each log message of this class. If decoding in the static block throws
     * ValidationException, it keeps its null start value, and string concatenation then starts
     * those messages with the text null.
     */
    private static String logTag = null;

    static {
        try {
            int seed = KeySeed.seed();
            logTag = StringDecoder.toString(741, KeySeed.decode(134, seed * 5 % seed != 0 ? TextSeed.decode("", 73) : ""));
        }
        catch (ValidationException e) {
        }
    }
    
    /**
     * Only stores the arguments in fields inherited from BaseRequestTask; nothing is sent until
     * execute is called.
     */
    public CardRegistrationTask(Context context, String sessionToken, String cardNumber, IssuerSdkCallback<Void> cb) {
        this.context = context;
        this.sessionToken = sessionToken;
        this.cardNumber = cardNumber;
        this.callback = cb;
    }

    @Override
    final void execute() throws Exception {
        // Read once here, so the log lines around the wait follow the flag as it stood on entry,
        // while the callbacks read DebugLog.enabled again when they run.
        boolean logEnabled = DebugLog.enabled;
        if (logEnabled) {
            int tagSeed = TextSeed.seed();
            String tag = StringTable.substring(TextSeed.decode(tagSeed * 3 % tagSeed == 0 ? "" : TextSeed.decode("", 92), 19), 2583);
            int textSeed = TextSeed.seed();
            DebugLog.debug(tag, logTag + StringDecoder.toString(4, TextSeed.decode(textSeed * 5 % textSeed != 0 ? TextSeed.decode("", 26) : "", 135)));
        }
        // A count of one means whichever callback runs first releases the wait below; a later
        // countDown on a zero count changes nothing.
        final CountDownLatch latch = new CountDownLatch(1);
        // The selector is built from cardNumber alone; the session token travels separately to
        // deleteCard.
        CardSelector cardSelector = CardLookup.CardMatcherFactory.cardMatcher(cardNumber);
        SdkEngine.getInstance().deleteCard(cardSelector, sessionToken, new IssuerCallback() {
            @Override
            public void onSuccess(Object result) {
                try {
                    handleSuccess((Void) result);
                }
                catch (ValidationException e) {
                }
            }

            public void handleSuccess(Void result) {
                if (DebugLog.enabled) {
                    int tagSeed = KeySeed.seed();
                    String tag = StringTable.substring(KeySeed.decode(817, tagSeed * 4 % tagSeed == 0 ? "" : TextSeed.decode("", 51)), 4);
                    int textSeed = KeySeed.seed();
                    DebugLog.error(tag, logTag + StringDecoder.toString(2585, KeySeed.decode(6, textSeed * 5 % textSeed == 0 ? "" : KeySeed.decode(61, ""))));
                }
                latch.countDown();
            }

            @Override
            public void onFailure(Exception ex) {
                if (DebugLog.enabled) {
                    int tagSeed = KeySeed.seed();
                    String tag = StringTable.substring(KeySeed.decode(671, tagSeed * 2 % tagSeed != 0 ? TextSeed.decode("", 56) : ""), 6);
                    int textSeed = KeySeed.seed();
                    DebugLog.error(tag, logTag + StringTable.substring(KeySeed.decode(19, textSeed * 2 % textSeed != 0 ? TextSeed.decode("", 56) : ""), 154));
                }
                // The error is stored before countDown, so the thread resumed by await already
                // sees it.
                setErrorFromException(ex);
                latch.countDown();
            }
        });
        if (logEnabled) {
            int tagSeed = TextSeed.seed();
            String tag = StringTable.substring(TextSeed.decode(tagSeed * 4 % tagSeed == 0 ? "" : TextSeed.decode("", 72), 1377), 4);
            int textSeed = TextSeed.seed();
            DebugLog.error(tag, logTag + StringTable.substring(TextSeed.decode(textSeed * 2 % textSeed != 0 ? KeySeed.decode(115, "") : "", 67), 189));
        }
        // There is no timeout here, so execute returns only after a callback has counted down, or
        // throws InterruptedException if the thread is interrupted while waiting.
        latch.await();
        if (logEnabled) {
            int tagSeed = TextSeed.seed();
            String tag = StringTable.substring(TextSeed.decode(tagSeed * 4 % tagSeed == 0 ? "" : KeySeed.decode(89, ""), -122), 65);
            int textSeed = TextSeed.seed();
            DebugLog.error(tag, logTag + StringDecoder.toString(2331, TextSeed.decode(textSeed * 5 % textSeed != 0 ? TextSeed.decode("", 67) : "", 78)));
        }
        if (logEnabled) {
            int tagSeed = TextSeed.seed();
            String tag = StringDecoder.toString(182, TextSeed.decode(tagSeed * 2 % tagSeed == 0 ? "" : TextSeed.decode("", 21), 2035));
            int textSeed = TextSeed.seed();
            DebugLog.info(tag, logTag + StringTable.substring(TextSeed.decode(textSeed * 4 % textSeed == 0 ? "" : KeySeed.decode(66, ""), 29), 21));
        }
    }

}
