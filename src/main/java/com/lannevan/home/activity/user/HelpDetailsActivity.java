/*
 * Shows one help article. onCreate reads the serialized Help.HelpList extra "helpList". If it is
 * present, loadDetails shows a loading dialog and asks NetworkApi for the article by its commonid,
 * passing messageHandler. The reply comes back on that handler, which hides the dialog and then
 * either fills the title and HTML body or shows a toast. The same handler is later passed to
 * removeHandler in onDestroy.
 */
package com.lannevan.home.activity.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannevan.home.R;
import com.ixlevan.utils.library.base.BaseActivity;
import com.ixlevan.utils.library.bean.Help;
import com.ixlevan.utils.library.bean.HelpDetails;
import com.ixlevan.utils.library.common.DialogUtils;
import com.ixlevan.utils.library.common.ToastUtils;
import com.ixlevan.utils.library.network.NetworkApi;

import org.sufficientlysecure.htmltextview.HtmlTextView;

/**
 * 帮助详情
 */
public class HelpDetailsActivity extends BaseActivity {

    /**
     * Stays null when the intent lacks the extra; in that case neither the request nor the
     * back-button listener is set up, and the screen stays empty.
     */
    private Help.HelpList helpList;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    HtmlTextView tvContent;
    @BindView(R.id.scrollView)
    ScrollView scrollView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_details);
        ButterKnife.bind(this);

        helpList = (Help.HelpList) getIntent().getSerializableExtra("helpList");
        if(helpList != null) {
            loadDetails();
            findViewById(R.id.lin_back).setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    finish();
                }
            });
        }
    }
    /**
     * Must run after helpList is set, since the request id is its commonid turned into a string
     * with String.valueOf.
     */
    private void loadDetails() {
        DialogUtils.showLoading(this, "数据加载中");
        NetworkApi.getHelpDetails(String.valueOf(helpList.getCommonid()), messageHandler);
    }
    /**
     * Code 10051 carries a HelpDetails object and 10004 carries an error whose text is toasted.
     * Any other code only hides the loading dialog.
     */
    private Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            DialogUtils.hideLoading();
            switch (msg.what) {

                case 10051:
                    HelpDetails helpDetails = (HelpDetails) msg.obj;
                    if(helpDetails != null) {
                        // A successful reply with null data changes nothing on screen; a failed
                        // one toasts its desc.
                        if(helpDetails.isSussess()) {
                            if(helpDetails.getData() != null) {
                                tvTitle.setText(helpDetails.getData().getTitle());
                                // HtmlHttpImageGetter fetches img sources over HTTP and draws them
                                // into tvContent. The scrollTo that follows puts the view back at
                                // the top for the new text.
                                tvContent.setHtml(helpDetails.getData().getContent(),
                                        new org.sufficientlysecure.htmltextview.HtmlHttpImageGetter(tvContent));
                                //滚动
                                scrollView.scrollTo(0, 0);
                            }
                        } else {
                            ToastUtils.showToast(helpDetails.getDesc());
                        }
                    }
                    break;
                case 10004:
                    ToastUtils.showToast(msg.obj == null ? "异常错误信息" : msg.obj.toString());
                    break;
            }
            // Returning false passes the message on to the Handler's own handleMessage, which does
            // nothing for a plain Handler.
            return false;
        }
    });


    @Override
    protected void onDestroy() {
        super.onDestroy();
        removeHandler(messageHandler);
    }
}
