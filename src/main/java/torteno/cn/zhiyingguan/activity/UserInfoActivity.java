/*
 * Shows a details screen: onCreate inflates activity_user_info, then initVeiw sets the title bar
 * text and stores the picture, name, sex icon and position views in fields. Nothing in this class
 * fills those views with data.
 */
package torteno.cn.zhiyingguan.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import torteno.cn.zhiyingguan.R;
import torteno.cn.zhiyingguan.base.BaseActivity;
import torteno.cn.zhiyingguan.ui.CircularImageView;
import torteno.cn.zhiyingguan.ui.CommonTitleView;

/**
 * 个人信息
 */

public class UserInfoActivity extends BaseActivity {

    private CircularImageView iv_users_image;
    private TextView tv_users_name;
    private ImageView iv_users_sex;
    private TextView tv_users_position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        // Must come after setContentView, because findViewById only searches the layout that has
        // already been inflated.
        initVeiw();
    }

    private void initVeiw() {
        CommonTitleView title_view = (CommonTitleView) findViewById(R.id.title_view);
        title_view.setTitleStr("详细资料");
        iv_users_image = (CircularImageView) findViewById(R.id.iv_users_image);
        tv_users_name = (TextView) findViewById(R.id.tv_users_name);
        iv_users_sex = (ImageView) findViewById(R.id.iv_users_sex);
        tv_users_position = (TextView) findViewById(R.id.tv_users_position);


    }
}
