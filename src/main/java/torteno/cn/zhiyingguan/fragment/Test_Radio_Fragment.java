/*
 * Shows one single-choice question from a shared question list as a column of checkboxes and keeps
 * that question's is_selete flags in step with the checked box. The constructor keeps the list by
 * reference, so selections made here change the caller's objects. After every change the whole
 * list is saved as JSON under "test_activity_list_string". setListBean switches to another
 * question index in place and may only run after onCreateView, because it uses ll_test_radio.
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

import java.util.ArrayList;
import java.util.List;

import torteno.cn.zhiyingguan.R;
import torteno.cn.zhiyingguan.base.BaseFragment;
import torteno.cn.zhiyingguan.model.TestProblemModel;
import torteno.cn.zhiyingguan.utils.SharedPreferencesUtil;

@SuppressLint("ValidFragment")
public class Test_Radio_Fragment extends BaseFragment {
    private View view;
    private TextView tv_test_problem;
    private LinearLayout ll_test_radio;

    private List<TestProblemModel.DataBean.ListBean> mlist;
    /**
     * Index into mlist of the question shown; the listeners read this field when they fire, not
     * when they were created.
     */
    private int test_i;

    public Test_Radio_Fragment() {
    }

    /**
     * This constructor has to be used before the view is created, since add_view dereferences
     * mlist and the no-argument constructor leaves it null.
     */
    public Test_Radio_Fragment(int test_i, List<TestProblemModel.DataBean.ListBean> mlist) {
        this.test_i = test_i;
        this.mlist = mlist;
    }

    public void setListBean(int test_i) {
        this.test_i = test_i;
        ll_test_radio.removeAllViews();
        add_view();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_test_radio, container, false);
        initView();
        return view;
    }

    private void initView() {
        tv_test_problem = (TextView) view.findViewById(R.id.tv_test_problem);
        ll_test_radio = (LinearLayout) view.findViewById(R.id.ll_test_radio);
        add_view();
    }

    private void add_view() {
        tv_test_problem.setText(mlist.get(test_i).getQuestion_content() + "(单选)");
        final List<CheckBox> checkBoxList = new ArrayList<>();
        for (int i = 0; i < mlist.get(test_i).getAnswers().size(); i++) {
            View view = LinearLayout.inflate(getActivity(), R.layout.test_item_checkox, null);
            ll_test_radio.addView(view);
            final CheckBox cb_test = (CheckBox) view.findViewById(R.id.cb_test);
            cb_test.setTag(i);
            checkBoxList.add(cb_test);
            // The saved selection is restored before the listener is attached a few steps later,
            // so this setChecked does not trigger a save.
            if (mlist.get(test_i).getAnswers().get(i).is_selete()) {
                checkBoxList.get(i).setChecked(true);
            }
            cb_test.setText(mlist.get(test_i).getAnswers().get(i).getAnswer_content());
            cb_test.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // The tag holds the answer's index. Example with three answers: checking
                        // index 1 unchecks boxes 0 and 2, whose own listeners fire with isChecked
                        // false and clear their flags. Then every flag is cleared and only index 1
                        // is set true, leaving exactly one selection.
                        final int cb_testTag = (int) cb_test.getTag();
                        for (int j = 0; j < checkBoxList.size(); j++) {
                            int tag = (int) checkBoxList.get(j).getTag();
                            if (tag != cb_testTag) {
                                CheckBox checkBox = checkBoxList.get(j);
                                checkBox.setChecked(false);//取消其他选项
                            }
                        }
                        for (int k = 0; k < mlist.get(test_i).getAnswers().size(); k++) {
                            mlist.get(test_i).getAnswers().get(k).setIs_selete(false);
                        }
                        mlist.get(test_i).getAnswers().get(cb_testTag).setIs_selete(true);
                    } else if (!isChecked) {
                        // Unchecking the selected box by tapping it again clears its flag, so a
                        // question can end up with no answer.
                        mlist.get(test_i).getAnswers().get((Integer) cb_test.getTag()).setIs_selete(false);
                    }
                    Log.e("单选答案", mlist.get(test_i).getAnswers().toString());
                    //存储答案
                    String test_activity_list_string = new Gson().toJson(mlist);
                    SharedPreferencesUtil.setParam(getActivity(), "test_activity_list_string", test_activity_list_string);
                }
            });
        }
    }
}
