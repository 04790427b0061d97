/*
 * Robolectric tests drive the user's own screens (profile editing, settings, logout, notification
 * preferences, push notices and feedback) against a test server, using inherited helpers such as
 * logIn, await, click and type. Screens that return results are answered by hand: the request
 * started for a result is read off the activity's shadow, a second activity is built from it or a
 * result intent is made, and receiveResult delivers it. A network outage is simulated for one step
 * at a time by swapping the JVM-wide ProxySelector. Tests read process-global state such as
 * AppConfig.data, ShadowToast and JPushInterface.builders.
 */
package torteno.cn.zhiyingguan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import cn.jpush.android.api.JPushInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.xutils.x;

import torteno.cn.zhiyingguan.activity.MyInfoActivity;
import torteno.cn.zhiyingguan.activity.NewsNoticeActivity;
import torteno.cn.zhiyingguan.activity.NewsSttingActivity;
import torteno.cn.zhiyingguan.activity.OpinionFeedbackActivity;
import torteno.cn.zhiyingguan.activity.SetMyNameActivity;
import torteno.cn.zhiyingguan.activity.SetMyWxActivity;
import torteno.cn.zhiyingguan.activity.SettingsActivity;
import torteno.cn.zhiyingguan.constant.AppConfig;
import torteno.cn.zhiyingguan.db.DB_JG_Notice;
import torteno.cn.zhiyingguan.dbForm.JG_Notice_Model;
import torteno.cn.zhiyingguan.fragment.My_Fragment;
import torteno.cn.zhiyingguan.jgts.MyReceiver;

@RunWith(RobolectricTestRunner.class)
public class MyDataTest extends ServerTestBase {

