/*
 * Supplies AdapterView rows from a list of DecorateBean items. getView reuses or inflates
 * item_coll_decorate, loads the image through Glide and shows the title and datetime. It then
 * attaches two click handlers that read the bean back from their view's tag. Cancel calls
 * CollDecorateActivity.cancelCollection, and tapping the row opens DetailsWebViewActivity for a
 * result with the title and newsid.
 */
package com.lannevan.home.adapter.user;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannevan.home.R;
import com.lannevan.home.activity.user.coll.CollDecorateActivity;
import com.lannevan.home.activity.webview.DetailsWebViewActivity;
import com.ixlevan.utils.library.bean.Decorate.DecorateBean;

import java.util.List;

public class CollDecorateAdapter extends BaseAdapter {

    private CollDecorateActivity activity;
    private List<DecorateBean> decorates;

    public CollDecorateAdapter(CollDecorateActivity activity,List<DecorateBean> decorates){
        this.activity=activity;
        this.decorates=decorates;
    }

    @Override
    public int getCount() {
        // A null list yields 0, so getView only runs for positions inside a non-null list.
        return decorates==null?0:decorates.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the DecorateBean.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Reassigned from the new or recycled row on every getView call, so it only refers to the row
     * currently being bound.
     */
    ViewHolder viewHolder=null;
    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        if(convertView==null){
            convertView= LayoutInflater.from(activity).inflate(R.layout.item_coll_decorate,null);
            viewHolder=new ViewHolder(convertView);
            // The holder stored as the tag lets later calls with this convertView skip the view
            // lookups.
            convertView.setTag(viewHolder);
        }else{
            viewHolder= (ViewHolder) convertView.getTag();
        }

        DecorateBean decorateBean=decorates.get(i);

        String imgUrl= decorateBean.getImg();
        // An empty URL replaces any previous image with no_img. A failed load shows no_img.
        if(!TextUtils.isEmpty(imgUrl)){
            viewHolder.imgHead.setTag(R.id.imageid,imgUrl);

            //标签与地址一致时才加载图片
            if(viewHolder.imgHead.getTag(R.id.imageid)!=null&&imgUrl==viewHolder.imgHead.getTag(R.id.imageid)){
                Glide.with(activity).load(imgUrl).error(R.mipmap.no_img).into(viewHolder.imgHead);
            }
        }else{
            Glide.with(activity).load((String) null).error(R.mipmap.no_img).into(viewHolder.imgHead);
        }

        viewHolder.tvTitle.setText(decorateBean.getTitle());

        // Shown exactly as the bean returns it, with no formatting.
        viewHolder.tvTime.setText(decorateBean.getDatetime());

        // Every getView resets this tag, so after recycling the listener cancels the item the row
        // now shows.
        viewHolder.tvCancle.setTag(decorateBean);
        viewHolder.tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                DecorateBean decorateBean= (DecorateBean) view.getTag();
                activity.cancelCollection(decorateBean);
            }
        });

        viewHolder.relDecorate.setTag(decorateBean);
        viewHolder.relDecorate.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                DecorateBean decorateBean= (DecorateBean) view.getTag();
                Intent intent=new Intent(activity, DetailsWebViewActivity.class);
                // Sends type 6 with the title and newsid. The result returns to the activity under
                // request code 1001.
                intent.putExtra("type",6);
                intent.putExtra("title",decorateBean.getTitle());
                intent.putExtra("id",decorateBean.getNewsid());
                activity.startActivityForResult(intent,1001);
            }
        });
        return convertView;
    }

    static class ViewHolder{
        @BindView(R.id.img_head)
        ImageView imgHead;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.right)
        LinearLayout right;
        @BindView(R.id.tv_cancle)
        TextView tvCancle;
        @BindView(R.id.rel_decorate)
        RelativeLayout relDecorate;
        /**
         * ButterKnife binds each annotated field from the row view, so the layout must contain
         * every one of these ids.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
