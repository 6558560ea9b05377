/*
 * Robolectric tests of TvAdvert's init, reload and retry cycle and of VisitTimer, run against
 * AdServerStub through the JVM HTTP proxy properties. The listener queues every SDK answer as a
 * "code,info" string, so a test can poll answers in order. The main looper is idled or advanced by
 * hand to run posted and delayed work, and waitFor polls for results that arrive from worker
 * threads. A proxy port where nothing listens simulates a missing server. tearDown stops the stub
 * and clears the proxy properties so the next test starts from a known network setup.
 */
package com.lorlaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import com.lorlaria.a.device.AdScheduler;
import com.lorlaria.a.device.VisitTimer;
import com.lorlaria.sdk.model.Advert;
import com.lorlaria.stub.AdServerStub;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TvAdvertTest {

	final Application app = RuntimeEnvironment.getApplication();
	final TvAdvert tv = TvAdvert.getInstance();
	final BlockingQueue<String> answers = new LinkedBlockingQueue<String>();
	/**
	 * Code 0 with info "init ok" is queued as "0,init ok", the exact form the assertions compare.
	 */
	final TvAdvertListen listen = (code, info) -> answers.add(code + "," + info);
	AdServerStub server;

	static void proxy(int port) {
		// Routes every plain-HTTP URLConnection request of the SDK, whatever its host, to this
		// loopback port.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
	}

	/** A loopback port where nothing listens. */
	static int closedPort() throws Exception {
		// Port 0 binds any free port, and closing the socket leaves that number unused, so
		// connections to it are refused.
		ServerSocket s = new ServerSocket(0);
		s.close();
		return s.getLocalPort();
	}

	static void waitFor(BooleanSupplier done) throws Exception {
		// Polls at most 200 times at 50 ms, about 10 s, and fails the test if the condition is
		// still false after that.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
		}
		assertTrue(done.getAsBoolean());
	}

	static boolean scheduled() {
		// Non-zero when the main looper holds a queued task, such as a 5 s retry or check. Zero
		// means nothing is pending.
		return shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() > 0;
	}

	static void idleFor5s() {
		// Moves the paused main looper's clock forward 5 s, running every task due in that time,
		// such as the SDK's 5 s timers.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
	}

	void startServer() throws Exception {
		server = AdServerStub.start();
		proxy(server.port());
	}

	@Before
	public void setUp() {
		// the host leaves ANDROID_ID unset, so DeviceInfo.getDeviceUuid falls back on telephony,
		// which a device lets the app read as its manifest asks
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
	}

	@After
	public void tearDown() {
		if (server != null) {
			server.stop();
		}
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	@Test
	public void initLoadsAdvertsAndReloadReplacesThem() throws Exception {
		startServer();
		tv.init(app, "00000001", "TV001", listen);
		// Runs what init queued on the main looper. The answer may still arrive later, hence the
		// 10 s poll.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("0,init ok", answers.poll(10, TimeUnit.SECONDS));
		// Status 1 follows a successful init. The other tests show 2 after a server error code and
		// 3 after a failed connection.
		assertEquals(1, tv.initStatus);
		assertFalse(tv.localInfo.getDeviceId().isEmpty());
		// the splash advert has priority 1: one show uses it up, the next finds none
		tv.showSplashAdvert(app, listen);
		// The first show consumes the only priority-1 advert and queues no answer, so this poll
		// sees the second show's code-1 answer.
		tv.showSplashAdvert(app, listen);
		assertEquals("1,无可用广告", answers.poll());
		// the 5 s check sees the used-up advert and reloads the list
		idleFor5s();
		// Waits until the stub has logged a reload request and the advert manager no longer asks
		// for a refresh.
		waitFor(() -> server.received.contains("reload") && !tv.advertManager.needsRefresh());
		tv.showSplashAdvert(app, listen);
		// A show that finds an advert queues nothing here, so an empty queue means the reloaded
		// advert was found.
		assertNull(answers.poll());
	}

	@Test
	public void serverRetcodeGivesThatCodeAndStatus2() throws Exception {
		startServer();
		// With an empty appkey the stub answers with its own retcode and message, and init passes
		// them on with status 2.
		tv.init(app, "", "TV001", listen);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("1,appkey missing", answers.poll(10, TimeUnit.SECONDS));
		assertEquals(2, tv.initStatus);
	}

	@Test
	public void initClearsSchedulerAndRetriesEvery5sWithoutServer() throws Exception {
		// An advert left in AdScheduler from earlier, which init must discard.
		Advert old = new Advert();
		old.setPriority(1);
		AdScheduler.getInstance(app).setItems(Collections.singletonList(old));
		proxy(closedPort());
		tv.init(app, "00000001", "TV001", listen);
		// Checked before the looper runs, so the scheduler must be cleared synchronously inside
		// init.
		assertNull(AdScheduler.getInstance(app).pollTypeZero());
		shadowOf(Looper.getMainLooper()).idle();
		// Status 3 together with a queued task shows that init failed to connect and scheduled its
		// 5 s retry.
		waitFor(() -> tv.initStatus == 3 && scheduled());
		tv.showVideoAdvert(app, "task", listen);
		// A show while init has failed answers code 1, and the text ends with the init status, 3.
		assertEquals("1,初始化失败：3", answers.poll());
		startServer();
		// The server comes up only now, so the answer can come only from the retry that fires
		// after 5 s.
		idleFor5s();
		assertEquals("0,init ok", answers.poll(10, TimeUnit.SECONDS));
		assertEquals(1, tv.initStatus);
	}

	@Test
	public void serverErrorAnswersInitAndReloadKeepsPolling() throws Exception {
		startServer();
		// The stub answers every request with this error code, and init reports the matching
		// message with code 1 and status 2.
		server.errorCode = 30600;
		tv.init(app, "00000001", "TV001", listen);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("1,Internal Server Error", answers.poll(10, TimeUnit.SECONDS));
		assertEquals(2, tv.initStatus);
		server.errorCode = 0;
		// A second init after a failed one starts over, and it succeeds once the stub stops
		// sending errors.
		tv.init(app, "00000001", "TV001", listen);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("0,init ok", answers.poll(10, TimeUnit.SECONDS));
		tv.showSplashAdvert(app, listen);
		// Makes the reload from the next 5 s check fail. Its message lands in initInfo, and
		// polling must continue afterwards.
		server.errorCode = 30601;
		idleFor5s();
		waitFor(() -> tv.initInfo.endsWith("Method Not Allowed") && scheduled());
		server.errorCode = 0;
		idleFor5s();
		// With errors cleared, a later 5 s tick reaches the stub again with a reload.
		waitFor(() -> server.received.contains("reload"));
	}

	@Test
	public void visitCheckRetriesAfterNoAnswer() throws Exception {
		Advert ad = new Advert();
		ad.setAid(103);
		proxy(closedPort());
		// The timer's first check, after 5 s, finds no server and has to schedule another check.
		new VisitTimer(app, ad, "00000001", "device-1", "TV001").start();
		idleFor5s();
		waitFor(TvAdvertTest::scheduled);
		startServer();
		idleFor5s();
		// Once the stub is up, a later check logs a check_visit2 report for advert 103 and still
		// leaves a task queued.
		waitFor(() -> server.received.contains("report 103 check_visit2") && scheduled());
	}
}
