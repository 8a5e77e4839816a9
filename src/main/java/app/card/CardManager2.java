/*
 * Singleton that holds the Felica User and the Card array from the most recent load. Both
 * operations wrap their work in a SessionTask and submit it to FelicaSession, whose handler thread
 * runs perform. perform records failures with setError and ends with complete. FelicaSession then
 * calls onError, onIntent or onFinished, which forward to the caller's CardCallback. deleteCard
 * selects only from the cached cards, so it sees the cards returned by the last successful
 * loadCards.
 */
package app.card;

import android.content.Intent;

import app.felica.CardStatus;

import errors.ErrorType;

import com.pelsaria.mfc.FelicaException;
import com.pelsaria.mfc.mfi.Card;
import com.pelsaria.mfc.mfi.CardDeleteEventCallback;
import com.pelsaria.mfc.mfi.CardInfo;
import com.pelsaria.mfc.mfi.CardListEventCallback;
import com.pelsaria.mfc.mfi.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CardManager2 {

    /**
     * Created lazily by the synchronized getInstance, so only one instance is ever built.
     */
    private static CardManager2 instance = null;

    private User user = null;
    /**
     * Replaced wholesale, under the instance lock, by each successful load. getCards returns this
     * same list object.
     */
    private final List cards = new ArrayList();

    public static synchronized CardManager2 getInstance() {
        if ( instance == null ) {
            instance = new CardManager2();
        }
        return instance;
    }

    /**
     * Outcomes reach the caller as follows: an error becomes onFailure, an intent becomes
     * onRequestActivity, and anything else becomes onSuccess(null).
     */
    public void deleteCard(CardFilter cardFilter, String accountId, CardCallback cardCallback ) {
        SessionTask task = new SessionTask( SessionTask.Mode.BY_AUTH_AND_USER ) {

            @Override
            public void onError(CardStatus status) {
                cardCallback.onFailure(status);
            }

            @Override
            protected void onFinished() {
                cardCallback.onSuccess(null);
            }

            @Override
            protected void onIntent(Intent intent) {
                cardCallback.onRequestActivity(intent);
            }

            @Override
            public Void perform() {
                // The filter runs on the cached list; if no load has filled it, there is no match
                // and the task fails with generalError.
                Card c = cardFilter.select( CardManager2.this.getCards() );
                if ( c == null ) {
                    setError(CardStatus.generalError());
                    complete();
                    return null;
                }
                try {
                    // Card.delete reports asynchronously; each branch of its callback calls
                    // complete once, calling setError first when it fails.
                    c.delete( accountId, new CardDeleteEventCallback() {
                        @Override
                        public void onSuccess() {
                            complete();
                        }

                        @Override
                        public void onError(int ercd, String emsg) {
                            setError(CardStatus.generalError());
                            complete();
                        }
                    } );
                }
                catch( FelicaException | IllegalArgumentException e ) {
                    setError(CardStatus.generalError());
                    complete();
                    return null;
                }
                return null;
            }
        };
        FelicaSession.getInstance3().submit( task );
    }

    void loadCards(CardCallback cardCallback ) {
        // Shared between perform and its callbacks, and handed to onSuccess through onFinished. It
        // is cleared on errors so that a rerun of perform starts from an empty list.
        final List<CardInfo> cardList = new ArrayList<CardInfo>();
        FelicaSession.getInstance3().submit( new SessionTask( SessionTask.Mode.BY_AUTH_AND_USER ) {
            @Override
            public void onError(CardStatus status) {
                cardCallback.onFailure( status );
            }

            @Override
            public void onFinished() {
                cardCallback.onSuccess( cardList );
            }

            @Override
            public void onIntent(Intent intent) {
                cardCallback.onRequestActivity( intent );
            }

            @Override
            public List<CardInfo> perform() {
                User user = CardManager2.this.getUser();
                if ( user == null ) {
                    setError( CardStatus.generalError() );
                    complete();
                    return null;
                }
                CardStatus er = null;
                try {
                    user.getCardList( new CardListEventCallback() {
                        @Override
                        public void onSuccess(Card[] cards) {
                            // When an error was set before this callback runs, entries gathered
                            // earlier are dropped before the list is refilled.
                            if ( getError() != null ) {
                                cardList.clear();
                            }
                            if ( cards != null ) {
                                for ( Card c : cards ) {
                                    // Copying stops at the first null slot. The full array, nulls
                                    // included, still replaces the cache below. A card without
                                    // info throws out of the callback.
                                    if ( c == null ) {
                                        break;
                                    }
                                    CardInfo info = c.getCardInfo();
                                    if ( info == null ) {
                                        throw new RuntimeException();
                                    }
                                    cardList.add( info );
                                }
                                synchronized ( CardManager2.this ) {
                                    CardManager2.this.cards.clear();
                                    CardManager2.this.cards.addAll( Arrays.asList( cards ) );
                                }
                            }
                            else {
                                // A null array is reported to the caller directly, and complete
                                // still runs afterwards.
                                cardCallback.onFailure( CardStatus.generalError() );
                            }
                            complete();
                        }

                        @Override
                        public void onError(int ercd, String emsg) {
                            cardList.clear();
                            // Callback errors map to FELICA/CALLBACK with the native code. When
                            // canRetry allows, perform runs again on the same task and issues a
                            // fresh getCardList.
                            CardStatus er = CardStatus.fromCode( ErrorType.Category.FELICA, ErrorType.Detail.CALLBACK, ercd );
                            if ( canRetry( er ) ) {
                                perform();
                            }
                            else {
                                setError( er );
                                complete();
                            }
                        }
                    });
                    // On this path the outcome arrives later through the callback; the return
                    // value carries nothing.
                    return null;
                }
                catch( FelicaException e ) {
                    cardList.clear();
                    // When a thrown FelicaException is retryable, perform reruns recursively and
                    // returns early, leaving setError and complete to the rerun.
                    er = CardStatus.fromCode( ErrorType.Category.FELICA, ErrorType.Detail.EXCEPTION, e.getType() );
                    if ( canRetry( er ) ) {
                        perform();
                        return null;
                    }
                }
                catch( IllegalArgumentException e ) {
                    // Argument errors are never retried.
                    er = CardStatus.generalError();
                }
                // Reached for a non-retryable FelicaException or for an IllegalArgumentException.
                setError( er );
                complete();

                return null;
            }
        } );
    }

    /**
     * These accessors share the instance lock with the cache replacement in onSuccess.
     */
    synchronized List getCards() {
        return cards;
    }

    synchronized User getUser() {
        return this.user;
    }

    synchronized void setUser(User user) {
        this.user = user;
    }

    private CardManager2() {
    }

}
