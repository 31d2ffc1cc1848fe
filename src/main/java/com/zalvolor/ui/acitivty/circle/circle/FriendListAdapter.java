/*
 * Adapter over the generic `list`: its count and items come straight from that list. getView hands
 * back the recycled row view as it is, and the section methods report no sections.
 */
package com.zalvolor.ui.acitivty.circle.circle;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

import java.util.ArrayList;
import java.util.List;

final class FriendListAdapter extends BaseAdapter implements SectionIndexer {
	List<?> list = new ArrayList<Object>();

	public final int getCount() {
		return this.list.size();
	}

	public final Object getItem(final int position) {
		// If the position is out of range, `get` throws. The exception is caught and printed, and
		// null is returned.
		try {
			if (this.list != null) {
				return this.list.get(position);
			}
			return null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public final long getItemId(final int position) {
		return position;
	}

	public final View getView(final int position, final View convertView,
			final ViewGroup parent) {
		return convertView;
	}

	public final int getPositionForSection(final int section) {
		return -1;
	}

	public final int getSectionForPosition(final int position) {
		return 0;
	}

	public final Object[] getSections() {
		return null;
	}
}
