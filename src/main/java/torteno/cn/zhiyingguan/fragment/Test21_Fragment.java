/*
 * One page of a questionnaire, holding a single free-text box for scores and other notes. The box
 * is filled from the "test_cj" preference when the view is built. Every edit is written back to
 * the same key, so the text survives leaving the page without a save step.
 */
package torteno.cn.zhiyingguan.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import torteno.cn.zhiyingguan.R;
import torteno.cn.zhiyingguan.base.BaseFragment;
import torteno.cn.zhiyingguan.utils.SharedPreferencesUtil;

/** 测试最后一页：成绩及其他补充 */
public class Test21_Fragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_test21, container, false);
        EditText et_test_cj = (EditText) view.findViewById(R.id.et_test_cj);
        // setText runs before the watcher is added, so loading the stored value does not cause a
        // write.
        et_test_cj.setText(SharedPreferencesUtil.getString(getActivity(), "test_cj"));
        et_test_cj.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs once for each change, so typing five characters makes five preference
                // writes.
                SharedPreferencesUtil.setParam(getActivity(), "test_cj", s.toString());//保存成绩
            }
        });
        return view;
    }
}
