/*
 * Serializable pair of two strings with plain getters and setters and no validation.
 */
package com.ixvano.android.dcard.model.http.apiobjects;

import java.io.Serializable;

public class TokenPair implements Serializable {

	private String first;

	private String second;

	/**
	 * Both start empty, so the getters return "" until a setter runs.
	 */
	public TokenPair() {
		first = "";
		second = "";
	}

	public String getSecond() {
		return second;
	}

	public String getFirst() {
		return first;
	}

	public void setSecond(final String aSecond) {
		this.second = aSecond;
	}

	public void setFirst(final String aFirst) {
		this.first = aFirst;
	}
}
