/*
 * Builds list rows for history-city entries, each with a name and a code, in the same way
 * CityHeadAdapter does for hot cities. The constructor's list is shared with ArrayAdapter, but the
 * count and the rows come from the mlist field. setMlist can later replace that field with another
 * list.
 */
package torteno.cn.zhiyingguan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import torteno.cn.zhiyingguan.R;
import torteno.cn.zhiyingguan.model.HistoryCityModel;

/**
 * 历史城市适配器
 */

public class HistoryCityHeadAdapter extends ArrayAdapter<HistoryCityModel> {

    private List<HistoryCityModel> mlist = new ArrayList<>();
    /**
     * Layout id used when no row can be recycled. It must have a LinearLayout root with
     * tv_city_name and tv_city_code inside.
     */
    private int resource;


    public HistoryCityHeadAdapter(Context context, int textViewResourceId, List<HistoryCityModel> mlist) {
        super(context, textViewResourceId, mlist);
        resource = textViewResourceId;
        this.mlist = mlist;
    }

    /**
     * Unlike CityHeadAdapter, this refreshes the view straight away. The count follows the list
     * given here, not the one given to the constructor.
     */
    public void setMlist(List<HistoryCityModel> mlist) {
        this.mlist = mlist;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        LinearLayout layout;
        if (convertView == null) {
            // Same view-recycling pattern as CityHeadAdapter: only inflate when the list has no
            // old row to give back.
            layout = (LinearLayout) LayoutInflater.from(getContext()).inflate(resource, null);
        } else {
            layout = (LinearLayout) convertView;
        }
        TextView tv_city_name = (TextView) layout.findViewById(R.id.tv_city_name);
        TextView tv_city_code = (TextView) layout.findViewById(R.id.tv_city_code);
        tv_city_name.setText(mlist.get(position).getCity_name());
        // Both texts are rewritten on every call, so a recycled row never keeps the previous
        // city's values.
        tv_city_code.setText(mlist.get(position).getCity_code());
        return layout;
    }

}
