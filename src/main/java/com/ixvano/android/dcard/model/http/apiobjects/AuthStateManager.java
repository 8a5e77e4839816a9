package com.ixvano.android.dcard.model.http.apiobjects;

/**
 * Card list as read back by the card-list cache; the same parsing as {@link CardList}.
 */
public class AuthStateManager extends CardList {
    /**
     * This class adds no fields. The serialVersionUID must stay 1L, or cached copies no longer
     * deserialize.
     */
    private static final long serialVersionUID = 1L;
}
