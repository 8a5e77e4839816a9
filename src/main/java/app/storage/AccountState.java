package app.storage;

import app.card.flow.SessionRepository.RollsValuesManager;

public class AccountState {
    // Account id
    private String accountId;
    private static final AccountState INSTANCE;
    private String accountName;
    private RollsValuesManager stateCode;
    private RollsValuesManager tempState;

    private AccountState() {
        this.accountId = null;
        this.accountName = null;
        this.stateCode = RollsValuesManager.DEFAULT;
        this.tempState = RollsValuesManager.DEFAULT;
    }

    public static AccountState getInstance() {
        return INSTANCE;
    }

    public void reset() {
        this.accountId = null;
        this.accountName = null;
        this.stateCode = RollsValuesManager.DEFAULT;
    }

    public RollsValuesManager getPendingState() {
        return this.tempState;
    }

    public String getAccountName() {
        return this.accountName;
    }

    public String getAccountId() {
        return this.accountId;
    }

    public RollsValuesManager getCurrentState() {
        return this.stateCode;
    }

    public void setPendingState(RollsValuesManager code) {
        this.tempState = code;
    }

    public void setAccountName(String name) {
        this.accountName = name;
    }

    public void setAccountId(String accountId) {
        reset();
        this.accountId = accountId;

    }

    public void setCurrentState(RollsValuesManager code) {
        this.stateCode = code;
    }

    static {
        INSTANCE = new AccountState();
    }

}
