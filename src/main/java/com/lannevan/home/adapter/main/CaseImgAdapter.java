/*
 * Shows design material images in an AdapterView: each row loads the image from a CaseImg's
 * commonvalue and shows its commontype as text. Rows are reused through convertView and a
 * ButterKnife ViewHolder stored in the row's tag.
 */
package com.lannevan.home.adapter.main;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.lannevan.home.R;
import com.ixlevan.utils.library.bean.CaseImg;

import java.util.List;

/**
 * 设计素材
 */
public class CaseImgAdapter extends BaseAdapter {

    private Context context;  //上下文
    private List<CaseImg> images;
    /**
     * Reassigned on every getView call; only the row being bound uses it.
     */
    ViewHolder holder = null;

    public CaseImgAdapter(Context context, List<CaseImg> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images==null?0:images.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the CaseImg.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = null;
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_main_case_img, null);
            holder = new CaseImgAdapter.ViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (CaseImgAdapter.ViewHolder) view.getTag();
        }
        CaseImg img = images.get(position);
        //判断显示头像
        String url = img.getCommonvalue();
        if(!TextUtils.isEmpty(url)) {
            // Remembers the requested URL under R.id.imageid; no_img is shown if Glide fails to
            // load it.
            holder.imgHead.setTag(R.id.imageid, url);
            if(holder.imgHead.getTag(R.id.imageid) != null && url == holder.imgHead.getTag(R.id.imageid)) {
                Glide.with(context).load(url).error(R.mipmap.no_img).into(holder.imgHead);
            }
        } else {
            // Clears the stored URL so a recycled row does not keep the previous image's tag; then
            // a null model makes Glide show no_img and drop any earlier request.
            holder.imgHead.setTag(R.id.imageid, null);
            Glide.with(context).load((String) null).error(R.mipmap.no_img).into(holder.imgHead);
        }
        holder.tvType.setText(img.getCommontype());
        return view;
    }

    static class ViewHolder {
        @BindView(R.id.img_head)
        ImageView imgHead;
        @BindView(R.id.tv_type)
        TextView tvType;
        /**
         * ButterKnife fills imgHead and tvType from the row through the generated binder.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
