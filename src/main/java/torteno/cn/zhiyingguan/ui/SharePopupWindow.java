/*
 * Bottom share popup with five share icons and a close area. The constructor inflates popup_share,
 * looks up the icons and ll_dismiss, gives every icon the same caller-supplied listener, and has
 * ll_dismiss close the popup. It then sets full width, content height, focus, animation and a
 * transparent background, and shows the popup at once, so building an instance displays it.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import torteno.cn.zhiyingguan.R;

/**
 * 分享的弹窗
 */
public class SharePopupWindow extends PopupWindow {
    private View view;

    /**
     * Public so the caller's listener can find out which icon was tapped by comparing the clicked
     * view with these fields.
     */
    public LinearLayout ll_dismiss;
    public ImageView iv_qq_share;
    public ImageView iv_qqkj_share;
    public ImageView iv_wx_share;
    public ImageView iv_wxpyq_share;
    public ImageView iv_wb_share;


    public SharePopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.popup_share, null);
        iv_qq_share = (ImageView) view.findViewById(R.id.iv_qq_share);
        iv_qqkj_share = (ImageView) view.findViewById(R.id.iv_qqkj_share);
        iv_wx_share = (ImageView) view.findViewById(R.id.iv_wx_share);
        iv_wxpyq_share = (ImageView) view.findViewById(R.id.iv_wxpyq_share);
        iv_wb_share = (ImageView) view.findViewById(R.id.iv_wb_share);
        ll_dismiss = (LinearLayout) view.findViewById(R.id.ll_dismiss);
        // Only this area closes the popup; tapping a share icon leaves it open unless the caller's
        // listener calls dismiss.
        ll_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // All five icons share one listener, which must branch on the View it is given to pick the
        // share target.
        iv_qq_share.setOnClickListener(itemsOnClick);
        iv_qqkj_share.setOnClickListener(itemsOnClick);
        iv_wx_share.setOnClickListener(itemsOnClick);
        iv_wxpyq_share.setOnClickListener(itemsOnClick);
        iv_wb_share.setOnClickListener(itemsOnClick);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable with a background drawable, so a back press or an outside touch can close the
        // popup.
        setFocusable(true);
        setAnimationStyle(R.style.Animation);
        // A fully transparent background, so only the inflated share layout is drawn.
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#00000000"));
        setBackgroundDrawable(dw);
        // Shown from the constructor at the bottom centre with no offset.
        showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

}
