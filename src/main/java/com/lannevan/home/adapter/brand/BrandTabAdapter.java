/*
 * Inflates brand tab rows for a RecyclerView, each with an image, a title and a description view.
 * The framework callbacks delegate to createHolder and bindHolder, which take the typed MyHolder.
 */
package com.lannevan.home.adapter.brand;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannevan.home.R;

public class BrandTabAdapter extends RecyclerView.Adapter{
    private Context context;

    public BrandTabAdapter(Context context){
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public MyHolder createHolder(@NonNull ViewGroup parent, int viewType){
        View view = LayoutInflater.from(context).inflate(R.layout.item_brand_tab, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder comes from createHolder via onCreateViewHolder.
        bindHolder((MyHolder)holder, position);
    }

    public void bindHolder(@NonNull MyHolder holder, int position){

    }

    @Override
    public int getItemCount() {
        // Always exactly two rows, independent of any data.
        return 2;
    }

    /**
     * Resolves the image, description and title views once per inflated row, so rebinding a
     * recycled row reuses them.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView desc;
        TextView title;
        public MyHolder(@NonNull View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.img_head);
            desc = (TextView)itemView.findViewById(R.id.tv_des);
            title = (TextView)itemView.findViewById(R.id.tv_title);
        }
    }


}
