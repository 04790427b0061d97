/*
 * Shows the result screen after the answers are submitted and sets "is_test" to "2", where
 * TestActivity had set "1". Each of its two buttons sets a result code, logs a statistics event
 * and closes the screen, and TestActivity.onActivityResult reads that code under request code 100.
 */
package torteno.cn.zhiyingguan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import torteno.cn.zhiyingguan.R;
import torteno.cn.zhiyingguan.base.BaseActivity;
import torteno.cn.zhiyingguan.jgts.JGStatisticsUtil;
import torteno.cn.zhiyingguan.utils.SharedPreferencesUtil;

/**
 * 测试提交结果
 */

public class TestResultActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_test_result;
    private TextView tv_again_test;
    private TextView tv_see_position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_result);
        initView();
    }

    private void initView() {
        SharedPreferencesUtil.setParam(context, "is_test", "2");
        tv_test_result = findViewById(R.id.tv_test_result);
        tv_again_test = findViewById(R.id.tv_again_test);
        tv_see_position = findViewById(R.id.tv_see_position);

        tv_again_test.setOnClickListener(this);
        tv_see_position.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // 101 and 102 make TestActivity clear its saved answers and finish with 201 or 202;
        // finish() below runs after either button and hands the code back straight away.
        switch (v.getId()) {
            case R.id.tv_again_test:
                setResult(101);
                JGStatisticsUtil.JG_Button(context, "Finish_the_problem_test");
                break;
            case R.id.tv_see_position:
                setResult(102);
                JGStatisticsUtil.JG_Button(context, "Finish_the_problem_open_recommend");
                break;
        }
        finish();
    }

}
