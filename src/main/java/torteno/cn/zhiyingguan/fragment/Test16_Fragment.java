/*
 * Lets the user pick a school on Test16_Activity and remembers the choice. initView shows the
 * saved "test_xx" name, and onClick opens the picker with the current label under request code
 * 300. On result code 301, onActivityResult shows the returned name and saves both the name and
 * its code to preferences, so the next view shows it again.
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
import torteno.cn.zhiyingguan.activity.Test16_Activity;
import torteno.cn.zhiyingguan.base.BaseFragment;
import torteno.cn.zhiyingguan.utils.SharedPreferencesUtil;

public class Test16_Fragment extends BaseFragment implements View.OnClickListener {
    private View view;

    private TextView tv_search_school;//搜学校

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_test16, container, false);
        initView();
        return view;
    }

    private void initView() {
        tv_search_school = (TextView) view.findViewById(R.id.tv_search_school);
        tv_search_school.setOnClickListener(this);

        //初始化
        String test_xx = SharedPreferencesUtil.getString(context, "test_xx");
        // With no saved name the label keeps the text set in the layout.
        if (!TextUtils.isEmpty(test_xx)) {
            tv_search_school.setText(test_xx);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without "test16_xx_code" stores 0 as the code, and the returned name is both
        // shown and saved.
        if (requestCode == 300 && resultCode == 301) {
            String test16_xx = data.getStringExtra("test16_xx");
            int test16_xx_code = data.getIntExtra("test16_xx_code", 0);
            tv_search_school.setText(test16_xx);
            SharedPreferencesUtil.setParam(context, "test_xx", test16_xx);
            SharedPreferencesUtil.setParam(context, "test_xx_code", test16_xx_code);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search_school://搜学校
                Intent intent1 = new Intent(context, Test16_Activity.class);
                // Sends whatever the label shows, either the saved name or the layout's own text,
                // as the picker's starting value.
                intent1.putExtra("test16_xx", tv_search_school.getText().toString());
                startActivityForResult(intent1, 300);
                break;
        }
    }
}
