/*
 * Builds and shows the app's error, notice and confirmation dialogs, and records most of them with
 * AnalyticsTracker. Most show methods follow one order: return at once on a null activity, read a
 * title and message from string resources (sometimes formatting in a code or appending a caller
 * value), then pass them with a computed string and the caller's requestCode to an AlertDialogs
 * helper. After that they fetch the AnalyticsTracker singleton and log an event whose name is
 * another computed string. The class holds no fields and every method is static, so calls share no
 * state and need no set-up order. The last four methods only forward to coded variants, and
 * isDialogShowing looks up an existing dialog fragment by a computed tag.
 */
package app.dialog;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.ixvano.dcard.R;

import app.cipher.StringCipher;
import app.text.StringDecoder;
import app.util.AlertDialogs;
import app.util.AmountFormatter;
import app.util.AnalyticsTracker;

/**
 * エラーダイアログ一覧
 * 汎用的なエラーダイアログを管理する。
 */
public abstract class ErrorDialogs {

	/**
	 * 受信電文異常
	 */
	public static void showReceivedDataError(FragmentActivity activity, String pageName, int requestCode, boolean showScreen) {
		// This helper carries no guard comment, but the check is the same: a null activity returns
		// before any resource lookup, dialog or analytics call.
		if (activity == null) {
			return;
		}

		// The message is the received-data resource text followed by pageName. Java string
		// concatenation turns a null pageName into the text null rather than failing.
		String message = activity.getString(R.string.vpass_received_data_error_dialog_message)
				+ ""
				+ pageName
				+ "";
		String title = activity.getString(R.string.vpass_received_data_error_dialog_title);

		// The seed feeds a multiply-then-modulo test that chooses which input StringCipher.decode
		// gets, and the decoded result is the fourth argument to showMessage. The modulo divides
		// by the seed, so seed() must return a nonzero value, or % throws ArithmeticException
		// before the dialog appears. Each call site draws its own seed (key, key1, key2), so the
		// dialog string and the event name are computed independently.
		int key = StringCipher.seed();
		// StringCipher.decode takes its number first and its string second, while
		// StringDecoder.decode takes the string first and the number second. Keep this order when
		// switching a call between the two classes.
		AlertDialogs.showMessage(activity, title, message, StringCipher.decode(-23, key * 5 % key == 0 ? "" : StringDecoder.decode("", 23)), requestCode);
		AnalyticsTracker tracker = AnalyticsTracker.getInstance();
		int key1 = StringCipher.seed();
		// showScreen only reaches logScreenEvent as its third argument. The dialog is shown
		// whatever its value.
		tracker.logScreenEvent(StringCipher.decode(90, key1 * 5 % key1 != 0 ? StringCipher.decode(74, "") : ""), message, showScreen);
	}

	/**
	 * 未ログインエラー
	 */
	public static void showNoLoginError(FragmentActivity activity, String pageName, int requestCode) {

		// nullだった場合はエラーダイアログを表示しない
		if (activity == null) {
			return;
		}

		// This builds the same shape of message as showReceivedDataError: the no-login resource
		// text followed by the caller's pageName.
		String message = activity.getString(R.string.vpass_no_login_error_dialog_message)
				+ ""
				+ pageName
				+ "";
		String title = activity.getString(R.string.vpass_no_login_error_dialog_title);

		int key = StringDecoder.seed();
		AlertDialogs.showMessage(activity, title, message, StringDecoder.decode(key * 3 % key != 0 ? StringCipher.decode(28, "") : "", 103), requestCode);
		AnalyticsTracker tracker = AnalyticsTracker.getInstance();
		int key1 = StringDecoder.seed();
		// The flag is the literal true because this helper takes no showScreen parameter from the
		// caller.
		tracker.logScreenEvent(StringDecoder.decode(key1 * 2 % key1 == 0 ? "" : StringCipher.decode(40, ""), 159), message, true);
	}

	/**
	 * その他のエラー
	 */
	public static void showOtherError(FragmentActivity activity, int code, String errorCode, int requestCode, boolean showScreen) {

		// nullだった場合はエラーダイアログを表示しない
		if (activity == null) {
			return;
		}

		String title = activity.getString(R.string.vpass_other_error_dialog_title);

		// AmountFormatter.formatMessage receives the resource template together with both the
		// numeric code and the errorCode string. Where each one lands in the text is decided
		// inside that helper.
		String message = AmountFormatter.formatMessage(activity.getString(R.string.vpass_other_error_dialog_message), code, errorCode);

		int key = StringDecoder.seed();
		// This uses showSystemMessage rather than showMessage. Only this method,
		// showVpassSystemError and showVpassMaintenanceError take that route.
		AlertDialogs.showSystemMessage(activity, title, message, StringDecoder.decode(key * 4 % key == 0 ? "" : StringCipher.decode(24, ""), 101), requestCode);
		AnalyticsTracker tracker = AnalyticsTracker.getInstance();
		int key1 = StringDecoder.seed();
		tracker.logScreenEvent(StringDecoder.decode(key1 * 2 % key1 != 0 ? StringCipher.decode(93, "") : "", -55), message, showScreen);
	}

