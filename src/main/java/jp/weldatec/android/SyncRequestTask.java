/*
 * Request task that turns the engine's asynchronous enableCard call for one card number into a
 * blocking call. execute builds a CardSelector from the card number and registers an
 * IssuerCallback whose success and failure paths both release a one-count CountDownLatch. It then
 * waits on that latch, so it returns only after the engine has answered. A failure is recorded
 * through setErrorFromException before the latch opens, while success records nothing. The static
 * logTag, built at class load, prefixes every debug message.
 */
package jp.weldatec.android;

import android.content.Context;

import java.util.concurrent.CountDownLatch;

import codec.StringDecoder;

import strings.StringTable;

class SyncRequestTask<T> extends BaseRequestTask {
    private static String logTag = null;

    static {
        // If a DeviceException is thrown here, logTag stays null, and StringBuilder.append then
        // writes the text "null" as the prefix of each later message.
        try {
            StringBuilder stringBuilder = new StringBuilder();
            int hash = StringDecoder.seed();
            stringBuilder.append(XorStrings.substring(StringDecoder.decode(hash * 3 % hash != 0 ? StringTable.decode(62, "") : "", -79), 58));
            logTag = stringBuilder.toString();
        } catch (DeviceException e) {
        }
    }

    public SyncRequestTask(Context context, String cardNumber, IssuerSdkCallback<Void> callback) {
        this.context = context;
        this.cardNumber = cardNumber;
        this.callback = callback;
    }

    @Override
    final void execute() throws Exception {
        boolean logEnabled = DebugLog.enabled;
        if (logEnabled) {
            int hash = StringTable.seed();
            String tag = StringCipher.toString(-43, StringTable.decode(5, hash * 3 % hash != 0 ? StringTable.decode(13, "") : ""));
            StringBuilder stringBuilder = new StringBuilder().append(logTag);
            int hash2 = StringTable.seed();
            stringBuilder.append(XorStrings.substring(StringTable.decode(1271, hash2 * 5 % hash2 == 0 ? "" : StringDecoder.decode("", 109)), -45));
            DebugLog.logEntry(tag, stringBuilder.toString());
        }
        // The selector is built before the latch, so an exception from cardMatcher leaves execute
        // before any engine call is made.
        CardSelector cardSelector = CardLookup.CardMatcherFactory.cardMatcher(cardNumber);
        // With a count of one, whichever callback path fires first opens the latch; a second
        // countDown has no further effect.
        final CountDownLatch latch = new CountDownLatch(1);
        SdkEngine.getInstance().enableCard(cardSelector, new IssuerCallback() {
            @Override
            public void onFailure(Exception exception) {
                // The error is recorded before countDown so the thread waiting in await sees it as
                // soon as it resumes.
                setErrorFromException(exception);
                latch.countDown();
                if (DebugLog.enabled) {
                    int hash = StringTable.seed();
                    String tag = StringCipher.toString(525, StringTable.decode(5, hash * 5 % hash != 0 ? StringTable.decode(53, "") : ""));
                    StringBuilder stringBuilder2 = new StringBuilder().append(logTag);
                    int hash2 = StringTable.seed();
                    stringBuilder2.append(XorStrings.substring(StringTable.decode(5, hash2 * 3 % hash2 == 0 ? "" : StringTable.decode(67, "")), 6));
                    DebugLog.logDebug(tag, stringBuilder2.toString());
                }
            }

            public void handleSuccess(Void sResult) {
                // Counts down before logging, so the waiting thread may resume while this debug
                // message is still being built.
                latch.countDown();
                if (DebugLog.enabled) {
                    int hash = StringTable.seed();
                    String tag = StringCipher.toString(1935, StringTable.decode(98, hash * 3 % hash != 0 ? StringTable.decode(72, "") : ""));
                    StringBuilder stringBuilder2 = new StringBuilder().append(logTag);
                    int hash2 = StringTable.seed();
                    stringBuilder2.append(StringCipher.toString(-2, StringTable.decode(53, hash2 * 2 % hash2 == 0 ? "" : StringTable.decode(72, ""))));
                    DebugLog.logDebug(tag, stringBuilder2.toString());
                }
            }

            @Override
            public void onSuccess(Object result) {
                try {
                    // Void has no instances, so this cast succeeds only when result is null. A
                    // DeviceException from handleSuccess is dropped here after the latch has
                    // already opened.
                    handleSuccess((Void) result);
                } catch (DeviceException e) {
                }
            }
        });
        if (logEnabled) {
            int hash2 = StringTable.seed();
            String tag = XorStrings.substring(StringTable.decode(-50, hash2 * 2 % hash2 != 0 ? StringDecoder.decode("", 48) : ""), 1677);
            StringBuilder stringBuilder3 = new StringBuilder().append(logTag);
            int hash3 = StringTable.seed();
            stringBuilder3.append(XorStrings.substring(StringTable.decode(43, hash3 * 4 % hash3 != 0 ? StringDecoder.decode("", 47) : ""), 5));
            DebugLog.logDebug(tag, stringBuilder3.toString());
        }
        // Blocks until the engine reports success or failure
        latch.await();
        // These last two logging blocks run only after the latch has opened, whether the engine
        // reported success or failure.
        if (logEnabled) {
            int hash4 = StringTable.seed();
            String tag = XorStrings.substring(StringTable.decode(64, hash4 * 3 % hash4 == 0 ? "" : StringDecoder.decode("", 74)), 2475);
            StringBuilder stringBuilder5 = new StringBuilder().append(logTag);
            int hash5 = StringTable.seed();
            stringBuilder5.append(StringCipher.toString(5, StringTable.decode(81, hash5 * 2 % hash5 == 0 ? "" : StringDecoder.decode("", 89))));
            DebugLog.logDebug(tag, stringBuilder5.toString());
        }
        if (logEnabled) {
            int hash6 = StringTable.seed();
            String tag = StringCipher.toString(50, StringTable.decode(1, hash6 * 3 % hash6 != 0 ? StringTable.decode(75, "") : ""));
            StringBuilder stringBuilder7 = new StringBuilder().append(logTag);
            int hash7 = StringTable.seed();
            stringBuilder7.append(XorStrings.substring(StringTable.decode(1003, hash7 * 4 % hash7 == 0 ? "" : StringDecoder.decode("", 112)), 3));
            DebugLog.logExit(tag, stringBuilder7.toString());
        }
    }
}
