/*
 * Keeps payment results in one shared instance, all behind its lock: results by ID in insertion
 * order, a verified result, an unverified result and a retry flag. needsPaymentRetry is worked out
 * on each call. needsPointRetry only reports what refreshPointStatus last found, so
 * refreshPointStatus must run after results are saved. clear empties everything, while refresh
 * drops only the flag and the cached response and detail.
 */
package app.storage;

import com.ixvano.android.dcard.model.http.apiobjects.DCPaymentInformation;
import com.ixvano.android.dcard.model.http.apiobjects.DCVpassResultInformation;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.api2.BaseApiResponse;
import app.prefs.UserPrefs;

/**
 * 利用明細（会員サイトの支払情報）の取得結果をメモリに保持する。
 * 結果がない、またはエラーの明細は再取得の対象になる。
 */
public class PaymentRepository {

    private static final PaymentRepository INSTANCE = new PaymentRepository();

    /** ID ごとの明細（ポイント・クーポン側） */
    private final Map<String, DCPaymentInformation> resultInfos = new LinkedHashMap<>();
    /** 本人確認済みの明細 */
    private DCVpassResultInformation paymentResult;
    /** 未確認の明細 */
    private DCVpassResultInformation secondPaymentResult;
    private BaseApiResponse cachedResponse;
    private DCPaymentInformation cachedDetail;
    private boolean pointRetry;

    public static PaymentRepository getInstance() {
        return INSTANCE;
    }

    /**
     * Each call builds a new object that is not stored here.
     */
    public DCPaymentInformation createEmptyPaymentInfo() {
        return new DCPaymentInformation();
    }

    public synchronized void savePaymentInfo(DCPaymentInformation info, String id) {
        // A null ID is ignored; a null result is kept and later counts as needing a retry.
        if (id != null) {
            resultInfos.put(id, info);
        }
    }

    public synchronized DCVpassResultInformation getResultInfo(String id) {
        return resultInfos.get(id);
    }

    public synchronized void storeVerifiedPayment(DCPaymentInformation info) {
        paymentResult = info;
    }

    public synchronized void storeUnverifiedPayment(DCPaymentInformation info) {
        secondPaymentResult = info;
    }

    public synchronized void setPaymentInfo(DCPaymentInformation info) {
        paymentResult = info;
    }

    public synchronized DCVpassResultInformation getPaymentResult() {
        return paymentResult;
    }

    public synchronized DCVpassResultInformation getSecondPaymentResult() {
        return secondPaymentResult;
    }

    public synchronized DCVpassResultInformation getVpassResultInformation() {
        return paymentResult;
    }

    public synchronized boolean hasPrimaryCardInfo() {
        return paymentResult != null;
    }

    public synchronized boolean hasSecondaryCardInfo() {
        return secondPaymentResult != null;
    }

    public synchronized void clearCardState() {
        paymentResult = null;
        secondPaymentResult = null;
    }

    /** 本人確認済みの明細がない、またはエラーなら再取得する */
    public synchronized boolean needsPaymentRetry() {
        // Example: no verified result gives true, and so does one whose hasError returns true.
        return paymentResult == null || paymentResult.hasError();
    }

    /** ID ごとの明細にエラーがあるかを数え直す */
    public synchronized void refreshPointStatus() {
        // Starts false and stops at the first null or erroring result; an empty map leaves it
        // false.
        pointRetry = false;
        for (DCPaymentInformation info : resultInfos.values()) {
            if (info == null || info.hasError()) {
                pointRetry = true;
                break;
            }
        }
    }

    public synchronized boolean needsPointRetry() {
        return pointRetry;
    }

    /** 明細を保持している ID */
    public synchronized List getPointIds() {
        // A copy, so callers can walk the IDs without holding the lock; the order is the order in
        // which each ID was first saved.
        return new ArrayList<>(resultInfos.keySet());
    }

    /** 保存済みの ID（設定の一覧） */
    public List getBackupPointIds() {
        // Read from user preferences without taking this instance's lock.
        return UserPrefs.getInstance().getTags();
    }

    public synchronized void setCachedResponse(BaseApiResponse response) {
        cachedResponse = response;
    }

    public synchronized void setCachedDetail(DCPaymentInformation detail) {
        cachedDetail = detail;
    }

    /** 再取得の印を消す */
    public synchronized void refresh() {
        pointRetry = false;
        cachedResponse = null;
        cachedDetail = null;
    }

    public synchronized void clear() {
        resultInfos.clear();
        paymentResult = null;
        secondPaymentResult = null;
        cachedResponse = null;
        cachedDetail = null;
        pointRetry = false;
    }
}
