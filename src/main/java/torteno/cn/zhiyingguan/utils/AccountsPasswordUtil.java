/*
 * Toggles an EditText between masked and plain password text, and mirrors the state in an
 * ImageView's selected flag.
 */
package torteno.cn.zhiyingguan.utils;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.ImageView;

/**
 * 密码显示与隐藏
 */
public class AccountsPasswordUtil {

    public static void get_is_password_display(ImageView imageView, EditText editText) {
        // When the text was hidden it becomes visible and the icon is selected; otherwise both are
        // reversed.
        boolean hidden = editText.getTransformationMethod() instanceof PasswordTransformationMethod;
        editText.setTransformationMethod(hidden ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        imageView.setSelected(hidden);
        // Puts the cursor back at the end of the text after the change.
        editText.setSelection(editText.getText().length());
    }
}
