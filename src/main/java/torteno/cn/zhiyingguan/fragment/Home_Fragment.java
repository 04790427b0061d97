/*
 * Hosts the home screen: two child list fragments, hot and recommend, share one container and are
 * switched by a radio group, while the title bar manages the user's city. The city comes from
 * shared preferences, from the city picker's result, or, on the first creation while
 * AppConfig.FLAG_CITY is set, from a single AMap location fix matched against the city list read
 * from the city.json asset. Each city change stores name and code in shared preferences, raises
 * the per-list change flags in AppConfig and broadcasts ACTION_CITY_UPDATE. A popup on the hot tab
 * switches AppConfig.HOT_CITY_SELECT between local and nationwide. A receiver registered in
 * initView and unregistered in onDestroyView lets other components switch to the recommend tab.
 */
package torteno.cn.zhiyingguan.fragment;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import torteno.cn.zhiyingguan.R;
import torteno.cn.zhiyingguan.activity.CityActivitys;
import torteno.cn.zhiyingguan.activity.MainActivity;
import torteno.cn.zhiyingguan.activity.SearchPositionActivity;
import torteno.cn.zhiyingguan.base.BaseFragment;
import torteno.cn.zhiyingguan.constant.AppConfig;
import torteno.cn.zhiyingguan.jgts.JGStatisticsUtil;
import torteno.cn.zhiyingguan.model.CitySortModel;
import torteno.cn.zhiyingguan.utils.SharedPreferencesUtil;
import torteno.cn.zhiyingguan.utils.YCToast;

/**
 * Marked as needing KITKAT, the level from which Android supports the try-with-resources used in
 * initLocation.
 */
@RequiresApi(api = Build.VERSION_CODES.KITKAT)
public class Home_Fragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener,View.OnClickListener{
    //热门界面
    private Home_Hot_Fragment  home_hot_fragment;
    //推荐界面
    private Home_Recommend_Fragment home_recommend_fragment;

    /**
     * Root of the inflated layout; initView looks up every widget in it, so initView must run
     * after the inflate in onCreateView.
     */
    private View view;

    private LinearLayout ll_home_title_bar;
    //选择城市
    private TextView tv_select_city;
    //搜索岗位
    private TextView tv_position_search;
    //名词解释
    private ImageView iv_home_explain;

    private RadioGroup rg_home;
    private RadioButton rb_tuijian;
    private RadioButton rb_remen;
    private PopupWindow hot_select_city_window;
    private View popupView;

    /**
     * Filled only by initLocation from city.json and read only by the location listener to turn
     * the located city into a stored name and code; it stays empty if the asset cannot be read.
     */
    private List<CitySortModel.CityModel> city_list = new ArrayList<>();
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    private String location_city_name = "";
    private String city_name = "";
    private String city_code = "";

    /**
     * A tap that switches to hot reaches onCheckedChanged first, because a RadioButton toggles
     * before calling its click listener; that clears this flag, so onClick only resets it to true
     * and no popup opens. A tap on hot while it is already checked leaves the flag true and opens
     * the popup.
     */
    private boolean is_hot_button = true;

