/*
 * Supplies AdapterView rows from a list of ConsBean items. getView reuses or inflates
 * item_coll_construction, binds the image, the name and a ' | '-joined description, and attaches
 * three click handlers. Cancel passes the bean to CollConstructionActivity.cancelCollection. The
 * bespoke button calls reserve with the construcid as a String. The row opens
 * DetailsWebViewActivity for a result. Each handler reads its data back from its own view's tag,
 * which every getView call resets.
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
import com.lannevan.home.activity.user.coll.CollConstructionActivity;
import com.lannevan.home.activity.webview.DetailsWebViewActivity;
import com.ixlevan.utils.library.bean.Construction.ConsBean;
import com.ixlevan.utils.library.common.StringUtil;

import java.util.List;

public class CollConstructionAdapter extends BaseAdapter {

    private CollConstructionActivity activity;
    private List<ConsBean> constructions;

    public CollConstructionAdapter(CollConstructionActivity activity, List<ConsBean> constructions){
        this.activity=activity;
        this.constructions=constructions;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getView is not asked for rows.
        return constructions==null?0:constructions.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself rather than the ConsBean.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Reassigned from the new or recycled row at the start of every getView call, so it only
     * refers to the row being bound.
     */
    ViewHolder viewHolder=null;
    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        if(convertView==null){
            convertView= LayoutInflater.from(activity).inflate(R.layout.item_coll_construction,null);
            viewHolder=new ViewHolder(convertView);
            // Tagging the row with its holder lets a recycled convertView skip the view lookups.
            convertView.setTag(viewHolder);
        }else{
            viewHolder= (ViewHolder) convertView.getTag();
        }

        ConsBean consBean=constructions.get(i);

        String imgUrl= consBean.getImg();
        // An empty URL clears the recycled row's previous image. A failed load
        // shows no_img.
        if(!TextUtils.isEmpty(imgUrl)){
            viewHolder.imgHead.setTag(R.id.imageid,imgUrl);

            //标签与地址一致时才加载图片
            if(viewHolder.imgHead.getTag(R.id.imageid)!=null&&imgUrl==viewHolder.imgHead.getTag(R.id.imageid)){
                Glide.with(activity).load(imgUrl).error(R.mipmap.no_img).into(viewHolder.imgHead);
            }
        }else{
            Glide.with(activity).load((String) null).into(viewHolder.imgHead);
        }

        viewHolder.tvTitle.setText(consBean.getName());

        // Reset because a recycled row keeps its old text and the steps below append to it.
        viewHolder.tvDes.setText(null);
        // Here house type comes first, then style, then square, each part except square followed
        // by ' | '.
        if(!TextUtils.isEmpty(consBean.getHousetype()))
            viewHolder.tvDes.append(consBean.getHousetype()+" | ");

        if(!TextUtils.isEmpty(consBean.getDstyle())){
            // A style longer than 10 characters keeps its first 10 plus '...'. For example,
            // 'Scandinavian style' (18 chars) becomes 'Scandinavi... | '. A style of exactly 10
            // characters is kept whole.
            if(consBean.getDstyle().length()>10)
                viewHolder.tvDes.append(consBean.getDstyle().substring(0,10)+"... | ");
            else
                viewHolder.tvDes.append(consBean.getDstyle()+" | ");
        }

        // Square ends the line with no separator. Without it, the text can end in ' | ', as in
        // '3BR | Modern | ', so it goes through StringUtil.trimSeparator with '|' and 2.
        if(!TextUtils.isEmpty(consBean.getSquare()))
            viewHolder.tvDes.append(consBean.getSquare());
        else
            viewHolder.tvDes.setText(StringUtil.trimSeparator(viewHolder.tvDes.getText().toString(),"|",2));

        viewHolder.tvCancle.setTag(consBean);
        viewHolder.tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                ConsBean consBean= (ConsBean) view.getTag();
                activity.cancelCollection(consBean);
            }
        });

        // The id is kept as an Integer tag and turned back into a String for reserve when the view
        // is clicked.
        viewHolder.tvBespoke.setTag(Integer.valueOf(consBean.getConstrucid()));
        viewHolder.tvBespoke.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                int id= (Integer) view.getTag();
                activity.reserve(String.valueOf(id));
            }
        });

        viewHolder.relConstruction.setTag(consBean);
        viewHolder.relConstruction.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                ConsBean consBean= (ConsBean) view.getTag();
                Intent intent=new Intent(activity, DetailsWebViewActivity.class);
                // Sends type 3 with the name and construcid. The result comes back to the activity
                // under request code 1001.
                intent.putExtra("type",3);//在施工地
                intent.putExtra("title",consBean.getName());
                intent.putExtra("id",consBean.getConstrucid());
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
        @BindView(R.id.tv_des)
        TextView tvDes;
        @BindView(R.id.tv_bespoke)
        TextView tvBespoke;
        @BindView(R.id.right)
        LinearLayout right;
        @BindView(R.id.tv_cancle)
        TextView tvCancle;
        @BindView(R.id.rel_construction)
        RelativeLayout relConstruction;
        /**
         * ButterKnife fills every annotated field from the row view, so the layout must provide
         * all of these ids.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
