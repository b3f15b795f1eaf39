package com.velreria.supplychain.UI.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.velreria.supplychain.R;
import com.velreria.supplychain.UI.Activity.SessionActivity;

/**
 * 模板fragment, the fragment form of TestActivity. Its view is a frame holding five stacked
 * views: the page itself (getRootViewResId) and the loading, error, empty and not-logged-in
 * views. setUpState shows one of them; until the first call none shows.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Exactly one state view is visible at a time; NONE hides all of them.
     */
    public enum State {
        NONE, LOADING, SUCCESS, ERROR, EMPTY, NOTLOGIN
    }

    private State currentState = State.NONE;

    private FrameLayout mBaseContainer;
    private View mSuccessView;
    private View mLoadingView;//加载布局
    private View mErrorView;//加载失败
    private View mEmptyView;//没有数据时候的界面
    private View mNotLoginView;

    /**
     * The state views exist before initViews runs, so a subclass may set a state from there.
     * initViews gets the frame, in which it finds the page's views by id.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mBaseContainer = new FrameLayout(inflater.getContext());
        mBaseContainer.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        loadStateView(inflater);
        initViews(mBaseContainer);
        return mBaseContainer;
    }

    /**
     * 初始化控件
     */
    protected void initViews(View rootView) {
    }

    private void loadStateView(LayoutInflater inflater) {
        //加载成功的view
        mSuccessView = inflater.inflate(getRootViewResId(), mBaseContainer, false);
        mBaseContainer.addView(mSuccessView);
        //加载中的view
        mLoadingView = loadLoadingView(inflater);
        mBaseContainer.addView(mLoadingView);
        //错误view
        mErrorView = loadErrorView(inflater);
        mBaseContainer.addView(mErrorView);
        //空view
        mEmptyView = inflater.inflate(R.layout.fragment_empty, mBaseContainer, false);
        mBaseContainer.addView(mEmptyView);
        mNotLoginView = loadNotLoginView(inflater);
        mBaseContainer.addView(mNotLoginView);
        setUpState(State.NONE);
    }

    /**
     * 负责当前界面的切换. The state views are made in onCreateView, so this is for calls from
     * initViews on.
     *
     * @param currentState 当前状态
     */
    public void setUpState(State currentState) {
        this.currentState = currentState;
        mSuccessView.setVisibility(currentState == State.SUCCESS ? View.VISIBLE : View.GONE);
        mLoadingView.setVisibility(currentState == State.LOADING ? View.VISIBLE : View.GONE);
        mErrorView.setVisibility(currentState == State.ERROR ? View.VISIBLE : View.GONE);
        mEmptyView.setVisibility(currentState == State.EMPTY ? View.VISIBLE : View.GONE);
        mNotLoginView.setVisibility(currentState == State.NOTLOGIN ? View.VISIBLE : View.GONE);
    }

    protected abstract int getRootViewResId();  //获取布局id

    /**
     * 当请求数据异常时的布局; its network_error button calls onRetry.
     */
    private View loadErrorView(LayoutInflater inflater) {
        View errorView = inflater.inflate(R.layout.fragment_error, mBaseContainer, false);
        errorView.findViewById(R.id.network_error).setOnClickListener(view -> onRetry());
        return errorView;
    }

    /**
     * 重试: the error view's button.
     */
    protected void onRetry() {
    }

    /**
     * 当数据加载中的布局
     */
    private View loadLoadingView(LayoutInflater inflater) {
        View loadingView = inflater.inflate(R.layout.fragment_loading, mBaseContainer, false);
        ImageView gif = loadingView.findViewById(R.id.loading_img);
        Glide.with(this)
                .load(R.mipmap.loading)
                .into(gif);
        return loadingView;
    }

    /**
     * 当请求登录时的布局; tapping it opens the login screen.
     */
    private View loadNotLoginView(LayoutInflater inflater) {
        View notloginView = inflater.inflate(R.layout.fragment_not_login, mBaseContainer, false);
        notloginView.findViewById(R.id.not_login_view)
                .setOnClickListener(v -> SessionActivity.start(requireActivity()));
        return notloginView;
    }

    /**
     * release runs when the view goes, so presenters stop calling back into views that are gone.
     * A new view (onCreateView again) runs initViews again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //数据的释放
        release();
    }

    /**
     * 释放资源
     */
    protected void release() {
    }
}
