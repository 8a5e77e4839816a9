/*
 * Holds only the login state enum: initial, pending or active.
 */
package app.card.flow;

/**
 * アカウントのログイン状態の種別。
 */
public abstract class SessionRepository {

    public enum StateCode {
        INITIAL,
        PENDING,
        ACTIVE
    }
}
