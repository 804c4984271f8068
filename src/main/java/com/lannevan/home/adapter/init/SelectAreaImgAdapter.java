/*
 * Shows a fixed set of four choices, each an icon with a text label, and lets the user pick one.
 * icons and labels are parallel arrays indexed by adapter position. The chosen label text is kept
 * in the public selected field, and each bind colours its label by comparing against it.
 */
package com.lannevan.home.adapter.init;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannevan.home.R;
import com.lannevan.home.activity.init.SelectAreaActivity;

public class SelectAreaImgAdapter extends RecyclerView.Adapter{
    private SelectAreaActivity activity;
    public String selected;

    /**
     * getItemCount returns 4, and bindItem indexes both this array and labels by position. Both
     * arrays therefore need at least four entries in matching order, or binding throws
     * ArrayIndexOutOfBoundsException.
     */
    private int[] icons = new int[]{
            R.mipmap.area_one,
            R.mipmap.area_two,
            R.mipmap.area_three,
            R.mipmap.area_four
    };

    private String[] labels = new String[]{
            "装修新房","翻新二手房","提前学习装修","随便看看"
    };

    public SelectAreaImgAdapter(SelectAreaActivity activity){
        this.activity = activity;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public MyHolder createHolder(@NonNull ViewGroup parent, int viewType){
        View view = LayoutInflater.from(activity).inflate(R.layout.item_select_area_img, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((MyHolder)holder, position);
    }

    public void bindItem(@NonNull MyHolder holder, int position){
        holder.image.setImageResource(icons[position]);
        holder.label.setText(labels[position]);
        // The selected label is drawn in color_007AFF and the others in color_33333. Setting a
        // colour in both branches resets the colour left on recycled rows.
        if (labels[position].equals(selected)){
            holder.label.setTextColor(activity.getResources().getColor(R.color.color_007AFF));
        }else{
            holder.label.setTextColor(activity.getResources().getColor(R.color.color_33333));
        }
        holder.image.setTag(labels[position]);
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stores the label taken from the image's tag, so selection is by text. Redrawing
                // all four rows then moves the highlight.
                selected = (String)view.getTag();
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return 4;
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        TextView label;
        ImageView image;
        public MyHolder(@NonNull View itemView) {
            super(itemView);
            label = (TextView) itemView.findViewById(R.id.tv_name);
            image = (ImageView) itemView.findViewById(R.id.img_head);
        }
    }
}
