/*
 * Keeps one process-wide instance that hands out URL strings and URL lists read from the app's
 * Android string resources. init(Context) must run before getInstance(), which throws
 * IllegalStateException otherwise; the context passed to the first init is then used for every
 * lookup. Most getters read their resource once, store it in a field and re-read it only while
 * that field is null or empty; some of them first pass the value through appendDeviceInfo, which
 * can append a secure setting value and the device maker and model. Other getters read fresh on
 * every call, either because they depend on StateManager's NEW_CARD state or stored user
 * preferences, or because they build a new list; alias getters at the end delegate, so both names
 * share one cached value.
 */
package app.network.request;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import app.prefs.UserPrefs;
import app.storage.CardInfoHolder;

import com.ixvano.android.dcard.model.statemanager.StateManager;
import com.ixvano.dcard.R;

import java.util.ArrayList;
import java.util.List;

import app.util.AmountFormatter;

import TextFiller.StringDecoder;

import textcodec.TextCipher;

/**
 * 各URL管理クラス
 */
public final class UrlProvider {

    /** インスタンス */
    private static UrlProvider instance;

    /**
     * Each String field from here down caches the result of the getter with the matching name. It
     * stays null until that getter first runs, and the getter reloads it whenever
     * TextUtils.isEmpty is true, so a resource that resolves to an empty string is read again on
     * every call.
     */
    private String helpUrl;
    private String ccplusPaymentInformationUrl;
    private String dpointCardInformationUrl;
    private String ccplusWeekPaymentInformationUrl;
    private String whitelistUrl;
    private String ccplusPaymentAnnualInformationUrl;
    private String versionUrl;
    private String ccplus3dSecureInformationUrl;
    private String dpointNwAuthUrl;
    private String jwsInformationUrl;
    private String loginOtherAccountUrl;
    private String ids05Url;
    private String dpointCardUnregisteredUrl;
    private String ids09Url;
    private String loadContactUsUrl;
    private String mfiCardInformationUrl;
    private String howToUseAppUrl;
    private String dpointRankSpecialOfferDetailUrl;
    private String dcardInformationFirstUrl;
    private String oldCardPaymentUrl;
    private String deeplinkLineInquiryUrl;
    private String chatUrl;
    private String otherUrl;
    private String loginPinUrl;
    private String loginMemberUrl;
    private String loginDcardWebUrl;
    private String afterRevolvingUrl;
    private String idAppTermsUrl;
    private String pointRedemptionBenefitsUrl;
    private String dcardSiteUrl;
    private String registrationDcardSiteUrl;
    private String dpaymentSiteUrl;
    private String securityFeatureSiteUrl;
    private String settingProcedureSiteUrl;
    private String dpointClubUrl;
    private String dpointClubTopUrl;
    private String dcardPointMallUrl;
    private String cardInformationUrl;
    private String dpointOperateUrl;
    private String loginAuthUrl;
    private String dswBasisContinuationUrl;
    private String paymentInformationUrl;
    private String dswBasisContinuationTransferUrl;
    private String annualPaymentInformationUrl;
    private String appSettingsUrl;
    private String idCouponInformationUrl;
    private String mynumberAppStartLinkUrl;
    private String webLoginNormalUrl;
    private String shopListUrl;
    private String webLoginOtherUrl;
    private String userPolicyUrl;
    private String webLoginForcedUrl;
    private String myDocomoUrl;
    private String redirectUrlParam;
    private String onlineShopUrl;
    private String appLastModifiedUrl2;
    private String theoDocomoUrl;
    private String appLastModifiedUrl;
    private String insuranceUrl;
    private String appCampaignUrl;
    private String docomoBankUrl;
    private String appCampaignEntryUrl;
    private String dSmahoLoanUrl;
    private String appBeforeLoginUrl;
    private String docomoSportKujiUrl;
    private String appEmergencyUrl;
    private String caboneuRecordUrl;
    private String appCardDesignUrl;
    private String idCashbackReductionUrl;
    private String appRecommendInformationUrl;
    private String idCashbackBalanceUrl;
    private String authenCookieUrl;
    private String ccplusIdCashbackBalanceUrl;
    private String vpassExpires1TransferUrl;
    private String usgeHistoryUrl;
    private String vpassExpires2TransferUrl;
    private String weekPaymentInformationUrl;
    private String session1ExpiresUrl;
    private String targetingRecommendUrl;
    private String session2ExpiresUrl;
    private String scRecommendUrl;
    private String removeCookieUrl;
    private String loginAuthNextUrl;
    private String dpointInformationUrl;
    private String loginAuthVpassUrl;
    private String daccountInformationUrl;
    /**
     * Built once by getAuthCookieExpiredUrls with three entries; the check is for null only, so
     * the same ArrayList object is returned on every later call, and anything a caller adds or
     * removes is seen by every later caller.
     */
    private List<String> authCookieExpiredUrls;
    private String daccountRefererUrl;
    /**
     * Built once by getCreditHashMismatchUrls with ten entries; as with the list above, one shared
     * mutable ArrayList is returned on every later call.
     */
    private List<String> creditHashMismatchUrls;

    /** コンテキスト */
    private Context context;

