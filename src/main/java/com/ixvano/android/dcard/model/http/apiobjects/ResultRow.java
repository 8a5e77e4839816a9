package com.ixvano.android.dcard.model.http.apiobjects;

import app.records.BaseRecord;

/**
 * One banner row of a stored record; the same fields and checks as
 * {@link AuthorizationServiceConfiguration}.
 */
public class ResultRow extends AuthorizationServiceConfiguration {

    public ResultRow(BaseRecord record, int index) {
        // The record and index are passed on unchanged.
        super(record, index);
    }
}
