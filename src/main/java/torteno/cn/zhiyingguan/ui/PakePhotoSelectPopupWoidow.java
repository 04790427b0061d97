/*
 * Bottom popup offering two photo options: tv_pz and tv_xc send clicks to the caller's listener,
 * and tv_dismiss closes the popup. The constructor inflates pake_photo_select, wires the
 * listeners, sizes the window to full width and content height, and shows it at once at the bottom
 * centre, so creating an instance is enough to display it.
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
 * 拍照选择的
 */
public class PakePhotoSelectPopupWoidow extends PopupWindow {
    /**
     * Public so the caller's listener can compare the clicked view with these fields; clicking an
     * option does not close the popup, so the listener must call dismiss if it should close.
     */
    public TextView tv_dismiss;
    public TextView tv_pz;
    public TextView tv_xc;
    private View mView;

    /**
     * The same listener gets clicks from both options and must tell them apart by the View it
     * receives.
     */
    public PakePhotoSelectPopupWoidow(final Activity context, View.OnClickListener itemsOnClick) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = inflater.inflate(R.layout.pake_photo_select, null);

        tv_pz = ((TextView) mView.findViewById(R.id.tv_pz));
        tv_xc = ((TextView) mView.findViewById(R.id.tv_xc));
        tv_dismiss = ((TextView) mView.findViewById(R.id.tv_dismiss));
        tv_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tv_pz.setOnClickListener(itemsOnClick);
        tv_xc.setOnClickListener(itemsOnClick);

        setContentView(mView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // With focus and a background drawable set, the popup can take key events and close on a
        // back press or a touch outside it.
        setFocusable(true);
        setAnimationStyle(R.style.Animation);
        // The fully transparent background lets the layout's own drawing show through.
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#00000000"));
        setBackgroundDrawable(dw);
        // Shown inside the constructor, so every new instance appears at once at the bottom centre
        // with no offset.
        showAtLocation(mView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }

}
