// Replacement for the outside HTTP client B (stubs/java, G4): a GET without parameters, a
// form-encoded POST with them, run by the engine of a.a.a.h.
package com.a.a.a;

import java.io.IOException;

public class a_2 {

	private final int timeout;

	public a_2(int timeout) {
		this.timeout = timeout;
	}

	public void a(String url, f handler) {
		a.a.a.h.send("GET", url, null, timeout, reply(handler));
	}

	public void b(String url, i params, f handler) {
		a.a.a.h.send("POST", url, params.toString(), timeout, reply(handler));
	}

	public void d(String url, i params, f handler) {
		a.a.a.h.send("POST", url, params.toString(), timeout, reply(handler));
	}

	private static a.a.a.h.Reply reply(final f handler) {
		return new a.a.a.h.Reply() {
			@Override
			public void done(int status, String body, Throwable error) {
				if (error == null && status / 100 == 2) {
					handler.onSuccess(body);
				} else {
					handler.a(error != null ? error : new IOException("HTTP " + status), body);
				}
			}
		};
	}
}
