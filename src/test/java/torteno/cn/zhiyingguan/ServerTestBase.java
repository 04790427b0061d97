package torteno.cn.zhiyingguan;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;

import torteno.cn.zhiyingguan.constant.AppConfig;
import torteno.cn.zhiyingguan.constant.UserCookie;
import zhiyingguan.server.StandInServer;

/**
 * Starts the stand-in backend and clears the app's static login state between tests.
 */
public abstract class ServerTestBase {

    protected static StandInServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = StandInServer.start();
    }

    @Before
    public void logOut() {
        AppConfig.data = null;
        UserCookie.setJSESSIONID(null);
    }

    /** Runs the main looper, where the app's HTTP callbacks arrive, until the condition holds. */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
