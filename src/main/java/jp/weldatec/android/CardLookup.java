/*
 * Groups static helpers for picking cards and translating codes into constants. CardMatcherFactory
 * builds a selector that walks a card list and hands each comparison to CardFinder.matchesCid,
 * while CardFinder.findCard searches CardEntry lists by app id through CollectionUtils.findFirst.
 * CodeTables fills six lookup maps once, in its static initializer, and its public getters route
 * through findByCode or findByName, which throw IllegalArgumentException for keys absent from the
 * map. Every public method except matchesCid catches TimeoutErrorException and returns null.
 */
package jp.weldatec.android;

import com.pelsaria.mfc.mfi.Card;
import com.pelsaria.mfc.mfi.CardInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import codec.Shift;

import decoy.Decoy;

/**
 * Acts as an outer holder; the behaviour is in the static nested classes below, which need no
 * instance of it.
 */
class CardLookup extends RuntimeException {

    /**
     * CID(カードID)に基づいてカードを選択するCardSelector実装のファクトリークラス
     */
    public static class CardMatcherFactory {

        /**
         * CIDに一致するカードを選択するCardSelectorを生成する
         *
         * @param cid 検索対象のカードID
         * @return selectCardメソッドを実装したCardSelectorインスタンス
         */
        public static CardSelector cardMatcher(final String cid) {
            // If TimeoutErrorException is raised here, the caller gets null instead of a selector,
            // so a null check is needed before calling selectCard.
            try {
                return new CardSelector() {
                    @Override
                    public Card selectCard(List<Card> cards) {
                        // Linear scan in list order; the first matching card wins, so if two cards
                        // share a cid the earlier one is returned. A null list throws
                        // NullPointerException.
                        for (Card candidate : cards) {
                            // A null CardInfo is passed through as is; matchesCid turns it into a
                            // non-match rather than an exception.
                            final CardInfo cardInfo = candidate.getCardInfo();
                            if (CardFinder.matchesCid(cardInfo, cid)) {
                                return candidate;
                            }
                        }
                        // Reached for an empty list or when no card matches.
                        return null;
                    }
                };
            } catch (TimeoutErrorException e) {
                return null;
            }
        }
    }

    /**
     * カードIDに基づく検索を提供するユーティリティクラス
     */
    public static class CardFinder {

        /**
         * Objects.equals makes a null cid match a card whose getCid() is also null. For example,
         * cid null and getCid() null gives true, but a null cardInfo always gives false.
         */
        public static boolean matchesCid(final CardInfo cardInfo, final String cid) {
            return cardInfo != null && Objects.equals(cardInfo.getCid(), cid);
        }

        /**
         * 指定したカードIDに一致するカードをリストから検索する
         *
         * @param cardList 検索対象のカードリスト
         * @param cardId 検索するカードID
         * @return 条件を満たす最初のカード、見つからない場合はnull
         */
        public static CardEntry findCard(final List<CardEntry> cardList, final String cardId) {
            try {
                // The predicate's test method is what findFirst can call through the Predicate
                // type; it forwards to matches.
                return CollectionUtils.findFirst(cardList, new CollectionUtils.Predicate() {

                    public boolean matches(CardEntry candidate) {
                        try {
                            // Compares getAppId(), not a card id, against cardId. A null cardId
                            // yields false; a null app id throws NullPointerException, which this
                            // catch does not handle.
                            return candidate.getAppId().equals(cardId);
                        } catch (SdkRuntimeException e) {
                            return false;
                        }
                    }

                    @Override
                    public boolean test(Object o) {
                        try {
                            return matches((CardEntry) o);
                        } catch (SdkRuntimeException e) {
                            return false;
                        }
                    }
                });
            } catch (TimeoutErrorException e) {
                return null;
            }
        }
    }

