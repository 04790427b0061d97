/*
 * Lists industry categories, each with a check icon, and lets the user toggle them. The selection
 * is stored in the models themselves. A tap flips is_select on that row's model, updates the icon
 * directly, and reports the whole list to the listener if one is set. getView redraws each icon
 * from is_select, so recycled rows show the right state.
 */
package torteno.cn.zhiyingguan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import torteno.cn.zhiyingguan.R;
import torteno.cn.zhiyingguan.model.PositionCategoryModel;

/**
 * 修改行业分类 适配器
 */

public class Position_Category_Adapter extends BaseAdapter {
    private List<PositionCategoryModel> mlist = new ArrayList<>();
    private Context context;
    /**
     * Optional. When it is null, taps still toggle selection but nobody is told.
     */
    private PositionCategoryListener positionCategoryListener;

    public Position_Category_Adapter(Context context) {
        this.context = context;
    }

    public void setMlist(List<PositionCategoryModel> mlist) {
        this.mlist = mlist;
        notifyDataSetChanged();
    }

    public void setPositionCategoryListener(PositionCategoryListener positionCategoryListener) {
        this.positionCategoryListener = positionCategoryListener;
    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public Object getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row id is just the index, so ids are not stable across a new list.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // Standard holder pattern: views are found once per inflated row and kept in the row's
        // tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_position_category, parent, false);
            holder = new ViewHolder();
            holder.rl_position_category = (RelativeLayout) convertView.findViewById(R.id.rl_position_category);
            holder.tv_position_category_name = (TextView) convertView.findViewById(R.id.tv_position_category_name);
            holder.iv_position_category_img = (ImageView) convertView.findViewById(R.id.iv_position_category_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_position_category_name.setText(mlist.get(position).getIndustry());
        // Icon is derived from the model each time, not kept in the view, because recycled rows
        // are reused for other positions.
        holder.iv_position_category_img.setImageResource(mlist.get(position).is_select() ? R.drawable.zyg_wode_gouxuan : R.drawable.zyg_wode_weigouxuan);

        // A final copy is needed so the anonymous listener can reach this row's icon.
        final ViewHolder finalHolder = holder;
        holder.rl_position_category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the model at the bound position in place. For example, tapping an
                // unchecked row sets is_select to true and shows the checked picture.
                mlist.get(position).setIs_select(!mlist.get(position).is_select());
                finalHolder.iv_position_category_img.setImageResource(mlist.get(position).is_select() ? R.drawable.zyg_wode_gouxuan : R.drawable.zyg_wode_weigouxuan);
                if (positionCategoryListener != null) {
                    // Passes the whole list, not just the changed entry, so the receiver reads
                    // every category's current is_select.
                    positionCategoryListener.onSelectChange(mlist);
                }

            }
        });
        return convertView;
    }

    class ViewHolder {

        RelativeLayout rl_position_category;
        TextView tv_position_category_name;
        ImageView iv_position_category_img;
    }


    public interface PositionCategoryListener {
        void onSelectChange(List<PositionCategoryModel> positionCategoryList);
    }
}