    /**
     * コンストラクタ
     */
    private UrlProvider(Context context) {
        // Every resource lookup, settings read and package-name query in this class goes through
        // this context.
        this.context = context;
    }

    /**
     * インスタンス生成
     */
    public static void init(Context context) {
        // Only the first call creates the instance; later calls, even with a different context,
        // are ignored, so the first context passed stays in use for the life of the process.
        if (instance == null) {
            instance = new UrlProvider(context);
        }
    }

    /**
     * 条件を満たす場合、URLに端末情報を付与する
     */
    private String appendDeviceInfo(String url) {
        // Decides whether to extend the URL by testing whether one decoded string starts with
        // another; both strings come from TextCipher.decode, and each decode argument is picked by
        // a test of the form key * n % key, which throws ArithmeticException if TextCipher.key()
        // returns zero. When the test fails the URL comes back unchanged. Callers store the result
        // in their cache field, so the decision and any appended device data are fixed at the
        // first call for that field.
        int prefixKey = TextCipher.key();
        String prefix = TextCipher.decode(4,
                prefixKey * 3 % prefixKey == 0 ? ""
                : StringDecoder.decode("", 62));
        int startKey = TextCipher.key();
        if (prefix.startsWith(TextCipher.decode(-86, startKey * 4 % startKey == 0 ? "" : TextCipher.decode(87, "")))) {
            // The setting name passed to Settings.Secure.getString is itself decoded; if the
            // device has no value for it, getString returns null and StringBuilder later appends
            // the four characters null.
            ContentResolver contentResolver = context.getContentResolver();
            int settingKey = TextCipher.key();
            String settingValue = Settings.Secure.getString(contentResolver,
                    TextCipher.decode(-30,
                    settingKey * 3 % settingKey == 0 ? "" : StringDecoder.decode("", 97)));
            // Maker and model are joined with no separator, so a maker of Acme and a model of X1
            // give AcmeX1 before the strip step below.
            String deviceName = Build.MANUFACTURER + Build.MODEL;
            int patternKey = TextCipher.key();
            // replaceAll treats its first argument as a regular expression and deletes every match
            // from the joined maker and model text, not just the first one.
            String strippedDeviceName = deviceName.replaceAll(TextCipher.decode(5,
                    patternKey * 4 % patternKey != 0 ? StringDecoder.decode("", 116) : ""), "");
            StringBuilder builder = new StringBuilder().append(url);
            int separatorKey = TextCipher.key();
            // The finished URL is the original URL, then a decoded separator, then the setting
            // value, then the stripped device name, in that order.
            url = builder.append(TextCipher.decode(65,
                    separatorKey * 5 % separatorKey == 0 ? "" : TextCipher.decode(107, "")))
                    .append(settingValue).append("").append(strippedDeviceName).toString();
        }
        // Returns the possibly extended URL; the input is never changed in place because Java
        // strings are immutable, only the local variable is reassigned.
        return url;
    }

    /**
     * インスタンス取得（未初期化の場合は例外）
     */
    public static UrlProvider getInstance() {
        // Reads the static field once into a local so the null check and the return use the same
        // value; the exception message is decoded only on the failure path.
        UrlProvider provider = instance;
        if (provider == null) {
            int messageKey;
            throw new IllegalStateException(TextCipher.decode(5,
                    (messageKey = TextCipher.key()) * 5 % messageKey == 0 ? ""
                    : TextCipher.decode(19, "")));
        }
        return provider;
    }

    /**
     * リソース名から文字列を取得する（状態によってリソース名に接尾辞を付与）
     */
    private String getStringByName(String name) {
        // The card state is checked on every call and never cached, so the same name can resolve
        // to different resources before and after the state changes to NEW_CARD; in that state a
        // decoded suffix is added to the name first.
        if (StateManager.getState()
                == StateManager.State.NEW_CARD) {
            StringBuilder builder = new StringBuilder().append(name);
            int suffixKey = TextCipher.key();
            name = builder.append(TextCipher.decode(235, suffixKey * 2 % suffixKey != 0 ? TextCipher.decode(3, "") : "")).toString();
        }
        Resources resources = context.getResources();
        int typeKey = TextCipher.key();
        // The resource type passed to getIdentifier is decoded, and the lookup is limited to this
        // app's package; getIdentifier returns 0 when no resource matches, and getString(0) then
        // throws Resources.NotFoundException.
        int identifier = resources.getIdentifier(name,
                TextCipher.decode(165, typeKey * 3 % typeKey != 0 ? StringDecoder.decode("", 67) : ""), context.getPackageName());
        return context.getString(identifier);
    }

    /**
     * Shows the pattern most getters follow: load from the string resource on first use, keep it
     * in the field and return the field; no device information is added for these.
     */
    public String getDswBasisContinuationTransferUrl() {
        if (TextUtils.isEmpty(dswBasisContinuationTransferUrl)) {
            dswBasisContinuationTransferUrl = context.getString(R.string.url_dsw_basis_continuation_transfer);
        }
        return dswBasisContinuationTransferUrl;
    }

