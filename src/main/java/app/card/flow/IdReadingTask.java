/*
 * Runs a background ID-reading job against RemoteServiceClient and reports the outcome through a
 * CheckResultListener. runTask connects with the dcard id, waits for the connection, and requests
 * progress. Then, depending on the second character of the client's subtitle, it requests an
 * upload, requests a download or fails outright. The ServiceCallback writes each result into the
 * task's fields and then advances currentStep, which runTask polls every 200 ms. runTask returns 1
 * for success, -1 for a reported error, -2 for a timeout, -3 for cancellation and -4 for a failed
 * connect or request. handleResult then finishes the activity or routes the failure by the step
 * reached.
 */
package app.card.flow;

import com.ixvano.android.dcard.activity.DCIDInformationReadingActivity;
import com.ixvano.android.dcard.model.statemanager.RemoteServiceClient;
import com.ixvano.android.dcard.model.statemanager.ServiceCallback;

import app.codec.StringCodec;
import app.prefs.UserPrefs;
import app.strings.StringTable;
import app.util.AmountFormatter;
import app.util.Logger;

import java.lang.ref.WeakReference;

public class IdReadingTask extends BaseTask {
   private final CheckResultListener resultCallback;
   /**
    * Held weakly so a pending task does not keep the activity alive; handleResult skips finishing
    * it once it has been collected.
    */
   private final WeakReference activityRef;
   private String dcardId = null;
   private boolean hasError = false;
   private int statusText = 0;
   private int statusCode;
   private int resultType;
   private int detailCode;
   private String pullCode;
   private String resultFlag;
   private String resultValue;
   private int errorCode;
   /**
    * Set to 1 by finishWithResult and back to 0 only for a result of 1, so handleResult treats 0
    * as success.
    */
   private int completionState;
   /**
    * Progress marker shared by the callback and the poller: 1 connecting, 3 progress requested, 4
    * progress received, 5 upload requested, 6 upload answered, 7 download requested, 8 download
    * answered; the failure callback is chosen from its last value.
    */
   private int currentStep;
   private final ServiceCallback stateListener;

   public IdReadingTask(CheckResultListener callback, String id, DCIDInformationReadingActivity activity) {
      this.currentStep = 0;
      this.stateListener = new ServiceCallback() {
         @Override
         public void onQueryResult(int a, int b, boolean c, boolean d, String e, int f, boolean g) {
         }

         @Override
         public void onDownloadResult(int statusText, int statusDetail, int statusCode, String resultType, String detailCode, String pullCode) {
            IdReadingTask.this.resultType = statusText;
            IdReadingTask.this.detailCode = statusDetail;
            IdReadingTask.this.pullCode = resultType;
            IdReadingTask.this.resultFlag = detailCode;
            IdReadingTask.this.resultValue = pullCode;
            IdReadingTask.this.statusCode = statusCode;
            // Success needs a first code of 2 and a third code other than 2, and it enables the
            // PIN. Otherwise a first code of 4 becomes detail 503, a first code of 3 keeps the
            // reported detail, anything else becomes 514, and the error flag is set.
            if (statusText == 2 && statusCode != 2) {
               UserPrefs.getInstance().setPinEnabled(true);
            } else {
               if (statusText == 4) {
                  IdReadingTask.this.detailCode = 503;
               } else if (statusText != 3) {
                  IdReadingTask.this.detailCode = 514;
               }

               IdReadingTask.this.hasError = true;
            }

            // Advanced last, so runTask, which polls this value, sees the result fields already
            // filled in.
            IdReadingTask.this.currentStep = 8;
         }

         @Override
         public void onUploadResult(int statusText, int statusDetail, int statusCode, String resultType, String detailCode, String pullCode) {
            IdReadingTask.this.resultType = statusText;
            IdReadingTask.this.detailCode = statusDetail;
            IdReadingTask.this.pullCode = resultType;
            IdReadingTask.this.resultFlag = detailCode;
            IdReadingTask.this.resultValue = pullCode;
            IdReadingTask.this.statusCode = statusCode;
            // Same evaluation as the download result; only the step reached differs, 6 instead of
            // 8, which handleResult maps to onErrorSetDcard.
            if (statusText == 2 && statusCode != 2) {
               UserPrefs.getInstance().setPinEnabled(true);
            } else {
               if (statusText == 4) {
                  IdReadingTask.this.detailCode = 503;
               } else if (statusText != 3) {
                  IdReadingTask.this.detailCode = 514;
               }

               IdReadingTask.this.hasError = true;
            }

            IdReadingTask.this.currentStep = 6;
         }

         @Override
         public void onInfoResult(int a, int b, String c, String d, String e, boolean f, String g, String h, String i) {
         }

         @Override
         public void onProgress(int statusCode, int statusDetail, int statusText) {
            // Here the first int becomes resultType, the second detailCode and the third
            // statusText.
            IdReadingTask.this.resultType = statusCode;
            IdReadingTask.this.detailCode = statusDetail;
            IdReadingTask.this.statusText = statusText;
            IdReadingTask.this.currentStep = 4;
            // Not an error when the first code is 2 or the detail is 5 or 6. Otherwise code 3 maps
            // the detail through AmountFormatter.toErrorCode, code 4 sets 20, and anything else
            // sets 514.
            if (statusCode != 2 && statusDetail != 5 && statusDetail != 6) {
               if (statusCode == 3) {
                  IdReadingTask.this.detailCode = AmountFormatter.toErrorCode(IdReadingTask.this.detailCode);
               } else if (statusCode == 4) {
                  IdReadingTask.this.detailCode = 20;
               } else {
                  IdReadingTask.this.detailCode = 514;
               }

               IdReadingTask.this.hasError = true;
            }

         }
      };
      this.resultCallback = callback;
      this.dcardId = id;
      this.activityRef = new WeakReference(activity);
   }

