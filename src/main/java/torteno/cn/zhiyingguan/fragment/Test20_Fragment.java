/*
 * Lets the user pick a birth date with TestCustomDatePicker and keeps it as text under the
 * "test_nl" preference. initViews builds the picker before the click listener can use it, then
 * restores the saved date into the label. Picking a date updates the label and saves it.
 */
package torteno.cn.zhiyingguan.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import torteno.cn.zhiyingguan.R;
import torteno.cn.zhiyingguan.base.BaseFragment;
import torteno.cn.zhiyingguan.ui.TestCustomDatePicker;
import torteno.cn.zhiyingguan.utils.SharedPreferencesUtil;

/**
 * 测试模块fragment
 */

public class Test20_Fragment extends BaseFragment {
    private View view;
    private TextView tv_test_birthday;
    private TestCustomDatePicker testCustomDatePicker;// 时间选择器

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_test20, container, false);
        initViews();

        return view;
    }

    private void initViews() {
        tv_test_birthday = (TextView) view.findViewById(R.id.tv_test_birthday);
        get_birthday();
        tv_test_birthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty label opens the picker at a fixed default date; otherwise the picker
                // opens at the shown date, which is already in its date-only form.
                if (TextUtils.isEmpty(tv_test_birthday.getText().toString())) {
                    testCustomDatePicker.show("1995-01-01");
                } else {
                    testCustomDatePicker.show(tv_test_birthday.getText().toString());
                }
            }
        });
        String test_nl = SharedPreferencesUtil.getString(getActivity(), "test_nl");
        if (!TextUtils.isEmpty(test_nl)) {
            tv_test_birthday.setText(test_nl);
        }
    }

    /**
     * 出生日期
     */
    public void get_birthday() {
        // The current time, formatted as the picker expects, becomes the upper bound, so no later
        // date can be picked; the lower bound is fixed.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        String now = sdf.format(new Date());
        testCustomDatePicker = new TestCustomDatePicker(getActivity(), new TestCustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                // The picker returns the date and time separated by a space; splitting on the
                // space keeps only the date part.
                tv_test_birthday.setText(time.split(" ")[0]);
                SharedPreferencesUtil.setParam(getActivity(), "test_nl", tv_test_birthday.getText());
            }
        }, "1949-01-01 00:00", now); // 初始化日期格式请用：yyyy-MM-dd HH:mm，否则不能正常运行
        testCustomDatePicker.showSpecificTime(false); // 不显示时和分
        testCustomDatePicker.setIsLoop(false); // 不允许循环滚动
    }
}
