/*
 * Shows the user's card as a barcode and a number image, taking the card token from TokenStore or,
 * when none is cached, fetching it through DpointApiClient, and turns each API status into an
 * error dialog plus analytics events. onViewCreated binds the views, posts the balloon WebView
 * load and calls requestCardInfo; a valid result stores the token and calls showCard, which
 * brightens the screen, trims the token to its last 15 characters, draws the barcode under
 * FLAG_SECURE and may warn that the barcode is too narrow. Dialog buttons report back through
 * resultListener, which can retry, finish the host activity or swap in DpointCardWebFragment.
 * Pause and destroy restore brightness, and resume reapplies it once a card has been shown.
 */
package app.dashboard;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.api2.DpointApiClient;
import app.api2.ResultCallback;
import app.api2.ApiResponse;
import app.network.request.UrlProvider;
import app.dialog.DpointCardErrorDialogFragment;
import app.storage.TokenStore;
import app.strings.StringDecoder;
import app.text.TextDecoder;

import java.util.List;

import app.util.ActivityUtils;
import app.util.AmountFormatter;
import app.util.AnalyticsTracker;
import app.util.BarcodeGenerator;
import app.util.DeviceChecker;
import app.util.UrlNavigator;

import com.ixvano.android.dcard.model.http.apiobjects.NicknameInfo;
import com.ixvano.dcard.R;

/**
 * DポイントカードFragment
 */
public class DPointCardFragment extends Fragment {

    /**
     * Set to true only in showCard, so onResume reapplies full brightness (which onPause had
     * restored) only after a card has been displayed.
     */
    private boolean keepScreenOn = false;
    /**
     * フラグメント内でのダイアログ表示済みフラグ
     */
    private boolean dialogShown = false;
    /**
     * バーコード表示済みフラグ
     */
    private boolean barcodeShown = false;
    /**
     * Receives the rendered card number; it is filled only in the same branch that draws the
     * barcode, so both images appear together or not at all.
     */
    private ImageView cardNumberImage;
    /**
     * バーコード表示画像
     */
    private ImageView barcodeImage;
    /**
     * Loaded once through loadBalloonRunnable and again on every onResume; onDestroyView destroys
     * it and sets it to null, which is why the runnable and the lifecycle callbacks null-check it.
     */
    private WebView balloonWebView;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // ステータスバーの色が設定されている場合は透明にする
        Activity activity = getActivity();
        // getActivity is null when the fragment is detached, and then the status bar is left
        // unchanged.
        if (activity != null) {
            Window window = activity.getWindow();
            // A status bar color of 0 is fully transparent, so the color is written only when some
            // other color is set; showDPointCardArea later puts the header color back.
            if (window.getStatusBarColor() != 0) {
                window.setStatusBarColor(0);
            }
        }

        // UI初期化
        barcodeImage = view.findViewById(R.id.dpoint_card_barcode_image);
        cardNumberImage = view.findViewById(R.id.dpoint_cardNumber);
        balloonWebView = view.findViewById(R.id.webview_dpoint_balloon);

        // 吹き出し部分のWebView設定
        balloonWebView.setVerticalScrollBarEnabled(false);
        balloonWebView.setFocusable(false);
        balloonWebView.setClickable(false);
        balloonWebView.setInitialScale(1);
        // Posting defers the load until the view is attached; by the time the runnable runs,
        // onDestroyView may already have cleared the field, and the runnable checks for that.
        balloonWebView.post(this.loadBalloonRunnable);

