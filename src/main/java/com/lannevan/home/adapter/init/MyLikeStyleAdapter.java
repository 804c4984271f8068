/*
 * Lists style choices from a list of screening beans as rows with a round image, a name and a
 * check icon, and lets the user toggle each one on or off independently. The selection lives in
 * each bean's select flag, so the caller's list itself records the choices. A click flips the flag
 * on the bean attached to the row, then redraws all rows so the check icons follow.
 */
package com.lannevan.home.adapter.init;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lannevan.home.R;
import com.lannevan.home.activity.init.MyLikeStyleActivity;
import com.ixlevan.utils.library.bean.Screening;
import com.ixlevan.utils.library.view.CircleImageView;

import java.util.List;

public class MyLikeStyleAdapter extends RecyclerView.Adapter{
    private MyLikeStyleActivity activity;
    private List<Screening.ScreeningBean> items;

    public MyLikeStyleAdapter(MyLikeStyleActivity activity, List<Screening.ScreeningBean> items){
        this.activity = activity;
        this.items = items;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public MyHolder createHolder(@NonNull ViewGroup parent, int viewType){
        View view = LayoutInflater.from(activity).inflate(R.layout.item_like_style, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((MyHolder)holder, position);
    }

    public void bindItem(@NonNull MyHolder holder, int position){
        Screening.ScreeningBean bean = items.get(position);
        if (bean != null){
            String url = bean.getImg();
            holder.avatar.setTag(R.id.imageid, url);
            // If the URL fails to load, Glide shows the no_img image instead.
            Glide.with(activity).load(url).error(R.mipmap.no_img).into(holder.avatar);
            holder.title.setText(bean.getName());
            // Both branches are needed because a recycled holder keeps the icon visibility of the
            // row it showed before. GONE also removes the icon from layout.
            if (bean.isSelect()){
                holder.selectIcon.setVisibility(View.VISIBLE);
            }else{
                holder.selectIcon.setVisibility(View.GONE);
            }
            // The click handler reads the bean back from this tag, so it acts on whichever bean
            // the view was last bound to rather than on a captured position.
            holder.container.setTag(bean);
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Screening.ScreeningBean bean = (Screening.ScreeningBean) view.getTag();
                    if (bean.isSelect()){
                        bean.setSelect(false);
                    }else{
                        bean.setSelect(true);
                    }
                    // Redraws every row, so each re-bind reads the new flag and shows or hides its
                    // check icon.
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return items == null ? 0 : items.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        CircleImageView avatar;
        TextView title;
        ImageView selectIcon;
        RelativeLayout container;
        public MyHolder(@NonNull View itemView) {
            super(itemView);
            avatar = (CircleImageView) itemView.findViewById(R.id.img_head);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            selectIcon = (ImageView) itemView.findViewById(R.id.img_select);
            container = (RelativeLayout) itemView.findViewById(R.id.father_id);
        }
    }
}
