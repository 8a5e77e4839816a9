/*
 * Lets a thread block until a FeliCa operation reports its outcome through the FelicaEventListener
 * callbacks. errorOccurred and finished each write the outcome fields and then count down a latch
 * of one. awaitResult waits on that latch and returns the success flag, and the error getters then
 * describe a failure. The latch is single-use, so one instance serves one operation: once the
 * latch is released, awaitResult returns at once on every later call. Log lines are written only
 * while DebugLog.enabled is set.
 */
package jp.weldatec.android;

import com.pelsaria.mfc.AppInfo;
import com.pelsaria.mfc.FelicaEventListener;

import java.util.concurrent.CountDownLatch;

import keyseed.KeySeed;

import textseed.TextSeed;

class FelicaEventWaiter implements FelicaEventListener {
    private final String tag;
    /**
     * Zero before any callback and after finished; otherwise it holds the code last passed to
     * errorOccurred.
     */
    private int errorCode = 0;
    private String errorMessage = null;
    /**
     * Released by the first of errorOccurred or finished. A second callback cannot release it
     * again, but it still overwrites the outcome fields.
     */
    private final CountDownLatch latch = new CountDownLatch(1);
    /**
     * Not volatile. Visibility comes from the latch: writes made before countDown are seen by the
     * thread that returns from await.
     */
    private boolean succeeded = false;

    FelicaEventWaiter() {
        int tagSeed = KeySeed.seed();
        tag = StringTable.substring(KeySeed.decode(-58, tagSeed * 4 % tagSeed != 0 ? TextSeed.decode("", 99) : ""), 3);
    }

    /**
     * Waits until the FeliCa operation has finished or failed.
     * @return true for successful result from FeliCa, false otherwise.
     * @throws InterruptedException Processing thread was interrupted.
     */
    public boolean awaitResult() throws InterruptedException {
        boolean logEnabled = DebugLog.enabled;
        if (logEnabled) {
            int tagSeed = TextSeed.seed();
            String logTag = StringTable.substring(TextSeed.decode(tagSeed * 5 % tagSeed == 0 ? "" : TextSeed.decode("", 36), 225), 247);
            int textSeed = TextSeed.seed();
            DebugLog.debug(logTag, StringTable.substring(TextSeed.decode(textSeed * 5 % textSeed == 0 ? "" : TextSeed.decode("", 122), 435), 1827));
        }
        // Blocks with no timeout until a callback counts down. On interruption it throws
        // InterruptedException, and succeeded is never read.
        latch.await();
        if (logEnabled) {
            int tagSeed = TextSeed.seed();
            String logTag = StringDecoder.toString(6, TextSeed.decode(tagSeed * 2 % tagSeed != 0 ? TextSeed.decode("", 13) : "", 473));
            int textSeed = TextSeed.seed();
            DebugLog.info(logTag, StringTable.substring(TextSeed.decode(textSeed * 2 % textSeed == 0 ? "" : TextSeed.decode("", 121), 115), 1081));
        }
        // Example: errorOccurred(5, message, info) followed by awaitResult returns false, and
        // getErrorCode then returns 5.
        return succeeded;
    }

