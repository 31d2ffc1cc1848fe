/*
 * Blocking HTTP calls that are meant to run on a background thread. request encodes the params,
 * appends them to the url for Get or writes them as the body for ANDPOST (multipart when a file is
 * given), then returns the body of a 2xx reply as UTF-8 text. Every IOException, including a
 * non-2xx status, reaches the caller as RequestException.
 */
package com.zalvolor.bean.net.http;

import android.text.TextUtils;

import com.zalvolor.bean.support.RequestException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 加载器线程里使用的同步http请求, 返回服务器回复的文本.
 */
public final class HttpClient {

	/**
	 * In milliseconds, applied to both connecting and reading, so each can take up to 30 seconds.
	 */
	private static final int TIMEOUT = 30000;

	/**
	 * Marks the multipart parts. It must not occur in the uploaded data.
	 */
	private static final String BOUNDARY = "----zalvolor-form-boundary";

	private static HttpClient instance;

	/**
	 * Lazily created single instance; the request methods themselves are static.
	 */
	public static synchronized HttpClient getInstance() {
		if (instance == null) {
			instance = new HttpClient();
		}
		return instance;
	}

	public static String request(HttpMethod method, String url, Map<String, String> params) throws RequestException {
		return request(method, url, params, null, null);
	}

	/**
	 * 带文件的请求: fileField/filePath 都不为空时以 multipart 上传该文件.
	 */
	public static String request(HttpMethod method, String url, Map<String, String> params,
			String fileField, String filePath) throws RequestException {
		HttpURLConnection conn = null;
		try {
			String query = encode(params);
			// Only ANDPOST sends a body; any other method puts the parameters in the query string.
			boolean post = method == HttpMethod.ANDPOST;
			if (!post && query.length() > 0) {
				// For example, url "a?x=1" with params {y=2} becomes "a?x=1&y=2", and url "a"
				// becomes "a?y=2".
				url = url + (url.indexOf('?') < 0 ? "?" : "&") + query;
			}
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			if (post) {
				conn.setDoOutput(true);
				conn.setRequestMethod("POST");
				// Both fileField and filePath must be non-empty; otherwise even an upload call
				// sends a plain form.
				if (!TextUtils.isEmpty(fileField) && !TextUtils.isEmpty(filePath)) {
					conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
					OutputStream out = conn.getOutputStream();
					writeMultipart(out, params, fileField, new File(filePath));
					out.close();
				} else {
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
					OutputStream out = conn.getOutputStream();
					out.write(query.getBytes("UTF-8"));
					out.close();
				}
			}
			// getResponseCode sends the request and reads the status line.
			int code = conn.getResponseCode();
			// For example, 304 or 404 raise an IOException, which the catch below turns into
			// RequestException.
			if (code < 200 || code >= 300) {
				throw new IOException("HTTP " + code + " " + url);
			}
			return new String(readAll(conn.getInputStream()), "UTF-8");
		} catch (IOException e) {
			// The message and cause are kept for the caller.
			throw new RequestException(e.getMessage(), e);
		} finally {
			if (conn != null) {
				// Runs on success and on failure, so the connection is always freed.
				conn.disconnect();
			}
		}
	}

	/**
	 * Builds "k1=v1&k2=v2" in the map's iteration order, UTF-8 URL-encoded. A null value becomes
	 * "k=" and null params give "".
	 */
	private static String encode(Map<String, String> params) throws IOException {
		StringBuilder sb = new StringBuilder();
		if (params != null) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				String value = entry.getValue() == null ? "" : entry.getValue();
				// For example, {q="a b"} gives "q=a+b".
				sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(value, "UTF-8"));
			}
		}
		return sb.toString();
	}

	private static void writeMultipart(OutputStream out, Map<String, String> params,
			String fileField, File file) throws IOException {
		if (params != null) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				// Text fields are written raw as UTF-8, one part per parameter, before the file
				// part.
				out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
						+ "\"\r\n\r\n" + (entry.getValue() == null ? "" : entry.getValue()) + "\r\n").getBytes("UTF-8"));
			}
		}
		out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + fileField + "\"; filename=\""
				+ file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
		// The whole file is read into memory before it is written out.
		InputStream in = new FileInputStream(file);
		try {
			out.write(readAll(in));
		} finally {
			in.close();
		}
		// The closing boundary ends with "--" to mark the last part.
		out.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
	}

	/**
	 * Reads to end of stream in 4 KB chunks and closes the stream afterwards, so callers do not
	 * close it themselves.
	 */
	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		byte[] chunk = new byte[4096];
		int n;
		while ((n = in.read(chunk)) != -1) {
			buffer.write(chunk, 0, n);
		}
		in.close();
		return buffer.toByteArray();
	}
}
