// Replacement for the outside HTTP client B's request parameters (stubs/java, G4).
package com.a.a.a;

import java.util.LinkedHashMap;
import java.util.Map;

public class i {
	private final Map<String, String> params = new LinkedHashMap<String, String>();

	public void put(String key, String value) {
		params.put(key, value);
	}

	/** The URL-encoded form, k=v&... */
	@Override
	public String toString() {
		return a.a.a.h.encode(params);
	}
}
