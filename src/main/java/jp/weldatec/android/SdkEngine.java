/*
 * Runs FeliCa and MFi card operations through one lazily created SdkEngine and hands every call to
 * FelicaServiceHandler. listCards, issueCard, enableCard and deleteCard are asynchronous: each
 * submits an MfiTask whose run method calls a User or Card API with an event callback. That
 * callback stores a result with setResult or an error with fail and then calls finish, and the
 * task's onSuccess and onFailure overrides forward to the caller's IssuerCallback. getIdm,
 * getIcCode, getContainerIssueInfo, getSeInfo and getAccountHash use execute and return the value
 * directly; the first three keep the first non-null bytes they read. setUser must run before
 * listing or issuing, and listCards fills the card list that enableCard and deleteCard pass to
 * their CardSelector.
 */
package jp.weldatec.android;

import com.pelsaria.mfc.Felica;
import com.pelsaria.mfc.FelicaException;
import com.pelsaria.mfc.mfi.Card;
import com.pelsaria.mfc.mfi.CardDeleteEventCallback;
import com.pelsaria.mfc.mfi.CardEnableEventCallback;
import com.pelsaria.mfc.mfi.CardInfo;
import com.pelsaria.mfc.mfi.CardIssueEventCallback;
import com.pelsaria.mfc.mfi.CardListEventCallback;
import com.pelsaria.mfc.mfi.MfiClient;
import com.pelsaria.mfc.mfi.MfiClientException;
import com.pelsaria.mfc.mfi.SeInfo;
import com.pelsaria.mfc.mfi.User;

import java.util.Arrays;
import java.util.ArrayList;
import java.util.List;

import codec.StringDecoder;

import tables.StringTable;

/**
 * SDK動作のエンジンクラス。
 *
 */
class SdkEngine {

    /**
     * このクラスの唯一のインスタンス。
     */
    private static SdkEngine instance = null;

    /**
     * IDm。最初に参照する時に読み取ります。
     */
    private byte[] idm = null;

    /**
     * 簡単発行追加情報。最初に参照する時に読み取ります。
     */
    private byte[] containerInfo = null;

    /**
     * ICコード。最初に参照する時に読み取ります。
     */
    private byte[] icCode = null;

    /**
     * カードのリスト。
     */
    private List<Card> cards = null;

    /**
     * ユーザ。
     */
    private User user = null;

    /**
     * インスタンスを取得する。
     *
     * @return このクラスのインスタンス
     */
    public static synchronized SdkEngine getInstance() {
        // The method is synchronized on the class, so when several threads make the first call at
        // once only one of them creates the engine and all of them get the same object.
        if (instance == null) {
            // The private constructor starts the card list as an empty list, so the new engine has
            // no user and no cards until setUser and listCards run.
            instance = new SdkEngine();
        }
        return instance;
    }

