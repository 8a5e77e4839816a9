/*
 * Contract with a single no-argument refresh method.
 */
package app.card.flow;

public interface Refreshable {
    void refresh();
}
