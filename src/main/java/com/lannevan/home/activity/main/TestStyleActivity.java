/*
 * Shows style-quiz questions in a horizontal DiscreteScrollView and moves between them. When every
 * question has an answer, it opens a details web page with the answers. onCreate binds views,
 * builds the scroller and adapter, then requests the questions. The shared handler receives the
 * reply, appends to listData and refreshes the adapter. handleAction, the choice fields and the
 * answer fields are public, so code outside this class records answers and asks for steps.
 */
package com.lannevan.home.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.Orientation;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;
import com.lannevan.home.R;
import com.lannevan.home.activity.init.LoginActivity;
import com.lannevan.home.activity.webview.DetailsWebViewActivity;
import com.lannevan.home.adapter.main.TestStyleAdapter;
import com.lannevan.home.application.MyApplicatiion;
import com.lannevan.home.util.AnalyticsUtils;
import com.ixlevan.utils.library.base.BaseActivity;
import com.ixlevan.utils.library.bean.BaseBean;
import com.ixlevan.utils.library.bean.TestStyle;
import com.ixlevan.utils.library.common.DialogUtils;
import com.ixlevan.utils.library.common.ToastUtils;
import com.ixlevan.utils.library.http.HttpMethod;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：
 * <p/>
 * <p>风格测试Activity</p>
 */
public class TestStyleActivity extends BaseActivity {

    @BindView(R.id.listView) DiscreteScrollView listView;
    private TestStyleAdapter adapter;
    /**
     * Passed to the adapter at creation; the handler appends to this list and then calls
     * notifyDataSetChanged.
     */
    private List<TestStyle.ListData> listData = new ArrayList<>();
    private TestStyle testStyle;
    /**
     * Zero means unanswered: handleAction will not finish while any of the three is still 0.
     */
    public int choice1;
    public int choice2;
    public int choice3;
    /**
     * openDetails joins the three answer texts with commas, in order, into the ansstr extra.
     */
    public String answerText1;
    public String answerText2;
    public String answerText3;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_style);
        ButterKnife.bind(this);
        initViews();
        loadData();
        AnalyticsUtils.trackEvent(AnalyticsUtils.testViewEvent);
        AnalyticsUtils.setPageVariables(this, "风格测试");
    }

    private void initViews() {
        listView.setOrientation(Orientation.HORIZONTAL);
        listView.setItemTransformer(new ScaleTransformer.Builder()
                .setMinScale(0.85f)
                .build());
        // The adapter receives this activity along with the list.
        adapter=new TestStyleAdapter(this,listData);
        listView.setAdapter(adapter);

        findViewById(R.id.lin_back).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
    }

    /**
     * action 0 always advances one item. For actions 1 and 2, id 1 goes back one item. Otherwise
     * action 1 advances and action 2 tries to finish. For example, at item 2, handleAction(1, 1)
     * scrolls to item 1 and handleAction(1, 0) scrolls to item 3.
     */
    public void handleAction(int action, int id) {
        switch (action) {
            case 0:
                listView.smoothScrollToPosition(listView.getCurrentItem()+1);
                break;
            case 1:
                if (id==1) {
                    listView.smoothScrollToPosition(listView.getCurrentItem()-1);
                } else {
                    listView.smoothScrollToPosition(listView.getCurrentItem()+1);
                }
                break;
            case 2:
                if (id==1) {
                    listView.smoothScrollToPosition(listView.getCurrentItem()-1);
                } else {
                    // Checks run in question order, so only the first unanswered question is
                    // reported.
                    if (choice1 == 0) {
                        ToastUtils.showToast("请选择第一题的答案");
                    } else if (choice2 == 0) {
                        ToastUtils.showToast("请选择第二题的答案");
                    } else if (choice3 == 0) {
                        ToastUtils.showToast("请选择第三题的答案");
                    } else {
                        if (MyApplicatiion.isLoggedIn()) {
                            openDetails();
                        } else {
                            // When not logged in, the handler is handed to the application before
                            // the login screen opens; this handler's 9999 branch calls
                            // openDetails.
                            MyApplicatiion.setHandler(handler);
                            gotoActivity(LoginActivity.class);
                        }
                    }
                }
                break;
        }
    }

    private void loadData() {
        // The loading dialog shown here is hidden at the top of every message the handler
        // processes.
        DialogUtils.showLoading(this,"数据加载中");
        HttpMethod.getTestStyle(handler);
    }

    private void openDetails() {
        Intent intent = new Intent(this, DetailsWebViewActivity.class);
        intent.putExtra("ansstr", answerText1+","+answerText2+","+answerText3);
        intent.putExtra("type", 11);
        // Needs testStyle and its data set by a loaded reply, since the id comes from them.
        intent.putExtra("id", testStyle.getData().getId());
        startActivity(intent);
    }

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // Every message hides the loading dialog first, whichever branch follows.
            DialogUtils.hideLoading();
            switch (message.what) {
                case 10061:
                    // A null obj leaves the list unchanged without any message; an unsuccessful
                    // reply shows its description as a toast.
                    testStyle = (TestStyle) message.obj;
                    if (testStyle != null) {
                        if (testStyle.isSussess()) {
                            listData.addAll(testStyle.getData().getQlist());
                            adapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.showToast(testStyle.getDesc());
                        }
                    }
                    break;
                case 10062:
                    BaseBean baseBean = (BaseBean) message.obj;
                    if (baseBean != null) {
                        if (baseBean.isSussess()) {

                        }
                        ToastUtils.showToast(baseBean.getDesc());
                    }
                    break;
                case 10004://异常错误提示
                    // Falls back to a generic text when the message carries no object.
                    ToastUtils.showToast(message.obj==null?"异常错误信息":message.obj.toString());
                    break;
                case 9999:
                    openDetails();
                    break;
            }
            // Returning false lets the Handler's own handleMessage run as well, which does nothing
            // for a plain Handler like this one.
            return false;
        }
    });

    @Override
    protected void onDestroy() {
        super.onDestroy();
        removeHandler(handler);
    }
}
