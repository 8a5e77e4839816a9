/*
 * Builds an AuthResult from a JSON response in one of two ways. If ApiObject.extractResultObject
 * finds a result object, it is turned into a MemberDetailInfo and attached to the token. Otherwise
 * an authorization code is read from a nested object and checked against a precompiled pattern.
 */
package com.ixvano.android.dcard.model.http.apiobjects;

import java.util.regex.Pattern;

import org.json.JSONObject;

import seedsource.StringTable;
import textfiller.StringDecoder;

public class AuthResult extends ApiObject {

	/**
	 * Compiled once when the class loads and shared by every fromJson call.
	 */
	private static final Pattern pattern;

	static {
		int seed;
		pattern = Pattern.compile(StringDecoder.decode(

				(seed = StringDecoder.seed()) * 5 % seed != 0 ? StringTable.decode(9, "") : "", 77));
	}

	public static AuthResult fromJson(final JSONObject data) {
		final AuthResult token = new AuthResult();
		final JSONObject detailObj = ApiObject.extractResultObject(data);
		if (detailObj != null) {
			final MemberDetailInfo memberDetail = new MemberDetailInfo();
			memberDetail.toObject(detailObj);
			token.setMemberInfo (memberDetail);
		} else {
			int seed;
			final JSONObject authPayload = data.optJSONObject(StringTable.decode(3, (seed = StringTable.seed()) * 4 % seed == 0 ? "" : StringTable.decode(
					35, "")));
			if (authPayload != null) {
				final String authCode = authPayload.optString(StringTable.decode(-1, (seed = StringTable.seed()) * 2 % seed != 0 ? StringDecoder.decode("", 12) : ""));
				// optString yields "" for a missing key, so an absent code also fails this check.
				// The code is still stored below even when it is marked invalid.
				if (authCode.isEmpty() || !pattern.matcher(authCode).matches()) {
					token.setResultCode(ApiObject.ResultCode.INVALID_VALUE);
				}
				token.setAuthCode (authCode);
			}
		}
		return token;
	}

	@Override
	protected JSONObject toJson() {
		return null;
	}
}
