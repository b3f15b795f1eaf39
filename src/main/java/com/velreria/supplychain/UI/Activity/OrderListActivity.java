/*
 * Shows a paged, sortable and filterable list of orders fetched through OrderListImpl. initViews
 * wires the views, registers this activity as the presenter's callback, sends the first request,
 * then sets up pull-to-refresh and the filter popup. Every request is built by iniData() from the
 * shared fields page, type, orderBy and screen. The presenter answers through the OrderListShow
 * callbacks, and iniData(Call, Response) appends rows to the adapter. Sorting, filtering and
 * refreshing clear the adapter and reset page to 1 before requesting, while load-more raises page
 * and appends; release unregisters the callback.
 */
package com.velreria.supplychain.UI.Activity;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velreria.supplychain.R;
import com.velreria.supplychain.Request.Data.Lnquiry;
import com.velreria.supplychain.UI.Adapter.OrderCategoryAdapter;
import com.velreria.supplychain.UI.Adapter.OrderListAdapter;
import com.velreria.supplychain.UI.Adapter.screenRecyAdapter;
import com.velreria.supplychain.UI.Help.IconView;
import com.velreria.supplychain.View.impi.OrderListImpl;
import com.velreria.supplychain.View.show.OrderListShow;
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

import retrofit2.Call;
import retrofit2.Response;

public class OrderListActivity extends TestActivity implements OrderListShow, View.OnClickListener {

    private static final String TAG = "OrderListActivity";
    private RecyclerView screenRecy;
    private TextView no_more_text;
    private LinearLayout no_more;
    private LinearLayout checkLin;
    private LinearLayout toast;
    private RecyclerView choiceList;
    private IconView textTime;
    private IconView textState;
    private IconView textPrice;
    /**
     * Pages are 1-based. The page is reset to 1 whenever the list is cleared and raised by one on
     * each load-more.
     */
    private int page = 1;
    private String orderBy = "desc";
    private String type = "created_at";
    /**
     * The filter is sent as-is in the request; the default covers values 0 through 5 and is
     * replaced when the popup is confirmed.
     */
    private String screen = "[0,1,2,3,4,5]";
    /**
     * The direction flag is shared by the time and price headers: true goes with "asc" and false
     * with "desc" after a click.
     */
    private Boolean timeState  = true;

    public List<String> mData = new ArrayList<>();
    private RecyclerView orderList;
    private SmartRefreshLayout refreshLayout;
    private OrderListImpl mPresenter;
    private OrderListAdapter orderListAdapter;
    private OrderCategoryAdapter orderCategoryAdapter;
    private screenRecyAdapter screenRecyAdapter;
    public List<Integer> screenList = new ArrayList<>();
    private PopupWindow popupWindow;
    private View popView;

    /**
     * Starts the activity from any Context without extras.
     */
    public static void start(Context context){
        Intent intent = new Intent(context, OrderListActivity.class);
        context.startActivity(intent);
    }
    @Override
    protected int getRootViewResId() { return R.layout.activity_order;}
    @Override
    protected void initViews(View rootView) {

        super.initViews(rootView);
        // The presenter must exist and hold this callback before iniData() runs below, because
        // iniData() sends nothing while mPresenter is null.
        mPresenter = new OrderListImpl();
        mPresenter.registerCallBack(this);
        ((TextView)rootView.findViewById(R.id.header_title)).setText("我的订单");
        IconView backView = rootView.findViewById(R.id.back);
        refreshLayout = rootView.findViewById(R.id.refresh);
        backView.setVisibility(View.VISIBLE);
        backView.setOnClickListener(this);
        textTime = rootView.findViewById(R.id.text_time);
        textState = rootView.findViewById(R.id.text_state);
        textPrice = rootView.findViewById(R.id.text_price);
        toast = rootView.findViewById(R.id.toast);
        checkLin = rootView.findViewById(R.id.check_lin);
        textPrice.setOnClickListener(this);
        textState.setOnClickListener(this);
        textTime.setOnClickListener(this);
        orderList = rootView.findViewById(R.id.order_list);
        orderList.setLayoutManager(new LinearLayoutManager(this));
        orderListAdapter = new OrderListAdapter(this);
        orderList.setAdapter(orderListAdapter);
        no_more = rootView.findViewById(R.id.no_more);
        no_more_text = rootView.findViewById(R.id.no_more_text);
        // The first request uses the field defaults: page 1, type created_at, orderBy desc and all
        // screen values.
        iniData();
        refrsh();
        initPopup();

    }

