/*
 * Drives the home screen: it builds a HomeImpl presenter, registers itself as its HomeShow
 * callback, and asks it for the goods list, banner data, news and processing categories. It fills
 * the matching views as each callback arrives. Every data callback acts only when the HTTP status
 * is 201; other statuses leave the views as they were. Pull-to-refresh and onRetry repeat the
 * list, banner and news requests, while the category grid is requested once in initViews. A scroll
 * listener raises and narrows the search box and fades the title, and category taps reach
 * MainActivity through a sticky EventBus event.
 */
package com.velreria.supplychain.UI.Fragment;

import static android.content.ContentValues.TAG;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velreria.supplychain.R;
import com.velreria.supplychain.Request.Data.Carousel;
import com.velreria.supplychain.Request.Data.Jourmalism;
import com.velreria.supplychain.Request.Data.Model;
import com.velreria.supplychain.Request.Data.Mould;
import com.velreria.supplychain.Request.Data.Processing;
import com.velreria.supplychain.UI.Activity.MailActivity;
import com.velreria.supplychain.UI.Activity.MainActivity;
import com.velreria.supplychain.UI.Activity.SearchActivity;
import com.velreria.supplychain.UI.Adapter.IndexTypeAdapter;
import com.velreria.supplychain.UI.Adapter.JournalismsAdapter;
import com.velreria.supplychain.UI.Adapter.ServiceAdapter;
import com.velreria.supplychain.UI.Help.AnimationNestedScrollView;
import com.velreria.supplychain.UI.Help.AutoPollRecyclerView;
import com.velreria.supplychain.UI.Help.IconView;
import com.velreria.supplychain.UI.Help.NumberAnimTextView;
import com.velreria.supplychain.UI.Help.PageNumberPoint;
import com.velreria.supplychain.Utils.BaseUtil.DisplayUtils;
import com.velreria.supplychain.Utils.BaseUtil.TokenManager;
import com.velreria.supplychain.Utils.EventUtil.MessageEvent;
import com.velreria.supplychain.Utils.GlideUtil.GlideHeadImageLoader;
import com.velreria.supplychain.Utils.Manager.AutoScrollLayoutManager;
import com.velreria.supplychain.View.impi.HomeImpl;
import com.velreria.supplychain.View.show.HomeShow;
import com.paradoxie.autoscrolltextview.VerticalTextview;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.belvabex.gvp.widget.GridViewPager;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 首页
 */
public class PageFragment extends BaseFragment implements HomeShow {
    private static final int[] IMG_ARR = {R.mipmap.logo,};

    /**
     * Banner image URLs: initBanner refills this list and setBanner hands the same list to the
     * Banner, so it has to be filled before setBanner runs.
     */
    private List<String> images = new ArrayList<>();
    private LinearLayout searchText,noMore;
    private RelativeLayout search_rl_top;
    private IconView mailShow;
    private Banner mBanner;
    private ArrayList da = new ArrayList();
    private List<String> mCategoryListTxt;
    public GridViewPager gridViewpager;
    private TextView noticeMore,tv_title;
    private VerticalTextview noticetext;
    public NumberAnimTextView enterprise, transaction, global, order;
    public AutoPollRecyclerView service;
    public RecyclerView journalism;
    private HomeImpl mPresenter;
    public ServiceAdapter serviceAdapter;
    public JournalismsAdapter journalismAdapter;

    //刷新组件
    private SmartRefreshLayout refreshLayout;

    /**
     * Last goods list taken from iniData; null until the first 201 response.
     */
    public List<Mould.MouldBean> mdata;

    /**
     * Items of the last news page taken from initJourmalism.
     */
    public List<Jourmalism.NewsBean.DataBean> data;

    private List<Model> typeDatas = new ArrayList<>();

    /******************************************************
     *  Search Layout 下滑以及变色效果实现相关所需变量          *
     * 1、topMargin:  最大 49dp, 最小： 4.5dp                *
     * 2、width:   最大 屏幕宽度-30dp,最小: 屏幕宽度-122dp     *
     *******************************************************/
    //滚动布局
    private AnimationNestedScrollView sv_view;
    //输入框所在的LinearLayout
    private LinearLayout ll_search;
    //输入框所在LinearLayout的margin属性包装类
    private ViewGroup.MarginLayoutParams searchLayoutParams;
    //标题所在LinearLayout的margin属性包装类
    private ViewGroup.MarginLayoutParams titleLayoutParams;
    //输入框所在LinearLayout的上边距和宽度的最大、最小值（像素）
    private float LL_SEARCH_MIN_TOP_MARGIN;
    private float LL_SEARCH_MAX_TOP_MARGIN;
    private float LL_SEARCH_MAX_WIDTH;
    private float LL_SEARCH_MIN_WIDTH;
    //标题TextView的最大上边距（像素）
    private float TV_TITLE_MAX_TOP_MARGIN;
    /**
     * Flags the first scroll callback: while zero, the title keeps its maximum top margin. It is
     * raised once and never reset.
     */
    private int num = 0;


