/*
 * Singleton entry point; each call starts one background task whose listener is told the result
 * when the task's finish runs. startSession runs the card delete flow and reports through
 * CardDeleteListener. startRead runs the read-and-check flow and reports through CardReadListener.
 */
package app.card;

import android.content.Intent;

import app.felica.CardStatus;

import cardreg.ResultCode;

public class CardService {

    public interface CardReadListener {
        void onResult(ResultCode.Outcome outcome, String cardNumber );

        void onError(CardStatus status );

        void onRequestActivity(Intent intent);

    }

    public interface CardDeleteListener {
        void onSuccess();

        void onError(CardStatus status );
    }

    private static CardService instance = null;

    public static CardService getInstance() {
        if ( instance == null ) {
            instance = new CardService();
        }
        return instance;
    }

    /**
     * Starts the delete flow in CardLoadTask, not a read.
     */
    public void startSession(CardDeleteListener cardDeleteListener ) {
        (new CardLoadTask( cardDeleteListener ) ).execute();
    }

    public void startRead( CardReadListener cardReadListener ) {
        (new CardReadTask( cardReadListener )).execute();
    }

    private CardService() {
    }

}
