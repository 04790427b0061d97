/*
 * Lets the user edit the value passed in as the "wx" extra, and returns the trimmed text under the
 * key "WXH" with result code 201. Callers therefore read a different key from the one they send.
 * The clear button and the text watcher work as a pair: clearing the field hides the button, and
 * typing shows it again.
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

public class SetMyWxActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

	private EditText et_wx;
	private LinearLayout ll_delete;
	private String wx;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_my_wx);
		// A missing or empty extra becomes "", so the setText and setSelection calls below can
		// take its length without a null check.
		wx = getIntent().getStringExtra("wx");
		if(TextUtils.isEmpty(wx)){
			wx = "";
		}
		initView();
	}

	private void initView() {
		CommonTitleView title_view = (CommonTitleView) findViewById(R.id.title_view);
		et_wx = (EditText) findViewById(R.id.et_wx);
		ll_delete = (LinearLayout) findViewById(R.id.ll_delete);
		title_view.setTitleStr("设置微信号");
		title_view.setRightButtonVisable(true);
		title_view.setRightBtStr("完成");
		et_wx.setText(wx);
		et_wx.setSelection(wx.length());
		ll_delete.setOnClickListener(this);
		et_wx.addTextChangedListener(this);
		title_view.setRightOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only emptiness after trimming is checked here. There is no length limit, unlike
				// the name screen.
				if(!et_wx.getText().toString().trim().equals("")){
					Intent intent = new Intent();
					intent.putExtra("WXH", et_wx.getText().toString().trim());
					setResult(201, intent);
					finish();
				}else {
					YCToast.showToast(context, "微信号不能为空!");
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_delete:// 删除
			et_wx.setText("");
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
		// Shows the clear button while the field holds any character, spaces included, and hides
		// it once the field is empty.
		if(!TextUtils.isEmpty(s.toString())){
			ll_delete.setVisibility(View.VISIBLE);
		}else{
			ll_delete.setVisibility(View.GONE);
		}
	}
}
