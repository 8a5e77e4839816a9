/*
 * Runs one SDK request as a fixed pipeline on the thread that calls run: bind the service, bind
 * the NFC device, check FeliCa support and start the NFC session, initialize the reader, check the
 * issue area, then call the subclass's execute. The steps share the errorData field as their only
 * error signal: each setup step returns early once it is non-null, and execute is skipped, so the
 * first recorded error normally decides the outcome. Exceptions thrown by any step are converted
 * into errorData instead of escaping. Cleanup and the callback run in a finally block, so every
 * run ends with one call to onError or onSuccess. The three check flags must be set before run
 * reaches the steps that read them.
 */
package jp.weldatec.android;

import android.content.Context;

import jp.weldatec.android.IssuerSdkErrorData.IssuerSdkErrorCode;

import strings.StringTable;

import text.StringPool;

/**
 * <p>
 * リクエストタスク基本クラスです。<br>
 * <br>
 * BaseRequestTaskを拡張する場合は、executeメソッドを実装してください。
 */
abstract class BaseRequestTask<T> implements Runnable {

	/**
	 * コンテキストです。
	 */
	protected Context context = null;

	/**
	 * セッショントークンです。
	 */
	protected String sessionToken = null;

	/**
	 * カード番号
	 */
	protected String cardNumber = null;

	/**
	 * 注文ID
	 */
	protected String orderId = null;
	
	protected String transactionId = null;

	protected String errorMessage = null;

	/**
	 * SDKコールバック
	 */
	protected IssuerSdkCallback callback = null;

	/**
	 * SDKエラーデータ
	 */
	protected IssuerSdkErrorData errorData = null;

	/**
	* 結果
	*/
	protected T result;
	
	/**
	 * FeliCa端末チェックフラグ
	 */
	private boolean felicaCheckEnabled = true;

	/**
	 * NFCオン・オフチェックフラグ
	 */
	private boolean nfcEnabled = true;
	
	/**
	 * カード発行エリアチェックフラグ
	 */
	private boolean areaCheckEnabled = true;

	/**
	 * リクエストタスクメインメソッドです。<br>
	 * 処理は次の順番で実行されます。
	 * <ul>
	 * <li>サービスバインド</li>
	 * <li>NFCデバイス接続</li>
	 * <li>FeliCa対応端末チェック</li>
	 * <li>初期化処理</li>
	 * <li>発行エリアチェック</li>
	 * <li>メイン処理</li>
	 * <li>後処理とコールバックへの処理結果の通知</li>
	 * </ul>
	 */
	@Override
	public void run() {
		// The try covers every setup step and execute, so any Exception from them lands in the
		// catch. Setup steps that fail by return code only record errorData and let control
		// continue, which is why each later step checks errorData itself.
		try {
			// サービスバインド
			bindService();
			// NFCデバイス接続
			connectDevice();
			// FeliCa対応端末チェック
			checkFelicaCompatibility();
			// 初期化処理
			initialize();
			// 発行エリアチェック
			checkIssueArea();
			// チェックエラーが無ければ実行
			if (getErrorData() == null) {
				// メイン処理
				execute();
			}
		} catch (Exception e) {
			// Overwrites any errorData already set, for example one that execute stored before it
			// threw. Errors that are not Exceptions are not caught here, but the finally block
			// still runs cleanup and notifies the callback.
			setErrorFromException(e);
		} finally {
			// NFC解放
			releaseDevice();
			// サービスアンバインド
			unbindService();
			// セッションクローズ
			closeSession();
			// コールバック呼び出し
			notifyCallback();
		}
	}

