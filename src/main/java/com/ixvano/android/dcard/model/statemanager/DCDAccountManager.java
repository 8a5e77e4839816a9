/*
 * Manages the connection from dcard to an external ID manager app through two bound services, and
 * reports each result through an AuthStateCallback. initialize first checks that the manager
 * package is installed and not disabled by the user. It then binds the primary service and calls
 * fetchRecord. When that returns restype -10, it binds a second service and registers a receiver
 * with it. Once connected, the account, token, state and version methods reuse the primary
 * interface held in mIDimServiceAppService, and checkVersion reads the protocol version that
 * fetchRecord stored. Every asynchronous call posts a timeout Runnable on the main looper, and
 * responses that arrive after the timeout window are dropped, so initialize must complete before
 * the other calls and destroy unbinds both services.
 */
package com.ixvano.android.dcard.model.statemanager;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

import cipher.StringCipher;
import codec.StringCodec;
import app.auth.ipc.AuthServiceV2;
import app.auth.ipc.RemoteLookup;
import app.auth.ipc.StatusCallback;
import app.storage.PreferenceStore;
import app.util.AnalyticsTracker;
import app.util.AppPackageUtils;

import com.ixvano.android.dcard.DCardApplication;
import com.ixvano.dcard.R;

/**
 * d-account module management class. <br>
 * 
 * This class wraps communication ID manager.<br>
 * Use this class(already wrapped) not communication ID manager directly.
 */
public class DCDAccountManager extends BroadcastReceiver {
	/**
	 * ID:dcard's request ID. <br>
	 * d-account APP identifies a response to the request ID.<br>
	 * Please ensure that the APP, only one request ID is specified.<br>
	 * Current value: 9999
	 */
	public static final int DCAM_ACCOUNT_REQUEST_CODE = 9999;

	/**
	 * Result codes of process from dcard app to communication ID manager.
	 * error code: initialization of communication ID manager is success
	 */
	public static final int DCAM_INITIALIZE_SUCCESS = 0;

	/**
	 * Result codes of process from dcard app to communication ID manager.
	 * error code: dcard couldn't communicate with communication ID manager
	 */
	public static final int DCAM_INITIALIZE_FAIL = 1;

	/**
	 * result code of account check. <br>
	 * error code: Account already exists.
	 */
	public static final int DCAM_ACCOUNT_EXIST = 2;

	/**
	 * result code of account check. <br>
	 * error code: Account doesn't exist.
	 */
	public static final int DCAM_ACCOUNT_NOT_EXIST = 3;

	/**
	 * result code of account check. <br>
	 * error code: account check failed.
	 */
	public static final int DCAM_ACCOUNT_FAIL = 4;

	/**
	 * result code of account change check. <br>
	 * error code: account is the same account as before.
	 */
	private static final int DCAM_ACCOUNT_SAME = 5;

	/**
	 * result code of account change check. <br>
	 * error code: account was changed.
	 */
	public static final int DCAM_ACCOUNT_CHANGED = 6;

	/**
	 * result code of version check. <br>
	 * error code: version check OK.
	 */
	public static final int DCAM_VERSION_CHECK_OK = 7;

	/**
	 * result code of version check.<br>
	 * error code: need updating dcard. version of communication ID manager is
	 * more new.
	 */
	public static final int DCAM_VERSION_CHECK_NEED_DCARD_UPDATE = 8;

	/**
	 * result code of version check.<br>
	 * error code: need updating communication ID manager.
	 */
	public static final int DCAM_VERSION_CHECK_NEED_DACCOUNT_UPDATE = 9;

	/**
	 * result code of account check.<br>
	 * error code: cannot check whether account exists.
	 */
	public static final int DCAM_ACCOUNT_CHECK_FAIL = 10;

	/**
	 * result code of initialization process for communication ID manager.<br>
	 * error code: cannot communicate with communication ID manager because the
	 * package is not found.
	 */
	private static final int DCAM_IDIM_NOT_EXIST = 12;

	/**
	 * result code of initialization process for communication ID manager.<br>
	 * error code: cannot communicate with communication ID manager because
	 * communication ID manager is disabled.
	 */
	public static final int DCAM_IDIM_INVALID = 13;

	/**
	 * result code of initialization process for communication ID manager.<br>
	 * error code: cannot communicate with communication ID manager.
	 */
	public static final String DCAM_IDIM_UNRELATED = null;

	/**
	 * Timeout (ms) of the account existence check.
	 */
	private static final int CHECK_ACCOUNT_EXIST_TIME_OUT = 10000;

	/**
	 * ID:service's timeout time. Current value: 5000(ms)
	 */
	private final int mTimeOut;

	/**
	 * result code returned by the service check request.
	 */
	private int mServiceResultCode;

	/**
	 * result code returned by the receiver registration request.
	 */
	private int mServiceWithReceiverResultCode;

	/**
	 * Holds the value that fetchRange returned; the onResult callback reads it, and -1 there means
	 * the request was rejected.
	 */
	private int mOneTimePasswordResultCode;

	/**
	 * request ID. <br>
	 * others can identify a response to the request ID.<br>
	 * Please ensure that DCDAccount, only one request ID is specified.<br>
	 * Current value: 0
	 */
	private final int mAppReqId;

	/**
	 * Connection to the primary service. It is created in connectAppService and set to null by
	 * destroy, and isDcamInitializeSuccess requires it to be non-null.
	 */
	private ServiceConnection mConnectionAppService;
	/**
	 * Primary remote interface, set in onServiceConnected and cleared on disconnect; when it is
	 * null, the token, account and state calls report failure immediately.
	 */
	private RemoteLookup mIDimServiceAppService;

