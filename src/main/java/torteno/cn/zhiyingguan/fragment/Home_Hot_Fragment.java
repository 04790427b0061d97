/*
 * Hosts the home "hot" screen, which has three child tabs switched by a radio group and a
 * drop-down popup for choosing position categories. onCreateView builds the fixed category list.
 * initView then looks up any tabs already restored by tag and adds the first tab only if it is
 * absent. The other two tabs are created the first time their radio button is checked. Category
 * choices go into shared AppConfig state, a change flag is raised for each tab, and a broadcast
 * tells listening tabs to reload.
 */
package torteno.cn.zhiyingguan.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import torteno.cn.zhiyingguan.R;
import torteno.cn.zhiyingguan.adapter.Position_Category_Adapter;
import torteno.cn.zhiyingguan.base.BaseFragment;
import torteno.cn.zhiyingguan.constant.AppConfig;
import torteno.cn.zhiyingguan.jgts.JGStatisticsUtil;
import torteno.cn.zhiyingguan.model.PositionCategoryModel;

/*
* 首页“热门”界面
* */
@RequiresApi(api = Build.VERSION_CODES.KITKAT)
public class Home_Hot_Fragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {

    /********************************
     * 综合
     ********************************/
    private Home_Hot_ZongHe_Fragment home_hot_zongHe_fragment;
    /********************************
     * 平均
     ********************************/
    private Home_Hot_PingJun_Fragment home_hot_pingJun_fragment;
    /********************************
     * 需求
     ********************************/
    private Home_Hot_XuQiu_Fragment home_hot_xuQiu_fragment;
    /********************************
     * 根布局
     ********************************/
    private View view;

    /********************************
     * 标题栏 类别按钮
     ********************************/
    private LinearLayout ll_position_category;

    /********************************
     * 标题栏布局
     ********************************/
    private LinearLayout ll_home_title_bar,ll_hot_title;

