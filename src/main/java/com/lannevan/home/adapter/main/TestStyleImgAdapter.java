/*
 * Shows one question's choices as tappable images with a numbered caption, and records the tapped
 * choice on TestStyleActivity. The constructor parses the choices from a JSON string, and
 * selectedIndex marks the highlighted choice. Each tap updates selectedIndex and rebinds all rows.
 * It then writes the 1-based choice and its name into the activity fields that match
 * questionIndex.
 */
package com.lannevan.home.adapter.main;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannevan.home.R;
import com.lannevan.home.activity.main.TestStyleActivity;
import com.ixlevan.utils.library.bean.Subject;
import com.ixlevan.utils.library.common.SpUtils;

import java.util.List;

public class TestStyleImgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private TestStyleActivity activity;
    private List<Subject> subjects;
    private int questionIndex;
    public int selectedIndex = -1;//-1-默认状态，不是-1的值表示有选中

    public TestStyleImgAdapter(TestStyleActivity activity, String selection, int index) {
        this.activity = activity;
        this.questionIndex = index;

        // A null or empty selection leaves subjects null, which getItemCount reports as zero rows.
        if (!TextUtils.isEmpty(selection)) {
            subjects = (List<Subject>) SpUtils.gson.fromJson(selection, new TypeToken<List<Subject>>() {
            }.getType());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        bindHolder((MyHolder) viewHolder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return inflateHolder(viewGroup, i);
    }

    public MyHolder inflateHolder(@NonNull ViewGroup parent, int position) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_test_style_img, parent, false);
        return new MyHolder(view);
    }

    public void bindHolder(@NonNull MyHolder holder, int position) {
        Subject item = subjects.get(position);
        String url = item.getSelimg();
        if (!TextUtils.isEmpty(url)) {
            holder.imageView.setTag(R.id.imageid, url);
            if (holder.imageView.getTag(R.id.imageid) != null
                    && url == holder.imageView.getTag(R.id.imageid)) {
                Glide.with(activity).load(url).error(R.mipmap.no_img).into(holder.imageView);
            }
        } else {
            Glide.with(activity).load(R.mipmap.no_img).into(holder.imageView);
        }
        // The caption is selno, a dot, then selname; for example, 2 and "Modern" read "2.Modern".
        holder.nameText.setText(item.getSelno() + "." + item.getSelname());

        // Every bind sets the colour in one of the two branches, so a recycled row does not keep
        // another row's highlight.
        if (selectedIndex == position){
            holder.nameText.setTextColor(activity.getResources().getColor(R.color.color_007AFF));
        }else {
            holder.nameText.setTextColor(activity.getResources().getColor(android.R.color.black));
        }

        // position goes in the tag1 tag, and the listener reads the tapped index back from there.
        holder.imageView.setTag(R.id.tag1, position);
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                int tag1 = (int) view.getTag(R.id.tag1);
                selectedIndex = tag1;
                // Rebinding all rows moves the highlight: the old choice returns to black and the
                // new one takes color_007AFF.
                notifyDataSetChanged();

                // selectedIndex is 0-based while the choice fields are 1-based. For example,
                // tapping the third image on question index 1 sets choice2 to 3 and answerText2 to
                // that subject's selname. A questionIndex outside 0 to 2 stores nothing.
                switch (questionIndex){
                    case 0://保存第一题的选择和答案
                        activity.choice1 = selectedIndex+1;
                        activity.answerText1 = subjects.get(selectedIndex).getSelname();
                        break;
                    case 1://保存第二题的选择和答案
                        activity.choice2 = selectedIndex+1;
                        activity.answerText2 = subjects.get(selectedIndex).getSelname();
                        break;
                    case 2://最后一题，保存第三题的选择和答案
                        activity.choice3 = selectedIndex+1;
                        activity.answerText3 = subjects.get(selectedIndex).getSelname();
                        break;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return subjects == null ? 0 : subjects.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView nameText;

        public MyHolder(@NonNull View itemView) {
            super(itemView);

            // Views are looked up once, when the holder is created.
            imageView = (ImageView) itemView.findViewById(R.id.img_head);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