	/**
	 * 認証有効期間切れ
	 */
	public static void showAuthenticationExpired(FragmentActivity activity, int requestCode) {

		// nullだった場合はエラーダイアログを表示しない
		if (activity == null) {
			return;
		}

		// Title and message are fixed resources with no caller data. showLoggedOutError forwards
		// here, so both entry points produce identical dialogs and events.
		String title = activity.getString(R.string.authentication_expired_dialog_title);
		String message = activity.getString(R.string.authentication_expired_dialog_message);

		int key = StringDecoder.seed();
		AlertDialogs.showMessage(activity, title, message, StringDecoder.decode(key * 5 % key != 0 ? StringDecoder.decode("", 6) : "", -4), requestCode);
		AnalyticsTracker tracker = AnalyticsTracker.getInstance();
		int key1 = StringDecoder.seed();
		// The screen event is logged with true regardless of context, because this helper takes no
		// showScreen flag.
		tracker.logScreenEvent(StringDecoder.decode(key1 * 5 % key1 != 0 ? StringCipher.decode(3, "") : "", 30), message, true);
	}

	/**
	 * Shows the E99-004 error with fixed resource text and logs it through logSimpleEvent, which
	 * takes only an event name and the message. showError forwards here unchanged.
	 */
	public static void showErrorE99004(FragmentActivity activity, int requestCode) {

		// nullだった場合はエラーダイアログを表示しない
		if (activity == null) {
			return;
		}

		String title = activity.getString(R.string.error_title_e99_004);
		String message = activity.getString(R.string.error_message_e99_004);

		int key = StringDecoder.seed();
		AlertDialogs.showMessage(activity, title, message, StringDecoder.decode(key * 2 % key == 0 ? "" : StringDecoder.decode("", 37), -46), requestCode);
		AnalyticsTracker tracker = AnalyticsTracker.getInstance();
		int key1 = StringDecoder.seed();
		tracker.logSimpleEvent(StringDecoder.decode(key1 * 4 % key1 == 0 ? "" : StringDecoder.decode("", 73), 1925), message);
	}

	/**
	 * ネットワークエラー
	 */
	public static void showNoNetworkError(FragmentActivity activity, int requestCode) {
		// nullだった場合はエラーダイアログを表示しない
		if (activity == null) {
			return;
		}

		// The notification title resource is shared by this method, showSettingNoNetworkError, the
		// E99-013 to E99-016 and E99-019 helpers, and showVpassError. Editing that resource
		// changes all of those dialogs at once.
		String title = activity.getString(R.string.dcard_dialog_title_notification);
		String message = activity.getString(R.string.vpass_error_no_network);
		int key = StringDecoder.seed();
		AlertDialogs.showMessage(activity, title, message, StringDecoder.decode(key * 2 % key != 0 ? StringDecoder.decode("", 15) : "", 6), requestCode);
		AnalyticsTracker tracker = AnalyticsTracker.getInstance();
		int key1 = StringDecoder.seed();
		tracker.logSimpleEvent(StringDecoder.decode(key1 * 5 % key1 != 0 ? StringCipher.decode(6, "") : "", 1457), message);
	}

	/**
	 * ネットワーク設定のエラー
	 */
	public static void showSettingNoNetworkError(FragmentActivity activity, int requestCode) {
		// nullだった場合はエラーダイアログを表示しない
		if (activity == null) {
			return;
		}

		// This differs from showNoNetworkError only in the message resource and the computed
		// strings. The dialog call and the simple-event logging are the same.
		String title = activity.getString(R.string.dcard_dialog_title_notification);
		String message = activity.getString(R.string.dcard_setting_error_no_network);
		int key = StringDecoder.seed();
		AlertDialogs.showMessage(activity, title, message, StringDecoder.decode(key * 2 % key != 0 ? StringCipher.decode(34, "") : "", 5), requestCode);
		AnalyticsTracker tracker = AnalyticsTracker.getInstance();
		int key1 = StringDecoder.seed();
		tracker.logSimpleEvent(StringDecoder.decode(key1 * 4 % key1 != 0 ? StringCipher.decode(96, "") : "", 115), message);
	}

	/**
	 * Shows E99-013 with fixed text under the shared notification title and logs a screen event
	 * with true. showInvalidCreditType forwards here.
	 */
	public static void showErrorE99013(FragmentActivity activity, int requestCode) {

		// nullだった場合はエラーダイアログを表示しない
		if (activity == null) {
			return;
		}

		String title = activity.getString(R.string.dcard_dialog_title_notification);
		String message = activity.getString(R.string.error_message_e99_013);

		int key = StringCipher.seed();
		AlertDialogs.showMessage(activity, title, message, StringCipher.decode(3599, key * 3 % key != 0 ? StringCipher.decode(8, "") : ""), requestCode);
		AnalyticsTracker tracker = AnalyticsTracker.getInstance();
		int key1 = StringCipher.seed();
		tracker.logScreenEvent(StringCipher.decode(4, key1 * 3 % key1 != 0 ? StringCipher.decode(44, "") : ""), message, true);
	}

