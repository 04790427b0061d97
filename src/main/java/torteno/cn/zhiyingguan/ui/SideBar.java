/*
 * Draws a vertical column of index letters and reports which one the finger is over. onTouchEvent
 * maps the touch's y position to an index into letters, stores it in choose, shows that letter in
 * the optional overlay TextView and tells the listener. onDraw then paints the chosen letter in a
 * highlight colour. Release or cancel clears choose and hides the overlay. The list defaults to
 * A–Z followed by #, and setIndexText can replace it at any time.
 */
package torteno.cn.zhiyingguan.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 右侧字母索引栏
 */
public class SideBar extends View {
    /**
     * List order is the top-to-bottom drawing order; index i owns the i-th equal slice of the
     * view's height.
     */
    private ArrayList<String> letters = new ArrayList<>();
    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    private TextView mTextDialog;
    /**
     * -1 matches no index, so nothing is highlighted while no finger is down.
     */
    private int choose = -1;//选中的字母
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    {
        for (char c = 'A'; c <= 'Z'; c++) {
            letters.add(String.valueOf(c));
        }
        letters.add("#");
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    /**
     * The overlay that shows the touched letter; it is made VISIBLE while touching and INVISIBLE
     * on release.
     */
    public void setTextView(TextView mTextDialog) {
        this.mTextDialog = mTextDialog;
    }

    /**
     * Replaces the default A–Z and # with the given letters (the list is kept, not copied).
     */
    public void setIndexText(ArrayList<String> indexString) {
        letters = indexString;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.isEmpty()) {
            return;
        }
        // Each letter gets an equal band; e.g. a 540 px tall bar with 27 letters gives 20 px
        // bands.
        float single_height = (float) getHeight() / letters.size();
        // Text is 12sp but shrinks to the band height, so letters cannot overlap on a short bar.
        paint.setTextSize(Math.min(single_height, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics())));
        for (int i = 0; i < letters.size(); i++) {
            paint.setColor(i == choose ? Color.parseColor("#3283FD") : Color.parseColor("#666666"));
            // Vertical position is the band top plus half of band height plus text size, raised by
            // half the descent, which puts the baseline near the middle of the band.
            canvas.drawText(letters.get(i), getWidth() / 2f, single_height * i + (single_height + paint.getTextSize()) / 2 - paint.descent() / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Maps y to a band: with height 540 and 27 letters, y=95 gives 95/540*27 = 4.75, truncated
        // to index 4 ("E"). Touches above or below the view land outside 0..size-1 and are ignored
        // below.
        int index = (int) (event.getY() / getHeight() * letters.size());
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            if (mTextDialog != null) {
                mTextDialog.setVisibility(View.INVISIBLE);
            }
        } else if (index != choose && index >= 0 && index < letters.size()) {
            choose = index;
            if (mTextDialog != null) {
                mTextDialog.setText(letters.get(index));
                mTextDialog.setVisibility(View.VISIBLE);
            }
            if (onTouchingLetterChangedListener != null) {
                onTouchingLetterChangedListener.onTouchingLetterChanged(letters.get(index));
            }
        }
        invalidate();
        // Returning true keeps MOVE and UP events coming for the whole gesture.
        return true;
    }
}
