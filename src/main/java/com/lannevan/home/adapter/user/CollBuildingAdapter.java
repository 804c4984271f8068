/*
 * Supplies AdapterView rows from a list of BuildingBean objects that the caller passes in. getView
 * inflates item_coll_building or reuses a recycled row. It then binds the Glide image, the name,
 * an HTML-formatted line of counts and the address, and wires two click handlers. The cancel
 * handler calls back into CollBuildingActivity.cancelCollect, and the row handler opens
 * DetailsWebViewActivity for a result. The list is held by reference and read on every getView, so
 * changes the activity makes to it show on the next pass.
 */
package com.lannevan.home.adapter.user;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannevan.home.R;
import com.lannevan.home.activity.user.coll.CollBuildingActivity;
import com.lannevan.home.activity.webview.DetailsWebViewActivity;
import com.ixlevan.utils.library.bean.CollBuilding.BuildingBean;

import java.util.List;

public class CollBuildingAdapter extends BaseAdapter {

    private CollBuildingActivity activity;
    /**
     * Kept as the caller's list, not a copy. A null list counts as empty in getCount, so getView
     * is never asked for a row.
     */
    private List<BuildingBean> buildings;

    public CollBuildingAdapter(CollBuildingActivity activity,List<BuildingBean> buildings){
        this.activity=activity;
        this.buildings=buildings;
    }

    @Override
    public int getCount() {
        return buildings==null?0:buildings.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the BuildingBean. Code that needs the bean must read it
        // from the list.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Reassigned at the start of every getView call from the new or recycled row, so it only
     * refers to the row currently being bound.
     */
    ViewHolder viewHolder=null;
    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        if(convertView==null){
            convertView= LayoutInflater.from(activity).inflate(R.layout.item_coll_building,null);
            viewHolder=new ViewHolder(convertView);
            // Storing the holder as the row's tag lets later calls that receive this convertView
            // skip the view lookups.
            convertView.setTag(viewHolder);
        }else{
            viewHolder= (ViewHolder) convertView.getTag();
        }

        BuildingBean buildingBean=buildings.get(i);

        String imgUrl= buildingBean.getImg();
        // An empty URL replaces any previous image with no_img. A failed load shows no_img.
        if(!TextUtils.isEmpty(imgUrl)){
            viewHolder.imgHead.setTag(R.id.imageid,imgUrl);

            //标签与地址一致时才加载图片
            if(viewHolder.imgHead.getTag(R.id.imageid)!=null&&imgUrl==viewHolder.imgHead.getTag(R.id.imageid)){
                Glide.with(activity).load(imgUrl).error(R.mipmap.no_img).into(viewHolder.imgHead);
            }
        } else {
            Glide.with(activity).load(R.mipmap.no_img).into(viewHolder.imgHead);
        }

        viewHolder.tvTitle.setText(buildingBean.getName());

        // Builds three labelled figures joined by ' | ', each number wrapped in bold black markup
        // that Html.fromHtml turns into styled text. For example, a construction count of 3 and a
        // case count of 12 appear in bold in the first and last slots.
        String type="在施工地:<font color=\"#000000\"><strong>"+buildingBean.getConstructioncount()+"</strong></font> | " +
                "户型解析:<font color=\"#000000\"><strong>5</strong></font> | " +
                "相关案例:<font color=\"#000000\"><strong>"+buildingBean.getCasecount()+"</strong></font>";

        viewHolder.tvType.setText(Html.fromHtml(type));
        viewHolder.tvAddress.setText(buildingBean.getAddress());
        // The bean goes in the tag, which every getView resets, so the listener acts on the row's
        // current item even after the view is recycled.
        viewHolder.tvCancle.setTag(buildingBean);
        viewHolder.tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                BuildingBean item= (BuildingBean) view.getTag();
                activity.cancelCollect(item);
            }
        });
        viewHolder.relBuilding.setTag(buildingBean);
        viewHolder.relBuilding.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                BuildingBean building= (BuildingBean) view.getTag();
                Intent intent=new Intent(activity, DetailsWebViewActivity.class);
                // Type 2 is sent with the name and loupanid. The result comes back to the
                // activity's onActivityResult under request code 1001.
                intent.putExtra("type",2);
                intent.putExtra("title",building.getName());
                intent.putExtra("id",building.getLoupanid());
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
        @BindView(R.id.tv_type)
        TextView tvType;
        @BindView(R.id.rel_building)
        RelativeLayout relBuilding;
        @BindView(R.id.tv_address)
        TextView tvAddress;
        @BindView(R.id.tv_cancle)
        TextView tvCancle;
        /**
         * ButterKnife fills the annotated fields from the row view, so the layout must contain
         * each of these ids.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
