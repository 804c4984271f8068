/*
 * Lets the user choose up to MAX_COUNT images from the device in a grid and returns them. It first
 * loads the shared static ImageSelector list. The grid adapter then reads that list, and the click
 * listener toggles selection on the same items. The confirm label and the result are both
 * recomputed from the items' selected flags. Done serializes the chosen ImageItem objects with
 * Gson and returns them with RESULT_OK. Back finishes without setting a result.
 */
package com.lannevan.home.util.photo;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lannevan.home.R;
import com.ixlevan.utils.library.base.BaseActivity;
import com.ixlevan.utils.library.common.SpUtils;
import com.ixlevan.utils.library.common.ToastUtils;

import java.io.File;

/**
 * 选择图片: the device's images in a grid; a tap chooses or drops one, at most three in all. Done
 * returns the chosen ones as JSON in "imgList".
 */
public class SelectImgActivity extends BaseActivity {

    private TextView tvConfirm;
    private ImgAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_img);
        // Must run before the adapter is set, so the grid's first count includes the loaded
        // images; choices left in the static list from an earlier visit stay selected.
        ImageSelector.load(this);
        tvConfirm = (TextView) findViewById(R.id.tv_confirm);
        GridView gridView = (GridView) findViewById(R.id.gridView);
        adapter = new ImgAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ImageItem item = ImageSelector.imageList.get(position);
                // Only adding is capped: with three images chosen, tapping a fourth shows the
                // toast, while tapping a chosen image still unchecks it.
                if (!item.isSelected() && ImageSelector.getSelected().size() >= ImageSelector.MAX_COUNT) {
                    ToastUtils.showToast("最多只能选择三张图片");
                    return;
                }
                item.setSelected(!item.isSelected());
                // Redraws the whole grid so the tapped tile's check mark updates.
                adapter.notifyDataSetChanged();
                showCount();
            }
        });
        findViewById(R.id.lin_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putExtra("imgList", SpUtils.gson.toJson(ImageSelector.getSelected()));
                setResult(RESULT_OK, data);
                finish();
            }
        });
        // Sets the label before any tap, for example 完成(1/3) when one image is still chosen from
        // an earlier visit.
        showCount();
    }

    private void showCount() {
        tvConfirm.setText("完成(" + ImageSelector.getSelected().size() + "/" + ImageSelector.MAX_COUNT + ")");
    }

    private class ImgAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return ImageSelector.imageList.size();
        }

        @Override
        public Object getItem(int position) {
            return ImageSelector.imageList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled tiles keep their inflated views; both the image and the check mark are set
            // again on every call, so nothing shown comes from the previous item.
            if (convertView == null) {
                convertView = LayoutInflater.from(SelectImgActivity.this).inflate(R.layout.item_select_img, parent, false);
            }
            ImageItem item = ImageSelector.imageList.get(position);
            Glide.with(SelectImgActivity.this).load(new File(item.getImagePath())).centerCrop()
                    .into((ImageView) convertView.findViewById(R.id.img));
            ((ImageView) convertView.findViewById(R.id.img_check))
                    .setImageResource(item.isSelected() ? R.mipmap.check_yes : R.mipmap.check_no);
            return convertView;
        }
    }
}
