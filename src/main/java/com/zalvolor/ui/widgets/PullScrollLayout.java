/*
 * Horizontal pager container that measures every child with its own specs, lays visible children
 * edge to edge from x = 0, and uses its scroll offset to decide which child is on screen.
 * onTouchEvent drags the content with scrollBy while the finger moves. Once the first or last page
 * edge is reached, it ignores moves that would drag further. On release it picks a target page
 * from the fling velocity or, for slow releases, from the nearest page boundary. scrollToPage
 * starts a Scroller animation toward that page, records currentPage and notifies the listener, and
 * computeScroll then applies the Scroller's positions frame by frame. currentPage is also read by
 * onMeasure, which re-aligns the scroll offset to that page on every measure pass.
 */
package com.zalvolor.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * <p>
 * 向左右滚动的View容器。
 * 根据每个子View的宽度进行左右滚动。
 * </p>
 */
public class PullScrollLayout extends ViewGroup {
	
	/**
	 * Created on ACTION_DOWN and recycled and nulled on ACTION_UP or ACTION_CANCEL.
	 */
	private VelocityTracker mVelocityTracker;
	/**
	 * X of the last touch point applied to the scroll; blocked edge moves leave it unchanged, so
	 * the next move's delta is measured from the last accepted point.
	 */
	private float mLastMotionX;
	private int initialPage = 0;
	/**
	 * Index of the page the last scrollToPage targeted; it is set when the animation starts, not
	 * when it ends.
	 */
	private int currentPage;
	private Scroller mScroller;
	private OnIndexChangedListener pageChangeListener;
	/**
	 * 使用Scroller类来解析滚动位移
	 */
	public void computeScroll() {
		// computeScrollOffset stays true while the Scroller animation runs; postInvalidate
		// requests another draw, which calls computeScroll again until the animation finishes.
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();
		}
	}

	/**
	 * 将子View从左到右依次排列
	 * 
	 * @param changed
	 *            布局是否发生变化
	 * @param left
	 *            当前view的左部
	 * @param top
	 *            当前view的top
	 * @param right
	 *            当前view的右部
	 * @param bottom
	 *            当前view的底部
	 */
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// Children are repositioned only when this view's bounds changed.
		if (changed) {
			int childLeft = 0;
			final int childCount = getChildCount();
			for (int i = 0; i < childCount; i++) {
				final View child = getChildAt(i);
				if (child.getVisibility() != View.GONE) {
					final int childWidth = child.getMeasuredWidth();
					child.layout(childLeft, 0, childLeft + childWidth, child
							.getMeasuredHeight());
					childLeft += childWidth;
				}
			}
		}
	}
	/**
	 * 根据child的布局方式以及自己的布局方式局部当前页面
	 * @param widthMeasureSpec 布局方式的制定
	 * @param heightMeasureSpec 布局的高度
	 */
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		final int width = MeasureSpec.getSize(widthMeasureSpec);
		MeasureSpec.getMode(widthMeasureSpec);
		final int count = getChildCount();
		//遍历孩子，确定大小
		for (int i = 0; i < count; i++)
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		// Keeps the current page aligned after a size change, e.g. page 2 at width 1080 scrolls to
		// x = 2160.
		scrollTo(currentPage * width, 0);
	}

	public boolean onTouchEvent(MotionEvent ev) {
		final int action = ev.getAction();
		final float x = ev.getX();
		ev.getY();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// addMovement runs only when a tracker is created here; a tracker left over from an
			// unfinished gesture is reused without this event.
			if (mVelocityTracker == null) {
				mVelocityTracker = VelocityTracker.obtain();
				mVelocityTracker.addMovement(ev);
			}
			// 如果没有完成，则终止滚动
			if (!mScroller.isFinished()) {
				// Stops a running page animation so the finger takes over from the current scroll
				// position.
				mScroller.abortAnimation();
			}
			// 记录我们的起点
			mLastMotionX = x;
			break;
		case MotionEvent.ACTION_MOVE:
			// 记录上一次滚动到目前为止滚动的距离
			int deltaX = (int) (mLastMotionX - x);
			boolean checkNeedMove =true;
			// 如果已在第一页且继续向前拖动
			if (getScrollX() <= 0 && deltaX < 0)  {
				// 则告知scroll不需要移动
				checkNeedMove = false;
			// 如果已在最后一页且继续向后拖动
			} else if (getScrollX() >= (getChildCount() - 1)	* getWidth() && deltaX > 0) {
				// 则告知scroll不需要移动
				checkNeedMove = false;
			} else {
				// 否则正常计算需要移动的距离
				checkNeedMove = true;
			}

			// 如果需要移动
			if (checkNeedMove) {
				// 追加运动轨迹
				if (mVelocityTracker != null) {
					mVelocityTracker.addMovement(ev);
				}
				// 赋值新的左边滚动的点
				mLastMotionX = x;
				// 修改当前View的位置
				scrollBy(deltaX, 0);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			int velocityX = 0;
			// 如果存在滑动轨迹，则计算移动速度
			if (mVelocityTracker != null) {
				mVelocityTracker.addMovement(ev);
				mVelocityTracker.computeCurrentVelocity(1000);
				velocityX = (int) mVelocityTracker.getXVelocity();
			}
			
			// 如果X方面滑动的速度大于最小X方向速度，并且当前分页大于0
			if (velocityX > 600 && currentPage > 0) {
				
				// Velocity is in pixels per second because of computeCurrentVelocity(1000); a
				// value above 600 means the finger moved right, which goes back one page.
				scrollToPage(currentPage - 1);
				// 如果X方面滑动的速度大于最小X方向速度，并且当前分页小于最大分页
			} else if (velocityX < -600 && currentPage < getChildCount() - 1) {
				// 则逐页向后滚动
				scrollToPage(currentPage + 1);
			} else {
				// 否则就算滑动之后是停止状态，则不需要逐页滚动，但如果已经滑动过半分页也需要向前滚动
				final int width = getWidth();
				// Rounds to the nearest page: with width 1080, scrollX 1700 gives (1700 + 540) /
				// 1080 = 2, while scrollX 1500 gives 1.
				int whichPage = (getScrollX() + width / 2) / width;
				scrollToPage(whichPage);
			}

			if (mVelocityTracker != null) {
				mVelocityTracker.recycle();
				mVelocityTracker = null;
			}
			break;
		default:
			break;
		}
		return true;
	}

	/**
	 * 使用Scroller对象滚动当前View至目标页
	 * @param whichScreen 被滚动到的页序号
	 */
	private void scrollToPage(int whichScreen) {
		// Clamps to 0..childCount-1; with no children the max yields 0.
		whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		// When already at the target offset, no animation starts and neither currentPage nor the
		// listener is touched.
		if (getScrollX() != (whichScreen * getWidth())) {
			final int delta = whichScreen * getWidth() - getScrollX();
			// Duration is 2 ms per pixel, so a half-page delta of 540 px animates for 1080 ms.
			mScroller.startScroll(getScrollX(), 0, delta, 0, Math
					.abs(delta) * 2);
			currentPage = whichScreen;
			invalidate();
			if(pageChangeListener!=null){
				// The listener fires as soon as the animation starts, with the clamped page index.
				pageChangeListener.onIndexChanged(currentPage);
			}
		}
	}
	
	private void init(Context context){
		currentPage =initialPage;
		mScroller = new Scroller(context);
	}
	/**
	 * 当一个Xml文件载入当前View时使用该方法
	 * @param context 当前视图的上下文
	 * @param attrs 相关的属性
	 */
	public PullScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PullScrollLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public PullScrollLayout(Context context) {
		super(context);
		init(context);
	}
	
	public final void setOnPageChangeListener(OnIndexChangedListener pageChangeListener){
		this.pageChangeListener = pageChangeListener;
	}

}
