/*
 * Shows one tab of the hot screen: a paged list of positions fetched from AppConfig.Urls.GET_HOT
 * and displayed in an XRecyclerView. Every load goes through get_hot_data. It sends the stored
 * city code, the shared category selection and the hot-region setting. It then replaces the list
 * or appends to it, depending on refresh_type_flag as read at call time. Page 1 is reloaded by
 * pull-to-refresh, by a city or category broadcast while this tab and its parent are visible, and
 * on becoming visible after the parent raised hot_pj_city_change.
 */
package torteno.cn.zhiyingguan.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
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
import torteno.cn.zhiyingguan.adapter.Home_Position_Adapters;
import torteno.cn.zhiyingguan.base.BaseFragment;
import torteno.cn.zhiyingguan.constant.AppConfig;
import torteno.cn.zhiyingguan.model.HomeHotZH_Model;
import torteno.cn.zhiyingguan.parameterModel.ParamsPositionModel;
import torteno.cn.zhiyingguan.utils.PagerUtil;
import torteno.cn.zhiyingguan.utils.SharedPreferencesUtil;
import torteno.cn.zhiyingguan.utils.XHTTP;
import torteno.cn.zhiyingguan.utils.YCToast;

/*
* 首页“热门”子界面“平均”
* */
public class Home_Hot_PingJun_Fragment extends BaseFragment {

    /********************************
     * 根布局
     ********************************/
    private View view;
    private XRecyclerView xrl;
    /**
     * The adapter is given this fragment's list object on each successful load.
     */
    private Home_Position_Adapters home_position_adapters;
    /**
     * The receiver is kept in a field so it can be unregistered before re-registering, and again
     * in onDestroy.
     */
    private city_Update_Recevier city_update_recevier;

    /********************************
     * 标题栏布局
     ********************************/
    private LinearLayout ll_home_title_bar;

    /********************************
     * 热门职位集合
     ********************************/
    private List<HomeHotZH_Model.DataBean.ListBean> home_hot_zh_modelList = new ArrayList<>();

    /********************************
     * 刷新类型：true：刷新，false：加载
     ********************************/
    private boolean refresh_type_flag = true;

