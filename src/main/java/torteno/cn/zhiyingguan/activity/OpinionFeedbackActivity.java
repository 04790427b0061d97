/*
 * Runs a feedback screen where the user types an opinion, a contact and up to three photos, then
 * posts them as one multipart request. Every edit and every picked photo is written straight to
 * SharedPreferences, so initView can rebuild an unsent draft the next time the screen opens. The
 * photo grid adapter calls back through takePic, delPic and setPicUploadListener. Photo slot
 * positions 0, 1 and 2 map to the fields file1, file2 and file3 and to the three photo preference
 * keys. A successful submit clears every draft key. Leaving through back or the return button goes
 * through sign_out, which either keeps the saved draft or wipes it.
 */
package torteno.cn.zhiyingguan.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.liji.takephoto.IMakePic;
import com.liji.takephoto.MakePicAdapter;
import com.liji.takephoto.OnImageUploadListener;
import com.liji.takephoto.PhotoInfo;
import com.liji.takephoto.TakePhoto;

import java.io.File;
import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.http.cookie.DbCookieStore;
import org.xutils.x;

import torteno.cn.zhiyingguan.R;
import torteno.cn.zhiyingguan.base.BaseActivity;
import torteno.cn.zhiyingguan.constant.AppConfig;
import torteno.cn.zhiyingguan.constant.UserCookie;
import torteno.cn.zhiyingguan.model.UserImageModel;
import torteno.cn.zhiyingguan.ui.CommonTitleView;
import torteno.cn.zhiyingguan.utils.ImageUtil;
import torteno.cn.zhiyingguan.utils.SharedPreferencesUtil;
import torteno.cn.zhiyingguan.utils.UpdateAppManager;
import torteno.cn.zhiyingguan.utils.YCAlertDialog;
import torteno.cn.zhiyingguan.utils.YCToast;

