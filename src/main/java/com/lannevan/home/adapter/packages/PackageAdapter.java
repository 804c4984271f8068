/*
 * Feeds a list of PackageBean items into a ListView, one row per bean, reusing row views through a
 * ViewHolder kept in each row's tag. getView numbers the row, loads the image with Glide, fills
 * the price, description, time and remark text, and shows or hides badges from bean flags. Each
 * visibility change is also reported to VdsAgent. Tapping reserve calls back into the hosting
 * activity, and the choice depends on whether it is a PackageActivity or a DetailsPackageActivity.
 * Tapping the row opens DetailsWebViewActivity.
 */
package com.lannevan.home.adapter.packages;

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
import com.lannevan.home.activity.details.DetailsPackageActivity;
import com.lannevan.home.activity.packages.PackageActivity;
import com.lannevan.home.activity.webview.DetailsWebViewActivity;
import com.lannevan.home.util.AnalyticsUtils;
import com.ixlevan.utils.library.bean.Package.PackageBean;

import java.util.List;

public class PackageAdapter extends BaseAdapter {
    private Activity activity;
    private List<PackageBean> beans;
    /**
     * The holder is shared across getView calls and is overwritten on each one, so it only refers
     * to the row currently being bound.
     */
    ViewHolder holder = null;

    public PackageAdapter(Activity activity, List<PackageBean> beans) {
        this.activity = activity;
        this.beans = beans;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so getView is never asked for a row.
        return beans == null ? 0 : beans.size();
    }

    @Override
    public Object getItem(int i) {
        // The position itself is returned, not the PackageBean at that position.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            // The row is inflated without a parent, and the new holder is stored in the tag so a
            // recycled view skips the inflate and the lookups.
            view = LayoutInflater.from(activity).inflate(R.layout.item_package, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Positions below 10 get a leading zero: position 0 shows "01", position 8 shows "09" and
        // position 9 shows "10".
        if (i + 1 < 10) {
            holder.tvNum.setText("0" + (i+1));
        } else {
            holder.tvNum.setText(String.valueOf(i+1));
        }
        PackageBean bean = beans.get(i);
        String img = bean.getImg();
        if (!TextUtils.isEmpty(img)) {
            // The image URL is stored under R.id.imageid before loading, and the comparison that
            // follows is against that same String object. On a load error, Glide shows no_img.
            holder.imgHead.setTag(R.id.imageid, img);
            if (holder.imgHead.getTag(R.id.imageid) != null && img == holder.imgHead.getTag(R.id.imageid)) {
                Glide.with(activity).load(img).error(R.mipmap.no_img).into(holder.imgHead);
            }
        } else {
            // An empty or null URL loads the no_img placeholder, which replaces any image left
            // from a recycled row.
            Glide.with(activity).load(R.mipmap.no_img).into(holder.imgHead);
        }

        holder.tvTitle.setText(bean.getName());
        holder.tvTitle2.setText(bean.getName());

        // For example, a price of 299 renders as "¥299/m²".
        holder.tvMoney.setText("¥" + bean.getPrice() + "/m²");
        // Only zero hides the tag, and any other ishot value shows it. Both branches run on every
        // bind, so recycled rows get the right state.
        if (bean.getIshot() == 0) {
            holder.tvActivity.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.tvActivity, View.GONE);
        } else {
            holder.tvActivity.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.tvActivity, View.VISIBLE);
        }

