/*
 * Shows one agreement or policy page chosen by the "id" extra: it fetches the text through
 * Retrofit, renders it in a WebView, and gates a confirm button behind a checkbox. initView reads
 * id, picks the title and whether the checkbox row is shown, wires the listeners and then calls
 * iniData. The response handler of iniData calls Newcont to load the HTML, and the WebView client
 * runs reloadJS after each page finishes, resizing divs and images. The state field is shared: the
 * checkbox listener and the scroll listener set it, and the confirm button reads it. Confirming
 * does something only for ids "3" (opens ReleaseDemandActivity) and "6" (returns result code 1
 * with state "ok").
 */
package com.velreria.supplychain.UI.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.velreria.supplychain.R;
import com.velreria.supplychain.Request.Data.Agreement;
import com.velreria.supplychain.UI.Help.TestWebView;
import com.velreria.supplychain.Utils.BaseUtil.DisplayUtils;
import com.velreria.supplychain.Utils.BaseUtil.RetrofitManager;
import com.velreria.supplychain.Utils.BaseUtil.StringUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 用户协议
 */
public class AgreementActivity extends BaseActivity {
    /**
     * Points at the most recently created screen, assigned in initView. It is cleared in
     * onDestroy when it still refers to the screen being destroyed.
     */
    public static AgreementActivity instance = null;