	/**
	 * コールバックに処理結果を通知します。
	 * <pre>
	 * 1. 成功時はonSuccessを呼び出します。
	 * 2. エラー発生時は、onError(IssuerSdkErrorData)を呼び出します。
	 * </pre>
	 */
	protected void notifyCallback() {
		// Logging blocks like this run only when DebugLog.enabled is true and assign none of the
		// task's fields, so they do not change which callback method is chosen.
		if (DebugLog.enabled) {
			int tagSeed = StringTable.counter();
			String tag = StringDecoder.toString(70, StringTable.entry(117, tagSeed * 2 % tagSeed != 0 ? StringTable.entry(97, "") : ""));
			int msgSeed = StringTable.counter();
			DebugLog.debug(tag, XorStrings.substring(StringTable.entry(34, msgSeed * 5 % msgSeed == 0 ? "" : StringTable.entry(93, "")), 214));
		}
		
		// callback must be non-null before run. Because this is the last call in run's finally
		// block, a null callback fails only after the device, service and session cleanup has
		// finished. On success, result is passed as is, so it is null if execute never assigned
		// it.
		if (getErrorData() != null) {
			callback.onError(getErrorData());
		}else{
			callback.onSuccess(result);
		}
		
		if (DebugLog.enabled) {
			int tagSeed = StringTable.counter();
			String tag = XorStrings.substring(StringTable.entry(799, tagSeed * 3 % tagSeed != 0 ? StringPool.fetch("", 106) : ""), 197);
			int msgSeed = StringTable.counter();
			DebugLog.info(tag, StringDecoder.toString(189, StringTable.entry(4, msgSeed * 3 % msgSeed != 0 ? StringTable.entry(13, "") : "")));
		}
	}

	/**
	 * Replaces any previous errorData with one built from the code. If create throws
	 * SslErrorException, errorData keeps its previous value, usually null, and the later steps and
	 * execute then proceed as if no error had occurred.
	 */
	protected final void setErrorCode(IssuerSdkErrorData.IssuerSdkErrorCode errorCode) {
		try {
			errorData = IssuerSdkErrorData.create(errorCode);
		} catch (SslErrorException sslee) {
			// intentional
		}
	}

	/**
	 * Every step and run use a null result here to mean no error so far; nothing in this class
	 * resets errorData to null once it is set.
	 */
	protected final IssuerSdkErrorData getErrorData() {
		return errorData;
	}

	/**
	 * Same contract as setErrorCode, but builds the error data from the caught exception. On
	 * SslErrorException the previous errorData is kept.
	 */
	protected final void setErrorFromException(Exception e) {
		try {
			errorData = IssuerSdkErrorData.fromException(e);
		} catch (SslErrorException sslee) {
			// intentional
		}
	}

	/**
	 * サービスをバインドします。
	 */
	protected final void bindService () {
		// A nonzero return from DefaultServiceHolder.bind counts as failure and records
		// TYPE_ISSUER_SDK_BIND_FAILED without throwing, so run continues and the later steps
		// return early on the stored error.
		if (DebugLog.enabled) {
			int tagSeed = StringTable.counter();
			String tag = XorStrings.substring(StringTable.entry(1161, tagSeed * 3 % tagSeed == 0 ? "" : StringPool.fetch("", 53)), 4);
			int msgSeed = StringTable.counter();
			DebugLog.debug(tag, XorStrings.substring(StringTable.entry(50, msgSeed * 2 % msgSeed != 0 ? StringTable.entry(97, "") : ""), 1365));
		}

		// エラーが発生済みの場合は処理しない
		if (getErrorData() != null) {
			if (DebugLog.enabled) {
				int tagSeed = StringTable.counter();
				String tag = XorStrings.substring(StringTable.entry(-17, tagSeed * 3 % tagSeed != 0 ? StringTable.entry(18, "") : ""), 53);
				int msgSeed = StringTable.counter();
				DebugLog.info(tag, XorStrings.substring(StringTable.entry(6, msgSeed * 5 % msgSeed != 0 ? StringPool.fetch("", 74) : ""), -104));
			}
			// Skipping leaves the first error in place; since this is the first step, this branch
			// is reached only if errorData was set before run started.
			return;
		}
		// サービスバインド
		if (DefaultServiceHolder.getInstance().bind(context) != 0) {
			// バインド失敗エラー
			setErrorCode(IssuerSdkErrorCode.TYPE_ISSUER_SDK_BIND_FAILED);
		}

		if (DebugLog.enabled) {
			int tagSeed = StringTable.counter();
			String tag = StringDecoder.toString(3, StringTable.entry(31, tagSeed * 5 % tagSeed != 0 ? StringPool.fetch("", 119) : ""));
			int msgSeed = StringTable.counter();
			DebugLog.info(tag, XorStrings.substring(StringTable.entry(-27, msgSeed * 2 % msgSeed != 0 ? StringPool.fetch("", 72) : ""), 47));
		}
	}

