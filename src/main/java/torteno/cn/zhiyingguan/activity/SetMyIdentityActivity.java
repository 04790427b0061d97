/*
 * Identity picker. Tapping any of four labels returns that label's Chinese identity string to the
 * caller as the "zw" extra with result code 301, then closes the screen.
 */
package torteno.cn.zhiyingguan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import torteno.cn.zhiyingguan.R;
import torteno.cn.zhiyingguan.base.BaseActivity;
import torteno.cn.zhiyingguan.ui.CommonTitleView;

/**
 * 功    能：设置身份界面
 */
public class SetMyIdentityActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_xs, tv_cyz, tv_zz, tv_lz;
    /**
     * Only the switch below sets it. Each of the four click cases assigns a value, so the result
     * is never null.
     */
    private String identity = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_set_my_identity);
        initView();

    }

    private void initView() {
        ((CommonTitleView) findViewById(R.id.title_view)).setTitleStr("我的身份");
        tv_xs = findViewById(R.id.tv_xs);
        tv_cyz = findViewById(R.id.tv_cyz);
        tv_zz = findViewById(R.id.tv_zz);
        tv_lz = findViewById(R.id.tv_lz);
        tv_xs.setOnClickListener(this);
        tv_cyz.setOnClickListener(this);
        tv_zz.setOnClickListener(this);
        tv_lz.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_xs:
                identity = "学生";
                break;
            case R.id.tv_cyz:
                identity = "创业者";
                break;
            case R.id.tv_zz:
                identity = "在职人员";
                break;
            case R.id.tv_lz:
                identity = "离职人员";
                break;
        }
        Intent intent = new Intent();
        intent.putExtra("zw",identity);
        // Result code 301 with the chosen identity. The activity finishes right after any tap, so
        // there is one choice per launch.
        setResult(301,intent);
        finish();
    }
}
