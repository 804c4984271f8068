/*
 * Turns a list of Construction.ConsBean entries into RecyclerView rows built from
 * item_construction, each with a cover image, a name, a summary line, a styled case count and two
 * click targets. onCreateViewHolder and onBindViewHolder only delegate to createHolder and
 * bindHolder, which do the inflating and the per-row filling. The cover is fetched as a bitmap and
 * resized to half the screen width, keeping its aspect ratio. A URL tag on the ImageView lets late
 * callbacks detect that the row was rebound. The held Activity is used for inflating, image
 * loading and starting the web detail screen, and, depending on its concrete type, it receives the
 * bespoke button's callback.
 */
package com.lannevan.home.adapter.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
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
import com.lannevan.home.activity.details.DetailsConstructionActivity;
import com.lannevan.home.activity.main.ConstructionListActivity;
import com.lannevan.home.activity.webview.DetailsWebViewActivity;
import com.lannevan.home.util.AnalyticsUtils;
import com.lannevan.home.util.ScreenUtils;
import com.ixlevan.utils.library.bean.Construction;
import com.ixlevan.utils.library.util.StringUtils;

import java.util.List;

public class ConstructionAdapter extends RecyclerView.Adapter {
    /**
     * Serves as the inflater source, Glide lifecycle owner and Intent context. It is also the
     * receiver of the bespoke callback when it is a ConstructionListActivity or
     * DetailsConstructionActivity.
     */
    private Activity activity;
    /**
     * The reference passed in is kept as is and read by index in bindHolder; a null list yields
     * zero rows through getItemCount.
     */
    private List<Construction.ConsBean> beans;