	/**
	 * サービスをアンバインドします。
	 */
	protected final void unbindService() {
		if (DebugLog.enabled) {
			int tagSeed = StringTable.counter();
			String tag = StringDecoder.toString(3, StringTable.entry(86, tagSeed * 3 % tagSeed != 0 ? StringTable.entry(28, "") : ""));
			int msgSeed = StringTable.counter();
			DebugLog.debug(tag, XorStrings.substring(StringTable.entry(4, msgSeed * 3 % msgSeed == 0 ? "" : StringTable.entry(99, "")), 209));
		}

		// Runs unconditionally from run's finally block, with no errorData check, so unbind is
		// attempted even when bindService was skipped or its bind failed.
		DefaultServiceHolder.getInstance().unbind(context);

		if (DebugLog.enabled) {
			int tagSeed = StringTable.counter();
			String tag = StringDecoder.toString(1911, StringTable.entry(-19, tagSeed * 4 % tagSeed != 0 ? StringPool.fetch("", 25) : ""));
			int msgSeed = StringTable.counter();
			DebugLog.info(tag, XorStrings.substring(StringTable.entry(3, msgSeed * 4 % msgSeed == 0 ? "" : StringPool.fetch("", 68)), -18));
		}
	}

	/**
	 * NFCデバイスと接続します。
	 */
	protected final void connectDevice() {
		// A nonzero return from NfcDeviceManager.bindDevice records the same
		// TYPE_ISSUER_SDK_BIND_FAILED code that bindService uses, so the error code alone does not
		// tell which of the two binds failed.
		if (DebugLog.enabled) {
			int tagSeed = StringTable.counter();
			String tag = XorStrings.substring(StringTable.entry(87, tagSeed * 4 % tagSeed == 0 ? "" : StringTable.entry(104, "")), 5);
			int msgSeed = StringTable.counter();
			DebugLog.debug(tag, StringDecoder.toString(82, StringTable.entry(97, msgSeed * 3 % msgSeed == 0 ? "" : StringTable.entry(27, ""))));
		}

		// エラーが発生済みの場合は処理しない
	    if (getErrorData() != null) {
			if (DebugLog.enabled) {
				int tagSeed = StringTable.counter();
				String tag = StringDecoder.toString(-32, StringTable.entry(136, tagSeed * 2 % tagSeed == 0 ? "" : StringPool.fetch("", 35)));
				int msgSeed = StringTable.counter();
				DebugLog.info(tag, XorStrings.substring(StringTable.entry(4, msgSeed * 4 % msgSeed != 0 ? StringPool.fetch("", 5) : ""), 125));
			}
			// Reached when the service bind failed, so the device is not bound after a service
			// bind failure.
			return;
	    }

		// デバイスをバインド
		if (NfcDeviceManager.getInstance().bindDevice(context) != 0) {
			// バインド失敗エラー
			setErrorCode(IssuerSdkErrorCode.TYPE_ISSUER_SDK_BIND_FAILED);
		}

		if (DebugLog.enabled) {
			int tagSeed = StringTable.counter();
			String tag = StringDecoder.toString(6, StringTable.entry(142, tagSeed * 4 % tagSeed == 0 ? "" : StringPool.fetch("", 100)));
			int msgSeed = StringTable.counter();
			DebugLog.info(tag, StringDecoder.toString(663, StringTable.entry(5, msgSeed * 5 % msgSeed != 0 ? StringTable.entry(4, "") : "")));
		}
	}
	
