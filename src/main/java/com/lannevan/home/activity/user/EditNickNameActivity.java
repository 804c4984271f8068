/*
 * Lets the user type a new nickname and returns it to the calling screen. Save trims the input and
 * shows a toast if the result is empty. Otherwise it finishes with the name in the "nickName"
 * extra. Back finishes without setting a result.
 */
package com.lannevan.home.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lannevan.home.R;
import com.ixlevan.utils.library.base.BaseActivity;
import com.ixlevan.utils.library.common.ToastUtils;

/**
 * 修改昵称
 */
public class EditNickNameActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_right)
    TextView tvRight;

    @BindView(R.id.et_name)
    EditText etName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nickname);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        tvTitle.setText("修改昵称");
        tvRight.setText("保存");
    }

    @OnClick({R.id.lin_back, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lin_back:
                finish();
                break;
            case R.id.tv_right:
                // Because the input is trimmed first, text made only of spaces counts as empty and
                // is rejected.
                String name = etName.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showToast("请输入昵称");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("nickName", name);
                // Result code 0 is the same value as Activity.RESULT_CANCELED. The name reaches
                // the caller only through the "nickName" extra.
                setResult(0, intent);
                finish();
                break;
        }
    }
}
