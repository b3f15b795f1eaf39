/*
 * Shows the user's collection as a paged list with pull-to-refresh and load-more. The page field
 * is the shared cursor: refresh resets it to 1, load-more increments it, and each time iniData()
 * asks the CollectionImpl presenter for that page. The presenter answers through the
 * CollectionShow callbacks. A 201 response appends its items to the adapter, and the other
 * callbacks switch the page state through setUpState.
 */
package com.velreria.supplychain.UI.Activity;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velreria.supplychain.R;
import com.velreria.supplychain.Request.Data.Collection;
import com.velreria.supplychain.UI.Adapter.CollectionAdapter;
import com.velreria.supplychain.UI.Help.IconView;
import com.velreria.supplychain.View.impi.CollectionImpl;
import com.velreria.supplychain.View.show.CollectionShow;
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

public class FactoryCollectionActivity extends TestActivity implements CollectionShow, View.OnClickListener {
    private CollectionImpl mPresenter;
    private LinearLayout no_more;
    private SmartRefreshLayout refreshLayout;
    /**
     * Page number starting at 1, sent with each request. The response handler reads its current
     * value to choose between first-page and later-page behaviour.
     */
    private int page = 1;
    private CollectionAdapter collectionAdapter;
    private RecyclerView recyList;
    /**
     * Holds only the items from the most recent response; the adapter keeps the accumulated list.
     */
    private List<Collection.DataBeanX.DataBean> data = new ArrayList<>();
    private final static String TAG = "DeviceActivity";


    @Override
    protected int getRootViewResId() {
        return R.layout.activity_factory_collerction;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        mPresenter = new CollectionImpl();
        mPresenter.registerCallBack(this);
        ((TextView) view.findViewById(R.id.header_title)).setText("我的收藏");
        IconView back = (IconView) view.findViewById(R.id.back);
        refreshLayout = view.findViewById(R.id.refresh);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        recyList = (RecyclerView) view.findViewById(R.id.recy_list);
        recyList.setLayoutManager(new LinearLayoutManager(this));
        collectionAdapter = new CollectionAdapter(this);
        recyList.setAdapter(collectionAdapter);
        no_more = (LinearLayout) view.findViewById(R.id.no_more);
        iniData();
        refrsh();
    }


    private void refrsh() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setFooterHeight(30f)
                .setRefreshFooter(new BallPulseFooter(this)
                        .setAnimatingColor(getResources().getColor(R.color.theme))
                        .setSpinnerStyle(SpinnerStyle.Scale));//添加球脉冲动画
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                collectionAdapter.clear();
                page = 1;
                iniData();
                // finishRefresh runs right away rather than when the reply arrives, so the header
                // closes while the request is still in flight.
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

                // The page is incremented before the request and never rolled back after a failed
                // or empty page, so the next load-more asks for the page after it.
                page += 1;
                iniData();
                refreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                this.finish();
                overridePendingTransition(R.anim.back_left_in, R.anim.back_right_out);
                break;

        }
    }

    @Override
    public void iniData(Call<Collection> call, Response<Collection> response) {
        setUpState(State.SUCCESS);
        // Only 201 counts as success here. Other codes leave the list untouched, although the
        // success state was already set above.
        if (response.code() == 201) {
            data = response.body().getData().getData();
            // An empty first page swaps the list for the no_more placeholder. An empty later page
            // keeps the list visible and only shows the end-of-list toast below.
            if (page == 1 && data.size() < 1) {
                recyList.setVisibility(View.GONE);
                no_more.setVisibility(View.VISIBLE);
            } else {
                recyList.setVisibility(View.VISIBLE);
                no_more.setVisibility(View.GONE);
            }
            if (page > 1 && data.size() == 0) {
                Toast.makeText(this, "到底了", Toast.LENGTH_SHORT).show();
            }
            // A first-page reply clears the adapter again before appending, so an initial load or
            // refresh never stacks on older items.
            if (page == 1) {
                collectionAdapter.clear();
            }
            collectionAdapter.addData(data);

        }
    }

    @Override
    protected void onRetry() {
        iniData();
    }

    public void iniData() {
        if (mPresenter != null) {
            mPresenter.initData(this, page);
        }
    }

    @Override
    public void onNoticeError(Throwable e) {
        setUpState(State.ERROR);
        // The throwable is only logged; the user sees the error state set just above.
        Log.d(TAG, "onNoticeError: +++++++++" + e);
    }

    @Override
    protected void release() {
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
        Intent intent = new Intent(context, FactoryCollectionActivity.class);
        context.startActivity(intent);
    }
}
