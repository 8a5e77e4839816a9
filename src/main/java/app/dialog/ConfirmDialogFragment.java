/*
 * Shows a retained confirmation AlertDialog and routes the user's answer to a handler chosen by a
 * mode number. onCreateDialog reads the title, message, button labels, mode, payload, tap-guard
 * switch and cancel-notification switch from the fragment arguments. It must run before any button
 * or the back key can act, because it fills mode and payload. Each later path (positive button,
 * negative button, back key, cancel) uses those fields and the fragment tag, which every handler
 * receives as the action identifier. Modes 0–2 and 4–9 go to fixed singleton or registry handlers,
 * while mode 3, unlisted modes and missing arguments go to the optional listener given to
 * newInstanceWithListener.
 */
package app.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.ixvano.dcard.R;

import java.io.Serializable;

import app.util.AmountFormatter;
import app.util.AnalyticsTracker;

import app.card.flow.ActionHandlerRegistry;
import app.card.flow.BaseUrlHandler;
import app.card.flow.CardResponseHandler;
import app.card.flow.ContactActionHandler;
import app.card.flow.LoginFlowHandler;
import app.card.flow.MessageActionHandler;
import app.card.flow.NotificationActionHandler;
import flow.PageDataManager;
import app.card.flow.SyncActionHandler;

import seedsource.StringTable;
import textfiller.StringDecoder;

public class ConfirmDialogFragment extends BaseDialogFragment2 {
	/**
	 * When true, the negative button is wired in onShow so that taps AmountFormatter.isDoubleTap
	 * flags are dropped. It is read from the arguments only when the guard-check key is present,
	 * so otherwise it stays false.
	 */
	private boolean guardTaps = false;
	/**
	 * Only when true does onCancel forward a cancel to a handler. It is read from the arguments
	 * with a default of false.
	 */
	private boolean notifyOnCancel = false;
	/**
	 * Routing selector set in onCreateDialog: -1 when there are no arguments, 0 when the arguments
	 * lack the key (the Bundle.getInt default), otherwise the stored value.
	 */
	private int mode;
	/**
	 * Serializable from the arguments, null when absent; on a positive answer it is passed only to
	 * CardResponseHandler.handleAction in mode 0.
	 */
	private Serializable payload;
	/**
	 * Optional callback that is not stored in the arguments, so it lives only on this instance;
	 * setRetainInstance(true) keeps it across configuration changes. It is null-checked before
	 * every use.
	 */
	private BaseUrlHandler listener;

	/**
	 * With no listener, mode 3 and unlisted modes reach only null-checked default branches and
	 * notify nobody.
	 */
	public static ConfirmDialogFragment newInstance(Bundle bundle) {
		return newInstanceWithListener(bundle, null);
	}

	public static ConfirmDialogFragment newInstanceWithListener(Bundle bundle, BaseUrlHandler baseUrlOpener) {
		ConfirmDialogFragment confirmDialog = new ConfirmDialogFragment();
		confirmDialog.setArguments(bundle);
		confirmDialog.listener = baseUrlOpener;
		return confirmDialog;
	}

