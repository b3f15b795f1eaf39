/*
 * Shows a paged list of inquiries that the user can filter by processing category, bidding state
 * and keyword, and sort by a chosen field in either direction. The current query lives in fields
 * (page, prop, value, bidding, search, pros); each filter or sort change resets to page 1, empties
 * the adapter and calls initData, which hands a parameter map to the ProductImpl presenter. The
 * presenter reports back through the ProductShow callbacks onLoading, onEmpty, iniData and
 * onNoticeError, and iniData appends rows or rolls the page back. Category choices come from a
 * separate Retrofit request into a drop-down popup, a second popup picks the bidding state, and a
 * sticky EventBus MessageEvent can preset the category or keyword.
 */
package com.velreria.supplychain.UI.Fragment;

import static android.content.ContentValues.TAG;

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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velreria.supplychain.R;
import com.velreria.supplychain.Request.Data.Inquiry;
import com.velreria.supplychain.Request.Data.Processing;
import com.velreria.supplychain.UI.Adapter.ProductAdapter;
import com.velreria.supplychain.UI.Adapter.ProductLeftAdapter;
import com.velreria.supplychain.UI.Help.IconView;
import com.velreria.supplychain.Utils.BaseUtil.RetrofitManager;
import com.velreria.supplychain.Utils.EventUtil.MessageEvent;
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
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//询盘管理
public class ProductFragment extends BaseFragment implements ProductShow, View.OnClickListener {

    private RecyclerView productRecy;
    private SmartRefreshLayout refreshLayout;
    private ProductAdapter productAdapter;
    /**
     * One-based page number sent with each request; load-more raises it, and iniData lowers it
     * again when a later page comes back empty.
     */
    private int page = 1;
    //排序方式
    private String prop = "desc";
    //排序字段
    private String value = "default";
    //报价状态
    private String bidding = "true";
    //搜索字段
    private String search = "";

    private View popview;
    private PopupWindow mPopupWindow;
    private RecyclerView LeftList;
    private ProductLeftAdapter productLeftAdapter;
    //加工类型ID
    private List<String> pros = new ArrayList<>();
    /**
     * Shown only when the first page comes back with no rows; the list is hidden at the same time.
     */
    private LinearLayout no_more;

    //属性选择筛选
    private TextView textCategory, textDefault, textTime, textCycle, textState;
    private LinearLayout linDefault, linTime, linCycle, linState;
    private IconView iconDefault, iconTime, iconCycle;
    /**
     * toast is made visible while either popup is open and hidden by both dismiss listeners.
     */
    private LinearLayout toast,check_lin;

    //关闭或打开按钮
    private Boolean defaultState = false, timeState = false, cycleState = false;

    private ProductImpl mPresenter;

    @Override
    protected int getRootViewResId() {
        // Registration happens at the end of initViews, so the sticky MessageEvent is delivered
        // once the views exist. It is unregistered in onDestroyView and again in release.
        return R.layout.fragment_product;
    }

    /**
     * Unregisters from EventBus so events posted after the view is gone are not delivered to the
     * detached views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The steps run in a set order: the presenter must exist before the first initData, rightView
     * must be inflated before initCheckToast reads it, and setPopWindow must run before
     * initCheckToast, which calls a setter on mPopupWindow.
     */
    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        mPresenter = new ProductImpl();
        mPresenter.registerCallBack(this);
        check_lin = rootView.findViewById(R.id.check_lin);
        toast = rootView.findViewById(R.id.toast);
        textCategory = rootView.findViewById(R.id.text_category);

        linDefault = rootView.findViewById(R.id.lin_default);
        iconDefault = rootView.findViewById(R.id.icon_default);
        textDefault = rootView.findViewById(R.id.text_default);

        linTime = rootView.findViewById(R.id.lin_time);
        textTime = rootView.findViewById(R.id.text_time);
        iconTime = rootView.findViewById(R.id.icon_time);

        linCycle = rootView.findViewById(R.id.lin_cycle);
        textCycle = rootView.findViewById(R.id.text_cycle);
        iconCycle = rootView.findViewById(R.id.icon_cycle);

        linState = rootView.findViewById(R.id.lin_state);
        textState = rootView.findViewById(R.id.text_state);

        productRecy = rootView.findViewById(R.id.product_recy);
        refreshLayout = rootView.findViewById(R.id.refrsh);
        productRecy.setLayoutManager(new LinearLayoutManager(getActivity()));
        productAdapter = new ProductAdapter(getActivity());
        no_more = rootView.findViewById(R.id.no_more);
        productRecy.setAdapter(productAdapter);

        textCategory.setOnClickListener(this);
        linDefault.setOnClickListener(this);
        linTime.setOnClickListener(this);
        linCycle.setOnClickListener(this);
        linState.setOnClickListener(this);

