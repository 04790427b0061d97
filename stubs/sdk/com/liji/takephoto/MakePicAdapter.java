/*
 * Stand-in for liji takephoto (com.liji.takephoto), which no registry serves.
 * Grid adapter over the caller's own list of PhotoInfo: one square cell per photo (thumbnail of
 * its compress path with a "×" delete button) plus a "+" cell while fewer than maxCount.
 * "+" calls IMakePic.takePic(position); "×" calls IMakePic.delPic(compressPath) and removes the
 * photo; photos passed to the OnImageUploadListener are appended. Views are built in code.
 */
package com.liji.takephoto;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class MakePicAdapter extends RecyclerView.Adapter<MakePicAdapter.Holder> {
    private static final int TYPE_PHOTO = 0;
    private static final int TYPE_ADD = 1;

    private final Context context;
    private final List<PhotoInfo> photoInfos;
    private final IMakePic makePic;
    private int maxCount = 9;

    /**
     * @param photoInfos shown and changed in place, so the caller sees additions and deletions
     * @param flag       accepted for signature compatibility; not used
     */
    public MakePicAdapter(Context context, List<PhotoInfo> photoInfos, IMakePic makePic, int flag) {
        this.context = context;
        this.photoInfos = photoInfos;
        this.makePic = makePic;
        makePic.setPicUploadListener(new OnImageUploadListener() {
            @Override
            public void onImageUploadList(List<PhotoInfo> list) {
                for (PhotoInfo info : list) {
                    if (MakePicAdapter.this.photoInfos.size() < maxCount) {
                        MakePicAdapter.this.photoInfos.add(info);
                    }
                }
                notifyDataSetChanged();
            }
        });
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return photoInfos.size() < maxCount ? photoInfos.size() + 1 : maxCount;
    }

    @Override
    public int getItemViewType(int position) {
        return position < photoInfos.size() ? TYPE_PHOTO : TYPE_ADD;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(new SquareLayout(context), viewType);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        if (holder.iv_photo != null) {
            holder.iv_photo.setImageBitmap(decodeThumbnail(photoInfos.get(position).getCompressPath(), 300));
        }
    }

    private static Bitmap decodeThumbnail(String path, int size) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= size && options.outHeight / (sample * 2) >= size) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView iv_photo;

        Holder(FrameLayout cell, int viewType) {
            super(cell);
            int margin = dp(4);
            int match = ViewGroup.LayoutParams.MATCH_PARENT;
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(match, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(margin, margin, margin, margin);
            cell.setLayoutParams(lp);
            if (viewType == TYPE_ADD) {
                TextView tv_add = new TextView(context);
                tv_add.setText("+");
                tv_add.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
                tv_add.setTextColor(Color.parseColor("#999999"));
                tv_add.setGravity(Gravity.CENTER);
                tv_add.setBackgroundColor(Color.parseColor("#F2F2F2"));
                cell.addView(tv_add, new FrameLayout.LayoutParams(match, match));
                cell.setOnClickListener(this);
            } else {
                iv_photo = new ImageView(context);
                iv_photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
                iv_photo.setBackgroundColor(Color.parseColor("#F2F2F2"));
                cell.addView(iv_photo, new FrameLayout.LayoutParams(match, match));
                TextView tv_delete = new TextView(context);
                tv_delete.setText("×");
                tv_delete.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tv_delete.setTextColor(Color.WHITE);
                tv_delete.setGravity(Gravity.CENTER);
                tv_delete.setBackgroundColor(0x99000000);
                cell.addView(tv_delete, new FrameLayout.LayoutParams(dp(22), dp(22), Gravity.TOP | Gravity.RIGHT));
                tv_delete.setOnClickListener(this);
            }
        }

        /**
         * delPic runs before the photo leaves the list: the caller may iterate the same list.
         */
        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            if (iv_photo == null) {
                makePic.takePic(position);
            } else if (position < photoInfos.size()) {
                String path = photoInfos.get(position).getCompressPath();
                makePic.delPic(path != null ? path : "");
                photoInfos.remove(position);
                notifyDataSetChanged();
            }
        }
    }

    /** Cell as tall as it is wide. */
    private static class SquareLayout extends FrameLayout {
        SquareLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }
}
