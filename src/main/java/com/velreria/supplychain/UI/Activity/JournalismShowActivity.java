/*
 * Shows one company news item as HTML. onCreate sets up the header and WebView, then reads the
 * "id" extra and calls Journalism. Journalism requests the news list through Retrofit, takes the
 * content at that position and passes it to initWebView. initWebView configures the WebView and
 * loads the content. When the page finishes loading, reloadJS injects a script that clears div
 * spacing and scales non-GIF images to the screen width minus 30dp. The loading dialog shown
 * before the request is dismissed from the network callbacks or from the WebView's progress.
 */
package com.velreria.supplychain.UI.Activity;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.velreria.supplychain.R;
import com.velreria.supplychain.Request.Data.Jourmalism;
import com.velreria.supplychain.UI.Help.IconView;
import com.velreria.supplychain.Utils.BaseUtil.DisplayUtils;
import com.velreria.supplychain.Utils.BaseUtil.RetrofitManager;
import com.velreria.supplychain.Utils.BaseUtil.StringUtil;
import com.paradoxie.autoscrolltextview.VerticalTextview;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//企业新闻详情
public class JournalismShowActivity extends BaseActivity {
    /**
     * Used as an index into the fetched list, not as a key sent to the server; when the "id" extra
     * is absent it is 1, which selects the second entry.
     */
    private int id;
    private TextView textView;
    private VerticalTextview textview;
    private int i = 10;
    private ArrayList da = new ArrayList();
    private WebView webview;
    private IconView back;
    private TextView time;
    private TextView textView9;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_show);
        TextView header_title = findViewById(R.id.header_title);
        header_title.setText("企业新闻");
        back = findViewById(R.id.back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Scrollbars are hidden here, before any content is loaded into the view.
        webview = findViewById(R.id.textView8);
        webview.setHorizontalScrollBarEnabled(false);
        webview.setVerticalScrollBarEnabled(false);
        id = getIntent().getIntExtra("id", 1);
        // Runs only after webview has been looked up, because the response callback configures and
        // loads that view.
        Journalism();
    }

    /**
     * Fetches the whole news list and renders one entry by position. hideLoading is reached when
     * the WebView reports progress 100, or when the reply is not 201, the call fails, or there is
     * no entry at this position; those cases also show a message.
     */
    public void Journalism() {
        showLoading("加载中");
        RetrofitManager.getNormalApi().getJourmalism().enqueue(new Callback<Jourmalism>() {
            @Override
            public void onResponse(Call<Jourmalism> call, Response<Jourmalism> response) {
                if (response.code() == 201) {
                    List<Jourmalism.NewsBean.DataBean> data = response.body().getNews().getData();
                    // A position outside the list shows a message instead of an entry.
                    if (id < 0 || id >= data.size()) {
                        hideLoading();
                        Toast.makeText(JournalismShowActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String content = data.get(id).getContent();
                    initWebView(content);
                    // Attached after loading has started. Reaching 100 percent dismisses the
                    // loading dialog once an entry is shown.
                    webview.setWebChromeClient(new WebChromeClient() {
                        @Override
                        public void onProgressChanged(WebView view, int newProgress) {
                            if (newProgress == 100) {
                                hideLoading();

                            }
                        }
                    });
                } else {
                    hideLoading();
                    Toast.makeText(JournalismShowActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Jourmalism> call, Throwable t) {
                hideLoading();
                Toast.makeText(JournalismShowActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The settings and the WebViewClient are applied before loadDataWithBaseURL, so the client's
     * onPageFinished, and with it reloadJS, runs for this content.
     */
    private void initWebView(String content) {
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        //自适应屏幕
        settings.setLoadWithOverviewMode(true);
        //设置布局方式：单列显示
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //设置是否支持缩放，仅当setBuiltInZoomControl(true)有效
        settings.setSupportZoom(true);
        // setMixedContentMode exists only from API 21, so older devices keep their default
        // mixed-content behaviour.
        if (Build.VERSION.SDK_INT >= 21) {
            webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // Network images stay enabled so that img tags in the HTML load and can then be resized by
        // reloadJS.
        webview.getSettings().setBlockNetworkImage(false);
        //设置文字字号为较小
        settings.setTextSize(WebSettings.TextSize.SMALLER);
        //比例调整
        webview.getSettings().setTextZoom(300);
        //页面加载完成后通过JS调整布局和图片尺寸
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.d("TAG", "onPageFinished");
                reloadJS();
            }
        });
        // The raw content is passed through StringUtil.getNewContent before it is loaded, and the
        // result replaces the parameter.
        content = StringUtil.getNewContent(content);
        // The HTML string is loaded directly, with no base URL, as text/html in UTF-8.
        webview.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
    }

    private void reloadJS() {
        // The target image width is computed in Java at call time and written into the script as a
        // literal. For example, with a display width of 1080 and dip2px(this, 30) returning 90,
        // the target is 990. A 495-wide image then gets hRatio 2, so its height doubles and its
        // width becomes 990, which keeps the aspect ratio. Sources matching /.gif$/ are skipped,
        // and every div loses its margin and padding.
        webview.loadUrl("javascript:(function(){ " +
                "var divs = document.getElementsByTagName(\"div\"); " +
                "for(var j=0;j < divs.length;j++){" +
                "  divs[j].style.margin=\"0px\";" +
                "  divs[j].style.padding=\"0px\";" +
                "  divs[j].style.width=document.body.clientWidth-10; } " +
                "var imgs = document.getElementsByTagName(\"img\");   " +
                "for(var i=0;i < imgs.length;i++)      {" +
                "    var vkeyWords=/.gif$/;        " +
                "if(!vkeyWords.test(imgs[i].src)){" +
                "        var hRatio=" + (getWindowManager().getDefaultDisplay().getWidth() - DisplayUtils.dip2px(this, 30)) + "/imgs[i].width;" +
                "        imgs[i].height= imgs[i].height*hRatio;" +
                "        imgs[i].width=" + (getWindowManager().getDefaultDisplay().getWidth() - DisplayUtils.dip2px(this, 30)) + ";" +
                "        }}})()");


    }

}
