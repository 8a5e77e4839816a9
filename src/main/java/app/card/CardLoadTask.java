/*
 * Deletes the verified card as a background task. The constructor picks the entry to delete, and
 * doInBackground binds the shared FelicaSession. fetchCard then chains three asynchronous steps
 * and blocks the worker thread on a latch until one branch ends the chain: fetch a delete key from
 * the server, delete the matching card through CardManager2, and tell the server the card was
 * deleted. Every failure along the way is stored in result. finish unbinds the session and reports
 * onSuccess only when result is still null.
 */
package app.card;

import android.content.Intent;

import app.api2.ApiCallback;
import app.api2.ApiClient;
import app.api2.BaseApiResponse;
import app.card.flow.BaseTask;
import app.felica.CardStatus;
import app.network.request.HttpResponse;

import com.pelsaria.mfc.mfi.Card;
import com.pelsaria.mfc.mfi.CardInfo;
import com.ixvano.android.dcard.DCardApplication;
import com.ixvano.android.dcard.model.http.apiobjects.ResponseMessage;
import com.ixvano.android.dcard.model.http.apiobjects.SecureTokenParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;

public class CardLoadTask extends BaseTask<Void, Float, Void> {

    /**
     * Null means success; any failing step stores its status here, and finish reads it on the UI
     * side.
     */
    private CardStatus result = null;
    private final CardService.CardDeleteListener listener;

    private SecureTokenParser cardInfo;
    private String accountId;

    CardLoadTask(CardService.CardDeleteListener cardDeleteListener) {
        // When several children are verified, the last one wins; when none is, cardInfo stays
        // null.
        for ( SecureTokenParser info : (ArrayList<SecureTokenParser>) SecureTokenParser.getInstance().getChildren() ) {
            if ( info.isVerified() ) {
                cardInfo = info;
            }
        }
        listener = cardDeleteListener;
    }

    @Override
    protected void onCancelled() { }

    @Override
    protected void onProgressUpdate(Float[] progress) {
            onProgress( progress );
    }

    @Override
    protected Void doInBackground() {
            // When the bind fails, connectFelica has already set result, so the delete is skipped
            // and finish reports that error.
            if ( connectFelica() ) {
                fetchCard();
            }
        return null;
    }

    @Override
    protected void onPreExecute() { }

    @Override
    protected void onPostExecute(Void unused) {
        finish( unused );
    }

    protected void onProgress(Float... progress) { }

    /**
     * Unbinds even when the bind failed; unbind itself checks whether the session is bound.
     */
    protected void finish(Void result) {
        disconnectFelica();
        if ( this.result == null ) {
            listener.onSuccess();
        }
        else {
            listener.onError( this.result );
        }
    }

    private void fetchCard() {
        // A count of one lets the worker wait for the asynchronous chain; each terminal branch
        // below calls countDown once.
        final CountDownLatch latch = new CountDownLatch(1);
        ApiClient.getInstance().fetchDeleteKey( cardInfo.getLabel(), new ApiCallback() {
            @Override
            public void onResult(Object value) {
                handleResponse( (BaseApiResponse) value );
            }

            public void handleResponse(BaseApiResponse httpResponse) {
                if ( httpResponse == null || httpResponse.getData() == null ) {
                    result = CardStatus.generalError();
                    latch.countDown();
                }
                else {
                    final ResponseMessage response = (ResponseMessage) httpResponse.getData();

                    // The server's message is used as the account id that Card.delete needs.
                    accountId = response.getMessage();
                    // Matches the card whose CardInfo cid equals the label sent in the delete-key
                    // request. Cards without info are skipped. Returning null makes CardManager2
                    // report generalError.
                    CardFilter cardFilter = new CardFilter() {
                        @Override
                        public Card select(List cardList) {
                            for ( Object item : cardList ) {
                                Card c = (Card) item;
                                CardInfo info = c.getCardInfo();
                                if ( info != null && Objects.equals( info.getCid(), cardInfo.getLabel() ) ) {
                                    return c;
                                }
                            }
                            return null;
                        }
                    };

                    CardManager2.getInstance().deleteCard(cardFilter, accountId, new CardCallback() {
                        @Override
                        public void onFailure(CardStatus status) {
                            result = status;
                            latch.countDown();
                        }

                        public void onCardDeleted(Void unused) {
                            // Runs only after the on-device delete succeeds. Only a null server
                            // response counts as a failure here, so any non-null reply leaves
                            // result null and the listener gets onSuccess.
                            ApiClient.getInstance().notifyCardDeleted(cardInfo.isVerified(),
                                    cardInfo.getMinor(),
                                    cardInfo.getMajor(), new ApiCallback() {
                                        @Override
                                        public void onResult(Object value) {
                                            handleResponse( (HttpResponse) value );
                                        }

                                        public void handleResponse(HttpResponse httpResponse) {
                                            if (httpResponse == null) {
                                                result = CardStatus.generalError();
                                            }
                                            latch.countDown();
                                        }
                                    });
                        }

                        @Override
                        public void onRequestActivity(Intent intent) {
                            // CardDeleteListener has no way to forward an intent, so an activity
                            // request is treated as a general error.
                            result = CardStatus.generalError();
                            latch.countDown();
                        }

                        @Override
                        public void onSuccess(Object value) {
                            // CardManager2.deleteCard always passes null here, so the cast to Void
                            // cannot fail.
                            onCardDeleted( (Void) value );
                        }
                    });
                }
            }
        } );

        try {
            // An interrupt ends the wait without setting result.
            latch.await();
        }
        catch( InterruptedException e ) {
        }
    }

    private boolean connectFelica() {
        final FelicaSession session = FelicaSession.getInstance3();

        // bind returns 0 once the service is connected; its other codes, -1 and -2, both map to
        // generalError.
        int status = session.bind( DCardApplication.getAppContext() );
        if ( status != 0 ) {
            result = CardStatus.generalError();
            return false;
        }

        return true;
    }

    private void disconnectFelica() {
        FelicaSession.getInstance3().unbind();
    }

}
