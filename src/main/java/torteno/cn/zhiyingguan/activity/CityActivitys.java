/*
 * Shows a city picker: cities are read from the city.json asset, given a pinyin first letter,
 * sorted and shown in a list whose header holds a recent-history grid and a hot-city grid, with a
 * side letter bar for jumping. Typing in the search box narrows the list by name, by the getAlpha
 * result or by full pinyin. Picking a city from the list or either grid records it in the history,
 * then returns its name and code to the caller with result code 101 and finishes. The history is
 * read from SharedPreferences as JSON in onCreate and written back in onStop, and the hot cities
 * arrive from an HTTP request started while the header is built.
 */
package torteno.cn.zhiyingguan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import torteno.cn.zhiyingguan.R;
import torteno.cn.zhiyingguan.adapter.CityAdapter;
import torteno.cn.zhiyingguan.adapter.CityHeadAdapter;
import torteno.cn.zhiyingguan.adapter.HistoryCityHeadAdapter;
import torteno.cn.zhiyingguan.base.BaseActivity;
import torteno.cn.zhiyingguan.constant.AppConfig;
import torteno.cn.zhiyingguan.model.CitySortModel;
import torteno.cn.zhiyingguan.model.HistoryCityModel;
import torteno.cn.zhiyingguan.model.HotCityHeadModel;
import torteno.cn.zhiyingguan.ui.EditTextWithDel;
import torteno.cn.zhiyingguan.ui.MyGridView;
import torteno.cn.zhiyingguan.ui.SideBar;
import torteno.cn.zhiyingguan.utils.PinyinComparator;
import torteno.cn.zhiyingguan.utils.PinyinUtils;
import torteno.cn.zhiyingguan.utils.SharedPreferencesUtil;
import torteno.cn.zhiyingguan.utils.XHTTP;
import torteno.cn.zhiyingguan.utils.YCToast;

/**
 * 城市选择器
 */

public class CityActivitys extends BaseActivity {

