/*
 * Shows collected positions in a RecyclerView, with an optional check box per row. notifyAdapter
 * either replaces the list or appends to it. setEditMode switches between hiding check boxes and
 * showing each item's select state. Both redraw all rows. A row tap hands the listener the row's
 * current index and the live list, so it sees the same objects the adapter draws.
 */
package torteno.cn.zhiyingguan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import torteno.cn.zhiyingguan.R;
import torteno.cn.zhiyingguan.model.PositionCollectionModel;

/**
 * 收藏职位 数据适配
 */
public class Position_Collection_Adapter extends RecyclerView.Adapter<Position_Collection_Adapter.ViewHolder> {
    private List<PositionCollectionModel.DataBean.ListBean> position_collection_list = new ArrayList<>();
    private Context context;
    private Position_Collection_Adapter.OnItemClickListener mOnItemClickListener;
    /**
     * Mode 0 hides the check boxes. Any other value passed to setEditMode shows them.
     */
    private static final int MYLIVE_MODE_CHECK = 0;  //此模式下不显示勾选框
    private int mEditMode = MYLIVE_MODE_CHECK;
    public interface OnItemClickListener {
        void onItemClickListener(int mPos, List<PositionCollectionModel.DataBean.ListBean> mList);
    }

    public Position_Collection_Adapter(Context context) {
        this.context = context;

    }

    public void setOnItemClickListener(Position_Collection_Adapter.OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * isAdd false keeps the given list itself. isAdd true appends to the list held now, which may
     * be one a caller passed earlier. For example, 10 items followed by an add of 10 gives 20
     * rows.
     */
    public void notifyAdapter(List<PositionCollectionModel.DataBean.ListBean> position_collection_list, boolean isAdd) {
        if (!isAdd) {
            this.position_collection_list = position_collection_list;
        } else {
            this.position_collection_list.addAll(position_collection_list);
        }
        notifyDataSetChanged();
    }

    public List<PositionCollectionModel.DataBean.ListBean> getPosition_collection_list() {
        // Never returns null. A null held list is replaced with a new empty list first, and that
        // empty list then becomes the one held.
        if (position_collection_list == null) {
            position_collection_list = new ArrayList<>();
        }
        return position_collection_list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_live, parent, false);
        return new Position_Collection_Adapter.ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return position_collection_list.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The box is set on every bind, in both modes, so a recycled row never keeps another
        // mode's box.
        if (mEditMode == MYLIVE_MODE_CHECK){
            holder.iv_check_box.setVisibility(View.GONE);
        }else {
            holder.iv_check_box.setVisibility(View.VISIBLE);
            // The picture shows each item's own isSelect flag, so the selection survives
            // scrolling.
            if (position_collection_list.get(position).isSelect()) {
                holder.iv_check_box.setImageResource(R.drawable.zyg_wode_gouxuan);
            } else {
                holder.iv_check_box.setImageResource(R.drawable.zyg_wode_weigouxuan);
            }
        }
        holder.tv_position_name.setText(position_collection_list.get(position).getPosition_name());
        holder.tv_position_bdxz.setText(position_collection_list.get(position).getShow_local_avg_salary());
        holder.tv_yxxz.setText(position_collection_list.get(position).getShow_one_line_salary());
        holder.tv_exxz.setText(position_collection_list.get(position).getShow_two_line_salary());
        holder.tv_shxql.setText(position_collection_list.get(position).getShow_total_demand());
        holder.tv_bdxql.setText(position_collection_list.get(position).getShow_local_demand());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses getAdapterPosition at click time rather than the bound position, so the
                // index is still right after items move.
                mOnItemClickListener.onItemClickListener(holder.getAdapterPosition(), position_collection_list);
            }
        });
    }

    /**
     * A full refresh rebinds every row, so all check boxes appear or hide at once.
     */
    public void setEditMode(int mode) {
        mEditMode = mode;
        notifyDataSetChanged();
    }


    /**
     * Finds the check box and the six text views once per inflated item_my_live row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView iv_check_box;
        private final TextView tv_position_name;
        private final TextView tv_position_bdxz;
        private final TextView tv_yxxz;
        private final TextView tv_exxz;
        private final TextView tv_shxql;
        private final TextView tv_bdxql;

        public ViewHolder(View itemView) {
            super(itemView);

            iv_check_box = (ImageView) itemView.findViewById(R.id.iv_check_box);
            tv_position_name = (TextView) itemView.findViewById(R.id.tv_position_name);
            tv_position_bdxz = (TextView) itemView.findViewById(R.id.tv_position_bdxz);
            tv_yxxz = (TextView) itemView.findViewById(R.id.tv_yxxz);
            tv_exxz = (TextView) itemView.findViewById(R.id.tv_exxz);
            tv_shxql = (TextView) itemView.findViewById(R.id.tv_shxql);
            tv_bdxql = (TextView) itemView.findViewById(R.id.tv_bdxql);
        }
    }


}
