/*
 * Bottom popup for choosing a gender: tv_nan and tv_nv send clicks to the caller's listener, and
 * tv_dismiss closes it. The constructor inflates popup_sex_select, wires the listeners, sets full
 * width, content height, focus, animation and a transparent background, then shows the popup at
 * once, so creating an instance is enough to display it.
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
 * 性别选择的弹窗
 */
public class SexSelectPopupWindow extends PopupWindow {
    private View mView;
    /**
     * Public so the caller's listener can compare the clicked view with tv_nan or tv_nv; the popup
     * does not close by itself when an option is chosen.
     */
    public TextView tv_nan;
    public TextView tv_nv;
    public TextView tv_dismiss;

    public SexSelectPopupWindow(final Activity context, View.OnClickListener itemsOnClick) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = inflater.inflate(R.layout.popup_sex_select, null);
        tv_nan = ((TextView) mView.findViewById(R.id.tv_nan));
        tv_nv = ((TextView) mView.findViewById(R.id.tv_nv));
        tv_dismiss = ((TextView) mView.findViewById(R.id.tv_dismiss));
        tv_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Both options share the caller's listener, which must decide by the View it receives.
        tv_nan.setOnClickListener(itemsOnClick);
        tv_nv.setOnClickListener(itemsOnClick);
        setContentView(mView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable with a background drawable, so a back press or an outside touch can close the
        // popup.
        setFocusable(true);
        setAnimationStyle(R.style.Animation);
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#00000000"));
        setBackgroundDrawable(dw);
        // Shown from the constructor at the bottom centre with zero offset.
        showAtLocation(mView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
