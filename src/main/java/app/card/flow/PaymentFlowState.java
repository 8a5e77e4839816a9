/*
 * Holds one process-wide active flag for the payment screen badge, set through the shared
 * instance.
 */
package app.card.flow;

/**
 * 支払い画面の新着表示（バッジ）が有効か。
 */
public class PaymentFlowState {

    private static final PaymentFlowState instance = new PaymentFlowState();

    private boolean active;

    public static PaymentFlowState getInstance() {
        return instance;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
