/*
 * Forwards every Message delivered on the given Looper to the static
 * ReplyDispatcher.handleMessage, passing the dispatcher stored at construction.
 */
package app.broadcast;

import android.os.Looper;
import android.os.Message;

final class ReceiverHandler extends n2.f_2 {
    final ReplyDispatcher receiver;

    ReceiverHandler(ReplyDispatcher dispatcher, Looper looper) {
        super(looper);
        this.receiver = dispatcher;
    }

    @Override
    public final void handleMessage(Message msg) {
        ReplyDispatcher.handleMessage(this.receiver, msg);
    }
}