    /**
     * MFiからのカード情報リストを取得する。
     *
     * @param callback コールバック
     */
    public void listCards(final IssuerCallback<List<CardInfo>> callback) {
        // The flag is read once and used for both the start log and the end log of this call, so
        // the pair matches even if DebugLog.enabled changes while the task is being submitted. The
        // callbacks read the flag again on their own.
        boolean logEnabled = DebugLog.enabled;
        // リスト取得
        if (logEnabled) {
            // 実行ログ
            int tagSeed = StringTable.seed();
            // The tag, format and argument are built only inside this block, so none of the
            // string-building calls run when logging is off.
            String tag = TextCodec.toString(21,
                    StringTable.decode(232, tagSeed * 3 % tagSeed == 0 ? "" : StringTable.decode(40, "")));
            int formatSeed = StringTable.seed();
            String format = TextCodec.toString(3477,
                    StringTable.decode(4, formatSeed * 3 % formatSeed != 0 ? StringTable.decode(101, "") : ""));
            Object[] args = new Object[1];
            int argSeed = StringTable.seed();
            args[0] = TextCodec.toString(183,
                    StringTable.decode(31, argSeed * 4 % argSeed == 0 ? "" : StringDecoder.decode("", 12)));
            // Writes the start log at debug level, with the single argument filled into the
            // format.
            DebugLog.debug(tag, String.format(format, args));
        }

        // submit hands the task over and returns at once, so listCards returns before the list
        // arrives. The result reaches the caller only through the IssuerCallback. GENERAL is the
        // task kind used here and for issuing, while enable and delete use CARD.
        FelicaServiceHandler.getInstance().submit(new MfiTask<List<CardInfo>>(MfiTask.Kind.GENERAL) {
            @Override
            public List<CardInfo> run(MfiClient mfiClient) throws FelicaException {
                // The try wraps the user lookup and the getCardList call. A CardTimeoutException
                // from either one is caught, and run then goes on to return null.
                try {
                    // ユーザ取得
                    final User user = SdkEngine.this.getUser();
                    // With no user there is nothing to list. This path ends run by throwing, not
                    // by calling fail and finish the way the callback error paths below do.
                    if (user == null) {
                        // リスト取得対象無し
                        if (DebugLog.enabled) {
                            // ユーザ未生成ログ
                            int tagSeed = StringDecoder.seed();
                            String tag = TextShifter.substring(StringDecoder.decode(tagSeed * 4 % tagSeed != 0
                                    ? StringDecoder.decode("", 71) : "", 6), 133);
                            int formatSeed = StringDecoder.seed();
                            String format = TextShifter.substring(StringDecoder.decode(formatSeed * 2 % formatSeed != 0
                                    ? StringTable.decode(78, "") : "", 11), 297);
                            Object[] args = new Object[1];
                            int argSeed = StringDecoder.seed();
                            args[0] = TextShifter.substring(StringDecoder.decode(argSeed * 4 % argSeed != 0
                                    ? StringDecoder.decode("", 31) : "", 86), 177);
                            // Warning-level log for the missing user, built with one format
                            // argument like the start log.
                            DebugLog.warning(tag, String.format(format, args));
                        }

                        int messageSeed;
                        // The message for this SdkRuntimeException2 is built from the string
                        // helpers, just as the log texts are.
                        throw new SdkRuntimeException2(TextShifter.substring(StringDecoder.decode(
                                (messageSeed = StringDecoder.seed()) * 5 % messageSeed == 0 ? ""
                                : StringTable.decode(109, ""), -32), 4));
                    }

                    // リスト取得
                    user.getCardList(new CardListEventCallback() {

                        // getCardList reports back either through onError, with an error id and
                        // message, or through onSuccess, with the array of cards.
                        @Override
                        public void onError(int errorId, String errorMessage) {
                            // リスト取得エラー
                            if (DebugLog.enabled) {
                                // エラーログ
                                int tagSeed = StringTable.seed();
                                String tag = TextShifter.substring(StringTable.decode(49,
                                        tagSeed * 2 % tagSeed == 0 ? "" : StringTable.decode(38, "")), 2);
                                int formatSeed = StringTable.seed();
                                String format = TextShifter.substring(StringTable.decode(24,
                                        formatSeed * 2 % formatSeed != 0 ? StringDecoder.decode("", 55) : ""), 14);
                                Object[] args = new Object[3];
                                int argSeed = StringTable.seed();
                                args[0] = TextShifter.substring(StringTable.decode(6,
                                        argSeed * 5 % argSeed == 0 ? "" : StringDecoder.decode("", 50)), 123);
                                args[1] = Integer.valueOf(errorId);
                                args[2] = errorMessage;
                                // The error log has three arguments: a fixed label, the boxed
                                // errorId and the errorMessage from getCardList.
                                DebugLog.error(tag, String.format(format, args));
                            }

                            int messageSeed;
                            // The MfiEventException carries the constant 8 for this listing step,
                            // next to the errorId from getCardList. issueCard uses 16, enableCard
                            // uses 4 and deleteCard uses 1 in the same first position.
                            fail(new MfiEventException(8, errorId, TextCodec.toString(67, StringTable.decode(1887,
                                    (messageSeed = StringTable.seed()) * 3 % messageSeed != 0
                                    ? StringDecoder.decode("", 94) : ""))));
                            // finish comes after fail, so the task is ended with its error already
                            // recorded. Every callback path in this file ends with finish.
                            finish();
                        }

                        @Override
                        public void onSuccess(Card[] cards) {
                            // This flag is read once and serves both the success log here and the
                            // warning in the null-array branch further down.
                            boolean logEnabled = DebugLog.enabled;
                            // リスト取得成功
                            if (logEnabled) {
                                // 成功ログ
                                int tagSeed = StringTable.seed();
                                String tag = TextCodec.toString(3, StringTable.decode(36,
                                        tagSeed * 5 % tagSeed != 0 ? StringTable.decode(125, "") : ""));
                                int formatSeed = StringTable.seed();
                                String format = TextShifter.substring(StringTable.decode(16,
                                        formatSeed * 5 % formatSeed != 0 ? StringDecoder.decode("", 121) : ""), 4);
                                Object[] args = new Object[1];
                                int argSeed = StringTable.seed();
                                args[0] = TextShifter.substring(StringTable.decode(67,
                                        argSeed * 4 % argSeed != 0 ? StringDecoder.decode("", 89) : ""), 4);
                                DebugLog.error(tag, String.format(format, args));
                            }

                            // A non-null array is copied and turned into CardInfo values. A null
                            // array skips all of that and fails the task, and the cached card list
                            // is left as it was.
                            if (cards != null) {
                                // 選択処理（有効化・削除）で使うカードのリストを保持
                                SdkEngine.this.cards = new ArrayList<>(Arrays.asList(cards));
                                // The list is sized to the array length, because in the success
                                // case every card adds exactly one CardInfo.
                                List<CardInfo> cardList = new ArrayList<>(cards.length);
                                for (Card card : cards) {
                                    // A null element fails the whole listing, and break stops the
                                    // loop. Any CardInfo values collected before it are dropped,
                                    // not returned as a partial list.
                                    if (card == null) {
                                        // カードはnull
                                        int messageSeed;
                                        fail(new SdkRuntimeException2(TextCodec.toString(5, StringTable.decode(377,
                                                (messageSeed = StringTable.seed()) * 3 % messageSeed != 0
                                                ? StringTable.decode(9, "") : ""))));
                                        break;
                                    }

                                    // A card that has a CardInfo adds it to the result, and
                                    // continue moves on to the next card. getCardInfo is called
                                    // twice, once to test it and once to add it.
                                    if (card.getCardInfo() != null) {
                                        // カード情報
                                        cardList.add(card.getCardInfo());
                                        continue;
                                    }

                                    // A card without a CardInfo falls through to here. It logs a
                                    // warning when logging is on and then fails the whole listing,
                                    // just like a null card.
                                    if (DebugLog.enabled) {
                                        // カード情報無しログ
                                        int tagSeed = StringTable.seed();
                                        // The tag and the warning text are built from the string
                                        // helpers only while logging is enabled.
                                        String tag = TextShifter.substring(StringTable.decode(2565,
                                                tagSeed * 5 % tagSeed == 0 ? "" : StringTable.decode(72, "")), 53);
                                        int formatSeed = StringTable.seed();
                                        DebugLog.warning(tag, TextCodec.toString(1, StringTable.decode(3,
                                                formatSeed * 5 % formatSeed == 0 ? "" : StringDecoder.decode("", 38))));
                                    }
                                    // This failure uses SdkRuntimeException2, not
                                    // MfiEventException, because no error id from getCardList
                                    // applies to a card that simply has no info.
                                    int messageSeed;
                                    fail(new SdkRuntimeException2(TextShifter.substring(StringTable.decode(145,
                                            (messageSeed = StringTable.seed()) * 2 % messageSeed == 0 ? ""
                                            : StringTable.decode(47, "")), 6)));
                                    // break stops at the first card without info, so no later card
                                    // is checked once the task has failed.
                                    break;
                                }

                                // The loop leaves early only right after fail, so a recorded error
                                // means a null card or a card without info was hit, and then no
                                // result is stored. For two cards that both have info, cardList
                                // holds two entries and becomes the result.
                                if (getError() == null) {
                                    // リストを返す
                                    setResult(cardList);
                                }
                            } else {
                                // カード配列がnull
                                if (logEnabled) {
                                    // nullログ
                                    int tagSeed = StringTable.seed();
                                    // A null array logs a warning and fails, and
                                    // SdkEngine.this.cards keeps whatever an earlier listing
                                    // stored.
                                    String tag = TextCodec.toString(85, StringTable.decode(32,
                                            tagSeed * 5 % tagSeed != 0 ? StringTable.decode(55, "") : ""));
                                    int formatSeed = StringTable.seed();
                                    DebugLog.warning(tag, TextShifter.substring(StringTable.decode(1769,
                                            formatSeed * 5 % formatSeed != 0 ? StringDecoder.decode("", 68) : ""), -93));
                                }

                                int messageSeed;
                                // This failure uses SdkRuntimeException2, since getCardList gave
                                // no error id for a missing array.
                                fail(new SdkRuntimeException2(TextShifter.substring(StringTable.decode(26,
                                        (messageSeed = StringTable.seed()) * 5 % messageSeed == 0 ? ""
                                        : StringTable.decode(78, "")), 5)));
                            }
                            // finish runs for both the non-null and the null array, after fail or
                            // setResult has already set the task's outcome.
                            finish();
                        }
                    });
                } catch (CardTimeoutException e) {
                }
                // run returns null because the list is delivered later through setResult inside
                // the callback, not through the return value.
                return null;
            }

            @Override
            public void onSuccess() {
                try {
                    // getResult returns the CardInfo list stored at the setResult call above, and
                    // the caller receives it here.
                    callback.onSuccess(getResult());
                } catch (CardTimeoutException e) {
                }
            }

            @Override
            public void onFailure(Exception exception) {
                try {
                    // The exception from fail, or from a throw in run, is passed straight to the
                    // caller's callback.
                    callback.onFailure(exception);
                } catch (CardTimeoutException e) {
                }
            }
        });

        // This end log runs as soon as submit returns, before the card list has arrived, and it is
        // written at info level.
        if (logEnabled) {
            // 実行ログ
            int tagSeed = StringTable.seed();
            String tag = TextShifter.substring(StringTable.decode(-49,
                    tagSeed * 4 % tagSeed != 0 ? StringDecoder.decode("", 112) : ""), 72);
            int formatSeed = StringTable.seed();
            String format = TextCodec.toString(99,
                    StringTable.decode(3, formatSeed * 2 % formatSeed == 0 ? "" : StringDecoder.decode("", 92)));
            Object[] args = new Object[1];
            int argSeed = StringTable.seed();
            args[0] = TextShifter.substring(StringTable.decode(-95,
                    argSeed * 3 % argSeed != 0 ? StringTable.decode(66, "") : ""), 14);
            DebugLog.info(tag, String.format(format, args));
        }
    }

