/*
 * Serves as an abstract base for screens that switch between five full-size state views (success,
 * loading, error, empty, not logged in) stacked in one FrameLayout. onCreate inflates
 * base_activity, fills its base_container from the load*View factories, then runs the subclass
 * hooks in a fixed order before setting the content view. setUpState later shows at most one of
 * the five views. The class also reacts to a JMessage login-state change by clearing the stored
 * token, the push alias and the chat session and sending the user to SessionActivity. It calls
 * release() on destroy and offers dayIndex() for date layouts.
 */
package com.velreria.supplychain.UI.Activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.LoginStateChangeEvent;

import com.bumptech.glide.Glide;
import com.velreria.supplychain.R;
import com.velreria.supplychain.Utils.BaseUtil.TokenManager;
import com.mumu.dialog.MMAlertDialog;

/**
 * 模板activity
 */

public abstract class TestActivity extends BaseActivity {
    /**
     * 当前的view状态
     */
    private State currentState = State.NONE;


    /**
     * NONE hides all five views; every other value shows exactly one.
     */
    public enum State {
        NONE, LOADING, SUCCESS, ERROR, EMPTY,NOTLOGIN
    }

    /**
     * 基础的activity
     */
    private FrameLayout mBaseContainer;
    /**
     * Created once by loadStateView; setUpState assumes all five are non-null, so it must not be
     * called before onCreate has run loadStateView.
     */
    private View mSuccessView;
    private View mLoadingView;//加载布局
    private View mErrorView;//加载失败
    private View mEmptyView;//没有数据时候的界面
    private View mNotLoginView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // 强制竖屏

