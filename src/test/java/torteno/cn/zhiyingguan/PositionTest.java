/*
 * Robolectric tests cover city choice, position search, the position detail screen with its
 * comments, likes and news link, and the collection list, all against a test server through
 * inherited helpers. Adapter-backed lists are driven by making a row with the adapter's own
 * getView and passing it to performItemClick, and the choice is read from the finishing activity's
 * result intent. Detail screens are opened with a position_list_bean extra holding only a
 * position_id. Comment tests log in as different users in turn and keep several detail screens
 * open at once, so that a stale screen's action can be checked against a fresher one.
 */
package torteno.cn.zhiyingguan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import torteno.cn.zhiyingguan.activity.CityActivitys;
import torteno.cn.zhiyingguan.activity.MyCollectionActivity;
import torteno.cn.zhiyingguan.activity.MyInfoActivity;
import torteno.cn.zhiyingguan.activity.PositionInfoActivity;
import torteno.cn.zhiyingguan.activity.PositionInformationActivity;
import torteno.cn.zhiyingguan.activity.SearchPositionActivity;
import torteno.cn.zhiyingguan.adapter.CityHeadAdapter;
import torteno.cn.zhiyingguan.adapter.HistoryCityHeadAdapter;
import torteno.cn.zhiyingguan.constant.AppConfig;
import torteno.cn.zhiyingguan.model.HistoryCityModel;
import torteno.cn.zhiyingguan.model.HotCityHeadModel;

@RunWith(RobolectricTestRunner.class)
public class PositionTest extends ServerTestBase {

    /** Clicks item position of an adapter view with the row view its adapter makes. */
    private static void clickItem(AdapterView<?> list, int position) {
        Adapter adapter = list.getAdapter();
        View row = adapter.getView(position, null, list);
        list.performItemClick(row, position, adapter.getItemId(position));
    }

    /**
     * The chosen city comes back as city_name and city_code extras, and the screen must already be
     * finishing.
     */
    private static void assertChosen(Activity activity, String name, String code) {
        assertTrue(activity.isFinishing());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(name, result.getStringExtra("city_name"));
        assertEquals(code, result.getStringExtra("city_code"));
    }

    @Test
    public void choosingACityReturnsItsNameAndAdcode() {
        CityActivitys fromList = Robolectric.setupActivity(CityActivitys.class);
        AdapterView<?> list = fromList.findViewById(R.id.lv_city);
        // Row 1 is read and then clicked, so the label shown and the result returned come from the
        // same row; the code returned is an adcode such as 110100.
        assertEquals("北京市", text((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tv_city_name)));
        clickItem(list, 1);
        assertChosen(fromList, "北京市", "110100");

        CityActivitys filtered = Robolectric.setupActivity(CityActivitys.class);
        type(filtered, R.id.et_search, "襄阳");
        AdapterView<?> filteredList = filtered.findViewById(R.id.lv_city);
        // A name filter leaves two rows, and row 1 holds the match, 420600.
        assertEquals(2, filteredList.getAdapter().getCount());
        clickItem(filteredList, 1);
        assertChosen(filtered, "襄阳市", "420600");

        CityActivitys byPinyin = Robolectric.setupActivity(CityActivitys.class);
        // Typing the initials "cs" must list the matching city with its catalog letter "C".
        type(byPinyin, R.id.et_search, "cs");
        AdapterView<?> pinyinList = byPinyin.findViewById(R.id.lv_city);
        View changsha = pinyinList.getAdapter().getView(1, null, pinyinList);
        assertEquals("长沙市", text((TextView) changsha.findViewById(R.id.tv_city_name)));
        assertEquals("C", text((TextView) changsha.findViewById(R.id.tv_catalog)));

        CityActivitys fromHot = Robolectric.setupActivity(CityActivitys.class);
        AdapterView<?> hot = fromHot.findViewById(R.id.gv_hot_city);
        // The hot-city grid fills asynchronously, so it is awaited before item 5 is clicked.
        await(() -> hot.getAdapter().getCount() > 0);
        clickItem(hot, 5);
        assertChosen(fromHot, "武汉市", "420100");
    }

    /**
     * Overload for a bare TextView; the inherited text helper takes an activity and a view id.
     */
    private static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void cityHeadAdaptersShowTheListLastGiven() {
        HotCityHeadModel.DataBean.ListBean wuhan = new HotCityHeadModel.DataBean.ListBean();
        wuhan.setCity_name("武汉市");
        wuhan.setCity_code("420100");
        CityHeadAdapter hot = new CityHeadAdapter(RuntimeEnvironment.getApplication(), R.layout.gridview_item,
                new ArrayList<>(Arrays.asList(wuhan, wuhan)));
        // Each adapter is built with two cities and then handed a one-item list; its last row must
        // show that item, so both the count and the rows must follow the list given last.
        hot.setMlist(Collections.singletonList(wuhan));
        HistoryCityHeadAdapter history = new HistoryCityHeadAdapter(RuntimeEnvironment.getApplication(),
                R.layout.gridview_item, new ArrayList<>(Arrays.asList(new HistoryCityModel("110100", "北京市"),
                        new HistoryCityModel("420100", "武汉市"))));
        history.setMlist(Collections.singletonList(new HistoryCityModel("420100", "武汉市")));
        for (ArrayAdapter<?> adapter : Arrays.asList(hot, history)) {
            View last = adapter.getView(adapter.getCount() - 1, null, null);
            assertEquals("武汉市", text((TextView) last.findViewById(R.id.tv_city_name)));
        }
    }