    private RecommendReceiver recommendReceiver;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstance) {
        view = inflater.inflate(R.layout.fragment_home,container,false);

        // Resets the global visibility flag that onHiddenChanged keeps, since a freshly created
        // view is shown.
        AppConfig.home_is_hide = false;
        initView();
        //初始化定位,默认为武汉
        if (AppConfig.FLAG_CITY){
            // Runs after initView, so it overwrites any stored city name shown there; the default
            // name and code stand until the location fix arrives or if it fails. Clearing
            // FLAG_CITY makes every later view creation skip location.
            tv_select_city.setText("武汉市");
            SharedPreferencesUtil.setParam(context,"city_code","420100");
            initLocation();
            AppConfig.FLAG_CITY = false;
        }

        return view;
    }

    /**
     * Binds the widgets and listeners, shows the stored city, attaches the hot child and registers
     * the recommend receiver; it is called once for each view creation.
     */
    private void initView(){
        ll_home_title_bar = (LinearLayout)view.findViewById(R.id.ll_home_title_bar);
        tv_select_city = (TextView)view.findViewById(R.id.tv_select_city);
        tv_position_search = (TextView)view.findViewById(R.id.tv_position_search);
        iv_home_explain = (ImageView)view.findViewById(R.id.iv_home_explain);
        rg_home = (RadioGroup)view.findViewById(R.id.rg_home);
        rb_tuijian = (RadioButton)view.findViewById(R.id.rb_tuijian);
        rb_remen = (RadioButton)view.findViewById(R.id.rb_remen);

        tv_select_city.setOnClickListener(this);
        tv_position_search.setOnClickListener(this);
        iv_home_explain.setOnClickListener(this);
        rg_home.setOnCheckedChangeListener(this);
        // Besides the group's checked listener, hot gets a click listener so that a tap reaches
        // onClick even when the checked state does not change.
        rb_remen.setOnClickListener(this);

        String sh_city_name = SharedPreferencesUtil.getString(context,"city_name");
        // A missing or empty stored name leaves the layout's own text.
        if (!TextUtils.isEmpty(sh_city_name)){
            tv_select_city.setText(sh_city_name);
        }
        // The hot list is the first child shown. The recommend child is created lazily on its
        // first selection. After a recreation the child fragment manager has restored both, and
        // they are found by tag.
        home_hot_fragment = (Home_Hot_Fragment) getChildFragmentManager().findFragmentByTag("hot");
        home_recommend_fragment = (Home_Recommend_Fragment) getChildFragmentManager().findFragmentByTag("recommend");
        if (home_hot_fragment == null) {
            home_hot_fragment = new Home_Hot_Fragment();
            // The hot child is added only when no restored instance exists, so a recreated view
            // does not stack a second copy in fl_home.
            getChildFragmentManager().beginTransaction().add(R.id.fl_home,home_hot_fragment,"hot").commit();
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(AppConfig.Action_Name.OPEN_RECOMMEND);
        recommendReceiver = new RecommendReceiver();
        // Registered on every view creation; the matching unregister in onDestroyView keeps one
        // live registration per view.
        context.registerReceiver(recommendReceiver,intentFilter);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // One transaction hides whichever children exist and then shows the chosen one. A child
        // created here is added through its own transaction, which is committed first;
        // hideFragment ran before that child existed, so the outer commit leaves it visible.
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        hideFragment(fragmentTransaction);
        switch (checkedId){
            case R.id.rb_tuijian:
                if (home_recommend_fragment == null){
                    home_recommend_fragment = new Home_Recommend_Fragment();
                    getChildFragmentManager().beginTransaction().add(R.id.fl_home,home_recommend_fragment,"recommend").commit();
                }else {
                    fragmentTransaction.show(home_recommend_fragment);
                }
                JGStatisticsUtil.JG_Button(context,"recommend");
                break;
            case R.id.rb_remen:
                if (home_hot_fragment == null){
                    home_hot_fragment = new Home_Hot_Fragment();
                    getChildFragmentManager().beginTransaction().add(R.id.fl_home,home_hot_fragment,"hot").commit();
                }else {
                    fragmentTransaction.show(home_hot_fragment);
                }
                // Lets the click that follows this check change pass without opening the popup
                // (see is_hot_button).
                is_hot_button = false;
                JGStatisticsUtil.JG_Button(context,"hot");
                break;
        }
        fragmentTransaction.commit();
    }

    /**
     * Both children are checked for null because the recommend child exists only after its first
     * selection.
     */
    private void hideFragment(FragmentTransaction fragmentTransaction){
        if (home_recommend_fragment != null){
            fragmentTransaction.hide(home_recommend_fragment);
        }
        if (home_hot_fragment != null){
            fragmentTransaction.hide(home_hot_fragment);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 matches the request code used when opening CityActivitys in onClick, and 101 is the
        // result code accepted from it; any other pair is ignored.
        if (requestCode == 100 && resultCode == 101){
            city_name = data.getStringExtra("city_name");
            city_code = data.getStringExtra("city_code");
            tv_select_city.setText(city_name);
            SharedPreferencesUtil.setParam(context,"city_name",city_name);
            SharedPreferencesUtil.setParam(context,"city_code",city_code);
            // All six flags, three for hot and three for recommend, are raised. A local or
            // nationwide switch in hot_City_Change_Refresh raises only the three hot ones.
            AppConfig.hot_zh_city_change = true;
            AppConfig.hot_pj_city_change = true;
            AppConfig.hot_xq_city_change = true;
            AppConfig.recommend_zh_city_change = true;
            AppConfig.recommend_pj_city_change = true;
            AppConfig.recommend_xq_city_change = true;

            context.sendBroadcast(new Intent(AppConfig.Action_Name.ACTION_CITY_UPDATE));
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.i("test","首页:"+hidden);
        //记录主页是否隐藏
        AppConfig.home_is_hide = hidden;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_select_city:
                Intent intent = new Intent(getActivity(), CityActivitys.class);
                startActivityForResult(intent,100);
                JGStatisticsUtil.JG_Button(context,"home_page_city_select");
                break;
            case R.id.tv_position_search:
                Intent intent1 = new Intent(getActivity(), SearchPositionActivity.class);
                startActivity(intent1);
                JGStatisticsUtil.JG_Button(context,"home_page_position_search");
                break;
            case R.id.rb_remen:
                // See is_hot_button for how this pairs with onCheckedChanged.
                if (is_hot_button){
                    showHotSelect();
                }else if (!is_hot_button){
                    is_hot_button = true;
                }
                break;
            case R.id.iv_home_explain:
                home_explain();
                JGStatisticsUtil.JG_Button(context,"open_noun_interpretation");
                break;
        }
    }
    private void showHotSelect(){
        // A new popup is built on each call and anchored below the hot button, offset 55 pixels to
        // the right. Focusable plus outside-touchable with a background lets a tap outside close
        // it.
        popupView = getActivity().getLayoutInflater().inflate(R.layout.hot_select_city_popup,null);
        final TextView tv_local = (TextView) popupView.findViewById(R.id.tv_local);
        final TextView tv_whole_country = (TextView) popupView.findViewById(R.id.tv_whole_country);
        hot_select_city_window = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        hot_select_city_window.setAnimationStyle(R.style.popup_window_anim);
        hot_select_city_window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFFFFF")));
        hot_select_city_window.setFocusable(true);
        hot_select_city_window.setOutsideTouchable(true);
        hot_select_city_window.update();
        hot_select_city_window.showAsDropDown(rb_remen, 55,0,Gravity.BOTTOM);

        // Value 0 marks local and 1 marks nationwide; any other value leaves both options in the
        // layout's colors.
        if (AppConfig.HOT_CITY_SELECT == 0){
            tv_local.setTextColor(Color.parseColor("#3283FD"));
        }else if (AppConfig.HOT_CITY_SELECT == 1){
            tv_whole_country.setTextColor(Color.parseColor("#3283FD"));
        }
        tv_local.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes the global choice before recoloring and refreshing, so the broadcast sent
                // next already sees the new scope.
                AppConfig.HOT_CITY_SELECT = 0;
                tv_whole_country.setTextColor(Color.parseColor("#999999"));
                tv_local.setTextColor(Color.parseColor("#3283FD"));
                hot_City_Change_Refresh();
            }
        });
        tv_whole_country.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AppConfig.HOT_CITY_SELECT = 1;
                tv_local.setTextColor(Color.parseColor("#999999"));
                tv_whole_country.setTextColor(Color.parseColor("#3283FD"));
                hot_City_Change_Refresh();
            }
        });
    }
    //切换本地选择城市,刷新列表
    private void hot_City_Change_Refresh(){
        AppConfig.hot_zh_city_change = true;
        AppConfig.hot_pj_city_change = true;
        AppConfig.hot_xq_city_change = true;

        context.sendBroadcast(new Intent(AppConfig.Action_Name.ACTION_SELECT_POSITION_CATEGORY));

        //稍微延迟再消失
        popupView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The dismiss is posted 200 ms later on the popup view's UI thread, so the new
                // highlight is briefly visible before the popup closes.
                hot_select_city_window.dismiss();
            }
        },200);
    }
    //名词解释 alertDialog
    private void home_explain(){
        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        // show() comes before setContentView because an AlertDialog installs its own content when
        // first shown, and that would replace a layout set earlier. The findViewById calls below
        // therefore find views from home_explain.
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.home_explain);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        LinearLayout ll_home_alertdialog_close = (LinearLayout)alertDialog.findViewById(R.id.ll_home_alertdialog_close);
        TextView tv_front_line = (TextView)alertDialog.findViewById(R.id.tv_front_line);
        TextView tv_second_line = (TextView)alertDialog.findViewById(R.id.tv_second_line);
        TextView tv_sociology = (TextView)alertDialog.findViewById(R.id.tv_sociology);
        TextView tv_local = (TextView)alertDialog.findViewById(R.id.tv_local);
        TextView tv_comprehensive = (TextView)alertDialog.findViewById(R.id.tv_comprehensive);

        // Html.fromHtml turns the font tag into a red span, so only the label before the colon is
        // colored.
        tv_front_line.setText(Html.fromHtml("<font color='#ff0000'>一线3年平均工资：</font>指的是'北京,上海,深圳,广州'从事该行业的3年经验的平均工资."));
        tv_second_line.setText(Html.fromHtml("<font color='#ff0000'>二线3年平均工资：</font>指的是全国每个省的省会城市(比如湖北的武汉,湖南的长沙等)的人员从事该行业3年经验的平均工资."));
        tv_sociology.setText(Html.fromHtml("<font color='#ff0000'>社会需求量：</font>指的是全国当前的需要该职位的总数."));
        tv_local.setText(Html.fromHtml("<font color='#ff0000'>本地需求量：</font>指的是您本地(定位)当前需要该职位的总数."));
        tv_comprehensive.setText(Html.fromHtml("<font color='#ff0000'>综合(排序)：</font>指的是结合'平均工资,需求量'得出一个综合算法来排序."));

        ll_home_alertdialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    //跳转底部tab监听
    public void changView() {
        // The host activity must be MainActivity, or this cast throws ClassCastException.
        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.changed_bottom();
    }

    //******************************************************************开始定位******开始定位*************************************************************************//
    //切换城市定位
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (location != null) {
                StringBuffer sb = new StringBuffer();
                if (location.getErrorCode() == 0) {
                    sb.append("定位成功" + "\n");
                    sb.append("定位类型: " + location.getLocationType() + "\n");
                    sb.append("经    度    : " + location.getLongitude() + "\n");
                    sb.append("纬    度    : " + location.getLatitude() + "\n");
                    sb.append("精    度    : " + location.getAccuracy() + "米" + "\n");
                    sb.append("提供者    : " + location.getProvider() + "\n");

                    sb.append("速    度    : " + location.getSpeed() + "米/秒" + "\n");
                    sb.append("角    度    : " + location.getBearing() + "\n");
                    sb.append("星    数    : " + location.getSatellites() + "\n");
                    sb.append("国    家    : " + location.getCountry() + "\n");
                    sb.append("省            : " + location.getProvince() + "\n");
                    sb.append("市            : " + location.getCity() + "\n");
                    sb.append("城市编码 : " + location.getCityCode() + "\n");
                    sb.append("区            : " + location.getDistrict() + "\n");
                    sb.append("区域 码   : " + location.getAdCode() + "\n");
                    sb.append("地    址    : " + location.getAddress() + "\n");
                    sb.append("兴趣点    : " + location.getPoiName() + "\n");
                    //定位完成的时间
                    sb.append("定位时间: " + location.getTime() + "\n");

                    stopLocation();
                    String result = sb.toString();
                    Log.e("高德地图",result);

                    // Trace: getCity "武汉市" loses its 市 to a space, which trim removes, leaving
                    // "武汉"; any list entry containing "武汉" then matches. The loop does not break,
                    // so with several matches the last one is stored. A city without 市 skips
                    // matching and keeps the default set in onCreateView.
                    if(location.getCity().contains("市")){
                        location_city_name = location.getCity().replace("市"," ").trim();
                        for (int i = 0; i < city_list.size(); i++) {
                            if(city_list.get(i).getCity_name().contains(location_city_name)){
                                city_name = city_list.get(i).getCity_name();
                                city_code = city_list.get(i).getAdcode();
                                tv_select_city.setText(city_name);
                                SharedPreferencesUtil.setParam(context,"city_name",city_name);
                                SharedPreferencesUtil.setParam(context,"city_code",city_code);
                            }
                        }
                    }
                    // Shown whether or not a list entry matched, and it uses the raw city name
                    // from the fix.
                    YCToast.showToast(context,"定位成功,当前城市为:"+location.getCity());

                    // As in onActivityResult, every list is flagged and the broadcast below tells
                    // current listeners to reload.
                    AppConfig.hot_zh_city_change = true;
                    AppConfig.hot_pj_city_change = true;
                    AppConfig.hot_xq_city_change = true;
                    AppConfig.recommend_zh_city_change = true;
                    AppConfig.recommend_pj_city_change = true;
                    AppConfig.recommend_xq_city_change = true;

                    //通知首页切换城市的广播
                    context.sendBroadcast(new Intent(AppConfig.Action_Name.ACTION_CITY_UPDATE));
                } else {
                    //定位失败
                    sb.append("定位失败" + "\n");
                    sb.append("错误码:" + location.getErrorCode() + "\n");
                    sb.append("错误信息:" + location.getErrorInfo() + "\n");
                    sb.append("错误描述:" + location.getLocationDetail() + "\n");

                    // A fix with an error code writes back the default name and code, and sends no
                    // flags and no broadcast.
                    stopLocation();
                    YCToast.showToast(context,"定位失败,请手动选择城市!");
                    tv_select_city.setText("武汉市");
                    SharedPreferencesUtil.setParam(context,"city_name","武汉市");
                    SharedPreferencesUtil.setParam(context,"city_code","420100");
                }
            } else {
                // A null fix only stops location and shows a toast; the city already stored stays
                // as it is.
                stopLocation();
                YCToast.showToast(context,"定位失败,请手动选择城市!");
            }
        }
    };

    //初始化定位
    private void initLocation(){
        // Gson reads the asset straight from the stream, and the resources close automatically. On
        // IOException the trace is printed and location still starts, with city_list left empty so
        // no city can be matched.
        try (InputStream in = context.getAssets().open("city.json");
             InputStreamReader json = new InputStreamReader(in)) {
            CitySortModel citySortModel = new Gson().fromJson(json, CitySortModel.class);
            city_list.addAll(citySortModel.getRECORDS());
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A new client is created on each call; destroyLocation releases it in onDestroyView.
        locationClient = new AMapLocationClient(context);
        locationOption = getDefaultOption();
        //设置定位参数
        locationClient.setLocationOption(locationOption);
        locationClient.setLocationListener(locationListener);
        //启动定位
        locationClient.startLocation();
    }

    //默认的定位参数
    private AMapLocationClientOption getDefaultOption(){
        // setOnceLocation(true) asks for a single fix, which makes the 5000 ms interval
        // irrelevant; network requests time out after 30000 ms.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度
        mOption.setGpsFirst(false);//设置是否gps优先
        mOption.setHttpTimeOut(30000);//设置网络请求超时时间
        mOption.setInterval(5000);//设置定位间隔
        mOption.setNeedAddress(true);//设置是否返回逆地理地址信息
        mOption.setOnceLocation(true);//设置是否单次定位
        mOption.setOnceLocationLatest(false);//设置是否等待wifi刷新
        // setLocationProtocol is static, so it sets the protocol for every AMap location client in
        // the process, not only this option.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//设置网络请求的协议
        mOption.setSensorEnable(false);//设置是否使用传感器
        mOption.setWifiScan(true); //设置是否开启wifi扫描
        mOption.setLocationCacheEnable(false); //设置是否使用缓存定位
        return mOption;
    }
    /**
     * 获取GPS状态的字符串
     * @param statusCode GPS状态码
     */
    private String getGPSStatusString(int statusCode){
        String str="";
        switch (statusCode){
            case 0:
                str="GPS状态正常";
                break;
            case 1:
                str="手机中没有GPS Provider，无法进行GPS定位";
                break;
            case 2:
                str="GPS关闭，建议开启GPS，提高定位质量";
                break;
            case 3:
                str="选择的定位模式中不包含GPS定位，建议选择包含GPS定位的模式，提高定位质量";
                break;
            case 4:
                str="没有GPS定位权限，建议开启gps定位权限";
                break;
        }
        return str;
    }
    /**
     * 停止定位
     */
    private void stopLocation(){
        // 停止定位
        locationClient.stopLocation();
    }

    /**
     * 销毁定位
     */
    private void destroyLocation(){
        // The null check makes this do nothing when location never started, for example when
        // FLAG_CITY was already cleared. Clearing the fields makes a repeated call a no-op too.
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }
    //******************************************************************结束定位******结束定位******************************************************************//

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        destroyLocation();
        // Balances the registration made in initView for this view; without it the receiver stays
        // registered on the context after the view is gone.
        context.unregisterReceiver(recommendReceiver);
    }

    /**
     * Inner rather than static so it can reach rb_tuijian. setChecked(true) fires
     * onCheckedChanged, which shows the recommend child; if it is already checked, no change event
     * fires and nothing happens.
     */
    public class RecommendReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            if (AppConfig.Action_Name.OPEN_RECOMMEND.equals(intent.getAction())){
                rb_tuijian.setChecked(true);
            }
        }
    }
}