    /**
     * The constructor is private, so getInstance is the only way to get an engine.
     */
    private SdkEngine() {
        // The list starts empty rather than null, so a CardSelector called before any listing gets
        // an empty list and not a null one.
        cards = new ArrayList<>();
    }

    /**
     * カードのリストを返す。
     *
     * @return カードのリスト
     */
    final synchronized List<Card> getCards() {
        // This returns the same list object that the engine stores, not a copy. A successful
        // listCards swaps in a new list, so callers holding an old reference keep the old
        // contents.
        return cards;
    }

    /**
     * カードを発行する。
     *
     * @param cardId   カードID
     * @param callback コールバック
     */
    public void issueCard(final String cardId, final IssuerCallback<Card> callback) {
        // As in listCards, the flag is read once so the start log and the end log of this call
        // stay paired.
        boolean logEnabled = DebugLog.enabled;
        // カード追加
        if (logEnabled) {
            // 実行ログ
            int tagSeed = StringTable.seed();
            String tag = TextCodec.toString(5,
                    StringTable.decode(23, tagSeed * 3 % tagSeed != 0 ? StringDecoder.decode("", 20) : ""));
            int formatSeed = StringTable.seed();
            String format = TextShifter.substring(StringTable.decode(26,
                    formatSeed * 3 % formatSeed != 0 ? StringDecoder.decode("", 97) : ""), -24);
            Object[] args = new Object[1];
            int argSeed = StringTable.seed();
            args[0] = TextShifter.substring(StringTable.decode(-75,
                    argSeed * 2 % argSeed == 0 ? "" : StringTable.decode(69, "")), 134);
            DebugLog.debug(tag, String.format(format, args));
        }

        // The issue task is submitted asynchronously, and the issued Card reaches the caller only
        // through the IssuerCallback.
        FelicaServiceHandler.getInstance().submit(new MfiTask<Card>(MfiTask.Kind.GENERAL) {
            @Override
            public Card run(MfiClient mfiClient) throws FelicaException {
                // The try covers the user lookup and the issueCard call. A caught
                // CardTimeoutException falls through to the final return null.
                try {
                    // ユーザ取得
                    final User user = SdkEngine.this.getUser();
                    // Without a stored user no card can be issued, so run ends by throwing, as it
                    // does for a missing user in listCards.
                    if (user == null) {
                        // ユーザ未生成
                        if (DebugLog.enabled) {
                            // ユーザ未生成ログ
                            int tagSeed = StringTable.seed();
                            // The warning tag, format and argument are built only while logging is
                            // enabled.
                            String tag = TextCodec.toString(80, StringTable.decode(67,
                                    tagSeed * 5 % tagSeed != 0 ? StringTable.decode(57, "") : ""));
                            int formatSeed = StringTable.seed();
                            String format = TextShifter.substring(StringTable.decode(1197,
                                    formatSeed * 3 % formatSeed == 0 ? "" : StringTable.decode(9, "")), 6);
                            Object[] args = new Object[1];
                            int argSeed = StringTable.seed();
                            args[0] = TextCodec.toString(5, StringTable.decode(-2,
                                    argSeed * 2 % argSeed == 0 ? "" : StringTable.decode(83, "")));
                            DebugLog.warning(tag, String.format(format, args));
                        }

                        int messageSeed;
                        // The exception message is built from the string helpers. No fail or
                        // finish call comes before this throw.
                        throw new SdkRuntimeException2(TextCodec.toString(144, StringTable.decode(297,
                                (messageSeed = StringTable.seed()) * 2 % messageSeed != 0
                                ? StringTable.decode(97, "") : "")));
                    }

                    // カード追加
                    user.issueCard(cardId, new CardIssueEventCallback() {
                        // issueCard answers either through onError, with an id and message, or
                        // through onSuccess, with the new Card.
                        @Override
                        public void onError(int errorId, String errorMessage) {
                            // カード発行エラー
                            if (DebugLog.enabled) {
                                // エラーログ
                                int tagSeed = StringTable.seed();
                                String tag = TextShifter.substring(StringTable.decode(137,
                                        tagSeed * 5 % tagSeed == 0 ? "" : StringDecoder.decode("", 10)), 35);
                                int formatSeed = StringTable.seed();
                                String format = TextShifter.substring(StringTable.decode(6,
                                        formatSeed * 3 % formatSeed != 0 ? StringDecoder.decode("", 64) : ""), 6);
                                Object[] args = new Object[3];
                                int argSeed = StringTable.seed();
                                args[0] = TextShifter.substring(StringTable.decode(113,
                                        argSeed * 4 % argSeed != 0 ? StringTable.decode(123, "") : ""), 63);
                                args[1] = Integer.valueOf(errorId);
                                args[2] = errorMessage;
                                // The error log has three arguments: a fixed label, the boxed
                                // errorId and the errorMessage.
                                DebugLog.error(tag, String.format(format, args));
                            }

                            // 発行失敗を返す。
                            int messageSeed;
                            // The constant 16 marks this failure as coming from issuing, next to
                            // the errorId passed in by the callback.
                            fail(new MfiEventException(16, errorId, TextCodec.toString(-46, StringTable.decode(-48,
                                    (messageSeed = StringTable.seed()) * 4 % messageSeed == 0 ? ""
                                    : StringTable.decode(39, "")))));
                            // finish follows fail, so the task ends with the issue error already
                            // recorded.
                            finish();
                        }

                        // The new card becomes the task result, but it is not added to the cached
                        // card list. enableCard and deleteCard can find it only after listCards
                        // runs again.
                        @Override
                        public void onSuccess(Card card) {
                            // カード発行成功
                            if (DebugLog.enabled) {
                                // 成功ログ
                                int tagSeed = StringTable.seed();
                                String tag = TextCodec.toString(19, StringTable.decode(20,
                                        tagSeed * 2 % tagSeed == 0 ? "" : StringTable.decode(86, "")));
                                int formatSeed = StringTable.seed();
                                String format = TextCodec.toString(71, StringTable.decode(65,
                                        formatSeed * 3 % formatSeed == 0 ? "" : StringDecoder.decode("", 97)));
                                Object[] args = new Object[1];
                                int argSeed = StringTable.seed();
                                args[0] = TextCodec.toString(4, StringTable.decode(-40,
                                        argSeed * 4 % argSeed != 0 ? StringDecoder.decode("", 120) : ""));
                                DebugLog.error(tag, String.format(format, args));
                            }

                            // カードを返す。
                            setResult(card);
                            // finish ends the task after setResult, so getResult in onSuccess
                            // below returns this card.
                            finish();
                        }
                    });
                } catch (CardTimeoutException e) {
                }

                // null is returned here because the Card is delivered through setResult inside the
                // callback.
                return null;
            }

            @Override
            public void onFailure(Exception exception) {
                // The stored exception is forwarded to the caller, whether it came from the
                // 16-coded MfiEventException or from a missing user.
                try {
                    // カード発行失敗
                    callback.onFailure(exception);
                } catch (CardTimeoutException e) {
                }
            }

            @Override
            public void onSuccess() {
                // getResult returns the Card stored by the issue callback.
                try {
                    // カード発行成功
                    callback.onSuccess(getResult());
                } catch (CardTimeoutException e) {
                }
            }
        });

        // This info log runs right after submit, before issuing has finished.
        if (logEnabled) {
            // 実行ログ
            int tagSeed = StringTable.seed();
            String tag = TextShifter.substring(StringTable.decode(81,
                    tagSeed * 3 % tagSeed == 0 ? "" : StringDecoder.decode("", 118)), 3);
            int formatSeed = StringTable.seed();
            String format = TextCodec.toString(6,
                    StringTable.decode(5, formatSeed * 5 % formatSeed == 0 ? "" : StringTable.decode(50, "")));
            Object[] args = new Object[1];
            int argSeed = StringTable.seed();
            args[0] = TextCodec.toString(3,
                    StringTable.decode(6, argSeed * 5 % argSeed == 0 ? "" : StringTable.decode(9, "")));
            DebugLog.info(tag, String.format(format, args));
        }
    }

