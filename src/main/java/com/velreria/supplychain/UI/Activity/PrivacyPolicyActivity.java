/*
 * Shows a web page inside a WebView under a titled header. The caller passes the address in the
 * "url" extra and the header text in "title". Newcont loads the address and keeps a loading
 * indicator up until the page reports full progress, and back closes the screen.
 */
package com.velreria.supplychain.UI.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.velreria.supplychain.R;

public class PrivacyPolicyActivity extends BaseActivity {
    private WebView mPrivacyPolicyContent;
    private TextView header;
    private View mBack;
    private String url = "https://portal.example/api/protocol?title=";
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);

        initView();
    }

    protected void initView() {
        header = (TextView) findViewById(R.id.header_title);
        Intent intent = getIntent();
        // When an intent exists, both extras replace the field values, so the url field's initial
        // string is used only without one.
        if (intent!=null){
            title = intent.getStringExtra("title");
            url = intent.getStringExtra("url");

            header.setText(title);
        }
        mBack = findViewById(R.id.back);
        mBack.setVisibility(View.VISIBLE);

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrivacyPolicyActivity.this.finish();
            }
        });

        mPrivacyPolicyContent = (WebView) findViewById(R.id.privacy_policy_content);
        Newcont();

    }

    public void Newcont() {

        // Shown before loading starts; only the progress callback below hides it.
        showLoading("加载中");

        mPrivacyPolicyContent.setHorizontalScrollBarEnabled(false);
        mPrivacyPolicyContent.setVerticalScrollBarEnabled(false);
        WebSettings settings = mPrivacyPolicyContent.getSettings();
        settings.setBlockNetworkImage( false );



        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        mPrivacyPolicyContent.setWebViewClient(new WebViewClient());
        Log.d("TAG", "Newcont: +++++++++++"+url);
        mPrivacyPolicyContent.loadUrl(url);

        mPrivacyPolicyContent.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress runs from 0 to 100. Only 100 hides the indicator, and each later load
                // that reaches 100 calls hideLoading again.
                if (newProgress==100){
                    hideLoading();
                }
            }
        });

    }


}
