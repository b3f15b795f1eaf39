/*
 * Shows a paged list of account transaction records for one month, filtered by a begin and an end
 * date. initViews wires the BillImpl presenter, which reports back through the BillShow callbacks,
 * then builds the month picker popup, sends the first request and sets up pull-to-refresh and
 * load-more. Each request reads the shared page, beginDateText and endDateText fields.
 * iniData(call, response) appends the returned records to mdata and hands the accumulated list to
 * the adapter. Refresh and a confirmed month reset mdata and set page to 1, while load-more only
 * increments page.
 */
package com.velreria.supplychain.UI.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velreria.supplychain.R;
import com.velreria.supplychain.Request.Data.Billlist;
import com.velreria.supplychain.UI.Adapter.BillAdapter;
import com.velreria.supplychain.UI.Help.IconView;
import com.velreria.supplychain.Utils.BaseUtil.StringUtil;
import com.velreria.supplychain.View.impi.BillImpl;
import com.velreria.supplychain.View.show.BillShow;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class BillActivity extends TestActivity implements BillShow, View.OnClickListener {
    private static final String TAG = "BilllistActivity";
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private LinearLayout bill;
    private LinearLayout noMore;
    private BillImpl mPresenter;
    /**
     * A 1-based page number sent with each request. Load-more increments it, and refresh or a new
     * month sets it back to 1.
     */
    private int page = 1;
    private BillAdapter billAdapter;
    private String time;
    private String endTime;
    /**
     * Dates are sent as the year, then StringUtil.iniMonth(month), then the day text. They start
     * as the 1st of the current month through today and change when a month is confirmed.
     */
    private String beginDateText;
    private String endDateText;
    private TextView sel_time;
    private PopupWindow timepop;
    private View view;
    private Button confirm;
    private Calendar calendar = Calendar.getInstance();
    private String startTime;
    private DatePicker rlvPop;
    /**
     * Records from each page are appended here. The list is cleared when a new month is
     * confirmed or the list is refreshed.
     */
    private List<Billlist.DataBean.VirAccTranDetailQryRecListBean> mdata = new ArrayList<>();
    private TextView noMoreText;
    private TextView noMoreImg;
    private TextView head;
    private IconView back;
    private String locale = Locale.getDefault().getLanguage();

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        mPresenter = new BillImpl();
        // Registering the callback before the first iniData call lets the presenter's result reach
        // this activity.
        mPresenter.registerCallBack(this);
        ((TextView) rootView.findViewById(R.id.header_title)).setText("交易流水");
        ((IconView) rootView.findViewById(R.id.back)).setVisibility(View.VISIBLE);
        ((IconView) rootView.findViewById(R.id.back)).setOnClickListener(this);
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.refresh);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.bill_list);
        billAdapter = new BillAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(billAdapter);
        noMore = (LinearLayout) rootView.findViewById(R.id.no_more);
        noMoreText = rootView.findViewById(R.id.no_more_text);
        noMoreImg = rootView.findViewById(R.id.no_more_img);
        sel_time = rootView.findViewById(R.id.sel_time);
        bill = rootView.findViewById(R.id.bill);
        sel_time.setOnClickListener(this);
        // initPopView must run before iniData, because it fills beginDateText and endDateText,
        // which iniData sends.
        initPopView();
        iniData();
        refrsh();

    }

    /**
     * The refresh header and footer close right after the request is sent, not when its callback
     * arrives.
     */
    private void refrsh() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setFooterHeight(30f).setRefreshFooter(new BallPulseFooter(this).setAnimatingColor(getResources().getColor(R.color.theme)).setSpinnerStyle(SpinnerStyle.Scale));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh clears the accumulated records and starts again at page 1.
                mdata.clear();
                page = 1;
                iniData();
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener((refreshLayout -> {
            // Load-more keeps mdata and asks for the next page; the callback appends that page to
            // it.
            page++;
            iniData();
            refreshLayout.finishLoadMore();
        }));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                overridePendingTransition(R.anim.back_left_in, R.anim.back_right_out);
                break;
            case R.id.sel_time:
                // Shows the picker over the bill container and dims the window; the popup's
                // dismiss listener restores full alpha.
                timepop.showAtLocation(bill, Gravity.CENTER, 0, 0);
                bgAlpha(0.5f);
                break;
            // timefrl is the popup's root frame, so a tap outside the picker closes the popup.
            case R.id.timefrl:
                timepop.dismiss();
                break;
            case R.id.confirm:
                confirm();
                break;
            default:
                break;

        }
    }

    @Override
    public void iniData(Call<Billlist> call, Response<Billlist> response) {
        // The view is set to SUCCESS before any check, and only HTTP 200 is handled; any other
        // code leaves the list as it was.
        setUpState(State.SUCCESS);
        if (response.code() == 200) {
            if (response.body() != null) {
                // Records are appended, so mdata holds every page fetched since the last reset.
                mdata.addAll(response.body().getData().getVirAccTranDetailQryRecList()); //获取数据
                // The empty view shows only when page 1 returned nothing. For example, if page 3
                // returns 0 records, the list stays visible and the toast below is shown instead.
                if (mdata.size() < 1 && page == 1) { //判定是否当前页为第一页并且的确没有数据
                    noMore.setVisibility(View.VISIBLE);
                    noMoreText.setText("您本月暂无账单");
                    noMoreImg.setText(Html.fromHtml("&#xe611;"));
                    recyclerView.setVisibility(View.GONE);
                } else { //若数据不为空,正常加载数据
                    noMore.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
                if (page > 1 && response.body().getData().getVirAccTranDetailQryRecList().size() == 0)
                    Toast.makeText(this, "没有更多交易流水了", Toast.LENGTH_SHORT).show();
                // Passes the whole accumulated list, not just the records from this page.
                billAdapter.addData(mdata);
                hideLoading();
            } else { //为空则提供无数据提醒
                billAdapter.addData(mdata);
                Toast.makeText(this, "无数据", Toast.LENGTH_SHORT).show();
                hideLoading();
            }
        }
    }

    private void initPopView() {
        // The initial range runs from day 01 to today, with the day padded to two digits: the 7th
        // gives "07" and the 15th gives "15".
        sel_time.setText(calendar.get(Calendar.YEAR) + "年" + StringUtil.iniMonth(calendar.get(Calendar.MONTH)) + "月");
        beginDateText = calendar.get(Calendar.YEAR) + StringUtil.iniMonth(calendar.get(Calendar.MONTH)) + "01";
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        endDateText = calendar.get(Calendar.YEAR) + StringUtil.iniMonth(calendar.get(Calendar.MONTH)) + (day < 10 ? "0" : "") + day;
        view = getLayoutInflater().inflate(R.layout.popupwindow_time, null, false);
        FrameLayout timefrl = view.findViewById(R.id.timefrl);
        // The picker's day spinner is hidden below by walking its internal child views. In Chinese
        // the day is the third spinner (index 2); otherwise dayIndex() gives its position.
        rlvPop = view.findViewById(R.id.time_picker);
        confirm = view.findViewById(R.id.confirm);
        // 隐藏日期选择器中的"日"列，只选年月
        if (locale.equals("zh")) {
            ((ViewGroup) ((ViewGroup) rlvPop.getChildAt(0)).getChildAt(0)).getChildAt(2).setVisibility(View.GONE);
        } else {
            ((ViewGroup) ((ViewGroup) rlvPop.getChildAt(0)).getChildAt(0)).getChildAt(dayIndex()).setVisibility(View.GONE);
        }
        // No date after the current moment can be picked.
        rlvPop.setMaxDate(new Date().getTime());
        timefrl.setOnClickListener(this);
        confirm.setOnClickListener(this);
        // Created only once, so later calls keep the first PopupWindow. It is focusable and fills
        // the screen, so it takes input until dismissed.
        if (timepop == null) {
            timepop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        }
        timepop.setAnimationStyle(R.style.popwindow_anim_style);
        timepop.setBackgroundDrawable(new ColorDrawable());
        // Every dismissal, by confirm or by a tap on the frame, restores full window alpha.
        timepop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                bgAlpha(1f);
            }
        });
    }

    private void confirm() {
        // A chosen month always ends on day "31", whatever its length, while the first request on
        // this screen ends on today.
        beginDateText = rlvPop.getYear() + StringUtil.iniMonth(rlvPop.getMonth()) + "01";
        endDateText = rlvPop.getYear() + StringUtil.iniMonth(rlvPop.getMonth()) + "31";
        sel_time.setText(rlvPop.getYear() + "年" + StringUtil.iniMonth(rlvPop.getMonth()) + "月");
        // A new month resets the records and the paging before the request, then closes the popup.
        mdata.clear();
        page = 1;
        iniData();
        timepop.dismiss();
    }

    @Override
    protected void onRetry() {
        // Resends the request with the current page and date range.
        iniData();
    }

    /**
     * Builds the request map from beginDate, endDate and page. Nothing is sent if the presenter
     * has not been created.
     */
    public void iniData() {
        if (mPresenter != null) {
            Map<String, Object> data = new HashMap<>();
            data.put("beginDate", beginDateText);
            data.put("endDate", endDateText);
            data.put("page", page);
            mPresenter.initData(this, data);
        }
    }

    @Override
    public void onNoticeError(Throwable throwable) {
        // A failure switches the view to ERROR and only logs the throwable.
        setUpState(State.ERROR);
        Log.d(TAG, "onNoticeError: +++++++++" + throwable);
    }

    @Override
    protected void release() {
        // Unregisters, so presenter results no longer reach this activity.
        if (mPresenter != null) {
            mPresenter.unregisterCallBack(this);
        }
    }

    @Override
    public void onLoading() {
        setUpState(State.LOADING);
    }

    @Override
    public void onNotLogin() {
        setUpState(State.NOTLOGIN);
    }

    @Override
    public void onEmpty() {
        setUpState(State.EMPTY);
    }

    /**
     * Launches this screen from any Context; a caller that is not an activity must add a new-task
     * flag itself.
     */
    public static void start(Context from) {
        Intent intent = new Intent(from, BillActivity.class);
        from.startActivity(intent);
    }

    @Override
    protected int getRootViewResId() {
        return R.layout.activity_bill;
    }
}
