/*
 * Filter panel for the case list with three tag grids. onCreateView requests three filter sets,
 * each tagged with its own what code. handler turns each successful reply into a two-column grid
 * whose adapter listener stores the selected id in one filter string. Confirm maps the "不限"
 * default to an empty string, copies the three strings into the host CaseListActivity and starts
 * its refresh. Cancel restores the defaults and clears the highlight of each adapter that has been
 * built.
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
import com.lannevan.home.activity.main.CaseListActivity;
import com.lannevan.home.adapter.main.ScreeningAdapter;
import com.ixlevan.utils.library.network.HttpMethod;
import com.ixlevan.utils.library.base.BaseFragment;
import com.ixlevan.utils.library.bean.Screening;
import com.ixlevan.utils.library.common.ToastUtils;

public class ScreeningCaseFragment extends BaseFragment {

    View rootView;

    Unbinder unbinder;
    @BindView(R.id.list_housetype)
    RecyclerView listHousetype;
    @BindView(R.id.list_housearea)
    RecyclerView listHousearea;
    @BindView(R.id.list_dstyle)
    RecyclerView listDstyle;


    private ScreeningAdapter houseTypeAdapter;
    private ScreeningAdapter houseAreaAdapter;
    private ScreeningAdapter styleAdapter;

    /**
     * Each filter starts at the "不限" sentinel and afterwards holds the last selected id. Confirm
     * turns the sentinel into "", and cancel puts it back.
     */
    private String houseTypeFilter = "不限";
    private String houseAreaFilter = "不限";
    private String styleFilter = "不限";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_screening_case, container, false);

        unbinder = ButterKnife.bind(this, rootView);

        // The what code passed with each request matches a handler case: 10042 fills
        // listHousetype, 10043 fills listHousearea and 10049 fills listDstyle.
        loadScreening("3", 10042);
        loadScreening("1", 10043);
        loadScreening("5", 10049);

        return rootView;
    }

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The bound lists are null once the view has been destroyed.
            if (listHousetype == null) return false;
            switch (msg.what) {
                case 10042:// 拿到户型过滤条件
                    Screening housetype = (Screening) msg.obj;
                    if (housetype != null) {
                        if (housetype.isSussess()) {
                            // The layout manager and adapter are set only on success. A failed
                            // reply leaves the grid empty and toasts its description, and a null
                            // reply is ignored. A repeated reply replaces the adapter, which drops
                            // its highlight while houseTypeFilter keeps the old id.
                            listHousetype.setLayoutManager(new GridLayoutManager(activity, 2));
                            houseTypeAdapter = new ScreeningAdapter(activity, housetype.getData(),
                                    new ScreeningAdapter.OnTagSelectListener() {
                                        @Override
                                        public void onTagSelected(String id) {
                                            // Only the id is stored here; nothing is sent until
                                            // confirm reads it.
                                            houseTypeFilter = id;

                                        }
                                    });
                            listHousetype.setAdapter(houseTypeAdapter);
                        } else ToastUtils.showToast(housetype.getDesc());
                    }
                    break;
                case 10043:// 面积
                    Screening area = (Screening) msg.obj;
                    if (area != null) {
                        if (area.isSussess()) {
                            listHousearea.setLayoutManager(new GridLayoutManager(activity, 2));
                            houseAreaAdapter = new ScreeningAdapter(activity, area.getData(),
                                    new ScreeningAdapter.OnTagSelectListener() {
                                        @Override
                                        public void onTagSelected(String id) {
                                            houseAreaFilter = id;
                                        }
                                    });
                            listHousearea.setAdapter(houseAreaAdapter);
                        } else ToastUtils.showToast(area.getDesc());
                    }
                    break;
                case 10049:// 风格
                    Screening style = (Screening) msg.obj;
                    if (style != null) {
                        if (style.isSussess()) {
                            listDstyle.setLayoutManager(new GridLayoutManager(activity, 2));
                            styleAdapter = new ScreeningAdapter(activity, style.getData(),
                                    new ScreeningAdapter.OnTagSelectListener() {
                                        @Override
                                        public void onTagSelected(String id) {
                                            styleFilter = id;
                                        }
                                    });
                            listDstyle.setAdapter(styleAdapter);
                        } else ToastUtils.showToast(style.getDesc());
                    }

                    break;
                case 10004:// 请求失败
                    // A failure reply is tied to no grid, so it only toasts and no list is
                    // touched.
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
                // The blank-out is done in place, so after one confirm an unselected filter holds
                // "" instead of the sentinel. Later confirms keep sending "" until cancel restores
                // the sentinel.
                if (houseTypeFilter.equals("不限"))
                    houseTypeFilter = "";

                if (houseAreaFilter.equals("不限"))
                    houseAreaFilter = "";

                if (styleFilter.equals("不限"))
                    styleFilter = "";


                // The house type, area and style filters go into the activity's area, city and
                // province fields respectively, and then its refresh starts. With any other host
                // the click changes only the local strings.
                if (activity instanceof CaseListActivity) {
                    CaseListActivity activity1 = (CaseListActivity) this.activity;
                    activity1.area = houseTypeFilter;
                    activity1.city = houseAreaFilter;
                    activity1.province = styleFilter;
                    activity1.reList.startRefresh();
                }
                break;
            case R.id.tv_cancle:
                // Cancel resets only local state; the activity's area, city and province keep the
                // last confirmed values.
                houseTypeFilter = "不限";
                houseAreaFilter = "不限";
                styleFilter = "不限";

                // Setting -1 clears the highlighted tag. Adapters not yet built by a successful
                // reply are skipped.
                if (houseTypeAdapter != null) {
                    houseTypeAdapter.selectedPosition = -1;
                    houseTypeAdapter.notifyDataSetChanged();
                }

                if (houseAreaAdapter != null) {
                    houseAreaAdapter.selectedPosition = -1;
                    houseAreaAdapter.notifyDataSetChanged();
                }

                if (styleAdapter != null) {
                    styleAdapter.selectedPosition = -1;
                    styleAdapter.notifyDataSetChanged();
                }

                break;
        }
    }


    /**
     * Hands handler and whatWhat to HttpMethod.getScreening; the handler's cases expect replies
     * tagged with these codes.
     */
    private void loadScreening(String commonId, int whatWhat) {
        HttpMethod.getScreening(commonId, whatWhat, handler);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls all three lists. handler tests only listHousetype, but because it is
        // nulled together with the others, late replies are still dropped.
        unbinder.unbind();
    }
}
