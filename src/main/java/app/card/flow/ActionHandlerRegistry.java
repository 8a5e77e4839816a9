/*
 * Two enum constants, each owning one BaseUrlHandler that is created when the enum is initialized.
 */
package app.card.flow;

/**
 * 確認ダイアログの押下を受ける予備の受け持ち先（2 枠）。
 */
public class ActionHandlerRegistry {

    public enum ActionHandlerSlot {
        firstSlot,
        secondSlot;

        /**
         * Each constant has its own anonymous handler instance, and getHandler returns that same
         * instance on every call.
         */
        private final BaseUrlHandler handler = new BaseUrlHandler() {
        };

        public BaseUrlHandler getHandler() {
            return handler;
        }
    }
}
