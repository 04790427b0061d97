/*
 * Shows a checkbox list of skill certificates plus a free-text row, keeping both in
 * SharedPreferences. onCreateView first restores a saved list from "test_zs_list_string". The
 * server request then fills the list only if nothing was restored, and on code 200 add_view builds
 * one checkbox per entry. Each toggle rewrites the whole list as JSON, so the saved copy carries
 * every selection flag. The text row opens Test19_Activity with request code 700, accepts its
 * reply only with result code 701, and saves the returned text under "test_zs_edit_string".
 */
package torteno.cn.zhiyingguan.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import torteno.cn.zhiyingguan.R;
import torteno.cn.zhiyingguan.activity.Test19_Activity;
import torteno.cn.zhiyingguan.base.BaseFragment;
import torteno.cn.zhiyingguan.constant.AppConfig;
import torteno.cn.zhiyingguan.model.TestCortificateModel;
import torteno.cn.zhiyingguan.utils.SharedPreferencesUtil;
import torteno.cn.zhiyingguan.utils.XHTTP;
import torteno.cn.zhiyingguan.utils.YCToast;

public class Test19_Fragment extends BaseFragment {
    private View view;
    private LinearLayout ll_test_certificate;
    private TextView tv_test19_zs;
    private List<TestCortificateModel.DataBean.ListBean> test19_mlist = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_test19, container, false);
        String test_zs_list_string = SharedPreferencesUtil.getString(getActivity(), "test_zs_list_string");//获取已选择的证书
        if (!TextUtils.isEmpty(test_zs_list_string)) {
            // The restored list replaces the field entirely and keeps its order and is_selete
            // flags.
            test19_mlist = new Gson().fromJson(test_zs_list_string, new TypeToken<List<TestCortificateModel.DataBean.ListBean>>() {
            }.getType());//转数据
        }
        initView();
        return view;
    }


    private void initView() {
        ll_test_certificate = (LinearLayout) view.findViewById(R.id.ll_test_certificate);
        // No views are added until the response arrives, so the container stays empty until then.
        get_test_certificate();
    }

    /**
     * 获取技能证书
     */
    public void get_test_certificate() {
        XHTTP.startHttp("获取专长入参", context, AppConfig.Urls.GET_CERTIFICATE, "", new XHTTP.XHTTPListener() {
            @Override
            public void onSuccess(String result) {
                Log.e("获取专长返回", result);
                TestCortificateModel testCortificateModel = new Gson().fromJson(result, TestCortificateModel.class);
                // Code 200 builds the views and code 300 shows the server's message. Any other
                // code, and any failure, changes nothing on screen.
                if (testCortificateModel.getCode() == 200) {
                    // A saved list takes precedence over the server's, so once anything has been
                    // saved, entries added on the server later do not appear.
                    if (test19_mlist.size() == 0) {
                        test19_mlist.addAll(testCortificateModel.getData().getList());//缓存数据中没有数据，缓存数据
                    }
                    add_view();
                } else if (testCortificateModel.getCode() == 300) {
                    YCToast.showToast(context, testCortificateModel.getMessage());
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

    private void add_view() {
        for (int i = 0; i < test19_mlist.size(); i++) {
            View view = LinearLayout.inflate(getActivity(), R.layout.test_item_checkox, null);
            ll_test_certificate.addView(view);
            final CheckBox cb_test = (CheckBox) view.findViewById(R.id.cb_test);
            // The tag is the entry's index in test19_mlist; the listener reads it back to update
            // the right entry.
            cb_test.setTag(i);//设置标签
            // The box is checked before its listener is attached, so restoring the saved state
            // does not trigger a save.
            if (test19_mlist.get(i).is_selete()) {//该多选是否被选中
                cb_test.setChecked(true);
            }
            cb_test.setText(test19_mlist.get(i).getName());
            cb_test.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    int cb_testTag = (int) cb_test.getTag();
                    if (isChecked) {
                        test19_mlist.get(cb_testTag).setIs_selete(true);
                    } else if (!isChecked) {
                        test19_mlist.get(cb_testTag).setIs_selete(false);
                    }
                    Log.e("答案", test19_mlist.toString());
                    String test19_mlist_string = new Gson().toJson(test19_mlist);
                    SharedPreferencesUtil.setParam(getActivity(), "test_zs_list_string", test19_mlist_string);//保存证书数据
                }
            });
        }

        // The free-text row is appended after all the checkboxes, so it is always last.
        View view = LinearLayout.inflate(getActivity(), R.layout.test19_answer_edit, null);
        ll_test_certificate.addView(view);
        tv_test19_zs = (TextView) view.findViewById(R.id.tv_test19_zs);
        String test_zs_edit_string = SharedPreferencesUtil.getString(getActivity(), "test_zs_edit_string");
        if (!TextUtils.isEmpty(test_zs_edit_string)) {
            tv_test19_zs.setText(test_zs_edit_string);
        }
        tv_test19_zs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Test19_Activity.class);
                // The current text is passed along so the editor opens with it.
                intent.putExtra("test_19_text", tv_test19_zs.getText().toString().trim());
                startActivityForResult(intent, 700);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both conditions are required; any other result code, such as returning without a result,
        // leaves the text unchanged.
        if (requestCode == 700 & resultCode == 701) {
            String test_19_text = data.getStringExtra("test_19_text");
            tv_test19_zs.setText(test_19_text);
            SharedPreferencesUtil.setParam(context, "test_zs_edit_string", test_19_text);
        }
    }
}