    /**
     * このエンジンのIDmを取得する。<br>
     * 初回取得時にFelicaインスタンスからIDmを読み取り、idm変数に保存しておく。
     *
     * @return IDm
     * @throws SdkCheckedException 本処理からの捕捉済例外
     * @throws FelicaException     FeliCa制御からの例外
     * @throws MfiEventException        本処理からの未捕捉例外
     */
    public byte[] getIdm() throws SdkCheckedException, FelicaException, MfiEventException {
        // The flag is read once, so the start log and the end log bracket the same call.
        boolean logEnabled = DebugLog.enabled;
        if (logEnabled) {
            // 実行ログ
            int tagSeed = StringTable.seed();
            String tag = TextShifter.substring(StringTable.decode(-6,
                    tagSeed * 4 % tagSeed == 0 ? "" : StringDecoder.decode("", 84)), 160);
            int formatSeed = StringTable.seed();
            String format = TextShifter.substring(StringTable.decode(97,
                    formatSeed * 3 % formatSeed == 0 ? "" : StringDecoder.decode("", 96)), 73);
            Object[] args = new Object[1];
            int argSeed = StringTable.seed();
            args[0] = TextShifter.substring(StringTable.decode(6,
                    argSeed * 5 % argSeed == 0 ? "" : StringDecoder.decode("", 31)), 1935);
            DebugLog.debug(tag, String.format(format, args));
        }

        // The FeliCa read happens only while idm is null. If a read gives back null, the field
        // stays null and the next call tries again.
        if (idm == null) {
            // execute returns the task's value to this thread, unlike the submit calls used by the
            // card operations. The value is stored straight into the cache field.
            idm = FelicaServiceHandler.getInstance().execute(new FelicaTask<byte[]>() {
                @Override
                public byte[] run(Felica felica) throws Exception {
                    try {
                        // IDm取得
                        byte[] idm = felica.getIDm();
                        // finish is called after getIDm returns and before the bytes are handed
                        // back.
                        finish();
                        return idm;
                    } catch (CardTimeoutException e) {
                        // A CardTimeoutException gives null, which leaves idm unset for a later
                        // retry.
                        return null;
                    }
                }
            });
        }

        // The end log runs whether the IDm came from the cache or from a fresh read.
        if (logEnabled) {
            // 実行ログ
            int tagSeed = StringTable.seed();
            String tag = TextShifter.substring(StringTable.decode(139,
                    tagSeed * 2 % tagSeed != 0 ? StringDecoder.decode("", 80) : ""), 2067);
            int formatSeed = StringTable.seed();
            String format = TextCodec.toString(25, StringTable.decode(975,
                    formatSeed * 4 % formatSeed == 0 ? "" : StringDecoder.decode("", 78)));
            Object[] args = new Object[1];
            int argSeed = StringTable.seed();
            args[0] = TextShifter.substring(StringTable.decode(5,
                    argSeed * 4 % argSeed == 0 ? "" : StringTable.decode(101, "")), 1643);
            DebugLog.info(tag, String.format(format, args));
        }

        // The cached array is returned as is, so every caller gets the same byte array object.
        return idm;
    }

    /**
     * セキュアエレメント情報を取得する。
     *
     * @return セキュアエレメント情報
     * @throws SdkCheckedException 本処理からの捕捉済例外
     * @throws FelicaException     FeliCa制御からの例外
     * @throws MfiEventException        本処理からの未捕捉例外
     */
    public SeInfo getSeInfo() throws SdkCheckedException, FelicaException, MfiEventException {
        // There is no local flag here because this method writes only a start log and no end log.
        if (DebugLog.enabled) {
            // 実行ログ
            int tagSeed = StringTable.seed();
            String tag = TextShifter.substring(StringTable.decode(12,
                    tagSeed * 3 % tagSeed == 0 ? "" : StringDecoder.decode("", 34)), 6);
            int formatSeed = StringTable.seed();
            String format = TextCodec.toString(91, StringTable.decode(4,
                    formatSeed * 5 % formatSeed != 0 ? StringTable.decode(40, "") : ""));
            Object[] args = new Object[1];
            int argSeed = StringTable.seed();
            args[0] = TextCodec.toString(1353, StringTable.decode(-12,
                    argSeed * 4 % argSeed == 0 ? "" : StringDecoder.decode("", 40)));
            DebugLog.debug(tag, String.format(format, args));
        }

        // セキュアエレメント情報の取得。
        return FelicaServiceHandler.getInstance().execute(new MfiTask<SeInfo>(MfiTask.Kind.GENERAL) {
            // The secure element information is read anew on every call. Unlike the IDm, IC code
            // and issue information, it is not cached.
            @Override
            public SeInfo run(MfiClient mfiClient) throws FelicaException {
                try {
                    // getSeInformation is called on the MfiClient that the handler passes in for
                    // this task.
                    SeInfo seInfo = mfiClient.getSeInformation();
                    // finish runs after the read succeeds and before the value goes back through
                    // execute.
                    finish();
                    return seInfo;
                } catch (CardTimeoutException e) {
                }
                // This is reached only after a caught CardTimeoutException, and execute then
                // returns null to the caller.
                return null;
            }
        });
    }

