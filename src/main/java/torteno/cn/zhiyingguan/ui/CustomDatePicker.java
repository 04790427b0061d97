/*
 * Shows the platform DatePicker and TimePicker in a title-less dialog and returns the chosen
 * moment as a "yyyy-MM-dd HH:mm" string. The constructor builds the dialog, applies optional date
 * bounds and wires both buttons; show moves the pickers to a given value before opening. On OK the
 * current picker values are formatted and passed to the ResultHandler, and showSpecificTime
 * decides whether the time part comes from the time picker.
 */
package torteno.cn.zhiyingguan.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import torteno.cn.zhiyingguan.R;

/** 时间选择器 */
public class CustomDatePicker {

    public interface ResultHandler {
        void handle(String time);
    }

    private Dialog dialog;
    private DatePicker date_picker;
    private TimePicker time_picker;
    private ResultHandler handler;
    /**
     * Starts false, so until showSpecificTime(true) is called the OK button reports 00:00 whatever
     * the time picker shows.
     */
    private boolean showTime;

    /**
     * The bounds use "yyyy-MM-dd HH:mm"; a bound that does not parse is left unset.
     */
    public CustomDatePicker(Context context, ResultHandler resultHandler, String startDate, String endDate) {
        this.handler = resultHandler;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_date_picker);
        date_picker = (DatePicker) dialog.findViewById(R.id.date_picker);
        time_picker = (TimePicker) dialog.findViewById(R.id.time_picker);
        time_picker.setIs24HourView(true);
        Date start = parse(startDate);
        Date end = parse(endDate);
        if (start != null) {
            date_picker.setMinDate(start.getTime());
        }
        // The maximum is applied only when it is not before the minimum, so an inverted pair
        // leaves only the minimum set.
        if (end != null && (start == null || !end.before(start))) {
            date_picker.setMaxDate(end.getTime());
        }
        dialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int hour = showTime ? time_picker.getCurrentHour() : 0;
                int minute = showTime ? time_picker.getCurrentMinute() : 0;
                dialog.dismiss();
                // getMonth is zero-based, hence the +1: month index 0, hour 9 and minute 7 print
                // as "-01-" and "09:07".
                handler.handle(String.format(Locale.CHINA, "%04d-%02d-%02d %02d:%02d", date_picker.getYear(),
                        date_picker.getMonth() + 1, date_picker.getDayOfMonth(), hour, minute));
            }
        });
    }

    /**
     * Opens at "yyyy-MM-dd" or "yyyy-MM-dd HH:mm"; any other text keeps the current selection.
     */
    public void show(String date) {
        Date d = parse(date);
        if (d != null) {
            Calendar c = Calendar.getInstance();
            c.setTime(d);
            // Calendar.MONTH and updateDate both use zero-based months, so no adjustment is needed
            // here.
            date_picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
            time_picker.setCurrentHour(c.get(Calendar.HOUR_OF_DAY));
            time_picker.setCurrentMinute(c.get(Calendar.MINUTE));
        }
        dialog.show();
    }

    public void showSpecificTime(boolean show) {
        showTime = show;
        time_picker.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Kept for callers; the platform pickers decide their own wrapping.
     */
    public void setIsLoop(boolean isLoop) {
    }

    private static Date parse(String text) {
        if (text == null) {
            return null;
        }
        // Because the pattern is chosen by trimmed length, any text longer than 10 characters must
        // carry a time; a date-only value yields 00:00, and non-lenient parsing rejects values
        // such as month 13 instead of rolling them over.
        String pattern = text.trim().length() > 10 ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
        sdf.setLenient(false);
        try {
            return sdf.parse(text.trim());
        } catch (ParseException e) {
            return null;
        }
    }
}
