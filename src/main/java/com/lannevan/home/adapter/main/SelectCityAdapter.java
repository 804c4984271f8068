/*
 * Builds a two-level city list. Each outer row shows one CityBean's code as a header. It also
 * fills an inner MeasureListView with that group's cities through a new SelectCityDataAdapter. The
 * activity is passed down so that tapped inner rows can call back into it.
 */
package com.lannevan.home.adapter.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lannevan.home.R;
import com.lannevan.home.activity.main.SelectCityActivity;
import com.ixlevan.utils.library.bean.City;
import com.ixlevan.utils.library.view.MeasureListView;

import java.util.List;

/**
 * 城市列表：每个字母一组，组内城市由SelectCityDataAdapter显示
 */
public class SelectCityAdapter extends BaseAdapter {

    private SelectCityActivity activity;
    private List<City.CityBean> cityList;

    public SelectCityAdapter(SelectCityActivity activity, List<City.CityBean> cityList) {
        this.activity = activity;
        this.cityList = cityList;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows instead of throwing.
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
            view = LayoutInflater.from(activity).inflate(R.layout.item_select_city, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        City.CityBean bean = cityList.get(i);
        holder.catalog.setText(bean.getCode());
        // A new inner adapter is built on every call, including for recycled rows. This makes the
        // inner list show the group now at position i, not the group the row last held. A null
        // city list gives an empty inner list, because SelectCityDataAdapter counts null as zero.
        holder.listView.setAdapter(new SelectCityDataAdapter(activity, bean.getCitylist()));
        return view;
    }

    static class ViewHolder {
        @BindView(R.id.catalog)
        TextView catalog;
        @BindView(R.id.listView)
        MeasureListView listView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
