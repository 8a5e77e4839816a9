package model;

import com.ixvano.android.dcard.model.http.apiobjects.BannerItem;
import com.ixvano.android.dcard.model.http.apiobjects.ResultRow;

/**
 * Rotation banner page built from a server banner item or a stored config row.
 */
public class BannerViewModel extends HomeRotationItem {

    public BannerViewModel(BannerItem item) {
        this.type = 1;
        // Item type 0 gives PRIMARY. Any other value gives SECONDARY.
        this.imageType = item.getType() == 0 ? ImageType.PRIMARY : ImageType.SECONDARY;
        this.title = item.getTitle();
        // For server items the subtitle field holds the image URL.
        this.imageUrl = item.getSubtitle();
    }

    /**
     * Config rows keep the default PRIMARY image type.
     */
    public BannerViewModel(ResultRow row) {
        this.type = 1;
        this.title = row.getTitle();
        this.imageUrl = row.getSource();
    }
}
