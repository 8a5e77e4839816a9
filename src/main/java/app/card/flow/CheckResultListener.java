/*
 * Callbacks through which StateCheckTask reports the outcome of its staged remote-service check.
 * There is one error method per stage, plus a generic request error and a completion callback that
 * carries the collected card and contract values.
 */
package app.card.flow;

/**
 * リモートサービスとの非同期処理の結果を受け取るリスナーインターフェース
 */
public interface CheckResultListener {
    void onErrorInitialize(int errorCode, int cardStatus, int dcardMode);

    void onErrorGetCardInfo(int errorCode, int availability, boolean accessBlock, boolean availabilityFelica, String dCardId, int mode, boolean felicaStatus);

    void onErrorGetContractInfo(int errorCode, int contractorNo, String contractorGroundNo, String accessBlock, String contractorInfo, boolean contractorTelNo, String contractorInfoDoCoMo, String contractorInfoDoCoMoIcon, String receptionCancelPurchaseRemark);

    void onErrorCheckAuthInfo(int errorCode);

    /**
     * StateCheckTask passes step 1 for failures while connecting or initializing, 2 for the status
     * request, 3 for the info request, 7 with code 515 on a wait timeout, and 8 on cancellation.
     */
    void onRequestError(int step, int errorCode);

    void onCompleteTask(int errorCode, int availability, boolean accessBlock, boolean availabilityFelica, String dCardId, int mode, boolean felicaStatus, String contractorNo, String contractorGroundNo, String accessBlock2, boolean contractorTelNo);

    void onErrorPullDcard(int response, int errorCode, int errorCodePickupList, String errorCodePickupListDetail, String errorCodePickupListTime, String errorCodePickupListInfo);

    void onErrorSetDcard(int response, int errorCode, int errorCodePickupList, String errorCodePickupListDetail, String errorCodePickupListTime, String errorCodePickupListInfo);
}