	/**
	 * NFCデバイスを解放します。
	 */
	protected final void releaseDevice() {
		// Called from run's finally block with no errorData check, so the device manager is
		// released on every run, including runs where connectDevice never bound the device.
		if (DebugLog.enabled) {
			int tagSeed = StringPool.seed();
			String tag = StringDecoder.toString(-70, StringPool.fetch(tagSeed * 5 % tagSeed == 0 ? "" : StringTable.entry(21, ""), 90));
			int msgSeed = StringPool.seed();
			DebugLog.debug(tag, XorStrings.substring(StringPool.fetch(msgSeed * 3 % msgSeed == 0 ? "" : StringTable.entry(46, ""), 113), 33));
		}

		// デバイスを開放
		NfcDeviceManager.getInstance().release();

		if (DebugLog.enabled) {
			int tagSeed = StringPool.seed();
			String tag = XorStrings.substring(StringPool.fetch(tagSeed * 3 % tagSeed == 0 ? "" : StringTable.entry(29, ""), 121), 49);
			int msgSeed = StringPool.seed();
			DebugLog.info(tag, StringDecoder.toString(144, StringPool.fetch(msgSeed * 3 % msgSeed != 0 ? StringTable.entry(80, "") : "", -11)));
		}
	}

	/**
	 * セッションを閉じます。
	 */
	private final void closeSession() {
		if (DebugLog.enabled) {
			int tagSeed = StringTable.counter();
			String tag = StringDecoder.toString(61, StringTable.entry(129, tagSeed * 3 % tagSeed == 0 ? "" : StringTable.entry(62, "")));
			int msgSeed = StringTable.counter();
			DebugLog.debug(tag, XorStrings.substring(StringTable.entry(4, msgSeed * 5 % msgSeed == 0 ? "" : StringTable.entry(6, "")), 1));
		}

		// Puts the SDK state back to IDLE on every run, success or failure. It runs before
		// notifyCallback, so the state is already IDLE when the callback is invoked.
		IssuerSdk.setState(IssuerSdk.State.IDLE);

		if (DebugLog.enabled) {
			int tagSeed = StringTable.counter();
			String tag = StringDecoder.toString(78, StringTable.entry(91, tagSeed * 4 % tagSeed != 0 ? StringPool.fetch("", 55) : ""));
			int msgSeed = StringTable.counter();
			DebugLog.info(tag, XorStrings.substring(StringTable.entry(5, msgSeed * 3 % msgSeed == 0 ? "" : StringPool.fetch("", 13)), 629));
		}
	}

	/**
	 * FeliCa端末チェックフラグを設定します。<br>
	 * デフォルトは<code>true</code>です。
	 *
	 * @param felicaCheckEnabled
	 *            FeliCa端末チェックフラグ
	 */
	public void setFelicaCheckEnabled(boolean felicaCheckEnabled) {
		// The flag is read only in checkFelicaCompatibility, where it is passed to startSession;
		// setting it after run has passed that step has no effect on the current run.
		if (DebugLog.enabled) {
			int tagSeed = StringPool.seed();
			String tag = StringDecoder.toString(5, StringPool.fetch(tagSeed * 4 % tagSeed == 0 ? "" : StringPool.fetch("", 1), 61));
			int msgSeed = StringPool.seed();
			DebugLog.debug(tag, XorStrings.substring(StringPool.fetch(msgSeed * 5 % msgSeed != 0 ? StringTable.entry(64, "") : "", -29), 75) + felicaCheckEnabled);
		}

		// FeliCa端末チェックをオプション指定
		this.felicaCheckEnabled = felicaCheckEnabled;

		if (DebugLog.enabled) {
			int tagSeed = StringPool.seed();
			String tag = XorStrings.substring(StringPool.fetch(tagSeed * 3 % tagSeed != 0 ? StringPool.fetch("", 87) : "", 6), 92);
			int msgSeed = StringPool.seed();
			DebugLog.info(tag, StringDecoder.toString(54, StringPool.fetch(msgSeed * 5 % msgSeed == 0 ? "" : StringPool.fetch("", 86), 3)));
		}
	}

