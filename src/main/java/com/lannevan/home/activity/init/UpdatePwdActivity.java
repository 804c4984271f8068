/*
 * Changes the account password. The click handler trims the three text fields and checks them in
 * order: old password, new password, confirmation, then that the two new entries match. Only the
 * first failed check is shown as a toast. When all checks pass it shows a loading dialog and sends
 * the request. The handler hides the dialog and, on a successful result, saves the new password
 * under "PASSWORD" and closes the screen.
 */
package com.lannevan.home.activity.init;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lannevan.home.R;
import com.lannevan.home.util.AnalyticsUtils;
import com.ixlevan.utils.library.base.BaseActivity;
import com.ixlevan.utils.library.bean.BaseBean;
import com.ixlevan.utils.library.common.DialogUtils;
import com.ixlevan.utils.library.common.SpUtils;
import com.ixlevan.utils.library.common.ToastUtils;
import com.ixlevan.utils.library.http.HttpMethod;

/**
 * 修改密码
 */
public class UpdatePwdActivity extends BaseActivity {

    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.et_new1)
    EditText etNew1;
    @BindView(R.id.et_new2)
    EditText etNew2;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_pwd);
        ButterKnife.bind(this);

        AnalyticsUtils.setPageVariables(this,"修改密码");
    }

    @OnClick({R.id.lin_back, R.id.tv_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lin_back:
                finish();
                break;
            case R.id.tv_register:
                // Trimming means input made only of spaces counts as empty, and leading or
                // trailing spaces are never part of the sent password.
                String oldPwd = etPwd.getText().toString().trim();
                String newPwd = etNew1.getText().toString().trim();
                String confirmPwd = etNew2.getText().toString().trim();

                if (TextUtils.isEmpty(oldPwd)) {
                    ToastUtils.showToast("请输入旧密码！");
                } else if (TextUtils.isEmpty(newPwd)) {
                    ToastUtils.showToast("请输入新密码！");
                } else if (TextUtils.isEmpty(confirmPwd)) {
                    ToastUtils.showToast("请再次输入新密码！");
                } else if (!newPwd.equals(confirmPwd)) {
                    ToastUtils.showToast("请确保两次输入的新密码是相同的！");
                } else {
                    DialogUtils.showLoading(this, "修改中");
                    // The new password is passed before the old one, and the reply arrives on
                    // handler with what value 10079.
                    HttpMethod.updatePwd(newPwd, oldPwd, handler);
                }
                break;
        }
    }

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The dialog is hidden before the switch, so it closes for every message, including
            // ones no case handles.
            DialogUtils.hideLoading();
            switch (msg.what) {
                case 10079:
                    BaseBean bean = (BaseBean) msg.obj;
                    if (bean.isSussess()) {
                        // the next start logs in again with the new password
                        SpUtils.getInstance(UpdatePwdActivity.this).put("PASSWORD", etNew1.getText().toString().trim());
                        finish();
                    }
                    // The server's description is shown on success and on failure alike; on
                    // success it appears as the screen finishes.
                    ToastUtils.showToast(bean.getDesc());
                    break;
            }
            return false;
        }
    });
}
