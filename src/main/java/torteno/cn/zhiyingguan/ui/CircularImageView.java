package torteno.cn.zhiyingguan.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 圆形头像
 */
public class CircularImageView extends AppCompatImageView {
    /**
     * One Path is reused and reset on every draw, so onDraw allocates nothing.
     */
    private Path path = new Path();

    public CircularImageView(Context context) {
        super(context);
    }

    public CircularImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Clips whatever drawable the ImageView draws (bitmap, xUtils AsyncDrawable, resource) to the
     * largest centred circle, so every scale type keeps working.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        // The radius is half the shorter side. A 200x120 view gets a radius of 60 centred at (100,
        // 60).
        path.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        // restore lifts the clip again, so anything drawn on this canvas after onDraw is not cut
        // to the circle.
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
