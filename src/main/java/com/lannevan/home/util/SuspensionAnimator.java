/*
 * Moves satellite ImageViews out from an anchor view and back in, and places a view at fixed
 * coordinates. animateExpand and animateCollapse share the same anchor calculation and per-index
 * offsets, but run in opposite directions. Expand makes items visible and reports onExpanded;
 * collapse hides them at the end and reports onCollapsed. Both skip items whose tag is "0". moveTo
 * uses a zero-length animator to jump a view to a position.
 */
package com.lannevan.home.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.lannevan.home.view.SuspensionButtonView;
import com.lannevan.home.util.ScreenUtils;

import java.util.List;

/**
 * 动画实现类
 */
public class SuspensionAnimator {
    /**
     * 执行展开动画
     */
    public static void animateExpand(final Activity activity, final List<ImageView> listItems, final ImageView View01, final SuspensionButtonView.PanelStateListener listener) {
        ObjectAnimator animX = null, animY = null;
        int[] array = new int[2];
        View01.getLocationOnScreen(array);
        // The anchor sits a quarter of the view's size in from its on-screen top-left, with the
        // status bar height taken off y. For example, a 160×160 view at screen (800, 1200) with a
        // 60 px status bar gives left 840 and top 1180.
        int left = array[0] + View01.getWidth() / 4;
        int top = array[1] + View01.getHeight() / 4 - ScreenUtils.getStatusBarHeight(activity);
        for (int i = 0; i < listItems.size(); i++) {
            final ImageView item = listItems.get(i);
            // A tag of "0" leaves the item out: it is neither shown nor moved, and gets no
            // listener.
            if (!item.getTag().toString().equals("0")) {
                AnimatorSet animatorSet = new AnimatorSet();

                // Index 0 ends up-left (60dp left, 60dp up), index 1 moves straight left by 80dp,
                // and index 2 ends down-left (60dp left, 60dp down). If dp2px gives 180 for 60dp,
                // item 0 in the example ends at (660, 1000).
                if (i == 0) {
                    item.setVisibility(View.VISIBLE);
                    animY = ObjectAnimator.ofFloat(item, "y", top, top - ScreenUtils.dp2px(activity, 60.0F));
                    animX = ObjectAnimator.ofFloat(item, "x", left, left - ScreenUtils.dp2px(activity, 60.0F));
                }
                if (i == 1) {
                    item.setVisibility(View.VISIBLE);
                    animY = ObjectAnimator.ofFloat(item, "y", top, top);
                    animX = ObjectAnimator.ofFloat(item, "x", left, left - ScreenUtils.dp2px(activity, 80.0F));
                }
                if (i == 2) {
                    item.setVisibility(View.VISIBLE);
                    animY = ObjectAnimator.ofFloat(item, "y", top, top + ScreenUtils.dp2px(activity, 60.0F));
                    animX = ObjectAnimator.ofFloat(item, "x", left, left - ScreenUtils.dp2px(activity, 60.0F));
                }

                // Both axes run together over 200 ms, so the item travels in a straight line.
                animatorSet.playTogether(animX, animY);
                animatorSet.setDuration(200);
                animatorSet.start();
                // Each item gets its own listener, so onExpanded fires once per animated item, for
                // example three times when all three tags are not "0".
                animatorSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        listener.onExpanded();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
            }
        }

    }

    /**
     * 执行收缩动画
     */
    public static void animateCollapse(final Activity activity, final List<ImageView> listItems, final ImageView View01, final SuspensionButtonView.PanelStateListener listener) {
        ObjectAnimator animX = null, animY = null;
        int[] array = new int[2];
        View01.getLocationOnScreen(array);
        int left = array[0] + View01.getWidth() / 4;
        int top = array[1] + View01.getHeight() / 4 - ScreenUtils.getStatusBarHeight(activity);
        for (int i = 0; i < listItems.size(); i++) {
            final ImageView item = listItems.get(i);
            if (!item.getTag().toString().equals("0")) {
                AnimatorSet animatorSet = new AnimatorSet();

                // Each start value is the expand end value for the same index, so a collapse after
                // an expand moves items from their spread positions back to the anchor.
                if (i == 0) {
                    animY = ObjectAnimator.ofFloat(item, "y", top - ScreenUtils.dp2px(activity, 60.0F), top);
                    animX = ObjectAnimator.ofFloat(item, "x", left - ScreenUtils.dp2px(activity, 60.0F), left);
                }
                if (i == 1) {
                    animY = ObjectAnimator.ofFloat(item, "y", top, top);
                    animX = ObjectAnimator.ofFloat(item, "x", left - ScreenUtils.dp2px(activity, 80.0F), left);
                }
                if (i == 2) {
                    animY = ObjectAnimator.ofFloat(item, "y", top + ScreenUtils.dp2px(activity, 60.0F), top);
                    animX = ObjectAnimator.ofFloat(item, "x", left - ScreenUtils.dp2px(activity, 60.0F), left);
                }

                animatorSet.playTogether(animX, animY);
                animatorSet.setDuration(200);
                animatorSet.start();
                animatorSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Hides each item only after it reaches the anchor, so it stays visible
                        // while moving. onCollapsed then fires once per item.
                        item.setVisibility(View.GONE);
                        listener.onCollapsed();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
            }
        }

    }


    /**
     * Start and end values are equal and the duration is 0, so the view jumps to (x, y) with no
     * visible motion.
     */
    public static void moveTo(ImageView ImageView01, int x, int y) {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator animX = null, animY = null;

        animY = ObjectAnimator.ofFloat(ImageView01, "y", y, y);

        animX = ObjectAnimator.ofFloat(ImageView01, "x", x, x);

        animatorSet.playTogether(animX, animY);
        animatorSet.setDuration(0);
        animatorSet.start();
    }

}