	/**
	 * Connection to the secondary service, bound only when fetchRecord answers with restype -10.
	 */
	private ServiceConnection mConnectionAppServiceCustom;
	/**
	 * Secondary remote interface, used only by registServiceWithReceiver.
	 */
	private AuthServiceV2 mIDimServiceAppServiceCustom;

	/**
	 * Key set once in the constructor and passed to every remote call.
	 */
	private String mServiceKey;
	/**
	 * Set from spVer in the fetchRecord response. While it is null, compareVersion returns -1, so
	 * checkVersion reports DCAM_VERSION_CHECK_NEED_DACCOUNT_UPDATE.
	 */
	private String mProtocolVersion;

	/**
	 * Becomes true only when a success restype arrives (1 or -12 from fetchRecord, 0 or 2 from
	 * receiver registration) and is reset by destroy.
	 */
	private boolean mIsDcamInitializeSuccess;

	private static final String CLASS_NAME = "";

	/**
	 * Every result-code field starts at -1, the value the callbacks treat as a failed remote call.
	 */
	public DCDAccountManager() {
		mAppReqId = 0;
		int seed = StringCodec.seed();
		// The key is computed once here and reused, unchanged, by every later request.
		mServiceKey = StringCodec.decode(166, seed * 2 % seed == 0 ? "" : StringCodec.decode(97, ""));
		mProtocolVersion = null;

		mIsDcamInitializeSuccess = false;

		mTimeOut = 5000;

		mIdStatusResultCode = -1;

		mServiceResultCode = -1;
		mServiceWithReceiverResultCode = -1;
		mOneTimePasswordResultCode = -1;
	}

	// ////////////////////////////////////////////////
	private static volatile DCDAccountManager sSingleton = new DCDAccountManager();

	/**
	 * Get or create singleton instance.
	 * 
	 * @return Singleton instance
	 */
	public synchronized static DCDAccountManager getInstance() {
		// Fails fast with IllegalStateException instead of returning null.
		if (null == sSingleton) {
			int seed = StringCipher.seed();
			throw new IllegalStateException(StringCipher.decode(seed * 2 % seed == 0 ? "" : StringCipher.decode("", 15), 451));
		}
		return sSingleton;
	}

	// ////////////////////////////////////////////////

	public void initialize(final AuthStateCallback callback) {
		// initialize requires a non-null callback. Its outcome always arrives through
		// callback.onFailure, with DCAM_INITIALIZE_SUCCESS as the code when it succeeds.
		if (null == callback) {
			int seed = StringCodec.seed();
			throw new IllegalStateException(StringCodec.decode(3, seed * 3 % seed == 0 ? "" : StringCipher.decode("", 53)));
		}

		int errorCode;

		// The package checks run before any binding, and their failures are reported synchronously
		// with code 12 or 13 and a null message.
		if (!checkIDimExist()) {
			errorCode = DCAM_IDIM_NOT_EXIST;
			callback.onFailure(errorCode, DCAM_IDIM_UNRELATED);
		} else if (!isIdManagerEnable()) {
			errorCode = DCAM_IDIM_INVALID;
			callback.onFailure(errorCode, DCAM_IDIM_UNRELATED);
		} else {
			// startTime lets each asynchronous callback compare the elapsed time with mTimeOut
			// (5000 ms) and stay silent once the timeout task owns the failure report.
			final long startTime = System.currentTimeMillis();
			final Handler handler = new Handler(Looper.getMainLooper());
			// If no response cancels it, this task reports DCAM_INITIALIZE_FAIL on the main thread
			// 5000 ms after initialize posted it.
			final Runnable timeoutTask = new Runnable() {
				@Override
				public void run() {
					int seed = StringCipher.seed();
					AnalyticsTracker.getInstance().logErrorEvent(StringCipher.decode(seed * 4 % seed == 0 ? "" : StringCodec.decode(111, ""), 101), null, null, null);

					callback.onFailure(DCAM_INITIALIZE_FAIL, DCAM_IDIM_UNRELATED);
				}
			};

			handler.postDelayed(timeoutTask, mTimeOut);

			// An existing binding is reused only when both the connection and the interface are
			// present. After a disconnect the interface is null, so the service is bound again.
			if (null == mConnectionAppService || null == mIDimServiceAppService) {
				if (!connectAppService(callback, handler, timeoutTask, startTime)) {
					// Past the timeout window, the timeout task is the one that reports failure,
					// so returning here avoids a second report.
					if (System.currentTimeMillis() - startTime > mTimeOut) {
						return;
					}

					handler.removeCallbacks(timeoutTask);

					callback.onFailure(DCAM_INITIALIZE_FAIL, DCAM_IDIM_UNRELATED);
				}
			} else {
				// checkService reports its own failures through the callback, so this branch only
				// cancels the timeout.
				if (!checkService(callback, handler, timeoutTask, startTime)) {
					if (System.currentTimeMillis() - startTime > mTimeOut) {
						return;
					}

					handler.removeCallbacks(timeoutTask);
				}
			}
		}
	}

	// ////////////////////////////////////////////////

