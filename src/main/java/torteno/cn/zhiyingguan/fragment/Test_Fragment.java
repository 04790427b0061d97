/*
 * Drives the entry screen for the question test. It shows one of three panels according to the
 * stored "is_test" value, starts TestActivity for a result under request code 200, and reacts to
 * the result codes that come back. The panel views are looked up once in initView, which
 * onCreateView runs, and onResume reuses them on every return to the fragment. Both retest buttons
 * wipe the locally saved test progress through clear_SharedPreferences, and every button also
 * sends a count event through JGStatisticsUtil.
 */
package torteno.cn.zhiyingguan.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import torteno.cn.zhiyingguan.R;
import torteno.cn.zhiyingguan.activity.MainActivity;
import torteno.cn.zhiyingguan.activity.TestActivity;
import torteno.cn.zhiyingguan.base.BaseFragment;
import torteno.cn.zhiyingguan.jgts.JGStatisticsUtil;
import torteno.cn.zhiyingguan.ui.CommonTitleView;
import torteno.cn.zhiyingguan.utils.SharedPreferencesUtil;

public class Test_Fragment extends BaseFragment implements View.OnClickListener{
    private View view;
    /**
     * Three alternative panels; onResume makes exactly one of them visible when is_test is empty,
     * "1" or "2".
     */
    private LinearLayout ll_1, ll_2, ll_3;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_test, container, false);
        initView();
        return view;
    }

    private void initView() {
        CommonTitleView title_view = (CommonTitleView) view.findViewById(R.id.title_view);
        title_view.setTitleStr("职引一下");
        title_view.setLeftButtonVisable(false);

        // ll_1 holds the start button, ll_2 the retest and continue buttons, and ll_3 the retest
        // and view-positions buttons; the two retest buttons get identical handling in onClick.
        ll_1 = (LinearLayout) view.findViewById(R.id.ll_1);
        TextView tv_test_start = (TextView) view.findViewById(R.id.tv_test_start);
        tv_test_start.setOnClickListener(this);

        ll_2 = (LinearLayout) view.findViewById(R.id.ll_2);
        TextView tv_again_test = (TextView) view.findViewById(R.id.tv_again_test);
        TextView tv_see_continue = (TextView) view.findViewById(R.id.tv_see_continue);
        tv_again_test.setOnClickListener(this);
        tv_see_continue.setOnClickListener(this);

        ll_3 = (LinearLayout) view.findViewById(R.id.ll_3);
        TextView tv_again_tests = (TextView) view.findViewById(R.id.tv_again_tests);
        TextView tv_see_positions = (TextView) view.findViewById(R.id.tv_see_positions);
        tv_again_tests.setOnClickListener(this);
        tv_see_positions.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read on every resume rather than once, so a value changed while TestActivity was in
        // front shows the matching panel when the user comes back. Example: "1" hides ll_1 and
        // ll_3 and shows ll_2. Any other non-empty value matches no branch and leaves the
        // visibilities as they were.
        String is_test = SharedPreferencesUtil.getString(context, "is_test");
        if (TextUtils.isEmpty(is_test)) {
            ll_2.setVisibility(View.GONE);
            ll_3.setVisibility(View.GONE);
            ll_1.setVisibility(View.VISIBLE);
        } else if ("1".equals(is_test)) {
            ll_1.setVisibility(View.GONE);
            ll_3.setVisibility(View.GONE);
            ll_2.setVisibility(View.VISIBLE);
        } else if ("2".equals(is_test)) {
            ll_1.setVisibility(View.GONE);
            ll_2.setVisibility(View.GONE);
            ll_3.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every launch in this class uses request code 200. Result 201 starts TestActivity again
        // under the same code, so its next result also arrives here; result 202 hands off to the
        // hosting MainActivity; any other result is ignored.
        if (requestCode == 200 && resultCode == 201) {
            //继续之前的答题
            Intent intent = new Intent(getActivity(), TestActivity.class);
            startActivityForResult(intent, 200);
        } else if (requestCode == 200 && resultCode == 202) {
            //跳转到推荐职位
            Log.e("推荐职位", "202");
            // The cast requires the fragment to be hosted by MainActivity; any other host makes it
            // throw ClassCastException.
            MainActivity mainActivity = (MainActivity) getActivity();
            mainActivity.changed_bottom1();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_test_start:
                //测试一下
                Intent intent = new Intent(context, TestActivity.class);
                startActivityForResult(intent, 200);
                //极光统计
                JGStatisticsUtil.JG_Button(context,"no_test_test");
                break;

            // Both retest buttons start TestActivity and then clear the saved progress in the same
            // click handler; the launched activity's lifecycle callbacks only run after this
            // handler returns on the main thread.
            case R.id.tv_again_tests:
                //重新测试1
                Intent intent3 = new Intent(context, TestActivity.class);
                startActivityForResult(intent3, 200);
                //清除本地之前的结果
                clear_SharedPreferences();
                //极光统计
                JGStatisticsUtil.JG_Button(context,"again_test");
                break;

            // Same MainActivity hand-off as result code 202 in onActivityResult, without launching
            // TestActivity.
            case R.id.tv_see_positions:
                //查看推荐职位
                MainActivity mainActivity = (MainActivity) getActivity();
                mainActivity.changed_bottom1();
                //极光统计
                JGStatisticsUtil.JG_Button(context,"Finish_the_problem_open_recommend");
                break;

            // Unlike the retest buttons, continuing leaves the saved progress untouched.
            case R.id.tv_see_continue:
                //继续未完成的测试
                Intent intent2 = new Intent(context, TestActivity.class);
                startActivityForResult(intent2, 200);
                //极光统计
                JGStatisticsUtil.JG_Button(context,"Continue_test");
                break;

            case R.id.tv_again_test:
                //重新测试2
                Intent intent1 = new Intent(context, TestActivity.class);
                startActivityForResult(intent1, 200);
                //清除本地之前的结果
                clear_SharedPreferences();
                //极光统计
                JGStatisticsUtil.JG_Button(context,"again_test");
                break;
        }
    }

    //清除本地之前的结果
    private void clear_SharedPreferences() {
        // Overwrites each progress key with an empty value instead of removing it: string keys
        // become "" and the two *_code keys become 0. "test_activity_list_string" is the key
        // Test_Radio_Fragment writes its JSON answer list to.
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
}