        if (bean.getIsact() == 0) {
            holder.relActivity.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.relActivity, View.GONE);
        } else {
            holder.relActivity.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.relActivity, View.VISIBLE);
        }

        // Only a packdesc with exactly four comma-separated parts fills tvDes1 to tvDes4. Any
        // other count, or an empty value, leaves those views as they were.
        if (!TextUtils.isEmpty(bean.getPackdesc())){
            String[] split = bean.getPackdesc().split(",");
            if (split != null && split.length == 4) {
                holder.tvDes1.setText(split[0]);
                holder.tvDes2.setText(split[1]);
                holder.tvDes3.setText(split[2]);
                holder.tvDes4.setText(split[3]);
            }
        }

        String starttime = bean.getStarttime();
        String endtitme = bean.getEndtitme();
        // Both times must be non-empty and each must be at least five characters long.
        // substring(5) drops the first five characters, so a value shaped like yyyy-MM-dd shows as
        // MM-dd.
        if (!TextUtils.isEmpty(starttime) && !TextUtils.isEmpty(endtitme)) {
            holder.tvTime.setText("时间：" + starttime.substring(5) + "-" + endtitme.substring(5));
        }
        holder.tvCount.setText("名额：仅剩" + bean.getCount() + "个");

        // Both remark views are hidden first on every bind so that a recycled row does not keep
        // old remarks. They are shown again below only for non-empty parts.
        holder.tvDes5.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(holder.tvDes5, View.GONE);
        holder.tvDes6.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(holder.tvDes6, View.GONE);
        if (!TextUtils.isEmpty(bean.getRemark())) {
            // split drops trailing empty parts. "a,,b" shows only "a" in tvDes5, and ",b" leaves
            // tvDes5 hidden and shows "b" in tvDes6.
            String[] arr = bean.getRemark().split(",");
            if (arr.length > 0) {
                if (!TextUtils.isEmpty(arr[0])) {
                    holder.tvDes5.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(holder.tvDes5, View.VISIBLE);
                    holder.tvDes5.setText(arr[0]);
                }
            }
            if (arr.length > 1) {
                if (!TextUtils.isEmpty(arr[1])) {
                    holder.tvDes6.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(holder.tvDes6, View.VISIBLE);
                    holder.tvDes6.setText(arr[1]);
                }
            }
        }

        // The activity id travels in the view tag and is unboxed back to an int on click.
        holder.tvBespoke.setTag(bean.getActid());
        holder.tvBespoke.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                int actid = (int) view.getTag();
                // Only these two activity types react. Reserving from PackageActivity also sends
                // the form-click event "14", and any other host activity ignores the tap.
                if (activity instanceof PackageActivity) {
                    ((PackageActivity) activity).reservePackage(String.valueOf(actid));
                    AnalyticsUtils.trackFormClick("14");
                }
                if (activity instanceof DetailsPackageActivity) {
                    ((DetailsPackageActivity) activity).reserve(String.valueOf(actid));
                }
            }
        });

        // The whole bean is stored on the row so that the click handler can read the base id and
        // the name.
        holder.relClick.setTag(bean);
        holder.relClick.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                PackageBean packageBean = (PackageBean) view.getTag();

                Intent intent = new Intent(activity, DetailsWebViewActivity.class);
                intent.putExtra("id", packageBean.getBaseid());
                intent.putExtra("title", packageBean.getName());
                // The id extra carries the bean's base id, not its activity id.
                intent.putExtra("type", 7);
                activity.startActivity(intent);
            }
        });

        return view;
    }

    /**
     * The fields are package-private so that PackageViewUnbinder, in the same package, can assign
     * and clear them.
     */
    static class ViewHolder {
        @BindView(R.id.tv_num)
        TextView tvNum;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.img_head)
        ImageView imgHead;
        @BindView(R.id.tv_activity)
        TextView tvActivity;
        @BindView(R.id.tv_title2)
        TextView tvTitle2;
        @BindView(R.id.tv_money)
        TextView tvMoney;
        @BindView(R.id.tv_des1)
        TextView tvDes1;
        @BindView(R.id.tv_des2)
        TextView tvDes2;
        @BindView(R.id.tv_des3)
        TextView tvDes3;
        @BindView(R.id.tv_des4)
        TextView tvDes4;
        @BindView(R.id.tv_des5)
        TextView tvDes5;
        @BindView(R.id.tv_des6)
        TextView tvDes6;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_count)
        TextView tvCount;
        @BindView(R.id.tv_bespoke)
        TextView tvBespoke;
        @BindView(R.id.rel_click)
        RelativeLayout relClick;
        @BindView(R.id.rel_activity)
        RelativeLayout relActivity;

        ViewHolder(View view) {
            // Finds PackageAdapter$ViewHolder_ViewBinder and fills every annotated field from the
            // row view.
            ButterKnife.bind(this, view);
        }
    }
}