    /********************************
     * 职位类别弹框对应View
     ********************************/
    private View popupView;
    /********************************
     * 职位类别弹框
     ********************************/
    private PopupWindow position_category_window;
    /********************************
     * 职位类别弹框的ListView
     ********************************/
    private ListView lv_position_category;
    /********************************
     * 职位类别适配器
     ********************************/
    private Position_Category_Adapter position_category_adapter;
    /********************************
     * 职位类别集合
     ********************************/
    private List<PositionCategoryModel> positionCategoryModel_List = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstance) {
        view = inflater.inflate(R.layout.fragment_home_hot, container, false);
        // A freshly created view counts as visible. The child tab's receiver reads this flag and
        // skips reloading while the whole hot screen is hidden.
        AppConfig.hot_is_hide = false;
        // The category list is filled before the views are wired, so it is ready when the popup is
        // opened.
        initPositionCategory();
        initView();
        return view;
    }

    /**
     * @desc 初始化职位类别列表
     */
    private void initPositionCategory() {
        // These ids are what onSelectChange copies into the shared selection list and what the
        // child tab joins into its request. Every entry starts unselected.
        positionCategoryModel_List.add(new PositionCategoryModel(1,"销售|客服|市场",false));
        positionCategoryModel_List.add(new PositionCategoryModel(2,"财务|人力资源|行政",false));
        positionCategoryModel_List.add(new PositionCategoryModel(3,"项目|质量|高级管理",false));
        positionCategoryModel_List.add(new PositionCategoryModel(4,"IT|互联网|通信",false));
        positionCategoryModel_List.add(new PositionCategoryModel(5,"房产|建筑|物业管理",false));
        positionCategoryModel_List.add(new PositionCategoryModel(6,"金融",false));
        positionCategoryModel_List.add(new PositionCategoryModel(7,"采购|贸易|交通|物流",false));
        positionCategoryModel_List.add(new PositionCategoryModel(8,"生产|制造",false));
        positionCategoryModel_List.add(new PositionCategoryModel(9,"传媒|印刷|艺术|设计",false));
        positionCategoryModel_List.add(new PositionCategoryModel(10,"咨询|法律|教育|翻译",false));
        positionCategoryModel_List.add(new PositionCategoryModel(11,"服务业",false));
        positionCategoryModel_List.add(new PositionCategoryModel(12,"能源|环保|农业|科研",false));
        positionCategoryModel_List.add(new PositionCategoryModel(13,"兼职|实习|社工|其他",false));
    }

    /**
     * @desc 初始化界面
     */
    private void initView() {
        /********************************
         *  标题栏
         ********************************/
        ll_hot_title = (LinearLayout) view.findViewById(R.id.ll_hot_title);
        /********************************
         *  单选组
         ********************************/
        RadioGroup rg_home_hot = (RadioGroup) view.findViewById(R.id.rg_home_hot);
        /********************************
         *  职位类别按钮
         ********************************/
        ll_position_category = (LinearLayout) view.findViewById(R.id.ll_position_category);

        rg_home_hot.setOnCheckedChangeListener(this);

        // After a recreation the child fragment manager has restored the tabs: they are found by tag.
        home_hot_zongHe_fragment = (Home_Hot_ZongHe_Fragment) getChildFragmentManager().findFragmentByTag("zonghe");
        home_hot_pingJun_fragment = (Home_Hot_PingJun_Fragment) getChildFragmentManager().findFragmentByTag("pingjun");
        home_hot_xuQiu_fragment = (Home_Hot_XuQiu_Fragment) getChildFragmentManager().findFragmentByTag("xuqiu");
        // The first tab is the only one added eagerly, so it is visible when the screen opens.
        // commit() schedules the transaction rather than running it at once.
        if (home_hot_zongHe_fragment == null) {
            home_hot_zongHe_fragment = new Home_Hot_ZongHe_Fragment();
            getChildFragmentManager().beginTransaction().add(R.id.fl_home_hot, home_hot_zongHe_fragment, "zonghe").commit();
        }

        ll_position_category.setOnClickListener(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.i("test", "热门:" + hidden);
        // Mirrors the visibility of the whole hot screen into shared state, because child tabs
        // cannot see it from their own onHiddenChanged.
        AppConfig.hot_is_hide = hidden;
    }

    /**
     * @desc 点击切换综合、平均、需求界面
     */
    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // One transaction carries the hides and the show or add, so they take effect together when
        // it is committed.
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        // Every existing tab is hidden, including the one about to be shown. The show later in the
        // same transaction makes it visible again.
        hideFragment(fragmentTransaction);
        switch (checkedId) {
            case R.id.rb_zonghe:
                // A tab field is null only if the tab has not been created or restored yet. In
                // that case it is added under its tag so initView can find it after a recreation.
                if (home_hot_zongHe_fragment == null) {
                    home_hot_zongHe_fragment = new Home_Hot_ZongHe_Fragment();
                    fragmentTransaction.add(R.id.fl_home_hot, home_hot_zongHe_fragment, "zonghe");
                } else {
                    fragmentTransaction.show(home_hot_zongHe_fragment);
                }
                // Each branch reports its own button event name, so the three tabs are counted
                // separately.
                JGStatisticsUtil.JG_Button(context, "hot_comprehensive");
                break;
            case R.id.rb_pingjun:
                if (home_hot_pingJun_fragment == null) {
                    home_hot_pingJun_fragment = new Home_Hot_PingJun_Fragment();
                    fragmentTransaction.add(R.id.fl_home_hot, home_hot_pingJun_fragment, "pingjun");
                } else {
                    fragmentTransaction.show(home_hot_pingJun_fragment);
                }
                JGStatisticsUtil.JG_Button(context, "hot_Average");
                break;
            case R.id.rb_xuqiu:
                if (home_hot_xuQiu_fragment == null) {
                    home_hot_xuQiu_fragment = new Home_Hot_XuQiu_Fragment();
                    fragmentTransaction.add(R.id.fl_home_hot, home_hot_xuQiu_fragment, "xuqiu");
                } else {
                    fragmentTransaction.show(home_hot_xuQiu_fragment);
                }
                JGStatisticsUtil.JG_Button(context, "hot_Requirement");
                break;
            default:
                break;
        }
        // For an unknown id the transaction holds only the hides.
        fragmentTransaction.commit();
    }

    /**
     * @param fragmentTransaction
     * @desc 隐藏对应的Fragment
     */
    private void hideFragment(FragmentTransaction fragmentTransaction) {
        if (home_hot_zongHe_fragment != null) {
            fragmentTransaction.hide(home_hot_zongHe_fragment);
        }
        if (home_hot_pingJun_fragment != null) {
            fragmentTransaction.hide(home_hot_pingJun_fragment);
        }
        if (home_hot_xuQiu_fragment != null) {
            fragmentTransaction.hide(home_hot_xuQiu_fragment);
        }
    }

    /**
     * @desc 点击打开职位类别列表
     */
    @Override
    public void onClick(View v) {
        // Only the category button is registered with this listener. Any other id falls through
        // without action.
        switch (v.getId()) {
            case R.id.ll_position_category:
                showPositionCategory();
                JGStatisticsUtil.JG_Button(context, "hot_open_position_category");
                break;
            default:
                break;
        }
    }

    /**
     * @desc 展示职位类别列表
     */
    private void showPositionCategory() {
        // A new popup view, window and adapter are built each time the popup is opened. The
        // category list they show is the fragment's own list, which is kept between openings.
        popupView = getActivity().getLayoutInflater().inflate(R.layout.position_category_popup, null);
        lv_position_category = (ListView) popupView.findViewById(R.id.lv_position_category);
        TextView tv_position_category = (TextView) popupView.findViewById(R.id.tv_position_category);
        // The popup is 43% of the title bar width, truncated to an int. For example, a 1001 px bar
        // gives (int)430.43 = 430 px. The height wraps the list content.
        position_category_window = new PopupWindow(popupView, (int)(ll_hot_title.getWidth() * 0.43), ViewGroup.LayoutParams.WRAP_CONTENT);
        position_category_window.setAnimationStyle(R.style.popup_window_anim);
        position_category_window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFFFFF")));
        // Being focusable and outside-touchable, together with a background drawable, lets a touch
        // outside the popup close it.
        position_category_window.setFocusable(true);
        position_category_window.setOutsideTouchable(true);
        position_category_window.update();
        // Anchors the popup just below the title bar with no offset, aligned to the bar's right
        // side.
        position_category_window.showAsDropDown(ll_hot_title, 0, 0, Gravity.RIGHT);
        position_category_adapter = new Position_Category_Adapter(context) ;
        lv_position_category.setAdapter(position_category_adapter);
        // The list is handed over after the adapter is attached to the ListView.
        position_category_adapter.setMlist(positionCategoryModel_List);
        position_category_adapter.setPositionCategoryListener(new Position_Category_Adapter.PositionCategoryListener() {
            @Override
            public void onSelectChange(List<PositionCategoryModel> mlist) {
                // The shared selection is rebuilt from scratch on each change. If entries 2 and 5
                // are selected, it becomes [2, 5]. If none are selected, it stays empty.
                AppConfig.selectPositionCategoryModel_List.clear();
                for(int i = 0; i < mlist.size(); i ++){
                    if (mlist.get(i).is_select()){
                        AppConfig.selectPositionCategoryModel_List.add(mlist.get(i).getId());
                    }
                }
                Log.e("职位类别",AppConfig.selectPositionCategoryModel_List.toString());
                // These flags are raised for all three tabs. The PingJun tab clears its flag and
                // reloads page 1 the next time it becomes visible, which covers tabs that were
                // hidden when the broadcast arrived.
                AppConfig.hot_zh_city_change = true;
                AppConfig.hot_pj_city_change = true;
                AppConfig.hot_xq_city_change = true;
                // Receivers registered for this action reload at once. The PingJun receiver does
                // so only while both this screen and that tab are visible.
                context.sendBroadcast(new Intent(AppConfig.Action_Name.ACTION_SELECT_POSITION_CATEGORY));
            }
        });
        tv_position_category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header text closes the popup. A selection made before this has already been
                // applied through onSelectChange.
                position_category_window.dismiss();
            }
        });
    }

}