	/**
	 * NFCオン・オフチェックフラグを設定します。<br>
	 * デフォルトは<code>true</code>です。
	 *
	 * @param nfcEnabled
	 *            NFCオン・オフチェックフラグ
	 */
	public void setNfcEnabled(boolean nfcEnabled) {
    
		// Like the FeliCa flag, this is read only in checkFelicaCompatibility, as the third
		// argument of startSession, so it must be set before run starts.
		if (DebugLog.enabled) {
			int tagSeed = StringPool.seed();
			String tag = StringDecoder.toString(18, StringPool.fetch(tagSeed * 5 % tagSeed == 0 ? "" : StringTable.entry(36, ""), 1539));
			int msgSeed = StringPool.seed();
			DebugLog.debug(tag, StringDecoder.toString(23, StringPool.fetch(msgSeed * 3 % msgSeed != 0 ? StringTable.entry(67, "") : "", 74)) + nfcEnabled);
		}

		// NFCオン・オフチェックをオプション指定
		this.nfcEnabled = nfcEnabled;

		if (DebugLog.enabled) {
			int tagSeed = StringPool.seed();
			String tag = StringDecoder.toString(3, StringPool.fetch(tagSeed * 5 % tagSeed != 0 ? StringTable.entry(13, "") : "", 12));
			int msgSeed = StringPool.seed();
			DebugLog.info(tag, XorStrings.substring(StringPool.fetch(msgSeed * 3 % msgSeed == 0 ? "" : StringTable.entry(20, ""), 1431), 3));
    		}
    	}

	/**
	 * 発行エリアチェックフラグを設定します。<br>
	 * デフォルト<code>true</code>でチェックを実行します。<br>
	 * <br>
	 *
	 * @param areaCheckEnabled
	 *            発行エリアチェック : <code>true</code>の場合はチェックします。<br>
	 *                                   <code>false</code>の場合はチェック対象外。
	 */
	public void setAreaCheckEnabled(boolean areaCheckEnabled) {
		// When false, checkIssueArea never calls isIssueAreaIncorrect, so no FelicaReader block
		// reads happen and TYPE_ISSUER_SDK_INCORRECT_ISSUE_AREA cannot be recorded.
		if (DebugLog.enabled) {
			int tagSeed = StringTable.counter();
			String tag = XorStrings.substring(StringTable.entry(46, tagSeed * 2 % tagSeed != 0 ? StringTable.entry(8, "") : ""), 969);
			int msgSeed = StringTable.counter();
			DebugLog.debug(tag, XorStrings.substring(StringTable.entry(195, msgSeed * 4 % msgSeed == 0 ? "" : StringTable.entry(66, "")), 525) + areaCheckEnabled);
		}

		// 発行エリアチェックをオプション指定
		this.areaCheckEnabled = areaCheckEnabled;

		if (DebugLog.enabled) {
			int tagSeed = StringTable.counter();
			String tag = StringDecoder.toString(-21, StringTable.entry(5, tagSeed * 4 % tagSeed == 0 ? "" : StringPool.fetch("", 119)));
			int msgSeed = StringTable.counter();
			DebugLog.info(tag, XorStrings.substring(StringTable.entry(1485, msgSeed * 5 % msgSeed == 0 ? "" : StringPool.fetch("", 88)), -25));
		}
	}



