/*
 * Binds a list of photo albums into RecyclerView rows showing a cover image, a name, a
 * style/house-type/area line and a collect icon. onCreateViewHolder and onBindViewHolder hand off
 * to createItemHolder and bindItemHolder, which fill a MyHolder. Tapping the collect icon stores
 * that row's bean in selectedBean. Inside MainActivity the activity handles the tap. Inside
 * SearchResultActivity the adapter sends the add or cancel request itself, and collectCallback
 * later flips that same bean's flag and redraws the list. Tapping the rest of the row opens the
 * album's detail web page.
 */
package com.lannevan.home.adapter.main;

import android.app.Activity;
import android.content.Context;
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
import com.lannevan.home.activity.main.MainActivity;
import com.lannevan.home.activity.main.SearchResultActivity;
import com.lannevan.home.activity.webview.DetailsWebViewActivity;
import com.lannevan.home.util.AnalyticsUtils;
import com.ixlevan.utils.library.bean.NetCallBack;
import com.ixlevan.utils.library.bean.Photo;
import com.ixlevan.utils.library.http.HttpMethod;
import com.ixlevan.utils.library.util.StringUtil;

import java.util.List;

/**
 * 图册
 */

public class MainPhotoAdapter extends RecyclerView.Adapter{

    private Context context;
    /**
     * Kept by reference as given. getItemCount treats null as zero rows, while binding reads
     * positions from it directly.
     */
    private List<Photo.PhotoBean> photoList;//图册列表内容
    /**
     * Only the value 1 makes the collect icon visible; any other value hides it.
     */
    private int displayMode;//显示模式:1 为现实收藏；2为不显示
    /**
     * Bean behind the most recent collect tap. collectCallback reads and flips it when a request
     * succeeds, so it is set before either request goes out.
     */
    private Photo.PhotoBean selectedBean;


    public MainPhotoAdapter(Context context, List<Photo.PhotoBean> photoList, int displayMode) {
        this.context = context;
        this.photoList = photoList;
        this.displayMode = displayMode;
    }

    public MyHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_main_photo, parent, false);
        return new MyHolder(view);
    }

    public void bindItemHolder(@NonNull MyHolder holder, int position) {
        final Photo.PhotoBean photoBean = photoList.get(position);

        String img = photoBean.getImg();
        // A null or empty URL cancels any load left by a recycled row and shows no_img.
        if (TextUtils.isEmpty(img)) {
            Glide.with(context).load((String) null).error(R.mipmap.no_img).into(holder.headImage);
        } else {
            // The URL is stored under R.id.imageid just before the checks below, so for any
            // non-empty URL both checks pass and the Glide load runs.
            holder.headImage.setTag(R.id.imageid, img);
            if (null != holder.headImage.getTag(R.id.imageid)) {
                if (img == holder.headImage.getTag(R.id.imageid)) {
                    Glide.with(context).load(img).error(R.mipmap.no_img).into(holder.headImage);
                }
            }
        }

        holder.titleText.setText(photoBean.getName());

        // Cleared first because a recycled row may still hold the previous text and the parts
        // below are appended. Example: style A, house type B and area C give "A | B | C". With no
        // area, "A | B | " is passed to StringUtil.trimEnd with "|" and 2.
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

        // The icon is shown or hidden on every bind, so a recycled row follows this adapter's
        // mode.
        if(displayMode == 1){
            holder.collectIcon.setVisibility(View.VISIBLE);
        }else{
            holder.collectIcon.setVisibility(View.GONE);
        }
        // The icon follows the bean's iscollect flag: 1 shows yes_coll and any other value shows
        // no_coll. It is set on every bind so a recycled row doesn't keep an old icon.
        if(photoBean.getIscollect() == 1){
            holder.collectIcon.setImageResource(R.mipmap.yes_coll);
        }else {
            holder.collectIcon.setImageResource(R.mipmap.no_coll);
        }
        // The bean travels on the view tag, so the handler acts on whichever row was bound to this
        // view last.
        holder.collectIcon.setTag(photoBean);
        holder.collectIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                //点击按钮
                selectedBean = (Photo.PhotoBean) v.getTag();
                // On this path MainActivity receives the bean and the adapter sends no request, so
                // collectCallback does not run.
                if(context instanceof MainActivity){
                    ((MainActivity)context).onPhotoCollectClick(selectedBean);
                }
                if(context instanceof SearchResultActivity){
                    // iscollect 0 sends an add request and any other value sends a cancel, both
                    // with the bean id and 5. On success collectCallback flips the flag.
                    if(selectedBean.getIscollect() == 0){
                        HttpMethod.addCollect(selectedBean.getId(), 5, collectCallback);
                    }else{
                        HttpMethod.cancelCollect(selectedBean.getId(), 5, collectCallback);
                    }
                }


                //通过搜索进入的
                if(SearchResultActivity.hasResults){
                    // Static flag on SearchResultActivity. While it is set, every collect tap is
                    // also reported as a search-entrance click, whichever activity hosts the
                    // adapter.
                    AnalyticsUtils.trackSearchEntranceClick();
                }
            }
        });

        holder.relClick.setTag(photoBean);
        holder.relClick.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                //点击整条的跳转详情
                Photo.PhotoBean item = (Photo.PhotoBean) v.getTag();
                // Tapping anywhere on the row opens DetailsWebViewActivity for the bean tagged at
                // the latest bind.
                Intent intent = new Intent(context, DetailsWebViewActivity.class);
                intent.putExtra("type", 5);
                intent.putExtra("title", item.getName());
                intent.putExtra("id", item.getId());
                context.startActivity(intent);

                AnalyticsUtils.trackTrafficClick("图册封面", 12, "图册详情");
                // Casts context to Activity, so the adapter must be built with an Activity context
                // or this tap throws ClassCastException.
                AnalyticsUtils.setPhotoName((Activity) context, item.getName());
            }
        });
    }

    /**
     * 收藏/取消收藏
     */
    private NetCallBack collectCallback = new NetCallBack() {
        @Override
        public void onSuccess(Object bean) {
            // Flips the flag of whatever bean selectedBean holds when the response arrives: 0
            // becomes 1 and any other value becomes 0. notifyDataSetChanged then rebinds every row
            // so the icon updates.
            if (selectedBean.getIscollect() == 0) {
                selectedBean.setIscollect(1);
            } else {
                selectedBean.setIscollect(0);
            }
            notifyDataSetChanged();
        }
    };



    @Override
    public int getItemCount() {
        // A null list reads as zero rows instead of throwing.
        return photoList == null ? 0 : photoList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from onCreateViewHolder, which only builds MyHolder, so this cast
        // holds.
        bindItemHolder((MyHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }


    /**
     * Looks up the row's views once per inflated layout, so rebinding doesn't search the view tree
     * again.
     */
    public class MyHolder extends RecyclerView.ViewHolder{

        RelativeLayout relClick;
        ImageView headImage;
        ImageView collectIcon;
        TextView typeText;
        TextView titleText;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            relClick = itemView.findViewById(R.id.rel_click);
            headImage = itemView.findViewById(R.id.img_head);
            collectIcon = itemView.findViewById(R.id.img_coll);
            typeText = itemView.findViewById(R.id.tv_type);
            titleText = itemView.findViewById(R.id.tv_title);
        }
    }
}
