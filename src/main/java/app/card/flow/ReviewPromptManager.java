/*
 * Decides when to start the Play In-App Review flow and launches it. showIfNeeded runs the flow
 * only when isAllowed passes and canShowPrompt returns false. The flow requests a ReviewInfo and
 * launches the review with it. On completion markShown sets the offline-mode preference, which
 * makes canShowPrompt return true from then on. Each check also clears the pending flag.
 */
package app.card.flow;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewException;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import app.prefs.UserPrefs;
import app.util.AmountFormatter;

import java.util.Calendar;
import java.util.Date;

public class ReviewPromptManager {

    private static ReviewPromptManager instance;

    private boolean pending;

    /**
     * Returns the negation of SdkHelper's canShowDialog, so the review is tried only while that
     * dialog cannot be shown.
     */
    private boolean isAllowed() {
        return !SdkHelper.getInstance().canShowDialog();
    }

    public static ReviewPromptManager getInstance() {
        if (instance == null) {
            instance = new ReviewPromptManager();
        }

        return instance;
    }

    // Returns false when the review flow should be started; always clears the pending flag.
    private boolean canShowPrompt() {
        // Example: a last activity on day 1 becomes day 31 after adding 30 days with field 5,
        // DAY_OF_MONTH, and from day 31 on today compares equal or later, so the flow is allowed.
        // With the debug-log preference set, the 30-day wait is skipped.
        final boolean pending = this.pending;
        boolean result = true;

        if (pending && !UserPrefs.getInstance().getOfflineMode()) {
            if (!UserPrefs.getInstance().getDebugLog()) {
                final long lastActivityTime = UserPrefs.getInstance().getLastActivityTime();
                final Calendar instance = Calendar.getInstance();
                instance.setTime(new Date(lastActivityTime));
                instance.add(5, 30);

                final Date truncatedDate = AmountFormatter.truncateToDay(instance.getTime());
                final Date today = AmountFormatter.truncateToDay(new Date(System.currentTimeMillis()));

                if (today.compareTo(truncatedDate) >= 0) {
                    result = false;
                }
            } else {
                result = false;
            }
        }

        setPending(false);
        return result;
    }

    /**
     * Runs once the launched review completes, whatever its outcome. The preference it sets keeps
     * canShowPrompt returning true afterwards.
     */
    private static void markShown(ReviewInfo reviewInfo, Task task) {
        UserPrefs.getInstance().setOfflineMode(true);
    }

    private static void launchReview(ReviewManager reviewManager, Activity activity, Task task) {
        // A failed ReviewInfo request ends here without launching anything.
        if (task.isSuccessful()) {
            final ReviewInfo reviewInfo = (ReviewInfo) task.getResult();
            reviewManager.launchReviewFlow(activity, reviewInfo).addOnCompleteListener(task1 -> markShown(reviewInfo, task1));
        } else {
            final boolean isReviewException = task.getException() instanceof ReviewException;
        }
    }

    private void requestReviewFlow(final Activity activity) {
        final ReviewManager manager = ReviewManagerFactory.create(activity);
        manager.requestReviewFlow().addOnCompleteListener(task -> launchReview(manager, activity, task));
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    public void showIfNeeded(Activity activity) {
        if (isAllowed() && !canShowPrompt()) {
            requestReviewFlow(activity);
        }
    }

}