	private boolean connectAppService(final AuthStateCallback callback,
			final Handler handler, 
			final Runnable timeoutTask,
			final long startTime) {
		// The binding completes asynchronously. This listener checks the binder, converts it to
		// the RemoteLookup interface, and only then runs checkService.
		mConnectionAppService = new ServiceConnection() {

			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				// A null binder counts as an initialization failure, unless the timeout window has
				// already passed.
				if (null == service) {
					if (System.currentTimeMillis() - startTime > mTimeOut) {
						return;
					}

					handler.removeCallbacks(timeoutTask);
					callback.onFailure(DCAM_INITIALIZE_FAIL, DCAM_IDIM_UNRELATED);

					int seed = StringCodec.seed();
					AnalyticsTracker.getInstance().logErrorEvent(StringCodec.decode(3245, seed * 4 % seed == 0 ? "" : StringCipher.decode("", 4)), null, null, null);
					return;
				}
				mIDimServiceAppService = RemoteLookup.RemoteLookupStub
						.asInterface(service);
				if (null == mIDimServiceAppService) {
					if (System.currentTimeMillis() - startTime > mTimeOut) {
						return;
					}

					handler.removeCallbacks(timeoutTask);
					callback.onFailure(DCAM_INITIALIZE_FAIL, DCAM_IDIM_UNRELATED);

					int seed = StringCodec.seed();
					AnalyticsTracker.getInstance().logErrorEvent(StringCodec.decode(66, seed * 4 % seed == 0 ? "" : StringCipher.decode("", 62)), null, null, null);
					return;
				}

				if (!checkService(callback, handler, timeoutTask, startTime)) {
					if (System.currentTimeMillis() - startTime > mTimeOut) {
						return;
					}

					handler.removeCallbacks(timeoutTask);
				}
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
				// Only the interface is cleared; the connection object stays, so a later
				// initialize sees a null interface and binds again.
				mIDimServiceAppService = null;
			}
		};
		// isOk stays false when bindService refuses the intent or throws SecurityException, and
		// the caller then reports DCAM_INITIALIZE_FAIL.
		boolean isOk = false;
		int packageSeed = StringCodec.seed();
		String packageName = StringCodec.decode(5, packageSeed * 5 % packageSeed != 0 ? StringCipher.decode("", 47) : "");
		int classSeed = StringCodec.seed();
		Intent intent = new Intent().setClassName(packageName, StringCodec.decode(78, classSeed * 2 % classSeed != 0 ? StringCipher.decode("", 93) : ""));
		try {
			isOk = DCardApplication.bindService(intent, mConnectionAppService);

			if (!isOk) {
				int seed = StringCodec.seed();
				AnalyticsTracker.getInstance().logErrorEvent(StringCodec.decode(437, seed * 5 % seed != 0 ? StringCodec.decode(20, "") : ""), null, null, null);
			}
		} catch (SecurityException e) {
			int seed = StringCodec.seed();
			AnalyticsTracker.getInstance().logMessageEvent(StringCodec.decode(8, seed * 4 % seed == 0 ? "" : StringCipher.decode("", 21)), e.getMessage());
		}
		return isOk;
	}

	// ////////////////////////////////////////////////

	private boolean connectAppServiceCustom(final AuthStateCallback callback,
			final Handler handler, final Runnable timeoutTask, final long startTime) {
		// Unlike the primary listener, this one checks the timeout window before anything else, so
		// late bindings are ignored completely.
		mConnectionAppServiceCustom = new ServiceConnection() {

			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				if (System.currentTimeMillis() - startTime > mTimeOut) {
					return;
				}

				// A null binder cancels the timeout and reports DCAM_INITIALIZE_FAIL.
				if (null == service) {
					handler.removeCallbacks(timeoutTask);

					callback.onFailure(DCAM_INITIALIZE_FAIL, DCAM_IDIM_UNRELATED);
					int seed = StringCipher.seed();
					AnalyticsTracker.getInstance().logErrorEvent(StringCipher.decode(seed * 5 % seed == 0 ? "" : StringCipher.decode("", 25), 851), null, null, null);

					return;
				}
				mIDimServiceAppServiceCustom = AuthServiceV2.AuthServiceV2Stub
						.asInterface(service);

				if (null == mIDimServiceAppServiceCustom) {
					handler.removeCallbacks(timeoutTask);

					callback.onFailure(DCAM_INITIALIZE_FAIL, DCAM_IDIM_UNRELATED);
					int seed = StringCipher.seed();
					AnalyticsTracker.getInstance().logErrorEvent(StringCipher.decode(seed * 4 % seed == 0 ? "" : StringCipher.decode("", 119), 3), null, null, null);
				}

				// registServiceWithReceiver returns false only when the remote call throws
				// RemoteException. Its success or failure otherwise arrives later in onClose.
				if (!registServiceWithReceiver(callback, handler, timeoutTask, startTime)) {
					handler.removeCallbacks(timeoutTask);
					callback.onFailure(DCAM_INITIALIZE_FAIL, DCAM_IDIM_UNRELATED);
				}
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
				mIDimServiceAppServiceCustom = null;
			}
		};
		boolean isOk = false;

		int packageSeed = StringCodec.seed();
		String packageName = StringCodec.decode(8, packageSeed * 2 % packageSeed != 0 ? StringCodec.decode(41, "") : "");
		int classSeed = StringCodec.seed();
		Intent classIntent = new Intent().setClassName(packageName,
				StringCodec.decode(4, classSeed * 4 % classSeed != 0 ? StringCipher.decode("", 66) : ""));
		int actionSeed = StringCodec.seed();
		// The intent carries both an explicit component and an action before it is bound.
		Intent intent = classIntent.setAction(StringCodec.decode(5, actionSeed * 2 % actionSeed == 0 ? "" : StringCodec.decode(90, "")));

		try {
			isOk = DCardApplication.bindService(intent, mConnectionAppServiceCustom);

			if (!isOk) {
				int seed = StringCodec.seed();
				AnalyticsTracker.getInstance().logErrorEvent(StringCodec.decode(240, seed * 3 % seed != 0 ? StringCodec.decode(68, "") : ""), null, null, null);
			}
		} catch (SecurityException e) {
			int seed = StringCodec.seed();
			AnalyticsTracker.getInstance().logMessageEvent(StringCodec.decode(138, seed * 2 % seed == 0 ? "" : StringCodec.decode(97, "")), e.getMessage());
		}
		return isOk;
	}

	// ////////////////////////////////////////////////

	private boolean checkService(final AuthStateCallback callback,
			final Handler handler, final Runnable timeoutTask, final long startTime) {
		// fetchRecord returns a code synchronously, which is stored in mServiceResultCode, and
		// answers later through onPayload on the given stub.
		try {
			mServiceResultCode = mIDimServiceAppService.fetchRecord(
					mAppReqId, mServiceKey, new StatusCallback.StatusCallbackStub() {

						@Override
						public void onPayload(int apiReqId, int restype, String payload, String spVer) {
							if (System.currentTimeMillis() - startTime > mTimeOut) {
								return;
							}
							// By the time onPayload runs, mServiceResultCode holds the synchronous
							// return value. If that value is -1, the method reports
							// DCAM_INITIALIZE_FAIL with "-1", which is the pair
							// isErrorByIdManagerHasNotPermission detects.
							if (-1 == mServiceResultCode) {
								callback.onFailure(DCAM_INITIALIZE_FAIL, String.valueOf(mServiceResultCode));
								return;
							}
							// spVer is stored before restype is examined, so even a failing
							// response updates the version that checkVersion uses.
							mProtocolVersion = spVer;
							if (1 != restype) {
								int seed = StringCipher.seed();
								AnalyticsTracker.getInstance().logErrorEvent(StringCipher.decode(seed * 4 % seed == 0 ? "" : StringCipher.decode("", 21), 180), restype, payload, null);
							}
							// restype 1 and -12 count as success, -10 switches to the secondary
							// service, and any other value fails, with the restype passed along as
							// the message.
							switch (restype) {
							case -12:
							case 1:
								handler.removeCallbacks(timeoutTask);

								mIsDcamInitializeSuccess = true;
								callback.onFailure(DCAM_INITIALIZE_SUCCESS, String.valueOf(restype));
								break;

							case -10:
								// Fall back to the custom service, connecting it first if needed
								if (null != mConnectionAppServiceCustom && null != mIDimServiceAppServiceCustom) {
									if (registServiceWithReceiver(callback, handler, timeoutTask, startTime)) {
										break;
									}
								} else {
									if (connectAppServiceCustom(callback, handler, timeoutTask, startTime)) {
										break;
									}
								}
								// This point is reached only when the secondary binding or the
								// receiver registration could not be started.
								handler.removeCallbacks(timeoutTask);
								callback.onFailure(DCAM_INITIALIZE_FAIL, String.valueOf(restype));
								break;
							default:
								handler.removeCallbacks(timeoutTask);
								callback.onFailure(DCAM_INITIALIZE_FAIL, String.valueOf(restype));
								break;
							}
						}

						@Override
						public void onClose(int apiReqId, int restype) {
						}

						@Override
						public void onStateChanged(int apiReqId, int restype, String subject, boolean compassion, boolean empathy, boolean sympathy) {
						}

						@Override
						public void onResult(int apiReqId, int restype, String code, String message, String payload) {
						}

						@Override
						public void onFailure(int apiReqId, int requestCode, String adapterName, String error, String payload) {
						}
					});
		} catch (RemoteException e) {
			int seed = StringCodec.seed();
			AnalyticsTracker.getInstance().logMessageEvent(StringCodec.decode(26, seed * 5 % seed == 0 ? "" : StringCipher.decode("", 17)), e.getMessage());
			callback.onFailure(DCAM_INITIALIZE_FAIL, DCAM_IDIM_UNRELATED);
			return false;
		}
		// A synchronous -1 means the request was refused, and the method reports failure and
		// returns false so that initialize cancels the timeout.
		if (-1 == mServiceResultCode) {
			int seed = StringCodec.seed();
			AnalyticsTracker.getInstance().logErrorEvent(StringCodec.decode(92, seed * 3 % seed == 0 ? "" : StringCipher.decode("", 43)), mServiceResultCode, null, null);
			callback.onFailure(DCAM_INITIALIZE_FAIL, String.valueOf(mServiceResultCode));
			return false;
		}
		return true;
	}

	// ////////////////////////////////////////////////

	public static boolean isIdManagerEnable() {
		// Only COMPONENT_ENABLED_STATE_DISABLED_USER counts as disabled; the default, enabled and
		// other states return true. An unknown package makes getApplicationEnabledSetting throw
		// IllegalArgumentException, which gives false.
		PackageManager p_manm;
		int ena_state;
		boolean bRst = false;
		try {
			p_manm = DCardApplication.getAppContext().getPackageManager();
			ena_state = p_manm.getApplicationEnabledSetting(DCardApplication.getAppContext()
			        .getString(R.string.dacountmanager_package_name));
			if (PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER != ena_state) {
				bRst = true;
			}
		} catch (IllegalArgumentException iae) {
			bRst = false;
		}

		return bRst;
	}

	// ////////////////////////////////////////////////

	public static boolean isErrorByIdManagerHasNotPermission(int errorCode, String errorMessage) {

		boolean result = false;
		// Returns true only for the pair (DCAM_INITIALIZE_FAIL, "-1"). For example, a fetchRecord
		// call that returns -1 leads checkService to call onFailure(1, "-1"), and this method then
		// returns true.
		if (DCAM_INITIALIZE_FAIL == errorCode && String.valueOf(-1).equals(errorMessage)) {
			result = true;
		}

		return result;
	}

	// ////////////////////////////////////////////////

	private boolean checkIDimExist() {
		// The package name comes from the same string resource that isIdManagerEnable uses.
		return AppPackageUtils.isPackageInstalled(DCardApplication.getAppContext(), DCardApplication
				.getAppContext().getString(R.string.dacountmanager_package_name));
	}

	// ////////////////////////////////////////////////

	public void getOneTimeToken(final AuthStateCallback callback) {
		// getOneTimeToken requires a non-null callback. Every outcome is delivered through
		// callback.onDataChanged(token, message).
		if (null == callback) {
			int seed = StringCipher.seed();
			throw new IllegalStateException(StringCipher.decode(seed * 4 % seed != 0 ? StringCodec.decode(64, "") : "", 134));
		}
		if (null != mIDimServiceAppService) {
			try {
				// The stored user name is sent with the request, and the name in the response
				// replaces it.
				String mUserName = PreferenceStore.getInstance().getUserName();
				mOneTimePasswordResultCode = mIDimServiceAppService
						.fetchRange(mAppReqId, null, mServiceKey, 0, mUserName, new StatusCallback.StatusCallbackStub() {

							@Override
							public void onResult(int apiReqId, int restype, String message, String token, String userName) {
								// A synchronous result of -1 delivers a null token with "-1" as
								// the message.
								if (-1 == mOneTimePasswordResultCode) {
									callback.onDataChanged(null, String.valueOf(mOneTimePasswordResultCode));
									int seed = StringCodec.seed();
									AnalyticsTracker.getInstance().logErrorEvent(StringCodec.decode(-48, seed * 4 % seed != 0 ? StringCipher.decode("", 56) : ""), mOneTimePasswordResultCode, null, null);

									return;
								}

								// The user name is written before restype is checked, so a failing
								// response also updates it.
								PreferenceStore.getInstance().setUserName(userName);
								// Only restype 0 delivers the token, with a null message. Any
								// other restype gives a null token and the restype as a string.
								if (0 == restype) {
									callback.onDataChanged(token, DCAM_IDIM_UNRELATED);
								} else {
									callback.onDataChanged(null, String.valueOf(restype));
									int seed = StringCodec.seed();
									AnalyticsTracker.getInstance().logErrorEvent(StringCodec.decode(4, seed * 4 % seed != 0 ? StringCodec.decode(45, "") : ""), restype, null, null);
								}
							}

							@Override
							public void onPayload(int apiReqId, int restype, String payload, String spVer) {
							}

							@Override
							public void onClose(int apiReqId, int requestCode) {
							}

							@Override
							public void onFailure(int apiReqId, int requestCode, String adapterName, String error, String payload) {
							}

							@Override
							public void onStateChanged(int apiReqId, int restype, String subject, boolean compassion, boolean empathy, boolean sympathy) {
							}
						});

			} catch (RemoteException e) {
				callback.onDataChanged(null, DCAM_IDIM_UNRELATED);
				int seed = StringCipher.seed();
				AnalyticsTracker.getInstance().logMessageEvent(StringCipher.decode(seed * 3 % seed == 0 ? "" : StringCodec.decode(123, ""), 80), e.getMessage());
			}
		} else {
			// When the service is not connected, the callback gets a null token and a null message
			// right away.
			callback.onDataChanged(null, DCAM_IDIM_UNRELATED);
		}

	}

	// ////////////////////////////////////////////////
	/**
	 * Calls the version update API of the ID manager service if it is connected.
	 */
	public void updateVersion() {
		// Does nothing when the service is not connected, and ignores RemoteException.
		if (null != mIDimServiceAppService) {
			int seed = StringCodec.seed();
			String token = StringCodec.decode(-81, seed * 2 % seed == 0 ? "" : StringCodec.decode(59, ""));
			try {
				mIDimServiceAppService.submitData(token, mServiceKey);
			} catch (RemoteException re) {
			}
		}
	}

	// ////////////////////////////////////////////////

	public int checkVersion() {
		int version;
		// compareVersion gives 0 for a match and 1 when the other app's version is newer. Any
		// other value, including the -1 error case, is mapped to
		// DCAM_VERSION_CHECK_NEED_DACCOUNT_UPDATE.
		int result = compareVersion(mProtocolVersion);
		if (0 == result) {
			version = DCAM_VERSION_CHECK_OK;

		} else if (1 <= result) {
			version = DCAM_VERSION_CHECK_NEED_DCARD_UPDATE;

			int seed = StringCodec.seed();
			AnalyticsTracker.getInstance().logErrorEvent(StringCodec.decode(188, seed * 3 % seed != 0 ? StringCipher.decode("", 115) : ""), null, null, null);

		} else {
			version = DCAM_VERSION_CHECK_NEED_DACCOUNT_UPDATE;

			int seed = StringCodec.seed();
			AnalyticsTracker.getInstance().logErrorEvent(StringCodec.decode(82, seed * 3 % seed != 0 ? StringCodec.decode(5, "") : ""), null, null, null);

		}
		return version;
	}

	// ////////////////////////////////////////////////

	private static final String DCAM_ACCEPT_PROTOCOL_VERSION_MM = "";

	// ////////////////////////////////////////////////

	/**
	 * Compares the Service Provider protocol version with the version accepted by dcard.
	 * 
	 * @param protocolVersion
	 *            String of the Service Provider version.
	 * @return 0: versions match, 1: Service Provider version is newer, -1: otherwise or error
	 */
	private int compareVersion(String protocolVersion) {
		// Returns -1 when the other app's two-character segment cannot be extracted.
		String spAcceptVerMM = getProtocolVersionMM(protocolVersion);
		if (TextUtils.isEmpty(spAcceptVerMM)) {
			return -1;
		}
		int checkSeed = StringCipher.seed();
		// If the accepted version string is empty, the method returns -1 without parsing anything.
		if (TextUtils.isEmpty(StringCipher.decode(checkSeed * 2 % checkSeed != 0 ? StringCodec.decode(33, "") : "", 275))) {
			return -1;
		}
		try {
			int parseSeed = StringCipher.seed();
			// Both segments are parsed as integers, and a NumberFormatException is caught as a
			// RuntimeException and gives -1. An older version from the other app also falls
			// through to -1.
			int dcardAcceptVerMM = Integer.parseInt(StringCipher.decode(parseSeed * 2 % parseSeed != 0 ? StringCipher.decode("", 44) : "", 3));
			int sadasifAcceptVerMM = Integer.parseInt(spAcceptVerMM);
			if (dcardAcceptVerMM == sadasifAcceptVerMM) {
				return 0;
			} else if (dcardAcceptVerMM < sadasifAcceptVerMM) {
				return 1;
			}
		} catch (RuntimeException re) {
		}
		return -1;
	}

	// ////////////////////////////////////////////////

	/**
	 * Extracts the two-character major version (MM) from the protocol version.
	 * 
	 * @param protocolVersion
	 *            String of the Service Provider version.
	 * @return the characters five to three places from the end, or null if the
	 *         version is empty or too short
	 */
	private String getProtocolVersionMM(String protocolVersion) {
		// A null or empty version gives null, which compareVersion treats as -1.
		if (TextUtils.isEmpty(protocolVersion)) {
			return null;
		}
		int len = protocolVersion.length();
		int betweenIndex = len - 3;
		// For example, a length of 4 gives betweenIndex 1, and the method returns null. A length
		// of 5 gives betweenIndex 2 and pos 0, which selects the first two characters.
		if (betweenIndex < 2) {
			return null;
		}
		int pos = len - 5;

		// For example, "1234567" has length 7, so pos is 2, betweenIndex is 4, and the result is
		// "34".
		return protocolVersion.substring(pos, betweenIndex);
	}

	// ////////////////////////////////////////////////

	public void checkAccountExist(final AuthStateCallback callback) {
		// checkAccountExist requires a non-null callback. Every result arrives through
		// callback.onMessage(code, message).
		if (null == callback) {
			int seed = StringCodec.seed();
			throw new IllegalStateException(StringCodec.decode(15, seed * 4 % seed != 0 ? StringCodec.decode(78, "") : ""));
		} else {
			final long startTime = System.currentTimeMillis();
			final Handler handler = new Handler(Looper.getMainLooper());
			// After CHECK_ACCOUNT_EXIST_TIME_OUT (10000 ms), this task reports
			// DCAM_ACCOUNT_CHECK_FAIL unless a response has cancelled it.
			final Runnable timeoutTask = new Runnable() {
				@Override
				public void run() {

					callback.onMessage(DCDAccountManager.DCAM_ACCOUNT_CHECK_FAIL,
							DCDAccountManager.DCAM_IDIM_UNRELATED);
					int seed = StringCodec.seed();
					AnalyticsTracker.getInstance().logErrorEvent(StringCodec.decode(86, seed * 5 % seed != 0 ? StringCipher.decode("", 99) : ""), null, null, null);
				}
			};
			// When the service is not connected, the failure is reported synchronously and no
			// timeout is posted.
			if (null != mIDimServiceAppService) {
				handler.postDelayed(timeoutTask,
						CHECK_ACCOUNT_EXIST_TIME_OUT);

				try {
					String token = null;

					// The synchronous result goes into mIdStatusResultCode, which checkAuthenState
					// also writes, and the answer arrives in onStateChanged.
					mIdStatusResultCode = mIDimServiceAppService.submitBatch(mAppReqId, null,
							mServiceKey, token, new StatusCallback.StatusCallbackStub() {

								@Override
								public void onPayload(int apiReqId, int restype, String payload, String spVer) {
								}

								@Override
								public void onResult(int apiReqId, int restype, String payload, String error, String extra) {
								}

								@Override
								public void onFailure(int apiReqId, int requestCode, String adapterName, String error, String payload) {
								}

								@Override
								public void onStateChanged(int apiReqId, int restype, String subject, boolean compassion, boolean empathy, boolean sympathy) {
									// A response after the 10 s window is logged and dropped,
									// because the timeout task has already reported failure.
									if (System.currentTimeMillis() - startTime > CHECK_ACCOUNT_EXIST_TIME_OUT) {
										int seed = StringCipher.seed();
										AnalyticsTracker.getInstance().logErrorEvent(StringCipher.decode(seed * 2 % seed != 0 ? StringCipher.decode("", 28) : "", -46), null, null, null);
										return;
									}

									handler.removeCallbacks(timeoutTask);

									if (-1 == mIdStatusResultCode) {
										callback.onMessage(DCAM_ACCOUNT_CHECK_FAIL,
												String.valueOf(mIdStatusResultCode));
										int seed = StringCipher.seed();
										AnalyticsTracker.getInstance().logErrorEvent(StringCipher.decode(seed * 4 % seed != 0 ? StringCodec.decode(77, "") : "", 6), mIdStatusResultCode, null, null);
										return;
									}
									// For a non-3 restype, the three flags are packed as digits
									// for logging; for example, true, false, true becomes "101".
									if (3 != restype) {
										String message = "" + (compassion ? 1 : 0) + "" + (empathy ? 1 : 0) + ""
												+ (sympathy ? 1 : 0) + "";
										int seed = StringCipher.seed();
										AnalyticsTracker.getInstance().logErrorEvent(StringCipher.decode(seed * 3 % seed == 0 ? "" : StringCodec.decode(37, ""), 3), restype, null, message);

									}
									// restype -12 and -10 clear the stored session token. restype
									// 3 with sympathy set stores subject as the token and reports
									// the account as existing, while restype 3 without it clears
									// the token. Any other value reports DCAM_ACCOUNT_FAIL and
									// leaves the token as it was.
									switch (restype) {
									case -12:
										PreferenceStore.getInstance().setSessionToken(null);
										callback.onMessage(DCAM_ACCOUNT_NOT_EXIST,
												String.valueOf(restype));
										break;
									case -10:
										PreferenceStore.getInstance().setSessionToken(null);
										callback.onMessage(DCAM_ACCOUNT_FAIL,
												String.valueOf(restype));
										break;
									case 3:
										if (sympathy) {
											PreferenceStore.getInstance().setSessionToken(subject);
											callback.onMessage(DCAM_ACCOUNT_EXIST,
													String.valueOf(restype));

										} else {
											PreferenceStore.getInstance().setSessionToken(null);
											callback.onMessage(DCAM_ACCOUNT_NOT_EXIST,
													String.valueOf(restype));
										}
										break;
									default:
										callback.onMessage(DCAM_ACCOUNT_FAIL,
												String.valueOf(restype));
										break;
									}
								}

								@Override
								public void onClose(int apiReqId, int requestCode) {
								}
							});
				} catch (RemoteException e) {
					// The timeout is cancelled before the failure is reported, so the callback
					// hears about the failure only once.
					handler.removeCallbacks(timeoutTask);
					callback.onMessage(DCAM_ACCOUNT_CHECK_FAIL, DCAM_IDIM_UNRELATED);
					int seed = StringCodec.seed();
					AnalyticsTracker.getInstance().logMessageEvent(StringCodec.decode(138, seed * 2 % seed == 0 ? "" : StringCodec.decode(59, "")), e.getMessage());
				}
			} else {
				callback.onMessage(DCAM_ACCOUNT_CHECK_FAIL, DCAM_IDIM_UNRELATED);
			}

		}
	}

	// ////////////////////////////////////////////////

	private int mIdStatusResultCode;

	/**
	 * checkAccountChanged requires a non-null callback. It compares the session token before and
	 * after checkAccountExist, which rewrites the token in PreferenceStore.
	 */
	public void checkAccountChanged(final AuthStateCallback callback) {
		if (null == callback) {
			int seed = StringCodec.seed();
			throw new IllegalStateException(StringCodec.decode(78, seed * 2 % seed == 0 ? "" : StringCipher.decode("", 118)));
		} else {
			// The token is captured before the check starts, because checkAccountExist may
			// overwrite it.
			final String previousSessionToken = PreferenceStore.getInstance().getSessionToken();

			checkAccountExist(new AuthStateCallback() {

				@Override
				public void onMessage(int errCode, String errMsg) {
					// This runs for every onMessage, including timeouts and failures, in which
					// case the stored token may be unchanged and the result is DCAM_ACCOUNT_SAME.
					String currentSessionToken = PreferenceStore.getInstance().getSessionToken();
					// Both tokens empty gives SAME. A non-empty previous token with an empty
					// current one gives CHANGED. Two equal non-empty tokens give SAME, and
					// anything else gives CHANGED. The current value is then written back.
					if (TextUtils.isEmpty(currentSessionToken)) {
						if (TextUtils.isEmpty(previousSessionToken)) {
							callback.onResult(DCAM_ACCOUNT_SAME);
							PreferenceStore.getInstance().setSessionToken(previousSessionToken);
						} else {
							PreferenceStore.getInstance().setSessionToken(currentSessionToken);
							callback.onResult(DCAM_ACCOUNT_CHANGED);
						}
					} else {
						if (!TextUtils.isEmpty(previousSessionToken) && previousSessionToken.equals(currentSessionToken)) {
							callback.onResult(DCAM_ACCOUNT_SAME);
							PreferenceStore.getInstance().setSessionToken(previousSessionToken);
						} else {
							PreferenceStore.getInstance().setSessionToken(currentSessionToken);
							callback.onResult(DCAM_ACCOUNT_CHANGED);
						}
					}
				}
			});

		}
	}

	// ////////////////////////////////////////////////

	private boolean registServiceWithReceiver(final AuthStateCallback callback,
			final Handler handler, final Runnable timeoutTask, final long startTime) {
		// Calls registerReceiver on the secondary interface and returns false only on
		// RemoteException. The result comes back later in onClose.
		try {
			mServiceWithReceiverResultCode = mIDimServiceAppServiceCustom
					.registerReceiver(mAppReqId, mServiceKey, DCDAccountManager.class.getName(), null, null, null,
							new StatusCallback.StatusCallbackStub() {

								@Override
								public void onPayload(int apiReqId, int restype, String payload, String spVer) {
								}

								@Override
								public void onResult(int apiReqId, int restype, String payload, String error, String extra) {
								}

								@Override
								public void onFailure(int apiReqId, int requestCode, String adapterName, String error, String payload) {
								}

								@Override
								public void onStateChanged(int apiReqId, int restype, String subject, boolean compassion, boolean empathy, boolean sympathy) {
								}

								@Override
								public void onClose(int apiReqId, int restype) {
									// Once the window has passed, the timeout task has already
									// reported failure, so a late onClose does nothing.
									if (System.currentTimeMillis() - startTime > mTimeOut) {
										return;
									}
									handler.removeCallbacks(timeoutTask);

									// A synchronous -1 from registerReceiver reports
									// DCAM_INITIALIZE_FAIL with "-1".
									if (-1 == mServiceWithReceiverResultCode) {
										callback.onFailure(DCAM_INITIALIZE_FAIL,
												String.valueOf(mServiceWithReceiverResultCode));
										int seed = StringCodec.seed();
										AnalyticsTracker.getInstance().logErrorEvent(StringCodec.decode(1023, seed * 4 % seed != 0 ? StringCipher.decode("", 31) : ""), mServiceWithReceiverResultCode, null, null);

										return;
									}
									if (0 != restype) {
										int seed = StringCodec.seed();
										AnalyticsTracker.getInstance().logErrorEvent(StringCodec.decode(135, seed * 2 % seed == 0 ? "" : StringCipher.decode("", 11)), restype, null, null);
									}
									// restype 0 and 2 mark initialization as successful, which is
									// reported through onFailure with DCAM_INITIALIZE_SUCCESS.
									switch (restype) {
									case 0:
									case 2:
										mIsDcamInitializeSuccess = true;
										callback.onFailure(DCAM_INITIALIZE_SUCCESS, String.valueOf(restype));
										break;
									default:
										callback.onFailure(DCAM_INITIALIZE_FAIL, String.valueOf(restype));
										break;
									}
								}
							});
		} catch (RemoteException e) {
			int seed = StringCodec.seed();
			AnalyticsTracker.getInstance().logMessageEvent(StringCodec.decode(455, seed * 4 % seed != 0 ? StringCodec.decode(62, "") : ""), e.getMessage());

			return false;
		}

		return true;
	}

	// ////////////////////////////////////////////////

	public boolean isDcamInitializeSuccess() {
		// True only when the primary connection exists and a success restype has arrived, even
		// when that success came through the secondary service.
		if (null == mConnectionAppService || !mIsDcamInitializeSuccess) {
			return false;
		}
		return true;
	}

	// ////////////////////////////////////////////////

	public void destroy() {
		// Unbinds whichever connections exist, then resets the flag and both connection fields;
		// the interface fields keep their values.
		if (null != mConnectionAppService) {
			DCardApplication.getAppContext().unbindService(mConnectionAppService);
		}
		if (null != mConnectionAppServiceCustom) {
			DCardApplication.getAppContext().unbindService(mConnectionAppServiceCustom);
		}
		mIsDcamInitializeSuccess = false;
		mConnectionAppService = null;
		mConnectionAppServiceCustom = null;
	}

	// ////////////////////////////////////////////////

	public int checkAuthenState(final AuthStateCallback callback) {

		// The reset means that a missing service or a thrown RemoteException makes the method
		// return -1.
		mIdStatusResultCode = -1;
		if (null == callback) {
			int seed = StringCodec.seed();
			throw new IllegalStateException(StringCodec.decode(3, seed * 4 % seed != 0 ? StringCodec.decode(84, "") : ""));
		}
		// When the service is not connected, the method returns -1 without invoking the callback.
		if (null == mIDimServiceAppService) {
			return mIdStatusResultCode;
		}

		// The 5000 ms timeout reports state -3 with both flags false.
		final long startTime = System.currentTimeMillis();
		final Handler handler = new Handler(Looper.getMainLooper());
		final Runnable timeoutTask = new Runnable() {
			@Override
			public void run() {
				callback.onStateChanged(-3, false, false);
			}
		};
		// タイムアウト設定
		handler.postDelayed(timeoutTask, mTimeOut);

		try {
			String token = null;

			mIdStatusResultCode = mIDimServiceAppService.submitBatch(mAppReqId, null,
					mServiceKey, token, new StatusCallback.StatusCallbackStub() {

						@Override
						public void onPayload(int apiReqId, int restype, String payload, String spVer) {
						}

						@Override
						public void onResult(int apiReqId, int restype, String payload, String error, String extra) {
						}

						@Override
						public void onFailure(int apiReqId, int requestCode, String adapterName, String error, String payload) {
						}

						@Override
						public void onStateChanged(int apiReqId, int restype, String subject, boolean compassion, boolean empathy, boolean sympathy) {

							// Responses after the window are dropped, because the timeout task has
							// already reported -3.
							if (System.currentTimeMillis() - startTime > mTimeOut) {
								return;
							}

							// タイムアウト解除
							handler.removeCallbacks(timeoutTask);

							// 初期化通信失敗
							if (-1 == mIdStatusResultCode) {
								// When the synchronous submitBatch result was -1, the callback
								// receives state -3.
								callback.onStateChanged(-3, false, false);
								return;
							}

							// Only restype, empathy and sympathy are forwarded; subject and
							// compassion are dropped.
							callback.onStateChanged(restype, empathy, sympathy);
						}

						@Override
						public void onClose(int apiReqId, int requestCode) {
						}
					});
		} catch (RemoteException e) {
		}

		// If submitBatch threw, this returns -1 while the timeout stays posted, so the callback
		// later receives -3.
		return mIdStatusResultCode;
	}

	// ////////////////////////////////////////////////

	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
