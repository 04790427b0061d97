/*
 * Feeds a RecyclerView with the home page's hot positions. Each row is inflated from item_home_hot
 * and shows a position's name and five ready-made display strings from its list bean. setMlist
 * swaps in a new list and redraws everything. Tapping a row turns that row's bean into JSON with
 * Gson and starts PositionInfoActivity with it under the extra key position_list_bean. The
 * receiving screen must read that key back into the same bean type.
 */
package torteno.cn.zhiyingguan.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import torteno.cn.zhiyingguan.R;
import torteno.cn.zhiyingguan.activity.PositionInfoActivity;
import torteno.cn.zhiyingguan.model.HomeHotZH_Model;

/**
 * 首页推荐 热门职位
 */

public class Home_Position_Adapter extends RecyclerView.Adapter<Home_Position_Adapter.ViewHolder> {

    /**
     * Starts empty, so getItemCount is 0 until setMlist runs. setMlist keeps the caller's list
     * object itself, not a copy.
     */
    private List<HomeHotZH_Model.DataBean.ListBean> mlist = new ArrayList<>();
    private Context context;

    public Home_Position_Adapter(Context context) {
        this.context = context;
    }

    public void setMlist(List<HomeHotZH_Model.DataBean.ListBean> mlist) {
        this.mlist = mlist;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent with attachToRoot false: the row gets layout params from the
        // RecyclerView, which adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_hot, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        if (holder instanceof ViewHolder) {
            holder.tv_position_name.setText(mlist.get(position).getPosition_name());
            holder.tv_position_bdxz.setText(mlist.get(position).getShow_local_avg_salary());
            holder.tv_yxxz.setText(mlist.get(position).getShow_one_line_salary());
            holder.tv_exxz.setText(mlist.get(position).getShow_two_line_salary());
            holder.tv_shxql.setText(mlist.get(position).getShow_total_demand());
            holder.tv_bdxql.setText(mlist.get(position).getShow_local_demand());

            // A new listener is set on every bind. It captures this bind's position, so a tap
            // opens the bean at that index of mlist.
            holder.ll_position_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(context, PositionInfoActivity.class);
                    // The bean travels as a JSON string, not a Parcelable, so only what Gson
                    // serializes reaches the next screen.
                    intent.putExtra("position_list_bean",new Gson().toJson(mlist.get(position)));
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mlist.size();
    }


    /**
     * Finds every row view once, when the row is created, so later binds only set text.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private final LinearLayout ll_position_item;
        private final TextView tv_position_name;
        private final TextView tv_matching_number;
        private final TextView tv_position_zhpf;
        private final TextView tv_position_bdxz;
        private final TextView tv_yxxz;
        private final TextView tv_exxz;
        private final TextView tv_shxql;
        private final TextView tv_bdxql;

        public ViewHolder(View itemView) {
            super(itemView);
            ll_position_item = (LinearLayout) itemView.findViewById(R.id.ll_position_item);
            tv_position_name = (TextView) itemView.findViewById(R.id.tv_position_name);
            tv_matching_number = (TextView) itemView.findViewById(R.id.tv_matching_number);
            tv_position_zhpf = (TextView) itemView.findViewById(R.id.tv_position_zhpf);
            tv_position_bdxz = (TextView) itemView.findViewById(R.id.tv_position_bdxz);
            tv_yxxz = (TextView) itemView.findViewById(R.id.tv_yxxz);
            tv_exxz = (TextView) itemView.findViewById(R.id.tv_exxz);
            tv_shxql = (TextView) itemView.findViewById(R.id.tv_shxql);
            tv_bdxql = (TextView) itemView.findViewById(R.id.tv_bdxql);
        }
    }
}
