/*
 * Immutable error value. The shared general and unknown constants are fatal, and every instance
 * made through of, fromCode or fromMessage is non-fatal.
 */
package app.felica;

import java.util.Objects;

/**
 * FeliCa / サーバ連携処理のエラー内容（分類・詳細・コード）を表すクラス。HashMap のキーとしても使用する。
 */
public final class CardStatus {

    private static final CardStatus GENERAL_ERROR = new CardStatus(null, null, "general", true);
    private static final CardStatus UNKNOWN = new CardStatus(null, null, "unknown", true);

    private final Enum<?> category;
    private final Enum<?> detail;
    /**
     * An int from fromCode is boxed, so fromCode with 5 equals of with Integer 5, while a String
     * "5" does not.
     */
    private final Object code;
    private final boolean fatal;

    private CardStatus(Enum<?> category, Enum<?> detail, Object code, boolean fatal) {
        this.category = category;
        this.detail = detail;
        this.code = code;
        this.fatal = fatal;
    }

    public static CardStatus generalError() {
        return GENERAL_ERROR;
    }

    public static CardStatus unknown() {
        return UNKNOWN;
    }

    public static CardStatus getUnknown() {
        return UNKNOWN;
    }

    public static CardStatus of(Enum<?> category, Enum<?> detail, Object code) {
        return new CardStatus(category, detail, code, false);
    }

    public static CardStatus fromCode(Enum<?> category, Enum<?> detail, int code) {
        return of(category, detail, code);
    }

    public static CardStatus fromMessage(Enum<?> category, Enum<?> detail, String message) {
        return of(category, detail, message);
    }

    public Enum<?> getCategory() {
        return category;
    }

    public Enum<?> getDetail() {
        return detail;
    }

    public Object getCode() {
        return code;
    }

    public boolean isFatal() {
        return fatal;
    }

    public boolean isFinal() {
        return fatal;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CardStatus)) {
            return false;
        }
        CardStatus other = (CardStatus) o;
        // Compares the enums by identity and the code by value. fatal is ignored, here and in
        // hashCode, so generalError() equals of(null, null, "general") even though only the first
        // is fatal.
        return category == other.category && detail == other.detail && Objects.equals(code, other.code);
    }

    @Override
    public int hashCode() {
        return Objects.hash(category, detail, code);
    }

    @Override
    public String toString() {
        // Null parts print as "null", so the unknown constant prints as null/null/unknown.
        return category + "/" + detail + "/" + code;
    }
}
