/*
 * Exercises MainActivity and its tabs against the test server. Covered are silent login from
 * stored credentials through GuideActivity, push messages raising unread badges, and sharing to QQ
 * and Weibo. So are the position lists with paging and a category filter, locating the city with a
 * fallback, recommendations gated on login and test, the information web pages, tab state after
 * recreation and the update dialog. Static AppConfig screen state is reset before each test and
 * the server's version restored after it, so tests do not see each other's leftovers.
 */
package torteno.cn.zhiyingguan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import torteno.cn.zhiyingguan.activity.GuideActivity;
import torteno.cn.zhiyingguan.activity.InformationInfoActivity;
import torteno.cn.zhiyingguan.activity.MainActivity;
import torteno.cn.zhiyingguan.activity.TestActivity;
import torteno.cn.zhiyingguan.constant.AppConfig;
import torteno.cn.zhiyingguan.jgts.MyReceiver;
import torteno.cn.zhiyingguan.utils.SharedPreferencesUtil;

@RunWith(RobolectricTestRunner.class)
public class MainAppTest extends ServerTestBase {

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The app's static screen state starts as on a fresh launch. */
    @Before
    public void freshLaunch() {
        // These statics outlive a single test in the same process, so each test starts as on a
        // fresh launch.
        AppConfig.FLAG_CITY = true;
        AppConfig.HOT_CITY_SELECT = 0;
        AppConfig.selectPositionCategoryModel_List.clear();
    }

    @After
    public void currentVersion() {
        // Publishes version "1" again, so a newer version published by one test does not bring the
        // update dialog into others.
        server.publishVersion("1", "当前版本", 0);
    }

