/*
 * Loads the help entries once, in onCreate, and shows them in a ListView. loadHelp shows a loading
 * dialog before the request. helpHandler hides that dialog on any reply. It then sets a
 * HelpAdapter on success, or shows the server description or the 10004 error text as a toast.
 */
package com.lannevan.home.activity.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lannevan.home.R;
import com.lannevan.home.adapter.user.HelpAdapter;
import com.ixlevan.utils.library.base.BaseActivity;
import com.ixlevan.utils.library.bean.Help;
import com.ixlevan.utils.library.common.DialogUtils;
import com.ixlevan.utils.library.common.ToastUtils;
import com.ixlevan.utils.library.network.HttpApi;

/**
 * 帮助中心
 */

public class HelpActivity extends BaseActivity {

    @BindView(R.id.listView)
    ListView listView;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    private HelpAdapter helpAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        ButterKnife.bind(this);
        initViews();
        loadHelp();
    }

    private void initViews() {
        tvTitle.setText("帮助中心");
        // Back is handled with a plain listener, since this class uses ButterKnife only for
        // @BindView.
        findViewById(R.id.lin_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void loadHelp() {
        DialogUtils.showLoading(this, "数据加载中");
        HttpApi.getHelp(helpHandler);
    }

    private Handler helpHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Hiding the dialog before the switch closes it for every message code, including
            // codes the switch ignores.
            DialogUtils.hideLoading();
            switch (msg.what) {
                case 10005:
                    Help help = (Help) msg.obj;
                    if (help != null) {
                        if (help.isSussess()) {
                            // A failed reply leaves any existing adapter in place; a successful
                            // one replaces it.
                            helpAdapter = new HelpAdapter(HelpActivity.this, help.getData());
                            listView.setAdapter(helpAdapter);
                        } else {
                            ToastUtils.showToast(help.getDesc());
                        }
                    }
                    break;
                case 10004:
                    // A null error object falls back to a fixed message.
                    ToastUtils.showToast(msg.obj == null ? "异常错误信息" : msg.obj.toString());
                    break;
            }
            return false;
        }
    });

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // helpHandler is passed to BaseActivity's removeHandler.
        removeHandler(helpHandler);
    }
}
