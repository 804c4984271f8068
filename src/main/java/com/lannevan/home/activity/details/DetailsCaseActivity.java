/*
 * Lists decoration cases for a building (extra "loupanid") or a shop (extra "shopid"). onCreate
 * binds the views, chooses the title and calls loadCases. loadCases shows a loading dialog and
 * asks HttpMethod for the list, with handler receiving the reply. The handler hides the dialog
 * and, for message 10080, fills the ListView with the returned Case and toggles the empty-state
 * text. onDestroy passes the handler to removeHandler.
 */
package com.lannevan.home.activity.details;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannevan.home.R;
import com.lannevan.home.adapter.main.BuildingCaseListAdapter;
import com.lannevan.home.util.AnalyticsUtils;
import com.ixlevan.utils.library.base.BaseActivity;
import com.ixlevan.utils.library.bean.Case;
import com.ixlevan.utils.library.common.DialogUtils;
import com.ixlevan.utils.library.common.ToastUtils;
import com.ixlevan.utils.library.network.HttpMethod;

import java.util.List;

public class DetailsCaseActivity extends BaseActivity {

    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.tv_no)
    TextView tvNo;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private String loupanId;
    private String shopId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details_case);
        ButterKnife.bind(this);
        initView();
        loadCases();
    }

    private void initView() {
        loupanId = getIntent().getStringExtra("loupanid");
        shopId = getIntent().getStringExtra("shopid");
        // A non-empty loupanid selects the building title; otherwise the shop title is used, even
        // when shopid is empty too.
        if (!TextUtils.isEmpty(loupanId)) {
            tvTitle.setText("楼盘案例");
        } else {
            tvTitle.setText("门店案例");
        }
        // The analytics page name is read from the title, so this must follow setText.
        AnalyticsUtils.setPageVariables(this,tvTitle.getText().toString());

    }

    @OnClick(R.id.lin_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lin_back:
                finish();
                break;
        }
    }

    /**
     * Created when the activity is constructed, so it runs its callback on that thread's looper.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The dialog is hidden for every message, including those the switch ignores.
            DialogUtils.hideLoading();
            switch (msg.what) {
                case 10080:

                    Case data = (Case) msg.obj;
                    showCases(data);
                    break;
            }
            return false;
        }


    });

    private void showCases(Case data) {
        if (data != null) {
            if (data.isSussess()) {
                List<Case.CaseBean> cases = data.getData();
                BuildingCaseListAdapter adapter = new BuildingCaseListAdapter(this, cases);
                listView.setAdapter(adapter);
                // An empty list still gets an adapter; only the "no data" text changes.
                if (cases.size() > 0) {
                    tvNo.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(tvNo, View.GONE);
                } else {
                    tvNo.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(tvNo, View.VISIBLE);
                }
            } else {
                ToastUtils.showToast( data.getDesc());
            }
        }
    }

    private void loadCases() {

        DialogUtils.showLoading(this, "数据加载中");
        // Both ids are sent, and either may be null when its extra was not passed.
        HttpMethod.getCaseList(loupanId, shopId, handler);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        removeHandler(handler);
    }
}
