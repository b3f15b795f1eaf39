/*
 * Shows a credit score and a paged list of score records for one chosen month. A popup holding a
 * DatePicker, with its day spinner hidden, lets the user pick a year and month. Confirming
 * rewrites beginDateText and endDateText, resets the page to 1 and reloads. iniData() packs the
 * dates, page size and page number into a map for the ReputationImpl presenter, which answers
 * through iniData(call, response). That callback picks an icon and colour from score bands,
 * switches between the list and the empty panel, and hands the rows to the adapter.
 * Pull-to-refresh goes back to page 1, and load-more moves to the next page.
 */
package com.velreria.supplychain.UI.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.velreria.supplychain.Request.Data.Reputation;
import com.velreria.supplychain.UI.Adapter.ReputationAdapter;
import com.velreria.supplychain.UI.Help.IconView;
import com.velreria.supplychain.Utils.BaseUtil.StringUtil;
import com.velreria.supplychain.View.impi.ReputationImpl;
import com.velreria.supplychain.View.show.ReputationShow;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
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

/**
 * 信用分界面
 */
public class ReputationShowActivity extends TestActivity implements ReputationShow, View.OnClickListener {

    /**
     * Set up in initViews and unregistered in release; every request goes through it.
     */
    private ReputationImpl mPresenter;

    private static final String TAG = "ReputationActivity";

    private ReputationAdapter mAdapter;//数据适配器
    private RecyclerView recyclerView;
    /**
     * Starts at 1; refresh and month confirmation reset it, and load-more increments it before the
     * request is sent.
     */
    private int page = 1;//载入页码
    private TextView reputation_text;
    private IconView reputation_icon;
    private TextView reputation_footer_time;
    private String time = "";
    private SmartRefreshLayout refreshLayout;
    private LinearLayout no_more;
    private TextView sel_time;
    private PopupWindow timepop;
    private View view;
    /**
     * Captured once when the activity is created; the popup's initial header and date range come
     * from this instance.
     */
    private Calendar calendar = Calendar.getInstance();
    private DatePicker rlvPop;
    private Button confirm;
    private String startTime;
    private String endTime;
    private String beginDateText;
    private String endDateText;
    /**
     * Compared with "zh" to choose which DatePicker child gets hidden.
     */
    private String locale = Locale.getDefault().getLanguage();//获取当前语言

