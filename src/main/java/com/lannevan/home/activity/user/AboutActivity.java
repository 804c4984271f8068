/*
 * Shows an about page with a fixed title, the phone number stored under "TEL" in SpUtils, the app
 * version name and HTML text from HttpApi.getAgreement(2, ...). The HTML arrives in
 * agreementHandler and is drawn into an HtmlTextView, with images fetched over HTTP. Tapping the
 * number opens the dialer with that number. Tapping the link opens WebViewActivity with type 2.
 */
package com.lannevan.home.activity.user;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lannevan.home.R;
import com.lannevan.home.activity.webview.WebViewActivity;
import com.ixlevan.utils.library.network.HttpApi;
import com.ixlevan.utils.library.base.BaseActivity;
import com.ixlevan.utils.library.bean.Agrement;
import com.ixlevan.utils.library.common.SpUtils;
import com.ixlevan.utils.library.common.ToastUtils;
import com.ixlevan.utils.library.common.VersionUtils;

import org.sufficientlysecure.htmltextview.HtmlTextView;
import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter;

/**
 * 关于我们
 */

public class AboutActivity extends BaseActivity {

    @BindView(R.id.tv_content)
    HtmlTextView tvContent;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.tv_mobile)
    TextView tvMobile;

    @BindView(R.id.tv_version)
    TextView tvVersion;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);
        initViews();
        // The request starts after initViews has filled the static fields. Its reply is rendered
        // later by agreementHandler.
        HttpApi.getAgreement(2, agreementHandler);
    }

    private void initViews() {
        tvTitle.setText("关于我们");
        // The number is read from local SpUtils storage on every onCreate, with no server call.
        tvMobile.setText(SpUtils.getInstance(this).getString("TEL"));
        tvVersion.setText(VersionUtils.getVersionName(this));
    }

    @OnClick({R.id.lin_back, R.id.tv_url, R.id.tv_mobile})
    public void onViewClicked(View view) {
        // A single Intent is filled in differently in each case; the lin_back case never uses it.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.lin_back:
                finish();
                break;
            case R.id.tv_url:
                intent.setClass(this, WebViewActivity.class);
                // WebViewActivity receives type 2, the same number this screen passes to
                // getAgreement.
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
            case R.id.tv_mobile:
                // The number is read back from tvMobile, so it matches what is on screen.
                // ACTION_DIAL only opens the dialer with the number filled in and does not place
                // the call.
                intent.setAction(Intent.ACTION_DIAL).setData(Uri.parse("tel:" + tvMobile.getText().toString().trim()));
                startActivity(intent);
                break;
        }
    }

    private Handler agreementHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 10078:
                    Agrement agrement = (Agrement) msg.obj;
                    if (agrement.isSussess()) {
                        // If the reply succeeds with null data, tvContent is left unchanged.
                        // Otherwise HtmlHttpImageGetter loads the images referenced in the HTML
                        // into tvContent.
                        if (agrement.getData() != null)
                            tvContent.setHtml(agrement.getData().getContent(),
                                    new HtmlHttpImageGetter(tvContent));
                    } else {
                        ToastUtils.showToast(agrement.getDesc());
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
}
