/*
 * Shows a paged list of factories that match a search text, which the user can narrow to one
 * processing category picked from a drop-down popup. initViews sets up the views, adapters and
 * presenter, reads the "search" extra from the hosting activity and sends the first request. The
 * presenter answers through iniData, onLoading, onEmpty and onNoticeError. The fields page, pros,
 * area and search together make up the query that initData sends; pull-to-refresh, load-more and a
 * category pick change them and call initData again. The category list is fetched separately by
 * getProcessing and fills the popup's adapter.
 */
package com.velreria.supplychain.UI.Fragment;

import static android.content.ContentValues.TAG;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velreria.supplychain.R;
import com.velreria.supplychain.Request.Data.FactoryList;
import com.velreria.supplychain.Request.Data.Processing;
import com.velreria.supplychain.UI.Adapter.CollectionAdapter;
import com.velreria.supplychain.UI.Adapter.ProductLeftAdapter;
import com.velreria.supplychain.Utils.BaseUtil.RetrofitManager;
import com.velreria.supplychain.View.impi.FactorySearchImpl;
import com.velreria.supplychain.View.show.FactorySearchShow;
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
import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchFactoryFragment extends BaseFragment implements FactorySearchShow, View.OnClickListener {
    private SmartRefreshLayout refreshLayout;
    private CollectionAdapter collectionAdapter;
    private ProductLeftAdapter productLeftAdapter;
    private FactorySearchImpl mPresenter;
    private TextView textCategory;
    private RecyclerView productRecy, LeftList;
    private LinearLayout toast, check_lin, no_more;
    /**
     * One-based page number of the next request; load-more raises it and iniData lowers it again
     * when a later page comes back empty.
     */
    private int page = 1;
    private String area = "";
    /**
     * Selected category ids; it holds at most one id after a pick, and stays empty until then.
     */
    private List<String> pros = new ArrayList<>();
    /**
     * Categories shown in the popup; it is replaced wholesale each time getProcessing succeeds,
     * and item clicks index into it.
     */
    private List<Processing.ModelBean> processing = new ArrayList<>();

    private View popview;//筛选首页的view
    private PopupWindow mPopupWindow;
    private String search;
    private List<FactoryList.DateBean.DataBean> data = new ArrayList<>();

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        mPresenter = new FactorySearchImpl();
        // Registering makes the presenter deliver results to this fragment's callbacks; release
        // undoes it.
        mPresenter.registerCallBack(this);
        check_lin = view.findViewById(R.id.check_lin);
        toast = view.findViewById(R.id.toast);
        textCategory = view.findViewById(R.id.text_category);
        productRecy = view.findViewById(R.id.product_recy);
        refreshLayout = view.findViewById(R.id.refrsh);

        productRecy.setLayoutManager(new LinearLayoutManager(getActivity()));
        collectionAdapter = new CollectionAdapter(getActivity());
        no_more = view.findViewById(R.id.no_more);

        productRecy.setAdapter(collectionAdapter);

        textCategory.setOnClickListener(this);

        popview = LayoutInflater.from(getActivity()).inflate(R.layout.window_product, null);

        LeftList = popview.findViewById(R.id.recy_list);
        LeftList.setLayoutManager(new LinearLayoutManager(getActivity()));
        productLeftAdapter = new ProductLeftAdapter(getActivity(), processing);
        productLeftAdapter.setOnItemClickListener(new ProductLeftAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                pros.clear();
                pros.add(processing.get(position).getId());
                textCategory.setText(processing.get(position).getProject());
                mPopupWindow.dismiss();
                page = 1;
                collectionAdapter.clears();
                initData();
            }
        });
        LeftList.setAdapter(productLeftAdapter);

        // The views and adapters the result handlers use are all created above, before the first
        // request is sent.
        getIntentVal();
        getProcessing();
        refrsh();
        setPopWindow();
    }

    private void getIntentVal() {
        // requireNonNull throws if the fragment has no activity; if the extra is absent, search is
        // null and is sent as such under "data".
        search = Objects.requireNonNull(getActivity()).getIntent().getStringExtra("search");
        initData();
    }

    private void initData() {
        Map<String, Object> map = new HashMap<>();
        Log.d(TAG, "initData: +++++++++++++" + pros.toString());
        // List.toString sends the ids in bracketed form, for example "[7]" after a pick or "[]"
        // when no category is chosen.
        map.put("mold", pros.toString());
        map.put("area", area);
        map.put("page", page);
        map.put("data", search);
        if (mPresenter != null) {
            mPresenter.initData(getActivity(), map);
        }
    }

    @Override
    public void iniData(Call<FactoryList> call, Response<FactoryList> response) {
        // The state is set to success before the status code is checked, so a response with any
        // other code leaves the current list unchanged.
        setUpState(State.SUCCESS);
        // Only status 201 is treated as a result.
        if (response.code() == 201) {
            if (response.body().getDate() != null) {
                data = response.body().getDate().getData();
                // The empty placeholder shows only when the first page has no rows; an empty later
                // page keeps the rows already loaded on screen.
                if (page == 1 && data.size() < 1) {
                    productRecy.setVisibility(View.GONE);
                    no_more.setVisibility(View.VISIBLE);
                } else {
                    no_more.setVisibility(View.GONE);
                    productRecy.setVisibility(View.VISIBLE);
                }
                // Example: load-more asks for page 3 and gets nothing, so page drops back to 2 and
                // a short toast shows; the next load-more asks for page 3 again.
                if (data.size() == 0) {
                    if (page > 1) {
                        page--;
                        Toast.makeText(getActivity(), "到底了", Toast.LENGTH_SHORT).show();
                    }

                }

                // addDate appends, so callers that start over at page 1 clear the adapter first.
                collectionAdapter.addDate(data);
            } else {
                // A response with no date block is shown as having no results.
                productRecy.setVisibility(View.GONE);
                no_more.setVisibility(View.VISIBLE);
            }
        }

    }

    private void getProcessing() {
        RetrofitManager.getNormalApi().getProcessing().enqueue(new Callback<Processing>() {
            @Override
            public void onResponse(@NotNull Call<Processing> call, @NotNull Response<Processing> response) {
                // On status 201 the field and the adapter contents are both replaced. A failure is
                // only logged, which leaves the list empty so the next category tap asks again.
                if (response.code() == 201) {
                    processing = response.body().getModel();
                    productLeftAdapter.clear();
                    productLeftAdapter.addData(processing);
                }
            }

            @Override
            public void onFailure(@NotNull Call<Processing> call, @NotNull Throwable throwable) {
                Log.d(TAG, "getProcessing onFailure: ++++" + throwable);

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
                // The popup drops down below check_lin, and the toast view is shown with it and
                // hidden again by the dismiss listener.
                mPopupWindow.showAsDropDown(check_lin);
                toast.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void refrsh() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setFooterHeight(30).setRefreshFooter(
                new BallPulseFooter(Objects.requireNonNull(getActivity())).setAnimatingColor(ContextCompat.getColor(getActivity(), R.color.theme))
                        .setSpinnerStyle(SpinnerStyle.Scale));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh starts over at page 1 and clears old rows; finishRefresh is called right
                // away rather than when the response arrives.
                page = 1;
                collectionAdapter.clears();
                initData();
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // finishLoadMore ends the spinner immediately; whether the page had rows is
                // decided later in iniData.
                page++;
                initData();
                refreshLayout.finishLoadMore();
            }
        });

    }

    private void setPopWindow() {
        // Focusable and outside-touchable let a tap outside close the popup, which fires onDismiss
        // and hides the toast view.
        mPopupWindow = new PopupWindow(popview, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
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


    @Override
    protected void onRetry() {
        // Retry sends the current query again with the same page, filter and search text.
        initData();
    }

    @Override
    public void onNoticeError(Throwable throwable) {
        setUpState(State.ERROR);
        Log.d(TAG, "onNoticeError: +++++++++" + throwable);
    }

    @Override
    protected int getRootViewResId() {
        return R.layout.fragment_factory;
    }

    @Override
    protected void release() {
        // Unregisters this fragment from the default EventBus and detaches it from the presenter
        // so no further results reach it.
        EventBus.getDefault().unregister(this);
        if (mPresenter != null) {
            mPresenter.unregisterCallBack(this);
        }
    }

    @Override
    public void onLoading() {
        setUpState(State.LOADING);
    }

    @Override
    public void onEmpty() {
        setUpState(State.EMPTY);
    }
}
