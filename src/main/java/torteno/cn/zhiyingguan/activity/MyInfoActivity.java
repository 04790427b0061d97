/*
 * Shows the signed-in user's profile from the shared AppConfig.data and lets the user edit the
 * avatar, nickname, sex, birthday, WeChat ID and identity. Tapping a row opens a popup, the date
 * picker or a child activity. Each choice updates the on-screen text at once and posts a one-field
 * JSON body through sendUserInfo. The avatar goes through TakePhoto's crop and compress and then a
 * multipart upload in sendUserImage. On success both upload paths update AppConfig.data and
 * broadcast ACTION_USER_INFO_UPDATE, and TakePhoto's lifecycle hooks (state saving, activity
 * results, permission results) are forwarded from this activity.
 */
package torteno.cn.zhiyingguan.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;

import java.io.File;
import java.net.HttpCookie;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.http.cookie.DbCookieStore;
import org.xutils.image.ImageOptions;
import org.xutils.x;

import torteno.cn.zhiyingguan.R;
import torteno.cn.zhiyingguan.base.BaseActivity;
import torteno.cn.zhiyingguan.constant.AppConfig;
import torteno.cn.zhiyingguan.constant.UserCookie;
import torteno.cn.zhiyingguan.model.UserImageModel;
import torteno.cn.zhiyingguan.model.UserInfoModel;
import torteno.cn.zhiyingguan.ui.CircularImageView;
import torteno.cn.zhiyingguan.ui.CommonTitleView;
import torteno.cn.zhiyingguan.ui.CustomDatePicker;
import torteno.cn.zhiyingguan.ui.PakePhotoSelectPopupWoidow;
import torteno.cn.zhiyingguan.ui.PositionSelectPopupWoidow;
import torteno.cn.zhiyingguan.ui.SexSelectPopupWindow;
import torteno.cn.zhiyingguan.utils.ImageUtil;
import torteno.cn.zhiyingguan.utils.UpdateAppManager;
import torteno.cn.zhiyingguan.utils.XHTTP;
import torteno.cn.zhiyingguan.utils.YCToast;

//我的资料界面
public class MyInfoActivity extends BaseActivity implements View.OnClickListener, TakePhoto.TakeResultListener, InvokeListener {

    // 标题（头部）
    private CommonTitleView title_view;
    //设置头像布局
    private RelativeLayout rl_set_image;
    //设置名称布局
    private RelativeLayout rl_set_name;
    //设置性别布局
    private RelativeLayout rl_set_sex;
    //设置生日布局
    private RelativeLayout rl_set_birthday;
    //设置微信布局
    private RelativeLayout rl_set_wechat;
    //设置身份布局
    private RelativeLayout rl_set_identity;

    //头像
    private CircularImageView iv_set_image;
    //名称
    private TextView tv_set_name;
    //性别
    private TextView tv_set_sex;
    //生日
    private TextView tv_set_birthday;
    //微信
    private TextView tv_set_wechat;
    //身份
    private TextView tv_set_identity;

    //头像提示窗
    private PakePhotoSelectPopupWoidow pakePhotoSelectPopupWoidow;
    //性别提示窗
    private SexSelectPopupWindow  sexSelectPopupWindow;
    //选择身份提示窗
    private PositionSelectPopupWoidow positionSelectPopupWoidow;

    //选择生日时间
    private CustomDatePicker customDatePicker1;

