/*
 * An adapter for a list of named choices in which the row whose index equals selectedType is
 * marked. getView inflates a row and binds its ButterKnife holder only the first time, and stores
 * the holder as the view's tag. Text, colour and check icon are set again on every call, so a
 * recycled row never keeps the previous row's marking.
 */
package com.lannevan.home.adapter.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lannevan.home.R;

/**
 * 装修阶段选择：当前选中的阶段显示对勾，点击由DecorateListActivity处理
 */
public class DialogDecorateAdapter extends BaseAdapter {

    private Context context;
    /**
     * The index into typeNames of the marked row, fixed at construction. A value outside the
     * array, such as -1, marks no row.
     */
    private int selectedType;
    private String[] typeNames;

    public DialogDecorateAdapter(Context context, int selectedType, String[] typeNames) {
        this.context = context;
        this.selectedType = selectedType;
        this.typeNames = typeNames;
    }

    @Override
    public int getCount() {
        // A null array gives an empty list instead of throwing.
        return typeNames == null ? 0 : typeNames.length;
    }

    @Override
    public Object getItem(int i) {
        return typeNames[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_dialog_decorate, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.tvName.setText(typeNames[i]);
        // Colour and icon are set in both cases so a reused row is fully reset; INVISIBLE rather
        // than GONE keeps the icon's space in the row.
        holder.tvName.setTextColor(context.getResources().getColor(i == selectedType ? R.color.color_007AFF : R.color.color_33333));
        holder.imgOk.setVisibility(i == selectedType ? View.VISIBLE : View.INVISIBLE);
        return view;
    }

    static class ViewHolder {
        @BindView(R.id.img_ok)
        ImageView imgOk;
        @BindView(R.id.tv_name)
        TextView tvName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
