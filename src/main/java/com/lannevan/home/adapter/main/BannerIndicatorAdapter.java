/*
 * Supplies the dot indicators under a banner: a fixed number of image items, where the dot at
 * selectedPosition shows the selected image and the rest show one of two unselected images chosen
 * by indicatorStyle. The banner's owner calls setSelectedPosition as the page changes, and this
 * rebinds every dot.
 */
package com.lannevan.home.adapter.main;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lannevan.home.R;

public class BannerIndicatorAdapter extends RecyclerView.Adapter {

    private Context context;  //上下文
    private int itemCount;
    private int indicatorStyle;
    /**
     * Defaults to 0, so the first dot is selected until setSelectedPosition is called.
     */
    private int selectedPosition;

    public BannerIndicatorAdapter(Context context, int itemCount,int indicatorStyle) {
        this.context = context;
        this.itemCount = itemCount;
        this.indicatorStyle = indicatorStyle;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Rebinds all dots, since both the old and the new selected dot must change image.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public MyHolder createHolder(@NonNull ViewGroup parent, int viewType){
        View view = LayoutInflater.from(context).inflate(R.layout.item_banner_indicator, parent, false);
        MyHolder vh = new MyHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindHolder((MyHolder)holder, position);
    }

    public void bindHolder(@NonNull MyHolder holder, int position) {
        // Style 1 uses banner_no for unselected dots; any other style value uses banner_gray_no.
        if(position == selectedPosition){
            holder.imgSelect.setImageResource(R.mipmap.banner_yes);
        }else if(indicatorStyle == 1){
            holder.imgSelect.setImageResource(R.mipmap.banner_no);
        }else {
            holder.imgSelect.setImageResource(R.mipmap.banner_gray_no);
        }
    }

    @Override
    public int getItemCount() {
        // No setter changes this count, so a different number of pages needs a new adapter.
        return itemCount;
    }

    public class MyHolder extends RecyclerView.ViewHolder {

        ImageView imgSelect;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            imgSelect = (ImageView) itemView.findViewById(R.id.img_select);
        }
    }
}