    /**
     * MFiユーザを保存する。
     *
     * @param user MFiユーザ
     */
    final synchronized void setUser(User user) {
        // Synchronized on the engine, like getUser, so the stored User is seen by the worker
        // thread that runs the tasks.
        try {
            // This replaces any earlier user. Later listCards and issueCard calls use the new
            // user.
            this.user = user;
        } catch (CardTimeoutException e) {
        }
    }

    /**
     * カードを有効化する。
     *
     * @param selector 有効化対象カードセレクタ
     * @param callback コールバック
     */
    public void enableCard(final CardSelector selector, final IssuerCallback<Void> callback) {
        // The flag is read once for the paired start and end logs of this call.
        boolean logEnabled = DebugLog.enabled;
        // カード有効化
        if (logEnabled) {
            // 実行ログ
            int tagSeed = StringDecoder.seed();
            // The start tag, format and argument are built only while logging is enabled.
            String tag = TextCodec.toString(-86, StringDecoder.decode(tagSeed * 4 % tagSeed != 0
                    ? StringDecoder.decode("", 122) : "", 5));
            int formatSeed = StringDecoder.seed();
            String format = TextCodec.toString(35, StringDecoder.decode(formatSeed * 2 % formatSeed != 0
                    ? StringDecoder.decode("", 125) : "", -23));
            Object[] args = new Object[1];
            int argSeed = StringDecoder.seed();
            args[0] = TextShifter.substring(StringDecoder.decode(argSeed * 4 % argSeed == 0 ? ""
                    : StringDecoder.decode("", 82), 28), 129);
            DebugLog.debug(tag, String.format(format, args));
        }

        // The task is submitted with kind CARD, the same kind deleteCard uses, while listing and
        // issuing use GENERAL.
        FelicaServiceHandler.getInstance().submit(new MfiTask<Card>(MfiTask.Kind.CARD) {
            @Override
            public Card run(MfiClient mfiClient) throws FelicaException {
                // The try covers the card selection and the enable call. A caught
                // CardTimeoutException falls through to return null.
                try {
                    // 有効化対象カードの選択
                    Card card = selector.selectCard(SdkEngine.this.getCards());
                    // selectCard gets the list cached by the last successful listCards, or the
                    // empty starting list. A null answer means there is no card to enable, and
                    // enable is never called for it.
                    if (card == null) {
                        // 有効化不可対象選択時
                        if (DebugLog.enabled) {
                            int tagSeed = StringTable.seed();
                            String tag = TextCodec.toString(45, StringTable.decode(-24,
                                    tagSeed * 3 % tagSeed == 0 ? "" : StringDecoder.decode("", 48)));
                            int formatSeed = StringTable.seed();
                            String format = TextCodec.toString(4, StringTable.decode(5,
                                    formatSeed * 2 % formatSeed == 0 ? "" : StringTable.decode(32, "")));
                            Object[] args = new Object[1];
                            int argSeed = StringTable.seed();
                            args[0] = TextCodec.toString(4, StringTable.decode(6,
                                    argSeed * 2 % argSeed == 0 ? "" : StringDecoder.decode("", 114)));
                            // Warning-level log for a selection that found no card, written only
                            // while logging is enabled.
                            DebugLog.warning(tag, String.format(format, args));
                        }

                        int messageSeed;
                        // The failure carries the constant 4 for enabling and the fixed id 208,
                        // since no card API produced an error id. deleteCard uses 208 for its own
                        // empty selection.
                        fail(new MfiEventException(4, 208, TextShifter.substring(StringTable.decode(207,
                                (messageSeed = StringTable.seed()) * 5 % messageSeed != 0
                                ? StringTable.decode(94, "") : ""), -22)));
                        // fail and finish happen here in run itself, not inside a card callback,
                        // so the early return leaves the task already ended.
                        finish();

                        // カード無し
                        return null;
                    }

                    // カードを有効化
                    card.enable(new CardEnableEventCallback() {

                        // card.enable reports back either through onError with an id and message,
                        // or through onSuccess.
                        @Override
                        public void onError(int errorId, String errorMessage) {
                            // 失敗
                            if (DebugLog.enabled) {
                                // エラーログ
                                int tagSeed = StringTable.seed();
                                String tag = TextCodec.toString(3233, StringTable.decode(231,
                                        tagSeed * 4 % tagSeed == 0 ? "" : StringTable.decode(8, "")));
                                int formatSeed = StringTable.seed();
                                String format = TextCodec.toString(123, StringTable.decode(2501,
                                        formatSeed * 5 % formatSeed == 0 ? "" : StringTable.decode(25, "")));
                                Object[] args = new Object[3];
                                int argSeed = StringTable.seed();
                                args[0] = TextCodec.toString(5, StringTable.decode(86,
                                        argSeed * 2 % argSeed == 0 ? "" : StringTable.decode(104, "")));
                                args[1] = Integer.valueOf(errorId);
                                args[2] = errorMessage;
                                // The error log has three arguments: a fixed label, the boxed
                                // errorId and the errorMessage.
                                DebugLog.error(tag, String.format(format, args));
                            }

                            int messageSeed;
                            // The constant 4 marks this as an enabling failure, matching the
                            // empty-selection case above, with the errorId from the card.
                            fail(new MfiEventException(4, errorId, TextShifter.substring(StringTable.decode(3591,
                                    (messageSeed = StringTable.seed()) * 2 % messageSeed == 0 ? ""
                                    : StringTable.decode(108, "")), 1281)));
                            // finish ends the task with the enable error recorded.
                            finish();
                        }

                        // On success the enabled card is stored as the task result.
                        @Override
                        public void onSuccess(Card card, Card assistantCard) {
                            // 成功
                            if (DebugLog.enabled) {
                                // 成功ログ
                                int tagSeed = StringDecoder.seed();
                                // The success tag and the message are built only while logging is
                                // enabled.
                                String tag = TextCodec.toString(-43, StringDecoder.decode(tagSeed * 4 % tagSeed == 0
                                        ? "" : StringDecoder.decode("", 96), 6));
                                int messageSeed = StringDecoder.seed();
                                DebugLog.error(tag, TextCodec.toString(3, StringDecoder.decode(
                                        messageSeed * 2 % messageSeed == 0 ? "" : StringTable.decode(22, ""), 74)));
                            }

                            // 有効化したカードを返す
                            setResult(card);
                            // finish ends the task after setResult, so the result is set before
                            // onSuccess below can run.
                            finish();
                        }
                    });
                } catch (CardTimeoutException e) {
                }

                // The return value is null because the outcome is carried by setResult or fail in
                // the callbacks.
                return null;
            }

            @Override
            public void onFailure(Exception exception) {
                try {
                    // The exception passed in is forwarded, whether it came from an empty
                    // selection or from an enable error.
                    callback.onFailure(exception);
                } catch (CardTimeoutException e) {
                }
            }

            @Override
            public void onSuccess() {
                try {
                    // The caller's callback is typed Void, so it receives null even though the
                    // enabled card was stored as the task result.
                    callback.onSuccess(null);
                } catch (CardTimeoutException e) {
                }
            }
        });

        // This info log runs right after submit, before enabling has finished.
        if (logEnabled) {
            // 実行ログ
            int tagSeed = StringDecoder.seed();
            String tag = TextCodec.toString(53, StringDecoder.decode(tagSeed * 5 % tagSeed == 0 ? ""
                    : StringTable.decode(84, ""), 205));
            int formatSeed = StringDecoder.seed();
            String format = TextShifter.substring(StringDecoder.decode(formatSeed * 5 % formatSeed != 0
                    ? StringTable.decode(67, "") : "", 21), 2583);
            Object[] args = new Object[1];
            int argSeed = StringDecoder.seed();
            args[0] = TextCodec.toString(10, StringDecoder.decode(argSeed * 5 % argSeed != 0
                    ? StringTable.decode(124, "") : "", 96));
            DebugLog.info(tag, String.format(format, args));
        }
    }

