/*
 * Shows the about screen: it sets its layout, titles it and fills the edition label with the app's
 * version name, prefixed by "版本号:".
 */
package torteno.cn.zhiyingguan.activity;

import android.os.Bundle;
import android.widget.TextView;

import torteno.cn.zhiyingguan.R;
import torteno.cn.zhiyingguan.base.BaseActivity;
import torteno.cn.zhiyingguan.model.AppVersion;
import torteno.cn.zhiyingguan.ui.CommonTitleView;
import torteno.cn.zhiyingguan.utils.UpdateAppManager;

/**
 * 关于我们
 */

public class AblutUsActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ablut_us);
        initView();
    }

    private void initView() {
        CommonTitleView title_view = (CommonTitleView) findViewById(R.id.title_view);
        TextView tv_edition_number = (TextView) findViewById(R.id.tv_edition_number);
        title_view.setTitleStr("关于我们");

        // The version comes from UpdateAppManager through the context field inherited from
        // BaseActivity, and only its version name is displayed; it is read once in onCreate, so
        // the label does not change while the screen stays open.
        AppVersion cacheAppVersion  = UpdateAppManager.getMyAppVersion(context);

        String  version_name=  cacheAppVersion.getVersion_name();
                tv_edition_number.setText("版本号:"+version_name);

    }
}
