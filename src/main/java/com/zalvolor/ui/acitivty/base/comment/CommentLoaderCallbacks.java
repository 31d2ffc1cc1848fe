/*
 * Creates the loaders that the comment fragment starts and handles their results, chosen by loader
 * id: 10001 and 10002 fetch a page of comments, 2 and 3 send a praise, and 4 submits a report.
 * onCreateLoader reads the fragment's request map, comment list and type, or the bundle passed to
 * restartLoader. For a praise it also keeps the comment, the animation flag and the row position
 * in fields for onLoadFinished. onLoadFinished updates the fragment's list, paging and hasMore,
 * shows toasts, and then destroys the finished loader.
 */
package com.zalvolor.ui.acitivty.base.comment;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvolor.ApiUrls;
import com.zalvolor.R;
import com.zalvolor.bean.DataLoader;
import com.zalvolor.bean.ResultHolder;
import com.zalvolor.bean.fetch.CommentListTask;
import com.zalvolor.bean.fetch.DataTask;
import com.zalvolor.bean.net.http.HttpMethod;
import com.zalvolor.bean.support.UserSession;
import com.zalvolor.entities.CommentItemBean;
import com.zalvolor.entities.ResponseBean;
import com.zalvolor.ui.acitivty.base.BaseFragmentActivity;

import java.util.HashMap;
import java.util.Map;

