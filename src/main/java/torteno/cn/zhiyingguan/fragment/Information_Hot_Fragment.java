/*
 * Shows the hot-information web page inside this fragment through AgentWeb and opens every link
 * the page navigates to in InformationInfoActivity. The web view is built in onCreateView. The
 * resume, pause and destroy-view callbacks forward to AgentWeb's lifecycle, so they rely on
 * onCreateView having already run.
 */
package torteno.cn.zhiyingguan.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebSettings;
import com.just.agentweb.WebDefaultSettingsManager;

import torteno.cn.zhiyingguan.R;
import torteno.cn.zhiyingguan.activity.InformationInfoActivity;
import torteno.cn.zhiyingguan.base.BaseFragment;
import torteno.cn.zhiyingguan.constant.AppConfig;

/**
 * 资讯Fragment中的热门Fragment
 * */
public class Information_Hot_Fragment extends BaseFragment {
    private View view;
    private AgentWeb mAgentWeb;



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fragment_hot_information,container,false);
        initView();
        return view;
    }

    private void initView() {
        loadWeb();
    }

    /**
     * Returning true keeps the WebView on the hot page; the clicked URL goes to
     * InformationInfoActivity under the information_info_url extra.
     */
    protected WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.e("热门资讯页web_url",url);
            //启动资讯信息页
            Intent intent=new Intent(context, InformationInfoActivity.class);
            intent.putExtra("information_info_url",url);
            startActivity(intent);
            return true;
        }
    };

    /**
     * 加载Web
     * */
    private void loadWeb() {
        //加载热门网页
        LinearLayout ll_hot_information= (LinearLayout) view.findViewById(R.id.ll_hot_information);
        // The web view fills ll_hot_information.
        mAgentWeb = AgentWeb.with(getActivity())
                .setAgentWebParent(ll_hot_information, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .defaultProgressBarColor()
                .setAgentWebSettings(getSettings())
                .setWebViewClient(mWebViewClient)
                .setSecurityType(AgentWeb.SecurityType.strict)
                .createAgentWeb()
                .ready()
                .go(AppConfig.Urls.INFORMATION_HOT);

    }

    /**
     * 设置settings
     * */
    public AgentWebSettings getSettings() {
        // Hands AgentWeb the singleton default settings manager as its settings object.
        WebDefaultSettingsManager mWebDefaultSettingsManager = WebDefaultSettingsManager.getInstance();
        mWebDefaultSettingsManager.getWebSettings();
        return mWebDefaultSettingsManager;
    }

    @Override
    public void onResume() {
        // Resumes the web view before the fragment's own onResume; mAgentWeb is set in
        // onCreateView, which runs before this.
        mAgentWeb.getWebLifeCycle().onResume();

        super.onResume();
    }

    @Override
    public void onPause() {
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Destroys the web view together with the fragment's view, matching its creation in
        // onCreateView rather than in onCreate.
        mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroyView();
    }
}
