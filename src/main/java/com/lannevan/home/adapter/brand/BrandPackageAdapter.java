/*
 * Inflates brand package rows for a RecyclerView, each with an image, a title and an amount view.
 * The framework callbacks onCreateViewHolder and onBindViewHolder delegate to createHolder and
 * bindHolder, which work on the typed MyHolder.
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

public class BrandPackageAdapter extends RecyclerView.Adapter {
    private Context context;

    public BrandPackageAdapter(Context context){
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public MyHolder createHolder(@NonNull ViewGroup parent, int viewType){
        View view = LayoutInflater.from(context).inflate(R.layout.item_brand_package, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder this adapter receives was built by createHolder
        // through onCreateViewHolder.
        bindHolder((MyHolder)holder, position);
    }

    public void bindHolder(@NonNull MyHolder holder, int position){

    }

    @Override
    public int getItemCount() {
        // The row count is fixed at ten and does not depend on any data.
        return 10;
    }

    /**
     * Looks up its child views once when the row is inflated, so later binds reuse them across
     * recycled rows.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView title;
        TextView money;
        public MyHolder(@NonNull View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.img_head);
            title = (TextView)itemView.findViewById(R.id.tv_title);
            money = (TextView)itemView.findViewById(R.id.tv_money);
        }
    }


}
