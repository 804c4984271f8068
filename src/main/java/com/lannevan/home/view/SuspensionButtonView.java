/*
 * Draggable floating toggle button that shows or hides three shortcut buttons: a customer web
 * page, the home tab and a phone dialer. Touches on the toggle (serviceButton) go through onTouch
 * first. It moves the button with the finger and returns true after a drag, so the framework skips
 * onClick, or false after a tap, so onClick toggles the panel. The expanded flag changes only
 * through the panelListener callbacks that expand and collapse pass to SuspensionAnimator. The
 * dial shortcut uses a cached number, and when none is stored it fetches one over the network and
 * dials from the handler's reply.
 */
package com.lannevan.home.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannevan.home.R;
import com.lannevan.home.activity.TabActivity;
import com.lannevan.home.activity.webview.CustomerWebView;
import com.lannevan.home.util.AnalyticsUtils;
import com.lannevan.home.util.SuspensionAnimator;
import com.ixlevan.utils.library.bean.Telphone;
import com.ixlevan.utils.library.common.ScreenUtils;
import com.ixlevan.utils.library.common.SpUtils;
import com.ixlevan.utils.library.network.NetApi;

import java.util.ArrayList;
import java.util.List;

/**
 * 可拖拽的悬浮按钮
 */

public class SuspensionButtonView extends RelativeLayout implements View.OnClickListener,View.OnTouchListener{

    /**
     * Used for inflation, starting activities and preferences; expand, collapse and onTouch cast
     * it to Activity, so the view must be created with an Activity context.
     */
    private Context context;

    /**
     * img_service is the draggable toggle; the other three are the shortcuts it reveals.
     */
    ImageView mainButton,serviceButton,customerButton,telButton;

    /**
     * Read by onClick and onTouch to choose between expand and collapse; set only from
     * panelListener.
     */
    private boolean expanded = false;

    public interface PanelStateListener {
        void onExpanded();
        void onCollapsed();
    }

    /**
     * Holds customer, home and tel in that order and is what the animator receives; the toggle
     * itself is passed to it separately.
     */
    private List<ImageView> subButtons = new ArrayList<>();