	/**
	 * Shows E99-014, with code and errorCode merged into the message by
	 * AmountFormatter.formatMessage, and logs a screen event. Note the parameter order:
	 * requestCode comes before code and errorCode, and showErrorWithCode passes them in that same
	 * order.
	 */
	public static void showErrorE99014(FragmentActivity activity, int requestCode, int code, String errorCode) {

		// nullだった場合はエラーダイアログを表示しない
		if (activity == null) {
			return;
		}

		String title = activity.getString(R.string.dcard_dialog_title_notification);
		String message = AmountFormatter.formatMessage(activity.getString(R.string.error_message_e99_014), code, errorCode);

		int key = StringCipher.seed();
		AlertDialogs.showMessage(activity, title, message, StringCipher.decode(69, key * 4 % key != 0 ? StringCipher.decode(22, "") : ""), requestCode);
		AnalyticsTracker tracker = AnalyticsTracker.getInstance();
		int key1 = StringCipher.seed();
		tracker.logScreenEvent(StringCipher.decode(3, key1 * 4 % key1 != 0 ? StringCipher.decode(45, "") : ""), message, true);
	}

	/**
	 * Takes the same inputs as showErrorE99014 and builds its message the same way. The difference
	 * is that it logs through logSimpleEvent, so no screen flag is sent.
	 */
	public static void showErrorE99015(FragmentActivity activity, int requestCode, int code, String errorCode) {

		// nullだった場合はエラーダイアログを表示しない
		if (activity == null) {
			return;
		}

		String title = activity.getString(R.string.dcard_dialog_title_notification);
		String message = AmountFormatter.formatMessage(activity.getString(R.string.error_message_e99_015), code, errorCode);
		int key = StringDecoder.seed();
		AlertDialogs.showMessage(activity, title, message, StringDecoder.decode(key * 3 % key != 0 ? StringCipher.decode(32, "") : "", 58), requestCode);
		AnalyticsTracker tracker = AnalyticsTracker.getInstance();
		int key1 = StringDecoder.seed();
		tracker.logSimpleEvent(StringDecoder.decode(key1 * 2 % key1 == 0 ? "" : StringCipher.decode(32, ""), 1813), message);
	}

	/**
	 * Matches showErrorE99015 apart from the message resource and the computed strings. Callers
	 * pick the variant by the error number they received.
	 */
	public static void showErrorE99016(FragmentActivity activity, int requestCode, int code, String errorCode) {

		// nullだった場合はエラーダイアログを表示しない
		if (activity == null) {
			return;
		}

		String title = activity.getString(R.string.dcard_dialog_title_notification);
		String message = AmountFormatter.formatMessage(activity.getString(R.string.error_message_e99_016), code, errorCode);
		int key = StringDecoder.seed();
		AlertDialogs.showMessage(activity, title, message, StringDecoder.decode(key * 4 % key == 0 ? "" : StringDecoder.decode("", 72), 23), requestCode);
		AnalyticsTracker tracker = AnalyticsTracker.getInstance();
		int key1 = StringDecoder.seed();
		tracker.logSimpleEvent(StringDecoder.decode(key1 * 4 % key1 == 0 ? "" : StringDecoder.decode("", 18), 5), message);
	}

	/**
	 * 最新アプリの起動を促すメッセージ
	 */
	public static void showAnyVersionUp(FragmentActivity activity, int requestCode) {

		// nullだった場合はエラーダイアログを表示しない
		if (activity == null) {
			return;
		}

		// This is a choice dialog: the message and the positive and negative labels all come from
		// resources. The caller tells the answers apart through the requestCode handed to
		// showTwoButton.
		String message = activity.getString(R.string.any_version_up_dialog_message);
		String yes = activity.getString(R.string.any_version_up_dialog_positive_button);
		String no = activity.getString(R.string.any_version_up_dialog_negative_button);

		int key = StringCipher.seed();
		AlertDialogs.showTwoButton(activity, "", message, yes, no, StringCipher.decode(146, key * 5 % key == 0 ? "" : StringDecoder.decode("", 26)), requestCode);
		AnalyticsTracker tracker = AnalyticsTracker.getInstance();
		int key1 = StringCipher.seed();
		// logLogin gets only the computed event name. Unlike the error helpers, the message text
		// is not sent with it.
		tracker.logLogin(StringCipher.decode(5, key1 * 4 % key1 != 0 ? StringCipher.decode(117, "") : ""));

	}

	/**
	 * dPaymentの利用を促すメッセージ
	 */
	public static void showAppealDpayment(FragmentActivity activity, int requestCode) {

		// nullだった場合はエラーダイアログを表示しない
		if (activity == null) {
			return;
		}

		// Same flow as showAnyVersionUp: a two-button prompt built from three resources, followed
		// by a single logLogin call.
		String message = activity.getString(R.string.appeal_dpayment_dialog_message);
		String yes = activity.getString(R.string.appeal_dpayment_dialog_positive_button);
		String no = activity.getString(R.string.appeal_dpayment_dialog_negative_button);

		int key = StringDecoder.seed();
		AlertDialogs.showTwoButton(activity, "", message, yes, no, StringDecoder.decode(key * 5 % key != 0 ? StringDecoder.decode("", 74) : "", 2745), requestCode);
		AnalyticsTracker tracker = AnalyticsTracker.getInstance();
		int key1 = StringDecoder.seed();
		tracker.logLogin(StringDecoder.decode(key1 * 5 % key1 != 0 ? StringCipher.decode(88, "") : "", 3));
	}

