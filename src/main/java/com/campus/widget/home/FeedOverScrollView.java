/*
 * A vertical scroll container that holds one child and lets the user drag it away from its padded
 * content range. On release, the view either calls an OnFlingListener, when the drag went more
 * than feedTriggerDistance past the content top, or animates back to the content top.
 * onInterceptTouchEvent claims only upward drags. onTouchEvent moves by the finger delta and
 * halves it while over-scrolled. onTouch, registered as this view's own listener, stops the
 * scroller on every event and starts a bounce-back on release. Scroll positions are clamped in
 * scrollTo and computeScroll, and onScrollChanged reports each change to an OnScrollListener.
 * Touch, scroll-change and scrollTo* paths dereference contentView, so a child must be added
 * first.
 */
package com.campus.widget.home;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.Scroller;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 封装了ScrollView
 * 加入了拉动Feed的功能.
 *
 */
public class FeedOverScrollView extends FrameLayout implements View.OnTouchListener {
	/**
	 * Added to the viewport height when scrollY is clamped in scrollTo and computeScroll, so it
	 * lowers the maximum scroll. With a 2000 px child, 800 px inner height and 100 here, the limit
	 * is 1100 instead of 1200.
	 */
	private int topHeaderHeight = 0;
	/**
	 * The instance created in initScrollFields, which runs last in the constructor, is the one the
	 * rest of the class uses. It is shared by smoothScrollBy, the bounce-back animations and
	 * computeScroll.
	 */
	Scroller scroller;
	/**
	 * Caps the velocity computed on ACTION_UP, in pixels per second.
	 */
	private int maxFlingVelocity;
	/**
	 * Ten times this value is the speed threshold checked on release.
	 */
	private int minFlingVelocity;
	private VelocityTracker velocityTracker;
	/**
	 * True while this view owns the current gesture. onInterceptTouchEvent returns it, and
	 * onTouchEvent scrolls only while it is set.
	 */
	private boolean dragging;
	/**
	 * In onInterceptTouchEvent this is moved only after a movement larger than touchSlop, so small
	 * steps add up until they cross the slop.
	 */
	private float lastTouchY;
	private int touchSlop;
	protected View contentView;
	protected Context context;
	DisplayMetrics displayMetrics;
	private OnScrollListener scrollListener;
	/**
	 * Time of the last smoothScrollBy call. A call within 250 ms of the previous one jumps instead
	 * of animating.
	 */
	private long lastScrollTime;
	private int activePointerId = -1;
	/**
	 * scrollY minus the content's top padding, sampled after each move that began inside the
	 * padded range. It is reset to 0 on ACTION_DOWN and compared with feedTriggerDistance on
	 * ACTION_UP.
	 */
	private int overscrollDistance;
	private static final int INVALID_POINTER = -1;
	private boolean fillViewport;
	int lastScrollY;
	/**
	 * Set when the View scroll fields cannot be looked up; computeScroll then defers entirely to
	 * the superclass.
	 */
	boolean reflectionFailed;
	Field scrollXField;
	Field scrollYField;
	private boolean smoothScrollingEnabled = true;
	/**
	 * When set, scrollTo returns at once, and View.scrollBy goes through scrollTo, so both are
	 * blocked. computeScroll writes the fields directly and is not affected.
	 */
	private boolean scrollDisabled;
	private View pendingFocusView;
	private boolean layoutRequested = true;
	/**
	 * Scratch rectangle reused by the focus, key and scroll helpers, so each caller must finish
	 * using its value before the next helper call.
	 */
	private final Rect tempRect = new Rect();
	private boolean focusRequested;
	private OnFlingListener onFlingListener;
	/**
	 * Set when a release lands inside the content range. The next onScrollChanged that lands
	 * outside the range starts a 1000 ms return and clears it.
	 */
	boolean bounceBack = false;
	/**
	 * When true, interception and touch handling fall back to FrameLayout, and release does not
	 * call onFling.
	 */
	private boolean showFeed = false;
	/**
	 * Distance in pixels past the content top that counts as a feed pull, both on release and in
	 * the showFeedScroll flag.
	 */
	private int feedTriggerDistance = 200;

	public FeedOverScrollView(Context context) {
		this(context, null);
	}

	public FeedOverScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * initViewConfig reads the context field, so the field is assigned first. initScrollFields
	 * then builds the scroller and scrollRunnable that the rest of the class uses.
	 * setFillViewport(true) flips the default false and requests a layout.
	 */
	public FeedOverScrollView(final Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initViewConfig();
		setFillViewport(true);
		initScrollFields();
	}

	// 松手后若越界则回弹到内容区域
	private boolean animateBounceBack() {
		// The return value is returned from onTouch, and true there keeps onTouchEvent from seeing
		// this ACTION_UP. newY is a relative delta: with a top padding of 300 and scrollY of 120
		// it is 180, so the scroller runs from 120 to 300 over 500 ms.
		int viewHeight = getHeight();
		int scrollY = getScrollY();
		int newY = 0;
		int visibleY = contentView.getPaddingTop();
		int hideY = contentView.getHeight() - contentView.getPaddingBottom();
		if (scrollY < visibleY) {
			int offset = getHeaderOffset(scrollY);
			newY = visibleY - scrollY;
		} else if (scrollY + viewHeight > hideY) {
			int offset = getHeaderOffset(scrollY);
			// When the padded content is shorter than the view, there is no valid bottom position,
			// so the view returns to the content top instead.
			if (contentView.getHeight() - contentView.getPaddingTop()
					- contentView.getPaddingBottom() < viewHeight) {
				newY = visibleY - scrollY;
			} else {
				newY = hideY - viewHeight - scrollY;
			}
			// getHeaderOffset is a protected hook that returns 0 here; a nonzero value shifts the
			// bottom return target.
			newY += offset;
		} else {
			// Inside the range nothing animates now; the flag lets a later scroll that leaves the
			// range bounce back in onScrollChanged.
			bounceBack = true;
			return false;
		}
		scroller.startScroll(0, scrollY, 0, newY, 500);
		post(scrollRunnable);
		lastScrollY = scrollY;
		return true;
	}

