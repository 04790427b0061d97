/*
 * Loads a list page whose address is a fixed base plus a value from the launching intent. Any link
 * the page tries to follow is opened in a new InformationInfoActivity, so the list never navigates
 * in place. The web view's resume, pause and destroy calls follow the activity's own.
 */
package torteno.cn.zhiyingguan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import torteno.cn.zhiyingguan.R;
import torteno.cn.zhiyingguan.base.BaseActivity;
import torteno.cn.zhiyingguan.constant.AppConfig;
import torteno.cn.zhiyingguan.ui.CommonTitleView;

/**
 * 职位相关资讯(全部)
 */
public class PositionInformationActivity extends BaseActivity {
    private WebView wv_position_information;

    /**
     * The extra "position_information_list_web_url" holds the position id, not a URL.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_position_information);
        CommonTitleView title_view = (CommonTitleView) findViewById(R.id.title_view);
        title_view.setTitleStr("相关资讯");
        wv_position_information = (WebView) findViewById(R.id.wv_position_information);
        wv_position_information.getSettings().setJavaScriptEnabled(true);
        // This client links the two screens: each navigation the page asks for becomes an intent
        // that carries the URL under "information_info_url".
        wv_position_information.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //启动资讯信息页
                Intent intent = new Intent(context, InformationInfoActivity.class);
                intent.putExtra("information_info_url", url);
                startActivity(intent);
                // Returning true tells the web view the load has been handled, so this list page
                // stays on screen.
                return true;
            }
        });
        // This is plain string concatenation, so a missing extra appends the text "null" to the
        // base address.
        wv_position_information.loadUrl(AppConfig.Urls.POSITION_INFORMATION_LIST
                + getIntent().getStringExtra("position_information_list_web_url"));
    }

    @Override
    protected void onResume() {
        wv_position_information.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        wv_position_information.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        wv_position_information.destroy();
        super.onDestroy();
    }
}
