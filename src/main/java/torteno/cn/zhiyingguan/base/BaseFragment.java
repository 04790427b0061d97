/*
 * Keeps the Context received in onAttach in a field, which subclasses use, for example, to build
 * intents.
 */
package torteno.cn.zhiyingguan.base;

import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * Fragment基类
 */
public class BaseFragment extends Fragment {

    protected Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }
}
