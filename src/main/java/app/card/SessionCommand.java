/*
 * Runs one FeliCa-backed command as a Runnable. initialize activates FeliCa, waits on a latch for
 * the asynchronous result, turns any failure into a CardStatus, and then lets the subclass prepare
 * through onPrepare. Only the first error passed to setError is kept. Activation and deactivation
 * both retry by calling themselves again while shouldRetry allows it, and shouldRetry counts
 * attempts for each status in retryCounts. setFelica must be called before initialize, and
 * createReadyLatch must be called before awaitReady or signalReady.
 */
package app.card;

import android.content.Context;
import android.content.Intent;

import app.felica.CardStatus;
import app.felica.CodeException;
import app.felica.ResultHolder;

import errors.ErrorType;

import com.pelsaria.mfc.AppInfo;
import com.pelsaria.mfc.Felica;
import com.pelsaria.mfc.FelicaEventListener;
import com.pelsaria.mfc.FelicaException;
import com.pelsaria.mfc.mfi.MfiClient;

import SeedSource.StringTable;
import TextFiller.StringDecoder;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;

/**
 * FeliCa との連携処理を定義する上位クラス
 */
abstract class SessionCommand implements Runnable {

    /**
     * Stays null until createReadyLatch runs, so awaitReady or signalReady called before it throws
     * NullPointerException.
     */
    private CountDownLatch initLatch = null;

    /**
     * Holds the first error only, because setError ignores later ones; null means no failure so
     * far.
     */
    private CardStatus error = null;

    private Felica felica = null;

    private MfiClient mfiClient = null;

    private Intent intent = null;

    /**
     * Created lazily by shouldRetry and keyed by CardStatus, so each distinct status has its own
     * attempt count for the life of this object.
     */
    private HashMap<CardStatus, Integer> retryCounts;

    /**
     * FeliCa を有効化し、{@link #onPrepare()} を呼び出します。
     * エラーまたはインテントが設定された場合は {@link #cleanup()} を呼び出します。
     *
     * @param context コンテキスト
     * @return エラーもインテントも設定されなかった場合は {@code true}
     */
    boolean initialize(Context context) {
        // activate returns nothing, so its outcome is read back through getError.
        this.activate();
        if (this.getError() != null) {
            return false;
        }

        // Reached only after a successful activation; a subclass stops the run by setting an error
        // or an intent here.
        this.onPrepare();
        if ( this.getError() != null || this.getIntent() != null) {
            // FeliCa is active at this point, so it is deactivated before returning; a failed
            // activation above returns without cleanup.
            this.cleanup();
            return false;
        }

        return true;
    }

    /**
     * {@link #onReset()} を呼び出した後、FeliCa を無効化します。
     */
    void cleanup() {
        // Subclass teardown runs while FeliCa is still active; any deactivation error is recorded
        // only if no earlier error exists.
        this.onReset();
        deactivate();
    }

    /**
     * {@link #signalReady()} が呼び出されるまでスレッドをブロックします。
     *
     * @throws InterruptedException 待機中にスレッドが中断された場合
     */
    void awaitReady() throws InterruptedException {
        this.initLatch.await();
    }

    /**
     * 設定されたエラーを返します。
     *
     * @return エラー。未設定の場合は {@code null}
     */
    CardStatus getError() {
        return this.error;
    }

    /**
     * 使用する {@link com.pelsaria.mfc.Felica} のインスタンスを返します。
     *
     * @return {@link com.pelsaria.mfc.Felica} のインスタンス
     */
    public Felica getFelica() {
        return this.felica;
    }

    /**
     * 使用する {@link com.pelsaria.mfc.mfi.MfiClient} のインスタンスを返します。
     *
     * @return {@link com.pelsaria.mfc.mfi.MfiClient} のインスタンス
     */
    MfiClient getMfiClient() {
        return this.mfiClient;
    }

    /**
     * 設定されたインテントを返します。
     *
     * @return インテント
     */
    Intent getIntent() {
        return this.intent;
    }

    /**
     * FeliCa を有効化します。失敗した場合は再試行可能な間だけ再試行し、それ以外はエラーを設定します。
     *
     * @see Felica#activateFelica(String[],FelicaEventListener)
     */
    private void activate() {
        Felica felica = this.getFelica();
        if (felica != null) {
            // Carries the failure, whether it came from the listener callback or from a
            // synchronous exception, back to this thread for one shared handling path.
            final ResultHolder holder = new ResultHolder();
            // Every outcome path below counts this down: errorOccurred, finished, and both catch
            // blocks.
            final CountDownLatch latch = new CountDownLatch(1);
            try {
                int key = StringTable.key();
                felica.activateFelica(
                        new String[]{ StringTable.decode(25, (key * 4 % key == 0) ? "" : StringDecoder.decode("", 32)) },
                        new FelicaEventListener() {
                            @Override
                            public void errorOccurred(final int error, final String errorString, final AppInfo appInfo) {
                                // The listener's numeric error and message are wrapped so they can
                                // be told apart from a FelicaException when the type is dispatched
                                // below.
                                holder.set(new CodeException(61441, error, errorString));
                                latch.countDown();
                            }

                            @Override
                            public void finished() {
                                latch.countDown();
                            }
                        });
            } catch (IllegalArgumentException e) {
                holder.set(e);
                latch.countDown();
            } catch (FelicaException e) {
                holder.set(e);
                latch.countDown();
            }
            try {
                // Blocks until the callback or a catch block has released the latch.
                latch.await();
            } catch (InterruptedException e) {
                // An interrupt records an unknown error and is never retried.
                this.setError(CardStatus.unknown());
                return;
            }
            Object error = holder.get();
            if (error == null) {
                return;
            }
            CardStatus cardStatus;
            try {
                // Rethrowing the stored object lets the catch clauses below pick a mapping by its
                // runtime type.
                throw (Exception) error;
            } catch (FelicaException e) {
                cardStatus = CardStatus.of(ErrorType.Origin.FELICA, ErrorType.Detail.EXCEPTION, e.getType());
                // A retry is a full recursive activation; its result replaces this attempt, so
                // return without setting an error.
                if (this.shouldRetry(cardStatus)) {
                    this.activate();
                    return;
                }
            } catch (CodeException e) {
                cardStatus = CardStatus.of(ErrorType.Origin.FELICA, ErrorType.Detail.ERROR_CODE, e.getCode());
                if (this.shouldRetry(cardStatus)) {
                    this.activate();
                    return;
                }
            } catch (Exception e) {
                // An IllegalArgumentException from activateFelica ends up here, is mapped to
                // unknown and is not retried.
                cardStatus = CardStatus.unknown();
            } catch (Throwable e) {
                throw e;
            }
            // Reached only when a retry was refused.
            this.setError(cardStatus);
            return;
        }
        // No Felica instance was set, so there is nothing to activate.
        this.setError(CardStatus.unknown());
    }

