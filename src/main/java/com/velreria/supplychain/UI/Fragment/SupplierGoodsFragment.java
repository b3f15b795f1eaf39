/*
 * Shows a supplier's goods in a two-column grid, loaded one page at a time through a Retrofit
 * call. The supplier id comes from the fragment arguments under "id", and onActivityCreated sets
 * up the views and requests the current page. A sticky SupplierEvent with a non-null good value
 * either resets to page 1 ("true") or moves forward one page. It then clears the adapter and
 * requests again. The page field is shared by the event handler and the response callback.
 */
package com.velreria.supplychain.UI.Fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velreria.supplychain.R;
import com.velreria.supplychain.Request.Data.SupplierGood;
import com.velreria.supplychain.UI.Adapter.SupplierGoodAdapter;
import com.velreria.supplychain.Utils.BaseUtil.RetrofitManager;
import com.velreria.supplychain.Utils.EventUtil.SupplierEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SupplierGoodsFragment extends Fragment {
    private String id;
    private RecyclerView goodsRecy;
    private SupplierGood supplierGood;
    private SupplierGoodAdapter supplierGoodAdapter;
    /**
     * 1-based page number sent with every request; the event handler and the empty-page handling
     * both adjust it.
     */
    private int page = 1;
    private static final String TAG = "SupplierGoodsFragment";
    private LinearLayout noMore;
    private TextView noMoreText;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Registering here can deliver a sticky event before onActivityCreated has run. That is
        // why onMessageEvent checks the adapter for null; in that case it only updates page, and
        // iniData later loads that page.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        //加载布局文件
        return inflater.inflate(R.layout.fragment_supplier_goods, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        iniData();
    }

    private void initView() {
        Bundle bundle = getArguments();
        // getArguments() must return a bundle, or this line throws.
        id = bundle.getString("id");
        goodsRecy = (RecyclerView) getActivity().findViewById(R.id.goods_recy);
        noMore = (LinearLayout) getActivity().findViewById(R.id.no_more);
        noMoreText = (TextView) getActivity().findViewById(R.id.no_more_text);
        noMoreText.setText("暂无数据");
        supplierGoodAdapter = new SupplierGoodAdapter(getActivity());
        goodsRecy.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        goodsRecy.setAdapter(supplierGoodAdapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(SupplierEvent supplierEvent) {
        if (supplierEvent.getGood() != null) {
            Log.d(TAG, "onMessageEvent: ++++++++++" + supplierEvent.getGood());
            // For example, "true" sets page to 1, while any other value moves page from 2 to 3.
            if (supplierEvent.getGood().equals("true")) {
                page = 1;
            } else {
                page++;
            }
            if (supplierGoodAdapter != null) {
                // The adapter is cleared first so that the grid shows only the page being
                // requested.
                supplierGoodAdapter.clear();
                iniData();
            }
        }

    }

    private void iniData() {
        Log.d(TAG, "iniData: +++++++++++++++++++" + id);
        Log.d(TAG, "iniData: +++++++++++++++++++" + page);
        Call<SupplierGood> call = RetrofitManager.getNormalApi().getSupplierGood(id, page);
        call.enqueue(new Callback<SupplierGood>() {
            @Override
            public void onResponse(Call<SupplierGood> call, Response<SupplierGood> response) {
                // Only HTTP code 201 is handled; any other status leaves the grid unchanged.
                if (response.code() == 201) {
                    supplierGood = response.body();
                    // An empty first page swaps the grid for the no-data view; any other result
                    // shows the grid.
                    if (page == 1 && supplierGood.getData().getData().size() < 1) {
                        noMore.setVisibility(View.VISIBLE);
                        goodsRecy.setVisibility(View.GONE);
                    }else {
                        goodsRecy.setVisibility(View.VISIBLE);
                        noMore.setVisibility(View.GONE);
                    }
                    // An empty later page means the end has been passed. page is stepped back and
                    // that earlier page is fetched again, so an empty page 3 leads to page 2 being
                    // reloaded. The empty result is still passed to addData below and adds no
                    // rows.
                    if (page > 1) {
                        if (supplierGood.getData().getData().size() == 0) {
                            page--;
                            Toast.makeText(getActivity(), "到底了", Toast.LENGTH_SHORT).show();
                            iniData();
                        }
                    }
                    supplierGoodAdapter.addData(supplierGood.getData().getData());
                }
            }

            @Override
            public void onFailure(Call<SupplierGood> call, Throwable t) {
                // A failed request is only logged; the view is left as it was.
                Log.d("TAG", "initGood: +++++++++++" + t);
            }
        });

    }

    /**
     * Pairs with the register call in onCreateView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
