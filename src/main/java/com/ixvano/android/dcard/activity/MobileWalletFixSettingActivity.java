/*
 * Shows a mobile wallet ID-setting screen that lists card details from the launching Intent and
 * checks the device's d point card state over FeliCa. On each resume the base class resets the
 * double-tap flag and starts one FeliCa scan. The scan runs open, onFelicaServiceConnected, then
 * finished or errorOccurred, and each path ends by closing the connection and updating the status
 * label or showing an error dialog. Subclasses supply the detail and button texts and the
 * ID-setting button action. DcardNext chains confirmation dialogs, ResultCode registration and
 * CardService reads, and defers screen launches until the activity is resumed.
 */
package com.ixvano.android.dcard.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;

import app.storage.CardInfoHolder;

import com.pelsaria.mfc.AppInfo;
import com.pelsaria.mfc.FelicaEventListener;
import com.ixvano.android.dcard.DCardApplication;
import com.ixvano.android.dcard.model.notification.NotificationRegistrar;
import com.ixvano.android.dcard.model.statemanager.StateManager;
import com.ixvano.dcard.R;
import com.dorvero.trsdk.CardInfo;
import com.dorvero.trsdk.ErrorData;

import java.util.concurrent.CountDownLatch;

import app.util.AmountFormatter;
import app.util.AlertDialogs;
import app.util.AnalyticsTracker;
import app.util.AppPackageUtils;
import app.util.IntentLauncher;
import app.util.ViewUtils;

import app.dialog.MobileWalletErrorDialogFragment;

import app.dashboard.DialogFragmentFactory;

import app.card.CardService;


import app.felica.CardStatus;
import app.felica.CardType;
import felica.FelicaConnection;
import app.felica.FelicaController;

import constants.ErrorType;

import cardreg.ResultCode;

import keycodec.KeyCodec;
import textcodec.TextCodec;

/**
 * モバイルウォレットIDセットする画面です。
 */
