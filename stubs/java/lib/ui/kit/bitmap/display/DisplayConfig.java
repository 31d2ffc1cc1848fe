// Replacement for the outside image library's display settings (stubs/java, G1): the size an
// image is down-sampled to and the bitmaps shown while it loads and when it fails.
package lib.ui.kit.bitmap.display;

import android.graphics.Bitmap;

public class DisplayConfig {
	public Bitmap loadingImage;
	public Bitmap failureImage;
	public int width;
	public int height;
}
