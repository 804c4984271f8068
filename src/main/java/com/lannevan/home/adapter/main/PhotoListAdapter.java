/*
 * Shows photo albums in a RecyclerView where each cover is scaled to (screen width − 48) / 2 wide
 * and keeps its own aspect ratio, so rows differ in height. Bitmaps load through a custom Glide
 * target instead of straight into the view, and the URL stored under R.id.imageid decides whether
 * a finished load may still touch a view that has since been recycled. Tapping a row starts the
 * album detail page with startActivityForResult, so the host Activity receives the result under
 * request code 1002.
 */
package com.lannevan.home.adapter.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannevan.home.R;
import com.lannevan.home.activity.webview.DetailsWebViewActivity;
import com.lannevan.home.util.ScreenUtils;
import com.ixlevan.utils.library.bean.Photo;
import com.ixlevan.utils.library.util.StringUtil;

import java.util.List;

/**
 * 图册列表
 */

public class PhotoListAdapter extends RecyclerView.Adapter{

    private Activity activity;
    private List<Photo.PhotoBean> photoList;
    /**
     * Width of the default display, read once when the adapter is built.
     */
    private int itemWidth;//屏幕宽度

    public PhotoListAdapter(Activity activity, List<Photo.PhotoBean> photoList) {
        this.activity = activity;
        this.photoList = photoList;

        itemWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
    }

    public MyHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_photo, parent, false);
        return new MyHolder(view);
    }

    public void bindItemHolder(@NonNull final MyHolder holder, int position) {
        Photo.PhotoBean photoBean = photoList.get(position);

        final String img = photoBean.getImg();
        if (!TextUtils.isEmpty(img)) {
            // The URL tag marks which image this view currently expects; the target below checks
            // it again when the load finishes.
            holder.headImage.setTag(R.id.imageid, img);
            if (null != holder.headImage.getTag(R.id.imageid)) {
                if (img == holder.headImage.getTag(R.id.imageid)) {
                    // asBitmap with a SimpleTarget hands the decoded Bitmap to this code instead
                    // of setting it on the view, so the view can be resized to the image first.
                    Glide.with(activity).load(img).asBitmap().error(R.mipmap.no_img).into(new SimpleTarget() {
                        @Override
                        public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
                            // The holder may have been rebound to another URL while this load ran,
                            // so equals against the current tag drops results for a row that has
                            // moved on.
                            if (img.equals(holder.headImage.getTag(R.id.imageid))) {
                                showBitmap((Bitmap) resource, glideAnimation);
                            }
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            // errorDrawable is the no_img set through error(...); it is applied
                            // under the same tag check.
                            if (img.equals(holder.headImage.getTag(R.id.imageid))) {
                                holder.headImage.setImageDrawable(errorDrawable);
                            }
                        }

                        public void showBitmap(Bitmap loadedImage, GlideAnimation<? super Bitmap> animation) {
                            ViewGroup.LayoutParams lp = holder.headImage.getLayoutParams();

                            //(屏幕宽度-48)/2
                            float imgWidth = (ScreenUtils.getScreenWidth(activity)-48)/2;
                            float widthScale = imgWidth/loadedImage.getWidth();
                            float imgHeight = loadedImage.getHeight()*widthScale;
                            //按比例缩放本身展示
                            lp.width = (int)imgWidth;
                            lp.height = (int)imgHeight;

                            // The layout params change before the bitmap is set, so the view is
                            // already sized for the image it shows.
                            holder.headImage.setLayoutParams(lp);
                            holder.headImage.setImageBitmap(loadedImage);

                        }
                    });
                }
            }
        } else {
            // Clearing the tag makes any load still running fail its equals check, so it cannot
            // replace no_img on this recycled view.
            holder.headImage.setTag(R.id.imageid, null);
            holder.headImage.setImageResource(R.mipmap.no_img);
        }

        holder.titleText.setText(photoBean.getName());

        // Cleared first because the parts are appended. With no area, the text ends in " | " and
        // is passed to StringUtil.trimEnd with "|" and 2.
        holder.typeText.setText(null);
        if(!TextUtils.isEmpty(photoBean.getDstyle())){
            holder.typeText.append(photoBean.getDstyle() + " | ");
        }
        if(!TextUtils.isEmpty(photoBean.getHousetype())){
            holder.typeText.append(photoBean.getHousetype() + " | ");
        }
        if(!TextUtils.isEmpty(photoBean.getSquare())){
            holder.typeText.append(photoBean.getSquare());
        }else{
            holder.typeText.setText(StringUtil.trimEnd(holder.typeText.getText().toString(), "|", 2));
        }

        // Both counts go through String.valueOf so setText shows them as text.
        holder.lookNumText.setText(String.valueOf(photoBean.getViewcount()));
        holder.collNumText.setText(String.valueOf(photoBean.getCollectcount()));

        holder.clickLayout.setTag(photoBean);
        holder.clickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                //点击条目跳转详情
                Photo.PhotoBean item = (Photo.PhotoBean) view.getTag();
                Intent intent = new Intent(activity, DetailsWebViewActivity.class);
                intent.putExtra("type", 5);
                intent.putExtra("title", item.getName());
                intent.putExtra("id", item.getId());
                // startActivityForResult sends the detail page's result back to this activity's
                // onActivityResult with request code 1002.
                activity.startActivityForResult(intent, 1002);
            }
        });

    }

    @Override
    public int getItemCount() {
        return photoList == null ? 0 : photoList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from createItemHolder, so the cast to MyHolder holds.
        bindItemHolder((MyHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }


    /**
     * Caches the row's six views once per inflated layout for reuse on rebinds.
     */
    public class MyHolder extends RecyclerView.ViewHolder{

        LinearLayout clickLayout;

        ImageView headImage;

        TextView typeText;
        TextView titleText;
        TextView lookNumText;
        TextView collNumText;

        public MyHolder(@NonNull View itemView) {
            super(itemView);

            clickLayout = itemView.findViewById(R.id.lin_click);
            headImage = itemView.findViewById(R.id.img_head);
            typeText = itemView.findViewById(R.id.tv_type);
            titleText = itemView.findViewById(R.id.tv_title);
            lookNumText = itemView.findViewById(R.id.tv_look_num);
            collNumText = itemView.findViewById(R.id.tv_coll_num);
        }
    }
}
