// Replacement for the outside image loader (stubs/java, G1), the one implementation behind all of
// its names (lib.*.AppSession and app.*.AppSession extend this class). It fetches an image URL off
// the UI thread, down-samples it to the config's size, keeps it in a memory LRU cache and sets it
// on the view on the main thread, unless the view has been given another URL meanwhile.
package a.a.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import com.zalvolor.R;

import lib.ui.kit.bitmap.display.DisplayConfig;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class c_2 {

	private static c_2 instance;
	private static LruCache<String, Bitmap> memory;
	private static final ExecutorService POOL = Executors.newFixedThreadPool(3, new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "image-session");
			t.setDaemon(true);
			return t;
		}
	});

	/** Display configs by key, e.g. "720_1280_null_null". */
	public final Map<String, DisplayConfig> displayConfigs = new HashMap<String, DisplayConfig>();
	private final DisplayConfig defaults = new DisplayConfig();

	protected c_2(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		defaults.width = dm.widthPixels;
		defaults.height = dm.heightPixels;
	}

	public static synchronized c_2 J(Context context) {
		if (instance == null) {
			instance = new c_2(context);
		}
		return instance;
	}

	/** Sets up the memory cache once; later calls do nothing. */
	public void init() {
		synchronized (c_2.class) {
			if (memory == null) {
				memory = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
					@Override
					protected int sizeOf(String key, Bitmap value) {
						return value.getRowBytes() * value.getHeight();
					}
				};
			}
		}
	}

	public void initialize() {
		init();
	}

	public void pE() {
		init();
	}

	/** A copy of the default config (screen size, no loading or failure image). */
	public DisplayConfig createDisplayConfig() {
		DisplayConfig config = new DisplayConfig();
		config.width = defaults.width;
		config.height = defaults.height;
		return config;
	}

	public void displayImage(View view, String url, DisplayConfig config) {
		display(view, url, config);
	}

	public void loadImage(View view, String url, DisplayConfig config) {
		display(view, url, config);
	}

	public void load(View view, String url, DisplayConfig config) {
		display(view, url, config);
	}

	public void a(View view, String url, DisplayConfig config) {
		display(view, url, config);
	}

	public void display(final View view, final String url, DisplayConfig config) {
		if (view == null) {
			return;
		}
		init();
		final DisplayConfig c = config == null ? defaults : config;
		view.setTag(R.id.image_session_url, url);
		if (TextUtils.isEmpty(url)) {
			show(view, c.failureImage);
			return;
		}
		final String key = url + "_" + c.width + "_" + c.height;
		Bitmap cached = memory.get(key);
		if (cached != null) {
			show(view, cached);
			return;
		}
		show(view, c.loadingImage);
		final Handler main = new Handler(Looper.getMainLooper());
		POOL.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = fetch(url, c.width, c.height);
				if (bitmap != null) {
					memory.put(key, bitmap);
				}
				main.post(new Runnable() {
					@Override
					public void run() {
						// A recycled row may have been given another URL meanwhile.
						if (url.equals(view.getTag(R.id.image_session_url))) {
							show(view, bitmap != null ? bitmap : c.failureImage);
						}
					}
				});
			}
		});
	}

	private static void show(View view, Bitmap bitmap) {
		if (bitmap == null) {
			return;
		}
		if (view instanceof ImageView) {
			((ImageView) view).setImageBitmap(bitmap);
		} else {
			view.setBackgroundDrawable(new BitmapDrawable(view.getResources(), bitmap));
		}
	}

	/** Reads the image and decodes it, halving its size while it stays at least width x height. */
	static Bitmap fetch(String url, int width, int height) {
		try {
			URLConnection connection = new URL(url).openConnection();
			connection.setConnectTimeout(30000);
			connection.setReadTimeout(30000);
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try {
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) > 0;) {
					out.write(buffer, 0, n);
				}
			} finally {
				in.close();
			}
			byte[] data = out.toByteArray();
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(data, 0, data.length, options);
			options.inSampleSize = 1;
			while (width > 0 && height > 0
					&& options.outWidth / (options.inSampleSize * 2) >= width
					&& options.outHeight / (options.inSampleSize * 2) >= height) {
				options.inSampleSize *= 2;
			}
			options.inJustDecodeBounds = false;
			return BitmapFactory.decodeByteArray(data, 0, data.length, options);
		} catch (Exception e) {
			return null;
		}
	}
}
