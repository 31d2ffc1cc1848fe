/*
 * Builds the Nice Enjoy screen. It inflates the layout in onCreateView and styles the views in
 * onViewCreated, using the @c-annotated fields without checking them for null, so they must be
 * populated by then. Styling includes pixel margins and divider spacing, a semi-transparent top
 * background, underlined text, a row of page-indicator dots, and an empty NiceEnjoyAdapter.
 */
package com.zalvolor.ui.acitivty.niceenjoy;

import a.a.a.a.a.c;
import a.a.a.a_2;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvolor.R;
import com.zalvolor.ui.acitivty.base.comment.BaseCommentFragment;
import com.zalvolor.ui.widgets.pullrefresh.PullToRefreshListView;

/**
 * Nice Enjoy 
 * */
@SuppressWarnings("unchecked")
public final class NiceEnjoyFragment<T> extends BaseCommentFragment implements AdapterView.OnItemClickListener {

	/** Top image layout */
	@c(pL = R.id.ll_on_imge_top)
	private LinearLayout topImageLayout;

	/** Go Right Now TextView */
	@c(pL = R.id.tv_go_rightnow)
	private TextView goRightNowText;

	@c(pL = R.id.refresh_lv_life_nice_enjoy)
	private PullToRefreshListView refreshListView;

	@c(pL = R.id.ll_nice_enjoy_points)
	private LinearLayout pointsLayout;

	private ListView listView;
	private View view;
	/**
	 * Number of indicator dots. A value of 1 or less adds none.
	 */
	private int pageCount = 3;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		// Inflating with a null parent means the root's layout_* attributes are not resolved
		// against container.
		view = inflater.inflate(R.layout.new_activity_fragment_life_nice_enjoy, null);
		// inject the annotated views
		a_2.a(this, this.view);

		return view;
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// The cast requires refreshListView's parent to be a LinearLayout. All four margins below
		// are raw pixels, not dp.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) refreshListView.getLayoutParams();
		params.leftMargin = 15;
		params.rightMargin = 15;
		params.topMargin = 15;
		params.bottomMargin = 15;

		listView = refreshListView.getRefreshableView();
		// setDivider(null) sets the divider height to 0, so the height must be set afterwards. The
		// result is a 15-pixel gap between rows with no line drawn; swapping the two calls would
		// leave the gap at 0.
		listView.setDivider(null);
		listView.setDividerHeight(15);

		// set top background
		topImageLayout.getBackground().setAlpha(120);

		// set underline
		goRightNowText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

		// Any existing children are removed so the layout ends with exactly pageCount dots.
		if (pointsLayout.getChildCount() > 0)
			pointsLayout.removeAllViews();

		if (pageCount > 1)
			for (int i = 0; i < pageCount; i++) {
				ImageView imageView = new ImageView(getActivity());
				imageView.setImageResource(R.drawable.social_square_point_select);
				// Only the dot at index 1 is enabled. With pageCount 3 the states are false, true,
				// false.
				imageView.setEnabled((1 == i));
				pointsLayout.addView(imageView);
			}

		// setting Adapter
		listView.setAdapter(new NiceEnjoyAdapter(this));

	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	protected final void refresh() { 
	}
}
