/*
 * Shows a paged list of inquiries for a search keyword, with filters for processing category,
 * bidding state and sort order. Each request is built by initData from shared fields (page, prop,
 * value, bidding, pros, search) and sent through the ProductImpl presenter, which reports back
 * through the ProductShow methods: iniData appends the rows, and the others switch the base view
 * state. Every filter change goes through clear(), which resets the page, empties the adapter and
 * sends a new request. Categories come from a separate Retrofit call and fill a dropdown popup;
 * bidding state is picked in a second popup.
 */
package com.velreria.supplychain.UI.Fragment;

import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velreria.supplychain.R;
import com.velreria.supplychain.Request.Data.Inquiry;
import com.velreria.supplychain.Request.Data.Processing;
import com.velreria.supplychain.UI.Adapter.ProductAdapter;
import com.velreria.supplychain.UI.Adapter.ProductLeftAdapter;
import com.velreria.supplychain.UI.Help.IconView;
import com.velreria.supplychain.Utils.BaseUtil.RetrofitManager;
import com.velreria.supplychain.View.impi.ProductImpl;
import com.velreria.supplychain.View.show.ProductShow;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static android.content.ContentValues.TAG;

/**
 * Implements ProductShow so the presenter can deliver loading, error, empty and result callbacks,
 * and acts as the click listener for the filter bar.
 */
public class SearchFragment extends BaseFragment implements ProductShow, View.OnClickListener {

    /**
     * Created and registered in initViews and unregistered in release, so results stop arriving
     * once the fragment is released.
     */
    private ProductImpl mPresenter;
    private LinearLayout no_more,toast,linDefault,linCycle,linTime,linState ,check_lin;
    /**
     * One-based page number. Load more increments it, clear and pull-to-refresh reset it to 1, and
     * iniData steps it back when a later page comes back empty.
     */
    private int page = 1;
    /**
     * Sort direction, "asc" or "desc", paired with value, which is the sort field: "default",
     * "day" or "created_at".
     */
    private String prop = "desc";
    private String value = "default";
    private String bidding = "true";
    private String search = "";
    /**
     * Holds at most one category id, because the item click clears it before adding. It is sent as
     * its toString, so no selection gives "[]" and id 12 gives "[12]".
     */
    private List<String> pros = new ArrayList<>();
    private TextView textDefault,textCycle,textState, textTime,textCategory;
    private RecyclerView productRecy,LeftList;
    private SmartRefreshLayout refreshLayout;
    private ProductAdapter productAdapter;
    private ProductLeftAdapter productLeftAdapter;
    private PopupWindow mPopupWindow;
    private View popview, rightView;
    /**
     * Each sort column keeps its own direction flag, so going back to a column flips from that
     * column's last direction, not from the current prop.
     */
    private Boolean defaultState = false, timeState = false, cycleState = false;
    private IconView iconDefault,iconCycle, iconTime;
    /**
     * Replaced by the list from getProcessing. The item click reads by position from this field,
     * so it must match what the adapter shows.
     */
    private List<Processing.ModelBean> processing = new ArrayList<>();
    /**
     * Holds only the most recent page, not the accumulated list.
     */
    private List<Inquiry.DataBeanX.DataBean> data = new ArrayList<>();
    private PopupWindow rightPopup;

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        // The callback is registered before getIntentVal sends the first request, so that first
        // response has a listener.
        mPresenter = new ProductImpl();
        mPresenter.registerCallBack(this);
        check_lin = view.findViewById(R.id.check_lin);
        toast = view.findViewById(R.id.toast);
        textCategory = view.findViewById(R.id.text_category);
        linDefault = view.findViewById(R.id.lin_default);
        iconDefault = view.findViewById(R.id.icon_default);
        textDefault = view.findViewById(R.id.text_default);
        linTime = view.findViewById(R.id.lin_time);
        textTime = view.findViewById(R.id.text_time);
        iconTime = view.findViewById(R.id.icon_time);
        linCycle = view.findViewById(R.id.lin_cycle);
        textCycle = view.findViewById(R.id.text_cycle);
        iconCycle = view.findViewById(R.id.icon_cycle);
        linState = view.findViewById(R.id.lin_state);
        textState = view.findViewById(R.id.text_state);