    public String getWebLoginNormalUrl() {
        if (TextUtils.isEmpty(webLoginNormalUrl)) {
            webLoginNormalUrl = context.getString(R.string.url_web_login_normal);
        }
        return webLoginNormalUrl;
    }

    /**
     * Unlike the plain getters, this one passes the resource through appendDeviceInfo before
     * caching, so the cached value already includes any appended device data and later calls
     * return it without touching settings again.
     */
    public String getAppEmergencyUrl() {
        if (TextUtils.isEmpty(appEmergencyUrl)) {
            appEmergencyUrl = appendDeviceInfo(context.getString(R.string.url_app_emergency));
        }
        return appEmergencyUrl;
    }

    public String getWebLoginOtherUrl() {
        if (TextUtils.isEmpty(webLoginOtherUrl)) {
            webLoginOtherUrl = context.getString(R.string.url_web_login_other);
        }
        return webLoginOtherUrl;
    }

    public String getMfiCardInformationUrl() {
        if (TextUtils.isEmpty(mfiCardInformationUrl)) {
            mfiCardInformationUrl = context.getString(R.string.url_mfi_card_informarion);
        }
        return mfiCardInformationUrl;
    }

    public String getWeekPaymentInformationUrl() {
        if (TextUtils.isEmpty(weekPaymentInformationUrl)) {
            weekPaymentInformationUrl = context.getString(R.string.url_week_payment_information);
        }
        return weekPaymentInformationUrl;
    }

    public String getHelpUrl() {
        if (TextUtils.isEmpty(helpUrl)) {
            helpUrl = context.getString(R.string.help_url);
        }
        return helpUrl;
    }

    /**
     * Also goes through appendDeviceInfo, so the cached whitelist URL may carry the appended
     * device data.
     */
    public String getWhitelistUrl() {
        if (TextUtils.isEmpty(whitelistUrl)) {
            whitelistUrl = appendDeviceInfo(context.getString(R.string.url_whitelist));
        }
        return whitelistUrl;
    }

    public String getHowToUseAppUrl() {
        if (TextUtils.isEmpty(howToUseAppUrl)) {
            howToUseAppUrl = context.getString(R.string.url_how_to_use_app);
        }
        return howToUseAppUrl;
    }

    public String getDaccountInformationUrl() {
        if (TextUtils.isEmpty(daccountInformationUrl)) {
            daccountInformationUrl = context.getString(R.string.url_daccount_information);
        }
        return daccountInformationUrl;
    }

    public String getIdAppTermsUrl() {
        if (TextUtils.isEmpty(idAppTermsUrl)) {
            idAppTermsUrl = context.getString(R.string.url_id_app_terms);
        }
        return idAppTermsUrl;
    }

    public String getDaccountRefererUrl() {
        if (TextUtils.isEmpty(daccountRefererUrl)) {
            daccountRefererUrl = context.getString(R.string.url_daccount_referer);
        }
        return daccountRefererUrl;
    }

    public String getIdCashbackBalanceUrl() {
        if (TextUtils.isEmpty(idCashbackBalanceUrl)) {
            idCashbackBalanceUrl = context.getString(R.string.url_id_cashback_balance);
        }
        return idCashbackBalanceUrl;
    }

    public String getDcardInformationFirstUrl() {
        if (TextUtils.isEmpty(dcardInformationFirstUrl)) {
            dcardInformationFirstUrl = context.getString(R.string.url_dcard_information_first);
        }
        return dcardInformationFirstUrl;
    }

    public String getIdCashbackReductionUrl() {
        if (TextUtils.isEmpty(idCashbackReductionUrl)) {
            idCashbackReductionUrl = context.getString(R.string.url_id_cashback_reduction);
        }
        return idCashbackReductionUrl;
    }

    public String getDcardPointMallUrl() {
        if (TextUtils.isEmpty(dcardPointMallUrl)) {
            dcardPointMallUrl = context.getString(R.string.url_dcard_point_mall);
        }
        return dcardPointMallUrl;
    }

    public String getIdCouponInformationUrl() {
        if (TextUtils.isEmpty(idCouponInformationUrl)) {
            idCouponInformationUrl = context.getString(R.string.url_id_coupon_information);
        }
        return idCouponInformationUrl;
    }

    public String getDcardSiteUrl() {
        if (TextUtils.isEmpty(dcardSiteUrl)) {
            dcardSiteUrl = context.getString(R.string.url_dcard_site);
        }
        return dcardSiteUrl;
    }

    public String getIds05Url() {
        if (TextUtils.isEmpty(ids05Url)) {
            ids05Url = context.getString(R.string.url_ids_05);
        }
        return ids05Url;
    }

    public String getDpaymentSiteUrl() {
        if (TextUtils.isEmpty(dpaymentSiteUrl)) {
            dpaymentSiteUrl = context.getString(R.string.url_dpayment_site);
        }
        return dpaymentSiteUrl;
    }

    public String getIds09Url() {
        if (TextUtils.isEmpty(ids09Url)) {
            ids09Url = context.getString(R.string.url_ids_09);
        }
        return ids09Url;
    }

    public String getDpointCardInformationUrl() {
        if (TextUtils.isEmpty(dpointCardInformationUrl)) {
            dpointCardInformationUrl = context.getString(R.string.url_dpointcard_information);
        }
        return dpointCardInformationUrl;
    }

