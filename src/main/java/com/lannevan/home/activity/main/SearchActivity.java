/*
 * Search entry screen with three ways to search: typing a word and pressing the keyboard's search
 * key, tapping a hot tag, or tapping a history tag. Each of them ends in performSearch.
 * performSearch stores the word in the static keyword, opens SearchResultActivity with it and
 * moves the word to the front of the saved history. Hot tags come from a server request whose
 * reply arrives on the handler, and the refresh button repeats that request while spinning an
 * icon. History is kept as a JSON list under "SEARCH_KEY" and redrawn in onResume, so a word
 * searched just before shows up when the user comes back.
 */
package com.lannevan.home.activity.main;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lannevan.home.R;
import com.lannevan.home.util.AnalyticsUtils;
import com.lannevan.home.view.TagsLayout;
import com.ixlevan.utils.library.base.BaseActivity;
import com.ixlevan.utils.library.bean.HotSearch;
import com.ixlevan.utils.library.common.DialogUtils;
import com.ixlevan.utils.library.common.SpUtils;
import com.ixlevan.utils.library.common.ToastUtils;
import com.ixlevan.utils.library.http.HttpMethod;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索
 */
public class SearchActivity extends BaseActivity implements TextView.OnEditorActionListener {

    @BindView(R.id.et_key)
    EditText etKey;
    @BindView(R.id.rel_history)
    RelativeLayout relHistory;
    @BindView(R.id.tag_history)
    TagsLayout tagHistory;
    @BindView(R.id.rel_hot)
    RelativeLayout relHot;
    @BindView(R.id.tag_hot)
    TagsLayout tagHot;
    @BindView(R.id.img_refresh)
    ImageView imgRefresh;

    private ObjectAnimator refreshAnimator;
    /**
     * Static, so the last searched word and its source type outlive this screen and can be read
     * from other classes; the values of searchType are listed beside it.
     */
    public static String keyword;
    public static int searchType; // 键盘搜索 1 ，热搜 2 ，历史 3
    public static List<HotSearch.HotSearchBean> hotList ;

    /**
     * Every reply, success or error, first hides the loading dialog and stops the refresh icon's
     * rotation.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            DialogUtils.hideLoading();
            if (null != refreshAnimator) {
                refreshAnimator.end();
            }
            switch (msg.what) {
                case 10018:
                    if (null != refreshAnimator) {
                        refreshAnimator.clone();
                    }
                    HotSearch hot = (HotSearch) msg.obj;
                    if (null != hot) {
                        if (hot.isSussess()) {
                            List<HotSearch.HotSearchBean> list = hot.getData();
                            // A null or empty hot list hides the whole hot section instead of
                            // showing it empty.
                            if (null == list || list.size() == 0)
                                relHot.setVisibility(View.GONE);
                            else {
                                relHot.setVisibility(View.VISIBLE);
                                showHotTags(list);
                            }
                        } else {
                            ToastUtils.showToast(hot.getDesc());
                        }
                    }
                    break;
                case 10004://异常错误
                    ToastUtils.showToast(null == msg.obj ? "异常错误信息" : msg.obj.toString());
                    break;
            }
            return false;
        }
    });

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        bindListeners();

        loadHotSearch(); // 刷新获取热门搜索的数据

        AnalyticsUtils.trackEventWithValue(AnalyticsUtils.searchEvent, "首页搜索入口");
        AnalyticsUtils.setPageVariables(activity, "搜索");
    }

    private void bindListeners() {
        etKey.setOnEditorActionListener(this);
    }

    @OnClick({R.id.lin_back, R.id.tv_clear, R.id.tv_cancle, R.id.lin_refresh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lin_back://返回键方法
                finish();
                break;
            case R.id.tv_cancle:
                finish();
                break;
            case R.id.tv_clear://清除历史
                tagHistory.removeAllViews();
                // With the stored key removed, refreshHistory hides the history section on every
                // later resume.
                SpUtils.getInstance(this).remove("SEARCH_KEY");
                relHistory.setVisibility(View.GONE);
                break;
            case R.id.lin_refresh://换一换
                if (null != refreshAnimator) {
                    refreshAnimator.end();
                }
                // Turns the icon once every 800 ms with no end; it stops only when the next
                // handler message ends it.
                refreshAnimator = ObjectAnimator.ofFloat(imgRefresh, "rotation", 0, 359);
                refreshAnimator.setRepeatCount(-1);
                refreshAnimator.setInterpolator(new LinearInterpolator());
                refreshAnimator.setDuration(800);
                refreshAnimator.start();

                // The request is sent one second later, so the icon spins for at least that long;
                // the new Handler is created on the main thread and runs there.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadHotSearch(); //请求服务器获取热搜
                    }
                }, 1000);
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action is handled; returning false lets the editor continue
        // its default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) { //键盘搜索
            keyword = etKey.getText().toString().trim();
            // The input is trimmed first, so a field holding only spaces counts as empty.
            if (TextUtils.isEmpty(keyword)) {
                ToastUtils.showToast("请输入您要搜索的关键字！");
            } else {
                hideKeyboard(etKey);
                etKey.setText(null);
                searchType = 1;
                performSearch(keyword);
            }
        }
        return false;
    }

    /**
     * 存储历史搜索
     */
    private void saveHistory() {
        // History is one JSON array of strings under "SEARCH_KEY", newest first; a missing or
        // empty value starts a new list.
        String history = SpUtils.getInstance(this).getString("SEARCH_KEY");
        List<String> mList = new ArrayList<>();
        if (!TextUtils.isEmpty(history)) {
            mList = SpUtils.jsonConverter.fromJson(history, List.class);
        }
        // Removes the first earlier copy of the word so it appears once; for example,
        // ["a","b","c"] after searching "b" becomes ["b","a","c"], and searching "d" gives
        // ["d","a","b","c"].
        for (int i = 0; i < mList.size(); i++) {
            if (keyword.equals(mList.get(i))) {
                mList.remove(i);
                break;
            }
        }
        // Reads the static keyword, which performSearch sets just before calling this.
        mList.add(0, keyword);
        SpUtils.getInstance(this).putString("SEARCH_KEY", SpUtils.jsonConverter.toJson(mList));
    }

