/*
 * Shows the demand-ordered tab of recommended positions, fetched from AppConfig.Urls.GET_RECOMMEND
 * with order type 2, page 1 and 15 rows for the stored city code. Loads start on view creation, on
 * pull-to-refresh after a one-second delay, when the tab is shown after a city change or with an
 * empty list, and on a city-update broadcast while this tab is visible. get_hot_data's callback
 * either fills the adapter or, depending on the login and test flags in the response and the
 * stored is_test value, opens the not-tested prompt or calls XHTTP.is_login. The static AppConfig
 * flags recommend_xq_is_hide and recommend_xq_city_change tie this tab to the rest of the home
 * page.
 */
package torteno.cn.zhiyingguan.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import torteno.cn.zhiyingguan.R;
import torteno.cn.zhiyingguan.adapter.Home_Position_Adapter;
import torteno.cn.zhiyingguan.base.BaseFragment;
import torteno.cn.zhiyingguan.constant.AppConfig;
import torteno.cn.zhiyingguan.jgts.JGStatisticsUtil;
import torteno.cn.zhiyingguan.model.HomeHotZH_Model;
import torteno.cn.zhiyingguan.parameterModel.ParamsPositionModel;
import torteno.cn.zhiyingguan.utils.Home_Not_Testing;
import torteno.cn.zhiyingguan.utils.LogUtil;
import torteno.cn.zhiyingguan.utils.SharedPreferencesUtil;
import torteno.cn.zhiyingguan.utils.XHTTP;
import torteno.cn.zhiyingguan.utils.YCToast;

/**
 * 需求-推荐职位
 */
public class Home_Recommend_XuQiu_Fragment extends BaseFragment {

    /**
     * Inflated root; findViewById in initView reads from it, so onCreateView must assign it before
     * calling initView.
     */
    private View view;
    private LinearLayout ll_home_title_bar;

    private XRecyclerView xrl;

    private Home_Position_Adapter home_position_adapter;

    /**
     * Rows given to the adapter. Each successful response appends to it, after a clear whenever
     * refresh_type_flag is true.
     */
    private List<HomeHotZH_Model.DataBean.ListBean> home_hot_xq_modelList = new ArrayList<>();

    /**
     * No code in this class sets it to false, so every 200 response replaces the rows rather than
     * adding to them.
     */
    private boolean refresh_type_flag = true;//刷新类型(true时先清空列表)