public class OpinionFeedbackActivity extends BaseActivity implements IMakePic,View.OnClickListener{
    private LinearLayout  ll_return,ll_contact_delete;
    private EditText et_yijian_input,et_yijian_iphone;
    private RecyclerView mRecyclerView;
    /**
     * Supplied by the adapter through setPicUploadListener. showInfo only adds a new photo to the
     * grid, and only records its slot, while this is non-null.
     */
    private OnImageUploadListener mImageUploadListener;
    private MakePicAdapter mMakePicAdapter;
    /**
     * The same list instance is handed to MakePicAdapter, so entries added here in initView are
     * the photos the grid shows first.
     */
    private List<PhotoInfo> photoInfos = new ArrayList<>();
    private TextView tv_yijian_commit;
    /**
     * Files sent for photo slots 0, 1 and 2. A null field means that slot has no photo, and
     * sendOpinion still adds a part for it.
     */
    private File file1=null,file2=null,file3=null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opinion_feed_back);
        initView();
    }
    /**
     * Wires the views and listeners, restores any saved draft into the fields, the photo list and
     * the file fields, and then builds the three-column photo grid.
     */
    private void initView(){
        CommonTitleView title_view = (CommonTitleView) findViewById(R.id.title_view);
        title_view.setTitleStr("意见反馈");
        title_view.setLeftButtonVisable(false);
        ll_return = (LinearLayout) findViewById(R.id.ll_return);
        et_yijian_input = (EditText) findViewById(R.id.et_yijian_input);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_addphoto);
        et_yijian_iphone = (EditText) findViewById(R.id.et_yijian_iphone);
        ll_contact_delete = (LinearLayout) findViewById(R.id.ll_contact_delete);
        tv_yijian_commit = (TextView) findViewById(R.id.tv_yijian_commit);

        // Both watchers persist the trimmed text on every change. Their afterTextChanged also
        // fires for the setText calls below, which rewrite the same trimmed value that was just
        // loaded.
        et_yijian_input.addTextChangedListener(new opinionChange());
        et_yijian_iphone.addTextChangedListener(new contactChange());
        ll_return.setOnClickListener(this);
        ll_contact_delete.setOnClickListener(this);
        tv_yijian_commit.setOnClickListener(this);

        String opinion_feed_text = SharedPreferencesUtil.getString(context, AppConfig.Shared_Name.OPINION_FEED_TEXT);
        String opinion_feed_photo_1 = SharedPreferencesUtil.getString(context, AppConfig.Shared_Name.OPINION_FEED_PHOTO_1);
        String opinion_feed_photo_2 = SharedPreferencesUtil.getString(context, AppConfig.Shared_Name.OPINION_FEED_PHOTO_2);
        String opinion_feed_photo_3 = SharedPreferencesUtil.getString(context, AppConfig.Shared_Name.OPINION_FEED_PHOTO_3);
        String opinion_feed_phone = SharedPreferencesUtil.getString(context, AppConfig.Shared_Name.OPINION_FEED_PHONE);
        if (!TextUtils.isEmpty(opinion_feed_text)){
            et_yijian_input.setText(opinion_feed_text);
            et_yijian_input.setSelection(opinion_feed_text.length());
        }
        // Saved photos are restored in slot order, but an empty slot is skipped. With only photo 2
        // and photo 3 saved, the grid list holds two entries while file1 stays null.
        if (!TextUtils.isEmpty(opinion_feed_photo_1)){
            PhotoInfo photoInfo = new PhotoInfo();
            photoInfo.setCompressPath(opinion_feed_photo_1);
            photoInfos.add(photoInfo);
            // This points at the stored compress path, whereas a newly picked photo makes showInfo
            // assign a re-saved bitmap file instead.
            file1 = new File(opinion_feed_photo_1);
        }
        if (!TextUtils.isEmpty(opinion_feed_photo_2)){
            PhotoInfo photoInfo = new PhotoInfo();
            photoInfo.setCompressPath(opinion_feed_photo_2);
            photoInfos.add(photoInfo);
            file2 = new File(opinion_feed_photo_2);
        }
        if (!TextUtils.isEmpty(opinion_feed_photo_3)) {
            PhotoInfo photoInfo = new PhotoInfo();
            photoInfo.setCompressPath(opinion_feed_photo_3);
            photoInfos.add(photoInfo);
            file3 = new File(opinion_feed_photo_3);
        }
        if (!TextUtils.isEmpty(opinion_feed_phone)){
            et_yijian_iphone.setText(opinion_feed_phone);
            et_yijian_iphone.setSelection(opinion_feed_phone.length());
        }
        GridLayoutManager mLayoutManager = new GridLayoutManager(context,3);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // The max count of 3 matches the three preference keys and the three file fields that
        // showInfo can fill.
        mMakePicAdapter = new MakePicAdapter(context, photoInfos, this, 20000);
        mMakePicAdapter.setMaxCount(3);//最大选择图片数量
        mRecyclerView.setAdapter(mMakePicAdapter);
    }

    @Override
    public void onClick(View v) {
        // Read before the switch and declared final so the dialog callbacks below can send these
        // exact values later.
        final String content = et_yijian_input.getText().toString().trim();
        final String wx =et_yijian_iphone.getText().toString().trim();
        switch (v.getId()){
            case R.id.ll_return:
                sign_out();
                break;
            case R.id.ll_contact_delete:
                et_yijian_iphone.setText("");
                break;
            case R.id.tv_yijian_commit:
                // AppConfig.data being null is treated as not logged in. The draft is already
                // persisted by the watchers, so going to LoginActivity does not lose it.
                if (AppConfig.data ==null){
                    YCAlertDialog ycAlertDialog = YCAlertDialog.getInstance();
                    ycAlertDialog.showChooseDialog(context,"为了保证您保存的数据不被丢失,请前往登录!","暂不登录","立刻登录");
                    ycAlertDialog.setPositiveListener(new YCAlertDialog.OnPositiveClickListener() {
                        @Override
                        public void onPositiveClick() {
                            Intent intent = new Intent(context,LoginActivity.class);
                            startActivity(intent);
                        }
                    });
                }else {
                    if (TextUtils.isEmpty(content)){
                            YCToast.showToast(context,"您还未填写意见或建议!");
                    }else if (TextUtils.isEmpty(wx)){
                        YCAlertDialog ycAlertDialog = YCAlertDialog.getInstance();
                        ycAlertDialog.showChooseDialog(context,"请留下您的联系方式,我们将告诉您我们的处理结果!","继续提交","填写联系方式");
                        ycAlertDialog.setNegativeListener(new YCAlertDialog.OnNegativeClickListener() {
                            @Override
                            public void onNegativeClick() {
                                sendOpinion(content,wx,file1,file2,file3);
                            }
                        });
                    }else {
                        sendOpinion(content,wx,file1,file2,file3);
                    }

                }


                break;
        }
    }

    /**
     * Decides whether there is a draft by reading the preference keys rather than the views. The
     * watchers and showInfo keep those keys in step with the screen. If every key is empty, the
     * activity closes at once; otherwise the user chooses between discarding the draft and keeping
     * it.
     */
    private void sign_out(){
        String opinion_feed_text = SharedPreferencesUtil.getString(context, AppConfig.Shared_Name.OPINION_FEED_TEXT);
        String opinion_feed_photo_1 = SharedPreferencesUtil.getString(context, AppConfig.Shared_Name.OPINION_FEED_PHOTO_1);
        String opinion_feed_photo_2 = SharedPreferencesUtil.getString(context, AppConfig.Shared_Name.OPINION_FEED_PHOTO_2);
        String opinion_feed_photo_3 = SharedPreferencesUtil.getString(context, AppConfig.Shared_Name.OPINION_FEED_PHOTO_3);
        String opinion_feed_phone = SharedPreferencesUtil.getString(context, AppConfig.Shared_Name.OPINION_FEED_PHONE);
        if (TextUtils.isEmpty(opinion_feed_text)&&
                TextUtils.isEmpty(opinion_feed_photo_1)&&TextUtils.isEmpty(opinion_feed_photo_2)&&TextUtils.isEmpty(opinion_feed_photo_3)&&
                TextUtils.isEmpty(opinion_feed_phone)){
            finish();
        }else{
            YCAlertDialog ycAlertDialog1 = YCAlertDialog.getInstance();
            ycAlertDialog1.showChooseDialog(context,"您还没有提交,是否保存当前的意见?","取消","保存");
            // Negative button ("cancel"): blanks all five draft keys so the next visit opens
            // empty, then closes the screen.
            ycAlertDialog1.setNegativeListener(new YCAlertDialog.OnNegativeClickListener() {
                @Override
                public void onNegativeClick() {
                    SharedPreferencesUtil.setParam(context, AppConfig.Shared_Name.OPINION_FEED_TEXT,"");
                    SharedPreferencesUtil.setParam(context, AppConfig.Shared_Name.OPINION_FEED_PHOTO_1,"");
                    SharedPreferencesUtil.setParam(context, AppConfig.Shared_Name.OPINION_FEED_PHOTO_2,"");
                    SharedPreferencesUtil.setParam(context, AppConfig.Shared_Name.OPINION_FEED_PHOTO_3,"");
                    SharedPreferencesUtil.setParam(context, AppConfig.Shared_Name.OPINION_FEED_PHONE,"");
                    finish();
                }
            });
            // Positive button ("save"): the data is already stored, so only a toast is shown
            // before closing.
            ycAlertDialog1.setPositiveListener(new YCAlertDialog.OnPositiveClickListener() {
                @Override
                public void onPositiveClick() {
                    YCToast.showToast(context,"保存成功!");
                    finish();
                }
            });
        }
    }
    @Override
    public void setPicUploadListener(OnImageUploadListener onImageUploadListener) {
        this.mImageUploadListener=onImageUploadListener;

    }

    /**
     * On API 23 and above, the photo picker opens only when both camera and external-storage write
     * permission are held. Otherwise both are requested with request code 0, and this click opens
     * nothing.
     */
    @Override
    public void takePic(final int position) {
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)==PackageManager.PERMISSION_GRANTED
                    &&ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)==PackageManager.PERMISSION_GRANTED){
                get_Photo_PopupWindow(position);
            }else {
                ActivityCompat.requestPermissions(this,new String[] {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},0);
            }
        }else {
            get_Photo_PopupWindow(position);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 0:
                // Request code 0 matches takePic. Granting both permissions opens nothing, so the
                // user has to tap the slot again. Fewer than two results, or either one denied,
                // shows the warning dialog.
                if (grantResults.length > 1 && grantResults[0]==PackageManager.PERMISSION_GRANTED && grantResults[1]==PackageManager.PERMISSION_GRANTED) {
                }else{
                    YCAlertDialog.getInstance().showSimpleDialog(context,"您没有同意打开该权限,无法正常使用该功能！");

                }
                break;
            default:
        }
    }
    /**
     * position is captured by the picker callback so that the chosen image lands in the slot that
     * was tapped.
     */
    public void get_Photo_PopupWindow(final int position){
        TakePhoto takePhoto = new TakePhoto(context);
        takePhoto.setOnPictureSelected(new TakePhoto.onPictureSelected() {
            @Override
            public void select(String path, String compresspath) {
                showInfo(position,path,compresspath);
            }
        });
        takePhoto.show();
    }

    @Override
    public void delPic(String url) {
        for (int i = 0; i < photoInfos.size(); i++) {
            if (url.equals(SharedPreferencesUtil.getString(context, AppConfig.Shared_Name.OPINION_FEED_PHOTO_1))){
                SharedPreferencesUtil.setParam(context, AppConfig.Shared_Name.OPINION_FEED_PHOTO_1,"");
                file1 = null;
            }else if (url.equals(SharedPreferencesUtil.getString(context, AppConfig.Shared_Name.OPINION_FEED_PHOTO_2))){
                SharedPreferencesUtil.setParam(context, AppConfig.Shared_Name.OPINION_FEED_PHOTO_2,"");
                file2 = null;
            }else if (url.equals(SharedPreferencesUtil.getString(context, AppConfig.Shared_Name.OPINION_FEED_PHOTO_3))){
                SharedPreferencesUtil.setParam(context, AppConfig.Shared_Name.OPINION_FEED_PHOTO_3,"");
                file3 = null;
            }
        }
    }

    /**
     * Wraps the picked image in a single PhotoInfo and passes it to the adapter through the upload
     * listener. It then records the image for slot position: the compress path is recompressed
     * through ImageUtil.cylys, saved as a new file for upload, and the compress path is also
     * stored in that slot's preference key. Positions other than 0 to 2 are shown in the grid but
     * recorded nowhere.
     */
    private  void showInfo(int position,String path,String compresspath) {


        List<PhotoInfo> photoInfoList = new ArrayList<>();
        PhotoInfo photoInfo = new PhotoInfo();

        photoInfo.setOriginalPath(path);
        photoInfo.setCompressPath(compresspath);
        photoInfoList.add(photoInfo);
        if (mImageUploadListener != null) {
            mImageUploadListener.onImageUploadList(photoInfoList);

            if (position==0){
                Bitmap compress_bitmap = ImageUtil.cylys(photoInfoList.get(0).getCompressPath(), 6);
                file1 = ImageUtil.saveBitmapFile(compress_bitmap);
                SharedPreferencesUtil.setParam(context, AppConfig.Shared_Name.OPINION_FEED_PHOTO_1,photoInfoList.get(0).getCompressPath());
                Log.e("file1", ImageUtil.GetFileSize(file1));
            }else if (position==1){
                Bitmap compress_bitmap = ImageUtil.cylys(photoInfoList.get(0).getCompressPath(), 6);
                file2 = ImageUtil.saveBitmapFile(compress_bitmap);
                SharedPreferencesUtil.setParam(context, AppConfig.Shared_Name.OPINION_FEED_PHOTO_2,photoInfoList.get(0).getCompressPath());
                Log.e("file2", ImageUtil.GetFileSize(file2));
            }else if (position==2){
                Bitmap compress_bitmap = ImageUtil.cylys(photoInfoList.get(0).getCompressPath(), 6);
                file3 = ImageUtil.saveBitmapFile(compress_bitmap);
                SharedPreferencesUtil.setParam(context, AppConfig.Shared_Name.OPINION_FEED_PHOTO_3,photoInfoList.get(0).getCompressPath());
                Log.e("file3", ImageUtil.GetFileSize(file3));
            }
        }

    }

    /**
     * Mirrors the opinion text into preferences after every edit, trimmed, so an empty or
     * whitespace-only entry clears the stored text.
     */
    private class opinionChange implements TextWatcher{

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            SharedPreferencesUtil.setParam(context, AppConfig.Shared_Name.OPINION_FEED_TEXT,s.toString().trim());
        }
    }
    private class contactChange implements TextWatcher{

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        /**
         * Hides the clear-contact button when the field is empty and shows it otherwise. The
         * trimmed contact is saved in both branches.
         */
        @Override
        public void afterTextChanged(Editable s) {
            if (TextUtils.isEmpty(s.toString())){
                ll_contact_delete.setVisibility(View.GONE);
                SharedPreferencesUtil.setParam(context, AppConfig.Shared_Name.OPINION_FEED_PHONE,s.toString().trim());
            }else{
                ll_contact_delete.setVisibility(View.VISIBLE);
                SharedPreferencesUtil.setParam(context, AppConfig.Shared_Name.OPINION_FEED_PHONE,s.toString().trim());
            }
        }
    }

    /**
     * Builds a multipart POST to the feedback URL with the session, app version and platform
     * headers. All three photos go under the same part name "file", in slot order. The progress
     * dialog shown here is closed in onSuccess and again in onFinished.
     */
    private void sendOpinion(String content,String wx,File file1,File file2,File file3){
        showProgressDialog();
        RequestParams params = new RequestParams(AppConfig.Urls.SEND_OPINIONS);
        params.addHeader("JSESSIONID", "" + UserCookie.getJSESSIONID());
        params.addHeader("ZYG_VERSION",UpdateAppManager.getMyAppVersion(this).getVersion_name());
        params.addHeader("ZYG_PLATFORM", "android");
        params.addBodyParameter("content",content);
        params.addBodyParameter("wx",wx);
        params.addBodyParameter("file",file1);
        params.addBodyParameter("file",file2);
        params.addBodyParameter("file",file3);
        params.setMultipart(true);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                cancelProgressDialog();
                // Copies any JSESSIONID cookie from the xUtils cookie store into UserCookie, so
                // later requests send the session from this response.
                DbCookieStore dbCookieStore= DbCookieStore.INSTANCE;
                List<HttpCookie> cookies = dbCookieStore.getCookies();
                for(HttpCookie cookie : cookies){
                    if ("JSESSIONID".equals(cookie.getName())){
                        UserCookie.setJSESSIONID(cookie.getValue());
                    }
                }
                Log.e("提交意见返回", result);
                UserImageModel userImageModel = new Gson().fromJson(result, UserImageModel.class);
                // Code 200 clears every draft key and closes the screen once the confirmation
                // dialog is accepted. Code 300 shows the server's message and keeps the draft. Any
                // other code gives no feedback.
                if (userImageModel.getCode()==200){
                    SharedPreferencesUtil.setParam(context, AppConfig.Shared_Name.OPINION_FEED_TEXT,"");
                    SharedPreferencesUtil.setParam(context, AppConfig.Shared_Name.OPINION_FEED_PHOTO_1,"");
                    SharedPreferencesUtil.setParam(context, AppConfig.Shared_Name.OPINION_FEED_PHOTO_2,"");
                    SharedPreferencesUtil.setParam(context, AppConfig.Shared_Name.OPINION_FEED_PHOTO_3,"");
                    SharedPreferencesUtil.setParam(context, AppConfig.Shared_Name.OPINION_FEED_PHONE,"");
                    YCAlertDialog ycAlertDialog = YCAlertDialog.getInstance();
                    ycAlertDialog.showSimpleDialog(context,"您已提交反馈,我们的处理结果尽快告知,感谢您!");
                    ycAlertDialog.setPositiveListener(new YCAlertDialog.OnPositiveClickListener() {
                        @Override
                        public void onPositiveClick() {
                            finish();
                        }
                    });
                }else if (userImageModel.getCode()==300){
                    YCToast.showToast(context,userImageModel.getMessage());
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Only a toast is shown. The draft stays in preferences, so the user can retry.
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

    /**
     * Back is routed to sign_out, and super is not called for it, so the default back handling
     * does not close the activity. Closing is left to sign_out or its dialog buttons. All other
     * keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean keyresult;
        if (keyCode == KeyEvent.KEYCODE_BACK){
            sign_out();
            keyresult = false;
        }else {
            keyresult = super.onKeyDown(keyCode,event);

        }
        return keyresult;
    }
}
