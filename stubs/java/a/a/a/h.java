// Replacement for the outside HTTP client A (stubs/java, G3), and the small HttpURLConnection
// engine that client B (com.a.a.a.a_2, G4) shares: the request runs on a background thread and its
// reply is handed to the callback on the main looper.
package a.a.a;

import android.os.Handler;
import android.os.Looper;

import a.a.a.e.a_2;
import a.a.a.e.b;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class h {

	/** What the engine hands back on the main looper: status 0 and an error when no reply came. */
	public interface Reply {
		void done(int status, String body, Throwable error);
	}

	private static final ExecutorService POOL = Executors.newCachedThreadPool(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "http");
			t.setDaemon(true);
			return t;
		}
	});

	/** GET url?params; a 2xx reply goes to callback.e(body), anything else to callback.a(...). */
	public void a(String url, b params, final a_2 callback) {
		String query = params == null ? "" : params.toString();
		String full = query.length() == 0 ? url : url + (url.indexOf('?') < 0 ? "?" : "&") + query;
		send("GET", full, null, 30000, new Reply() {
			@Override
			public void done(int status, String body, Throwable error) {
				if (error == null && status / 100 == 2) {
					callback.e(body);
				} else {
					callback.a(error, status, body != null ? body : String.valueOf(error));
				}
			}
		});
	}

	/** k=v&k2=v2, URL-encoded in UTF-8. */
	public static String encode(Map<String, String> params) {
		StringBuilder sb = new StringBuilder();
		try {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				String value = entry.getValue() == null ? "" : entry.getValue();
				sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
			}
		} catch (java.io.UnsupportedEncodingException e) {
			throw new AssertionError(e);
		}
		return sb.toString();
	}

	/** Sends the request off the UI thread; form, when not null, is posted as x-www-form-urlencoded. */
	public static void send(final String method, final String url, final String form, final int timeout, final Reply reply) {
		final Handler main = new Handler(Looper.getMainLooper());
		POOL.execute(new Runnable() {
			@Override
			public void run() {
				int status = 0;
				String body = null;
				Throwable error = null;
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
					connection.setConnectTimeout(timeout);
					connection.setReadTimeout(timeout);
					connection.setRequestMethod(method);
					if (form != null) {
						connection.setDoOutput(true);
						connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
						OutputStream out = connection.getOutputStream();
						out.write(form.getBytes("UTF-8"));
						out.close();
					}
					status = connection.getResponseCode();
					InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
					body = in == null ? null : read(in);
					connection.disconnect();
				} catch (Exception e) {
					error = e;
				}
				final int s = status;
				final String text = body;
				final Throwable t = error;
				main.post(new Runnable() {
					@Override
					public void run() {
						reply.done(s, text, t);
					}
				});
			}
		});
	}

	private static String read(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
		} finally {
			in.close();
		}
		return out.toString("UTF-8");
	}
}
