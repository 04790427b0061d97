/*
 * Fetches the recommended position list for the city code saved in shared preferences and shows it
 * in a pull-to-refresh list through Home_Position_Adapter. A first-page request is made when the
 * view is built, on pull-to-refresh, when the tab becomes visible after a city change or with an
 * empty list, and when the city-update broadcast arrives while this tab and the recommend page are
 * shown. Each reply is parsed with Gson. On code 200 it either replaces the list or, depending on
 * the login and test flags, shows a test prompt dialog or a login prompt. Visibility is shared
 * through static AppConfig flags, which gate both reloads and prompts.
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
 * 首页推荐Fragment中的综合Fragment
 * */
public class Home_Recommend_ZongHe_Fragment extends BaseFragment {
    private View view;
    private XRecyclerView xrl;
    private LinearLayout ll_home_title_bar;
    private Home_Position_Adapter home_position_adapter;
    /**
     * Backing list for the adapter; it is cleared and refilled in place, so the adapter is handed
     * the same list object each time.
     */
    private List<HomeHotZH_Model.DataBean.ListBean> home_hot_zh_modelList=new ArrayList<HomeHotZH_Model.DataBean.ListBean>();
    /**
     * True whenever a request is made, since no code here sets it to false, so each successful
     * reply clears the list before adding new items.
     */
    private boolean refresh_type_flag=true;//刷新防重复标识
    private city_Update_Recevier city_update_recevier;//城市选择广播接收器


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fragment_home_recommend_zonghe,container,false);
        // Marks this tab as visible in the shared flag that gates the dialogs and the broadcast
        // reload; onHiddenChanged keeps it updated afterwards.
        AppConfig.recommend_zh_is_hide=false;
        initView();

        //注册城市广播接收器
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction(AppConfig.Action_Name.ACTION_CITY_UPDATE);
        if(city_update_recevier!=null){
            context.unregisterReceiver(city_update_recevier);
        }
        city_update_recevier=new city_Update_Recevier();
        // Registered on the host context in onCreateView and unregistered in onDestroy; if the
        // view is created twice without a destroy in between, the first receiver is unregistered
        // above, so only one stays registered.
        context.registerReceiver(city_update_recevier,intentFilter);

        return view;
    }

    /**
     * Requests page 1 (15 items) for the saved city, then builds a vertical list with only
     * pull-to-refresh enabled and attaches the adapter.
     */
    private void initView() {
        //加载数据
        get_hot_data(SharedPreferencesUtil.getString(context,"city_code"),0,1,15);

        //列表视图
        xrl= (XRecyclerView) view.findViewById(R.id.xrl);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xrl.setLayoutManager(layoutManager);
        xrl.setRefreshProgressStyle(22);
        xrl.setLoadingMoreProgressStyle(22);
        // Load-more is off, which is why onLoadMore below is empty and every request asks for page
        // 1.
        xrl.setLoadingMoreEnabled(false);

        //列表适配器
        home_position_adapter=new Home_Position_Adapter(getActivity());
        xrl.setAdapter(home_position_adapter);

        //刷新监听
        xrl.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Waits 1000 ms, then re-requests page 1; the list is cleared when the reply
                // comes, not when the pull starts.
                xrl.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refresh_type_flag=true;
                        get_hot_data(SharedPreferencesUtil.getString(context,"city_code"),0,1,15);
                    }

                }, 1000);
            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    /**
     * 切换系统页面隐藏和展示的回调
     * @param hidden true 不可见  false 可见
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.i("test","推荐===>综合:"+hidden);
        // Publishes the visibility so the broadcast receiver and the prompt gates in get_hot_data
        // know whether this tab is on screen.
        AppConfig.recommend_zh_is_hide=hidden;

        //判断界面是否展示 集合推荐综合一级判断逻辑
        //当推荐综合展示,并且城市改变了  重新加载数据
        if(!hidden && AppConfig.recommend_zh_city_change){
            // The change flag is reset before reloading, so one city change triggers only one
            // reload here.
            AppConfig.recommend_zh_city_change=false;
            refresh_type_flag=true;
            //加载数据
            get_hot_data(SharedPreferencesUtil.getString(context,"city_code"),0,1,15);
        }

        //当推荐综合展示,并且列表数据为0   进行加载
        else if(!hidden && home_hot_zh_modelList.size()==0){
            // Showing the tab with no items retries the first page, for example after an earlier
            // failed or empty request.
            refresh_type_flag=true;
            //加载数据
            get_hot_data(SharedPreferencesUtil.getString(context,"city_code"),0,1,15);
        }
    }

    /**
     * 首页推荐综合数据获取
     * @param city_code 需要传的城市编码
     * @param type 排序类型
     * @param pager 当前页
     * @param line 每页条数
     * */
    public void get_hot_data(String city_code,int type,int pager,int line) {
        //获取参数信息封装
        ParamsPositionModel params_position_model=new ParamsPositionModel();
        // Every caller passes 0, 1, 15: load-more is off, so each request is for the first page
        // and an empty reply takes the "nothing matched" branch.
        params_position_model.setCity_code(city_code);//城市编码
        params_position_model.setOrderBy(type);//排序类型
        params_position_model.setCurPage(pager);//当前页
        params_position_model.setPageSize(line);//每页条数

        //进行网络请求
        XHTTP.startHttp("推荐综合获取职位入参", context, AppConfig.Urls.GET_RECOMMEND, params_position_model, new XHTTP.XHTTPListener() {
            @Override
            public void onSuccess(String result) {
                Log.e("推荐综合获取职位返回",result);
                // Parses the whole response into HomeHotZH_Model; the branches below read code,
                // data.login, data.test and data.list from it.
                HomeHotZH_Model home_hot_zh_model=new Gson().fromJson(result,HomeHotZH_Model.class);
                // Code 200 is handled below and 300 shows the server message; any other code
                // changes nothing on screen.
                if(home_hot_zh_model.getCode()==200){
                    //先清空数据 为下面添加数据做准备
                    if(refresh_type_flag){
                        // Cleared before the login checks, so a reply that ends in a prompt still
                        // leaves the list empty, and the next onHiddenChanged with hidden false
                        // reloads it.
                        home_hot_zh_modelList.clear();
                    }
                    // Logged in: results are shown if the test was taken, otherwise the test
                    // prompt is offered.
                    if(home_hot_zh_model.getData().isLogin()){
                        LogUtil.out_Log("已登录");
                        //已登录 进行逻辑判断
                        if(home_hot_zh_model.getData().isTest()){
                            // An empty page on the first page means no match at all, and the
                            // emptied list is shown; an empty later page means the end was reached
                            // and the list on screen stays as it is.
                            if(pager==1&&home_hot_zh_model.getData().getList().size()==0){
                                YCToast.showToast(context,"暂未匹配到职位!");
                                home_position_adapter.setMlist(home_hot_zh_modelList);
                            }else if(pager>1&&home_hot_zh_model.getData().getList().size()==0){
                                YCToast.showToast(context,"已经到底啦!");
                            }else{
                                // Appends the page to the cleared list, so 15 items from page 1
                                // become the whole list, then hands that same list to the adapter.
                                home_hot_zh_modelList.addAll(home_hot_zh_model.getData().getList());
                                home_position_adapter.setMlist(home_hot_zh_modelList);
                            }
                        }else{
                            LogUtil.out_Log("已登录,未做题");
                            // Prompts only when the home page, the recommend page and this tab are
                            // all visible, so a reply arriving in the background shows no dialog.
                            if(!AppConfig.home_is_hide&&!AppConfig.recommend_is_hide&&!AppConfig.recommend_zh_is_hide) {
                                //弹框
                                get_home_dialog();
                            }
                        }
                    }else{
                        // Logged out: the saved is_test value decides between the login prompt and
                        // the test prompt, with the same visibility gate.
                        LogUtil.out_Log("未登录");
                        //未登录 进行判断
                        if("2".equals(SharedPreferencesUtil.getString(context,"is_test"))){
                            LogUtil.out_Log("未登录,已做题");
                            //没有登陆但是已测试,弹出到登陆界面
                            if(!AppConfig.home_is_hide&&!AppConfig.recommend_is_hide&&!AppConfig.recommend_zh_is_hide) {
                                //弹框
                                //未登录 进行弹框
                                XHTTP.is_login(context);
                            }
                        }else{
                            LogUtil.out_Log("未登录,未做题");
                            //未登录 进行弹框
                            if(!AppConfig.home_is_hide&&!AppConfig.recommend_is_hide&&!AppConfig.recommend_zh_is_hide) {
                                //弹框
                                //未登录 进行弹框
                                get_home_dialog();
                            }
                        }
                    }
                }else if(home_hot_zh_model.getCode()==300){
                    // Code 300 carries its own message text, shown as a toast.
                    YCToast.showToast(getActivity(),home_hot_zh_model.getMessage());
                }
            }

            @Override
            public void onFail(Throwable ex, boolean isOnCallback) {
                // A network failure only shows a toast; the list keeps its current content.
                YCToast.showToast(context,"网络错误,请稍后重试!");
            }

            @Override
            public void onFinished() {
                //关闭加载框
                xrl.refreshComplete();
            }
        });
    }

    /**
     * 首页登录和测试判断弹框
     * */
    private void get_home_dialog() {
        //Dialog弹框回调
        Home_Not_Testing.getInstance().get_home_prompt(getActivity(), new Home_Not_Testing.Home_Not_TesttingListener() {
            // Cancel only records the statistics event for this button.
            @Override
            public void cancle() {
                //统计推荐未登录未评测取消按钮按击量
                JGStatisticsUtil.JG_Button(context,"no_recommend_no_test");
            }

            // Going to the test casts the parent fragment to Home_Recommend_Fragment, so this
            // fragment must be a child of that fragment; it then calls changView and records the
            // event.
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void test() {
                ((Home_Recommend_Fragment)getParentFragment()).changView();
                //统计推荐未登录未评测去测试按击量
                JGStatisticsUtil.JG_Button(context,"no_recommend_test");
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView, on the same host context.
        context.unregisterReceiver(city_update_recevier);
    }

    /**
     * 城市切换广播接收器
     * */
    public class city_Update_Recevier extends BroadcastReceiver {
        /**
         * Being an inner class, the receiver sets this fragment's refresh flag and calls
         * get_hot_data directly.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if(AppConfig.Action_Name.ACTION_CITY_UPDATE.equals(intent.getAction())){
                Log.e("test","首页"+AppConfig.recommend_is_hide+"====推荐综合"+AppConfig.recommend_zh_is_hide);
                // Reloads page 1 only when both the recommend page and this tab are shown;
                // otherwise the broadcast is ignored here.
                if(!AppConfig.recommend_is_hide&&!AppConfig.recommend_zh_is_hide){
                    refresh_type_flag=true;
                    //加载数据
                    get_hot_data(SharedPreferencesUtil.getString(context,"city_code"),0,1,15);
                }
            }
        }
    }
}
