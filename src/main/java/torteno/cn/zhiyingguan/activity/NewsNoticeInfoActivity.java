/*
 * Detail screen for a single notice; it only inflates its layout.
 */
package torteno.cn.zhiyingguan.activity;

import android.os.Bundle;

import torteno.cn.zhiyingguan.R;
import torteno.cn.zhiyingguan.base.BaseActivity;

//消息通知详情界面
public class NewsNoticeInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_notice_info);
    }
}
