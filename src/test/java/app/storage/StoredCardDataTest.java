/*
 * Checks that CardInfoHolder.reset clears a loaded negative-card flag and that ContentListCache
 * records no file path after a download that cannot connect.
 */
package app.storage;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dorvero.trsdk.CardInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StoredCardDataTest {

    @Test
    public void resetCardHolderHoldsNoNegativeCard() {
        CardInfo card = new CardInfo();
        // A nega value of "1" is what makes isNega true after load.
        card.setNega("1");
        CardInfoHolder holder = CardInfoHolder.getInstance();
        holder.load(card);
        assertTrue(holder.isNega());
        holder.reset();
        assertFalse(holder.isNega());
    }

    @Test
    public void failedDownloadLeavesNoCachedFile() {
        String url = "http://localhost:1/card.png"; // nothing listens there
        // The save reports false when the connection fails.
        assertFalse(ContentListCache.getInstance().saveFile(url));
        // No path is kept for the URL after the failed save.
        assertNull(ContentListCache.getInstance().getFilePath(url));
    }
}
