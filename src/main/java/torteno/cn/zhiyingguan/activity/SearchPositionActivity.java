/*
 * Job-position search screen. Typing sends a suggestion request, and tapping a suggestion, a hot
 * chip, a history chip, the search button or the keyboard search key runs a position search for
 * that text in the city whose code sits in tv_search_city_code. Each reply switches which of three
 * panels is visible: the history and hot area, the suggestion list or the result recycler.
 * search_keyword links the two requests so that a late suggestion reply cannot replace the
 * results. History is read from SharedPreferences as JSON in onCreate, changed in memory and
 * written back in onStop.
 */
package torteno.cn.zhiyingguan.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import torteno.cn.zhiyingguan.R;
import torteno.cn.zhiyingguan.adapter.Home_Position_Adapter;
import torteno.cn.zhiyingguan.adapter.SearchPositionCity_Adapter;
import torteno.cn.zhiyingguan.adapter.SearchPositionProvince_Adapter;
import torteno.cn.zhiyingguan.adapter.SearchPositionRelationAdapter;
import torteno.cn.zhiyingguan.base.BaseActivity;
import torteno.cn.zhiyingguan.constant.AppConfig;
import torteno.cn.zhiyingguan.jgts.JGStatisticsUtil;
import torteno.cn.zhiyingguan.model.CitySearchPositionModel;
import torteno.cn.zhiyingguan.model.HomeHotZH_Model;
import torteno.cn.zhiyingguan.model.HotSearchPositionModel;
import torteno.cn.zhiyingguan.model.SearchPositionRelationModel;
import torteno.cn.zhiyingguan.parameterModel.ParamsHomeSearchModel;
import torteno.cn.zhiyingguan.parameterModel.ParamsSearchPositionRelationModel;
import torteno.cn.zhiyingguan.ui.FlowLayout;
import torteno.cn.zhiyingguan.utils.SharedPreferencesUtil;
import torteno.cn.zhiyingguan.utils.SoftKeyBoardUtil;
import torteno.cn.zhiyingguan.utils.XHTTP;
import torteno.cn.zhiyingguan.utils.YCToast;

/**
 * 功    能：搜索职位
 */
public class SearchPositionActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, TextView.OnEditorActionListener {

    private LinearLayout ll_return;
    private EditText et_position_search;
    private ImageView iv_search_delete;
    private TextView tv_position_search;
    private LinearLayout ll_search_record, ll_search_city;
    private FlowLayout fl_hot_search, fl_search_history;
    private LinearLayout ll_search_delete;
    private TextView tv_search_city_name, tv_search_city_code;
    private ListView lv_search_position;
    private XRecyclerView xrl;

