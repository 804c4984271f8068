/*
 * Shows a row of selectable screening tags in a RecyclerView. At construction it inserts an extra
 * first entry with id -1 into the supplied list. Binding highlights the one row whose index equals
 * selectedPosition. A tap stores that index, redraws every row so the old highlight clears, then
 * hands the tapped entry's name to the OnTagSelectListener.
 */
package com.lannevan.home.adapter.main;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannevan.home.R;
import com.ixlevan.utils.library.bean.Screening;

import java.util.List;

public class ScreeningAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<Screening.ScreeningBean> screeningList;
    private OnTagSelectListener listener;
    /**
     * Index of the highlighted row. -1 matches no row, so nothing is highlighted until a tap or an
     * outside assignment. Code outside the adapter can set it, but a new value only shows after
     * the data set is refreshed.
     */
    public int selectedPosition = -1;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindHolder((MyHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public ScreeningAdapter(Context context, List<Screening.ScreeningBean> screeningList, OnTagSelectListener listener) {
        this.context = context;
        this.screeningList = screeningList;
        this.listener = listener;
        // The entry goes into the caller's own list, so that list grows by one and every other
        // entry shifts down one index. A null list gets no entry and the adapter shows zero rows.
        if (this.screeningList != null) {
            // Leading "no limit" entry
            Screening.ScreeningBean bean = new Screening.ScreeningBean();
            bean.setId(-1);
            bean.setName("不限");
            this.screeningList.add(0, bean);
        }
    }

    public MyHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_screening, parent, false);
        return new MyHolder(view);
    }

    public void bindHolder(@NonNull final MyHolder holder, final int position) {
        final Screening.ScreeningBean bean = screeningList.get(position);
        holder.tvName.setText(bean.getName());

        if (position == selectedPosition) {
            holder.tvName.setBackgroundResource(R.drawable.bg_yes_screening);
            holder.tvName.setTextColor(context.getResources().getColor(R.color.color_007AFF));
        } else {
            holder.tvName.setBackgroundResource(R.drawable.bg_no_screening);
            holder.tvName.setTextColor(context.getResources().getColor(android.R.color.black));
        }

        // The tag holds the entry's name, not its id, and that name is the string the listener
        // receives on a tap.
        holder.tvName.setTag(bean.getName());
        holder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The index is stored before the refresh so that the rebind paints the new row
                // highlighted and repaints the previously chosen row plain.
                selectedPosition = position;
                notifyDataSetChanged();
                listener.onTagSelected(v.getTag().toString());
            }
        });
    }

    @Override
    public int getItemCount() {
        return screeningList == null ? 0 : screeningList.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        TextView tvName;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }

    public interface OnTagSelectListener {
        void onTagSelected(String id);
    }
}
