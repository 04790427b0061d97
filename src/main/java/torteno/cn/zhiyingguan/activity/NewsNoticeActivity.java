/*
 * Shows the stored push notices, newest first, read from the local xUtils database. onCreate loads
 * every record, marks each as read and hands the reversed list to the adapter, which gets the same
 * DbManager. A receiver registered in onCreate and removed in onDestroy reloads the list when
 * ACTION_NEWS_NOTICE arrives. On resume and after each reload, the activity broadcasts
 * ACTION_IS_NEWS_NOTICN and clears the stored notice count.
 */
package torteno.cn.zhiyingguan.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

import torteno.cn.zhiyingguan.R;
import torteno.cn.zhiyingguan.adapter.NewsNoticeAdapter;
import torteno.cn.zhiyingguan.base.BaseActivity;
import torteno.cn.zhiyingguan.constant.AppConfig;
import torteno.cn.zhiyingguan.db.DB_JG_Notice;
import torteno.cn.zhiyingguan.dbForm.JG_Notice_Model;
import torteno.cn.zhiyingguan.ui.CommonTitleView;
import torteno.cn.zhiyingguan.ui.SwipeItemLayout;
import torteno.cn.zhiyingguan.utils.SharedPreferencesUtil;

//消息通知界面
public class NewsNoticeActivity extends BaseActivity implements View.OnClickListener {

    // 标题（头部）
    private CommonTitleView title_view;
    //返回按钮
    private LinearLayout ll_return;

    //recyclerview适配器
    private NewsNoticeAdapter newsNoticeAdapter;
    //显示数据的集合
    private List<JG_Notice_Model> jg_notice_model_list=new ArrayList<>();
    //数据库
    private DbManager db;

    //接收信息广播
    private news_Receiver news_receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_notice);

        //初始化数据库
        db=x.getDb(DB_JG_Notice.init_db());

        initView();

        try {
            // 加载数据库数据
            List<JG_Notice_Model> lists=db.findAll(JG_Notice_Model.class);
            if (lists!=null){
                for (int i=0;i<lists.size();i++){
                   // 更改数据库里的已读状态
                    lists.get(i).setIs_read("0");
                    db.update(lists.get(i),String.valueOf(WhereBuilder.b("IS_READ","=","1")),"IS_READ");
                    jg_notice_model_list.add(lists.get(i));
                }
                // Reversed so the last record returned by findAll appears at the top.
                Collections.reverse(jg_notice_model_list);
                newsNoticeAdapter.setMlist(jg_notice_model_list);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }

        //注册广播
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction(AppConfig.Action_Name.ACTION_NEWS_NOTICE);
        news_receiver=new news_Receiver();
        // Must stay paired with unregisterReceiver in onDestroy.
        registerReceiver(news_receiver,intentFilter);
    }

    private void initView(){
        //初始化控件
        title_view = (CommonTitleView) findViewById(R.id.title_view);
        title_view.setTitleStr("我的消息");
        // The title bar's back button is hidden; the layout's ll_return and the hardware back key
        // close the screen instead.
        title_view.setLeftButtonVisable(false);
        ll_return=(LinearLayout)findViewById(R.id.ll_return);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // Lets list items be swiped open within the RecyclerView.
        recyclerView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(this));
        newsNoticeAdapter = new NewsNoticeAdapter(this,db);
        recyclerView.setAdapter(newsNoticeAdapter);

        ll_return.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Entering the screen broadcasts ACTION_IS_NEWS_NOTICN and resets the saved count
        // "db_notice_number" to an empty string.
        sendBroadcast(new Intent(AppConfig.Action_Name.ACTION_IS_NEWS_NOTICN));
        SharedPreferencesUtil.setParam(context,"db_notice_number","");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_return:
                //返回
                finish();
                // Exits with the same zoom-exit animation that onKeyDown uses.
                overridePendingTransition(R.anim.zoom_exit, R.anim.hold);
            break;

            default:
                break;
        }
    }

    // 点击返回键
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.zoom_exit, R.anim.hold);
            // Back finishes with the custom animation and returns false rather than passing the
            // key to the superclass.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(news_receiver);
    }

    // 新消息通知接收广播
    public class news_Receiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, Intent intent) {
            // The list is reloaded one second after the broadcast, posted through the title view.
            if(AppConfig.Action_Name.ACTION_NEWS_NOTICE.equals(intent.getAction())){

                // 更新数据

                title_view.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            // Cleared first so the full reload does not duplicate entries already
                            // shown.
                            jg_notice_model_list.clear();

                            List<JG_Notice_Model> lists=db.findAll(JG_Notice_Model.class);
                            if (lists!=null){
                                for (int i=0;i<lists.size();i++){
                                    jg_notice_model_list.add(lists.get(i));
                                }
                                Collections.reverse(jg_notice_model_list);
                                newsNoticeAdapter.setMlist(jg_notice_model_list);

                                // 发送消息通知广播
                                sendBroadcast(new Intent(AppConfig.Action_Name.ACTION_IS_NEWS_NOTICN));
                                SharedPreferencesUtil.setParam(context,"db_notice_number","");
                            }
                        } catch (DbException e) {
                            e.printStackTrace();
                        }


                    }
                },1000);

            }
        }
    }
}
