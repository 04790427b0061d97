package torteno.cn.zhiyingguan.ui;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

import torteno.cn.zhiyingguan.R;

/**
 * 带删除按钮的输入框
 */
public class EditTextWithDel extends AppCompatEditText {
    private Drawable img_delete;

    public EditTextWithDel(Context context) {
        super(context);
        initView();
    }

    public EditTextWithDel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        img_delete = ContextCompat.getDrawable(getContext(), R.drawable.edit_text_delete);
        setDrawable();
    }

    /**
     * Shows the clear icon on the right only while the field has focus and text; the other
     * compound drawables are kept.
     */
    private void setDrawable() {
        // onTextChanged already runs inside the super constructor, before img_delete is set.
        if (img_delete == null) {
            return;
        }
        Drawable[] drawables = getCompoundDrawables();
        // Slot 2 is the right side. Slots 0, 1 and 3 are passed back unchanged.
        setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1],
                hasFocus() && length() > 0 ? img_delete : null, drawables[3]);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        setDrawable();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        setDrawable();
    }

    /**
     * A tap released on the icon clears the text, which also fires the text watchers.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The test only passes while the icon is shown, so taps at the right edge of an empty or
        // unfocused field get normal handling. getTotalPaddingRight includes the icon: with width
        // 600 and total right padding 60, a release at x > 540 clears the field.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getTotalPaddingRight()) {
            setText("");
            // Returning true consumes the release, so the normal release handling does not run for
            // it.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