   /**
    * Polls every 200 ms for timeoutMs / 200 checks, so 120000 ms allows 600 checks. Returns 0 once
    * the step is reached, -3 when cancelled, and -2 on timeout or interruption. A timeout below
    * 200 ms makes no check and returns -2 at once.
    */
   private int waitForState(int step, long timeoutMs) {
      long totalChecks = timeoutMs / 200L;

      try {
         for(long i = 0L; i < totalChecks; ++i) {
            if (this.currentStep == step) {
               return 0;
            }

            if (this.isCancelled()) {
               return -3;
            }

            Thread.sleep(200L);
         }
      } catch (InterruptedException e) {
         int tagSeed = StringTable.seed();
         String tag = StringTable.decode(-4, tagSeed * 4 % tagSeed != 0 ? StringTable.decode(120, "") : "");
         int messageSeed = StringTable.seed();
         Logger.logError(tag, StringTable.decode(63, messageSeed * 5 % messageSeed == 0 ? "" : StringTable.decode(93, "")), e);
      }

      return -2;
   }

   /**
    * Allows 600 checks 200 ms apart, about two minutes, with the same 0, -3 and -2 results as
    * waitForState; an interrupt is logged and ends the wait with -2.
    */
   private int waitForLogin() {
      int attempts = 0;

      while(attempts < 600) {
         try {
            if (RemoteServiceClient.getInstance().isConnected()) {
               return 0;
            }

            if (this.isCancelled()) {
               return -3;
            }

            Thread.sleep(200L);
            ++attempts;
         } catch (InterruptedException e) {
            int tagSeed = StringCodec.seed();
            String tag = StringCodec.decode(tagSeed * 3 % tagSeed != 0 ? StringTable.decode(76, "") : "", -1);
            int messageSeed = StringCodec.seed();
            Logger.logError(tag, StringCodec.decode(messageSeed * 3 % messageSeed == 0 ? "" : StringCodec.decode("", 8), 2397), e);
            break;
         }
      }

      return -2;
   }

   /**
    * Marks failure before blocking in waitUntilReleased and restores success only for a result of
    * 1, so handleResult sees success only after that call has returned.
    */
   private void finishWithResult(Integer result) {
      this.completionState = 1;
      RemoteServiceClient.getInstance().waitUntilReleased();
      if (result == 1) {
         this.completionState = 0;
      }

   }

   @Override
   protected Integer runTask() {
      this.currentStep = 1;
      RemoteServiceClient.getInstance().connect(this.stateListener, this.dcardId);
      int loginState = this.waitForLogin();
      if (loginState != 0) {
         this.errorCode = 1;
         this.finishWithResult(-4);
         return -4;
      } else {
         this.currentStep = 3;
         // A non-zero return means the request itself failed, and the value is kept in errorCode
         // for handleResult.
         this.errorCode = RemoteServiceClient.getInstance().requestProgress();
         if (this.errorCode != 0) {
            this.finishWithResult(-4);
            return -4;
         } else {
            // A progress error reported by the callback shows up as hasError after step 4 is
            // reached, not as a non-zero wait result.
            int progressState = this.waitForState(4, 120000L);
            if (progressState != 0) {
               this.finishWithResult(progressState);
               return progressState;
            } else if (this.hasError) {
               this.finishWithResult(-1);
               return -1;
            } else {
               // The flow is chosen by the subtitle's second character. For a subtitle like
               // "A1..." the flow code is "1" and an upload follows. "3" leads to a download, "0"
               // and "2" fail with details 403 and 405, and anything else, including a missing
               // subtitle, fails with -4. A present subtitle needs at least two characters for
               // substring(1, 2).
               String subtitle = RemoteServiceClient.getInstance().getSubtitle();
               String flowCode;
               if (subtitle != null) {
                  flowCode = subtitle.substring(1, 2);
               } else {
                  flowCode = "";
               }

               int statusDetail;
               switch(flowCode) {
               case "0":
                  statusDetail = 0;
                  break;
               case "1":
                  statusDetail = 1;
                  break;
               case "2":
                  statusDetail = 2;
                  break;
               case "3":
                  statusDetail = 3;
                  break;
               default:
                  statusDetail = -1;
               }

               int nextState;
               switch(statusDetail) {
               case 0:
                  detailCode = 403;
                  hasError = true;
                  finishWithResult(-1);
                  return -1;
               case 1:
                  currentStep = 5;
                  errorCode = RemoteServiceClient.getInstance().requestUpload();
                  nextState = 6;
                  break;
               case 2:
                  detailCode = 405;
                  hasError = true;
                  finishWithResult(-1);
                  return -1;
               case 3:
                  currentStep = 7;
                  errorCode = RemoteServiceClient.getInstance().requestDownload();
                  nextState = 8;
                  break;
               default:
                  errorCode = 1;
                  finishWithResult(-4);
                  return -4;
               }

               if (errorCode != 0) {
                  finishWithResult(-4);
                  return -4;
               } else {
                  // Waits for the step the callback sets for the chosen request, 6 after an upload
                  // or 8 after a download, for up to 180000 ms, which is 900 checks.
                  int finalState = waitForState(nextState, 180000L);
                  if (finalState != 0) {
                     finishWithResult(finalState);
                     return finalState;
                  } else if (hasError) {
                     finishWithResult(-1);
                     return -1;
                  } else {
                     finishWithResult(1);
                     return 1;
                  }
               }
            }
         }
      }
   }

