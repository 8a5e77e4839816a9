/*
 * Builds the app settings screen, which links to a browser page or to fragments swapped into the
 * setting_main container, and binds the auto-login and push-notification switches to values stored
 * in UserPrefs. The auto-login switch saves its new value directly, while the push switch passes
 * the change to NotificationManagerWrapper, disables itself, and waits for a local broadcast. The
 * receiver for that broadcast is registered in onResume and removed in onPause. It routes the
 * result to a dialog and then rebuilds the switch from UserPrefs. mScreenName records which
 * sub-screen was opened so trackReturnedAppSetting can report the return to this screen.
 */
package com.ixvano.android.dcard.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cipher.StringCipher;
import decoder.StringDecoder;
import app.dashboard.AppInfoFragment;
import app.dashboard.OpenSourceLicenseFragment;
import fragments.TermsOfServiceFragment;
import app.prefs.UserPrefs;
import app.card.flow.SessionManager;
import app.util.AmountFormatter;
import app.util.AnalyticsTracker;
import app.util.Logger;
import app.util.SettingsUtils;
import app.util.UrlNavigator;

import com.ixvano.android.dcard.model.notification.NotificationManagerWrapper;
import com.ixvano.android.dcard.model.statemanager.StateManager;
import com.ixvano.dcard.R;

/**
 * 
 * @description 利用規約／アプリリリース／オープンソースライセンスのそれぞれの画面へ遷移する< br> 自動ログインとプッシュ通知設定を有効／無効にすることができる
 */
public class SettingActivity extends BaseAppCompatActivity implements View.OnClickListener
{

	/** CLASS_NAME */
	private static final String CLASS_NAME = "";
	/** 自動ログインSwitcher */
	private Switch mAutoLoginSwitch;
	/** プッシュ通知Switcher */
	private Switch mNotificationSwitch;
	/** is auto login */
	private boolean mIsAutoLogin = true;
	/** mScreenName */
	private String mScreenName = null;
	/** mLastClickTime */
	private long mLastClickTime = 0;

	/** mNotificationSettingReceiver */
	private BroadcastReceiver mNotificationSettingReceiver = new BroadcastReceiver()
	{

		// Intents with a null or empty action are ignored completely, including the switch
		// refresh. The two actions compared here are the same two that onResume adds to the
		// filter, and both come from StringDecoder.
		@Override
		public void onReceive(Context context, Intent intent)
		{

			if(null != intent && !TextUtils.isEmpty(intent.getAction()))
			{
				String action = intent.getAction().trim();
				int updateSeed = StringDecoder.seed();
				int errorSeed = StringDecoder.seed();
				if (action.equals(StringDecoder.decode(1575, updateSeed * 2 % updateSeed == 0 ? "" : StringDecoder.decode(35, ""))))
				{
					//通知設定の結果を処理する
					handleSettingNotificationResponse(intent);
				}
				else if (action.equals(StringDecoder.decode(-101, errorSeed * 4 % errorSeed == 0 ? "" : StringCipher.decode("", 73))))
				{
					//e6002発生時のハンドリング
					handleRegistrationIdResponseError();
				}
				// This runs for any non-empty action, even one that matched neither branch. It
				// rebuilds the push switch from UserPrefs, and setNotificationState re-enables the
				// switch that the change listener disabled while the request was pending.
				initNotificationSwitcher();
			}
		}
	};

	/**
	 * 
	 * @description アプリ設定画面を設定する
	 * @param savedInstanceState savedInstanceState
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// setContentView must come before setActionBar and initViews, because both look up views
		// in this layout. initViews must come before initData, because initData reads the two
		// switch fields that initViews assigns.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		setActionBar();

		initViews();
		initVariables();
		initData();
	}

	/**
	 * 
	 * @description アプリ設定画面を破壊する
	 */
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// The screen name for analytics is computed and reported again on each resume, including a
		// return from the system settings screen.
		int screenSeed = StringCipher.seed();
		AnalyticsTracker.getInstance().setScreenIfChanged(StringCipher.decode(screenSeed * 4 % screenSeed != 0 ? StringDecoder.decode(11, "") : "", 163));

