/*
 * Shows the collection menu: six entries, each opening one collection list, and a back button that
 * finishes the screen. MyCollBinder routes all six entry clicks to onViewClicked, which checks the
 * login state before any navigation.
 */
package com.lannevan.home.activity.user.coll;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannevan.home.R;
import com.lannevan.home.activity.init.LoginActivity;
import com.lannevan.home.application.MyApplicatiion;
import com.ixlevan.utils.library.base.BaseActivity;

public class MyCollActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coll);
        ButterKnife.bind(this);
        tvTitle.setText("我的收藏");
        findViewById(R.id.lin_back).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
    }

    @OnClick({R.id.tv_case, R.id.tv_construction, R.id.tv_stores, R.id.tv_photo, R.id.tv_building, R.id.tv_decorate})
    public void onViewClicked(View view) {
        // Checked before the id switch, so a logged-out user is sent to LoginActivity from any
        // entry instead of the list they tapped.
        if (!MyApplicatiion.isLoggedIn()) {
            gotoActivity(LoginActivity.class);
            return;
        }
        // Each id in the @OnClick list has a case here; an id added to that list without a
        // matching case would do nothing for a logged-in user.
        switch (view.getId()) {
            case R.id.tv_case:
                gotoActivity(CollCaseActivity.class);
                break;
            case R.id.tv_photo:
                gotoActivity(CollPhotoActivity.class);
                break;
            case R.id.tv_construction:
                gotoActivity(CollConstructionActivity.class);
                break;
            case R.id.tv_building:
                gotoActivity(CollBuildingActivity.class);
                break;
            case R.id.tv_decorate:
                gotoActivity(CollDecorateActivity.class);
                break;
            case R.id.tv_stores:
                gotoActivity(CollStoresActivity.class);
                break;
        }
    }
}
