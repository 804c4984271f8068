/*
 * Shows a three-question style test as RecyclerView items, one question per item. Each bind sets
 * the counter and title and chooses which buttons show for positions 0 to 2. It also builds a
 * fresh TestStyleImgAdapter in a two-column grid for that question's choices. Button taps go back
 * to TestStyleActivity.handleAction with the question position, plus 1 or 2 for the button
 * pressed.
 */
package com.lannevan.home.adapter.main;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannevan.home.R;
import com.lannevan.home.activity.main.TestStyleActivity;
import com.ixlevan.utils.library.bean.TestStyle;

import java.util.List;

public class TestStyleAdapter extends RecyclerView.Adapter {

    private TestStyleActivity activity;
    private List<TestStyle.ListData> items;

    public TestStyleAdapter(TestStyleActivity activity, List<TestStyle.ListData> items){
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // Casts to MyHolder, the only holder type that onCreateViewHolder returns.
        bindHolder((MyHolder) viewHolder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return inflateHolder(viewGroup, i);
    }

    public MyHolder inflateHolder(@NonNull ViewGroup parent, int position) {
        // Passing parent with attach set to false gives the item the parent's layout params
        // without adding it; RecyclerView adds the item itself.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_test_style, parent, false);
        return new MyHolder(view);
    }

    public void bindHolder(@NonNull MyHolder holder, final int position) {
        TestStyle.ListData item = items.get(position);
        // position+1 is summed before the string join, so position 1 reads "2/3题".
        holder.numText.setText(position+1 + "/3题");
        holder.titleText.setText(item.getQname());
        // Only positions 0, 1 and 2 are handled. The first hides click1Text, the middle shows both
        // buttons, and the last shows click1Text and relabels click2Text for the result. Any other
        // position changes neither button.
        switch (position){
            case 0:
                holder.click2Text.setText("下一题");
                holder.click1Text.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.click1Text, View.GONE);
                break;
            case 1:
                holder.click2Text.setText("下一题");
                holder.click1Text.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.click1Text, View.VISIBLE);
                break;
            case 2:
                holder.click1Text.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.click1Text, View.VISIBLE);
                holder.click2Text.setText("查看结果");
                break;
        }

        // Each bind creates a new image adapter that carries position as its question index, which
        // decides which activity answer it writes.
        TestStyleImgAdapter imgAdapter = new TestStyleImgAdapter(activity, item.getQselection(),position);
        holder.imgList.setLayoutManager(new GridLayoutManager(activity, 2));
        holder.imgList.setAdapter(imgAdapter);

        // Both buttons keep position in their tag, and each listener reads it from there when
        // tapped.
        holder.click2Text.setTag(position);
        holder.click2Text.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                int position = (int) view.getTag();
                // The second argument is 2 for click2Text and 1 for click1Text.
                activity.handleAction(position,2);
            }
        });
        holder.click1Text.setTag(position);
        holder.click1Text.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                int position = (int) view.getTag();
                activity.handleAction(position,1);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {

        TextView numText;
        TextView titleText;
        RecyclerView imgList;
        TextView click1Text;
        TextView click2Text;

        public MyHolder(@NonNull View itemView) {
            super(itemView);

            // Views are found once per holder; an ID missing from the layout leaves its field
            // null.
            numText = (TextView) itemView.findViewById(R.id.tv_num);
            titleText = (TextView) itemView.findViewById(R.id.tv_title);
            imgList = (RecyclerView) itemView.findViewById(R.id.listView);
            click1Text = (TextView) itemView.findViewById(R.id.tv_click1);
            click2Text = (TextView) itemView.findViewById(R.id.tv_click2);
        }
    }
}
