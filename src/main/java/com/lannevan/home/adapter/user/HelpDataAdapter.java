/*
 * Each row shows one help topic: its image, name and description. The HelpList is stored as the
 * row container's tag. The click listener reads it back, puts it in an Intent under "helpList" and
 * starts HelpDetailsActivity. Only a plain Activity is needed, since it is used just for
 * inflating, loading images and starting an activity.
 */
package com.lannevan.home.adapter.user;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannevan.home.R;
import com.lannevan.home.activity.user.HelpDetailsActivity;
import com.ixlevan.utils.library.bean.Help.HelpList;

import java.util.List;

/**
 * The topics of one help group; a tap opens HelpDetailsActivity with the topic as "helpList".
 */
public class HelpDataAdapter extends BaseAdapter {

    private Activity activity;
    private List<HelpList> items;

    public HelpDataAdapter(Activity activity, List<HelpList> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_help_data, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        HelpList helpList = items.get(i);
        // A non-empty image URL is loaded, with no_img shown if the load fails. A null or empty
        // URL loads no_img through Glide too, so in both cases a Glide request replaces whatever
        // the recycled ImageView last showed.
        if (!TextUtils.isEmpty(helpList.getImg())) {
            Glide.with(activity).load(helpList.getImg()).error(R.mipmap.no_img).into(viewHolder.imgHelp);
        } else {
            Glide.with(activity).load(R.mipmap.no_img).into(viewHolder.imgHelp);
        }
        viewHolder.tvName.setText(helpList.getName());
        viewHolder.tvDes.setText(helpList.getDes());
        // The topic is kept on the row view so the listener sends the topic this row shows now,
        // even after recycling.
        viewHolder.relHelp.setTag(helpList);
        viewHolder.relHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                Intent intent = new Intent(activity, HelpDetailsActivity.class);
                // The cast picks a putExtra overload, which means HelpList must be Serializable or
                // Parcelable for this to compile.
                intent.putExtra("helpList", (HelpList) view.getTag());
                // This is a plain start, not for a result, so nothing comes back to this screen.
                activity.startActivity(intent);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.img_help)
        ImageView imgHelp;
        @BindView(R.id.rel_help)
        RelativeLayout relHelp;
        @BindView(R.id.tv_des)
        TextView tvDes;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
