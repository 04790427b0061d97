/*
 * Shows the user's saved job positions in a RecyclerView and lets them switch into an edit mode
 * where rows can be selected and deleted. onResume empties mList and reloads it through
 * get_collection, which appends the server's list and hands it to the adapter. The title bar's
 * right button flips mEditMode, and editorStatus decides whether a row tap toggles selection or
 * opens PositionInfoActivity. Selection is kept in each row's select flag, with index counting the
 * selected rows and isSelectAll driving the select-all label. choice_delete asks for confirmation,
 * sends the selected ids through delete_position_collection, and removes the rows locally without
 * waiting for the reply.
 */
package torteno.cn.zhiyingguan.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import torteno.cn.zhiyingguan.R;
import torteno.cn.zhiyingguan.adapter.Position_Collection_Adapter;
import torteno.cn.zhiyingguan.base.BaseActivity;
import torteno.cn.zhiyingguan.constant.AppConfig;
import torteno.cn.zhiyingguan.model.Model;
import torteno.cn.zhiyingguan.model.PositionCollectionModel;
import torteno.cn.zhiyingguan.parameterModel.ParamsCollectionDeleteModel;
import torteno.cn.zhiyingguan.parameterModel.ParamsPositionCollectionModel;
import torteno.cn.zhiyingguan.ui.CommonTitleView;
import torteno.cn.zhiyingguan.utils.XHTTP;
import torteno.cn.zhiyingguan.utils.YCToast;

/**
 * @decs:收藏页面
 */

public class MyCollectionActivity extends BaseActivity implements View.OnClickListener, Position_Collection_Adapter.OnItemClickListener {

    private Position_Collection_Adapter position_Collection_Adapter;
    private CommonTitleView title_view;
    private RecyclerView mRecyclerview;
    private TextView mTvSelectNum;
    private Button mBtnDelete;
    private TextView mSelectAll;
    private LinearLayout ll_mycollection_dialog;
    // 非编辑模式
    private static final int MYLIVE_MODE_CHECK = 0;
    // 编辑模式
    private static final int MYLIVE_MODE_EDIT = 1;
    /**
     * Rows loaded from the server. get_collection only appends to this list, so it must be emptied
     * before each load.
     */
    private List<PositionCollectionModel.DataBean.ListBean> mList = new ArrayList<>();
    /**
     * Position ids gathered from the selected rows when a delete is confirmed.
     */
    private List<Integer> mlists = new ArrayList<>();