	private void initScrollFields() 
	{
		displayMetrics = context.getResources().getDisplayMetrics();
		// With tension 0 the OvershootInterpolator curve reduces to (t-1)^3+1, a decelerating
		// ease-out that never passes its end value.
		scroller = new Scroller(getContext(), new OvershootInterpolator(0.0f));
		scrollRunnable = new FeedScrollRunnable(this);
		lastScrollY = getPaddingTop();
		// 通过反射直接写入滚动位置,失败时使用默认的 computeScroll
		try 
		{
			// When both lookups succeed, computeScroll writes scroll positions into the View
			// fields without going through scrollTo. This is why computeScroll invalidates the
			// view itself.
			scrollXField = View.class.getDeclaredField("mScrollX");
			scrollYField = View.class.getDeclaredField("mScrollY");
		} 
		catch (Exception e) 
		{
			reflectionFailed = true;
		}
	}

	private void initViewConfig() 
	{
		scroller = new Scroller(getContext());
		setFocusable(true);
		// Descendants get the first chance at focus; the container takes it only when no child
		// does.
		setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
		// Needed so this ViewGroup's own drawing, such as fading edges and scroll bars, runs.
		setWillNotDraw(false);
		ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
		touchSlop = viewConfiguration.getScaledTouchSlop();
		minFlingVelocity = viewConfiguration.getScaledMinimumFlingVelocity();
		maxFlingVelocity = viewConfiguration.getScaledMaximumFlingVelocity();
		// A registered OnTouchListener runs before onTouchEvent for every event this view
		// dispatches, so onTouch can stop the scroller and consume ACTION_UP first.
		setOnTouchListener(this);
		post(new ResetScrollRunnable(this));
	}

