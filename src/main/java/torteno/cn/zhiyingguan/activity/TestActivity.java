/*
 * Runs a paged test: the first pages are single- or multiple-choice questions, fetched from the
 * server or restored from SharedPreferences, and six fixed pages follow, the last of which
 * submits. The 1-based problem_number is saved in onStop and onDestroy and read back in initView
 * and onResume, so a reopened test continues on the same page. onClick will not advance until the
 * current page is answered, then add_view swaps the visible fragment. Choice answers are is_selete
 * flags in mlist and the extra pages' answers are SharedPreferences keys; submit_answet gathers
 * both and opens TestResultActivity, whose result decides whether the saved state is cleared.
 */
package torteno.cn.zhiyingguan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import torteno.cn.zhiyingguan.R;
import torteno.cn.zhiyingguan.base.BaseActivity;
import torteno.cn.zhiyingguan.constant.AppConfig;
import torteno.cn.zhiyingguan.fragment.Test16_Fragment;
import torteno.cn.zhiyingguan.fragment.Test17_Fragment;
import torteno.cn.zhiyingguan.fragment.Test18_Fragment;
import torteno.cn.zhiyingguan.fragment.Test19_Fragment;
import torteno.cn.zhiyingguan.fragment.Test20_Fragment;
import torteno.cn.zhiyingguan.fragment.Test21_Fragment;
import torteno.cn.zhiyingguan.fragment.Test_CheckBox_Fragment;
import torteno.cn.zhiyingguan.fragment.Test_Radio_Fragment;
import torteno.cn.zhiyingguan.jgts.JGStatisticsUtil;
import torteno.cn.zhiyingguan.model.TestCortificateModel;
import torteno.cn.zhiyingguan.model.TestProblemModel;
import torteno.cn.zhiyingguan.model.TestResultModel;
import torteno.cn.zhiyingguan.parameterModel.ParamsSubmitAnswerModel;
import torteno.cn.zhiyingguan.ui.CommonTitleView;
import torteno.cn.zhiyingguan.utils.SharedPreferencesUtil;
import torteno.cn.zhiyingguan.utils.XHTTP;
import torteno.cn.zhiyingguan.utils.YCAlertDialog;
import torteno.cn.zhiyingguan.utils.YCToast;

/**
 * 测一测
 */