    public SuspensionButtonView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public SuspensionButtonView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public SuspensionButtonView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews(){
        // Inflating with a null root drops the layout root's own width and height attributes;
        // addView then gives it this RelativeLayout's default params.
        View view = LayoutInflater.from(context).inflate(R.layout.suspension_button,null);

        serviceButton = (ImageView) view.findViewById(R.id.img_service);
        customerButton = (ImageView) view.findViewById(R.id.img_customer);
        mainButton = (ImageView) view.findViewById(R.id.img_main);
        telButton = (ImageView) view.findViewById(R.id.img_tel);

        serviceButton.setOnClickListener(this);
        customerButton.setOnClickListener(this);
        mainButton.setOnClickListener(this);
        telButton.setOnClickListener(this);
        // Only the toggle gets the touch listener, so only it can be dragged, and its onTouch
        // result decides whether its click fires.
        serviceButton.setOnTouchListener(this);
        subButtons.add(customerButton);
        subButtons.add(mainButton);
        subButtons.add(telButton);
        addView(view);
    }
    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        Intent intent = new Intent();
        switch (view.getId()){
            case R.id.img_service:
                // The icon switches here at once, but expanded itself flips only when the animator
                // reports back through panelListener.
                if (expanded){
                    collapse();
                    serviceButton.setImageResource(R.mipmap.tab_service);
                } else {
                    expand();
                    serviceButton.setImageResource(R.mipmap.tab_service_click);
                }
                break;

            case R.id.img_customer:
                //客服
                intent.setClass(context,CustomerWebView.class);
                context.startActivity(intent);
                AnalyticsUtils.trackTrafficClick("右侧浮动按钮",26,"客服");
                break;

            case R.id.img_main:
                //回首页
                intent.setClass(context,TabActivity.class);
                context.startActivity(intent);
                AnalyticsUtils.trackTrafficClick("右侧浮动按钮",26,"回首页");
                break;

            case R.id.img_tel:
                //电话客
                AnalyticsUtils.trackClick400("悬浮框");
                AnalyticsUtils.trackTrafficClick("右侧浮动按钮",26,"电话客");
                // A number cached under TEL is dialed straight away; ACTION_DIAL opens the dialer
                // with the number filled in and does not place the call.
                String tel = SpUtils.getInstance(context).getString("TEL");
                if (!TextUtils.isEmpty(tel)){
                    intent.setAction(Intent.ACTION_DIAL).setData(Uri.parse("tel:" + tel));
                    context.startActivity(intent);
                } else {
                    // With no cached number the dialer opens later, from the handler, once the
                    // request answers.
                    getCall();
                }
                break;

            default:
                break;
        }
    }

    public void expand() {
        // Both calls hand the animator panelListener so it can update expanded and the toggle
        // icon.
        SuspensionAnimator.animateExpand((Activity) context, subButtons,serviceButton, panelListener);
    }

    public void collapse() {
        SuspensionAnimator.animateCollapse((Activity) context, subButtons,serviceButton, panelListener);
    }


    /**
     * 判断是点击还是移动
     */
    float moveRawX;
    /**
     * Per-gesture state: the down position and the sizes are captured at ACTION_DOWN and read by
     * the later MOVE and UP events of the same touch.
     */
    float moveRawY;
    float downRawX;
    float downRawY;
    int statusBarHeight;
    int buttonWidth;
    int buttonHeight;
    int screenWidth;
    int screenHeight;
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Stays false for DOWN and MOVE so the framework's own click tracking keeps running; only
        // a drag that ends at UP sets it true.
        boolean noMove = false;
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN){
            downRawX = motionEvent.getRawX();
            downRawY = motionEvent.getRawY();
            // Sizes are reread on every press, so they follow the current layout; raw coordinates
            // are screen-based, which is why the status bar height is subtracted from y later.
            statusBarHeight = ScreenUtils.getStatusBarHeight((Activity)context);
            buttonWidth = serviceButton.getWidth();
            buttonHeight = serviceButton.getHeight();
            screenWidth = ScreenUtils.getScreenSize(context,1);
            screenHeight = ScreenUtils.getScreenSize(context,2);
        }

        if (motionEvent.getAction() == MotionEvent.ACTION_MOVE){
            moveRawX = motionEvent.getRawX();
            moveRawY = motionEvent.getRawY();
            // Any move event, even one under the 2dp threshold, collapses an open panel.
            if (expanded){
                collapse();
            }
            // Example with a 100px-wide button on a 1080px screen: x follows the finger only while
            // 50 < rawX < 1030 and is set to rawX - 50, keeping the button centred under the
            // finger. Past an edge that axis simply stops updating. Y works the same way after the
            // status bar height is subtracted.
            if (Math.abs(downRawX - moveRawX) > ScreenUtils.dip2px(context,2.0F) || Math.abs(downRawY - moveRawY) > ScreenUtils.dip2px(context,2.0F)){
                if (moveRawX > buttonWidth/2 && moveRawX < screenWidth - buttonWidth/2){
                    serviceButton.setX(moveRawX - buttonWidth/2);
                }
                if (moveRawY > buttonHeight/2 + statusBarHeight && moveRawY < screenHeight - buttonHeight/2){
                    serviceButton.setY(moveRawY - buttonHeight/2 - statusBarHeight);
                }
            }
        }

        if (motionEvent.getAction() == MotionEvent.ACTION_UP){
            moveRawX = motionEvent.getRawX();
            moveRawY = motionEvent.getRawY();
            // Only travel under 6dp on both axes counts as a click here.
            if (Math.abs(downRawX - moveRawX) < ScreenUtils.dip2px(context,6.0F) && Math.abs(downRawY - moveRawY) < ScreenUtils.dip2px(context,6.0F)){
                noMove = false;//点击事件
            } else {
                // Returning true consumes UP, so onClick does not fire. The button is animated to
                // the release point only when that point is inside both bounds; otherwise it stays
                // where the last MOVE left it. Because MOVE starts moving at 2dp, travel of 2 to
                // 6dp both moves the button and still ends as a click.
                noMove = true;
                if (moveRawX > buttonWidth/2 && moveRawX < screenWidth - buttonWidth/2){
                    if (moveRawY > buttonHeight/2 + statusBarHeight && moveRawY < screenHeight - buttonHeight/2){
                        SuspensionAnimator.moveTo(serviceButton, (int) (moveRawX - buttonWidth/2), (int) (moveRawY -buttonHeight/2 - statusBarHeight));
                    }
                }

            }
        }

        return noMove;//拖动时返回true消费事件，点击时返回false交给onClick处理
    }

    public void resetTag(){
        mainButton.setTag("0");
    }

    /**
     * onCollapsed also restores the default toggle icon, which covers collapses started from
     * onTouch, where onClick never runs.
     */
    public PanelStateListener panelListener = new PanelStateListener() {

        @Override
        public void onExpanded() {
            expanded = true;
        }

        @Override
        public void onCollapsed() {
            expanded = false;
            serviceButton.setImageResource(R.mipmap.tab_service);
        }
    };

    /**
     * 获取客服电话
     */
    private void getCall(){
        NetApi.getTelphone(handler);
    }

    /**
     * Created without a Looper argument, so it binds to the looper of the thread that constructs
     * the view, and handleMessage runs on that thread.
     */
    private Handler handler = new Handler(new Handler.Callback(){
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                // Only messages whose what is 10052 are handled; any other code falls through.
                case 10052:
                    Telphone telphone2 = (Telphone) msg.obj;
                    // A null or unsuccessful reply does nothing, so no dialer opens.
                    if (telphone2 != null && telphone2.isSussess()){
                        // contains(",") guarantees at least two parts, so strs[1] exists. For
                        // example, "A,B" stores A under TEL and B under AFTER_SALE and dials A.
                        // Only the whole string is trimmed, so spaces around the comma stay in the
                        // parts.
                        if (telphone2.getData().contains(",")) {
                            String trim = telphone2.getData().trim();
                            final String[] strs = trim.split(",", -1);
                            SpUtils.getInstance(context).putString("TEL", strs[0]);
                            SpUtils.getInstance(context).putString("AFTER_SALE", strs[1]);
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_DIAL).setData(Uri.parse("tel:" + strs[0]));
                            context.startActivity(intent);
                        } else {
                            SpUtils.getInstance(context).putString("TEL", telphone2.getData().trim());
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_DIAL).setData(Uri.parse("tel:" + telphone2.getData().trim()));
                            context.startActivity(intent);
                        }
                    }
                    break;
            }
            // Returning false lets the Handler's own handleMessage run as well.
            return false;
        }
    });




}
