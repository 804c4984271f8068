/*
 * Shows a building's design cases in an AdapterView, reusing rows through convertView and a
 * ButterKnife ViewHolder kept in the row's tag. Each row gets the case image, the name, a style,
 * house-type and area line, and the view and collect counts. A row click opens
 * DetailsWebViewActivity with type 4 and the case's name and id. The side image imgClick is always
 * hidden, and the divider is hidden when the list holds exactly one case.
 */
package com.lannevan.home.adapter.main;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannevan.home.R;
import com.lannevan.home.activity.webview.DetailsWebViewActivity;
import com.ixlevan.utils.library.bean.Case;
import com.ixlevan.utils.library.util.StringUtil;

import java.util.List;

/**
 * 楼盘案例
 */
public class BuildingCaseListAdapter extends BaseAdapter {

    private Activity activity;  //上下文
    private List<Case.CaseBean> caseBeans;
    /**
     * Reassigned on every getView call to the holder of the row being bound; it carries no state
     * between calls.
     */
    BuildingCaseListAdapter.ViewHolder holder = null;

    public BuildingCaseListAdapter(Activity activity, List<Case.CaseBean> caseBeans) {
        this.activity = activity;
        this.caseBeans = caseBeans;
    }

    @Override
    public int getCount() {
        return caseBeans==null?0:caseBeans.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the case bean.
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
            // Inflated without a parent, so the row is not attached here; the ViewHolder is kept
            // as the view's tag for reuse.
            view = LayoutInflater.from(activity).inflate(R.layout.item_case, null);
            holder = new BuildingCaseListAdapter.ViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (BuildingCaseListAdapter.ViewHolder) view.getTag();
        }
        Case.CaseBean caseBean = caseBeans.get(position);
        //判断显示头像
        String url = caseBean.getImg();
        if(!TextUtils.isEmpty(url)) {
            holder.imgHead.setTag(R.id.imageid, url);
            if(holder.imgHead.getTag(R.id.imageid) != null && url == holder.imgHead.getTag(R.id.imageid)) {
                Glide.with(activity).load(url).error(R.mipmap.no_img).into(holder.imgHead);
            }
        } else {
            // A null model makes Glide show the no_img error image and replaces any request left
            // on the recycled view.
            Glide.with(activity).load((String) null).error(R.mipmap.no_img).into(holder.imgHead);
        }
        holder.tvTitle.setText(caseBean.getName());                                         //标题
        // Cleared first, because the appends below add to whatever a recycled row still shows.
        holder.tvType.setText(null);
        if (!TextUtils.isEmpty(caseBean.getDstyle())){
            holder.tvType.append(caseBean.getDstyle() +" | ");                                 //样式/户型/面积
        }
        if (!TextUtils.isEmpty(caseBean.getHousetype())){
            holder.tvType.append(caseBean.getHousetype() +" | ");                                 //样式/户型/面积
        }
        if (!TextUtils.isEmpty(caseBean.getSquare())){
            // With all three values set, for example Modern, 2BR and 90, the line reads "Modern |
            // 2BR | 90".
            holder.tvType.append(caseBean.getSquare());                                 //样式/户型/面积
        }else {
            // Without an area the text may end in " | ", so it is passed through
            // StringUtil.trimSeparator with "|" and 2, and the result replaces it.
            String style = StringUtil.trimSeparator(holder.tvType.getText().toString(), "|", 2);
            holder.tvType.setText(style);
        }
        holder.tvLookNum.setText(String.valueOf(caseBean.getViewcount()));                    //查看次数
        holder.tvCollNum.setText(String.valueOf(caseBean.getCollectcount()));                  //收藏次数
        //判断显示图片
        holder.imgClick.setVisibility(View.GONE);
        holder.linClick.setTag(caseBean);
        holder.linClick.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The bean is read back from the clicked view's tag, so it matches the row's
                // latest bind.
                Case.CaseBean tag = (Case.CaseBean) v.getTag();
                Intent intent = new Intent(activity,DetailsWebViewActivity.class);
                intent.putExtra("type", 4);
                intent.putExtra("title", tag.getName());
                intent.putExtra("id", tag.getId());
                activity.startActivity(intent);
            }
        });

        //只有一项时，隐藏分割线
        if(caseBeans.size() == 1){
            holder.view.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.view, View.GONE);
        }
        return view;
    }

    static class ViewHolder {
        @BindView(R.id.img_head)
        ImageView imgHead;
        @BindView(R.id.img_click)
        ImageView imgClick;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_type)
        TextView tvType;
        @BindView(R.id.tv_look_num)
        TextView tvLookNum;
        @BindView(R.id.tv_coll_num)
        TextView tvCollNum;
        @BindView(R.id.lin_click)
        LinearLayout linClick;
        @BindView(R.id.view)
        View view;
        /**
         * ButterKnife fills the annotated fields from the row view through the generated binder.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
