/*
 * Template for fragments: onCreate calls initData before any view exists, onCreateView inflates
 * the layout id from getLayoutResId, and onViewCreated then calls initViews followed by
 * setupListeners with that view and the same saved state.
 */
package app.dashboard;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initData(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(this.getLayoutResId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.initViews(view, savedInstanceState);
        this.setupListeners(view, savedInstanceState);
    }

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract void initViews(View view, Bundle savedInstanceState);

    protected abstract void setupListeners(View view, Bundle savedInstanceState);

    protected abstract int getLayoutResId();
}
