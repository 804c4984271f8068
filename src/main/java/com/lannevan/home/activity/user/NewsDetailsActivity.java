/*
 * Shows one system message. readNewsId takes the int "id" extra, then loadDetails shows a loading
 * dialog and asks NetworkApi for that message through a NetCallBack instead of a Handler.
 * onSuccess hides the dialog and fills the title and HTML body, or toasts the desc when the reply
 * reports failure.
 */
package com.lannevan.home.activity.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lannevan.home.R;
import com.ixlevan.utils.library.base.BaseActivity;
import com.ixlevan.utils.library.bean.NetCallBack;
import com.ixlevan.utils.library.bean.NewsDetails;
import com.ixlevan.utils.library.common.DialogUtils;
import com.ixlevan.utils.library.common.ToastUtils;
import com.ixlevan.utils.library.network.NetworkApi;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class NewsDetailsActivity extends BaseActivity {

    /**
     * 0 when the intent carries no "id" extra; readNewsId must run before loadDetails so the
     * request uses it.
     */
    private int newsId;



    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    HtmlTextView tvContent;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_details);
        ButterKnife.bind(this);
        readNewsId();
        loadDetails();
    }

    private void readNewsId() {
        newsId = getIntent().getIntExtra("id",0);
    }

    @OnClick(R.id.lin_back)
    public void onViewClicked() {
        finish();
    }
    public void loadDetails() {
        DialogUtils.showLoading(this, "数据加载中");
        NetworkApi.getNewsDetails(newsId, new NetCallBack() {
            @Override
            public void onSuccess(Object o) {
                DialogUtils.hideLoading();
                NewsDetails details = (NewsDetails) o;
                if (details.isSussess()) {
                    tvTitle.setText(details.getData().getTitle());
                    tvContent.setHtml(details.getData().getContent(),
                            new org.sufficientlysecure.htmltextview.HtmlHttpImageGetter(tvContent));
                } else {
                    ToastUtils.showToast(details.getDesc());
                }
            }
        });
    }
}
