/*
 * Shows the detail page for one job position, passed in as a JSON intent extra. It loads the
 * position's detail and comments over XHTTP, builds the ranking and comment rows by hand, and
 * embeds a related-information page through AgentWeb. Fields set by the network callbacks
 * (collection state, the ranking list, the accumulated comments, the reply target) steer what
 * later clicks do. init_Share must run before initView, and initView must create mAgentWeb,
 * because onNewIntent, onResume, onPause and onDestroy use both without null checks. Share
 * outcomes from QQ and Weibo come back through onActivityResult and onNewIntent and are counted as
 * analytics events.
 */
package torteno.cn.zhiyingguan.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.jiguang.analytics.android.api.CountEvent;
import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.google.gson.Gson;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebSettings;
import com.just.agentweb.WebDefaultSettingsManager;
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

import org.xutils.x;

import torteno.cn.zhiyingguan.R;
import torteno.cn.zhiyingguan.base.BaseActivity;
import torteno.cn.zhiyingguan.constant.AppConfig;
import torteno.cn.zhiyingguan.jgts.JGStatisticsUtil;
import torteno.cn.zhiyingguan.model.CommentModel;
import torteno.cn.zhiyingguan.model.HomeHotZH_Model;
import torteno.cn.zhiyingguan.model.Model;
import torteno.cn.zhiyingguan.model.PositionInfoModel;
import torteno.cn.zhiyingguan.parameterModel.ParamsCollectionDeleteModel;
import torteno.cn.zhiyingguan.parameterModel.ParamsCommentGoodModel;
import torteno.cn.zhiyingguan.parameterModel.ParamsCommentInfoModel;
import torteno.cn.zhiyingguan.parameterModel.ParamsPositionInfoCollectionModel;
import torteno.cn.zhiyingguan.parameterModel.ParamsPositionInfoCommentModel;
import torteno.cn.zhiyingguan.parameterModel.ParamsPositionInfoModel;
import torteno.cn.zhiyingguan.ui.CircularImageView;
import torteno.cn.zhiyingguan.ui.CommonTitleView;
import torteno.cn.zhiyingguan.ui.SharePopupWindow;
import torteno.cn.zhiyingguan.utils.MyApplication;
import torteno.cn.zhiyingguan.utils.PagerUtil;
import torteno.cn.zhiyingguan.utils.SharedPreferencesUtil;
import torteno.cn.zhiyingguan.utils.XHTTP;
import torteno.cn.zhiyingguan.utils.YCToast;
import torteno.cn.zhiyingguan.wxapi.WXUtil;

/**
 * All clicks on the page's own controls go to onClick through this class. The share popup and the
 * inflated comment rows use their own listeners. listBean is parsed in onCreate and read by nearly
 * every method, so it must be set before initView runs.
 */
public class PositionInfoActivity extends BaseActivity implements View.OnClickListener {
    private String TAG = "PositionInfoActivity";

    private CommonTitleView title_view;

    private LinearLayout ll_position_collection, ll_position_content, ll_position_contents, ll_position_ranking_list, ll_position_ranking, ll_position_ranking_more, ll_web_position_information,
            ll_position_information_more, ll_position_comments, ll_position_comment, ll_position_comment_more, ll_position_share,ll_position_info,ll_position_plan_more;
    private ImageView iv_position_collection, iv_position_ranking_more, iv_position_information_more, iv_position_comment_more,iv_position_plan_more;
    private TextView tv_position_name, tv_matching_number, tv_position_zhpf, tv_position_bdxz, tv_yxxz, tv_exxz, tv_shxql, tv_bdxql, tv_position_introduce, tv_position_Requirement,
            tv_position_ranking_more, tv_position_information_more, tv_position_comment_number, tv_position_comment_more,tv_position_plan_more;
    private HomeHotZH_Model.DataBean.ListBean listBean;
    private EditText et_position_info_commect;
    private TextView tv_position_info_comment_submit;

    /**
     * Filled once, when the position detail arrives. It is then read by index for the collapse and
     * expand of the ranking rows, so its size decides how many rows can be added or removed.
     */
    private List<PositionInfoModel.DataBean.PmListBean> position_ranking_list = new ArrayList<>();
    /**
     * Collects every comment page loaded so far, and add_comment_data redraws all of it after each
     * page. refresh_comment clears it so a fresh first page starts again from empty.
     */
    private List<CommentModel.DataBean.ListBean> position_comment_list = new ArrayList<>();

    //记录是否收藏
    private int is_collect = 0;

    //记录介绍展开/收起状态
    private boolean position_plan_flag = true;
    //记录列表展开/收起状态
    private boolean position_ranking_flag = true;

    //展开职位情况初始个数
    private int position_ranking_i = 3;

    //记录回复评论id
    private long comment_id = 0;
    //记录回复前缀"回复<nickname>:"
    private String comment_to = "";

    //记录是否跳转至底部
    private boolean flag_comment_scroll = false;

    /**
     * Created in init_Share. The same instance starts both qqShare and qqkjShare.
     */
    private Tencent mTencent;//qq分享

    private ScrollView sl_position;

    /**
     * A new popup is built on each share click. The share listener dismisses the most recent one
     * before dispatching.
     */
    private SharePopupWindow sharePopupWindow;

    private WbShareHandler shareHandler;//微博分享