    private LinearLayout ll_return;
    private EditTextWithDel et_search;
    private SideBar sidrbar;
    private TextView dialog;
    private ListView lv_city;
    private CityAdapter cityAdapter;
    private LinearLayout ll_header;
    private LinearLayout ll_history_city;
    private HistoryCityHeadAdapter historyCityHeadAdapter;
    private CityHeadAdapter cityHeadAdapter;
    private List<CitySortModel.CityModel> city_list;
    /**
     * Starts empty and is replaced by the list saved in preferences, if any. save_city_history
     * rejects a name already present and drops the oldest entry once more than three are held, so
     * the list keeps at most four cities.
     */
    private List<HistoryCityModel> history_city_list = new ArrayList<>();
    private List<HotCityHeadModel.DataBean.ListBean> hot_city_list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_city);
        String history_city_list_string = SharedPreferencesUtil.getString(context, "history_city_list_string");
        if (!TextUtils.isEmpty(history_city_list_string)) {
            Gson gson = new Gson();
            history_city_list = gson.fromJson(history_city_list_string, new TypeToken<List<HistoryCityModel>>() {
            }.getType());
        }
        // The history must be loaded before this, because building the list header decides from
        // history_city_list whether to show the history section.
        initView();
    }

    // 初始化视图控件
    private void initView() {
        ll_return = (LinearLayout) findViewById(R.id.ll_return);
        et_search = (EditTextWithDel) findViewById(R.id.et_search);
        sidrbar = (SideBar) findViewById(R.id.sidrbar);
        dialog = (TextView) findViewById(R.id.dialog);
        lv_city = (ListView) findViewById(R.id.lv_city);
        // setAdapter runs first because it creates cityAdapter and fills ll_header and
        // ll_history_city, which the listeners and filterData use.
        setAdapter();
        initEvents();
    }

    // 设置adapter
    private void setAdapter() {
        // try-with-resources closes both the reader and the asset stream whether or not parsing
        // succeeds.
        try (InputStream inputStream = getAssets().open("city.json");
             InputStreamReader isr = new InputStreamReader(inputStream)) {
            List<CitySortModel.CityModel> date = new ArrayList<>();
            CitySortModel citySortModel = new Gson().fromJson(isr, CitySortModel.class);
            date.addAll(citySortModel.getRECORDS());
            // filledData builds fresh copies that carry a sort letter and also hands the side bar
            // the letters that actually occur.
            city_list = filledData(date);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Sorting with PinyinComparator places cities of the same letter next to each other, so
        // the side bar can jump to one position per letter.
        Collections.sort(city_list, new PinyinComparator());
        cityAdapter = new CityAdapter(this, city_list);
        // The header becomes row 0 of the ListView, so every city row is shifted down by one.
        lv_city.addHeaderView(initHeadView());
        lv_city.setAdapter(cityAdapter);
        sidrbar.setTextView(dialog);
    }

    // 设置事件监听
    private void initEvents() {
        // 设置右侧触摸监听
        sidrbar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                int position = cityAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    // The +1 skips the header row. For example, if the first "B" city is at
                    // adapter position 5, the list scrolls to row 6.
                    lv_city.setSelection(position + 1);
                }
            }
        });
        // ListView的点击事件
        lv_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Name and code are read from the clicked row's own text views, not from
                // city_list, so the choice stays correct while the list is filtered.
                TextView tv_city_name = (TextView) view.findViewById(R.id.tv_city_name);
                TextView tv_city_code = (TextView) view.findViewById(R.id.tv_city_code);
                String city_name = tv_city_name.getText().toString();
                String city_code = tv_city_code.getText().toString();

                save_city_history(new HistoryCityModel(city_code, city_name));
                setCityChange(city_name, city_code);
            }
        });
        // 根据输入框输入值的改变来过滤搜索
        et_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every keystroke, so each edit rebuilds the filtered list from the full
                // city_list.
                filterData(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // 返回点击事件 finish当前activity
        ll_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    // 初始化headView
    private View initHeadView() {
        //获取列表头部
        View headView = getLayoutInflater().inflate(R.layout.headview, null);
        // Both header sections are kept in fields because filterData hides ll_header during a
        // search and save_city_history can reveal ll_history_city later.
        ll_header = (LinearLayout) headView.findViewById(R.id.ll_header);
        ll_history_city = (LinearLayout) headView.findViewById(R.id.ll_history_city);
        MyGridView gv_history_city = (MyGridView) headView.findViewById(R.id.gv_history_city);
        MyGridView gv_hot_city = (MyGridView) headView.findViewById(R.id.gv_hot_city);

        // The hot-city grid starts with an empty list; the request's success callback appends to
        // hot_city_list and refreshes cityHeadAdapter.
        get_hot_city();
        // Hides the history section when nothing has been saved yet.
        if (history_city_list.size() == 0)
            ll_history_city.setVisibility(View.GONE);

        historyCityHeadAdapter = new HistoryCityHeadAdapter(this, R.layout.gridview_item, history_city_list);
        gv_history_city.setAdapter(historyCityHeadAdapter);
        gv_history_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TextView tv_city_name = (TextView) view.findViewById(R.id.tv_city_name);
                TextView tv_city_code = (TextView) view.findViewById(R.id.tv_city_code);
                String city_name = tv_city_name.getText().toString();
                String city_code = tv_city_code.getText().toString();

                save_city_history(new HistoryCityModel(city_code, city_name));
                setCityChange(city_name, city_code);
            }
        });
        cityHeadAdapter = new CityHeadAdapter(this, R.layout.gridview_item, hot_city_list);
        gv_hot_city.setAdapter(cityHeadAdapter);
        gv_hot_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TextView tv_city_name = (TextView) view.findViewById(R.id.tv_city_name);
                TextView tv_city_code = (TextView) view.findViewById(R.id.tv_city_code);
                String city_name = tv_city_name.getText().toString();
                String city_code = tv_city_code.getText().toString();

                save_city_history(new HistoryCityModel(city_code, city_name));
                setCityChange(city_name, city_code);
            }
        });
        return headView;
    }

    /**
     * Duplicates are detected by city name only. A repeat pick returns early, leaving both the
     * order and the adapter unchanged.
     */
    private void save_city_history(HistoryCityModel historyCityModel) {
        if (history_city_list.size() > 0) {
            for (int i = 0; i < history_city_list.size(); i++) {
                if (history_city_list.get(i).getCity_name().equals(historyCityModel.getCity_name())) {
                    return;
                }
            }
        }

        // Trims before adding. For example, [A, B, C, D] plus E becomes [B, C, D, E], so the list
        // stays at four.
        if (history_city_list.size() > 3) {
            history_city_list.remove(0);
            historyCityHeadAdapter.setMlist(history_city_list);
        }
        history_city_list.add(historyCityModel);
        // Shows the section again, since it may have been hidden when the screen opened with no
        // history.
        if (history_city_list.size() > 0)
            ll_history_city.setVisibility(View.VISIBLE);
        historyCityHeadAdapter.setMlist(history_city_list);
    }

    /**
     * Returns the choice under the extras "city_name" and "city_code" with result code 101, then
     * closes. History saved before this call is persisted by onStop.
     */
    private void setCityChange(String city_name, String city_code) {
        Intent intent = new Intent();
        intent.putExtra("city_name", city_name);
        intent.putExtra("city_code", city_code);
        setResult(101, intent);
        finish();
    }


    // 根据输入框中的值来过滤数据并更新listView
    private void filterData(String filterStr) {
        // An empty query restores the full list and the header. Otherwise a city matches if its
        // name contains the query, ignoring case, or if its getAlpha or getPingYin form starts
        // with it. For example, typing 州 keeps every name containing that character.
        List<CitySortModel.CityModel> mlist = new ArrayList<>();
        if (TextUtils.isEmpty(filterStr)) {
            ll_header.setVisibility(View.VISIBLE);
            // This points mlist at city_list itself, so the sort below reorders the shared list in
            // place; it was already sorted the same way.
            mlist = city_list;
        } else {
            ll_header.setVisibility(View.GONE);
            mlist.clear();
            for (CitySortModel.CityModel sortModel : city_list) {
                String name = sortModel.getCity_name();
                if (name.toUpperCase().indexOf(filterStr.toUpperCase()) != -1 ||
                        PinyinUtils.getAlpha(name).toUpperCase().startsWith(filterStr.toUpperCase()) ||
                        PinyinUtils.getPingYin(name).toUpperCase().startsWith(filterStr.toUpperCase())) {
                    mlist.add(sortModel);
                }
            }
        }
        // 根据a-z进行排序
        Collections.sort(mlist, new PinyinComparator());
        cityAdapter.updateListView(mlist);
    }

    /**
     * Each city is copied with its name and adcode. Its sort letter is the upper-cased first
     * character of its pinyin, set only when that character is A–Z. The distinct letters are
     * collected, sorted and given to the side bar, so it lists only letters that occur: pinyin
     * starting "b", "s", "b" yields [B, S].
     */
    private List<CitySortModel.CityModel> filledData(List<CitySortModel.CityModel> date) {
        List<CitySortModel.CityModel> mlist = new ArrayList<>();
        ArrayList<String> indexString = new ArrayList<>();
        for (int i = 0; i < date.size(); i++) {
            CitySortModel.CityModel sortModel = new CitySortModel.CityModel();
            sortModel.setCity_name(date.get(i).getCity_name());
            sortModel.setAdcode(date.get(i).getAdcode());
            String pinyin = PinyinUtils.getPingYin(date.get(i).getCity_name());
            String sortString = pinyin.substring(0, 1).toUpperCase();
            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
                if (!indexString.contains(sortString)) {
                    indexString.add(sortString);
                }
            }
            mlist.add(sortModel);
        }
        // 根据a-z进行排序源数据
        Collections.sort(indexString);
        sidrbar.setIndexText(indexString);
        return mlist;
    }

    /*******************************************************************************
     * 获取热门城市
     */
    public void get_hot_city() {
        // The request body is an empty string. Code 200 appends the returned cities, code 300
        // shows the server's message, and any other code or a failed request changes nothing.
        XHTTP.startHttp("获取热门城市入参", context, AppConfig.Urls.HOT_CITY
                , "", new XHTTP.XHTTPListener() {
                    @Override
                    public void onSuccess(String result) {
                        cancelProgressDialog();
                        Log.e("热门城市返回", result);
                        HotCityHeadModel hotCityHeadModel = new Gson().fromJson(result, HotCityHeadModel.class);
                        if (hotCityHeadModel.getCode() == 200) {
                            hot_city_list.addAll(hotCityHeadModel.getData().getList());
                            cityHeadAdapter.setMlist(hot_city_list);
                            cityHeadAdapter.notifyDataSetChanged();
                        } else if (hotCityHeadModel.getCode() == 300) {
                            YCToast.showToast(CityActivitys.this, hotCityHeadModel.getMessage());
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

    @Override
    protected void onStop() {
        super.onStop();
        // Saved under the same key that onCreate reads, so the history carries over to the next
        // time the picker opens.
        String history_city = new Gson().toJson(history_city_list);
        SharedPreferencesUtil.setParam(context, "history_city_list_string", history_city);
    }
}
