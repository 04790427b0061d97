/*
 * Hosts the information screen: a title bar with no back button, and a radio group that switches
 * between a recommend tab and a hot tab inside one container. The recommend tab is added at start;
 * the hot tab is created only the first time it is chosen. Each switch runs one transaction that
 * hides every existing tab and then adds or shows the chosen one, so added tabs stay alive and
 * keep their state while hidden.
 */
package torteno.cn.zhiyingguan.fragment;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import torteno.cn.zhiyingguan.R;
import torteno.cn.zhiyingguan.base.BaseFragment;
import torteno.cn.zhiyingguan.jgts.JGStatisticsUtil;
import torteno.cn.zhiyingguan.ui.CommonTitleView;

/**
 * 资讯Fragment
 *
 * */
public class Information_Fragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {
    private View view;
    private Information_Recommend_Fragment information_recommend_fragment;
    private Information_Hot_Fragment information_hot_fragment;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fragment_information,container,false);
        initView();
        return view;
    }

    /**
     * Wires the radio group, then reuses tabs restored by the child fragment manager and adds the
     * recommend tab only if none was restored, so a recreation does not stack a second copy.
     */
    private void initView() {
        //头部选择View
        CommonTitleView title_view = (CommonTitleView) view.findViewById(R.id.title_view);
        title_view.setTitleStr("资讯");
        title_view.setLeftButtonVisable(false);

        //切换选择项
        RadioGroup rg_information= (RadioGroup) view.findViewById(R.id.rg_information);
        rg_information.setOnCheckedChangeListener(this);

        //资讯推荐
        // After a recreation the child fragment manager has restored the tabs: they are found by tag.
        information_recommend_fragment=(Information_Recommend_Fragment)getChildFragmentManager().findFragmentByTag("recommend");
        information_hot_fragment=(Information_Hot_Fragment)getChildFragmentManager().findFragmentByTag("hot");
        if(information_recommend_fragment==null){
            information_recommend_fragment=new Information_Recommend_Fragment();
            getChildFragmentManager().beginTransaction().add(R.id.fl_inforamtion,information_recommend_fragment,"recommend").commit();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        // Hiding both tabs first leaves at most the chosen one visible after commit.
        hideFragment(fragmentTransaction);
        switch (checkedId){
            case R.id.rb_information_recommend://推荐
                // The first selection adds the tab with its tag, so findFragmentByTag can find it
                // after a recreation; later selections only show it.
                if(information_recommend_fragment==null){
                    information_recommend_fragment=new Information_Recommend_Fragment();
                    fragmentTransaction.add(R.id.fl_inforamtion,information_recommend_fragment,"recommend");
                }else{
                    fragmentTransaction.show(information_recommend_fragment);
                }
                //统计推荐
                JGStatisticsUtil.JG_Button(context,"recommend_information");
                break;
            case R.id.rb_information_hot://热门
                if(information_hot_fragment==null){
                    information_hot_fragment=new Information_Hot_Fragment();
                    fragmentTransaction.add(R.id.fl_inforamtion,information_hot_fragment,"hot");
                }else{
                    fragmentTransaction.show(information_hot_fragment);
                }

                //统计热门
                JGStatisticsUtil.JG_Button(context,"hot_information");
                break;
        }
        // An id other than the two buttons still commits, which leaves both tabs hidden.
        fragmentTransaction.commit();
    }


    /**
     * Null checks skip a tab that has not been created yet.
     */
    private void hideFragment(FragmentTransaction fragmentTransaction) {
        if(information_recommend_fragment!=null){
            fragmentTransaction.hide(information_recommend_fragment);
        }
        if(information_hot_fragment!=null){
            fragmentTransaction.hide(information_hot_fragment);
        }
    }
}
