/*
 * Shows a splash screen with a countdown, then opens the welcome or main screen depending on the
 * stored login token and a first-run flag. In onCreate a background thread reads the stored access
 * token into auth, and a handler message carrying 3000 ms is re-posted every second with 1000 less
 * until it reaches zero, when getAuth navigates. Tapping the countdown view or its text navigates
 * at once and cancels the pending countdown message. When a token is stored, the user profile is
 * fetched. A null profile or a 401 triggers a token refresh, and a refresh that returns null or
 * 401 deletes the token.
 */
package com.velreria.supplychain.UI.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.velreria.supplychain.R;
import com.velreria.supplychain.Request.Data.User;
import com.velreria.supplychain.Request.Data.UserShow;
import com.velreria.supplychain.UI.Help.CountDownView;
import com.velreria.supplychain.Utils.BaseUtil.TokenManager;
import com.velreria.supplychain.Utils.RetrofitUtil.ApiRetrofit;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

import retrofit2.HttpException;

public class SplashActivity extends AppCompatActivity {

    /**
     * Message "what" code that marks countdown messages, so removeMessages(CODE) cancels exactly
     * these.
     */
    public final static int CODE = 1001;
    /**
     * Initial countdown in milliseconds, carried in Message.arg1.
     */
    public final static int TIME = 3000;
    static final int COUNTS = 5;//点击次数
    long[] mHits = new long[COUNTS];
    static final long DURATION = 2000;//规定有效时间
    private CountDownView cdv;
    private TextView textView;
    private ImageView Colored_egg;
    final MyHandler myHandler = new MyHandler(this);
    /**
     * Set by the background thread started in onCreate (true when a stored access token exists)
     * and read by getAuth to pick the destination.
     */
    private Boolean auth;
    private SplashActivity splashActivity;
    private static final String TAG = "123";
    public TokenManager mTokenManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        splashActivity = this;
        // Same "prefs" preferences file that other screens pass to TokenManager, so the token
        // written here is visible to them.
        mTokenManager = TokenManager.getInstance(getSharedPreferences("prefs", MODE_PRIVATE));
        new Thread(new Runnable() {
            @Override
            public void run() {
                //获取Token
                String access_token =mTokenManager.getToken().getAccess_token();
                if (access_token==null){
                    auth=false;
                }else{
                    auth=true;
                }

            }        }).start();
        setContentView(R.layout.activity_splash);
        textView = findViewById(R.id.time_text_view);
        cdv = findViewById(R.id.cdv);
        cdv.startCountDown();

        // arg1 holds the remaining milliseconds; the handler decrements it on each tick.
        Message message = Message.obtain();
        message.what = CODE;
        message.arg1 = TIME;
        myHandler.sendMessage(message);

        cdv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigates immediately; removing CODE messages stops the countdown from calling
                // getAuth a second time.
                getAuth(splashActivity);
                myHandler.removeMessages(CODE);
            }
        });

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getAuth(splashActivity);
                myHandler.removeMessages(CODE);
            }
        });

//        获取 APP 的意图，并获取意图的动作
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                finish();
                return;
            }
        }
        // The profile is fetched only when a token is stored, so a logged-out start makes no
        // network call.
        if (mTokenManager.getToken().getAccess_token()!=null) {
            getUser_2();
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending tick so the countdown cannot navigate after this activity is
        // destroyed.
        myHandler.removeMessages(CODE);
    }

    /**
     * Runs the request on the io scheduler and delivers results on the main thread. A non-null
     * profile stores its type, individual_enterprise, avatar and supplier fields through saveType.
     * Errors other than 401 are only logged.
     */
    private void getUser_2(){
        ApiRetrofit.getInstance(this).getApiService().getUser().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserShow>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(UserShow user) {
                        if(user!=null){
                            mTokenManager.saveType(user.getUser().getType(),user.getUser().getIndividual_enterprise(),user.getUser().getAvatar(),user.getUser().getSupplier());
                        }else{
                            refresh();
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "onNext: ++++++++++"+e);
                        if(e instanceof HttpException&&((HttpException)e).code()==401){
                            refresh();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    /**
     * Requests a new access token. A non-null result replaces the stored token; a null result or a
     * 401 error deletes it, and other errors are only logged.
     */
    private void refresh() {
        ApiRetrofit.getInstance(this).getApiService()
                .refresh()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<User>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(User user) {
                        if(user!=null){
                            mTokenManager.saveToken(user.getAccess_token());
                        }else{
                            mTokenManager.deleteToken();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "onNext: ++++++++++"+e);
                        if(e instanceof HttpException&&((HttpException)e).code()==401){
                            mTokenManager.deleteToken();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

//                    权限验证
    public void getAuth(final SplashActivity activity) {
        // Without a token, the "First" flag in the "FirstRun" preferences (default true) sends a
        // first-time user to WelcomeActivity and others to MainActivity. With a token the main
        // screen opens directly. Either way the splash finishes so Back does not return to it.
        if (!activity.auth) {
            SharedPreferences preferences = getSharedPreferences("FirstRun", MODE_PRIVATE);
             Boolean isFrist = preferences.getBoolean("First", true);
             if (isFrist) {

                 WelcomeActivity.start(this);
             } else {
                 MainActivity.start(activity);
             }
        } else {
            MainActivity.start(activity);
        }
        activity.finish();
    }
    /**
     * Drives the countdown; it holds the activity through a weak reference.
     */
    public class MyHandler extends Handler {
        public final WeakReference<SplashActivity> mWeakReferece;

        public MyHandler(SplashActivity mWeakReferece) {
            this.mWeakReferece = new WeakReference<>(mWeakReferece);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // If the activity has been collected, get() returns null and the message is ignored.
            SplashActivity activity = mWeakReferece.get();
            if (msg.what == CODE&&activity != null) {
                int arg1 = msg.arg1;
                activity.textView.setText("跳过");
                //每隔一秒减一，用handler来每隔一秒发送一次消息
                Message message = Message.obtain();
                message.what = CODE;
                message.arg1 = arg1 - 1000;
                // Trace: 3000 posts 2000 one second later, then 1000, then 0; at arg1 = 0 the test
                // fails and getAuth runs, about 3 seconds after start.
                if (arg1 > 0) {
                    sendMessageDelayed(message, 1000);
                } else {
                    getAuth(activity);
                }
            }
        }
    }
}
