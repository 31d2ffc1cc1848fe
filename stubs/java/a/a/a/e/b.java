// Replacement for the outside HTTP client A's query parameters (stubs/java, G3).
package a.a.a.e;

import java.util.LinkedHashMap;
import java.util.Map;

public class b {
	private final Map<String, String> params;

	public b(Map<String, String> params) {
		this.params = params == null ? new LinkedHashMap<String, String>() : params;
	}

	/** The URL-encoded query, k=v&... */
	@Override
	public String toString() {
		return a.a.a.h.encode(params);
	}
}
