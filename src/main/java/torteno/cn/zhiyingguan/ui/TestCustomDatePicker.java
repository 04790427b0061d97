/*
 * Date picker for the test module that hands its handler and date range unchanged to
 * CustomDatePicker.
 */
package torteno.cn.zhiyingguan.ui;

import android.content.Context;

/** 测试模块时间选择器 */
public class TestCustomDatePicker extends CustomDatePicker {

    public TestCustomDatePicker(Context context, ResultHandler resultHandler, String startDate, String endDate) {
        super(context, resultHandler, startDate, endDate);
    }
}
