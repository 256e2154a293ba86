package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebAndNetworkTest {

	private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
	private HttpServer server;
	private String base;
	private Activity activity;

	@Before
	public void setUp() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			try (InputStream in = exchange.getRequestBody()) {
				in.transferTo(body);
			}
			String path = exchange.getRequestURI().getPath();
			requests.add(exchange.getRequestMethod() + " " + path + " " + body.toString("UTF-8"));
			byte[] reply = ("served " + path).getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, reply.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(reply);
			}
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	@Test
	public void volleyQueueServesARequest() throws Exception {
		RequestQueue queue = VolleyQueues.createQueue(activity);
		final String[] answer = new String[1];
		queue.add(new StringRequest(base + "/volley", response -> answer[0] = response,
				error -> answer[0] = "error " + error));
		long end = System.currentTimeMillis() + 10000;
		while (answer[0] == null && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		queue.stop();
		assertEquals("served /volley", answer[0]);
	}

	private static ArrayList<Object> list(Object... items) {
		return new ArrayList<Object>(Arrays.asList(items));
	}

	@Test
	public void threadsSendOnlyTheirKeysLists() throws Exception {
		DownloadManager manager = new DownloadManager(Collections.singletonMap("device", "a b"));
		String key = "impression";
		manager.state.getLists.add(list(key, base + "/g1", base + "/g2"));
		manager.state.getLists.add(list("click", base + "/g3"));
		manager.state.sendLists.add(list("click", base + "/p2"));
		manager.state.sendLists.add(list(key, base + "/p1"));
		for (Thread thread : new Thread[] { new HttpGetThread(manager, key), new ListSenderThread(manager, key) }) {
			thread.start();
			thread.join(10000);
		}
		assertEquals(Arrays.asList("GET /g1 ", "GET /g2 ", "POST /p1 device=a+b"), requests);
	}

	private int download(String url, int[] finished) throws Exception {
		DownloadTask task = new DownloadTask(activity, url, "fallback", () -> finished[0]++);
		task.execute();
		task.get(10, TimeUnit.SECONDS);
		shadowOf(Looper.getMainLooper()).idle();
		return requests.size();
	}

	@Test
	public void downloadTaskSavesUnderMd5NameOnce() throws Exception {
		String url = base + "/ad.html";
		int[] finished = { 0 };
		assertEquals(1, download(url, finished));
		assertEquals(1, finished[0]);
		byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
		String name = String.format("%032x", new BigInteger(1, digest));
		assertEquals("served /ad.html", new String(Files.readAllBytes(
				activity.getFilesDir().toPath().resolve(name)), StandardCharsets.UTF_8));
		assertEquals(1, download(url, finished));
		assertEquals(2, finished[0]);
		assertEquals(1, download("no url", finished));
		assertEquals(3, finished[0]);
	}

	@Test
	public void webViewEscapesDataAndClientHandsOnEvents() {
		final List<String> events = new ArrayList<String>();
		WebViewCallbackClient client = new WebViewCallbackClient(() -> events.add("error"),
				new WebViewCallbackClient.PageListener() {
					@Override
					public void onPageFinished() {
						events.add("finished");
					}

					@Override
					public boolean shouldOverrideUrl(String url) {
						events.add(url);
						return url.startsWith("market:");
					}
				});
		EscapingWebView view = new EscapingWebView(activity, base, "50%#it's", client);
		assertEquals("50%25%23it%27s", shadowOf(view).getLastLoadData().data);
		assertSame(client, shadowOf(view).getWebViewClient());
		assertTrue(client.shouldOverrideUrlLoading(view, "market:app"));
		assertFalse(client.shouldOverrideUrlLoading(view, base));
		client.onPageFinished(view, base);
		client.onReceivedError(view, -2, "lookup", base);
		assertEquals(Arrays.asList("market:app", base, "finished", "error"), events);
	}
}
