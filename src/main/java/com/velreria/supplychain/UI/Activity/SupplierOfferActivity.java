/*
 * Shows the supplier's own offers as a paged list with pull-to-refresh and pull-up loading.
 * initViews builds the views, creates the presenter, registers this activity as its callback and
 * requests the first page. The presenter answers through the SupplierOfferShow callbacks, which
 * switch the base class's display state and append each returned page to the adapter. The key and
 * page fields are the request parameters shared by the first load, refresh, load-more and retry,
 * and a popup opened from the header text lets the user pick a bidding label.
 */
package com.velreria.supplychain.UI.Activity;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velreria.supplychain.R;
import com.velreria.supplychain.Request.Data.SupplierOffer;
import com.velreria.supplychain.UI.Adapter.SupplierOfferAdapter;
import com.velreria.supplychain.UI.Help.IconView;
import com.velreria.supplychain.View.impi.SupplierOfferEditImpl;
import com.velreria.supplychain.View.show.SupplierOfferShow;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class SupplierOfferActivity extends TestActivity implements SupplierOfferShow, View.OnClickListener {

    private static final String TAG = "SupplierOfferActivity";

    private SupplierOfferEditImpl mPresenter;

    private SmartRefreshLayout refreshLayout;
    private TextView textState;
    private PopupWindow
            rightPopup;

    /**
     * Sent with every request together with page; nothing in this class changes it.
     */
    private String key = "1";
    /**
     * Current page number, starting at 1. Refresh resets it to 1 and load-more increments it; the
     * value 1 also selects the empty-list message in the response callback.
     */
    private int page = 1;

    /**
     * Holds only the most recently returned page, replaced on each response; the adapter is what
     * accumulates rows across pages.
     */
    private List<SupplierOffer.OfferBean.DataBean> data = new ArrayList<>();
    private RecyclerView recyclerView;
    private SupplierOfferAdapter adapter;
    private LinearLayout no_more;
    private TextView no_more_text;
    private View rightView;


    /**
     * Launches this screen from any context.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SupplierOfferActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getRootViewResId() {
        return R.layout.activity_supplier_offer;
    }

    @Override
    protected void initViews(View root) {
        super.initViews(root);
        // The presenter must exist and be registered before the first iniData call below, because
        // iniData sends nothing while mPresenter is null.
        mPresenter = new SupplierOfferEditImpl();
        mPresenter.registerCallBack(this);
        TextView title = root.findViewById(R.id.header_title);
        title.setText("我的报价");
        IconView back = root.findViewById(R.id.back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);

        textState = root.findViewById(R.id.set_text);
        textState.setVisibility(View.GONE);
        textState.setOnClickListener(this);

        refreshLayout = root.findViewById(R.id.refresh);
        recyclerView = (RecyclerView) root.findViewById(R.id.recylerview);

        //空数据提示
        no_more = root.findViewById(R.id.no_more);
        no_more_text = root.findViewById(R.id.no_more_text);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SupplierOfferAdapter(this);
        recyclerView.setAdapter(adapter);
        // Inflated before initCheckToast runs, since that method wraps this view in the popup and
        // looks up its radio buttons.
        rightView= LayoutInflater.from(this).inflate(R.layout.show_check,null);
       // 竞价审核选择
        iniData();
        // The first request is sent before the refresh listeners are attached.
        refrsh();
        initCheckToast();

    }

    /**
     * 竞价选择提示
     */
    private void initCheckToast() {
        rightPopup = new PopupWindow(rightView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rightPopup.setOutsideTouchable(true);//允许外部触摸
        rightPopup.setTouchable(true);
        rightPopup.setAnimationStyle(R.style.RightAnd);
        rightPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                rightPopup.dismiss();
                // Restores the full window opacity that onClick lowered to 0.5 when the popup
                // opened.
                bgAlpha(1f);

            }
        });
        RadioGroup radioGroup = rightView.findViewById(R.id.order_type);
        RadioButton all = rightView.findViewById(R.id.all);
        all.setVisibility(View.VISIBLE);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Each option only sets the header label and closes the popup, which fires the
                // dismiss listener; no request is sent here.
                switch (checkedId) {
                    case R.id.all:
                        textState.setText(Html.fromHtml("全部"));
                        rightPopup.dismiss();
                        break;
                    case R.id.conduct:
                        textState.setText(Html.fromHtml("正在竞价"));
                        rightPopup.dismiss();
                        break;
                    case R.id.end:
                        textState.setText(Html.fromHtml("竞价结束"));
                        rightPopup.dismiss();
                        break;
                }
            }
        });
    }

    // 刷新功能
    private void refrsh() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setFooterHeight(30);
        refreshLayout.setRefreshFooter(new BallPulseFooter(this).setAnimatingColor(getResources().getColor(R.color.theme)).setSpinnerStyle(SpinnerStyle.Scale));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                // Resetting page and clearing the adapter first makes the new first page replace
                // the list instead of being appended to it.
                page = 1;
                adapter.clear();
                iniData();
                refreshLayout.finishRefresh();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // For example, after the first page one pull-up requests page 2 and the next
                // requests page 3.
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
                // 动画
                overridePendingTransition(R.anim.back_left_in, R.anim.back_right_out);
                break;
            case R.id.set_text:
                // Drops the popup just below the header text and dims the window behind it to half
                // opacity.
                rightPopup.showAsDropDown(v, 0, 0);
                bgAlpha(0.5f);
                break;
        }
    }

    //显示返回数据
    @Override
    public void iniData(Call<SupplierOffer> call, Response<SupplierOffer> response) {
        // The state becomes SUCCESS before the status check, so a reply with any other code than
        // 201 still shows the success state but leaves the list unchanged.
        setUpState(State.SUCCESS);
        if (response.code() == 201) {
            if (response.body().getOffer() != null) {
                data = response.body().getOffer().getData();
                // An empty first page hides the list and shows the no-offers message. An empty
                // later page goes to the else branch: for page 3 with 0 rows, page == 1 is false,
                // so the list stays visible and the toast below reports there are no more offers.
                if (page == 1 && data.size() < 1) {
                    recyclerView.setVisibility(View.GONE);
                    no_more.setVisibility(View.VISIBLE);
                    no_more_text.setText("您还未进行报价");
                    no_more_text.setVisibility(View.VISIBLE);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    no_more.setVisibility(View.GONE);
                }
                if (page > 1) {
                    if (data.size() == 0) {
                        Toast.makeText(this, "没有更多报价了", Toast.LENGTH_SHORT).show();
                    }
                }
                // Appends rather than replaces, so pages build up until a refresh clears the
                // adapter.
                adapter.addData(data);
            }
        }

    }

    @Override
    protected void onRetry() {
        // Retrying requests the current page with the same key and page values.
        iniData();
    }

    public void iniData() {

        if (mPresenter != null) {
            mPresenter.initData(this, key, page);
        }
    }

    //网络请求失败
    @Override
    public void onNoticeError(Throwable throwable) {
        // Switches to the base class's error state; the exception is only logged.
        setUpState(State.ERROR);
        Log.d(TAG, "onNoticeError: +++++++++" + throwable);
    }

    @Override
    protected void release() {
        if (mPresenter != null) {
            // Unregistering stops the presenter from calling back into this activity after it is
            // released.
            mPresenter.unregisterCallBack(this);
        }
    }

    //正在请求数据
    @Override
    public void onLoading() {
        // Shown while a request is in progress.
        setUpState(State.LOADING);
    }

    //未登录
    @Override
    public void onNotLogin() {
        // Switches to the not-logged-in state instead of showing the list.
        setUpState(State.NOTLOGIN);

    }

    @Override
    public void onEmpty() {
        setUpState(State.EMPTY);
    }

}
