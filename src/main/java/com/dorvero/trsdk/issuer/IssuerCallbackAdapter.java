package com.dorvero.trsdk.issuer;

import com.dorvero.trsdk.util.Environment;
import com.dorvero.trsdk.core.error.ErrorType;
import com.dorvero.trsdk.error2.InvalidInputResult;
import com.dorvero.trsdk.error2.TaskException;
import com.dorvero.trsdk.service.session.PaymentSession;
import com.dorvero.trsdk.flow.ErrorHandler;

import jp.weldatec.android.IssuerSdkCallback;
import jp.weldatec.android.IssuerSdkErrorData;

/**
 * Bridges Issuer SDK callbacks into the SDK's error handling.
 *
 * Issuer SDK errors and failures while handling a success are passed to
 * {@link ErrorHandler} together with the session, stage and result status.
 */
public abstract class IssuerCallbackAdapter<T> implements IssuerSdkCallback<T> {

  /**
   * Session that should receive any Issuer outcome, whether success or error.
   */
  protected abstract PaymentSession getSession();

  /**
   * Stage that represents the Issuer step on the flow timeline.
   */
  protected abstract Environment getStage();

  /**
   * Result status passed along with any error.
   */
  protected abstract ErrorType getResultStatus();

  /**
   * Handler for the success case.
   */
  protected abstract void handleSuccess(T value);

  /**
   * Overrides Issuer SDK error callback.
   * Wraps the IssuerSdkErrorData in an InvalidInputResult and hands it to the error handler;
   * if that fails, reports an unexpected error instead.
   */
  @Override
  public final void onError(IssuerSdkErrorData error) {
    // Any exception from building or dispatching the error is caught and replaced by an
    // unexpected-error report, so no exception reaches the Issuer SDK from this callback.
    try {
      ErrorHandler.dispatchOutcome(
          getSession(),
          getStage(),
          getResultStatus(),
          new InvalidInputResult( error )
      );
    } catch (Exception e) {
      // getSession, getStage and getResultStatus are called again here, so if one of them threw
      // above, this call throws too.
      ErrorHandler.handleUnexpectedError(
          getSession(),
          getStage(),
          getResultStatus()
      );
    }
  }

  /**
   * Overrides Issuer SDK success callback.
   * Runs the success handler and reports any failure it raises to the error handler.
   */
  @Override
  public final void onSuccess(T value) {
    // TaskException is caught first so it keeps its own outcome. Any other Exception becomes an
    // unexpected-error report. Errors that are not Exceptions still propagate.
    try {
      handleSuccess(value);
    } catch (TaskException e) {
      ErrorHandler.dispatchOutcome(
          getSession(),
          getStage(),
          getResultStatus(),
          e
      );
    } catch (Exception e) {
      ErrorHandler.handleUnexpectedError(
          getSession(),
          getStage(),
          getResultStatus()
      );
    }
  }
}
