/*
 * Shows the main case list in an AdapterView, reusing rows through convertView and a ButterKnife
 * ViewHolder kept in the row's tag. Each row shows the case image, the name, a style, house-type
 * and area line with long styles shortened, and the view and collect counts. Every third row also
 * shows an extra clickable image that alternates between two kinds. A row click opens
 * DetailsWebViewActivity for a result with request code 1001 and records the case name through
 * AnalyticsUtils. The extra image either opens TestStyleActivity or, inside CaseListActivity,
 * calls its loadData.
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
import com.lannevan.home.activity.main.CaseListActivity;
import com.lannevan.home.activity.main.TestStyleActivity;
import com.lannevan.home.activity.webview.DetailsWebViewActivity;
import com.lannevan.home.util.AnalyticsUtils;
import com.ixlevan.utils.library.bean.Case;
import com.ixlevan.utils.library.util.StringUtil;

import java.util.List;

public class CaseListAdapter extends BaseAdapter {

    private Activity activity;  //上下文
    private List<Case.CaseBean> caseBeans;
    /**
     * Reassigned on every getView call; only the row being bound uses it.
     */
    ViewHolder holder = null;

    public CaseListAdapter(Activity activity, List<Case.CaseBean> caseBeans) {
        this.activity = activity;
        this.caseBeans = caseBeans;
    }

    @Override
    public int getCount() {
        return caseBeans==null?0:caseBeans.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the case bean.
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
            view = LayoutInflater.from(activity).inflate(R.layout.item_case, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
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
            // Clears the stored URL so a recycled row keeps no stale tag before Glide shows no_img
            // for the null model.
            holder.imgHead.setTag(R.id.imageid, null);
            Glide.with(activity).load((String) null).error(R.mipmap.no_img).into(holder.imgHead);
        }
        holder.tvTitle.setText(caseBean.getName());                                         //标题
        holder.tvType.setText(null);
        if (!TextUtils.isEmpty(caseBean.getDstyle())){
            // Styles longer than 10 characters are cut, so "ABCDEFGHIJKL" becomes "ABCDEFGHIJ... |
            // ".
            if (caseBean.getDstyle().length() > 10){
                holder.tvType.append(caseBean.getDstyle().substring(0,10) + "... | ");                                 //样式/户型/面积
            }else {
                holder.tvType.append(caseBean.getDstyle() +" | ");                                 //样式/户型/面积
            }
        }
        if (!TextUtils.isEmpty(caseBean.getHousetype())){
            holder.tvType.append(caseBean.getHousetype() +" | ");                                 //样式/户型/面积
        }
        if (!TextUtils.isEmpty(caseBean.getSquare())){
            holder.tvType.append(caseBean.getSquare());                                 //样式/户型/面积
        }else {
            // Without an area the text may end in " | ", so it is run through
            // StringUtil.trimSeparator with "|" and 2, and the result replaces it.
            String style = StringUtil.trimSeparator(holder.tvType.getText().toString(), "|", 2);
            holder.tvType.setText(style);
        }
        holder.tvLookNum.setText(String.valueOf(caseBean.getViewcount()));                    //查看次数
        holder.tvCollNum.setText(String.valueOf(caseBean.getCollectcount()));                  //收藏次数
        //判断显示图片
        if((position+1)%3 == 0){
            // Reached for zero-based positions 2, 5, 8 and so on, which is every third row; other
            // rows take the else branch and hide the image, and this also resets recycled rows.
            holder.imgClick.setVisibility(View.VISIBLE);    //每3条出现一个点击图片
            // The count of third rows picks the kind: position 2 gives 3/3 = 1, which is odd, so
            // tag 2 and qtcl; position 5 gives 2, which is even, so tag 1 and case_ceshi.
            if(((position+1)/3)%2 == 0){        //判断当前的数值落在偶数区，显示在线测试
                holder.imgClick.setTag(R.id.tag1, 1);
                holder.imgClick.setImageResource(R.mipmap.case_ceshi);
            }else{                              //判断当前的数值落在奇数区，显示定制案例
                holder.imgClick.setTag(R.id.tag1, 2);
                holder.imgClick.setImageResource(R.mipmap.qtcl);
            }
        }else
            holder.imgClick.setVisibility(View.GONE);
        holder.imgClick.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The kind is read from R.id.tag1, which is set only on rows where the image is
                // visible.
                int type = (int) v.getTag(R.id.tag1);
                // Kind 1 opens TestStyleActivity and records form click "6". Kind 2 acts only when
                // the adapter's Activity is a CaseListActivity: it calls that activity's loadData
                // and records "5".
                if(type == 1){
                    Intent intent = new Intent(activity,TestStyleActivity.class);
                    activity.startActivity(intent);
                    AnalyticsUtils.trackFormClick("6");
                }else if(activity instanceof CaseListActivity){
                    ((CaseListActivity) activity).loadData();
                    AnalyticsUtils.trackFormClick("5");
                }
            }
        });
        // The bean is stored on the row's layout so the listener below reads the item bound last.
        holder.linClick.setTag(caseBean);
        holder.linClick.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Case.CaseBean tag = (Case.CaseBean) v.getTag();
                Intent intent = new Intent(activity,DetailsWebViewActivity.class);
                intent.putExtra("type", 4);
                intent.putExtra("title", tag.getName());
                intent.putExtra("id", tag.getId());
                // Request code 1001 lets the hosting activity's onActivityResult recognise the
                // return from the details page.
                activity.startActivityForResult(intent, 1001);
                AnalyticsUtils.setCaseName(activity, tag.getName());
            }
        });

        //只有一项时，隐藏分割线
        if(caseBeans.size() == 1){
            holder.view.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.view, View.GONE);
        } else {
            // Shown again otherwise, because a recycled row may have been hidden while the list
            // held one case.
            holder.view.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.view, View.VISIBLE);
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
         * ButterKnife fills every annotated field from the row through the generated binder.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
