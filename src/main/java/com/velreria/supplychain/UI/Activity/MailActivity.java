/*
 * Lists system messages one page at a time. initViews creates the MailImpl presenter, registers
 * this activity as its MailShow callback, and wires the RecyclerView, adapter and
 * SmartRefreshLayout before requesting the first page. Pull to refresh resets page to 1 and clears
 * the adapter. Load more increments page. Both then call intData, which asks the presenter for the
 * current page. Results return through iniMail or onNoticeError, which adjust page, the empty
 * placeholder and the adapter. release unregisters the callback.
 */
package com.velreria.supplychain.UI.Activity;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velreria.supplychain.R;
import com.velreria.supplychain.Request.Data.MailList;
import com.velreria.supplychain.UI.Adapter.MailAdpter;
import com.velreria.supplychain.UI.Help.IconView;
import com.velreria.supplychain.View.impi.MailImpl;
import com.velreria.supplychain.View.show.MailShow;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

//系统消息
public class MailActivity extends TestActivity implements MailShow {

    private static final String TAG = "MailActivity";
    private RecyclerView recyclerView;
    private MailAdpter mailListAdpter;
    private LinearLayout no_more;
    private IconView no_more_img;
    public TextView no_more_text;
    private MailImpl mPresenter;
    private SmartRefreshLayout refreshLayout;
    /**
     * The 1-based number of the page last requested. It is stepped back when a later page comes
     * back empty or fails, so the next load more asks for the same page again.
     */
    public int page = 1;

    /**
     * Holds only the most recent page's items; each 201 response replaces it rather than adding to
     * it.
     */
    private List<MailList.NotificationsBean.DataBeanX> data = new ArrayList<>();


    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        mPresenter = new MailImpl();
        mPresenter.registerCallBack(this);
        TextView header_title = rootView.findViewById(R.id.header_title);
        header_title.setText("系统消息");
        IconView back = rootView.findViewById(R.id.back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.back_left_in, R.anim.back_right_out);
            }
        });
        recyclerView = rootView.findViewById(R.id.new_recycler);
        mailListAdpter = new MailAdpter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mailListAdpter);
        no_more = rootView.findViewById(R.id.no_more);
        no_more_img = rootView.findViewById(R.id.no_more_img);
        no_more_text = rootView.findViewById(R.id.no_more_text);
        refreshLayout = rootView.findViewById(R.id.index_low_product);
        refrsh();
        intData();
    }

    private void refrsh() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setFooterHeight(30).setRefreshFooter(new BallPulseFooter(this).setAnimatingColor(getResources().getColor(R.color.theme)).setSpinnerStyle(SpinnerStyle.Scale));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                // The adapter is cleared before reloading because iniMail always appends, so
                // without this the first page would be added after the old items.
                mailListAdpter.clear();
                intData();
                // The refresh animation is closed right after the request is issued, without
                // waiting for iniMail.
                refreshLayout.finishRefresh();

            }
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            page++;
            intData();
            refreshLayout.finishLoadMore();
        });
    }

    private void intData() {
        if (mPresenter != null) {
            mPresenter.iniMail(MailActivity.this, page);
        }
    }

    @Override
    public void iniMail(Call<MailList> call, Response<MailList> body) {
        setUpState(State.SUCCESS);
        Log.d(TAG, "iniMail: +++++++++++++" + body.code());
        if (body.code() == 201) {
            data = body.body().getNotifications().getData();
            // An empty first page hides the list and shows the placeholder text and icon glyph.
            // Any non-empty page brings the list back.
            if (page == 1 && data.size() < 1) {
                recyclerView.setVisibility(View.GONE);
                no_more.setVisibility(View.VISIBLE);
                no_more_text.setText("暂无消息");
                no_more_img.setText(Html.fromHtml("&#xe70f;"));
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                no_more.setVisibility(View.GONE);
            }
            if (data.size() == 0) {
                if (page > 1) {
                    page--;
                    Toast.makeText(this, "到底了", Toast.LENGTH_SHORT).show();
                }
            }
            // The items are appended even when the page is empty, which adds nothing to the
            // adapter.
            mailListAdpter.addData(body.body().getNotifications().getData());
        }
    }

    @Override
    public void onNoticeError(Throwable t) {
        setUpState(State.ERROR);
        Log.d(TAG, "onNoticeError: +++++++++" + t);
        if (page > 1) {
            page--;
        }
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

    @Override
    protected int getRootViewResId() {
        return R.layout.activity_mail;
    }


    /**
     * Starts the activity with no extras, using the given context.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MailActivity.class);
        context.startActivity(intent);
    }
}
