/*
 * Shows the position list from AppConfig.Urls.GET_HOT with order type 2 in a pull-to-refresh
 * XRecyclerView, and keeps it in step with the chosen city and category filter. Every load goes
 * through get_hot_data. It builds the request from the stored city code, a page number,
 * AppConfig.SIZE and the categories in AppConfig.selectPositionCategoryModel_List. It then
 * replaces or extends home_hot_zh_modelList, depending on refresh_type_flag. Loads are started by
 * view creation, the pull and load-more gestures, a broadcast receiver for city and category
 * changes, and onHiddenChanged. Visibility is shared through the static AppConfig.hot_xq_is_hide,
 * which the receiver reads together with AppConfig.hot_is_hide to decide whether to reload at
 * once.
 */
package torteno.cn.zhiyingguan.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import torteno.cn.zhiyingguan.adapter.Home_Position_Adapters;
import torteno.cn.zhiyingguan.base.BaseFragment;
import torteno.cn.zhiyingguan.constant.AppConfig;
import torteno.cn.zhiyingguan.model.HomeHotZH_Model;
import torteno.cn.zhiyingguan.parameterModel.ParamsPositionModel;
import torteno.cn.zhiyingguan.utils.PagerUtil;
import torteno.cn.zhiyingguan.utils.SharedPreferencesUtil;
import torteno.cn.zhiyingguan.utils.XHTTP;
import torteno.cn.zhiyingguan.utils.YCToast;

/**
 * 热门 需求Fragment
 */

public class Home_Hot_XuQiu_Fragment extends BaseFragment{
    

    private View view;

    private XRecyclerView xrl;

    private Home_Position_Adapters home_position_adapters;

    /**
     * Every item loaded so far, across all pages. The adapter is passed this list after each
     * change, and its size is what PagerUtil turns into the next page number for load-more.
     */
    private List<HomeHotZH_Model.DataBean.ListBean> home_hot_zh_modelList = new ArrayList<>();

    private LinearLayout ll_home_title_bar;

    /**
     * True makes the next successful response replace the list; false appends it as a further
     * page. Set just before each request; each reply reads the value its own request started with.
     */
    private boolean refresh_type_flag = true;//是否是刷新

