/*
 * Shows school or major search results as rows of name and code, read from a list that starts
 * empty. setMlist only stores the new list. The rows change after notifyDataSetChanged is called
 * on this adapter.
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
import torteno.cn.zhiyingguan.model.SchoolModel;

/** 院校/专业搜索结果列表 */
public class MajorAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Empty at first, so the ListView can be attached before any search returns.
     */
    private List<SchoolModel.RECORDSBean> mlist = new ArrayList<>();

    public MajorAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * The caller calls notifyDataSetChanged afterwards.
     */
    public void setMlist(List<SchoolModel.RECORDSBean> mlist) {
        // Must not be null, because getCount calls size on it.
        this.mlist = mlist;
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_major, parent, false);
        }
        TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        TextView tv_code = (TextView) convertView.findViewById(R.id.tv_code);
        tv_name.setText(mlist.get(position).getName());
        // getCode returns a String, so setText shows it as text rather than looking up a resource.
        tv_code.setText(mlist.get(position).getCode());//数字文本
        return convertView;
    }
}
