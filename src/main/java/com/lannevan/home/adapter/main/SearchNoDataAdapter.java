/*
 * Shows a list of cases in a ListView, where each row has a cover image, title, style line, view
 * and collect counts, and a nested list of the case's images. getView inflates item_main_case only
 * when no recycled row is offered, and keeps the row's ViewHolder in its tag. It then refills the
 * holder from cases on every call. Tapping a row opens DetailsWebViewActivity for that case and
 * records a search-entrance click.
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
import com.lannevan.home.util.AnalyticsUtils;
import com.lannevan.home.view.ChildListView;
import com.ixlevan.utils.library.bean.Case;

import java.util.List;

public class SearchNoDataAdapter extends BaseAdapter {

    private Activity activity;
    private List<Case.CaseBean> cases;
    /**
     * Shared across getView calls, so it holds only the holder of the row bound most recently.
     */
    ViewHolder viewHolder = null;

    public SearchNoDataAdapter(Activity activity, List<Case.CaseBean> cases){
        this.activity = activity;
        this.cases = cases;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows.
        return cases == null ? 0 : cases.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // Inflated with no parent, so the root's layout params in the layout are not applied.
            // The ViewHolder binds its fields once and is stored as the tag for reuse.
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_main_case, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Case.CaseBean caseBean = cases.get(position);
        String url = caseBean.getImg();
        // A row with no image URL shows no_img in place of the recycled row's image.
        if (!TextUtils.isEmpty(url)) {
            // The URL is stored on the image under R.id.imageid before the load is started.
            viewHolder.imgHead.setTag(R.id.imageid, url);
            if (viewHolder.imgHead.getTag(R.id.imageid) != null
                    && url == viewHolder.imgHead.getTag(R.id.imageid)) {
                Glide.with(activity).load(url).error(R.mipmap.no_img).into(viewHolder.imgHead);
            }
        } else {
            Glide.with(activity).load(R.mipmap.no_img).into(viewHolder.imgHead);
        }
        viewHolder.tvTitle.setText(caseBean.getTitle());
        // Joins three fields with " | "; for example, style A, house type B and square 90 read "A
        // | B | 90".
        viewHolder.tvType.setText(caseBean.getDstyle() + " | " + caseBean.getHousetype() + " | " + caseBean.getSquare());
        viewHolder.tvLookNum.setText(String.valueOf(caseBean.getViewcount()));
        viewHolder.tvCollNum.setText(String.valueOf(caseBean.getCollectcount()));

        // A new CaseImgAdapter is built on every bind, so the nested list shows this row's own
        // image list.
        CaseImgAdapter caseImgAdapter = new CaseImgAdapter(activity,caseBean.getImglist());
        viewHolder.listView.setAdapter(caseImgAdapter);

        // The listener reads the case from the tag rather than from position, so it opens the case
        // bound last to this recycled row.
        viewHolder.linClick.setTag(caseBean);
        viewHolder.linClick.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                Case.CaseBean bean = (Case.CaseBean) view.getTag();
                Intent intent = new Intent(activity, DetailsWebViewActivity.class);
                // Passes type 4, the case name as title, and the case id.
                intent.putExtra("type", 4);
                intent.putExtra("title", bean.getName());
                intent.putExtra("id", bean.getId());
                activity.startActivity(intent);

                AnalyticsUtils.trackSearchEntranceClick();
            }
        });


        return convertView;
    }

    /**
     * ButterKnife.bind fills these fields from the row view, which must contain every listed ID.
     */
    static class ViewHolder {
        @BindView(R.id.lin_click)
        LinearLayout linClick;
        @BindView(R.id.img_head)
        ImageView imgHead;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_type)
        TextView tvType;
        @BindView(R.id.tv_look_num)
        TextView tvLookNum;
        @BindView(R.id.tv_coll_num)
        TextView tvCollNum;
        @BindView(R.id.listView)
        ChildListView listView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
