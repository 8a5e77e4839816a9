/*
 * Wraps a FragmentActivity to show and dismiss a progress dialog, close all dialogs, return to the
 * top activity, or switch the top activity's tabs. from, forActivity and getInstance each build a
 * new wrapper, so no state lives in the wrapper. The dialog is found again through its fragment
 * tag. A wrapper made from a different instance of the same activity can therefore dismiss the
 * dialog that another wrapper showed.
 */
package app.card.flow;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.ixvano.android.dcard.activity.DcardTopActivity;

import app.dashboard.DialogFragmentFactory;
import app.dialog.ProgressDialogFragment;

/**
 * 画面ごとの読み込み中表示とトップ画面のタブ・遷移。
 */
public class ActivityNavigator {

    /**
     * show uses this tag to avoid duplicate dialogs and dismiss uses it to find the dialog again.
     */
    private static final String TAG_LOADING = ActivityNavigator.class.getName();

    private final FragmentActivity activity;

    private ActivityNavigator(FragmentActivity activity) {
        this.activity = activity;
    }

    public static ActivityNavigator from(FragmentActivity activity) {
        return new ActivityNavigator(activity);
    }

    public static ActivityNavigator forActivity(FragmentActivity activity) {
        return from(activity);
    }

    public static ActivityNavigator getInstance(FragmentActivity activity) {
        return from(activity);
    }

    private FragmentManager fragmentManager() {
        // A null manager tells callers to skip fragment work when there is no activity or it is
        // finishing.
        return activity == null || activity.isFinishing() ? null : activity.getSupportFragmentManager();
    }

    /** 読み込み中表示を出す */
    public void show() {
        FragmentManager fm = fragmentManager();
        // Showing a dialog after the state is saved would throw IllegalStateException. Finding an
        // existing tag means repeated show calls still leave only one dialog.
        if (fm == null || fm.isStateSaved() || fm.findFragmentByTag(TAG_LOADING) != null) {
            return;
        }
        ProgressDialogFragment dialog = new ProgressDialogFragment();
        dialog.show(fm, TAG_LOADING);
        // The activity is passed to LoadingIndicatorHolder only after the dialog has been shown.
        LoadingIndicatorHolder.getInstance().setActivity(activity);
    }

    /** 読み込み中表示を閉じる */
    public void dismiss() {
        FragmentManager fm = fragmentManager();
        // The instanceof check below also covers a null manager and a dialog that is not there.
        Fragment fragment = fm == null ? null : fm.findFragmentByTag(TAG_LOADING);
        if (fragment instanceof ProgressDialogFragment) {
            ((ProgressDialogFragment) fragment).dismissAllowingStateLoss();
        }
    }

    /** 読み込み中表示とモーダルをすべて閉じる */
    public void closeAll() {
        dismiss();
        // The loading dialog is dismissed first, and then the dialogs held by
        // DialogFragmentFactory are cleared.
        DialogFragmentFactory.clearDialogs();
    }

    /** トップ画面へ戻る */
    public void navigate() {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, DcardTopActivity.class);
        // CLEAR_TOP removes every activity above an existing DcardTopActivity in the task and
        // brings it to the front. The current activity is then finished.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
    }

    /** トップ画面のタブ（0: ホーム、それ以外: 利用明細）を選ぶ */
    public void navigate(int tab) {
        // This does nothing unless the activity is the top activity itself. Tab 0 selects home,
        // and any other value, such as 1 or -1, selects payment detail.
        if (activity instanceof DcardTopActivity) {
            if (tab == 0) {
                ((DcardTopActivity) activity).switchHomeTab();
            } else {
                ((DcardTopActivity) activity).switchPaymentDetailTab();
            }
        }
    }

    /**
     * selectTab, showTab and openTab all forward unchanged to navigate(int).
     */
    public void selectTab(int tab) {
        navigate(tab);
    }

    public void showTab(int tab) {
        navigate(tab);
    }

    public void openTab(int tab) {
        navigate(tab);
    }
}