    /**
     * FeliCa を無効化します。失敗した場合は再試行可能な間だけ再試行し、それ以外はエラーを設定します。
     *
     * @see Felica#inactivateFelica()
     */
    private void deactivate() {
        Felica felica = this.felica;
        // Without an instance there is nothing to deactivate, so an unknown error is recorded.
        if (felica == null) {
            this.setError(CardStatus.unknown());
            return;
        }
        try {
            felica.inactivateFelica();
        } catch (FelicaException e) {
            // The status uses the SESSION origin, unlike activation failures, which use FELICA.
            CardStatus cardStatus = CardStatus.of(ErrorType.Origin.SESSION, ErrorType.Detail.EXCEPTION, e.getType());
            if (this.shouldRetry(cardStatus)) {
                // Recursive retry; a later success records no error.
                this.deactivate();
            } else {
                this.setError(cardStatus);
            }
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * 準備完了待ちのラッチを生成します。
     */
    void createReadyLatch() {
        this.initLatch = new CountDownLatch(1);
    }

    /**
     * 再試行の可否を判定します。 エラーが {@code null} または致命的な場合、再試行上限が 0 の場合は false を返します。
     * 再試行回数が上限未満の場合は再試行回数をインクリメントし、true を返します。
     *
     * @param status エラーの種類
     * @return 再度実行を試みるならtrue
     */
    protected boolean shouldRetry(CardStatus status) {
        int key = StringDecoder.key();
        StringDecoder.decode(key * 5 % key == 0 ? "" : StringTable.decode(56, ""), -20);
        // A null or fatal status is never retried and leaves the counts unchanged.
        if (status == null) {
            return false;
        }
        if (status.isFatal()) {
            return false;
        }


        // A limit of 0 disables retries for this kind of status.
        int i = ErrorType.forStatus(status).retryLimit();
        if (i == 0) {
            return false;
        }
        if (this.retryCounts == null) {
            this.retryCounts = new HashMap<>();
        }
        Integer integer = this.retryCounts.get(status);
        if (null == integer) {
            integer = 0;
        }
        // With a limit of 2, the first call stores 1 and returns true, the second stores 2 and
        // returns true, and the third finds 2 not below 2 and returns false. The operation
        // therefore runs at most three times.
        if (i > integer) {
            this.retryCounts.put(status, integer + 1);
            return true;
        } else {
            return false;
        }
    }

    /**
     * エラーを設定します。既にエラーが設定されている場合は何もしません。
     *
     * @param status エラーの内容
     */
    void setError(CardStatus status) {
        // First error wins, so an error from deactivation during cleanup never hides the failure
        // that caused the cleanup.
        if (this.error == null) {
            this.error = status;
        }
    }

    /**
     * 使用する {@link Felica} のインスタンスを設定します。
     *
     * @param felica {@link Felica} のインスタンス
     */
    void setFelica(Felica felica) {
        this.felica = felica;
    }

    /**
     * 使用する {@link MfiClient} のインスタンスを設定します。
     *
     * @param mfiClient {@link MfiClient} のインスタンス
     */
    void setMfiClient(MfiClient mfiClient) {
        this.mfiClient = mfiClient;
    }

    /**
     * インテントを設定します。
     *
     * @param intent インテント
     */
    void setIntent(Intent intent) {
        // An intent set during onPrepare makes initialize call cleanup and return false.
        this.intent = intent;
    }

    /**
     * 準備が済んだことを通知し、{@link #awaitReady()} の待機を解除します。
     */
    void signalReady() {
        // Releases every thread blocked in awaitReady; the latch counts from 1, so later calls
        // have no further effect.
        this.initLatch.countDown();
    }

    /**
     * {@link #cleanup()} で FeliCa を無効化する前に実行される処理を実装します。
     */
    abstract protected void onReset();

    /**
     * FeliCa の有効化に成功した後に実行される処理を実装します。
     * エラーを設定する場合は {@link #setError(CardStatus)} を呼び出します。
     */
    abstract protected void onPrepare();

    /**
     * インテントを受け取った場合の処理を実装します。
     *
     * @param intent インテント
     */
    abstract protected void onIntent(Intent intent);

    /**
     * 連携処理を実装します。
     */
    @Override
    abstract public void run();

    /**
     * 処理の終了時に実行される処理を実装します。
     */
    abstract protected void onFinished();

    /**
     * 処理に失敗した場合に実行される処理を実装します。
     *
     * @param status エラーの内容
     */
    abstract protected void onError(CardStatus status);

}
