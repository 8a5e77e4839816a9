/*
 * Contract through which a card operation reports its value, a failure status, or an activity that
 * must be started.
 */
package app.card;

import android.content.Intent;

import app.felica.CardStatus;

public interface CardCallback {
    void onSuccess(Object value);

    void onFailure(CardStatus status );

    void onRequestActivity(Intent intent );

}
