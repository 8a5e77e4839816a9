package app.account;

import android.os.IInterface;
import remote.Listener;

public interface ResultService extends IInterface {
    public int getCount();

    public Listener getListener();
}
