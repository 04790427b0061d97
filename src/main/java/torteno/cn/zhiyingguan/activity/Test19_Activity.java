/*
 * Edits one free-text field. The box is filled from the "test_19_text" extra. When the title bar's
 * save button is tapped, the trimmed text goes back to the caller under the same key with result
 * code 701, and the screen closes.
 */
package torteno.cn.zhiyingguan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import torteno.cn.zhiyingguan.R;
import torteno.cn.zhiyingguan.base.BaseActivity;
import torteno.cn.zhiyingguan.ui.CommonTitleView;

/** 其他证书/奖项填写 */
public class Test19_Activity extends BaseActivity {
    private EditText et_test19;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test19);
        CommonTitleView title_view = (CommonTitleView) findViewById(R.id.title_view);
        et_test19 = (EditText) findViewById(R.id.et_test19);
        String text = getIntent().getStringExtra("test_19_text");
        if (text != null) {
            et_test19.setText(text);
            // Moves the cursor to the end of the filled-in text, so typing carries on after it.
            et_test19.setSelection(text.length());
        }
        title_view.setTitleStr("其他证书");
        title_view.setRightBtStr("保存");
        title_view.setRightButtonVisable(true);
        title_view.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("test_19_text", et_test19.getText().toString().trim());
                // The caller must check for result code 701, not RESULT_OK, to read the text.
                // Leaving with back returns no text.
                setResult(701, intent);
                finish();
            }
        });
    }
}
