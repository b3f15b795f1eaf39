/*
 * Shows a supplier's page: avatar, name, a collect button, and two tabs (company archives and
 * product center) backed by a ViewPager2. The supplier id comes in as the string extra "id" and
 * goes to the SupplierInforImpl presenter, which reports back through iniData(call, response),
 * onLoading, onEmpty, onNotLogin and onNoticeError, each switching the base screen state. Loaded
 * data reaches the tab fragments only through EventBus SupplierEvent posts. The archives page gets
 * the whole SupplierInfor tagged "archives", and the goods page gets a good flag: "true" on
 * pull-to-refresh and "false" on load-more. The collect button toggles a 0/1 collection flag
 * through Retrofit calls and updates its label when a response arrives.
 */
package com.velreria.supplychain.UI.Activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.androidkun.xtablayout.XTabLayout;
import com.bumptech.glide.Glide;
import com.velreria.supplychain.R;
import com.velreria.supplychain.Request.Data.SupplierGood;
import com.velreria.supplychain.Request.Data.SupplierInfor;
import com.velreria.supplychain.UI.Fragment.SupplierArchivesFragment;
import com.velreria.supplychain.UI.Fragment.SupplierGoodsFragment;
import com.velreria.supplychain.UI.Help.CircleImageView;
import com.velreria.supplychain.UI.Help.IconView;
import com.velreria.supplychain.Utils.BaseUtil.RetrofitManager;
import com.velreria.supplychain.Utils.BaseUtil.TokenManager;
import com.velreria.supplychain.Utils.EventUtil.SupplierEvent;
import com.velreria.supplychain.View.impi.SupplierInforImpl;
import com.velreria.supplychain.View.show.SupplierInforShow;
import com.mumu.dialog.MMAlertDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SupplierInformationActivity extends TestActivity implements SupplierInforShow, View.OnClickListener {
    /**
     * String form of the supplier id, used for the presenter request, the goods fragment arguments
     * and the collect/uncollect calls.
     */
    private String id;
    private String TAG = "SupplierInformationActivity";
    private XTabLayout mProduct;
    private ViewPager2 viewpager;
    private CircleImageView supplierAvatar;
    private TextView supplierName;
    private SupplierInforImpl mPresenter;
    /**
     * Stays null until the first successful load; event() and setCollection read it.
     */
    private SupplierInfor supplierInfor;
    private SupplierGood supplierGood;
    private SmartRefreshLayout refreshLayout;
    /**
     * Fragments in tab order (archives at 0, goods at 1), so the page position equals the tab
     * position.
     */
    private List<Fragment> mProductList = new ArrayList<>();
    /**
     * Index of the current page, set by the page-change callback; refresh and load-more send goods
     * events only when it is 1.
     */
    private int stas =0;
    /**
     * Flag sent to the goods fragment: "true" after pull-to-refresh, "false" after load-more.
     */
    private String good = "true";
   private Button collection;
    private TokenManager tokenManager;
    private String state;

    @Override
    protected int getRootViewResId() {
        return R.layout.activity_supplier_infor;
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        id = this.getIntent().getStringExtra("id");
        tokenManager = TokenManager.getInstance(getSharedPreferences("prefs", MODE_PRIVATE));
        mPresenter = new SupplierInforImpl();
        // Registers this activity as the presenter's callback target; release() unregisters it.
        mPresenter.registerCallBack(this);
        TextView title = rootView.findViewById(R.id.header_title);
        title.setText("供应商显示");
        IconView iconView_back = rootView.findViewById(R.id.back);
        refreshLayout = rootView.findViewById(R.id.refresh);
        iconView_back.setVisibility(View.VISIBLE);
        iconView_back.setOnClickListener(this);
        mProduct = rootView.findViewById(R.id.products);
        viewpager = rootView.findViewById(R.id.products_pagers);
        supplierAvatar = rootView.findViewById(R.id.supplier_avatar);
        supplierName = rootView.findViewById(R.id.supplier_name);
        collection = rootView.findViewById(R.id.collection);
        collection.setOnClickListener(this);
        // Every view is looked up before the request starts, because the response callback writes
        // to the avatar, name and collect button.
        iniData();
        refrsh();
        setProduct();
        setProductPagers();
    }
    private void setProduct() {
        // Tab order must match mProductList, since tab and page positions are used
        // interchangeably.
        mProduct.addTab(mProduct.newTab().setText("企业档案"));
        mProduct.addTab(mProduct.newTab().setText("产品中心"));
        mProduct.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                int position = tab.getPosition();
                Log.d(TAG, "setProduct: +++++" + position);
                // Moves the pager; the page callback then selects the same tab, which only reaches
                // the empty onTabReselected, so the two listeners do not loop.
                viewpager.setCurrentItem(position);
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });
    }

    private void setProductPagers() {
        // The archives fragment gets no arguments; its data arrives through the "archives" event.
        SupplierArchivesFragment supplierDetailsFragment = new SupplierArchivesFragment();
        mProductList.add(supplierDetailsFragment);
        SupplierGoodsFragment supplierGoodsFragment = new SupplierGoodsFragment();
            // The goods fragment receives the supplier id under the key "id".
            Bundle bundle = new Bundle();
            bundle.putString("id",id);
        supplierGoodsFragment.setArguments(bundle);
        mProductList.add(supplierGoodsFragment);

        // createFragment returns the pre-built instances from mProductList instead of creating new
        // ones.
        viewpager.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public int getItemCount() {
                return mProductList.size();
            }

            @Override
            public Fragment createFragment(int position) {

                return mProductList.get(position);
            }
        });
        viewpager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                Log.d(TAG, "onPageSelected: +++++" + position);
                switch (position) {
                    // Re-posts the archives event with the current supplierInfor each time page 0
                    // is shown.
                    case 0:
                        stas = 0;
                        event();
                        break;
                    case 1:
                        stas = 1;
                        eventGood();
                        break;
                }
                // Keeps the tab strip in step when the user swipes between pages.
                mProduct.getTabAt(position).select();
            }
        });
    }
    /**
     * Posts the full supplier info tagged "archives" for the archives page.
     */
    private void event(){
        SupplierEvent supplierEvent = new SupplierEvent();
        supplierEvent.setSupplierInfor(supplierInfor);
        supplierEvent.setSupplier("archives");
        EventBus.getDefault().post(supplierEvent);
    }
    /**
     * Posts only the good flag; supplierInfor and the tag are not set on this event.
     */
    private void eventGood(){
        SupplierEvent supplierEvent = new SupplierEvent();
        supplierEvent.setGood(good);
        EventBus.getDefault().post(supplierEvent);
    }
    private void refrsh(){
//        设置 Header 为 经典 样式
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
//        设置 Footer 为 球脉冲 样式
        refreshLayout.setFooterHeight(30);
        refreshLayout.setRefreshFooter(new BallPulseFooter(this).setAnimatingColor(getResources().getColor(R.color.theme))
                .setSpinnerStyle(SpinnerStyle.Scale));

        // On the goods tab the goods fragment is told to reload first; the supplier info is
        // reloaded on either tab. The spinner is closed at once, without waiting for the response.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            //刷新
            if (stas==1){
                good = "true";
                eventGood();
            }

            iniData();
            refreshLayout.finishRefresh(/*全部刷新成功*/);//传入false表示刷新失败
        });
        // Load-more sends "false" only on the goods tab; on the archives tab it just closes the
        // footer.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            //加载
            if (stas==1){
                good = "false";
                eventGood();
            }
            refreshLayout.finishLoadMore(/*全部加载成功*/);//传入false表示加载失败
        });
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                // Plays the reverse slide animation when leaving.
                overridePendingTransition(R.anim.back_left_in, R.anim.back_right_out);
                break;
            case R.id.collection:
                setCollection();
            default:
                break;
        }
    }

    private void setCollection() {
        // Flag 0 calls setCollection(id), and onResponse relabels the button and sets the flag to
        // 1. Flag 1 asks for confirmation and then calls endCollection(id), whose onResponse sets
        // the flag back to 0. Other flag values do nothing.
        if (supplierInfor.getCollection()==0) {
//            收藏
            RetrofitManager.getApi(this)
                    .setCollection(id)
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            collection.setText("已收藏");
                            supplierInfor.setCollection(1);
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            Log.d(TAG, "onFailure: ++++++" + t);
                        }
                    });
        } else if (supplierInfor.getCollection()==1) {
//            解除收藏
            MMAlertDialog.showDialog(this, "提示", "是否需要解除该工厂的收藏？", "取消", "确定", false,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            RetrofitManager.getApi(SupplierInformationActivity.this)
                                    .endCollection(id)
                                    .enqueue(new Callback<ResponseBody>() {
                                        @Override
                                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                            collection.setText("收藏");
                                            supplierInfor.setCollection(0);
                                        }

                                        @Override
                                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                                            Log.d(TAG, "onFailure: ++++++" + t);
                                        }
                                    });
                            // The dialog closes right after the request is queued, before any
                            // response arrives.
                            dialog.dismiss();
                        }
                    });

        }
    }

    @Override
    public void iniData(Call<SupplierInfor> call, Response<SupplierInfor> response) {
        // The success state is set before the status code is checked.
        setUpState(State.SUCCESS);
        // Only a 200 or 201 response with a non-null body updates the screen.
        if (response.code() == 201 || response.code() == 200) {
            SupplierInfor body = response.body();
            if (body != null) {
                // Falls back to the app logo when the user has no avatar URL.
                if (response.body().getDate().getUser().getAvatar()!=null){
                    Glide.with(this).load(response.body().getDate().getUser().getAvatar()).into(supplierAvatar);
                }else{
                    Glide.with(this).load(R.mipmap.logo).into(supplierAvatar);
                }

                supplierName.setText(response.body().getDate().getName());
                supplierInfor =  response.body();
                // The button is hidden when no token is stored or the stored type is "supplier" or
                // "archives". Otherwise it is shown, labelled from the collection flag (0 =
                // collect, 1 = collected).
                if (tokenManager.getToken().getAccess_token()==null){
                    collection.setVisibility(View.GONE);
                }else if (tokenManager.getType().equals("supplier")||tokenManager.getType().equals("archives")){
                    collection.setVisibility(View.GONE);
                }else{
                    collection.setVisibility(View.VISIBLE);
                    if (supplierInfor.getCollection()==0){
                        collection.setText("收藏");
                    }else if(supplierInfor.getCollection()==1){
                        collection.setText("已收藏");
                    }

                }
                // Posts the archives event so the first page gets data once the load finishes.
                event();
            }
        }
    }

    @Override
    protected void onRetry() {
        // Retry from the error state repeats the same load.
        iniData();
    }

    public void iniData() {
        // Skips the request if the presenter has not been created yet.
        if (mPresenter != null)
            mPresenter.initData(this,id);
    }

    @Override
    public void onNoticeError(Throwable error) {
        setUpState(State.ERROR);
        Log.d(TAG, "onNoticeError: +++++++++"+error);
    }

    @Override
    protected void release() {
        if (mPresenter != null)
            mPresenter.unregisterCallBack(this);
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

    public static void start(Context context,int id) {
        Intent intent = new Intent(context, SupplierInformationActivity.class);
        // The int id is sent as a string extra, matching getStringExtra("id") in initViews.
        intent.putExtra("id", id+"");
        context.startActivity(intent);
    }
}