        // 初始化布局容器
        // 把rootView这个布局作为activity_base的代替
        // 在java代码去动态添加布局内容（成功，失败，加载，空）
        View rootView = loadRootView();
        // The state views are added to this container, so base_activity must define base_container
        // as a FrameLayout.
        mBaseContainer = (FrameLayout) rootView.findViewById(R.id.base_container);
        //UI初始化
        loadStateView();
        // initViews runs after loadStateView, so a subclass can find views of its success layout
        // through rootView and may already call setUpState.
        initViews(rootView);
        //获取加载数据，有上个页面带过来，然后直接使用
        getIntentVal();
        //设置监听器
        setListener();
        initPresenter();
        //数据加载
        loadData();
        // The content view is set last, after every hook has run on the still-detached view tree.
        setContentView(rootView);
    }

    /**
     * 加载数据
     */
    protected void loadData() {
    }

    protected void initPresenter() {
    }

    /**
     * 设置监听器
     */
    protected void setListener() {
    }

    /**
     * 获取intent值
     */
    protected void getIntentVal() {
    }

    /**
     * 初始化控件
     */
    protected void initViews(View rootView) {
    }

    /**
     * Add order sets the stacking order in the FrameLayout, with later views on top, though
     * setUpState keeps only one visible.
     */
    private void loadStateView() {
        //加载成功的view
        mSuccessView = loadSuccessView();
        mBaseContainer.addView(mSuccessView);
        //加载中的view
        mLoadingView = loadLoadingView();
        mBaseContainer.addView(mLoadingView);
        //错误view
        mErrorView = loadErrorView();
        mBaseContainer.addView(mErrorView);
        //空view
        mEmptyView = loadEmptyView();
        mBaseContainer.addView(mEmptyView);
        mNotLoginView = loadNotLoginView();
        mBaseContainer.addView(mNotLoginView);
        // Starting at NONE hides all five views until a subclass picks a state.
        setUpState(State.NONE);
    }

    /**
     * 负责当前界面的切换
     *
     * @param currentState 当前状态
     */
    public void setUpState(State currentState) {
        // Example: setUpState(State.ERROR) leaves only mErrorView VISIBLE and sets the other four
        // to GONE, so the hidden views take no space.
        this.currentState = currentState;
        mSuccessView.setVisibility(currentState == State.SUCCESS ? View.VISIBLE : View.GONE);
        mLoadingView.setVisibility(currentState == State.LOADING ? View.VISIBLE : View.GONE);
        mErrorView.setVisibility(currentState == State.ERROR ? View.VISIBLE : View.GONE);
        mEmptyView.setVisibility(currentState == State.EMPTY ? View.VISIBLE : View.GONE);
        mNotLoginView.setVisibility(currentState == State.NOTLOGIN ? View.VISIBLE : View.GONE);
    }

    /**
     * 请求数据成功时展示的view
     */
    protected View loadSuccessView() {
        int rootViewResId = getRootViewResId();
        // With attachToRoot false the view takes the container's layout params but is attached
        // only once, by addView in loadStateView.
        View success = getLayoutInflater().inflate(rootViewResId, mBaseContainer, false);
        return success;
    }

    protected abstract int getRootViewResId();  //获取p布局id

    protected View loadRootView() {
        // Inflated without a parent because it becomes the content view itself at the end of
        // onCreate.
        View rootView = getLayoutInflater().inflate(R.layout.base_activity, null);
        return rootView;
    }

    /**
     * 当请求数据异常时的布局
     */
    protected View loadErrorView() {
        View errorView = getLayoutInflater().inflate(R.layout.fragment_error, mBaseContainer, false);
        //找到需要点击的按钮
        View errorClick = errorView.findViewById(R.id.network_error);
        //重试的点击监听
        errorClick.setOnClickListener(view -> onRetry());
        return errorView;
    }

    /**
     * Called by the error view's network_error click; it does nothing unless a subclass overrides
     * it.
     */
    protected void onRetry() {
    }

    /**
     * 当数据为空时的布局
     */
    protected View loadEmptyView() {
        View emptyView = getLayoutInflater().inflate(R.layout.fragment_empty, mBaseContainer, false);
        return emptyView;
    }

    /**
     * 当数据加载中的布局
     */
    protected View loadLoadingView() {
        View loadingView = getLayoutInflater().inflate(R.layout.fragment_loading, mBaseContainer, false);
        ImageView gif = (ImageView) loadingView.findViewById(R.id.loading_img);
        // Glide ties the image load to this activity's lifecycle.
        Glide.with(this)
                .load(R.mipmap.loading)
                .into(gif);
        return loadingView;
    }

    /**
     * 当请求登录时的布局
     */
    protected View loadNotLoginView() {
        View notloginView = getLayoutInflater().inflate(R.layout.fragment_not_login,
                mBaseContainer, false);
        // Tapping opens SessionActivity without finishing this screen.
        notloginView.findViewById(R.id.not_login_view)
                .setOnClickListener(v ->
                        SessionActivity.start(this));
        return notloginView;
    }

    /*
        当其他地方登录是，这个地方返回一个掉线通知
     */

    @Override
    public void onEventMainThread(LoginStateChangeEvent event) {
        LoginStateChangeEvent.Reason reason = event.getReason();
        SharedPreferences preferences = getSharedPreferences("prefs", Context.MODE_PRIVATE);
        // The token is deleted before the dialog shows, so the local session ends even if the user
        // never taps.
        TokenManager.getInstance(preferences).deleteToken();
        // The second argument is the JPush sequence number echoed back in the alias callback.
        JPushInterface.deleteAlias(this, 1);
        JMessageClient.logout();
        MMAlertDialog.showDialog(this, "注意", "登录已失效，请重新登录",
                null, "确定", false, null,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //再次跳转到登录界面
                        SessionActivity.start(TestActivity.this);
                        // Finishing after starting SessionActivity keeps back navigation from
                        // returning to this logged-out screen.
                        finish();
                        dialog.dismiss();
                    }
                });
    }


    @Override
    protected void onDestroy() {
        // release runs after the superclass teardown, so subclasses free their resources last.
        super.onDestroy();
        //数据的释放
        release();
    }

    /**
     * 释放资源
     */
    protected void release() {
    }

    /** Where the day stands in the phone's date order, as a date picker lays out its spinners. */
    protected int dayIndex() {
        // Example: an order of M, d, y gives 1, and y, M, d gives 2. If 'd' is absent, the method
        // falls back to 1, the middle slot of a three-part date.
        char[] order = DateFormat.getDateFormatOrder(this);
        for (int i = 0; i < order.length; i++) {
            if (order[i] == 'd') {
                return i;
            }
        }
        return 1;
    }


}
