/*
 * Holds one process-wide record of the current account, reached through getInstance: its id, name,
 * a current state code and a pending state code. All four start out empty or INITIAL. Setting a
 * new id first wipes the name and current state, so callers set the name and state after the id.
 */
package app.storage;

import app.card.flow.SessionRepository.StateCode;

public class AccountState {
    // Account id
    private String accountId;
    private static final AccountState INSTANCE;
    private String accountName;
    private StateCode stateCode;
    /**
     * Unlike the other fields, this is not touched by reset, so a pending state survives a change
     * of account.
     */
    private StateCode tempState;

    private AccountState() {
        this.accountId = null;
        this.accountName = null;
        this.stateCode = StateCode.INITIAL;
        this.tempState = StateCode.INITIAL;
    }

    public static AccountState getInstance() {
        return INSTANCE;
    }

    /**
     * Puts id, name and current state back to null and INITIAL but leaves the pending state as it
     * is.
     */
    public void reset() {
        this.accountId = null;
        this.accountName = null;
        this.stateCode = StateCode.INITIAL;
    }

    public StateCode getPendingState() {
        return this.tempState;
    }

    public String getAccountName() {
        return this.accountName;
    }

    public String getAccountId() {
        return this.accountId;
    }

    public StateCode getCurrentState() {
        return this.stateCode;
    }

    public void setPendingState(StateCode code) {
        this.tempState = code;
    }

    public void setAccountName(String name) {
        this.accountName = name;
    }

    public void setAccountId(String accountId) {
        reset();
        this.accountId = accountId;

    }

    public void setCurrentState(StateCode code) {
        this.stateCode = code;
    }

    static {
        INSTANCE = new AccountState();
    }

}
