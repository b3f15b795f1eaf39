/*
 * Runs the one-tap phone-number login. oneKeyLogin first checks that the JVerification SDK is
 * initialised and usable on the current network, then pre-fetches a token. It then builds a custom
 * authorisation page from views created in code and shows it with loginAuth. When that page
 * reports code 6000, its content string goes to jgLogin, which posts it to the backend through
 * RetrofitManager and, on success, stores the session and restarts the app at MainActivity. The
 * activity passed in is cast to BaseActivity so its loading indicator can be shown before the
 * token request and hidden in each callback and in the catch block.
 */
package com.velreria.supplychain.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jiguang.verifysdk.api.AuthPageEventListener;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIClickCallback;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.LoginSettings;
import cn.jiguang.verifysdk.api.VerifyListener;

import com.velreria.supplychain.R;
import com.velreria.supplychain.Request.Data.User;
import com.velreria.supplychain.UI.Activity.BaseActivity;
import com.velreria.supplychain.UI.Activity.MainActivity;
import com.velreria.supplychain.Utils.BaseUtil.DisplayUtils;
import com.velreria.supplychain.Utils.BaseUtil.RetrofitManager;
import com.velreria.supplychain.Utils.BaseUtil.TokenManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Stateless helper with static methods only; the one field is the log tag.
 */
public class JGLogin {
    private static final String TAG = "ContentValues";

