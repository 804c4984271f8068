/*
 * Lists city names in a ListView for SelectCityActivity, reusing rows through the holder stored in
 * each view's tag. Tapping a name hands the row's displayed text, trimmed, to the activity's
 * selectCity.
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

import java.util.List;

public class SearchCityAdapter extends BaseAdapter {

    private SelectCityActivity activity;
    private List<String> cityList;
    ViewHolder currentHolder = null;

    public SearchCityAdapter(SelectCityActivity activity, List<String> cityList) {
        this.activity = activity;
        this.cityList = cityList;
    }

    @Override
    public int getCount() {
        return cityList == null ? 0 : cityList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position, not the city string.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.item_search_city, null);
            currentHolder = new ViewHolder(view);
            view.setTag(currentHolder);
        } else {
            currentHolder = (ViewHolder) view.getTag();
        }
        currentHolder.tvCity.setText(cityList.get(i));
        // A new listener is set on each bind, replacing the one a recycled row carried.
        currentHolder.tvCity.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // The city is read from the view's text rather than from the list, so leading and
                // trailing spaces in an entry are dropped before selectCity sees it.
                String city = ((TextView) view).getText().toString().trim();
                activity.selectCity(city);
            }
        });

        return view;
    }

    static class ViewHolder {
        @BindView(R.id.tv_city)
        TextView tvCity;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
