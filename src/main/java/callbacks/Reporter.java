/*
 * Implements report by writing one fixed message to the shared Logger2 instance for every event,
 * without reading the event.
 */
package callbacks;

import logging.Logger2;

import SeedSource.StringTable;

public class Reporter implements Listener {
    @Override
    public void report(Event event) {
        Logger2 logger = Logger2.getInstance();
        int seed = StringTable.seed();
        logger.log(StringTable.blobOffset(4,
                seed * 5 % seed != 0 ? StringTable.blobOffset(98, "") : ""));
    }
}