    /**
     * Lookup tables from numeric codes and encoded names to constants.
     */
    public static class CodeTables {
        /**
         * Connection modes by code; holds codes 0, 1 and 2 only.
         */
        private static final Map<Integer, ConnectionMode> kindsByCode = new HashMap<>();
        /**
         * The only table holding ConnectionMode.NAME_ONLY, so that constant is reachable by name
         * but never by code.
         */
        private static final Map<String, ConnectionMode> kindsByName = new HashMap<>();
        private static final Map<Integer, RequestOptions> typesByCode = new HashMap<>();
        private static final Map<String, RequestOptions> typesByName = new HashMap<>();
        /**
         * Log levels by code 0 to 3.
         */
        private static final Map<Integer, LogLevel> modesByCode = new HashMap<>();
        /**
         * Has no entry for LogLevel.CODE_THREE, so getModeByName can never return it while
         * getMode(3) can.
         */
        private static final Map<String, LogLevel> modesByName = new HashMap<>();
        private static final Map<Integer, String> names = new HashMap<>();

        static {
            // Runs once when CodeTables is first used. If TimeoutErrorException is raised partway,
            // the puts after that point are skipped and later lookups of those keys throw
            // IllegalArgumentException.
            try {
                // Each key is built from a fresh Shift.seed() value; the ternary picks which input
                // is passed on to Shift.apply and the text helper.
                int seed = Shift.seed();
                names.put(2, KeyedText.toString(12, Shift.apply(seed * 5 % seed != 0 ? Decoy.text(70, "") : "", 34)));
                seed = Shift.seed();
                names.put(1, KeyedText.toString(435,
                        Shift.apply(seed * 4 % seed == 0 ? "" : Shift.apply("", 94), 4)));
                seed = Shift.seed();
                names.put(0, KeyedText.toString(211,
                        Shift.apply(seed * 2 % seed != 0 ? Shift.apply("", 36) : "", 1075)));
                // Insertion order does not matter for a HashMap; only the code-to-constant pairs
                // count.
                kindsByCode.put(1, ConnectionMode.CODE_ONE);
                kindsByCode.put(0, ConnectionMode.CODE_ZERO);
                kindsByCode.put(2, ConnectionMode.CODE_TWO);
                modesByCode.put(1, LogLevel.CODE_ONE);
                modesByCode.put(0, LogLevel.CODE_ZERO);
                modesByCode.put(3, LogLevel.CODE_THREE);
                modesByCode.put(2, LogLevel.CODE_TWO);
                // Request types use codes 0 to 3.
                typesByCode.put(2, RequestOptions.CODE_TWO);
                typesByCode.put(1, RequestOptions.CODE_ONE);
                typesByCode.put(0, RequestOptions.CODE_ZERO);
                typesByCode.put(3, RequestOptions.CODE_THREE);
                seed = Shift.seed();
                // Name keys come from EncodedText.substring or KeyedText.toString with the numeric
                // arguments shown; changing an argument changes the key callers must pass.
                kindsByName.put(EncodedText.substring(Shift.apply(seed * 2 % seed != 0 ? Decoy.text(42, "")
                        : "", 66), 20), ConnectionMode.CODE_ONE);
                seed = Shift.seed();
                kindsByName.put(EncodedText.substring(Shift.apply(seed * 4 % seed == 0 ? ""
                        : Decoy.text(18, ""), 5), 3), ConnectionMode.NAME_ONLY);
                seed = Shift.seed();
                kindsByName.put(KeyedText.toString(6, Shift.apply(seed * 4 % seed == 0 ? "" : Decoy.text(74, ""), 943)),
                        ConnectionMode.CODE_ZERO);
                seed = Shift.seed();
                kindsByName.put(EncodedText.substring(Shift.apply(seed * 2 % seed == 0 ? "" : Shift.apply("", 94), 1595), 37),
                        ConnectionMode.CODE_TWO);
                seed = Shift.seed();
                modesByName.put(KeyedText.toString(54,
                        Shift.apply(seed * 3 % seed != 0 ? Shift.apply("", 111) : "", 81)), LogLevel.CODE_ONE);
                seed = Shift.seed();
                modesByName.put(EncodedText.substring(Shift.apply(seed * 4 % seed != 0 ? Shift.apply("", 83) : "", 6), 2419),
                        LogLevel.CODE_ZERO);
                seed = Shift.seed();
                modesByName.put(EncodedText.substring(Shift.apply(seed * 4 % seed == 0 ? ""
                        : Shift.apply("", 102), 80), 40), LogLevel.CODE_TWO);
                seed = Shift.seed();
                // All four RequestOptions constants get a name key, unlike the mode table.
                typesByName.put(KeyedText.toString(4, Shift.apply(seed * 5 % seed != 0 ? Shift.apply("", 12) : "", 4)),
                        RequestOptions.CODE_ZERO);
                seed = Shift.seed();
                typesByName.put(KeyedText.toString(459,
                        Shift.apply(seed * 2 % seed == 0 ? "" : Decoy.text(120, ""), -27)),
                        RequestOptions.CODE_THREE);
                seed = Shift.seed();
                typesByName.put(KeyedText.toString(-10, Shift.apply(seed * 4 % seed != 0 ? Decoy.text(88, "") : "", 4)),
                        RequestOptions.CODE_ONE);
                seed = Shift.seed();
                typesByName.put(EncodedText.substring(Shift.apply(seed * 3 % seed == 0 ? "" : Shift.apply("", 109), 5),
                        2655), RequestOptions.CODE_TWO);
            } catch (TimeoutErrorException e) {
            }
        }

