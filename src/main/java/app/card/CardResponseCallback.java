/*
 * Handles the server's reply to the card query for a CardListCallback's task. A null reply is a
 * general error. A reply without raw text is passed to processCards. Raw text that is not a valid
 * error code becomes an INVALID_RESPONSE status, and the same list is re-sent while shouldRetry
 * allows. A valid code becomes a SERVER_ERROR status. Every path except a retry releases the
 * latch.
 */
package app.card;

import app.api2.ApiCallback;
import app.api2.BaseApiResponse;
import app.felica.CardStatus;

import errors.ErrorType;

import codec.StringCodec;

import com.ixvano.android.dcard.model.http.apiobjects.SecureTokenParser;

import java.util.List;

class CardResponseCallback implements ApiCallback {
    final CardListCallback outer;
    final List cardList;

    CardResponseCallback(CardListCallback outer, List cardList) {
        this.outer = outer;
        this.cardList = cardList;
    }

    @Override
    public void onResult(Object value) {
        onResponse((BaseApiResponse) value);
    }

    public void onResponse(BaseApiResponse httpResponse) {
        if (httpResponse == null || httpResponse.getData() == null) {
            this.outer.readTask.error = CardStatus.generalError();
            this.outer.latch.countDown();
            return;
        }

        SecureTokenParser response = (SecureTokenParser)httpResponse.getData();
        // Non-null raw text marks the reply as an error rather than a card list.
        String error = response.getRawText();

        if ( error == null ) {
            this.outer.readTask.processCards(response.getChildren());
            this.outer.latch.countDown();
        }
        else if ( !ErrorType.isValidCode( error )) {
            int seed = StringCodec.seed();
            // Unrecognised text is replaced by a fixed decoded message before the status is built.
            error = StringCodec.decode( seed * 3 % seed == 0 ? "[IAWL[A^RJF_INRL" : StringCodec.decode( "", 80 ), 175 );
            CardStatus errorstatus = CardStatus.fromMessage(ErrorType.Category.SERVER, ErrorType.Detail.INVALID_RESPONSE, error);

            if (outer.readTask.shouldRetry(errorstatus)) {
                // A retry leaves the latch held; the repeated query's callback releases it later.
                this.outer.onCardList( cardList );
                return;
            }
            this.outer.readTask.error = errorstatus;

            this.outer.latch.countDown();
        }
        else {
            this.outer.readTask.error = CardStatus.fromMessage(ErrorType.Category.SERVER, ErrorType.Detail.SERVER_ERROR, error);
            this.outer.latch.countDown();
        }

    }
}
