/*
 * Shows the problem types from R.array.feedback_types as a single-choice list. A tap stores the
 * row's name in selected and redraws the list. getView then shows the check icon only on the row
 * whose name equals selected. Rows and holders are reused, and each bind resets the text, icon and
 * listener.
 */
package com.lannevan.home.adapter.user;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannevan.home.R;
import com.lannevan.home.activity.user.FeedBackActivity;

/**
 * The problem types of the feedback screen (R.array.feedback_types), one of which can be chosen.
 */
public class FeedbackAdapter extends BaseAdapter {

    private FeedBackActivity activity;
    private String[] types;
    /**
     * The chosen type's name, sent with the feedback; empty until a row is tapped.
     */
    public String selected = "";

    public FeedbackAdapter(FeedBackActivity activity) {
        this.activity = activity;
        // The types are read once, here, from the activity's resources. getCount therefore needs
        // the array to be non-null.
        this.types = activity.getResources().getStringArray(R.array.feedback_types);
    }

    @Override
    public int getCount() {
        return types.length;
    }

    @Override
    public Object getItem(int i) {
        return types[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_feedback, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tvName.setText(types[i]);
        // Rows are matched by name, not index. If the array held the same name twice, both rows
        // would show the check.
        viewHolder.imgOk.setVisibility(types[i].equals(selected) ? View.VISIBLE : View.INVISIBLE);
        // The name goes in the tag so the listener picks up the tapped row's name even after the
        // view has been recycled.
        viewHolder.relClick.setTag(types[i]);
        viewHolder.relClick.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                selected = (String) view.getTag();
                // Redrawing rebinds every visible row, which moves the check icon. For example,
                // tapping row 2 sets selected to types[2], and after the redraw only that row is
                // checked.
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.rel_click)
        RelativeLayout relClick;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.img_ok)
        ImageView imgOk;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