    public ConstructionAdapter(Activity activity, List<Construction.ConsBean> beans) {
        this.activity = activity;
        this.beans = beans;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public MyHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_construction, parent, false);
        MyHolder holder = new MyHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindHolder((MyHolder) holder, position);
    }

    public void bindHolder(@NonNull final MyHolder holder, int position) {
        final Construction.ConsBean bean = beans.get(position);
        final String img = bean.getImg();
        // The URL is stored under R.id.imageid before the load starts, so the callbacks below can
        // compare it with the URL the row holds when the bitmap arrives.
        holder.imgHead.setTag(R.id.imageid,img);
        if (!TextUtils.isEmpty(img)) {
            if (holder.imgHead.getTag(R.id.imageid) != null && img == holder.imgHead.getTag(R.id.imageid)) {
                Glide.with(activity).load(img).asBitmap().
                        error(R.mipmap.no_img)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                // A recycled holder may have been rebound to another item while
                                // this load ran; if its tag no longer equals this URL, the bitmap
                                // is dropped so it does not overwrite the newer row's image.
                                if (!img.equals(holder.imgHead.getTag(R.id.imageid))) {
                                    return;
                                }
                                showBitmap(resource, glideAnimation);
                            }

                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                // The same guard as above applies: the error drawable is shown
                                // only if the view still belongs to this URL.
                                if (img.equals(holder.imgHead.getTag(R.id.imageid))) {
                                    holder.imgHead.setImageDrawable(errorDrawable);
                                }
                            }

                            public void showBitmap(Bitmap loadedImage, GlideAnimation<? super Bitmap> glideAnimation) {
                                int w = loadedImage.getWidth();
                                int h = loadedImage.getHeight();
                                // two columns: scale the image to half the screen width, keeping its aspect ratio
                                ViewGroup.LayoutParams params = holder.imgHead.getLayoutParams();
                                // Example: on a 1080-pixel-wide screen the width is (1080-48)/2 =
                                // 516; for a 400x300 bitmap the factor is 516/400 = 1.29 and the
                                // height becomes (int)(1.29*300) = 387.
                                params.width = (ScreenUtils.getScreenWidth(activity)-48)/ 2;
                                float wi=(float) (params.width+0.0)/(float) w;
                                params.height = (int) (wi*h);
                                holder.imgHead.setLayoutParams(params);
                                holder.imgHead.setImageBitmap(loadedImage);
                            }
                        });
            }

        } else {
            // An empty or null URL skips the network load and shows the no_img placeholder
            // directly.
            holder.imgHead.setImageResource(R.mipmap.no_img);
        }
        holder.tvTitle.setText(bean.getName());
        // Clearing first matters because the following lines only append; otherwise a recycled
        // view would keep the previous row's text in front.
        holder.tvType.setText(null);
        holder.tvType.append(bean.getHousetype() + " | ");
        if (!TextUtils.isEmpty(bean.getDstyle())) {
            // Styles longer than six characters are cut to their first six plus an ellipsis, e.g.
            // "Scandinavian" becomes "Scandi... | ".
            if(bean.getDstyle().length()>6){
                holder.tvType.append(bean.getDstyle().substring(0,6) + "... | ");
            }else {
                holder.tvType.append(bean.getDstyle() + " | ");
            }
        }
        // Without a square value the text ends in a trailing " | ", e.g. "3BR | Modern | ", and
        // the else branch passes that text to StringUtils.trimSeparator.
        if (!TextUtils.isEmpty(bean.getSquare())) {
            holder.tvType.append(bean.getSquare());
        }else {
            //格式化去掉最后一个“|”
            holder.tvType.setText(StringUtils.trimSeparator(holder.tvType.getText().toString(),"|", 2));
        }

        // The count is wrapped in a red bold font tag, so Html.fromHtml renders only the number
        // and its unit highlighted.
        String num = "案例: <font color=\"#E52113\"><strong>" +
                bean.getCasecount() +
                "套</strong></font>";
        holder.tvCaseNum.setText(Html.fromHtml(num));

        // The listener casts the tag with (int), which unboxes it, so the id stored here must be
        // an Integer.
        holder.tvBespoke.setTag(bean.getId());
        holder.tvBespoke.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Reports the click to the VdsAgent instrumentation before the adapter's own
                // handling.
                VdsAgent.onClick(this, v);
                int id=(int)v.getTag();
                // What the button does depends on the host: a ConstructionListActivity loads by
                // category and records a form click, a DetailsConstructionActivity reserves, and
                // any other activity gets no action.
                if(activity instanceof ConstructionListActivity){
                    ((ConstructionListActivity)activity).loadByCategory(String.valueOf(id));
                    AnalyticsUtils.trackFormClick("9");
                }
                if(activity instanceof DetailsConstructionActivity){
                    ((DetailsConstructionActivity)activity).reserve(String.valueOf(id));
                }
            }
        });

        // The bean is read back from the tag at click time, so the listener uses the item
        // currently bound to this row.
        holder.linClick.setTag(bean);
        holder.linClick.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Construction.ConsBean cons = (Construction.ConsBean) v.getTag();

                // Opens the web detail screen with type 3 plus the item's name and id, then
                // records the name and a detail-view analytics event.
                Intent intentH5 = new Intent(activity, DetailsWebViewActivity.class);
                intentH5.putExtra("type", 3);
                intentH5.putExtra("title", cons.getName());
                intentH5.putExtra("id", cons.getId());
                activity.startActivity(intentH5);

                AnalyticsUtils.setConstructionName(activity, cons.getName());
                AnalyticsUtils.trackEvent(AnalyticsUtils.constructionDetailViewEvent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return beans == null ? 0 : beans.size();
    }

    /**
     * Holds the six views looked up once per inflated item_construction layout; the fields are
     * package-private so bindHolder fills them directly.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        LinearLayout linClick;
        ImageView imgHead;
        TextView tvType;
        TextView tvTitle;
        TextView tvCaseNum;
        TextView tvBespoke;

        public MyHolder(@NonNull View itemView) {
            super(itemView);

            linClick = itemView.findViewById(R.id.lin_click);
            imgHead = itemView.findViewById(R.id.img_head);
            tvType = itemView.findViewById(R.id.tv_type);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvCaseNum = itemView.findViewById(R.id.tv_case_num);
            tvBespoke = itemView.findViewById(R.id.tv_bespoke);
        }
    }
}