    @Override
    protected int getRootViewResId() {
        return R.layout.activity_reputaion_show;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        mPresenter = new ReputationImpl();
        // The callback is registered before initPopView and iniData so the first response has a
        // receiver.
        mPresenter.registerCallBack(this);

        TextView textView = view.findViewById(R.id.header_title);
        textView.setText("信誉分详情");

        IconView back = view.findViewById(R.id.back);
        refreshLayout = view.findViewById(R.id.refresh);
        back.setVisibility(View.VISIBLE);//显示返回按钮
        back.setOnClickListener(this);

        reputation_icon = view.findViewById(R.id.reputation_icon);
        reputation_text = view.findViewById(R.id.reputation_text);
        recyclerView = view.findViewById(R.id.reputation_recy);
        reputation_footer_time = view.findViewById(R.id.reputation_footer_time);

        // 1、设置布局管理器
        LinearLayoutManager manager = new LinearLayoutManager(this);
        // 2、创建适配器
        mAdapter = new ReputationAdapter(this);
        // 最后设置
        recyclerView.setLayoutManager(manager);
        // The adapter is attached before any data arrives; responses only feed rows into it.
        recyclerView.setAdapter(mAdapter);

        no_more = view.findViewById(R.id.no_more);

        sel_time = view.findViewById(R.id.sel_time);
        sel_time.setOnClickListener(this);

        // The popup sets the month's dates that the first load sends.
        initPopView();
        iniData();//初始化数据
        refrsh();//刷新
    }
    /**
     * 弹窗
     */
    private void initPopView() {

        // The header text and the begin and end dates are built from the current year and month.
        // The end date is today, its day padded, so day 5 gives "05".
        sel_time.setText(calendar.get(Calendar.YEAR) + "年" + StringUtil.iniMonth(calendar.get(Calendar.MONTH)) + "月");
        // The begin date is always day "01" of the current month, with year, month text and day
        // joined without separators.
        beginDateText = calendar.get(Calendar.YEAR) + StringUtil.iniMonth(calendar.get(Calendar.MONTH)) + "01";
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        endDateText = calendar.get(Calendar.YEAR) + StringUtil.iniMonth(calendar.get(Calendar.MONTH)) + (day < 10 ? "0" : "") + day;
        // The popup layout is inflated without a parent because PopupWindow supplies the window it
        // is shown in.
        view = getLayoutInflater().inflate(R.layout.popupwindow_time, null, false);
        FrameLayout timefrl = (FrameLayout) view.findViewById(R.id.timefrl);
        rlvPop = (DatePicker) view.findViewById(R.id.time_picker);
        confirm = (Button) view.findViewById(R.id.confirm);
        //得到DatePicker没有被添加进布局的控件
        //判断当前使用系统语言
        if (locale.equals("zh")) {
            ((ViewGroup) ((ViewGroup) rlvPop.getChildAt(0)).getChildAt(0)).getChildAt(2)
                    .setVisibility(View.GONE);//隐藏日
        } else {
            ((ViewGroup) ((ViewGroup) rlvPop.getChildAt(0)).getChildAt(0)).getChildAt(dayIndex())
                    .setVisibility(View.GONE);//隐藏日
        }
        //获取当前时间，设置最大可选择的日期
        rlvPop.setMaxDate(new Date().getTime());
        // By this point the day spinner is hidden by child index inside DatePicker's own view
        // tree: index 2 for Chinese and the locale's day position otherwise. The max date stops future months from
        // being picked. Tapping the backdrop frame closes the popup.
        timefrl.setOnClickListener(this);
        confirm.setOnClickListener(this);


        //新建PopupWindow对象，宽高
        if (timepop == null) {
            // Full-screen and focusable, so the popup takes input focus; the timefrl backdrop
            // fills it and closes it when tapped.
            timepop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        }
        //设置pop弹出和关闭时候加入动画效果
        timepop.setAnimationStyle(R.style.popwindow_anim_style);
        //设置pop背景图片
        timepop.setBackgroundDrawable(new ColorDrawable());
        //设置pop监听事件
        timepop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //这里其实就是把背景色换过来了
                bgAlpha(1f);
            }
        });
    }

    private void refrsh() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;//重置页面
                iniData();
                refreshLayout.finishRefresh();
            }
        });
        // The load-more footer is 30 high and uses the theme colour for its animation.
        refreshLayout.setFooterHeight(30)
                .setRefreshFooter(new BallPulseFooter(this)
                        .setAnimatingColor(getResources().getColor(R.color.theme))
                        .setSpinnerStyle(SpinnerStyle.Scale));  //设置 Footer 为 球脉冲样式
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number goes up before iniData() runs, so the request asks for the next
                // page.
                page++;
                iniData();
                // Like the refresh header, the footer closes as soon as the request is issued.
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
            case R.id.confirm:

                // The range is rebuilt from the picker's year and month only, since the day
                // spinner is hidden; the header text is updated to match.
                beginDateText = rlvPop.getYear() + StringUtil.iniMonth(rlvPop.getMonth()) + "01";
                endDateText = rlvPop.getYear() + StringUtil.iniMonth(rlvPop.getMonth()) + "31";
                sel_time.setText(rlvPop.getYear() + "年" + StringUtil.iniMonth(rlvPop.getMonth()) + "月");
                // Clearing rows and returning to page 1 makes the next response count as the first
                // page of the new month.
                mdata.clear();
                page = 1;
                iniData();
                timepop.dismiss();

                break;
            case R.id.sel_time:
                // Shown centred in the window of the tapped view, and the background is dimmed to
                // half; the dismiss listener restores it.
                timepop.showAtLocation(v, Gravity.CENTER, 0, 0);
                //设置背景色
                bgAlpha(0.5f);
                break;
            case R.id.timefrl:
                timepop.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Replaced by each response, so it holds only the rows of the latest page, not the whole list.
     */
    private List<Reputation.DataBeanX.DataBean> mdata = new ArrayList<>();//集合部分

    @Override
    public void iniData(Call<Reputation> call, Response<Reputation> response) {
        setUpState(State.SUCCESS);
        // Only status 201 with a body is parsed; any other code still leaves the success state set
        // above.
        if (response.code() == 201) {
            if (response.body() != null) {
                mdata = response.body().getData().getData();

                // Score bands: up to 100, 101–1000, 1001–10000 and above 10000 each get their own
                // glyph, and the middle two share a colour. For example, 1500 falls in the third
                // band, and a negative score falls in the first.
                int user = response.body().getUser();
                if (user <= 100) {
                    reputation_icon.setTextColor(Color.parseColor("#d81e06"));
                    reputation_icon.setText(Html.fromHtml("&#xe6e4;"));
                } else if (100 < user && user <= 1000) {
                    reputation_icon.setTextColor(Color.parseColor("#1296db"));
                    reputation_icon.setText(Html.fromHtml("&#xe6e0;"));
                } else if (1000 < user && user <= 10000) {
                    reputation_icon.setTextColor(Color.parseColor("#1296db"));
                    reputation_icon.setText(Html.fromHtml("&#xe7a0;"));
                } else if (10000 < user) {
                    reputation_icon.setTextColor(Color.parseColor("#f3ca7e"));
                    reputation_icon.setText(Html.fromHtml("&#xe7a7;"));
                }
                reputation_text.setText(user + "");

                Log.d(TAG, "iniData: +++++++++" + mdata);
                //-----------------------------------没有更多
                if (page == 1 && mdata.size() < 1) {
                    recyclerView.setVisibility(View.GONE);
                    no_more.setVisibility(View.VISIBLE);//无更多显示；当网络请求成功，但RecyclerView数据为空，判断依据时传入的值col(集合)内的实体数量为0
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    no_more.setVisibility(View.GONE);
                }
                if (page > 1 && mdata.size() == 0) {
                    Toast.makeText(this, "到底了", Toast.LENGTH_SHORT).show();
                }
                //-----------------------------------没有更多
                mAdapter.addData(mdata);
            }
        }
    }

    @Override
    protected void onRetry() {
        // Retry resends the request with the current page and date range.
        iniData();
    }

    public void iniData() {
        if (mPresenter != null) {
            // The page size is sent as the string "10" and the page number as an Integer.
            Map<String, Object> map = new HashMap<>();
            map.put("time", time);
            map.put("beginDate", beginDateText);
            map.put("endDate", endDateText);
            map.put("pageSize", "10");
            map.put("page", page);
            // The presenter receives this activity as the callback target together with the map.
            mPresenter.initData(this, map);
        }

    }

    @Override
    public void onNoticeError(Throwable e) {
        setUpState(State.ERROR);
        Log.d(TAG, "onNoticeError: +++++++++" + e);
    }

    @Override
    protected void release() {
        // Unregistering stops presenter callbacks after release.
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

    public static void start(Context context) {
        // Opens the score screen from any context without extras.
        Intent starter = new Intent(context, ReputationShowActivity.class);
        context.startActivity(starter);
    }

}