	/**
	 * プッシュ通知受信の確認
	 */
	public static void showConfirmReceivePush(FragmentActivity activity, int requestCode) {

		if (activity == null) {
			return;
		}
		String message = activity.getString(R.string.confirm_receive_push);
		// The positive label reuses the general ok resource, while the negative one is a dedicated
		// not_allow string.
		String allow = activity.getString(R.string.ok);
		String notAllow = activity.getString(R.string.not_allow);

		int key = StringCipher.seed();
		// No analytics call follows, so showing this confirmation records no event.
		AlertDialogs.showTwoButton(activity, "", message, allow, notAllow, StringCipher.decode(46, key * 5 % key == 0 ? "" : StringDecoder.decode("", 97)), requestCode);

	}

	/**
	 * 強制バージョンアップ
	 */
	public static void showForceVersionUp(FragmentActivity activity, int requestCode) {

		// nullだった場合はエラーダイアログを表示しない
		if (activity == null) {
			return;
		}

		String message = activity.getString(R.string.force_version_up_dialog_message);
		String yes = activity.getString(R.string.force_version_up_dialog_positive_button);

		int key = StringDecoder.seed();
		// Unlike the other showTwoButton callers here, both the title and the negative label are
		// null. How null is treated depends entirely on AlertDialogs.showTwoButton.
		AlertDialogs.showTwoButton(activity, null, message, yes, null, StringDecoder.decode(key * 3 % key == 0 ? "" : StringCipher.decode(16, ""), 42), requestCode);
		AnalyticsTracker tracker = AnalyticsTracker.getInstance();
		int key1 = StringDecoder.seed();
		tracker.logLogin(StringDecoder.decode(key1 * 5 % key1 == 0 ? "" : StringCipher.decode(70, ""), 73));
	}

	/**
	 * dPaymentアプリのインストールを促すメッセージ
	 */
	public static void showInstallDpaymentApp(FragmentActivity activity, int requestCode) {

		// nullだった場合はエラーダイアログを表示しない
		if (activity == null) {
			return;
		}

		// Same flow as the other two-button prompts: message plus positive and negative labels
		// from resources, then a logLogin event.
		String message = activity.getString(R.string.install_dpayment_app_dialog_message);
		String yes = activity.getString(R.string.install_dpayment_app_dialog_positive_button);
		String no = activity.getString(R.string.install_dpayment_app_dialog_negative_button);

		int key = StringCipher.seed();
		AlertDialogs.showTwoButton(activity, "", message, yes, no, StringCipher.decode(-41, key * 5 % key != 0 ? StringDecoder.decode("", 91) : ""), requestCode);
		AnalyticsTracker tracker = AnalyticsTracker.getInstance();
		int key1 = StringCipher.seed();
		tracker.logLogin(StringCipher.decode(107, key1 * 2 % key1 != 0 ? StringCipher.decode(70, "") : ""));
	}

	/**
	 * Reports whether the fragment's parent manager already holds a fragment under the computed
	 * tag, so a caller can skip opening a second dialog. getParentFragmentManager throws
	 * IllegalStateException when the fragment is not associated with a manager, so call this only
	 * on an attached fragment.
	 */
	public static boolean isDialogShowing(Fragment fragment) {
		//ダイアログ表示判定
		FragmentManager fragmentManager = fragment.getParentFragmentManager();
		int key = StringCipher.seed();
		// Any non-null lookup result makes this return true. If a fragment of another type holds
		// the tag, the cast throws ClassCastException instead of returning.
		return (CommonDialogFragment) fragmentManager.findFragmentByTag(StringCipher.decode(2597, key * 5 % key == 0 ? "" : StringDecoder.decode("", 111))) != null;
	}

	/**
	 * Google Playでのバージョンアップを促すメッセージ
	 */
	public static void showVersionUpGooglePlay(FragmentActivity activity, int requestCode) {

		// nullだった場合はエラーダイアログを表示しない
		if (activity == null) {
			return;
		}

		String title = activity.getString(R.string.version_up_title);
		String message = activity.getString(R.string.version_up_google_play_message);
		// The button caption comes from its own resource instead of a default. For that reason
		// this dialog goes through showMessageWithButton.
		String buttonText = activity.getString(R.string.version_up_button_content);

		int key = StringDecoder.seed();
		AlertDialogs.showMessageWithButton(activity, title, message, buttonText, StringDecoder.decode(key * 2 % key == 0 ? "" : StringDecoder.decode("", 90), 138), requestCode);
		AnalyticsTracker tracker = AnalyticsTracker.getInstance();
		int key1 = StringDecoder.seed();
		tracker.logSimpleEvent(StringDecoder.decode(key1 * 3 % key1 == 0 ? "" : StringDecoder.decode("", 33), 133), message);
	}

	/**
	 * メニュー押下後に表示するログアウトの確認メッセージ
	 */
	public static void showLogoutConfirm(FragmentActivity activity, int requestCode) {

		if (activity == null) {
			return;
		}

		// The title reuses the menu's logout label, so the confirmation matches the menu item the
		// user pressed.
		String title = activity.getString(R.string.menu_logout);

		String message = activity.getString(R.string.logout_message_confirm);

		int key = StringDecoder.seed();
		// showConfirm is used here and nothing is logged afterwards. The outcome comes back to the
		// caller only through requestCode.
		AlertDialogs.showConfirm(activity, title, message, StringDecoder.decode(key * 4 % key == 0 ? "" : StringCipher.decode(70, ""), 1575), requestCode);

	}

