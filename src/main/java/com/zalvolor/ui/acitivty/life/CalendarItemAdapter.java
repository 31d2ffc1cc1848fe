/*
 * Adapter over the activity's eventItems list that draws each entry's text into a recycled row,
 * keeping a CalendarItemHolder as the row's tag.
 */
package com.zalvolor.ui.acitivty.life;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvolor.R;
import com.zalvolor.entities.BaseBean;

/**
* Shows the text of each calendar entry.
*/
final class CalendarItemAdapter extends BaseAdapter {

	final LifeCalendarActivity activity;

	CalendarItemAdapter(LifeCalendarActivity activity) {
		super();
		this.activity = activity;
	}

	private BaseBean getEntryAt(int position) {
		// Items are cast to BaseBean, so the list must hold only BaseBean instances.
		return (BaseBean) activity.eventItems.get(position);
	}

	public int getCount() {
		return activity.eventItems.size();
	}

	public Object getItem(int position) {
		return getEntryAt(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View view, ViewGroup parent) {
		CalendarItemHolder holder;
		// A recycled view without a tag is inflated anew, since no holder can be read back from
		// it.
		if (view == null || view.getTag() == null) {
			// attachToRoot is false because the list attaches the returned row itself.
			view = LayoutInflater.from(activity.mContext).inflate(R.layout.life_calendar_item_layout, parent, false);
			holder = new CalendarItemHolder(this);
			holder.contentText = (TextView) view.findViewById(R.id.tx_content);
			view.setTag(holder);
		} else {
			holder = (CalendarItemHolder) view.getTag();
		}
		holder.contentText.setText(getEntryAt(position).getText());
		return view;
	}
}
