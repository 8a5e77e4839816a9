/*
 * Supplies the title and message text that a fetch shows.
 */
package app.card.flow;

/**
 * 取得処理が表示する題名と本文。
 */
public interface TextProvider {
    String getTitle();

    String getMessage();
}
