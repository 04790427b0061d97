/*
 * Feeds the home page's "see more" RecyclerView with position beans of the same model type as
 * Home_Position_Adapter, but uses the item_home_recommend row layout. setMlist holds the caller's
 * list and redraws all rows. Each bind fills the position name and five display strings. A tap
 * sends the row's bean as Gson JSON to PositionInfoActivity under position_list_bean, so that
 * screen must decode the key the same way for both adapters.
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
 * 首页推荐 查看更多适配器
 */

public class Home_Position_Adapters extends RecyclerView.Adapter<Home_Position_Adapters.ViewHolder> {

    /**
     * Empty until setMlist, so no rows are shown before data arrives. Changing the caller's list
     * afterwards changes this one too, because it is the same object.
     */
    private List<HomeHotZH_Model.DataBean.ListBean> mlist = new ArrayList<>();
    private Context context;

    public Home_Position_Adapters(Context context) {
        this.context = context;
    }

    public void setMlist(List<HomeHotZH_Model.DataBean.ListBean> mlist) {
        this.mlist = mlist;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // item_home_recommend must contain every id the ViewHolder looks up, or those fields are
        // null and setText fails.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_recommend, parent, false);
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


            // The listener is replaced on each bind and uses the position captured at bind time,
            // not the position current at the moment of the tap.
            holder.ll_position_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PositionInfoActivity.class);
                    // Gson serializes the bean into a string extra. A bean from this list and one
                    // from Home_Position_Adapter produce the same format.
                    intent.putExtra("position_list_bean", new Gson().toJson(mlist.get(position)));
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
     * Holds the row's views once, so onBindViewHolder avoids findViewById on each scroll.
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
