/*
 * Binds a list of news beans to list rows: each row shows the bean's title, its HTML content
 * reduced to plain text, and its datetime. Each row view is inflated once and reused later, with a
 * holder kept in the view's tag whose text views ButterKnife fills from the row layout.
 */
package com.lannevan.home.adapter.user;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lannevan.home.R;
import com.lannevan.home.activity.user.NewsActivity;
import com.ixlevan.utils.library.bean.News.NewsBean;

import java.util.List;

/**
 * The system messages; NewsActivity handles the row tap.
 */
public class NewsAdapter extends BaseAdapter {

    private NewsActivity activity;
    private List<NewsBean> items;

    public NewsAdapter(NewsActivity activity, List<NewsBean> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position serves as the id; no id is read from the bean.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Only a fresh row is inflated and bound; a recycled row already carries its holder in the
        // tag set below, so the views are looked up once per row view.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_news, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        NewsBean newsBean = items.get(i);
        viewHolder.tvTitle.setText(newsBean.getTitle());
        // the content is HTML: the list shows its text
        viewHolder.tvContent.setText(Html.fromHtml(newsBean.getContent()).toString().trim());
        viewHolder.tvTime.setText(newsBean.getDatetime());
        return convertView;
    }

    /**
     * Holds one row's text views, which ButterKnife assigns in the constructor from the ids in the
     * annotations.
     */
    static class ViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_details)
        TextView tvDetails;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