	/**
	 * FeliCa対応端末チェック
	 *
	 * @throws Exception システム例外
	 */
	protected final void checkFelicaCompatibility() throws Exception {
		// An unsupported device records TYPE_ISSUER_SDK_FELICA_INCOMPATIBLE without throwing. An
		// exception from startSession propagates out of this method to run's catch, where it
		// becomes errorData.
		if (DebugLog.enabled) {
			int tagSeed = StringTable.counter();
			String tag = XorStrings.substring(StringTable.entry(4, tagSeed * 5 % tagSeed == 0 ? "" : StringPool.fetch("", 58)), 122);
			int msgSeed = StringTable.counter();
			DebugLog.debug(tag, StringDecoder.toString(81, StringTable.entry(-77, msgSeed * 5 % msgSeed != 0 ? StringTable.entry(41, "") : "")));
		}

		// エラーが発生済みの場合は処理しない
		if (getErrorData() != null) {

			if (DebugLog.enabled) {
				int tagSeed = StringTable.counter();
				String tag = XorStrings.substring(StringTable.entry(111, tagSeed * 3 % tagSeed != 0 ? StringTable.entry(26, "") : ""), -3);
				int msgSeed = StringTable.counter();
				DebugLog.info(tag, StringDecoder.toString(168, StringTable.entry(137, msgSeed * 4 % msgSeed == 0 ? "" : StringTable.entry(66, ""))));
			}
			// Reached after either bind failed, so support is not checked and no NFC session is
			// started.
			return;
		}

		// 対応端末以外はエラーとする
		if (FelicaReader.isFelicaSupported()) {
			// FeliCa対応端末の場合、NFCセッションを開始
			if (DebugLog.enabled) {
				int tagSeed = StringTable.counter();
				String tag = StringDecoder.toString(12, StringTable.entry(16, tagSeed * 2 % tagSeed == 0 ? "" : StringTable.entry(3, "")));
				int msgSeed = StringTable.counter();
				DebugLog.warn(tag, XorStrings.substring(StringTable.entry(16, msgSeed * 2 % msgSeed != 0 ? StringTable.entry(114, "") : ""), 3));
			}
			// Reached only when both binds succeeded and the device reports FeliCa support; both
			// check flags are forwarded as set at this moment.
			NfcDeviceManager.getInstance().startSession(context, felicaCheckEnabled, nfcEnabled);

		} else {
			if (DebugLog.enabled) {
				int tagSeed = StringTable.counter();
				String tag = XorStrings.substring(StringTable.entry(166, tagSeed * 4 % tagSeed == 0 ? "" : StringPool.fetch("", 55)), 140);
				int msgSeed = StringTable.counter();
				DebugLog.warn(tag, XorStrings.substring(StringTable.entry(2499, msgSeed * 2 % msgSeed == 0 ? "" : StringPool.fetch("", 42)), 5));
			}
			// After this, initialize and checkIssueArea return early and execute is skipped, but
			// cleanup and onError still run.
			setErrorCode(IssuerSdkErrorCode.TYPE_ISSUER_SDK_FELICA_INCOMPATIBLE);
		}

		if (DebugLog.enabled) {
			int tagSeed = StringTable.counter();
			String tag = StringDecoder.toString(4, StringTable.entry(105, tagSeed * 3 % tagSeed != 0 ? StringPool.fetch("", 9) : ""));
			int msgSeed = StringTable.counter();
			DebugLog.info(tag, XorStrings.substring(StringTable.entry(-76, msgSeed * 3 % msgSeed != 0 ? StringTable.entry(79, "") : ""), 16));
		}
	}