    private TestWebView mWebView;
    public LinearLayout checkBox_lin;
    private AppCompatCheckBox mCheckBox;
    private Button post_read;
    private View mBack;
    private TextView header;
    private String url = "https://api.example/api/protocol?title=上海银行"; //获取内容链接
    private static final String TAG = "AgreementActivity";
    /**
     * Gate for the confirm button: 0 blocks it and shows a toast, 1 lets it act. Checking the box
     * or scrolling to the bottom sets it to 1, and unchecking sets it back to 0.
     */
    private int state = 0;
    /**
     * 1---上海银行电商资金管理服务协议
     * 3---询盘发布协议
     * 4---询盘报价协议
     * 5---用户注册协议
     * 6---保密协议
     * 7---合同预览
     * 8---交易保证
     * 9---转换文件类型
     * 10---隐私政策
     */
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_agreement);
        initView();
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    protected void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            // With no intent, id stays null, and the switch below needs a non-null String, so
            // callers must pass the "id" extra as start does.
            id = intent.getStringExtra("id");
        }
        mBack = findViewById(R.id.back);
        mBack.setVisibility(View.VISIBLE);
        header = (TextView) findViewById(R.id.header_title); //标题
        checkBox_lin = (LinearLayout) findViewById(R.id.checkBox_lin);
        // Every listed id sets the title; only "3", "6" and unlisted ids keep the checkbox row
        // visible.
        switch (id) {
            case "1"://资金管理服务协议
                header.setText("上海银行电商资金管理服务协议");
                checkBox_lin.setVisibility(View.GONE);
                break;
            case "3"://询盘
                header.setText("询盘发布协议");
                break;
            case "4"://询盘报价
                header.setText("询盘报价协议");
                checkBox_lin.setVisibility(View.GONE);
                break;
            case "5"://注册协议
                header.setText("用户注册协议");
                checkBox_lin.setVisibility(View.GONE);
                break;
            case "6"://保密协议
                header.setText("保密协议");

                break;

            case "7"://合同预览
                header.setText("合同预览");
                checkBox_lin.setVisibility(View.GONE);

                break;

            case "8"://交易保证
                header.setText("交易保证");
                checkBox_lin.setVisibility(View.GONE);

                break;
            case "9"://转换文件类型
                header.setText("转换文件类型");
                checkBox_lin.setVisibility(View.GONE);

                break;
            case "10"://隐私政策
                header.setText("隐私政策");
                checkBox_lin.setVisibility(View.GONE);
                break;
            default:

                break;
        }
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }

        });

        instance = this;
        mWebView = (TestWebView) findViewById(R.id.privacy_policy_content);

        post_read = (Button) findViewById(R.id.post_read);
        // The button starts grey to match the initial state of 0.
        post_read.setBackgroundColor(getResources().getColor(R.color.gay));
        mCheckBox = (AppCompatCheckBox) findViewById(R.id.agree);
        // When state is 1, only ids "3" and "6" have an action; any other id leaves the screen
        // open and nothing happens.
        post_read.setOnClickListener(v -> {
            if (state == 1) {
                Log.d(TAG, "initView: ++++++++++" + id);
                switch (id) {
                    case "3"://进入询盘发布页面
                        Intent releaseIntent = new Intent(AgreementActivity.this, ReleaseDemandActivity.class);
                        releaseIntent.putExtra("state","set");
                        startActivity(releaseIntent);
                        AgreementActivity.this.finish();
                        // This is called after finish and applies the zoom animations to the
                        // switch to the new screen.
                        overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
                        break;
                    case "6"://ok
                        Bundle bundle = new Bundle();
                        bundle.putString("state", "ok");
                        // The launching intent is reused as the result data, so the caller gets
                        // back its original extras plus state "ok", with result code 1.
                        setResult(1, getIntent().putExtras(bundle));
                        finish();
                        break;

                }
            } else {
                post_read.setBackgroundColor(getResources().getColor(R.color.gay));
                Toast.makeText(AgreementActivity.this, "请阅读完以上协议", Toast.LENGTH_SHORT).show();
            }
        });

        // This listener also fires when the scroll listener calls setChecked(true), so both paths
        // end with state 1 and the theme colour.
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked == true) {
                    state = 1;
                    post_read.setBackgroundColor(getResources().getColor(R.color.theme));
                } else {
                    state = 0;
                    post_read.setBackgroundColor(getResources().getColor(R.color.gay));
                }
            }
        });

        iniData();
    }

    public void Newcont(String content) {
        // The loading indicator shown here is hidden only when progress reaches 100 in the chrome
        // client below.
        showLoading("加载中");
        mWebView.setHorizontalScrollBarEnabled(false);//水平不显示
        mWebView.setVerticalScrollBarEnabled(false); //垂直不显示
        mWebView.getSettings().setBlockNetworkImage(false);//解决图片不显示
        mWebView.getSettings().setJavaScriptEnabled(true);//支持js
        mWebView.getSettings().setDefaultTextEncodingName("utf-8");//设置字符编码
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    hideLoading();
                }
            }

        });


        WebSettings webSettings = mWebView.getSettings();
        webSettings.setUseWideViewPort(true);//设置此属性，可任意比例缩放
        webSettings.setLoadWithOverviewMode(true);//设置此属性，页面自适应
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//自适应屏幕
        webSettings.setSupportZoom(true); //设置可以缩放
        // 解决 加载https图片不显示
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webSettings.setTextSize(WebSettings.TextSize.SMALLER);
        // setTextSize works through the text zoom percentage, so this later setTextZoom(300) is
        // the value that holds, showing text at three times normal size.
        mWebView.getSettings().setTextZoom(300);
        mWebView.setWebViewClient(new TestWebViewClient());


        // With a null base URL the page gets about:blank as its base; the string is treated as
        // UTF-8 HTML.
        mWebView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);

        webViewScroolChangeListener();
    }

    /**
     * 监听webview滚动事件
     */
    private void webViewScroolChangeListener() {
        mWebView.setOnCustomScroolChangeListener(new TestWebView.ScrollInterface() {
            @Override
            public void onSChanged(int l, int t, int oldl, int oldt) {
                // Content height is in CSS pixels, so multiplying by getScale gives the on-screen
                // height, and the sum below is the bottom edge of the visible area. Example:
                // content 1000 at scale 2.0 gives 2000; height 800 plus scrollY 1185 gives 1985;
                // the gap of 15 is within 20, so the page counts as read and the box is checked.
                float webcontent = mWebView.getContentHeight() * mWebView.getScale();// webview的高度
                float webnow = mWebView.getHeight() + mWebView.getScrollY();// 当前webview的高度
                if (webcontent - webnow <= 20) {
                    state = 1;
                    mCheckBox.setChecked(true);
                    post_read.setBackgroundColor(getResources().getColor(R.color.theme));
                }
            }
        });
    }


    private void iniData() {
        // id goes to the request unchanged, and the response is used only when the status code is
        // 201.
        RetrofitManager.getNormalApi().getAgree(id)
                .enqueue(new Callback<Agreement>() {
                    @Override
                    public void onResponse(Call<Agreement> call, Response<Agreement> response) {
                        // Any other status is ignored and a failure is only logged, so the WebView
                        // stays empty and the loading indicator is never shown.
                        if (response.code() == 201) {
                            if (!response.body().equals("")) {
                                String data = response.body().getAgree();  //获取数据
                                // The raw agreement text is passed through
                                // StringUtil.getNewContent, and the result is loaded as HTML.
                                Newcont(StringUtil.getNewContent(data)); //转化html
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<Agreement> call, Throwable t) {
                        Log.d("sadada", "onFailure: ++++++" + t);
                    }
                });
    }


    //处理img宽度自适应
    private void reloadJS() {
        // Sets each div's margin and padding to zero and its width to the body width minus 10. It
        // then scales each image whose src does not match /.gif$/ to a fixed width, multiplying
        // its height by the same ratio so the shape is kept. The width is the screen width in
        // pixels minus DisplayUtils.dip2px(this, 30). For example, with a width of 1080 and 90
        // from dip2px, a 495 by 300 image gets ratio 990/495 = 2 and becomes 990 by 600.
        mWebView.loadUrl("javascript:(function(){ "

                + "var divs = document.getElementsByTagName(\"div\"); "

                + "for(var j=0;j < divs.length;j++){  divs[j].style.margin=\"0px\"; "

                + " divs[j].style.padding=\"0px\";  divs[j].style.width=document.body.clientWidth-10; } "

                + "var imgs = document.getElementsByTagName(\"img\"); "

                + "  for(var i=0;i < imgs.length;i++)     "

                + " {   "

                + " var vkeyWords=/.gif$/;       "

                + " if(!vkeyWords.test(imgs[i].src)){   "

                + "     var hRatio="

                + (getWindowManager().getDefaultDisplay().getWidth() - DisplayUtils.dip2px(AgreementActivity.this, 30))

                + "/imgs[i].width;   "

                + "     imgs[i].height= imgs[i].height*hRatio; "

                + "       imgs[i].width=" + (getWindowManager().getDefaultDisplay().getWidth() - DisplayUtils.dip2px(AgreementActivity.this, 30)) + ";   "

                + "     }}})()");

    }


    private class TestWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the link in this WebView and returning true keeps navigation inside the
            // screen instead of handing the URL to another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs after every finished page, including pages reached through links, so their
            // images are resized too.
            reloadJS();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    /**
     * The int is turned into its decimal string, e.g. 10 becomes "10", to match the string cases
     * in initView and the button handler.
     */
    public static void start(Context context, int id) {
        Intent intent = new Intent(context, AgreementActivity.class);
        intent.putExtra("id", "" + id);
        context.startActivity(intent);

    }
}
