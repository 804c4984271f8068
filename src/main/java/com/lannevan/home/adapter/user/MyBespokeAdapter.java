/*
 * Each row shows one of the user's bookings: an image in an OvalImage2Views, the title, the
 * date-time text and a cancel button. The BespokeBean is stored as the cancel view's tag. The
 * listener reads it back and passes it to MyBespokeActivity.cancelBespoke, so what cancelling does
 * is left to the activity. Rows and holders are reused, and every field is set again on each bind.
 */
package com.lannevan.home.adapter.user;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannevan.home.R;
import com.lannevan.home.activity.user.MyBespokeActivity;
import com.ixlevan.utils.library.bean.Bespoke.BespokeBean;
import com.ixlevan.utils.library.view.OvalImage2Views;

import java.util.List;

/**
 * The user's bookings; the cancel tap goes back to MyBespokeActivity.cancelBespoke.
 */
public class MyBespokeAdapter extends BaseAdapter {

    private MyBespokeActivity activity;
    private List<BespokeBean> bespokes;

    public MyBespokeAdapter(MyBespokeActivity activity, List<BespokeBean> bespokes) {
        this.activity = activity;
        this.bespokes = bespokes;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        return bespokes == null ? 0 : bespokes.size();
    }

    @Override
    public Object getItem(int i) {
        return bespokes.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_my_bespoke, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        BespokeBean bespokeBean = bespokes.get(i);
        // Glide's into() takes an ImageView here, so OvalImage2Views must extend ImageView. A null
        // or empty URL still goes through Glide with no_img, so the image left from the row's
        // previous booking is replaced.
        if (!TextUtils.isEmpty(bespokeBean.getImg())) {
            Glide.with(activity).load(bespokeBean.getImg()).error(R.mipmap.no_img).into(viewHolder.imgHead);
        } else {
            Glide.with(activity).load(R.mipmap.no_img).into(viewHolder.imgHead);
        }
        viewHolder.tvTitle.setText(bespokeBean.getTitle());
        // The date-time string is shown exactly as it comes from the bean, with no formatting.
        viewHolder.tvTime.setText(bespokeBean.getDatetime());
        // The booking is kept on the cancel view so a recycled row cancels the booking it shows
        // now.
        viewHolder.tvCancle.setTag(bespokeBean);
        viewHolder.tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // The listener is replaced on every bind. The booking comes from the tapped view's
                // tag, not from a captured position.
                activity.cancelBespoke((BespokeBean) view.getTag());
            }
        });
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.img_head)
        OvalImage2Views imgHead;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.rel_decorate)
        RelativeLayout relDecorate;
        @BindView(R.id.tv_cancle)
        TextView tvCancle;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
