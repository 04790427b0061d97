/*
 * Shared title bar made of a left button, a centre title and a right button, inflated from the
 * common_title layout into this LinearLayout. Both constructors inflate the layout and look up the
 * three views before any listener is attached. By default the left button finishes the hosting
 * Activity. The setters store a text or listener and then reapply all of them, so they can be
 * called in any order after construction. The visibility methods show or fully hide one part.
 */
package torteno.cn.zhiyingguan.ui;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import torteno.cn.zhiyingguan.R;

/**
 * 公共title
 */
public class CommonTitleView extends LinearLayout {
    /**
     * Kept so the default left listener can cast it to Activity; it must be an Activity, or a tap
     * on the left button throws ClassCastException.
     */
    private Context mContext;
    private Button btLeft;
    private TextView tvTitle;
    private Button btRight;

    /**
     * Strings last set through the setters; initStr skips null or empty ones, so such a value
     * leaves the earlier text on screen.
     */
    private String titleStr;
    private String leftBtStr;
    private String rightBtStr;

    /**
     * Listeners for the two buttons; only non-null ones are attached, so the right button has no
     * listener until setRightOnClickListener is called.
     */
    private OnClickListener leftOnClickListener;
    private OnClickListener rightOnClickListener;

    public CommonTitleView(Context c) {
        super(c);
        this.mContext = c;
        initView();
        initListener();

    }

    public CommonTitleView(Context c, AttributeSet attrs) {
        super(c, attrs);
        this.mContext = c;
        initView();
        initListener();
    }

    /**
     * Must run before initListener, since it assigns the button fields and the default left
     * listener that initListener attaches.
     */
    private void initView() {
        LayoutInflater.from (mContext).inflate(R.layout.common_title, this);
        btLeft = (Button) findViewById(R.id.common_title_left_bt);
        btRight = (Button) findViewById(R.id.common_title_right_bt);
        tvTitle = (TextView) findViewById(R.id.common_title_title_tv);

        // Default behaviour of the left button: close the Activity that hosts this view, which
        // works as a back button.
        leftOnClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) (mContext)).finish();

            }
        };
    }

    /**
     * Reapplies all three strings on every call; for example, after setTitleStr("A") then
     * setTitleStr(""), the title still shows "A".
     */
    private void initStr() {
        if (!TextUtils.isEmpty(titleStr)) {
            tvTitle.setText(titleStr);
        }
        if (!TextUtils.isEmpty(leftBtStr)) {
            btLeft.setText(leftBtStr);
        }
        if (!TextUtils.isEmpty(rightBtStr)) {
            btRight.setText(rightBtStr);
        }
    }

    /**
     * Attaches each non-null listener; a null one is skipped, so passing null keeps the listener
     * already on that button.
     */
    private void initListener() {
        if (leftOnClickListener != null) {
            btLeft.setOnClickListener(leftOnClickListener);
        }

        if (rightOnClickListener != null) {
            btRight.setOnClickListener(rightOnClickListener);
        }
    }

    /**
     * Replaces the default finish-Activity action; the new listener is attached at once through
     * initListener.
     */
    public void setLeftOnClickListener(OnClickListener leftOnClickListener) {
        this.leftOnClickListener = leftOnClickListener;
        initListener();
    }

    public void setRightOnClickListener(OnClickListener rightOnClickListener) {
        this.rightOnClickListener = rightOnClickListener;
        initListener();
    }

    /**
     * Stores the title and reapplies all strings; the text changes only if the value is non-empty.
     */
    public void setTitleStr(String titleStr) {
        this.titleStr = titleStr;
        initStr();
    }

    public void setLeftBtStr(String leftBtStr) {
        this.leftBtStr = leftBtStr;
        initStr();
    }

    public void setRightBtStr(String rightBtStr) {
        this.rightBtStr = rightBtStr;
        initStr();
    }

    /**
     * Hiding uses GONE, so the hidden button takes no space and the other views may shift.
     */
    public void setLeftButtonVisable(boolean isVisable){
        if (isVisable){
            btLeft.setVisibility(View.VISIBLE);
        }else {
            btLeft.setVisibility(View.GONE);
        }
    }
    public void setRightButtonVisable(boolean isVisable){
        if (isVisable){
            btRight.setVisibility(View.VISIBLE);
        }else {
            btRight.setVisibility(View.GONE);
        }
    }
    public void setTitleTvVisable(boolean isVisable){
        if (isVisable){
            tvTitle.setVisibility(View.VISIBLE);
        }else {
            tvTitle.setVisibility(View.GONE);
        }
    }
}
