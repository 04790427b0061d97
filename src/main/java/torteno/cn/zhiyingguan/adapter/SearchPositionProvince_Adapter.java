/*
 * Backs a list of provinces or cities for position search, showing each record's name and adcode
 * in the item_search_city layout. setMlist replaces the list and redraws.
 * SearchPositionCity_Adapter extends this class, so a change here affects both lists.
 */
package torteno.cn.zhiyingguan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import torteno.cn.zhiyingguan.R;
import torteno.cn.zhiyingguan.model.CitySearchPositionModel;

/**
 * 搜索职位 省份列表适配器
 */
public class SearchPositionProvince_Adapter extends BaseAdapter {
    private Context context;
    /**
     * Starts empty, so getCount is 0 until data arrives. It must never be set to null.
     */
    private List<CitySearchPositionModel.RECORDSBean> mlist = new ArrayList<>();

    public SearchPositionProvince_Adapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list (not a copy) and refreshes the view.
     */
    public void setMlist(List<CitySearchPositionModel.RECORDSBean> mlist) {
        this.mlist = mlist;
        notifyDataSetChanged();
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
        // Row ids are just positions, so they change whenever the list is replaced.
        return position;
    }

    /**
     * tv_code holds the 6-digit adcode the caller reads back from the row.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates a row only when the ListView has none to recycle. Otherwise the old row's
            // two text views are overwritten.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_city, parent, false);
        }
        TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        TextView tv_code = (TextView) convertView.findViewById(R.id.tv_code);
        tv_name.setText(mlist.get(position).getName());
        // The record's int province field is not shown in the row.
        tv_code.setText(mlist.get(position).getAdcode());
        return convertView;
    }
}
