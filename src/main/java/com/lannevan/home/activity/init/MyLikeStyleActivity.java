/*
 * Lets the user pick preferred home styles from a three-column grid and submits the choice.
 * onCreate reads area and housezx from the intent and requests the style list. All network replies
 * return through one main-thread handler keyed by message code: 10049 carries the list, 10064 the
 * submit result and 10004 an error text. Confirm joins the ids of the selected styles and submits
 * them with area and housezx. Skip, or a successful submit, posts MessageEvent 118 and restarts
 * the task at TabActivity.
 */
package com.lannevan.home.activity.init;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lannevan.home.R;
import com.lannevan.home.activity.TabActivity;
import com.lannevan.home.adapter.init.MyLikeStyleAdapter;
import com.lannevan.home.util.AnalyticsUtils;
import com.ixlevan.utils.library.base.BaseActivity;
import com.ixlevan.utils.library.bean.BaseBean;
import com.ixlevan.utils.library.bean.Screening;
import com.ixlevan.utils.library.common.DialogUtils;
import com.ixlevan.utils.library.common.ToastUtils;
import com.ixlevan.utils.library.event.MessageEvent;
import com.ixlevan.utils.library.network.NetworkApi;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * description：我喜欢的风格
 */

public class MyLikeStyleActivity extends BaseActivity {

    @BindView(R.id.listView)
    RecyclerView listView;
    private MyLikeStyleAdapter adapter;

    /**
     * Given to the adapter in initView; handler case 10049 appends to it, and confirm reads each
     * item's selection flag from it.
     */
    private List<Screening.ScreeningBean> styleList = new ArrayList<>();
    private String area;//面积
    private String houseZx;//装修类型

    /**
     * Every message hides the loading dialog first, including the list reply when no dialog was
     * shown.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            DialogUtils.hideLoading();
            switch (msg.what) {
                case 10049:
                    Screening style = (Screening) msg.obj;
                    if (style != null && style.isSussess()) {
                        // New items are appended to styleList and the adapter is told to redraw; a
                        // null or unsuccessful reply leaves the grid unchanged.
                        styleList.addAll(style.getData());
                        adapter.notifyDataSetChanged();
                    }
                    break;
                case 10064:
                    BaseBean baseBean = (BaseBean) msg.obj;
                    if (baseBean != null) {
                        if (baseBean.isSussess()) {
                            //请求成功
                            EventBus.getDefault().post(new MessageEvent(118));
                            Intent intent = new Intent(activity, TabActivity.class);
                            // Clearing the task leaves TabActivity as the only activity, so back
                            // does not return to this screen.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            finish();
                        }
                        // The server's desc is shown on both success and failure.
                        ToastUtils.showToast(baseBean.getDesc());
                    }
                    break;
                case 10004:
                    ToastUtils.showToast(msg.obj == null ? "异常错误信息" : msg.obj.toString());
                    break;
            }
            return false;
        }
    });

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_like_style);
        ButterKnife.bind(this);
        initView();
        loadStyles();
        AnalyticsUtils.setPageVariables(this, "我喜欢的风格");
    }

    /**
     * 初始化界面
     */
    private void initView() {
        area = getIntent().getStringExtra("area");
        houseZx = getIntent().getStringExtra("housezx");

        listView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new MyLikeStyleAdapter(this, styleList);
        listView.setAdapter(adapter);
    }

    @OnClick({R.id.tv_skip, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_skip:
                //跳过
                EventBus.getDefault().post(new MessageEvent(118));
                // Skip ends the same way as a successful submit but sends no styles.
                Intent intent = new Intent(this, TabActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
                break;
            case R.id.tv_confirm:
                //完成
                StringBuilder sb = new StringBuilder();
                // Example: with items 3 and 7 selected, sb becomes "3,7," and the substring below
                // drops the trailing comma to send "3,7"; with none selected, only a toast is
                // shown.
                for (int i = 0; i < styleList.size(); i++) {
                    if (styleList.get(i).isSelect()) {
                        sb.append(styleList.get(i).getId() + ",");
                    }
                }
                if (sb.length() == 0) {
                    ToastUtils.showToast("请选择您喜欢的家装风格");
                } else {
                    submitStyles(sb.substring(0, sb.length() - 1));
                }
                break;
        }
    }

    //请求所有家装风格数据
    private void loadStyles() {
        // The reply arrives in handler as what 10049.
        NetworkApi.requestScreening("5", 10049, handler);
    }

    //提交家装风格数据
    private void submitStyles(String style) {
        // The dialog stays up until the handler receives its next message.
        DialogUtils.showLoading(this, "添加中...");
        NetworkApi.submitScreening(area, houseZx, style, handler);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        removeHandler(handler);
    }

}
