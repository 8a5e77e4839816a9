package app.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.ixvano.android.dcard.activity.DcardTopActivity;
import com.ixvano.dcard.R;

import app.dashboard.BaseWebViewFragment;
import app.card.flow.SessionManager;
import fog.StringFog;
import infra.CodeInfra;
import app.util.AnalyticsTracker;
import app.util.UrlNavigator;

/**
 * Builds an expired-authentication alert whose single button sends the user back toward
 * DcardTopActivity's home depending on a mode from the fragment arguments. The listener navigates
 * first, then dismisses the dialog and logs an analytics page event, and, unless mode is 3,
 * finishes the current activity or removes web-view fragments. Creating the dialog also logs a
 * simple analytics event carrying the message text, and touching outside does not cancel it.
 */
public class ErrorDialogFragment extends BaseDialogFragment
{	
	private int  mode;
	private Activity activity;
	private int fromFlow;
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		final String msg = getString(R.string.authentication_expired_dialog_message);
		activity = getActivity();
		int modeSeed = CodeInfra.seed();
		// mode and fromFlow come from the arguments bundle, which must be present; an absent key
		// reads as 0, so mode falls to the default branch and fromFlow skips the extra close.
		mode= this.getArguments().getInt(CodeInfra.decode(modeSeed * 5 % modeSeed == 0 ? "" : StringFog.decode(99, ""), -59));
		int flowSeed = CodeInfra.seed();
		fromFlow = getArguments().getInt(CodeInfra.decode(flowSeed * 2 % flowSeed != 0 ? StringFog.decode(123, "") : "", 2385));
		AlertDialog.Builder b = new AlertDialog.Builder(getActivity());
		b.setTitle(getString(R.string.authentication_expired_dialog_title));
		b.setMessage(msg);
		
		b.setNegativeButton(getString(R.string.finish_mobile_wallet_setting_dialog_positive_button_text),  
		new DialogInterface.OnClickListener() 
        {     
            public void onClick(DialogInterface dialog, int which) 
            {   
            	// Mode 1 returns to the home screen; mode 3 also clears all SessionManager state
            	// and, outside DcardTopActivity, finishes the current activity right after
            	// starting the top one. Any other mode does no navigation here.
            	switch(mode)
            	{
            		case 1:
            			if(!(activity instanceof DcardTopActivity))
                        {
                        	Intent intent = new Intent(activity, DcardTopActivity.class);
    	                	// CLEAR_TOP removes the activities above an existing DcardTopActivity
    	                	// in the task instead of adding another on top.
    	                	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	                	activity.startActivity(intent);
                        }
                        else {
                        	((DcardTopActivity)activity).switchHomeTab();
                        }
                    	break;
            		case 3:
            			SessionManager.getInstance().clearAllState();
            			if(!(activity instanceof DcardTopActivity))
                        {
                        	Intent intent = new Intent(activity, DcardTopActivity.class);
    	                	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	                	activity.startActivity(intent);
    	                	activity.finish();
                        }
                        else {
                        	((DcardTopActivity)activity).switchHomeTab();
                        }
            			break;
            		default:
            			break;
            	}
            	dismissDialog();
            	int pageSeed = StringFog.seed();
            	String pageName = StringFog.decode(141, pageSeed * 2 % pageSeed != 0 ? StringFog.decode(3, "") : "");
            	int eventSeed = StringFog.seed();
            	String eventName = StringFog.decode(-27, eventSeed * 2 % eventSeed == 0 ? "\n\r" : StringFog.decode(60, ""));
            	int labelSeed = StringFog.seed();
            	AnalyticsTracker.getInstance().logPageEvent(
						pageName,
						eventName,
						StringFog.decode(25, labelSeed * 2 % labelSeed != 0 ? StringFog.decode(80, "") : ""));
            	// Mode 3 is skipped because its branch above already finished the activity or
            	// switched tabs; for mode 1 outside DcardTopActivity this finishes the screen the
            	// user was on.
            	if(mode != 3)
            	{
	            	if(!(activity instanceof DcardTopActivity)){
						activity.finish();
		            }
	            	else{
	            		// With fromFlow 1 the web fragment is also closed through this dialog's
	            		// parent fragment manager before UrlNavigator removes the web-view
	            		// fragment from the activity.
	            		if(fromFlow == 1){
			            	BaseWebViewFragment.closeWebFragment(getParentFragmentManager(),false);
			            }
	            		UrlNavigator.removeWebViewFragment((DcardTopActivity)getActivity(),false);
	            	}
            	}
            } 
        });
		
		AlertDialog dlg = b.create();
		int screenSeed = CodeInfra.seed();
		AnalyticsTracker.getInstance().logSimpleEvent(CodeInfra.decode(screenSeed * 3 % screenSeed == 0 ? "" : StringFog.decode(76, ""), 167), msg);
		dlg.setCanceledOnTouchOutside(false);
	
		return dlg;
	}
}
