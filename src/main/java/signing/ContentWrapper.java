package signing;

import structures.StatusInfo;

public class ContentWrapper implements Sentinel {
    StatusInfo info;

    public ContentWrapper(StatusInfo info2) {
        this.info = info2;
    }
}
