/*
 * Single-line input dialog. Callers set the title, hint, input type, length limit, button labels
 * and listeners on the instance, and onCreate copies them into the dialog_edit views once. Setters
 * called after the dialog has been created therefore do not reach the views. The confirm button
 * runs a permission check before passing the typed text to the yes listener. Each button hides the
 * soft keyboard after calling its listener, and does neither when no listener is set. show widens
 * the window to the full screen width.
 */
package com.velreria.supplychain.UI.Help;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.velreria.supplychain.R;
import com.velreria.supplychain.Utils.PermissionUtil;

public class EditDialog extends Dialog {
    private Context mContext;
    /**
     * Either listener may be null; the confirm button still runs its permission check, but no
     * callback runs and the keyboard stays.
     */
    private onNoOnclickListener noOnclickListener;
    private onYesOnclickListener yesOnclickListener;
    private TextView titleTv;
    private EditText messageTv;
    private Button btnCancel;
    private Button btnRenew;
    private String titleStr;
    /**
     * Input-type keyword read by initData: password, number, text, uri or phone; any other
     * non-null value gives TYPE_NULL, and null leaves the layout's type.
     */
    private String messageStr;
    /**
     * Button label overrides; null keeps the layout's own text.
     */
    private String yesStr;
    private String noStr;
    private String messageTitle;
    /**
     * 0, the default, leaves the layout's filters alone; a negative value clears every filter; a
     * positive one caps the length.
     */
    private int maxlength;

    public interface onNoOnclickListener {
        public void onNoClick();
    }

    public interface onYesOnclickListener {
        public void onYesClick(String edit);
    }

    public EditDialog(Context context) {
        super(context, R.style.inputDialog);
        mContext = context;
    }

    /**
     * A null label keeps any earlier one, while the listener is always replaced, so passing a null
     * listener removes the callback.
     */
    public void setNoOnclickListener(String str, onNoOnclickListener onNoOnclickListener) {
        if (str != null) {
            noStr = str;
        }
        this.noOnclickListener = onNoOnclickListener;
    }

    public void setYesOnclickListener(String str, onYesOnclickListener onYesOnclickListener) {
        if (str != null) {
            yesStr = str;
        }
        this.yesOnclickListener = onYesOnclickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_edit);
        // Views are looked up first because initData and initEvent both use them.
        initView();
        initData();
        initEvent();
    }

    private void initEvent() {
        // One PermissionUtil is built per creation and shared by every confirm click.
        com.velreria.supplychain.Utils.PermissionUtil permissionUtil = new PermissionUtil(mContext);
        //确定按钮点击事件
        btnRenew.setOnClickListener(view -> {
            // PermissionTask runs on every click before hasPermission is checked; on false the
            // click ends with a toast and the listener is not called.
            permissionUtil.PermissionTask();
            if (!permissionUtil.hasPermission()) {
                Toast.makeText(mContext, "没读写权限请开启", Toast.LENGTH_SHORT).show();
                return;
            }
            if (yesOnclickListener != null) {
                // The text is read at click time, after any input type and length filter from
                // initData have shaped it.
                yesOnclickListener.onYesClick(messageTv.getText().toString());
                //隐藏软键盘
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService
                        (Context.INPUT_METHOD_SERVICE);
                // peekDecorView does not create a decor view, so the keyboard is hidden only when
                // the window already has one.
                if (getWindow().peekDecorView() != null && imm != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }

        });
        //取消按钮点击事件
        btnCancel.setOnClickListener(view -> {
            if (noOnclickListener != null) {
                noOnclickListener.onNoClick();
                //隐藏软键盘
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService
                        (Context.INPUT_METHOD_SERVICE);
                if (getWindow().peekDecorView() != null && imm != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        });
    }

    private void initData() {
        if (titleStr != null) {
            titleTv.setText(titleStr);
        }
        // setHint runs whenever the field exists, so a null messageTitle clears any hint set in
        // the layout.
        if (messageTv != null) {
            messageTv.setHint(messageTitle);
        }
        if (messageStr != null) {
            // Matching is exact and case-sensitive; for example "Number" falls to default and
            // gives TYPE_NULL.
            switch (messageStr) {
                case "password":
                    messageTv.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    break;
                case "number":
                    messageTv.setInputType(InputType.TYPE_CLASS_NUMBER);
                    break;
                case "text":
                    messageTv.setInputType(InputType.TYPE_CLASS_TEXT);
                    break;
                case "uri":
                    messageTv.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
                    break;
                case "phone":
                    messageTv.setInputType(InputType.TYPE_CLASS_PHONE);
                    break;
                default:
                    messageTv.setInputType(InputType.TYPE_NULL);
                    break;
            }
        }
        // With setDigit(11) the field is limited to 11 characters; 0 skips the call, so
        // JudgmentDigit never receives 0 from here.
        if (maxlength != 0) {
            JudgmentDigit(maxlength);
        }
        if (yesStr != null) {
            btnRenew.setText(yesStr);
        }
        if (noStr != null) {
            btnCancel.setText(noStr);
        }

    }

    private void initView() {
        titleTv = (TextView) this.findViewById(R.id.tv_alert_title);
        messageTv = (EditText) this.findViewById(R.id.content_edit);
        btnCancel = (Button) this.findViewById(R.id.btn_alert_cancel);
        btnRenew = (Button) this.findViewById(R.id.btn_alert_ok);
        this.findViewById(R.id.v_alert_line);
    }

    /**
     * 判断最大位数
     *
     * @param maxlength
     */
    private void JudgmentDigit(int maxlength) {
        if (maxlength >= 0) {
            // The single LengthFilter replaces every filter the field had, including any from the
            // layout.
            messageTv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxlength)});
        } else {
            messageTv.setFilters(new InputFilter[]{});
        }
    }

    //设置最大位数
    public void setDigit(int max) {
        maxlength = max;
    }

    //设置标题
    public void setTitle(String title) {
        // Takes a String, so it overloads Dialog.setTitle(CharSequence); String arguments land
        // here and set the in-layout title at creation, not the window title.
        titleStr = title;
    }

    //设置输入框类型
    public void setInputType(String str) {
        messageStr = str;
    }

    public void setEditHint(String str) {
        messageTitle = str;
    }

    @Override
    public void show() {
        // Applied after super.show() on each show: MATCH_PARENT width plus zero decor padding
        // stretches the dialog across the screen width, while height follows content.
        super.show();
        android.view.WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(p);
    }
}