	/**
	 * サーカスサーバエラー
	 */
	public static void showCircusServerError(FragmentActivity activity, String pgNumber, int requestCode) {
		// nullだった場合はエラーダイアログを表示しない
		if (activity == null) {
			return;
		}

		String title = activity.getString(R.string.circus_server_error_dialog_title);

		StringBuilder sb = new StringBuilder();
		sb.append(activity.getString(R.string.circus_server_error_dialog_message));
		int key = StringDecoder.seed();
		// The computed piece goes between the resource message and pgNumber. StringBuilder.append
		// writes a null pgNumber as the text null.
		sb.append(StringDecoder.decode(key * 4 % key != 0 ? StringCipher.decode(7, "") : "", -71));
		sb.append(pgNumber);
		sb.append("");

		String message = sb.toString();

		int key1 = StringDecoder.seed();
		AlertDialogs.showMessage(activity, title, message, StringDecoder.decode(key1 * 2 % key1 != 0 ? StringDecoder.decode("", 47) : "", 1053), requestCode);
		AnalyticsTracker tracker = AnalyticsTracker.getInstance();
		int key2 = StringDecoder.seed();
		// sb.toString() is called again here and yields the same text given to the dialog, because
		// nothing is appended in between.
		tracker.logScreenEvent(StringDecoder.decode(key2 * 2 % key2 == 0 ? "" : StringCipher.decode(98, ""), -1), sb.toString(), true);
		// This clearing runs after both toString calls, so the dialog and the event both received
		// the full text first.
		sb.delete(0, sb.length());
	}

	/**
	 * メッセージ管理マスタに存在しない場合のエラーダイアログ
	 */
	public static void showErrorE99019(FragmentActivity activity, int requestCode) {

		if (activity == null) {
			return;
		}

		// The message is fixed text with no caller data. The title is the shared notification
		// resource.
		String message = activity.getString(R.string.error_message_e99_019);
		String title = activity.getString(R.string.dcard_dialog_title_notification);

		int key = StringCipher.seed();
		AlertDialogs.showMessage(activity, title, message, StringCipher.decode(6, key * 5 % key != 0 ? StringDecoder.decode("", 111) : ""), requestCode);
		AnalyticsTracker tracker = AnalyticsTracker.getInstance();
		int key1 = StringCipher.seed();
		tracker.logSimpleEvent(StringCipher.decode(219, key1 * 2 % key1 == 0 ? "" : StringCipher.decode(9, "")), message);
	}

	/**
	 * dカードアプリのアップデート
	 */
	public static void showDcardAppUpdate(FragmentActivity activity, int requestCode) {
		// nullチェック
		if (activity == null) {
			return;
		}

		String title = activity.getString(R.string.dcard_app_update_dialog_title);
		String message = activity.getString(R.string.dcard_app_update_dialog_message);

		int key = StringDecoder.seed();
		// showConfirm is used here, as in showLogoutConfirm, but this path also logs a simple
		// event carrying the message.
		AlertDialogs.showConfirm(activity, title, message, StringDecoder.decode(key * 4 % key != 0 ? StringCipher.decode(45, "") : "", -116), requestCode);
		AnalyticsTracker tracker = AnalyticsTracker.getInstance();
		int key1 = StringDecoder.seed();
		tracker.logSimpleEvent(StringDecoder.decode(key1 * 2 % key1 == 0 ? "" : StringDecoder.decode("", 22), 12), message);

	}

	/**
	 * dアカウントアプリのアップデート
	 */
	public static void showDaccountAppUpdate(FragmentActivity activity, int requestCode) {
		// nullチェック
		if (activity == null) {
			return;
		}

		String title = activity.getString(R.string.daccount_app_update_dialog_titlle);
		String message = activity.getString(R.string.daccount_app_update_dialog_message);

		int key = StringDecoder.seed();
		// Same confirm-and-log sequence as showDcardAppUpdate, but with the account app's title
		// and message resources.
		AlertDialogs.showConfirm(activity, title, message, StringDecoder.decode(key * 5 % key != 0 ? StringCipher.decode(44, "") : "", 27), requestCode);
		AnalyticsTracker tracker = AnalyticsTracker.getInstance();
		int key1 = StringDecoder.seed();
		tracker.logSimpleEvent(StringDecoder.decode(key1 * 2 % key1 == 0 ? "" : StringCipher.decode(89, ""), 2025), message);
	}

	/**
	 * Shows a failure dialog whose text is formatted from the code and a caller message, then logs
	 * that same formatted text as a simple event.
	 */
	public static void showInforFailure1(FragmentActivity activity, int code, String message, int requestCode) {

		if (activity == null) {
			return;
		}

		String title = activity.getString(R.string.dcard_infor_failure_dialog_1_title);

		// The code is turned into a String before formatting. For example, code 404 and message
		// "timeout" fill the template's first and second arguments as "404" and "timeout";
		// String.format throws if the template has a placeholder that does not accept a String.
		String alertMessage = String.format(activity.getString(R.string.dcard_infor_failure_dialog_1_message), String.valueOf(code), message);

		int key = StringCipher.seed();
		AlertDialogs.showMessage(activity, title, alertMessage, StringCipher.decode(99, key * 2 % key != 0 ? StringDecoder.decode("", 126) : ""), requestCode);
		AnalyticsTracker tracker = AnalyticsTracker.getInstance();
		int key1 = StringCipher.seed();
		tracker.logSimpleEvent(StringCipher.decode(1595, key1 * 2 % key1 == 0 ? "" : StringCipher.decode(18, "")), alertMessage);
	}

