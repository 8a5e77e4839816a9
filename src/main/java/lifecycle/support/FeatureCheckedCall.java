package lifecycle.support;

import app.codec.NamedVersion;
import com.google.android.gms.common.api.internal.l_2;
import com.google.android.gms.common.api.internal.v_2;

/**
 * v_2 subclass that, given an l_2 caller, decides whether to accept it and lists the NamedVersion
 * features it requires.
 */
public abstract class FeatureCheckedCall extends v_2 {
    public FeatureCheckedCall(int type) {
        super(type);
    }

   public abstract boolean accept(l_2 caller);

   public abstract NamedVersion[] getRequiredFeatures(l_2 caller);
}
