/*
 * Three-way result: set, not set, or undefined.
 */
package app.felica;

/**
 * dポイントカード設定の判定結果。
 */
public enum CardType {
    SET,
    NOT_SET,
    UNDEFINED
}
