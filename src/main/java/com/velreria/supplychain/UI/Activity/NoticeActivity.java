/*
 * Lists announcements in a RecyclerView. NoticeImpl sends the request, and the reply comes back
 * through onNoticeLoaded, where only 201 responses add rows. The view registers with the presenter
 * in initViews and unregisters in release. Pull-to-refresh empties the adapter before asking
 * again, so the shown list is replaced rather than extended.
 */
package com.velreria.supplychain.UI.Activity;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velreria.supplychain.R;
import com.velreria.supplychain.Request.Data.Notice;
import com.velreria.supplychain.UI.Adapter.NoticeAdapter;
import com.velreria.supplychain.UI.Help.IconView;
import com.velreria.supplychain.View.impi.NoticeImpl;
import com.velreria.supplychain.View.show.INoticeShow;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class NoticeActivity extends TestActivity implements  INoticeShow {


    private static final String TAG = "NoticeActivity";

    private IconView back;

    private RecyclerView recyclerView;
    public NoticeAdapter noticeAdapter;
    private NoticeImpl mPresenter;

    private List<Notice> data =new ArrayList<>();

    public static void start(Context context){
        context.startActivity(new Intent(context,NoticeActivity.class));
    }
    @Override
    protected void initViews(View rootView) {
        // The presenter is registered before Newcont() runs, so the first reply reaches this view.
        mPresenter = new NoticeImpl();

        mPresenter.registerCallBack(this);
        recyclerView = rootView.findViewById(R.id.new_recucler);
        TextView textView =rootView.findViewById(R.id.header_title);
        textView.setText("公告列表");

        back=((IconView)rootView.findViewById(R.id.back));
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        noticeAdapter = new NoticeAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(noticeAdapter);
        Newcont();

        SmartRefreshLayout smartRefreshLayout = rootView.findViewById(R.id.index_low_product);
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(this));

        // The second setRefreshFooter call replaces this ClassicsFooter, so the ball-pulse footer
        // is the one shown.
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        smartRefreshLayout.setFooterHeight(30);
        smartRefreshLayout.setRefreshFooter(new BallPulseFooter(this).setSpinnerStyle(SpinnerStyle.Scale));
        // The adapter is emptied before the request, so the reply is not appended to the old rows.
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            data.clear();
            noticeAdapter.clear();
            Newcont();
            // Called as soon as the request has been handed to the presenter, not when its reply
            // arrives.
            refreshLayout.finishRefresh();

        });
        // Load-more sends the same request as refresh, with no page number. The lists are cleared
        // first, so its result replaces the shown notices.
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            data.clear();
            noticeAdapter.clear();
            Newcont();
            refreshLayout.finishLoadMore();

        });

    }

    @Override
    protected int getRootViewResId() {
        return R.layout.activity_notice;
    }

    @Override
    protected void onRetry() {

        Newcont();

    }

    @Override
    protected void release() {
        if (mPresenter != null) {
            mPresenter.unregisterCallBack(this);
        }
    }

    /**
     * The request is skipped while mPresenter is null; it is only set in initViews.
     */
    public void Newcont(){
        if(mPresenter!=null){
            mPresenter.Notice(this);
        }
    }

    @Override
    public void onNoticeLoaded(Call<Notice> call, Response<Notice> response) {
        setUpState(State.SUCCESS);
        // SUCCESS is set for any code, but only a 201 body is read; other codes leave the list
        // unchanged.
        if(response.code() == 201){
            noticeAdapter.addData(response.body().getRes().getData());
        }
    }

    @Override
    public void onNoticeError(Throwable throwable) {
        setUpState(State.ERROR);
        // Only logged; the ERROR state is what lets the user retry through onRetry().
        Log.d(TAG, "onNoticeError: +++++++++"+throwable);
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
