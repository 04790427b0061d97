/*
 * Lets the user edit a nickname that arrives as the "name" extra, and returns the trimmed text to
 * the caller with result code 101. The title bar's right button checks the text before returning
 * it. The clear button and the text watcher work as a pair: clearing the field fires
 * afterTextChanged, which hides the button, and typing shows it again.
 */
package torteno.cn.zhiyingguan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import torteno.cn.zhiyingguan.R;
import torteno.cn.zhiyingguan.base.BaseActivity;
import torteno.cn.zhiyingguan.ui.CommonTitleView;
import torteno.cn.zhiyingguan.utils.YCToast;

public class SetMyNameActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

	private LinearLayout ll_delete;
	private EditText et_name;
	private String name;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_name);
		// A missing or empty extra becomes "", so the setText and setSelection calls in initView
		// can take its length without a null check.
		name = getIntent().getStringExtra("name");
		if(TextUtils.isEmpty(name)){
			name = "";
		}
		initView();
	}

	private void initView() {
		CommonTitleView title_view = (CommonTitleView) findViewById(R.id.title_view);
		et_name = (EditText) findViewById(R.id.et_name);
		ll_delete = (LinearLayout) findViewById(R.id.ll_delete);
		title_view.setTitleStr("设置昵称");
		title_view.setRightBtStr("完成");
		title_view.setRightButtonVisable(true);
		et_name.setText(name);
		et_name.setSelection(name.length());
		et_name.addTextChangedListener(this);
		ll_delete.setOnClickListener(this);

		title_view.setRightOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Emptiness is checked on the trimmed text, so all-space input is refused.
				if(!TextUtils.isEmpty(et_name.getText().toString().trim())){
					// The 18-character limit is counted on the untrimmed text, so leading and
					// trailing spaces count toward it even though only the trimmed text is
					// returned. For example, "  abc  " counts as 7 characters.
					if(et_name.getText().length()<=18){
						Intent intent = new Intent();
						intent.putExtra("name", et_name.getText().toString().trim());
						setResult(101, intent);
						finish();
					}else{
						YCToast.showToast(context, "姓名超出18位数!");
					}
				}else{
					YCToast.showToast(context, "姓名不能为空!");
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_delete:// 删除
			et_name.setText("");
			break;
		default:
			break;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
								  int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Keeps the clear button visible only while the field holds at least one character, spaces
		// included. The watcher is added after the initial setText, so the prefilled value does
		// not trigger this.
		if(!TextUtils.isEmpty(s.toString())){
			ll_delete.setVisibility(View.VISIBLE);
		}else{
			ll_delete.setVisibility(View.GONE);
		}
	}
}
