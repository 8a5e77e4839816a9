/*
 * Static helpers for request parameters. toSet turns varargs into an immutable set. copyExcluding
 * copies a string map, rejecting null entries and any key in the exclusion set.
 * queryParamsExcluding reads a Uri's query parameters and drops excluded names without complaint.
 * Both copy helpers use LinkedHashMap, so entries keep the order in which they were first seen.
 */
package com.ixvano.android.openidconnectsdk.auth;

import android.net.Uri;

import app.security.Preconditions;
import decoder.StringDecoder;
import strings.StringTable;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

abstract class ParamUtils {

	/**
	 * A null or empty argument gives the shared empty set. Duplicate arguments collapse, so ("a",
	 * "a", "b") gives a two-element set.
	 */
	static Set toSet(String ...arr) {
		if(arr == null || arr.length == 0) {
			return Collections.emptySet();
		}
		return Collections.unmodifiableSet(new HashSet(Arrays.asList(arr)));
	}

	/**
	 * Each key and value must be non-null, and no key may appear in exclude. The first violation
	 * makes Preconditions throw, so no partial map is returned. A null params gives an empty map
	 * without touching exclude.
	 */
	static Map copyExcluding(Map params, Set exclude) {
		if(params == null) {
			return Collections.emptyMap();
		}
		Map result = new LinkedHashMap();
		for(Map.Entry e : (Set<Map.Entry>)params.entrySet()) {
			String key = (String) e.getKey();
			String value = (String) e.getValue();
			int seed1 = StringDecoder.seed();
			Preconditions.checkNotNull(key, StringDecoder.decode(seed1 * 4 % seed1 != 0 ? StringDecoder.decode("", 111) : "", 741));
			int seed2 = StringDecoder.seed();
			Preconditions.checkNotNull(value, StringDecoder.decode(seed2 * 3 % seed2 == 0 ? "" : StringDecoder.decode("", 61), 2109));
			// excludeのケース
			int seed3 = StringDecoder.seed();
			Preconditions.checkArgumentFormat(!exclude.contains(key), StringDecoder.decode(seed3 * 4 % seed3 != 0 ? StringTable.decode(117, "") : "", 6), key);
			result.put(key, value);
		}
		return Collections.unmodifiableMap(result);
	}

	static Map queryParamsExcluding(Uri uri, Set exclude) {
		Map map = new LinkedHashMap();
		// uri.getQueryParameter returns only the first value of a repeated name. Unlike
		// copyExcluding, the returned map is mutable.
		for(String key : uri.getQueryParameterNames()) {
			if(!exclude.contains(key)) {
				map.put(key, uri.getQueryParameter(key));
			}
		}
		return map;
	}
}