    /**
     * アカウントハッシュを取得する。<br>
     * ID 101、タイプ156のMfiClientExceptionの場合はnullを返す。
     *
     * @return アカウントハッシュ取得結果。
     * @throws SdkCheckedException 本処理からの捕捉済例外
     * @throws FelicaException     FeliCa制御からの例外
     * @throws MfiEventException        本処理からの未捕捉例外
     */
    public String getAccountHash() throws SdkCheckedException, FelicaException, MfiEventException {
        // The flag is read once for the paired start and end logs.
        boolean logEnabled = DebugLog.enabled;
        if (logEnabled) {
            // 実行ログ
            int tagSeed = StringTable.seed();
            String tag = TextCodec.toString(4,
                    StringTable.decode(4, tagSeed * 5 % tagSeed == 0 ? "" : StringDecoder.decode("", 69)));
            int formatSeed = StringTable.seed();
            String format = TextCodec.toString(192, StringTable.decode(113,
                    formatSeed * 3 % formatSeed == 0 ? "" : StringTable.decode(45, "")));
            Object[] args = new Object[1];
            int argSeed = StringTable.seed();
            args[0] = TextCodec.toString(89, StringTable.decode(1089,
                    argSeed * 3 % argSeed == 0 ? "" : StringDecoder.decode("", 16)));
            DebugLog.debug(tag, String.format(format, args));
        }

        // The task is built with kind GENERAL and an extra false argument, and execute returns the
        // hash to this thread.
        String hash = FelicaServiceHandler.getInstance().execute(new MfiTask<String>(MfiTask.Kind.GENERAL, false) {
            @Override
            public String run(MfiClient client) throws FelicaException {
                try {
                    // The work is done in the helper below, so that its MfiClientException
                    // handling stays separate from the outer CardTimeoutException catch.
                    return getAccountHashOnClient(client);
                } catch (CardTimeoutException e) {
                }
                return null;
            }

            // Returns the current account hash, or null for one specific client error. It ends the
            // task with finish only when it returns normally.
            private String getAccountHashOnClient(MfiClient client) throws FelicaException {
                // result starts as null, so the one tolerated error case below needs no separate
                // return.
                String result = null;

                try {
                    // アカウントハッシュ取得。MfiClientExceptionはエラー判定する
                    result = client.getCurrentAccountHash();
                } catch (MfiClientException mfiClientException) {
                    // Only id 101 is looked at further. Any other id is rethrown unchanged, so
                    // finish is not reached on that path.
                    int errorId = mfiClientException.getID();
                    if (errorId != 101) {
                        // ID 101以外は再送出
                        throw mfiClientException;
                    }

                    // Within id 101, only type 156 is tolerated. For id 101 with type 156 the
                    // error is logged, result stays null and the method finishes normally; id 101
                    // with any other type is rethrown.
                    int errorType = mfiClientException.getType();
                    if (errorType == 156) {
                        if (DebugLog.enabled) {
                            int tagSeed = StringTable.seed();
                            String tag = TextCodec.toString(-6, StringTable.decode(48,
                                    tagSeed * 2 % tagSeed == 0 ? "" : StringTable.decode(114, "")));
                            int formatSeed = StringTable.seed();
                            String format = TextCodec.toString(220, StringTable.decode(3,
                                    formatSeed * 4 % formatSeed != 0 ? StringDecoder.decode("", 56) : ""));
                            Object[] args = new Object[1];
                            int argSeed = StringTable.seed();
                            args[0] = TextCodec.toString(93, StringTable.decode(6,
                                    argSeed * 3 % argSeed == 0 ? "" : StringDecoder.decode("", 68)));
                            // This error-level log is written only for the tolerated 101/156 case.
                            DebugLog.error(tag, String.format(format, args));
                        }

                        // The null assignment matches the initial value, so the tolerated case
                        // returns null just as the Javadoc describes.
                        result = null;
                    } else {
                        // Rethrowing here leaves the helper before finish, as the non-101 branch
                        // above does.
                        throw mfiClientException;
                    }
                }
                // finish is reached after a successful read or after the tolerated 101/156 error.
                finish();

                return result;
            }
        });

        // The end log runs only when execute returned without throwing.
        if (logEnabled) {
            // 実行ログ
            int tagSeed = StringTable.seed();
            String tag = TextCodec.toString(1225,
                    StringTable.decode(4, tagSeed * 3 % tagSeed != 0 ? StringDecoder.decode("", 25) : ""));
            int formatSeed = StringTable.seed();
            String format = TextCodec.toString(-65,
                    StringTable.decode(4, formatSeed * 2 % formatSeed != 0 ? StringTable.decode(33, "") : ""));
            Object[] args = new Object[1];
            int argSeed = StringTable.seed();
            args[0] = TextCodec.toString(17, StringTable.decode(81,
                    argSeed * 2 % argSeed != 0 ? StringDecoder.decode("", 117) : ""));
            DebugLog.info(tag, String.format(format, args));
        }

        // The returned hash is null in the 101/156 case, or when a CardTimeoutException was caught
        // in run.
        return hash;
    }