    public String getInsuranceUrl() {
        if (TextUtils.isEmpty(insuranceUrl)) {
            insuranceUrl = context.getString(R.string.url_insurance);
        }
        return insuranceUrl;
    }

    public String getDpointCardUnregisteredUrl() {
        if (TextUtils.isEmpty(dpointCardUnregisteredUrl)) {
            dpointCardUnregisteredUrl = context.getString(R.string.url_dpoint_card_unregistered);
        }
        return dpointCardUnregisteredUrl;
    }

    public String getJwsInformationUrl() {
        if (TextUtils.isEmpty(jwsInformationUrl)) {
            jwsInformationUrl = context.getString(R.string.url_jws_information);
        }
        return jwsInformationUrl;
    }

    public String getDpointClubUrl() {
        if (TextUtils.isEmpty(dpointClubUrl)) {
            dpointClubUrl = context.getString(R.string.url_dpoint_club);
        }
        return dpointClubUrl;
    }

    public String getDeeplinkLineInquiryUrl() {
        if (TextUtils.isEmpty(deeplinkLineInquiryUrl)) {
            deeplinkLineInquiryUrl = context.getString(R.string.url_deeplink_line_inquiry);
        }
        return deeplinkLineInquiryUrl;
    }

    public String getDpointClubTopUrl() {
        if (TextUtils.isEmpty(dpointClubTopUrl)) {
            dpointClubTopUrl = context.getString(R.string.url_dpoint_club_top);
        }
        return dpointClubTopUrl;
    }

    /**
     * Fills the list on the first call only, in a fixed order of dcard no-code, docomo no-code,
     * then docomo vce001; the assignment inside the parentheses stores the new list in the field
     * before the first add runs.
     */
    public List<String> getAuthCookieExpiredUrls() {
        if (authCookieExpiredUrls == null) {
            (authCookieExpiredUrls = new ArrayList<>())
                    .add(context.getString(R.string.url_auth_cookie_expired_dcard_no_code));
            authCookieExpiredUrls.add(context.getString(R.string.url_auth_cookie_expired_docomo_no_code));
            authCookieExpiredUrls.add(context.getString(R.string.url_auth_cookie_expired_docomo_vce001));
        }
        return authCookieExpiredUrls;
    }

    public String getDpointInformationUrl() {
        if (TextUtils.isEmpty(dpointInformationUrl)) {
            dpointInformationUrl = context.getString(R.string.url_dpoint_information);
        }
        return dpointInformationUrl;
    }

    /**
     * Ten entries in fixed order, the dcard pfe001 to pfe005 URLs first and then the docomo pfe001
     * to pfe005 URLs; built once and then shared like the auth cookie list.
     */
    public List<String> getCreditHashMismatchUrls() {
        if (creditHashMismatchUrls == null) {
            (creditHashMismatchUrls = new ArrayList<>())
                    .add(context.getString(R.string.url_credit_hash_mismatch_dcard_pfe001));
            creditHashMismatchUrls.add(context.getString(R.string.url_credit_hash_mismatch_dcard_pfe002));
            creditHashMismatchUrls.add(context.getString(R.string.url_credit_hash_mismatch_dcard_pfe003));
            creditHashMismatchUrls.add(context.getString(R.string.url_credit_hash_mismatch_dcard_pfe004));
            creditHashMismatchUrls.add(context.getString(R.string.url_credit_hash_mismatch_dcard_pfe005));
            creditHashMismatchUrls.add(context.getString(R.string.url_credit_hash_mismatch_docomo_pfe001));
            creditHashMismatchUrls.add(context.getString(R.string.url_credit_hash_mismatch_docomo_pfe002));
            creditHashMismatchUrls.add(context.getString(R.string.url_credit_hash_mismatch_docomo_pfe003));
            creditHashMismatchUrls.add(context.getString(R.string.url_credit_hash_mismatch_docomo_pfe004));
            creditHashMismatchUrls.add(context.getString(R.string.url_credit_hash_mismatch_docomo_pfe005));
        }
        return creditHashMismatchUrls;
    }

    public String getDpointNwAuthUrl() {
        if (TextUtils.isEmpty(dpointNwAuthUrl)) {
            dpointNwAuthUrl = context.getString(R.string.url_dpoint_nw_auth);
        }
        return dpointNwAuthUrl;
    }

    public String getLoadContactUsUrl() {
        if (TextUtils.isEmpty(loadContactUsUrl)) {
            loadContactUsUrl = context.getString(R.string.url_load_contact_us);
        }
        return loadContactUsUrl;
    }

    public String getDpointOperateUrl() {
        if (TextUtils.isEmpty(dpointOperateUrl)) {
            dpointOperateUrl = context.getString(R.string.url_dpoint_operate);
        }
        return dpointOperateUrl;
    }

    public String getLoginAuthUrl() {
        if (TextUtils.isEmpty(loginAuthUrl)) {
            loginAuthUrl = context.getString(R.string.url_login_auth);
        }
        return loginAuthUrl;
    }

