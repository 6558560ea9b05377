/*
 * Tests ApiClient's request signing against AdServerStub, which is reached through JVM proxy
 * properties set before each test and cleared after it. A client built with a secret the stub
 * rejects gets an ApiException. One client with the accepted secret succeeds twice in a row, so a
 * second request is signed correctly with the parameters already put.
 */
package com.lorlaria.a.api;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;

import com.lorlaria.stub.AdServerStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

	AdServerStub server;

	@Before
	public void setUp() throws Exception {
		server = AdServerStub.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
	}

	@After
	public void tearDown() {
		server.stop();
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	@Test
	public void requestSignedWithWrongSecretFails() throws Exception {
		// The constructor argument is the signing secret, and this one differs from the secret the
		// stub accepts.
		ApiClient api = new ApiClient("654321");
		api.put("method", "init");
		api.put("appkey", "00000001");
		assertThrows(ApiException.class, () -> api.request("http://m.ads-server.example/tvadv/common"));
	}

	@Test
	public void sameClientSignsASecondRequest() throws Exception {
		ApiClient api = new ApiClient("123456");
		api.put("method", "init");
		api.put("appkey", "00000001");
		assertNotNull(api.request("http://m.ads-server.example/tvadv/common"));
		// The second call on the same client must still carry a signature the stub accepts.
		assertNotNull(api.request("http://m.ads-server.example/tvadv/common"));
	}
}