    /**
     * Holds the embedded information WebView. The lifecycle overrides forward to it, so it must
     * exist from onCreate on.
     */
    private AgentWeb mAgentWeb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_position_info);

        // The key must match the key the launching screen uses. A missing extra leaves listBean
        // null, because Gson returns null for a null string, and initView reads listBean right
        // away.
        String position_list_bean = getIntent().getStringExtra("position_list_bean");

        Gson gson;
        gson = new Gson();
        listBean = gson.fromJson(position_list_bean, HomeHotZH_Model.DataBean.ListBean.class);

        //初始化分享
        init_Share();

        //初始化UI
        initView();
    }

    //初始化分享
    private void init_Share() {
        //初始化qq分享
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this.getApplicationContext());
        //初始化微博分享
        WbSdk.install(this, new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog," + "invitation_write"));
        // registerApp is called here and shareHandler is used by onNewIntent. Because of that,
        // init_Share has to run in onCreate before any Weibo result intent can arrive.
        shareHandler = new WbShareHandler(this);
        shareHandler.registerApp();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Weibo delivers the share result as a new intent to this activity. Handing it to
        // shareHandler lets it call back into wbShareCallback, which logs the outcome and records
        // an analytics event.
        shareHandler.doResultIntent(intent, new wbShareCallback());
    }

    /**
     * Binds views, registers click handlers, and shows the salary and demand figures already
     * present in listBean. It then starts the position request and the first comment page, and
     * finally builds the embedded web view. The two requests run on their own, so either response
     * may arrive first.
     */
    private void initView() {

        title_view = (CommonTitleView) findViewById(R.id.title_view);
        title_view.setTitleStr("职位详情");

        ll_position_collection = (LinearLayout) findViewById(R.id.ll_position_collection);

        iv_position_collection = (ImageView) findViewById(R.id.iv_position_collection);

        ll_position_share = (LinearLayout) findViewById(R.id.ll_position_share);

        sl_position = (ScrollView) findViewById(R.id.sl_position);

        et_position_info_commect = (EditText) findViewById(R.id.et_position_info_commect);
        tv_position_info_comment_submit = (TextView) findViewById(R.id.tv_position_info_comment_submit);


        //职位信息
        ll_position_info = (LinearLayout) findViewById(R.id.ll_position_info);
        //职位名称
        tv_position_name = (TextView) findViewById(R.id.tv_position_name);
        //匹配人数
        tv_matching_number = (TextView) findViewById(R.id.tv_matching_number);
        //综合评分
        tv_position_zhpf = (TextView) findViewById(R.id.tv_position_zhpf);
        //本地薪资
        tv_position_bdxz = (TextView) findViewById(R.id.tv_position_bdxz);
        //一线薪资
        tv_yxxz = (TextView) findViewById(R.id.tv_yxxz);
        //二线薪资
        tv_exxz = (TextView) findViewById(R.id.tv_exxz);
        //全国需求
        tv_shxql = (TextView) findViewById(R.id.tv_shxql);
        //本地需求
        tv_bdxql = (TextView) findViewById(R.id.tv_bdxql);

        //职位详情
        ll_position_content = (LinearLayout) findViewById(R.id.ll_position_content);
        ll_position_contents = (LinearLayout) findViewById(R.id.ll_position_contents);
        //介绍
        tv_position_introduce = (TextView) findViewById(R.id.tv_position_introduce);
        //要求
        tv_position_Requirement = (TextView) findViewById(R.id.tv_position_Requirement);
        //更多情况
        ll_position_plan_more = (LinearLayout) findViewById(R.id.ll_position_plan_more);
        iv_position_plan_more = (ImageView) findViewById(R.id.iv_position_plan_more);
        tv_position_plan_more = (TextView) findViewById(R.id.tv_position_plan_more);

        //职位情况
        ll_position_ranking_list = (LinearLayout) findViewById(R.id.ll_position_ranking_list);
        //列表
        ll_position_ranking = (LinearLayout) findViewById(R.id.ll_position_ranking);
        //更多
        ll_position_ranking_more = (LinearLayout) findViewById(R.id.ll_position_ranking_more);
        iv_position_ranking_more = (ImageView) findViewById(R.id.iv_position_ranking_more);
        tv_position_ranking_more = (TextView) findViewById(R.id.tv_position_ranking_more);

        //职位相关资讯
        ll_web_position_information = (LinearLayout) findViewById(R.id.ll_web_position_information);
        ll_position_information_more = (LinearLayout) findViewById(R.id.ll_position_information_more);
        iv_position_information_more = (ImageView) findViewById(R.id.iv_position_information_more);
        tv_position_information_more = (TextView) findViewById(R.id.tv_position_information_more);

        //职位评论
        ll_position_comments = (LinearLayout) findViewById(R.id.ll_position_comments);
        tv_position_comment_number = (TextView) findViewById(R.id.tv_position_comment_number);
        ll_position_comment = (LinearLayout) findViewById(R.id.ll_position_comment);
        ll_position_comment_more = (LinearLayout) findViewById(R.id.ll_position_comment_more);

        iv_position_comment_more = (ImageView) findViewById(R.id.iv_position_comment_more);
        tv_position_comment_more = (TextView) findViewById(R.id.tv_position_comment_more);


        ll_position_collection.setOnClickListener(this);
        ll_position_share.setOnClickListener(this);

        ll_position_plan_more.setOnClickListener(this);
        ll_position_ranking_more.setOnClickListener(this);
        ll_position_information_more.setOnClickListener(this);
        ll_position_comment_more.setOnClickListener(this);

        tv_position_info_comment_submit.setOnClickListener(this);

        // These figures come from the list item that opened the page, so they show before any
        // network response.
        tv_position_name.setText(listBean.getPosition_name());
        tv_position_bdxz.setText(listBean.getShow_local_avg_salary());
        tv_yxxz.setText(listBean.getShow_one_line_salary());
        tv_exxz.setText(listBean.getShow_two_line_salary());
        tv_shxql.setText(listBean.getShow_total_demand());
        tv_bdxql.setText(listBean.getShow_local_demand());


        //获取职位数据
        get_position_info(listBean.getPosition_id());

        //获取评论数据
        get_comment_info(listBean.getPosition_id(), 1);

        // Must stay in initView, which onCreate calls, because onResume runs right after onCreate
        // and dereferences mAgentWeb.
        init_Information();
    }

    @Override
    protected void onResume() {
        // The web view is resumed before the superclass call, and onPause and onDestroy likewise
        // forward before their superclass calls.
        mAgentWeb.getWebLifeCycle().onResume();//恢复
        super.onResume();

    }

    @Override
    public void onPause() {
        mAgentWeb.getWebLifeCycle().onPause(); //暂停
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Views without a case fall through with no action. That includes the collection and share
        // rows before their listeners exist.
        switch (v.getId()) {
            case R.id.ll_position_collection://收藏
                // is_collect stays 0 until get_position_info answers, so a tap before then takes
                // the add path. Any value other than 0 or 1 does nothing.
                if (is_collect == 0) {//添加收藏
                    add_collection();
                    //极光事件
                    JGStatisticsUtil.JG_Button(context, "add_position_collection");
                } else if (is_collect == 1) {//删除收藏
                    delete_collection();
                    //极光事件
                    JGStatisticsUtil.JG_Button(context, "delete_position_collection");
                }
                break;
            case R.id.ll_position_share://分享
                // The popup gets shareItemsOnClick, which reads sharePopupWindow to dismiss it, so
                // this field must be assigned before any share icon is tapped.
                sharePopupWindow = new SharePopupWindow(this, shareItemsOnClick);
                break;

            case R.id.ll_position_plan_more://更多详情

                //展开/收起
                if (position_plan_flag) {
                    // position_plan_flag true means collapsed. add_position_plan first caps the
                    // block at 500 px, and this branch lifts the cap to WRAP_CONTENT so the full
                    // introduction and requirements show.
                    ll_position_contents.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    position_plan_flag = false;
                    iv_position_plan_more.setBackgroundResource(R.drawable.xiangshang);
                    tv_position_plan_more.setText("收起更多");
                    //极光
                    JGStatisticsUtil.JG_Button(context, "position_introduce_stop");
                } else if (!position_plan_flag) {
                    // Collapsing restores the same fixed 500 px height that add_position_plan sets
                    // initially.
                    ll_position_contents.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 500));
                    position_plan_flag = true;
                    iv_position_plan_more.setBackgroundResource(R.drawable.xiangxia);
                    tv_position_plan_more.setText("展开更多");
                    //极光
                    JGStatisticsUtil.JG_Button(context, "position_introduce_open");
                }
                break;
            case R.id.ll_position_ranking_more://职位排行

                //展开/收起
                if (position_ranking_flag) {
                    // position_ranking_flag true means collapsed with only the first three rows
                    // shown. With 7 entries this adds rows at indexes 3 to 6 below the three
                    // already present.
                    add_ranking_data(position_ranking_i, position_ranking_list.size());
                    position_ranking_flag = false;
                    iv_position_ranking_more.setBackgroundResource(R.drawable.xiangshang);
                    tv_position_ranking_more.setText("收起更多");

                    //极光
                    JGStatisticsUtil.JG_Button(context, "position_ranking_stop");
                } else if (!position_ranking_flag) {
                    // This removes every row from index 3 on, which brings the list back to the
                    // first three rows added by add_position_ranking.
                    delete_ranking_data(position_ranking_i);
                    position_ranking_flag = true;
                    iv_position_ranking_more.setBackgroundResource(R.drawable.xiangxia);
                    tv_position_ranking_more.setText("展开更多");
                    //极光
                    JGStatisticsUtil.JG_Button(context, "position_ranking_open");
                }
                break;
            case R.id.ll_position_information_more://更多资讯
                // The extra is named as a web URL but carries only the position id as text, for
                // example "42".
                Intent intent = new Intent(context, PositionInformationActivity.class);
                intent.putExtra("position_information_list_web_url", "" + listBean.getPosition_id());
                startActivity(intent);
                break;
            case R.id.ll_position_comment_more://更多评论
                // PagerUtil turns the number of comments already held into the page number to
                // request next. The response appends to position_comment_list and redraws every
                // row.
                int pager = PagerUtil.getPager(position_comment_list.size());
                get_comment_info(listBean.getPosition_id(), pager);

                JGStatisticsUtil.JG_Button(context, "load_more_comment");
                break;

            case R.id.tv_position_info_comment_submit://发送评论
                // Trimming means a comment of only spaces counts as empty. The 200 limit is
                // compared against String.length, which counts UTF-16 code units.
                String et_position_comment = et_position_info_commect.getText().toString().trim();
                if (!TextUtils.isEmpty(et_position_comment)) {
                    if (et_position_comment.length() <= 200) {

                        //评论提交
                        submit_comment(et_position_comment, comment_id);

                        //极光
                        JGStatisticsUtil.JG_Button(context, "submit_position_comment");
                    } else {
                        YCToast.showToast(this, "您的评论字数超出长度限制,建议输入200字以内!");
                    }
                } else {
                    YCToast.showToast(this, "评论内容不能为空哦!");
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.e("分享", requestCode + "===" + resultCode);
        //QQ分享请求码
        if (requestCode == Tencent.REQUEST_QQ_SHARE) {
            // Only the QQ share request code is forwarded, and a fresh qqIUiListener receives the
            // outcome. Every other result is only logged.
            Tencent.onActivityResultData(requestCode, resultCode, data, new qqIUiListener());
        }
    }

    //分享选择器
    private View.OnClickListener shareItemsOnClick = new View.OnClickListener() {
        public void onClick(View v) {
            // The popup is closed before dispatching, so it is gone even if the chosen share call
            // fails. Tapping a view with no matching id just closes it.
            sharePopupWindow.dismiss();
            switch (v.getId()) {
                case R.id.iv_qq_share://点击qq
                    qqShare();
                    break;
                case R.id.iv_qqkj_share://点击QQ空间
                    qqkjShare();
                    break;
                case R.id.iv_wx_share://点击微信
                    wxShare(SendMessageToWX.Req.WXSceneSession);
                    break;
                case R.id.iv_wxpyq_share://点击微信朋友圈
                    wxShare(SendMessageToWX.Req.WXSceneTimeline);
                    break;
                case R.id.iv_wb_share://点击微博
                    wbShare();
                    break;
            }
        }
    };

    //qq分享回调
    class qqIUiListener implements IUiListener {

        @Override
        public void onComplete(Object o) {
            Log.e("qq分享", "分享成功!");
            JG_Share("QQ","分享成功");
        }

        @Override
        public void onError(UiError uiError) {
            Log.e("qq分享", "分享异常!");
            JG_Share("QQ","分享异常");
        }

        @Override
        public void onCancel() {
            Log.e("qq分享", "分享取消!");
            JG_Share("QQ","分享取消");
        }


    }

    /**
     * Builds a QQ share Bundle and passes it to the Tencent SDK. The link points to the web page
     * for this position, and the listener receives the completion, error or cancel result.
     */
    public void qqShare() {
        Bundle params = new Bundle();

        params.putInt("req_type", 1);
        params.putString("title", "职引官");//分享的标题
        params.putString("summary", "职位简介");//分享的内容摘要
        // The link is built from the base URL, the position id and the city_code stored in
        // SharedPreferences. The same pattern is repeated for QQ Zone, WeChat and Weibo, so a
        // change to the share URL has to be made in all four places.
        params.putString("targetUrl", AppConfig.ZHI_YIN_GUAN + "/position/sharePositionDetails/" + listBean.getPosition_id() + "/" + SharedPreferencesUtil.getString(context, "city_code"));//网页链接
        params.putString("imageUrl", AppConfig.ZHI_YIN_GUAN + "/shared_img/share_logo.png");//分享的图片url
        mTencent.shareToQQ(this, params, new qqIUiListener());//发起分享

    }

    /**
     * Differs from qqShare in that QQ Zone takes the image as a list of URLs under the same
     * "imageUrl" key, rather than a single string.
     */
    public void qqkjShare() {
        ArrayList<String> url_list = new ArrayList<>();
        // Holds the single share logo URL that the QQ Zone call expects in list form.
        url_list.add(AppConfig.ZHI_YIN_GUAN + "/shared_img/share_logo.png");

        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", "职引官");//分享的标题
        params.putString("summary", "职位简介");//分享的内容摘要
        params.putString("targetUrl", AppConfig.ZHI_YIN_GUAN + "/position/sharePositionDetails/" + listBean.getPosition_id() + "/" + SharedPreferencesUtil.getString(context, "city_code"));//网页链接
        params.putStringArrayList("imageUrl", url_list);//分享的图片url
        mTencent.shareToQzone(this, params, new qqIUiListener());//发起分享
    }

    /**
     * wx_type selects the WeChat scene. The message is a web page link with a thumbnail made from
     * a bundled drawable, sent through the shared api instance kept in MyApplication.
     */
    private void wxShare(int wx_type) {
        // Records the share kind in a static field of AppConfig before the request goes out. It is
        // set here because the result is reported outside this activity.
        AppConfig.WX_SHARE_TYPE = "position_share";
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = AppConfig.ZHI_YIN_GUAN + "/position/sharePositionDetails/" + listBean.getPosition_id() + "/" + SharedPreferencesUtil.getString(context, "city_code");
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "职引官";
        msg.description = "职位简介";
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.torteno);
        // The thumbnail is scaled to 150 by 150 px with filtering. The full-size source bitmap is
        // recycled only after the scaled copy exists.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
        bmp.recycle();
        msg.thumbData = WXUtil.bmpToByteArray(thumbBmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction tag is "webpage" followed by the current time in milliseconds, so each
        // request gets a distinct tag.
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        // The share selector passes WXSceneSession for a WeChat chat and WXSceneTimeline for
        // Moments.
        req.scene = wx_type;
        // WeChat returns its result to the app's WeChat callback activity, not to this activity's
        // onActivityResult.
        MyApplication.api.sendReq(req);
    }

    private String buildTransaction(final String type) {
        // A null type yields the milliseconds alone. Otherwise the type is prefixed, so "webpage"
        // becomes "webpage" plus the digits.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Combines a text object that carries the share link with an image object made from the app
     * drawable. The false argument is passed through to shareMessage unchanged.
     */
    private void wbShare() {
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        weiboMessage.textObject = getTextObj();
        weiboMessage.imageObject = getImageObj();
        shareHandler.shareMessage(weiboMessage, false);
    }

    private TextObject getTextObj() {
        TextObject textObject = new TextObject();
        // Weibo gets the link inside plain text, not a web page object, so the URL is appended
        // after the fixed caption.
        textObject.text = "职引官,职位简介:" + AppConfig.ZHI_YIN_GUAN + "/position/sharePositionDetails/" + listBean.getPosition_id() + "/" + SharedPreferencesUtil.getString(context, "city_code");
        return textObject;
    }

    /**
     * Decodes the bundled drawable at full size each time, and the bitmap is handed straight to
     * the SDK's image object.
     */
    private ImageObject getImageObj() {
        ImageObject imageObject = new ImageObject();
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.torteno);
        imageObject.setImageObject(bitmap);
        return imageObject;
    }

    /**
     * Receives Weibo outcomes through shareHandler.doResultIntent in onNewIntent. Each outcome is
     * logged and counted with the "微博" type.
     */
    class wbShareCallback implements WbShareCallback {
        @Override
        public void onWbShareSuccess() {
            Log.e("微博", "分享成功!");
            JG_Share("微博","分享成功");
        }

        @Override
        public void onWbShareCancel() {
            Log.e("微博", "分享取消!");
            JG_Share("微博","分享取消");
        }

        @Override
        public void onWbShareFail() {
            Log.e("微博", "分享异常!");
            JG_Share("微博","分享异常");
        }
    }

    /*
 * 获取职位详情信息
 * */
    public void get_position_info(int position_id) {
        // The dialog is closed in onSuccess and again in onFinished, so it also goes away when the
        // request fails.
        showProgressDialog();
        String requestUrl = AppConfig.Urls.GET_POSITION_INFO;
        ParamsPositionInfoModel paramsPositionInfoModel = new ParamsPositionInfoModel();
        //职位id
        paramsPositionInfoModel.setPosition_id(position_id);

        XHTTP.startHttp("获取职位详情入参", context, requestUrl, paramsPositionInfoModel,
                new XHTTP.XHTTPListener() {
                    @Override
                    public void onSuccess(String result) {
                        // Close the dialog right away so it is gone before the response is parsed.
                        cancelProgressDialog();
                        Log.e("获取职位详情返回", result);
                        Gson gson = new Gson();
                        PositionInfoModel positionInfoModel = gson.fromJson(result, PositionInfoModel.class);
                        // Only codes 200 and 300 are handled. A body with any other code changes
                        // nothing on screen.
                        if (positionInfoModel.getCode() == 200) {

                            // This sets the state that decides whether the collection tap adds or
                            // deletes.
                            is_collect = positionInfoModel.getData().getIs_collect();

                            //职位情况
                            position_ranking_list.addAll(positionInfoModel.getData().getPmList());

                            //职位介绍
                            add_position_plan(positionInfoModel.getData().getIntroduce(), positionInfoModel.getData().getRequirement());

                            //职位排名
                            add_position_ranking();

                            //是否已收藏1是收藏，0没有收藏
                            if (positionInfoModel.getData().getIs_collect() == 1) {
                                // Only the collected icon is set here. An uncollected position
                                // keeps the layout's default icon.
                                iv_position_collection.setBackgroundResource(R.drawable.zyg_wode_shoucang);
                            }

                            // The comment count comes from this response, not from the comment
                            // list, so it shows the server's total and not the number of loaded
                            // rows.
                            tv_position_comment_number.setText("评论(" + positionInfoModel.getData().getComment_count() + ")");
                        } else if (positionInfoModel.getCode() == 300) {
                            YCToast.showToast(PositionInfoActivity.this, positionInfoModel.getMessage());
                        }
                    }

                    @Override
                    public void onFail(Throwable ex, boolean isOnCallback) {
                        YCToast.showToast(PositionInfoActivity.this, "网络错误,请稍后重试!");
                    }

                    @Override
                    public void onFinished() {
                        cancelProgressDialog();
                    }
                });
    }

    /*
  * 获取评论信息
  * */
    public void get_comment_info(int position_id, int pager) {
        // Fetches one page of comments of size AppConfig.SIZE. A non-empty page is appended to
        // position_comment_list and all rows are rebuilt. Failures and other codes are only logged
        // or ignored.
        String requestUrl = AppConfig.Urls.GET_COMMENT_INFO;
        ParamsCommentInfoModel paramsCommentInfoModel = new ParamsCommentInfoModel();
        //职位id
        paramsCommentInfoModel.setPosition_id(position_id);
        // Page 1 is the first page, and both initView and refresh_comment request it.
        paramsCommentInfoModel.setCurPage(pager);
        paramsCommentInfoModel.setPageSize(AppConfig.SIZE);
        XHTTP.startHttp("获取评论入参", context, requestUrl, paramsCommentInfoModel,
                new XHTTP.XHTTPListener() {
                    @Override
                    public void onSuccess(String result) {
                        Log.e("获取评论返回", result);
                        Gson gson = new Gson();
                        CommentModel commentModel = gson.fromJson(result, CommentModel.class);
                        if (commentModel.getCode() == 200) {

                            // An empty page hides only the load-more text and leaves the list
                            // unchanged, so asking past the last page keeps the existing rows.
                            if (commentModel.getData().getList().size() == 0) {
                                tv_position_comment_more.setVisibility(View.GONE);
                            } else {

                                // AppConfig.SIZE matches setPageSize. A shorter page is taken as the last
                                // one and hides the load-more control, while a full page keeps it
                                // visible.
                                if (commentModel.getData().getList().size() < AppConfig.SIZE) {
                                    ll_position_comments.setVisibility(View.VISIBLE);
                                    tv_position_comment_more.setVisibility(View.GONE);
                                } else if (commentModel.getData().getList().size() == AppConfig.SIZE) {
                                    ll_position_comments.setVisibility(View.VISIBLE);
                                    tv_position_comment_more.setVisibility(View.VISIBLE);
                                    tv_position_comment_more.setText("加载更多评论!");
                                }

                                // Rows are rebuilt from the whole accumulated list on each page.
                                // Without this removal, earlier comments would appear twice.
                                ll_position_comment.removeAllViews();
                                position_comment_list.addAll(commentModel.getData().getList());
                                add_comment_data();

                                // Set only after a successful submit, so an ordinary page load
                                // does not jump the scroll view. The flag is cleared right after,
                                // which makes the jump happen once.
                                if (flag_comment_scroll) {
                                    scroll_to_position();
                                    flag_comment_scroll = false;
                                }
                            }

                        } else if (commentModel.getCode() == 300) {
                            Log.e("获取职位评论返回300", commentModel.getMessage());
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

    /*
   * 添加收藏接口 逻辑：在未收藏时添加收藏，收藏后修改背景,删除时候相同逻辑
   * */
    private void add_collection() {
        // Sends the position id to the add endpoint. On code 200 it sets is_collect to 1 and swaps
        // the icon, so the next tap on the collection row deletes instead of adding.
        String requestUrl = AppConfig.Urls.ADD_POSITION_COLLECTION;
        ParamsPositionInfoCollectionModel paramsPositionInfoCollectionModel = new ParamsPositionInfoCollectionModel();
        paramsPositionInfoCollectionModel.setPosition_id(listBean.getPosition_id());
        XHTTP.startHttp("添加收藏入参", context, requestUrl, paramsPositionInfoCollectionModel,
                new XHTTP.XHTTPListener() {
                    @Override
                    public void onSuccess(String result) {
                        Log.e("添加收藏返回", result);
                        Gson gson = new Gson();
                        Model model = gson.fromJson(result, Model.class);
                        // Local state changes only on a confirmed 200. A failed or rejected
                        // request leaves both is_collect and the icon as they were.
                        if (model.getCode() == 200) {
                            is_collect = 1;
                            iv_position_collection.setBackgroundResource(R.drawable.zyg_wode_shoucang);
                        } else if (model.getCode() == 300) {
                            YCToast.showToast(PositionInfoActivity.this, model.getMessage());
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

    /*
* 删除收藏接口 逻辑：在已收藏时取消收藏，取消收藏后修改背景
* */
    private void delete_collection() {
        // Sends a one-element list of position id objects to the delete endpoint, so the request
        // body is a JSON array and not a single object.
        String requestUrl = AppConfig.Urls.DELETE_POSITION_COLLECTION;
        List<ParamsCollectionDeleteModel.PositionId> positionIdList = new ArrayList<>();
        ParamsCollectionDeleteModel.PositionId positionId = new ParamsCollectionDeleteModel.PositionId();
        positionId.setPosition_id(listBean.getPosition_id());
        // The list holds exactly one entry, for the current position.
        positionIdList.add(positionId);
        XHTTP.startHttp("删除职位收藏入参", context, requestUrl, positionIdList,
                new XHTTP.XHTTPListener() {
                    @Override
                    public void onSuccess(String result) {
                        Log.e("删除职位收藏返回", result);
                        Gson gson = new Gson();
                        Model model = gson.fromJson(result, Model.class);
                        // The uncollected icon is set explicitly here, because the add path
                        // replaced the layout default.
                        if (model.getCode() == 200) {
                            is_collect = 0;
                            iv_position_collection.setBackgroundResource(R.drawable.zyg_xiangqing_shoucang);
                        } else if (model.getCode() == 300) {
                            YCToast.showToast(context, model.getMessage());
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

    /*
   * 发表评论
   * */
    private void submit_comment(String comment_text, Long id) {
        // id is the field comment_id. When it is above 0 the text is treated as a reply to that
        // comment and must contain ':'. Otherwise the whole text is sent as a new comment.
        showProgressDialog();
        String requestUrl = AppConfig.Urls.SUBMIT_COMMENT;
        ParamsPositionInfoCommentModel paramsPositionInfoCommentModel = new ParamsPositionInfoCommentModel();
        paramsPositionInfoCommentModel.setPosition_id(listBean.getPosition_id());

        // comment_id stays set until a submit succeeds. Any text sent in the meantime is handled
        // as a reply to that comment, even if the prefix was deleted.
        if (id > 0) {//判断为点击评论

            // A reply without any ':' closes the dialog and returns without a request or a message
            // to the user.
            if (comment_text.indexOf(":") == -1) {
                cancelProgressDialog();
                return;
            }
            // Cuts off the prefix the reply handler set, so a ':' in the nickname stays out of the
            // reply; an edited prefix splits at the first ':' only. For "回复A:明天10:30见" this gives
            // ["回复A:", "明天10:30见"], and the whole reply text is sent with the parent comment id.
            String[] strings = comment_text.startsWith(comment_to)
                    ? new String[]{comment_to, comment_text.substring(comment_to.length())}
                    : comment_text.split(":", 2);

            Log.e("评论内容", "" + strings.length);
            // With the limit there are always two parts here; a bare prefix sends an empty reply.
            if (strings.length == 1) {
                cancelProgressDialog();
                return;
            } else if (strings.length == 2) {
                //回复评论内容
                paramsPositionInfoCommentModel.setComment(strings[1]);
                //评论id
                paramsPositionInfoCommentModel.setAt_pc_id(id);
            }
        } else {
            //非回复评论
            paramsPositionInfoCommentModel.setComment(comment_text);
        }

        // The request body carries the position id, the text, and for replies the parent comment
        // id in at_pc_id.
        XHTTP.startHttp("评论入参", context, requestUrl, paramsPositionInfoCommentModel,
                new XHTTP.XHTTPListener() {
                    @Override
                    public void onSuccess(String result) {
                        cancelProgressDialog();
                        Log.e("评论返回", result);
                        Gson gson = new Gson();
                        Model model = gson.fromJson(result, Model.class);
                        if (model.getCode() == 200) {
                            // Marks that the next comment load should scroll to the comment
                            // section once the refreshed rows are drawn.
                            flag_comment_scroll = true;
                            et_position_info_commect.setText("");
                            // Resets the reply target so the next submit is a new top-level
                            // comment unless a row is tapped again. comment_to keeps its old text
                            // but is read only when comment_id is above 0.
                            comment_id = 0;
                            refresh_comment();
                            YCToast.showToast(PositionInfoActivity.this.context, model.getMessage());
                        } else if (model.getCode() == 300) {
                            YCToast.showToast(PositionInfoActivity.this.context, model.getMessage());
                        }
                    }

                    @Override
                    public void onFail(Throwable ex, boolean isOnCallback) {
                        YCToast.showToast(PositionInfoActivity.this.context, "网络错误,请稍后重试!");
                    }

                    @Override
                    public void onFinished() {
                        cancelProgressDialog();
                    }
                });
    }


    //刷新评论
    private void refresh_comment() {
        // Clears both the rows and the accumulated list before asking for page 1, so the new
        // comment shows in the server's order without duplicates.
        ll_position_comment.removeAllViews();
        position_comment_list.clear();
        //获取评论数据
        get_comment_info(listBean.getPosition_id(), 1);
    }

    //添加职位排名
    private void add_position_ranking() {
        // With 3 or fewer entries every row is added and the expand control is hidden. With more,
        // only the first three rows are added and the rest wait for the expand click.
        if (position_ranking_list.size() <= position_ranking_i) {
            //隐藏下拉
            ll_position_ranking_more.setVisibility(View.GONE);
            //添加数据
            add_ranking_data(0, position_ranking_list.size());
        } else {
            //添加初始个数的数据
            add_ranking_data(0, position_ranking_i);
        }
    }

    //添加排名数据
    private void add_ranking_data(int start_i, int size) {
        // start_i is inclusive and size is an exclusive end index, not a count. For example, (3,
        // 7) adds rows for indexes 3 to 6.
        for (int i = start_i; i < size; i++) {
            View view = LinearLayout.inflate(this, R.layout.item_position_ranking, null);
            ll_position_ranking.addView(view);

            //排名
            TextView tv_position_ranking = (TextView) view.findViewById(R.id.tv_position_ranking);
            //城市
            TextView tv_position_city_name = (TextView) view.findViewById(R.id.tv_position_city_name);
            //需求
            TextView tv_position_requirement = (TextView) view.findViewById(R.id.tv_position_requirement);
            //薪资
            TextView tv_position_salary = (TextView) view.findViewById(R.id.tv_position_salary);

            // The first three ranks get medal backgrounds and no text. Later ranks show their
            // 1-based number, so index 3 shows "4".
            if (i == 0) {
                tv_position_ranking.setBackgroundResource(R.drawable.zyg_xiangqing_1);
            } else if (i == 1) {
                tv_position_ranking.setBackgroundResource(R.drawable.zyg_xiangqing_2);
            } else if (i == 2) {
                tv_position_ranking.setBackgroundResource(R.drawable.zyg_xiangqing_3);
            } else {
                tv_position_ranking.setText("" + (i + 1));
            }

            tv_position_city_name.setText(position_ranking_list.get(i).getCity_name());

            // Local demand of 10 or less, including 10 itself, shows "较少" instead of the number.
            if (position_ranking_list.get(i).getLocal_demand() > 10) {
                tv_position_requirement.setText("" + position_ranking_list.get(i).getLocal_demand());
            } else {
                tv_position_requirement.setText("较少");
            }
            // A positive salary is cast to int, which truncates, so 8500.7 shows as 8500. Zero or
            // a negative value shows "暂无".
            if (position_ranking_list.get(i).getLocal_avg_salary() > 0) {
                tv_position_salary.setText("" + (int) position_ranking_list.get(i).getLocal_avg_salary());
            } else {
                tv_position_salary.setText("暂无");
            }

        }
    }

    //删除排名数据
    private void delete_ranking_data(int start_i) {


        // Always removes at the same index, so each pass drops the next row that shifted into
        // place. With 7 entries and start_i 3, it removes four views and leaves three.
        for (int i = start_i; i < position_ranking_list.size(); i++) {
            ll_position_ranking.removeViewAt(start_i);
        }
    }

    //添加计划数据显示
    private void add_position_plan(String introduce, String requirement) {
        tv_position_introduce.setText(introduce);
        tv_position_Requirement.setText(requirement);
        // Starts the detail block collapsed at a fixed 500 px, which matches position_plan_flag's
        // initial value of true.
        ll_position_contents.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 500));
    }

    //添加评论数据显示
    private void add_comment_data() {

        // Each row keeps its list index in view tags, so the like and reply listeners can find
        // their comment after the loop ends.
        for (int i = 0; i < position_comment_list.size(); i++) {
            View view = LinearLayout.inflate(this, R.layout.item_position_comment, null);
            ll_position_comment.addView(view);
            //评论图像
            CircularImageView iv_position_comment_image = (CircularImageView) view.findViewById(R.id.iv_position_comment_image);
            //评论回复人名称
            TextView tv_position_comment_name = (TextView) view.findViewById(R.id.tv_position_comment_name);
            //点赞
            ImageView iv_position_comment_good_image = (ImageView) view.findViewById(R.id.iv_position_comment_good_image);
            //评论内容
            TextView tv_position_comment_text = (TextView) view.findViewById(R.id.tv_position_comment_text);
            //评论时间
            TextView tv_position_comment_time = (TextView) view.findViewById(R.id.tv_position_comment_time);

            LinearLayout ll_position_comment_to = (LinearLayout) view.findViewById(R.id.ll_position_comment_to);

            // The index stored here is read back in the like listener to choose which pc_id to
            // send.
            iv_position_comment_good_image.setTag(i);
            ll_position_comment_to.setTag(i);
            //评论图像
            if (!TextUtils.isEmpty(position_comment_list.get(i).getUser_head_portrait())) {
                // The avatar URL is built as the head prefix, the stored portrait value and the
                // tail suffix, loaded with the memory-cache options. An empty portrait value
                // leaves the layout's default image.
                x.image().bind(iv_position_comment_image, AppConfig.Urls.USER_IMG_HEAD
                        + position_comment_list.get(i).getUser_head_portrait()
                        + AppConfig.Urls.USER_IMG_TAIL, AppConfig.memCacheImageOptions);
            }

            //评论回复人名称
            if (!TextUtils.isEmpty(position_comment_list.get(i).getAt_user_nickname())) {
                // A reply shows as "<author>回复<target>". A top-level comment shows only the
                // author's nickname.
                tv_position_comment_name.setText(position_comment_list.get(i).getUser_nickname() + "回复" + position_comment_list.get(i).getAt_user_nickname());
            } else {
                tv_position_comment_name.setText(position_comment_list.get(i).getUser_nickname());
            }


            //评论内容
            tv_position_comment_text.setText(position_comment_list.get(i).getComment());
            //评论时间
            tv_position_comment_time.setText(position_comment_list.get(i).getCreate_time());

            //判断点赞显示
            if (position_comment_list.get(i).getIs_praise() == 1) {
                // The name view's tag doubles as the per-row like state, "1" for liked and "0" for
                // not yet liked. The like listener reads this state instead of the model.
                iv_position_comment_good_image.setBackgroundResource(R.drawable.yidianzan);
                tv_position_comment_name.setTag("1");
            } else {
                tv_position_comment_name.setTag("0");
            }

            //点赞
            iv_position_comment_good_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // Any tag value other than "0" or "1" makes the tap do nothing.
                    if ("1".equals(tv_position_comment_name.getTag())) {
                        YCToast.showToast(context, "您已经点过赞了!");
                    } else if ("0".equals(tv_position_comment_name.getTag())) {
                        String requestUrl = AppConfig.Urls.COMMENT_GOOD;
                        ParamsCommentGoodModel paramsCommentGoodModel = new ParamsCommentGoodModel();
                        // Reads the row index from the icon's tag to send the matching comment's
                        // pc_id.
                        paramsCommentGoodModel.setPc_id(position_comment_list.get((int) iv_position_comment_good_image.getTag()).getPc_id());
                        XHTTP.startHttp("评论点赞入参", context, requestUrl, paramsCommentGoodModel,
                                new XHTTP.XHTTPListener() {
                                    @Override
                                    public void onSuccess(String result) {
                                        cancelProgressDialog();
                                        Log.e("评论点赞返回", result);
                                        Gson gson = new Gson();
                                        Model model = gson.fromJson(result, Model.class);
                                        if (model.getCode() == 200) {
                                            // Setting the tag to "1" after success makes a second
                                            // tap show the already-liked message instead of
                                            // sending again. The model's is_praise is not updated,
                                            // so a later redraw uses the server value.
                                            iv_position_comment_good_image.setBackgroundResource(R.drawable.yidianzan);
                                            tv_position_comment_name.setTag("1");
                                        } else if (model.getCode() == 300) {
                                            YCToast.showToast(context, model.getMessage());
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

                }
            });

            //点击回复编辑框发送.评论id
            ll_position_comment_to.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stores the parent comment id and prefills the "回复<nickname>:" prefix that
                    // submit_comment later cuts off.
                    comment_id = position_comment_list.get((int) ll_position_comment_to.getTag()).getPc_id();

                    // The nickname is the replied-to author's, and it forms the prefix that
                    // submit_comment strips from the reply text.
                    String to_user_name = position_comment_list.get((int) ll_position_comment_to.getTag()).getUser_nickname();
                    comment_to = "回复" + to_user_name + ":";
                    et_position_info_commect.setText(comment_to);
                    // Puts the cursor after the prefix so typing continues straight after
                    // "回复<nickname>:". The trimmed length equals the full prefix length unless the
                    // nickname ends in whitespace.
                    et_position_info_commect.setSelection(et_position_info_commect.getText().toString().trim().length());
                }
            });
        }
    }

    /**
     * Scrolls the page down to the comment area after a new comment is posted.
     */
    private void scroll_to_position() {
        title_view.post(new Runnable() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
            public void run() {
                // Runs inside a post so the heights are read after the rebuilt rows are laid out.
                // The scroll offset is the summed height of the info, content and ranking
                // sections.
                int ll_position_info_height = ll_position_info.getHeight();
                int ll_position_content_height = ll_position_content.getHeight();
                int ll_position_ranking_list_Height = ll_position_ranking_list.getHeight();
                sl_position.scrollTo(0, ll_position_info_height + ll_position_content_height + ll_position_ranking_list_Height);
            }
        });
    }

    /*
    * 职位相关资讯
    * */
    private void init_Information() {
        // Builds the web view inside the information container with the progress bar hidden and
        // strict security. It then loads the information URL, which is the configured base
        // followed by the position id.
        mAgentWeb = AgentWeb.with(this)//传入Activity
                .setAgentWebParent(ll_web_position_information, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))//传入AgentWeb 的父控件
                .closeProgressBar()//隐藏进度条
                .setAgentWebSettings(getSettings())//设置 AgentWebSettings
                .setWebViewClient(mWebViewClient)//WebViewClient ， 与 WebView 使用一致
                .setWebChromeClient(webChromeClient)//WebChromeClient
                .setSecurityType(AgentWeb.SecurityType.strict) //严格模式
                .createAgentWeb()//创建AgentWeb
                .ready()
                .go(AppConfig.Urls.POSITION_INFO_INFORMATION + listBean.getPosition_id());//WebView载入该url地址的页面并显示
    }


    /**
     * Fits the web view's height to its content after a delay, and sends every link tap to
     * InformationInfoActivity instead of navigating in place.
     */
    protected WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            //延迟按内容高度调整WebView高度
            ll_web_position_information.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Content height is scaled to pixels. For example, 800 at a scale of 2.0 gives
                    // a 1600 px layout height, so the outer ScrollView, not the web view, does the
                    // scrolling. The one-second delay gives the page time to settle before
                    // measuring.
                    float v = view.getContentHeight() * view.getScale();
                    Log.e(TAG, "onPageFinished:===" + v);
                    ViewGroup.LayoutParams p = view.getLayoutParams();
                    p.height = (int) v;
                    view.setLayoutParams(p);
                }
            }, 1000);

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.e("职位详情web_url",url);
            //跳转页面
            Intent intent = new Intent(context, InformationInfoActivity.class);
            // The tapped URL is passed on unchanged under the "information_info_url" key.
            intent.putExtra("information_info_url", url);
            startActivity(intent);
            // Returning true stops the embedded view from loading the link, so this page always
            // keeps the first information list.
            return true;//拦截加载，交由新页面打开
        }
    };

    /**
     * Returns the shared default settings manager from AgentWeb, and that same object is passed to
     * setAgentWebSettings.
     */
    public AgentWebSettings getSettings() {
        WebDefaultSettingsManager settings = WebDefaultSettingsManager.getInstance();
        // Its return value is discarded, so this line has no effect on what is returned.
        settings.getWebSettings();
        return settings;
    }


    /**
     * Only forwards onShowCustomView to the default implementation, so behaviour matches a plain
     * WebChromeClient.
     */
    protected WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
        }
    };

    /**
     * Records one "position_share" count event tagged with the share channel and outcome. The same
     * event name is used for QQ and Weibo, which are told apart by the "type" key.
     */
    private void JG_Share(String share_type,String share_state) {
        // 自定义计数事件
        CountEvent countEvent = new CountEvent("position_share");
        countEvent.addKeyValue("type", share_type);
        countEvent.addKeyValue("share", share_state);
        // user_id is added only when AppConfig.data holds a value, so events from a user with no
        // stored data are recorded without it.
        if (AppConfig.data!=null){
            countEvent.addKeyValue("user_id",""+ AppConfig.data.getData().getUser_id());
        }
        JAnalyticsInterface.onEvent(context, countEvent);
    }
}
