/*
 * Shows suggested names for a search term and colours the term inside each suggestion. setMlist
 * stores the suggestions together with the keyword, and getView reads that keyword on every
 * redraw. Set both together, then call notifyDataSetChanged.
 */
package torteno.cn.zhiyingguan.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import torteno.cn.zhiyingguan.R;

/**
 * 搜索职位 关联词适配器
 */
public class SearchPositionRelationAdapter extends BaseAdapter {
    private Context context;
    private List<String> mlist = new ArrayList<>();
    /**
     * Stays null until setMlist runs. getView treats null or empty as no highlight.
     */
    private String keyword;

    public SearchPositionRelationAdapter(Context context) {
        this.context = context;
    }

    /**
     * Does not notify; the caller calls notifyDataSetChanged afterwards.
     */
    public void setMlist(List<String> mlist, String keyword) {
        this.mlist = mlist;
        this.keyword = keyword;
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

    /**
     * The row is the TextView tv_position_relation_name itself; the first match of the keyword
     * is highlighted.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_relation, parent, false);
        }
        String name = mlist.get(position);
        SpannableString span = new SpannableString(name);
        // The isEmpty check also keeps a null keyword away from indexOf. For the name "Java开发工程师"
        // and keyword "开发", start is 4 and the coloured range is 4 to 6.
        int start = TextUtils.isEmpty(keyword) ? -1 : name.indexOf(keyword);
        if (start != -1) {
            // With an exclusive-exclusive span, text inserted at either edge is not coloured.
            // indexOf finds only one occurrence.
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#3283FD")), start, start + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        ((TextView) convertView.findViewById(R.id.tv_position_relation_name)).setText(span);
        return convertView;
    }
}
