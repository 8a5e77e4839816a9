/*
 * Reads the card identifier for a session token and blocks until the answer arrives. execute asks
 * the SdkEngine singleton to issue a card for the stored token and passes an anonymous
 * IssuerCallback. That callback either stores the card's CID in result or records an error, then
 * counts down a one-shot latch. execute waits on that latch, so the caller of execute sees a
 * finished result or error when it returns. Debug log lines are built only while DebugLog.enabled
 * is true.
 */
package jp.weldatec.android;

import android.content.Context;

import com.pelsaria.mfc.mfi.Card;

import java.util.concurrent.CountDownLatch;

import TextFiller.StringDecoder;

import SeedSource.StringTable;

/**
 * トークンに対応するカードのCIDを取得するタスク。
 */
class CardIdFetcher<T> extends BaseRequestTask {

    /**
     * Stores the context, token and callback in fields that are not declared in this class, so
     * they come from BaseRequestTask; only sessionToken is read again here, as the argument to
     * issueCard.
     */
    public CardIdFetcher(Context context, String token, IssuerSdkCallback<String> callback) {
        this.context = context;
        this.sessionToken = token;
        this.callback = callback;
    }


    @Override
    public void execute() throws Exception {
        // The flag is read once, so the start and end log calls of one execute run stay paired
        // even if DebugLog.enabled changes while the thread is waiting.
        boolean debug = DebugLog.enabled;
        if (debug) {
            int seed = StringTable.seed();
            String tag = Strings.substring(StringTable.lookup(-81, seed * 5 % seed != 0 ? StringDecoder.decode("", 101) : ""), 92);
            int seed2 = StringTable.seed();
            DebugLog.methodStart(tag, StringConverter.toString(231, StringTable.lookup(4, seed2 * 4 % seed2 != 0 ? StringDecoder.decode("", 44) : "")));
        }
        // A count of one means the first countDown releases await; if the callback fires before
        // await is reached, await returns at once because the latch keeps its zero count.
        CountDownLatch latch = new CountDownLatch(1);
        // The callback may run on another thread; the latch makes execute wait for it either way.
        SdkEngine.getInstance().issueCard(sessionToken, new IssuerCallback() {
            @Override
            public void onSuccess(Object data) {
                try {
                    // The success payload is cast to Card and handed to onCardRead, which itself
                    // records the outcome and releases the latch.
                    onCardRead((Card) data);
                } catch (RedirectException e) {
                }
            }

            @Override
            public void onFailure(Exception exception) {
                // The error is recorded before countDown, so the waiting thread sees it once await
                // returns, since actions before countDown happen-before the return from await.
                CardIdFetcher.this.setErrorFromException(exception);
                if (DebugLog.enabled) {
                    int seed = StringDecoder.nextSeed();
                    String tag = Strings.substring(StringDecoder.decode(seed * 4 % seed == 0 ? "" : StringTable.lookup(124, ""), 136), 9);
                    int seed2 = StringDecoder.nextSeed();
                    DebugLog.log(tag, StringConverter.toString(-55, StringDecoder.decode(seed2 * 4 % seed2 == 0 ? "" : StringTable.lookup(110, ""), 70)));
                }
                latch.countDown();
            }

            public void onCardRead(Card card) {
                try {
                    // Each level is checked for null. For example, a card whose info is present
                    // but whose CID is null sets the unknown-error code and leaves result
                    // untouched.
                    if (card == null || card.getCardInfo() == null || card.getCardInfo().getCid() == null) {
                        if (DebugLog.enabled) {
                            int seed = StringTable.seed();
                            String tag = Strings.substring(StringTable.lookup(-16, seed * 2 % seed != 0 ? StringDecoder.decode("", 85) : ""), 45);
                            int seed2 = StringTable.seed();
                            DebugLog.log(tag, StringConverter.toString(6, StringTable.lookup(159, seed2 * 4 % seed2 != 0 ? StringDecoder.decode("", 100) : "")));
                        }
                        CardIdFetcher.this.setErrorCode(IssuerSdkErrorData.IssuerSdkErrorCode.TYPE_ISSUER_SDK_UNKNOWN);
                    } else {
                        // result is assigned only on this path, when card, card info and CID are
                        // all non-null.
                        CardIdFetcher.this.result = card.getCardInfo().getCid();
                    }
                    if (DebugLog.enabled) {
                        int seed = StringTable.seed();
                        String tag = StringConverter.toString(152, StringTable.lookup(70, seed * 4 % seed != 0 ? StringDecoder.decode("", 95) : ""));
                        int seed2 = StringTable.seed();
                        DebugLog.log(tag, StringConverter.toString(55, StringTable.lookup(62, seed2 * 2 % seed2 == 0 ? "" : StringDecoder.decode("", 46))));
                    }
                    // The latch is released after either branch, so a missing CID still ends the
                    // wait.
                    latch.countDown();
                } catch (RedirectException e) {
                    // A RedirectException raised while reading the card is recorded as the error,
                    // and the latch is still released so execute does not wait forever.
                    CardIdFetcher.this.setErrorFromException(e);
                    latch.countDown();
                }
            }
        });
        if (debug) {
            int seed = StringTable.seed();
            String tag = Strings.substring(StringTable.lookup(5, seed * 5 % seed != 0 ? StringTable.lookup(31, "") : ""), 16);
            int seed2 = StringTable.seed();
            DebugLog.log(tag, Strings.substring(StringTable.lookup(90, seed2 * 3 % seed2 != 0 ? StringTable.lookup(44, "") : ""), 100));
        }
        // Blocks until one callback path counts down; an interrupt throws InterruptedException out
        // through execute's throws clause.
        latch.await();
        if (debug) {
            int seed = StringTable.seed();
            String tag = StringConverter.toString(5, StringTable.lookup(4, seed * 4 % seed == 0 ? "" : StringDecoder.decode("", 35)));
            int seed2 = StringTable.seed();
            DebugLog.log(tag, StringConverter.toString(3, StringTable.lookup(3233, seed2 * 5 % seed2 == 0 ? "" : StringTable.lookup(59, ""))));
        }

        // The end log uses the same captured flag as the start log at the top of execute.
        if (debug) {
            int seed = StringTable.seed();
            String tag = Strings.substring(StringTable.lookup(39, seed * 3 % seed == 0 ? "" : StringDecoder.decode("", 101)), -80);
            int seed2 = StringTable.seed();
            DebugLog.methodEnd(tag, Strings.substring(StringTable.lookup(-99, seed2 * 2 % seed2 == 0 ? "" : StringDecoder.decode("", 113)), 5));
        }
    }
}
