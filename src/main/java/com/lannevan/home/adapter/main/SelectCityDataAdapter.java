/*
 * Lists the cities of one group, one name per row. A tap on a name sends the displayed text, not
 * the bean, to SelectCityActivity.selectCity. The row view and holder are reused as in the other
 * adapters, and the title and listener are set again on every bind.
 */
package com.lannevan.home.adapter.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannevan.home.R;
import com.lannevan.home.activity.main.SelectCityActivity;
import com.ixlevan.utils.library.bean.City;

import java.util.List;

/**
 * 一个字母组内的城市，点击即选择该城市
 */
public class SelectCityDataAdapter extends BaseAdapter {

    private SelectCityActivity activity;
    private List<City.CitylistBean> cityList;

    public SelectCityDataAdapter(SelectCityActivity activity, List<City.CitylistBean> cityList) {
        this.activity = activity;
        this.cityList = cityList;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        return cityList == null ? 0 : cityList.size();
    }

    @Override
    public Object getItem(int i) {
        return cityList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.item_select_city_data, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.title.setText(cityList.get(i).getName());
        // A new listener is attached on each bind. It reads the name from the tapped TextView
        // itself, so it stays correct after the row is recycled for another city.
        holder.title.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                // The listener and the view are handed to VdsAgent first, before the app's own
                // handling runs.
                VdsAgent.onClick(this, view);
                // The label text is what gets passed. If the row's label were given a different
                // format, selectCity would receive that formatted string.
                activity.selectCity(((TextView) view).getText().toString());
            }
        });
        return view;
    }

    static class ViewHolder {
        @BindView(R.id.title)
        TextView title;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