    @Override
    /**
     * Stores the error and releases the waiting thread.
     * @param errorCode error code
     * @param errorMessage error message
     * @param appInfo APP info
     */
    public void errorOccurred(int errorCode, String errorMessage, AppInfo appInfo) {
        boolean logEnabled = DebugLog.enabled;
        if (logEnabled) {
            int tagSeed = TextSeed.seed();
            String logTag = StringTable.substring(TextSeed.decode(tagSeed * 3 % tagSeed == 0 ? "" : KeySeed.decode(87, ""), 3), -12);
            int textSeed = TextSeed.seed();
            DebugLog.debug(logTag, StringTable.substring(TextSeed.decode(textSeed * 2 % textSeed != 0 ? KeySeed.decode(28, "") : "", 80), -20));
            int detailTagSeed = TextSeed.seed();
            String detailTag = StringTable.substring(TextSeed.decode(detailTagSeed * 2 % detailTagSeed == 0 ? "" : TextSeed.decode("", 40), 189), 279);
            int prefixSeed = TextSeed.seed();
            String prefix = StringTable.substring(TextSeed.decode(prefixSeed * 3 % prefixSeed != 0 ? TextSeed.decode("", 32) : "", 6), 14);
            int middleSeed = TextSeed.seed();
            String middle = StringDecoder.toString(5, TextSeed.decode(middleSeed * 5 % middleSeed != 0 ? TextSeed.decode("", 40) : "", 11));
            // errorMessage and appInfo are joined by string concatenation, so a null value prints
            // as null instead of throwing.
            DebugLog.error(detailTag, prefix + errorMessage + middle + appInfo);
            int endTagSeed = TextSeed.seed();
            String endTag = StringDecoder.toString(-80, TextSeed.decode(endTagSeed * 4 % endTagSeed == 0 ? "" : KeySeed.decode(14, ""), 48));
            int endSeed = TextSeed.seed();
            DebugLog.error(endTag, StringTable.substring(TextSeed.decode(endSeed * 3 % endSeed != 0 ? KeySeed.decode(12, "") : "", 107), 3));
        }
        succeeded = false;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        // The fields are written before countDown, so the released thread reads this error instead
        // of the starting values.
        latch.countDown();
        if (logEnabled) {
            int tagSeed = TextSeed.seed();
            String logTag = StringTable.substring(TextSeed.decode(tagSeed * 3 % tagSeed == 0 ? "" : TextSeed.decode("", 49), 27), 140);
            int textSeed = TextSeed.seed();
            DebugLog.info(logTag, StringTable.substring(TextSeed.decode(textSeed * 5 % textSeed == 0 ? "" : TextSeed.decode("", 47), 84), 116));
        }
    }

    @Override
    /**
     * Marks success and releases the waiting thread.
     */
    public void finished() {
        try {
            boolean logEnabled = DebugLog.enabled;
            if (logEnabled) {
                int tagSeed = TextSeed.seed();
                String logTag = StringDecoder.toString(-19, TextSeed.decode(tagSeed * 3 % tagSeed == 0 ? "" : KeySeed.decode(53, ""), 62));
                int textSeed = TextSeed.seed();
                DebugLog.debug(logTag, StringDecoder.toString(2907, TextSeed.decode(textSeed * 2 % textSeed != 0 ? TextSeed.decode("", 21) : "", -47)));
                int detailTagSeed = TextSeed.seed();
                String detailTag = StringDecoder.toString(205, TextSeed.decode(detailTagSeed * 4 % detailTagSeed == 0 ? "" : KeySeed.decode(29, ""), 4));
                int detailSeed = TextSeed.seed();
                DebugLog.error(detailTag, StringTable.substring(TextSeed.decode(detailSeed * 3 % detailSeed != 0 ? TextSeed.decode("", 46) : "", 533), 29));
            }
            succeeded = true;
            errorCode = 0;
            errorMessage = null;
            // Success clears any error left by an earlier errorOccurred call, so the getters then
            // report 0 and null.
            latch.countDown();
            if (logEnabled) {
                int tagSeed = TextSeed.seed();
                String logTag = StringTable.substring(TextSeed.decode(tagSeed * 2 % tagSeed != 0 ? KeySeed.decode(106, "") : "", 22), 1);
                int textSeed = TextSeed.seed();
                DebugLog.info(logTag, StringTable.substring(TextSeed.decode(textSeed * 4 % textSeed != 0 ? TextSeed.decode("", 25) : "", 89), 133));
            }
        }
        catch (AuthErrorException e) {
        }
    }

    /**
     * Getter of error message.
     * @return Error message.
     */
    public String getErrorMessage() {
        // Meaningful once awaitResult has returned false; it is null before any callback and after
        // finished.
        return errorMessage;
    }

    /**
     * Getter of error code.
     * @return Error code.
     */
    public int getErrorCode() {
        return errorCode;
    }
}
