// Life area's part of the server replacement (stubs/server): its endpoints are registered here,
// its seed data is the "life" section of seed.json.
package com.zalvolor.server;

final class LifeApi implements StubServer.Api {

	@Override
	public void register(StubServer server) {
	}
}
