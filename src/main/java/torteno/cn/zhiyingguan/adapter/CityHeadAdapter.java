/*
 * Turns a list of hot-city entries into list rows, each showing a city name and city code. The
 * constructor gives the same list to ArrayAdapter and to the mlist field. getCount and getView
 * read only mlist, so the rows follow whichever list mlist holds.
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
import torteno.cn.zhiyingguan.model.HotCityHeadModel;

public class CityHeadAdapter extends ArrayAdapter<HotCityHeadModel.DataBean.ListBean> {

    private List<HotCityHeadModel.DataBean.ListBean> mlist = new ArrayList<>();
    /**
     * Layout id inflated for new rows. Its root must be a LinearLayout containing tv_city_name and
     * tv_city_code, or the cast and lookups in getView fail.
     */
    private int resource;


    public CityHeadAdapter(Context context, int textViewResourceId, List<HotCityHeadModel.DataBean.ListBean> mlist) {
        super(context, textViewResourceId, mlist);
        resource = textViewResourceId;
        this.mlist = mlist;
    }

    /**
     * Replaces the list without calling notifyDataSetChanged, so the view keeps its old rows until
     * something else refreshes it. The count then follows the list given here.
     */
    public void setMlist(List<HotCityHeadModel.DataBean.ListBean> mlist) {
        this.mlist = mlist;
    }

    @Override
    public int getCount() {
        // An empty list gives zero rows. getView is only asked for positions below this count.
        return mlist.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        LinearLayout layout;
        if (convertView == null) {
            // Inflated with no parent, so the root's layout params are not taken from the list. A
            // recycled row is reused as it is, and only its two texts are overwritten.
            layout = (LinearLayout) LayoutInflater.from(getContext()).inflate(resource, null);
        } else {
            layout = (LinearLayout) convertView;
        }
        TextView tv_city_name = (TextView) layout.findViewById(R.id.tv_city_name);
        TextView tv_city_code = (TextView) layout.findViewById(R.id.tv_city_code);
        tv_city_name.setText(mlist.get(position).getCity_name());
        tv_city_code.setText(mlist.get(position).getCity_code());
        return layout;
    }

}
