/*
 * Lets the user turn notification sound and vibration on or off, storing each choice as "1" or "0"
 * in shared preferences and applying it to a JPush notification builder. initView restores both
 * saved states into the checkboxes and the two flags, creates the builder, then attaches the
 * listeners. Each listener updates its own flag, saves it, and passes both flags to
 * setSoundAndVibrate, which picks the notification defaults and registers the builder. The builder
 * is registered only after a toggle, not when the screen opens.
 */
package torteno.cn.zhiyingguan.activity;

import android.app.Notification;
import android.content.Context;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import torteno.cn.zhiyingguan.R;
import torteno.cn.zhiyingguan.base.BaseActivity;
import torteno.cn.zhiyingguan.ui.CommonTitleView;
import torteno.cn.zhiyingguan.utils.SharedPreferencesUtil;
import torteno.cn.zhiyingguan.utils.YCToast;

public class NewsSttingActivity extends BaseActivity
{

	// 声音开关
	private boolean isOpenSound = true;
	// 震动开关
	private boolean isOpenVibrate = true;
	private Context context;
	private CheckBox cb_news_voice, cb_news_shock;
	private BasicPushNotificationBuilder builder;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		this.setContentView(R.layout.activity_news_stting);
		context = this;
		initView();
	}

	private void initView()
	{
		CommonTitleView title_view = (CommonTitleView) this.findViewById(R.id.title_view);
		title_view.setTitleStr("消息设置");
		
		cb_news_voice = (CheckBox) this.findViewById(R.id.cb_news_voice);// 声音
		cb_news_shock = (CheckBox) this.findViewById(R.id.cb_news_shock);// 震动
		// 从本地取出两个开关的状态
		String news_stting_voice = SharedPreferencesUtil.getString(context, "news_stting_voice");
		String news_stting_shock = SharedPreferencesUtil.getString(context, "news_stting_shock");
		// Checked state is restored before the listeners are attached below, so restoring shows no
		// toast and saves nothing.
		if ("1".equals(news_stting_voice))
		{
			cb_news_voice.setChecked(true);
		}
		else if ("0".equals(news_stting_voice))
		{
			cb_news_voice.setChecked(false);
			isOpenSound = false;
		}
		if ("1".equals(news_stting_shock))
		{
			cb_news_shock.setChecked(true);
		}
		else if ("0".equals(news_stting_shock))
		{
			cb_news_shock.setChecked(false);
			isOpenVibrate = false;
		}
		// Created before the listeners are attached, so setSoundAndVibrate never sees a null
		// builder; tapping the notification closes it.
		builder = new BasicPushNotificationBuilder(context);
		builder.statusBarDrawable = R.mipmap.ic_launcher;
		builder.notificationFlags = Notification.FLAG_AUTO_CANCEL; // 设置为点击自动消失
		cb_news_voice.setOnCheckedChangeListener(new OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				// The two ifs are exclusive, so exactly one branch runs; the new flag is then
				// passed with the other flag so the combined setting is rebuilt.
				if (isChecked)
				{
					isOpenSound = true;// 打开声音
					YCToast.showToast(context, "声音已开启!");
					// 保存该动作到本地
					SharedPreferencesUtil.setParam(context, "news_stting_voice", "1");
				}
				if (!isChecked)
				{
					isOpenSound = false;// 关闭声音
					YCToast.showToast(context, "声音已关闭!");
					// 保存该动作到本地
					SharedPreferencesUtil.setParam(context, "news_stting_voice", "0");
				}
				// 修改消息的设置
				setSoundAndVibrate(isOpenSound, isOpenVibrate);

			}
		});
		cb_news_shock.setOnCheckedChangeListener(new OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				if (isChecked)
				{
					isOpenVibrate = true;// 打开震动
					YCToast.showToast(context, "震动已开启!");
					// 保存该动作到本地
					SharedPreferencesUtil.setParam(context, "news_stting_shock", "1");
					
				}
				if (!isChecked)
				{
					isOpenVibrate = false;// 关闭震动
					YCToast.showToast(context, "震动已关闭!");
					// 保存该动作到本地
					SharedPreferencesUtil.setParam(context, "news_stting_shock", "0");
				}
				// 修改消息的设置
				setSoundAndVibrate(isOpenSound, isOpenVibrate);
			}
		});
		
	}

	private void setSoundAndVibrate(boolean isOpenSound, boolean isOpenVibrate)
	{
		// Maps the two flags to one defaults value: sound off and vibrate on gives
		// DEFAULT_VIBRATE, and both off leaves only DEFAULT_LIGHTS.
		if (isOpenVibrate == true && isOpenSound == false)
		{
			// 只有震动
			builder.notificationDefaults = Notification.DEFAULT_VIBRATE;
		}
		else if (isOpenSound == true && isOpenVibrate == false)
		{
			// 只有声音
			builder.notificationDefaults = Notification.DEFAULT_SOUND;
		}
		else if (isOpenSound == true && isOpenVibrate == true)
		{
			// 有声音和震动
			builder.notificationDefaults = Notification.DEFAULT_ALL;
		}
		else
		{
			// 没有声音和震动，只有指示灯
			builder.notificationDefaults = Notification.DEFAULT_LIGHTS;
		}
		// Registers the updated builder with JPush under id 1 on every toggle.
		JPushInterface.setPushNotificationBuilder(1, builder);
	}
}
