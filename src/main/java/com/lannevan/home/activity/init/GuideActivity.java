/*
 * A ViewPager pages through three full-screen images. GuideAdapter inflates one page per position,
 * and only the last page gets a start button. Tapping it calls enter, which stores IS_FIRST_OPEN
 * as true, opens TabActivity and finishes.
 */
package com.lannevan.home.activity.init;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lannevan.home.R;
import com.lannevan.home.activity.TabActivity;
import com.ixlevan.utils.library.base.BaseActivity;
import com.ixlevan.utils.library.common.SpUtils;

/**
 * 引导页: shown on the first start. The last page's button records that the guide was seen
 * (IS_FIRST_OPEN) and opens the tabs.
 */
public class GuideActivity extends BaseActivity {

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Page order and count come from this array; getCount returns its length, 3.
     */
    private int[] pages = new int[]{R.mipmap.guide_1, R.mipmap.guide_2, R.mipmap.guide_3};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        ButterKnife.bind(this);
        viewPager.setAdapter(new GuideAdapter());
    }

    /**
     * 进入首页
     */
    private void enter() {
        SpUtils.getInstance(this).put("IS_FIRST_OPEN", true);
        gotoActivity(TabActivity.class);
        finish();
    }

    private class GuideAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pages.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so a page matches its key only by
            // identity.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The page is inflated with attachToRoot false and added by hand below, because
            // PagerAdapter expects instantiateItem to add the page to the container.
            View page = LayoutInflater.from(GuideActivity.this).inflate(R.layout.item_guide, container, false);
            ((ImageView) page.findViewById(R.id.img_guide)).setImageResource(pages[position]);
            View start = page.findViewById(R.id.tv_start);
            // Only position 2, the last of three, is made visible and wired to enter. The other
            // pages leave tv_start as the layout sets it.
            if (position == pages.length - 1) {
                start.setVisibility(View.VISIBLE);
                start.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        enter();
                    }
                });
            }
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem added and returned.
            container.removeView((View) object);
        }
    }
}
