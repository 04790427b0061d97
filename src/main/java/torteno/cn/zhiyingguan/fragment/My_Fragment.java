/*
 * Builds the "my" tab: it shows the logged-in user's avatar, nickname and sex from AppConfig.data
 * and a notice-count badge, and has rows that open the profile, collection, notice and settings
 * screens. onCreateView sets up the QQ and Weibo share SDKs first, then binds the views and
 * registers news_Receiver, which refreshes the badge from the JG_Notice_Model table and reloads
 * the user info on broadcast. The share row opens a SharePopupWindow whose item listener sends the
 * share to QQ, Qzone, WeChat or Weibo. Results come back through onActivityResult or onNewIntent
 * into qqIUiListener or wbShareCallback, and JG_Share records each one as a JAnalytics count
 * event.
 */
package torteno.cn.zhiyingguan.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jiguang.analytics.android.api.CountEvent;
import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

import torteno.cn.zhiyingguan.R;
import torteno.cn.zhiyingguan.activity.MyCollectionActivity;
import torteno.cn.zhiyingguan.activity.MyInfoActivity;
import torteno.cn.zhiyingguan.activity.NewsNoticeActivity;
import torteno.cn.zhiyingguan.activity.SettingsActivity;
import torteno.cn.zhiyingguan.base.BaseFragment;
import torteno.cn.zhiyingguan.constant.AppConfig;
import torteno.cn.zhiyingguan.db.DB_JG_Notice;
import torteno.cn.zhiyingguan.dbForm.JG_Notice_Model;
import torteno.cn.zhiyingguan.jgts.JGStatisticsUtil;
import torteno.cn.zhiyingguan.ui.CircularImageView;
import torteno.cn.zhiyingguan.ui.SharePopupWindow;
import torteno.cn.zhiyingguan.utils.MyApplication;
import torteno.cn.zhiyingguan.utils.SharedPreferencesUtil;
import torteno.cn.zhiyingguan.utils.XHTTP;
import torteno.cn.zhiyingguan.wxapi.WXUtil;

public class My_Fragment extends BaseFragment implements View.OnClickListener {
    private CircularImageView iv_my_image;
    private TextView tv_my_name;
    private ImageView iv_my_sex;
    private RelativeLayout rl_xiaoxitongzhi;
    private RelativeLayout rl_wodeziliao;
    private RelativeLayout rl_wodeshoucang;
    private RelativeLayout rl_share;
    private RelativeLayout rl_shezhi;

    /**
     * A new receiver is made for each view in initView, and onDestroyView unregisters it;
     * unregistering needs this same instance.
     */
    private news_Receiver news_receiver;
    private TextView tv_my_fragment_xiaoxi;

    /**
     * Root view inflated in onCreateView; initView looks up every child view inside it.
     */
    private View view;
    private TextView tv_wode_shoucangshu;//我的收藏职位数量
    /**
     * Opened in onCreateView and read only by news_Receiver when a notice broadcast arrives.
     */
    private DbManager db;//数据库

