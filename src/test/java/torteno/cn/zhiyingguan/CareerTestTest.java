/*
 * Walks the career test in TestActivity page by page: single and multiple choice questions, then
 * school and major pickers, education, certificates, birthday and grades, checking what reaches
 * the test server. Other tests seed saved progress in shared preferences to start at a given page.
 * They check the login prompt when logged out, searching the pickers by full name, restoring the
 * chosen education tab, and a question page surviving rotation.
 */
package torteno.cn.zhiyingguan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import torteno.cn.zhiyingguan.activity.LoginActivity;
import torteno.cn.zhiyingguan.activity.Test16_Activity;
import torteno.cn.zhiyingguan.activity.Test17_Activity;
import torteno.cn.zhiyingguan.activity.Test19_Activity;
import torteno.cn.zhiyingguan.activity.TestActivity;
import torteno.cn.zhiyingguan.activity.TestResultActivity;
import torteno.cn.zhiyingguan.utils.SharedPreferencesUtil;

@RunWith(RobolectricTestRunner.class)
public class CareerTestTest extends ServerTestBase {

    /** The seeded questions' types: 1 single choice, 2 multiple choice. */
    private static final int[] TYPES = {1, 1, 2, 1, 2, 1, 1, 2, 1, 1, 2, 1};

    /**
     * Rows are the option list's direct children, each holding a cb_test checkbox.
     */
    private static void tick(Activity activity, int list, int row) {
        ((CheckBox) ((ViewGroup) activity.findViewById(list)).getChildAt(row).findViewById(R.id.cb_test)).setChecked(true);
    }

    /**
     * idle after the click lets the next page render before the caller reads it.
     */
    private static void next(TestActivity test) {
        click(test, R.id.tv_test_next);
        idle();
    }

