/*
 * Runs the onboarding step that asks for the home's floor area and a preferred option. onCreate
 * binds the views and sets up two two-column grids, then requests screening data. That data
 * arrives on the handler, which appends it to the list given to the area adapter and refreshes
 * that adapter. Confirm reads each adapter's selected value and passes both to
 * MyLikeStyleActivity, while skip goes there with no extras. An EventBus event with id 118 closes
 * this screen, and the registration is undone in onDestroy.
 */
package com.lannevan.home.activity.init;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lannevan.home.R;
import com.lannevan.home.adapter.init.SelectAreaAdapter;
import com.lannevan.home.adapter.init.SelectAreaImgAdapter;
import com.lannevan.home.util.AnalyticsUtils;
import com.ixlevan.utils.library.base.BaseActivity;
import com.ixlevan.utils.library.bean.Screening;
import com.ixlevan.utils.library.common.ToastUtils;
import com.ixlevan.utils.library.event.MessageEvent;
import com.ixlevan.utils.library.http.HttpMethod;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 选择房屋面积、偏好
 */
public class SelectAreaActivity extends BaseActivity {

    @BindView(R.id.listView)
    RecyclerView listView;
    @BindView(R.id.listView2)
    RecyclerView listView2;

    /**
     * The same list instance is handed to SelectAreaAdapter and later filled in place, so it is
     * never reassigned.
     */
    private List<Screening.ScreeningBean> screeningList = new ArrayList<>();
    private SelectAreaAdapter areaAdapter;
    private SelectAreaImgAdapter areaImgAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_area);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        // The adapters must exist before the request is sent, because both the response handler
        // and the confirm branch dereference them.
        initRecyclerViews();

        loadScreeningData();

        AnalyticsUtils.setPageVariables(this,"选择面积");
    }

    /**
     * 初始化列表
     */
    private void initRecyclerViews() {
        listView.setLayoutManager(new GridLayoutManager(this, 2));
        areaAdapter = new SelectAreaAdapter(this, screeningList);
        listView.setAdapter(areaAdapter);

        listView2.setLayoutManager(new GridLayoutManager(this, 2));
        areaImgAdapter = new SelectAreaImgAdapter(this);
        listView2.setAdapter(areaImgAdapter);
    }

    @OnClick({R.id.tv_skip, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_skip:
                gotoActivity(MyLikeStyleActivity.class);
                break;
            case R.id.tv_confirm:
                // TextUtils.isEmpty treats both null and "" as empty, so confirming with nothing
                // selected shows a toast instead of starting the next screen.
                if (TextUtils.isEmpty(areaAdapter.selected)) {
                    ToastUtils.showToast("请选择您家的面积");
                } else if (TextUtils.isEmpty(areaImgAdapter.selected)) {
                    ToastUtils.showToast("请选择您想要的");
                } else {
                    // Both checks passed, so the extras "area" and "housezx" always carry
                    // non-empty strings.
                    Intent intent = new Intent(this, MyLikeStyleActivity.class);
                    intent.putExtra("area", areaAdapter.selected);
                    intent.putExtra("housezx", areaImgAdapter.selected);
                    startActivity(intent);
                }
                break;
        }
    }

    @Subscribe
    public void onCloseEvent(MessageEvent event) {
        switch (event.getId()) {
            case 118:
                finish();
                break;
        }
    }

    private void loadScreeningData() {
        // The number 10049 is the what value that the handler's first case waits for.
        HttpMethod.getScreening("1", 10049, handler);
    }

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 10049:
                    Screening screening = (Screening) msg.obj;
                    if (screening != null && screening.isSussess()) {
                        // addAll appends, so each successful response adds to whatever rows the
                        // list already holds.
                        screeningList.addAll(screening.getData());
                        areaAdapter.notifyDataSetChanged();
                    }
                    break;
                case 10004:
                    // When no error object is attached, a fixed message is shown so the toast
                    // never receives null.
                    ToastUtils.showToast(msg.obj == null ? "异常错误信息" : msg.obj.toString());
                    break;
            }
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    });

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the register call in onCreate, so the destroyed activity
        // receives no further close events.
        EventBus.getDefault().unregister(this);

        removeHandler(handler);
    }
}
