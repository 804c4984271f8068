/*
 * Shows up to ten hot-city entries as RecyclerView rows from item_hot_city, each with a name and
 * an image loaded by Glide. The constructor prepends an extra entry carrying only a fixed city
 * name, so that entry comes first and counts toward the ten. Tapping a row passes its city name to
 * SelectCityActivity.selectCity.
 */
package com.lannevan.home.adapter.main;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannevan.home.R;
import com.lannevan.home.activity.main.SelectCityActivity;
import com.ixlevan.utils.library.bean.HotCity;

import java.util.List;

public class HotCityAdapter extends RecyclerView.Adapter {
    private SelectCityActivity activity;
    private List<HotCity.HotCityBean> cities;

    public HotCityAdapter(SelectCityActivity activity, List<HotCity.HotCityBean> cities) {
        this.activity = activity;
        this.cities = cities;
        // The entry is inserted into the caller's own list, not a copy, so building two adapters
        // on the same list adds it twice; a null list gets no entry and shows no rows.
        if(this.cities!=null){
            HotCity.HotCityBean bb=new HotCity.HotCityBean();
            bb.setCityname("全国");
            this.cities.add(0,bb);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public MyHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_hot_city, parent, false);
        MyHolder holder = new MyHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindHolder((MyHolder) holder, position);
    }

    public void bindHolder(@NonNull MyHolder holder, int position) {
        HotCity.HotCityBean bean = cities.get(position);
        holder.tvName.setText(bean.getCityname());
        String img=bean.getImg();
        holder.imgCity.setTag(R.id.imageid,img);
        if (holder.imgCity.getTag(R.id.imageid) != null && img == holder.imgCity.getTag(R.id.imageid)) {
            Glide.with(activity).load(img).into(holder.imgCity);
        }

        // The city name, not the bean, goes on the tag, so the click handler only needs toString
        // to get the value for selectCity.
        holder.relHot.setTag(bean.getCityname());
        holder.relHot.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                String city=v.getTag().toString();
                activity.selectCity(city);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Example: a list of 15 cities plus the inserted entry has 16 items, and only the first 10
        // are shown: the inserted one and nine from the list.
        return cities==null?0: cities.size()>10?10:cities.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        RelativeLayout relHot;
        ImageView imgCity;
        TextView tvName;

        public MyHolder(@NonNull View itemView) {
            super(itemView);

            relHot = itemView.findViewById(R.id.rel_hot);
            imgCity = itemView.findViewById(R.id.img_city);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }
}