    private void initPopup() {
        popView = LayoutInflater.from(this).inflate(R.layout.poppupwindow_order_category, null);
        screenRecy = popView.findViewById(R.id.screen_recyclerView);
        screenRecy.setLayoutManager(new GridLayoutManager(this, 2));
        screenRecyAdapter = new screenRecyAdapter(this);
        screenRecy.setAdapter(screenRecyAdapter);
        Button button = popView.findViewById(R.id.determine);
        // Confirming dismisses the popup, empties the list, restarts at page 1 with the adapter's
        // selection as the new filter string, and refetches.
        button.setOnClickListener(v -> {
            popupWindow.dismiss();
            orderListAdapter.clear();
            page = 1;
            screen = screenRecyAdapter.getNmber().toString();
            iniData();
        });
        // Focusable plus outside-touchable lets a tap outside close the popup, which still runs
        // the dismiss listener below.
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Hides the overlay that the state header shows, so it goes away however the popup
                // is closed.
                toast.setVisibility(View.GONE);
            }
        });
    }

    private void refrsh() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));

        refreshLayout.setFooterHeight(30);
        refreshLayout.setRefreshFooter(new
                BallPulseFooter(this).
                setAnimatingColor(getResources().getColor(R.color.theme)).
                setSpinnerStyle(SpinnerStyle.Scale));

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears the list and resets page before fetching, so the response replaces the
                // rows instead of appending. finishRefresh runs as soon as the request is sent,
                // not when the response arrives.
                orderListAdapter.clear();
                page = 1;
                iniData();
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page is raised before the request and stays raised whether the response is empty
                // or fails.
                page++;
                iniData();
                refreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                overridePendingTransition(R.anim.back_left_in, R.anim.back_right_out);
                break;
            case R.id.text_time:
                TimeClick();
                break;
            case R.id.text_price:
                PriceClick();
                break;
            case R.id.text_state:
                // Opens the filter popup below checkLin and shows the overlay that onDismiss hides
                // again.
                popupWindow.showAsDropDown(checkLin);
                toast.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }
    @Override
    public void iniData(Call<Lnquiry> call, Response<Lnquiry> response) {
        setUpState(State.SUCCESS);
        // Only HTTP 201 with a body changes the list. Other codes leave it untouched, although the
        // state was already set to SUCCESS.
        if (response.code() == 201 && response.body() != null) {
            // An empty first page hides the list, shows the empty-state text and returns without
            // adding rows. For example, a filter that matches nothing gives page 1 with size 0.
            if (page == 1 && response.body().getData().getData().size() < 1) {
                orderList.setVisibility(View.GONE);
                no_more.setVisibility(View.VISIBLE);
                no_more_text.setText("您还未进行报价");
                no_more_text.setVisibility(View.VISIBLE);
                return;
            }
            orderList.setVisibility(View.VISIBLE);
            no_more.setVisibility(View.GONE);
            // An empty later page only shows a toast; addData is still called with the empty list.
            if (page > 1 && response.body().getData().getData().size() == 0) {
                Toast.makeText(this, "没有更多询盘了", Toast.LENGTH_SHORT).show();
            }
            orderListAdapter.addData(response.body().getData().getData());
        }
    }

    public void iniData() {
        // Request parameters come from the current fields. search is always sent empty, and
        // orderType is fixed.
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("page", page);
        map.put("search", "");
        map.put("orderBy", orderBy);//asc升序 desc降序
        map.put("orderType","inquiryOrder");
        map.put("screen", screen);

        if (mPresenter != null) {
            mPresenter.initData(this, map);
        }
    }
    /**
     * Flips the shared flag. It starts true, so the first click gives false and "desc", and the
     * next gives "asc". PriceClick flips the same flag, so a time click (desc) followed by a price
     * click gives asc.
     */
    private void TimeClick() {
        if(!timeState){
            timeState = true;
            orderBy = "asc";
        }else {
            timeState = false;
            orderBy = "desc";
        }
        type = "created_at";
        // Appends one of two glyph entities chosen by the flag; Html.fromHtml turns the entity
        // into its character.
        textTime.setText("时间"+ Html.fromHtml(timeState ? "&#xe6c6;":"&#xe6c7;"));
        textState.setTextColor(getResources().getColor(R.color.black));
        textPrice.setTextColor(getResources().getColor(R.color.black));
        textTime.setTextColor(getResources().getColor(R.color.theme));
        // Clearing the adapter and resetting page makes the re-sorted results replace the current
        // rows.
        orderListAdapter.clear();
        page = 1;
        iniData();

    }

    /**
     * Works like TimeClick but sorts by price and highlights the price header. The time header
     * keeps whatever glyph text it had.
     */
    private void PriceClick() {
        if(!timeState){
            timeState = true;
            orderBy = "asc";
        }else {
            timeState = false;
            orderBy = "desc";
        }
        type = "price";

        textPrice.setText("金额"+ Html.fromHtml(timeState ? "&#xe6c6;":"&#xe6c7;"));
        textTime.setTextColor(getResources().getColor(R.color.black));
        textPrice.setTextColor(getResources().getColor(R.color.theme));
        textState.setTextColor(getResources().getColor(R.color.black));
        orderListAdapter.clear();
        page = 1;
        iniData();
    }

    @Override
    protected void onRetry() {
        iniData();
    }

    @Override
    public void onNoticeError(Throwable e) {
        setUpState(State.ERROR);
        Log.d(TAG, "onNoticeError: +++++++++"+e);
    }

    @Override
    protected void release(){
        if (mPresenter != null) {
            mPresenter.unregisterCallBack(this);
        }
    }

    /**
     * Each remaining presenter callback maps one-to-one onto a base-class state via setUpState.
     */
    @Override
    public void onLoading() { setUpState(State.LOADING); }

    @Override
    public void onNotLogin() {
        setUpState(State.NOTLOGIN);
    }

    @Override
    public void onEmpty() {
        setUpState(State.EMPTY);
    }

}
