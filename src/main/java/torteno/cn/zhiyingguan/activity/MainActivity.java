/*
 * Hosts the app's main screen, where a bottom RadioGroup switches four tab fragments inside one
 * container. Fragments are added on their tab's first visit and afterwards only hidden or shown,
 * so each keeps its state. On creation it opens the notice database, wires the views and registers
 * a receiver that updates a notice badge; the database must be open before that receiver can fire.
 * It also asks the server for the latest app version and may start an update. On resume it
 * requests runtime permissions through reflection, a double back press ends the process, and
 * onStop reports the time spent in the foreground to JAnalytics.
 */
package torteno.cn.zhiyingguan.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.IdRes;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.jiguang.analytics.android.api.CountEvent;
import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.google.gson.Gson;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

import torteno.cn.zhiyingguan.R;
import torteno.cn.zhiyingguan.base.BaseActivity;
import torteno.cn.zhiyingguan.constant.AppConfig;
import torteno.cn.zhiyingguan.db.DB_JG_Notice;
import torteno.cn.zhiyingguan.dbForm.JG_Notice_Model;
import torteno.cn.zhiyingguan.fragment.Home_Fragment;
import torteno.cn.zhiyingguan.fragment.Information_Fragment;
import torteno.cn.zhiyingguan.fragment.My_Fragment;
import torteno.cn.zhiyingguan.fragment.Test_Fragment;
import torteno.cn.zhiyingguan.jgts.JGStatisticsUtil;
import torteno.cn.zhiyingguan.model.AppUpdateModel;
import torteno.cn.zhiyingguan.utils.SharedPreferencesUtil;
import torteno.cn.zhiyingguan.utils.UpdateAppManager;
import torteno.cn.zhiyingguan.utils.XHTTP;
import torteno.cn.zhiyingguan.utils.YCToast;

