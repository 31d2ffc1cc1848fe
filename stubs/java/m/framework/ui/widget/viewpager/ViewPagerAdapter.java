// Stand-in for the share SDK's pager-adapter base (stubs/java, G7): a page count, the page views,
// and a hook called when the shown page changes.
package m.framework.ui.widget.viewpager;

import android.view.View;
import android.view.ViewGroup;

public abstract class ViewPagerAdapter {

	public abstract int getCount();

	public abstract View getView(int position, ViewGroup parent);

	public void onScreenChange(int currentScreen, int lastScreen) {
	}
}
