/*
 * Shows banner image URLs in a RecyclerView that scrolls as if endless. With more than one URL the
 * adapter reports a huge item count, and each position maps back onto the list with a modulo. Each
 * row inflates one image item, and Glide loads the URL picked for that position.
 */
package com.lannevan.home.adapter.brand;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lannevan.home.R;

import java.util.List;

public class BrandBannerAdapter extends RecyclerView.Adapter{
    private Context context;
    private List<String> banners;

    public BrandBannerAdapter(Context context, List<String> banners){
        this.context = context;
        this.banners = banners;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public MyHolder createHolder(@NonNull ViewGroup parent, int viewType){
        View view = LayoutInflater.from(context).inflate(R.layout.item_main_banner, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindBanner((MyHolder)holder, position);
    }

    public void bindBanner(@NonNull MyHolder holder, int position){
        // With no URLs nothing is loaded. getItemCount still reports one row in that case, so this
        // guard keeps the modulo below from dividing by zero.
        if (banners.size() == 0){
            return;
        }
        // Position 7 with three URLs picks index 7 % 3 = 1, so the rows cycle through the list
        // over and over.
        final String url = banners.get(position % banners.size());
        holder.image.setTag(R.id.imageid, url);
        if (holder.image.getTag(R.id.imageid) != null && url == holder.image.getTag(R.id.imageid)){
            Glide.with(context).load(url).into(holder.image);
        }
    }

    @Override
    public int getItemCount() {
        // More than one URL gives Integer.MAX_VALUE rows, so scrolling practically never reaches
        // an end. One or zero URLs give a single row, which bindBanner fills with the only URL or
        // leaves unloaded.
        return banners.size() > 1 ? Integer.MAX_VALUE : 1;
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        ImageView image;
        public MyHolder(@NonNull View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.img_head);
        }
    }
}
