/*
 * Input dialog with a single-line first field and an optional second LimitScrollEditText field,
 * which is shown only after setLinShow("2"). Callers set titles, hints, input types, length
 * limits, button labels and listeners before creation; onCreate copies them into the
 * dialog_producttion_problems views once, so later setter calls do not reach the views. The
 * confirm button runs a permission check, then passes both fields' text to the yes listener. Each
 * button hides the soft keyboard after its listener runs. show widens the window to the full
 * screen width.
 */
package com.velreria.supplychain.UI.Help;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velreria.supplychain.R;
import com.velreria.supplychain.Utils.PermissionUtil;

public class EditTwoDialog extends Dialog {
    private Context mContext;
    /**
     * With a null listener the button skips both its callback and hiding the keyboard; the confirm
     * button still runs the permission check first.
     */
    private onNoOnclickListener noOnclickListener;
    private onYesOnclickListener yesOnclickListener;
    private TextView titleTv;
    private TextView dialogTitleFirst;
    private TextView dialogTitleSecond;
    private LinearLayout dialogLinFirst;
    private LinearLayout dialogLinSecond;
    private LimitScrollEditText contentDetails;
    private EditText messageTv;
    private Button btnCancel;
    private Button btnRenew;

    private String titleStr;
    /**
     * Caption for the first field; its TextView is made visible only when this is non-null.
     */
    private String titleStr1st;
    private String titleStr2nd;
    private String editStr2nd;
    /**
     * Only the exact string "2" reveals the second field; null or any other value leaves it as the
     * layout defines it.
     */
    private String linState;
    /**
     * Input-type keywords for each field: password, number, text, uri or phone; any other non-null
     * value gives TYPE_NULL.
     */
    private String messageStr;
    private String messageStr2nd;
    private String yesStr;
    private String noStr;
    private String messageTitle;
    /**
     * For either field, 0 (the default) leaves the layout's filters, a negative value clears them
     * and a positive one caps the length.
     */
    private int maxlength;
    private int maxlength2nd;
    /**
     * Passed to the second field's setMaxLength whenever that field is shown; defaults to 100.
     */
    private int MaxEdit = 100;


    public interface onNoOnclickListener {
        public void onNoClick();
    }

    public interface onYesOnclickListener {
        public void onYesClick(String edit1, String edit2);
    }

    public EditTwoDialog(Context context) {
        super(context, R.style.inputDialog);
        mContext = context;
    }

    /**
     * A null label keeps the current text while the listener is always replaced, so a null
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
        setContentView(R.layout.dialog_producttion_problems);
        initView();
        initData();
        initEvent();
        // The second field is configured last, after the listeners are attached, and its settings
        // are read only here during creation.
        if (linState != null && linState.equals("2")) {
            initData2nd();
        }
    }

    private void initData2nd() {
        // Visibility is forced on; if setTitle2nd was never called the caption is set from null,
        // which shows empty text.
        dialogLinSecond.setVisibility(View.VISIBLE);
        dialogTitleSecond.setText(titleStr2nd);
        if (editStr2nd != null) {
            contentDetails.setHint(editStr2nd);
        }
        // Unlike the first field there is no null check, so setInputType must be given a non-null
        // second type before a dialog showing the second field is created.
        switch (messageStr2nd) {
            case "password":
                contentDetails.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                break;
            case "number":
                contentDetails.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case "text":
                contentDetails.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            case "uri":
                contentDetails.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
                break;
            case "phone":
                contentDetails.setInputType(InputType.TYPE_CLASS_PHONE);
                break;
            default:
                contentDetails.setInputType(InputType.TYPE_NULL);
                break;
        }
        // Example: setDigit2nd(200) installs a 200-character LengthFilter, replacing any filter
        // the layout gave the field.
        if (maxlength2nd != 0) {
            JudgmentDigit2nd(maxlength2nd);
        }
        // Runs after any length filter, with the value from setMaxEdit or 100 by default.
        contentDetails.setMaxLength(MaxEdit);
    }

    private void initEvent() {
        com.velreria.supplychain.Utils.PermissionUtil permissionUtil = new PermissionUtil(mContext);
        //确定按钮点击事件
        btnRenew.setOnClickListener(view -> {
            // PermissionTask runs on every click; if hasPermission is then false, the click ends
            // with a toast and no callback.
            permissionUtil.PermissionTask();
            if (!permissionUtil.hasPermission()) {
                Toast.makeText(mContext, "没读写权限请开启", Toast.LENGTH_SHORT).show();
                return;
            }
            if (yesOnclickListener != null) {
                // Both values are read at click time; the second is read even when its row was
                // never made visible.
                yesOnclickListener.onYesClick(messageTv.getText().toString(), contentDetails.getText());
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
        if (titleStr1st != null) {
            dialogTitleFirst.setVisibility(View.VISIBLE);
            dialogTitleFirst.setText(titleStr1st);
        }
        if (titleStr != null) {
            titleTv.setText(titleStr);
        }
        // setHint runs whenever the field exists, so a null messageTitle clears any hint set in
        // the layout.
        if (messageTv != null) {
            messageTv.setHint(messageTitle);
        }
        if (messageStr != null) {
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
        // 0 skips the call, so JudgmentDigit only ever receives non-zero values from here.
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
        dialogTitleFirst = (TextView) this.findViewById(R.id.dialog_title_first);
        dialogTitleSecond = (TextView) this.findViewById(R.id.dialog_title_second);
        dialogLinFirst = (LinearLayout) this.findViewById(R.id.dialog_lin_first);
        dialogLinSecond = (LinearLayout) this.findViewById(R.id.dialog_lin_second);
        contentDetails = (LimitScrollEditText) this.findViewById(R.id.content_details);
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
        // The single LengthFilter replaces every filter on the first field; the empty array below
        // removes them all.
        if (maxlength >= 0) {
            messageTv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxlength)});
        } else {
            messageTv.setFilters(new InputFilter[]{});
        }
    }

    /**
     * 判断最大位数
     *
     * @param maxlength
     */
    private void JudgmentDigit2nd(int maxlength) {
        if (maxlength >= 0) {
            contentDetails.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxlength)});
        } else {
            contentDetails.setFilters(new InputFilter[]{});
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
    public void setInputType(String str, String str2nd) {
        messageStr = str;
        messageStr2nd = str2nd;
    }

    public void setEditHint(String str) {
        messageTitle = str;
    }

    public void setEditHint2nd(String str) {
        editStr2nd = str;
    }

    public void setLinShow(String str) {
        linState = str;
    }

    public void setTitle1st(String str) {
        titleStr1st = str;
    }

    public void setTitle2nd(String str) {
        titleStr2nd = str;
    }

    public void setDigit2nd(int max) {
        // Same rule as setDigit: 0 leaves the second field's filters unchanged.
        maxlength2nd = max;
    }

    public void setMaxEdit(int length) {
        // Applied with no check on the value each time a dialog showing the second field is
        // created.
        MaxEdit = length;
    }

    @Override
    public void show() {
        // After super.show(), MATCH_PARENT width and zero decor padding stretch the dialog across
        // the screen width; height follows content.
        super.show();
        android.view.WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(p);
    }
}