    @Test
    public void searchSuggestsAndListsMatchingPositions() {
        SearchPositionActivity activity = Robolectric.setupActivity(SearchPositionActivity.class);
        AdapterView<?> suggestions = activity.findViewById(R.id.lv_search_position);
        type(activity, R.id.et_position_search, "java");
        // The suggestions come from the server, so the test waits for both matches before checking
        // that the list is visible.
        await(() -> suggestions.getAdapter().getCount() == 2);
        assertEquals(View.VISIBLE, suggestions.getVisibility());

        click(activity, R.id.tv_position_search);
        RecyclerView results = activity.findViewById(R.id.xrl);
        await(() -> results.getVisibility() == View.VISIBLE && results.getAdapter().getItemCount() == 2);
        // a chip tap sets the searched word too: the suggestion reply for it, coming after the
        // results, leaves them shown
        int suggestionReplies = ShadowLog.getLogsForTag("搜索职位关联返回").size();
        type(activity, R.id.et_position_search, "java");
        await(() -> ShadowLog.getLogsForTag("搜索职位关联返回").size() > suggestionReplies);
        assertEquals(View.VISIBLE, results.getVisibility());

        // A word with no match must end in the empty-data toast, not a blank list.
        type(activity, R.id.et_position_search, "潜水员");
        click(activity, R.id.tv_position_search);
        await(() -> "暂无数据!".equals(ShadowToast.getTextOfLatestToast()));
    }

    private static PositionInfoActivity openDetail(int positionId) {
        // The extra is a JSON object with only the id; for example, 9 gives {"position_id":9}.
        Intent intent = new Intent().putExtra("position_list_bean", "{\"position_id\":" + positionId + "}");
        return Robolectric.buildActivity(PositionInfoActivity.class, intent).setup().get();
    }

    private static ViewGroup comments(Activity activity) {
        return activity.findViewById(R.id.ll_position_comment);
    }

    /** The text of a view in a comment row, "" while the rows are being rebuilt. */
    private static String commentText(Activity activity, int row, int id) {
        // The row can be absent while the comment list is rebuilt, so null gives "" and the awaits
        // simply try again.
        View rowView = comments(activity).getChildAt(row);
        return rowView == null ? "" : text((TextView) rowView.findViewById(id));
    }

    @Test
    public void detailShowsIntroductionAndCityRanking() {
        PositionInfoActivity activity = openDetail(9);
        // Ranking rows appear only after the detail has loaded, so the test waits for them before
        // reading the introduction.
        await(() -> ((ViewGroup) activity.findViewById(R.id.ll_position_ranking)).getChildCount() > 0);
        assertTrue(text(activity, R.id.tv_position_introduce).contains("后端系统"));
    }

    @Test
    public void commentsRepliesAndLikes() {
        PositionInfoActivity anonymous = openDetail(10);
        type(anonymous, R.id.et_position_info_commect, "匿名评论");
        click(anonymous, R.id.tv_position_info_comment_submit);
        // Without a login, a submit ends in the login-first toast.
        await(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));

        logIn("13800000001", "123456");
        PositionInfoActivity activity = openDetail(10);
        type(activity, R.id.et_position_info_commect, "前景不错");
        click(activity, R.id.tv_position_info_comment_submit);
        await(() -> "前景不错".equals(commentText(activity, 0, R.id.tv_position_comment_text)));

        // This second screen loads the comments as they stand now; later, its row 0 is the same
        // comment that the fresher screen shows at row 1, once the reply has been added.
        PositionInfoActivity before = openDetail(10);
        await(() -> comments(before).getChildCount() > 0);
        comments(activity).getChildAt(0).findViewById(R.id.ll_position_comment_to).performClick();
        // Tapping a comment's reply area prefills "回复" plus the author's nickname plus a colon.
        // The submitted "回复小引:明天10:30见" must show only "明天10:30见", so the colon inside the time is
        // kept.
        assertEquals("回复小引:", text(activity, R.id.et_position_info_commect));
        type(activity, R.id.et_position_info_commect, "回复小引:明天10:30见");
        click(activity, R.id.tv_position_info_comment_submit);
        await(() -> "明天10:30见".equals(commentText(activity, 0, R.id.tv_position_comment_text)));
        // The name column joins the replier and the replied-to nickname with 回复; here the user
        // replies to their own comment.
        assertEquals("小引回复小引", commentText(activity, 0, R.id.tv_position_comment_name));

