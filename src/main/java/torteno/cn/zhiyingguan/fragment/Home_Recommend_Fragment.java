/*
 * Hosts three child tabs in R.id.fl_home_recommend, shown one at a time and switched by the radio
 * group rg_home_recommend. Each tab is created on first need and added under the tag "zonghe",
 * "pingjun" or "xuqiu". After that it is only hidden and shown, so it keeps its state. Only the
 * first tab is added when the view is built. This fragment's own visibility is recorded in the
 * static AppConfig.recommend_is_hide.
 */
package torteno.cn.zhiyingguan.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import torteno.cn.zhiyingguan.R;
import torteno.cn.zhiyingguan.base.BaseFragment;
import torteno.cn.zhiyingguan.constant.AppConfig;
import torteno.cn.zhiyingguan.jgts.JGStatisticsUtil;

/**
 * Home推荐
 */
public class Home_Recommend_Fragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener{

    private LinearLayout ll_home_title_bar;

    private View view;

    /**
     * Each reference is null until its tab is first added, or found again by tag after a
     * recreation; hideFragment and onCheckedChanged treat null as not yet added.
     */
    private Home_Recommend_ZongHe_Fragment home_recommend_zongHe_fragment;
    private Home_Recommend_PingJun_Fragment home_recommend_pingJun_fragment;
    private Home_Recommend_XuQiu_Fragment home_recommend_xuQiu_fragment;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstance) {
        view = inflater.inflate(R.layout.fragment_home_recommend,container,false);
        // Resets the shared flag, which may still be true from an earlier hide of a previous view.
        AppConfig.recommend_is_hide = false;

        initView();

        return view;
    }

    private void initView() {
        RadioGroup rg_home_recommend = (RadioGroup) view.findViewById(R.id.rg_home_recommend);
        rg_home_recommend.setOnCheckedChangeListener(this);

        // After a recreation the child fragment manager has restored the tabs: they are found by tag.
        home_recommend_zongHe_fragment = (Home_Recommend_ZongHe_Fragment) getChildFragmentManager().findFragmentByTag("zonghe");
        home_recommend_pingJun_fragment = (Home_Recommend_PingJun_Fragment) getChildFragmentManager().findFragmentByTag("pingjun");
        home_recommend_xuQiu_fragment = (Home_Recommend_XuQiu_Fragment) getChildFragmentManager().findFragmentByTag("xuqiu");
        // Only the first tab is added up front; the other two wait for their radio button. Looking
        // it up by tag first keeps a recreation from adding a second copy under "zonghe".
        if (home_recommend_zongHe_fragment == null) {
            home_recommend_zongHe_fragment = new Home_Recommend_ZongHe_Fragment();
            getChildFragmentManager().beginTransaction().add(R.id.fl_home_recommend, home_recommend_zongHe_fragment, "zonghe").commit();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.i("test","推荐:"+hidden);
        // Keeps AppConfig.recommend_is_hide equal to this fragment's hidden state.
        AppConfig.recommend_is_hide = hidden;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

        // One transaction per switch: every existing tab is hidden, then the chosen one is added
        // or shown. Everything is committed together, so only the chosen tab ends up visible.
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        hideFragment(fragmentTransaction);

        switch (checkedId){
            case R.id.rb_zonghe:
                // A tab restored by tag in initView is shown here, not added again under the same
                // tag.
                if(home_recommend_zongHe_fragment==null){//之前没加进去
                    home_recommend_zongHe_fragment = new Home_Recommend_ZongHe_Fragment();
                    fragmentTransaction.add(R.id.fl_home_recommend,home_recommend_zongHe_fragment,"zonghe");
                }else{//之前有加进去，直接显示即可
                    fragmentTransaction.show(home_recommend_zongHe_fragment);
                }

                //极光埋点
                JGStatisticsUtil.JG_Button(context,"recommend_comprehensive");//综合

                break;
            case R.id.rb_pingjun:
                if(home_recommend_pingJun_fragment==null){//之前没加进去
                    home_recommend_pingJun_fragment = new Home_Recommend_PingJun_Fragment();
                    fragmentTransaction.add(R.id.fl_home_recommend,home_recommend_pingJun_fragment,"pingjun");
                }else{//之前有加进去，直接显示即可
                    fragmentTransaction.show(home_recommend_pingJun_fragment);
                }
                // Each tab records its own button event, fired on every switch to it, not only the
                // first.
                JGStatisticsUtil.JG_Button(context,"recommend_Average");//平均
                break;
            case R.id.rb_xuqiu:
                if(home_recommend_xuQiu_fragment ==null){//之前没加进去
                    home_recommend_xuQiu_fragment = new Home_Recommend_XuQiu_Fragment();
                    fragmentTransaction.add(R.id.fl_home_recommend,home_recommend_xuQiu_fragment,"xuqiu");
                }else{//之前有加进去，直接显示即可
                    fragmentTransaction.show(home_recommend_xuQiu_fragment);
                }
                JGStatisticsUtil.JG_Button(context,"recommend_Requirement");//需求
                break;

            // An unknown id still commits the hides, which leaves no tab visible.
            default:
                break;
        }
        fragmentTransaction.commit();

    }

    /**
     * 隐藏fragment
     */
    private void hideFragment(FragmentTransaction fragmentTransaction){
        // The null checks skip tabs that were never added.
        if(home_recommend_zongHe_fragment!=null){
            fragmentTransaction.hide(home_recommend_zongHe_fragment);
        }

        if(home_recommend_pingJun_fragment!=null){
            fragmentTransaction.hide(home_recommend_pingJun_fragment);
        }

        if(home_recommend_xuQiu_fragment!=null){
            fragmentTransaction.hide(home_recommend_xuQiu_fragment);
        }
    }


    /**
     * Forwards to the parent, which must be a Home_Fragment or the cast throws. The annotation
     * limits callers to API level 23 (Android M) and above.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void changView() {
        ((Home_Fragment)getParentFragment()).changView();
    }
}
