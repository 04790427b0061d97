/*
 * Bottom popup for choosing a kind of position: three options, tv_xs, tv_zz and tv_lz, send their
 * clicks to one caller-supplied listener, and tv_dismiss closes it. The constructor inflates
 * popup_position_select, wires the listeners, sizes the window to full width and content height,
 * and shows it at once, so creating an instance displays it.
 */
package torteno.cn.zhiyingguan.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import torteno.cn.zhiyingguan.R;

/**
 * 要哪些职位的弹框
 */
public class PositionSelectPopupWoidow extends PopupWindow {
    /**
     * The option views are private, so the caller's listener must tell the clicked option apart by
     * its view id, not by comparing with these fields.
     */
    private View view;
    private TextView tv_xs;
    private TextView tv_zz;
    private TextView tv_lz;
    private TextView tv_dismiss;


    /**
     * One listener serves all three options; the popup stays open after an option is clicked
     * unless that listener dismisses it.
     */
    public PositionSelectPopupWoidow(Activity context, View.OnClickListener onClickListener) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.popup_position_select, null);
        tv_xs = (TextView) view.findViewById(R.id.tv_xs);
        tv_zz = (TextView) view.findViewById(R.id.tv_zz);
        tv_lz = (TextView) view.findViewById(R.id.tv_lz);
        tv_dismiss = (TextView) view.findViewById(R.id.tv_dismiss);
        tv_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_xs.setOnClickListener(onClickListener);
        tv_zz.setOnClickListener(onClickListener);
        tv_lz.setOnClickListener(onClickListener);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable with a background drawable lets a back press or an outside touch close
        // the popup.
        setFocusable(true);
        setAnimationStyle(R.style.Animation);
        // A fully transparent background, so only the inflated layout is visible.
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#00000000"));
        setBackgroundDrawable(dw);
        // Displays the popup at the bottom centre with zero offset as soon as it is built.
        showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