    /**
     * Robolectric's application for the current test, whose shadow exposes popups, registered
     * receivers and granted permissions.
     */
    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A picture file as the gallery would hand it over. */
    private static Uri picture() throws IOException {
        // A real 300x200 PNG is written so that whatever reads the returned Uri finds a decodable
        // image; PNG is lossless, so the quality argument of 100 has no effect.
        File file = File.createTempFile("picked", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** Hands a picture back to the last request an activity (or its fragment) started for a result. */
    private static void pickPicture(Activity activity) throws IOException {
        // Meant to follow a click that opened a picker; idle() comes first so the request is read
        // only after that click's pending work has run.
        idle();
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Replaying the same request intent lets the activity match its own request, and it
        // receives RESULT_OK with the file Uri as the data.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(picture()));
    }

    /** Taps the feedback grid's add cell at the position and picks a picture for it. */
    private static void addPhoto(OpinionFeedbackActivity feedback, int position) throws IOException {
        // The grid goes through laidOut before getChildAt, because its cells are read by index.
        RecyclerView photos = laidOut(feedback.findViewById(R.id.rv_addphoto));
        photos.getChildAt(position).performClick();
        pickPicture(feedback);
        // Waits until the tapped cell reports view type 0, so a following addPhoto call sees the
        // grid after this picture has landed.
        await(() -> photos.getAdapter().getItemViewType(position) == 0);
    }

    private static void choose(int option) {
        // The sex, identity and avatar rows open popup windows, so the choice is clicked by id
        // inside the latest popup's content.
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(option).performClick();
    }

    /**
     * Runs a step with the network down (every connection goes to a proxy where nothing listens):
     * the app shows its network-error toast and leaves no dialog up.
     */
    private static void offline(Callable<?> step) throws Exception {
        // Clearing earlier toasts keeps the await below from matching a toast left by a previous
        // step.
        ShadowToast.reset();
        // The default selector is kept so the finally block can restore it; otherwise every later
        // test in the same JVM would stay offline.
        ProxySelector online = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return List.of(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 9)));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        try {
            step.call();
            // The wait runs inside the try, so the selector is restored even when the await fails.
            await(() -> "网络错误,请稍后重试!".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            ProxySelector.setDefault(online);
        }
        // The check assumes the step showed at least one dialog, since
        // ShadowDialog.getLatestDialog returns null when none was shown.
        assertFalse("a progress dialog stays up", ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * The editor is built from the very request intent, so it gets whatever extras the profile
     * screen sent. Its result code and intent, set when the title's right button is tapped, are
     * then handed back to the profile screen.
     */
    private static void editIn(MyInfoActivity info, int row, Class<? extends Activity> editor, int field, String value) {
        click(info, row);
        Intent request = shadowOf(info).getNextStartedActivityForResult().intent;
        Activity screen = Robolectric.buildActivity(editor, request).setup().get();
        type(screen, field, value);
        click(screen, R.id.common_title_right_bt);
        shadowOf(info).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    @Test
    public void myInfoChangesReachTheServer() throws Exception {
        // Each change is confirmed in the server's stored user JSON before the next one starts;
        // the labels and the local copy in AppConfig.data are checked at the end.
        logIn("13800000003", "123456");
        MyInfoActivity info = Robolectric.setupActivity(MyInfoActivity.class);

        editIn(info, R.id.rl_set_name, SetMyNameActivity.class, R.id.et_name, "新昵称");
        await(() -> server.userJson("13800000003").contains("\"nickname\":\"新昵称\""));
        editIn(info, R.id.rl_set_wechat, SetMyWxActivity.class, R.id.et_wx, "wx_new");
        await(() -> server.userJson("13800000003").contains("\"wechat\":\"wx_new\""));
        click(info, R.id.rl_set_sex);
        choose(R.id.tv_nv);
        await(() -> server.userJson("13800000003").contains("\"sex\":0"));
        click(info, R.id.rl_set_identity);
        choose(R.id.tv_zz);
        await(() -> server.userJson("13800000003").contains("\"identity\":3"));
        click(info, R.id.rl_set_birthday);
        Dialog picker = ShadowDialog.getLatestDialog();
        ((DatePicker) picker.findViewById(R.id.date_picker)).updateDate(1990, 0, 2);
        picker.findViewById(R.id.btn_ok).performClick();
        await(() -> server.userJson("13800000003").contains("1990-01-02"));
        assertEquals("女", text(info, R.id.tv_set_sex));
        assertEquals("在职人员", text(info, R.id.tv_set_identity));
        assertEquals("1990-01-02", text(info, R.id.tv_set_birthday));
        assertEquals("新昵称", AppConfig.data.getData().getNickname());

        // The first avatar upload runs offline and must end in the error toast with no dialog up;
        // the second, online, must set a head portrait that the server then serves at
        // USER_IMG_HEAD plus that name.
        click(info, R.id.rl_set_image);
        choose(R.id.tv_xc);
        offline(() -> {
            pickPicture(info);
            return null;
        });
        click(info, R.id.rl_set_image);
        choose(R.id.tv_xc);
        pickPicture(info);
        await(() -> !AppConfig.data.getData().getHead_portrait().isEmpty());
        URL served = new URL(AppConfig.Urls.USER_IMG_HEAD + AppConfig.data.getData().getHead_portrait());
        try (InputStream in = served.openStream()) {
            assertTrue(in.readAllBytes().length > 0);
        }
    }

    @Test
    public void myTabKeepsOneNoticeReceiverWhenItsViewIsRebuilt() {
        // Detaching a fragment destroys its view and attaching it builds the view again on the
        // same instance; afterwards exactly one news_Receiver may be registered with the
        // application.
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        My_Fragment my = new My_Fragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, my).commitNow();
        host.getSupportFragmentManager().beginTransaction().detach(my).commitNow();
        host.getSupportFragmentManager().beginTransaction().attach(my).commitNow();
        assertEquals(1, shadowOf(app()).getRegisteredReceivers().stream()
                .filter(registered -> registered.broadcastReceiver instanceof My_Fragment.news_Receiver).count());
    }

    @Test
    public void logOutInSettingsClearsTheUser() {
        // Confirming the alert must finish the screen and null AppConfig.data; a freshly opened
        // SettingsActivity then shows the login label instead of the logout one.
        logIn("13800000003", "123456");
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        assertEquals("退出登录", text(settings, R.id.tv_sign));
        click(settings, R.id.ll_sign_out);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(settings::isFinishing);
        assertNull(AppConfig.data);
        assertEquals("登录", text(Robolectric.setupActivity(SettingsActivity.class), R.id.tv_sign));
    }

    @Test
    public void notificationSettingsAreStoredAndApplied() {
        // After the voice box is tapped, the builder stored under id 1 carries DEFAULT_VIBRATE
        // alone, and after the shock box DEFAULT_LIGHTS alone; a reopened screen still shows voice
        // unchecked, so the choice is stored.
        NewsSttingActivity settings = Robolectric.setupActivity(NewsSttingActivity.class);
        click(settings, R.id.cb_news_voice);
        assertEquals(Notification.DEFAULT_VIBRATE, JPushInterface.builders.get(1).notificationDefaults);
        click(settings, R.id.cb_news_shock);
        assertEquals(Notification.DEFAULT_LIGHTS, JPushInterface.builders.get(1).notificationDefaults);
        NewsSttingActivity reopened = Robolectric.setupActivity(NewsSttingActivity.class);
        assertTrue(!((android.widget.CheckBox) reopened.findViewById(R.id.cb_news_voice)).isChecked());
    }

    @Test
    public void pushNoticeIsStoredListedReadAndDeleted() throws Exception {
        // A type-1 push whose data describes a comment reply is handed straight to MyReceiver,
        // without going through the push library.
        Intent push = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").putExtra("cn.jpush.android.MESSAGE",
                "{\"type\":1,\"data\":{\"pc_id\":5,\"position_id\":9,\"user_id\":2,\"user_nickname\":\"小引\","
                        + "\"comment\":\"回复了你的评论\",\"create_time\":\"2018-05-10 12:30\"}}");
        new MyReceiver().onReceive(app(), push);
        List<JG_Notice_Model> stored = x.getDb(DB_JG_Notice.init_db()).findAll(JG_Notice_Model.class);
        assertEquals(1, stored.size());
        // A stored notice carries is_read "1", and opening the notice list must turn it into "0".
        assertEquals("1", stored.get(0).getIs_read());

        NewsNoticeActivity notices = Robolectric.setupActivity(NewsNoticeActivity.class);
        RecyclerView list = notices.findViewById(R.id.recyclerview);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("0", x.getDb(DB_JG_Notice.init_db()).findFirst(JG_Notice_Model.class).getIs_read());

        View delete = laidOut(list).getChildAt(0).findViewById(R.id.iv_delete);
        delete.performClick();
        delete.performClick(); // again while the row's removal is still pending
        // The repeated tap must neither throw nor remove anything more: the list and the table
        // both end empty.
        assertEquals(0, list.getAdapter().getItemCount());
        assertNull(x.getDb(DB_JG_Notice.init_db()).findFirst(JG_Notice_Model.class));
    }

    @Test
    public void feedbackWithPhotosDraftAndEmptyText() throws Exception {
        // Both permissions are granted up front, so the photo path runs without a runtime
        // permission prompt.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        logIn("13800000003", "123456");
        OpinionFeedbackActivity draft = Robolectric.setupActivity(OpinionFeedbackActivity.class);
        type(draft, R.id.et_yijian_input, "草稿内容");
        addPhoto(draft, 0);
        click(draft, R.id.ll_return);
        // Confirming the back dialog keeps a draft: the next feedback screen opens with the typed
        // text, and the draft's photo is already in cell 0.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(draft.isFinishing());

        OpinionFeedbackActivity feedback = Robolectric.setupActivity(OpinionFeedbackActivity.class);
        assertEquals("草稿内容", text(feedback, R.id.et_yijian_input));
        type(feedback, R.id.et_yijian_input, "");
        click(feedback, R.id.tv_yijian_commit);
        // An empty text is refused locally with a toast, even though the draft photo is attached.
        assertEquals("您还未填写意见或建议!", ShadowToast.getTextOfLatestToast());

        // The draft photo holds index 0, so the new pictures go into cells 1 and 2.
        addPhoto(feedback, 1);
        addPhoto(feedback, 2);
        // the × of the first photo picked here: the draft's photo and the second one are sent
        ((ViewGroup) laidOut(feedback.findViewById(R.id.rv_addphoto)).getChildAt(1)).getChildAt(1).performClick();
        type(feedback, R.id.et_yijian_input, "希望增加更多城市");
        click(feedback, R.id.tv_yijian_commit);
        // Committing opens an alert whose negative button sends. It is tried offline first and
        // then online, and the online send must reach the server with the text and two files.
        offline(() -> ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick());
        click(feedback, R.id.tv_yijian_commit);
        // The count is taken before sending, so the await waits for a new record rather than an
        // earlier one.
        int before = server.feedbacks().size();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        await(() -> server.feedbacks().size() > before);
        Map<String, Object> sent = server.feedbacks().get(server.feedbacks().size() - 1);
        assertEquals("希望增加更多城市", sent.get("content"));
        assertEquals(2, sent.get("files"));
    }
}
