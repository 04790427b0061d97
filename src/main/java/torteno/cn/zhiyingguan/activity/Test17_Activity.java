/*
 * Lets the user pick a major by typing a keyword and choosing from matches loaded from the bundled
 * major.json asset. It returns the chosen name and its numeric code with result 401. The name
 * starts from the "test17_zy" extra and the code from the saved "test_zy_code" preference. The
 * text watcher sets the code to 0 whenever the trimmed text stops matching the stored name, so a
 * nonzero code goes back only with the name it was chosen or saved with. Tapping a row and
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

public class Test17_Activity extends BaseActivity implements View.OnClickListener{

    private LinearLayout ll_return;
    private EditText et_search_major;
    private ImageView iv_major_delete;
    private LinearLayout ll_major_preservation;
    private ListView lv_major;

    private MajorAdapter majorAdapter;

    private ArrayList<SchoolModel.RECORDSBean> major_list = new ArrayList<>();
    private List<SchoolModel.RECORDSBean> mlist = new ArrayList<>();
    private String test17_zy = "";
    private int test17_zy_code = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test17);
        test17_zy = getIntent().getStringExtra("test17_zy");
        // The code starts as the saved value and stays only while the text still equals test17_zy
        // (see afterTextChanged).
        test17_zy_code = SharedPreferencesUtil.getint(context, "test_zy_code");
        initView();
    }

    private void initView() {
        ll_return = (LinearLayout) findViewById(R.id.ll_return);
        et_search_major = (EditText) findViewById(R.id.et_search_major);
        iv_major_delete = (ImageView) findViewById(R.id.iv_major_delete);
        ll_major_preservation = (LinearLayout) findViewById(R.id.ll_major_Preservation);
        lv_major = (ListView) findViewById(R.id.lv_major);
        majorAdapter = new MajorAdapter(context);
        lv_major.setAdapter(majorAdapter);
        et_search_major.setText(test17_zy);
        et_search_major.setSelection(test17_zy.length());
        if(!TextUtils.isEmpty(test17_zy)){
            iv_major_delete.setVisibility(View.VISIBLE);
        }
        ll_return.setOnClickListener(this);
        iv_major_delete.setOnClickListener(this);
        ll_major_preservation.setOnClickListener(this);

        //获取专业数据
        try (InputStream in = getAssets().open("major.json");
             InputStreamReader json = new InputStreamReader(in)) {
            //用Gson将InputStreamReader解析成model
            SchoolModel schoolModel = new Gson().fromJson(json, SchoolModel.class);
            // If the asset cannot be opened or read, the exception is only printed, major_list
            // stays empty, and every search shows no rows.
            major_list.addAll(schoolModel.getRECORDS());
        } catch (IOException e) {
            e.printStackTrace();
        }

        et_search_major.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                if(!TextUtils.isEmpty(s.toString())){
                    iv_major_delete.setVisibility(View.VISIBLE);
                    getPositionNames(s.toString());
                }else{
                    iv_major_delete.setVisibility(View.GONE);
                    // Cleared text empties the list, so no matches of the previous text stay.
                    getPositionNames(s.toString());
                }
                // Example: the screen opens with a name and a saved code of 2002. Typing one more
                // character makes the trimmed text differ, so the code becomes 0. Deleting that
                // character again does not bring 2002 back.
                if(!test17_zy.equals(s.toString().trim())){
                    test17_zy_code = 0;
                }
                // The value is stored untrimmed, and that untrimmed text is what sign_out returns.
                test17_zy = s.toString();

            }
        });

        lv_major.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
                TextView tv_code = (TextView) view.findViewById(R.id.tv_code);
                // setText fires afterTextChanged right away, which may reset the code to 0. The
                // code is therefore read from the row only after this call, replacing that reset.
                et_search_major.setText(tv_name.getText());
                et_search_major.setSelection(tv_name.length());
                test17_zy = et_search_major.getText().toString();
                // The row's tv_code text must hold a decimal integer; otherwise Integer.valueOf
                // throws NumberFormatException.
                test17_zy_code = Integer.valueOf(tv_code.getText().toString());
                sign_out();
            }
        });
    }




    public void getPositionNames(String keyword){
        // Rebuilds mlist on every edit by scanning all of major_list with a case-sensitive
        // substring test. For example, the keyword "数学" over ["应用数学", "数学"] yields ["数学", "应用数学"].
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
            case R.id.iv_major_delete://删除
                et_search_major.setText("");
                break;
            case R.id.ll_major_Preservation://保存
                // Saving returns the current text even if no row was chosen. The code is then the
                // saved one if the text never changed, and 0 otherwise.
                sign_out();
                break;
        }
    }

    private void sign_out() {
        Intent intent = new Intent();
        intent.putExtra("test17_zy",test17_zy);
        intent.putExtra("test17_zy_code",test17_zy_code);
        // Callers read the result under result code 401 with the keys "test17_zy" and
        // "test17_zy_code".
        setResult(401,intent);
        finish();
    }
}