        productRecy = view.findViewById(R.id.product_recy);
        refreshLayout = view.findViewById(R.id.refrsh);
        productRecy.setLayoutManager(new LinearLayoutManager(getActivity()));
        productAdapter = new ProductAdapter(getActivity());
        no_more = view.findViewById(R.id.no_more);
        productRecy.setAdapter(productAdapter);
        textCategory.setOnClickListener(this);
        linDefault.setOnClickListener(this);
        linTime.setOnClickListener(this);
        linCycle.setOnClickListener(this);
        linState.setOnClickListener(this);
        popview = LayoutInflater.from(getActivity()).inflate(R.layout.window_product, null);
        LeftList = popview.findViewById(R.id.recy_list);
        LeftList.setLayoutManager(new LinearLayoutManager(getActivity()));
        productLeftAdapter = new ProductLeftAdapter(getActivity(), processing);
        // Choosing a category replaces the single selection, shows its name on the bar, closes the
        // popup and restarts from page 1.
        productLeftAdapter.setOnItemClickListener(new ProductLeftAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                pros.clear();
                pros.add(processing.get(position).getId());
                textCategory.setText(processing.get(position).getProject());
                mPopupWindow.dismiss();
                clear();
            }
        });
        LeftList.setAdapter(productLeftAdapter);
        // Content of the right popup, which holds the bidding-state RadioGroup.
        rightView=LayoutInflater.from(getActivity()).inflate(R.layout.show_check,null);
        // The first inquiry request goes out here, before the categories are loaded. setPopWindow
        // must run before any tap, because onClick and the item listener both use mPopupWindow.
        getIntentVal();
        getProcessing();
        refrsh();
        setPopWindow();
        initCheckToast();
    }

    /**
     * 初始化选择栏
     */
    private void initCheckToast() {
        // Outside touches dismiss the popup, and its dismiss listener hides the overlay again.
        rightPopup = new PopupWindow(rightView, ViewGroup.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        rightPopup.setOutsideTouchable(true);
        rightPopup.setTouchable(true);
        mPopupWindow.setClippingEnabled(false);
        rightPopup.setAnimationStyle(R.style.RightAnd);
        rightPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                toast.setVisibility(View.GONE);
            }
        });
        RadioGroup OrderType = rightView.findViewById(R.id.order_type);
        OrderType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each choice sets the flag sent as "bidding", relabels the bar, closes the popup
                // and restarts from page 1. Any other id changes nothing.
                switch (checkedId) {
                    case R.id.conduct:
                        bidding = "true";
                        textState.setText(Html.fromHtml("正在竞价"));
                        rightPopup.dismiss();
                        clear();
                        break;
                    case R.id.end:
                        bidding = "false";
                        textState.setText(Html.fromHtml("竞价结束"));
                        rightPopup.dismiss();
                        clear();
                        break;
                }
            }
        });

    }
    /**
     * 获取加工类别
     */
    private void getProcessing() {
        RetrofitManager.getNormalApi().getProcessing().enqueue(new Callback<Processing>() {
            @Override
            public void onResponse(Call<Processing> call, Response<Processing> response) {
                // Only status 201 counts as success here. The body is read without a null check.
                if (response.code() == 201) {
                    // The field now refers to the response's list, and the adapter is cleared and
                    // refilled with the same items.
                    processing = response.body().getModel();
                    productLeftAdapter.clear();
                    productLeftAdapter.addData(processing);
                }
            }

            @Override
            public void onFailure(Call<Processing> call, Throwable t) {
                // A failure is only logged. The list stays as it was, and the next tap on the
                // category label asks again if it is still empty.
                Log.d(TAG, "getProcessing onFailure: ++++" + t);
            }
        });
    }

    /**
     * 读取 intent 中的搜索词
     */
    private void getIntentVal() {
        // The "search" value of the host activity's intent, or null without extras, becomes the
        // keyword on every page request.
        Bundle bundle = getActivity().getIntent().getExtras();
        search = bundle == null ? null : bundle.getString("search");
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The map is rebuilt from the current fields on each call, so it always reflects the
        // latest filters. The keyword may be null when the intent carried no extras.
        Map<String, Object> map = new HashMap<>();
        map.put("bidding", bidding);
        map.put("pros", pros.toString());
        map.put("page", page);
        map.put("prop", prop);
        map.put("value", value);
        map.put("keyword", search);
        if (mPresenter != null) {
            mPresenter.initData(getActivity(), map);
        }
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
           case R.id.text_category:
               // Ask for the categories again if the earlier request brought none.
               if (processing == null || processing.isEmpty()) {
                   getProcessing();
               }
               mPopupWindow.showAsDropDown(check_lin);
                toast.setVisibility(View.VISIBLE);
                break;
            case R.id.lin_state:
                // Opens the bidding choices 40 pixels below the state tab and shows the overlay
                // behind them.
                rightPopup.showAsDropDown(linState,0,40 );
                toast.setVisibility(View.VISIBLE);
                break;
            case R.id.lin_default:
                // The first tap sorts ascending (defaultState false to true, prop "asc"). The
                // second tap sorts descending, and after that the taps keep alternating.
                value = "default";
                if (defaultState == false) {
                    defaultState = true;
                    iconDefault.setText(Html.fromHtml("&#xe6c6;"));
                    prop = "asc";

                } else {
                    defaultState = false;
                    iconDefault.setText(Html.fromHtml("&#xe6c7;"));
                    prop = "desc";
                }
                setIcon();
                clear();
                break;
            case R.id.lin_cycle:
                // The direction flips using this column's own flag, and the sort field is set to
                // "day" afterwards.
                if (cycleState == false) {
                    cycleState = true;
                    iconCycle.setText(Html.fromHtml("&#xe6c6;"));
                    prop = "asc";
                } else {
                    cycleState = false;
                    iconCycle.setText(Html.fromHtml("&#xe6c7;"));
                    prop = "desc";
                }
                value = "day";
                setIcon();
                clear();
                break;
            case R.id.lin_time:
                // This works like the other two columns, with "created_at" as the sort field. If
                // the default column was last left ascending, a first tap here still gives "asc".
                if (timeState == false) {
                    timeState = true;
                    iconTime.setText(Html.fromHtml("&#xe6c6;"));
                    prop = "asc";
                } else {
                    timeState = false;
                    iconTime.setText(Html.fromHtml("&#xe6c7;"));
                    prop = "desc";

                }
                value = "created_at";
                setIcon();
                clear();
                break;
        }
    }

    /**
     * 设置icon 显示
     */
    private void setIcon() {
        // For the active sort field, only its arrow icon is visible and only its label is black;
        // the other two are hidden and shown in text_default. A value outside these three leaves
        // the bar unchanged.
        switch (value) {
            case "default":
                iconDefault.setVisibility(View.VISIBLE);
                iconCycle.setVisibility(View.GONE);
                iconTime.setVisibility(View.GONE);
                textDefault.setTextColor(getResources().getColor(R.color.black));
                textTime.setTextColor(getResources().getColor(R.color.text_default));
                textCycle.setTextColor(getResources().getColor(R.color.text_default));
                break;
            case "day":
                iconCycle.setVisibility(View.VISIBLE);
                iconDefault.setVisibility(View.GONE);
                iconTime.setVisibility(View.GONE);
                textCycle.setTextColor(getResources().getColor(R.color.black));
                textDefault.setTextColor(getResources().getColor(R.color.text_default));
                textTime.setTextColor(getResources().getColor(R.color.text_default));
                break;
            case "created_at":
                iconTime.setVisibility(View.VISIBLE);
                iconDefault.setVisibility(View.GONE);
                iconCycle.setVisibility(View.GONE);
                textTime.setTextColor(getResources().getColor(R.color.black));
                textDefault.setTextColor(getResources().getColor(R.color.text_default));
                textCycle.setTextColor(getResources().getColor(R.color.text_default));
                break;
        }
    }

    /**
     * 清空
     */
    private void clear() {
        // This is the shared reset for every filter change. The adapter is emptied before the
        // request, so rows from the old filter never mix with new results.
        page = 1;
        productAdapter.clear();
        initData();
    }

    /**
     * 刷新
     */
    private void refrsh() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setFooterHeight(30).setRefreshFooter(new BallPulseFooter(Objects.requireNonNull(getActivity())).setAnimatingColor(getResources().getColor(R.color.theme)).setSpinnerStyle(SpinnerStyle.Scale));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh does the same reset as clear: back to page 1 with the current
                // filters.
                page = 1;
                productAdapter.clear();
                initData();
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page number is advanced before the request. If that page comes back empty,
                // iniData undoes the increment.
                page++;
                initData();
                refreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * 设置左栏弹出框
     */
    private void setPopWindow() {
        // A focusable popup receives key and touch input ahead of the fragment, so outside taps
        // and back close it.
        mPopupWindow = new PopupWindow(popview, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setWidth(RadioGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setHeight(RadioGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setAnimationStyle(R.style.leftAnd);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                toast.setVisibility(View.GONE);
            }
        });
        // The popup was just created, so it is not showing yet.
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * 重试
     */
    @Override
    protected void onRetry() {
        // Resends the request with the current filters and page unchanged.
        initData();
    }

    /**
     * 视图
     */
    @Override
    protected int getRootViewResId() {
        return R.layout.fragment_product;
    }

    @Override
    public void onLoading() {
        setUpState(State.LOADING);
    }

    /**
     * 错误提示
     */
    @Override
    public void onNoticeError(Throwable t) {
        setUpState(State.ERROR);
        Log.d(TAG, "onNoticeError: +++++++++" + t);
    }

    /**
     * 获取询盘列表
     */
    @Override
    public void iniData(Call<Inquiry> call, Response<Inquiry> response) {
        // The view state becomes SUCCESS before the status is checked, so a non-201 response shows
        // the existing content and adds nothing.
        setUpState(State.SUCCESS);
        if (response.code() == 201) {
            data = response.body().getData().getData();
            // An empty first page swaps the list for the no_more view. Any non-empty result brings
            // the list back.
            if (page == 1 && data.size() < 1) {
                productRecy.setVisibility(View.GONE);
                no_more.setVisibility(View.VISIBLE);
            } else {
                no_more.setVisibility(View.GONE);
                productRecy.setVisibility(View.VISIBLE);
            }
            // Example: load more asks for page 3 and gets no rows. The page goes back to 2, a
            // toast is shown, and nothing is added, so the next load more asks for page 3 again.
            if (data.size() == 0) {
                if (page > 1) {
                    page--;
                    Toast.makeText(getActivity(),"没有更多询盘了",Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            // Rows are appended, so after load more the list holds every page fetched since the
            // last reset.
            productAdapter.addData(data);

        }
    }

    @Override
    protected void release() {
        // Unregisters from the EventBus and detaches from the presenter, so no callback reaches
        // views that are being released.
        EventBus.getDefault().unregister(this);
        if (mPresenter != null) {
            mPresenter.unregisterCallBack(this);
        }
    }

    @Override
    public void onEmpty() {
        setUpState(State.EMPTY);
    }
}
