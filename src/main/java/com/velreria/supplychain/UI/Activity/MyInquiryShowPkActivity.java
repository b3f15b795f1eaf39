/*
 * Shows the supplier offers for one inquiry. The inquiry id and a list of ids arrive as intent
 * extras from start() and are passed to the presenter on every request. The presenter's reply is a
 * raw response body, which is parsed with Gson into MyInquiryDate.DataBean. Its offers are then
 * added to the adapter. Pull-to-refresh and retry both send the same request again.
 */
package com.velreria.supplychain.UI.Activity;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.velreria.supplychain.R;
import com.velreria.supplychain.Request.Data.MyInquiryDate;
import com.velreria.supplychain.UI.Adapter.MyInquiryOfferPkAdapter;
import com.velreria.supplychain.UI.Help.IconView;
import com.velreria.supplychain.View.impi.InquiryShowPkImpl;
import com.velreria.supplychain.View.show.InquiryShowPkShow;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class MyInquiryShowPkActivity extends TestActivity implements InquiryShowPkShow, View.OnClickListener {


    private static final String TAG = "DeviceActivity";
    private SmartRefreshLayout refreshLayout;

    private InquiryShowPkImpl mPresenter;

    private MyInquiryOfferPkAdapter offerAdapter;

    private String inquiryId;

    /**
     * Starts empty and is replaced in initViews by the "idList" extra.
     */
    private ArrayList<String> idList = new ArrayList<>();

    /**
     * The extra keys "inquiry_id" and "idList" must match the ones read in initViews.
     */
    public static void start(Context context,String inquiryId,ArrayList<String> idList){
        Intent intent=new Intent(context,MyInquiryShowPkActivity.class);
        intent.putExtra("inquiry_id",inquiryId);
        intent.putExtra("idList",idList);
        context.startActivity(intent);
    }

    @Override
    protected void initViews(View rootView) {

        super.initViews(rootView);

        Intent intent = getIntent();
        // The extras are read before the first iniData() so that the request carries them.
        if(intent!=null){
            inquiryId=intent.getStringExtra("inquiry_id");
            idList=intent.getStringArrayListExtra("idList");
        }

        mPresenter = new InquiryShowPkImpl();
        mPresenter.registerCallBack(this);


        TextView textView =rootView.findViewById(R.id.header_title);
        textView.setText("供应商报价详情");
        IconView back;
        back=((IconView)rootView.findViewById(R.id.back));
        refreshLayout = rootView.findViewById(R.id.refresh);
        RecyclerView offerList = rootView.findViewById(R.id.inquiry_offer_list);
        offerList.setLayoutManager(new LinearLayoutManager(this));
        offerAdapter = new MyInquiryOfferPkAdapter(this);
        offerList.setAdapter(offerAdapter);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);


        iniData();
        refrsh();

    }

    @Override
    protected int getRootViewResId() {
        return R.layout.activity_temalape;
    }

    //刷新
    private void refrsh(){
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));


        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                // The adapter is not cleared before this request, so the offers from the reply are
                // added to those already shown.
                iniData();

                refreshLayout.finishRefresh();
            }
        });



    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                overridePendingTransition(R.anim.back_left_in,R.anim.back_right_out);
                break;
        }
    }


//网络请求
    @Override
    public void iniData(Call<ResponseBody> call, Response<ResponseBody> response) {

        setUpState(State.SUCCESS);
        // Only a 201 reply is read. SUCCESS has already been set, so any other code leaves the
        // list as it was.
        if(response.code()==201){
            try {
                // The body is read once as a string, which can throw IOException. It is parsed
                // straight into DataBean, and the offers are appended.
                offerAdapter.addData(new Gson().fromJson(response.body().string(), MyInquiryDate.DataBean.class).getOffer());
            } catch (IOException e) {
                Log.d(TAG, "iniData: +++++++++" + e);
                // A failed read turns the SUCCESS set above into ERROR, so the retry path that
                // calls iniData() again becomes available.
                setUpState(State.ERROR);
            }
        }

    }

    @Override
    protected void onRetry() {
        iniData();
    }

    public void iniData(){
        if(mPresenter!=null){
            mPresenter.initData(this,inquiryId,idList);
        }
    }
//网络请求失败

    @Override
    public void onNoticeError(Throwable throwable) {

        setUpState(State.ERROR);
        Log.d(TAG, "onNoticeError: +++++++++"+throwable);

    }

    //注销回调
    @Override
    protected void release() {
        if (mPresenter != null) {
            mPresenter.unregisterCallBack(this);
        }
    }

//网络请求加载
    @Override
    public void onLoading() {

        setUpState(State.LOADING);
    }

//未登录
    @Override
    public void onNotLogin() {

        setUpState(State.NOTLOGIN);

    }

    //无内容

    @Override
    public void onEmpty() {

        setUpState(State.EMPTY);

    }
}