    // 相册框架
    private TakePhoto takePhoto;
    // 裁剪
    private CropOptions cropOptions;
    //压缩
    private CompressConfig compressConfig;
    /**
     * Holds the TakePhoto call that invoke() parked while waiting for a runtime permission, so
     * onRequestPermissionsResult can resume it once the user answers.
     */
    private InvokeParam invokeParam;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_data);
        // Runs before intView because the avatar popup listener uses the takePhoto field directly
        // and needs it already created and restored from the saved state.
        getTakePhoto().onCreate(savedInstanceState);
        //初始化控件
        intView();
        //时间选择器获取方法
        get_birthday();
    }

    /**
     * Creates TakePhoto once, wrapped by TakePhotoInvocationHandler so its calls pass through
     * invoke() for permission checks. Crop and compress settings are rebuilt on every call: a 1:1
     * crop without TakePhoto's own cropper, and compression to at most 50 * 1024 = 51200 bytes and
     * 400 pixels.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        cropOptions = new CropOptions.Builder().setAspectX(1).setAspectY(1).setWithOwnCrop(false).create();
        compressConfig = new CompressConfig.Builder().setMaxSize(50 * 1024).setMaxPixel(400).create();//压缩
        takePhoto.onEnableCompress(compressConfig, false); //开启压缩，takeSuccess 中返回压缩后的图片
        return takePhoto;
    }

    @Override
    public void takeSuccess(TResult result) {
        // Compression is enabled in getTakePhoto, so this is the compressed file. Its path is
        // passed on so the upload's success handler can decode the same file into the avatar view.
        String compress_path=result.getImage().getCompressPath();
        Log.e("拍照相册图片大小:", ImageUtil.GetFileSize(new File(compress_path)));
       //上传图片文件
        sendUserImage(new File(compress_path),compress_path);

    }

    @Override
    public void takeFail(TResult result, String msg) {
        // A failed pick or crop is only logged; the user sees no message.
        Log.e("拍照相册失败",msg);
    }

    @Override
    public void takeCancel() {

    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // WAIT means a system permission request is now pending, so the parameter is kept for
        // onRequestPermissionsResult; other results return at once.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Lets TakePhoto store its pending capture state before the activity's own state is saved.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    private void intView(){
        //初始化控件
        title_view = (CommonTitleView) findViewById(R.id.title_view);

        rl_set_image = (RelativeLayout) findViewById(R.id.rl_set_image);
        rl_set_name = (RelativeLayout) findViewById(R.id.rl_set_name);
        rl_set_sex = (RelativeLayout) findViewById(R.id.rl_set_sex);
        rl_set_birthday = (RelativeLayout) findViewById(R.id.rl_set_birthday);
        rl_set_wechat = (RelativeLayout) findViewById(R.id.rl_set_wechat);
        rl_set_identity = (RelativeLayout) findViewById(R.id.rl_set_identity);

        iv_set_image = (CircularImageView) findViewById(R.id.iv_set_image);
        tv_set_name = (TextView) findViewById(R.id.tv_set_name);
        tv_set_sex = (TextView) findViewById(R.id.tv_set_sex);
        tv_set_birthday = (TextView) findViewById(R.id.tv_set_birthday);
        tv_set_wechat = (TextView) findViewById(R.id.tv_set_wechat);
        tv_set_identity = (TextView) findViewById(R.id.tv_set_identity);

       title_view.setTitleStr("我的资料");

        //设置监听
        rl_set_image.setOnClickListener(this);
        rl_set_name.setOnClickListener(this);
        rl_set_sex.setOnClickListener(this);
        rl_set_birthday.setOnClickListener(this);
        rl_set_wechat.setOnClickListener(this);
        rl_set_identity.setOnClickListener(this);


        //设置头像
        if(!TextUtils.isEmpty(AppConfig.data.getData().getHead_portrait())){
            ImageOptions imageOptions= new ImageOptions.Builder().setFadeIn(true).setUseMemCache(false).build();
            // The avatar URL is USER_IMG_HEAD + stored file name + USER_IMG_TAIL; the memory cache
            // is off, so the image is loaded fresh rather than reused from xUtils' memory cache.
            x.image().bind(iv_set_image,AppConfig.Urls.USER_IMG_HEAD+AppConfig.data.getData().getHead_portrait()+AppConfig.Urls.USER_IMG_TAIL,imageOptions);
        }
        //设置昵称
        if(!TextUtils.isEmpty(AppConfig.data.getData().getNickname())){
            tv_set_name.setText(AppConfig.data.getData().getNickname());
        }
        //设置性别
        if (!TextUtils.isEmpty(AppConfig.data.getData().getSex()+"")) {
            // Sex is compared as text: "0" shows 女 and "1" shows 男; any other value leaves the
            // view unchanged.
            if("0".equals(AppConfig.data.getData().getSex()+"")){
                tv_set_sex.setText("女");
            }else if("1".equals(AppConfig.data.getData().getSex()+"")){
                tv_set_sex.setText("男");
            }
        }
        //设置生日
        if(!TextUtils.isEmpty(AppConfig.data.getData().getBirthday())){
            // Keeps only the date part, e.g. "1995-01-01 00:00" becomes "1995-01-01", which is the
            // format the date picker is opened with.
            tv_set_birthday.setText(AppConfig.data.getData().getBirthday().split(" ")[0]);
        }
        //设置微信号
        if(!TextUtils.isEmpty(AppConfig.data.getData().getWechat())){
            tv_set_wechat.setText(AppConfig.data.getData().getWechat());
        }
        //设置身份
        if (!TextUtils.isEmpty(AppConfig.data.getData().getIdentity()+"")) {
            // Identity codes map 1 to 学生, 3 to 在职人员 and 4 to 离职人员, matching the codes that
            // positionItemsOnClick sends.
            if("1".equals(AppConfig.data.getData().getIdentity()+"")){
                tv_set_identity.setText("学生");
            }else if("3".equals(AppConfig.data.getData().getIdentity()+"")){
                tv_set_identity.setText("在职人员");
            }else if("4".equals(AppConfig.data.getData().getIdentity()+"")) {
                tv_set_identity.setText("离职人员");
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_set_image:
                //设置头像，选择照相相册
                pakePhotoSelectPopupWoidow = new PakePhotoSelectPopupWoidow(MyInfoActivity.this,pakePhotoItemsOnClick);
                break;
            case R.id.rl_set_name:
                // 设置名称
                Intent intent=new Intent(this,SetMyNameActivity.class);
                intent.putExtra("name",tv_set_name.getText().toString());
                // Request code 100 pairs with result code 101 in onActivityResult; the current
                // name is passed so the editor can prefill it.
                startActivityForResult(intent,100);
                break;
            case R.id.rl_set_sex:
                sexSelectPopupWindow= new SexSelectPopupWindow(MyInfoActivity.this,sexItemsOnClick);
                break;
            case R.id.rl_set_birthday:
                // 设置生日
                if(TextUtils.isEmpty(tv_set_birthday.getText().toString())){
                    // With no birthday set, the picker opens at 1995-01-01.
                    customDatePicker1.show("1995-01-01");
                }else{
                    customDatePicker1.show(tv_set_birthday.getText().toString());
                }

                break;
            case R.id.rl_set_wechat:
                // 设置微信号
                Intent wx=new Intent(this,SetMyWxActivity.class);
                wx.putExtra("wx",tv_set_wechat.getText().toString());
                // Request code 200 pairs with result code 201; the reply is read back from the
                // "WXH" extra, not "wx".
                startActivityForResult(wx,200);

                break;
            case R.id.rl_set_identity:
                //设置身份，选择学生 在职人员 离职人员
                positionSelectPopupWoidow = new PositionSelectPopupWoidow(MyInfoActivity.this,positionItemsOnClick);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passed to TakePhoto first so camera, gallery and crop results reach takeSuccess; this
        // activity's own request codes are checked afterwards.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==100&&resultCode==101){
            String name=data.getStringExtra("name");
            tv_set_name.setText(name);
            //发送网络请求，更改昵称
            String userInfo="{\"nickname\":"+new Gson().toJson(tv_set_name.getText().toString())+"}";
            sendUserInfo(userInfo);
        }else if(requestCode==200&&resultCode==201){
            String wxh=data.getStringExtra("WXH");
            tv_set_wechat.setText(wxh);
            //发送网络请求，更改微信号
            String userInfo="{\"wechat\":"+new Gson().toJson(tv_set_wechat.getText().toString())+"}";
            sendUserInfo(userInfo);
        }
    }

    //权限申请回调
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Turns the grant result into a permission type and resumes or drops the call stored in
        // invokeParam.
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }



    //获取裁剪后图片的保存路径（照相，相册）
    private Uri getImageCropUri() {
        // Each call makes a new file in the external storage root named by the current millisecond
        // time, so successive crops do not overwrite one another.
        File file = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists())
            file.getParentFile().mkdirs();
        return Uri.fromFile(file);
    }

    //时间选择器获取时间
    public  void get_birthday(){
        // The picker's bounds use "yyyy-MM-dd HH:mm", so the current minute becomes the latest
        // selectable time and 1949-01-01 00:00 the earliest.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA); //月份 小写mm代表分钟
        String now = sdf.format(new Date());  //now就是当前时间
        customDatePicker1 = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                //选中或滚动确定后时间后需要处理的逻辑
                tv_set_birthday.setText(time.split(" ")[0]);
                // The birthday is wrapped in quotes by hand rather than through Gson, e.g.
                // {"birthday":"1995-01-01"}.
                String userInfo="{\"birthday\":\""+tv_set_birthday.getText().toString().trim()+"\"}";
                sendUserInfo(userInfo);
            }
        }, "1949-01-01 00:00", now); //"1949-01-01 00:00"表示最小时间
        // Only the date columns are shown, so the picker hands back a date with a time part, which
        // handle() strips.
        customDatePicker1.showSpecificTime(false); // 不显示时和分
        customDatePicker1.setIsLoop(false); // 不允许循环滚动
    }

    /**
     * 提示框
     * 头像获取，从相机中获取，从相册中获取
     */
    private View.OnClickListener pakePhotoItemsOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //隐藏弹出窗口
            pakePhotoSelectPopupWoidow.dismiss();
            switch (v.getId()) {
                case R.id.tv_pz:
                    //拍照并裁剪
                    takePhoto.onPickFromCaptureWithCrop(getImageCropUri(), cropOptions);
                    break;
                case R.id.tv_xc:
                    //从相册中选择并裁剪
                    takePhoto.onPickFromGalleryWithCrop(getImageCropUri(), cropOptions);
                    break;
                default:
                    break;
            }
        }

    };
    /**
     * 提示框
     * 选择性别
     */
    private View.OnClickListener sexItemsOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //隐藏弹出窗口
            sexSelectPopupWindow.dismiss();
            // Server codes are 1 for male and 0 for female; the view text and the code are set
            // together in each branch.
            int sex=0;
            switch (v.getId()) {
                case R.id.tv_nan:
                    //男
                    sex=1;
                    tv_set_sex.setText("男");
                    break;
                case R.id.tv_nv:
                    //女
                    sex=0;
                    tv_set_sex.setText("女");
                    break;
                default:
                    break;
            }
         //上传网络请求 更改性别
            String userInfo="{\"sex\":"+sex+"}";
            sendUserInfo(userInfo);
        }

    };
    /**
     * 提示框
     * 选择身份
     */
    private View.OnClickListener positionItemsOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //隐藏弹出窗口
            positionSelectPopupWoidow.dismiss();
            // Identity codes sent are 1, 3 and 4, the same values intView turns back into labels.
            int identity=0;
            switch (v.getId()) {
                case R.id.tv_xs:
                    //学生
                    identity=1;
                    tv_set_identity.setText("学生");
                    break;
                case R.id.tv_zz:
                    //在职人员
                    tv_set_identity.setText("在职人员");
                    identity=3;
                    break;
                case R.id.tv_lz:
                    //离职人员
                    tv_set_identity.setText("离职人员");
                    identity=4;
                    break;
                default:
                    break;
            }
            //上传网络请求 更改身份
            String userInfo="{\"identity\":"+identity+"}";
            sendUserInfo(userInfo);
        }

    };



    // 修改用户信息(姓名，性别，生日 ，身份 ，微信号)
    private void sendUserInfo(String param){
        // Shared by the nickname, WeChat, sex, birthday and identity edits, each sending a
        // single-field JSON body; the progress dialog is closed in both onSuccess and onFinished.
        XHTTP.startHttp("修改用户信息入参",context, AppConfig.Urls.UPDATE_USER,param, new XHTTP.XHTTPListener() {
            @Override
            public void onSuccess(String result) {
                cancelProgressDialog();
                Log.e("用户信息返回",result);
                Gson gson = new Gson();
                UserInfoModel userInfoModel = gson.fromJson(result, UserInfoModel.class);
                if (userInfoModel.getCode()==200){
                    // On code 200 the whole shared user model is replaced with the server's
                    // response, and the broadcast tells other screens to refresh from it.
                    AppConfig.data=userInfoModel;

                    YCToast.showToast(context,userInfoModel.getMessage());
                    sendBroadcast(new Intent(AppConfig.Action_Name.ACTION_USER_INFO_UPDATE));

                }else if (userInfoModel.getCode()==300){
                    // Code 300 shows the server's message; any other code is ignored without
                    // feedback.
                    YCToast.showToast(context,userInfoModel.getMessage());
                }
            }

            @Override
            public void onFail(Throwable e, boolean isOnCallback) {
                // Network failure only shows a toast; the text already set on screen is not rolled
                // back.
                YCToast.showToast(context, "网络错误,请稍后重试!");
            }

            @Override
            public void onFinished() {
                cancelProgressDialog();
            }
        });
    }

    // 修改用户头像
    private void sendUserImage(File file,final String compress_path){
        showProgressDialog();
        RequestParams params=new RequestParams(AppConfig.Urls.UPDATE_USER_IMAGE);
        // Sends the stored session ID, app version name and platform as headers along with the
        // multipart file.
        params.addHeader("JSESSIONID",""+ UserCookie.getJSESSIONID());
        params.addHeader("ZYG_VERSION", UpdateAppManager.getMyAppVersion(this).getVersion_name());
        params.addHeader("ZYG_PLATFORM","android");
        params.addBodyParameter("file", file);
        params.setMultipart(true);//有上传文件时使用multipart表单,否则上传原始文件流.
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                cancelProgressDialog();
                // After the upload, any JSESSIONID cookie in xUtils' cookie store is copied into
                // UserCookie so later requests send the current session.
                DbCookieStore dbCookieStore = DbCookieStore.INSTANCE;
                List<HttpCookie> list = dbCookieStore.getCookies();
                for(HttpCookie cookie:list){
                    if("JSESSIONID".equals(cookie.getName())){
                        UserCookie.setJSESSIONID(cookie.getValue());
                        Log.e("cookie","JSESSIONID updated");
                    }
                }
                Log.e("修改头像返回",result);
                Gson gson = new Gson();
                UserImageModel userImageModel = gson.fromJson(result, UserImageModel.class);
                if (userImageModel.getCode()==200){
                    // Only the avatar file name is patched into the shared model, and the view
                    // shows the local compressed file instead of downloading it again.
                    AppConfig.data.getData().setHead_portrait(userImageModel.getData().getHeadPortrait());
                    Bitmap bitmap = BitmapFactory.decodeFile(compress_path);
                    iv_set_image.setImageBitmap(bitmap);
                    YCToast.showToast(context,userImageModel.getMessage());
                    sendBroadcast(new Intent(AppConfig.Action_Name.ACTION_USER_INFO_UPDATE));

                }else if (userImageModel.getCode()==300){

                    YCToast.showToast(context,userImageModel.getMessage());

                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Upload errors show the generic network message; the dialog is closed in
                // onFinished.
                YCToast.showToast(context, "网络错误,请稍后重试!");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                cancelProgressDialog();
            }
        });
    }



}