    /** Opens the picker a page starts for a result, lets pick() work it, and hands its result back. */
    private static Activity pickerResult(TestActivity test, int field, Class<? extends Activity> picker,
                                         java.util.function.Consumer<Activity> pick) {
        click(test, field);
        // The same intent starts the picker, so it sees the extras the page sent, and is used
        // again to deliver the picker's result back.
        Intent request = shadowOf(test).getNextStartedActivityForResult().intent;
        Activity activity = Robolectric.buildActivity(picker, request).setup().get();
        pick.accept(activity);
        // A pick must finish the picker, or there would be no result to hand back.
        assertTrue(activity.isFinishing());
        shadowOf(test).receiveResult(request, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        return activity;
    }

    private static void pickFirst(Activity activity, int search, String part, int list) {
        type(activity, search, part);
        AdapterView<?> rows = activity.findViewById(list);
        // Row 0 is built from the adapter, so the click works without the list having been laid
        // out.
        View row = rows.getAdapter().getView(0, null, rows);
        rows.performItemClick(row, 0, 0);
    }

    @Test
    public void answeringEveryPageSubmitsToTheServer() {
        logIn("13800000000", "123456");
        TestActivity test = Robolectric.setupActivity(TestActivity.class);
        // Questions load from the server; the total of 18 pages shows once they have.
        await(() -> "18".equals(text(test, R.id.tv_test_total_number)));
        idle();

        // Next with nothing ticked stays on the first question and toasts.
        next(test);
        assertEquals("请选择一个答案!", ShadowToast.getTextOfLatestToast());
        assertTrue(text(test, R.id.tv_test_problem).startsWith("你更喜欢哪种工作方式?"));

        // Twelve question pages: single choice ticks radio row 0, multiple choice checkbox rows 0
        // and 1; with the six pages after them that makes the 18 counted.
        for (int type : TYPES) {
            if (type == 1) {
                tick(test, R.id.ll_test_radio, 0);
            } else {
                tick(test, R.id.ll_test_checkbox, 0);
                tick(test, R.id.ll_test_checkbox, 1);
            }
            next(test);
        }

        Activity school = pickerResult(test, R.id.tv_search_school, Test16_Activity.class,
                activity -> pickFirst(activity, R.id.et_search_school, "华中", R.id.lv_school));
        // The school picker returns its name and a numeric code as the extras test16_xx and
        // test16_xx_code.
        assertEquals("华中科技大学", shadowOf(school).getResultIntent().getStringExtra("test16_xx"));
        assertEquals(10487, shadowOf(school).getResultIntent().getIntExtra("test16_xx_code", 0));
        next(test);
        pickerResult(test, R.id.tv_search_major, Test17_Activity.class,
                activity -> pickFirst(activity, R.id.et_search_major, "软件", R.id.lv_major));
        next(test);

        click(test, R.id.tv_bk);
        AdapterView<?> education = test.findViewById(R.id.lv_xl);
        education.performItemClick(education.getAdapter().getView(0, null, education), 0, 0);
        next(test);

        // Certificate options load after the page opens; row 2 is ticked and a free-text
        // certificate is added through Test19_Activity.
        await(() -> ((ViewGroup) test.findViewById(R.id.ll_test_certificate)).getChildCount() > 1);
        tick(test, R.id.ll_test_certificate, 2);
        pickerResult(test, R.id.tv_test19_zs, Test19_Activity.class, activity -> {
            type(activity, R.id.et_test19, "市级三好学生");
            click(activity, R.id.common_title_right_bt);
        });
        next(test);

        click(test, R.id.tv_test_birthday);
        Dialog picker = ShadowDialog.getLatestDialog();
        ((DatePicker) picker.findViewById(R.id.date_picker)).updateDate(1998, 4, 20);
        // DatePicker months are zero-based, so month 4 above is May and the submission holds
        // 1998-05-20.
        picker.findViewById(R.id.btn_ok).performClick();
        next(test);

        type(test, R.id.et_test_cj, "成绩优良");
        next(test);
        await(() -> server.answersOf("13800000000") != null);
        // 16 answers: the 8 single-choice pages give one each and the 4 multiple-choice pages two
        // each, 8 + 4 × 2 = 16.
        assertEquals(16, server.answersOf("13800000000").size());
        String others = server.otherAnswersOf("13800000000");
        // The other answers must carry school, major, the education chosen ("key":3), certificate,
        // birthday and grades.
        for (String expected : new String[]{"华中科技大学", "软件工程", "\"key\":3", "市级三好学生", "1998-05-20", "成绩优良"}) {
            assertTrue(expected + " in " + others, others.contains(expected));
        }
        // After submitting, TestActivity starts the result screen for a result.
        await(() -> shadowOf(test).peekNextStartedActivityForResult() != null);
        assertEquals(TestResultActivity.class.getName(),
                shadowOf(test).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    /** Starts the test at its last page, as after a restart with the progress saved. */
    private static TestActivity atLastPage() {
        // Saved progress of 18 opens the test at its last page.
        SharedPreferencesUtil.setParam(RuntimeEnvironment.getApplication(), "problem_number_string", "18");
        TestActivity test = Robolectric.setupActivity(TestActivity.class);
        await(() -> "18".equals(text(test, R.id.tv_test_total_number)));
        return test;
    }

    @Test
    public void certificatesGivenOnlyAsFreeTextAreSubmitted() {
        logIn("13800000001", "123456");
        // Education and the free-text certificate are set in preferences only, with no certificate
        // ticked; submitting from the last page must still send the text.
        SharedPreferencesUtil.setParam(RuntimeEnvironment.getApplication(), "test_xl", "31");
        SharedPreferencesUtil.setParam(RuntimeEnvironment.getApplication(), "test_zs_edit_string", "省级竞赛一等奖");
        next(atLastPage());
        await(() -> server.otherAnswersOf("13800000001").contains("省级竞赛一等奖"));
    }

    @Test
    public void submittingLoggedOutAsksToLogIn() {
        TestActivity test = atLastPage();
        next(test);
        // Logged out, submitting shows the login prompt instead; its positive button must start
        // LoginActivity.
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("为了保证您保存的数据不被丢失,请前往登录!", shadowOf(prompt).getMessage().toString());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(test).getNextStartedActivity().getComponent().getClassName());
    }

    /** A name typed in full is listed and can be picked, as a part of one can. */
    @Test
    public void aFullNameTypedIsListed() {
        Activity school = Robolectric.buildActivity(Test16_Activity.class, new Intent().putExtra("test16_xx", "")).setup().get();
        // The full name typed as search text must still list that entry first, with its code.
        pickFirst(school, R.id.et_search_school, "北京大学", R.id.lv_school);
        assertEquals(10001, shadowOf(school).getResultIntent().getIntExtra("test16_xx_code", 0));
        Activity major = Robolectric.buildActivity(Test17_Activity.class, new Intent().putExtra("test17_zy", "")).setup().get();
        pickFirst(major, R.id.et_search_major, "软件工程", R.id.lv_major);
        assertEquals(80902, shadowOf(major).getResultIntent().getIntExtra("test17_zy_code", 0));
    }

    /** The "other" education tab, chosen earlier, is opened again with its list. */
    @Test
    public void theOtherEducationTabIsRestored() {
        // Progress 15 is the education page (12 questions, then school 13, major 14); test_xl "60"
        // must restore the "other" tab.
        SharedPreferencesUtil.setParam(RuntimeEnvironment.getApplication(), "problem_number_string", "15");
        SharedPreferencesUtil.setParam(RuntimeEnvironment.getApplication(), "test_xl", "60");
        TestActivity test = Robolectric.setupActivity(TestActivity.class);
        await(() -> "18".equals(text(test, R.id.tv_test_total_number)));
        idle();
        assertEquals("其他", text(test, R.id.tv_test_xl));
        // The restored tab is drawn in the highlight colour and its list holds one entry.
        assertEquals(0xFF3283FD, ((TextView) test.findViewById(R.id.tv_qt)).getCurrentTextColor());
        assertEquals(1, ((AdapterView<?>) test.findViewById(R.id.lv_xl)).getAdapter().getCount());
    }

    /** Rotating on a question page shows that page once, with its question and the answer ticked. */
    @Test
    public void aQuestionPageSurvivesRotation() {
        ActivityController<TestActivity> controller = Robolectric.buildActivity(TestActivity.class).setup();
        await(() -> "18".equals(text(controller.get(), R.id.tv_test_total_number)));
        idle();
        // Two single-choice pages are answered, so page 3, a multiple-choice question, is open
        // when row 1 is ticked.
        for (int page = 1; page <= 2; page++) {
            tick(controller.get(), R.id.ll_test_radio, 0);
            next(controller.get());
        }
        tick(controller.get(), R.id.ll_test_checkbox, 1);
        // recreate rebuilds the activity as a rotation does; page 3 must appear once in fl_test
        // with its question and row 1 still ticked.
        controller.recreate();
        TestActivity test = controller.get();
        await(() -> "18".equals(text(test, R.id.tv_test_total_number)));
        idle();
        assertEquals("3", text(test, R.id.tv_test_start_number));
        assertEquals(1, ((ViewGroup) test.findViewById(R.id.fl_test)).getChildCount());
        assertEquals("你擅长的科目有哪些?(可多选)(多选)", text(test, R.id.tv_test_problem));
        ViewGroup options = test.findViewById(R.id.ll_test_checkbox);
        assertEquals(5, options.getChildCount());
        assertTrue(((CheckBox) options.getChildAt(1).findViewById(R.id.cb_test)).isChecked());
    }
}