public class TestActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_test_start_number;//当前做答第几道题
    private ProgressBar pb_test;//进度条
    private TextView tv_test_total_number;//总共有多少道题
    private TextView tv_test_up;//上一题
    private TextView tv_test_next;//下一题


    /**
     * Only used inside add_view, which begins a fresh transaction on every call after committing
     * the previous one.
     */
    private FragmentTransaction fragmentTransaction;//fragment管理类
    /**
     * The two choice fragments are each created once and reused for every question of their type;
     * add_view points them at another mlist index through setListBean instead of making a new
     * fragment per question.
     */
    private Test_Radio_Fragment test_radio_fragment;  //Fragment单选
    private Test_CheckBox_Fragment test_checkBox_fragment;//Fragment多选
    /**
     * One fragment per extra page after the choice questions, created the first time its page is
     * shown and afterwards only hidden and shown again, so its state survives moving back and
     * forth. With 10 questions, page 11 uses test16_fragment and page 16 uses test21_fragment.
     */
    private Test16_Fragment test16_fragment;
    private Test17_Fragment test17_fragment;
    private Test18_Fragment test18_fragment;
    private Test19_Fragment test19_fragment;
    private Test20_Fragment test20_fragment;
    private Test21_Fragment test21_fragment;

    /**
     * Choice questions in page order: page n, for n from 1 to size, shows mlist.get(n - 1). Each
     * answer's is_selete flag is the stored choice that onClick and submit_answet read. The total
     * page count is always mlist.size() + 6.
     */
    private List<TestProblemModel.DataBean.ListBean> mlist = new ArrayList<>();

    /**
     * 1-based page index across both the choice questions and the six extra pages, meant to stay
     * between 1 and mlist.size() + 6.
     */
    private int problem_number = 1;//默认从第一题开始
    /**
     * Set while onClick checks the current page and reset to false only when the page advances; a
     * failed check leaves it false for the next try.
     */
    private boolean test_flag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        // add_view builds the pages anew, so those the system restored with the activity (after a
        // rotation) go before they show: made through their empty constructors they have no
        // questions, and they would stay stacked under the new ones.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        }
        // A saved list brings back the questions together with the user's selections; a blank
        // value keeps the empty list, which get_test_problem then fills from the server.
        String test_activity_list_string = SharedPreferencesUtil.getString(context, "test_activity_list_string");
        if (!TextUtils.isEmpty(test_activity_list_string)) {
            mlist = new Gson().fromJson(test_activity_list_string, new TypeToken<List<TestProblemModel.DataBean.ListBean>>() {
            }.getType());
        }
        // initView must run after the restore, because it compares the saved page with
        // mlist.size() + 6.
        initView();
    }

    private void initView() {
        CommonTitleView title_view = findViewById(R.id.title_view);
        tv_test_start_number = findViewById(R.id.tv_test_start_number);
        pb_test = findViewById(R.id.pb_test);
        tv_test_total_number = findViewById(R.id.tv_test_total_number);
        tv_test_up = findViewById(R.id.tv_test_up);
        tv_test_next = findViewById(R.id.tv_test_next);

        title_view.setTitleStr("测一测");

        tv_test_up.setOnClickListener(this);
        tv_test_next.setOnClickListener(this);

        //标注正在做答测试哦
        SharedPreferencesUtil.setParam(context, "is_test", "1");

        // Resumes at a saved page, e.g. "4" gives problem_number 4 and label "4". The last-page
        // test counts against mlist as restored above, because the server list has not arrived
        // yet.
        String problem_number_string = SharedPreferencesUtil.getString(context, "problem_number_string");
        if (!TextUtils.isEmpty(problem_number_string)) {
            problem_number = Integer.valueOf(problem_number_string);
            tv_test_start_number.setText(problem_number_string);
            pb_test.setProgress(problem_number);
        }
        if (problem_number == 1) {
            tv_test_up.setVisibility(View.GONE);
        } else if (problem_number == mlist.size() + 6) {
            tv_test_next.setText("提交答案");
        }
        // The questions are always requested, even after a restore; get_test_problem is what first
        // calls add_view, so no page is shown until it succeeds.
        get_test_problem();
    }

    @Override
    protected void onResume() {
        // Picks up the page written by onStop, such as after returning from the login screen
        // opened on submit; the fragment itself is not redrawn here.
        super.onResume();
        String problem_number_string = SharedPreferencesUtil.getString(context, "problem_number_string");
        if (!TextUtils.isEmpty(problem_number_string)) {
            problem_number = Integer.valueOf(problem_number_string);
            tv_test_start_number.setText(problem_number_string);
            pb_test.setProgress(problem_number);
        }
    }

    @Override
    public void onClick(View v) {
        // Nothing moves until the question list has loaded, but the label and button refresh below
        // still run.
        if (mlist.size() != 0) {
            switch (v.getId()) {
                case R.id.tv_test_up:
                    // Previous is only reachable from page 2 upward because it is hidden on page
                    // 1; going back skips the answer check and keeps what was chosen.
                    if (problem_number > 0) {
                        problem_number--;
                        add_view();
                    }
                    break;
                case R.id.tv_test_next:
                    // Every page before the last must be answered before moving on; on the last
                    // page, mlist.size() + 6, this button submits instead.
                    if (problem_number < mlist.size() + 6) {//还没到最后一题
                        if (problem_number <= mlist.size()) {//选择题
                            //判断有没有选中
                            for (int i = 0; i < mlist.get(problem_number - 1).getAnswers().size(); i++) {
                                if (mlist.get(problem_number - 1).getAnswers().get(i).is_selete()) {
                                    test_flag = true;
                                }
                            }
                        } else if (problem_number > mlist.size()) {
                            // The extra pages keep their answers in SharedPreferences rather than
                            // in mlist, so each one is checked through its own key, where a
                            // non-blank value means answered.
                            if (problem_number == mlist.size() + 1) {
                                String test_xx = SharedPreferencesUtil.getString(context, "test_xx");
                                if (!TextUtils.isEmpty(test_xx)) {
                                    test_flag = true;
                                }
                            } else if (problem_number == mlist.size() + 2) {
                                String test_zy = SharedPreferencesUtil.getString(context, "test_zy");
                                if (!TextUtils.isEmpty(test_zy)) {
                                    test_flag = true;
                                }
                            } else if (problem_number == mlist.size() + 3) {
                                String test_xl = SharedPreferencesUtil.getString(context, "test_xl");
                                if (!TextUtils.isEmpty(test_xl)) {
                                    test_flag = true;
                                }
                            } else if (problem_number == mlist.size() + 4) {//证书获奖情况
                                // The certificates page counts as answered with at least one
                                // ticked certificate in the stored JSON list or any free text; a
                                // blank list string parses to null and is skipped.
                                String test_zs_list_string = SharedPreferencesUtil.getString(context, "test_zs_list_string");
                                String test_zs_edit_string = SharedPreferencesUtil.getString(context, "test_zs_edit_string");
                                List<TestCortificateModel.DataBean.ListBean> test19_mlist = new Gson().fromJson(test_zs_list_string, new TypeToken<List<TestCortificateModel.DataBean.ListBean>>() {
                                }.getType());
                                if (test19_mlist != null) {
                                    for (int i = 0; i < test19_mlist.size(); i++) {
                                        if (test19_mlist.get(i).is_selete()) {
                                            test_flag = true;
                                        }
                                    }
                                }
                                if (!TextUtils.isEmpty(test_zs_edit_string)) {
                                    test_flag = true;
                                }
                            } else if (problem_number == mlist.size() + 5) {
                                String test_nl = SharedPreferencesUtil.getString(context, "test_nl");
                                if (!TextUtils.isEmpty(test_nl)) {
                                    test_flag = true;
                                }
                            }
                        }
                        // With 10 questions, on page 3 with an answer picked, problem_number
                        // becomes 4 and add_view shows mlist index 3.
                        if (test_flag) {//选中了可以进入下一题
                            problem_number++;
                            test_flag = false;
                            add_view();
                        } else {//没选中不能进入下一题
                            YCToast.showToast(context, "请选择一个答案!");
                        }
                    } else if (problem_number == mlist.size() + 6) {
                        //提交答案
                        if (AppConfig.data == null) {//用户未登陆
                            // Without a login nothing is submitted and the user stays on the last
                            // page; opening the login screen triggers onStop, which saves the
                            // page, so the test resumes there afterwards.
                            YCAlertDialog ycAlertDialog = YCAlertDialog.getInstance();
                            ycAlertDialog.showChooseDialog(context, "为了保证您保存的数据不被丢失,请前往登录!", "暂不登录", "立刻登录");
                            ycAlertDialog.setNegativeListener(new YCAlertDialog.OnNegativeClickListener() {
                                @Override
                                public void onNegativeClick() {
                                    JGStatisticsUtil.JG_Button(context, "no_login");
                                }
                            });
                            ycAlertDialog.setPositiveListener(new YCAlertDialog.OnPositiveClickListener() {
                                @Override
                                public void onPositiveClick() {
                                    Intent intent = new Intent(context, LoginActivity.class);
                                    startActivity(intent);
                                    JGStatisticsUtil.JG_Button(context, "login");
                                }
                            });
                        } else {
                            submit_answet();
                        }
                    }
                    break;
            }
        }
        // Runs after every click, whether or not the page moved. With 10 questions, page 1 hides
        // Previous, pages 2 to 15 show it with the Next label, and page 16 shows the submit label.
        tv_test_start_number.setText(problem_number + "");
        pb_test.setProgress(problem_number);
        if (problem_number == 1) {
            tv_test_up.setVisibility(View.GONE);
        } else if (problem_number > 1 && problem_number < mlist.size() + 6) {
            tv_test_up.setVisibility(View.VISIBLE);
            tv_test_next.setText("下一题");
        } else if (problem_number == mlist.size() + 6) {
            tv_test_next.setText("提交答案");
        }
    }

    /**
     * 获取测试题
     */
    public void get_test_problem() {
        // Posts an empty body to the question endpoint; the progress dialog is closed in both
        // onSuccess and onFinished.
        showProgressDialog();
        XHTTP.startHttp("获取问题入参", context, AppConfig.Urls.GET_PROBLEM, "", new XHTTP.XHTTPListener() {
            @Override
            public void onSuccess(String result) {
                cancelProgressDialog();
                Log.e("获取问题返回", result);
                TestProblemModel testProblemModel = new Gson().fromJson(result, TestProblemModel.class);
                // 200 carries the question list and 300 a message to show; any other code does
                // nothing.
                if (testProblemModel.getCode() == 200) {
                    List<TestProblemModel.DataBean.ListBean> listBeen = testProblemModel.getData().getList();
                    // A list restored in onCreate is kept over the server copy so its selections
                    // survive; the server list is used only on a fresh start.
                    if (mlist.size() == 0) {
                        mlist.addAll(listBeen);
                    }
                    // Total pages are the questions plus six fixed pages, e.g. 10 questions give
                    // the label "16" and a progress maximum of 16.
                    tv_test_total_number.setText("" + (mlist.size() + 6));
                    pb_test.setMax(mlist.size() + 6);
                    // First call to add_view; it shows the page in problem_number, which may
                    // already be a later page restored from SharedPreferences.
                    add_view();
                } else if (testProblemModel.getCode() == 300) {
                    YCToast.showToast(context, testProblemModel.getMessage());
                }
            }

            @Override
            public void onFail(Throwable ex, boolean isOnCallback) {
                YCToast.showToast(context, "网络错误,请稍后重试!");
            }

            @Override
            public void onFinished() {
                cancelProgressDialog();
            }
        });
    }

    /**
     * 添加View
     */
    private void add_view() {
        // Hides every fragment created so far, then shows or creates the one for problem_number,
        // all in one commit, so only that page ends up visible.
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        hideFragment(fragmentTransaction); // 先隐藏
        if (problem_number <= mlist.size()) {
            // Type 1 is single choice and type 2 multiple choice; a question of any other type
            // leaves the container with everything hidden.
            if (mlist.get(problem_number - 1).getType() == 1) {//单选1
                if (test_radio_fragment == null) {
                    // Created with the current index and mlist; later questions of this type reuse
                    // it through setListBean.
                    test_radio_fragment = new Test_Radio_Fragment(problem_number - 1, mlist);
                    fragmentTransaction.add(R.id.fl_test, test_radio_fragment);
                } else {
                    fragmentTransaction.show(test_radio_fragment);
                    test_radio_fragment.setListBean(problem_number - 1);
                }
            } else if (mlist.get(problem_number - 1).getType() == 2) {//多选2
                if (test_checkBox_fragment == null) {
                    test_checkBox_fragment = new Test_CheckBox_Fragment(problem_number - 1, mlist);
                    fragmentTransaction.add(R.id.fl_test, test_checkBox_fragment);
                } else {
                    fragmentTransaction.show(test_checkBox_fragment);
                    test_checkBox_fragment.setListBean(problem_number - 1);
                }
            }
        } else if (problem_number > mlist.size()) {
            if (problem_number == mlist.size() + 1) {
                if (test16_fragment == null) {
                    test16_fragment = new Test16_Fragment();
                    fragmentTransaction.add(R.id.fl_test, test16_fragment);
                } else {
                    fragmentTransaction.show(test16_fragment);
                }
            } else if (problem_number == mlist.size() + 2) {
                if (test17_fragment == null) {
                    test17_fragment = new Test17_Fragment();
                    fragmentTransaction.add(R.id.fl_test, test17_fragment);
                } else {
                    fragmentTransaction.show(test17_fragment);
                }
            } else if (problem_number == mlist.size() + 3) {
                if (test18_fragment == null) {
                    test18_fragment = new Test18_Fragment();
                    fragmentTransaction.add(R.id.fl_test, test18_fragment);
                } else {
                    fragmentTransaction.show(test18_fragment);
                }
            } else if (problem_number == mlist.size() + 4) {
                if (test19_fragment == null) {
                    test19_fragment = new Test19_Fragment();
                    fragmentTransaction.add(R.id.fl_test, test19_fragment);
                } else {
                    fragmentTransaction.show(test19_fragment);
                }
            } else if (problem_number == mlist.size() + 5) {
                if (test20_fragment == null) {
                    test20_fragment = new Test20_Fragment();
                    fragmentTransaction.add(R.id.fl_test, test20_fragment);
                } else {
                    fragmentTransaction.show(test20_fragment);
                }
            } else if (problem_number == mlist.size() + 6) {
                if (test21_fragment == null) {
                    test21_fragment = new Test21_Fragment();
                    fragmentTransaction.add(R.id.fl_test, test21_fragment);
                } else {
                    fragmentTransaction.show(test21_fragment);
                }
            }
        }
        // commit() schedules the transaction on the main thread instead of running it at once.
        fragmentTransaction.commit(); // 提交
    }

    /**
     * Fragments never created are skipped, since they were never added to the manager.
     */
    private void hideFragment(FragmentTransaction fragmentTransaction) {//隐藏 fragment
        if (test_radio_fragment != null) {
            fragmentTransaction.hide(test_radio_fragment);
        }
        if (test_checkBox_fragment != null) {
            fragmentTransaction.hide(test_checkBox_fragment);
        }
        if (test16_fragment != null) {
            fragmentTransaction.hide(test16_fragment);
        }
        if (test17_fragment != null) {
            fragmentTransaction.hide(test17_fragment);
        }
        if (test18_fragment != null) {
            fragmentTransaction.hide(test18_fragment);
        }
        if (test19_fragment != null) {
            fragmentTransaction.hide(test19_fragment);
        }
        if (test20_fragment != null) {
            fragmentTransaction.hide(test20_fragment);
        }
        if (test21_fragment != null) {
            fragmentTransaction.hide(test21_fragment);
        }
    }

    /**
     * 提交答案
     */
    private void submit_answet() {
        // Builds the request from two sources: every selected answer in mlist, and entries for the
        // extra pages read from SharedPreferences, each tagged with a fixed num from 90001 to
        // 90006.
        ParamsSubmitAnswerModel paramsSubmitAnswerModel = new ParamsSubmitAnswerModel();
        List<ParamsSubmitAnswerModel.AnswerListBean> answerListBeen_list = new ArrayList<>();
        List<ParamsSubmitAnswerModel.OtherAnswerListBean> otherAnswerListBeen_list = new ArrayList<>();
        // Only answer_id values are sent, one entry per ticked option; two ticks on a
        // multiple-choice question give two entries.
        for (int i = 0; i < mlist.size(); i++) {//循环所有选择题
            for (int j = 0; j < mlist.get(i).getAnswers().size(); j++) {
                if (mlist.get(i).getAnswers().get(j).is_selete()) {
                    ParamsSubmitAnswerModel.AnswerListBean answerListBean = new ParamsSubmitAnswerModel.AnswerListBean();
                    int answer_id = mlist.get(i).getAnswers().get(j).getAnswer_id();//获取提交需要的answer_id
                    answerListBean.setAnswer_id(answer_id);
                    answerListBeen_list.add(answerListBean);
                }
            }
        }
        paramsSubmitAnswerModel.setAnswerList(answerListBeen_list);

        String test_xx = SharedPreferencesUtil.getString(context, "test_xx");
        int test_xx_code = SharedPreferencesUtil.getint(context, "test_xx_code");
        // The first two extra pages send a numeric code as key and the text as value.
        ParamsSubmitAnswerModel.OtherAnswerListBean otherAnswerListBean1 = new ParamsSubmitAnswerModel.OtherAnswerListBean();
        otherAnswerListBean1.setNum(90001);
        otherAnswerListBean1.setKey(test_xx_code);
        otherAnswerListBean1.setValue(test_xx);
        otherAnswerListBeen_list.add(otherAnswerListBean1);

        String test_zy = SharedPreferencesUtil.getString(context, "test_zy");

        int test_zy_code = SharedPreferencesUtil.getint(context, "test_zy_code");
        ParamsSubmitAnswerModel.OtherAnswerListBean otherAnswerListBean2 = new ParamsSubmitAnswerModel.OtherAnswerListBean();
        otherAnswerListBean2.setNum(90002);
        otherAnswerListBean2.setKey(test_zy_code);
        otherAnswerListBean2.setValue(test_zy);
        otherAnswerListBeen_list.add(otherAnswerListBean2);

        String test_xl = SharedPreferencesUtil.getString(context, "test_xl");
        ParamsSubmitAnswerModel.OtherAnswerListBean otherAnswerListBean3 = new ParamsSubmitAnswerModel.OtherAnswerListBean();
        otherAnswerListBean3.setNum(90003);
        // Sent as a key only, so test_xl must hold integer text; Integer.valueOf throws
        // NumberFormatException on anything else, including an empty string.
        otherAnswerListBean3.setKey(Integer.valueOf(test_xl));
        otherAnswerListBeen_list.add(otherAnswerListBean3);

        String test_zs_list_string = SharedPreferencesUtil.getString(context, "test_zs_list_string");
        String test_zs_edit_string = SharedPreferencesUtil.getString(context, "test_zs_edit_string");
        List<TestCortificateModel.DataBean.ListBean> test19_mlist = new Gson().fromJson(test_zs_list_string, new TypeToken<List<TestCortificateModel.DataBean.ListBean>>() {
        }.getType());
        // A blank test_zs_list_string (only free text entered) parses to null: no certificate then.
        for (int i = 0; test19_mlist != null && i < test19_mlist.size(); i++) {//选中的证书
            if (test19_mlist.get(i).is_selete()) {
                ParamsSubmitAnswerModel.OtherAnswerListBean otherAnswerListBean_checkbox = new ParamsSubmitAnswerModel.OtherAnswerListBean();
                // Each ticked certificate becomes its own 90004 entry carrying its code; free
                // text, if present, adds one more 90004 entry carrying only a value.
                otherAnswerListBean_checkbox.setNum(90004);
                otherAnswerListBean_checkbox.setKey(test19_mlist.get(i).getCode());
                otherAnswerListBeen_list.add(otherAnswerListBean_checkbox);
            }
        }
        if (!TextUtils.isEmpty(test_zs_edit_string)) {//输入框
            ParamsSubmitAnswerModel.OtherAnswerListBean otherAnswerListBean_test = new ParamsSubmitAnswerModel.OtherAnswerListBean();
            otherAnswerListBean_test.setNum(90004);
            otherAnswerListBean_test.setValue(test_zs_edit_string);
            otherAnswerListBeen_list.add(otherAnswerListBean_test);
        }

        String test_nl = SharedPreferencesUtil.getString(context, "test_nl");
        ParamsSubmitAnswerModel.OtherAnswerListBean otherAnswerListBean5 = new ParamsSubmitAnswerModel.OtherAnswerListBean();
        otherAnswerListBean5.setNum(90005);
        otherAnswerListBean5.setValue(test_nl);
        otherAnswerListBeen_list.add(otherAnswerListBean5);

        // Sends whatever test_cj holds; onClick checks no page against this key before submitting.
        String test_cj = SharedPreferencesUtil.getString(context, "test_cj");
        ParamsSubmitAnswerModel.OtherAnswerListBean otherAnswerListBean6 = new ParamsSubmitAnswerModel.OtherAnswerListBean();
        otherAnswerListBean6.setNum(90006);
        otherAnswerListBean6.setValue(test_cj);
        otherAnswerListBeen_list.add(otherAnswerListBean6);

        paramsSubmitAnswerModel.setOtherAnswerList(otherAnswerListBeen_list);
        // On code 200 the result screen opens with request code 100, and this activity stays open
        // until onActivityResult receives that screen's answer.
        XHTTP.startHttp("提交答案入参", context, AppConfig.Urls.SUBMIT_ANSWERS, paramsSubmitAnswerModel, new XHTTP.XHTTPListener() {
            @Override
            public void onSuccess(String result) {
                Log.e("提交答案返回", result);
                TestResultModel testResultModel = new Gson().fromJson(result, TestResultModel.class);
                if (testResultModel.getCode() == 200) {
                    Intent intent = new Intent(context, TestResultActivity.class);
                    startActivityForResult(intent, 100);
                } else if (testResultModel.getCode() == 300) {
                    YCToast.showToast(context, testResultModel.getMessage());
                }
            }

            @Override
            public void onFail(Throwable ex, boolean isOnCallback) {
                YCToast.showToast(context, "网络错误,请稍后重试!");
            }

            @Override
            public void onFinished() {
                cancelProgressDialog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 and 102 come from the two buttons of TestResultActivity; either one clears the saved
        // test and passes 201 or 202 on to this activity's caller. Any other result, such as
        // backing out of the result screen, keeps the test and its saved state.
        if (requestCode == 100 && resultCode == 101) {
            clear_SharedPreferences();
            setResult(201);
            finish();
        } else if (requestCode == 100 && resultCode == 102) {
            clear_SharedPreferences();
            setResult(202);
            finish();
        }
    }

    private void clear_SharedPreferences() {
        // Resetting problem_number matters because onStop and onDestroy run after finish() and
        // write it back: the saved page ends up "1" rather than the blank set on the next line, so
        // the next test starts at page 1.
        problem_number = 1;
        SharedPreferencesUtil.setParam(context, "problem_number_string", "");
        SharedPreferencesUtil.setParam(context, "test_activity_list_string", "");
        SharedPreferencesUtil.setParam(context, "test_xx", "");
        SharedPreferencesUtil.setParam(context, "test_xx_code", 0);
        SharedPreferencesUtil.setParam(context, "test_zy", "");
        SharedPreferencesUtil.setParam(context, "test_zy_code", 0);
        SharedPreferencesUtil.setParam(context, "test_xl", "");
        SharedPreferencesUtil.setParam(context, "test_zs_list_string", "");
        SharedPreferencesUtil.setParam(context, "test_zs_edit_string", "");
        SharedPreferencesUtil.setParam(context, "test_nl", "");
        SharedPreferencesUtil.setParam(context, "test_cj", "");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Saves the page whenever the activity leaves the screen, so onResume or a later launch
        // picks it up; onDestroy writes the same value once more.
        SharedPreferencesUtil.setParam(context, "problem_number_string", problem_number + "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SharedPreferencesUtil.setParam(context, "problem_number_string", problem_number + "");
    }
}