	/**
	 * Variant of showInforFailure1 without a numeric code. It also lets the caller choose the
	 * showScreen flag for the screen event.
	 */
	public static void showInforFailure2(FragmentActivity activity, String message, int requestCode, boolean showScreen) {

		if (activity == null) {
			return;
		}

		String title = activity.getString(R.string.dcard_infor_failure_dialog_2_title);

		// Only one argument is supplied, so the resource template is expected to hold a single
		// placeholder for message.
		String alertMessage = String.format(activity.getString(R.string.dcard_infor_failure_dialog_2_message), message);
		int key = StringDecoder.seed();
		AlertDialogs.showMessage(activity, title, alertMessage, StringDecoder.decode(key * 2 % key != 0 ? StringCipher.decode(14, "") : "", 1159), requestCode);
		AnalyticsTracker tracker = AnalyticsTracker.getInstance();
		int key1 = StringDecoder.seed();
		tracker.logScreenEvent(StringDecoder.decode(key1 * 2 % key1 == 0 ? "" : StringCipher.decode(120, ""), 69), alertMessage, showScreen);
	}

	/**
	 * Vpass共通エラー
	 */
	public static void showVpassError(FragmentActivity activity, int requestCode, int code) {

		if (activity == null) {
			return;
		}

		String title = activity.getString(R.string.dcard_dialog_title_notification);

		// Resources.getString with a format argument formats code into the resource text directly;
		// for example, code 12 fills the first placeholder as an Integer. Unlike
		// showInforFailure1, the int is not converted to a String first.
		String message = activity.getString(R.string.vpass_error_dialog_text, code);
		int key = StringCipher.seed();
		AlertDialogs.showMessage(activity, title, message, StringCipher.decode(209, key * 4 % key == 0 ? "" : StringCipher.decode(73, "")), requestCode);
		AnalyticsTracker tracker = AnalyticsTracker.getInstance();
		int key1 = StringCipher.seed();
		tracker.logSimpleEvent(StringCipher.decode(6, key1 * 4 % key1 != 0 ? StringDecoder.decode("", 68) : ""), message);
	}

	/**
	 * Builds the login-failure text from the resource message, a computed separator piece,
	 * errorCode and the caller's message, then shows and logs it.
	 */
	public static void showLoginError(FragmentActivity activity, String errorCode, String message, int requestCode, boolean showScreen) {

		if (activity == null) {
			return;
		}

		//ログイン失敗
		String title = activity.getString(R.string.login_error_dialog_title);
		StringBuilder sb = new StringBuilder();
		sb.append(activity.getString(R.string.login_error_dialog_message));
		int key = StringDecoder.seed();
		sb.append(StringDecoder.decode(key * 2 % key == 0 ? "" : StringDecoder.decode("", 80), 180));
		// StringBuilder.append writes a null errorCode or message as the text null, so the dialog
		// still appears with that word in it.
		sb.append(errorCode);
		sb.append("");
		sb.append(message);
		sb.append("");

		int key1 = StringDecoder.seed();
		AlertDialogs.showMessage(activity, title, sb.toString(), StringDecoder.decode(key1 * 3 % key1 != 0 ? StringDecoder.decode("", 2) : "", -23), requestCode);
		AnalyticsTracker tracker = AnalyticsTracker.getInstance();
		int key2 = StringDecoder.seed();
		// This second toString produces the same text that the dialog received, because the
		// builder is not changed between the two calls.
		tracker.logScreenEvent(StringDecoder.decode(key2 * 5 % key2 == 0 ? "" : StringCipher.decode(49, ""), -52), sb.toString(), showScreen);
	}

	/**
	 * Like showLoginError, but it carries no free-form message and can drop the error code
	 * entirely.
	 */
	public static void showLoginErrorWithUser(FragmentActivity activity, String errorCode, int requestCode, boolean showScreen) {

		if (activity == null) {
			return;
		}

		// ログイン失敗
		String title = activity.getString(R.string.login_error_dialog_title);

		String message;
		// TextUtils.isEmpty treats null and zero-length alike. Either one leaves only the resource
		// message, so no separator or code is appended.
		if (!TextUtils.isEmpty(errorCode)) {
			int key = StringDecoder.seed();
			message = activity.getString(R.string.login_error_dialog_message)
					+ StringDecoder.decode(key * 2 % key == 0 ? "" : StringDecoder.decode("", 91), 6)
					+ errorCode
					+ "";
		} else {
			message = activity.getString(R.string.login_error_dialog_message);

		}

		int key1 = StringDecoder.seed();
		AlertDialogs.showMessage(activity, title, message, StringDecoder.decode(key1 * 3 % key1 != 0 ? StringDecoder.decode("", 84) : "", 285), requestCode);
		AnalyticsTracker tracker = AnalyticsTracker.getInstance();
		int key2 = StringDecoder.seed();
		tracker.logScreenEvent(StringDecoder.decode(key2 * 2 % key2 != 0 ? StringCipher.decode(94, "") : "", 106), message, showScreen);
	}

