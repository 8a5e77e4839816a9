package com.ixvano.android.dcard.model.http.apiobjects;

/**
 * Stored recommendation answer read back by the image cache; the same parsing as {@link RecommendInfo}.
 */
public class ImageMetadata extends RecommendInfo {
    /**
     * This class adds no fields. The serialVersionUID must stay 1L, or stored copies no longer
     * deserialize.
     */
    private static final long serialVersionUID = 1L;
}