    @SuppressLint({"ResourceType", "InflateParams"})
    @Override
    protected void initViews(View view) {
        super.initViews(view);
        // The presenter must exist and hold this callback before initData and initProcessing below
        // send requests, since their results come back through the HomeShow methods.
        mPresenter = new HomeImpl();
        mPresenter.registerCallBack(this);
        searchText = (LinearLayout) view.findViewById(R.id.search_ll_search);
        // Opens the search screen with a zoom transition; the same view is later read as ll_search
        // and resized by the scroll listener.
        searchText.setOnClickListener(v -> {
            SearchActivity.start(getActivity());
            getActivity().overridePendingTransition(R.anim.zoomin,R.anim.zoomout);
        });
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refresh_page);
        mBanner = (Banner) view.findViewById(R.id.banner_homepage);
        noticeMore = (TextView) view.findViewById(R.id.more);
        noticetext = (VerticalTextview) view.findViewById(R.id.text);
        enterprise = (NumberAnimTextView) view.findViewById(R.id.enterprise);
        transaction = (NumberAnimTextView) view.findViewById(R.id.transaction);
        global = (NumberAnimTextView) view.findViewById(R.id.global);
        order = (NumberAnimTextView) view.findViewById(R.id.order);
        service = (AutoPollRecyclerView) view.findViewById(R.id.service);
        noMore = (LinearLayout) view.findViewById(R.id.no_more);
        journalism = (RecyclerView) view.findViewById(R.id.journalism);
        gridViewpager = (GridViewPager) view.findViewById(R.id.grid_viewpager);
        sv_view = view.findViewById(R.id.search_sv_view);
        ll_search = view.findViewById(R.id.search_ll_search);
        tv_title = view.findViewById(R.id.search_tv_title);
        search_rl_top = (RelativeLayout) view.findViewById(R.id.search_rl_top);

        journalism.setLayoutManager(new LinearLayoutManager(getActivity()));//这里用线性显示 类似于listview
        journalismAdapter = new JournalismsAdapter(getActivity());
        journalism.setAdapter(journalismAdapter);