        // Token取得
        requestCardInfo();
    }

    /**
     * バーコード表示
     * @param cardNumber カード番号
     */
    private void showBarcode(String cardNumber) {
        // A null number draws nothing and leaves barcodeShown false, so isBarcodeTooSmall will
        // also report false.
        if (cardNumber == null) {
            return;
        }
        // The code reads the two metrics by position: index 1 is passed here as the barcode width,
        // and isBarcodeTooSmall compares index 0 with the minimum width.
        List<Integer> lengthList = AmountFormatter.getBarcodeMetrics(cardNumber);
        Resources resources = getResources();

        // A metrics list of any size other than two skips drawing entirely, leaving both images
        // empty.
        if (lengthList.size() == 2) {
            // getDimension converts the dimension resource to pixels, and the cast drops the
            // fraction, so 24.7 px becomes 24.
            int fontSize = (int)resources.getDimension(R.dimen.barcode_number_text_size);

            // 幅、最大高さを指定してBarcodeを作成
            int maxHeight = (int)resources.getDimension(R.dimen.barcode_max_height_mm);
            Bitmap bitmap = BarcodeGenerator.createBarcode(cardNumber,
                    lengthList.get(1), maxHeight);
            // If generation fails, no secure flag is set, no images change and barcodeShown stays
            // false.
            if (bitmap != null) {
                // スクリーンショットを禁止する
                Activity activity = getActivity();
                if (activity != null) {
                    // Screenshots are blocked only while a barcode is on screen; the flag is
                    // cleared again before leaving for DpointCardWebFragment or for the
                    // unregistered-card page.
                    activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
                }
                Bitmap barcodeBitmap = AmountFormatter.convertBitmap(bitmap);
                barcodeImage.setImageBitmap(barcodeBitmap);

                // カード番号の画像を作成して表示
                bitmap = BarcodeGenerator.createNumberImage(cardNumber, fontSize);
                Bitmap numberBitmap = AmountFormatter.convertBitmap(bitmap);
                cardNumberImage.setImageBitmap(numberBitmap);

                // The width check in isBarcodeTooSmall only runs once this has been set.
                barcodeShown = true;
            }
        }

    }

    /**
     * Undoes this screen's window changes (secure flag, transparent status bar), replaces the card
     * area with DpointCardWebFragment and shows the action bar; it does nothing when the fragment
     * has no activity.
     */
    private void showDPointCardArea() {
        FragmentActivity activity = getActivity();
        if(activity != null) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
            Window window = activity.getWindow();
            if (window != null) {
                window.setStatusBarColor(activity.getColor(R.color.header_color));
            }

            DpointCardWebFragment fragment = new DpointCardWebFragment();

            FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
            // Removing this fragment and replacing the container happen in one transaction, so
            // they commit together.
            transaction.remove(this);
            transaction.replace(R.id.d_point_card_area, fragment);
            // commitAllowingStateLoss lets the swap commit even after the activity saved its
            // state, which a plain commit would reject with an exception, at the cost that the
            // change may be lost on state restore.
            transaction.commitAllowingStateLoss();
            activity.findViewById(R.id.d_point_card_actionbar).setVisibility(View.VISIBLE);
        }
    }


    /**
     * カード番号情報を取得する
     */
    private void requestCardInfo() {

        // A non-empty cached token skips the network call completely; only an empty or null token
        // triggers the API request.
        String cardInfo = TokenStore.getInstance().getToken();
        if (!TextUtils.isEmpty(cardInfo)) {
            showCard(cardInfo);
            return;
        }

        DpointApiClient.getInstance().request(new ResultCallback() {
            @Override
            public void onResult(Object result) {

                // The callback may arrive after the fragment is detached; without this guard the
                // getString and getActivity calls below would fail or act on no activity.
                if (!isAdded()) {
                    return;
                }

                // The cast assumes the client always delivers an ApiResponse; any other type would
                // throw ClassCastException here.
                ApiResponse response = (ApiResponse)result;

                // A null response is treated like status code 0 and offers a retry.
                if (response == null) {
                    showRetryDialog(0);
                    return;
                }

                int seed;
                int statusCode = response.getStatusCode();
                // Status 0 gets the retry dialog with 0 as its code, 200 is parsed further, and
                // any other code falls to the generic error branch at the end.
                if (statusCode == 0) {
                    showRetryDialog(statusCode);
                }
                else if (200 == statusCode) {

                    // データ取得
                    NicknameInfo data = (NicknameInfo)response.getData();
                    // A 200 response without a body shows the generic error, with the status code
                    // filled in and an empty account status.
                    if (data == null) {
                        String message = getString(R.string.get_dpointcardinformatio_error_message,
                                String.valueOf(statusCode), "");
                        seed = StringDecoder.seed();
                        DpointCardErrorDialogFragment.showErrorDialog(getActivity(),
                                StringDecoder.decode(82, seed * 3 % seed == 0 ? "" : TextDecoder.decode("", 79)),
                                message, resultListener);
                        seed = StringDecoder.seed();
                        AnalyticsTracker.getInstance().logSimpleEvent(
                                StringDecoder.decode(609, seed * 5 % seed == 0 ? "" : StringDecoder.decode(7, "")),
                                message);
                        return;
                    }

                    // アカウントステータス
                    String accountIdStatus = data.getAccountId();
                    // An empty account status ends the callback without a dialog or analytics
                    // event, so the screen stays as it is.
                    if (TextUtils.isEmpty(accountIdStatus)) {
                        return;
                    }

                    int statusIndex;
                    // Maps the account status text to an index from 0 to 3 by hash first and exact
                    // equality second; a hash match with different text, or any other status,
                    // yields -1 and the generic error.
                    switch (accountIdStatus.hashCode()) {
                        case 1507423:
                            seed = StringDecoder.seed();
                            statusIndex = accountIdStatus.equals(StringDecoder.decode(-3,
                                    seed * 2 % seed == 0 ? "" : TextDecoder.decode("", 29))) ? 0 : -1;
                            break;
                        case 1507953:
                            seed = StringDecoder.seed();
                            statusIndex = accountIdStatus.equals(StringDecoder.decode(21,
                                    seed * 3 % seed == 0 ? "" : TextDecoder.decode("", 98))) ? 1 : -1;
                            break;
                        case 1508106:
                            seed = StringDecoder.seed();
                            statusIndex = accountIdStatus.equals(StringDecoder.decode(-30,
                                    seed * 5 % seed == 0 ? "" : StringDecoder.decode(89, ""))) ? 2 : -1;
                            break;
                        case 1508107:
                            seed = StringDecoder.seed();
                            statusIndex = accountIdStatus.equals(StringDecoder.decode(1485,
                                    seed * 5 % seed != 0 ? StringDecoder.decode(103, "") : "")) ? 3 : -1;
                            break;
                        default:
                            statusIndex = -1;
                            break;
                    }

                    String message;
                    switch (statusIndex) {
                        case 0:
                            // Only status index 0 with valid data leads to the card; invalid data
                            // under the same status shows the generic error that includes the
                            // account status.
                            if (data.isValid()) {
                                String encodeToken;

                                // 取得したTokenをセーブ
                                String token = data.getDisplayName();
                                // The display name is stored as the token and then read back, so
                                // what gets shown is whatever TokenStore returns, not the raw
                                // field.
                                TokenStore.getInstance().setToken(token);

                                System.currentTimeMillis();
                                encodeToken = TokenStore.getInstance().getToken();

                                // An empty stored token means no card to show: the secure flag is
                                // cleared and the unregistered-card page opens instead.
                                if (TextUtils.isEmpty(encodeToken)) {
                                    FragmentActivity activity = getActivity();
                                    if (activity != null) {
                                        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
                                        UrlNavigator.openWebViewFragment(activity,
                                                UrlProvider.getInstance().getDpointCardUnregisteredUrl());
                                        return;
                                    }
                                }
                                showCard(encodeToken);
                            } else {
                                message = getString(R.string.get_dpointcardinformatio_error_message,
                                        String.valueOf(statusCode), accountIdStatus);
                                seed = StringDecoder.seed();
                                DpointCardErrorDialogFragment.showErrorDialog(getActivity(),
                                        StringDecoder.decode(56, seed * 3 % seed != 0 ? StringDecoder.decode(17, "") : ""),
                                        message, resultListener);
                                seed = StringDecoder.seed();
                                AnalyticsTracker.getInstance().
                                        logSimpleEvent(StringDecoder.decode(51,
                                                seed * 5 % seed != 0 ? StringDecoder.decode(94, "") : ""), message);
                            }
                            break;
                        // Index 1 shows the authentication-required message without a status code;
                        // like every error here, it passes resultListener so the dialog's button
                        // comes back to handleAction.
                        case 1:
                            message = getString(R.string.network_authen_require_message);
                            seed = StringDecoder.seed();
                            DpointCardErrorDialogFragment.showErrorDialog(getActivity(),
                                    StringDecoder.decode(194, seed * 5 % seed == 0 ? "" : TextDecoder.decode("", 85)),
                                    message, resultListener);
                            seed = StringDecoder.seed();
                            AnalyticsTracker.getInstance().
                                    logSimpleEvent(StringDecoder.decode(783,
                                            seed * 5 % seed == 0 ? "" : StringDecoder.decode(106, "")), message);
                            break;
                        // Index 2 shows the not-joined message with the status code and the
                        // account status.
                        case 2:
                            message = getString(R.string.dpointclub_not_join_error_message,
                                    String.valueOf(statusCode), accountIdStatus);
                            seed = StringDecoder.seed();
                            DpointCardErrorDialogFragment.showErrorDialog(getActivity(),
                                    StringDecoder.decode(195, seed * 5 % seed == 0 ? "" : TextDecoder.decode("", 110)),
                                    message, resultListener);
                            seed = StringDecoder.seed();
                            AnalyticsTracker.getInstance().
                                    logSimpleEvent(StringDecoder.decode(94,
                                            seed * 2 % seed != 0 ? TextDecoder.decode("", 22) : ""), message);
                            break;
                        // Index 3 shows the maintenance message with the same two arguments.
                        case 3:
                            message = getString(R.string.mobils_maintenance_error_message,
                                    String.valueOf(statusCode), accountIdStatus);
                            seed = StringDecoder.seed();
                            DpointCardErrorDialogFragment.showErrorDialog(getActivity(),
                                    StringDecoder.decode(6, seed * 5 % seed != 0 ? TextDecoder.decode("", 27) : ""),
                                    message, resultListener);
                            seed = StringDecoder.seed();
                            AnalyticsTracker.getInstance().
                                    logSimpleEvent(StringDecoder.decode(94,
                                            seed * 2 % seed == 0 ? "" : StringDecoder.decode(120, "")), message);
                            break;
                        // Any unmatched status (-1) shows the generic error with both the status
                        // code and the account status.
                        default:
                            message = getString(R.string.get_dpointcardinformatio_error_message,
                                    String.valueOf(statusCode), accountIdStatus);
                            seed = StringDecoder.seed();
                            DpointCardErrorDialogFragment.showErrorDialog(getActivity(),
                                    StringDecoder.decode(83, seed * 3 % seed == 0 ? "" : StringDecoder.decode(82, "")),
                                    message, resultListener);
                            seed = StringDecoder.seed();
                            AnalyticsTracker.getInstance().
                                    logSimpleEvent(StringDecoder.decode(-10,
                                            seed * 2 % seed == 0 ? "" : TextDecoder.decode("", 103)), message);
                    }
                } else {
                    // Non-zero, non-200 codes such as 500 get the generic error with that code and
                    // an empty account status.
                    String message = getString(R.string.get_dpointcardinformatio_error_message,
                            String.valueOf(statusCode), "");
                    seed = StringDecoder.seed();
                    DpointCardErrorDialogFragment.showErrorDialog(getActivity(),
                            StringDecoder.decode(-8, seed * 2 % seed != 0 ? StringDecoder.decode(49, "") : ""),
                            message, resultListener);
                    seed = StringDecoder.seed();
                    AnalyticsTracker.getInstance().logSimpleEvent(
                            StringDecoder.decode(-27, seed * 4 % seed == 0 ? "" : StringDecoder.decode(81, "")),
                            message);
                }
            }
        });
    }

    /**
     * 画面点灯時の照度を最大にする
     */
    private void keepScreenBright() {
        // Overrides the brightness of this window only; the system brightness setting is
        // untouched, which is what lets restoreScreenBrightness read it back.
        Activity activity = getActivity();
        if (activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
                // 画面点灯時に明るさを変える場合、
                // 画面OnのFlagも同時につける。
                window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                if (layoutParams != null) {
                    // BRIGHTNESS_OVERRIDE_FULL is 1.0, the top of the 0 to 1 window brightness
                    // range.
                    layoutParams.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
                    window.setAttributes(layoutParams);
                }
            }
        }
    }

    /**
     * 画面点灯時の照度をユーザが設定した時の照度に復元
     */
    private void restoreScreenBrightness() {
        // Clears keep-screen-on and writes the system brightness setting, read as a string and
        // parsed as a float, into the window attributes.
        FragmentActivity activity = getActivity();

        if (activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

                ContentResolver contentResolver = activity.getContentResolver();
                int seed = TextDecoder.seed();
                String brightnessValue = Settings.System.getString(contentResolver,
                        TextDecoder.decode(seed * 2 % seed != 0 ? StringDecoder.decode(17, "") : "", 1581));
                try {
                    // If the setting cannot be parsed as a number, the catch below leaves the
                    // window brightness as it was, although keep-screen-on has already been
                    // cleared.
                    float originalBrightness = Float.parseFloat(brightnessValue);
                    WindowManager.LayoutParams layoutParams = window.getAttributes();

                    if (layoutParams != null) {
                        layoutParams.screenBrightness = originalBrightness;
                        window.setAttributes(layoutParams);
                    }
                } catch (NumberFormatException e) {
                    // Can Do Nothing!
                }
            }
        }
    }

    /**
     * 指定した横幅がバーコードの必要横幅よりも小さいか
     * @return trueの場合下限より小さい
     */
    private boolean isBarcodeTooSmall() {
        // Returns true only when a barcode has been drawn, no width warning is pending, the
        // activity exists and DeviceChecker accepts the device, and the measured width is below
        // the minimum.
        Resources resources = getResources();
        int minWidth = (int)resources.getDimension(R.dimen.barcode_min_width_mm);

        if (barcodeShown && !dialogShown) {
            FragmentActivity activity = getActivity();

            if (activity != null && DeviceChecker.isSupported(activity)) {
                String barcodeNumber = TokenStore.getInstance().getToken();
                // Applies the same last-15-character trim as showCard, so the metrics match the
                // drawn barcode; a 20-character token is measured by its characters 5 to 19.
                if (!TextUtils.isEmpty(barcodeNumber) && barcodeNumber.length() > 15) {
                    barcodeNumber = barcodeNumber.substring(barcodeNumber.length() - 15);
                }
                List<Integer> lengthList = AmountFormatter.getBarcodeMetrics(barcodeNumber);
                if (lengthList.size() == 2) {
                    int barcodeWidth = lengthList.get(0).intValue();
                    // Index 0 is the barcode width in the same pixel units as minWidth; with 300
                    // against a minimum of 320 the result is true.
                    return barcodeWidth < minWidth;
                }
            }
        }

        return false;
    }

    /**
     * 幅不足ダイアログ表示
     */
    private void showLowWidthDialog() {
        // Nothing is shown without an activity, and then dialogShown stays false so the check can
        // run again on the next resume.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            DpointCardErrorDialogFragment dialog = new DpointCardErrorDialogFragment();
            int seed = StringDecoder.seed();
            // The warning has no message body; its button action is handled by resultListener.
            DpointCardErrorDialogFragment.showErrorDialog(activity,
                    StringDecoder.decode(1911, seed * 2 % seed == 0 ? "" : TextDecoder.decode("", 83)),
                    null, resultListener);
            // Prevents the warning from repeating on every onResume until handleAction resets the
            // flag.
            dialogShown = true;
        }
    }

    /**
     * カード情報を表示、各種設定変更する
     * @param data TOKEN
     */
    private void showCard(String data) {
        // Brightness and the keepScreenOn flag are set first, so a later onPause and onResume
        // cycle restores and then reapplies full brightness.
        keepScreenBright();
        keepScreenOn = true;
        String cardNumber = data;
        // Only the last 15 characters are encoded: a 20-character token keeps characters 5 to 19,
        // and a token of 15 or fewer characters is used whole.
        if (cardNumber.length() > 15) {
            cardNumber = cardNumber.substring(cardNumber.length() - 15);
        }
        showBarcode(cardNumber);

        // 最小幅以下の場合、警告ダイアログ表示
        if (isBarcodeTooSmall()) {
            showLowWidthDialog();
        }

        // Logs a detailed event, then a bundle event with one string parameter, each time a card
        // is shown.
        int seed = StringDecoder.seed();
        String screenName = StringDecoder.decode(6, seed * 2 % seed == 0 ? "" : TextDecoder.decode("", 33));
        seed = StringDecoder.seed();
        AnalyticsTracker.getInstance().logDetailedEvent(screenName,
                StringDecoder.decode(5, seed * 5 % seed != 0 ? StringDecoder.decode(61, "") : ""), null);

        // バーコード表示時のAnalyticsイベント送信
        Bundle bundle = new Bundle();
        seed = StringDecoder.seed();
        String key = StringDecoder.decode(37, seed * 5 % seed != 0 ? StringDecoder.decode(117, "") : "");
        seed = StringDecoder.seed();
        bundle.putString(key,
                StringDecoder.decode(2109, seed * 5 % seed == 0 ? "" : TextDecoder.decode("", 40)));
        seed = StringDecoder.seed();
        AnalyticsTracker.getInstance().logBundleEvent(
                StringDecoder.decode(87, seed * 3 % seed == 0 ? "" : TextDecoder.decode("", 124)), bundle);
    }
    /**
     * リトライダイアログ表示
     * @param errorCode errorコード
     */
    private void showRetryDialog(int errorCode) {
        // Builds arguments carrying the error code, while the dialog shown below is created by the
        // static helper.
        Bundle bundle = new Bundle();
        int seed = StringDecoder.seed();
        bundle.putInt(StringDecoder.decode(113, seed * 3 % seed != 0 ? TextDecoder.decode("", 111) : ""),
                errorCode);

        DpointCardErrorDialogFragment dialog = new DpointCardErrorDialogFragment();
        dialog.setArguments(bundle);
        seed = StringDecoder.seed();
        // The retry dialog has no message body, and its buttons report back through
        // resultListener.
        DpointCardErrorDialogFragment.showErrorDialog(getActivity(),
                StringDecoder.decode(1927, seed * 2 % seed == 0 ? "" : StringDecoder.decode(36, "")),
                null, resultListener);

        // The analytics event carries the localized retry message as its value.
        seed = StringDecoder.seed();
        AnalyticsTracker.getInstance().logSimpleEvent(
                StringDecoder.decode(142, seed * 3 % seed != 0 ? StringDecoder.decode(104, "") : ""),
                getString(R.string.mobils_retry_message));
    }

    /**
     * ホスト側のActivityを終了する
     */
    private boolean finishHostActivity() {
        // The return value becomes finishNeeded in handleAction: true only when an activity
        // existed and was finished.
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
            ActivityUtils.finishActivity(activity);
            return true;
        } else {
            return false;
        }
    }


    /**
     * Called by DpointCardErrorDialogFragment with the action string chosen in a dialog.
     */
    public interface ResultListener {
        void handleAction(String action);
    }

    /**
     * Routes dialog actions to a retry, finishing the host activity or moving to the web card
     * screen, then logs one analytics event chosen by the flags set in each case.
     */
    private ResultListener resultListener = new ResultListener() {
        @Override
        public void handleAction(String action) {
            // A null action, a missing activity or fragment manager, or a container holding
            // another fragment ends handling with no action and no event.
            if (action == null) {
                return;
            }
            FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }
            FragmentManager manager = activity.getSupportFragmentManager();
            if (manager == null) {
                return;
            }

            // The action applies only while the fragment in R.id.container is a
            // DPointCardFragment.
            Fragment fragment = manager.findFragmentById(R.id.container);
            if (!(fragment instanceof DPointCardFragment)) {
                return;
            }

            String screenName = null;
            boolean finishNeeded = false;
            boolean logValueEvent = true;

            String event = null;
            String detail = null;

            int seed;
            int actionIndex;
            // Maps the action text to an index 0 to 7 by hash then exact equality; indexes 6 and 7
            // have no case below, so they and any unknown action reach the default and log
            // nothing.
            switch (action.hashCode()) {
                case -1099857705:
                    seed = StringDecoder.seed();
                    actionIndex = action.equals(StringDecoder.decode(32,
                            seed * 4 % seed != 0 ? StringDecoder.decode(20, "") : "")) ? 6 : -1;
                    break;
                case -453848274:
                    seed = StringDecoder.seed();
                    actionIndex = action.equals(StringDecoder.decode(1269,
                            seed * 4 % seed == 0 ? "" : TextDecoder.decode("", 26))) ? 4 : -1;
                    break;
                case -54974327:
                    seed = StringDecoder.seed();
                    actionIndex = action.equals(StringDecoder.decode(79,
                            seed * 4 % seed != 0 ? TextDecoder.decode("", 74) : "")) ? 5 : -1;
                    break;
                case 868471025:
                    seed = StringDecoder.seed();
                    actionIndex = action.equals(StringDecoder.decode(441,
                            seed * 3 % seed != 0 ? StringDecoder.decode(96, "") : "")) ? 0 : -1;
                    break;
                case 1504751122:
                    seed = StringDecoder.seed();
                    actionIndex = action.equals(StringDecoder.decode(117,
                            seed * 4 % seed == 0 ? "" : TextDecoder.decode("", 123))) ? 1 : -1;
                    break;
                case 1689547649:
                    seed = StringDecoder.seed();
                    actionIndex = action.equals(StringDecoder.decode(34,
                            seed * 2 % seed != 0 ? TextDecoder.decode("", 85) : "")) ? 2 : -1;
                    break;
                case 1689547650:
                    seed = StringDecoder.seed();
                    actionIndex = action.equals(StringDecoder.decode(122,
                            seed * 5 % seed != 0 ? TextDecoder.decode("", 54) : "")) ? 3 : -1;
                    break;
                case 1823413834:
                    seed = StringDecoder.seed();
                    actionIndex = action.equals(StringDecoder.decode(152,
                            seed * 3 % seed == 0 ? "" : StringDecoder.decode(44, ""))) ? 7 : -1;
                    break;
                default:
                    actionIndex = -1;
                    break;
            }

            switch (actionIndex) {
                // Retry: requests the card again, which may reuse a cached token; with detail
                // null, the page event is logged.
                case 0:
                    seed = StringDecoder.seed();
                    screenName = StringDecoder.decode(5, seed * 5 % seed != 0 ? StringDecoder.decode(123, "") : "");
                    seed = StringDecoder.seed();
                    event = StringDecoder.decode(38, seed * 2 % seed == 0 ? "" : StringDecoder.decode(16, ""));
                    // カード情報を再取得
                    requestCardInfo();
                    logValueEvent = false;
                    detail = null;
                    break;
                // Cases 1 to 3 each finish the host activity and log the page event or the flag
                // event, depending on whether their detail string is empty.
                case 1:
                    seed = StringDecoder.seed();
                    screenName = StringDecoder.decode(6, seed * 4 % seed == 0 ? "" : TextDecoder.decode("", 5));
                    seed = StringDecoder.seed();
                    event = StringDecoder.decode(97, seed * 4 % seed != 0 ? TextDecoder.decode("", 52) : "");
                    seed = StringDecoder.seed();
                    detail = StringDecoder.decode(6, seed * 5 % seed == 0 ? "" : StringDecoder.decode(26, ""));
                    finishNeeded = finishHostActivity();
                    logValueEvent = false;
                    break;
                case 2:
                    seed = StringDecoder.seed();
                    screenName = StringDecoder.decode(-73, seed * 5 % seed == 0 ? "" : StringDecoder.decode(89, ""));
                    seed = StringDecoder.seed();
                    event = StringDecoder.decode(28, seed * 2 % seed == 0 ? "" : TextDecoder.decode("", 94));
                    seed = StringDecoder.seed();
                    detail = StringDecoder.decode(-32, seed * 3 % seed == 0 ? "" : StringDecoder.decode(58, ""));
                    finishNeeded = finishHostActivity();
                    logValueEvent = false;
                    break;
                case 3:
                    seed = StringDecoder.seed();
                    screenName = StringDecoder.decode(117, seed * 3 % seed != 0 ? TextDecoder.decode("", 60) : "");
                    seed = StringDecoder.seed();
                    event = StringDecoder.decode(2597, seed * 3 % seed != 0 ? StringDecoder.decode(22, "") : "");
                    seed = StringDecoder.seed();
                    detail = StringDecoder.decode(-1, seed * 4 % seed != 0 ? TextDecoder.decode("", 12) : "");
                    finishNeeded = finishHostActivity();
                    logValueEvent = false;
                    break;
                // Moves to the web card screen; the empty detail selects logEventWithFlag with
                // finishNeeded set to true.
                case 4:
                    seed = StringDecoder.seed();
                    screenName = StringDecoder.decode(1161, seed * 5 % seed == 0 ? "" : StringDecoder.decode(72, ""));
                    seed = StringDecoder.seed();
                    event = StringDecoder.decode(6, seed * 4 % seed == 0 ? "" : StringDecoder.decode(118, ""));
                    showDPointCardArea();
                    detail = "";
                    finishNeeded = true;
                    logValueEvent = false;
                    break;
                // Clears dialogShown so the next onResume may warn about width again;
                // logValueEvent stays true, so a value event is logged.
                case 5:
                    seed = StringDecoder.seed();
                    detail = StringDecoder.decode(5, seed * 5 % seed != 0 ? StringDecoder.decode(113, "") : "");
                    dialogShown = false;
                    event = null;
                    break;
                // Leaves screenName null and logValueEvent false, so the branch below logs
                // nothing.
                default:
                    event = null;
                    detail = "";
                    logValueEvent = false;
                    break;
            }

            // A value event wins; otherwise an empty detail gives a flag event and any other
            // detail, null included, gives a page event, and only when a screen name was set.
            if (logValueEvent) {
                seed = StringDecoder.seed();
                String eventName = StringDecoder.decode(50, seed * 4 % seed == 0 ? "" : TextDecoder.decode("", 14));
                AnalyticsTracker.getInstance().logEventWithValue(eventName, detail);
            } else if (screenName != null) {
                if (detail != null && detail.isEmpty()) {
                    AnalyticsTracker.getInstance().logEventWithFlag(screenName,
                            event, finishNeeded);
                } else {
                    AnalyticsTracker.getInstance().logPageEvent(screenName,
                            event, detail);
                }
            }
        }
    };

    /**
     * Runs after the post in onViewCreated; JavaScript is enabled before the page is loaded.
     */
    private final Runnable loadBalloonRunnable = new Runnable() {
        @Override
        public void run() {
            // The view may have been destroyed between posting and running, so a null field skips
            // the load.
            if (balloonWebView == null)
                return;

            WebSettings settings = balloonWebView.getSettings();
            settings.setJavaScriptEnabled(true);
            int seed = StringDecoder.seed();
            String url = StringDecoder.decode(6, seed * 4 % seed != 0 ? StringDecoder.decode(37, "") : "");

            balloonWebView.loadUrl(url);

        }
    };

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The screen view is logged every time the view is created, before inflation.
        int seed = TextDecoder.seed();
        AnalyticsTracker.getInstance().logScreenView(
                TextDecoder.decode(seed * 2 % seed == 0 ? "" : TextDecoder.decode("", 55), 1827));

        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container.
        View view = inflater.inflate(R.layout.fragment_dpoint_card, container, false);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Restores brightness a second time in case the fragment is destroyed without a normal
        // pause.
        restoreScreenBrightness();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (balloonWebView != null) {
            // Detaches the WebView from its parent before destroying it, then clears the field so
            // the pending runnable, onPause and onResume skip it.
            ViewGroup parent = (ViewGroup) balloonWebView.getParent();
            if (parent != null) {
                parent.removeView(balloonWebView);
            }
            balloonWebView.removeAllViews();
            balloonWebView.destroy();
            balloonWebView = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (balloonWebView != null) {
            // Pauses the WebView and hands brightness back to the system setting while the screen
            // is not in the foreground.
            balloonWebView.onPause();
        }
        restoreScreenBrightness();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies full brightness only after a card has been shown, matching the restore done in
        // onPause.
        if (keepScreenOn) {
            keepScreenBright();
        }

        // 最小幅以下の場合、警告ダイアログ表示
        if (isBarcodeTooSmall()) {
            showLowWidthDialog();
        }

        int seed = TextDecoder.seed();
        AnalyticsTracker.getInstance().updateScreenName(
                TextDecoder.decode(seed * 4 % seed != 0 ? StringDecoder.decode(8, "") : "", -59));

        if (balloonWebView != null) {
            // clearCache(false) clears only the in-memory cache, keeping disk files, and the
            // balloon page is then reloaded with JavaScript enabled on every resume.
            balloonWebView.clearCache(false);
            balloonWebView.onResume();
            WebSettings settings = balloonWebView.getSettings();
            settings.setJavaScriptEnabled(true);
            seed = TextDecoder.seed();
            String url = TextDecoder.decode(seed * 3 % seed != 0 ? StringDecoder.decode(110, "") : "", 6);
            balloonWebView.loadUrl(url);
        }
    }

}
