/*
 * Runs an update-status check in the background through AppVersionInfo and turns its integer
 * result into listener calls. Results 3, 4, 11 and 12 are errors: the dialog of the weakly held
 * activity is dismissed, and onIdCheckError receives 302, 301, 304 or 303. Every other result
 * reports completion without touching the dialog.
 */
package app.card.flow;

import android.content.Context;

import app.dashboard.DialogFragmentFactory;

import com.ixvano.android.dcard.model.http.apiobjects.AppVersionInfo;

import java.lang.ref.WeakReference;

/**
 * 確認用ID取得処理中専用非同期処理タスク
 */
public class IdCheckTask extends BaseTask {
    /** (弱)参照アクティビティ */
    private final WeakReference activityRef;
    /** コンテキスト */
    private Context context;
    /** 処理結果リスナー */
    private IdCheckListener listener;

    public IdCheckTask(DialogFragmentFactory activity, Context context, IdCheckListener listener) {
        activityRef = new WeakReference(activity);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onPostExecute(Object result) {
        handleResult((Integer)result);
    }

    @Override
    protected void onCancelled() {
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onProgressUpdate(Object[] values) {
        updateProgress((Float[]) values);
    }

    @Override
    protected Integer doInBackground() {
        
		// A new AppVersionInfo is built for each run, and only its returned code is used.
		int checkResult = new AppVersionInfo().checkUpdateStatus(context);
		
		return checkResult;
    }
    protected void handleResult(Integer result) {
    	// The activity may already have been collected; in that case dismissal is skipped, but the
    	// listener is still called.
    	DialogFragmentFactory activity = (DialogFragmentFactory) activityRef.get();
        // Example: result 4 dismisses the dialog and passes ERR_UPDATE (301). Result 0, or any
        // value not listed, goes to onCompleteIdCheck.
        switch (result) {
	        case 3:
	        	if (activity != null && activity.getDialog() != null) {
	                activity.dismissDialog();
	            }
	        	listener.onIdCheckError(IdCheckTask.ERR_MAINT);
	            break;
	        case 4:
	        	if (activity != null && activity.getDialog() != null) {
	                activity.dismissDialog();
	            }
	        	listener.onIdCheckError(IdCheckTask.ERR_UPDATE);
	            break;
	        case 11:
	        	if (activity != null && activity.getDialog() != null) {
	                activity.dismissDialog();
	            }
	        	listener.onIdCheckError(IdCheckTask.ERR_STOP);
	            break;
	        case 12:
	        	if (activity != null && activity.getDialog() != null) {
	                activity.dismissDialog();
	            }
	        	listener.onIdCheckError(IdCheckTask.ERR_FELICA);
	        	break;
	        default:
	        	listener.onCompleteIdCheck();
	            break;
        }
    }

    protected void updateProgress(Float... values) {
    }
    
    /** 結果コード12の場合のエラーコード */
    static final int ERR_FELICA = 303;
    /** 結果コード3の場合のエラーコード */
    static final int ERR_MAINT = 302;
    /** 結果コード4の場合のエラーコード */
    static final int ERR_UPDATE = 301;
    /** 結果コード11の場合のエラーコード */
    static final int ERR_STOP = 304;
}