   protected void handleProgress(Integer... values) {
   }

   @Override
   protected void handleCancel() {
      // Cancellation is reported as error category 8 together with the last request errorCode.
      RemoteServiceClient.getInstance().unbind();
      this.resultCallback.onRequestError(8, this.errorCode);
   }

   protected void handleResult(Integer taskResult) {
      // On success the client's values are passed to onCompleteTask, the activity, if still alive,
      // is finished with result -1, and the client is unbound.
      if (this.completionState == 0) {
         RemoteServiceClient.getInstance().getValid();
         RemoteServiceClient.getInstance().getActive();
         RemoteServiceClient.getInstance().getToken();
         RemoteServiceClient.getInstance().getResultCode();
         RemoteServiceClient.getInstance().getLocked();
         RemoteServiceClient.getInstance().getTitle();
         RemoteServiceClient.getInstance().getSubtitle();
         RemoteServiceClient.getInstance().getSummary();
         RemoteServiceClient.getInstance().getEnabled();
         this.resultCallback.onCompleteTask(1, 0, RemoteServiceClient.getInstance().getValid(), RemoteServiceClient.getInstance().getActive(), RemoteServiceClient.getInstance().getToken(), RemoteServiceClient.getInstance().getResultCode(), RemoteServiceClient.getInstance().getLocked(), RemoteServiceClient.getInstance().getTitle(), RemoteServiceClient.getInstance().getSubtitle(), RemoteServiceClient.getInstance().getSummary(), RemoteServiceClient.getInstance().getEnabled());
         DCIDInformationReadingActivity activity = (DCIDInformationReadingActivity)this.activityRef.get();
         if (activity != null) {
            activity.setResult(-1);
            activity.finish();
         }

         RemoteServiceClient.getInstance().unbind();
      } else {
         // Failures unbind first. A timeout (-2) gets category 7 with code 515. Every other result
         // is routed by the step reached: steps 1 to 3 as category 1, step 4 to onErrorInitialize,
         // steps 5 and 7 as categories 4 and 5, step 6 to onErrorSetDcard, and step 8 to
         // onErrorPullDcard.
         RemoteServiceClient.getInstance().unbind();
         if (taskResult == -2) {
            this.resultCallback.onRequestError(7, 515);
         } else {
            switch(this.currentStep) {
            case 1:
            case 2:
            case 3:
               this.resultCallback.onRequestError(1, this.errorCode);
               break;
            case 4:
               this.resultCallback.onErrorInitialize(this.resultType, this.detailCode, this.statusText);
               break;
            case 5:
            case 7:
               this.resultCallback.onRequestError(this.currentStep == 5 ? 4 : 5, this.errorCode);
               break;
            case 6:
               this.resultCallback.onErrorSetDcard(this.resultType, this.detailCode, this.statusCode, this.pullCode, this.resultFlag, this.resultValue);
               break;
            case 8:
               this.resultCallback.onErrorPullDcard(this.resultType, this.detailCode, this.statusCode, this.pullCode, this.resultFlag, this.resultValue);
               break;
            default:
               this.resultCallback.onRequestError(1, 1);
            }
         }

      }
   }

   @Override
   protected void handlePreExecute() {
   }

   /**
    * These hooks adapt BaseTask's untyped progress and result values to the Integer-typed
    * handlers, and the casts rely on runTask producing Integers.
    */
   @Override
   protected void handleProgressValues(Object[] values) {
      this.handleProgress((Integer[])values);
   }

   @Override
   protected void handlePostResult(Object result) {
      this.handleResult((Integer)result);
   }
}
