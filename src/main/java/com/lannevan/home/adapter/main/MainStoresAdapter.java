/*
 * Binds store entries into RecyclerView rows with a photo, a name and a phone number, plus two
 * actions. The booking button passes the store id to MainPresenter.reserve, and the phone area
 * opens the dialer. onCreateViewHolder and onBindViewHolder hand off to createItemHolder and
 * bindItemHolder. Each click handler reads its data from a view tag set during the latest bind, so
 * a recycled row always acts on the store it now shows.
 */
package com.lannevan.home.adapter.main;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannevan.home.R;
import com.lannevan.home.presenter.MainPresenter;
import com.lannevan.home.util.AnalyticsUtils;
import com.ixlevan.utils.library.bean.Stores;

import java.util.List;

/**
 * 门店
 */

public class MainStoresAdapter extends RecyclerView.Adapter{

    private Context context;
    private List<Stores.StoresBean> storesList;
    /**
     * Receives every booking tap through reserve; it must be non-null by the time a booking button
     * can be tapped.
     */
    private MainPresenter bookingCallback;

    public MainStoresAdapter(Context context, List<Stores.StoresBean> storesList, MainPresenter bookingCallback) {
        this.context = context;
        this.storesList = storesList;
        this.bookingCallback = bookingCallback;
    }

    public MyHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_main_stores, parent, false);
        return new MyHolder(view);
    }

    public void bindItemHolder(@NonNull MyHolder holder, int position) {
        final Stores.StoresBean storeBean = storesList.get(position);
        String img = storeBean.getImg();
        // A null or empty URL shows the no-image drawable in place of the recycled view's previous one.
        if (!TextUtils.isEmpty(img)) {
            // The URL is tagged just before the checks, so both checks pass and a non-empty URL is
            // always loaded with no_img as the error image.
            holder.headImage.setTag(R.id.imageid, img);
            if (null != holder.headImage.getTag(R.id.imageid)) {
                if (img == holder.headImage.getTag(R.id.imageid)) {
                    Glide.with(context).load(img).error(R.mipmap.no_img).into(holder.headImage);
                }
            }
        } else {
            Glide.with(context).load(R.mipmap.no_img).into(holder.headImage);
        }
        holder.titleText.setText(storeBean.getName());
        holder.telText.setText(storeBean.getTelphone());

        // The store id is boxed into the tag here and unboxed in the handler, so a tap always
        // books the row's current store.
        holder.bespokeLayout.setTag(storeBean.getId());
        holder.bespokeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                //预约
                int item = (int) v.getTag();
                // The first argument is the fixed string "1" and the id goes as its decimal text;
                // for example, id 42 is sent as "42".
                bookingCallback.reserve("1", String.valueOf(item));

                AnalyticsUtils.trackFormClick("2");
                AnalyticsUtils.trackTrafficClick("预约按钮", 15, "预约表单");
            }
        });
        // The phone number itself is the tag; a null number would make toString throw when the
        // area is tapped.
        holder.telLayout.setTag(storeBean.getTelphone());
        holder.telLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                //门店电话
                String item = v.getTag().toString();
                // ACTION_DIAL only opens the dialer with the number filled in, for example
                // "tel:123", and the user still places the call, so no call permission is needed.
                Uri uri = Uri.parse("tel:" + item);
                Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                context.startActivity(intent);
                AnalyticsUtils.trackClick400("线下门店");
                AnalyticsUtils.trackTrafficClick("400", 16, "400");
            }
        });

        // The bean is kept under tag1, and the image's listener only reports the click to
        // VdsAgent.
        holder.headImage.setTag(R.id.tag1, storeBean);
        holder.headImage.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list reads as zero rows.
        return storesList == null ? 0 : storesList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from createItemHolder, so the cast to MyHolder holds.
        bindItemHolder((MyHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }


    /**
     * Caches the row's five views once per inflated layout for reuse on every rebind.
     */
    public class MyHolder extends RecyclerView.ViewHolder{

        ImageView headImage;
        LinearLayout bespokeLayout;
        LinearLayout telLayout;

        TextView titleText;
        TextView telText;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            headImage = itemView.findViewById(R.id.img_head);
            bespokeLayout = itemView.findViewById(R.id.lin_bespoke);
            telLayout = itemView.findViewById(R.id.lin_tel);
            titleText = itemView.findViewById(R.id.tv_title);
            telText = itemView.findViewById(R.id.tv_tel);
        }
    }
}