    /**
     * 刷新历史搜索界面
     */
    public void refreshHistory() {
        // Tags are rebuilt from storage on every call, so the old tag views are removed first.
        tagHistory.removeAllViews();
        String history = SpUtils.getInstance(this).getString("SEARCH_KEY");


        if (TextUtils.isEmpty(history)) {
            relHistory.setVisibility(View.GONE);
        } else {
            relHistory.setVisibility(View.VISIBLE);

            //设置间距
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            List<String> mList = SpUtils.jsonConverter.fromJson(history, List.class);
            for (int i = 0; i < mList.size(); i++) {
                TextView textView = new TextView(this);
                textView.setText(mList.get(i));
                textView.setTextColor(getResources().getColor(android.R.color.black));
                textView.setTextSize(14);
                textView.setBackgroundResource(R.drawable.bg_tag_history);
                textView.setPadding(20, 10, 20, 10);
                textView.setGravity(Gravity.CENTER);
                // One params object is shared by all history tags.
                tagHistory.addView(textView, params);

                //设置tag标签点击事件
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //搜索
                        searchType = 3;
                        performSearch(((TextView) v).getText().toString());
                    }
                });
                // Stops after index 4, so at most the five newest entries are shown; a stored list
                // of eight shows only its first five.
                if (i == 4)
                    break;
            }

        }
    }

    /**
     * 加载热门搜索标签
     */
    public void showHotTags(final List<HotSearch.HotSearchBean> list) {
        // Clears the earlier tags so each reply, including one started by the refresh button,
        // replaces the hot tags.
        tagHot.removeAllViews();
        //设置间距
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        for (int i = 0; i < list.size(); i++) {
            TextView textView = new TextView(this);
            textView.setText(list.get(i).getCommonvalue());
            textView.setTextColor(getResources().getColor(android.R.color.black));
            textView.setTextSize(14);
            textView.setBackgroundResource(R.drawable.bg_tag_hot);
            textView.setPadding(20, 10, 20, 10);
            textView.setGravity(Gravity.CENTER);
            tagHot.addView(textView, params);

            //给每个tag标签设置点击事件(将新搜索关键字放到搜索记录最上层)
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag's displayed text is used as the search word.
                    String hotWord = ((TextView) v).getText().toString();
                    performSearch(hotWord);
                    searchType = 2;

                }
            });
        }

    }


    /**
     * 搜索关键字
     */
    private void performSearch(String word) {
        // Stored in the static keyword before the check, because saveHistory reads keyword rather
        // than taking a parameter.
        keyword = word;
        // An empty word shows a toast and stops, so nothing is opened or saved.
        if (TextUtils.isEmpty(keyword)) {
            ToastUtils.showToast("请输入要搜索的关键字");
            return;
        }
        Intent intent = new Intent(activity, SearchResultActivity.class);
        // The result screen receives the word under the extra "keys".
        intent.putExtra("keys", keyword);
        startActivity(intent);
        AnalyticsUtils.setPageVariables(activity, "搜索结果页");
        // History is written after the result screen is started; onResume draws it when the user
        // returns here.
        saveHistory();
    }

    /**
     * 获取热搜
     */
    private void loadHotSearch() {
        HttpMethod.getHotSearch(handler);
    }



    @Override
    public void onResume() {
        super.onResume();
        // Runs on first display and on every return, for example from the result screen, so newly
        // saved words appear.
        refreshHistory();
    }


}
