// Queue area's part of the server replacement (stubs/server): its endpoints are registered here,
// its seed data is the "queue" section of seed.json.
package com.zalvolor.server;

final class QueueApi implements StubServer.Api {

	@Override
	public void register(StubServer server) {
	}
}
