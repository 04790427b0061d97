/*
 * Lets the user pick a major on Test17_Activity and remembers the choice. initView shows the saved
 * "test_zy" name, and onClick opens the picker with the current label under request code 400. On
 * result code 401, onActivityResult shows the returned name and saves both the name and its code
 * to preferences, so the next view shows it again.
 */
package torteno.cn.zhiyingguan.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import torteno.cn.zhiyingguan.R;
import torteno.cn.zhiyingguan.activity.Test17_Activity;
import torteno.cn.zhiyingguan.base.BaseFragment;
import torteno.cn.zhiyingguan.utils.SharedPreferencesUtil;

public class Test17_Fragment extends BaseFragment implements View.OnClickListener {
    private View view;

    private TextView tv_search_major;//搜专业

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_test17, container, false);
        initView();
        return view;
    }

    private void initView() {
        tv_search_major = (TextView) view.findViewById(R.id.tv_search_major);
        tv_search_major.setOnClickListener(this);

        //初始化
        String test_zy = SharedPreferencesUtil.getString(getActivity(), "test_zy");
        // With no saved major the label keeps the text set in the layout.
        if (!TextUtils.isEmpty(test_zy)) {
            tv_search_major.setText(test_zy);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without "test17_zy_code" stores 0 as the code, and the returned name is both
        // shown and saved.
        if (requestCode == 400 && resultCode == 401) {
            String test17_zy = data.getStringExtra("test17_zy");
            int test17_zy_code = data.getIntExtra("test17_zy_code", 0);
            tv_search_major.setText(test17_zy);
            SharedPreferencesUtil.setParam(context, "test_zy", test17_zy);
            SharedPreferencesUtil.setParam(context, "test_zy_code", test17_zy_code);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search_major://搜专业
                Intent intent1 = new Intent(context, Test17_Activity.class);
                // Sends the label's current text, either the saved major or the layout default, as
                // the picker's starting value.
                intent1.putExtra("test17_zy", tv_search_major.getText().toString());
                startActivityForResult(intent1, 400);
                break;
        }
    }
}