	public static void showLoginErrorMessage3(FragmentActivity activity, int requestCode, String errorCode) {

		if (activity == null) {
			return;
		}
		// ログイン失敗
		String title = activity.getString(R.string.login_error_dialog_title3);

		String message = activity.getString(R.string.login_error_dialog_message3);
		// Only null is checked here, so a zero-length errorCode still gets the separator piece
		// appended. This differs from showLoginErrorWithUser, which tests with TextUtils.isEmpty.
		if (errorCode != null) {
			int key = StringCipher.seed();
			message = activity.getString(R.string.login_error_dialog_message3)
					+ StringCipher.decode(-10, key * 3 % key == 0 ? "" : StringDecoder.decode("", 107))
					+ errorCode
					+ "";
		}

		int key1 = StringCipher.seed();
		AlertDialogs.showMessage(activity, title, message, StringCipher.decode(16, key1 * 5 % key1 != 0 ? StringDecoder.decode("", 27) : ""), requestCode);
		AnalyticsTracker tracker = AnalyticsTracker.getInstance();
		int key2 = StringCipher.seed();
		// This logs as a simple event, while the other two login-error helpers log screen events
		// with a flag.
		tracker.logSimpleEvent(StringCipher.decode(139, key2 * 3 % key2 == 0 ? "" : StringDecoder.decode("", 91)), message);
	}

	public static void showCenterInquiry(FragmentActivity activity, String alertMessage, int requestCode, boolean showScreen) {

		if (activity == null) {
			return;
		}

		// The message is assembled before the title is read. Both reads come from the same
		// activity, so their order does not affect the result.
		StringBuilder sb = new StringBuilder();
		sb.append(activity.getString(R.string.dcard_center_inquiry_dialog_message));
		int key = StringDecoder.seed();
		sb.append(StringDecoder.decode(key * 2 % key == 0 ? "" : StringCipher.decode(105, ""), -28));
		sb.append(alertMessage);
		sb.append("");

		String title = activity.getString(R.string.dcard_center_inquiry_dialog_title);

		int key1 = StringDecoder.seed();
		AlertDialogs.showMessage(activity, title, sb.toString(), StringDecoder.decode(key1 * 4 % key1 != 0 ? StringCipher.decode(10, "") : "", 1755), requestCode);
		AnalyticsTracker tracker = AnalyticsTracker.getInstance();
		int key2 = StringDecoder.seed();
		// The same builder is read again for the event, so the logged text matches the dialog,
		// including alertMessage.
		tracker.logScreenEvent(StringDecoder.decode(key2 * 4 % key2 != 0 ? StringDecoder.decode("", 98) : "", 245), sb.toString(), showScreen);
	}

	public static void showNoService(FragmentActivity activity, String tagName, int requestCode) {

		if (activity == null) {
			return;
		}

		String title = activity.getString(R.string.no_service_dialog_title);
		// String.format puts tagName into the resource template, and the formatted text is both
		// shown and logged.
		String message = String.format(activity.getString(R.string.no_service_dialog_message), tagName);
		int key = StringCipher.seed();
		AlertDialogs.showMessage(activity, title, message, StringCipher.decode(-26, key * 3 % key == 0 ? "" : StringCipher.decode(126, "")), requestCode);
		AnalyticsTracker tracker = AnalyticsTracker.getInstance();
		int key1 = StringCipher.seed();
		tracker.logScreenEvent(StringCipher.decode(168, key1 * 3 % key1 == 0 ? "" : StringDecoder.decode("", 73)), message, true);
	}

	public static void showAladinServerError(FragmentActivity activity, String proNo, int requestCode, boolean showScreen) {

		if (activity == null) {
			return;
		}

		StringBuilder sb = new StringBuilder();
		// Same build-show-log pattern as showCircusServerError, with proNo after a computed piece.
		// Here the caller supplies the showScreen flag.
		sb.append(activity.getString(R.string.aladin_server_dialog_error_message));
		int key = StringCipher.seed();
		sb.append(StringCipher.decode(101, key * 5 % key != 0 ? StringDecoder.decode("", 82) : ""));
		sb.append(proNo);
		sb.append("");

		String title = activity.getString(R.string.aladin_server_dialog_error_title);
		int key1 = StringCipher.seed();
		AlertDialogs.showMessage(activity, title, sb.toString(), StringCipher.decode(5, key1 * 2 % key1 != 0 ? StringCipher.decode(79, "") : ""), requestCode);
		AnalyticsTracker tracker = AnalyticsTracker.getInstance();
		int key2 = StringCipher.seed();
		tracker.logScreenEvent(StringCipher.decode(4, key2 * 2 % key2 != 0 ? StringDecoder.decode("", 110) : ""), sb.toString(), showScreen);
	}

	public static void showPinMismatch(FragmentActivity activity, int requestCode, boolean showScreen) {

		if (activity == null) {
			return;
		}

		String title = activity.getString(R.string.pin_mismatch_dialog_title);

		String message = activity.getString(R.string.pin_mismatch_dialog_message);

		int key = StringDecoder.seed();
		// showMismatchMessage is used only here, which keeps the PIN mismatch dialog separate from
		// the generic message dialogs.
		AlertDialogs.showMismatchMessage(activity, title, message, StringDecoder.decode(key * 2 % key == 0 ? "" : StringDecoder.decode("", 40), 113), requestCode);
		AnalyticsTracker tracker = AnalyticsTracker.getInstance();
		int key1 = StringDecoder.seed();
		tracker.logScreenEvent(StringDecoder.decode(key1 * 2 % key1 != 0 ? StringCipher.decode(83, "") : "", 6), message, showScreen);

	}

