/*
 * Lets the user pick a school by typing a keyword and choosing from matches loaded from the
 * bundled school.json asset. It returns the chosen name and its numeric code with result 301. The
 * name starts from the "test16_xx" extra and the code from the saved "test_xx_code" preference.
 * The text watcher sets the code to 0 whenever the trimmed text stops matching the stored name, so
 * a nonzero code goes back only with the name it was chosen or saved with. Tapping a row and
 * pressing save both end in sign_out, which only packs the result and finishes.
 */
package torteno.cn.zhiyingguan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import torteno.cn.zhiyingguan.R;
import torteno.cn.zhiyingguan.adapter.MajorAdapter;
import torteno.cn.zhiyingguan.base.BaseActivity;
import torteno.cn.zhiyingguan.model.SchoolModel;
import torteno.cn.zhiyingguan.utils.SharedPreferencesUtil;

public class Test16_Activity extends BaseActivity implements View.OnClickListener{

    private LinearLayout ll_return;
    private EditText et_search_school;
    private ImageView iv_school_delete;
    private LinearLayout ll_school_preservation;
    private ListView lv_school;

    private MajorAdapter majorAdapter;

    private ArrayList<SchoolModel.RECORDSBean> major_list = new ArrayList<>();
    private List<SchoolModel.RECORDSBean> mlist = new ArrayList<>();
    private String test16_xx = "";
    private int test16_xx_code = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test16);
        test16_xx = getIntent().getStringExtra("test16_xx");
        // The code starts as the saved value and stays only while the text still equals test16_xx
        // (see afterTextChanged).
        test16_xx_code = SharedPreferencesUtil.getint(context, "test_xx_code");

        initView();
    }

    private void initView() {
        ll_return = (LinearLayout) findViewById(R.id.ll_return);
        et_search_school = (EditText) findViewById(R.id.et_search_school);
        iv_school_delete = (ImageView) findViewById(R.id.iv_school_delete);
        ll_school_preservation = (LinearLayout) findViewById(R.id.ll_school_Preservation);
        lv_school = (ListView) findViewById(R.id.lv_school);
        majorAdapter = new MajorAdapter(context);
        lv_school.setAdapter(majorAdapter);
        et_search_school.setText(test16_xx);
        et_search_school.setSelection(test16_xx.length());
        if(!TextUtils.isEmpty(test16_xx)){
            iv_school_delete.setVisibility(View.VISIBLE);
        }
        ll_return.setOnClickListener(this);
        iv_school_delete.setOnClickListener(this);
        ll_school_preservation.setOnClickListener(this);

        // 获取院校数据
        try (InputStream in = getAssets().open("school.json");
             InputStreamReader json = new InputStreamReader(in)) {
            //用Gson将InputStreamReader解析成model
            SchoolModel schoolModel = new Gson().fromJson(json, SchoolModel.class);
            // If the asset cannot be opened or read, the exception is only printed, major_list
            // stays empty, and every search shows no rows.
            major_list.addAll(schoolModel.getRECORDS());
        } catch (IOException e) {
            e.printStackTrace();
        }

        et_search_school.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                if(!TextUtils.isEmpty(s.toString())){
                    iv_school_delete.setVisibility(View.VISIBLE);
                    getPositionNames(s.toString());
                }else{
                    iv_school_delete.setVisibility(View.GONE);
                    // Cleared text empties the list, so no matches of the previous text stay.
                    getPositionNames(s.toString());
                }
                // Example: the screen opens with a name and a saved code of 1001. Typing one more
                // character makes the trimmed text differ, so the code becomes 0. Deleting that
                // character again does not bring 1001 back.
                if(!test16_xx.equals(s.toString().trim())){
                    test16_xx_code = 0;
                }
                // Stored trimmed, so the next comparison and the returned name ignore surrounding
                // spaces.
                test16_xx = s.toString().trim();
            }
        });

        lv_school.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
                TextView tv_code = (TextView) view.findViewById(R.id.tv_code);
                // setText fires afterTextChanged right away, which may reset the code to 0. The
                // code is therefore read from the row only after this call, replacing that reset.
                et_search_school.setText(tv_name.getText());
                et_search_school.setSelection(tv_name.length());
                test16_xx = et_search_school.getText().toString();
                // The row's tv_code text must hold a decimal integer; otherwise Integer.valueOf
                // throws NumberFormatException.
                test16_xx_code = Integer.valueOf(tv_code.getText().toString());
                sign_out();
            }
        });
    }


    //根据关键字获取院校列表
    public void getPositionNames(String keyword){
        // Rebuilds mlist on every edit by scanning all of major_list with a case-sensitive
        // substring test. For example, the keyword "北京" over ["北京大学", "北京"] yields ["北京", "北京大学"].
        mlist.clear();
        if(!TextUtils.isEmpty(keyword)){
            for(int i=0;i < major_list.size();i++){
                // An exact match goes first, ahead of the names that only contain the keyword.
                if(major_list.get(i).getName().equals(keyword)){
                    mlist.add(0, major_list.get(i));
                }else if(major_list.get(i).getName().contains(keyword)){
                    mlist.add(major_list.get(i));
                }
            }
            // Both branches give the adapter the same mlist. With an empty keyword it is the list
            // just cleared above, so the view shows no rows.
            majorAdapter.setMlist(mlist);
            majorAdapter.notifyDataSetChanged();
        }else{
            majorAdapter.setMlist(mlist);
            majorAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_return://退出
                finish();
                break;
            case R.id.iv_school_delete://删除
                et_search_school.setText("");
                break;
            case R.id.ll_school_Preservation://保存
                // Saving returns the current text even if no row was chosen. The code is then the
                // saved one if the text never changed, and 0 otherwise.
                sign_out();
                break;
        }
    }

    private void sign_out() {
        Intent intent = new Intent();
        intent.putExtra("test16_xx",test16_xx);
        intent.putExtra("test16_xx_code",test16_xx_code);
        // Callers read the result under result code 301 with the keys "test16_xx" and
        // "test16_xx_code".
        setResult(301,intent);
        finish();
    }
}