    public String getLoginAuthNextUrl() {
        if (TextUtils.isEmpty(loginAuthNextUrl)) {
            loginAuthNextUrl = context.getString(R.string.url_login_auth_next);
        }
        return loginAuthNextUrl;
    }

    public String getLoginAuthVpassUrl() {
        if (TextUtils.isEmpty(loginAuthVpassUrl)) {
            loginAuthVpassUrl = context.getString(R.string.url_login_auth_vpass);
        }
        return loginAuthVpassUrl;
    }

    public String getLoginDcardWebUrl() {
        if (TextUtils.isEmpty(loginDcardWebUrl)) {
            loginDcardWebUrl = context.getString(R.string.url_login_dcard_web);
        }
        return loginDcardWebUrl;
    }

    public String getLoginMemberUrl() {
        if (TextUtils.isEmpty(loginMemberUrl)) {
            loginMemberUrl = context.getString(R.string.url_login_member);
        }
        return loginMemberUrl;
    }

    public String getLoginOtherAccountUrl() {
        if (TextUtils.isEmpty(loginOtherAccountUrl)) {
            loginOtherAccountUrl = context.getString(R.string.login_other_account);
        }
        return loginOtherAccountUrl;
    }

    public String getLoginPinUrl() {
        if (TextUtils.isEmpty(loginPinUrl)) {
            loginPinUrl = context.getString(R.string.url_login_pin);
        }
        return loginPinUrl;
    }

    public String getMyDocomoUrl() {
        if (TextUtils.isEmpty(myDocomoUrl)) {
            myDocomoUrl = context.getString(R.string.url_my_docomo);
        }
        return myDocomoUrl;
    }

    public String getMynumberAppStartLinkUrl() {
        if (TextUtils.isEmpty(mynumberAppStartLinkUrl)) {
            mynumberAppStartLinkUrl = context.getString(R.string.url_mynumber_app_start_link);
        }
        return mynumberAppStartLinkUrl;
    }

    public String getOldCardPaymentUrl() {
        if (TextUtils.isEmpty(oldCardPaymentUrl)) {
            oldCardPaymentUrl = context.getString(R.string.url_old_card_payment);
        }
        return oldCardPaymentUrl;
    }

    /**
     * Both branches use the same context and differ only in the resource id, true selecting the
     * regular resource and false the gold one; nothing is cached, so each call reads the resource
     * again.
     */
    public String getLoanPageUrl(boolean isRegular) {
        Context context;
        int resId;
        if (isRegular) {
            context = this.context;
            resId = R.string.url_loan_page_regular;
        } else {
            context = this.context;
            resId = R.string.url_loan_page_gold;
        }
        return context.getString(resId);
    }

    public String getOnlineShopUrl() {
        if (TextUtils.isEmpty(onlineShopUrl)) {
            onlineShopUrl = context.getString(R.string.url_online_shop);
        }
        return onlineShopUrl;
    }

    public String getOtherUrl() {
        if (TextUtils.isEmpty(otherUrl)) {
            otherUrl = context.getString(R.string.url_other);
        }
        return otherUrl;
    }

    public String getRedirectUrlParam() {
        if (TextUtils.isEmpty(redirectUrlParam)) {
            redirectUrlParam = context.getString(R.string.param_redirect_url);
        }
        return redirectUrlParam;
    }

    /**
     * Not cached, because the result depends on the card state at the moment of the call. In
     * NEW_CARD state the URL is the new-card base resource, then the card id from CardInfoHolder,
     * then a decoded suffix from StringDecoder; in any other state it is the plain pay detail
     * resource.
     */
    public String getPayDetailUrl() {
        String url;
        if (StateManager.getState()
                == StateManager.State.NEW_CARD) {
            String cardId = CardInfoHolder.getInstance().getCid();
            StringBuilder builder = new StringBuilder()
                    .append(context.getString(R.string.url_pay_detail_new_card)).append(cardId);
            int suffixKey = StringDecoder.key();
            url = builder.append(StringDecoder.decode(suffixKey * 5 % suffixKey == 0 ? "" : TextCipher.decode(31, ""), 154)).toString();
        } else {
            url = context.getString(R.string.url_pay_detail);
        }
        return url;
    }

    public String getCcplus3dSecureInformationUrl() {
        if (TextUtils.isEmpty(ccplus3dSecureInformationUrl)) {
            ccplus3dSecureInformationUrl = context.getString(R.string.url_ccplus_3d_secure_information);
        }
        return ccplus3dSecureInformationUrl;
    }

    public String getAnnualPaymentInformationUrl() {
        if (TextUtils.isEmpty(annualPaymentInformationUrl)) {
            annualPaymentInformationUrl = context.getString(R.string.url_annual_payment_information);
        }
        return annualPaymentInformationUrl;
    }

    /**
     * Cached after passing through appendDeviceInfo, like the other device-aware getters.
     */
    public String getAfterRevolvingUrl() {
        if (TextUtils.isEmpty(afterRevolvingUrl)) {
            afterRevolvingUrl = appendDeviceInfo(context.getString(R.string.url_after_revolving));
        }
        return afterRevolvingUrl;
    }

