/*
 * Renders one multiple-choice question from a shared question list as checkboxes and writes each
 * toggle back into that list. The two-argument constructor supplies the list and the question
 * index; onCreateView builds the views. setListBean later switches to another question by clearing
 * and rebuilding the views, so it may only be called after onCreateView. Every toggle serializes
 * the entire question list to the "test_activity_list_string" preference.
 */
package torteno.cn.zhiyingguan.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.List;

import torteno.cn.zhiyingguan.R;
import torteno.cn.zhiyingguan.base.BaseFragment;
import torteno.cn.zhiyingguan.model.TestProblemModel;
import torteno.cn.zhiyingguan.utils.SharedPreferencesUtil;

@SuppressLint("ValidFragment")
public class Test_CheckBox_Fragment extends BaseFragment {
    private View view;
    private LinearLayout ll_test_checkbox;
    private TextView tv_test_problem;
    private int test_i;//第几道题
    private List<TestProblemModel.DataBean.ListBean> mlist;

    public Test_CheckBox_Fragment() {
    }

    public Test_CheckBox_Fragment(int test_i, List<TestProblemModel.DataBean.ListBean> mlist) {
        this.test_i = test_i;
        this.mlist = mlist;
    }

    public void setListBean(int test_i) {
        this.test_i = test_i;
        // The boxes of the previous question are removed first, so only the new question's answers
        // remain.
        ll_test_checkbox.removeAllViews();
        add_view();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_test_checkbox, container, false);
        initView();
        return view;
    }

    private void initView() {
        tv_test_problem = (TextView) view.findViewById(R.id.tv_test_problem);
        ll_test_checkbox = (LinearLayout) view.findViewById(R.id.ll_test_checkbox);
        add_view();
    }

    private void add_view() {
        tv_test_problem.setText(mlist.get(test_i).getQuestion_content() + "(多选)");
        for (int i = 0; i < mlist.get(test_i).getAnswers().size(); i++) {
            View view = LinearLayout.inflate(getActivity(), R.layout.test_item_checkox, null);
            ll_test_checkbox.addView(view);
            final CheckBox cb_test = (CheckBox) view.findViewById(R.id.cb_test);
            // The tag is the answer's index within the current question; the listener uses it to
            // find the answer to update.
            cb_test.setTag(i);//设置标签
            // The box is checked before its listener is attached, so rebuilding with saved answers
            // does not trigger a save.
            if (mlist.get(test_i).getAnswers().get(i).is_selete()) {//该多选是否被选中
                cb_test.setChecked(true);
            }
            cb_test.setText(mlist.get(test_i).getAnswers().get(i).getAnswer_content());
            cb_test.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The listener reads the test_i field when the box is toggled, so it always
                    // updates the question currently shown. Boxes from an earlier question were
                    // removed by setListBean.
                    int cb_testTag = (int) cb_test.getTag();
                    if (isChecked) {
                        mlist.get(test_i).getAnswers().get(cb_testTag).setIs_selete(true);
                    } else if (!isChecked) {
                        mlist.get(test_i).getAnswers().get(cb_testTag).setIs_selete(false);
                    }
                    Log.e("多选答案", mlist.get(test_i).getAnswers().toString());
                    // The whole list, with all its questions, is written each time, not only the
                    // current question.
                    String test_activity_list_string = new Gson().toJson(mlist);
                    SharedPreferencesUtil.setParam(getActivity(), "test_activity_list_string", test_activity_list_string);
                }
            });
        }
    }
}
