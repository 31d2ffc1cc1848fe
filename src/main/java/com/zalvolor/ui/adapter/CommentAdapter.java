/*
 * Binds a list of CommentBean entries to rows of two layouts. A plain row is used when the entry
 * has no quoted comment, and a reply row, which also shows the quoted comment, is used when it has
 * one. getView builds or reuses a ViewHolder2, fills in text, voice, avatar and up to six image
 * slots, and attaches new listener objects that keep a reference back to this adapter. Those
 * listeners share the adapter's popup menu, its half screen width, the icon whose voice animation
 * is running, and the position and sub-position recorded by setPraiseState. A tap in the popup
 * reads that recorded state, so setPraiseState must run before the popup is shown.
 */
package com.zalvolor.ui.adapter;

import lib.image.loader.AppSession;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalvolor.GoGoApp;
import com.zalvolor.R;
import com.zalvolor.bean.util.ScreenUtils;
import com.zalvolor.entities.CommentBean;
import com.zalvolor.entities.CommentItemBean;

import java.util.List;

/**
 * 评论的 Adapter
 *
 */
public final class CommentAdapter extends ArrayAdapter implements View.OnClickListener
{

	/**
	 * 原评论类型
	 */
	private final int typeOrigin = 0;
	/**
	 * 回复的评论类型
	 */
	private final int typeReply = 1;

	/**
	 * 暂时定为防止越界的类型
	 */
	private final int typeOther = 2;

	/**
	 * 当前正在播放语音的图标
	 */
	ImageView playingImage;

	/**
	 * 弹窗
	 */
	PopupWindow popupWindow;
	/**
	 * 菜单的操作View
	 */
	View view;
	/**
	 * 赞的TextView
	 */
	TextView agreeText;
	/**
	 * 评论列表
	 */
	private List<CommentBean> commentList;

	/**
	 * LayoutInflater
	 */
	private LayoutInflater inflater;

	/**
	 * 图片异步加载
	 */
	private AppSession imageLoader;

	private ListView ListView;

	/**
	 * 屏幕宽度的一半
	 */
	int halfScreenWidth;

	/**
	 * Set by setPraiseState from the row listeners and passed on by onClick. subPosition is 0 for
	 * a plain row, 1 for a reply row and 2 for the quoted-text area of a reply row.
	 */
	int position, subPosition;

	/**
	 * 事件接口
	 */
	OnItemActionListener actionListener;
	/**
	 * Used by the listener classes as the context for photo previews and failure toasts.
	 */
	Activity mActivity;

