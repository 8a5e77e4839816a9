package app.card.flow;

/**
 * 確認用ID取得処理結果を受け取るリスナーインターフェース
 */
public interface IdCheckListener {
    /**
     * @param result IdCheckTask に設定されているエラーID。
     */
    void onIdCheckError(int result);

    void onCompleteIdCheck();
}