    /**
     * ICコードを取得する。<br>
     * 初回取得時にFelicaインスタンスから読み取り、保存しておく。
     *
     * @return ICコード。
     * @throws SdkCheckedException 本処理からの捕捉済例外
     * @throws FelicaException     FeliCa制御からの例外
     * @throws MfiEventException        本処理からの未捕捉例外
     */
    public byte[] getIcCode() throws SdkCheckedException, FelicaException, MfiEventException {
        // The flag is read once for the paired start and end logs.
        boolean logEnabled = DebugLog.enabled;
        if (logEnabled) {
            // 実行ログ
            int tagSeed = StringTable.seed();
            String tag = TextShifter.substring(StringTable.decode(38,
                    tagSeed * 4 % tagSeed != 0 ? StringDecoder.decode("", 118) : ""), 285);
            int formatSeed = StringTable.seed();
            String format = TextCodec.toString(-24,
                    StringTable.decode(215, formatSeed * 5 % formatSeed != 0 ? StringTable.decode(85, "") : ""));
            Object[] args = new Object[1];
            int argSeed = StringTable.seed();
            args[0] = TextShifter.substring(StringTable.decode(174,
                    argSeed * 5 % argSeed != 0 ? StringTable.decode(113, "") : ""), 114);
            DebugLog.debug(tag, String.format(format, args));
        }

        // The IC code is read from the FeliCa only while the field is null. A null read leaves it
        // null, so a later call retries.
        if (icCode == null) {
            icCode = FelicaServiceHandler.getInstance().execute(new FelicaTask<byte[]>() {

                @Override
                public byte[] run(Felica felica) throws Exception {
                    try {
                        // getICCode is read on the Felica object that the handler passes to the
                        // task.
                        byte[] icCode = felica.getICCode();
                        // finish runs after the read and before the bytes are returned through
                        // execute.
                        finish();
                        return icCode;
                    } catch (CardTimeoutException e) {
                    }
                    // This is reached only after a caught CardTimeoutException, and icCode then
                    // stays null for the next call.
                    return null;
                }
            });
        }

        if (logEnabled) {
            // 実行ログ
            int tagSeed = StringTable.seed();
            String tag = TextShifter.substring(StringTable.decode(190,
                    tagSeed * 5 % tagSeed == 0 ? "" : StringDecoder.decode("", 25)), 3);
            int formatSeed = StringTable.seed();
            String format = TextShifter.substring(StringTable.decode(4,
                    formatSeed * 2 % formatSeed == 0 ? "" : StringDecoder.decode("", 78)), 138);
            Object[] args = new Object[1];
            int argSeed = StringTable.seed();
            args[0] = TextCodec.toString(14, StringTable.decode(969,
                    argSeed * 5 % argSeed == 0 ? "" : StringTable.decode(103, "")));
            DebugLog.info(tag, String.format(format, args));
        }

        // The cached array object itself is returned, and it is the same object on every call once
        // it is set.
        return icCode;
    }

    /**
     * ユーザを返す。
     *
     * @return MFiユーザ
     */
    final synchronized User getUser() {
        // Synchronized to match setUser, so a task on another thread reads the latest stored user.
        return user;
    }

    /**
     * 簡単発行追加情報を取得する。<br>
     * 初回取得時にFelicaインスタンスから読み取り、保存しておく。
     *
     * @return 簡単発行追加情報。
     * @throws SdkCheckedException 本処理からの捕捉済例外
     * @throws FelicaException     FeliCa制御からの例外
     * @throws MfiEventException        本処理からの未捕捉例外
     */
    public byte[] getContainerIssueInfo() throws SdkCheckedException, FelicaException, MfiEventException {
        // The flag is read once for the paired start and end logs.
        boolean logEnabled = DebugLog.enabled;
        if (logEnabled) {
            // 実行ログ
            int tagSeed = StringDecoder.seed();
            String tag = TextShifter.substring(StringDecoder.decode(tagSeed * 2 % tagSeed == 0 ? ""
                    : StringTable.decode(126, ""), 179), 6);
            int formatSeed = StringDecoder.seed();
            String format = TextShifter.substring(StringDecoder.decode(formatSeed * 2 % formatSeed == 0 ? ""
                    : StringTable.decode(42, ""), 57), 3);
            Object[] args = new Object[1];
            int argSeed = StringDecoder.seed();
            args[0] = TextCodec.toString(26, StringDecoder.decode(argSeed * 2 % argSeed != 0
                    ? StringTable.decode(27, "") : "", 4));
            DebugLog.debug(tag, String.format(format, args));
        }

        // The issue information is read only while the cache is null, with the same retry-on-null
        // rule as getIdm and getIcCode.
        if (containerInfo == null) {
            containerInfo = FelicaServiceHandler.getInstance().execute(new FelicaTask<byte[]>() {
                @Override
                public byte[] run(Felica felica) throws Exception {
                    try {
                        // getContainerIssueInformation is read on the Felica object passed to the
                        // task, and finish follows the read.
                        byte[] containerInfo = felica.getContainerIssueInformation();
                        finish();
                        return containerInfo;
                    } catch (CardTimeoutException e) {
                    }
                    // This is reached only after a caught CardTimeoutException, so the cache stays
                    // null.
                    return null;
                }
            });
        }

        if (logEnabled) {
            // 実行ログ
            int tagSeed = StringDecoder.seed();
            String tag = TextShifter.substring(StringDecoder.decode(tagSeed * 3 % tagSeed != 0
                    ? StringTable.decode(114, "") : "", 71), 6);
            int formatSeed = StringDecoder.seed();
            String format = TextCodec.toString(5, StringDecoder.decode(formatSeed * 2 % formatSeed == 0 ? ""
                    : StringDecoder.decode("", 85), 121));
            Object[] args = new Object[1];
            int argSeed = StringDecoder.seed();
            args[0] = TextShifter.substring(StringDecoder.decode(argSeed * 5 % argSeed == 0 ? ""
                    : StringTable.decode(115, ""), 23), -46);
            DebugLog.info(tag, String.format(format, args));
        }

        // The cached array is returned as is, without copying.
        return containerInfo;
    }

