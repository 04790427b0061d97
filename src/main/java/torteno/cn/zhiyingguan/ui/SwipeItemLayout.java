/*
 * Lays out a list row as a main view with a menu to its right, and reveals the menu by scrolling
 * the whole row left. The row's scrollX is its open state: 0 is closed and getMenuWidth() is fully
 * open. open, close and settle animate it through a Scroller that computeScroll advances each
 * frame, while dragTo sets it directly. The nested OnSwipeItemTouchListener, added to a
 * RecyclerView, decides per gesture between a horizontal drag of one row, a vertical list scroll
 * or a tap, and closes other open rows on touch down.
 */
package torteno.cn.zhiyingguan.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 侧滑删除item
 */
public class SwipeItemLayout extends ViewGroup {
    /**
     * Drives open and close animations; computeScroll copies its current position into scrollTo.
     */
    private Scroller mScroller;

    public SwipeItemLayout(Context context) {
        this(context, null);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
    }

    /**
     * Child 0 is the main content, child 1 the menu laid out to its right. The menu is measured
     * to the main content's height, so a match_parent menu works inside a wrap_content row.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getChildCount() != 2) {
            throw new IllegalStateException("SwipeItemLayout needs exactly 2 children");
        }
        View main = getChildAt(0);
        View menu = getChildAt(1);
        // Main content is measured first with the parent's specs; its height decides the row's
        // height.
        measureChildWithMargins(main, widthMeasureSpec, 0, heightMeasureSpec, 0);
        MarginLayoutParams mainLp = (MarginLayoutParams) main.getLayoutParams();
        int contentHeight = main.getMeasuredHeight() + mainLp.topMargin + mainLp.bottomMargin;
        // Width is what main needs, passed through resolveSize; e.g. an EXACTLY 1080 spec gives
        // 1080 whatever main asked for.
        int width = resolveSize(main.getMeasuredWidth() + mainLp.leftMargin + mainLp.rightMargin
                + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(contentHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);

        MarginLayoutParams menuLp = (MarginLayoutParams) menu.getLayoutParams();
        // Clamped at 0 so padding larger than the height cannot produce a negative size.
        int menuHeight = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        // The menu is measured against the row width: a fixed width is used as is, while
        // wrap_content gets at most the row width minus padding and margins.
        int menuWidthSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                getPaddingLeft() + getPaddingRight() + menuLp.leftMargin + menuLp.rightMargin, menuLp.width);
        int menuHeightSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(menuHeight, MeasureSpec.EXACTLY),
                menuLp.topMargin + menuLp.bottomMargin, menuLp.height);
        menu.measure(menuWidthSpec, menuHeightSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View main = getChildAt(0);
        View menu = getChildAt(1);
        MarginLayoutParams mainLp = (MarginLayoutParams) main.getLayoutParams();
        MarginLayoutParams menuLp = (MarginLayoutParams) menu.getLayoutParams();
        int left = getPaddingLeft() + mainLp.leftMargin;
        int top = getPaddingTop() + mainLp.topMargin;
        main.layout(left, top, left + main.getMeasuredWidth(), top + main.getMeasuredHeight());
        // The menu starts past main's right edge and margins, so it stays off screen until the row
        // scrolls.
        left = main.getRight() + mainLp.rightMargin + menuLp.leftMargin;
        top = getPaddingTop() + menuLp.topMargin;
        menu.layout(left, top, left + menu.getMeasuredWidth(), top + menu.getMeasuredHeight());
        // If a re-layout made the menu narrower while the row was open, the scroll is pulled back
        // so no empty gap shows past the menu.
        if (getScrollX() > getMenuWidth()) {
            scrollTo(getMenuWidth(), 0);
        }
    }

    /**
     * How far the row scrolls left when open: the menu width plus its horizontal margins.
     */
    private int getMenuWidth() {
        if (getChildCount() < 2) {
            return 0;
        }
        View menu = getChildAt(1);
        MarginLayoutParams lp = (MarginLayoutParams) menu.getLayoutParams();
        return menu.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
    }

