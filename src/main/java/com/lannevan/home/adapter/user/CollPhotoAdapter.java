/*
 * Supplies RecyclerView items from a list of PhotoBean objects. onCreateViewHolder and
 * onBindViewHolder delegate to createHolder and bindHolder. These inflate item_coll_photo into a
 * MyHolder, load its image through Glide and set its name. The collect icon passes the bean to
 * CollPhotoActivity.cancelCollection, and tapping the item opens DetailsWebViewActivity for a
 * result with the name and imgid.
 */
package com.lannevan.home.adapter.user;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.lannevan.home.activity.user.coll.CollPhotoActivity;
import com.lannevan.home.activity.webview.DetailsWebViewActivity;
import com.ixlevan.utils.library.bean.Photo.PhotoBean;

import java.util.List;

public class CollPhotoAdapter extends RecyclerView.Adapter{

    private CollPhotoActivity activity;
    private List<PhotoBean> photos;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder, the only source of holders here, always returns a
        // MyHolder.
        bindHolder((MyHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public CollPhotoAdapter(CollPhotoActivity activity, List<PhotoBean> photos){
        this.activity=activity;
        this.photos=photos;
    }

    @NonNull
    public MyHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        // Attach false lets the item take the parent's layout params while RecyclerView does the
        // attaching.
        View itemView= LayoutInflater.from(activity).inflate(R.layout.item_coll_photo,parent,false);
        return new MyHolder(itemView);
    }

    public void bindHolder(@NonNull MyHolder holder, int position) {
        PhotoBean photoBean=photos.get(position);

        String imgUrl=photoBean.getImg();
        // An empty URL loads no model, which clears a recycled holder's previous image and shows
        // no_img. A failed load shows no_img.
        if(!TextUtils.isEmpty(imgUrl)) {
            holder.imgHead.setTag(R.id.imageid,imgUrl);
            //标签与地址一致时才加载图片
            if (holder.imgHead.getTag(R.id.imageid) != null && imgUrl == holder.imgHead.getTag(R.id.imageid)){
                Glide.with(activity).load(imgUrl).error(R.mipmap.no_img).into(holder.imgHead);
            }
        } else {
            // Clearing the tag keeps a URL from an earlier bind off this recycled holder.
            holder.imgHead.setTag(R.id.imageid,null);
            Glide.with(activity).load((String) null).error(R.mipmap.no_img).into(holder.imgHead);
        }
        holder.tvTitle.setText(photoBean.getName());

        // The tag is reset on every bind, so the listener cancels the holder's current item.
        holder.imgColl.setTag(photoBean);
        holder.imgColl.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                PhotoBean item= (PhotoBean) view.getTag();
                activity.cancelCollection(item);
            }
        });
        holder.relClick.setTag(photoBean);
        holder.relClick.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                PhotoBean item= (PhotoBean) view.getTag();
                Intent intent=new Intent(activity, DetailsWebViewActivity.class);
                // Sends type 5 with the name and imgid. The result comes back to the activity
                // under request code 1001.
                intent.putExtra("type",5);
                intent.putExtra("title",item.getName());
                intent.putExtra("id",item.getImgid());
                activity.startActivityForResult(intent,1001);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields 0, so bindHolder is never reached for it.
        return photos==null?0:photos.size();
    }

    /**
     * Finds each child view once when the holder is created so that binding does no lookups. Being
     * a non-static inner class, it references the adapter.
     */
    public class MyHolder extends RecyclerView.ViewHolder{

        RelativeLayout relClick;

        ImageView imgHead;

        ImageView imgColl;

        TextView tvTitle;

        TextView tvType;
        public MyHolder(@NonNull View itemView) {
            super(itemView);
            relClick = itemView.findViewById(R.id.rel_click);
            imgHead = itemView.findViewById(R.id.img_head);
            imgColl = itemView.findViewById(R.id.img_coll);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvType = itemView.findViewById(R.id.tv_type);
        }
    }
}
