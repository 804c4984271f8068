/*
 * Shows construction sites for a building or shop in a two-column staggered grid and lets the user
 * book one. onCreate binds the views, sets the title and layout, then loadConstructions shows a
 * loading dialog and requests the list. handler handles the list reply (10040), booking result
 * (10066), error text (10004) and 9999, which repeats the last booking. reserve records the id,
 * then books at once or, when logged out, registers handler with MyApplicatiion and opens
 * LoginActivity.
 */
package com.lannevan.home.activity.details;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannevan.home.R;
import com.lannevan.home.activity.init.LoginActivity;
import com.lannevan.home.adapter.main.ConstructionAdapter;
import com.lannevan.home.application.MyApplicatiion;
import com.lannevan.home.util.AnalyticsUtils;
import com.ixlevan.utils.library.base.BaseActivity;
import com.ixlevan.utils.library.bean.BaseBean;
import com.ixlevan.utils.library.bean.Construction;
import com.ixlevan.utils.library.common.DialogUtils;
import com.ixlevan.utils.library.common.ToastUtils;
import com.ixlevan.utils.library.network.HttpMethod;

import java.util.List;

public class DetailsConstructionActivity extends BaseActivity {

    @BindView(R.id.listView)
    RecyclerView listView;
    @BindView(R.id.tv_no)
    TextView tvNo;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private String loupanId;
    private String shopId;
    /**
     * Set by reserve before any request, so a 9999 message retries with the id from the last
     * booking attempt.
     */
    private String bespokeId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details_construction);
        ButterKnife.bind(this);
        initView();
        loadConstructions();
    }

    private void initView() {
        loupanId = getIntent().getStringExtra("loupanid");
        shopId = getIntent().getStringExtra("shopid");
        // A non-empty loupanid gives the building title; anything else gives the shop title.
        if (!TextUtils.isEmpty(loupanId)) {
            tvTitle.setText("楼盘工地");
        } else {
            tvTitle.setText("门店工地");
        }
        AnalyticsUtils.setPageVariables(this,tvTitle.getText().toString());
        // Two columns, scrolling vertically.
        final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // 2. 设置布局管理器
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        listView.setLayoutManager(layoutManager);
        // 3. 设置滚动监听
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Items are re-assigned to columns on each scroll-state change, to close gaps left
                // by uneven item heights.
                layoutManager.invalidateSpanAssignments();
            }
        });

    }

    @OnClick(R.id.lin_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lin_back:
                finish();
                break;
        }
    }

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Every reply, including errors, first hides whichever loading dialog is shown.
            DialogUtils.hideLoading();
            switch (msg.what) {
                case 10040:

                    Construction data = (Construction) msg.obj;
                    showConstructions(data);
                    break;
                case 10066:
                    // A null result shows nothing.
                    BaseBean baseBean = (BaseBean) msg.obj;
                    if (baseBean != null) {
                        ToastUtils.showToast( baseBean.getDesc());
                    }
                    break;
                case 9999:
                    //立即预约
                    reserve(bespokeId);
                    break;
                case 10004:
                    // Without an object the fixed error text is shown; otherwise the object's
                    // toString().
                    ToastUtils.showToast(msg.obj == null ? "异常错误信息" : msg.obj.toString());
                    break;
            }
            return false;
        }


    });

    private void showConstructions(Construction data) {
        if (data != null) {
            if (data.isSussess()) {
                List<Construction.ConsBean> constructions = data.getData();
                ConstructionAdapter adapter = new ConstructionAdapter(this, constructions);
                listView.setAdapter(adapter);
                if (constructions.size() > 0) {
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

    private void loadConstructions() {

        DialogUtils.showLoading(this, "数据加载中");
        // Either id may be null when its extra was absent.
        HttpMethod.getConstructionList(loupanId, shopId, handler);
    }


    public void reserve(String bespokeId) {
        // The id is stored first, so the login path can retry it later through 9999.
        this.bespokeId = bespokeId;
        if (MyApplicatiion.isLoggedIn()) {
            DialogUtils.showLoading(context, "预约中");
            // "3" is the booking type sent for a construction site; the reply comes back to
            // handler.
            HttpMethod.bespoke(bespokeId, "3", handler);
        } else {
            // The handler is registered before LoginActivity opens, so it is in place to receive
            // later messages such as 9999.
            MyApplicatiion.setHandler(handler);
            gotoActivity(LoginActivity.class);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        removeHandler(handler);
    }
}