public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {
    /**
     * Bottom tab buttons; rb_ceyice and rb_shouye are also checked from code by changed_bottom and
     * changed_bottom1, which runs the same onCheckedChanged path as a tap.
     */
    private RadioButton rb_wode, rb_information, rb_shouye, rb_ceyice;
    /**
     * Each fragment field stays null until its tab is first opened or it is found again by tag;
     * null means it has not been added to fl_main yet.
     */
    private Home_Fragment home_fragment;
    private My_Fragment my_fragment;
    private Test_Fragment test_fragment;
    private Information_Fragment information_fragment;
    private TextView tv_opinion_feedback;
    /**
     * Notice badge, shown or hidden only by news_Receiver.
     */
    private TextView tv_main_xiaoxi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // db must be assigned before initView registers news_receiver, because onReceive queries
        // it.
        db = x.getDb(DB_JG_Notice.init_db());
        initView();

        getAppVersion();

        // Start of the foreground span that onStop measures; onRestart resets it on later returns.
        start_time = System.currentTimeMillis();

    }

    private void initView() {
        RadioGroup rg_main = (RadioGroup) findViewById(R.id.rg_main);
        rb_shouye = (RadioButton) findViewById(R.id.rb_shouye);
        rb_ceyice = (RadioButton) findViewById(R.id.rb_ceyice);
        rb_information = (RadioButton) findViewById(R.id.rb_information);
        rb_wode = (RadioButton) findViewById(R.id.rb_wode);

        tv_opinion_feedback = (TextView) findViewById(R.id.tv_opinion_feedback);
        tv_main_xiaoxi = (TextView) findViewById(R.id.tv_main_xiaoxi);

        rg_main.setOnCheckedChangeListener(this);
        tv_opinion_feedback.setOnClickListener(this);

        // After a recreation the fragment manager has restored the tabs' fragments: they are found
        // again by tag.
        home_fragment = (Home_Fragment) getSupportFragmentManager().findFragmentByTag("home");
        test_fragment = (Test_Fragment) getSupportFragmentManager().findFragmentByTag("test");
        information_fragment = (Information_Fragment) getSupportFragmentManager().findFragmentByTag("information");
        my_fragment = (My_Fragment) getSupportFragmentManager().findFragmentByTag("my");
        // Only the home tab is created up front; on a fresh start no other fragment exists, so
        // nothing needs hiding.
        if (home_fragment == null) {
            home_fragment = new Home_Fragment();
            getSupportFragmentManager().beginTransaction().add(R.id.fl_main, home_fragment, "home").commit();
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(AppConfig.Action_Name.ACTION_NEWS_NOTICE);
        intentFilter.addAction(AppConfig.Action_Name.ACTION_IS_NEWS_NOTICN);
        news_receiver = new news_Receiver();
        // Registered here and unregistered in onDestroy; the two calls must stay paired for the
        // activity's lifetime.
        registerReceiver(news_receiver, intentFilter);

    }

    /**
     * RadioGroup按钮监听事件
     *
     * @param group
     * @param checkedId
     */
    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // One transaction per tab change: every existing fragment is hidden first, then the chosen
        // one is added or shown, so only that tab stays visible after commit.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        hideFragment(fragmentTransaction);

        switch (checkedId) {
            case R.id.rb_shouye:
                // Creating on first visit and then only hiding or showing means switching tabs
                // never destroys a fragment or its view state.
                if (home_fragment == null) {
                    home_fragment = new Home_Fragment();
                    fragmentTransaction.add(R.id.fl_main, home_fragment, "home");
                } else {
                    fragmentTransaction.show(home_fragment);
                }
//                自定义事件
                JGStatisticsUtil.JG_Button(context, "home_page");
                break;
            case R.id.rb_ceyice:
                if (test_fragment == null) {
                    test_fragment = new Test_Fragment();
                    fragmentTransaction.add(R.id.fl_main, test_fragment, "test");
                } else {
                    fragmentTransaction.show(test_fragment);
                }
//                自定义事件
                JGStatisticsUtil.JG_Button(context, "test");
                break;
            case R.id.rb_information:
                if (information_fragment == null) {
                    information_fragment = new Information_Fragment();
                    fragmentTransaction.add(R.id.fl_main, information_fragment, "information");
                } else {
                    fragmentTransaction.show(information_fragment);
                }
//                自定义事件
                JGStatisticsUtil.JG_Button(context, "information");
                break;
            case R.id.rb_wode:
                if (my_fragment == null) {
                    my_fragment = new My_Fragment();
                    fragmentTransaction.add(R.id.fl_main, my_fragment, "my");
                } else {
                    fragmentTransaction.show(my_fragment);
                }
//                自定义事件
                JGStatisticsUtil.JG_Button(context, "my");
                break;
        }
        // commit only schedules the transaction; the fragment manager applies it asynchronously.
        fragmentTransaction.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The My tab starts the QQ shares from this activity, so their results are handed on to it.
        if (my_fragment != null) {
            my_fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Weibo answers the My tab's share with a new intent to this activity.
        if (my_fragment != null) {
            my_fragment.onNewIntent(intent);
        }
    }

    private void hideFragment(FragmentTransaction fragmentTransaction) {
        if (home_fragment != null) {
            fragmentTransaction.hide(home_fragment);
        }
        if (test_fragment != null) {
            fragmentTransaction.hide(test_fragment);
        }

        if (information_fragment != null) {
            fragmentTransaction.hide(information_fragment);
        }

        if (my_fragment != null) {
            fragmentTransaction.hide(my_fragment);
        }

    }

    /**
     * The check runs only on API 23 or later with a target SDK of 23 or later, and only while
     * isNeedCheck is true; a denial clears it, so later resumes of this instance stop prompting.
     */
    protected void onResume(){
        super.onResume();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M && isNeedCheck) {
            checkPermissions(needPermissions);
        }

    }

    /**
     * requestPermissions is called through reflection with PERMISSON_REQUESTCODE, and the answer
     * comes back in onRequestPermissionsResult; any Throwable from the lookup or call is
     * swallowed.
     */
    private void checkPermissions(String... permissions) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                    context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
                List<String> needRequestPermissonList = findDeniedPermissions(permissions);
                if (null != needRequestPermissonList
                        && needRequestPermissonList.size() > 0) {
                    // The list is turned into an array because requestPermissions takes String[].
                    String[] array = needRequestPermissonList.toArray(new String[needRequestPermissonList.size()]);
                    Method method = getClass().getMethod("requestPermissions", new Class[]{String[].class, int.class});

                    method.invoke(this, array, PERMISSON_REQUESTCODE);
                }
            }
        } catch (Throwable e) {
        }
    }

    /**
     * A permission is listed if it is not granted, or if shouldShowRequestPermissionRationale
     * returns true for it; below API 23 or a lower target the list is empty. Example: fine
     * location granted with no rationale is left out, while denied storage is added.
     */
    private List<String> findDeniedPermissions(String[] permissions) {
        List<String> needRequestPermissonList = new ArrayList<String>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
            try {
                for (String perm : permissions) {
                    // Both methods are looked up again for every permission; if one throws
                    // mid-loop, the permissions added so far are still returned.
                    Method checkSelfMethod = getClass().getMethod("checkSelfPermission", new Class[]{String.class});
                    Method shouldShowRequestPermissionRationaleMethod = getClass().getMethod("shouldShowRequestPermissionRationale",
                            new Class[]{String.class});
                    if ((Integer) checkSelfMethod.invoke(this, new Object[]{perm}) != PackageManager.PERMISSION_GRANTED
                            || (Boolean) shouldShowRequestPermissionRationaleMethod.invoke(this, new Object[]{perm})) {
                        needRequestPermissonList.add(perm);
                    }
                }
            } catch (Throwable e) {
            }
        }
        return needRequestPermissonList;
    }

    /**
     * 检测是否所有的权限都已经授权
     *
     * @param grantResults
     * @return
     */
    private boolean verifyPermissions(int[] grantResults) {
        // An empty grantResults array makes the loop run zero times, so it returns true and no
        // dialog appears.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Any denied entry shows the dialog and clears isNeedCheck, so onResume stops asking
        // again.
        if (requestCode == PERMISSON_REQUESTCODE) {
            if (!verifyPermissions(grantResults)) {
                showMissingPermissionDialog();
                isNeedCheck = false;
            }
        }
    }

    /**
     * 显示提示信息
     */
    private void showMissingPermissionDialog() {
        // The dialog cannot be cancelled, so the user must either close this activity or open the
        // app's settings page.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.notifyTitle);
        builder.setMessage(R.string.notifyMsg);
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });


        builder.setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startAppSettings();
            }
        });


        builder.setCancelable(false);
        builder.show();
    }


    /**
     * 启动应用的设置
     */
    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI makes the details screen open for this app rather than a generic list.
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        startActivity(intent);
    }




    /**
     * Shared by the request in checkPermissions and the match in onRequestPermissionsResult.
     */
    private static final int PERMISSON_REQUESTCODE = 0;

    private boolean isNeedCheck = true;

    /**
     * 所需的全部权限
     */
    protected String[] needPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,//定位相关
            Manifest.permission.WRITE_EXTERNAL_STORAGE,//存储空间
            Manifest.permission.READ_EXTERNAL_STORAGE,//读取空间
            Manifest.permission.READ_PHONE_STATE//读取手机基本信息
    };


    /**
     * @Event：点击事件
     * @Param：v------------控件实例
     * @Return：null
     */
    @Override
    public void onClick(View v) {
        // Only tv_opinion_feedback is given this listener in initView.
        switch (v.getId()) {
            case R.id.tv_opinion_feedback:
                Intent intent = new Intent(this, OpinionFeedbackActivity.class);
                startActivity(intent);

//                自定义事件
                JGStatisticsUtil.JG_Button(context, "home_page_opinionfeedback");
                break;
        }
    }

    /**
     * @Event：主页面下面导航的测量师页面选项卡
     * @Param：null
     * @Return：null
     */
    public void changed_bottom() {
        // Checking the button fires onCheckedChanged, which swaps the fragment and logs the tab
        // event.
        rb_ceyice.setChecked(true);
    }

    /**
     * @Event：主页面下面导航的首页选项卡
     * @Param：null
     * @Return：null
     */
    public void changed_bottom1() {
        // Same tab switch as a tap, after which two broadcasts go out for receivers outside this
        // activity.
        rb_shouye.setChecked(true);
        sendBroadcast(new Intent(AppConfig.Action_Name.OPEN_RECOMMEND));
//        跳转定位主页更新当前城市
        sendBroadcast(new Intent(AppConfig.Action_Name.ACTION_CITY_UPDATE));
    }


    /**
     * Time of the last back press that showed the toast; starting at 0 means the first press
     * always shows it.
     */
    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super is skipped for the back key, so the default finish does not run and exit() decides
        // instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public void exit() {

        // Example: a press at 10,000 ms shows the toast and stores it; a press at 11,500 ms (1,500
        // later) finishes; one at 12,500 ms (2,500 later) would show the toast again.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            YCToast.showToast(context, "再按一次退出程序!");
            exitTime = System.currentTimeMillis();
        } else {
            finish();
            // System.exit(0) ends the whole process, not just this activity.
            System.exit(0);
        }

    }

    private long start_time;
    private long stop_time;

    @Override
    protected void onRestart() {
        super.onRestart();
        start_time = System.currentTimeMillis();
    }

    @Override
    protected void onStop() {
        super.onStop();
        stop_time = System.currentTimeMillis();
        CountEvent countEvent = new CountEvent("app_run_time");
        // Integer division gives whole seconds: a span of 125,900 ms is reported as "125".
        countEvent.addKeyValue("time", ("" + (stop_time - start_time) / 1000));
        // user_id is added only when AppConfig.data is set.
        if (AppConfig.data != null) {
            countEvent.addKeyValue("user_id", ("" + AppConfig.data.getData().getUser_id()));
        }
        JAnalyticsInterface.onEvent(this, countEvent);
    }

    private news_Receiver news_receiver;
    private DbManager db;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 取消注册广播
        unregisterReceiver(news_receiver);
    }

    /**
     * 获取App版本信息
     */
    public void getAppVersion() {

        // Sends an empty parameter string; on success the JSON reply is parsed into
        // AppUpdateModel.
        String url = AppConfig.Urls.APP_VERSION_UPDATE;
        XHTTP.startHttp("检测app更新入参", context, url, "", new XHTTP.XHTTPListener() {
            @Override
            public void onSuccess(String result) {
                Log.e("检测app更新返回", result);
                AppUpdateModel appUpdateModel = new Gson().fromJson(result, AppUpdateModel.class);
                // Code 200 may lead to an update, code 300 only logs the server's message, and any
                // other code is ignored.
                if (appUpdateModel.getCode() == 200) {
                    if (!TextUtils.isEmpty(appUpdateModel.getData().getVersion_number())) {
                        // Version_number must be integer text for Integer.parseInt, which throws
                        // NumberFormatException otherwise. Example: local version code 5 and
                        // server "7" opens the update dialog; server "5" does nothing.
                        if (UpdateAppManager.getMyAppVersion(context).getVersion_code() < Integer.parseInt(appUpdateModel.getData().getVersion_number())) {
                            UpdateAppManager updateAppManager = new UpdateAppManager(MainActivity.this);
                            updateAppManager.checkUpdateInfo(context, "软件版本更新",
                                    appUpdateModel.getData().getUpdate_content(),
                                    appUpdateModel.getData().getVersion_number(),
                                    appUpdateModel.getData().getUpdate_level(),
                                    appUpdateModel.getData().getDownload_link()
                            );
                            // The listener is attached after checkUpdateInfo; when the update
                            // manager calls onAppFinish, this activity closes.
                            updateAppManager.setIs_force_update_listener(new UpdateAppManager.Is_Force_Update_Listener() {
                                @Override
                                public void onAppFinish() {
                                    MainActivity.this.finish();
                                }
                            });
                        }
                    }
                } else if (appUpdateModel.getCode() == 300) {
                    Log.e("检测app更新返回", appUpdateModel.getMessage());
                }
            }

            @Override
            public void onFail(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 内部类接收广播
     */
    public class news_Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, Intent intent) {
            // Handles both actions added to the filter in initView; any other action is ignored.
            if (AppConfig.Action_Name.ACTION_NEWS_NOTICE.equals(intent.getAction())){
                try {
                    // Loads every JG_Notice_Model row whose IS_READ column equals "1"; the badge
                    // shows how many there are.
                    final List<JG_Notice_Model> is_read = db.selector(JG_Notice_Model.class).where("IS_READ", "=", "1").findAll();
                    // post()方法  只会让Runnable接口中的方法在主线程中执行
                    tv_main_xiaoxi.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tv_main_xiaoxi.setVisibility(View.VISIBLE);
                            tv_main_xiaoxi.setText(is_read.size() + "");
                            // The count is also saved as a string under "db_notice_number" in
                            // shared preferences.
                            SharedPreferencesUtil.setParam(context, "db_notice_number", is_read.size() + "");
                        }
                    }, 1000);
                } catch (DbException e) {
                    e.printStackTrace();
                }

            }else if (AppConfig.Action_Name.ACTION_IS_NEWS_NOTICN.equals(intent.getAction())){
                // Hides the badge without touching the stored count.
                tv_main_xiaoxi.setVisibility(View.GONE);
            }

        }
    }

}
