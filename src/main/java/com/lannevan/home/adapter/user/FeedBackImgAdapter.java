/*
 * Shows the images picked for feedback followed by an add cell. Positions 0 to size()-1 each show
 * an ImageItem's file with a delete icon, and position size() is the add cell. The adapter reads
 * the list it was given on every call, so changes to that list appear once the adapter is told its
 * data changed. Deletion is handed to FeedBackActivity.removeImage with the row's position.
 */
package com.lannevan.home.adapter.user;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannevan.home.R;
import com.lannevan.home.activity.user.FeedBackActivity;
import com.lannevan.home.util.photo.ImageItem;

import java.io.File;
import java.util.List;

/**
 * The feedback images, then one add cell at index size(); each image has a delete icon.
 */
public class FeedBackImgAdapter extends BaseAdapter {

    private FeedBackActivity activity;
    private List<ImageItem> images;

    public FeedBackImgAdapter(FeedBackActivity activity, List<ImageItem> images) {
        this.activity = activity;
        this.images = images;
    }

    @Override
    public int getCount() {
        // There is one extra cell for adding. For example, 2 images give 3 cells, and index 2 is
        // the add cell. An empty list shows only the add cell.
        return images.size() + 1;
    }

    @Override
    public Object getItem(int i) {
        // The add cell has no item, so it returns null.
        return i < images.size() ? images.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_feedback_img, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The add cell is the only position equal to the image count.
        if (i == images.size()) {
            //添加图片
            Glide.with(activity).load(R.mipmap.user_add_img).into(viewHolder.image);
            viewHolder.imgDelete.setVisibility(View.GONE);
        } else {
            // The image is loaded from the local file path, and no_img is shown if the file cannot
            // be decoded.
            Glide.with(activity).load(new File(images.get(i).getImagePath())).error(R.mipmap.no_img).into(viewHolder.image);
            viewHolder.imgDelete.setVisibility(View.VISIBLE);
            viewHolder.imgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    // The captured position matches the list only as it was at bind time. After a
                    // removal the later items shift down, so the grid must be rebound before their
                    // delete icons are tapped again.
                    activity.removeImage(i);
                }
            });
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.img_delete)
        ImageView imgDelete;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
