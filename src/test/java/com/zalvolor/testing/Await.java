package com.zalvolor.testing;

import android.os.Looper;
import android.support.v4.content.Loader;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Lets background work (loaders, async HTTP, threads posting to the main looper) run to the end
 * under Robolectric by idling the main looper until a condition holds.
 */
public final class Await {

	private static final long TIMEOUT_MS = 15000;

	public static void until(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + TIMEOUT_MS;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for background work");
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Starts the loader and returns the result it delivers. */
	@SuppressWarnings("unchecked")
	public static <T> T load(Loader<?> loader) {
		final AtomicReference<Object[]> delivered = new AtomicReference<Object[]>();
		((Loader<Object>) loader).registerListener(0, new Loader.OnLoadCompleteListener<Object>() {
			@Override
			public void onLoadComplete(Loader<Object> l, Object data) {
				delivered.set(new Object[] { data });
			}
		});
		loader.startLoading();
		until(() -> delivered.get() != null);
		return (T) delivered.get()[0];
	}
}
