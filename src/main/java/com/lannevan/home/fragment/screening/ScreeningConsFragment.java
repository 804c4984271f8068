/*
 * Filter panel for the construction list with two tag grids. onCreateView sends two requests, and
 * handler fills listHousetype or listHousearea from each successful reply. Each adapter's listener
 * stores the selected id in a filter string. Confirm turns the "不限" default into "", writes the
 * strings into the host ConstructionListActivity and starts its refresh. Cancel restores the
 * defaults and clears the highlights of the adapters that have been built.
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
import com.lannevan.home.activity.main.ConstructionListActivity;
import com.lannevan.home.adapter.main.ScreeningAdapter;
import com.ixlevan.utils.library.network.HttpMethod;
import com.ixlevan.utils.library.base.BaseFragment;
import com.ixlevan.utils.library.bean.Screening;
import com.ixlevan.utils.library.common.ToastUtils;

public class ScreeningConsFragment extends BaseFragment {

    View rootView;

    Unbinder unbinder;
    @BindView(R.id.list_housetype)
    RecyclerView listHousetype;
    @BindView(R.id.list_housearea)
    RecyclerView listHousearea;


    private ScreeningAdapter houseTypeAdapter;
    private ScreeningAdapter houseAreaAdapter;

    /**
     * Both filters start at the "不限" sentinel and then hold the last selected id. Confirm replaces
     * the sentinel with "" in place.
     */
    private String houseTypeFilter = "不限";
    private String houseAreaFilter = "不限";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_screening_cons, container, false);

        unbinder = ButterKnife.bind(this, rootView);

        // The what code given with each request selects the handler case: 10042 for listHousetype
        // and 10043 for listHousearea.
        loadScreening("3", 10042);
        loadScreening("1", 10043);

        return rootView;
    }

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Late replies after the view is unbound are dropped, since unbinding nulls both
            // lists.
            if (listHousetype == null || listHousearea == null) return false;
            switch (msg.what) {
                case 10042:// 拿到户型过滤条件
                    Screening houseType = (Screening) msg.obj;
                    if (houseType != null) {
                        if (houseType.isSussess()) {
                            // A successful reply installs a two-column grid and a fresh adapter. A
                            // repeated reply replaces that adapter, losing the highlight while
                            // houseTypeFilter keeps its old id. A failed reply only toasts, and a
                            // null one is ignored.
                            listHousetype.setLayoutManager(new GridLayoutManager(activity, 2));
                            houseTypeAdapter = new ScreeningAdapter(activity, houseType.getData(),
                                    new ScreeningAdapter.OnTagSelectListener() {
                                        @Override
                                        public void onTagSelected(String id) {
                                            houseTypeFilter = id;

                                        }
                                    });
                            listHousetype.setAdapter(houseTypeAdapter);
                        } else ToastUtils.showToast(houseType.getDesc());
                    }
                    break;
                case 10043:// 面积
                    Screening houseArea = (Screening) msg.obj;
                    if (houseArea != null) {
                        if (houseArea.isSussess()) {
                            listHousearea.setLayoutManager(new GridLayoutManager(activity, 2));
                            houseAreaAdapter = new ScreeningAdapter(activity, houseArea.getData(),
                                    new ScreeningAdapter.OnTagSelectListener() {
                                        @Override
                                        public void onTagSelected(String id) {
                                            houseAreaFilter = id;
                                        }
                                    });
                            listHousearea.setAdapter(houseAreaAdapter);
                        } else ToastUtils.showToast(houseArea.getDesc());
                    }
                    break;
                case 10004:// 请求失败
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
                // After one confirm an unselected filter stays "", so repeated confirms send ""
                // until cancel brings the sentinel back.
                if (houseTypeFilter.equals("不限"))
                    houseTypeFilter = "";

                if (houseAreaFilter.equals("不限"))
                    houseAreaFilter = "";


                // The house type filter goes to province and the area filter to city. Any other
                // host gets nothing, and no refresh starts.
                if (activity instanceof ConstructionListActivity) {
                    ConstructionListActivity activity1 = (ConstructionListActivity) this.activity;
                    activity1.province = houseTypeFilter;
                    activity1.city = houseAreaFilter;
                    activity1.reList.startRefresh();

                }
                break;
            case R.id.tv_cancle:
                // Cancel resets only local state; the activity's province, city and list keep the
                // last confirmed filter.
                houseTypeFilter = "不限";
                houseAreaFilter = "不限";

                // Setting -1 clears the highlighted tag. An adapter not yet built by a successful
                // reply is skipped.
                if (houseTypeAdapter != null) {
                    houseTypeAdapter.selectedPosition = -1;
                    houseTypeAdapter.notifyDataSetChanged();
                }

                if (houseAreaAdapter != null) {
                    houseAreaAdapter.selectedPosition = -1;
                    houseAreaAdapter.notifyDataSetChanged();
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
        // Queued replies are removed before unbinding. Any reply posted after this still meets the
        // null check in handleMessage.
        handler.removeCallbacksAndMessages(null);
        unbinder.unbind();
    }
}
