/*
 * Builds the outer list of help groups. Each row shows a group title and a nested MeasureListView
 * of the group's topics, backed by a new HelpDataAdapter. The activity is passed on so that inner
 * rows can start the details screen.
 */
package com.lannevan.home.adapter.user;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lannevan.home.R;
import com.lannevan.home.activity.user.HelpActivity;
import com.ixlevan.utils.library.bean.Help.HelpBean;
import com.ixlevan.utils.library.view.MeasureListView;

import java.util.List;

/**
 * One row per help group: its title and, below it, the group's topics (HelpDataAdapter).
 */
public class HelpAdapter extends BaseAdapter {

    private HelpActivity activity;
    private List<HelpBean> groups;

    public HelpAdapter(HelpActivity activity, List<HelpBean> groups) {
        this.activity = activity;
        this.groups = groups;
    }

    @Override
    public int getCount() {
        // A null list gives zero groups.
        return groups == null ? 0 : groups.size();
    }

    @Override
    public Object getItem(int i) {
        return groups.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_help, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        HelpBean helpBean = groups.get(i);
        viewHolder.tvTitle.setText(helpBean.getTitle());
        // A new inner adapter is made on each bind, so a recycled row shows group i's topics. A
        // null topic list gives an empty inner list, because HelpDataAdapter counts null as zero.
        viewHolder.listView.setAdapter(new HelpDataAdapter(activity, helpBean.getList()));
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.listView)
        MeasureListView listView;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
