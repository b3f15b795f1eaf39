/*
 * Shows one announcement's HTML content in a WebView. The announcement id is read from the "id"
 * intent extra, so the caller must supply it. The content is fetched directly through
 * RetrofitManager, without a presenter. A 201 reply loads the content into the WebView.
 */
package com.velreria.supplychain.UI.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.velreria.supplychain.R;
import com.velreria.supplychain.Request.Data.NoticeShow;
import com.velreria.supplychain.UI.Help.IconView;
import com.velreria.supplychain.Utils.BaseUtil.RetrofitManager;
import com.paradoxie.autoscrolltextview.VerticalTextview;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NoticeShowActivity extends BaseActivity {

    private IconView back;

    private WebView webView;
    private VerticalTextview textview;
    private TextView textView9;
    private TextView textView;
    private TextView time;

    private int i=10;
    private String id;

    private ArrayList list=new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_show);
        TextView textView =findViewById(R.id.header_title);
        textView.setText("公告详情");

        back=((IconView)findViewById(R.id.back));
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webView = findViewById(R.id.textView8);
        webView.setHorizontalScrollBarEnabled(false);//水平不显示
        webView.setVerticalScrollBarEnabled(false); //垂直不显示
        Intent intent=getIntent();
        // The id is read once in onCreate. Newcont() sends it as is, with no check for a missing
        // extra.
        id=intent.getStringExtra("id");
        Newcont();


    }

    public void Newcont(){


        // The request is queued asynchronously. The reply is handled in the callback below.
        RetrofitManager.getNormalApi().getNoticeShow(id).enqueue(new Callback<NoticeShow>() {
            @Override
            public void onResponse(Call<NoticeShow> call, Response<NoticeShow> response) {
                // Only a 201 reply fills the WebView. Any other code shows nothing and gives no
                // message.
                if (response.code()==201){
                    webView.getSettings().setDefaultTextEncodingName("UTF-8");
                    // The content is loaded as inline HTML decoded as UTF-8. The null base URL
                    // means relative links inside it have no site to resolve against.
                    webView.loadDataWithBaseURL(null,response.body().getRes().getContent(),"text/html",  "UTF-8",null);
                }
            }

            // On failure a short message is shown, and the WebView stays empty.
            @Override
            public void onFailure(Call<NoticeShow> call, Throwable t) {
                Toast.makeText(NoticeShowActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
            }
        });

    }
}