final class CommentLoaderCallbacks implements
		android.support.v4.app.LoaderManager.LoaderCallbacks {
	final CommentListFragment fragment;
	
	CommentItemBean bean;
	boolean isPrais;
	private int position;
	private Animation anim;

	CommentLoaderCallbacks(CommentListFragment fragment) {
		this.fragment = fragment;

		isPrais = false;
		anim = null;
	}

	@Override
	public final Loader onCreateLoader(int index, Bundle bundle) {

		DataLoader<ResponseBean> loader = null;

		switch (index) {
		case 10001:
		
		case 10002: {

			boolean isRefresh = false;
			if (bundle != null) {
				isRefresh = bundle.getBoolean("fresh");
			}
			// Same mapping as the fragment's type constants: everday 1, topic 2, dynamic 3,
			// activity 4. A null type falls back to 1.
			int type = 1;

			if (fragment.commentType == CommentType.everday) {
				type = 1;
			} else if (fragment.commentType == CommentType.topic) {
				type = 2;
			} else if (fragment.commentType == CommentType.dynamic) {
				type = 3;
			} else if (fragment.commentType == CommentType.activity) {
				type = 4;
			}

			// The task gets the fragment's comment list and request map; the fresh flag given here
			// is read back from the task when the load finishes.
			loader = new CommentListTask<>(fragment.getActivity(),
					fragment.commentList, fragment.map, type, isRefresh);

			break;
		}
		case 2: {
			if (bundle != null) {
				// 点赞
				this.bundle = bundle;
				bean = bundle.getParcelable("data");
				isPrais = bundle.getBoolean("isPrais");
				position = bundle.getInt("position");
				Map<String, String> map = new HashMap<String, String>();
				map.put("userid", UserSession.getUserId());
				map.put("commentid", bean.getId());
				String url = "";
				// The praise URL follows the comment's own type: 1 is blog, 2 is circle, 4 is
				// activity, and any other type uses the blog URL.
				if (bean.getType() == 1) {
					url = ApiUrls.blogPraiseUrl;
				} else if (bean.getType() == 2) {
					url = ApiUrls.circlePraiseUrl;
				} else if (bean.getType() == 4) {
					url = ApiUrls.activityCommentPraiseUrl;
				} else {
					url = ApiUrls.blogPraiseUrl;
				}

				loader = new DataTask<>(fragment.getActivity(), url, map);

				break;
			}
		}
		case 3: {
			if (bundle != null) {
				bean = bundle.getParcelable("data");
				Map<String, String> map = new HashMap<String, String>();
				map.put("userid", UserSession.getUserId());
				map.put("commentid", bean.getId());
				String url = bean.getType() == 1 ? ApiUrls.blogPraiseUrl
						: bean.getType() == 2 ? ApiUrls.circlePraiseUrl : null;

				loader = new DataTask<>(fragment.getActivity(), url, map);

				break;
			}
		}
		case 4: {
			// Report request: the reported comment id as relationid, the chosen reason text as
			// content, and a fixed type of 2.
			Map<String, String> map = new HashMap<String, String>();
			if (bundle != null) {
				CommentItemBean bean = bundle.getParcelable("data");
				map.put("relationid", bean.getId());
				map.put("content", bundle.getString("content"));
				map.put("type", String.valueOf(2));
				map.put("relationid", bean.getId());
				map.put("userid", UserSession.getUserId());
			}

			loader = new DataTask<>(fragment.getActivity(),
					ApiUrls.userBackupUrl, map, HttpMethod.ANDPOST);
			break;
		}
		}

		// An id not listed above returns null.
		return loader;
	}

	Bundle bundle;

	@Override
	public final void onLoadFinished(Loader loader, Object obj) {

		Loader holder = (Loader) loader;
		
		// A missing result or missing data leaves response null, which every branch treats as a
		// failure.
		ResultHolder result = obj != null ? (ResultHolder) obj : null;
		ResponseBean response = (ResponseBean) (result != null ? result.data
				: null);
		switch (holder.getId()) {
		case 2: {
			if (response != null && response.statusCode==1) {
			
					// Only a praise of the comment itself animates and bumps the row's count; a
					// praise of a quoted comment only toasts and refreshes.
					if(isPrais){
						if (anim == null) {
							anim = AnimationUtils.loadAnimation(
									fragment.getActivity(),
									R.anim.praise_animation);
						}
						if (fragment.adapter!=null&&fragment.adapter.getView(position, null, null)!=null) {
							// 加动画
							fragment.adapter.getView(position, null,
									null)
									.findViewById(R.id.tx_praise_count)
									.startAnimation(anim);
							((TextView) fragment.adapter.getView(position, null,
									null).findViewById(R.id.tx_praise_count))
									.setText(String.valueOf(Integer.valueOf(bean
											.getPraiseCount()) + 1));
						}
						
					}

					Toast.makeText(
							fragment.getActivity(),
							TextUtils.isEmpty(response.message) ? "赞成功"
									: response.message, 0).show();
					
					// Reloads from page 1 so the list shows the server's praise state.
					fragment.refresh();

			} else {

				Toast.makeText(
						fragment.getActivity(),
						response == null || TextUtils.isEmpty(response.message) ? "赞失败"
								: response.message, 0).show();
			}

			break;
		}
		case 10001:
		case 10002: {
			// Network failure: an empty list switches to the empty view, the refresh state is
			// reset and page steps back so the same page is asked for again. Returning here skips
			// destroying the loader.
			if (response==null) {
				fragment.showTranslateDialog(fragment.getActivity(), "当前网络不稳定，请稍后再试");
				
				if (fragment.commentList!=null&&fragment.commentList.getComments().size()==0) {
					fragment.showEmptyView();
				} 
				
				fragment.resetRefreshState();
				
				fragment.page = fragment.page -1;
				return;
			}
			
			// A refresh clears the old comments only once a response has arrived, so a failed
			// refresh keeps what was shown.
			if (loader instanceof CommentListTask) {
				if (((CommentListTask) loader).fresh) {
					fragment.commentList.getComments().clear();
				}
			}

			// Status 1 is success. Status 3 means there are no more comments: it clears hasMore,
			// and on page 1 the toast is skipped. In both cases page steps back, so a failed
			// request for page 4 leaves page at 3.
			if (response.statusCode != 1) {
				if (response.statusCode != 3 || fragment.page != 1) {
					Toast.makeText(
							fragment.getActivity(),
							TextUtils.isEmpty(response.message) ?
									(response.statusCode==3?"暂无更多评论":"获取数据失败") : response.message, 0)
							.show();
				}
				//没有数据时关闭contentview
				if (fragment.commentList!=null&&fragment.commentList.getComments().size()==0) {
					fragment.showEmptyView();
				}
				fragment.hasMore = response.statusCode != 3;
			
				fragment.updateHasMore(fragment.hasMore);
				fragment.page = fragment.page -1;
				return;
			}

			// On success, the server's success flag decides whether more pages exist.
			fragment.hasMore = response.success;
		
			if (response.items!=null) {
				fragment.commentList.getComments().addAll(response.items);
				
				response.items = null;
			}

			fragment.updateHasMore(fragment.hasMore);

			break;
		}
		case 4: {

			((BaseFragmentActivity) fragment.getActivity()).dismissLoading();
			if (response != null && response.statusCode==1) {
				Toast.makeText(fragment.getActivity(), "感谢你的举报，我们会重点审查",
						0).show();
			} else {

				Toast.makeText(
						fragment.getActivity(),
						response == null || TextUtils.isEmpty(response.message) ? "举报失败"
								: response.message, 0).show();
			}

			break;
		}
		default:
			break;
		}

		// The finished loader is dropped from the loader manager; the early returns above skip
		// this step.
		fragment.getActivity().getSupportLoaderManager().destroyLoader(
				holder.getId());

	}

	@Override
	public final void onLoaderReset(Loader loader) {

	}
}
