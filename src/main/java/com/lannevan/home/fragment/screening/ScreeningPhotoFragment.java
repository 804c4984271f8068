/*
 * Filter panel for the photo list with a space grid and a style grid. onCreateView sends two
 * requests. handler fills listHousespace on code 10042 and listDstyle on 10043 when a reply
 * succeeds, and each adapter stores the selected id in its filter string. Confirm replaces the
 * "不限" default with "", copies the strings into the host PhotoListActivity and starts its refresh.
 * Cancel resets the defaults and clears the highlights of the adapters that have been built.
 */
package com.lannevan.home.fragment.screening;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lannevan.home.R;
import com.lannevan.home.activity.main.PhotoListActivity;
import com.lannevan.home.adapter.main.ScreeningAdapter;
import com.ixlevan.utils.library.network.HttpMethod;
import com.ixlevan.utils.library.base.BaseFragment;
import com.ixlevan.utils.library.bean.Screening;
import com.ixlevan.utils.library.common.ToastUtils;

public class ScreeningPhotoFragment extends BaseFragment {


    View rootView;
    Unbinder unbinder;
    @BindView(R.id.list_housespace)
    RecyclerView listHousespace;
    @BindView(R.id.list_dstyle)
    RecyclerView listDstyle;
    private ScreeningAdapter houseSpaceAdapter;
    private ScreeningAdapter dstyleAdapter;

    /**
     * Both filters begin at the "不限" sentinel and then hold the last selected id; cancel puts the
     * sentinel back.
     */
    private String houseSpaceFilter = "不限";
    private String dstyleFilter = "不限";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_screening_photo, container, false);

        unbinder = ButterKnife.bind(this, rootView);

        // The what codes pair each request with a handler case: 10042 for listHousespace and 10043
        // for listDstyle.
        loadScreening("4", 10042);
        loadScreening("5", 10043);

        return rootView;
    }

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 10042:// 空间
                    Screening housespace = (Screening) msg.obj;
                    // Each case checks its own list for null, so a reply arriving after unbind is
                    // dropped without touching the views. A failed reply toasts its description
                    // only while the list is still bound.
                    if (housespace != null && listHousespace != null) {
                        if (housespace.isSussess()) {
                            listHousespace.setLayoutManager(new GridLayoutManager(activity, 2));
                            houseSpaceAdapter = new ScreeningAdapter(activity, housespace.getData(),
                                    new ScreeningAdapter.OnTagSelectListener() {
                                        @Override
                                        public void onTagSelected(String id) {
                                            houseSpaceFilter = id;
                                        }
                                    });
                            listHousespace.setAdapter(houseSpaceAdapter);
                        } else ToastUtils.showToast(housespace.getDesc());
                    }
                    break;
                case 10043:// 风格
                    Screening style = (Screening) msg.obj;
                    if (style != null && listDstyle != null) {
                        if (style.isSussess()) {
                            listDstyle.setLayoutManager(new GridLayoutManager(activity, 2));
                            // A repeated style reply replaces the adapter, clearing the highlight
                            // while dstyleFilter keeps the old id.
                            dstyleAdapter = new ScreeningAdapter(activity, style.getData(),
                                    new ScreeningAdapter.OnTagSelectListener() {
                                        @Override
                                        public void onTagSelected(String id) {
                                            dstyleFilter = id;

                                        }
                                    });
                            listDstyle.setAdapter(dstyleAdapter);

                        } else ToastUtils.showToast(style.getDesc());
                    }
                    break;
                case 10004:// 请求失败
                    // Failure replies toast even after unbind, because this case checks no view.
                    ToastUtils.showToast(msg.obj == null ? "异常错误信息" : msg.obj.toString());
                    break;

            }
            return false;
        }
    });

    @OnClick({R.id.tv_confirm, R.id.tv_cancle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                // The blanking is done in place, so an unselected filter stays "" after confirm
                // until cancel restores the sentinel.
                if (houseSpaceFilter.equals("不限"))
                    houseSpaceFilter = "";

                if (dstyleFilter.equals("不限"))
                    dstyleFilter = "";


                // The style filter goes into keyword and the space filter into categoryId before
                // the activity's refresh starts. Any other host is left unchanged.
                if (activity instanceof PhotoListActivity) {
                    PhotoListActivity photoListActivity = (PhotoListActivity) activity;
                    photoListActivity.keyword = dstyleFilter;
                    photoListActivity.categoryId = houseSpaceFilter;
                    photoListActivity.reList.startRefresh();
                }
                break;
            case R.id.tv_cancle:
                // Only local state is reset; the activity keeps the last confirmed filters until
                // the next confirm.
                houseSpaceFilter = "不限";
                dstyleFilter = "不限";

                // Setting -1 clears the highlighted tag. Adapters not yet built by a successful
                // reply are skipped.
                if (houseSpaceAdapter != null) {
                    houseSpaceAdapter.selectedPosition = -1;
                    houseSpaceAdapter.notifyDataSetChanged();
                }

                if (dstyleAdapter != null) {
                    dstyleAdapter.selectedPosition = -1;
                    dstyleAdapter.notifyDataSetChanged();
                }


                break;
        }
    }

    private void loadScreening(String commonId, int whatWhat) {
        HttpMethod.getScreening(commonId, whatWhat, handler);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls both lists, which is what the per-case checks in handler test.
        unbinder.unbind();
    }
}