    // 本身所带的模式
    private int mEditMode = MYLIVE_MODE_CHECK;
    // 选中的数量
    private int index = 0;
    // 是否全选
    private boolean isSelectAll = false;
    // 编辑状态
    private boolean editorStatus = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_collection);
        initView();
    }

    private void initView() {
        title_view = (CommonTitleView) findViewById(R.id.title_view);
        title_view.setTitleStr("我的收藏");
        title_view.setRightButtonVisable(true);
        title_view.setRightBtStr("编辑");
        mRecyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        mTvSelectNum = (TextView) findViewById(R.id.tv_select_num);
        mBtnDelete = (Button) findViewById(R.id.btn_delete);
        mSelectAll = (TextView) findViewById(R.id.select_all);
        ll_mycollection_dialog = (LinearLayout) findViewById(R.id.ll_mycollection_dialog);

        mRecyclerview.setLayoutManager(new LinearLayoutManager(this));

        // The adapter starts with no rows. Data reaches it later through notifyAdapter in
        // get_collection.
        position_Collection_Adapter = new Position_Collection_Adapter(this);

        mRecyclerview.setAdapter(position_Collection_Adapter);

        mBtnDelete.setOnClickListener(this);
        mSelectAll.setOnClickListener(this);
        position_Collection_Adapter.setOnItemClickListener(this);
        mRecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // The right title button is the only way in or out of edit mode.
        title_view.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updataEditMode();
            }
        });



    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without this clear, every return to the screen would append the same rows again, because
        // onSuccess uses addAll.
        mList.clear();
        get_collection();
    }

    /**
     * Toggles between the two modes. Entering edit mode shows the bottom bar and sets
     * editorStatus. Leaving it hides the bar and resets all selections through clearAll before the
     * adapter learns the new mode.
     */
    private void updataEditMode() {
        mEditMode = (mEditMode == MYLIVE_MODE_CHECK) ? MYLIVE_MODE_EDIT : MYLIVE_MODE_CHECK;
        if (mEditMode == MYLIVE_MODE_EDIT) {
            title_view.setRightBtStr("取消");
            ll_mycollection_dialog.setVisibility(View.VISIBLE);
            editorStatus = true;
        } else {
            title_view.setRightBtStr("编辑");
            ll_mycollection_dialog.setVisibility(View.GONE);
            editorStatus = false;
            clearAll();
        }
        position_Collection_Adapter.setEditMode(mEditMode);
    }

    /**
     * Resets the views, isSelectAll, index and each row's select flag.
     */
    private void clearAll() {
        // 清除选中状态
        for (PositionCollectionModel.DataBean.ListBean item : position_Collection_Adapter.getPosition_collection_list()) {
            item.setSelect(false);
        }
        index = 0;
        mTvSelectNum.setText(String.valueOf(0));
        isSelectAll = false;
        mSelectAll.setText("全选");
        // 设置删除按钮背景
        setBtnBackground(0);

    }

    /**
     * size is the number of selected rows. Any nonzero count enables the button and makes its text
     * white. Zero disables it. Both branches use the same background colour.
     */
    private void setBtnBackground(int size) {
        if (size != 0) {
            mBtnDelete.setBackgroundColor(Color.parseColor("#459BFE"));
            mBtnDelete.setEnabled(true);
            mBtnDelete.setTextColor(Color.WHITE);
        } else {
            mBtnDelete.setBackgroundColor(Color.parseColor("#459BFE"));
            mBtnDelete.setEnabled(false);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_delete:
                choice_delete();

                break;
            case R.id.select_all:
                all_delete();

                break;
        }
    }


    /**
     * When nothing is selected, this only disables the button. Otherwise it shows a confirmation
     * built from the pop_user layout. The message depends on the count: with index 3 it reads
     * "…是否删除这3个条目？", and with index 1 it uses the single-item wording.
     */
    private void choice_delete() {
        if (index == 0) {
            mBtnDelete.setEnabled(false);
        } else {
            final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            // The window content is replaced only after show(), because AlertDialog installs its
            // own content when first shown. The message, cancel and sure views are then looked up
            // inside pop_user.
            alertDialog.show();
            alertDialog.setCanceledOnTouchOutside(false);
            Window window = alertDialog.getWindow();
            window.setContentView(R.layout.pop_user);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            TextView msg = (TextView) alertDialog.findViewById(R.id.tv_msg);
            Button cancle = (Button) alertDialog.findViewById(R.id.btn_cancle);
            Button sure = (Button) alertDialog.findViewById(R.id.btn_sure);
            if (index == 1) {
                msg.setText("删除后不可恢复，是否删除该条目？");
            } else {
                msg.setText("删除后不可恢复，是否删除这" + index + "个条目？");
            }
            cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    alertDialog.dismiss();
                }
            });
            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Collects the ids of every row marked selected. mlists is a field, so it is
                    // emptied first: ids from an earlier delete are not sent again.
                    mlists.clear();
                    for(int i = 0;i<position_Collection_Adapter.getPosition_collection_list().size();i++){
                        if (position_Collection_Adapter.getPosition_collection_list().get(i).isSelect() == true){
                            mlists.add(position_Collection_Adapter.getPosition_collection_list().get(i).getPosition_id());
                        }
                    }

                    // The request goes out here. The rows below are removed right away, whatever
                    // the server later answers.
                    delete_position_collection(mlists);

                    // Removal walks from the last row to the first, so removing a row does not
                    // shift the rows still to be checked. For example, with rows 0–4 and rows 1
                    // and 3 selected, row 3 is removed first, then row 1.
                    int size = position_Collection_Adapter.getPosition_collection_list().size();
                    for (; size > 0; size--) {
                        PositionCollectionModel.DataBean.ListBean item = position_Collection_Adapter.getPosition_collection_list().get(size - 1);
                        if (item.isSelect()) {
                            position_Collection_Adapter.getPosition_collection_list().remove(item);
                            index--;
                        }
                    }
                    // No selected rows remain after the loop, so the count is set to zero
                    // directly, whatever the decrements left.
                    index = 0;
                    mTvSelectNum.setText(String.valueOf(0));
                    setBtnBackground(index);
                    // 列表没有数据时隐藏底部操作栏
                    if (position_Collection_Adapter.getPosition_collection_list().size() == 0) {
                        ll_mycollection_dialog.setVisibility(View.GONE);
                    }
                    // A full refresh follows, because several rows may have been removed in one
                    // pass.
                    position_Collection_Adapter.notifyDataSetChanged();


                    alertDialog.dismiss();
                }
            });
        }
    }

    /**
     * Acts as a select-all toggle; it deletes nothing. The first press marks every row and sets
     * index to the list size. The next press clears every flag and sets index to 0.
     */
    private void all_delete() {
        // Guards against a click arriving before initView has built the adapter.
        if (position_Collection_Adapter == null) return;
        if (isSelectAll == false) {
            int size = position_Collection_Adapter.getPosition_collection_list().size();
            for (int i = 0; i < size; i++) {
                position_Collection_Adapter.getPosition_collection_list().get(i).setSelect(true);
            }
            index = position_Collection_Adapter.getPosition_collection_list().size();

            // setBtnBackground(index) below has the final say. With an empty list, index is 0 and
            // the button ends up disabled after all.
            mBtnDelete.setEnabled(true);
            mSelectAll.setText("取消全选");
            isSelectAll = true;
        } else {
            int size = position_Collection_Adapter.getPosition_collection_list().size();
            for (int i = 0; i < size; i++) {
                position_Collection_Adapter.getPosition_collection_list().get(i).setSelect(false);
            }
            index = 0;
            mBtnDelete.setEnabled(false);
            mSelectAll.setText("全选");
            isSelectAll = false;
        }

        // 刷新列表
        position_Collection_Adapter.notifyDataSetChanged();
        // 设置删除按钮背景
        setBtnBackground(index);
        mTvSelectNum.setText(String.valueOf(index));
    }

    /**
     * In edit mode, a tap flips that row's flag and keeps index in step with it. Once index equals
     * the list size, the label switches to 取消全选: with 4 rows and 3 selected, tapping the fourth
     * makes index 4. Deselecting any row clears isSelectAll. Outside edit mode, the tapped row is
     * serialized to JSON and passed to PositionInfoActivity as "position_list_bean".
     */
    @Override
    public void onItemClickListener(int pos, List<PositionCollectionModel.DataBean.ListBean> position_collection_list) {
        if (editorStatus) {
            PositionCollectionModel.DataBean.ListBean item = position_collection_list.get(pos);
            boolean isSelect = item.isSelect();
            if (!isSelect) {
                index++;
                item.setSelect(true);
                // 如果index 等于list的大小，则改变全选按钮为取消全选
                if (index == position_collection_list.size()) {
                    isSelectAll = true;
                    mSelectAll.setText("取消全选");
                }
            } else {
                item.setSelect(false);
                index--;
                isSelectAll = false;
                mSelectAll.setText("全选");
            }
            setBtnBackground(index);
            mTvSelectNum.setText(String.valueOf(index));
            position_Collection_Adapter.notifyDataSetChanged();
        } else {
            // The detail screen receives the whole row as a JSON string rather than an id, so it
            // needs no further lookup here.
            Intent  intent = new Intent(context,PositionInfoActivity.class);
            intent.putExtra("position_list_bean",new Gson().toJson(position_collection_list.get(pos)));
            context.startActivity(intent);
        }
    }

    /**
     * Shows progress and posts an empty ParamsPositionCollectionModel to GET_POSITION_COLLECTION.
     * On success, the reply is parsed into PositionCollectionModel, data.list is appended to
     * mList, and the combined list goes to the adapter.
     */
    public void get_collection(){
        showProgressDialog();
        ParamsPositionCollectionModel paramsPositionCollectionModel = new ParamsPositionCollectionModel();
        XHTTP.startHttp("获取职位收藏入参", context, AppConfig.Urls.GET_POSITION_COLLECTION, paramsPositionCollectionModel, new XHTTP.XHTTPListener() {
            @Override
            public void onSuccess(String result) {
                // The progress dialog is closed here and again in onFinished, so it is dismissed
                // even when parsing below throws.
                cancelProgressDialog();
                Log.e("获取职位收藏返回",result);
                PositionCollectionModel positionCollectionModel = new Gson().fromJson(result, PositionCollectionModel.class);
                mList.addAll(positionCollectionModel.getData().getList());
                position_Collection_Adapter.notifyAdapter(mList, false);
            }

            @Override
            public void onFail(Throwable ex, boolean isOnCallback) {
                // On failure only a toast appears, and mList stays as onResume left it.
                YCToast.showToast(context, "网络错误,请稍后重试!");
            }

            @Override
            public void onFinished() {
                cancelProgressDialog();
            }
        });
    }

    /**
     * Wraps each id in a ParamsCollectionDeleteModel.PositionId and sends the list itself as the
     * request body. For example, ids [5, 9] become two PositionId objects in that order.
     */
    private void delete_position_collection(List<Integer> mlists) {
        showProgressDialog();
        List<ParamsCollectionDeleteModel.PositionId> positionIdList = new ArrayList<>();
        for(int i=0;i<mlists.size();i++){
            ParamsCollectionDeleteModel.PositionId positionId = new ParamsCollectionDeleteModel.PositionId();
            positionId.setPosition_id(mlists.get(i));
            positionIdList.add(positionId);
        }
        XHTTP.startHttp("删除职位收藏入参", context, AppConfig.Urls.DELETE_POSITION_COLLECTION, positionIdList, new XHTTP.XHTTPListener() {
            @Override
            public void onSuccess(String result) {
                cancelProgressDialog();
                Log.e("删除职位收藏返回", result);
                Model model = new Gson().fromJson(result, Model.class);
                // Codes 200 and 300 both show the server's message. Any other code shows nothing.
                if(model.getCode() == 200){
                    YCToast.showToast(context,model.getMessage());
                }else if (model.getCode() == 300){
                    YCToast.showToast(context,model.getMessage());
                }
            }

            @Override
            public void onFail(Throwable ex, boolean isOnCallback) {
                YCToast.showToast(context, "网络错误,请稍后重试!");
            }

            @Override
            public void onFinished() {
                cancelProgressDialog();
            }
        });
    }
}
