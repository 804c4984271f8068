/*
 * Shows a list of city-name strings as RecyclerView rows from item_history_city. The first row
 * carries a location icon, and tapping any row passes its name back to
 * SelectCityActivity.selectCity. Rows are created and filled in createHolder and bindHolder, which
 * the RecyclerView callbacks delegate to.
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

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannevan.home.R;
import com.lannevan.home.activity.main.SelectCityActivity;

import java.util.List;

public class HistoryCityAdapter extends RecyclerView.Adapter {
    /**
     * Typed as SelectCityActivity because the row click calls its selectCity method.
     */
    private SelectCityActivity activity;
    private List<String> cities;

    public HistoryCityAdapter(SelectCityActivity activity, List<String> cities) {
        this.activity = activity;
        this.cities = cities;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public MyHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_history_city, parent, false);
        MyHolder holder = new MyHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindHolder((MyHolder) holder, position);
    }

    public void bindHolder(@NonNull MyHolder holder, int position) {
        holder.tvName.setText(cities.get(position));
        // Position 0 is the only row with the location icon; both branches set visibility
        // explicitly because a recycled row may still carry the other state.
        if (position == 0) {
            holder.imgLocation.setVisibility(View.VISIBLE);
        } else {
            holder.imgLocation.setVisibility(View.GONE);
        }
        // The name is stored on the row and read back with toString when clicked, so the click
        // reports the city this row currently shows.
        holder.relHistory.setTag(cities.get(position));
        holder.relHistory.setOnClickListener(new View.OnClickListener() {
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
        // A null list yields no rows.
        return cities == null ? 0 : cities.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        RelativeLayout relHistory;
        ImageView imgLocation;
        TextView tvName;

        public MyHolder(@NonNull View itemView) {
            super(itemView);

            relHistory = itemView.findViewById(R.id.rel_history);
            imgLocation = itemView.findViewById(R.id.img_location);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }
}
