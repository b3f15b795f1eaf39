/*
 * Shows the details of one entry from the EMS list. The intent carries an index, the EMSImpl
 * presenter fetches the whole list, and the entry at that index fills the header views and a
 * WebView. Presenter callbacks for loading, error, empty, not-logged-in and success each map to a
 * page state through setUpState. The HTML body loads into the WebView, and after each page
 * finishes, a script resizes divs and images to fit the screen. The presenter is registered in
 * initViews and unregistered in release.
 */
package com.velreria.supplychain.UI.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.velreria.supplychain.R;
import com.velreria.supplychain.Request.Data.EMSList;
import com.velreria.supplychain.UI.Help.CircleImageView;
import com.velreria.supplychain.UI.Help.IconView;
import com.velreria.supplychain.Utils.BaseUtil.DisplayUtils;
import com.velreria.supplychain.Utils.BaseUtil.StringUtil;
import com.velreria.supplychain.Utils.GlideUtil.ImageUitls;
import com.velreria.supplychain.View.impi.EMSImpl;
import com.velreria.supplychain.View.show.EMSShow;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class EmsListShowActivity extends TestActivity implements EMSShow, View.OnClickListener {
    private WebView ems_context;
    private CircleImageView ems_avatar;
    private TextView ems_introduce;
    private TextView ems_name;
    private TextView ems_phone;
    private EMSImpl mPresenter;
    /**
     * Index into the fetched list, read from the "size" extra that start() writes; it defaults to
     * 0 when the extra is absent.
     */
    private int size;
    private final static String TAG = "EmsListShowActivity";

    @Override
    protected int getRootViewResId() {
        return R.layout.activity_ems_list_show;
    }

    @Override
    protected void initViews(View view) {
        size = getIntent().getIntExtra("size", 0);
        Log.d(TAG, "initViews: ++++++++++" + size);

        mPresenter = new EMSImpl();
        // Registered before iniData() runs so that the callbacks for that request reach this
        // activity; release() undoes it.
        mPresenter.registerCallBack(this);
        ((TextView) view.findViewById(R.id.header_title)).setText("EMS系统商详情");
        IconView back = (IconView) view.findViewById(R.id.back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        ems_context = (WebView) view.findViewById(R.id.ems_context);
        ems_avatar = (CircleImageView) view.findViewById(R.id.ems_avatar);
        ems_introduce = (TextView) view.findViewById(R.id.ems_introduce);
        ems_name = (TextView) view.findViewById(R.id.ems_name);
        ems_phone = (TextView) view.findViewById(R.id.ems_phone);
        ems_context.setHorizontalScrollBarEnabled(false);//水平不显示
        ems_context.setVerticalScrollBarEnabled(false); //垂直不显示
        ems_context.getSettings().setBlockNetworkImage(false);// 允许加载网络图片
        // initWebView later replaces this client with one that also runs reloadJS after each load.
        ems_context.setWebViewClient(new WebViewClient());// 在当前WebView内打开链接
        // 设置默认文本编码
        ems_context.getSettings().setDefaultTextEncodingName("UTF-8");
        iniData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                // Called right after finish() so the back animation replaces the default exit
                // transition.
                overridePendingTransition(R.anim.back_left_in, R.anim.back_right_out);
                break;
        }
    }

    @Override
    protected void onRetry() {
        // A retry repeats the same full-list request.
        iniData();
    }

    public void iniData() {
        // mPresenter is null only before initViews runs, and the guard turns such a call into a
        // no-op.
        if (mPresenter != null) {
            mPresenter.initData(this);
        }
    }

    @Override
    public void iniData(Call<EMSList> call, Response<EMSList> response) {
        // The success state is set before any check, so a non-200 reply or an empty body still
        // leaves the loading state, with the detail views unchanged.
        setUpState(State.SUCCESS);
        if (response.code() == 200) {
            if (response.body() != null) {
                // Every field comes from the element at index size, so the list must have an
                // element there because List.get throws for an out-of-range index. For example,
                // start(ctx, 2) shows the third entry of the returned list.
                initWebView(response.body().getData().get(size).getContext(), ems_context);
                ImageUitls.setImage(ems_avatar, response.body().getData().get(size).getLogo(), this);
                ems_introduce.setText(response.body().getData().get(size).getSynopsis());
                ems_name.setText(response.body().getData().get(size).getName());
                ems_phone.setText(response.body().getData().get(size).getPhone());
            }

        }

    }

    @Override
    public void setData(Call<ResponseBody> call, Response<ResponseBody> response) {

    }

    @Override
    public void onNoticeError(Throwable e) {
        setUpState(State.ERROR);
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


    /**
     * Sets the WebView to fit wide content to the screen, then loads the HTML after
     * StringUtil.getNewContent processes it. The base URL is null, so it defaults to about:blank.
     */
    private void initWebView(String context, WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        //缩放至屏幕的大小
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //support缩放
        settings.setSupportZoom(true);
        //允许http和https混合内容（图片等被动内容）
        if (Build.VERSION.SDK_INT >= 21) {
            // Compatibility mode lets some http content, such as images, load inside https pages;
            // this setting exists only from API 21 on.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.getSettings().setBlockNetworkImage(false);
        settings.setTextSize(WebSettings.TextSize.SMALLER);
        //文字缩放比例
        (webView.getSettings()).setTextZoom(300);
        // Replaces the client set in initViews. reloadJS has to wait for onPageFinished because
        // the script only reaches elements already in the DOM.
        webView.setWebViewClient(new WebViewClient() {

            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.d("TAG", "onPageFinished");
                reloadJS(webView);
            }
        });
        webView.loadDataWithBaseURL(null, StringUtil.getNewContent(context), "text/html", "UTF-8", null);
    }

    /**
     * Injects a script that removes margin and padding from every div and sets its width to the
     * body width minus 10. It then scales each image whose src does not end in gif to the screen
     * width minus 30 dp, keeping its aspect ratio. For example, on a 1080 px screen where 30 dp
     * converts to 90 px the target is 990, so a 330x200 image gets hRatio 3 and becomes 990x600.
     */
    private void reloadJS(WebView webView) {
        webView.loadUrl("javascript:(function(){ " +
                "var divs = document.getElementsByTagName(\"div\"); " +
                "for(var j=0;j < divs.length;j++){ " +
                " divs[j].style.margin=\"0px\"; " +
                " divs[j].style.padding=\"0px\"; " +
                " divs[j].style.width=document.body.clientWidth-10; " +
                "}" +
                " var imgs = document.getElementsByTagName(\"img\");  " +
                " for(var i=0;i < imgs.length;i++) " +
                "     {   " +
                " var vkeyWords=/.gif$/;" +
                "        if(!vkeyWords.test(imgs[i].src)){" +
                "        var hRatio=" + (EmsListShowActivity.this.getWindowManager().getDefaultDisplay().getWidth() - DisplayUtils.dip2px(this, 30)) + "/imgs[i].width;" +
                "        imgs[i].height= imgs[i].height*hRatio;" +
                "        imgs[i].width=" + (EmsListShowActivity.this.getWindowManager().getDefaultDisplay().getWidth() - DisplayUtils.dip2px(this, 30)) + ";" +
                "        }}})()");
    }


    /**
     * Opens the details for the entry at index in the presenter's list; the value travels as the
     * "size" extra.
     */
    public static void start(Context context, int index) {
        Intent intent = new Intent(context, EmsListShowActivity.class);
        Log.d(TAG, "id: ++++++++++" + index);
        intent.putExtra("size", index);
        context.startActivity(intent);
    }

}