public abstract class MobileWalletFixSettingActivity extends ActionBarTemplateActivity
implements FelicaEventListener, FelicaConnection.ConnectionCallback, View.OnClickListener {

	/** 連打防止用のフラグ **/
	protected boolean mIsButtonClicked = false;
	/**
	 * IDセット情報のキー文字列
	 */
	public static final String KEY_ID_SETTING = "";

	/**
	 * カード番号のキー文字列
	 */
	public static final String KEY_CARD_NUMBER = "";

	/**
	 * 有効期限のキー文字列
	 */
	public static final String KEY_EXPIRATION_DATE = "";

	/** クラス名 */
	private static final String CLASS_NAME = "";

	/** ｄポイントカード設定状況表示エリア */
	private RelativeLayout mDPointSettingLayoutArea;

	/** FelicaConnection */
	private FelicaConnection mConnection;

	/** 最大日付文字数 */
	private static final int MAXIMUM_EXPIRATION_DATE_TEXT_LENGTH = 6;
	/** 日付切り出し位置1 */
	private static final int EXPIRATION_DATE_TEXT_START_POSITION_1 = 4;
	/** 日付切り出し位置2 */
	private static final int EXPIRATION_DATE_TEXT_START_POSITION_2 = 2;

	/**
	 * Prefix string; it is never read in the code shown here.
	 */
	private static final String PREFIX_TEXT = "";
	/**
	 * Starting and fallback text, also used as a separator when the card number and expiration
	 * date are built.
	 */
	private static final String INIT_TEXT = "";

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected String getActionBarTitle() {
		return getString(R.string.mobile_wallet_setting_title);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void initVariables(final Bundle savedInstanceState) {
		createBackPressCallback();
	}

	/**
	 * Registered with this activity as owner, so the callback follows its lifecycle. It is enabled
	 * from the start and so replaces the default back behaviour.
	 */
	private void createBackPressCallback() {
		getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
			@Override
			public void handleOnBackPressed() {
				// Monotonic clock time since boot, so changes to the wall clock cannot affect the
				// throttle check.
				final long current = SystemClock.elapsedRealtime();

				// A throttled press returns before mIsButtonClicked is touched, so a later press
				// can still close the screen.
				if (AmountFormatter.isThrottled(current)) {
					return;
				}

				// Only the first accepted press calls finish(); the flag stays set until
				// onResumeExecution clears it.
				if (!mIsButtonClicked) {
					finish();
				}
				mIsButtonClicked = true;
			}
		});
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void initViews(final Bundle savedInstanceState) {

		// Each view is null-checked, so a layout without one of these ids is skipped instead of
		// failing.
		TextView settingDetail;
		Button settingButton;
		settingDetail = (TextView) findViewById(R.id.id_setting_detail);
		if (settingDetail != null) {
			settingDetail.setText(getResourceIdSettingDetail());
		}

		settingButton = (Button) findViewById(R.id.id_setting_button);
		if (settingButton != null) {
			settingButton.setText(getResourceIdSettingButton());
			// Both buttons share this activity as click listener; onClick tells them apart by view
			// id.
			settingButton.setOnClickListener(this);
		}

		final Button d_point_setting_button = (Button) findViewById(R.id.d_point_setting_button);
		if (d_point_setting_button != null) {
			d_point_setting_button.setOnClickListener(this);
		}

	}

	/**
	 * IDセット文言取得処理
	 *
	 * IDセット必要詳細リソースの取得
	 *
	 * @return リソースID
	 */
	protected abstract int getResourceIdSettingDetail();

	/**
	 * IDセット必要ボタンリソース取得
	 *
	 * @return リソースID
	 */
	protected abstract int getResourceIdSettingButton();

	/**
	 * IDセットボタン押下処理
	 *
	 * IDセット必要ボタン押下処理
	 */
	protected abstract void onClickIdSettingButton();


	/**
	 * dポイントカード状態取得処理<br>
	 */
	private void getDpointCardStatus() {
		// A connection that is still alive means a scan is already running, so a second resume
		// does not start another one.
		if (mConnection != null) {
			return;
		}

		mConnection = FelicaConnection.create();

		mConnection.setEventListener(this);
		mConnection.setCallback(this);

		// Closed before opening so any leftover session is released; a failure here is ignored
		// because nothing may be open.
		try {
			mConnection.close();
		} catch (Exception e) {
			//do nothing
		}

		try {
			// When the open succeeds, the result arrives later through onFelicaServiceConnected.
			// When it throws, the status shows UNDEFINED at once.
			mConnection.open();
		} catch (Exception e) {
			// not connect
			showDpointCardStatus(CardType.UNDEFINED);
		}
	}

	/**
	 * 画面再表示時の処理<br>
	 */
	private void onResumeExecution() {
		// Clearing the flag here re-enables the buttons and back navigation after returning from
		// another screen or a browser.
		mIsButtonClicked = false;
		// The status area is looked up and made visible only on the first resume; later resumes
		// reuse the cached view.
		if (mDPointSettingLayoutArea == null) {
			mDPointSettingLayoutArea = (RelativeLayout) findViewById(R.id.d_point_status_area);
			mDPointSettingLayoutArea.setVisibility(View.VISIBLE);
		}
		getDpointCardStatus();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs after super.onCreate, so the layout used by showInfo is already in place.
		DialogFragmentFactory.prepare();
		AnalyticsTracker tracker = AnalyticsTracker.getInstance();
		int seed = KeyCodec.seed();
		tracker.trackPageView(
				KeyCodec.decode(195, seed * 4 % seed != 0 ? KeyCodec.decode(119, "") : ""));
		// Card details are read from the Intent once per creation, while the FeliCa status is
		// refreshed on every resume.
		showInfo();
	}

	@Override
	public void onResume() {
		super.onResume();
		AnalyticsTracker tracker = AnalyticsTracker.getInstance();
		int seed = TextCodec.seed();
		tracker.updateScreenName(
				TextCodec.decode(seed * 4 % seed == 0 ? "" : TextCodec.decode("", 72), -41));
		// Runs after the screen-name update, so the analytics call happens before the FeliCa scan
		// starts.
		onResumeExecution();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onDestroy() {
		// Only the reference is dropped; no close() is called on the connection here.
		if (mConnection != null) {
			mConnection = null;
		}

		super.onDestroy();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void initData(final Bundle savedInstanceState) {
		// No init
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected int getLayoutResource() {
		return R.layout.activity_mobile_wallet_fix_setting;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected boolean isActionBarBackButtonEnable() {
		return true;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onClickNavigationBack() {
		// Uses the same guard as the back callback, so the toolbar back arrow and system back both
		// finish at most once.
		if (!mIsButtonClicked) {
			finish();
		}
		mIsButtonClicked = true;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onClick(final View view) {
		// Tracked before the double-tap check, so taps that are then ignored are still recorded.
		ViewUtils.trackClick(view);

		// 連打防止
		if (mIsButtonClicked) {
			return;
		}

		switch (view.getId()) {
		// The base class does not set the flag on this path; each subclass's
		// onClickIdSettingButton decides that.
		case R.id.id_setting_button:

			onClickIdSettingButton();

			break;

		// Opens the d point card settings URL in an external app that can handle it.
		case R.id.d_point_setting_button:

			mIsButtonClicked = true;

			String url = getString(R.string.dpointcard_setting_url);
			int seed = KeyCodec.seed();
			Intent i = new Intent(
					KeyCodec.decode(81, seed * 5 % seed == 0 ? "" : TextCodec.decode("", 60)),
					Uri.parse(url));
			// Checks that some activity can handle the Intent before startActivity, so a device
			// without a matching app gets a dialog instead of a crash.
			if (i.resolveActivity(getPackageManager()) != null) {
				startActivity(i);
				AnalyticsTracker.getInstance().trackPageView(url);
			} else {
				String content = getString(R.string.browser_disable_dialog_message);
				String title = getString(R.string.dcard_dialog_title_notification);
				seed = KeyCodec.seed();
				AlertDialogs.show(this,
						title, content,
						KeyCodec.decode(45, seed * 5 % seed != 0 ? KeyCodec.decode(51, "") : ""), 3);

				// The flag is cleared again because no screen was left, so the user can tap once
				// more after closing the dialog.
				mIsButtonClicked = false;

				AnalyticsTracker tracker = AnalyticsTracker.getInstance();
				seed = KeyCodec.seed();
				tracker.trackDialogMessage(
						KeyCodec.decode(6, seed * 5 % seed != 0 ? KeyCodec.decode(47, "") : ""),
						content);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onFelicaServiceConnected() {
		// Passes this activity both as context and as event listener, so the outcome comes back
		// through finished or errorOccurred.
		boolean status = FelicaController.getInstance().activate(
				MobileWalletFixSettingActivity.this, MobileWalletFixSettingActivity.this);

		// When activation fails, finished is not awaited and the status shows UNDEFINED at once.
		if (!status) {
			showDpointCardStatus(CardType.UNDEFINED);
		}

	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void finished() {
		// Starts as UNDEFINED and only a successful open, system select and detect can replace it.
		// A failed close or deactivate resets it to UNDEFINED.
		CardType type = CardType.UNDEFINED;

		FelicaController controller = FelicaController.getInstance();

		// When open fails, the controller is deactivated and the connection closed and cleared
		// before returning, so the next resume can start a new scan.
		boolean status = controller.open();
		if (!status) {
			controller.deactivate();
			try {
				mConnection.close();
			} catch (Exception e) {
				// do nothing
			}
			mConnection = null;
			showDpointCardStatus(type);
			return;
		}

		// detectCardType runs only when selecting the default system succeeds; otherwise the type
		// stays UNDEFINED.
		status = controller.selectDefaultSystem();
		if (status) {
			type = controller.detectCardType();
		}
		status = controller.close();
		if (!status) {
			type = CardType.UNDEFINED;
		}

		// finish
		status = controller.deactivate();
		// For example, a SET card whose deactivate fails is still shown as UNDEFINED.
		if (!status) {
			type = CardType.UNDEFINED;
		}

		// mConnection is cleared only when close() does not throw, so after a failed close the
		// next resume's scan is skipped.
		try {
			mConnection.close();
			mConnection = null;
		} catch (Exception e) {
			// do nothing
		}

		showDpointCardStatus(type);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void errorOccurred(final int mode, final String id, final AppInfo appInfo) {

		// Deactivates before closing the connection, in the same order as finished().
		FelicaController.getInstance().deactivate();

		try {
			mConnection.close();
			mConnection = null;
		} catch (Exception e) {
			// do nothing
		}

		// The error dialog is posted to the UI thread because it shows a fragment.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// failed

				showdPointCardUndefined();
			}

		});
	}

	/**
	 * dポイントカード未定義状態表示処理<br>
	 */
	private void showdPointCardUndefined() {
		// Shown only when AmountFormatter.canShowDialog allows it for this activity.
		if (AmountFormatter.canShowDialog(MobileWalletFixSettingActivity.this)) {
			final MobileWalletErrorDialogFragment newFragment = new MobileWalletErrorDialogFragment();
			// In the DCARD state the dialog is told to finish this screen when it closes.
			if (StateManager.getState() == StateManager.State.DCARD) {
				newFragment.setFinishOnClose();
			}
			newFragment.setErrorCode(514);
			int seed = TextCodec.seed();
			newFragment.show(getSupportFragmentManager(),
					TextCodec.decode(seed * 2 % seed == 0 ? "" : TextCodec.decode("", 97), -93));
		}
	}

	/**
	 * dポイントカード状態表示処理<br>
	 *
	 * @param type カード種別
	 */
	private void showDpointCardStatus(CardType type) {
		// Views are looked up on the calling thread, and only the text update is posted to the UI
		// thread.
		TextView statusView = (TextView) findViewById(R.id.d_point_setting);
		TextView detailView = (TextView) findViewById(R.id.d_point_setting_detail);
		Button buttonView = (Button) findViewById(R.id.d_point_setting_button);
		if (buttonView != null) {
			buttonView.setOnClickListener(this);
		}

		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Any value that is not SET or NOT_SET leaves the label at INIT_TEXT.
				String text = INIT_TEXT;
				switch(type) {
				case SET:
					text = getResources().getString(R.string.mobile_wallet_fix_d_point_setting);
					break;

				case NOT_SET:
					text = getResources().getString(R.string.mobile_wallet_fix_d_point_no_setting);
					break;

				// With no break, UNDEFINED shows the error dialog and then runs the default
				// branch, so the label also gets INIT_TEXT.
				case UNDEFINED:
					showdPointCardUndefined();
				default:
					// not show detail
					text = INIT_TEXT;

					break;
				}

				if (statusView != null) {
					statusView.setText(text);
				}
			}

		});
	}

	/**
	 * カード情報表示処理<br>
	 */
	private void showInfo() {

		// The applicable-models label is INIT_TEXT followed by the device's Build.MODEL.
		final TextView applicableModels = (TextView)findViewById(R.id.applicable_models);
		if (applicableModels != null) {
			applicableModels.setText(INIT_TEXT
					+ Build.MODEL);
		}

		TextView idSetting = (TextView)findViewById(R.id.id_setting);
		TextView cardNumber = (TextView)findViewById(R.id.card_number);
		TextView expirationDate = (TextView)findViewById(R.id.expiration_date);

		// Default texts are set first, and Intent extras replace them below only when present and
		// valid.
		int seed = TextCodec.seed();
		String idSettingText = TextCodec.decode(
				seed * 4 % seed != 0 ? KeyCodec.decode(107, "") : "", -27);
		seed = TextCodec.seed();
		String cardNumberText = TextCodec.decode(
				seed * 2 % seed == 0 ? "" : KeyCodec.decode(88, ""), 1711);
		seed = TextCodec.seed();
		String expirationDateText = TextCodec.decode(
				seed * 2 % seed == 0 ? "" : KeyCodec.decode(70, ""), -49);

		// intentからカード情報を取得
		Intent intent = getIntent();
		// Without an Intent all three labels keep their defaults.
		if (intent != null) {
			seed = TextCodec.seed();
			String tempIdSettingText = intent.getStringExtra(
					TextCodec.decode(seed * 4 % seed != 0 ? KeyCodec.decode(46, "") : "", 1125));
			seed = TextCodec.seed();
			String tempCardNumberText = intent.getStringExtra(
					TextCodec.decode(seed * 2 % seed == 0 ? "" : KeyCodec.decode(71, ""), 55));
			// The card number is reformatted with AmountFormatter only in the DCARD state.
			if (StateManager.getState() == StateManager.State.DCARD) {
				tempCardNumberText = AmountFormatter.formatValue(tempCardNumberText);
			}
			seed = TextCodec.seed();
			int tempExpirationDateInt = intent.getIntExtra(
					TextCodec.decode(seed * 5 % seed != 0 ? KeyCodec.decode(92, "") : "", 168), 0);

			if (tempIdSettingText != null) {
				idSettingText = tempIdSettingText;
			}

			// A null or empty card number keeps the default text.
			if (tempCardNumberText != null) {
				if (!tempCardNumberText.isEmpty()) {
					cardNumberText = INIT_TEXT
							+ tempCardNumberText;
				}
			}

			// A missing extra returns 0, and a zero or negative date keeps the default text.
			if (tempExpirationDateInt > 0) {
				String expirationDateString = String.valueOf(tempExpirationDateInt);
				StringBuilder stringBuilder;

				// Example: 202512 becomes "202512". substring(4,6) gives "12" and substring(2,4)
				// gives "25", so the label is INIT_TEXT, "12", INIT_TEXT, "25". Strings shorter
				// than six characters keep the default text, and longer ones still use only
				// positions 2 to 6.
				if (expirationDateString.length() >= MAXIMUM_EXPIRATION_DATE_TEXT_LENGTH) {
					stringBuilder = new StringBuilder();
					stringBuilder
							.append(INIT_TEXT)
							.append(expirationDateString.substring(EXPIRATION_DATE_TEXT_START_POSITION_1, MAXIMUM_EXPIRATION_DATE_TEXT_LENGTH))
							.append(INIT_TEXT);
					stringBuilder
							.append(expirationDateString.substring(EXPIRATION_DATE_TEXT_START_POSITION_2, EXPIRATION_DATE_TEXT_START_POSITION_1));
					expirationDateText = stringBuilder.toString();
				}
			}

		}

		if (idSetting != null) {
			idSetting.setText(idSettingText);
		}
		if (cardNumber != null) {
			cardNumber.setText(cardNumberText);
		}
		if (expirationDate != null) {
			expirationDate.setText(expirationDateText);
		}
	}

	/**
	 * dカード/dカードGOLD
	 */
	public static class DcardNext extends MobileWalletFixSettingActivity
	implements ResultCode.CardListener {

		/**
		 * 画面が表示されていない場合の待避遷移先Intent
		 */
		private IntentLauncher pendingActivityLaunch = null;

		/** dカードのIDセットを解除済みかどうか */
		private boolean idSettingDeleted = false;

		/**
		 * {@inheritDoc}
		 */
		@Override
		protected int getResourceIdSettingDetail() {
			// Returns DcardNext's own ID-setting detail text resource.
			return R.string.mobile_wallet_fix_id_setting_detail_new;
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		protected int getResourceIdSettingButton() {
			return R.string.mobile_wallet_fix_id_setting_button_new;
		}

		@Override
		protected void onClickIdSettingButton() {

			// The confirmation dialog starts the flow. A positive answer opens a progress dialog,
			// clears idSettingDeleted and registers through ResultCode.
			showDialog(ErrorType.ScreenKey.CONFIRM_ID_SETTING, new DialogListener() {
				@Override
				public void onDismiss(String destinationUrl) {
				}

				@Override
				public void onNegative(String destinationUrl) {
					AnalyticsTracker tracker = AnalyticsTracker.getInstance();
					int seed = TextCodec.seed();
					String category = TextCodec.decode(
							seed * 4 % seed == 0 ? "" : TextCodec.decode("", 12), 74);
					seed = TextCodec.seed();
					tracker.trackDialogButton(category,
							TextCodec.decode(seed * 3 % seed != 0 ? KeyCodec.decode(76, "") : "", 3));
				}

				@Override
				public void onPositive(String destinationUrl) {
					createProgressDialog();

					// Cleared so each new run may offer to delete a d card ID once before treating
					// a repeat MATCHED result as an error.
					idSettingDeleted = false;
					startIdSettingFlow();
					AnalyticsTracker tracker = AnalyticsTracker.getInstance();
					int seed = TextCodec.seed();
					String category = TextCodec.decode(
							seed * 3 % seed != 0 ? TextCodec.decode("", 47) : "", 30);
					seed = TextCodec.seed();
					tracker.trackDialogButton(category,
							TextCodec.decode(seed * 2 % seed == 0 ? "" : KeyCodec.decode(11, ""), 16));
				}
			});

			AnalyticsTracker tracker = AnalyticsTracker.getInstance();
			int seed = KeyCodec.seed();
			tracker.trackDialogShown(
					KeyCodec.decode(1075, seed * 3 % seed == 0 ? "" : TextCodec.decode("", 27)));
		}

		//***************************************************************//
		//                     ID設定処理								 //
		//***************************************************************//
		private void startIdSettingFlow() {
			// Registers with the stored card's cid. On success a second confirmation dialog asks
			// whether to continue, and errors show the TIS error dialog.
			ResultCode.getInstance().register(new ResultCode.ErrorListener() {

				@Override
				public void onSuccess() {
					showDialog(ErrorType.ScreenKey.CONFIRM_CONTINUE_ID_SETTING, new DialogListener() {

						@Override
						public void onPositive(String destinationUrl) {
							createProgressDialog();
							// Passes this activity as CardListener, so the results come back
							// through onSuccessGetCards or one of the onError callbacks.
							ResultCode.getInstance().continueFlow(DcardNext.this);
							AnalyticsTracker tracker = AnalyticsTracker.getInstance();
							int seed = TextCodec.seed();
							String category = TextCodec.decode(
									seed * 3 % seed == 0 ? "" : KeyCodec.decode(44, ""), 799);
							seed = TextCodec.seed();
							tracker.trackDialogButton(category,
									TextCodec.decode(seed * 5 % seed == 0 ? "" : KeyCodec.decode(35, ""), 4));
						}

						@Override
						public void onNegative(String destinationUrl) {
							finish();
							AnalyticsTracker tracker = AnalyticsTracker.getInstance();
							int seed = TextCodec.seed();
							String category = TextCodec.decode(
									seed * 2 % seed == 0 ? "" : TextCodec.decode("", 81), 36);
							seed = TextCodec.seed();
							tracker.trackDialogButton(category,
									TextCodec.decode(seed * 2 % seed != 0 ? TextCodec.decode("", 10) : "", 46));
						}

						@Override
						public void onDismiss(String destinationUrl) {
						}
					});
					AnalyticsTracker tracker = AnalyticsTracker.getInstance();
					int seed = TextCodec.seed();
					tracker.trackDialogShown(
							TextCodec.decode(seed * 4 % seed != 0 ? KeyCodec.decode(10, "") : "", 187));
				}

				@Override
				public void onError(final int errorCode, final ErrorData errorData) {
					showTisErrorDialog(errorCode, errorData);
				}

			}, CardInfoHolder.getInstance().getCid());

		}

		/**
		 * Every dialog shown in DcardNext also closes the progress dialog opened by the step
		 * before it.
		 */
		@Override
		protected void showDialog(ErrorType.ScreenKey screenKey, DialogListener listener) {
			super.showDialog(screenKey, listener);

			dismissProgressDialog();
		}

		//***************************************************************//
		//                       Delete処理								 //
		//***************************************************************//
		/**
		 * IDセット解除処理<br>
		 */
		private void deleteCardIdSettingStub() {
			// Blocks the calling thread until CardService reports success or error. Both outcomes
			// count the latch down, so the wait ends either way.
			if (AmountFormatter.isSessionReady()) {
				CountDownLatch deleteLatch = new CountDownLatch(1);

				CardService.getInstance().startSession(new CardService.CardDeleteListener() {

					@Override
					public void onSuccess() {
						deleteLatch.countDown();
					}

					@Override
					public void onError(final CardStatus errorStatus) {
						deleteLatch.countDown();
					}

				});

				try {
					// An interrupt ends the wait early and is swallowed.
					deleteLatch.await();
				} catch (InterruptedException e) {
				}
			}
		}

		/**
		 * Dカード/DカードGOLDのID設定になっている情報を解除<br>
		 */
		private void deleteDcardIdSetting() {

			// Registers with the issuer name instead of the cid that startIdSettingFlow uses.
			ResultCode.getInstance().register(new ResultCode.ErrorListener() {

				@Override
				public void onSuccess() {
					// Set before the flow resumes, so a second MATCHED result goes to the error
					// dialog in transitionIdSettingDcard instead of asking to delete again.
					idSettingDeleted = true;
					deleteCardIdSettingStub();
					// Resumes the card registration flow, which reports again through the
					// CardListener callbacks.
					ResultCode.getInstance().continueFlow(DcardNext.this);	// 再開
				}

				@Override
				public void onError(final int errorCode, final ErrorData errorData) {
					showTisErrorDialog(errorCode, errorData);
				}

			}, CardInfoHolder.getInstance().getIssuerName());
		}

		/**
		 * アクティビティを表示させること前提でアクティビティを起動する。<br>
		 * @param intent 遷移先Intent
		 * @param requestMode 要求モード文字列
		 */
		private void startActivityForeground(Intent intent, String requestMode) {
			if (intent != null) {
				// When the screen is not resumed, the Intent is stored and launched from onResume
				// instead.
				if (isResumedMobileWalletActivity()) {
					startActivity(intent);
				} else {
					pendingActivityLaunch = new IntentLauncher(intent);
				}
			}
		}

		//***************************************************************//
		//                      ID設定未判定	switch処理				 //
		//***************************************************************//

		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);

			// Request 4001 is the activity that CardService asks for through onRequestActivity in
			// transitionIdSettingNotDcardNext.
			if (requestCode == 4001) {

				// Result code 1 retries the read with the card token stored in CardInfoHolder, and
				// any other code shows a session-recovery error.
				if (resultCode == 1) {
					// トークン復帰成功
					transitionIdSettingNotDcardNext(CardInfoHolder.getInstance().getCardToken());
				} else {
					// 復帰失敗
					int seed = TextCodec.seed();
					showMfiErrorDialog(CardStatus.of(ErrorType.ErrorCategory.CARD_REGISTRATION,
							ErrorType.ErrorReason.SESSION_RECOVERY_FAILED,
							TextCodec.decode(seed * 3 % seed == 0 ? "" : KeyCodec.decode(81, ""), 84)));
				}
			}
		}

		private void transitionIdSettingNotDcardNext(String cardToken) {
			// Reads the card's current ID setting and chooses the next step from the outcome.
			CardService.getInstance().startRead(new CardService.CardReadListener() {
				@Override
				public void onError(CardStatus errorStatus) {
					showMfiErrorDialog(errorStatus);
				}

				@Override
				public void onResult(ResultCode.Outcome outcome, String cid) {

					switch(outcome) {
					// MATCHED means the ID is already set to this d card, so deleting it is
					// offered.
					case MATCHED:
						//dカードでIDセット済み
						transitionIdSettingDcard();
						break;
					// NONE sends the stored token through requestUpdate and then moves to the
					// ID-not-set screen.
					case NONE:
						//id not set
						transitionNotIdSetting(cardToken);
						break;
					// MISMATCHED means another card holds the ID; after the update a dialog asks
					// whether to move to the ID-not-set screen.
					case MISMATCHED:
						//id set other
						transitionIdSettingOther(cardToken);
						break;
					// Any other outcome shows the generic unknown-status error.
					default:
						showMfiErrorDialog(CardStatus.getUnknown());
						break;
					}
				}

				@Override
				public void onRequestActivity(Intent intent) {
					// The result returns to onActivityResult with request code 4001.
					startActivityForResult(intent, 4001);
				}
			});

		}

		private void transitionIdSettingOther(String cardToken) {

			ResultCode.getInstance().requestUpdate(cardToken, new ResultCode.UpdateListener() {

				@Override
				public void onSuccess() {
					// All three answers finish this screen; only the positive one opens the
					// ID-not-set screen first.
					showDialog(ErrorType.ScreenKey.ID_SET_BY_OTHER, new DialogListener() {
						@Override
						public void onPositive(String destinationUrl) {

							Intent intent = new Intent(
									DcardNext.this,
									MobileWalletIDNotSetActivity.DcardNext.class);
							int seed = TextCodec.seed();
							String requestMode = TextCodec.decode(
									seed * 2 % seed == 0 ? "" : KeyCodec.decode(9, ""), 6);
							startActivityForeground(intent, requestMode);
							// finish() runs right after startActivityForeground, so a pending
							// launch stored then is dropped with the activity.
							finish();

							AnalyticsTracker.getInstance().trackDialogResult(ErrorType.ScreenKey.ID_SET_BY_OTHER, true, true);
						}

						@Override
						public void onNegative(String destinationUrl) {
							finish();
							AnalyticsTracker.getInstance().trackDialogResult(ErrorType.ScreenKey.ID_SET_BY_OTHER, false, true);
						}

						@Override
						public void onDismiss(String destinationUrl) {
							finish();
							AnalyticsTracker.getInstance().trackDialogResult(ErrorType.ScreenKey.ID_SET_BY_OTHER, false, true);
						}
					});
				}

				@Override
				public void onError(final int errorCode, final ErrorData errorData) {
					// A failed update asks for a new notification token before showing the
					// warning-level error.
					NotificationRegistrar.getInstance(DCardApplication.getAppContext()).requestToken();
					showTisErrorDialog(errorCode, errorData, ErrorLevel.WARNING);
				}
			});
		}

		private void transitionNotIdSetting(String cardToken) {
			ResultCode.getInstance().requestUpdate(cardToken, new ResultCode.UpdateListener() {

				@Override
				public void onSuccess() {
					Intent intent = new Intent(
							DcardNext.this,
							MobileWalletIDNotSetActivity.DcardNext.class);
					int seed = TextCodec.seed();
					TextCodec.decode(seed * 5 % seed != 0 ? KeyCodec.decode(110, "") : "", 5);
					seed = TextCodec.seed();
					startActivityForeground(intent,
							TextCodec.decode(seed * 5 % seed != 0 ? TextCodec.decode("", 54) : "", 4));
					finish();
				}

				@Override
				public void onError(final int errorCode, final ErrorData errorData) {
					NotificationRegistrar.getInstance(DCardApplication.getAppContext()).requestToken();
					showTisErrorDialog(errorCode, errorData, ErrorLevel.WARNING);
				}
			});
		}
		private void transitionIdSettingDcard() {
			// idSettingDeleted limits the deletion to one offer per run that started with a
			// positive answer to the first dialog.
			if (!idSettingDeleted) {
				showDialog(ErrorType.ScreenKey.CONFIRM_DELETE_DCARD_ID, new DialogListener() {

					@Override
					public void onPositive(String destinationUrl) {
						createProgressDialog();
						deleteDcardIdSetting();
					}

					@Override
					public void onNegative(String destinationUrl) {
						finish();
					}

					@Override
					public void onDismiss(String destinationUrl) {
						//do nothing
					}
				});
			}
			else {
				showTisErrorDialog();
			}
		}

		//***************************************************************//
		//                        モバイルウォレットACTIVITY切替			 //
		//***************************************************************//

		@Override
		public void onResume() {
			super.onResume();

			// Runs after super.onResume, so the FeliCa status scan starts before the deferred
			// screen is launched, and the pending launcher is cleared so it runs once.
			if (pendingActivityLaunch != null) {
				pendingActivityLaunch.launchIntent(this);
				pendingActivityLaunch = null;
			}
		}

		//***************************************************************//
		//                        CARDRegistration処理					 //
		//***************************************************************//
		/**
		 * {@inheritDoc}
		 */
		@Override
		public void onSuccessGetCards(final String cardToken, final CardInfo cardInfo) {
			// The token and card info are stored before branching, so later steps and the 4001
			// retry read them from CardInfoHolder.
			CardInfoHolder cardInfoHolder = CardInfoHolder.getInstance();
			cardInfoHolder.setCardToken(cardToken);
			cardInfoHolder.load(cardInfo);

			// Non-null card info ends the flow with the error dialog, and null card info goes on
			// to read the card's ID state.
			if (cardInfo != null) {
				showTisErrorDialog();
			} else {
				transitionIdSettingNotDcardNext(cardToken);
			}
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public void onErrorGetCards(int errorCode, ErrorData errorData) {
			// Card retrieval errors are shown at warning level.
			showTisErrorDialog(errorCode, errorData, ErrorLevel.WARNING);
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public void onErrorIssueLimit() {
			showTisErrorDialog();
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public void onErrorNeedDeleteGetCards(String arg0) {
			showTisErrorDialog();
		}
	}

	/**
	 * dカード用のMobileWalletFixSettingActivityクラス<br>
	 */
	public static class Dcard extends MobileWalletFixSettingActivity {

		/**
		 * {@inheritDoc}
		 */
		@Override
		protected int getResourceIdSettingDetail() {
			// Returns the Dcard variant's ID-setting detail text resource.
			return R.string.mobile_wallet_fix_id_setting_detail;
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		protected int getResourceIdSettingButton() {
			return R.string.mobile_wallet_fix_id_setting_button;
		}

		/**
		 * {@inheritDoc}<br>
		 */
		@Override
		protected void onClickIdSettingButton() {

			// Set before launching, so further taps and back presses are ignored until
			// onResumeExecution clears the flag.
			mIsButtonClicked = true;

			String packageName = AppPackageUtils.getDcardPackageName(MobileWalletFixSettingActivity.Dcard.this);

			// アプリを起動するためのIntent取得
			Intent intent = getPackageManager().getLaunchIntentForPackage(packageName);

			// When the package has no launch Intent, nothing is started, but the analytics below
			// are still sent.
			if (intent != null) {
				startActivity(intent);
			}

			//解析タグ送信
			AnalyticsTracker tracker = AnalyticsTracker.getInstance();
			int seed = TextCodec.seed();
			String category = TextCodec.decode(seed * 5 % seed == 0 ? "" : KeyCodec.decode(16, ""), 5);
			seed = TextCodec.seed();
			String action = TextCodec.decode(seed * 3 % seed != 0 ? KeyCodec.decode(28, "") : "", 1127);
			seed = TextCodec.seed();
			tracker.trackEvent(category, action,
					TextCodec.decode(seed * 5 % seed != 0 ? KeyCodec.decode(76, "") : "", 5));

			// A Bundle with one string entry goes with the logged event, on top of the trackEvent
			// call.
			Bundle bundle = new Bundle();
			seed = TextCodec.seed();
			String bundleKey = TextCodec.decode(seed * 2 % seed != 0 ? TextCodec.decode("", 47) : "", 146);
			seed = TextCodec.seed();
			bundle.putString(bundleKey,
					TextCodec.decode(seed * 3 % seed == 0 ? "" : TextCodec.decode("", 77), 4));
			AnalyticsTracker eventTracker = AnalyticsTracker.getInstance();
			seed = TextCodec.seed();
			eventTracker.logEvent(
					TextCodec.decode(seed * 5 % seed != 0 ? KeyCodec.decode(33, "") : "", 6), bundle);

		}

	}

}
