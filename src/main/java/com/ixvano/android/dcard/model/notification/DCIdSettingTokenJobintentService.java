/*
 * Fetches a Firebase Cloud Messaging token on a background work queue and stores it in
 * CredentialCache. onHandleWork calls requestToken, which looks up a named FirebaseApp or, if none
 * exists, registers one from built options. It then asks that app's FirebaseMessaging for a token
 * asynchronously. onTokenResult records the token on success and releases the shared one-shot
 * latch, while onHandleWork waits on it for at most 500 ms.
 */
package com.ixvano.android.dcard.model.notification;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.messaging.FirebaseMessaging;
import com.ixvano.android.dcard.DCardApplication;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.storage.CredentialCache;
import strings.StringDecoder;
import text.TextDecoder;

/**
 * トークンを取得して、内部情報を更新するサービス
 *
 */
public class DCIdSettingTokenJobintentService extends JobIntentService {
    /**
     * Counted down by onTokenResult whether or not the task succeeded, so the waiting worker wakes
     * as soon as the token task ends.
     */
    private final CountDownLatch latch = new CountDownLatch(1);
    /**
     * Stays null when the task fails, the lookup fails or the wait is interrupted, and
     * onHandleWork then skips the cache update.
     */
    private String token = null;

    /**
     * トークン取得
     */
    private void requestToken() {
        token = null;

        FirebaseApp firebaseApp = null;
        try {
            int seed = StringDecoder.key();
            firebaseApp = FirebaseApp.getInstance(StringDecoder.decode(181, seed * 4 % seed != 0 ? StringDecoder.decode(13, "") : ""));
        } catch (IllegalStateException e1) {

            // FirebaseApp.getInstance throws IllegalStateException when no app of that name is
            // initialized, so the app is registered here and looked up again.
            int seed1 = StringDecoder.key();
            int seed2 = StringDecoder.key();
            int seed3 = StringDecoder.key();
            FirebaseOptions firebaseOptions = new FirebaseOptions.Builder()
                    .setProjectId(StringDecoder.decode(170, seed1 * 3 % seed1 != 0 ? StringDecoder.decode(117, "") : ""))
                    .setApplicationId(StringDecoder.decode(2295, seed2 * 4 % seed2 == 0 ? "" : StringDecoder.decode(31, "")))
                    .setApiKey(StringDecoder.decode(-26, seed3 * 5 % seed3 == 0 ? "" : StringDecoder.decode(39, ""))).build();
            int seed4 = StringDecoder.key();
            FirebaseApp.initializeApp((DCardApplication.getAppContext()), firebaseOptions,
                    StringDecoder.decode(795, seed4 * 4 % seed4 != 0 ? TextDecoder.decode("", 73) : ""));
            try {
                int seed5 = StringDecoder.key();
                firebaseApp = FirebaseApp.getInstance(StringDecoder.decode(2, seed5 * 4 % seed5 == 0 ? "" : TextDecoder.decode("", 98)));
            } catch (IllegalStateException ex) {
                // 取得できない場合はトークンを更新しない
            }
        }
        // Returning here skips the latch, so onHandleWork waits the full 500 ms and leaves the
        // cache unchanged.
        if(firebaseApp == null){
            return;
        }
        FirebaseMessaging firebaseMessaging = firebaseApp.get(FirebaseMessaging.class);

        // The listener runs later on the Tasks API's default main-thread executor, not on this
        // worker thread.
        firebaseMessaging.getToken().addOnCompleteListener(task -> onTokenResult(task));
    }

    /**
     * トークン取得完了
     *
     * @param task 取得トークンタスク
     */
    private void onTokenResult(Task task) {
        if (task.isSuccessful()) {
            token = (String) task.getResult();
        }

        latch.countDown();
    }

    /**
     * 処理をキューに登録します。
     *
     * @param context コンテキスト
     * @param work    処理に渡すインテント
     */
    public static void enqueueWork(Context context, Intent work) {
        // JobIntentService needs the same job ID on every enqueue for this class.
        enqueueWork(context, DCIdSettingTokenJobintentService.class, 0x03E9, work);
    }

    /**
     * メイン処理。トークンを取得して、内部情報を更新します。
     *
     * @param intent インテント（使用なし）
     */
    @Override
    protected void onHandleWork(Intent intent) {
        requestToken();

        try {
            // A timeout is not handled separately, so the token is saved only if it already
            // arrived.
            latch.await(500, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            token = null;
        }

        if (token == null) {
            return;
        }

        CredentialCache.getInstance().setUserToken(token);
    }

}
