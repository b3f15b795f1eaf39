/*
 * Shows the signed-in user's inquiries as a paged list with pull-to-refresh and load-more. A
 * presenter sends each request and reports back through the callbacks in this class, which switch
 * the screen between loading, success, error, not-logged-in and empty states. The current page
 * number and the fixed time value travel with every request. Refresh starts again at page 1 with
 * an empty adapter, and load-more asks for the next page. If a later page comes back empty, the
 * page number steps back so a repeated load-more asks for that page again.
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

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velreria.supplychain.R;
import com.velreria.supplychain.Request.Data.InquiryOffer;
import com.velreria.supplychain.UI.Adapter.MyInquiryOfferAdapter;
import com.velreria.supplychain.UI.Help.IconView;
import com.velreria.supplychain.View.impi.MyInquiryOfferImpl;
import com.velreria.supplychain.View.show.MyInquirtOfferShow;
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

public class MyInquiryActivity extends TestActivity implements MyInquirtOfferShow, View.OnClickListener {


    private static final String TAG = "MyInquiryActivity";

    private RecyclerView recyclerView;
    private MyInquiryOfferAdapter adapter;
    private PopupWindow rightPopup;
    private View rightView;
    private TextView textState;
    /**
     * Passed unchanged to the presenter on every request; nothing in this class changes it from
     * "desc".
     */
    private String time="desc";
    /**
     * 1-based page number. Refresh resets it to 1, load-more raises it before the request, and an
     * empty reply for a page above 1 lowers it again.
     */
    private int page=1;

    private SmartRefreshLayout refreshLayout;
    /**
     * Holds only the items of the latest reply, since each 201 response replaces it; the adapter
     * keeps the items already shown.
     */
    private List<InquiryOffer.DataBeanX.DataBean> data=new ArrayList<>();


    private MyInquiryOfferImpl mPresenter;
    private LinearLayout no_more;

    /**
     * Opens the screen with no extras, because every request here is built from fields alone.
     */
    public static void start(Context context){
        context.startActivity(new Intent(context,MyInquiryActivity.class));
    }

    @Override
    protected void initViews(View rootView) {

        super.initViews(rootView);

        // The presenter is created and registered before the first iniData() below. Without that,
        // the null check would skip the request or the replies would not reach this view.
        mPresenter = new MyInquiryOfferImpl();
        mPresenter.registerCallBack(this);

        TextView textView =rootView.findViewById(R.id.header_title);
        textView.setText("我的询盘");
        IconView back;
        back=((IconView)rootView.findViewById(R.id.back));
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);

        textState = rootView.findViewById(R.id.set_text);
        // The status label starts hidden; clicking it is what opens the right-hand popup.
        textState.setVisibility(View.GONE);
        textState.setOnClickListener(this);

        refreshLayout = rootView.findViewById(R.id.refresh);
        recyclerView=rootView.findViewById(R.id.recylerview);
        no_more=rootView.findViewById(R.id.no_more);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter=new MyInquiryOfferAdapter(this);
        recyclerView.setAdapter(adapter);

        // Inflated before initCheckToast(), which wraps this view in the popup and looks up the
        // radio group inside it.
        rightView = LayoutInflater.from(this).inflate(R.layout.show_check,null);

        // The first page is requested before the refresh listeners are attached, with page still
        // at 1.
        iniData();
        refrsh();
        initCheckToast();
    }

    protected int getRootViewResId() {
        return R.layout.activity_my_inquiry_offer;
    }

    //初始化右边popup
    private void initCheckToast(){

        // Sized to its content; setOutsideTouchable lets a tap outside close it, which runs the
        // dismiss listener below.
        rightPopup = new PopupWindow(rightView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rightPopup.setOutsideTouchable(true);
        rightPopup.setTouchable(true);
        rightPopup.setAnimationStyle(R.style.RightAnd);
        rightPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                rightPopup.dismiss();
                // Restores full background opacity after onClick dimmed it to 0.5 when the popup
                // opened.
                bgAlpha(1f);
            }
        });
        RadioGroup radioGroup = rightView.findViewById(R.id.order_type);
        RadioButton buttonAll=rightView.findViewById(R.id.all);
        buttonAll.setVisibility(View.VISIBLE);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each choice only sets the label text and closes the popup. No request is sent
                // and the page number is not reset.
                switch (checkedId){
                    case R.id.all:
                        textState.setText(Html.fromHtml("全部"));
                        rightPopup.dismiss();
                        break;
                    case R.id.conduct:
                        textState.setText(Html.fromHtml("正在竞价"));
                        rightPopup.dismiss();
                        break;
                    case R.id.end:
                        textState.setText((Html.fromHtml("竞价结束")));
                        rightPopup.dismiss();
                        break;
                }
            }
        });
    }

    //刷新
    private void refrsh(){
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
//设置 Footer 为 球脉冲 样式
        refreshLayout.setFooterHeight(30);
        refreshLayout.setRefreshFooter(new BallPulseFooter(this).setAnimatingColor(ContextCompat.getColor(this, R.color.theme)).setSpinnerStyle(SpinnerStyle.Scale));


        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The page is reset and the adapter emptied before the request, so the fresh first
                // page is not added after the old rows.
                page=1;
                adapter.clear();
                iniData();

                // Called as soon as iniData() returns rather than from the response callback.
                refreshLayout.finishRefresh();
            }
        });
//上拉加载
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

                // Raised before the request, so page 3 becomes a request for page 4. If page 4 is
                // empty, the response callback sets it back to 3.
                page++;
                iniData();
                refreshLayout.finishLoadMore();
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
            case R.id.set_text:
                rightPopup.showAsDropDown(v,0,0);
                bgAlpha(0.5f);
                break;
        }
    }


//网络请求
    @Override
    public void iniData(Call<InquiryOffer> call, Response<InquiryOffer> response) {

        // SUCCESS is set for any reply code, but the body is read only when the code is 201; any
        // other code adds nothing.
        setUpState(State.SUCCESS);
        if(response.code()==201){
            data=response.body().getData().getData();
            // The "no more" placeholder replaces the list only when the first page is empty. An
            // empty later page leaves the list visible.
            if (page==1&&data.size()<1){
                recyclerView.setVisibility(View.GONE);
                no_more.setVisibility(View.VISIBLE);
            }else {
                no_more.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
            // Example: on page 2 an empty reply sets page back to 1 and shows the toast. The empty
            // list is still passed to addData below, which adds no rows.
            if (data.size()==0){
                if (page>1){
                    page--;
                    Toast.makeText(this,"没有更多询盘了",Toast.LENGTH_SHORT).show();
                }

            }

            adapter.addData(data);
        }

    }

    @Override
    protected void onRetry() {
        // Retry sends the request again for the current page and time value.
        iniData();
    }

    /**
     * Sends the request for the current page. Its result arrives in the two-argument iniData
     * callback above.
     */
    public void iniData(){
        if(mPresenter!=null){
            mPresenter.initData(this,time,page);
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
