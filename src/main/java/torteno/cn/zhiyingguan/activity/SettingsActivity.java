/*
 * Shows the settings menu. Each row opens another screen and records a button event through
 * JGStatisticsUtil, and the last row serves as either login or logout. onResume sets that row's
 * label from AppConfig.data, and onClick reads the label back to choose the action, so the label
 * text is the state the two share. Logging out asks for confirmation, then calls the sign-out
 * endpoint. On success it clears the in-memory login data and saved credentials, flags the
 * recommendation lists for refresh, and broadcasts a city update before finishing with result 501.
 */
package torteno.cn.zhiyingguan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import torteno.cn.zhiyingguan.R;
import torteno.cn.zhiyingguan.base.BaseActivity;
import torteno.cn.zhiyingguan.constant.AppConfig;
import torteno.cn.zhiyingguan.jgts.JGStatisticsUtil;
import torteno.cn.zhiyingguan.model.Model;
import torteno.cn.zhiyingguan.ui.CommonTitleView;
import torteno.cn.zhiyingguan.utils.SharedPreferencesUtil;
import torteno.cn.zhiyingguan.utils.XHTTP;
import torteno.cn.zhiyingguan.utils.YCAlertDialog;
import torteno.cn.zhiyingguan.utils.YCToast;

public class SettingsActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout rl_modify_password;
	private RelativeLayout rl_news_stting;
	private RelativeLayout rl_opinion_feedback;
	private RelativeLayout rl_about_us;
	private LinearLayout ll_sign_out;
	private TextView tv_sign;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		initView();
	}

	private void initView() {
		CommonTitleView title_view = (CommonTitleView) findViewById(R.id.title_view);
		title_view.setTitleStr("我的设置");


		rl_modify_password = (RelativeLayout) findViewById(R.id.rl_modify_password);
		rl_news_stting = (RelativeLayout) findViewById(R.id.rl_news_stting);
		rl_opinion_feedback = (RelativeLayout) findViewById(R.id.rl_opinion_feedback);
		rl_about_us = (RelativeLayout) findViewById(R.id.rl_about_us);
		ll_sign_out = (LinearLayout) findViewById(R.id.ll_sign_out);
		tv_sign = (TextView) findViewById(R.id.tv_sign);
		
		rl_modify_password.setOnClickListener(this);
		rl_news_stting.setOnClickListener(this);
		rl_opinion_feedback.setOnClickListener(this);
		rl_about_us.setOnClickListener(this);
		ll_sign_out.setOnClickListener(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Done in onResume rather than onCreate, so the label is read again each time the screen
		// returns to the foreground, for example after coming back from LoginActivity.
		if(AppConfig.data==null){
			tv_sign.setText("登录");
		}else{
			tv_sign.setText("退出登录");
		}
	}

	@Override
	public void onClick(View v) {
	   switch (v.getId()) {
	case R.id.rl_modify_password:
		Intent intent = new Intent(this, BackPasswordActivity.class);
		intent.putExtra("password_type", "2");
		startActivity(intent);
		JGStatisticsUtil.JG_Button(context,"modify_password");
		break;
	case R.id.rl_news_stting:
		Intent intent2 = new Intent(this, NewsSttingActivity.class);
		startActivity(intent2);
		JGStatisticsUtil.JG_Button(context,"news_stting");
		break;
	case R.id.rl_opinion_feedback:
		Intent intent3 = new Intent(this, OpinionFeedbackActivity.class);
		startActivity(intent3);
		JGStatisticsUtil.JG_Button(context,"opinionfeedback");
		break;
		case R.id.rl_about_us:
			Intent intent4 = new Intent(this, AblutUsActivity.class);
			startActivity(intent4);
			JGStatisticsUtil.JG_Button(context,"About_us");
			break;
		case R.id.ll_sign_out://退出登录
			// The choice depends on the exact label strings set in onResume. If either string
			// changes there but not here, tapping the row does nothing.
			if("退出登录".equals(tv_sign.getText())){
				YCAlertDialog ycAlertDialog = YCAlertDialog.getInstance();
				ycAlertDialog.showChooseDialog(SettingsActivity.this, "确定要退出登录吗?");
				// sign_out runs only when the user confirms in the dialog; cancelling leaves
				// everything as it is.
				ycAlertDialog.setPositiveListener(new YCAlertDialog.OnPositiveClickListener() {
					@Override
					public void onPositiveClick() {
						sign_out();
					}
				});
				JGStatisticsUtil.JG_Button(context,"out_login");
			}else if("登录".equals(tv_sign.getText())){
				Intent intent5 = new Intent(context, LoginActivity.class);
				context.startActivity(intent5);
				JGStatisticsUtil.JG_Button(context,"login");
			}

			break;
	default:
		break;
	}
		
	}
	
	//退出登录
	private void sign_out() {
		showProgressDialog();
		XHTTP.startHttp("退出登录入参", context, AppConfig.Urls.SIGN_OUT, "", new XHTTP.XHTTPListener() {

			@Override
			public void onSuccess(String result) {
				cancelProgressDialog();
				Log.e("退出登录返回", result);
				Model model = new Gson().fromJson(result, Model.class);
				// Only code 200 logs out. Code 300 shows the server message and keeps the current
				// state, and any other code does nothing beyond closing the progress dialog.
				if(model.getCode() == 200){
					AppConfig.data = null;
					// The saved name, password, platform_id and login_type are overwritten with
					// empty strings rather than removed.
					SharedPreferencesUtil.setParam(context, "name", "");
					SharedPreferencesUtil.setParam(context, "password", "");
					SharedPreferencesUtil.setParam(context, "platform_id", "");
					SharedPreferencesUtil.setParam(context, "login_type", "");
					// setResult comes before finish so that the caller receives 501.
					setResult(501);
					YCToast.showToast(context, model.getMessage());
					AppConfig.recommend_zh_city_change = true;//用于刷新推荐中院校和城市
					AppConfig.recommend_pj_city_change = true;//用于刷新推荐中院校和城市
					AppConfig.recommend_xq_city_change = true;//用于刷新推荐中院校和城市
					// Sent after the three flags are set, so receivers of the broadcast already
					// see them as true.
					sendBroadcast(new Intent(AppConfig.Action_Name.ACTION_CITY_UPDATE));//城市变更
					finish();
				}else if(model.getCode() == 300){
					YCToast.showToast(context, model.getMessage());
				}
			}

			@Override
			public void onFail(Throwable ex, boolean isOnCallback) {
				YCToast.showToast(context, "网络错误,请稍后重试!");
			}

			@Override
			public void onFinished() {
				// Also closes the dialog when the request fails.
				cancelProgressDialog();
			}
		});
	}

}
