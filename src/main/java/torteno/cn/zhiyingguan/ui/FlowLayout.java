/*
 * Arranges children in rows, left to right, wrapping to a new row when the next child no longer
 * fits. onMeasure runs the wrap rule to size the layout from the widest row and the summed row
 * heights; onLayout repeats it against the final width to position each child. The LayoutParams
 * overrides make every child carry MarginLayoutParams, which both passes cast to.
 */
package torteno.cn.zhiyingguan.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 流式布局(标签自动换行)
 */
public class FlowLayout extends ViewGroup {

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Children are placed left to right and start a new row when the next one (with margins) no
     * longer fits; onLayout uses the same rule on the final width.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int max_width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            // With no width constraint the limit is effectively infinite, so all children stay in
            // one row.
            max_width = Integer.MAX_VALUE;
        }
        int width = 0, height = 0, line_width = 0, line_height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Each child is measured against the full width with nothing marked as used, not
            // against the space left in the current row.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int child_width = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int child_height = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The line_width > 0 test prevents an empty row, so a child wider than the limit gets
            // a row to itself. With a limit of 100 and children 60 and 50 wide, 60+50=110 exceeds
            // 100, giving rows of 60 and 50 and a content width of 60.
            if (line_width > 0 && line_width + child_width > max_width) {
                width = Math.max(width, line_width);
                height += line_height;
                line_width = 0;
                line_height = 0;
            }
            line_width += child_width;
            line_height = Math.max(line_height, child_height);
        }
        // The last row is never closed inside the loop, so its width and height are added here.
        width = Math.max(width, line_width) + getPaddingLeft() + getPaddingRight();
        height += line_height + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int max_right = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), line_height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int child_width = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            // Same rule as onMeasure, measured from the left padding against the right padding
            // edge.
            if (x > getPaddingLeft() && x + child_width > max_right) {
                x = getPaddingLeft();
                y += line_height;
                line_height = 0;
            }
            int left = x + lp.leftMargin, top = y + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += child_width;
            line_height = Math.max(line_height, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Returning false for other params makes the ViewGroup convert them through
        // generateLayoutParams(LayoutParams) when a child is added.
        return p instanceof MarginLayoutParams;
    }
}