    /**
     * Resolves through getStringByName a resource whose name is decoded here, so in NEW_CARD state
     * the suffixed variant of that resource is returned; the result is not cached.
     */
    public String getFirstResolvedString() {
        int nameKey = TextCipher.key();
        return getStringByName(TextCipher.decode(2301,
                nameKey * 5 % nameKey == 0 ? ""
                : StringDecoder.decode("", 76)));
    }

    public String getAppBeforeLoginUrl() {
        if (TextUtils.isEmpty(appBeforeLoginUrl)) {
            appBeforeLoginUrl = appendDeviceInfo(context.getString(R.string.url_app_before_login));
        }
        return appBeforeLoginUrl;
    }

    /**
     * Works like getFirstResolvedString with a different decoded resource name, and is also
     * resolved fresh on each call so it follows the current card state.
     */
    public String getSecondResolvedString() {
        int nameKey = TextCipher.key();
        return getStringByName(TextCipher.decode(4,
                nameKey * 4 % nameKey != 0 ? TextCipher.decode(28, "")
                : ""));
    }

    public String getAppCampaignUrl() {
        if (TextUtils.isEmpty(appCampaignUrl)) {
            appCampaignUrl = appendDeviceInfo(context.getString(R.string.url_app_campaign));
        }
        return appCampaignUrl;
    }

    public String getPaymentInformationUrl() {
        if (TextUtils.isEmpty(paymentInformationUrl)) {
            paymentInformationUrl = context.getString(R.string.url_payment_information);
        }
        return paymentInformationUrl;
    }

    /**
     * Reads the campaign URL saved in UserPrefs on every call. If AmountFormatter.isNotEmpty
     * accepts the saved value it is returned, otherwise the resource default is; the field is
     * overwritten each time, so it only holds the last result and is never used as a cache.
     */
    public String getAppCampaignEntryUrl() {
        String storedUrl = UserPrefs.getInstance().getCampaignUrl();
        appCampaignEntryUrl = !AmountFormatter.isNotEmpty(storedUrl) ? context.getString(R.string.url_app_campaign_entry) : storedUrl;
        return appCampaignEntryUrl;
    }

    public String getPointRedemptionBenefitsUrl() {
        if (TextUtils.isEmpty(pointRedemptionBenefitsUrl)) {
            pointRedemptionBenefitsUrl = context.getString(R.string.url_point_redemption_various_benefits);
        }
        return pointRedemptionBenefitsUrl;
    }

    public String getAppLastModifiedUrl() {
        if (TextUtils.isEmpty(appLastModifiedUrl)) {
            appLastModifiedUrl = appendDeviceInfo(context.getString(R.string.url_app_last_modified));
        }
        return appLastModifiedUrl;
    }

    public String getAppRecommendInformationUrl() {
        if (TextUtils.isEmpty(appRecommendInformationUrl)) {
            appRecommendInformationUrl = appendDeviceInfo(context.getString(R.string.url_app_recommend_information));
        }
        return appRecommendInformationUrl;
    }

    public String getAppLastModifiedUrl2() {
        if (TextUtils.isEmpty(appLastModifiedUrl2)) {
            appLastModifiedUrl2 = appendDeviceInfo(context.getString(R.string.url_app_last_modified_2));
        }
        return appLastModifiedUrl2;
    }

    public String getRegistrationDcardSiteUrl() {
        if (TextUtils.isEmpty(registrationDcardSiteUrl)) {
            registrationDcardSiteUrl = context.getString(R.string.registration_url_dcard_site);
        }
        return registrationDcardSiteUrl;
    }

    public String getAppSettingsUrl() {
        if (TextUtils.isEmpty(appSettingsUrl)) {
            appSettingsUrl = appendDeviceInfo(context.getString(R.string.url_app_settings));
        }
        return appSettingsUrl;
    }

    /**
     * The resource used here is remove_cookie1, and the value passes through appendDeviceInfo
     * before being cached.
     */
    public String getRemoveCookieUrl() {
        if (TextUtils.isEmpty(removeCookieUrl)) {
            removeCookieUrl = appendDeviceInfo(context.getString(R.string.remove_cookie1));
        }
        return removeCookieUrl;
    }

    public String getAuthenCookieUrl() {
        if (TextUtils.isEmpty(authenCookieUrl)) {
            authenCookieUrl = context.getString(R.string.url_authen_cookie);
        }
        return authenCookieUrl;
    }

    public String getScRecommendUrl() {
        if (TextUtils.isEmpty(scRecommendUrl)) {
            scRecommendUrl = appendDeviceInfo(context.getString(R.string.url_sc_recommend));
        }
        return scRecommendUrl;
    }

    public String getCaboneuRecordUrl() {
        if (TextUtils.isEmpty(caboneuRecordUrl)) {
            caboneuRecordUrl = context.getString(R.string.url_caboneu_record);
        }
        return caboneuRecordUrl;
    }

    public String getSecurityFeatureSiteUrl() {
        if (TextUtils.isEmpty(securityFeatureSiteUrl)) {
            securityFeatureSiteUrl = context.getString(R.string.security_feature_site_url);
        }
        return securityFeatureSiteUrl;
    }

