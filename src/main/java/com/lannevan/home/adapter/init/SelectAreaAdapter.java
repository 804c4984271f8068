/*
 * Shows area names from a list of screening beans as rows, each with a name and an icon, and
 * allows a single choice. The chosen name is kept in the public selected field, which a click
 * overwrites and the caller can read. Each bind compares the row's name against it to pick the
 * selected or unselected icon.
 */
package com.lannevan.home.adapter.init;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannevan.home.R;
import com.lannevan.home.activity.init.SelectAreaActivity;
import com.ixlevan.utils.library.bean.Screening;

import java.util.List;

public class SelectAreaAdapter extends RecyclerView.Adapter{
    private SelectAreaActivity activity;
    private List<Screening.ScreeningBean> items;

    /**
     * Holds the name of the chosen row, or null until the first click. Matching is by name, so two
     * beans with equal names would both show as selected.
     */
    public String selected;

    public SelectAreaAdapter(SelectAreaActivity activity, List<Screening.ScreeningBean> items){
        this.activity = activity;
        this.items = items;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public MyHolder createHolder(@NonNull ViewGroup parent, int viewType){
        View view = LayoutInflater.from(activity).inflate(R.layout.item_select_area, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((MyHolder)holder, position);
    }

    public void bindItem(@NonNull MyHolder holder, int position){
        Screening.ScreeningBean bean = items.get(position);
        holder.name.setText(bean.getName());
        // equals is called on the bean's name, so every bean needs a non-null name. A null
        // selected simply matches no row.
        if (bean.getName().equals(selected)){
            holder.selectIcon.setImageResource(R.mipmap.select_style);
        }else{
            holder.selectIcon.setImageResource(R.mipmap.no_select_style);
        }
        holder.clickArea.setTag(bean.getName());
        holder.clickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Replacing the single field and redrawing all rows clears the icon of the
                // previously chosen row.
                selected = (String) view.getTag();
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        LinearLayout clickArea;
        TextView name;
        ImageView selectIcon;
        public MyHolder(@NonNull View itemView) {
            super(itemView);
            clickArea = (LinearLayout)itemView.findViewById(R.id.lin_click);
            name = (TextView)itemView.findViewById(R.id.tv_name);
            selectIcon = (ImageView)itemView.findViewById(R.id.img_select);
        }
    }
}
