package torteno.cn.zhiyingguan.utils;

import torteno.cn.zhiyingguan.constant.AppConfig;

/**
 * 分页
 */
public class PagerUtil {

    /**
     * The next 1-based page after loadedCount items in pages of AppConfig.SIZE.
     */
    public static int getPager(int loadedCount) {
        // Partial pages round up. With SIZE 10: 0 gives 1, 10 gives 2, 15 gives 3.
        return (loadedCount + AppConfig.SIZE - 1) / AppConfig.SIZE + 1;
    }
}
