package com.ixvano.android.dcard.model.http.apiobjects;

/**
 * Campaign list as read back by the content-list cache; the same parsing as {@link ContentList}.
 */
public class AuthorizationResponse extends ContentList {
    /**
     * This class adds no fields. The serialVersionUID must stay 1L, or cached copies no longer
     * deserialize.
     */
    private static final long serialVersionUID = 1L;
}