    public boolean isOpen() {
        // Also counts as open while animating toward an open position, so a row that is still
        // sliding open gets closed by the next touch.
        return getScrollX() > 0 || (!mScroller.isFinished() && mScroller.getFinalX() > 0);
    }

    public void open() {
        smoothScrollTo(getMenuWidth());
    }

    public void close() {
        smoothScrollTo(0);
    }

    private void smoothScrollTo(int x) {
        mScroller.abortAnimation();
        int dx = x - getScrollX();
        if (dx != 0) {
            // Duration grows with distance: 100 ms plus 1 ms per pixel, capped at 300; e.g. 150 px
            // takes 250 ms.
            mScroller.startScroll(getScrollX(), 0, dx, 0, Math.min(300, 100 + Math.abs(dx)));
            // The redraw this requests calls computeScroll, which steps the animation.
            postInvalidateOnAnimation();
        }
    }

    /**
     * Drags follow the finger, clamped between closed (0) and fully open (menu width).
     */
    private void dragTo(int x) {
        // Stops any running animation so it does not fight the finger.
        mScroller.abortAnimation();
        scrollTo(Math.max(0, Math.min(getMenuWidth(), x)), 0);
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            // Keeps requesting frames until the Scroller reports it has finished.
            scrollTo(mScroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }

    /**
     * RecyclerView detaches rows that scroll off screen; they come back closed.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mScroller.abortAnimation();
        scrollTo(0, 0);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Children without params get margin-capable ones, because onMeasure, onLayout and
        // getMenuWidth cast to MarginLayoutParams.
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Rejecting other types makes ViewGroup convert them through
        // generateLayoutParams(LayoutParams).
        return p instanceof MarginLayoutParams;
    }

    /**
     * Routes horizontal drags on a row to its SwipeItemLayout. Taps go through to the row's views,
     * except that while a row is open the next touch outside its menu only closes it.
     */
    public static class OnSwipeItemTouchListener implements RecyclerView.OnItemTouchListener {
        /**
         * Distance the finger must move before a gesture counts as a drag in either direction.
         */
        private final int mTouchSlop;
        private final int mMinFlingVelocity;
        /**
         * Fed every event of both callbacks and cleared on each DOWN, so it only holds the current
         * gesture.
         */
        private VelocityTracker mVelocityTracker;
        /**
         * The row under the finger; null when the touch missed a row or the gesture turned
         * vertical.
         */
        private SwipeItemLayout mTarget;
        private float mDownX;
        private float mDownY;
        /**
         * Row scroll at the moment the drag began; the finger's horizontal offset is applied
         * against it.
         */
        private int mStartScrollX;
        private boolean mDragging;
        //当前手势只用于关闭已打开的item
        private boolean mConsuming;

        public OnSwipeItemTouchListener(Context context) {
            ViewConfiguration configuration = ViewConfiguration.get(context);
            mTouchSlop = configuration.getScaledTouchSlop();
            // Four times the system minimum, so only a deliberate fling overrides the half-open
            // rule in settle.
            mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 4;
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            trackVelocity(e);
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN: {
                    // Each new gesture drops whatever state the previous one left.
                    reset();
                    mDownX = e.getX();
                    mDownY = e.getY();
                    View child = rv.findChildViewUnder(mDownX, mDownY);
                    // Only direct RecyclerView children that are themselves SwipeItemLayout can be
                    // swiped.
                    SwipeItemLayout touched = child instanceof SwipeItemLayout ? (SwipeItemLayout) child : null;
                    boolean closedOther = false;
                    for (int i = 0; i < rv.getChildCount(); i++) {
                        View v = rv.getChildAt(i);
                        if (v != touched && v instanceof SwipeItemLayout && ((SwipeItemLayout) v).isOpen()) {
                            ((SwipeItemLayout) v).close();
                            closedOther = true;
                        }
                    }
                    // Intercepting DOWN keeps the tap from reaching the row. RecyclerView 28 then
                    // passes the rest of the gesture to onInterceptTouchEvent again, so a
                    // vertical drag still scrolls the list.
                    if (closedOther) {
                        mConsuming = true;
                        return true;
                    }
                    if (touched != null && touched.isOpen()) {
                        // Menu's left edge in RecyclerView coordinates: row left plus the menu's
                        // left inside the row minus the row's scroll. E.g. row at 0, menu at 1080,
                        // scrolled 240 gives 840.
                        int menuLeft = touched.getLeft() + touched.getChildAt(1).getLeft() - touched.getScrollX();
                        // A touch on the menu itself is not intercepted, so the menu's buttons
                        // still receive the click.
                        if (mDownX < menuLeft) {
                            //点击内容区域：只关闭，可继续拖动
                            touched.close();
                            mConsuming = true;
                        }
                    }
                    // Kept even while consuming, so the same finger can go on to drag the row that
                    // is closing.
                    mTarget = touched;
                    return mConsuming;
                }
                case MotionEvent.ACTION_MOVE: {
                    // Once a drag has started, interception stays on and the remaining events go
                    // to onTouchEvent.
                    if (mTarget == null || mDragging) {
                        return mDragging;
                    }
                    float dx = e.getX() - mDownX;
                    float dy = e.getY() - mDownY;
                    // Horizontal wins only past the slop and when the move is more horizontal than
                    // vertical.
                    if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                        startDrag(rv, e);
                        return true;
                    } else if (Math.abs(dy) > mTouchSlop) {
                        mTarget = null;//竖直滑动交给RecyclerView
                    }
                    return false;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    reset();
                    return false;
                default:
                    return false;
            }
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            trackVelocity(e);
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    // Same slop test as in onInterceptTouchEvent, for gestures whose events arrive
                    // here before a drag has started.
                    if (!mDragging && mTarget != null && Math.abs(e.getX() - mDownX) > mTouchSlop
                            && Math.abs(e.getX() - mDownX) > Math.abs(e.getY() - mDownY)) {
                        startDrag(rv, e);
                    }
                    if (mDragging) {
                        // Moving the finger left raises scrollX; e.g. start 0 and finger 60 px
                        // left gives dragTo(60), which dragTo clamps to 0..menu width.
                        mTarget.dragTo(mStartScrollX - (int) (e.getX() - mDownX));
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (mDragging) {
                        // Only UP reads velocity; CANCEL settles by position alone.
                        settle(e.getActionMasked() == MotionEvent.ACTION_UP);
                    }
                    reset();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }

        private void startDrag(RecyclerView rv, MotionEvent e) {
            mDragging = true;
            mStartScrollX = mTarget.getScrollX();
            // Moves the origin to where the slop was passed, so the row does not jump by the slop
            // distance.
            mDownX = e.getX();//从此处开始跟随手指
            // Stops the RecyclerView's parent, such as a pager, from taking over the horizontal
            // drag.
            rv.getParent().requestDisallowInterceptTouchEvent(true);
        }

        /**
         * A fast fling decides by direction; otherwise the row opens if more than half shown.
         */
        private void settle(boolean up) {
            float velocity = 0;
            if (up && mVelocityTracker != null) {
                // Pixels per second; a negative value means the finger moved left.
                mVelocityTracker.computeCurrentVelocity(1000);
                velocity = mVelocityTracker.getXVelocity();
            }
            // A left fling opens and a right fling closes; e.g. with a threshold of 400 px/s,
            // -1000 opens even if the menu barely shows.
            if (velocity < -mMinFlingVelocity) {
                mTarget.open();
            } else if (velocity > mMinFlingVelocity) {
                mTarget.close();
            } else if (mTarget.getScrollX() > mTarget.getMenuWidth() / 2) {
                mTarget.open();
            } else {
                mTarget.close();
            }
        }

        private void trackVelocity(MotionEvent e) {
            if (mVelocityTracker == null) {
                mVelocityTracker = VelocityTracker.obtain();
            }
            if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
                mVelocityTracker.clear();
            }
            mVelocityTracker.addMovement(e);
        }

        private void reset() {
            mTarget = null;
            mDragging = false;
            mConsuming = false;
        }
    }
}
