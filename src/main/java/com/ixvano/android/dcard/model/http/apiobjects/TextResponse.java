/*
 * Holds one text value read from a server JSON response. toJson returns null, so the object is
 * only ever read, not serialised, and the error-code and aladinInfo overrides return the inherited
 * fields unchanged.
 */
package com.ixvano.android.dcard.model.http.apiobjects;

import org.json.JSONObject;

import textfiller.StringDecoder;

public class TextResponse extends DCServerBaseObject
{
	/**
	 * Starts empty rather than null, so getText gives a non-null value before toObject runs or
	 * when toObject receives null.
	 */
	private String text = "";

	public TextResponse() {
	}

	public String getText() {
		return text;
	}

	@Override
	protected JSONObject toJson() {
		return null;
	}

	@Override
	public void toObject(JSONObject json) {
		if (json == null) return;
		int seed = StringDecoder.seed();
		text = json.optString(StringDecoder.decode(seed * 4 % seed == 0 ? "" : StringDecoder.decode("", 8), 111));
	}

	@Override
	public DCAladinInfo getAladinInfo() {
		return aladinInfo;
	}

	@Override
	public String getResponseErrorCode() {
		return responseErrorCode;
	}
}
