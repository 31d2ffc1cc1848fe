// Replacement for the outside HTTP client B's response handler (stubs/java, G4): onSuccess(body)
// on a 2xx reply, a(error, body) otherwise.
package com.a.a.a;

public class f {

	public void onSuccess(String content) {
	}

	public void a(Throwable error, String content) {
	}
}