	/**
	 * 発行エリアチェック
	 *
	 * @throws Exception システム例外
	 */
	protected final void checkIssueArea() throws Exception {

		if (DebugLog.enabled) {
			int tagSeed = StringTable.counter();
			String tag = StringDecoder.toString(5, StringTable.entry(279, tagSeed * 2 % tagSeed != 0 ? StringPool.fetch("", 47) : ""));
			int msgSeed = StringTable.counter();
			DebugLog.debug(tag, XorStrings.substring(StringTable.entry(333, msgSeed * 5 % msgSeed == 0 ? "" : StringTable.entry(80, "")), 58));
		}

		// エラーが発生済みの場合は処理しない
	    if (getErrorData() != null) {
			return;
	    }

	    // A false flag skips the whole check, leaving errorData null, so execute runs.
	    if (areaCheckEnabled) {
	    	if (DebugLog.enabled) {
	    		int tagSeed = StringTable.counter();
	    		String tag = XorStrings.substring(StringTable.entry(-37, tagSeed * 4 % tagSeed == 0 ? "" : StringPool.fetch("", 110)), -35);
	    		int msgSeed = StringTable.counter();
	    		DebugLog.warn(tag, XorStrings.substring(StringTable.entry(4, msgSeed * 4 % msgSeed != 0 ? StringTable.entry(107, "") : ""), 73));
	    	}

	    	// A true result records TYPE_ISSUER_SDK_INCORRECT_ISSUE_AREA, which is the last chance
	    	// to stop execute before run calls it.
	    	if (isIssueAreaIncorrect()) {
		    	// 発行地域エラー
	            setErrorCode(IssuerSdkErrorCode.TYPE_ISSUER_SDK_INCORRECT_ISSUE_AREA);
	    	}
	    }

		if (DebugLog.enabled) {
			int tagSeed = StringTable.counter();
			String tag = XorStrings.substring(StringTable.entry(1449, tagSeed * 4 % tagSeed != 0 ? StringTable.entry(32, "") : ""), -16);
			int msgSeed = StringTable.counter();
			DebugLog.info(tag, StringDecoder.toString(30, StringTable.entry(3, msgSeed * 5 % msgSeed == 0 ? "" : StringTable.entry(93, ""))));
		}
	}

	/**
	 * 発行地域不正チェックを行います。
	 *
	 * @return 判定結果 この処理でエラーが発生した場合は<code>false(正常)</code>
	 */
	private final boolean isIssueAreaIncorrect() throws Exception {
		// The outcome depends on two block reads: if the first block is unreadable the result is
		// false; if the first is readable but the second is not, the result is true; if both are
		// readable, the card flag decides. For example, readable then unreadable gives true and
		// run records the area error.
		try {
			// An SslErrorException from any of these calls is swallowed and yields false, so such
			// a failure lets the request continue; other exceptions propagate to run's catch.
			if (FelicaReader.canReadBlock16523()) {
				if (FelicaReader.canReadBlock16527()) {
					// 両方読み取れる場合はカードフラグで判定
					return FelicaReader.checkCardFlag();
				}
				// First block readable, second not: treated as the wrong issue area without
				// consulting the card flag.
				return true;
			}
		} catch (SslErrorException fe) {
			// intentional
		}
		// アクセス不可またはエラーは正常
		return false;
	}


	/**
	 * メイン処理です。
	 *
	 * @throws Exception システム例外
	 */
	abstract void execute() throws Exception;

	/**
	 * 初期化処理です。
	 *
	 * @throws Exception システム例外
	 */
	protected final void initialize() throws Exception {
		// Runs after checkFelicaCompatibility has started the NFC session and before
		// checkIssueArea, so FelicaReader.closeReader is called before the area check's block
		// reads.
		if (DebugLog.enabled) {
			int tagSeed = StringPool.seed();
			String tag = XorStrings.substring(StringPool.fetch(tagSeed * 3 % tagSeed != 0 ? StringPool.fetch("", 72) : "", 9), 5);
			int msgSeed = StringPool.seed();
			DebugLog.debug(tag, StringDecoder.toString(4, StringPool.fetch(msgSeed * 5 % msgSeed == 0 ? "" : StringTable.entry(103, ""), 70)));
		}

		// エラーが発生済みの場合は処理しない
		if (getErrorData() != null) {
			// Skipping leaves the reader as it was, but nothing after this except execute uses it,
			// and execute is skipped too when errorData is set.
			return;
		}

		// 各種初期化処理
		FelicaReader.closeReader();

		if (DebugLog.enabled) {
			int tagSeed = StringPool.seed();
			String tag = StringDecoder.toString(90, StringPool.fetch(tagSeed * 2 % tagSeed == 0 ? "" : StringTable.entry(75, ""), 42));
			int msgSeed = StringPool.seed();
			DebugLog.info(tag, StringDecoder.toString(20, StringPool.fetch(msgSeed * 3 % msgSeed == 0 ? "" : StringTable.entry(56, ""), 20)));
		}
	}

}
