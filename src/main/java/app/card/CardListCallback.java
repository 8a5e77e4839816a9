/*
 * Turns the card list that CardManager2 loads into a server query for a waiting CardReadTask. A
 * failure or an activity request is written onto the task's fields and then releases its latch. A
 * non-empty list goes to ApiClient with a CardResponseCallback, which finishes the work.
 */
package app.card;

import android.content.Intent;

import app.api2.ApiClient;
import app.felica.CardStatus;

import java.util.List;
import java.util.concurrent.CountDownLatch;

class CardListCallback implements CardCallback {
    final CountDownLatch latch;
    final CardReadTask readTask;

    CardListCallback(CardReadTask readTask, CountDownLatch latch) {
        this.readTask = readTask;
        this.latch = latch;
    }

    @Override
    public void onSuccess(Object value) {
        onCardList((List) value);
    }

    @Override
    public void onFailure(CardStatus status) {
        this.readTask.error = status;
        latch.countDown();
    }

    @Override
    public void onRequestActivity(Intent intent) {
        this.readTask.intent = intent;
        latch.countDown();
    }

    public void onCardList(List cardList) {
        // A null or empty list releases the latch without setting an error, so the read task
        // reports its default NONE outcome with no card number.
        if ( cardList == null || cardList.size() == 0 ) {
            latch.countDown();
            return;
        }

        ApiClient.getInstance().queryCards( cardList, new CardResponseCallback( this, cardList ) );

    }
}