    private SearchPositionRelationAdapter searchPositionRelationAdapter;
    private Home_Position_Adapter home_position_adapter;
    /**
     * All records parsed from the asset file. province_list and city_list split them by their
     * province flag, and relation_city_list holds the cities of the province last tapped in the
     * popup.
     */
    private List<CitySearchPositionModel.RECORDSBean> city_search_position_list = new ArrayList<>();
    private List<CitySearchPositionModel.RECORDSBean> province_list = new ArrayList<>();
    private List<CitySearchPositionModel.RECORDSBean> city_list = new ArrayList<>();
    private List<CitySearchPositionModel.RECORDSBean> relation_city_list = new ArrayList<>();
    private List<String> hot_search_position_list = new ArrayList<>();
    private List<String> search_position_relation_list = new ArrayList<>();
    /**
     * Assigned only in onCreate and null before it. Entries run oldest first, and
     * save_search_history keeps them unique.
     */
    private List<String> search_history_list;
    private List<HomeHotZH_Model.DataBean.ListBean> home_hot_zh_modelList = new ArrayList<>();
    private PopupWindow province_city_window;
    private View popupView;
    private LinearLayout ll_search_title;
    private ListView lv_province, lv_city;
    private SearchPositionProvince_Adapter searchPositionProvinceAdapter;
    private SearchPositionCity_Adapter searchPositionCity_adapter;
    //最近一次搜索的关键字
    private String search_keyword = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_position);
        // The history is stored as a JSON array of strings. A missing or empty value starts an
        // empty list instead of being parsed.
        String search_history_list_string = SharedPreferencesUtil.getString(this, "search_history_list_string");
        if (!TextUtils.isEmpty(search_history_list_string)) {
            Gson gson = new Gson();
            search_history_list = gson.fromJson(search_history_list_string, new TypeToken<List<String>>() {
            }.getType());
        } else {
            search_history_list = new ArrayList<>();
        }
        initCity();
        // initView ends by calling init_history, which reads search_history_list, so the list has
        // to be assigned first.
        initView();
    }

    /**
     * 解析城市数据
     */
    private void initCity() {
        try (InputStream in = getAssets().open("pronince_city.json");
             InputStreamReader json = new InputStreamReader(in)) {

            // The asset file is parsed once and closed. An IOException leaves all three city lists
            // empty, and the popup then shows no provinces.
            CitySearchPositionModel citySearchPositionModel = new Gson().fromJson(json, CitySearchPositionModel.class);
            city_search_position_list.addAll(citySearchPositionModel.getRECORDS());
            // A province flag of 0 puts a record in province_list and 1 puts it in city_list. A
            // record with any other value goes into neither list.
            for (int i = 0; i < city_search_position_list.size(); i++) {
                if (city_search_position_list.get(i).getProvince() == 0) {
                    province_list.add(city_search_position_list.get(i));
                } else if (city_search_position_list.get(i).getProvince() == 1) {
                    city_list.add(city_search_position_list.get(i));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        ll_search_title = findViewById(R.id.ll_search_title);
        ll_return = findViewById(R.id.ll_return);
        et_position_search = findViewById(R.id.et_position_search);
        iv_search_delete = findViewById(R.id.iv_search_delete);
        tv_position_search = findViewById(R.id.tv_position_search);
        ll_search_record = findViewById(R.id.ll_search_record);
        fl_hot_search = findViewById(R.id.fl_hot_search);
        ll_search_delete = findViewById(R.id.ll_search_delete);
        fl_search_history = findViewById(R.id.fl_search_history);
        ll_search_city = findViewById(R.id.ll_search_city);
        tv_search_city_name = findViewById(R.id.tv_search_city_name);
        tv_search_city_code = findViewById(R.id.tv_search_city_code);

        // A fallback is used unless both prefs hold text, and then name and code are always
        // replaced as a fixed pair, never one at a time. tv_search_city_code holds the code that
        // every search call reads.
        String city_name = SharedPreferencesUtil.getString(context, "city_name");
        String city_code = SharedPreferencesUtil.getString(context, "city_code");
        if (!TextUtils.isEmpty(city_name) && !TextUtils.isEmpty(city_code)) {
            tv_search_city_name.setText(city_name);
            tv_search_city_code.setText(city_code);
        } else {
            tv_search_city_name.setText("武汉市");
            tv_search_city_code.setText("420100");
        }

        lv_search_position = findViewById(R.id.lv_search_position);
        searchPositionRelationAdapter = new SearchPositionRelationAdapter(this);
        lv_search_position.setAdapter(searchPositionRelationAdapter);
        lv_search_position.setOnItemClickListener(this);

        // The result list for position_search. Pull-to-refresh and load-more are both off, so its
        // contents change only when notifyData replaces them.
        xrl = findViewById(R.id.xrl);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayout.VERTICAL);
        xrl.setLayoutManager(layoutManager);
        xrl.setRefreshProgressStyle(22);
        xrl.setLoadingMoreProgressStyle(22);
        xrl.setPullRefreshEnabled(false);
        xrl.setLoadingMoreEnabled(false);
        home_position_adapter = new Home_Position_Adapter(this);
        xrl.setAdapter(home_position_adapter);

        ll_return.setOnClickListener(this);
        ll_search_city.setOnClickListener(this);
        iv_search_delete.setOnClickListener(this);
        tv_position_search.setOnClickListener(this);
        // The watcher runs on every edit, including setText from chips and suggestions, so those
        // taps also send a suggestion request.
        et_position_search.addTextChangedListener(new search_hit());
        ll_search_delete.setOnClickListener(this);
        et_position_search.setOnEditorActionListener(this);
        // The hot-search chips arrive asynchronously. History chips are built at once from the
        // list loaded in onCreate.
        add_flow_data();
        init_history();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 200 matches the launch of CityActivitys in onClick. Only a reply with
        // result code 101 updates the city name and code and reruns the current search.
        if (requestCode == 200 && resultCode == 101) {
            String city_name = data.getStringExtra("city_name");
            String city_code = data.getStringExtra("city_code");
            tv_search_city_name.setText(city_name);
            tv_search_city_code.setText(city_code);
            selectCityChange(city_code);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_return:
                finish();
                break;
            case R.id.ll_search_city:
                Intent intent = new Intent(context, CityActivitys.class);
                startActivityForResult(intent, 200);
                JGStatisticsUtil.JG_Button(context, "search_city");
                break;
            case R.id.iv_search_delete:
                et_position_search.setText("");
                break;
            case R.id.tv_position_search:
                // The trimmed text is searched and saved. Empty or blank input does nothing, but
                // the statistics event below is still recorded.
                String et_search_text = et_position_search.getText().toString().trim();
                if (!TextUtils.isEmpty(et_search_text)) {
                    save_search_history(et_search_text);
                    // The result list is emptied before the request, and notifyData refills it
                    // when the reply has code 200.
                    home_hot_zh_modelList.clear();
                    SoftKeyBoardUtil.closeKeybord(et_position_search, context);//关闭软键盘
                    position_search(et_search_text, tv_search_city_code.getText().toString());
                }
                JGStatisticsUtil.JG_Button(context, "search_position");
                break;
            case R.id.ll_search_delete:
                // Clears memory, chips and the stored string. onStop later writes the empty list
                // back as "[]", which onCreate parses to an empty list.
                search_history_list.clear();
                fl_search_history.removeAllViews();
                SharedPreferencesUtil.setParam(this, "search_history_list_string", "");
                break;
            default:
                break;
        }
    }

    /**
     * 显示城市pop
     */
    private void showCity() {

        //设置contentView
        popupView = getLayoutInflater().inflate(R.layout.city_search_position_popup, null);
        lv_province = (ListView) popupView.findViewById(R.id.lv_province);
        lv_city = (ListView) popupView.findViewById(R.id.lv_city);
        // A full-width popup 400 pixels high, dropped below the title bar. Focusable plus
        // outside-touchable lets a tap outside dismiss it.
        province_city_window = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, 400);
        //设置动画
        province_city_window.setAnimationStyle(R.style.popup_window_anim);
        //设置背景颜色
        province_city_window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFFFFF")));
        //设置可以获取焦点

        province_city_window.setFocusable(true);
        //设置可以触摸弹出框以外的区域
        province_city_window.setOutsideTouchable(true);

        province_city_window.update();
        province_city_window.showAsDropDown(ll_search_title, 0, 0);

        searchPositionProvinceAdapter = new SearchPositionProvince_Adapter(context);
        // Provinces come from the flag-0 records of initCity. The city list starts with no data
        // until a province is tapped.
        searchPositionProvinceAdapter.setMlist(province_list);
        lv_province.setAdapter(searchPositionProvinceAdapter);

        searchPositionCity_adapter = new SearchPositionCity_Adapter(context);
        lv_city.setAdapter(searchPositionCity_adapter);

        //点击省级listview
        lv_province.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Cleared on every province tap, so cities from a previous province never stay in
                // the list.
                relation_city_list.clear();
                TextView tv_name = view.findViewById(R.id.tv_name);
                TextView tv_code = view.findViewById(R.id.tv_code);
                Log.e("省选择", tv_name.getText().toString() + "=====" + tv_code.getText().toString());
                // These four names skip the city list and search at once with the code of the
                // tapped row.
                if ("北京市".equals(tv_name.getText().toString())) {
                    selectCityChange(tv_code.getText().toString());
                }
                else if("天津市".equals(tv_name.getText().toString())){
                    selectCityChange(tv_code.getText().toString());
                }
                else if("上海市".equals(tv_name.getText().toString())){
                    selectCityChange(tv_code.getText().toString());
                }
                else if("重庆市".equals(tv_name.getText().toString())){
                    selectCityChange(tv_code.getText().toString());
                }
                else {
                    // Cities match on the first two characters of the province code. For a code
                    // "370000", the prefix is "37", so every city_list record whose adcode starts
                    // with "37" is listed. A code under two characters would throw
                    // StringIndexOutOfBoundsException.
                    String province_prefix = tv_code.getText().toString().substring(0, 2);
                    for (int i = 0; i < city_list.size(); i++) {
                        if (city_list.get(i).getAdcode().startsWith(province_prefix)) {
                            relation_city_list.add(city_list.get(i));
                        }
                    }
                    searchPositionCity_adapter.setMlist(relation_city_list);
                }
            }
        });

        lv_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TextView tv_name = view.findViewById(R.id.tv_name);
                TextView tv_code = view.findViewById(R.id.tv_code);
                Log.e("市选择", tv_name.getText().toString() + "=====" + tv_code.getText().toString());
                // The code of the tapped city goes straight to selectCityChange.
                // tv_search_city_code is not changed here, and the popup stays open.
                selectCityChange(tv_code.getText().toString());
            }
        });
    }

    private void selectCityChange(String city_code) {
        // Uses the untrimmed field text. With an empty field nothing is searched, so a city change
        // alone shows no results.
        if (!TextUtils.isEmpty(et_position_search.getText().toString())) {
            position_search(et_position_search.getText().toString(), city_code);
        }
    }

    /**
     * 热门搜索职位
     */
    private void add_flow_data() {
        // Sent with an empty body. Code 200 builds one chip per returned word and code 300 shows
        // the server message. Any other code or a failed request changes nothing.
        XHTTP.startHttp("获取热搜职位入参", context, AppConfig.Urls.HOT_SEARCH_POSITION, "", new XHTTP.XHTTPListener() {
            @Override
            public void onSuccess(String result) {
                Log.e("获取热搜职位返回", result);
                HotSearchPositionModel hotSearchPositionModel = new Gson().fromJson(result, HotSearchPositionModel.class);
                if (hotSearchPositionModel.getCode() == 200) {
                    hot_search_position_list.addAll(hotSearchPositionModel.getData().getList());
                    for (int i = 0; i < hot_search_position_list.size(); i++) {
                        TextView tv = (TextView) LayoutInflater.from(SearchPositionActivity.this).inflate(R.layout.search_label_tv, fl_hot_search, false);
                        tv.setText(hot_search_position_list.get(i));
                        final String text = tv.getText().toString();
                        tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // setText fires the watcher first, which starts a suggestion
                                // request. position_search then stores the keyword that
                                // update_search uses to drop that suggestion reply.
                                et_position_search.setText(text);
                                et_position_search.setSelection(text.length());
                                save_search_history(text);
                                SoftKeyBoardUtil.closeKeybord(et_position_search, context);//关闭软键盘
                                position_search(text, tv_search_city_code.getText().toString());
                            }
                        });
                        fl_hot_search.addView(tv);
                    }
                } else if (hotSearchPositionModel.getCode() == 300) {
                    YCToast.showToast(SearchPositionActivity.this, hotSearchPositionModel.getMessage());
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
     * 初始化搜索历史纪录
     */
    private void init_history() {
        // One chip per history entry, oldest first. A history tap does not call
        // save_search_history, since its text is already in the list.
        if (search_history_list.size() > 0) {
            for (int i = 0; i < search_history_list.size(); i++) {
                TextView tv = (TextView) LayoutInflater.from(this).inflate(R.layout.search_label_tv, fl_search_history, false);
                tv.setText(search_history_list.get(i));
                final String text = tv.getText().toString();
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        et_position_search.setText(text);
                        et_position_search.setSelection(text.length());
                        SoftKeyBoardUtil.closeKeybord(et_position_search, context);//关闭软键盘
                        position_search(text, tv_search_city_code.getText().toString());
                    }
                });
                fl_search_history.addView(tv);
            }
        }
    }


    /**
     * 保存搜索历史纪录
     *
     * @param et_search_text
     */
    private void save_search_history(String et_search_text) {
        // A text already in the list returns at once, leaving its position and the chips
        // unchanged.
        if (search_history_list.size() > 0) {
            for (int i = 0; i < search_history_list.size(); i++) {
                if (search_history_list.get(i).equals(et_search_text)) {
                    return;
                }
            }
        }
        // The oldest entry is dropped once the list holds more than 14, only when a new text is
        // added, so a duplicate leaves the list and the chips as they are.
        if (search_history_list.size() > 14) {
            // For example, with 15 entries a new text removes index 0, leaving 14, and the add
            // brings the list back to 15, so it never grows past 15.
            search_history_list.remove(0);
        }
        search_history_list.add(et_search_text);
        // All chips are rebuilt from the list so their order matches it after a removal.
        fl_search_history.removeAllViews();
        init_history();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard search action is handled, and it returns true even when the field is
        // blank. Unlike the search button, this path does not save the text to history.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            //开始搜索
            if (!TextUtils.isEmpty(et_position_search.getText().toString().trim())) {
                ((InputMethodManager) et_position_search.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                position_search(et_position_search.getText().toString().trim(), tv_search_city_code.getText().toString());
            }
            return true;
        }
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The suggestion text is read from the tapped row's view, not from
        // search_position_relation_list.
        TextView tv_position_relation_name = view.findViewById(R.id.tv_position_relation_name);
        final String text = tv_position_relation_name.getText().toString();
        et_position_search.setText(text);
        et_position_search.setSelection(text.length());
        save_search_history(text);
        SoftKeyBoardUtil.closeKeybord(et_position_search, context);//关闭软键盘
        position_search(text, tv_search_city_code.getText().toString());
    }

    private void search_position(final String keyword) {
        ParamsSearchPositionRelationModel paramsSearchPositionRelationModel = new ParamsSearchPositionRelationModel();
        paramsSearchPositionRelationModel.setKeyword(keyword);
        // keyword is final so the reply is matched with the text that asked for it, not with the
        // field's current text.
        XHTTP.startHttp("搜索职位关联入参", context, AppConfig.Urls.SEARCH_POSITION_RELATION, paramsSearchPositionRelationModel, new XHTTP.XHTTPListener() {
            @Override
            public void onSuccess(String result) {
                Log.e("搜索职位关联返回", result);
                update_search(result, keyword);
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
     * A suggestion reply for the keyword whose results are showing (asked for by the text a chip or
     * suggestion tap sets) is dropped; any other reply replaces the result view with the suggestion
     * list. The keyword is passed on for highlighting.
     */
    private synchronized void update_search(String result, String keyword) {
        if (xrl.getVisibility() == View.VISIBLE && keyword.equals(search_keyword)) {
            return;
        }
        //将在搜索的关键字传递至adapter,方便高亮显示
        ll_search_record.setVisibility(View.GONE);
        // Panels switch before the reply is parsed, so a code-300 reply still shows the suggestion
        // list with its previous entries.
        xrl.setVisibility(View.GONE);
        lv_search_position.setVisibility(View.VISIBLE);
        SearchPositionRelationModel searchPositionRelationModel = new Gson().fromJson(result, SearchPositionRelationModel.class);
        if (searchPositionRelationModel.getCode() == 200) {
            search_position_relation_list.clear();
            search_position_relation_list.addAll(searchPositionRelationModel.getData().getList());
            searchPositionRelationAdapter.setMlist(search_position_relation_list, keyword);
            searchPositionRelationAdapter.notifyDataSetChanged();
        } else if (searchPositionRelationModel.getCode() == 300) {
            YCToast.showToast(SearchPositionActivity.this, searchPositionRelationModel.getMessage());
        }
    }


    private void position_search(String position_name, String city_code) {
        // Set before the request goes out and whether or not it succeeds. update_search compares
        // suggestion replies with it.
        search_keyword = position_name;
        ParamsHomeSearchModel paramsHomeSearchModel = new ParamsHomeSearchModel();
        paramsHomeSearchModel.setPosition_name(position_name);
        paramsHomeSearchModel.setCity_code(city_code);
        XHTTP.startHttp("搜索职位入参", context, AppConfig.Urls.SEARCH_POSITION, paramsHomeSearchModel, new XHTTP.XHTTPListener() {
            @Override
            public void onSuccess(String result) {
                Log.e("搜索职位返回", result);
                HomeHotZH_Model homeHotZH_model = new Gson().fromJson(result, HomeHotZH_Model.class);
                if (homeHotZH_model.getCode() == 200) {
                    // Only a code-200 reply shows the result panel. An empty list still switches
                    // panels and then shows a "no data" toast.
                    ll_search_record.setVisibility(View.GONE);
                    lv_search_position.setVisibility(View.GONE);
                    xrl.setVisibility(View.VISIBLE);
                    notifyData(homeHotZH_model);
                    if (homeHotZH_model.getData().getList().size() == 0) {
                        YCToast.showToast(context, "暂无数据!");
                    }
                } else if (homeHotZH_model.getCode() == 300) {
                    YCToast.showToast(SearchPositionActivity.this, homeHotZH_model.getMessage());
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
     * Replaces the contents of home_hot_zh_modelList, the list handed to the adapter, and then
     * redraws it.
     */
    synchronized void notifyData(HomeHotZH_Model homeHotZH_model) {
        home_hot_zh_modelList.clear();
        home_hot_zh_modelList.addAll(homeHotZH_model.getData().getList());
        home_position_adapter.setMlist(home_hot_zh_modelList);
        home_position_adapter.notifyDataSetChanged();
    }


    private class search_hit implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Clearing the text hides the delete icon, suggestions and results, brings back the
            // history and hot area, and sends no request.
            if (TextUtils.isEmpty(s.toString())) {
                iv_search_delete.setVisibility(View.GONE);
                lv_search_position.setVisibility(View.GONE);
                xrl.setVisibility(View.GONE);
                ll_search_record.setVisibility(View.VISIBLE);
            } else {
                iv_search_delete.setVisibility(View.VISIBLE);
                // Every non-empty edit fires a suggestion request, including text set by chip
                // taps, so a suggestion reply can follow a search; update_search drops that one.
                search_position(s.toString());
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs on every stop, so in-memory changes to history are stored even if the activity is
        // later killed.
        Gson gson = new Gson();
        String search_history = gson.toJson(search_history_list);
        SharedPreferencesUtil.setParam(this, "search_history_list_string", search_history);
    }

}
