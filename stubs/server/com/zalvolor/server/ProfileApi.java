// Profile area's part of the server replacement (stubs/server): its endpoints are registered here,
// its seed data is the "profile" section of seed.json.
package com.zalvolor.server;

final class ProfileApi implements StubServer.Api {

	@Override
	public void register(StubServer server) {
	}
}