        ShadowToast.reset();
        comments(activity).getChildAt(1).findViewById(R.id.iv_position_comment_good_image).performClick();
        // A successful like is seen as the tag "1" on the row's name view.
        await(() -> "1".equals(comments(activity).getChildAt(1).findViewById(R.id.tv_position_comment_name).getTag()));
        comments(before).getChildAt(0).findViewById(R.id.iv_position_comment_good_image).performClick();
        // Liking the same comment from the stale screen must be refused with the already-liked
        // toast.
        await(() -> "您已经点过赞了".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Collects a position from its detail screen as the logged-in user 13800000002. */
    private static void collect(int positionId) {
        PositionInfoActivity detail = openDetail(positionId);
        // Waiting for ranking rows makes sure the detail has loaded before the collect button is
        // tapped.
        await(() -> ((ViewGroup) detail.findViewById(R.id.ll_position_ranking)).getChildCount() > 0);
        click(detail, R.id.ll_position_collection);
        await(() -> server.collectsOf("13800000002").contains(positionId));
    }

    @Test
    public void replyToANicknameWithAColonSendsTheTextAfterIt() {
        logIn("13800000003", "123456");
        MyInfoActivity info = Robolectric.setupActivity(MyInfoActivity.class);
        click(info, R.id.rl_set_name);
        // Result code 101 with a "name" extra sets the nickname directly, without building the
        // editor screen.
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivityForResult().intent, 101,
                new Intent().putExtra("name", "新:人"));
        await(() -> server.userJson("13800000003").contains("新:人"));
        PositionInfoActivity own = openDetail(11);
        type(own, R.id.et_position_info_commect, "你好");
        click(own, R.id.tv_position_info_comment_submit);
        await(() -> "你好".equals(commentText(own, 0, R.id.tv_position_comment_text)));

        logIn("13800000001", "123456");
        PositionInfoActivity activity = openDetail(11);
        await(() -> comments(activity).getChildCount() > 0);
        comments(activity).getChildAt(0).findViewById(R.id.ll_position_comment_to).performClick();
        // The prefill here is "回复新:人:", so the sent text must be "明天见": the whole prefix is
        // dropped rather than the text being cut at its first colon.
        type(activity, R.id.et_position_info_commect, text(activity, R.id.et_position_info_commect) + "明天见");
        click(activity, R.id.tv_position_info_comment_submit);
        await(() -> "明天见".equals(commentText(activity, 0, R.id.tv_position_comment_text)));
    }

    @Test
    public void collectedPositionAppearsInMyCollectionsUntilDeleted() {
        logIn("13800000002", "123456");
        collect(4);

        // The controller is kept so this same screen can later be paused and resumed.
        var controller = Robolectric.buildActivity(MyCollectionActivity.class).setup();
        MyCollectionActivity collections = controller.get();
        RecyclerView list = collections.findViewById(R.id.recyclerview);
        await(() -> list.getAdapter().getItemCount() == 1);

        click(collections, R.id.common_title_right_bt);
        click(collections, R.id.select_all);
        click(collections, R.id.btn_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));

        MyCollectionActivity reopened = Robolectric.setupActivity(MyCollectionActivity.class);
        RecyclerView emptied = reopened.findViewById(R.id.recyclerview);
        // The count is read only after the latest dialog has closed, when the load has finished.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, emptied.getAdapter().getItemCount());

        // back in the first screen after collecting 4 and 9 again, a delete of 9 keeps 4
        collect(4);
        collect(9);
        // Pausing and resuming makes the first screen show the two new collections without being
        // rebuilt.
        controller.pause().resume();
        await(() -> list.getAdapter().getItemCount() == 2);
        // The title button is tapped twice and row 0 is tapped directly instead of using
        // select-all; only 9 may be deleted, which leaves "[4]".
        click(collections, R.id.common_title_right_bt);
        click(collections, R.id.common_title_right_bt);
        laidOut(list).getChildAt(0).performClick();
        click(collections, R.id.btn_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        await(() -> !server.collectsOf("13800000002").contains(9));
        assertEquals("[4]", server.collectsOf("13800000002").toString());
    }

    @Test
    public void moreNewsOpensThePositionsNewsList() {
        PositionInfoActivity detail = openDetail(9);
        click(detail, R.id.ll_position_information_more);
        Intent started = shadowOf(detail).getNextStartedActivity();
        // The more-news link must start PositionInformationActivity; that intent is then used to
        // build the news screen.
        assertEquals(PositionInformationActivity.class.getName(), started.getComponent().getClassName());

        Activity news = Robolectric.buildActivity(PositionInformationActivity.class, started).setup().get();
        android.webkit.WebView web = findWebView(news.getWindow().getDecorView());
        // The loaded URL is the news-list base followed by the position id, which here ends in 9.
        assertEquals(AppConfig.Urls.POSITION_INFORMATION_LIST + "9", shadowOf(web).getLastLoadedUrl());
    }

    /**
     * Depth-first search of the view tree that returns the first WebView found, or null when there
     * is none.
     */
    private static android.webkit.WebView findWebView(View view) {
        if (view instanceof android.webkit.WebView) {
            return (android.webkit.WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                android.webkit.WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
