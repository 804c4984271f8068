/*
 * Shows the system message list. onCreate sets up the list and back button, then loadNews asks
 * NetworkApi for the messages once, with messageHandler receiving the reply. Reply code 10070
 * appends the returned News beans to items, which the NewsAdapter shares, and shows tvNo when the
 * list is still empty. Tapping a row opens NewsDetailsActivity with that row's id.
 */
package com.lannevan.home.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannevan.home.R;
import com.lannevan.home.adapter.user.NewsAdapter;
import com.ixlevan.utils.library.base.BaseActivity;
import com.ixlevan.utils.library.bean.News;
import com.ixlevan.utils.library.common.ToastUtils;
import com.ixlevan.utils.library.network.NetworkApi;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息
 */
public class NewsActivity extends BaseActivity {
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.tv_no)
    TextView tvNo;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Only ever appended to, once per creation of the screen; no code here clears it.
     */
    private List<News.NewsBean> items = new ArrayList<>();
    private NewsAdapter adapter;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        ButterKnife.bind(this);
        initViews();
        loadNews();
    }

    private void initViews() {
        tvTitle.setText("系统消息");
        adapter = new NewsAdapter(this, items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                Intent intent = new Intent(NewsActivity.this, NewsDetailsActivity.class);
                // NewsDetailsActivity reads this key with getIntExtra, falling back to 0 when the
                // key is missing.
                intent.putExtra("id",items.get(position).getId());
                startActivity(intent);
            }
        });
        findViewById(R.id.lin_back).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
    }

    private void loadNews(){
        NetworkApi.getNews(messageHandler);
    }
    /**
     * Only code 10070 is handled, and any other reply, errors included, is ignored. No loading
     * dialog is shown or hidden on this screen.
     */
    private Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 10070:
                    News news = (News) msg.obj;
                    if(news != null) {
                        // A null reply does nothing; a failed one toasts its desc and leaves tvNo
                        // untouched.
                        if(news.isSussess()) {
                            items.addAll(news.getData());
                            adapter.notifyDataSetChanged();
                            // tvNo is only made visible here, when a successful reply brings no
                            // rows; no code here hides it again.
                            if(items.size() == 0) {
                                tvNo.setVisibility(View.VISIBLE);
                                VdsAgent.onSetViewVisibility(tvNo, View.VISIBLE);
                            }
                        } else {
                            ToastUtils.showToast(news.getDesc());
                        }
                    }
                    break;
            }
            return false;
        }
    });

    @Override
    protected void onDestroy() {
        super.onDestroy();
        removeHandler(messageHandler);
    }
}