		// The filter is registered with LocalBroadcastManager, so only broadcasts sent in this
		// process through that manager reach the receiver, and only between onResume and onPause.
		final IntentFilter intentFilter = new IntentFilter();
		int updateSeed = StringCipher.seed();
		intentFilter.addAction(StringCipher.decode(updateSeed * 3 % updateSeed == 0 ? "" : StringCipher.decode("", 92), 1845));
		int errorSeed = StringCipher.seed();
		intentFilter.addAction(StringCipher.decode(errorSeed * 5 % errorSeed != 0 ? StringCipher.decode("", 106) : "", 120));
		LocalBroadcastManager.getInstance(this).registerReceiver(mNotificationSettingReceiver, intentFilter);
		// This is checked again on each resume, so after the user enables notifications in the
		// system settings and comes back, the promotion area is hidden again.
		showPushPermissionPromotionArea();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// This is paired with the registration in onResume. A result broadcast sent while the
		// activity is paused is not delivered to this receiver.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mNotificationSettingReceiver);
	}

	/**
	 * error code Convert
	 * 
	 * @param errorCode errorCode
	 */
	private String getStatusCode(String errorCode)
	{
		// Maps a code to one of three message resources: one code counts as success, two codes
		// count as bad request, and every other code falls to the others message. A null errorCode
		// throws NullPointerException, because equals is called on it.
		int resId = -1;
		int successSeed = StringCipher.seed();
		int firstBadRequestSeed = StringCipher.seed();
		int secondBadRequestSeed = StringCipher.seed();
		if (errorCode.equals(StringCipher.decode(successSeed * 4 % successSeed == 0 ? "" : StringDecoder.decode(109, ""), -49)))
		{
			resId = R.string.appsetting_HTTP_success;
		}
		else if (errorCode.equals(StringCipher.decode(firstBadRequestSeed * 4 % firstBadRequestSeed != 0 ? StringDecoder.decode(15, "") : "", 6))
				|| errorCode.equals(StringCipher.decode(secondBadRequestSeed * 2 % secondBadRequestSeed != 0 ? StringCipher.decode("", 6) : "", 4)))
		{
			resId = R.string.appsetting_HTTP_bad_request;
		}
		else
		{
			resId = R.string.appsetting_HTTP_others;
		}
		return getString(resId);

	}

	@Override
	public void onClick(View v)
	{
		long clickTime = System.currentTimeMillis();
		// Taps are debounced. If the last accepted tap was at 10,000 ms, a tap at 10,400 ms gives
		// 400, which is not more than 500, so it is dropped. A tap at 10,501 ms is accepted. Only
		// accepted taps update mLastClickTime, including taps whose id matches no case.
		if((clickTime - mLastClickTime) > 500)
		{
			// A transaction is started for every accepted tap, but only the three fragment cases
			// commit it.
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			switch (v.getId())
			{
				case R.id.security_setting_app:
					// The security-feature URL is used only when a session exists and StateManager
					// reports ACTIVE. Any other combination opens the setting-procedure URL.
					UrlNavigator.openInBrowser(this, getString(SessionManager.getInstance().hasSession()
							&& StateManager.getState() == StateManager.State.ACTIVE ? R.string.security_feature_site_url
							: R.string.setting_procedure_site_url ));
					break;
				case R.id.appsetting_to_terms_of_service:
					TermsOfServiceFragment termsOfServiceFragment = new TermsOfServiceFragment();
					// The four fade animations cover enter, exit, pop-enter and pop-exit.
					// addToBackStack makes the back key pop the fragment and return to the
					// settings list.
					transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out);
					transaction.replace(R.id.setting_main, termsOfServiceFragment);
					transaction.addToBackStack(null);
					transaction.commit();

					int termsSeed = StringDecoder.seed();
					// The sub-screen name is stored so trackReturnedAppSetting can report it when
					// the user comes back. The same pattern repeats in the next two cases.
					mScreenName = StringDecoder.decode(-90, termsSeed * 3 % termsSeed == 0 ? "" : StringDecoder.decode(60, ""));
					break;
				case R.id.appsetting_to_app_info:
					AppInfoFragment appInfoFragment = new AppInfoFragment();
					transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out);
					transaction.replace(R.id.setting_main, appInfoFragment);
					transaction.addToBackStack(null);
					transaction.commit();

					int appInfoSeed = StringDecoder.seed();
					mScreenName = StringDecoder.decode(3, appInfoSeed * 5 % appInfoSeed == 0 ? "" : StringDecoder.decode(46, ""));
					break;
				case R.id.appsetting_to_open_source_license:
					OpenSourceLicenseFragment openSourceLicenseFragment = new OpenSourceLicenseFragment();
					transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out);
					transaction.replace(R.id.setting_main, openSourceLicenseFragment);
					transaction.addToBackStack(null);
					transaction.commit();

					int licenseSeed = StringDecoder.seed();
					mScreenName = StringDecoder.decode(5, licenseSeed * 3 % licenseSeed == 0 ? "" : StringDecoder.decode(62, ""));
					break;
				case R.id.push_permission:

					// openAppSettings returns whether the system settings screen could be opened.
					// On success a screen view is logged. On failure the E99-018 dialog is shown,
					// and its only button closes the app.
					if (SettingsUtils.openAppSettings(this))
					{
						int screenSeed = StringDecoder.seed();
						final String screenName = StringDecoder.decode(6, screenSeed * 4 % screenSeed != 0 ? StringDecoder.decode(93, "") : "");
						AnalyticsTracker.getInstance().logScreenView(screenName);
					}
					else
					{
						showFaildOpenSettingsDialog();
					}
					break;

			}
			mLastClickTime = clickTime;
		}
	}

	/**
	 * 端末の通知が無効の場合、通知許可を促すエリアを表示する
	 */
	private void showPushPermissionPromotionArea()
	{
		LinearLayout containerRoot = (LinearLayout) findViewById(R.id.container_root);
		LinearLayout pushPermissionArea = (LinearLayout) findViewById(R.id.push_permission);
		TextView pushTextView = (TextView) findViewById(R.id.appsetting_push_textview);

		// All four views must exist. If any lookup returns null, padding, visibility, colors and
		// the switch are all left unchanged.
		if (null != containerRoot && null != pushPermissionArea && null != pushTextView && null != mNotificationSwitch)
		{
			// The area is shown only when SettingsUtils reports the feature enabled and
			// notifications disabled at the OS level. The area is made tappable, the label is
			// recolored, and the push switch is locked with the disabled track. An analytics event
			// is logged each time this branch runs.
			if(SettingsUtils.isFeatureEnabled() && !SettingsUtils.areNotificationsEnabled())
			{
				int higherModuleSpace = getResources().getDimensionPixelSize(R.dimen.setting_area_margin);
				containerRoot.setPadding(0, higherModuleSpace, 0, 0);
				pushPermissionArea.setVisibility(View.VISIBLE);
				pushPermissionArea.setOnClickListener(this);
				int eventSeed = StringCipher.seed();
				AnalyticsTracker.getInstance().logDetailedEvent(StringCipher.decode(eventSeed * 2 % eventSeed == 0 ? "" : StringCipher.decode("", 14), 245), null, null);
				pushTextView.setTextColor(getResources().getColor(R.color.color_list_item_click, null));
				mNotificationSwitch.setEnabled(false);

				Drawable disabledSwitchTrack = ResourcesCompat.getDrawable(getResources(), R.drawable.switch_disabled_background, null);
				mNotificationSwitch.setTrackDrawable(disabledSwitchTrack);
			}else
			{
				// The restore runs only while the area is not GONE. After the area has been hidden
				// once, later calls leave the padding, label color and switch as they are.
				if(pushPermissionArea.getVisibility() != View.GONE )
				{
					int higherModuleSpace = getResources().getDimensionPixelSize(R.dimen.setting_space);
					containerRoot.setPadding(0, higherModuleSpace, 0, 0);
					pushPermissionArea.setVisibility(View.GONE);
					pushTextView.setTextColor(getResources().getColor(R.color.option_menu_text_color, null));
					
					Drawable DefaultSwitchTrack = ResourcesCompat.getDrawable(getResources(), R.drawable.switch_background, null);
					mNotificationSwitch.setTrackDrawable(DefaultSwitchTrack);
					mNotificationSwitch.setEnabled(true);
				}
			}
		}
	}

	/**
	 * initViews
	 */
	private void initViews()
	{
		// Each link row is null-checked before a listener is attached. The two switch fields are
		// assigned without a check, and every later use tests them for null.
		TextView securitySettingApp = (TextView) findViewById(R.id.security_setting_app);
		if (null != securitySettingApp)
		{
			securitySettingApp.setOnClickListener(this);
		}

		TextView textViewToTermsOfService = (TextView) findViewById(R.id.appsetting_to_terms_of_service);
		if (null != textViewToTermsOfService)
		{
			textViewToTermsOfService.setOnClickListener(this);
		}
		TextView textViewToAppInfo = (TextView) findViewById(R.id.appsetting_to_app_info);
		if (null != textViewToAppInfo)
		{
			textViewToAppInfo.setOnClickListener(this);
		}
		TextView textViewToOpenSouceLicense = (TextView) findViewById(R.id.appsetting_to_open_source_license);
		if (null != textViewToOpenSouceLicense)
		{
			textViewToOpenSouceLicense.setOnClickListener(this);
		}

		//自動ログイン
		mAutoLoginSwitch = (Switch) findViewById(R.id.setting_switch_autologin);
		//プッシュ通知
		mNotificationSwitch = (Switch) findViewById(R.id.setting_switch_push);
	}

	/**
	 * initVariables
	 */
	private void initVariables()
	{

	}

	/**
	 * inial Data
	 */
	private void initData()
	{
		// The two switches are initialised independently, so this order is not required by either
		// one.
		initNotificationSwitcher();
		initAutoLoginSwitcher();
	}

	/**
	 * 
	 * @description アクションバーを設定する
	 */
	private void setActionBar()
	{
		final Toolbar toolbar = (Toolbar)findViewById(R.id.setting_actionbar);
		final TextView title = (TextView)findViewById(R.id.title);

		if (null != title)
		{
			title.setVisibility(View.VISIBLE);
			title.setText(R.string.appsetting);
		}

		final ImageView backView = (ImageView)findViewById(R.id.back_button);
		if (null != backView)
		{
			backView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// This finishes the whole activity, even if a fragment is on the back stack,
					// unlike the system back key, which pops the fragment first.
					SettingActivity.this.finish();
				}
			});
		}

		setSupportActionBar(toolbar);
		ActionBar bar = getSupportActionBar();
		if (null != bar) {
			// The Up arrow is turned off because the layout's own back_button provides navigation.
			bar.setDisplayHomeAsUpEnabled(false);
		}
	}

	/**<br>
	 * 自動ログイン<br>
	 * 自動ログインスイッチャーを初期化する<br>
	 */
	private void initAutoLoginSwitcher()
	{
		// Auto-login is offered only with an active session. Without one, the whole auto-login row
		// is hidden and no listener is attached.
		if(SessionManager.getInstance().hasSession())
		{
			//① 自動ログインスイッチャー構築
			//自動ログインスイッチャーが押された時の処理を設定する。
			boolean isAutoFlag = UserPrefs.getInstance().getSubscribed();
			mIsAutoLogin = isAutoFlag;
			if (null != mAutoLoginSwitch)
			{
				// スイッチャーの状態設定
				mAutoLoginSwitch.setChecked(isAutoFlag);
				mAutoLoginSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isNewChecked) {

						// Each toggle updates mIsAutoLogin, logs it at verbose level, and persists
						// it at once through UserPrefs.setEnabled.
						mIsAutoLogin = isNewChecked;
						int tagSeed = StringCipher.seed();
						String tag = StringCipher.decode(tagSeed * 3 % tagSeed != 0 ? StringDecoder.decode(79, "") : "", 4);
						int messageSeed = StringCipher.seed();
						Logger.logVerbose(tag, StringCipher.decode(messageSeed * 2 % messageSeed != 0 ? StringCipher.decode("", 120) : "", 22) + mIsAutoLogin);

						// ユーザーによる開閉時に保持しておく
						UserPrefs.getInstance().setEnabled(mIsAutoLogin);
					}
				});
			}
		}else
		{
			LinearLayout autoLoginArea = (LinearLayout) findViewById(R.id.auto_login_area);
			if(null != autoLoginArea)
			{
				autoLoginArea.setVisibility(View.GONE);
			}


		}
	
	}

	/**<br>
	 * プッシュ通知<br>
	 * プッシュ通知スイッチャーを初期化する<br>
	 */
	private void initNotificationSwitcher()
	{
		if (null != mNotificationSwitch)
		{
			// Current push notification settings.
			setNotificationState();

			// setNotificationState has just cleared the listener. The listener is attached only
			// after the programmatic setChecked, so rebuilding the switch never sends a new enable
			// or disable request.
			mNotificationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
			{
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isNewChecked)
				{
                    // The switch stays disabled until a response is handled. The receiver calls
                    // initNotificationSwitcher again, or an E6001 dialog button re-enables it.
                    mNotificationSwitch.setEnabled(false);
					//プッシュ通知の設定状態を保持する。
					NotificationManagerWrapper.getInstance(getApplicationContext()).setNotificationEnabled(isNewChecked);
				}
			});
		}

	}

	/**
	 * プッシュ通知の設定状態を保持する。
	 */
	private void setNotificationState()
	{
        // The caller must have checked mNotificationSwitch for null. The listener is removed
        // before setChecked so the stored value can be shown without sending a request.
        mNotificationSwitch.setEnabled(true);
		mNotificationSwitch.setOnCheckedChangeListener(null);
		boolean isNewNotification = UserPrefs.getInstance().getPushEnabled();
		mNotificationSwitch.setChecked(isNewNotification);
	}

	/**
	 * 登録IDのレスポンスエラー時、e6002アラートを表示する
	 */
	private void handleRegistrationIdResponseError()
	{
		int seed = StringDecoder.seed();
		// The code passed here comes from StringDecoder.
		showE6002Dialog(StringDecoder.decode(186, seed * 3 % seed != 0 ? StringDecoder.decode(25, "") : ""));
	}

	/**
	 * プッシュ通知の設定が失敗の場合エラーダイアログを表示する
	 * @param intent 受信したインテント
	 */
	private void handleSettingNotificationResponse(Intent intent)
	{
		//バンドルのデータを取得する
		Bundle bundle = intent.getExtras();
		// A broadcast without extras, or without the status code extra, shows no dialog. The
		// receiver still refreshes the switch afterwards.
		if(bundle==null)
		{
			return;
		}
		int messageSeed = StringCipher.seed();
		String errorDialogMsg = bundle.getString(StringCipher.decode(messageSeed * 3 % messageSeed == 0 ? "" : StringCipher.decode("", 19), 5));
		int codeSeed = StringCipher.seed();
		String httpStatusCode = bundle.getString(StringCipher.decode(codeSeed * 4 % codeSeed != 0 ? StringCipher.decode("", 24) : "", 81));
		if (httpStatusCode == null)
		{
			return;
		}
		// httpステータスコードから分岐を行う
		int firstSeed = StringCipher.seed();
		int secondSeed = StringCipher.seed();
		int thirdSeed = StringCipher.seed();
		int fourthSeed = StringCipher.seed();
		// Any of these four codes counts as a normal result. For a normal result, a dialog appears
		// only when the pref says push is on but the OS blocks notifications, which shows E6001.
		boolean isNormalStatus = httpStatusCode.equals(StringCipher.decode(firstSeed * 2 % firstSeed == 0 ? "" : StringDecoder.decode(57, ""), 124))
				|| httpStatusCode.equals(StringCipher.decode(secondSeed * 3 % secondSeed != 0 ? StringCipher.decode("", 32) : "", 875))
				|| httpStatusCode.equals(StringCipher.decode(thirdSeed * 2 % thirdSeed != 0 ? StringDecoder.decode(15, "") : "", 2035))
				|| httpStatusCode.equals(StringCipher.decode(fourthSeed * 5 % fourthSeed == 0 ? "" : StringDecoder.decode(115, ""), 1755));
		if (isNormalStatus)
		{
			//プッシュ通知がONの場合、端末の通知設定をチェックする
			if (UserPrefs.getInstance().getPushEnabled() && !SettingsUtils.areNotificationsEnabled())
			{
				showE6001Dialog();
			}
			return;
		}
		// For a non-normal code, a server-supplied message takes precedence and is shown in the
		// plain error dialog. Only when that extra is absent does the E6002 dialog appear. An
		// empty message still takes this branch, and showNormalErrorDialog replaces it with
		// default text.
		if (null != errorDialogMsg)
		{
			showNormalErrorDialog(errorDialogMsg);
			return;
		}
		showE6002Dialog(httpStatusCode);
    
	}

	/**
	 * Function:端末の通知が無効の場合、dialogを表示する
	 * エラーコード：E6001
	 */
	private void showE6001Dialog()
	{
		String errorMessage = getString(R.string.appsetting_impossible_dialog_message);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCustomTitle(createCustomTitle(getString(R.string.appsetting_impossible_dialog_title)));

		builder.setMessage(errorMessage);
		builder.setPositiveButton(getString(R.string.appsetting_impossible_dialog_button_ok), new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
            {
                // Taps are throttled with elapsedRealtime, which is not affected by wall-clock
                // changes. A throttled tap returns before dismiss, so the dialog stays open.
                long clickTime = SystemClock.elapsedRealtime();
			    if(AmountFormatter.isThrottled(clickTime))
                {
                    return;
                }
                // Re-enables the push switch that was disabled while the request was pending,
                // before the app tries to open the system settings.
                mNotificationSwitch.setEnabled(true);
				dialog.dismiss();
				//端末のプッシュ通知設定画面へ遷移
				if (SettingsUtils.openAppSettings(SettingActivity.this))
				{
					int screenSeed = StringCipher.seed();
					final String screenName = StringCipher.decode(screenSeed * 4 % screenSeed != 0 ? StringDecoder.decode(121, "") : "", 60);
					AnalyticsTracker.getInstance().logScreenView(screenName);
					int firstSeed = StringCipher.seed();
					int secondSeed = StringCipher.seed();
					AnalyticsTracker.getInstance().logPageEvent(StringCipher.decode(firstSeed * 5 % firstSeed != 0 ? StringDecoder.decode(37, "") : "", 6),
							StringCipher.decode(secondSeed * 2 % secondSeed != 0 ? StringDecoder.decode(57, "") : "", 137), screenName);
				}
				else
				{
					int firstSeed = StringCipher.seed();
					int secondSeed = StringCipher.seed();
					AnalyticsTracker.getInstance().logPageEvent(StringCipher.decode(firstSeed * 3 % firstSeed != 0 ? StringCipher.decode("", 8) : "", 3),
							StringCipher.decode(secondSeed * 5 % secondSeed != 0 ? StringDecoder.decode(40, "") : "", 5), null);
					showFaildOpenSettingsDialog();
				}
			}
		});
		
		builder.setNegativeButton(getString(R.string.appsetting_impossible_dialog_button_cancel), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which)
            {
                long clickTime = SystemClock.elapsedRealtime();
				if(AmountFormatter.isThrottled(clickTime))
                {
                    return;
                }
                mNotificationSwitch.setEnabled(true);
                // Cancel re-evaluates the promotion area, so it reflects the current OS
                // notification state straight away.
                showPushPermissionPromotionArea();
				dialog.dismiss();
				/*
				 * キャンセル押下時のイベントを記録する
				 */
				int firstSeed = StringDecoder.seed();
				int secondSeed = StringDecoder.seed();
				AnalyticsTracker.getInstance().logPageEvent(StringDecoder.decode(6, firstSeed * 3 % firstSeed != 0 ? StringCipher.decode("", 16) : ""),
						StringDecoder.decode(195, secondSeed * 4 % secondSeed != 0 ? StringCipher.decode("", 8) : ""), null);
			}
		});
		/*
		 * Function：AlertDialog表示
		 * エラーメッセージをログに出力する。
		 */
		int eventSeed = StringCipher.seed();
		// The event is logged when the dialog is built, with the same message shown to the user,
		// whichever button is pressed later.
		AnalyticsTracker.getInstance().logSimpleEvent(StringCipher.decode(eventSeed * 3 % eventSeed != 0 ? StringDecoder.decode(70, "") : "", 16), errorMessage);
		AlertDialog alertDialog = builder.create();
		// A touch outside the dialog does not close it. The dialog is still cancelable, so the
		// back key can close it without running either button handler.
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.show();
	}

	/**
	 * プッシュ通知の設定が失敗した場合、e6002アラートを表示
	 * @param errorCode
	 *
	 */
	private void showE6002Dialog(String errorCode)
	{
		String errorMessage = getString(R.string.appsetting_push_failed);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCustomTitle(createCustomTitle(getString(R.string.appsetting_error_dialog_title)));
		builder.setMessage(errorMessage);

        // This dialog has only a positive button. Its handler logs an error event after
        // dismissing.
        builder.setPositiveButton(getString(R.string.appsetting_error_dialog_ok_button), new DialogInterface.OnClickListener()
		{
			
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
			    long clickTime = SystemClock.elapsedRealtime();
			    if(AmountFormatter.isThrottled(clickTime))
                {
                    return;
                }
			    dialog.dismiss();
				//エラーログを記録
				int firstSeed = StringCipher.seed();
				int secondSeed = StringCipher.seed();
				AnalyticsTracker.getInstance().logErrorEvent(StringCipher.decode(firstSeed * 3 % firstSeed == 0 ? "" : StringDecoder.decode(59, ""), 120),
						StringCipher.decode(secondSeed * 3 % secondSeed != 0 ? StringCipher.decode("", 49) : "", 14), false );
			}
		});
		int eventSeed = StringDecoder.seed();
		AnalyticsTracker.getInstance().logSimpleEvent(StringDecoder.decode(6, eventSeed * 2 % eventSeed != 0 ? StringCipher.decode("", 64) : ""), errorMessage );
		// setCanceledOnTouchOutside is not called here, so an outside touch can close this dialog
		// without logging the error event.
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}
	/**
	 * Function:端末の設定画面を開けなかった場合、E99-018ダイアログを表示する
	 * 画面レイアウト詳細#アプリ終了ボタン
	 */
	private void showFaildOpenSettingsDialog() {
		int codeSeed = StringCipher.seed();
		StringCipher.decode(codeSeed * 5 % codeSeed != 0 ? StringCipher.decode("", 72) : "", 1769);
    	final String closeNotificationsSettingsFailed = getString( R.string.dialog_message_e99_018 );
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(getString(R.string.dialog_title_e99_018));
        alertDialogBuilder.setMessage(closeNotificationsSettingsFailed);
        alertDialogBuilder.setPositiveButton(getString(R.string.dialog_button_ok_e99_018),
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        //アプリを終了
                    	int firstSeed = StringDecoder.seed();
                    	int secondSeed = StringDecoder.seed();
                		AnalyticsTracker.getInstance().logPageEvent(StringDecoder.decode(605, firstSeed * 2 % firstSeed == 0 ? "" : StringCipher.decode("", 96)),
                				StringDecoder.decode(1155, secondSeed * 3 % secondSeed != 0 ? StringDecoder.decode(12, "") : ""), null);
                        // finishAffinity finishes this activity and every activity below it in the
                        // task that shares its affinity, which ends the app's visible screens.
                        finishAffinity();
                    }
                });
        /*
		 * Function：AlertDialog表示
		 * エラーメッセージをログに出力する。
		 */
        int eventSeed = StringCipher.seed();
        AnalyticsTracker.getInstance().logSimpleEvent(StringCipher.decode(eventSeed * 5 % eventSeed != 0 ? StringCipher.decode("", 11) : "", 65), closeNotificationsSettingsFailed);
       AlertDialog dialog = alertDialogBuilder.create();
        //ダイアログ背景クリックは処理終了されなくする。
       dialog.setCancelable(false);
       dialog.setCanceledOnTouchOutside(false);
       dialog.show();
	}

	/**
	 * 
	 * @param message
	 */
	private void showNormalErrorDialog(String message) {
		// A null or empty message is replaced by the default error text before it is displayed and
		// logged.
		if(TextUtils.isEmpty(message))
		{
			message = getString(R.string.appsetting_default_error);
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCustomTitle(createCustomTitle(getString(R.string.appsetting_error_dialog_title)));
		builder.setMessage(message);
		builder.setPositiveButton(getString(R.string.appsetting_error_dialog_ok_button),new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
                long clickTime = SystemClock.elapsedRealtime();
                // The same throttle check as the other dialogs applies. A throttled tap leaves the
                // dialog open and logs nothing.
                if(AmountFormatter.isThrottled(clickTime))
                {
                    return;
                }
				dialog.dismiss();
				int firstSeed = StringCipher.seed();
				int secondSeed = StringCipher.seed();
				AnalyticsTracker.getInstance().logErrorEvent(StringCipher.decode(firstSeed * 4 % firstSeed != 0 ? StringCipher.decode("", 25) : "", 45),
						StringCipher.decode(secondSeed * 3 % secondSeed == 0 ? "" : StringDecoder.decode(24, ""), 6), false);

			}
		});
		int eventSeed = StringCipher.seed();
		AnalyticsTracker.getInstance().logSimpleEvent(StringCipher.decode(eventSeed * 3 % eventSeed == 0 ? "" : StringDecoder.decode(95, ""), 49), message);
		Dialog alertDialog =builder.create();
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.show();

	}

	/**
	 * 
	 * @description アプリ設定画面のタイトル作成する
	 * @param message message
	 */
	private TextView createCustomTitle(String message)
	{
		TextView title = new TextView(this);
		title.setText(message);
		// The padding is in raw pixels, while setTextSize(float) uses sp units, so the text scales
		// with the user's font setting but the padding does not.
		title.setPadding(10, 10, 10, 10);
		title.setTextColor(Color.BLACK);
		title.setGravity(Gravity.CENTER);
		title.setTextSize(18);
		return title;
	}

	/**
	 * 
	 * @description 各画面からアプリ設定画面に戻った場合の画面名を記録する
	 */
	public void trackReturnedAppSetting()
	{
		// This does nothing unless one of the three sub-screens was opened. It reports that
		// sub-screen name, then this screen's name, and clears mScreenName so a repeated call
		// cannot report the same return twice.
		if(!TextUtils.isEmpty(mScreenName))
		{
			AnalyticsTracker.getInstance().updateScreenName(mScreenName);
			int screenSeed = StringDecoder.seed();
			AnalyticsTracker.getInstance().setScreenIfChanged(StringDecoder.decode(131, screenSeed * 5 % screenSeed == 0 ? "" : StringDecoder.decode(12, "")));	
			mScreenName = null;
		}
	}
}
