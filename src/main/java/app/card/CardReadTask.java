/*
 * Reads the device's cards and has the server check them, as a background task that reports a
 * match outcome. doInBackground binds FelicaSession and calls fetchCards, which asks CardManager2
 * to load cards. A CardListCallback sends the list to the server, and CardResponseCallback either
 * calls processCards or records an error, retrying through shouldRetry. Those callbacks write the
 * package-private error and intent fields from other threads and then release the latch the worker
 * waits on. finish unbinds and reports the first of error, intent or result.
 */
package app.card;

import android.content.Intent;

import app.card.flow.BaseTask;
import app.felica.CardStatus;

import errors.ErrorType;

import cardreg.ResultCode;

import codec.StringCodec;

import com.ixvano.android.dcard.DCardApplication;
import com.ixvano.android.dcard.model.http.apiobjects.SecureTokenParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import strings.StringTable;

public class CardReadTask extends BaseTask<Void, Float, Void> {

    /**
     * Stays NONE when no verified entry is present, and finish reports it as is.
     */
    private ResultCode.Outcome status = ResultCode.Outcome.NONE;
    /**
     * Counts retries for each CardStatus, using HashMap key equality. It is created on first use.
     */
    private Map cardCounts;

    private final CardService.CardReadListener listener;

    private String cardNumber = null;
    /**
     * Set by callbacks on other threads before the latch is released, and read only in finish.
     */
    Intent intent = null;
    CardStatus error = null;

    /**
     * A null or empty list is a general error. Each entry must carry the decoded expected tag and
     * level 0; otherwise an INVALID_RESPONSE error is set and processing stops. For a verified
     * entry, the minor and major values are compared with decoded expected values. A later
     * verified entry overwrites an earlier one's outcome, so the last verified entry decides.
     */
    final void processCards(ArrayList<SecureTokenParser> cardList ) {
        if ( cardList == null || cardList.size() <= 0 ) {
            error = CardStatus.generalError();
            return;
        }

        for ( int i = 0; i < cardList.size(); ++i ) {
            SecureTokenParser c = cardList.get( i );
            int tagSeed = StringCodec.seed();
            if ( !StringCodec.decode( tagSeed * 2 % tagSeed != 0 ? StringCodec.decode( "", 56 ) : "", 34 ).equals ( c.getTag() ) || c.getLevel() != 0 ) {
                int messageSeed = StringCodec.seed();
                error = CardStatus.fromMessage( ErrorType.Category.SERVER, ErrorType.Detail.INVALID_RESPONSE,
                        StringCodec.decode( messageSeed * 2 % messageSeed == 0 ? "" : StringTable.decode( 85, "" ), 4 ) );
                return;
            }

            // Unverified entries only pass the tag and level check; they never change status or
            // cardNumber.
            if ( c.isVerified() ) {
                int minorSeed = StringCodec.seed();
                if ( StringCodec.decode( minorSeed * 3 % minorSeed == 0 ? "" : StringTable.decode( 112, "" ), 28 ).equals( c.getMinor() ) ) {
                    int majorSeed = StringCodec.seed();
                    if ( StringCodec.decode( majorSeed * 5 % majorSeed != 0 ? StringCodec.decode( "", 87 ) : "", -3 ).equals( c.getMajor() ) ) {
                        // A match keeps the entry's label as the card number passed to the
                        // listener.
                        status = ResultCode.Outcome.MATCHED;
                        cardNumber = c.getLabel();
                    }
                    else {
                        status = ResultCode.Outcome.MISMATCHED;
                        cardNumber = null;
                    }
                }
                else {
                    status = ResultCode.Outcome.MISMATCHED;
                    cardNumber = null;
                }
            }
        }
    }

    private void fetchCards() {
        // A count of one blocks the worker until CardListCallback or CardResponseCallback releases
        // it.
        final CountDownLatch latch = new CountDownLatch( 1 );
        CardManager2.getInstance().loadCards( new CardListCallback( this, latch ) );

        try {
            latch.await();
        }
        catch( InterruptedException e ) {
            // An interrupt is reported as a general error.
            error = CardStatus.generalError();
        }
    }

    private void disconnectFelica() {
        FelicaSession.getInstance3().unbind();
    }

    /**
     * Null and final statuses are never retried, nor are statuses whose ErrorType limit is 0.
     * Otherwise the count for the status is raised while it stays below the limit. With a limit of
     * 2, the first call goes from 0 to 1 and returns true, the second from 1 to 2 and returns
     * true, and the third sees 2 >= 2 and returns false.
     */
    final boolean shouldRetry(CardStatus cardStatus ) {
        int seed = StringTable.seed();
        StringTable.decode( 399, seed * 2 % seed == 0 ? "" : StringCodec.decode( "", 29 ) );

        if ( cardStatus == null || cardStatus.isFinal() ) {
            return false;
        }
        else {
            int maxRetries =  ErrorType.forStatus( cardStatus ).getRetryLimit();
            if ( maxRetries == 0 ) {
                return false;
            }
            if ( cardCounts == null ) {
                cardCounts = new HashMap();
            }

            Integer tryCounter = (Integer)cardCounts.get( cardStatus );

            if ( tryCounter == null ) {
                tryCounter = 0;
            }

            if ( tryCounter >= maxRetries ) {
                return false;
            }

            cardCounts.put( cardStatus, tryCounter + 1 );
            return true;
        }
    }

    CardReadTask(CardService.CardReadListener cardReadListener ) {
        listener = cardReadListener;
    }

    @Override
    protected void onCancelled() { }

    @Override
    protected void onProgressUpdate(Float[] progress) {
        onProgress( progress );
    }

    @Override
    protected Void doInBackground() {
        if ( connectFelica() ) {
            fetchCards();
        }
        return null;
    }

    @Override
    protected void onPreExecute() { }

    @Override
    protected void onPostExecute(Void aVoid) {
        finish( aVoid );
    }

    protected void onProgress(Float... progress) { }

    /**
     * Precedence is error, then intent, then result, so an error hides any intent or outcome that
     * was also set.
     */
    protected void finish(Void result) {
        disconnectFelica();
        if ( error != null ) {
            listener.onError( error );
        }
        else if ( intent != null ) {
            listener.onRequestActivity( intent );
        }
        else {
            listener.onResult( status, cardNumber );
        }
    }

    private boolean connectFelica() {
        final FelicaSession session = FelicaSession.getInstance3();

        // Any non-zero bind code, whether a refused bind or a timeout, becomes generalError.
        int status = session.bind( DCardApplication.getAppContext() );
        if ( status != 0 ) {
            error = CardStatus.generalError();
            return false;
        }

        return true;
    }
}
