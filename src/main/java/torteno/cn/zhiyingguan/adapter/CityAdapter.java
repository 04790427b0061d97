/*
 * Feeds a ListView with city rows grouped by sort letter, and shows a letter header only above the
 * first city of each group. getSection works out a row's letter and falls back to '#'. Both
 * getView and getPositionForSection compare those letters, so an index bar can jump to the first
 * row of a letter. updateListView swaps in a filtered list and redraws.
 */
package torteno.cn.zhiyingguan.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import torteno.cn.zhiyingguan.R;
import torteno.cn.zhiyingguan.model.CitySortModel;

/**
 * 城市列表适配器
 */
public class CityAdapter extends BaseAdapter {
    private Context context;
    /**
     * Holds the caller's list by reference and replaces it on updateListView. It must not be null,
     * because getCount calls size on it.
     */
    private List<CitySortModel.CityModel> mlist;

    /**
     * The list must already be sorted by sort letter, so each letter forms one block.
     */
    public CityAdapter(Context context, List<CitySortModel.CityModel> mlist) {
        this.context = context;
        this.mlist = mlist;
    }

    /**
     * 筛选后更新列表
     */
    public void updateListView(List<CitySortModel.CityModel> mlist) {
        this.mlist = mlist;
        notifyDataSetChanged();
    }

    /**
     * 某字母首次出现的位置, 没有则返回-1 (not counting the ListView header)
     */
    public int getPositionForSection(int section) {
        // The int section is compared with the char from getSection, so callers pass a letter's
        // code. With rows lettered A, A, B, passing 'B' (66) returns 2 and passing 'C' returns -1.
        for (int i = 0; i < mlist.size(); i++) {
            if (getSection(i) == section) {
                return i;
            }
        }
        return -1;
    }

    /**
     * A city without a sort letter belongs to '#'.
     */
    private char getSection(int position) {
        // Only the first character counts, so "BJ" and "B" fall into the same group.
        String sortLetters = mlist.get(position).getSortLetters();
        return TextUtils.isEmpty(sortLetters) ? '#' : sortLetters.charAt(0);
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_city, parent, false);
        }
        // The views are looked up on every call, and a recycled row has every view overwritten or
        // hidden.
        TextView tv_catalog = (TextView) convertView.findViewById(R.id.tv_catalog);
        TextView tv_city_name = (TextView) convertView.findViewById(R.id.tv_city_name);
        TextView tv_city_code = (TextView) convertView.findViewById(R.id.tv_city_code);
        // The letter header shows only on the first row of each letter.
        if (position == 0 || getSection(position - 1) != getSection(position)) {
            tv_catalog.setVisibility(View.VISIBLE);
            tv_catalog.setText(String.valueOf(getSection(position)));
        } else {
            tv_catalog.setVisibility(View.GONE);
        }
        tv_city_name.setText(mlist.get(position).getCity_name());
        tv_city_code.setText(mlist.get(position).getAdcode());
        return convertView;
    }
}