	/**
	 * Routes one answer: true for the positive button, false for the negative button or a matching
	 * back key. Java matches switch labels by value, so the default label placed between cases 3
	 * and 4 does not catch modes 4–9; only mode 3 falls into it.
	 */
	private void dispatchAction(boolean is_positive_action) {
		if (is_positive_action) {
			// This check runs before routing, so the finish dialog is shown first and the mode
			// handler still runs for the same tap.
			if (shouldFinish()) {
				showFinishDialog();
			}

			switch (mode) {
				case 0:
					// Mode 0 is the only route that also receives the payload.
					CardResponseHandler.getInstance().handleAction(getTag(), payload);
					break;
				case 1:
					SyncActionHandler.getInstance().onSessionEvent(getTag());
					break;
				case 2:
					LoginFlowHandler.getInstance().onSessionEvent(getTag());
					break;
				case 3:
					// A null tag skips the analytics step but still falls through to the listener.
					if (getTag() != null) {
						String actionId = getTag();
						// The start value 9 matters: the -1354369181 branch overwrites it only on
						// a mismatch, so a match there keeps label index 9.
						int labelIndex = 9;
						// The hash picks a branch and equals then confirms the exact string, so a
						// different tag with a colliding hash still ends at -1.
						switch (actionId.hashCode()) {
							case -1597929340: {
								int seed = StringDecoder.getSeed();
								labelIndex = actionId.equals(StringDecoder.decode(seed * 4 % seed == 0 ? "" : StringTable.decode(70, ""), 3)) ? 16 : -1;
								break;
							}
							case -1356215265: {
								int seed = StringDecoder.getSeed();
								labelIndex = actionId.equals(StringDecoder.decode(seed * 4 % seed != 0 ? StringDecoder.decode("", 9) : "", 5)) ? 0 : -1;
								break;
							}
							case -1355292706: {
								int seed = StringDecoder.getSeed();
								labelIndex = actionId.equals(StringDecoder.decode(seed * 2 % seed != 0 ? StringDecoder.decode("", 100) : "", 93)) ? 1 : -1;
								break;
							}
							case -1355292705: {
								int seed = StringDecoder.getSeed();
								labelIndex = actionId.equals(StringDecoder.decode(seed * 4 % seed != 0 ? StringDecoder.decode("", 93) : "", 39)) ? 2 : -1;
								break;
							}
							case -1355292704: {
								int seed = StringDecoder.getSeed();
								labelIndex = actionId.equals(StringDecoder.decode(seed * 2 % seed != 0 ? StringTable.decode(41, "") : "", 1155)) ? 3 : -1;
								break;
							}
							case -1355291745: {
								int seed = StringDecoder.getSeed();
								labelIndex = actionId.equals(StringDecoder.decode(seed * 5 % seed != 0 ? StringTable.decode(100, "") : "", 90)) ? 4 : -1;
								break;
							}
							case -1355291744: {
								int seed = StringDecoder.getSeed();
								labelIndex = actionId.equals(StringDecoder.decode(seed * 4 % seed == 0 ? "" : StringTable.decode(83, ""), -109)) ? 5 : -1;
								break;
							}
							case -1355291743: {
								int seed = StringDecoder.getSeed();
								labelIndex = actionId.equals(StringDecoder.decode(seed * 5 % seed == 0 ? "" : StringTable.decode(24, ""), 3)) ? 6 : -1;
								break;
							}
							case -1355290784: {
								int seed = StringDecoder.getSeed();
								labelIndex = actionId.equals(StringDecoder.decode(seed * 2 % seed == 0 ? "" : StringTable.decode(100, ""), 3)) ? 7 : -1;
								break;
							}
							case -1354369183: {
								int seed = StringDecoder.getSeed();
								labelIndex = actionId.equals(StringDecoder.decode(seed * 5 % seed != 0 ? StringTable.decode(57, "") : "", 6)) ? 8 : -1;
								break;
							}
							case -1354369181: {
								int seed = StringDecoder.getSeed();
								if (!actionId.equals(StringDecoder.decode(seed * 2 % seed != 0 ? StringTable.decode(111, "") : "", 92))) {
									labelIndex = -1;
								}
								break;
							}
							case -1354369178: {
								int seed = StringDecoder.getSeed();
								labelIndex = actionId.equals(StringDecoder.decode(seed * 2 % seed == 0 ? "" : StringTable.decode(6, ""), -2)) ? 10 : -1;
								break;
							}
							case 1130938679: {
								int seed = StringDecoder.getSeed();
								labelIndex = actionId.equals(StringDecoder.decode(seed * 5 % seed != 0 ? StringTable.decode(70, "") : "", -40)) ? 11 : -1;
								break;
							}
							case 1130938680: {
								int seed = StringDecoder.getSeed();
								labelIndex = actionId.equals(StringDecoder.decode(seed * 5 % seed != 0 ? StringTable.decode(97, "") : "", 1715)) ? 12 : -1;
								break;
							}
							case 1130938681: {
								int seed = StringDecoder.getSeed();
								labelIndex = actionId.equals(StringDecoder.decode(seed * 4 % seed != 0 ? StringTable.decode(121, "") : "", 10)) ? 13 : -1;
								break;
							}
							case 1130938682: {
								int seed = StringDecoder.getSeed();
								labelIndex = actionId.equals(StringDecoder.decode(seed * 4 % seed != 0 ? StringTable.decode(2, "") : "", 77)) ? 14 : -1;
								break;
							}
							case 1130938712: {
								int seed = StringDecoder.getSeed();
								labelIndex = actionId.equals(StringDecoder.decode(seed * 2 % seed == 0 ? "" : StringTable.decode(116, ""), 6)) ? 15 : -1;
								break;
							}
							default:
								labelIndex = -1;
								break;
						}

						String actionLabel;
						// Each index from 0 to 16 maps to its own decoded event label; -1 leaves
						// the label null.
						switch (labelIndex) {
							case 0: {
								int seed = StringDecoder.getSeed();
								actionLabel = StringDecoder.decode(seed * 2 % seed != 0 ? StringDecoder.decode("", 26) : "", 44);
								break;
							}
							case 1: {
								int seed = StringDecoder.getSeed();
								actionLabel = StringDecoder.decode(seed * 5 % seed != 0 ? StringTable.decode(88, "") : "", -4);
								break;
							}
							case 2: {
								int seed = StringDecoder.getSeed();
								actionLabel = StringDecoder.decode(seed * 4 % seed != 0 ? StringTable.decode(23, "") : "", 4);
								break;
							}
							case 3: {
								int seed = StringDecoder.getSeed();
								actionLabel = StringDecoder.decode(seed * 2 % seed == 0 ? "" : StringTable.decode(73, ""), 135);
								break;
							}
							case 4: {
								int seed = StringDecoder.getSeed();
								actionLabel = StringDecoder.decode(seed * 2 % seed != 0 ? StringDecoder.decode("", 90) : "", 58);
								break;
							}
							case 5: {
								int seed = StringDecoder.getSeed();
								actionLabel = StringDecoder.decode(seed * 2 % seed == 0 ? "" : StringTable.decode(123, ""), 94);
								break;
							}
							case 6: {
								int seed = StringDecoder.getSeed();
								actionLabel = StringDecoder.decode(seed * 4 % seed != 0 ? StringDecoder.decode("", 76) : "", 69);
								break;
							}
							case 7: {
								int seed = StringDecoder.getSeed();
								actionLabel = StringDecoder.decode(seed * 3 % seed == 0 ? "" : StringTable.decode(73, ""), 103);
								break;
							}
							case 8: {
								int seed = StringDecoder.getSeed();
								actionLabel = StringDecoder.decode(seed * 2 % seed != 0 ? StringDecoder.decode("", 53) : "", 645);
								break;
							}
							case 9: {
								int seed = StringDecoder.getSeed();
								actionLabel = StringDecoder.decode(seed * 5 % seed == 0 ? "" : StringDecoder.decode("", 52), 5);
								break;
							}
							case 10: {
								int seed = StringDecoder.getSeed();
								actionLabel = StringDecoder.decode(seed * 2 % seed == 0 ? "" : StringTable.decode(3, ""), 92);
								break;
							}
							case 11: {
								int seed = StringDecoder.getSeed();
								actionLabel = StringDecoder.decode(seed * 5 % seed != 0 ? StringTable.decode(76, "") : "", -45);
								break;
							}
							case 12: {
								int seed = StringDecoder.getSeed();
								actionLabel = StringDecoder.decode(seed * 3 % seed != 0 ? StringDecoder.decode("", 115) : "", 5);
								break;
							}
							case 13: {
								int seed = StringDecoder.getSeed();
								actionLabel = StringDecoder.decode(seed * 5 % seed == 0 ? "" : StringTable.decode(21, ""), 1083);
								break;
							}
							case 14: {
								int seed = StringDecoder.getSeed();
								actionLabel = StringDecoder.decode(seed * 2 % seed == 0 ? "" : StringDecoder.decode("", 77), 375);
								break;
							}
							case 15: {
								int seed = StringDecoder.getSeed();
								actionLabel = StringDecoder.decode(seed * 2 % seed == 0 ? "" : StringTable.decode(3, ""), 45);
								break;
							}
							case 16: {
								int seed = StringDecoder.getSeed();
								actionLabel = StringDecoder.decode(seed * 5 % seed == 0 ? "" : StringDecoder.decode("", 68), 27);
								break;
							}
							default:
								actionLabel = null;
								break;
						}
						// Unmatched tags send no event; every label is sent with false as the
						// third argument.
						if (actionLabel != null){
							AnalyticsTracker tracker = AnalyticsTracker.getInstance();
							int seed = StringDecoder.getSeed();
							tracker.sendEvent(actionLabel, StringDecoder.decode(seed * 2 % seed != 0 ? StringTable.decode(115, "") : "", 2079), false);
						}
					}
					// fall through: the listener is notified as well
				default:
					// Reached by mode 3 after the analytics step, and by any mode not listed,
					// including -1 when the fragment had no arguments.
					if (listener != null) {
						listener.onSessionEvent(getTag());
					}
					break;
				case 4:
					NotificationActionHandler.getInstance().onSessionEvent(getTag());
					break;
				case 5:
					MessageActionHandler.getInstance().onSessionEvent(getTag());
					break;
				case 6:
					PageDataManager.getInstance().onSessionEvent(getTag());
					break;
				case 7:
					ContactActionHandler.getInstance().onSessionEvent(getTag());
					break;
				case 8:
					// Modes 8 and 9 fetch their handler from fixed registry slots at call time
					// instead of from a singleton.
					ActionHandlerRegistry.ActionHandlerSlot.firstSlot.getHandler().onSessionEvent(getTag());
					break;
				case 9:
					ActionHandlerRegistry.ActionHandlerSlot.secondSlot.getHandler().onSessionEvent(getTag());
					break;
			}
		} else {
			// The negative path has no mode 3 case, so mode 3 reports the error through the
			// listener, as unknown modes do.
			switch (mode) {
				case 0:
					CardResponseHandler.getInstance().onError(getTag());
					break;
				case 1:
					SyncActionHandler.getInstance().onError(getTag());
					break;
				case 2:
					LoginFlowHandler.getInstance().onError(getTag());
					break;
				case 4:
					NotificationActionHandler.getInstance().onError(getTag());
					break;
				case 5:
					MessageActionHandler.getInstance().onError(getTag());
					break;
				case 6:
					PageDataManager.getInstance().onError(getTag());
					break;
				case 7:
					ContactActionHandler.getInstance().onError(getTag());
					break;
				case 8:
					ActionHandlerRegistry.ActionHandlerSlot.firstSlot.getHandler().onError(getTag());
					break;
				case 9:
					ActionHandlerRegistry.ActionHandlerSlot.secondSlot.getHandler().onError(getTag());
					break;
				default:
					if (listener != null) {
						listener.onError(getTag());
					}
					break;
			}
		}
	}

