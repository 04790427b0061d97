/*
 * Reuses the province adapter as it is, so city rows share its layout, fields and setMlist
 * behaviour.
 */
package torteno.cn.zhiyingguan.adapter;

import android.content.Context;

/**
 * 搜索职位 城市列表适配器(与省份列表同样的行)
 */
public class SearchPositionCity_Adapter extends SearchPositionProvince_Adapter {

    public SearchPositionCity_Adapter(Context context) {
        super(context);
    }
}