        mailShow = (IconView) view.findViewById(R.id.mail_show);
        mailShow.setOnClickListener(v -> {
            // A non-null access token counts as logged in; otherwise the host is cast to
            // MainActivity and shows a failure toast asking the user to log in first.
            if (TokenManager.getInstance((getActivity().getSharedPreferences("prefs", Context.MODE_PRIVATE))).getToken().getAccess_token() != null) {
                Intent intent = new Intent(getActivity(), MailActivity.class);
                getActivity().startActivity(intent);
            } else {
                ((MainActivity) getActivity()).showToastFailure("请先登录");
            }
        });
        // The goods list gets AutoScrollLayoutManager; iniData later calls service.start() after
        // filling the adapter.
        AutoScrollLayoutManager manager = new AutoScrollLayoutManager(getActivity());
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);
        service.setLayoutManager(manager);
        serviceAdapter = new ServiceAdapter(getActivity());
        service.setAdapter(serviceAdapter);
        service.setHasFixedSize(true);
        service.setItemAnimator(new DefaultItemAnimator());
        // Order here: the list, banner and news requests, then the category grid, then refresh and
        // scroll wiring. initsearch reads layout params of the views found above.
        initData();
        mPresenter.initProcessing(getActivity());
        refrsh();
        initsearch();

    }

    /******************************************************
     *   Search Layout 下滑以及变色效果实现                   *
     *******************************************************/
    public void initsearch() {
        //获取输入框和标题所在的线性布局的margin属性包装类
        searchLayoutParams = (ViewGroup.MarginLayoutParams) ll_search.getLayoutParams();
        titleLayoutParams = (ViewGroup.MarginLayoutParams) tv_title.getLayoutParams();

        //初始化各个属性值
        LL_SEARCH_MIN_TOP_MARGIN = DisplayUtils.dip2px(getActivity(), 4.5f);
        LL_SEARCH_MAX_TOP_MARGIN = DisplayUtils.dip2px(getActivity(), 49f);
        // The width range spans 30dp to 122dp off the window width, so 92dp. Because the listener
        // removes 3 px of width per px of offset, the width hits its minimum after an offset of
        // about a third of 92dp in pixels, well before the top margin stops at 44.5dp of offset.
        LL_SEARCH_MAX_WIDTH = DisplayUtils.getWindowWidth(getActivity()) - DisplayUtils.dip2px(getActivity(), 30f);
        LL_SEARCH_MIN_WIDTH = DisplayUtils.getWindowWidth(getActivity()) - DisplayUtils.dip2px(getActivity(), 122f);
        TV_TITLE_MAX_TOP_MARGIN = DisplayUtils.dip2px(getActivity(), 11.5f);

        //给滚动布局设置滑动监听
        sv_view.setOnAnimationScrollListener(new AnimationNestedScrollView.OnAnimationScrollChangeListener() {
            @Override
            public void onScrollChanged(float offset) {
                //实时计算计算出各个属性值
                float searchTopMargin = LL_SEARCH_MAX_TOP_MARGIN - offset;
                float searchWidth = LL_SEARCH_MAX_WIDTH - 3 * offset;
                float titleTopMargin = (float) (TV_TITLE_MAX_TOP_MARGIN - offset * 0.5);
                float alpha = (255 * titleTopMargin) / TV_TITLE_MAX_TOP_MARGIN;
                // Width and search margin are clamped only from below; the title margin is not
                // clamped, so it goes negative at large offsets.
                if (searchWidth < LL_SEARCH_MIN_WIDTH) {
                    searchWidth = LL_SEARCH_MIN_WIDTH;
                }
                if (searchTopMargin < LL_SEARCH_MIN_TOP_MARGIN) {
                    searchTopMargin = LL_SEARCH_MIN_TOP_MARGIN;
                }
                if (searchWidth < LL_SEARCH_MIN_WIDTH) {
                    searchWidth = LL_SEARCH_MIN_WIDTH;
                }
                if (alpha < 0) {
                    alpha = 0;
                }

                //设置标题的透明度
                tv_title.setTextColor(tv_title.getTextColors().withAlpha((int) alpha));

                //设置标题的上边距，首次回调时保持最大值
                titleLayoutParams.topMargin = (int) titleTopMargin;
                // On the first callback only, the title keeps its maximum top margin; every later
                // callback uses the computed value.
                if (num==0){
                    titleLayoutParams.topMargin = (int) TV_TITLE_MAX_TOP_MARGIN;
                    num++;
                }else{
                    titleLayoutParams.topMargin = (int) titleTopMargin;
                }
                tv_title.setLayoutParams(titleLayoutParams);

                //设置输入框的上边距和宽度
                searchLayoutParams.topMargin = (int) searchTopMargin;
                // The changed margin and width take effect only after setLayoutParams hands the
                // params back to the view.
                searchLayoutParams.width = (int) searchWidth;
                ll_search.setLayoutParams(searchLayoutParams);
            }
        });

    }

    private void initData() {
        // Sends the goods list, banner and news requests; nothing happens while the presenter is
        // still null.
        if (mPresenter != null) {
            mPresenter.initData(getActivity());
            mPresenter.initBanner(getActivity());
            mPresenter.initJourmalism(getActivity());
        }
    }

    private void refrsh() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));   //指定为经典Header
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initData();
                // finishRefresh runs as soon as initData returns, so closing the header does not
                // wait for the callbacks.
                refreshLayout.finishRefresh();
            }
        });
    }

    /**
     * Configures and restarts the banner on each 201 banner response, reading the images list that
     * initBanner has just refilled; slides change every 3000 ms.
     */
    private void setBanner() {
        //设置banner样式
        mBanner.setBannerStyle(1);
        //设置图片加载器
        mBanner.setImageLoader(new GlideHeadImageLoader());
        //设置图片集合
        mBanner.setImages(images);
        //设置banner动画效果
        mBanner.setBannerAnimation(Transformer.Default);
        //设置自动轮播
        mBanner.isAutoPlay(true);
        //设置轮播时间
        mBanner.setDelayTime(3000);
        //设置指示器位置（当banner模式中有指示器时）
        mBanner.setIndicatorGravity(6);
        //开始轮播
        mBanner.start();
    }

    /**
     * 找货列表
     *
     * @param call
     * @param response
     */
    @Override
    public void iniData(Call<Mould> call, Response<Mould> response) {
        // The success state is set before the status check, so a non-201 response still ends in
        // the success state with the old list shown.
        setUpState(State.SUCCESS);
        if (response.code() == 201) {
            mdata = response.body().getMould();
            // A null or empty list hides the goods list and shows the no-more placeholder.
            // Otherwise the adapter is cleared before adding, so repeated refreshes don't append
            // duplicates.
            if (mdata == null || mdata.size() < 1) {
                noMore.setVisibility(View.VISIBLE);
                service.setVisibility(View.GONE);
            } else {
                serviceAdapter.clear();//重新获取追加数据之前先清空。然后再继续添加
                serviceAdapter.addData(mdata);
                service.start();
                noMore.setVisibility(View.GONE);
                service.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 首页工程
     *
     * @param call
     * @param response
     */
    @Override
    public void initProcessing(Call<Processing> call, Response<Processing> response) {
        if (response.code() == 201) {
            // The indicator is looked up among the host activity's views, not this fragment's
            // view.
            PageNumberPoint myPoint = getActivity().findViewById(R.id.myPoint);
            if (response.body().getModel() != null) {
                // A new adapter is built for each response; each tap on a grid item passes its
                // type and name to categoryClick.
                IndexTypeAdapter fragmentGridPagerAdapter = new IndexTypeAdapter(getActivity(), R.layout.item_grid, response.body().getModel(), (type, name) -> {
                    categoryClick(type, name);
                });
                gridViewpager.setGVPAdapter(fragmentGridPagerAdapter);
                // The indicator is cleared before it is tied to the pager again, so a repeated
                // response attaches it anew.
                myPoint.clear();
                myPoint.addViewPager(gridViewpager);
            }
        }
    }

    /**
     * 首页分类
     */
    private void categoryClick(String type, String name) {
        // Posted sticky so a subscriber that registers after this post still receives the last
        // type and name. clickPro is then called on MainActivity, and the null check skips it once
        // the fragment is detached.
        EventBus.getDefault().postSticky(new MessageEvent(type, name));
        MainActivity main = (MainActivity) getActivity();
        if (main != null) {
            main.clickPro();
        }
    }

    /**
     * 轮播图
     *
     * @param call
     * @param response
     */
    @Override
    public void initBanner(Call<Carousel> call, Response<Carousel> response) {
        if (response.code() == 201) {
            // Cleared first so each response replaces the URLs instead of adding to them; every
            // entry of getImage gives one URL, in order.
            images.clear();
            for (int i = 0; i < response.body().getImage().size(); i++) {
                images.add(response.body().getImage().get(i).getImage()); //图片
            }
            // Each count becomes a string by concatenation with an empty string and animates over
            // 1000 ms. The banner starts only after the numbers are set.
            enterprise.setNumberString("" + response.body().getSettlein());
            enterprise.setDuration(1000);
            transaction.setNumberString("" + response.body().getTransaction());
            transaction.setDuration(1000);
            global.setNumberString("" + response.body().getTransaction());
            global.setDuration(1000);
            order.setNumberString("" + response.body().getInquiry());
            order.setDuration(1000);
            setBanner();
        }

    }

    @Override
    protected void onRetry() {
        initData();
    }

    @Override
    public void initJourmalism(Call<Jourmalism> call, Response<Jourmalism> response) {
        if (response.code() == 201) {
            // Cleared before adding, so the list holds only the latest news page.
            journalismAdapter.clear();
            data = response.body().getNews().getData();
            journalismAdapter.addData(data);
        }
    }

    @Override
    public void onNoticeError(Throwable e) {
        // A failed request switches to the error view; onRetry then repeats initData, which does
        // not include the category grid request.
        setUpState(State.ERROR);
        Log.d(TAG, "onNoticeError: +++++++++" + e);
    }

    @Override
    protected void release() {
        // Unregisters from EventBus and detaches this callback from the presenter, so later
        // results do not reach a released fragment.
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

    @Override
    protected int getRootViewResId() {
        // Layout id returned to the base class; initViews looks up all its views by id in this
        // layout.
        return R.layout.fragment_home;
    }
}