    private city_Update_Recevier city_update_recevier;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_home_recommend_xuqiu,container,false);

        // Records in the shared flag that this tab is visible; the handler's prompt check and the
        // receiver both depend on it.
        AppConfig.recommend_xq_is_hide = false;

        home_hot_xq_modelList.clear();

        initView();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(AppConfig.Action_Name.ACTION_CITY_UPDATE);

        // Removes the receiver of an earlier view on this same fragment, so one broadcast never
        // triggers duplicate fetches.
        if (city_update_recevier != null) {
            context.unregisterReceiver(city_update_recevier);
        }
        city_update_recevier = new city_Update_Recevier();

        // The receiver is registered for every created view, after the one of an earlier view is
        // unregistered above, and unregistered in onDestroy, so registration and removal must stay
        // paired in that order.
        context.registerReceiver(city_update_recevier, intentFilter);

        return view;
    }

    private void initView() {

        // Initial request with type 2, page 1, 15 rows, sent before the list and adapter it later
        // uses are assigned just below.
        get_hot_data(SharedPreferencesUtil.getString(context,"city_code"),2,1,15);

        xrl = (XRecyclerView) view.findViewById(R.id.xrl);

        //Recyclerview
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xrl.setLayoutManager(layoutManager);

        //下拉刷新和加载更多的刷新样式
        xrl.setRefreshProgressStyle(22);
        xrl.setLoadingMoreProgressStyle(22);
        // Load-more is disabled, so the empty onLoadMore is never reached and paging past page 1
        // never happens.
        xrl.setLoadingMoreEnabled(false);

        home_position_adapter = new Home_Position_Adapter(getActivity());

        xrl.setAdapter(home_position_adapter);

        xrl.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // After the one-second delay, the flag is set so the response replaces the current
                // rows.
                xrl.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refresh_type_flag = true;

                        get_hot_data(SharedPreferencesUtil.getString(context,"city_code"),2,1,15);
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore() {
            }
        });

    }

    /**
     * On becoming shown, a pending city change wins: its flag is reset and the list reloads. An
     * empty list also reloads. Hiding only stores the flag.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        Log.i("test", "推荐===>需求:" + hidden );

        AppConfig.recommend_xq_is_hide = hidden;

        if (!hidden && AppConfig.recommend_xq_city_change){//切换城市

            AppConfig.recommend_xq_city_change = false;

            refresh_type_flag = true;

            get_hot_data(SharedPreferencesUtil.getString(context,"city_code"),2,1,15);

        }else if (!hidden && home_hot_xq_modelList.size() == 0){//显示

            refresh_type_flag = true;

            get_hot_data(SharedPreferencesUtil.getString(context,"city_code"),2,1,15);

        }
    }

    /**
     * 获取热门
     */
    public void get_hot_data(String city_code,int type,int pager,int line) {
        ParamsPositionModel params_position_model = new ParamsPositionModel();

        params_position_model.setCity_code(city_code);
        params_position_model.setOrderBy(type);//排序方式: 平均工资(1), 需求(2)
        params_position_model.setCurPage(pager);
        params_position_model.setPageSize(line);

        XHTTP.startHttp("推荐需求获取职位入参", context, AppConfig.Urls.GET_RECOMMEND, params_position_model,
                new XHTTP.XHTTPListener() {
                    @Override
                    public void onSuccess(String result) {
                        Log.e("推荐需求获取职位返回", result);

                        // Parsed with Gson into HomeHotZH_Model; only codes 200 and 300 are acted
                        // on.
                        HomeHotZH_Model home_hot_zh_model = new Gson().fromJson(result, HomeHotZH_Model.class);
                        if (home_hot_zh_model.getCode() == 200) {

                            if (refresh_type_flag){
                                home_hot_xq_modelList.clear();
                            }

                            if (home_hot_zh_model.getData().isLogin()){//已登录
                                LogUtil.out_Log("已登录");

                                if (home_hot_zh_model.getData().isTest()){//已做题

                                    // Page 1 with no rows means nothing matched, and the emptied
                                    // list is shown; page 2 or later with no rows means the end
                                    // was reached. Every call here passes page 1, as load-more is
                                    // off.
                                    if (pager == 1 && home_hot_zh_model.getData().getList().size() == 0){
                                        YCToast.showToast(context,"暂未匹配到职位!");
                                        home_position_adapter.setMlist(home_hot_xq_modelList);
                                    }else if (pager > 1 && home_hot_zh_model.getData().getList().size() == 0){
                                        YCToast.showToast(context,"已经到底啦!");
                                    }else{
                                        home_hot_xq_modelList.addAll(home_hot_zh_model.getData().getList());

                                        home_position_adapter.setMlist(home_hot_xq_modelList);
                                    }

                                }else{//未做题
                                    LogUtil.out_Log("已登录,未做题");

                                    // All three hide flags must be false, so a response that lands
                                    // while the home page, the recommend parent or this tab is
                                    // hidden opens no dialog.
                                    if (!AppConfig.home_is_hide && !AppConfig.recommend_is_hide && !AppConfig.recommend_xq_is_hide){
                                        get_home_dialog();
                                    }

                                }

                            }else{//未登录
                                LogUtil.out_Log("未登录");

                                // When the server reports no login but the stored is_test value
                                // equals "2", the login check runs instead of the test prompt.
                                if ("2".equals(SharedPreferencesUtil.getString(context, "is_test"))) {
                                    LogUtil.out_Log("未登录,已做题");

                                    if (!AppConfig.home_is_hide && !AppConfig.recommend_is_hide && !AppConfig.recommend_xq_is_hide){
                                        XHTTP.is_login(context);

                                    }

                                } else {
                                    LogUtil.out_Log("未登录,未做题");

                                    if (!AppConfig.home_is_hide && !AppConfig.recommend_is_hide && !AppConfig.recommend_xq_is_hide){
                                        get_home_dialog();
                                    }

                                }
                            }

                        } else if (home_hot_zh_model.getCode() == 300) {
                            YCToast.showToast(getActivity(), home_hot_zh_model.getMessage());
                        }
                    }

                    @Override
                    public void onFail(Throwable ex, boolean isOnCallback) {
                        // Network failures only toast; refreshComplete in onFinished still closes
                        // the spinner.
                        YCToast.showToast(context,"网络错误,请稍后重试!");
                    }

                    @Override
                    public void onFinished() {

                        xrl.refreshComplete();
                    }
                });
    }

    /**
     * 弹出提示
     * */
    private void get_home_dialog() {

        // The prompt comes from a shared Home_Not_Testing instance. Choosing the test casts
        // getParentFragment to Home_Recommend_Fragment and calls changView, so this tab must live
        // inside that parent. Each choice logs a statistics event.
        Home_Not_Testing.getInstance().get_home_prompt(getActivity(), new Home_Not_Testing.Home_Not_TesttingListener() {
            @Override
            public void cancle() {

                JGStatisticsUtil.JG_Button(context, "no_recommend_no_test");
            }

            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void test() {

                ((Home_Recommend_Fragment)getParentFragment()).changView();

                JGStatisticsUtil.JG_Button(context, "no_recommend_test");
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Undoes the registration made in onCreateView. It relies on a view having been created,
        // since it passes whatever receiver is stored.
        context.unregisterReceiver(city_update_recevier);
    }

    public class city_Update_Recevier extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (AppConfig.Action_Name.ACTION_CITY_UPDATE.equals(intent.getAction())){

                Log.e("test", "首页"+AppConfig.recommend_is_hide+"====推荐需求" + AppConfig.recommend_xq_is_hide);

                // Reloads on a city broadcast only when the recommend parent and this tab are
                // visible; a hidden tab does nothing here.
                if (!AppConfig.recommend_is_hide && !AppConfig.recommend_xq_is_hide) {
                    refresh_type_flag = true;

                    get_hot_data(SharedPreferencesUtil.getString(context, "city_code"), 2, 1, 15);
                }
            }
        }
    }
}
