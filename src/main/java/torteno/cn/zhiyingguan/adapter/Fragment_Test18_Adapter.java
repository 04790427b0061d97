/*
 * Lists education options in a ListView. Each row shows the option's display value and, in a
 * second text view, its numeric key turned into text. The list starts empty, and setMlist replaces
 * it whole and redraws.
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
import torteno.cn.zhiyingguan.model.EducationModel;

/** 学历选择列表 */
public class Fragment_Test18_Adapter extends BaseAdapter {
    private Context mContext;
    /**
     * Starts as an empty list, so getCount returns 0 before any data is set.
     */
    private List<EducationModel.RECORDSBean> mlist = new ArrayList<>();

    public Fragment_Test18_Adapter(Context context) {
        this.mContext = context;
    }

    public void setMlist(List<EducationModel.RECORDSBean> mlist) {
        // Must not be null, because getCount calls size on it at the next redraw.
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_education, parent, false);
        }
        TextView tv_education_name = (TextView) convertView.findViewById(R.id.tv_education_name);
        TextView tv_education_code = (TextView) convertView.findViewById(R.id.tv_education_code);
        tv_education_name.setText(mlist.get(position).getValue());
        // String.valueOf is needed here: setText given an int would treat it as a string resource
        // id.
        tv_education_code.setText(String.valueOf(mlist.get(position).getKey()));//保存的是key
        return convertView;
    }
}
