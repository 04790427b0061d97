package torteno.cn.zhiyingguan;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.xutils.http.cookie.DbCookieStore;

import torteno.cn.zhiyingguan.activity.LoginActivity;
import torteno.cn.zhiyingguan.constant.AppConfig;
import torteno.cn.zhiyingguan.constant.UserCookie;
import zhiyingguan.server.StandInServer;

/**
 * Starts the stand-in backend and clears the app's static login state between tests.
 */
public abstract class ServerTestBase {

    /**
     * Static, so one server serves every test in a subclass; startServer assigns it once per
     * class, before any test runs.
     */
    protected static StandInServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = StandInServer.start();
    }

    /** Forgets the session, as a fresh install would: the login data and xUtils' cookie jar. */
    @Before
    public void logOut() {
        // All three are cleared so that no test starts logged in because of static state or stored
        // cookies left by an earlier test.
        AppConfig.data = null;
        UserCookie.setJSESSIONID(null);
        DbCookieStore.INSTANCE.removeAll();
    }

    /**
     * Lets the replies to requests still under way arrive while the test's app is up: one that
     * came in after teardown would call back into the next test's app.
     */
    @After
    public void letRepliesArrive() {
        // Waiting through await, not sleeping, keeps the main looper running for these 200 ms, so
        // callbacks of late replies run now, against this test's app.
        long end = System.currentTimeMillis() + 200;
        await(() -> System.currentTimeMillis() > end);
    }

    /** Runs the main looper, where the app's HTTP callbacks arrive, until the condition holds. */
    protected static void await(BooleanSupplier condition) {
        // After 10 s, fail throws an AssertionError, which ends the loop and fails the test.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // Runs only the tasks queued so far; the 10 ms sleep gives the HTTP threads time to
            // post their replies before the next round.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being swallowed, so the wait never ends
                // silently with the condition false.
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Throws NullPointerException if the id is not in the current layout, and ClassCastException
     * if the view is not a TextView; text() does the same.
     */
    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Logs in through the login screen; the screen closes on success. */
    protected static LoginActivity logIn(String phone, String password) {
        // Without the reset, a toast left by an earlier login would end the wait at once.
        ShadowToast.reset();
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        type(activity, R.id.et_accounts_login_number, phone);
        type(activity, R.id.et_accounts_login_password, password);
        click(activity, R.id.tv_accounts_logins);
        // Returns on success (the screen finishing) or on any toast, so the caller must check
        // which one happened.
        await(() -> activity.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
        return activity;
    }

    /** Lays a list out on a 480×800 screen, so that its rows exist and can be tapped or scrolled. */
    protected static RecyclerView laidOut(RecyclerView list) {
        // Nothing lays out a detached list here, so without measure and layout the RecyclerView
        // creates no child rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    /** Runs what is queued on the main looper, e.g. fragment transactions. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