    /**
     * カードを削除する。
     *
     * @param selector   削除対象カードセレクタ
     * @param cardId     削除時に指定するID
     * @param callback   コールバック
     */
    public void deleteCard(final CardSelector selector, final String cardId, final IssuerCallback<Void> callback) {
        // The flag is read once for the paired start and end logs.
        boolean logEnabled = DebugLog.enabled;
        // カード削除
        if (logEnabled) {
            // 実行ログ
            int tagSeed = StringDecoder.seed();
            String tag = TextCodec.toString(-110, StringDecoder.decode(tagSeed * 4 % tagSeed == 0 ? ""
                    : StringDecoder.decode("", 65), 3));
            int formatSeed = StringDecoder.seed();
            String format = TextCodec.toString(7, StringDecoder.decode(formatSeed * 4 % formatSeed == 0 ? ""
                    : StringDecoder.decode("", 32), 6));
            Object[] args = new Object[1];
            int argSeed = StringDecoder.seed();
            args[0] = TextCodec.toString(121, StringDecoder.decode(argSeed * 5 % argSeed != 0
                    ? StringTable.decode(103, "") : "", 465));
            DebugLog.debug(tag, String.format(format, args));
        }

        // The delete task uses kind CARD like enableCard, and its Void result means the caller
        // learns only whether it succeeded.
        FelicaServiceHandler.getInstance().submit(new MfiTask<Void>(MfiTask.Kind.CARD) {
            @Override
            public Void run(MfiClient mfiClient) throws FelicaException {
                // The try covers the selection and the delete call. A caught CardTimeoutException
                // falls through to return null.
                try {
                    // カードを選択
                    Card card = selector.selectCard(SdkEngine.this.getCards());
                    // The selector picks from the cards cached by the last listCards. A null
                    // answer skips deletion altogether.
                    if (card == null) {
                        // 削除不可対象選択時
                        if (DebugLog.enabled) {
                            // 選択不可ログ
                            int tagSeed = StringDecoder.seed();
                            String tag = TextShifter.substring(StringDecoder.decode(tagSeed * 5 % tagSeed != 0
                                    ? StringDecoder.decode("", 68) : "", 3), 209);
                            int formatSeed = StringDecoder.seed();
                            String format = TextCodec.toString(2623, StringDecoder.decode(formatSeed * 3 % formatSeed != 0
                                    ? StringDecoder.decode("", 27) : "", -24));
                            Object[] args = new Object[1];
                            int argSeed = StringDecoder.seed();
                            args[0] = TextCodec.toString(28, StringDecoder.decode(argSeed * 4 % argSeed != 0
                                    ? StringTable.decode(42, "") : "", 3));
                            // Warning-level log for the empty selection, written only while
                            // logging is enabled.
                            DebugLog.warning(tag, String.format(format, args));
                        }

                        // 削除処理を実行しない
                        int messageSeed;
                        // The failure carries the constant 1 for deletion and the fixed id 208,
                        // the same id enableCard uses when its selection is empty.
                        fail(new MfiEventException(1, 208, TextCodec.toString(2623, StringDecoder.decode(
                                (messageSeed = StringDecoder.seed()) * 2 % messageSeed == 0 ? ""
                                : StringDecoder.decode("", 118), 735))));
                        // fail and finish run in run itself, so the task has ended before the
                        // early return.
                        finish();

                        // カード無し
                        return null;
                    }

                    // カードを削除
                    card.delete(cardId, new CardDeleteEventCallback() {
                        // card.delete is given the cardId argument and answers through onError or
                        // onSuccess.
                        @Override
                        public void onError(int errorId, String errorMessage) {
                            // カード削除エラー
                            if (DebugLog.enabled) {
                                // エラーログ
                                int tagSeed = StringDecoder.seed();
                                String tag = TextShifter.substring(StringDecoder.decode(tagSeed * 4 % tagSeed != 0
                                        ? StringDecoder.decode("", 124) : "", 675), 157);
                                int formatSeed = StringDecoder.seed();
                                String format = TextCodec.toString(6, StringDecoder.decode(formatSeed * 5 % formatSeed != 0
                                        ? StringDecoder.decode("", 14) : "", 28));
                                Object[] args = new Object[3];
                                int argSeed = StringDecoder.seed();
                                args[0] = TextCodec.toString(5, StringDecoder.decode(argSeed * 2 % argSeed == 0 ? ""
                                        : StringTable.decode(62, ""), 245));
                                args[1] = Integer.valueOf(errorId);
                                args[2] = errorMessage;
                                // The error log has three arguments: a fixed label, the boxed
                                // errorId and the errorMessage.
                                DebugLog.error(tag, String.format(format, args));
                            }

                            int messageSeed;
                            // The constant 1 marks this as a deletion failure, carrying the
                            // errorId from the card.
                            fail(new MfiEventException(1, errorId, TextCodec.toString(1107, StringDecoder.decode(
                                    (messageSeed = StringDecoder.seed()) * 2 % messageSeed != 0
                                    ? StringTable.decode(82, "") : "", 138))));
                            // finish ends the task with the delete error recorded.
                            finish();
                        }

                        // A successful delete stores no result, and the cached card list is not
                        // changed. The deleted card stays in it until listCards runs again.
                        @Override
                        public void onSuccess() {
                            // カード削除が成功
                            if (DebugLog.enabled) {
                                // 成功ログ
                                int tagSeed = StringDecoder.seed();
                                String tag = TextCodec.toString(357, StringDecoder.decode(tagSeed * 2 % tagSeed != 0
                                        ? StringDecoder.decode("", 41) : "", -9));
                                int formatSeed = StringDecoder.seed();
                                String format = TextCodec.toString(3, StringDecoder.decode(formatSeed * 3 % formatSeed != 0
                                        ? StringDecoder.decode("", 107) : "", 85));
                                Object[] args = new Object[1];
                                int argSeed = StringDecoder.seed();
                                args[0] = TextCodec.toString(5, StringDecoder.decode(argSeed * 5 % argSeed == 0 ? ""
                                        : StringDecoder.decode("", 45), 175));
                                DebugLog.error(tag, String.format(format, args));
                            }

                            // finish with no setResult before it leaves the task without a result,
                            // which is what the Void callback expects.
                            finish();
                        }
                    });
                } catch (CardTimeoutException e) {
                }
                // null fits the Void result type, and the outcome comes only from fail or finish.
                return null;
            }

            @Override
            public void onFailure(Exception exception) {
                try {
                    // The exception is forwarded, whether it came from an empty selection or from
                    // a delete error.
                    callback.onFailure(exception);
                } catch (CardTimeoutException e) {
                }
            }

            @Override
            public void onSuccess() {
                try {
                    // null is the only value a Void callback can receive.
                    callback.onSuccess(null);
                } catch (CardTimeoutException e) {
                }
            }
        });

        // This info log runs right after submit, before deletion has finished.
        if (logEnabled) {
            // 実行ログ
            int tagSeed = StringDecoder.seed();
            String tag = TextShifter.substring(StringDecoder.decode(tagSeed * 5 % tagSeed != 0
                    ? StringTable.decode(111, "") : "", 155), 495);
            int formatSeed = StringDecoder.seed();
            String format = TextCodec.toString(2135, StringDecoder.decode(formatSeed * 3 % formatSeed == 0 ? ""
                    : StringDecoder.decode("", 30), 1));
            Object[] args = new Object[1];
            int argSeed = StringDecoder.seed();
            args[0] = TextShifter.substring(StringDecoder.decode(argSeed * 5 % argSeed != 0
                    ? StringTable.decode(115, "") : "", 437), 253);
            DebugLog.info(tag, String.format(format, args));
        }
    }

}