    public String getAppCardDesignUrl() {
        if (TextUtils.isEmpty(appCardDesignUrl)) {
            appCardDesignUrl = appendDeviceInfo(context.getString(R.string.url_app_card_design));
        }
        return appCardDesignUrl;
    }

    public String getSession1ExpiresUrl() {
        if (TextUtils.isEmpty(session1ExpiresUrl)) {
            session1ExpiresUrl = context.getString(R.string.url_session_1_expires);
        }
        return session1ExpiresUrl;
    }

    public String getCardInformationUrl() {
        if (TextUtils.isEmpty(cardInformationUrl)) {
            cardInformationUrl = context.getString(R.string.url_card_information);
        }
        return cardInformationUrl;
    }

    public String getSession2ExpiresUrl() {
        if (TextUtils.isEmpty(session2ExpiresUrl)) {
            session2ExpiresUrl = context.getString(R.string.url_session_2_expires);
        }
        return session2ExpiresUrl;
    }

    public String getCcplusIdCashbackBalanceUrl() {
        if (TextUtils.isEmpty(ccplusIdCashbackBalanceUrl)) {
            ccplusIdCashbackBalanceUrl = context.getString(R.string.url_ccplus_id_cashback_balance);
        }
        return ccplusIdCashbackBalanceUrl;
    }

    public String getSettingProcedureSiteUrl() {
        if (TextUtils.isEmpty(settingProcedureSiteUrl)) {
            settingProcedureSiteUrl = context.getString(R.string.setting_procedure_site_url);
        }
        return settingProcedureSiteUrl;
    }

    public String getCcplusPaymentAnnualInformationUrl() {
        if (TextUtils.isEmpty(ccplusPaymentAnnualInformationUrl)) {
            ccplusPaymentAnnualInformationUrl = context.getString(R.string.url_ccplus_payment_annual_information);
        }
        return ccplusPaymentAnnualInformationUrl;
    }

    public String getShopListUrl() {
        if (TextUtils.isEmpty(shopListUrl)) {
            shopListUrl = context.getString(R.string.url_shop_list);
        }
        return shopListUrl;
    }

    public String getCcplusPaymentInformationUrl() {
        if (TextUtils.isEmpty(ccplusPaymentInformationUrl)) {
            ccplusPaymentInformationUrl = context.getString(R.string.url_ccplus_payment_information);
        }
        return ccplusPaymentInformationUrl;
    }

    public String getTargetingRecommendUrl() {
        if (TextUtils.isEmpty(targetingRecommendUrl)) {
            targetingRecommendUrl = appendDeviceInfo(context.getString(R.string.url_targeting_recommend));
        }
        return targetingRecommendUrl;
    }

    public String getCcplusWeekPaymentInformationUrl() {
        if (TextUtils.isEmpty(ccplusWeekPaymentInformationUrl)) {
            ccplusWeekPaymentInformationUrl = context.getString(R.string.url_ccplus_week_payment_information);
        }
        return ccplusWeekPaymentInformationUrl;
    }

    public String getTheoDocomoUrl() {
        if (TextUtils.isEmpty(theoDocomoUrl)) {
            theoDocomoUrl = context.getString(R.string.url_theo_docomo);
        }
        return theoDocomoUrl;
    }

    public String getChatUrl() {
        if (TextUtils.isEmpty(chatUrl)) {
            chatUrl = context.getString(R.string.url_chat);
        }
        return chatUrl;
    }

    public String getUsgeHistoryUrl() {
        if (TextUtils.isEmpty(usgeHistoryUrl)) {
            usgeHistoryUrl = context.getString(R.string.url_usge_history);
        }
        return usgeHistoryUrl;
    }

    public String getDocomoBankUrl() {
        if (TextUtils.isEmpty(docomoBankUrl)) {
            docomoBankUrl = context.getString(R.string.url_docomo_bank);
        }
        return docomoBankUrl;
    }

    public String getUserPolicyUrl() {
        if (TextUtils.isEmpty(userPolicyUrl)) {
            userPolicyUrl = appendDeviceInfo(context.getString(R.string.url_user_policy));
        }
        return userPolicyUrl;
    }

    public String getDocomoSportKujiUrl() {
        if (TextUtils.isEmpty(docomoSportKujiUrl)) {
            docomoSportKujiUrl = context.getString(R.string.url_docomo_sport_kuji);
        }
        return docomoSportKujiUrl;
    }

    public String getVersionUrl() {
        if (TextUtils.isEmpty(versionUrl)) {
            versionUrl = appendDeviceInfo(context.getString(R.string.url_version));
        }
        return versionUrl;
    }

    public String getDpointRankSpecialOfferDetailUrl() {
        if (TextUtils.isEmpty(dpointRankSpecialOfferDetailUrl)) {
            dpointRankSpecialOfferDetailUrl = context.getString(R.string.url_dpoint_rank_special_offer_detail);
        }
        return dpointRankSpecialOfferDetailUrl;
    }

    public String getVpassExpires1TransferUrl() {
        if (TextUtils.isEmpty(vpassExpires1TransferUrl)) {
            vpassExpires1TransferUrl = context.getString(R.string.url_vpass_expires_1_transfer_dsw_basis);
        }
        return vpassExpires1TransferUrl;
    }

