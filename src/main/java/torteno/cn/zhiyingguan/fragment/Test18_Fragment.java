/*
 * Shows an education picker: six group labels each filter education records loaded from a JSON
 * asset into one shared ListView, and a header text shows the chosen record. initView loads the
 * records into education_list, creates the adapter and only then restores the saved choice. That
 * order matters because restoring ends in changeData, which needs both the loaded records and the
 * adapter. Groups are keyed by tens (10, 20 … 60), and a record belongs to a group when its parent
 * key equals that ten. A choice is saved under the "test_xl" preference when a row is clicked or
 * the "其他" label is tapped, and it is re-applied whenever the fragment becomes visible again.
 */
package torteno.cn.zhiyingguan.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import torteno.cn.zhiyingguan.R;
import torteno.cn.zhiyingguan.adapter.Fragment_Test18_Adapter;
import torteno.cn.zhiyingguan.base.BaseFragment;
import torteno.cn.zhiyingguan.model.EducationModel;
import torteno.cn.zhiyingguan.utils.SharedPreferencesUtil;

public class Test18_Fragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    private View view;
    private TextView tv_test_xl;
    private ListView lv_xl;
    private TextView tv_zg, tv_zk, tv_bk, tv_yj, tv_bs, tv_qt;
    private Fragment_Test18_Adapter fragment_test18_adapter;
    /**
     * Holds the six group labels in the order zg, zk, bk, yj, bs, qt; it is filled once in
     * initView.
     */
    private List<TextView> textview_list = new ArrayList<>();//存放TextView

    /**
     * Every record from the asset; the six group lists below are rebuilt from it by changeData and
     * handed to the adapter.
     */
    private List<EducationModel.RECORDSBean> education_list = new ArrayList<>();//基础数据全部学历
    private List<EducationModel.RECORDSBean> zg_list = new ArrayList<>();//专高
    private List<EducationModel.RECORDSBean> zk_list = new ArrayList<>();//专科
    private List<EducationModel.RECORDSBean> bk_list = new ArrayList<>();//本科
    private List<EducationModel.RECORDSBean> yj_list = new ArrayList<>();//研究生
    private List<EducationModel.RECORDSBean> bs_list = new ArrayList<>();//博士
    private List<EducationModel.RECORDSBean> qt_list = new ArrayList<>();//其他

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_test18, container, false);
        initView();
        return view;
    }

    private void initView() {
        //得到控件
        tv_test_xl = (TextView) view.findViewById(R.id.tv_test_xl);
        tv_zg = (TextView) view.findViewById(R.id.tv_zg);
        tv_zk = (TextView) view.findViewById(R.id.tv_zk);
        tv_bk = (TextView) view.findViewById(R.id.tv_bk);
        tv_yj = (TextView) view.findViewById(R.id.tv_yj);
        tv_bs = (TextView) view.findViewById(R.id.tv_bs);
        tv_qt = (TextView) view.findViewById(R.id.tv_qt);
        lv_xl = (ListView) view.findViewById(R.id.lv_xl);
        textview_list.add(tv_zg);
        textview_list.add(tv_zk);
        textview_list.add(tv_bk);
        textview_list.add(tv_yj);
        textview_list.add(tv_bs);
        textview_list.add(tv_qt);
        tv_zg.setOnClickListener(this);
        tv_zk.setOnClickListener(this);
        tv_bk.setOnClickListener(this);
        tv_yj.setOnClickListener(this);
        tv_bs.setOnClickListener(this);
        tv_qt.setOnClickListener(this);
        // Records must be loaded here, before set_Init_Data scans education_list for the saved
        // key.
        init_data();
        fragment_test18_adapter = new Fragment_Test18_Adapter(getActivity());
        lv_xl.setAdapter(fragment_test18_adapter);

        lv_xl.setOnItemClickListener(this);

        // Runs after the adapter exists, because restoring a choice calls changeData, which calls
        // setMlist on the adapter.
        set_Init_Data();//初始化
    }

    /**
     * Finds the record whose key equals the saved "test_xl" value, shows its value in the header
     * and opens its group with the matching row selected. It stops at the first match; an empty
     * preference or a key with no record leaves the screen unchanged.
     */
    private void set_Init_Data() {
        String test_xl = SharedPreferencesUtil.getString(getActivity(), "test_xl");
        if (!TextUtils.isEmpty(test_xl)) {
            for (int i = 0; i < education_list.size(); i++) {
                if (education_list.get(i).getKey() == Integer.valueOf(test_xl)) {
                    tv_test_xl.setText(education_list.get(i).getValue());
                    show_Education_Select(education_list.get(i).getKey());
                    return;//不进行遍历
                }
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Re-applies the saved choice each time the fragment is shown again, so a choice saved
        // while it was hidden is displayed.
        if (!hidden) {
            set_Init_Data();
        }
    }

    /**
     * Gson parses education.json into EducationModel and its records are appended to
     * education_list; try-with-resources closes both the reader and the stream. On IOException the
     * list stays empty, so no group shows rows and no saved key matches.
     */
    private void init_data() {
        try (InputStream in = context.getAssets().open("education.json");//得到json的inputstream
             InputStreamReader json = new InputStreamReader(in)) {
            EducationModel educationModel = new Gson().fromJson(json, EducationModel.class);//转model
            education_list.addAll(educationModel.getRECORDS());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据学历Key显示该学历下的子节点学历
     */
    private void show_Education_Select(int key) {
        // Keys strictly between a ten and the next ten pick that group and a row; for example 23
        // opens group 20. A key that is itself 10, 20, 30, 40 or 50 matches no branch, so all
        // labels stay black. Every key from 60 to 69 opens "其他" and only sets the header text; no
        // row is selected.
        set_all_text_blak();
        if (10 < key && key < 20) {
            changeData(tv_zg, 10, zg_list);
            key_Judge(key, 10);
        } else if (20 < key && key < 30) {
            changeData(tv_zk, 20, zk_list);
            key_Judge(key, 20);
        } else if (30 < key && key < 40) {
            changeData(tv_bk, 30, bk_list);
            key_Judge(key, 30);
        } else if (40 < key && key < 50) {
            changeData(tv_yj, 40, yj_list);
            key_Judge(key, 40);
        } else if (50 < key && key < 60) {
            changeData(tv_bs, 50, bs_list);
            key_Judge(key, 50);
        } else if (60 <= key && key < 70) {
            changeData(tv_qt, 60, qt_list);
            tv_test_xl.setText("其他");
        }
    }

    /**
     * Maps an offset of 1 to 6 above the group base to rows 0 to 5. For example, key 23 with base
     * 20 gives offset 3, so row 2 is selected. Larger offsets select nothing.
     */
    private void key_Judge(int key, int key_i) {
        if (key == key_i + 1) {
            set_ListView_Select(0);
        } else if (key == key_i + 2) {
            set_ListView_Select(1);
        } else if (key == key_i + 3) {
            set_ListView_Select(2);
        } else if (key == key_i + 4) {
            set_ListView_Select(3);
        } else if (key == key_i + 5) {
            set_ListView_Select(4);
        } else if (key == key_i + 6) {
            set_ListView_Select(5);
        }
    }

    private void set_ListView_Select(final int select_id) {
        // Posted to the view's message queue so the selection is applied on a later pass, after
        // the ListView has taken the new list from setMlist.
        lv_xl.post(new Runnable() {
            @Override
            public void run() {
                lv_xl.requestFocusFromTouch();
                lv_xl.setSelection(select_id);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // All labels are reset first, so after changeData exactly one label is blue.
        set_all_text_blak();
        switch (v.getId()) {
            case R.id.tv_zg:
                changeData(tv_zg, 10, zg_list);
                break;
            case R.id.tv_zk:
                changeData(tv_zk, 20, zk_list);
                break;
            case R.id.tv_bk:
                changeData(tv_bk, 30, bk_list);
                break;
            case R.id.tv_yj:
                changeData(tv_yj, 40, yj_list);
                break;
            case R.id.tv_bs:
                changeData(tv_bs, 50, bs_list);
                break;
            case R.id.tv_qt:
                // Only this label saves at once, storing its group key "60", which set_Init_Data
                // maps back to "其他". The other labels show their rows and save only when a row is
                // clicked.
                changeData(tv_qt, 60, qt_list);
                tv_test_xl.setText("其他");
                SharedPreferencesUtil.setParam(getActivity(), "test_xl", "60");
                break;
            default:
                break;
        }
    }

    /**
     * Colours tv, refills mlist with the records whose parent key equals education_i in asset
     * order, and hands that same list object to the adapter. Clearing first keeps repeated taps
     * from duplicating rows.
     */
    private void changeData(TextView tv, int education_i, List<EducationModel.RECORDSBean> mlist) {
        tv.setTextColor(Color.parseColor("#3283FD"));
        mlist.clear();
        for (int i = 0; i < education_list.size(); i++) {
            if (education_list.get(i).getParent_key() == education_i) {
                mlist.add(education_list.get(i));
            }
        }
        fragment_test18_adapter.setMlist(mlist);
    }

    private void set_all_text_blak() {
        tv_zg.setTextColor(Color.BLACK);
        tv_zk.setTextColor(Color.BLACK);
        tv_bk.setTextColor(Color.BLACK);
        tv_yj.setTextColor(Color.BLACK);
        tv_bs.setTextColor(Color.BLACK);
        tv_qt.setTextColor(Color.BLACK);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Name and code are read from the clicked row's own views. The saved code must be the
        // numeric record key, because set_Init_Data parses it with Integer.valueOf to find the
        // record.
        TextView tv_education_name = (TextView) view.findViewById(R.id.tv_education_name);
        TextView tv_education_code = (TextView) view.findViewById(R.id.tv_education_code);
        view.setPressed(true);
        view.setSelected(true);
        tv_test_xl.setText(tv_education_name.getText());
        //保存学历
        SharedPreferencesUtil.setParam(getActivity(), "test_xl", tv_education_code.getText());
        Log.e("学历", tv_education_name.getText() + "=====" + tv_education_code.getText());
    }
}