        /**
         * The int is boxed to Integer for the map lookup; getKind(3) throws
         * IllegalArgumentException because only 0 to 2 are present.
         */
        public static ConnectionMode getKind(int code) {
            try {
                return findByCode(code, kindsByCode);
            } catch (TimeoutErrorException e) {
                return null;
            }
        }

        /**
         * Case and spelling must match the built key exactly, since HashMap uses String.equals.
         */
        public static ConnectionMode getKindByName(String name) {
            try {
                return findByName(name, kindsByName);
            } catch (TimeoutErrorException e) {
                return null;
            }
        }

        /**
         * Accepts codes 0 to 3; any other code throws IllegalArgumentException.
         */
        public static LogLevel getMode(int code) {
            try {
                return findByCode(code, modesByCode);
            } catch (TimeoutErrorException e) {
                return null;
            }
        }

        /**
         * A name resolving to CODE_THREE is not stored, so such a request throws.
         */
        public static LogLevel getModeByName(String name) {
            try {
                return findByName(name, modesByName);
            } catch (TimeoutErrorException e) {
                return null;
            }
        }

        /**
         * Shared by all three by-code getters; the generic OUT ties the result type to the map
         * passed in.
         */
        private static <OUT> OUT findByCode(Integer code, Map<Integer, OUT> map) {
            try {
                // containsKey is checked first so an unknown code raises an exception instead of
                // returning null; since no stored value is null, a found key always returns a
                // constant.
                if (!map.containsKey(code)) {
                    int seed;
                    throw new IllegalArgumentException(EncodedText.substring(Shift.apply((seed = Shift.seed()) * 3 % seed == 0
                            ? "" : Shift.apply("", 45), 81), 3));
                }
                return map.get(code);
            } catch (TimeoutErrorException e) {
                return null;
            }
        }

        /**
         * Shared by all three by-name getters, with the same throw-on-missing rule as findByCode.
         */
        private static <OUT> OUT findByName(String name, Map<String, OUT> map) {
            try {
                // A null name is not a stored key, so it also leads to IllegalArgumentException
                // rather than NullPointerException.
                if (!map.containsKey(name)) {
                    int seed;
                    throw new IllegalArgumentException(KeyedText.toString(6,
                            Shift.apply((seed = Shift.seed()) * 3 % seed != 0 ? Decoy.text(18, "")
                            : "", 2115)));
                }
                return map.get(name);
            } catch (TimeoutErrorException e) {
                return null;
            }
        }

        /**
         * Codes 0 to 3 map to RequestOptions; others throw.
         */
        public static RequestOptions getType(int code) {
            try {
                return findByCode(code, typesByCode);
            } catch (TimeoutErrorException e) {
                return null;
            }
        }

        /**
         * Resolves any of the four stored request type names.
         */
        public static RequestOptions getTypeByName(String name) {
            try {
                return findByName(name, typesByName);
            } catch (TimeoutErrorException e) {
                return null;
            }
        }
    }
}