    private static MainActivity main() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // idle lets the posted startup work run before the test reads the screen.
        idle();
        return main;
    }

    private static void tab(MainActivity main, int button) {
        main.findViewById(button).performClick();
        idle();
    }

    /** The visible list of the given tab's fragment layout. */
    private static RecyclerView list(MainActivity main) {
        return findShown(main.getWindow().getDecorView(), RecyclerView.class);
    }

    /**
     * Depth-first search that returns the first shown view of the type; a hidden subtree is
     * skipped whole, so a list in a hidden tab is never returned.
     */
    private static <T extends View> T findShown(View view, Class<T> type) {
        if (!view.isShown()) {
            return null;
        }
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = findShown(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Binds a fresh holder for the position instead of reading an on-screen row, so the name is
     * there whether or not that row is laid out.
     */
    private static String name(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(R.id.tv_position_name)).getText().toString();
    }

    @Test
    public void storedAccountLogsInSilentlyAndTheTabsSwitch() {
        // Login type "4" with stored name and password makes the guide log in on its own; once
        // AppConfig.data is set, 3 seconds of clock must bring MainActivity up.
        SharedPreferencesUtil.setParam(app(), "login_type", "4");
        SharedPreferencesUtil.setParam(app(), "name", "13800000000");
        SharedPreferencesUtil.setParam(app(), "password", "c217f174653820803936f40a6e0f885f");
        GuideActivity guide = Robolectric.setupActivity(GuideActivity.class);
        await(() -> AppConfig.data != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());

        MainActivity main = main();
        tab(main, R.id.rb_ceyice);
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_test_start).getVisibility());
        tab(main, R.id.rb_wode);
        assertEquals("小职", text(main, R.id.tv_my_name));

        // A type 1 push message goes straight to the receiver; 2 seconds later both the main badge
        // and the my-tab badge read 1.
        new MyReceiver().onReceive(app(), new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").putExtra(
                "cn.jpush.android.MESSAGE", "{\"type\":1,\"data\":{\"pc_id\":1,\"comment\":\"新回复\"}}"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("1", text(main, R.id.tv_main_xiaoxi));
        assertEquals("1", text(main, R.id.tv_my_fragment_xiaoxi));
        tab(main, R.id.rb_shouye);
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_select_city).getVisibility());
    }

    private static void share(MainActivity main, int platform) {
        click(main, R.id.rl_share);
        // The share popup is the latest popup window; a platform icon in it starts that platform's
        // share.
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(platform).performClick();
    }

    @Test
    public void sharingTheAppFromTheMyTabReachesItsCallbacks() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        idle();
        tab(main, R.id.rb_wode);
        ShadowLog.clear();

        share(main, R.id.iv_qq_share);
        // QQ's share runs for a result; replying ret 0 reports success.
        Intent qq = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(qq, Activity.RESULT_OK, new Intent().putExtra("key_response", "{\"ret\":0}"));
        share(main, R.id.iv_wb_share);
        // Weibo is started in the com.sina.weibo package, and its reply comes back as a new intent
        // with error code 0.
        assertEquals("com.sina.weibo", shadowOf(main).getNextStartedActivity().getPackage());
        controller.newIntent(new Intent().putExtra("_weibo_resp_errcode", 0));

        // Share outcomes are read back from the JAnalytics log; only successful app_share events
        // count, in order, so the list must be QQ then 微博.
        List<String> shared = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("JAnalytics")) {
            if (item.msg.startsWith("app_share") && item.msg.contains("share=分享成功")) {
                shared.add(item.msg.contains("type=QQ") ? "QQ" : item.msg.contains("type=微博") ? "微博" : item.msg);
            }
        }
        assertEquals(Arrays.asList("QQ", "微博"), shared);
    }

    @Test
    public void hotListOrdersFiltersAndLoadsMore() {
        MainActivity main = main();
        await(() -> list(main) != null && list(main).getAdapter().getItemCount() == 10);
        RecyclerView composite = list(main);
        assertEquals("JavaScript前端工程师", name(composite, 1));

        // The first page holds 10 positions; scrolling far past the end loads the next 10, for 20
        // in all.
        laidOut(composite).scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(() -> composite.getAdapter().getItemCount() == 20);

        tab(main, R.id.rb_pingjun);
        // The average tab shows a different list, so the wait requires one other than composite.
        await(() -> list(main) != composite && list(main).getAdapter().getItemCount() == 10);
        assertEquals("证券分析师", name(list(main), 0));
        tab(main, R.id.rb_xuqiu);
        await(() -> list(main).getAdapter().getItemCount() == 10 && "实习生".equals(name(list(main), 1)));

        tab(main, R.id.rb_zonghe);
        click(main, R.id.ll_position_category);
        ListView categories = shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_position_category);
        // Clicking row 3 of the category popup filters the composite list down to 4 positions.
        categories.getAdapter().getView(3, null, categories).findViewById(R.id.rl_position_category).performClick();
        await(() -> composite.getAdapter().getItemCount() == 4);
        assertEquals("Java开发工程师", name(composite, 0));
    }

    /** The device's geocoder, which places every location in Chengdu. */
    @Implements(Geocoder.class)
    public static class ChengduGeocoder {
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Only the locality is set; it must become the current city and its code be stored.
            Address address = new Address(Locale.CHINA);
            address.setLocality("成都市");
            return Collections.singletonList(address);
        }
    }

    @Test
    @Config(shadows = ChengduGeocoder.class)
    public void locatedCityBecomesTheCurrentCity() {
        // Permission granted and a GPS last-known fix set, so the app can locate without waiting
        // for updates.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.66);
        fix.setLongitude(104.06);
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        MainActivity main = main();
        await(() -> "成都市".equals(text(main, R.id.tv_select_city)));
        assertEquals("510100", SharedPreferencesUtil.getString(app(), "city_code"));
    }

    @Test
    public void withoutAFixTheCityFallsBackToWuhan() {
        // No fix is set, so location fails: the toast appears and the city becomes 武汉市 with its
        // code, not the stored 北京市.
        SharedPreferencesUtil.setParam(app(), "city_name", "北京市");
        MainActivity main = main();
        await(() -> "定位失败,请手动选择城市!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("武汉市", text(main, R.id.tv_select_city));
        assertEquals("420100", SharedPreferencesUtil.getString(app(), "city_code"));
    }

    /** What the recommend tab shows: its prompt, or its first position and their count. */
    private static String openRecommendations() {
        // Reset so a dialog left from an earlier call is not read as this one's prompt.
        ShadowAlertDialog.reset();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        idle();
        tab(main, R.id.rb_tuijian);
        // Either the prompt appears or the list fills, depending on login and test state.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null || list(main).getAdapter().getItemCount() > 0);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        String shown = prompt == null ? name(list(main), 0) + "/" + list(main).getAdapter().getItemCount()
                : shadowOf(prompt).getMessage().toString();
        if (prompt != null) {
            prompt.dismiss();
        }
        // Each look ends by tearing the screen down, so the next call starts a new MainActivity.
        controller.pause().stop().destroy();
        return shown;
    }

    @Test
    public void recommendationsDependOnLoginAndTest() {
        // With is_test "2" and no login the tab asks to log in; after login it asks for the test.
        SharedPreferencesUtil.setParam(app(), "is_test", "2");
        assertEquals("为了保证您保存的数据不被丢失,请前往登录!", openRecommendations());

        logIn("13800000002", "123456");
        assertEquals("您还没有做职业测试,完成测试后为您推荐适合的岗位!", openRecommendations());

        // A saved one-question answer list and progress 7 put the test at its last page; pressing
        // next submits it, after which the tab lists 5 positions, the first 会计.
        SharedPreferencesUtil.setParam(app(), "test_activity_list_string", "[{\"type\":1,\"question_content\":\"你理想的工作环境是?\","
                + "\"answers\":[{\"answer_id\":21,\"answer_content\":\"办公室\",\"is_selete\":true}]}]");
        SharedPreferencesUtil.setParam(app(), "problem_number_string", "7");
        SharedPreferencesUtil.setParam(app(), "test_xl", "31");
        TestActivity test = Robolectric.setupActivity(TestActivity.class);
        await(() -> "7".equals(text(test, R.id.tv_test_total_number)));
        click(test, R.id.tv_test_next);
        await(() -> shadowOf(test).peekNextStartedActivityForResult() != null);
        assertEquals("会计/5", openRecommendations());

        MainActivity main = main();
        tab(main, R.id.rb_tuijian);
        View tabs = main.findViewById(R.id.rg_home_recommend);
        // The other two ranking tabs of the recommend list must also load 5 positions each.
        for (int button : new int[] {R.id.rb_pingjun, R.id.rb_xuqiu}) {
            tabs.findViewById(button).performClick();
            idle();
            await(() -> list(main).getAdapter().getItemCount() == 5);
        }
    }

    @Test
    public void informationTabsLoadTheirPagesAndOpenLinks() {
        MainActivity main = main();
        tab(main, R.id.rb_information);
        // Each information tab is a WebView; the shown one must have loaded its tab's URL.
        WebView recommended = findShown(main.findViewById(R.id.fl_inforamtion), WebView.class);
        assertEquals(AppConfig.Urls.INFORMATION_RECOMMEND, shadowOf(recommended).getLastLoadedUrl());
        main.findViewById(R.id.rb_information_hot).performClick();
        idle();
        WebView hot = findShown(main.findViewById(R.id.fl_inforamtion), WebView.class);
        assertEquals(AppConfig.Urls.INFORMATION_HOT, shadowOf(hot).getLastLoadedUrl());

        String link = AppConfig.ZHI_YIN_GUAN + "/news/getNewsDetailPage/1";
        // A news detail link is intercepted and opened in InformationInfoActivity, passed as
        // information_info_url, rather than loaded in place.
        shadowOf(hot).getWebViewClient().shouldOverrideUrlLoading(hot, link);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(InformationInfoActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(link, opened.getStringExtra("information_info_url"));
    }

    /** How many screens each container shows: one, after any tab switch. */
    private static List<Integer> shown(MainActivity main, int... containers) {
        // Counts the visible children of each container; a count above 1 would mean screens left
        // stacked after recreation.
        List<Integer> shown = new ArrayList<>();
        for (int container : containers) {
            ViewGroup screens = main.findViewById(container);
            int count = 0;
            for (int i = 0; i < screens.getChildCount(); i++) {
                count += screens.getChildAt(i).getVisibility() == View.VISIBLE ? 1 : 0;
            }
            shown.add(count);
        }
        return shown;
    }

    @Test
    public void aRecreatedMainScreenShowsOneScreenPerTab() {
        // The recommend tab then asks for a login, a dialog that the next one replaces.
        SharedPreferencesUtil.setParam(app(), "is_test", "2");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        tab(controller.get(), R.id.rb_pingjun);
        tab(controller.get(), R.id.rb_tuijian);
        tab(controller.get(), R.id.rb_information);
        tab(controller.get(), R.id.rb_information_hot);
        // The main screen is rebuilt from saved state after several tabs were visited; each
        // container must show one screen, now and after further switches.
        MainActivity main = controller.recreate().get();
        idle();
        assertEquals(Arrays.asList(1, 1), shown(main, R.id.fl_main, R.id.fl_inforamtion));
        tab(main, R.id.rb_information_recommend);
        assertEquals(Arrays.asList(1), shown(main, R.id.fl_inforamtion));
        tab(main, R.id.rb_shouye);
        assertEquals(Arrays.asList(1, 1, 1), shown(main, R.id.fl_main, R.id.fl_home, R.id.fl_home_recommend));
        tab(main, R.id.rb_remen);
        tab(main, R.id.rb_zonghe);
        assertEquals(Arrays.asList(1), shown(main, R.id.fl_home_hot));
    }

    @Test
    public void aNewerVersionOnTheServerShowsTheUpdateDialog() {
        ShadowAlertDialog.reset();
        main();
        // The update check's reply is logged under this tag; waiting for it makes sure the check
        // ran before asserting no dialog for the current version "1".
        await(() -> !ShadowLog.getLogsForTag("检测app更新返回").isEmpty());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Version "2" is newer, so the next launch shows the update dialog with its notes.
        server.publishVersion("2", "修复了若干问题", 0);
        main();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("修复了若干问题", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
