/*
 * Turns a failed task into one ErrorData, records its detail on the task's channel and hands it to
 * the session. dispatchOutcome picks a report method by the exception's runtime type, while
 * handleUnexpectedError always takes the unknown path. Each report method builds the ErrorData,
 * then calls RequestSender.recordError before session.onError, so the record is made before the
 * session reacts.
 */
package com.dorvero.trsdk.flow;

import com.dorvero.trsdk.ErrorData;
import com.dorvero.trsdk.error2.ConnectionFailure;
import com.dorvero.trsdk.core.error.ErrorType;
import com.dorvero.trsdk.error2.InvalidInputResult;
import com.dorvero.trsdk.error2.IoFailure;
import com.dorvero.trsdk.error2.ResponseException;
import com.dorvero.trsdk.error2.TaskException;
import com.dorvero.trsdk.util.Environment;
import com.dorvero.trsdk.util.RequestSender;
import com.dorvero.trsdk.task.error.ErrorCategory;
import com.dorvero.trsdk.task.error.ErrorDetailType;
import com.dorvero.trsdk.task.error.ErrorKind;
import com.dorvero.trsdk.task.error.ErrorMapper;
import com.dorvero.trsdk.service.session.PaymentSession;

import java.io.IOException;

public final class ErrorHandler {

    /**
     * Bundles the three values every report method needs so they travel as one argument; the
     * fields are final and set once in the constructor.
     */
    private static class ErrorContext {
        final PaymentSession session;
        final ErrorType responder;
        final Environment channel;

        ErrorContext(PaymentSession session, ErrorType responder, Environment channel) {
            this.session = session;
            this.responder = responder;
            this.channel = channel;
        }

        static ErrorContext create(PaymentSession session, ErrorType responder,
                Environment channel) {
            return new ErrorContext(session, responder, channel);
        }
    }

    /**
     * Cancelled is built under the SDK category, unlike denied, internal and timeout, which are
     * built under COMMUNICATION.
     */
    private static void reportCancelled(ErrorContext context) {
        ErrorData errorData = ErrorMapper.createError(
                context.responder, ErrorCategory.SDK, ErrorKind.CANCELLED.getCode(),
                ErrorDetailType.CANCELLED.getCode());

        RequestSender.recordError(context.channel, errorData.getErrorDetail());
        context.session.onError(errorData);
    }

    private static void reportDenied(ErrorContext context) {
        ErrorData errorData = ErrorMapper.createError(
                context.responder, ErrorCategory.COMMUNICATION, ErrorKind.DENIED.getCode(),
                ErrorDetailType.DENIED.getCode());

        RequestSender.recordError(context.channel, errorData.getErrorDetail());
        context.session.onError(errorData);
    }

    private static void reportInternalError(ErrorContext context) {
        ErrorData errorData = ErrorMapper.createError(
                context.responder, ErrorCategory.COMMUNICATION, ErrorKind.INTERNAL.getCode(),
                ErrorDetailType.INTERNAL.getCode());

        RequestSender.recordError(context.channel, errorData.getErrorDetail());
        context.session.onError(errorData);
    }

    /**
     * Builds the ErrorData from the error data the exception carries, not from fixed kind and
     * detail codes.
     */
    private static void reportInvalidInput(ErrorContext context, InvalidInputResult exception) {
        ErrorData errorData = ErrorMapper.createFromIssuerError(exception.getErrorData(),
                context.responder);

        RequestSender.recordError(context.channel, errorData.getErrorDetail());
        context.session.onError(errorData);
    }

    /**
     * Converts the exception's code through the other ErrorMapper; if anything in the try block
     * throws IOException, reportUnknownError runs instead, so the session still receives an error.
     */
    private static void reportIoFailure(ErrorContext context, IoFailure exception) {
        try {
            ErrorData errorData = com.dorvero.trsdk.error.ErrorMapper.toErrorData(
                    exception.getCode(), context.responder);
            RequestSender.recordError(context.channel, errorData.getErrorDetail());
            context.session.onError(errorData);
        } catch (IOException parseException) {
            reportUnknownError(context);
        }
    }

    private static void reportTimeout(ErrorContext context) {
        ErrorData errorData = ErrorMapper.createError(
                context.responder, ErrorCategory.COMMUNICATION, ErrorKind.TIMEOUT.getCode(),
                ErrorDetailType.TIMEOUT.getCode());

        RequestSender.recordError(context.channel, errorData.getErrorDetail());
        context.session.onError(errorData);
    }

    /**
     * Uses ErrorType.GENERAL instead of the context's responder, so unknown errors carry the same
     * type whichever task failed. It is also the fallback for IoFailure conversions that fail and
     * for unmatched exceptions.
     */
    private static void reportUnknownError(ErrorContext context) {
        ErrorData errorData = ErrorMapper.createError(ErrorType.GENERAL,
                ErrorCategory.SDK, ErrorKind.UNKNOWN.getCode(),
                ErrorDetailType.UNKNOWN.getCode());

        RequestSender.recordError(context.channel, errorData.getErrorDetail());
        context.session.onError(errorData);
    }

    /**
     * Checks run top to bottom and the first instanceof that matches wins, so if one listed type
     * extends another, reordering changes which report is sent. For example, a ConnectionFailure
     * goes to reportCancelled, a DispatchRejectedException to reportTimeout, and both a
     * ProvisioningException and a TaskException of no listed type end in reportUnknownError.
     */
    public static void dispatchOutcome(PaymentSession session, Environment channel,
            ErrorType responder, TaskException exception) {
        ErrorContext context = ErrorContext.create(session, responder, channel);

        if ((exception instanceof com.dorvero.trsdk.error2.ProvisioningException)) {
            reportUnknownError(context);
        } else if ((exception instanceof ConnectionFailure)) {
            reportCancelled(context);
        } else if ((exception instanceof IoFailure)) {
            reportIoFailure(context, (IoFailure) exception);
        } else if ((exception instanceof com.dorvero.trsdk.error2.StartFailure)) {
            reportInternalError(context);
        } else if ((exception instanceof com.dorvero.trsdk.error2.DispatchRejectedException)) {
            reportTimeout(context);
        } else if ((exception instanceof ResponseException)) {
            reportDenied(context);
        } else if ((exception instanceof InvalidInputResult)) {
            reportInvalidInput(context, (InvalidInputResult) exception);
        } else {
            reportUnknownError(context);
        }
    }

    /**
     * Called for exceptions that are not TaskException; the responder is passed into the context,
     * but reportUnknownError ignores it in favour of ErrorType.GENERAL.
     */
    public static void handleUnexpectedError(PaymentSession session, Environment channel,
            ErrorType responder) {
        reportUnknownError(ErrorContext.create(session, responder, channel));
    }
}
