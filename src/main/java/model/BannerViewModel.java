package model;

import com.ixvano.android.dcard.model.http.apiobjects.BannerItem;

/**
 * Rotation banner page built from a server banner item.
 */
public class BannerViewModel extends HomeRotationItem {

    public BannerViewModel(BannerItem item) {
        this.type = 1;
        this.imageType = item.getType() == 0 ? ImageType.PRIMARY : ImageType.SECONDARY;
        this.title = item.getTitle();
        this.imageUrl = item.getSubtitle();
    }
}