	public static void showPinCodeLock(FragmentActivity activity, int requestCode) {

		if (activity == null) {
			return;
		}

		String title = activity.getString(R.string.pin_code_lock_dialog_title);

		String message = activity.getString(R.string.pin_code_lock_dialog_message);

		int key = StringDecoder.seed();
		// showLockMessage is used only here. The screen event is logged with true because this
		// method takes no flag.
		AlertDialogs.showLockMessage(activity, title, message, StringDecoder.decode(key * 5 % key == 0 ? "" : StringCipher.decode(13, ""), 204), requestCode);
		AnalyticsTracker tracker = AnalyticsTracker.getInstance();
		int key1 = StringDecoder.seed();
		tracker.logScreenEvent(StringDecoder.decode(key1 * 3 % key1 == 0 ? "" : StringDecoder.decode("", 84), 1995), message, true);

	}

	public static void showNoServerResponse(FragmentActivity activity, int requestCode, boolean showScreen) {

		if (activity == null) {
			return;
		}

		String title = activity.getString(R.string.no_server_response_error_dialog_title);
		String message = activity.getString(R.string.no_server_response_error_dialog_message);
		// Fixed title and message, with the caller's showScreen flag passed on to the screen
		// event.
		int key = StringCipher.seed();
		AlertDialogs.showMessage(activity, title, message, StringCipher.decode(4, key * 3 % key != 0 ? StringDecoder.decode("", 122) : ""), requestCode);
		AnalyticsTracker tracker = AnalyticsTracker.getInstance();
		int key1 = StringCipher.seed();
		tracker.logScreenEvent(StringCipher.decode(51, key1 * 5 % key1 == 0 ? "" : StringDecoder.decode("", 120)), message, showScreen);
	}

	public static void showVpassSystemError(FragmentActivity activity, String errorCode, int requestCode) {

		if (activity == null) {
			return;
		}

		// errorCode is appended after the system-error resource text, and a null value becomes the
		// text null.
		String message = activity.getString(R.string.vpass_system_error_dialog_message)
				+ ""
				+ errorCode
				+ "";
		String title = activity.getString(R.string.vpass_system_error_dialog_title);

		int key = StringCipher.seed();
		// This goes through showSystemMessage, like showOtherError, and then logs a simple event
		// instead of a screen event.
		AlertDialogs.showSystemMessage(activity, title, message, StringCipher.decode(19, key * 2 % key == 0 ? "" : StringCipher.decode(96, "")), requestCode);
		AnalyticsTracker tracker = AnalyticsTracker.getInstance();
		int key1 = StringCipher.seed();
		tracker.logSimpleEvent(StringCipher.decode(-49, key1 * 4 % key1 != 0 ? StringCipher.decode(31, "") : ""), message);

	}

	public static void showVpassMaintenanceError(FragmentActivity activity, String errorCode, int requestCode) {

		if (activity == null) {
			return;
		}

		// Same construction as showVpassSystemError, but built from the maintenance message and
		// title resources.
		String message = activity.getString(R.string.vpass_maintenance_error_dialog_message)
				+ ""
				+ errorCode
				+ "";
		String title = activity.getString(R.string.vpass_maintenance_error_dialog_title);

		int key = StringDecoder.seed();
		AlertDialogs.showSystemMessage(activity, title, message, StringDecoder.decode(key * 2 % key == 0 ? "" : StringCipher.decode(34, ""), 139), requestCode);
		AnalyticsTracker tracker = AnalyticsTracker.getInstance();
		int key1 = StringDecoder.seed();
		tracker.logSimpleEvent(StringDecoder.decode(key1 * 5 % key1 == 0 ? "" : StringCipher.decode(35, ""), 4), message);

	}

	/**
	 * 汎用エラー（E99-004）
	 */
	public static void showError(FragmentActivity activity, int requestCode) {
		// Forwards unchanged, so the dialog and its simple event are exactly those of
		// showErrorE99004.
		showErrorE99004(activity, requestCode);
	}

	/**
	 * ログアウト済み（認証切れ）
	 */
	public static void showLoggedOutError(FragmentActivity activity, int requestCode) {
		// Forwards to the authentication-expired dialog, so a logged-out state and an expired
		// session look identical to the user.
		showAuthenticationExpired(activity, requestCode);
	}

	/**
	 * コード付きエラー（E99-014）
	 */
	public static void showErrorWithCode(FragmentActivity activity, int requestCode, int code, String errorCode) {
		// The argument order, requestCode then code then errorCode, must match showErrorE99014
		// because the values are passed through positionally.
		showErrorE99014(activity, requestCode, code, errorCode);
	}

	/**
	 * 対象外のカード種別（E99-013）
	 */
	public static void showInvalidCreditType(FragmentActivity activity, int requestCode) {
		// Forwards to showErrorE99013, which shows the fixed E99-013 text and logs its screen
		// event with true.
		showErrorE99013(activity, requestCode);
	}
}