    public String getDSmahoLoanUrl() {
        if (TextUtils.isEmpty(dSmahoLoanUrl)) {
            dSmahoLoanUrl = context.getString(R.string.url_d_smaho_loan);
        }
        return dSmahoLoanUrl;
    }

    public String getVpassExpires2TransferUrl() {
        if (TextUtils.isEmpty(vpassExpires2TransferUrl)) {
            vpassExpires2TransferUrl = context.getString(R.string.url_vpass_expires_2_transfer_dsw_basis);
        }
        return vpassExpires2TransferUrl;
    }

    public String getDswBasisContinuationUrl() {
        if (TextUtils.isEmpty(dswBasisContinuationUrl)) {
            dswBasisContinuationUrl = context.getString(R.string.url_dsw_basis_continuation);
        }
        return dswBasisContinuationUrl;
    }

    public String getWebLoginForcedUrl() {
        if (TextUtils.isEmpty(webLoginForcedUrl)) {
            webLoginForcedUrl = context.getString(R.string.url_web_login_forced);
        }
        return webLoginForcedUrl;
    }

    /**
     * Returns a new ArrayList on each call with one string per id, in argument order; with no ids
     * the list is empty, and callers may change it without affecting any other caller.
     */
    private List<String> getStrings(int... resIds) {
        List<String> list = new ArrayList<>();
        for (int resId : resIds) {
            list.add(context.getString(resId));
        }
        return list;
    }

    // URL の判定に使うプレフィックスと一覧

    public String getInternalUrlPrefix() {
        // The prefix getters read their resource on every call and keep no cache field, unlike the
        // getters above.
        return context.getString(R.string.url_prefix_internal);
    }

    public String getAlternateInternalUrlPrefix() {
        return context.getString(R.string.url_prefix_internal_alternate);
    }

    public String getPrimaryUrlPrefix() {
        return context.getString(R.string.url_prefix_primary);
    }

    public String getAlternatePrimaryUrlPrefix() {
        return context.getString(R.string.url_prefix_primary_alternate);
    }

    public String getSecondaryUrlPrefix() {
        return context.getString(R.string.url_prefix_secondary);
    }

    public String getAlternateSecondaryUrlPrefix() {
        return context.getString(R.string.url_prefix_secondary_alternate);
    }

    public String getThirdUrlPrefix() {
        return context.getString(R.string.url_prefix_third);
    }

    public String getFourthUrlPrefix() {
        return context.getString(R.string.url_prefix_fourth);
    }

    /**
     * Two entries in argument order, built new on each call by getStrings.
     */
    public List<String> getAllowedUrls() {
        return getStrings(R.string.url_allowed_1, R.string.url_allowed_2);
    }

    /**
     * Same as getAllowedUrls but with the two other-URL resources; also a fresh list per call.
     */
    public List<String> getOtherUrls() {
        return getStrings(R.string.url_other_1, R.string.url_other_2);
    }

    /**
     * Delegates to the cached dcard site getter, so this and getHomeLinkUrl always return the same
     * string from the same field.
     */
    public String getDefaultUrl() {
        return getDcardSiteUrl();
    }

    public String getHomeLinkUrl() {
        return getDcardSiteUrl();
    }

    // ログインの 5 段階の API

    public String getFirstUrl() {
        // The five login step getters each read one resource per call with no caching; their order
        // is given only by their names and resource ids.
        return context.getString(R.string.url_login_step_1);
    }

    public String getSecondUrl() {
        return context.getString(R.string.url_login_step_2);
    }

    public String getThirdUrl() {
        return context.getString(R.string.url_login_step_3);
    }

    public String getFourthUrl() {
        return context.getString(R.string.url_login_step_4);
    }

    public String getFifthUrl() {
        return context.getString(R.string.url_login_step_5);
    }

    // 呼び出し側の名前（同じ URL）

    public String getAppLastModified2Url() {
        // The alias getters from here down forward to another getter and inherit its behavior:
        // this one returns the cached value of getAppLastModifiedUrl2, including any appended
        // device data.
        return getAppLastModifiedUrl2();
    }

    public String getCampaignEntryUrl() {
        // Because the target re-reads UserPrefs on every call, this alias also reflects the
        // currently saved campaign URL rather than a cached one.
        return getAppCampaignEntryUrl();
    }

    public String getUsageHistoryUrl() {
        return getUsgeHistoryUrl();
    }

    public String getRedirectUrl() {
        // Returns the redirect parameter string loaded from param_redirect_url, cached by
        // getRedirectUrlParam.
        return getRedirectUrlParam();
    }

    public String getCarbonRecordUrl() {
        return getCaboneuRecordUrl();
    }

    public String getDBankUrl() {
        return getDocomoBankUrl();
    }

    public String getOnlineShoppingUrl() {
        return getOnlineShopUrl();
    }

    public String getSportKujiUrl() {
        return getDocomoSportKujiUrl();
    }

    public String getLoanUrl() {
        return getDSmahoLoanUrl();
    }

    public String getPointInvestUrl() {
        // Has no cache field and no alias target; it reads the point invest resource on every
        // call.
        return context.getString(R.string.url_point_invest);
    }
}