        //弹框样式
        popview = LayoutInflater.from(getActivity()).inflate(R.layout.window_product, null);
        //弹框分类列表
        LeftList = popview.findViewById(R.id.recy_list);
        LeftList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The list passed here is empty at this point; getProcessing fills the adapter once its
        // response arrives.
        productLeftAdapter = new ProductLeftAdapter(getActivity(), processing);
        productLeftAdapter.setOnItemClickListener(new ProductLeftAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes the processing field, which getProcessing sets to the same list
                // it hands to the adapter, so rows and ids line up.
                pros.clear();
                pros.add(processing.get(position).getId());

                textCategory.setText(processing.get(position).getProject());

                mPopupWindow.dismiss();
                // clear reloads from page 1 with the newly chosen category id in pros.
                clear();
            }
        });
        LeftList.setAdapter(productLeftAdapter);

        rightView = LayoutInflater.from(getActivity()).inflate(R.layout.show_check, null);

        // First request uses the field defaults: bidding true, page 1, prop desc, value default
        // and an empty keyword.
        initData();
        getProcessing();
        refrsh();

        setPopWindow();
        initCheckToast();

        EventBus.getDefault().register(this);
    }

    /**
     * Because the subscription is sticky, an event posted before register is called is still
     * delivered at registration. An event with a search keyword resets the category label and
     * empties pros but keeps the keyword; an event without one selects its single category id and
     * title and leaves any earlier keyword in place. Both paths restart at page 1.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void homeCategory(MessageEvent messageEvent) {
        if (messageEvent != null) {
            if (messageEvent.getSearch() != null) {
                textCategory.setText("全部");
                search = messageEvent.getSearch();
                pros.clear();

            } else {
                pros.clear();
                pros.add(messageEvent.getMessage());
                textCategory.setText(messageEvent.getTitle());
            }
            page = 1;
            productAdapter.clear();
            initData();
        }
    }

    /**
     * Builds the request from the current field values, so callers change fields first and call
     * this afterwards; when mPresenter is null no request is made.
     */
    private void initData() {
        Map<String, Object> map = new HashMap<>();
        map.put("bidding", bidding);
        map.put("pros", pros);
        map.put("page", page);
        map.put("prop", prop);
        map.put("value", value);
        map.put("keyword", search);

        if (mPresenter != null) {
            mPresenter.initData(getActivity(), map);
        }

    }

    private List<Processing.ModelBean> processing = new ArrayList<>();

    /**
     * Only status 201 counts as success; the body's model replaces the processing field and the
     * adapter contents. A failure is only logged, so the list stays empty, which is what makes the
     * category click request it again.
     */
    private void getProcessing() {
        RetrofitManager.getNormalApi().getProcessing().enqueue(new Callback<Processing>() {
            @Override
            public void onResponse(@NotNull Call<Processing> call, @NotNull Response<Processing> response) {
                if (response.code() == 201) {
                    processing = response.body().getModel();
                    productLeftAdapter.clear();
                    productLeftAdapter.addData(processing);
                }

            }

            @Override
            public void onFailure(@NotNull Call<Processing> call, @NotNull Throwable t) {
                Log.d(TAG, "getProcessing onFailure: ++++" + t);
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_category:
                // Ask for the categories again if the earlier request brought none.
                if (processing == null || processing.isEmpty()) {
                    getProcessing();
                }
                // The popup drops below check_lin, and toast stays visible until the dismiss
                // listener hides it.
                mPopupWindow.showAsDropDown(check_lin);
                toast.setVisibility(View.VISIBLE);

                break;
            // Sets the field before toggling, so repeated taps alternate: first tap sends asc,
            // second desc, third asc again.
            case R.id.lin_default:
                value = "default";
                if (!defaultState) {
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
            // Sorts by created_at; the field is set after the toggle, which makes no difference
            // since nothing in between reads it.
            case R.id.lin_time:
                if (!timeState) {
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
            // Same toggle as the time column, but sorting by day.
            case R.id.lin_cycle:

                if (!cycleState) {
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
            case R.id.lin_state:
                // Opens the bidding-state popup 40 pixels below linState; no reload happens here,
                // only when a radio choice changes.
                rightPopup.showAsDropDown(linState, 0, 40);
                toast.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    private PopupWindow rightPopup;
    private View rightView;

    /**
     * Shows only the icon of the active sort field and darkens its label while greying the other
     * two. A value outside the three cases leaves the views unchanged.
     */
    private void setIcon() {
        switch (value) {
            case "default":
                iconDefault.setVisibility(View.VISIBLE);
                iconCycle.setVisibility(View.GONE);
                iconTime.setVisibility(View.GONE);

                textDefault.setTextColor(getResources().getColor(R.color.black));
                textTime.setTextColor(getResources().getColor(R.color.text_default));
                textCycle.setTextColor(getResources().getColor(R.color.text_default));

                break;
            case "created_at":
                iconTime.setVisibility(View.VISIBLE);
                iconDefault.setVisibility(View.GONE);
                iconCycle.setVisibility(View.GONE);

                textTime.setTextColor(getResources().getColor(R.color.black));
                textDefault.setTextColor(getResources().getColor(R.color.text_default));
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
        }
    }

    /**
     * Resets to page 1 and empties the adapter before reloading, so rows for the new filter are
     * not appended after rows of the old one.
     */
    private void clear() {
        page = 1;
        productAdapter.clear();
        initData();
    }

    /**
     * Sets up the refresh header, a 30-high ball-pulse footer in the theme color, and the pull and
     * load-more handlers.
     */
    private void refrsh() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setFooterHeight(30)
                .setRefreshFooter(new BallPulseFooter(Objects.requireNonNull(getActivity())).setAnimatingColor(getResources().getColor(R.color.theme))
                        .setSpinnerStyle(SpinnerStyle.Scale));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh drops the keyword, for example one set by a MessageEvent, but
                // keeps category, bidding state and sort.
                search = "";
                page = 1;
                productAdapter.clear();
                initData();
                // The spinner is stopped right after the request is handed off, not when the
                // response arrives.
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Asks for the next page; iniData appends its rows, or steps page back if none
                // come.
                page += 1;
                initData();
                refreshLayout.finishLoadMore();
            }
        });
    }

    private void setPopWindow() {
        // Focusable, with outside touches enabled, so a tap outside closes the category popup and
        // the dismiss listener then hides toast.
        mPopupWindow = new PopupWindow(popview, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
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

        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }

    }

    private void initCheckToast() {
        rightPopup = new PopupWindow(rightView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rightPopup.setOutsideTouchable(true);
        rightPopup.setTouchable(true);
        // Turns off clipping on the category popup, letting that window extend past the screen
        // edges.
        mPopupWindow.setClippingEnabled(false);

        // rightPopup is not made focusable, unlike the category popup, but outside touches are
        // still enabled on it.
        rightPopup.setAnimationStyle(R.style.RightAnd);
        rightPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                toast.setVisibility(View.GONE);

            }
        });

        RadioGroup orderType = rightView.findViewById(R.id.order_type);

        // Each choice sets bidding, updates the label, closes the popup and reloads from page 1.
        // Picking the button that is already checked fires no change, so nothing reloads.
        orderType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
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

    @Override
    public void onLoading() {
        // setUpState comes from BaseFragment and switches the fragment's state display.
        setUpState(State.LOADING);
    }

    @Override
    public void onEmpty() {
        setUpState(State.EMPTY);
    }

    private List<Inquiry.DataBeanX.DataBean> data = new ArrayList<>();

    /**
     * Called by the presenter with the raw Retrofit response. The state is set to success before
     * the status is checked, so a non-201 response shows the normal view with nothing added. On
     * 201 the returned rows are appended. For example, if page 3 comes back empty, page goes back
     * to 2, a short toast appears and nothing is appended, so the next load-more asks for page 3
     * again. If page 1 is empty, the list is hidden and no_more is shown instead.
     */
    @Override
    public void iniData(Call<Inquiry> call, Response<Inquiry> response) {
        setUpState(State.SUCCESS);

        if (response.code() == 201) {
            data = response.body().getData().getData();

            // Any non-empty page, or an empty page beyond the first, makes the list visible again
            // and hides no_more.
            if (page == 1 && data.size() < 1) {
                productRecy.setVisibility(View.GONE);
                no_more.setVisibility(View.VISIBLE);
            } else {
                no_more.setVisibility(View.GONE);
                productRecy.setVisibility(View.VISIBLE);
            }
            if (data.size() == 0) {
                if (page > 1) {
                    page = page - 1;
                    Toast.makeText(getActivity(), "没有更多询盘了", Toast.LENGTH_SHORT).show();
                }
            }
            productAdapter.addData(data);
        }
    }

    @Override
    protected void onRetry() {
        // Repeats the last request with the current fields and does not reset the page or clear
        // the adapter.
        initData();
    }

    @Override
    public void onNoticeError(Throwable e) {
        // Switches to the error state, from which onRetry can reissue the request.
        setUpState(State.ERROR);
        Log.d(TAG, "onNoticeError: +++++++++" + e);
    }

    @Override
    protected void release() {
        // Besides leaving EventBus, detaches this fragment from the presenter so later results are
        // not delivered to it.
        EventBus.getDefault().unregister(this);
        if (mPresenter != null) {
            mPresenter.unregisterCallBack(this);
        }
    }
}
