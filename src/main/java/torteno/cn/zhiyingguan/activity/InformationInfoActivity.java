/*
 * Shows one web page whose address comes from the "information_info_url" intent extra, in a
 * WebView with JavaScript turned on. The activity passes its resume, pause and destroy callbacks
 * on to the web view, so the page follows the screen's lifecycle. Back presses step through the
 * web view's history before the screen closes.
 */
package torteno.cn.zhiyingguan.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import torteno.cn.zhiyingguan.R;
import torteno.cn.zhiyingguan.base.BaseActivity;
import torteno.cn.zhiyingguan.ui.CommonTitleView;

/**
 * 资讯详情
 */
public class InformationInfoActivity extends BaseActivity {
    /**
     * Created in onCreate and used by every later callback, so those callbacks depend on onCreate
     * having run first.
     */
    private WebView wv_information_info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information_info);
        CommonTitleView title_view = (CommonTitleView) findViewById(R.id.title_view);
        title_view.setTitleStr("资讯详情");
        wv_information_info = (WebView) findViewById(R.id.wv_information_info);
        wv_information_info.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link clicks inside this web view.
        wv_information_info.setWebViewClient(new WebViewClient());
        // If the extra is missing, getStringExtra returns null, and that null goes straight to
        // loadUrl.
        wv_information_info.loadUrl(getIntent().getStringExtra("information_info_url"));
    }

    /**
     * Back goes back in the web view first, then closes the screen.
     */
    @Override
    public void onBackPressed() {
        if (wv_information_info.canGoBack()) {
            wv_information_info.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        wv_information_info.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        wv_information_info.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Releases the web view before the activity is torn down, so it must not be touched after
        // this call.
        wv_information_info.destroy();
        super.onDestroy();
    }
}
