/*
 * Runs searches and case-list requests for SearchResultActivity and sends the replies back to it
 * through one handler. search shows a loading dialog and sends the key. The handler passes code
 * 10044 replies to showSearchResults and code 10009 replies to showCaseList, while code 10004
 * shows an error toast.
 */
package com.lannevan.home.presenter;

import android.os.Handler;
import android.os.Message;

import com.lannevan.home.activity.main.SearchResultActivity;
import com.ixlevan.utils.library.bean.Case;
import com.ixlevan.utils.library.bean.SearchResult;
import com.ixlevan.utils.library.common.DialogUtils;
import com.ixlevan.utils.library.common.ToastUtils;
import com.ixlevan.utils.library.http.HttpMethod;

public class SearchResultPresenter {
    public SearchResultActivity activity;

    public SearchResultPresenter(SearchResultActivity activity) {
        this.activity = activity;
    }

    public void search(String key) {
        DialogUtils.showLoading(activity, "查询中");
        HttpMethod.search(key, handler);
    }

    public void cancelSearch() {
        // Sends getCase with the same handler, so a 10009 reply ends up in showCaseList.
        HttpMethod.getCase(handler);
    }

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Hides the dialog for every code, including codes not matched below.
            DialogUtils.hideLoading();
            switch (msg.what) {
                case 10004:
                    ToastUtils.showToast(msg.obj == null ? "异常错误信息" : msg.obj.toString());
                    break;
                case 10009:
                    Case aCase = (Case) msg.obj;
                    if(aCase != null) {
                        if(aCase.isSussess()) {
                            activity.showCaseList(aCase.getData());
                        } else {
                            ToastUtils.showToast(aCase.getDesc());
                        }
                    }
                    break;
                case 10044:
                    SearchResult results = (SearchResult) msg.obj;
                    if(results != null) {
                        if(results.isSussess()) {

                            // A non-empty list gets a new entry named 全部 with index 0 added at the
                            // front of the bean's own list, so three results reach the activity as
                            // four. A null or empty list is passed on unchanged.
                            if(results.getData() != null && results.getData().size() > 0) {
                                SearchResult.ResultBean resultBean = new SearchResult.ResultBean();
                                resultBean.setIndex(0);
                                resultBean.setName("全部");
                                results.getData().add(0, resultBean);
                            }

                            activity.showSearchResults(results.getData());
                        } else {
                            ToastUtils.showToast(results.getDesc());
                        }
                    }
                    break;
            }
            return false;
        }
    });
}
