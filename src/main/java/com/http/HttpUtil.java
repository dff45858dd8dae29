/*
 * Sends GET, POST, PUT and DELETE requests through one private method, request. The public helpers
 * turn a parameter map into name/value pairs and percent-encode them as UTF-8, either into the
 * query string or into a form or JSON body. request takes the method, URL, content type and body,
 * opens a new connection for each call, adds the shared header map, writes any body and reads the
 * whole reply as a UTF-8 string. I/O failures come back as state codes in the response object
 * rather than as exceptions, so callers must check the state code before they read the body.
 */
package com.http;

import com.google.gson.Gson;
import com.http.response.HttpCommonResponse;
import com.norronix.util.Util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 访问服务器的静态方法（HttpURLConnection）。每个请求都带 Util.getHttpHeader() 的请求头
 * （APIKey、pid、localKey、secretKey）。从不返回 null：连接失败时状态码为 500，
 * 连接超时为 544，读取超时为 545，正文为 null。
 */
public class HttpUtil {

	/**
	 * Milliseconds allowed for opening the connection; going past it gives the connect-phase
	 * timeout code.
	 */
	private static final int CONNECT_TIMEOUT = 5000;
	/**
	 * Milliseconds that one blocking read may take, which also bounds the wait for the status line
	 * in getResponseCode.
	 */
	private static final int READ_TIMEOUT = 10000;
	/**
	 * Content type for the url-encoded bodies sent by post and doPut; its charset matches the
	 * UTF-8 that encode uses.
	 */
	private static final String FORM = "application/x-www-form-urlencoded; charset=UTF-8";

	/**
	 * 连接由每个请求自己打开，这里没有需要预先创建的客户端。
	 */
	public static void createHttpClient() {
	}

	/**
	 * A null map gives an empty pair list, so the URL is requested unchanged.
	 */
	public static HttpCommonResponse doGet(String url, Map<String, String> params) {
		return get(url, map2List(params));
	}

	/**
	 * Parameters go only into the query string and the body stays null, so request sets no
	 * Content-Type and does not enable output.
	 */
	public static HttpCommonResponse get(String url, List<NameValuePair> params) {
		return request("GET", withQuery(url, params), null, null);
	}

	/**
	 * Sends the pairs as a form body, e.g. {a=1, b=x y} becomes "a=1&b=x+y", because URLEncoder
	 * writes a space as '+'; the pair order follows the map's iteration order.
	 */
	public static HttpCommonResponse post(String url, Map<String, String> params) {
		return request("POST", url, FORM, encode(map2List(params)));
	}

	public static HttpCommonResponse doPost(String url, Map<String, String> params) {
		return post(url, params);
	}

	/**
	 * Sends the parameters as an ordinary url-encoded form, exactly as post does; no multipart
	 * body is built here.
	 */
	public static HttpCommonResponse doUploadFilePost(String url, Map<String, String> params) {
		return post(url, params);
	}

	public static HttpCommonResponse doPut(String url, Map<String, String> params) {
		return request("PUT", url, FORM, encode(map2List(params)));
	}

	/**
	 * Gson writes the map as a JSON object with all values as strings, e.g. {"id":"7"}; a null map
	 * becomes the body "null".
	 */
	public static HttpCommonResponse doPutWithJsonBody(String url, Map<String, String> params) {
		return request("PUT", url, "application/json; charset=UTF-8", new Gson().toJson(params));
	}

	/**
	 * As with GET, the parameters are appended to the URL and no body is written.
	 */
	public static HttpCommonResponse doDelete(String url, Map<String, String> params) {
		return request("DELETE", withQuery(url, map2List(params)), null, null);
	}

	/**
	 * Copies each entry into a pair in the map's iteration order; a null map yields an empty list
	 * rather than null, which encode relies on when it loops.
	 */
	public static List<NameValuePair> map2List(Map<String, String> params) {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		if (params != null) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				list.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
			}
		}
		return list;
	}

	/**
	 * 把参数以 k=v&k=v 的形式接到 URL 的查询串上。
	 */
	public static String getUrlWithParamsAnd(String url, Map<String, String> params) {
		return withQuery(url, map2List(params));
	}

	private static String withQuery(String url, List<NameValuePair> params) {
		String query = encode(params);
		if (query.length() == 0) {
			return url;
		}
		return url + (url.indexOf('?') < 0 ? "?" : "&") + query;
	}

	/**
	 * Builds name=value pairs joined by '&', with each side URL-encoded as UTF-8; a null value
	 * still writes "name=" with an empty value.
	 */
	private static String encode(List<NameValuePair> params) {
		StringBuilder sb = new StringBuilder();
		try {
			for (NameValuePair pair : params) {
				// Separators go only between pairs, so an empty list yields "", which withQuery
				// treats as having no query.
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=');
				if (pair.getValue() != null) {
					sb.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
				}
			}
		} catch (UnsupportedEncodingException e) {
			// Every Java platform must support UTF-8, so this branch is not expected to run; if it
			// did, the string built so far would be returned.
			e.printStackTrace();
		}
		return sb.toString();
	}

	private static HttpCommonResponse request(String method, String url, String contentType, String body) {
		// 连接建立前的超时记为 544，之后的（写入、读取）记为 545
		int timeoutCode = 544;
		HttpURLConnection conn = null;
		try {
			// Opening does not contact the server yet; the timeouts, method and headers below must
			// be set before connect, because HttpURLConnection rejects them once it is connected.
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(CONNECT_TIMEOUT);
			conn.setReadTimeout(READ_TIMEOUT);
			conn.setRequestMethod(method);
			for (Map.Entry<String, String> entry : Util.getHttpHeader().entrySet()) {
				// Header entries with a null value are skipped rather than sent as empty headers.
				if (entry.getValue() != null) {
					conn.setRequestProperty(entry.getKey(), entry.getValue());
				}
			}
			if (body != null) {
				// getOutputStream throws unless output was enabled before connecting, so this must
				// stay ahead of connect.
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", contentType);
			}
			// Connecting explicitly splits the connect phase from the write and read phase, so the
			// timeout code can be switched right after this call.
			conn.connect();
			timeoutCode = 545;
			if (body != null) {
				OutputStream out = conn.getOutputStream();
				out.write(body.getBytes("UTF-8"));
				out.close();
			}
			// Sends the request if it has not gone yet and blocks for the status line within
			// READ_TIMEOUT.
			int code = conn.getResponseCode();
			// For codes of 400 and above getInputStream throws, so the body comes from
			// getErrorStream, which can be null when the server sent none.
			InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
			return new HttpCommonResponse(code, in == null ? null : read(in));
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			return new HttpCommonResponse(timeoutCode, null);
		} catch (IOException e) {
			e.printStackTrace();
			// Any other I/O failure, including a malformed URL or a refused connection, becomes
			// 500 with a null body, so it is not told apart from a server 500 by the code alone.
			return new HttpCommonResponse(500, null);
		} finally {
			if (conn != null) {
				// Runs after the return value is built, so the body has already been read when the
				// connection is released.
				conn.disconnect();
			}
		}
	}

	/**
	 * Collects the whole stream in 4 KB chunks and decodes all bytes at once, so a multi-byte
	 * UTF-8 character split across two chunks still decodes correctly.
	 */
	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int len;
		while ((len = in.read(buffer)) != -1) {
			baos.write(buffer, 0, len);
		}
		in.close();
		return baos.toString("UTF-8");
	}
}
