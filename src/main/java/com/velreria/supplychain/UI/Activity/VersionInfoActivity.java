/*
 * Shows the app's about screen: the current version name, plus rows that open the user agreement,
 * the feedback screen, a contact dialog and a centered popup from the about_app_codes image.
 * onCreate binds views in initView, then registers this activity as click listener in onClick(),
 * then prepares a full-screen popup from the update_toast layout in initVersionToast. That order
 * matters because onClick() dereferences fields that initView fills. Each popup passes a lowered
 * value to bgAlpha from BaseActivity while it opens and 1f when it is dismissed.
 */
package com.velreria.supplychain.UI.Activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velreria.supplychain.R;
import com.velreria.supplychain.UI.Help.IconView;
import com.velreria.supplychain.Utils.BaseUtil.APKVersionCodeUtils;
import com.mumu.dialog.MMAlertDialog;

public class VersionInfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Row views are bound in initView, while update and cancle are filled from the popup layout in
     * initVersionToast instead.
     */
    private LinearLayout feedback, update, cancle, system_authorsity, user_agreement,Phone;
    private TextView text, header, update_list, canceltext;
    private PopupWindow VersionpopupWindow;
    private View view,mPopupView;
    private TextView nowVersion, newVersion;
    private ImageView about_app_code;
    private PopupWindow mPopupWindow;
    private LinearLayout about_app_codes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_version_info);
        // Must run before onClick(), which calls setOnClickListener on the fields this fills;
        // swapping the two would throw a NullPointerException.
        initView();
        onClick();
        initVersionToast();
    }

    private void initVersionToast() {
        Display d = getWindowManager().getDefaultDisplay();
        view = LayoutInflater.from(this).inflate(R.layout.update_toast, null);
        // Created with zero size and not focusable; the real size is set right after from the
        // display.
        VersionpopupWindow = new PopupWindow(view, 0, 0, false);
        // Multiplying by 10 and then dividing by 10 leaves the value unchanged, e.g. a 1080 px
        // wide display gives 1080, so the popup spans the whole display.
        VersionpopupWindow.setWidth(d.getWidth() * 10 / 10);
        VersionpopupWindow.setHeight(d.getHeight() * 10 / 10);
        // Color 0 is fully transparent, so only the inflated layout is visible.
        VersionpopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        VersionpopupWindow.setAnimationStyle(R.style.pop_animation);
        nowVersion = view.findViewById(R.id.now_version);
        newVersion = view.findViewById(R.id.new_version);
        cancle = view.findViewById(R.id.cancle);
        update = view.findViewById(R.id.update);
        canceltext = view.findViewById(R.id.cancel_text);
        update_list = view.findViewById(R.id.update_list);
        // The dim flag goes on the activity's own window, not on the popup.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Dismissing passes 1f to bgAlpha, the value that undoes the lowered ones used when popups
        // open.
        VersionpopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                bgAlpha(1f);
            }
        });


    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, VersionInfoActivity.class));
    }

    private void initView() {
        about_app_code=(ImageView)findViewById(R.id.about_app_codes);
        user_agreement = (LinearLayout) findViewById(R.id.user_agreement);
        feedback = (LinearLayout) findViewById(R.id.feedback);
        Phone = (LinearLayout) findViewById(R.id.Phone);
        // This now_version is looked up in the activity layout; the popup's own now_version view
        // is bound separately to nowVersion.
        text = findViewById(R.id.now_version);
        header = findViewById(R.id.header_title);
        header.setText("关于我们");
        // The label is built from the version name reported by APKVersionCodeUtils, e.g. a name of
        // 2.1.0 shows 当前版本号：2.1.0.
        text.setText("当前版本号：" + APKVersionCodeUtils.getVerName(this));
        IconView back = findViewById(R.id.back);
        back.setVisibility(View.VISIBLE);
        // The back icon gets its own listener here, so a tap on it closes the screen through
        // finish alone.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void onClick() {
        user_agreement.setOnClickListener(this);
        feedback.setOnClickListener(this);
        Phone.setOnClickListener(this);
        about_app_code.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Routes taps from the views registered in onClick() by their id; ids without a case do
        // nothing.
        switch (view.getId()) {
            case R.id.about_app_codes:
                AppCode();
                break;
            case R.id.back:
                finish();
                overridePendingTransition(R.anim.back_left_in, R.anim.back_right_out);
                break;
            case R.id.user_agreement:
                // Opens the agreement screen with argument 10; overridePendingTransition must
                // follow the start call directly to replace the default transition.
                AgreementActivity.start(this,10);
                overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
                break;
            case R.id.feedback:
                 feedBack();
                break;
            case R.id.Phone:
                // Shows a one-button contact dialog whose confirm listener only dismisses it.
                MMAlertDialog.showDialog( VersionInfoActivity.this, "联系我们", "技术服务热线：0000-00000001\n客户服务热线：0000-00000002\n0000-00000003", null, "确定", false, null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                break;

            default:
                break;
        }
    }

    /**
     * Dims the screen and then shows the about_app_code layout centered over the version_app view.
     */
    public void AppCode() {
        bgAlpha(0.4f);
        // The content view is inflated once and kept in mPopupView, while a new PopupWindow wraps
        // it on each call.
        if (mPopupView == null)
            mPopupView = LayoutInflater.from(VersionInfoActivity.this).inflate(R.layout.template_about_app_code, null);
        mPopupWindow = new PopupWindow(mPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setOnDismissListener(() -> bgAlpha(1f));
        mPopupWindow.setOutsideTouchable(true);
        // Focusable plus outside-touchable lets a tap outside or the back key dismiss the popup,
        // which fires the listener that restores bgAlpha to 1f.
        mPopupWindow.setFocusable(true);
        if (mPopupWindow.isShowing()) { // 是否处于显示状态 true 显示 false 未显示
            mPopupWindow.dismiss();
            bgAlpha(1.0f);
        }
        mPopupWindow.setAnimationStyle(R.style.fade);
        mPopupWindow.showAtLocation((View) findViewById(R.id.version_app), Gravity.CENTER, 0, 0);
    }

    public void userAgreement() {
        // A one-element array lets the anonymous listeners below change the flag, since captured
        // locals must be effectively final.
        final boolean[] misChecked = {false};
        // Shows the agreement dialog with two button listeners and a checkbox listener that share
        // misChecked.
        MMAlertDialog.showDialogXieYi(this, "个人协议", "https://agreement.example/api/bus/xy", "我知道了", "我已阅读并同意以上条款", true, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                boolean mChecked = misChecked[0];
                dialog.dismiss();
            }
        }, new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                // Mirrors the checkbox state into misChecked[0]; the second button reads it just
                // before dismissing.
                if (isChecked) {

                    misChecked[0] = true;
                } else {
                    misChecked[0] = false;
                }
            }
        });
    }

    public void feedBack() {
        // Explicit intent to FeedbackActivity, followed by the same zoom transition used for the
        // agreement screen.
        Intent i = new Intent();
        i.setClass(VersionInfoActivity.this, FeedbackActivity.class);
        startActivity(i);
        overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
    }
}