	/**
	 * 
	 * @param activity
	 *            当前Activity
	 * @param commentList
	 *            评论列表
	 * @param listView
	 *            评论列表
	 * @param l
	 *            事件接口
	 */
	public CommentAdapter(Activity activity, List<CommentBean> commentList, ListView listView, OnItemActionListener l)
	{
		// Resource id 0 is harmless here because getView inflates its own layouts, and getCount
		// and getItem read commentList rather than the ArrayAdapter's own storage.
		super(activity, 0);
		this.actionListener = l;
		this.commentList = commentList;
		GoGoApp.getInstance();
		imageLoader = AppSession.getInstance(GoGoApp.getContext());
		imageLoader.init();
		inflater = activity.getLayoutInflater();

		this.ListView = listView;
		this.mActivity = activity;

		// The popup layout is inflated once and shared by every row, and each row click moves the
		// same window to its own anchor.
		view = inflater.inflate(R.layout.comment_popwindow, null);

		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);// 需要设置一下此参数，点击外边可消失
		popupWindow.setBackgroundDrawable(new BitmapDrawable());// 设置空的背景图片，这样返回键和外部点击才会消失
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);

		// All three menu entries route to this adapter's onClick, and actionListener tells them
		// apart by the view it receives.
		view.findViewById(R.id.lin_agree).setOnClickListener(this);
		view.findViewById(R.id.lin_relpay).setOnClickListener(this);
		view.findViewById(R.id.lin_danger).setOnClickListener(this);

		// Kept so that setPraiseState can relabel the praise entry before each time the popup is
		// shown.
		agreeText = (TextView) view.findViewById(R.id.tv_agree);

		// The popup listeners halve this again, so on a screen 1080 px wide the value is 540 and
		// the popup's x offset is 270.
		halfScreenWidth = ScreenUtils.getScreenSize(activity)[0] / 2;

	}

	@Override
	public final int getCount()
	{
		// A null list is shown as an empty list rather than throwing.
		return commentList != null ? commentList.size() : 0;
	}

	@Override
	public final Object getItem(int position)
	{
		// Has no bounds or null check, so the list must already hold an entry at the position.
		return commentList.get(position);
	}

	@Override
	public final long getItemId(int position)
	{

		return position;
	}

	@Override
	public final int getItemViewType(int position)
	{
		if (commentList == null)
		{
			return 0;
		}
		// Any entry with a quoted comment gets the reply layout.
		return commentList.get(position).getQuoted() == null ? typeOrigin : typeReply;
	}

	@Override
	public final int getViewTypeCount()
	{
		// Must match the number of distinct values getItemViewType returns (0 and 1), so that
		// ListView only recycles a row into a row of the same layout.
		return 2;
	}

	/**
	 * 处理图片列表
	 * 
	 * @param tag
	 * @param item
	 */
	private void bindImages(ViewHolder2 tag, CommentItemBean item)
	{
		// A null or empty image list goes to the else branch, which hides both image rows and
		// resets every slot.
		if (item.getImages() != null && item.getImages().size() != 0)
		{
			// The full path array goes to every slot listener. pic03 to pic06 open the preview at
			// index 2 to 5 respectively.
			final int mSize = item.getImages().size();
			final String[] paths = new String[mSize];
			for (int i = 0; i < mSize; i++)
			{
				paths[i] = item.getImages().get(i);
			}

			tag.pic01.setOnClickListener(new FirstImageClickListener2(this, paths));
			tag.pic02.setOnClickListener(new SecondImageClickListener2(this, paths));
			tag.pic03.setOnClickListener(new ImagePreview2Listener(this, paths));
			tag.pic04.setOnClickListener(new ImagePreview3Listener(this, paths));
			tag.pic05.setOnClickListener(new ImagePreview4Listener(this, paths));
			tag.pic06.setOnClickListener(new ImagePreview5Listener(this, paths));

			// Four or more images need the second row. For example, four images show pic01 to
			// pic03 in row one and pic04 in row two.
			if (mSize > 3)
			{
				tag.imageGroup1.setVisibility(View.VISIBLE);
				tag.imageGroup2.setVisibility(View.VISIBLE);
			}
			else
			{
				tag.imageGroup1.setVisibility(View.VISIBLE);
				tag.imageGroup2.setVisibility(View.GONE);
			}

			// The first slot is always filled here because the size is at least 1.
			imageLoader.displayImage(tag.pic01, item.getImages().get(0), null);
			if (mSize >= 2)
			{
				imageLoader.displayImage(tag.pic02, item.getImages().get(1), null);
				tag.pic02.setVisibility(View.VISIBLE);
			}
			else
			{
				// INVISIBLE rather than GONE keeps the slot's space, so the images shown keep
				// their size and position in the row.
				tag.pic02.setVisibility(View.INVISIBLE);
				// The default image is reset so that a recycled row does not keep a picture from
				// an earlier entry.
				tag.pic02.setImageResource(R.drawable.ad_defalut_image);
			}
			if (mSize >= 3)
			{
				imageLoader.displayImage(tag.pic03, item.getImages().get(2), null);
				tag.pic03.setVisibility(View.VISIBLE);
			}
			else
			{
				tag.pic03.setVisibility(View.INVISIBLE);
				tag.pic03.setImageResource(R.drawable.ad_defalut_image);
			}
			// pic04 has no visibility toggle of its own and shows only through imageGroup2, which
			// is visible only when there are more than three images.
			if (mSize >= 4)
			{
				imageLoader.displayImage(tag.pic04, item.getImages().get(3), null);
			}
			if (mSize >= 5)
			{
				imageLoader.displayImage(tag.pic05, item.getImages().get(4), null);
				tag.pic05.setVisibility(View.VISIBLE);
			}
			else
			{
				// With four images this slot stays INVISIBLE to hold space in row two. With three
				// or fewer it is GONE, inside a row that is already GONE.
				tag.pic05.setVisibility(mSize > 3 ? View.INVISIBLE : View.GONE);
				tag.pic05.setImageResource(R.drawable.ad_defalut_image);
			}
			// Only a count of exactly six fills this slot. A larger count leaves it invisible,
			// though paths still holds every image for the preview.
			if (mSize == 6)
			{
				imageLoader.displayImage(tag.pic06, item.getImages().get(5), null);
				tag.pic06.setVisibility(View.VISIBLE);
			}
			else
			{
				tag.pic06.setVisibility(mSize > 3 ? View.INVISIBLE : View.GONE);
				tag.pic06.setImageResource(R.drawable.ad_defalut_image);
			}
		}
		else
		{
			// No images: both rows are hidden and all six slots are reset to the default image.
			tag.imageGroup1.setVisibility(View.GONE);
			tag.imageGroup2.setVisibility(View.GONE);
			tag.pic01.setImageResource(R.drawable.ad_defalut_image);
			tag.pic02.setImageResource(R.drawable.ad_defalut_image);
			tag.pic03.setImageResource(R.drawable.ad_defalut_image);
			tag.pic04.setImageResource(R.drawable.ad_defalut_image);
			tag.pic05.setImageResource(R.drawable.ad_defalut_image);
			tag.pic06.setImageResource(R.drawable.ad_defalut_image);
		}

	}

	@Override
	public final View getView(final int position, View view, final ViewGroup parent)
	{
		// 得到需要使用的布局的类型
		final int type = getItemViewType(position);

		ViewHolder2 tag;
		// 如果内容为空或者不存在时，应该重新实例化该也内容
		if (view == null || view.getTag() == null)
		{
			// 实例化不同的布局
			switch (type)
			{
			case typeOrigin:
				// parent is passed with attachToRoot false so that the row's layout params come
				// from the list without adding the view to it.
				view = inflater.inflate(R.layout.comment_item_origin_view, parent, false);
				break;
			case typeReply:
				view = inflater.inflate(R.layout.comment_item_reply_view, parent, false);
				break;
			}
			// The view lookups run once per inflated row, and recycled rows read them back from
			// the tag.
			tag = new ViewHolder2();
			tag.iconView = (ImageView) view.findViewById(R.id.iv_widget);
			tag.titleView = (TextView) view.findViewById(R.id.tx_comuser);
			tag.extraView = (TextView) view.findViewById(R.id.tx_comdate);
			tag.subtitleView = (TextView) view.findViewById(R.id.tx_comcontent);

			tag.voiceLayout = (LinearLayout) view.findViewById(R.id.ly_vodio);
			tag.voiceLengthText = (TextView) view.findViewById(R.id.tx_vodio_length);
			tag.praiseCountText = (TextView) view.findViewById(R.id.tx_praise_count);
			tag.voiceIcon = (ImageView) view.findViewById(R.id.iv_vodio);

			tag.imageGroup1 = (LinearLayout) view.findViewById(R.id.ly_images_group1);
			tag.imageGroup2 = (LinearLayout) view.findViewById(R.id.ly_images_group2);
			tag.pic01 = (ImageView) view.findViewById(R.id.iv_pic_01);
			tag.pic02 = (ImageView) view.findViewById(R.id.iv_pic_02);
			tag.pic03 = (ImageView) view.findViewById(R.id.iv_pic_03);
			tag.pic04 = (ImageView) view.findViewById(R.id.iv_pic_04);
			tag.pic05 = (ImageView) view.findViewById(R.id.iv_pic_05);
			tag.pic06 = (ImageView) view.findViewById(R.id.iv_pic_06);

			// Only reply rows have these views. In plain rows they stay null, so only the reply
			// branch below may touch them.
			if (type == typeReply)
			{
				tag.contentLayout = (LinearLayout) view.findViewById(R.id.ly_orgin_);
				tag.replyContentText = (TextView) view.findViewById(R.id.tx_comcontent_reply);

				tag.replyVoiceLayout = (LinearLayout) view.findViewById(R.id.ly_vodio_reply);
				tag.replyVoiceLengthText = (TextView) view.findViewById(R.id.tx_vodio_reply_length);
				tag.replyVoiceIcon = (ImageView) view.findViewById(R.id.iv_vodio_reply);

			}
			else
			{
				tag.contentLayout = (LinearLayout) view.findViewById(R.id.lin_item_content);

			}
			view.setTag(tag);
		}
		else
		{
			tag = (ViewHolder2) view.getTag();
		}

		// Any exception while binding, such as a null getComment(), is printed and the row is
		// returned only partly bound.
		try
		{
			final CommentBean commentBean = commentList.get(position);

			// 绑定显示数据
			if (type != typeReply)
			{
				// 用户头像
				if (commentBean.getComment().getUser() != null)
				{
					// Avatar and name are written only when a user is present; a null user leaves
					// these views as they were.
					imageLoader.displayImage(tag.iconView, commentBean.getComment().getUser().getAvatarUrl(), null);
					// 用户名
					tag.titleView.setText(commentBean.getComment().getUser().getName());
				}

				// 点赞数
				tag.praiseCountText.setText(commentBean.getComment().getPraiseCount());

				// Text is shown only for a comment without a voice URL. A voice comment hides the
				// text and shows the player instead.
				if (commentBean.getComment().getVoice() == null || TextUtils.isEmpty(commentBean.getComment().getVoice().getUrl()))
				{
					tag.subtitleView.setVisibility(View.VISIBLE);
					// 评论内容
					try
					{
						// The inner try lets a failure in getContent leave the time, voice and
						// image binding still to run.
						tag.subtitleView.setText(commentBean.getComment().getContent(null));
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
				else
				{
					// The text is cleared before hiding so that no old content lingers in the
					// recycled view.
					tag.subtitleView.setText("");
					tag.subtitleView.setVisibility(View.GONE);
				}

				// 评论时间
				tag.extraView.setText(commentBean.getComment().getTime());

				if (commentBean.getComment().getVoice() == null || TextUtils.isEmpty(commentBean.getComment().getVoice().getUrl()))
				{
					tag.voiceLayout.setVisibility(View.GONE);
				}
				else
				{
					tag.voiceLayout.setVisibility(View.VISIBLE);

					// A new listener is made on each bind and captures this row's holder and bean,
					// so a recycled view plays the entry now shown.
					tag.voiceLayout.setOnClickListener(new PlayOriginVideoListener(this, tag, commentBean));

					// The length is shown in seconds; for example, a time of 12 is shown as "12秒".
					tag.voiceLengthText.setText(commentBean.getComment().getVoice().getTime() + "秒");

				}

				// A tap on a plain row opens the popup with sub-position 0.
				view.setOnClickListener(new OriginPopupClickListener(this, position, commentBean));

			}
			else
			{
				// 用户头像
				if (commentBean.getComment().getUser() != null)
				{
					imageLoader.displayImage(tag.iconView, commentBean.getComment().getUser().getAvatarUrl(), null);
					// 用户名
					tag.titleView.setText(commentBean.getComment().getUser().getName());
				}
				// 引用
				if (commentBean.getQuoted() != null)
				{
					// In a reply row, subtitleView holds the quoted comment. getContent receives
					// the quoted user's name, or an empty string when there is no user.
					if (commentBean.getQuoted().getVoice() == null || TextUtils.isEmpty(commentBean.getQuoted().getVoice().getUrl()))
					{
						// 评论内容
						tag.subtitleView.setVisibility(View.VISIBLE);
						tag.subtitleView.setText(commentBean.getQuoted().getContent(commentBean.getQuoted().getUser() != null ? commentBean.getQuoted().getUser().getName() : ""));
					}
					else
					{
						tag.subtitleView.setText("");
						tag.subtitleView.setVisibility(View.GONE);
					}

				}

				// 点赞数
				tag.praiseCountText.setText(commentBean.getComment().getPraiseCount());

				// 评论时间
				tag.extraView.setText(commentBean.getComment().getTime());

				// In reply rows, voiceLayout plays the quoted comment's clip, not the reply's own
				// clip.
				if (commentBean.getQuoted() == null || commentBean.getQuoted().getVoice() == null || TextUtils.isEmpty(commentBean.getQuoted().getVoice().getUrl()))
				{
					tag.voiceLayout.setVisibility(View.GONE);
				}
				else
				{

					tag.voiceLayout.setVisibility(View.VISIBLE);
					tag.voiceLayout.setOnClickListener(new PlayQuotedVideoListener(this, tag, commentBean));

					tag.voiceLengthText.setText(commentBean.getQuoted().getVoice().getTime() + "秒");

				}

				// The reply's own text goes into replyContentText and is set whether or not the
				// reply has a voice clip.
				tag.replyContentText.setText(commentBean.getComment().getContent(null));

				// The reply's own voice clip uses the separate replyVoiceLayout and
				// replyVoiceIcon.
				if (commentBean.getComment().getVoice() == null || TextUtils.isEmpty(commentBean.getComment().getVoice().getUrl()))
				{
					tag.replyVoiceLayout.setVisibility(View.GONE);
				}
				else
				{
					tag.replyVoiceLayout.setVisibility(View.VISIBLE);
					tag.replyVoiceLayout.setOnClickListener(new PlayReplyVideoListener(this, tag, commentBean));

					tag.replyVoiceLengthText.setText(commentBean.getComment().getVoice().getTime() + "秒");

				}

				// A tap on the whole row uses sub-position 1. A tap on the quoted-content area
				// uses sub-position 2 and that comment's praise state.
				view.setOnClickListener(new ReplyPopupClickListener(this, position, commentBean));
				tag.contentLayout.setOnClickListener(new ReplyTextPopupClickListener(this, position, commentBean));

			}

			// The avatar click is attached to both row types, using the entry's own comment
			// author.
			tag.iconView.setOnClickListener(new PersonProfileClickListener(this, commentBean));

			// 处理图片加载
			bindImages(tag, commentBean.getComment());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return view;
	}

	@Override
	public final boolean hasStableIds()
	{
		return true;
	}

	/**
	 * 记录当前操作的位置，并设置赞的状态
	 * 
	 */
	protected final void setPraiseState(int position, int subPosition, boolean isPraise)
	{
		// These values are kept so that onClick can report which row and which part of it the
		// popup was opened for.
		this.position = position;
		this.subPosition = subPosition;
		if (isPraise)
		{
			// "已赞" marks the comment as already praised; "赞" offers praise.
			agreeText.setText("已赞");

		}
		else
		{
			agreeText.setText("赞");

		}
	}

	@Override
	public final void onClick(View v)
	{
		// The view type is computed again from the recorded position, so the listener receives the
		// layout type (0 or 1), the sub-position, the position and the menu view that was tapped.
		actionListener.onAction(getItemViewType(position), subPosition, position, v);
		if (popupWindow != null && popupWindow.isShowing())
		{
			popupWindow.dismiss();
		}
	}

}
