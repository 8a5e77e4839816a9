package app.card.flow;

/**
 * Felica状態取得処理結果を受け取るリスナーインターフェース
 */
public interface FelicaCheckListener {
	void onCompleteIdFelicaCheck();

	/**
	 * @param result FelicaCheckTask に設定されているエラーID。
	 */
	void onIdFelicaCheckError(int result);
}