    //分享相关
    private SharePopupWindow sharePopupWindow;// 自定义弹出窗口
    private Tencent mTencent;
    //微博开放平台
    private WbShareHandler shareHandler;


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_my, container, false);
        // init_Share runs before initView so mTencent and shareHandler exist before any share
        // click. db is opened after the receiver is registered, but onReceive runs on the main
        // thread after onCreateView returns, so db is already set when the receiver uses it.
        init_Share();
        initView();
        db = x.getDb(DB_JG_Notice.init_db());//初始化数据库
        return view;
    }

    private void init_Share() {
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getActivity().getApplicationContext());
        // AuthInfo takes the app key, the OAuth redirect URL and a comma-separated scope list
        // built by string concatenation.
        WbSdk.install(getActivity(), new AuthInfo(getActivity(), "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",
                "email,direct_messages_read,direct_messages_write," +
                        "friendships_groups_read,friendships_groups_write,statuses_to_me_read," +
                        "follow_app_official_microblog," + "invitation_write"));
        shareHandler = new WbShareHandler(getActivity());
        // The handler is registered with the Weibo SDK before wbShare calls shareMessage or
        // onNewIntent calls doResultIntent.
        shareHandler.registerApp();
    }

    private void initView() {
        iv_my_image = (CircularImageView) view.findViewById(R.id.iv_my_image);
        tv_my_name = (TextView) view.findViewById(R.id.tv_my_name);
        iv_my_sex = (ImageView) view.findViewById(R.id.iv_my_sex);
        rl_xiaoxitongzhi = (RelativeLayout) view.findViewById(R.id.rl_xiaoxitongzhi);
        rl_wodeziliao = (RelativeLayout) view.findViewById(R.id.rl_wodeziliao);
        rl_wodeshoucang = (RelativeLayout) view.findViewById(R.id.rl_wodeshoucang);
        rl_share = (RelativeLayout) view.findViewById(R.id.rl_share);
        rl_shezhi = (RelativeLayout) view.findViewById(R.id.rl_shezhi);
        tv_my_fragment_xiaoxi = (TextView) view.findViewById(R.id.tv_my_fragment_xiaoxi);
        tv_wode_shoucangshu = (TextView) view.findViewById(R.id.tv_wode_shoucangshu);

        // All six clickable views send clicks to this fragment's onClick, which switches on the
        // view id.
        iv_my_image.setOnClickListener(this);
        rl_xiaoxitongzhi.setOnClickListener(this);
        rl_wodeziliao.setOnClickListener(this);
        rl_wodeshoucang.setOnClickListener(this);
        rl_share.setOnClickListener(this);
        rl_shezhi.setOnClickListener(this);

        // Fills the header from AppConfig.data now; later ACTION_USER_INFO_UPDATE broadcasts run
        // it again.
        set_User_Info();

        //消息通知
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(AppConfig.Action_Name.ACTION_NEWS_NOTICE);//消息通知
        intentFilter.addAction(AppConfig.Action_Name.ACTION_USER_INFO_UPDATE);//用户信息更新
        news_receiver = new news_Receiver();
        // Registered on the activity and unregistered in onDestroyView; onCreateView can run more
        // than once while attached, and each view has its one receiver.
        getActivity().registerReceiver(news_receiver, intentFilter);
    }

    /**
     * 设置用户信息
     */
    private void set_User_Info() {
        // A null AppConfig.data means no user is logged in, so the default avatar, a hidden sex
        // icon and the "未登录" name are shown instead.
        if (AppConfig.data != null) {
            if (!TextUtils.isEmpty(AppConfig.data.getData().getHead_portrait())) {
                // The avatar URL is USER_IMG_HEAD + head_portrait + USER_IMG_TAIL; when
                // head_portrait is empty the image view is left unchanged.
                x.image().bind(iv_my_image, AppConfig.Urls.USER_IMG_HEAD + AppConfig.data.getData().getHead_portrait() + AppConfig.Urls.USER_IMG_TAIL, AppConfig.imageOptions);
            }
            tv_my_name.setText(AppConfig.data.getData().getNickname());
            iv_my_sex.setVisibility(View.VISIBLE);
            // The sex value is turned into a string; "0" picks the female icon and any other value
            // picks the male icon.
            if (!TextUtils.isEmpty("" + AppConfig.data.getData().getSex())) {
                if ("0".equals("" + AppConfig.data.getData().getSex())) {
                    iv_my_sex.setBackgroundResource(R.drawable.zyg_xingbie_nv);
                } else {
                    iv_my_sex.setBackgroundResource(R.drawable.zyg_xingbie_nan);
                }
            }
        } else {
            iv_my_image.setImageResource(R.drawable.zyg__wo_touxiang_weidenglu);
            iv_my_sex.setVisibility(View.GONE);
            tv_my_name.setText("未登录");
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // The badge text comes from the "db_notice_number" preference: a value such as "3" shows
        // the badge with 3, and an empty or missing value hides it. This replaces any count that
        // news_Receiver set while the fragment was paused.
        String db_notice_number = SharedPreferencesUtil.getString(context, "db_notice_number");
        if (!TextUtils.isEmpty(db_notice_number)) {
            tv_my_fragment_xiaoxi.setVisibility(View.VISIBLE);
            tv_my_fragment_xiaoxi.setText(db_notice_number);
        } else {
            tv_my_fragment_xiaoxi.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 500 matches the settings launch in onClick. The header is reset to the same
        // state as the no-user branch of set_User_Info, without reading AppConfig.data.
        if (requestCode == 500 && resultCode == 501) {
            //退出账号
            iv_my_image.setImageResource(R.drawable.zyg__wo_touxiang_weidenglu);
            iv_my_sex.setVisibility(View.GONE);
            tv_my_name.setText("未登录");
        }
        //qq分享回调
        if (requestCode == Tencent.REQUEST_QQ_SHARE) {
            // The result goes to a new qqIUiListener, so QQ and Qzone outcomes reported here also
            // reach JG_Share.
            Tencent.onActivityResultData(requestCode, resultCode, data, new qqIUiListener());
        }
    }

    // Weibo's share result, handed on by MainActivity.onNewIntent.
    public void onNewIntent(Intent intent) {
        // shareHandler is set in init_Share, so this only works after onCreateView has run.
        shareHandler.doResultIntent(intent, new wbShareCallback());
    }

    //===========================================================以下是各种控件的点击事件====================================================
    @Override
    public void onClick(View v) {
        // Avatar, profile and collection need a login: with AppConfig.data null they call
        // XHTTP.is_login instead of opening the screen, and the analytics event is sent either
        // way. Notices and settings open with no login check, and the share row sends no button
        // event.
        switch (v.getId()) {
            case R.id.iv_my_image://个人头像
                if (AppConfig.data == null) {
                    XHTTP.is_login(context);
                } else {
                    Intent intent1 = new Intent(getActivity(), MyInfoActivity.class);
                    startActivity(intent1);
                }
                JGStatisticsUtil.JG_Button(context, "user_image");
                break;
            case R.id.rl_xiaoxitongzhi://消息通知
                Intent intent2 = new Intent(getActivity(), NewsNoticeActivity.class);
                startActivity(intent2);
                getActivity().overridePendingTransition(R.anim.zoom_enter, R.anim.hold);
                JGStatisticsUtil.JG_Button(context, "news_notice");
                break;
            case R.id.rl_wodeziliao://我的资料
                if (AppConfig.data == null) {
                    XHTTP.is_login(context);
                } else {
                    Intent intent3 = new Intent(getActivity(), MyInfoActivity.class);
                    startActivity(intent3);
                }
                JGStatisticsUtil.JG_Button(context, "my_info");
                break;
            case R.id.rl_wodeshoucang://我的收藏
                if (AppConfig.data == null) {
                    XHTTP.is_login(context);
                } else {
                    Intent intent4 = new Intent(getActivity(), MyCollectionActivity.class);
                    startActivity(intent4);
                }
                JGStatisticsUtil.JG_Button(context, "my_collection");
                break;
            case R.id.rl_share://分享应用
                // The popup receives shareItemsOnClick, which dismisses this same popup before
                // running the chosen share.
                sharePopupWindow = new SharePopupWindow(getActivity(), shareItemsOnClick);
                break;
            case R.id.rl_shezhi://设置
                Intent intent5 = new Intent(getActivity(), SettingsActivity.class);
                // Started for a result so that onActivityResult can see code 500 with 501 and
                // reset the header.
                startActivityForResult(intent5, 500);
                JGStatisticsUtil.JG_Button(context, "stting");
                break;
        }
    }

    //自定义弹出窗口监听
    private View.OnClickListener shareItemsOnClick = new View.OnClickListener() {
        public void onClick(View v) {
            sharePopupWindow.dismiss();
            switch (v.getId()) {
                case R.id.iv_qq_share://qq分享
                    qqShare();
                    break;
                case R.id.iv_qqkj_share://qq空间分享
                    qqkjShare();
                    break;
                case R.id.iv_wx_share://微信分享
                    // The scene is copied straight into req.scene.
                    wxShare(SendMessageToWX.Req.WXSceneSession);
                    break;
                case R.id.iv_wxpyq_share://微信朋友圈分享
                    wxShare(SendMessageToWX.Req.WXSceneTimeline);
                    break;
                case R.id.iv_wb_share://微博分享
                    wbShare();
                    break;
            }
        }

    };

    //qq分享
    public void qqShare() {
        // The QQ share sends req_type 1 with a title, a summary, a targetUrl pointing at the apk
        // and a single imageUrl string.
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", "职引官");
        params.putString("summary", "所有职位详情都在这款app里面,让你不再迷茫!");
        params.putString("targetUrl", AppConfig.ZHI_YIN_GUAN + "/update/app.apk");
        params.putString("imageUrl", AppConfig.ZHI_YIN_GUAN + "/shared_img/app.png");
        mTencent.shareToQQ(getActivity(), params, new qqIUiListener());
    }

    //qq空间分享
    public void qqkjShare() {
        // Qzone takes imageUrl as a string list, so the one image URL is wrapped in an ArrayList,
        // unlike qqShare.
        ArrayList<String> url_list = new ArrayList<>();
        url_list.add(AppConfig.ZHI_YIN_GUAN + "/shared_img/app.png");
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", "职引官");
        params.putString("summary", "所有职位详情都在这款app里面,让你不再迷茫!");
        params.putString("targetUrl", AppConfig.ZHI_YIN_GUAN + "/update/app.apk");
        params.putStringArrayList("imageUrl", url_list);
        mTencent.shareToQzone(getActivity(), params, new qqIUiListener());
    }

    //微信分享
    private void wxShare(int wx_type) {
        // A shared static field: it keeps "app_share" until another share sets a different value.
        AppConfig.WX_SHARE_TYPE = "app_share";
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = AppConfig.ZHI_YIN_GUAN + "/update/app.apk";
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "职引官";
        msg.description = "所有职位详情都在这款app里面,让你不再迷茫!";
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.torteno);
        // The thumbnail is scaled to 150×150 and the full decoded bitmap is recycled; only the
        // scaled copy is converted to bytes.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
        bmp.recycle();
        msg.thumbData = WXUtil.bmpToByteArray(thumbBmp, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Gives a unique-per-millisecond id: with currentTimeMillis 12345 it becomes
        // "webpage12345".
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = wx_type;
        MyApplication.api.sendReq(req);
    }

    private String buildTransaction(final String type) {
        // A null type yields only the millisecond digits, e.g. "12345".
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    //微博
    private void wbShare() {
        // The Weibo post carries both the text with the apk link and the app image.
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        weiboMessage.textObject = getTextObj();
        weiboMessage.imageObject = getImageObj();
        shareHandler.shareMessage(weiboMessage, false);
    }

    private TextObject getTextObj() {
        TextObject textObject = new TextObject();
        // The apk link is appended after a space so that it forms part of the post text.
        textObject.text = "职引官,所有职位详情都在这款app里面,让你不再迷茫! " + AppConfig.ZHI_YIN_GUAN + "/update/app.apk";
        return textObject;
    }

    //获取分享的图片
    private ImageObject getImageObj() {
        ImageObject imageObject = new ImageObject();
        // The full-size bitmap is attached here, unlike the 150×150 WeChat thumbnail.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.torteno);
        imageObject.setImageObject(bitmap);
        return imageObject;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registration made in initView, so each view's receiver lives only as long as
        // that view.
        context.unregisterReceiver(news_receiver);
    }

    //获取未读的消息通知
    public class news_Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            //消息通知
            if (AppConfig.Action_Name.ACTION_NEWS_NOTICE.equals(intent.getAction())) {
                try {
                    // Counts the rows whose IS_READ is "1" and shows that number on the badge
                    // after a 1-second postDelayed, e.g. 2 matching rows show "2". On a
                    // DbException the trace is printed and the badge is left unchanged.
                    final List<JG_Notice_Model> is_read = db.selector(JG_Notice_Model.class).where("IS_READ", "=", "1").findAll();
                    tv_my_fragment_xiaoxi.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tv_my_fragment_xiaoxi.setVisibility(View.VISIBLE);
                            tv_my_fragment_xiaoxi.setText("" + is_read.size());
                        }
                    }, 1000);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
            //用户信息更新
            else if (AppConfig.Action_Name.ACTION_USER_INFO_UPDATE.equals(intent.getAction())) {
                // Rereads AppConfig.data, so a login or profile edit elsewhere shows up without
                // recreating the view.
                set_User_Info();
            }
        }
    }

    //微博分享回调
    class wbShareCallback implements WbShareCallback {

        @Override
        public void onWbShareSuccess() {
            Log.e("微博", "分享成功!");
            JG_Share("微博", "分享成功");
        }

        @Override
        public void onWbShareCancel() {
            Log.e("微博", "分享取消!");
            JG_Share("微博", "分享取消");
        }

        @Override
        public void onWbShareFail() {
            Log.e("微博", "分享异常!");
            JG_Share("微博", "分享异常");
        }
    }

    //qq分享回调
    class qqIUiListener implements IUiListener {

        @Override
        public void onComplete(Object o) {
            Log.e("qq分享", "分享成功!");
            JG_Share("QQ", "分享成功");
        }

        @Override
        public void onError(UiError uiError) {
            Log.e("qq分享", "分享异常!");
            JG_Share("QQ", "分享异常");
        }

        @Override
        public void onCancel() {
            Log.e("qq分享", "分享取消!");
            JG_Share("QQ", "分享取消");
        }
    }

    //==============================================================分享统计==============================================================================================//
    private void JG_Share(String share_type, String share_state) {
        CountEvent countEvent = new CountEvent("app_share");
        countEvent.addKeyValue("type", share_type);
        countEvent.addKeyValue("share", share_state);
        if (AppConfig.data != null) {
            countEvent.addKeyValue("user_id", "" + AppConfig.data.getData().getUser_id());
        }
        JAnalyticsInterface.onEvent(context, countEvent);
    }
}
