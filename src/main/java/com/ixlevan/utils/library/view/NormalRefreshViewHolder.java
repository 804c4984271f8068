package com.ixlevan.utils.library.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshViewHolder;

import org.greenrobot.eventbus.EventBus;

import com.ixlevan.utils.library.R;
import com.ixlevan.utils.library.event.MessageEvent;
import com.ixlevan.utils.library.common.Logger2;

/**
 * 自定义下拉刷新头部样式
 */
public class NormalRefreshViewHolder extends BGARefreshViewHolder {
    private String pullDownText;
    private String releaseText;
    private String loadingText;
    private TextView statusText;
    private ImageView arrowImage;
    private ImageView progressImage;
    private AnimationDrawable loadingAnimation;
    private RotateAnimation rotateUpAnimation;
    private RotateAnimation rotateDownAnimation;

    /**
     * The setters change text only for later state changes. getRefreshHeaderView() applies pullDownText
     * only when it first inflates the view.
     */
    public NormalRefreshViewHolder(Context context, boolean isLoadingMoreEnabled) {
        super(context, isLoadingMoreEnabled);

        pullDownText = "下拉刷新";
        releaseText = "释放更新";
        loadingText = "加载中...";

        initAnimations();
    }

    private void initAnimations() {
        // Type 1 is Animation.RELATIVE_TO_SELF, so the arrow rotates about its own center.
        rotateUpAnimation = new RotateAnimation(0.0f, -180.0f, 1, 0.5f, 1, 0.5f);
        rotateUpAnimation.setDuration(150);
        // fillAfter keeps the arrow in its rotated position after the animation ends.
        rotateUpAnimation.setFillAfter(true);

        rotateDownAnimation = new RotateAnimation(-180.0f, 0.0f, 1, 0.5f, 1, 0.5f);
        // No duration is set here. changeToPullDown() and onEndRefreshing() set 150 or 0 before each
        // start, since they share this object.
        rotateDownAnimation.setFillAfter(true);
    }

    /**
     * 设置下拉刷新文本
     */
    public void setPullDownText(String pullDownText) {
        this.pullDownText = pullDownText;
    }

    /**
     * 设置释放刷新文本
     */
    public void setReleaseText(String releaseText) {
        this.releaseText = releaseText;
    }

    /**
     * 设置刷新中文本
     */
    public void setLoadingText(String loadingText) {
        this.loadingText = loadingText;
    }

    @Override
    public View getRefreshHeaderView() {
        // The view is inflated once and cached, and later calls return the same view.
        if (mRefreshHeaderView == null) {
            mRefreshHeaderView = View.inflate(mContext, R.layout.my_refresh_view, null);
            // The background stays transparent unless mRefreshViewBackgroundColorRes or
            // mRefreshViewBackgroundDrawableRes differs from -1. If both do, the drawable wins
            // because it is applied last.
            mRefreshHeaderView.setBackgroundColor(Color.TRANSPARENT); // 头部背景设为透明色
            if ( mRefreshViewBackgroundColorRes != -1) {
                mRefreshHeaderView.setBackgroundResource(mRefreshViewBackgroundColorRes);
            }

            if (mRefreshViewBackgroundDrawableRes != -1) {
                mRefreshHeaderView.setBackgroundResource(mRefreshViewBackgroundDrawableRes);
            }
            statusText = (TextView) mRefreshHeaderView.findViewById(R.id.tv_normal_refresh_header_status);
            arrowImage = (ImageView) mRefreshHeaderView.findViewById(R.id.iv_normal_refresh_header_arrow);
            progressImage = (ImageView) mRefreshHeaderView.findViewById(R.id.iv_normal_refresh_header_chrysanthemum);

            // The progress image's drawable in my_refresh_view must be an AnimationDrawable, or
            // this cast throws.
            loadingAnimation = (AnimationDrawable) progressImage.getDrawable();

            statusText.setText(pullDownText);
        }
        return mRefreshHeaderView;
    }

    @Override
    public void handleScale(float moveYRate, int status) {

    }

    @Override
    public void changeToIdle() {

    }

    @Override
    public void changeToPullDown() {
        Logger2.log("+++++++++++++++++++++++1");
        // The changeTo and onEnd methods use views found in getRefreshHeaderView(), so it must run
        // first or these calls throw NullPointerException.
        statusText.setText(pullDownText);

        progressImage.setVisibility(View.INVISIBLE);
        loadingAnimation.stop();

        arrowImage.setVisibility(View.VISIBLE);
        rotateDownAnimation.setDuration(150);
        arrowImage.startAnimation(rotateDownAnimation);

    }

    @Override
    public void changeToReleaseRefresh() {
        Logger2.log("+++++++++++++++++++++++2");
        // Unlike changeToPullDown(), this also posts a MessageEvent with code 120 to EventBus before
        // updating the views.
        EventBus.getDefault().post(new MessageEvent(120));

        statusText.setText(releaseText);

        progressImage.setVisibility(View.INVISIBLE);
        loadingAnimation.stop();

        arrowImage.setVisibility(View.VISIBLE);
        arrowImage.startAnimation(rotateUpAnimation);

    }

    @Override
    public void changeToRefreshing() {
        Logger2.log("+++++++++++++++++++++++3");
        statusText.setText(loadingText);

        // Clearing the animation drops the fillAfter rotation, so the arrow is reset before it is
        // hidden.
        arrowImage.clearAnimation();
        arrowImage.setVisibility(View.INVISIBLE);

        progressImage.setVisibility(View.VISIBLE);
        loadingAnimation.start();

    }

    @Override
    public void onEndRefreshing() {
        Logger2.log("+++++++++++++++++++++++4");
        // Posts a MessageEvent with code 121 to EventBus, the counterpart to changeToReleaseRefresh().
        EventBus.getDefault().post(new MessageEvent(121));

        statusText.setText(pullDownText);

        progressImage.setVisibility(View.INVISIBLE);
        loadingAnimation.stop();

        arrowImage.setVisibility(View.VISIBLE);
        // A zero duration snaps the arrow back with no visible motion, and changeToPullDown() sets 150
        // again before its own use.
        rotateDownAnimation.setDuration(0);
        arrowImage.startAnimation(rotateDownAnimation);
    }
}
