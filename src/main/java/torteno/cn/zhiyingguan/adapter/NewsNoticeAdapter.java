/*
 * Shows stored system notices in a RecyclerView. Each row shows the sender's head picture,
 * nickname, comment text and creation time from a JG_Notice_Model. The caller supplies a
 * DbManager, and supplies the list through setMlist; the adapter keeps that same list object.
 * Tapping a row's delete icon removes the notice from the database by id, then from the list, and
 * animates just that row away.
 */
package torteno.cn.zhiyingguan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

import torteno.cn.zhiyingguan.R;
import torteno.cn.zhiyingguan.constant.AppConfig;
import torteno.cn.zhiyingguan.dbForm.JG_Notice_Model;
import torteno.cn.zhiyingguan.ui.CircularImageView;

/**
 * 消息页面系统通知
 */
public class NewsNoticeAdapter extends RecyclerView.Adapter<NewsNoticeAdapter.Holder> {

    private List<JG_Notice_Model> mlist = new ArrayList<>();
    private Context mContext;
    /**
     * Database handle owned by the caller. The delete button removes notices from it by their id.
     */
    private  DbManager db;

    public NewsNoticeAdapter(Context mContext, DbManager db) {
        this.mContext = mContext;
        this.db = db;
    }

    public void setMlist(List<JG_Notice_Model> mlist) {
        this.mlist = mlist;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_recycler, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // With no head portrait the row gets the default picture, so a recycled row does not keep
        // another user's.
        if (mlist.get(position).getUser_head_portrait() != null){
            // URL is USER_IMG_HEAD, then the stored portrait value, then USER_IMG_TAIL. xUtils
            // loads it into the row's round image with the memory-cache options.
            x.image().bind(holder.user_image,  AppConfig.Urls.USER_IMG_HEAD + mlist.get(position).getUser_head_portrait() + AppConfig.Urls.USER_IMG_TAIL, AppConfig.memCacheImageOptions);
        }else {
            holder.user_image.setImageResource(R.drawable.zyg__wo_touxiang_weidenglu);
        }
        // Text fields are always set, so recycled rows never show the previous notice's text.
        holder.tv_user_name.setText(mlist.get(position).getUser_nickname());
        holder.tv_user_text.setText(mlist.get(position).getComment());
        holder.tv_user_text_time.setText(mlist.get(position).getCreate_time());
    }

    @Override
    public int getItemCount() {
        return mlist.size();
    }

    /**
     * One listener, the holder itself, serves both the row and the delete icon and branches on the
     * clicked view's id.
     */
    class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final RelativeLayout rl_xiaoxi;
        private final CircularImageView user_image;
        private final TextView tv_user_name;
        private final TextView tv_user_text;
        private final TextView tv_user_text_time;
        private final ImageView iv_delete;


        Holder(View itemView) {
            super(itemView);
            rl_xiaoxi = (RelativeLayout) itemView.findViewById(R.id.rl_xiaoxi);
            user_image = (CircularImageView) itemView.findViewById(R.id.user_image);
            tv_user_name = (TextView) itemView.findViewById(R.id.tv_user_name);
            tv_user_text = (TextView) itemView.findViewById(R.id.tv_user_text);
            tv_user_text_time = (TextView) itemView.findViewById(R.id.tv_user_text_time);
            iv_delete = (ImageView) itemView.findViewById(R.id.iv_delete);
            rl_xiaoxi.setOnClickListener(this);
            iv_delete.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_delete://删除
                    // getAdapterPosition() is NO_POSITION (-1) while the row's removal animates:
                    // a second tap then is ignored.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) break;
                    try {
                        // The notice is taken at the holder's current adapter position, which
                        // stays correct after earlier rows have been removed.
                        JG_Notice_Model jg_notice_model = mlist.get(getAdapterPosition());
                        Log.e("对象", jg_notice_model.toString());
                        // The database row is deleted first. If deleteById throws DbException, the
                        // catch skips removing the item from the list, so the row stays on screen.
                        db.deleteById(JG_Notice_Model.class, jg_notice_model.getId());
                        // The entry leaves mlist before notifyItemRemoved, so the item count
                        // already matches when RecyclerView is told. This also changes the list
                        // the caller passed to setMlist.
                        mlist.remove(getAdapterPosition());
                        notifyItemRemoved(getAdapterPosition());

                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }
}
