/*
 * Launches GuideActivity, follows the intent it records to MainActivity, and steps the main looper
 * by hand until a shown list has rows, since under Robolectric queued work runs only when the
 * looper is idled. The resulting view tree is then laid out once at 480×854, printed as text and
 * drawn to a PNG.
 */
package torteno.cn.zhiyingguan;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import torteno.cn.zhiyingguan.activity.GuideActivity;
import torteno.cn.zhiyingguan.activity.MainActivity;
import zhiyingguan.server.StandInServer;

/**
 * The start, not a test: starts the stand-in backend, launches the launcher activity under
 * Robolectric (the app's host here), lets the splash pass to MainActivity, then prints the texts on
 * screen and saves a picture of it to target/start.png. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        StandInServer.start();
        GuideActivity guide = Robolectric.setupActivity(GuideActivity.class);
        // Moves the looper clock 3 s ahead so that the splash's delayed work runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Robolectric only records started activities, so the recorded intent is used to build
        // MainActivity here.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(guide).getNextStartedActivity())
                .setup().get();
        View screen = main.getWindow().getDecorView();
        // Runs at most 500 rounds of 10 ms looper time plus 10 ms real sleep, about 5 s in all; on
        // timeout the screen is saved as it is.
        for (int i = 0; i < 500 && !listShown(screen); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        // Laid out at the bitmap's size so that the drawing fills it exactly.
        screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(854, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 480, 854);
        printTexts(screen);
        Bitmap picture = Bitmap.createBitmap(480, 854, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved to target/start.png");
    }

    /**
     * Searches depth-first; a shown but empty list gives false without its children being
     * searched.
     */
    private static boolean listShown(View view) {
        if (view instanceof RecyclerView && view.isShown()) {
            return ((RecyclerView) view).getAdapter() != null && ((RecyclerView) view).getAdapter().getItemCount() > 0;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (listShown(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A hidden view skips its whole subtree; texts print in tree order.
     */
    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