	/**
	 * Dismissメッセージの抑制
	 */
	@Override
	public void onDestroyView() {
		// Both checks guard the call: without a dialog there is nothing to clear, and only
		// retained instances (see onCreate) have their dismiss message removed before the view is
		// destroyed.
		if (getDialog() != null) {
			if (getRetainInstance()) {
				getDialog().setDismissMessage(null);
			}
		}
		super.onDestroyView();
	}

	@Override
	public void onStart() {
		super.onStart();
		// The listener is set again on every onStart; setOnKeyListener replaces the earlier one,
		// so repeated starts do not stack handlers.
		getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int which, KeyEvent event) {
				// Acts only on the non-down event of the back key, so one press is handled once.
				// Down events and other keys return false and follow the dialog's normal key
				// handling.
				if(which == KeyEvent.KEYCODE_BACK && event.getAction() != KeyEvent.ACTION_DOWN){
					// computeFlags comes from the base class. Entry 0 decides whether
					// dismissDialogs runs, and entry 1 becomes the return value, where true
					// consumes the key and stops the dialog's own back handling.
					boolean[] ret = computeFlags();

					boolean dimissOnOff = ret[0];
					boolean doEvent = ret[1];
					String actionId = getTag();

					int actionIndex;
					// A null tag switches on 0, which matches no label, so it reaches index -1
					// without calling equals on null.
					switch (actionId == null ? 0 : actionId.hashCode()) {
						case -1597929340: {
							int seed = StringDecoder.getSeed();
							actionIndex = actionId.equals(StringDecoder.decode(seed * 3 % seed == 0 ? "" : StringDecoder.decode("", 99), -49)) ? 3 : -1;
							break;
						}
						case -1354369185: {
							int seed = StringDecoder.getSeed();
							actionIndex = actionId.equals(StringDecoder.decode(seed * 5 % seed != 0 ? StringTable.decode(23, "") : "", 69)) ? 4 : -1;
							break;
						}
						case -1354369184: {
							int seed = StringDecoder.getSeed();
							actionIndex = actionId.equals(StringDecoder.decode(seed * 3 % seed != 0 ? StringTable.decode(119, "") : "", 5)) ? 5 : -1;
							break;
						}
						case -852183147: {
							int seed = StringDecoder.getSeed();
							actionIndex = actionId.equals(StringDecoder.decode(seed * 3 % seed != 0 ? StringDecoder.decode("", 44) : "", 119)) ? 2 : -1;
							break;
						}
						case -547757242: {
							int seed = StringDecoder.getSeed();
							actionIndex = actionId.equals(StringDecoder.decode(seed * 5 % seed != 0 ? StringTable.decode(85, "") : "", 5)) ? 1 : -1;
							break;
						}
						case 598666706: {
							int seed = StringDecoder.getSeed();
							actionIndex = actionId.equals(StringDecoder.decode(seed * 5 % seed == 0 ? "" : StringDecoder.decode("", 94), 40)) ? 0 : -1;
							break;
						}
						default:
							actionIndex = -1;
							break;
					}

					// Six recognised tags are handled like the negative button and routed by mode.
					// Any other tag, null included, goes straight to the listener's onCancel
					// whatever the mode.
					switch (actionIndex){
						case 0:
						case 1:
						case 2:
						case 3:
						case 4:
						case 5:
							ConfirmDialogFragment.this.dispatchAction(false);
							break;
						default:
							if(ConfirmDialogFragment.this.listener != null) {
								listener.onCancel(actionId);
							}
							break;
					}
					// Dismissal comes after the routing call, so handlers run while the dialog is
					// still showing.
					if (dimissOnOff){
						dismissDialogs();
					}
					return doEvent;
				} else {
					return false;
				}
			}
		});
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme);
		Bundle args = getArguments();
		int requestMode;
		if(args != null) {
			int seed = StringTable.getSeed();
			// getInt returns 0 for a missing key, so arguments without this entry select mode 0
			// and route to CardResponseHandler.
			requestMode = args.getInt(StringTable.decode(3, seed * 3 % seed == 0?"": StringTable.decode(30, "")));
		} else {
			requestMode = -1;
		}

		this.mode = requestMode;
		String title;
		// A missing key gives null here; only a null arguments bundle yields the empty string.
		if(args != null) {
			int seed = StringTable.getSeed();
			title = args.getString(StringTable.decode(3, seed * 3 % seed == 0?"": StringTable.decode(10, "")));
		} else {
			title = "";
		}

		String message;
		if(args != null) {
			int seed = StringTable.getSeed();
			message = args.getString(StringTable.decode(1537, seed * 5 % seed == 0?"": StringDecoder.decode("", 47)));
		} else {
			message = "";
		}

		String positiveLabel;
		if(args != null) {
			int seed = StringTable.getSeed();
			positiveLabel = args.getString(StringTable.decode(5, seed * 5 % seed == 0?"": StringTable.decode(95, "")));
		} else {
			positiveLabel = "";
		}

		String negativeLabel;
		if(args != null) {
			int seed = StringTable.getSeed();
			negativeLabel = args.getString(StringTable.decode(62, seed * 4 % seed == 0?"": StringDecoder.decode("", 108)));
		} else {
			negativeLabel = "";
		}

		Serializable data;
		if(args != null) {
			int seed = StringTable.getSeed();
			data = args.getSerializable(StringTable.decode(134, seed * 3 % seed == 0?"": StringDecoder.decode("", 71)));
		} else {
			data = null;
		}

		this.payload = data;
		// The tap guard is read only when the guard-check key exists, and its value comes from a
		// separate key.
		if(args != null) {
			int seed = StringTable.getSeed();
			String guardCheckKey = StringTable.decode(52, seed * 4 % seed == 0?"": StringTable.decode(7, ""));
			if(args.containsKey(guardCheckKey)) {
				Bundle arguments = this.getArguments();
				int guardSeed = StringTable.getSeed();
				String guardTapsKey = StringTable.decode(1519, guardSeed * 2 % guardSeed == 0?"": StringTable.decode(31, ""));
				this.guardTaps = arguments.getBoolean(guardTapsKey);
			}
		}

		Bundle args1 = this.getArguments();
		int seed = StringTable.getSeed();
		String notifyKey = StringTable.decode(-40, seed * 2 % seed == 0?"": StringDecoder.decode("", 106));
		// Short-circuiting keeps a null arguments bundle from being read.
		this.notifyOnCancel = args1 != null && args1.getBoolean(notifyKey, false);
		builder.setTitle(title);
		builder.setMessage(message);
		// The positive button keeps AlertDialog's default behaviour of dismissing the dialog after
		// the click.
		builder.setPositiveButton(positiveLabel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				ConfirmDialogFragment.this.dispatchAction(true);
			}
		});
		// With the guard on, the negative button gets no click listener here; its real handler is
		// attached in onShow below.
		if(this.guardTaps) {
			builder.setNegativeButton(negativeLabel, (DialogInterface.OnClickListener)null);
		} else {
			builder.setNegativeButton(negativeLabel, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					ConfirmDialogFragment.this.dispatchAction(false);
				}
			});
		}

		final AlertDialog dialog = builder.create();
		// Replacing the button's View click listener takes over AlertDialog's own button handling.
		// A guarded negative tap therefore does not dismiss the dialog by itself, and an ignored
		// double tap leaves it open.
		if(this.guardTaps) {
			dialog.setOnShowListener(new DialogInterface.OnShowListener() {
				public void onShow(DialogInterface dialog1) {
					// -2 is DialogInterface.BUTTON_NEGATIVE; getButton returns the view only once
					// the dialog has been created and shown, so the lookup runs in onShow.
					dialog.getButton(-2).setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							// elapsedRealtime is monotonic, so wall-clock changes do not affect
							// the double-tap check.
							long currentActionTime = SystemClock.elapsedRealtime();
							if(AmountFormatter.isDoubleTap(currentActionTime)) {
								return;
							}

							ConfirmDialogFragment.this.dispatchAction(false);
						}
					});
				}
			});
		}

		return dialog;
	}

	/**
	 * Returns true only for a non-empty tag equal to one of three decoded strings; null, empty and
	 * all other tags give false.
	 */
	@Override
	protected boolean shouldFinish() {
		String actionId = getTag();
		boolean isValid = false;
		if (!TextUtils.isEmpty(actionId)) {
			int actionIndex;
			switch (actionId.hashCode()) {
				case -1356215263: {
					int seed = StringDecoder.getSeed();
					actionIndex = actionId.equals(StringDecoder.decode(seed * 3 % seed != 0 ? StringTable.decode(58, "") : "", -28)) ? 0 : -1;
					break;
				}
				case -1355291740: {
					int seed = StringDecoder.getSeed();
					actionIndex = actionId.equals(StringDecoder.decode(seed * 5 % seed != 0 ? StringDecoder.decode("", 112) : "", 137)) ? 1 : -1;
					break;
				}
				case -1355291739: {
					int seed = StringDecoder.getSeed();
					actionIndex = actionId.equals(StringDecoder.decode(seed * 3 % seed == 0 ? "" : StringTable.decode(46, ""), 119)) ? 2 : -1;
					break;
				}
				default:
					actionIndex = -1;
					break;
			}
			switch (actionIndex) {
				case 0:
				case 1:
				case 2:
					isValid = true;
					break;
			}
		}
		return isValid;
	}


    /**
     * ダイアログ外をタップした際にダイアログを閉じない
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(false);
        }
    }

	/**
	 * Runs when the dialog is cancelled, for example by a back press that the key listener did not
	 * consume. When entry 1 of computeFlags is false, one back press can therefore reach both the
	 * key listener's routing and this method.
	 */
	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		// Nothing is forwarded unless the notify flag was set in the arguments, and a null or
		// empty tag is also dropped. Mode 3 has no case here and goes to the listener.
		if (notifyOnCancel) {
			String action = getTag();//アクション
			if (!TextUtils.isEmpty(action)) {

				switch (mode) {
					case 0:
						CardResponseHandler.getInstance().onCancel(action);
						break;
					case 1:
						SyncActionHandler.getInstance().onCancel(action);
						break;
					case 2:
						LoginFlowHandler.getInstance().onCancel(action);
						break;
					case 4:
						NotificationActionHandler.getInstance().onCancel(action);
						break;
					case 5:
						MessageActionHandler.getInstance().onCancel(action);
						break;
					case 6:
						PageDataManager.getInstance().onCancel(action);
						break;
					case 7:
						ContactActionHandler.getInstance().onCancel(action);
						break;
					case 8:
						ActionHandlerRegistry.ActionHandlerSlot.firstSlot.getHandler().onCancel(action);
						break;
					case 9:
						ActionHandlerRegistry.ActionHandlerSlot.secondSlot.getHandler().onCancel(action);
						break;
					default:
						if (listener != null){
							listener.onCancel(action);
						}
						break;
				}
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// Retaining keeps mode, payload, listener and both flags across configuration changes, and
		// it makes onDestroyView clear the dismiss message.
		setRetainInstance(true);
	}
}