    /**
     * Registered on the context in onCreateView, where the one of an earlier view is unregistered
     * first, and unregistered in onDestroy; each registration must be matched by one unregister.
     */
    private Home_Hot_XuQiu_Fragment.city_Update_Recevier city_update_recevier;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home_hot_xuqiu,container,false);

        // Resets the shared flag, which may still be true from an earlier hide, so the receiver's
        // visibility check can pass for this new view.
        AppConfig.hot_xq_is_hide = false;

        initView();

        //注册更新城市 和 更新筛选类别入参的广播
        IntentFilter intentFilter = new IntentFilter();
        // Both actions lead to the same page-1 reload in city_Update_Recevier.
        intentFilter.addAction(AppConfig.Action_Name.ACTION_CITY_UPDATE);
        intentFilter.addAction(AppConfig.Action_Name.ACTION_SELECT_POSITION_CATEGORY);
        if (city_update_recevier != null) {
            context.unregisterReceiver(city_update_recevier);
        }
        city_update_recevier = new Home_Hot_XuQiu_Fragment.city_Update_Recevier();
        // Registered once per view creation; a second onCreateView without onDestroy unregisters
        // the first receiver above, so only one stays registered.
        context.registerReceiver(city_update_recevier, intentFilter);

        return view;
    }

    /**
     * 初始化控件
     */
    private void initView() {

        //首次获取热门需求列表（第一页）
        get_hot_data(SharedPreferencesUtil.getString(context, "city_code"), 2, 1, AppConfig.SIZE);

        // The first request is started just above, and its callbacks use xrl and
        // home_position_adapters, so both must be assigned here before any reply is delivered.
        xrl = (XRecyclerView) view.findViewById(R.id.xrl);
        //使用LinearLayout排版
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xrl.setLayoutManager(layoutManager);
        xrl.setRefreshProgressStyle(22);
        xrl.setLoadingMoreProgressStyle(22);

        // Starts empty; it only receives data in onSuccess, through setMlist.
        home_position_adapters = new Home_Position_Adapters(getActivity());
        xrl.setAdapter(home_position_adapters);

        // Both gestures wait 1000 ms before requesting. The flag is set inside the delayed run,
        // right before the call, so get_hot_data captures the mode of this very request.
        xrl.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                xrl.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refresh_type_flag=true;
                        // A refresh always asks for page 1 of the currently stored city, which
                        // then replaces the whole list.
                        get_hot_data(SharedPreferencesUtil.getString(context, "city_code"), 2, 1, AppConfig.SIZE);
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore() {
                xrl.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refresh_type_flag=false;
                        // The next page is derived by PagerUtil from how many items
                        // home_hot_zh_modelList already holds, so each appended page moves the
                        // next request forward.
                        get_hot_data(SharedPreferencesUtil.getString(context, "city_code"),
                                2,
                                PagerUtil.getPager(home_hot_zh_modelList.size()),AppConfig.SIZE);
                    }
                }, 1000);
            }
        });

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.i("test","热门===>需求:"+hidden);
        // Published for city_Update_Recevier, which reloads immediately only while this flag is
        // false.
        AppConfig.hot_xq_is_hide = hidden;

        //刷新热点需求
        if(!hidden&&AppConfig.hot_xq_city_change){//不是隐藏而且在其他fragment隐藏时城市切换了

            // Cleared before the request, so a city change that was missed while hidden causes
            // exactly one reload when the tab is shown again.
            AppConfig.hot_xq_city_change = false;

            refresh_type_flag = true;

            //刷新热门需求列表
            get_hot_data(SharedPreferencesUtil.getString(context, "city_code"), 2, 1, AppConfig.SIZE);

        }
    }


    /**
     * 热门需求获取职位列表
     * @param city_code
     * @param type
     * @param pager
     * @param line
     */
    public void get_hot_data(final String city_code, int type, int pager, int line) {
        String position_types = "";
        // Copied now because another gesture may change refresh_type_flag before this reply
        // arrives; the callback compares the copy with the current value.
        final boolean refresh = refresh_type_flag;
        //组装职位列表入参
        ParamsPositionModel params_position_model = new ParamsPositionModel();
        params_position_model.setCity_code(city_code);
        params_position_model.setOrderBy(type);
        params_position_model.setCurPage(pager);
        params_position_model.setPageSize(line);

        // Joins the selected categories with commas and no trailing comma. If String.valueOf gives
        // 3, 7 and 12 for the entries, the result is "3,7,12"; a single 5 gives "5". With no
        // selection, position_types stays empty and is never set.
        if(AppConfig.selectPositionCategoryModel_List.size()>0){//如果有选择行业类别
            for(int i=0;i<AppConfig.selectPositionCategoryModel_List.size();i++){
                if(i ==AppConfig.selectPositionCategoryModel_List.size()-1 ){
                    position_types = position_types + String.valueOf(AppConfig.selectPositionCategoryModel_List.get(i));
                }else{
                    position_types = position_types +String.valueOf(AppConfig.selectPositionCategoryModel_List.get(i))+",";
                }

            }

            params_position_model.setPosition_types(position_types);
        }

        // The shared hot-region selection from AppConfig goes with every request, whether page 1
        // or a later page.
        params_position_model.setHotRegion(AppConfig.HOT_CITY_SELECT);

        XHTTP.startHttp(
                "热门需求获取职位入参",
                context,
                AppConfig.Urls.GET_HOT,
                params_position_model,
                new XHTTP.XHTTPListener() {
                    @Override
                    public void onSuccess(String result) {
                        Log.e("热门需求获取职位返回",result);

                        //解析数据
                        HomeHotZH_Model home_hot_zh_model =
                                new Gson().fromJson(result, HomeHotZH_Model.class);

                        // A load-more answered after a refresh has started belongs to the old list.
                        if(!refresh && refresh_type_flag){
                            // The stale reply is dropped before its code is checked, so it shows
                            // no toast either. Trace: a load-more starts with the flag false; the
                            // user then pulls to refresh, which sets it true; the old page arrives
                            // with refresh false and the flag true, and is skipped.
                            return;
                        }
                        // Only codes 200 and 300 are acted on. Any other code leaves the list
                        // unchanged and shows nothing.
                        if(home_hot_zh_model.getCode()==200){//获取成功

                            // A refresh replaces the list even with an empty page, so the items of
                            // the previous city or category do not stay on screen; an empty
                            // load-more page leaves the list as it is.
                            if(home_hot_zh_model.getData().getList().size()>0 || refresh){//有获取更多数据

                                if(refresh){//刷新上来的
                                    // Clearing happens only after the reply has arrived, so the old
                                    // list stays visible until it is replaced.
                                    home_hot_zh_modelList.clear();
                                }
                                // Items are appended in server order, so a load-more page lands
                                // after the items already present.
                                home_hot_zh_modelList.addAll(home_hot_zh_model.getData().getList());


                                home_position_adapters.setMlist(home_hot_zh_modelList);

                            }
                            // This check is separate from the branch above, so an empty page also
                            // shows the toast after a refresh, when the list has just been
                            // emptied.
                            if(home_hot_zh_model.getData().getList().size()==0){//无获取更多数据
                                YCToast.showToast(context, "暂无更多数据!");
                            }
                        }else if(home_hot_zh_model.getCode()==300){//部分异常返回错误信息
                            // Shows the server's own message text.
                            YCToast.showToast(getActivity(),home_hot_zh_model.getMessage());
                        }

                    }

                    @Override
                    public void onFail(Throwable ex, boolean isOnCallback) {
                        // The list is left unchanged, so a failed refresh keeps the old items on
                        // screen.
                        YCToast.showToast(context, "网络错误,请稍后重试!");
                    }

                    @Override
                    public void onFinished() {
                        // Both indicators are closed regardless of which gesture started the
                        // request, so neither spinner is left running.
                        xrl.refreshComplete();//结束上下拉
                        xrl.loadMoreComplete();
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        //销毁广播
        context.unregisterReceiver(city_update_recevier);
    }

    /**
     * 城市或筛选类别更新时，动态更新职位列表
     */
    public class city_Update_Recevier extends BroadcastReceiver {

        /**
         * Reads the city code through the context passed to the receiver, not the fragment's. It
         * reloads only when both the whole hot area and this tab are shown. Otherwise nothing
         * happens here, and the tab catches up through onHiddenChanged if
         * AppConfig.hot_xq_city_change is true when it is shown again.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if(AppConfig.Action_Name.ACTION_CITY_UPDATE.equals(intent.getAction())
                    ||(AppConfig.Action_Name.ACTION_SELECT_POSITION_CATEGORY.equals(intent.getAction()))){//城市或筛选类别更新广播
                //刷新城市对应热点数据//第一页
                if (!AppConfig.hot_is_hide && !AppConfig.hot_xq_is_hide) {//热门模块显示

                    // Requests page 1 as a refresh, so the list is replaced with items for the new
                    // city or categories.
                    refresh_type_flag=true;
                    get_hot_data(SharedPreferencesUtil.getString(context, "city_code"), 2, 1, AppConfig.SIZE);
                    return;
                }
            }
        }
    }


}
