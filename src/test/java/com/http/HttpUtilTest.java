/*
 * Runs HttpUtil, LightHttpRequest and JsonUtil against a local com.sun HttpServer that records
 * each request in seen and answers "{}". setUp logs in first, so each request is checked for the
 * account's secret key, and it starts the server on a free port. Stopping the server mid-test
 * makes the next request meet a refused connection.
 */
package com.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.http.response.HttpCommonResponse;
import com.http.response.ViewCommonResponse;
import com.norronix.TestSupport;
import com.norronix.util.JsonUtil;
import com.norronix.util.UserInfoUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/** The request forms HttpUtil sends, its failure codes, and JsonUtil's envelope rules. */
@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {

	private HttpServer server;
	private String base;
	/** What the last request carried: method, query, Content-Type, secretKey header, body. */
	private String[] seen;

	@Before
	public void setUp() throws Exception {
		// UserInfoUtil needs the application before login; the secret s1 given here is what the
		// secretKey header is checked against.
		UserInfoUtil.init(RuntimeEnvironment.getApplication());
		UserInfoUtil.login("p1", "s1");
		// Port 0 asks the system for any free port, which is read back into base after start.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) {
				try {
					InputStream in = ex.getRequestBody();
					ByteArrayOutputStream body = new ByteArrayOutputStream();
					int b;
					// The body is read to its end before answering, so seen holds the full POST or
					// PUT payload.
					while ((b = in.read()) != -1) {
						body.write(b);
					}
					seen = new String[] { ex.getRequestMethod(), ex.getRequestURI().getRawQuery(),
							ex.getRequestHeaders().getFirst("Content-Type"),
							ex.getRequestHeaders().getFirst("secretKey"), body.toString("UTF-8") };
					byte[] answer = "{}".getBytes("UTF-8");
					// Only the path /missing answers 404; every other path gets 200 with the body
					// "{}".
					ex.sendResponseHeaders(ex.getRequestURI().getPath().equals("/missing") ? 404 : 200, answer.length);
					ex.getResponseBody().write(answer);
					ex.close();
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
			}
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	@Test
	public void requestFormsCarryParamsAndTheAccount() throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		// The value mixes non-ASCII text, a space and an ampersand, so the checks show how each
		// request form encodes all three.
		params.put("keywords", "会计 a&b");

		HttpCommonResponse get = HttpUtil.doGet(base + "/list", params);
		assertEquals(200, get.getStateCode());
		assertEquals("{}", get.getResponse());
		assertEquals("GET", seen[0]);
		// Form encoding turns the space into + and the & into %26, so the value stays one
		// parameter instead of splitting at the ampersand.
		assertEquals("keywords=%E4%BC%9A%E8%AE%A1+a%26b", seen[1]);
		assertEquals("s1", seen[3]);

		HttpUtil.post(base + "/form", params);
		assertEquals("POST", seen[0]);
		assertTrue(seen[2].startsWith("application/x-www-form-urlencoded"));
		assertEquals("keywords=%E4%BC%9A%E8%AE%A1+a%26b", seen[4]);

		HttpUtil.doPutWithJsonBody(base + "/json", params);
		assertEquals("PUT", seen[0]);
		assertTrue(seen[2].startsWith("application/json"));
		assertEquals("会计 a&b", new JSONObject(seen[4]).getString("keywords"));

		HttpUtil.doDelete(base + "/item", null);
		assertEquals("DELETE", seen[0]);
	}

	@Test
	public void failuresGiveTheCodesTheScreensReactTo() {
		assertEquals(404, HttpUtil.doGet(base + "/missing", null).getStateCode());
		// With the server stopped the connection is refused; HttpUtil reports that as code 500
		// with a null response.
		server.stop(0);
		HttpCommonResponse refused = HttpUtil.doGet(base + "/list", null);
		assertEquals(500, refused.getStateCode());
		assertNull(refused.getResponse());
	}

	@Test
	public void lightRequestSendsItsParamsAndAnswersAFailure() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("keywords", "会计 a&b");
		// The one-slot array lets the anonymous listener hand its result out; null means no answer
		// yet, which answered polls for.
		final String[] got = new String[1];
		LightHttpRequest.OnHttpCallBackListener listener = new LightHttpRequest.OnHttpCallBackListener() {
			public void onSuccess(String result) {
				got[0] = result;
			}

			public void onFailure(int statusCode) {
				got[0] = "failed " + statusCode;
			}
		};
		Callable<Boolean> answered = new Callable<Boolean>() {
			public Boolean call() {
				return got[0] != null;
			}
		};
		LightHttpRequest request = new LightHttpRequest(base + "/list", null, params);
		request.setOnHttpCallBackListener(listener);
		// The answer comes back through the main looper, so waitUntil idles it until the listener
		// has been called.
		request.get();
		TestSupport.waitUntil(answered);
		assertEquals("{}", got[0]);
		assertEquals("keywords=%E4%BC%9A%E8%AE%A1+a%26b", seen[1]);

		server.stop(0);
		got[0] = null;
		// The url-only constructor sends no parameters; against the stopped server onFailure
		// receives 500.
		request = new LightHttpRequest(base + "/list");
		request.setOnHttpCallBackListener(listener);
		request.get();
		TestSupport.waitUntil(answered);
		assertEquals("failed 500", got[0]);
	}

	@Test
	public void envelopeNeedsStatusAndMessage() {
		// A valid envelope's status string becomes the numeric msgCode, and its page object is
		// parsed as well.
		ViewCommonResponse ok = JsonUtil.commonParser(
				"{\"status\":\"10200\",\"message\":\"成功\",\"page\":{\"totalPages\":3,\"hasNextPage\":true}}");
		assertEquals(10200, ok.getMsgCode());
		assertEquals("成功", ok.getMessage());
		assertEquals(3, ok.getPage().getTotalPages());
		assertTrue(ok.getPage().isHasNextPage());

		// A JSON null page leaves getPage null while status and message still parse.
		ViewCommonResponse noPage = JsonUtil.commonParser("{\"status\":\"10401\",\"message\":\"请先登录\",\"page\":null}");
		assertEquals(10401, noPage.getMsgCode());
		assertNull(noPage.getPage());

		// Without a message the envelope is not accepted: msgCode stays 0 instead of 10200 and
		// message stays null.
		ViewCommonResponse noMessage = JsonUtil.commonParser("{\"status\":\"10200\"}");
		assertEquals(0, noMessage.getMsgCode());
		assertNull(noMessage.getMessage());
	}
}
