/*
 * Base for card operations run as a SessionCommand: run calls perform, and its return value is
 * discarded. Before running, onPrepare logs in through the MFI client and stores the user in the
 * CardManager2 singleton, but only when the mode requires it and no user is set yet. complete and
 * canRetry forward to the inherited signalReady and shouldRetry.
 */
package app.card;

import app.felica.CardStatus;

import com.pelsaria.mfc.FelicaException;

/**
 * FeliCa 上のカード操作を {@link #perform()} に実装するタスク。
 * 処理の完了は {@link #complete()} で通知する。
 */
abstract class SessionTask extends SessionCommand {

    /** 実行前に必要な準備 */
    enum Mode {
        /** FeliCa 有効化とユーザ認証を行う */
        BY_AUTH_AND_USER
    }

    /**
     * Fixed at construction; onPrepare uses it to decide whether a login is needed.
     */
    private final Mode mode;

    SessionTask(Mode mode) {
        this.mode = mode;
    }

    /**
     * カード操作を実装します。
     *
     * @return 結果（未使用）
     */
    public abstract Object perform();

    /**
     * 処理の完了を通知します。
     */
    void complete() {
        // A subclass calls this once its card operation has finished.
        signalReady();
    }

    /**
     * 再試行の可否を判定します。
     *
     * @param status エラーの内容
     * @return 再度実行を試みるならtrue
     */
    boolean canRetry(CardStatus status) {
        return shouldRetry(status);
    }

    @Override
    public void run() {
        // The result of perform is ignored.
        perform();
    }

    /**
     * ユーザ未認証ならログインしてユーザを設定します。
     */
    @Override
    protected void onPrepare() {
        CardManager2 manager = CardManager2.getInstance();
        // An existing user is reused, so a login happens only for the first task or after the user
        // is cleared.
        if (mode == Mode.BY_AUTH_AND_USER && manager.getUser() == null) {
            try {
                // The user is stored on the singleton manager, so later tasks in the same process
                // skip the login.
                manager.setUser(getMfiClient().login());
            } catch (FelicaException e) {
                // A login failure is recorded as an error rather than thrown. The user stays
                // unset, so the next task tries to log in again.
                setError(CardStatus.generalError());
            }
        }
    }

    @Override
    protected void onReset() {
    }
}