    /**
     * The receiver is registered on every view creation, after the one of an earlier view is
     * unregistered, and unregistered in onDestroy. It listens for both city changes and category
     * changes.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home_hot_pingjun, container, false);
        // A newly created view counts as visible, so broadcasts can trigger reloads right away.
        AppConfig.hot_pj_is_hide = false;
        initView();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(AppConfig.Action_Name.ACTION_CITY_UPDATE);
        intentFilter.addAction(AppConfig.Action_Name.ACTION_SELECT_POSITION_CATEGORY);
        if (city_update_recevier != null) {
            context.unregisterReceiver(city_update_recevier);
        }
        city_update_recevier = new city_Update_Recevier();
        context.registerReceiver(city_update_recevier,intentFilter);
        return view;
    }

    /**
     * @desc 初始化视图
     */
    private void initView() {
        // The first page loads as a refresh, because refresh_type_flag starts as true.
        get_hot_data(SharedPreferencesUtil.getString(context, "city_code"), 1, 1, AppConfig.SIZE);
        /********************************
         *  XRecyclerView初始化
         ********************************/
        xrl = (XRecyclerView) view.findViewById(R.id.xrl);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        xrl.setLayoutManager(layoutManager);
        xrl.setRefreshProgressStyle(22);
        xrl.setLoadingMoreProgressStyle(22);

        home_position_adapters = new Home_Position_Adapters(getActivity());
        xrl.setAdapter(home_position_adapters);

        xrl.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Both refresh and load-more wait 1000 ms before sending the request.
                xrl.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The flag is set inside the delayed runnable, just before the request.
                        // get_hot_data reads it, and onSuccess reads that copy to decide whether to
                        // replace the list or append to it.
                        refresh_type_flag = true;
                        get_hot_data(SharedPreferencesUtil.getString(context, "city_code"), 1, 1, AppConfig.SIZE);
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore() {
                xrl.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refresh_type_flag = false;
                        // Load-more asks PagerUtil for the next page number based on how many
                        // items are already shown. The order type stays 1, as in every request
                        // from this tab.
                        get_hot_data(SharedPreferencesUtil.getString(context, "city_code"), 1, PagerUtil.getPager(home_hot_zh_modelList.size()), AppConfig.SIZE);
                    }
                }, 1000);
            }
        });
    }

    /**
     * @desc 监听是否隐藏
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.i("test", "热门===>平均:" + hidden);
        AppConfig.hot_pj_is_hide = hidden;
        // This is the deferred reload for a category change made while the tab was hidden. The
        // flag is cleared first, so the reload happens once per change.
        if (!hidden && AppConfig.hot_pj_city_change){
            AppConfig.hot_pj_city_change = false;
            refresh_type_flag = true;
            get_hot_data(SharedPreferencesUtil.getString(context, "city_code"), 1, 1, AppConfig.SIZE);
        }
    }

    /**
     * @desc 获取首页热门平均工资职位信息
     */
    public void get_hot_data(String city_code, final int type, final int pager, final int line) {
        String position_types = "";
        final boolean refresh = refresh_type_flag;
        ParamsPositionModel params_position_model = new ParamsPositionModel();
        params_position_model.setCity_code(city_code);
        params_position_model.setOrderBy(type);
        params_position_model.setCurPage(pager);
        params_position_model.setPageSize(line);
        // The selected ids are joined with commas, for example [2, 5, 7] becomes "2,5,7". With no
        // selection, position_types is not set on the request at all.
        if (AppConfig.selectPositionCategoryModel_List.size() > 0){
            for (int i = 0; i < AppConfig.selectPositionCategoryModel_List.size(); i ++){
                if (i == (AppConfig.selectPositionCategoryModel_List.size() - 1)){
                    position_types = position_types + String.valueOf(AppConfig.selectPositionCategoryModel_List.get(i));
                }else {
                    position_types = position_types + String.valueOf(AppConfig.selectPositionCategoryModel_List.get(i)) + ",";
                }
            }
            params_position_model.setPosition_types(position_types);
        }
        // The hot-region setting is read from shared AppConfig state at request time.
        params_position_model.setHotRegion(AppConfig.HOT_CITY_SELECT);
        XHTTP.startHttp("热门平均工资获取职位入参", context, AppConfig.Urls.GET_HOT, params_position_model, new XHTTP.XHTTPListener() {
            @Override
            public void onSuccess(String result) {
                Log.e("热门平均工资获取职位返回", result);
                // A load-more answered after a refresh has started belongs to the old list.
                if (!refresh && refresh_type_flag) {
                    return;
                }
                HomeHotZH_Model home_hot_zh_model = new Gson().fromJson(result, HomeHotZH_Model.class);
                // Code 200 with an empty page shows a toast; a refresh then shows the emptied list,
                // a load-more keeps the current items. Code 300 shows the server message. Any other
                // code is ignored.
                if (home_hot_zh_model.getCode() == 200) {
                    // A load-more that returns an empty page leaves the list and the adapter
                    // untouched.
                    if (home_hot_zh_model.getData().getList().size() > 0 || refresh) {
                        // Clearing only after the reply means a failed refresh keeps the old list
                        // on screen.
                        if (refresh) {
                            home_hot_zh_modelList.clear();
                        }
                        home_hot_zh_modelList.addAll(home_hot_zh_model.getData().getList());
                        home_position_adapters.setMlist(home_hot_zh_modelList);
                    }
                    if (home_hot_zh_model.getData().getList().size() == 0){
                        YCToast.showToast(context,"暂无更多数据!");
                    }
                } else if (home_hot_zh_model.getCode() == 300) {
                    YCToast.showToast(getActivity(), home_hot_zh_model.getMessage());
                }
            }
            @Override
            public void onFail(Throwable ex, boolean isOnCallback) {
                // On failure the list is left as it was, and only a toast is shown.
                YCToast.showToast(context, "网络错误,请稍后重试!");
            }
            @Override
            public void onFinished() {
                // Both indicators are stopped on success and on failure, because the listener does
                // not know whether a refresh or a load-more started this call.
                xrl.refreshComplete();
                xrl.loadMoreComplete();
            }
        });
    }

    public class city_Update_Recevier extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The receiver acts only when the action matches and both the parent hot screen and
            // this tab are visible. Otherwise the change is left to the hot_pj_city_change path in
            // onHiddenChanged.
            if ((AppConfig.Action_Name.ACTION_CITY_UPDATE.equals(intent.getAction()) || AppConfig.Action_Name.ACTION_SELECT_POSITION_CATEGORY.equals(intent.getAction())) && (!AppConfig.hot_is_hide) && (!AppConfig.hot_pj_is_hide)){
                refresh_type_flag = true;
                get_hot_data(SharedPreferencesUtil.getString(context, "city_code"), 1, 1, AppConfig.SIZE);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver was registered on the fragment's context, so it is unregistered from the
        // same context when the fragment is destroyed.
        context.unregisterReceiver(city_update_recevier);
    }
}