	private void onPointerUp(MotionEvent ev) {
		// When the tracked pointer lifts, tracking moves to pointer index 1 if index 0 left,
		// otherwise to index 0. The velocity history is cleared so the two fingers' motion is not
		// mixed.
		int pointerIndex = ((ev.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT);
		if (ev.getPointerId(pointerIndex) == activePointerId) {
			int newPointerIndex = pointerIndex == 0 ? 1 : 0;
			lastTouchY = ev.getY(newPointerIndex);
			activePointerId = ev.getPointerId(newPointerIndex);
			if (velocityTracker != null) {
				velocityTracker.clear();
			}
		}
	}

	/**
	 * Converts the view's bounds into this container's coordinates and jumps by the smallest delta
	 * that shows it.
	 */
	private void scrollToView(View view) {
		view.getDrawingRect(tempRect);
		offsetDescendantRectToMyCoords(view, tempRect);
		int scrollDelta = computeScrollDeltaToRect(tempRect);
		if (scrollDelta != 0) {
			scrollBy(0, scrollDelta);
		}
	}

	/**
	 * Among focusables that overlap the band [top, bottom), one lying strictly inside the band is
	 * preferred. Among equal candidates, the topmost wins when topFocus is set, otherwise the
	 * bottommost. The comparisons are strict, so a child touching a band edge, such as one at
	 * 0..100 in a 0..800 band, is not counted as fully inside.
	 */
	private View findFocusableInRange(boolean topFocus, int top, int bottom) {
		List<View> desendants = getFocusables(FOCUS_FORWARD);
		int size = desendants.size();
		View selectedChild = null;
		boolean fullyContained = false;
		for (int i = 0; i < size; i++) {
			View child = desendants.get(i);
			int childTop = child.getTop();
			int childBottom = child.getBottom();
			if (top < childBottom && childTop < bottom) {
				boolean is_full_contain = top < childTop && childBottom < bottom;
				if (selectedChild == null) {
					selectedChild = child;
					fullyContained = is_full_contain;
				} else {
					boolean is_better;
					if (topFocus && childTop < selectedChild.getTop()
							|| !topFocus
							&& childBottom > selectedChild.getBottom()) {
						is_better = true;
					} else {
						is_better = false;
					}
					if (fullyContained) {
						if (is_full_contain && is_better) {
							selectedChild = child;
						}
					} else if (is_full_contain) {
						selectedChild = child;
						fullyContained = true;
					} else if (is_better) {
						selectedChild = child;
					}
				}
			}
		}
		return selectedChild;
	}

	/**
	 * Going up, the band's top is aligned with scrollY; going down, the band's bottom is aligned
	 * with the viewport bottom. The container itself is focused when no child lies in the band.
	 * The return value reports only whether a scroll was started.
	 */
	private boolean scrollAndFocusInRange(int direction, int top, int bottom) {
		boolean up = direction == FOCUS_UP;
		int viewHeight = getHeight();
		int scrollY = getScrollY();
		int viewBottom = scrollY + viewHeight;
		View findFocus = findFocusableInRange(up, top, bottom);
		if (findFocus == null) {
			findFocus = this;
		}
		boolean scrolled = false;
		if (top < scrollY || bottom > viewBottom) {
			scrollByDelta(up ? top - scrollY : bottom - viewBottom);
			scrolled = true;
		}
		if (findFocus != findFocus() && findFocus.requestFocus(direction)) {
			focusRequested = true;
			focusRequested = false;
		}
		return scrolled;
	}

	/**
	 * A failed write leaves the position unchanged. Nothing is invalidated here, so the caller
	 * must redraw.
	 */
	private void setScrollYInternal(int y) 
	{
		if (scrollYField != null) {
			try {
				scrollYField.setInt(this, y);
			} catch (Exception exception) {
			}
		}
	}

	private void setScrollXInternal(int x) 
	{
		if (scrollXField != null) {
			try {
				scrollXField.setInt(this, x);
			} catch (Exception exception) {
			}
		}
	}

	private void scrollByDelta(int delta) {
		if (delta != 0) {
			if (smoothScrollingEnabled) {
				smoothScrollBy(0, delta);
			} else {
				scrollBy(0, delta);
			}
		}
	}

	/**
	 * Returns true when the first child plus vertical padding is taller than this view, meaning
	 * there is room to scroll, and false with no child. For example, an 800 px view with a 1000 px
	 * child and no padding gives true.
	 */
	private boolean isContentShorterThanViewport() {
		boolean flag = false;
		View content = getChildAt(0);
		if (content != null) {
			int contentHeight = content.getHeight();
			if (getHeight() < contentHeight + getPaddingTop()
					+ getPaddingBottom()) {
				flag = true;
			}
		}
		return flag;
	}

	/**
	 * True when the view's rectangle, grown by offset on both sides, touches the vertical band
	 * [scrollY, scrollY + viewHeight]. Both ends are inclusive.
	 */
	private boolean isViewNearViewport(View view, int offset, int viewHeight) {
		view.getDrawingRect(tempRect);
		offsetDescendantRectToMyCoords(view, tempRect);
		return tempRect.bottom + offset >= getScrollY()
				&& tempRect.top - offset <= getScrollY() + viewHeight;
	}

	/**
	 * Walks up the parent chain; a view counts as its own descendant, and the walk stops at the
	 * first parent that is not a ViewGroup.
	 */
	private boolean isDescendantOf(View view, View ancestor) {
		if (view == ancestor) 
		{
			return true;
		}
		ViewParent parent = view.getParent();
		return (parent instanceof ViewGroup)
				&& isDescendantOf((View) parent, ancestor);
	}

	private boolean isViewOffScreen(View view) {
		return !isViewNearViewport(view, 0, getHeight());
	}

	/**
	 * Each addView overload rejects a second child and then refreshes contentView.
	 */
	public void addView(View child) {
		if (getChildCount() > 0) {
			throw new IllegalStateException(
					"ScrollView can host only one direct child");
		}
		super.addView(child);
		updateContentView();
	}

	public void addView(View child, int index) {
		if (getChildCount() > 0) {
			throw new IllegalStateException(
					"ScrollView can host only one direct child");
		}
		super.addView(child, index);
		updateContentView();
	}

	public void addView(View child, int index, android.view.ViewGroup.LayoutParams params) {
		if (getChildCount() > 0) {
			throw new IllegalStateException(
					"ScrollView can host only one direct child");
		}
		super.addView(child, index, params);
		updateContentView();
	}

	public void addView(View child, android.view.ViewGroup.LayoutParams params) {
		if (getChildCount() > 0) {
			throw new IllegalStateException(
					"ScrollView can host only one direct child");
		}
		super.addView(child, params);
		updateContentView();
	}

	/**
	 * rect is in this view's content coordinates. A fading-edge margin is kept except where rect
	 * touches the child's top or bottom. With scrollY 0, height 800, no fading edge and rect
	 * 900..1000, the result is 200, capped so the child bottom is not passed. Upward deltas are
	 * mirrored and never take scrollY below 0. A rect taller than the viewport is aligned by its
	 * leading edge.
	 */
	protected int computeScrollDeltaToRect(Rect rect) {
		int childCount = getChildCount();
		if (childCount == 0) {
			return 0;
		}
		int viewHeight = getHeight();
		int scrollY = getScrollY();
		int viewBottom = scrollY + viewHeight;
		int fadingEdgeLength = getVerticalFadingEdgeLength();
		int contentTop = scrollY;
		int contentBottom = viewBottom;
		if (rect.top > 0) {
			contentTop += fadingEdgeLength;
		}
		if (rect.bottom < getChildAt(0).getHeight()) {
			contentBottom -= fadingEdgeLength;
		}
		int delta = 0;
		if (rect.bottom > contentBottom && rect.top > contentTop) {
			int distance = rect.height() > viewHeight ? rect.top - contentTop
					: rect.bottom - contentBottom;
			delta += distance;
			int maxBottom = getChildAt(0).getBottom() - contentBottom;
			delta = Math.min(delta, maxBottom);
		} else if (rect.top < contentTop && rect.bottom < contentBottom) {
			int distance = rect.height() > viewHeight ? 0 - (contentBottom - rect.bottom)
					: 0 - (contentTop - rect.top);
			delta += distance;
			int minTop = 0 - getScrollY();
			delta = Math.max(delta, minTop);
		}
		return delta;
	}

	protected int getHeaderOffset(int t) 
	{
		return 0;
	}

	public void computeScroll() 
	{
		if (reflectionFailed) 
		{
			super.computeScroll();
			return;
		}
		// The scroller position is clamped exactly as in scrollTo. The fields are written and
		// onScrollChanged is then called directly, so a pending bounceBack can start from here.
		if (scroller.computeScrollOffset()) 
		{
			int scrollX1 = getScrollX();
			int currScrollY = getScrollY();
			int scrollX2 = scroller.getCurrX();
			int scrollY2 = scroller.getCurrY();
			if (getChildCount() > 0) 
			{
				View view = getChildAt(0);
				scrollX2 = clampScrollPosition(scrollX2, getWidth()- getPaddingRight() - getPaddingLeft(),
								view.getWidth());
				scrollY2 = clampScrollPosition(scrollY2,
						getHeight() - getPaddingBottom() - getPaddingTop()
								+ topHeaderHeight, view.getHeight());
				if (scrollX2 != scrollX1 || scrollY2 != currScrollY) 
				{
					setScrollXInternal(scrollX2);
					setScrollYInternal(scrollY2);
					onScrollChanged(scrollX2, scrollY2, scrollX1, currScrollY);
				}
			}
			// postInvalidate keeps computeScroll running each frame until computeScrollOffset
			// reports the animation finished.
			awakenScrollBars();
			postInvalidate();
		}
	}

	protected int computeVerticalScrollOffset() {
		// Keeps the scroll bar from being given a negative offset while scrollY is negative.
		return Math.max(0, super.computeVerticalScrollOffset());
	}

	/**
	 * The range is the child's bottom edge, or the inner viewport height when there is no child.
	 */
	protected int computeVerticalScrollRange() {
		int childCount = getChildCount();
		int scrollRange = (getHeight() - getPaddingBottom()) - getPaddingTop();
		if (childCount == 0) {
			return scrollRange;
		}
		return getChildAt(0).getBottom();
	}

	/**
	 * When the next focusable lies within half a view height of the viewport, the view scrolls to
	 * it and focuses it. Otherwise it scrolls half a height, limited to what remains: with height
	 * 800 and scrollY 150, an upward step is 150. It returns false only when no distance remains.
	 */
	public boolean arrowScroll(int direction) {
		View findFocus = findFocus();
		if (findFocus == this) {
			findFocus = null;
		}
		View findNextFocus = FocusFinder.getInstance().findNextFocus(this,
				findFocus, direction);
		int maxLeap = getMaxScrollAmount();
		if (findNextFocus != null
				&& isViewNearViewport(findNextFocus, maxLeap, getHeight())) {
			findNextFocus.getDrawingRect(tempRect);
			offsetDescendantRectToMyCoords(findNextFocus, tempRect);
			int delta = computeScrollDeltaToRect(tempRect);
			scrollByDelta(delta);
			findNextFocus.requestFocus(direction);
		} else {
			int delta = maxLeap;
			if (direction == FOCUS_UP && getScrollY() < delta) {
				delta = getScrollY();
			} else if (direction == FOCUS_DOWN && getChildCount() > 0) {
				int bottom = getChildAt(0).getBottom();
				int viewBottom = getScrollY() + getHeight();
				if (bottom - viewBottom < maxLeap) {
					delta = bottom - viewBottom;
				}
			}
			if (delta == 0) {
				return false;
			}
			int scrollAmount = direction == FOCUS_DOWN ? delta : -delta;
			scrollByDelta(scrollAmount);
		}
		if (findFocus != null && findFocus.isFocused()
				&& isViewOffScreen(findFocus)) {
			// FOCUS_BEFORE_DESCENDANTS is set briefly so that requestFocus lands on the container
			// instead of a child, then the old setting is restored.
			int descendantFocusability = getDescendantFocusability();
			setDescendantFocusability(FOCUS_BEFORE_DESCENDANTS);
			requestFocus();
			setDescendantFocusability(descendantFocusability);
		}
		return true;
	}

	public final void smoothScrollBy(int dx, int dy) 
	{
		if (getChildCount() == 0) 
		{
			return;
		}
		long now = AnimationUtils.currentAnimationTimeMillis();
		// Animates only when more than 250 ms have passed since the last call, with the target
		// clamped to [0, childHeight - innerHeight]. With a 2000 px child, 800 px inner height,
		// scrollY 1100 and dy 300, the target is 1200 and the scroll is 100. The horizontal delta
		// is only applied in the jump branch.
		if (now - lastScrollTime > 250L) 
		{
			int viewHeight = getHeight() - getPaddingBottom() - getPaddingTop();
			int childCount = getChildAt(0).getHeight();
			int maxCurrentScrollY = Math.max(0, childCount - viewHeight);
			int currentScrollY = getScrollY();
			int newScrollY = Math.max(0,Math.min(currentScrollY + dy,maxCurrentScrollY));
			scroller.startScroll(getScrollX(), currentScrollY, 0, newScrollY
					- currentScrollY);
			invalidate();
		} 
		else 
		{
			if (!scroller.isFinished()) 
			{
				scroller.abortAnimation();
			}
			scrollBy(dx, dy);
		}
		// Updated after both branches, so a rapid series of calls keeps jumping instead of
		// animating.
		lastScrollTime = AnimationUtils.currentAnimationTimeMillis();
	}

	public final void smoothScrollTo(int x, int y) {
		smoothScrollBy(x - getScrollX(), y - getScrollY());
	}

	protected void measureChild(View child, int parentSpecWidth,
			int parentSpecHeight) {
		android.view.ViewGroup.LayoutParams layoutParams = child
				.getLayoutParams();
		// The first spec passed to measure is derived from the parent width spec minus horizontal
		// padding. The second has mode 0, which is MeasureSpec.UNSPECIFIED, so the child picks its
		// own full height.
		int childSpecHeight = getChildMeasureSpec(parentSpecWidth,
				getPaddingLeft() + getPaddingRight(), layoutParams.width);
		int childSpecWidth = android.view.View.MeasureSpec.makeMeasureSpec(0, 0);
		child.measure(childSpecHeight, childSpecWidth);
	}

	protected void measureChildWithMargins(View view, int parentWidthSpec,
			int widthUsed, int heightSpec, int heightUsed) {
		MarginLayoutParams layoutParams = (MarginLayoutParams) view
				.getLayoutParams();
		int availableWidth = getPaddingLeft() + getPaddingRight()
				+ layoutParams.leftMargin + layoutParams.rightMargin
				+ widthUsed;
		int childSpecWidth = FrameLayout.getChildMeasureSpec(parentWidthSpec,
				availableWidth, layoutParams.width);
		// Height is UNSPECIFIED, so the child is not limited to the viewport.
		int childSpecHeight = android.view.View.MeasureSpec.makeMeasureSpec(
				layoutParams.topMargin + layoutParams.bottomMargin,
				android.view.View.MeasureSpec.UNSPECIFIED);
		view.measure(childSpecWidth, childSpecHeight);
	}

	public boolean pageScroll(int direction) {
		boolean down = direction == FOCUS_DOWN;
		int height = getHeight();
		// With height 800 and scrollY 500, paging down gives a band of 1300..2100. If the last
		// child ends at 1800, the band is pulled back to 1000..1800. Paging up is floored at 0.
		if (down) 
		{
			tempRect.top = getScrollY() + height;
			int count = getChildCount();
			if (count > 0) 
			{
				View view = getChildAt(count - 1);
				if (tempRect.top + height > view.getBottom()) 
				{
					tempRect.top = view.getBottom() - height;
				}
			}
		} 
		else 
		{
			tempRect.top = getScrollY() - height;
			if (tempRect.top < 0) 
			{
				tempRect.top = 0;
			}
		}
		tempRect.bottom = tempRect.top + height;
		return scrollAndFocusInRange(direction, tempRect.top, tempRect.bottom);
	}

	public boolean dispatchKeyEvent(KeyEvent keyEvent) {
		// Children get the key first; handleKeyEvent runs only when none of them consumed it.
		return super.dispatchKeyEvent(keyEvent) || handleKeyEvent(keyEvent);
	}

	public boolean dispatchTouchEvent(MotionEvent motionEvent) {
		return super.dispatchTouchEvent(motionEvent);
	}

	/**
	 * Example: a 2300 px child with 300 px bottom padding in an 800 px view gives an offset of 1200.
	 */
	public final void scrollToBottom() {
		int offset = contentView.getHeight()
				- contentView.getPaddingBottom() - getHeight();
		smoothScrollTo(0, offset);
	}

	public final void scrollToContentTop() 
	{
		// Animated, and used on release when no feed pull is triggered.
		smoothScrollTo(0, contentView.getPaddingTop());
	}

	public final void scrollToTop() 
	{
		// Jumps without animation, and goes through scrollTo, so scrollDisabled blocks it.
		scrollTo(0, contentView.getPaddingTop());
	}

	protected float getBottomFadingEdgeStrength() {
		if (getChildCount() == 0) {
			return 0.0F;
		}
		int fadingEdgeLength = getVerticalFadingEdgeLength();
		// The strength is the fraction of the fading edge that still has content below it: with a
		// 40 px edge and 20 px remaining it is 0.5.
		int viewHeight = getHeight() - getPaddingBottom();
		int bottomEdge = getChildAt(0).getBottom() - getScrollY() - viewHeight;
		if (bottomEdge < fadingEdgeLength) {
			return (float) bottomEdge / (float) fadingEdgeLength;
		}
		return 1.0F;
	}

	public int getMaxScrollAmount() {
		// Half of this view's height; arrowScroll uses it as both its step size and its look-ahead
		// distance.
		return (int) (0.5F * (getBottom() - getTop()));
	}

	protected float getTopFadingEdgeStrength() {
		if (getChildCount() == 0) {
			return 0.0F;
		}
		int fadingEdgeLength = getVerticalFadingEdgeLength();
		int scrollY = getScrollY();
		// With a 40 px fading edge and scrollY 10, the strength is 0.25.
		if (scrollY < fadingEdgeLength) {
			return (float) scrollY / fadingEdgeLength;
		}
		return 1.0F;
	}

	public void setOnScrollListener(OnScrollListener onScrollListener) {
		this.scrollListener = onScrollListener;
	}

	public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
		if (isShowFeed()) {
			return super.onInterceptTouchEvent(motionEvent);
		}
		// A drag already owned by this view is claimed at once, without re-running the slop
		// checks.
		int action = motionEvent.getAction();
		if (action == MotionEvent.ACTION_MOVE && this.dragging) {
			return true;
		}
		switch (action & 0xFF) {
		case MotionEvent.ACTION_MOVE:
			if (activePointerId != INVALID_POINTER) {
				final int pointerIndex = motionEvent
						.findPointerIndex(activePointerId);
				// activePointerId is only set by an ACTION_DOWN on the child, so a gesture that
				// started off the content is never claimed here.
				final float y = motionEvent.getY(pointerIndex);
				final int yDiff = (int) Math.abs(y - lastTouchY);
				float diff = y - lastTouchY;
				// 向下拉动后本次手势不再拦截,向上滑动超过阈值才开始拦截
				if (diff > touchSlop) {
					this.dragging = false;
					this.pullingDown = true;
				} else {
					if (diff < -touchSlop && !pullingDown) {
						this.dragging = true;
					}
				}
				if (yDiff > touchSlop) {
					lastTouchY = y;
				}
			}
			break;

		case MotionEvent.ACTION_DOWN:
			float touchY = motionEvent.getY();
			if (!isTouchOnContent((int) motionEvent.getX(), (int) touchY)) 
			{
				this.dragging = false;
				this.pullingDown = false;
			} 
			else 
			{
				this.dragging = false;
				this.pullingDown = false;
				lastTouchY = touchY;
				this.activePointerId = motionEvent.getPointerId(0);
				// A touch while the scroller is still moving claims the gesture at once.
				dragging = !scroller.isFinished();
			}
			break;

		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			this.dragging = false;
			this.pullingDown = false;
			// Every gesture starts with these flags clear, so a downward pull only blocks
			// interception until the fingers lift.
			this.activePointerId = -1;
			break;

		case MotionEvent.ACTION_POINTER_UP:
			onPointerUp(motionEvent);
			break;
		}
		return dragging;
	}

	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// After layout, a pending focus view is scrolled into view. scrollTo with the current
		// position then re-clamps it against the new sizes.
		super.onLayout(changed, l, t, r, b);
		layoutRequested = false;
		if (pendingFocusView != null
				&& isDescendantOf(pendingFocusView, this)) {
			scrollToView(pendingFocusView);
		}
		pendingFocusView = null;
		scrollTo(getScrollX(), getScrollY());
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (!fillViewport) {
			return;
		}
		// Mode 0 is UNSPECIFIED, so the child is only stretched when this view has a bounded
		// height.
		if (android.view.View.MeasureSpec.getMode(heightMeasureSpec) == 0) {
			return;
		}
		if (getChildCount() > 0) {
			View child = getChildAt(0);
			int height = getMeasuredHeight();
			if (child.getMeasuredHeight() < height) {
				android.widget.FrameLayout.LayoutParams layoutParams = (android.widget.FrameLayout.LayoutParams) child
						.getLayoutParams();
				int widthSpec = FrameLayout.getChildMeasureSpec(
						widthMeasureSpec, getPaddingLeft() + getPaddingRight(),
						layoutParams.width);
				// With an 800 px view and 20 px top and bottom padding, a 500 px child is
				// remeasured to exactly 760 px.
				height -= getPaddingTop();
				height -= getPaddingBottom();
				int childSpecHeight = android.view.View.MeasureSpec.makeMeasureSpec(
						height, android.view.View.MeasureSpec.EXACTLY);
				child.measure(widthSpec, childSpecHeight);
			}
		}
	}

	protected boolean onRequestFocusInDescendants(int direction,
			Rect previouslyFocusedRect) {
		// Forward and backward are mapped to down and up. A candidate that is off screen is
		// refused, so focus does not jump to content that cannot be seen.
		if (direction == FOCUS_FORWARD) {
			direction = FOCUS_DOWN;
		} else if (direction == FOCUS_BACKWARD) {
			direction = FOCUS_UP;
		}
		View nextFocus;
		if (previouslyFocusedRect == null) {
			nextFocus = FocusFinder.getInstance().findNextFocus(this, null,
					direction);
		} else {
			nextFocus = FocusFinder.getInstance().findNextFocusFromRect(this,
					previouslyFocusedRect, direction);
		}
		if (nextFocus == null) {
			return false;
		}
		if (isViewOffScreen(nextFocus)) 
		{
			return false;
		} else {
			return nextFocus.requestFocus(direction, previouslyFocusedRect);
		}
	}

	protected void onScrollChanged(int l, int t, int oldl, int oldt) 
	{
		// Runs for every scroll change, including those written by computeScroll. With a top
		// padding of 300, scrollY 550 and a trigger of 200, deltaY is 250, so showFeedScroll is
		// true. It is also true when deltaY equals the bottom limit exactly.
		int viewHeight = getHeight();
		int visibleY = contentView.getPaddingTop();
		int hideY = contentView.getHeight() - contentView.getPaddingBottom();
		int deltaY = getScrollY() - contentView.getPaddingTop();
		int maxOffset = contentView.getHeight()
				- contentView.getPaddingTop()
				- contentView.getPaddingBottom() - getHeight();
		if (bounceBack) 
		{
			// A bounce-back started here returns early, so neither the listener nor the superclass
			// is told about this change.
			if (t < visibleY || t > hideY - viewHeight) 
			{
				if (t < visibleY) 
				{
					scroller.startScroll(0, t, 0, visibleY - t, 1000);
				} 
				else if (t > hideY - viewHeight) 
				{
					scroller.startScroll(0, t, 0, hideY - viewHeight - t, 1000);
				}
				post(scrollRunnable);
				bounceBack = false;
				return;
			}
		}
		if (scrollListener != null) 
		{
			scrollListener.onScroll(deltaY > feedTriggerDistance || deltaY == maxOffset, touchActive, deltaY);
		}
		super.onScrollChanged(l, t, oldl, oldt);
	}

	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// When the focused descendant was visible at the old height, the view scrolls so it stays
		// visible at the new one.
		View findFocus = findFocus();
		if (findFocus == null || this == findFocus
				|| !isViewNearViewport(findFocus, 0, oldh)) {
			return;
		}
		findFocus.getDrawingRect(tempRect);
		offsetDescendantRectToMyCoords(findFocus, tempRect);
		int delta = computeScrollDeltaToRect(tempRect);
		scrollByDelta(delta);
	}

	public boolean onTouch(View view, MotionEvent event) 
	{
		// Every touch event stops the running animation and drops any posted scrollRunnable, so a
		// new touch always takes over from a bounce or scroll.
		scroller.forceFinished(true);
		removeCallbacks(scrollRunnable);
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) 
		{
			touchActive = false;
			// When a bounce-back starts, true is returned and onTouchEvent never receives this
			// release, so neither onFling nor scrollToContentTop runs for it.
			return animateBounceBack();
		}
		return false;
	}

	public boolean onTouchEvent(MotionEvent motionEvent) 
	{
		if (isShowFeed()) 
		{
			return super.onTouchEvent(motionEvent);
		}
		// A down event that reports edge flags is refused.
		if ((motionEvent.getAction() == MotionEvent.ACTION_DOWN)
				&& (motionEvent.getEdgeFlags() != 0)) 
		{
			return false;
		}
		if (velocityTracker == null) 
		{
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(motionEvent);
		switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) 
		{
		case MotionEvent.ACTION_DOWN:
			touchActive = true;
			overscrollDistance = 0;
			float down_y = motionEvent.getY();
			int down_x = (int) motionEvent.getX();
			// Only a down event on the child starts a drag; returning false there means no later
			// events of the gesture reach this method.
			dragging = isTouchOnContent(down_x, (int) down_y);
			if (!dragging) 
			{
				return false;
			}
			if (!scroller.isFinished()) 
			{
				scroller.abortAnimation();
			}
			lastTouchY = down_y;
			activePointerId = motionEvent.getPointerId(0);
			break;

		case MotionEvent.ACTION_MOVE:
			touchActive = true;
			if (dragging) 
			{
				int active_pointer_index = motionEvent
						.findPointerIndex(activePointerId);
				float up_y = motionEvent.getY(active_pointer_index);
				int deltaY = (int) (lastTouchY - up_y);
				lastTouchY = up_y;
				// 越界拖动时滚动距离减半
				if (isOverScrolled()) 
				{
					scrollBy(0, deltaY / 2);
				} 
				else 
				{
					scrollBy(0, deltaY);
					overscrollDistance = getScrollY()
							- contentView.getPaddingTop();
				}
			}
			break;

		case MotionEvent.ACTION_UP:
			touchActive = false;
			if (!dragging) 
			{
				return true;
			}
			final VelocityTracker velocityTracker = this.velocityTracker;
			// Velocity is in pixels per second, capped at maxFlingVelocity.
			velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
			int initialVelocity = (int) velocityTracker
					.getYVelocity(activePointerId);
			// A pull beyond the trigger distance calls onFling when a listener is set and the feed
			// is not already shown; every other release animates to the content top.
			if (overscrollDistance > feedTriggerDistance && null != onFlingListener && !showFeed) 
			{
				onFlingListener.onFling();
			} 
			else 
			{
				scrollToContentTop();
			}
			// This check also requires a speed above ten times the system minimum fling velocity,
			// on top of the distance.
			if ((getChildCount() > 0)
					&& (Math.abs(initialVelocity) > minFlingVelocity * 10)
					&& overscrollDistance > feedTriggerDistance) 
			{
				if (null != onFlingListener && !showFeed) 
				{
					onFlingListener.onFling();
				}
			}
			activePointerId = INVALID_POINTER;
			dragging = false;
			if (velocityTracker != null) 
			{
				velocityTracker.recycle();
				this.velocityTracker = null;
			}
			break;

		case MotionEvent.ACTION_POINTER_UP:
			onPointerUp(motionEvent);
			break;

		case MotionEvent.ACTION_CANCEL:
			touchActive = false;
			if (dragging && getChildCount() > 0) 
			{
				activePointerId = INVALID_POINTER;
				dragging = false;
				if (this.velocityTracker != null) 
				{
					this.velocityTracker.recycle();
					this.velocityTracker = null;
				}
			}
			break;
		}
		return true;
	}

	/**
	 * Only records focus and passes it upward, so a child taking focus causes no scroll here.
	 */
	public void requestChildFocus(View view, View view1) 
	{
		super.requestChildFocus(view, view1);
	}

	public boolean requestChildRectangleOnScreen(View child, Rect rectangle,boolean immediate) 
	{
		// Converts the rectangle from the child's own coordinates into this view's content
		// coordinates before the delta is computed.
		rectangle.offset(
				child.getLeft() - child.getScrollX(),
				child.getTop() - child.getScrollY());
		return scrollRectIntoView(rectangle, immediate);
	}

	private boolean scrollRectIntoView(Rect rect, boolean immediate) 
	{
		int delta = computeScrollDeltaToRect(rect);
		boolean scroll = delta != 0;
		if (scroll) 
		{
			if (immediate) 
			{
				// immediate jumps; otherwise smoothScrollBy chooses between animating and jumping.
				scrollBy(0, delta);
			} 
			else 
			{
				smoothScrollBy(0, delta);
			}
		}
		return scroll;
	}

	public void requestLayout() 
	{
		layoutRequested = true;
		super.requestLayout();
	}

	public void scrollTo(int scrollX, int scrollY) 
	{
		if (scrollDisabled) 
		{
			return;
		}
		if (getChildCount() > 0) 
		{
			View view = getChildAt(0);
			// With a 2000 px child, 800 px inner height and a 100 px header, the upper limit is
			// 1100: a request of 1500 becomes 1100 and -50 becomes 0.
			scrollX = clampScrollPosition(scrollX,getWidth() - getPaddingRight()
							- getPaddingLeft(), view.getWidth());
			scrollY = clampScrollPosition(scrollY,getHeight() - getPaddingBottom()
							- getPaddingTop() + topHeaderHeight,view.getHeight());
			if (scrollX != getScrollX() || scrollY != getScrollY()) 
			{
				super.scrollTo(scrollX, scrollY);
			}
		}
	}

	private int clampScrollPosition(int pos, int viewDim, int childDim) 
	{
		// Content no larger than the viewport always pins the position to 0.
		if (viewDim >= childDim || pos < 0) 
		{
			pos = 0;
		} 
		else if (viewDim + pos > childDim) 
		{
			pos = childDim - viewDim;
		}
		return pos;
	}

	public boolean fullScroll(int direction) {
		boolean down = direction == FOCUS_DOWN;
		int height = getHeight();
		// The band is the first screen, or for FOCUS_DOWN the last screen ending at the last
		// child's bottom.
		tempRect.top = 0;
		tempRect.bottom = height;
		if (down) {
			int childCount = getChildCount();
			if (childCount > 0) {
				View view = getChildAt(childCount - 1);
				tempRect.bottom = view.getBottom();
				tempRect.top = tempRect.bottom - height;
			}
		}
		return scrollAndFocusInRange(direction, tempRect.top, tempRect.bottom);
	}

	public void updateContentView() {
		contentView = getChildAt(0);
	}

	public boolean isTouchOnContent(int touchX, int touchY) {
		boolean touchOnContent = false;
		int count = getChildCount();
		if (count > 0) {
			int offset = getScrollY();
			View child = getChildAt(0);
			// The touch point is in view coordinates, so the child's vertical bounds are shifted
			// by scrollY; horizontal bounds are not shifted by scrollX.
			if (touchY >= child.getTop() - offset
					&& touchY < child.getBottom() - offset
					&& touchX >= child.getLeft() && touchX < child.getRight()) {
				touchOnContent = true;
			}
		}
		return touchOnContent;
	}

	public boolean isOverScrolled() {
		// True outside [top padding, bottom - bottom padding - height]. With a top padding of 300,
		// scrollY 250 is over-scrolled.
		return getScrollY() < contentView.getPaddingTop()
				|| getScrollY() > contentView.getBottom()
						- contentView.getPaddingBottom() - getHeight();
	}

	public void setDisableScroll(boolean disableScroll) 
	{
		this.scrollDisabled = disableScroll;
	}

	public void setSmoothScrollingEnabled(boolean smoothScrollingEnabled) 
	{
		this.smoothScrollingEnabled = smoothScrollingEnabled;
	}

	public boolean handleKeyEvent(KeyEvent keyEvent) {
		tempRect.setEmpty();
		// When there is nothing to scroll, a focused container only passes focus to the next
		// focusable below it. Other keys are left unhandled.
		if (!isContentShorterThanViewport()) {
			if (isFocused() && keyEvent.getKeyCode() != KeyEvent.KEYCODE_BACK) {
				View findFocus = findFocus();
				if (findFocus == this) {
					findFocus = null;
				}
				View findNextFocus = FocusFinder.getInstance().findNextFocus(
						this, findFocus, FOCUS_DOWN);
				return findNextFocus != null && findNextFocus != this
						&& findNextFocus.requestFocus(FOCUS_DOWN);
			}
			return false;
		}
		boolean handled = false;
		if (keyEvent.getAction() != KeyEvent.ACTION_DOWN) 
		{
			return false;
		}
		// Space pages down, or up with shift; the up and down arrows step, or go to the ends with
		// alt. Only ACTION_DOWN is acted on.
		switch (keyEvent.getKeyCode()) 
		{
		case KeyEvent.KEYCODE_SPACE:
			pageScroll(keyEvent.isShiftPressed() ? FOCUS_UP : FOCUS_DOWN);
			break;

		case KeyEvent.KEYCODE_DPAD_DOWN:
			if (!keyEvent.isAltPressed()) 
			{
				handled = arrowScroll(FOCUS_DOWN);
			} 
			else 
			{
				handled = fullScroll(FOCUS_DOWN);
			}
			break;

		case KeyEvent.KEYCODE_DPAD_UP:
			if (!keyEvent.isAltPressed()) 
			{
				handled = arrowScroll(FOCUS_UP);
			} 
			else 
			{
				handled = fullScroll(FOCUS_UP);
			}
			break;
		}
		return handled;
	}

	public void setFeedTriggerDistance(int feedTriggerDistance) {
		this.feedTriggerDistance = feedTriggerDistance;
	}

	public void setShowFeed(boolean showFeed) {
		this.showFeed = showFeed;
	}

	public boolean isShowFeed() {
		return this.showFeed;
	}

	/**
	 * Takes effect on the next scrollTo or computeScroll; the current position is not re-clamped
	 * here.
	 */
	public void setTopHeaderHeight(int topHeaderHeight) {
		this.topHeaderHeight = topHeaderHeight;
	}

	public int getTopHeaderHeight() {
		return topHeaderHeight;
	}

	public void setFillViewport(boolean fillViewport) {
		// A layout is requested only when the value actually changes.
		if (fillViewport != this.fillViewport) {
			this.fillViewport = fillViewport;
			requestLayout();
		}
	}

	public void setOnFlingListener(OnFlingListener onFlingListener) {
		this.onFlingListener = onFlingListener;
	}

	public static interface OnFlingListener 
	{
		/**
		 * Called from onTouchEvent on a release past feedTriggerDistance while the feed is not
		 * shown.
		 */
		public abstract void onFling();
	}

	public static interface OnScrollListener 
	{
		
		/**
		 * showFeedScroll is the trigger test from onScrollChanged, isDragScroll is whether a touch
		 * is in progress, and touchDistance is scrollY minus the content's top padding.
		 */
		public abstract void onScroll(boolean showFeedScroll, boolean isDragScroll, int touchDistance);
	}

	/**
	 * Created in initScrollFields, posted by both bounce-back paths, and removed by onTouch on
	 * every event.
	 */
	private Runnable scrollRunnable;
	/**
	 * Set when a move past slop goes downward during interception, and cleared on every down, up
	 * and cancel.
	 */
	private boolean pullingDown;
	/**
	 * True from down and move in onTouchEvent, and false on up or cancel in either onTouch or
	 * onTouchEvent; passed to OnScrollListener as isDragScroll.
	 */
	private boolean touchActive;
}
