/*
 * Hosts a recommended-news web page in an AgentWeb container built inside
 * ll_recommend_information, with strict security and default settings. Any link the page tries to
 * follow is caught and opened in InformationInfoActivity instead of loading in place. The AgentWeb
 * instance is made in onCreateView and receives the fragment's resume, pause and destroy-view
 * callbacks. Those callbacks therefore need onCreateView to have run first.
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

/** 资讯Fragment中的推荐Fragment */
public class Information_Recommend_Fragment extends BaseFragment {
    private View view;
    /**
     * Built once for each view. onResume, onPause and onDestroyView all use it.
     */
    private AgentWeb mAgentWeb;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_recommend_information, container, false);
        initView();
        return view;
    }

    private void initView() {
        loadWeb();
    }

    /**
     * The field is set when the fragment is constructed, before onAttach. context is read only
     * when a link is clicked, and by then the fragment is attached.
     */
    protected WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.e("推荐资讯页web_url", url);
            //启动资讯信息页
            Intent intent = new Intent(context, InformationInfoActivity.class);
            intent.putExtra("information_info_url", url);
            startActivity(intent);
            // Returning true cancels the navigation in this page, so the recommendation list stays
            // shown.
            return true;
        }
    };

    private void loadWeb() {
        //加载推荐网页
        LinearLayout ll_recommend_information = (LinearLayout) view.findViewById(R.id.ll_recommend_information);
        // Runs during onCreateView, so getActivity is available here. ready() and then go() start
        // loading INFORMATION_RECOMMEND at once.
        mAgentWeb = AgentWeb.with(getActivity())
                .setAgentWebParent(ll_recommend_information, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .defaultProgressBarColor()
                .setAgentWebSettings(getSettings())
                .setWebViewClient(mWebViewClient)
                .setSecurityType(AgentWeb.SecurityType.strict)
                .createAgentWeb()
                .ready()
                .go(AppConfig.Urls.INFORMATION_RECOMMEND);
    }

    /**
     * Returns AgentWeb's shared default settings manager, which the builder applies to the new web
     * view.
     */
    public AgentWebSettings getSettings() {
        WebDefaultSettingsManager mWebDefaultSettingsManager = WebDefaultSettingsManager.getInstance();
        mWebDefaultSettingsManager.getWebSettings();
        return mWebDefaultSettingsManager;
    }

    @Override
    public void onResume() {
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
        // Destroyed along with the view rather than the fragment, because each new view builds a
        // new AgentWeb.
        mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroyView();
    }
}