    /**
     * Each step depends on the previous one succeeding: init check, network check, token
     * pre-fetch, custom UI, loginAuth, then the backend call. A failed init or network check
     * dismisses any auth page and returns without showing the loading indicator, so nothing is
     * left to hide.
     */
    public static void oneKeyLogin(Activity activity) {
        try {
            Log.d(TAG, "oneKeyLogin: +++++++++" + JVerificationInterface.isInitSuccess());
            // isInitSuccess is read twice, once for the log and once for the branch, so both
            // reflect the state at call time.
            if (JVerificationInterface.isInitSuccess()) {
                Log.d(TAG, "oneKeyLogin: +++++++++" + JVerificationInterface.checkVerifyEnable(activity));
                // checkVerifyEnable decides whether the current network can do number verification
                // at all; when it returns false the user gets no toast, only a log line.
                if (JVerificationInterface.checkVerifyEnable(activity) != true) {
                    JVerificationInterface.dismissLoginAuthActivity();
                    Log.d(TAG, "当前网络环境不支持认证");
                } else {
                    // Loading is shown only on the path that goes on to request a token; every
                    // exit below that point calls hideLoading again.
                    if ((BaseActivity) activity != null) {
                        ((BaseActivity) activity).showLoading();
                    }
                    // This settings object is built before getToken but used only later inside the
                    // callback by loginAuth, which is why it is final and captured by the
                    // anonymous classes.
                    final LoginSettings settings = new LoginSettings();
                    settings.setAutoFinish(true);//设置登录完成后是否自动关闭授权页
                    // 30 * 1000 = 30000 ms for the authorisation step, separate from the 15000 ms
                    // limit passed to getToken just below.
                    settings.setTimeout(30 * 1000);//设置超时时间，单位毫秒。
                    // Auth page events are only logged with their command number and message; no
                    // branch depends on them.
                    settings.setAuthPageEventListener(new AuthPageEventListener() {
                        @Override
                        public void onEvent(int cmd, String msg) {
                            Log.d(TAG, "++++[onEvent]. [" + cmd + "]message=" + msg);
                        }
                    });
                    // Token pre-fetch with a 15000 ms timeout; the auth page is built only after
                    // this result arrives, so the views below are created on each login attempt.
                    JVerificationInterface.getToken(activity, 15000, new VerifyListener() {
                        @Override
                        public void onResult(final int i, String s1, String s2) {
                            // Hidden here because the pre-fetch is finished; loginAuth hides it
                            // again in its own callback.
                            if ((BaseActivity) activity != null) {
                                ((BaseActivity) activity).hideLoading();
                            }
                            // Only result code 2000 proceeds to build and show the custom page;
                            // any other code falls to the else branch, which dismisses the auth
                            // activity.
                            if (i == 2000) {
                                ImageView iv_bg = new ImageView(activity);//创建一个ImageView类
                                // Header background spans the full width and a fixed 207 dp
                                // height, converted to pixels by DisplayUtils.dip2px so it scales
                                // with screen density.
                                RelativeLayout.LayoutParams im_bg = new RelativeLayout.LayoutParams(
                                        RelativeLayout.LayoutParams.MATCH_PARENT,
                                        DisplayUtils.dip2px(activity, 207));
                                iv_bg.setScaleType(ImageView.ScaleType.FIT_XY);//对图片大小进行填充
                                iv_bg.setLayoutParams(im_bg);
                                // Back icon, 40 x 40 dp; it is the only custom view registered
                                // with true as the second addCustomView argument.
                                ImageView im_login_delete = new ImageView(activity);
                                im_login_delete.setImageResource(R.mipmap.back);
                                RelativeLayout.LayoutParams im_login_delete_p = new RelativeLayout.LayoutParams(
                                        DisplayUtils.dip2px(activity, 40),
                                        DisplayUtils.dip2px(activity, 40));
                                im_login_delete.setScaleType(ImageView.ScaleType.FIT_XY);//对图片大小进行填充
                                im_login_delete.setImageResource(R.mipmap.back);
                                // The id is needed because the title below positions itself with
                                // RelativeLayout.BELOW against it.
                                im_login_delete.setId(R.id.im_login_delete);


                                // Padding of 10 dp top and right shrinks the drawn image inside
                                // its 40 dp box, while the 15 dp left and 10 dp top margins offset
                                // the box from the page corner.
                                im_login_delete.setPadding(0, DisplayUtils.dip2px(activity, 10), DisplayUtils.dip2px(activity, 10), 0);
                                im_login_delete_p.setMargins(DisplayUtils.dip2px(activity, 15),                // 左
                                        DisplayUtils.dip2px(activity, 10),                // 上
                                        0,                // 右
                                        0);               // 下


                                im_login_delete.setLayoutParams(im_login_delete_p);

                                //标题
                                TextView tv_login_info = new TextView(activity);
                                // Given an id so the subtitle can anchor below it.
                                tv_login_info.setId(R.id.tv_login_info);
                                tv_login_info.setText("欢迎登录示例应用");
                                tv_login_info.setTextColor(activity.getResources().getColor(R.color.theme));
                                tv_login_info.setTextSize(23);
                                TextPaint tp = tv_login_info.getPaint();
                                tp.setFakeBoldText(true);
                                RelativeLayout.LayoutParams tv_login_info_params = new RelativeLayout.LayoutParams(
                                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                                // Title sits under the back icon with a 25 dp left indent and 35
                                // dp gap.
                                tv_login_info_params.addRule(RelativeLayout.BELOW, R.id.im_login_delete);

                                tv_login_info_params.setMargins(DisplayUtils.dip2px(activity, 25),
                                        DisplayUtils.dip2px(activity, 35), 0, 0);

                                tv_login_info.setLayoutParams(tv_login_info_params);


                                // Subtitle uses the same 25 dp indent and 35 dp gap but anchors to
                                // the title, so moving the title moves it too.
                                TextView tv_login_info_center = new TextView(activity);
                                tv_login_info_center.setText("本机号码一键登录");
                                tv_login_info_center.setTextColor(activity.getResources().getColor(R.color.theme));
                                tv_login_info_center.setTextSize(15);
                                RelativeLayout.LayoutParams tv_login_info_center_params =new RelativeLayout.LayoutParams(
                                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                                tv_login_info_center_params.addRule(RelativeLayout.BELOW, R.id.tv_login_info);

                                tv_login_info_center_params.setMargins(DisplayUtils.dip2px(activity, 25),
                                        DisplayUtils.dip2px(activity, 35), 0, 0);

                                tv_login_info_center.setLayoutParams(tv_login_info_center_params);


                                // Icon pinned to the bottom centre of the page, lifted 108 dp from
                                // the bottom edge; it has an id so its label can refer to it.
                                ImageView im_login_wx = new ImageView(activity);
                                im_login_wx.setId(R.id.im_login_wx);
                                RelativeLayout.LayoutParams im_wx = new RelativeLayout.LayoutParams(
                                        DisplayUtils.dip2px(activity, 39),
                                        DisplayUtils.dip2px(activity, 39));
                                im_login_wx.setScaleType(ImageView.ScaleType.FIT_XY);//对图片大小进行填充
                                im_wx.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                                im_wx.addRule(RelativeLayout.CENTER_HORIZONTAL);
                                im_wx.setMargins(0,                // 左
                                        0,                // 上
                                        0,                // 右
                                        DisplayUtils.dip2px(activity, 108));               // 下

                                im_login_wx.setLayoutParams(im_wx);


                                // Label under the icon; ALIGN_PARENT_BOTTOM with a 79 dp bottom
                                // margin places it, so the bottom-up stack is 108 dp for the icon,
                                // 79 dp for this label, 50 dp and 30 dp for the two agreement
                                // lines.
                                TextView tv_login_info_b = new TextView(activity);
                                tv_login_info_b.setTextColor(activity.getResources().getColor(R.color.theme));
                                tv_login_info_b.setTextSize(14);
                                tv_login_info_b.setText("微信");
                                RelativeLayout.LayoutParams tv_login_info_b_params = new RelativeLayout.LayoutParams(
                                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                                tv_login_info_b_params.addRule(RelativeLayout.BELOW, R.id.im_login_wx);
                                tv_login_info_b_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                                tv_login_info_b_params.addRule(RelativeLayout.CENTER_HORIZONTAL);

                                tv_login_info_b_params.setMargins(0,                // 左
                                        0,                // 上
                                        0,                // 右
                                        DisplayUtils.dip2px(activity, 79));               // 下

                                tv_login_info_b.setLayoutParams(tv_login_info_b_params);


                                // First half of the agreement line, centred at 50 dp from the
                                // bottom.
                                TextView tv_login_b = new TextView(activity);
                                tv_login_b.setTextColor(activity.getResources().getColor(R.color.theme));
                                tv_login_b.setTextSize(12);
                                tv_login_b.setText("登录即同意并阅读");
                                RelativeLayout.LayoutParams tv_login_info_b_b = new RelativeLayout.LayoutParams(
                                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                                tv_login_info_b_params.addRule(RelativeLayout.BELOW, R.id.im_login_wx);
                                tv_login_info_b_b.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                                tv_login_info_b_b.addRule(RelativeLayout.CENTER_HORIZONTAL);
                                tv_login_info_b_b.setMargins(0,                // 左
                                        0,                // 上
                                        0,                // 右
                                        DisplayUtils.dip2px(activity, 50));               // 下

                                tv_login_b.setLayoutParams(tv_login_info_b_b);

                                // The string is 13 characters: two spaces, the connector
                                // character, a space, then the bracketed agreement title, so index
                                // 3 is the space just after the connector.
                                SpannableString spannableString = new SpannableString("  和 《XXX使用协议》");
                                // The second argument true makes the 10 an absolute size in dp
                                // rather than pixels.
                                AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(10, true);
                                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(activity.getResources().getColor(R.color.theme));
                                // Colour span covers indexes 3 to 13, the space and the bracketed
                                // title, leaving the first three characters with the TextView's
                                // own colour.
                                spannableString.setSpan(foregroundColorSpan, 3, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                // Size span covers the whole string, so all of it renders at 10 dp
                                // even though the TextView's text size is set to 12.
                                spannableString.setSpan(absoluteSizeSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                                // Button added to the SDK navigation bar through
                                // addNavControlView; its click callback does nothing.
                                Button btnTitleBarAuth = new Button(activity);
                                btnTitleBarAuth.setText("导航栏按钮");
                                RelativeLayout.LayoutParams titleBarAuthLayoutParams =
                                        new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                                ViewGroup.LayoutParams.WRAP_CONTENT);
                                btnTitleBarAuth.setLayoutParams(titleBarAuthLayoutParams);

                                // Carries the styled agreement text; the spans inside the string
                                // override the TextView's size and colour where they apply.
                                TextView tv_login_b_b = new TextView(activity);
                                tv_login_b_b.setTextColor(activity.getResources().getColor(R.color.theme));
                                tv_login_b_b.setTextSize(12);
                                tv_login_b_b.setText(spannableString);
                                RelativeLayout.LayoutParams tv_login_info_b_b_b = new RelativeLayout.LayoutParams(
                                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                                tv_login_info_b_params.addRule(RelativeLayout.BELOW, R.id.im_login_wx);
                                tv_login_info_b_b_b.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

                                // Placed by a 190 dp left margin rather than by centring, 30 dp
                                // from the bottom, so its horizontal position does not follow the
                                // width of the line above.
                                tv_login_info_b_b_b.setMargins(DisplayUtils.dip2px(activity, 190),                // 左
                                        0,                // 上
                                        0,                // 右
                                        DisplayUtils.dip2px(activity, 30));               // 下

                                tv_login_b_b.setLayoutParams(tv_login_info_b_b_b);
                                // Logo and SDK navigation bar are hidden, so the header comes from
                                // the custom views; the number field, slogan and login button are
                                // stacked by their Y offsets 252, 290 and 320. Privacy state is
                                // preset to true with its checkbox hidden and its texts empty, so
                                // the agreement wording shown is the two custom TextViews.
                                JVerifyUIConfig uiConfig = new JVerifyUIConfig.Builder()
                                        .setNavColor(activity.getResources().getColor(R.color.theme))
                                        .setNavHidden(true)
                                        .setNavText("")
                                        .setNavReturnImgPath("2131623940")
                                        .setNavReturnBtnHeight(14)
                                        .setNavReturnBtnWidth(14)
                                        .setLogoWidth(0)
                                        .setLogoHeight(0)
                                        .setLogoHidden(true)

                                        .setNumFieldOffsetY(252)
                                        .setNumberTextBold(true)
                                        .setSloganHidden(false)
                                        .setPrivacyWithBookTitleMark(true)
                                        .setSloganOffsetY(290)
                                        .setNumberColor(activity.getResources().getColor(R.color.theme))
                                        .setLogBtnOffsetY(320)
                                        .setLogBtnText("本机号码一键登录")
                                        .setLogBtnHeight(46)
                                        .setPrivacyState(true)
                                        .setPrivacyCheckboxHidden(true)

                                        .setPrivacyOffsetX(70)
                                        .setAppPrivacyColor(activity.getResources().getColor(R.color.theme),activity.getResources().getColor(R.color.theme))
                                        .setPrivacyText("","","","")
                                        .setStatusBarDarkMode(true)
                                        .setStatusBarColorWithNav(true)
                                        .setNavColor(Color.parseColor("#2244B8DF"))
                                        .setLogBtnTextColor(Color.WHITE)
                                        .addCustomView(iv_bg, false, new JVerifyUIClickCallback() {
                                            @Override
                                            public void onClicked(Context context, View view) {

                                            }
                                        })
                                        .addCustomView(im_login_delete, true, new JVerifyUIClickCallback() {
                                            @Override
                                            public void onClicked(Context context, View view) {
                                                settings.setAutoFinish(true);
                                            }
                                        })
                                        .addCustomView(tv_login_info, false, new JVerifyUIClickCallback() {
                                            @Override
                                            public void onClicked(Context context, View view) {

                                            }
                                        })
                                        .addCustomView(tv_login_info_center, false, new JVerifyUIClickCallback() {
                                            @Override
                                            public void onClicked(Context context, View view) {

                                            }
                                        })
                                        .addCustomView(im_login_wx, false, new JVerifyUIClickCallback() {
                                            @Override
                                            public void onClicked(Context context, View view) {

                                            }
                                        })
                                        .addCustomView(tv_login_info_b, false, new JVerifyUIClickCallback() {
                                            @Override
                                            public void onClicked(Context context, View view) {

                                            }
                                        })
                                        .addCustomView(tv_login_b, false, new JVerifyUIClickCallback() {
                                            @Override
                                            public void onClicked(Context context, View view) {

                                            }
                                        })
                                        .addCustomView(tv_login_b_b, false, new JVerifyUIClickCallback() {
                                            @Override
                                            public void onClicked(Context context, View view) {

                                            }
                                        })
                                        .addNavControlView(btnTitleBarAuth, new JVerifyUIClickCallback() {
                                            @Override
                                            public void onClicked(Context context, View view) {

                                            }
                                        })
                                        .build();

                                // The config must be registered before loginAuth, since the page
                                // is drawn from whatever config is current when loginAuth opens
                                // it.
                                JVerificationInterface.setCustomUIWithConfig(uiConfig);
                                // Opens the authorisation page; the result arrives asynchronously
                                // after the user taps the login button or the attempt ends.
                                JVerificationInterface.loginAuth(activity, settings, new VerifyListener() {
                                    @Override
                                    public void onResult(int code, String content, String operator) {
                                        // Hides loading again in case the page was opened while it
                                        // was still showing.
                                        if ((BaseActivity) activity != null) {
                                            ((BaseActivity) activity).hideLoading();
                                        }
                                        // Only code 6000 leads to a backend login; 6001 and 6004
                                        // show a toast, and any other code is ignored without
                                        // feedback.
                                        if (code == 6000) {
                                            // The content string from this callback is what
                                            // jgLogin sends to the backend as the SDK token.
                                            jgLogin(activity,content);
                                        } else if (code == 6001) {

                                            // Toast tells the user to leave and retry, or to use
                                            // another login method.
                                            Toast.makeText(activity, "获取登入token失败，请退出重试，或者使用其它方式登入", Toast.LENGTH_SHORT).show();
                                        } else if (code == 6004) {
                                            Toast.makeText(activity, "请退出，稍后再试", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });

                            } else {
                                // Pre-fetch failed: loading is hidden and any open auth page
                                // dismissed, with no message to the user.
                                if ((BaseActivity) activity != null) {
                                    ((BaseActivity) activity).hideLoading();
                                }


                                JVerificationInterface.dismissLoginAuthActivity();

                            }
                        }
                    });
                }
            } else {
                // SDK not initialised: the auth page is dismissed and the method returns silently.
                JVerificationInterface.dismissLoginAuthActivity();

            }
        } catch (Exception e) {
            // Exceptions thrown while this method runs are logged under the tag "error", and
            // loading is hidden so the indicator is not left spinning.
            Log.d("error", "message=" + e.getLocalizedMessage());
            if ((BaseActivity) activity != null) {
                ((BaseActivity) activity).hideLoading();
            }
        }
    }

    /**
     * Sends the SDK login token to the backend. On 201 or 202 it saves the returned session, opens
     * MainActivity in a fresh task, rewrites the "login" preferences and initialises push. Any
     * other response code does nothing, a network failure shows a toast, and loading is already
     * hidden by then.
     */
    private static void jgLogin(Activity activity, String jgToken) {
        // The session store is backed by the private "prefs" preferences file, separate from the
        // "login" file written below.
        TokenManager tokenManager = TokenManager
                .getInstance(activity.getSharedPreferences("prefs",
                        Context.MODE_PRIVATE));
        ((MyApp) (activity.getApplication())).getHandlerLogin();
        // The call is enqueued, so onResponse and onFailure run after this method has returned.
        RetrofitManager.getNormalApi().jgLogin(jgToken).enqueue(new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                if (response.code() == 201 || response.code() == 202) {
                    tokenManager.saveToken(response.body());
                    Log.i(TAG, "+++ token saved");
                    Intent mainIntent = new Intent(activity, MainActivity.class);
                    // NEW_TASK with CLEAR_TASK empties the existing task, so back from
                    // MainActivity cannot return to the login screens.
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(mainIntent);
                    // Mode 0 is the value of Context.MODE_PRIVATE.
                    SharedPreferences settings = activity.getSharedPreferences("login", 0);
                    SharedPreferences.Editor editor = settings.edit();
                    // Clearing before writing means the file ends up holding at most the phone
                    // key; if the returned phone is null the file is left empty after commit.
                    editor.clear();
                    if (response.body().getUser().getPhone() != null) {
                        editor.putString("phone", response.body().getUser().getPhone());
                    }
                    // commit writes synchronously on this thread before push setup starts.
                    editor.commit();
                    //初始化极光推送
                    InitialJG.InitialJG();
                }
            }

            // Only transport failures reach here; HTTP error codes go to onResponse and are
            // ignored there.
            @Override
            public void onFailure(Call<User> call, Throwable t) {
                Toast.makeText(activity, "登录失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
