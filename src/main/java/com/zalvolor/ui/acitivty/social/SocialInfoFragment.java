/*
 * Shows one circle's details. Once its views are found, it shows the loading state and restarts
 * loader 2, whose SocialInfoLoaderCallbacks fills socialInfo and the text views and then switches
 * to content or error. showLoadState toggles the progress panel against the info panel by a state
 * code. The creator row opens that person's dynamic page, the members row opens a friends list
 * scoped to circleId, and the back button finishes the activity. circleId comes only from the
 * one-argument constructor and is read when the loader is created.
 */
package com.zalvolor.ui.acitivty.social;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvolor.GoGoApp;
import com.zalvolor.R;
import com.zalvolor.bean.IntentHelper;
import com.zalvolor.bean.Logger;
import com.zalvolor.bean.ResultHolder;
import com.zalvolor.bean.support.UserSession;
import com.zalvolor.entities.SocialInfoBean;
import com.zalvolor.ui.acitivty.base.comment.BaseCommentFragment;
import com.zalvolor.ui.acitivty.profile.FriendsListActivity;
import com.zalvolor.ui.acitivty.profile.PersonDynamicActivity;

/**
 * T only types the ResultHolder that the loader callbacks deliver.
 */
public final class SocialInfoFragment<T> extends BaseCommentFragment
		implements View.OnClickListener, AdapterView.OnItemClickListener {

	final String tag = SocialInfoFragment.class.getSimpleName();

	private View contentView;

	private RelativeLayout initiateLayout;

	private RelativeLayout friendsLayout;

	/**
	 * Sent to the loader as "circleid" and to the friends list as "uuid".
	 */
	String circleId;

	/**
	 * Written by SocialInfoLoaderCallbacks whenever a load returns non-null data, and null before
	 * that, which is why both click branches check it.
	 */
	SocialInfoBean socialInfo;

	/**
	 * Null until onViewCreated, and showLoadState does nothing while it is null.
	 */
	protected View progressView;

	TextView nameText;

	TextView markText;

	TextView createTimeText;

	TextView createPersonText;

	TextView personNumText;

	TextView introText;

	@Override
	public final void prepareLayout() {

	}

	public SocialInfoFragment() {
	}

	public SocialInfoFragment(String circleId) {
		this.circleId = circleId;
	}

	// 512: loading, 513: content, 514: error
	final void showLoadState(int state) {
		// The progress panel is visible for every code except 513, and re_info is visible only for
		// 513. An unknown code such as 600 shows the panel but leaves its text and spinner as they
		// were.
		if (progressView != null) {
			progressView
					.setVisibility(state != 513 ? View.VISIBLE
							: View.GONE);
			getView().findViewById(R.id.re_info).setVisibility(
					state == 513 ? View.VISIBLE : View.GONE);
			switch (state) {
			case 513:
				break;
			// An error hides the spinner. Case 512 shows it again, so a reload after an error
			// restores the panel.
			case 514:
				progressView.findViewById(R.id.pb_progress).setVisibility(
						View.GONE);
				((TextView) progressView.findViewById(R.id.tv_message))
						.setText(getResources().getString(
								R.string.net_error_retry));
				break;
			case 512:
				((TextView) progressView.findViewById(R.id.tv_message))
						.setText(getResources().getString(R.string.loading));
				progressView.findViewById(R.id.pb_progress).setVisibility(
						View.VISIBLE);
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rel_social_faqi: {
			// The creator row needs loaded info, a non-empty username and a non-zero creator id.
			if (socialInfo != null) {
				// getCreatorUserId() is the user id to open. An empty username or an id of 0
				// means the click does nothing.
				if (!TextUtils.isEmpty(socialInfo.getUsername())
						&& socialInfo.getCreatorUserId() != 0) {
					// the logged-in user's own entry does not open
					if (!GoGoApp.getInstance().isLoggedIn()
							|| !UserSession.getUserId().equals(
									String.valueOf(socialInfo.getCreatorUserId()))) {
						Bundle bundle = new Bundle();
						bundle.putString("userid",
								String.valueOf(socialInfo.getCreatorUserId()));
						// The type is 1 when the creator id string equals the session user id, and
						// 2 otherwise.
						bundle.putInt("type", String.valueOf(
								socialInfo.getCreatorUserId()).equals(
								UserSession.getUserId()) ? 1 : 2);
						IntentHelper.startActivityWithData(getActivity(),
								bundle, PersonDynamicActivity.class, -1);
					}
				}
			}
			break;
		}
		case R.id.rel_socialfriend:
			// The members row opens the list with type 5, the session user id and circleId. The
			// title is the group name plus a fixed suffix, added only once socialInfo is loaded.
			Bundle bundle = new Bundle();
			bundle.putString("userid", UserSession.getUserId());
			bundle.putInt("type", 5);
			if (socialInfo != null)
				bundle.putString("title", socialInfo.getGroupName() + "圈友");
			bundle.putString("uuid", circleId);
			IntentHelper.startActivityWithData(getActivity(), bundle,
					FriendsListActivity.class, -1);
			break;
		case R.id.iv_button_menu_back:
			getActivity().finish();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is inflated with a null root, so the container's layout params are not
		// applied to the layout's root.
		super.onCreateView(inflater, container, savedInstanceState);
		Logger.info(tag, "onCreateView");
		contentView = inflater.inflate(R.layout.socialdet_info_fragment, null);
		return contentView;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		view.findViewById(R.id.iv_button_menu_back).setOnClickListener(this);
		nameText = (TextView) view.findViewById(R.id.socialso_tx_name);
		markText = (TextView) view.findViewById(R.id.tv_social_mark);
		createTimeText = (TextView) view
				.findViewById(R.id.tv_social_createtime);
		createPersonText = (TextView) view
				.findViewById(R.id.tv_social_createperson);
		personNumText = (TextView) view.findViewById(R.id.tv_social_personnum);
		introText = (TextView) view.findViewById(R.id.tv_social_introduction);
		initiateLayout = (RelativeLayout) view
				.findViewById(R.id.rel_social_faqi);
		initiateLayout.setOnClickListener(this);
		friendsLayout = (RelativeLayout) view
				.findViewById(R.id.rel_socialfriend);
		friendsLayout.setOnClickListener(this);
		progressView = view.findViewById(R.id.include_progress);
		// The loading state is set before the loader starts, because onLoadFinished later switches
		// it to content or error. restartLoader with id 2 drops any earlier loader with that id,
		// so data is fetched anew each time the view is created.
		showLoadState(512);
		getSupportLoaderManager().restartLoader(2,
				null, loaderCallbacks);
	}

	@Override
	public void showLoading(String message) {

	}

	@Override
	public void showError(String error) {

	}

	@Override
	public void showMessage(String message) {

	}

	@Override
	public void showContent() {

	}

	@Override
	public void showEmptyView() {

	}

	private final int loaderId = 2;

	/**
	 * Built at field initialisation with this fragment, which the callbacks write socialInfo and
	 * text into.
	 */
	protected LoaderManager.LoaderCallbacks<ResultHolder<T>> loaderCallbacks = new SocialInfoLoaderCallbacks(
			this);

	@Override
	protected void refresh() {

	}
}
