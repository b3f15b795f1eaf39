/*
 * Runs a four-step sign-up flow: verify a phone number by SMS code, choose ordinary or supplier
 * identity, fill in details, then show a success panel. The int field schedule records the visible
 * step (1 phone, 2 identity choice, 3 details), and onClick uses it to route the shared btn and
 * back_to taps. sendcode stores the server's verification key; validateCode sends that key with
 * the code and phone, and postUser sends it again with the form. onCreate loads the province/city
 * lists and the processing options once, and the pickers and popup adapter read them later. type
 * (1 supplier, 2 ordinary) and individual (1 company, 2 personal) decide which fields Registration
 * requires and which keys postUser fills.
 */
package com.velreria.supplychain.UI.Activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.jkb.vcedittext.VerificationCodeEditText;
import com.velreria.supplychain.R;
import com.velreria.supplychain.Request.Data.Address;
import com.velreria.supplychain.Request.Data.CompanySeach;
import com.velreria.supplychain.Request.Data.Processing;
import com.velreria.supplychain.Request.Data.ValidateResult;
import com.velreria.supplychain.Request.Data.Vercode;
import com.velreria.supplychain.UI.Adapter.CompanySearchAdapter;
import com.velreria.supplychain.UI.Adapter.ProcessingAdapter;
import com.velreria.supplychain.UI.Help.IconButton;
import com.velreria.supplychain.UI.Help.IconView;
import com.velreria.supplychain.UI.Help.PhoneEditText;
import com.velreria.supplychain.UI.Help.StepBean;
import com.velreria.supplychain.UI.Help.StepView;
import com.velreria.supplychain.Utils.BaseUtil.BooleanUtil;
import com.velreria.supplychain.Utils.BaseUtil.KeyBoardUtils;
import com.velreria.supplychain.Utils.BaseUtil.RetrofitManager;
import com.velreria.supplychain.Utils.BaseUtil.StringUtil;
import com.velreria.supplychain.Utils.Manager.MyLayoutManager;
import com.mumu.dialog.MMAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One activity serves as both the click listener and the radio-group listener, so every button tap
 * reaches the single onClick switch keyed by view id.
 */
public class CreateUserActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private static final String TAG="CreateUserActivity";

    /**
     * Eye-toggle states for the two password fields: 0 means masked, 1 means plain text; code2
     * belongs to againPwd and code1 to newPwd.
     */
    private int code2=0;
    private int code1=0;
    private LinearLayout information;
    private LinearLayout informationMore;
    private EditText newPwd;
    private EditText againPwd;
    private LinearLayout pwd_show;
    private ImageView again_pwd_hide;
    private ImageView new_pwd_hide;

    private TextView supply_list;
    private TextView production;
    private RecyclerView recyclerView;
    private ProcessingAdapter processingAdapter;

    private TextView generalAddress;
    private EditText detailedAddress;
    private OptionsPickerView pickerView;
    /**
     * Index of the last chosen province, passed to setSelectOptions so the address picker reopens
     * on the previous choice.
     */
    private int size=0;
    /**
     * Current step: 1 phone and code, 2 identity choice, 3 detail form; onClick,
     * dispatchTouchEvent and the 202 handler in postUser read or reset it.
     */
    private int schedule=1;
    /**
     * 1 for a company account and 2 for a personal one; the default 1 makes the company-name
     * lookup and the license check apply until the second radio button is picked.
     */
    private int individual=1;

    private PopupWindow popupWindow;
    private TextView Poptext;
    private View popview;

    private IconView backTo;

    private Button btn;
    private ScrollView scrollView;

    private IconView finish;

    private LinearLayout inputPhone;
    private PhoneEditText editText;

    private IconView msg;
    private VerificationCodeEditText verificationCodeEditText;
    private TextView again;

    private LinearLayout categorySele;
    private LinearLayout ordinary;
    private LinearLayout supplier;

    private RadioGroup radioGroup;
    private LinearLayout radio_show;

    private TextView goAgreement;

    private StepView setpview;
    private LinearLayout success;

    private AutoCompleteTextView companyEdit;

    private LinearLayout supplier_lin;
    private LinearLayout demand_lin;

    /*邮箱*/
    private EditText mailboxEdit;
    private TextView mailbox;
    private TextView petName;
    private LinearLayout addressLin;

    private LinearLayout identity_lin;
    private EditText identityNo;

    private IconView viewClose;
    /**
     * Index of the last chosen supplier type, restored as the picker's initial selection.
     */
    private  int suppSize=0;
    /*所选省市ID*/
    private ArrayList<Integer> city=new ArrayList<>();
    /*省ID数组*/
    private ArrayList<Integer> provinceId=new ArrayList<>();
    /*市ID数组*/
    private ArrayList<List<Integer>> cityListId = new ArrayList<>();
    /*市数组*/
    private ArrayList<List<String>> cityList = new ArrayList<>();
    /*省数组*/
    private ArrayList<String> provinceBeanList = new ArrayList<>();
    /*加工工艺*/
    private List<Processing.ModelBean> Processing  = new ArrayList<>();
    /*供应数组*/
    private ArrayList<String> suppList=new ArrayList<>();
    /**
     * Values sent to the server, matched by index to the labels in suppList: picker row 0 sends
     * "material" and row 1 sends "mould".
     */
    private ArrayList<String> supp=new ArrayList<>();

    /**
     * Raw province list from the address request; onAddress flattens it into the four parallel
     * lists above.
     */
    private List<Address.AddressListBean> data = new ArrayList<>();

    private String address;
    private String phone;
    /**
     * Verification key returned by a successful sendcode; validateCode and postUser both need it,
     * and the 202 reply in postUser clears it so a new code has to be requested.
     */
    private String key;
    /**
     * Stays 0 until setInformation sets 1 for supplier or 2 for ordinary; Registration checks
     * nothing type-specific while it is 0.
     */
    private int type;
    private String name;
    private String email;
    private String license_no;
    private String pwd;
    private String code;

    private AppCompatCheckBox agree;
    /**
     * Mirrors the agreement checkbox through its listener; Registration refuses to go on while it
     * is false.
     */
    private boolean isAgree=false;

    /**
     * Null until the supplier picker is used; Registration treats null or empty as missing for
     * supplier accounts.
     */
    private String supplier_type;
    private EditText invitationCode;
    private LinearLayout inputPwd;
    private String urls;
    /**
     * The company lookup request that is still pending, kept so the next keystroke can cancel it
     * before sending a new one.
     */
    private Call<CompanySeach> searchCall;
    /**
     * Held so onDestroy can stop the resend countdown.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView has to run first, because the processing callback writes into processingAdapter
        // and Poptext, which initView creates.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_user);
        initView();
        onAddress();
        onProcessing();
    }
    private void initView() {

        getIntent();

        inputPhone=findViewById(R.id.input_phone);
        editText = findViewById(R.id.ph_edit);
        msg = findViewById(R.id.send_code_msg);
        verificationCodeEditText = findViewById(R.id.code);
        again = findViewById(R.id.again);

        categorySele = findViewById(R.id.category_selection);
        ordinary = findViewById(R.id.ordinary);
        supplier = findViewById(R.id.supplier);
        ordinary.setOnClickListener(this);
        supplier.setOnClickListener(this);

        information = findViewById(R.id.information);
        informationMore = findViewById(R.id.information_more);

        generalAddress = findViewById(R.id.general_address);
        detailedAddress = findViewById(R.id.detailed_address);
        generalAddress.setOnClickListener(this);

        radioGroup=findViewById(R.id.radio);
        radio_show=findViewById(R.id.radio_show);
        radioGroup.setOnCheckedChangeListener(this);

        mailbox=findViewById(R.id.mailbox);
        companyEdit=findViewById(R.id.settle_company);
        mailboxEdit=findViewById(R.id.mailbox_edit);
        petName=findViewById(R.id.pet_name);
        addressLin=findViewById(R.id.address);

        identity_lin=findViewById(R.id.identity_lin);
        identityNo=findViewById(R.id.identityNo);
        // A TransformationMethod changes only how the text is drawn, so getText, and therefore
        // license_no, still returns the characters exactly as typed.
        identityNo.setTransformationMethod(new StringUtil.InputCapLowerToUpper());


        // The labels and API values are added in the same order, so a picker index picks both the
        // shown label and the value sent.
        supp.add("material");
        supp.add("mould");
        suppList.add("材料供应商");
        suppList.add("模具工厂");
        supply_list=findViewById(R.id.supply_list);
        supply_list.setOnClickListener(this);

        production=findViewById(R.id.production);
        production.setOnClickListener(this);
        // The popup content is inflated once without a parent and reused each time the processing
        // popup opens.
        popview = getLayoutInflater().inflate(R.layout.popupwindow_processing, null);
        viewClose = popview.findViewById(R.id.back);
        ((TextView)popview.findViewById(R.id.header_title)).setText("选择加工工艺");
        viewClose.setVisibility(View.VISIBLE);
        Poptext=popview.findViewById(R.id.text_pop);
        viewClose.setOnClickListener(this);
        recyclerView = popview.findViewById(R.id.os_key_word);
        MyLayoutManager layoutManager=new MyLayoutManager();
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView .setLayoutManager(layoutManager);
        processingAdapter = new ProcessingAdapter(CreateUserActivity.this);
        recyclerView.setAdapter( processingAdapter);
        // Has to come after popview and processingAdapter exist, since the popup wraps popview and
        // its dismiss listener reads the adapter.
        initPopupWindow();


        invitationCode=findViewById(R.id.invitation_code);
        inputPwd=findViewById(R.id.pwd);
        newPwd=findViewById(R.id.new_pwd);
        againPwd=findViewById(R.id.again_pwd);
        pwd_show=findViewById(R.id.pwd_show);
        again_pwd_hide=findViewById(R.id.again_pwd_hide);
        new_pwd_hide=findViewById(R.id.new_pwd_hide);
        again_pwd_hide.setOnClickListener(this);
        new_pwd_hide.setOnClickListener(this);

        agree=findViewById(R.id.agree);
        agree.setOnCheckedChangeListener((buttonView, isChecked) -> {isAgree=isChecked;});
        goAgreement=findViewById(R.id.go_agreement);
        success=findViewById(R.id.success);
        supplier_lin=findViewById(R.id.supplier_lin);
        demand_lin=findViewById(R.id.demand_lin);
        btn = findViewById(R.id.btn);
        scrollView = findViewById(R.id.scroll);
        finish=findViewById(R.id.finish);
        backTo=findViewById(R.id.back_to);
        setpview = findViewById(R.id.step_view);

        // Four indicator steps, the first marked current; setComplectingPosition later moves the
        // marker to index 1 or 2 as schedule changes.
        List<StepBean> stepBeanList = new ArrayList<>();
        StepBean stepBean0 = new StepBean("验证手机", StepBean.STEP_CURRENT);
        StepBean stepBean1 = new StepBean("选择身份", StepBean.STEP_UNDO);
        StepBean stepBean2 = new StepBean("信息填写", StepBean.STEP_UNDO);
        StepBean stepBean3 = new StepBean("注册成功", StepBean.STEP_UNDO);
        stepBeanList.add(stepBean0);
        stepBeanList.add(stepBean1);
        stepBeanList.add(stepBean2);
        stepBeanList.add(stepBean3);
        setpview.setStepViewTexts(stepBeanList);
        setpview.setTextSize(12)
                .setLinePadding(1.5f)
                .setStepsViewIndicatorCompletedLineColor(ContextCompat.getColor(this, R.color.white))//设置StepsViewIndicator完成线的颜色
                .setStepsViewIndicatorUnCompletedLineColor(ContextCompat.getColor(this, R.color.text_default))//设置StepsViewIndicator未完成线的颜色
                .setStepViewComplectedTextColor(ContextCompat.getColor(this, R.color.theme))//设置StepsView text完成线的颜色
                .setStepViewUnComplectedTextColor(ContextCompat.getColor(this, R.color.text_default))//设置StepsView text未完成线的颜色
                .setStepsViewIndicatorCompleteIcon(ContextCompat.getDrawable(this, R.mipmap.accomplish))//设置StepsViewIndicator CompleteIcon
                .setStepsViewIndicatorDefaultIcon(ContextCompat.getDrawable(this, R.mipmap.incomplete))//设置StepsViewIndicator DefaultIcon
                .setStepsViewIndicatorAttentionIcon(ContextCompat.getDrawable(this, R.mipmap.ongoing));//设置StepsViewIndicator AttentionIcon

        btn.setOnClickListener(this);
        finish.setOnClickListener(this);
        backTo.setOnClickListener(this);
        goAgreement.setOnClickListener(this);
        //  初始化获取焦点
        editText.requestFocus();
        // Keeps the keyboard open on entry so the phone field that just took focus can be typed
        // into at once.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        // Posted so the scroll to the top happens after the first layout pass, when the content
        // height is known.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_UP);
            }
        });
        editText.setOnPhoneEditTextChangeListener(new PhoneEditText.OnPhoneEditTextChangeListener() {
            /**
             * @param text  用户输入内容
             * @param state 手机号码是否填写完毕，如果已填写完毕，则为true，否则为false
             */
            @Override
            public void onTextChange(String text, boolean state) {
                // The main button is usable only while the phone field reports a complete number;
                // any edit that makes it incomplete disables the button again.
                if (state) {
                    btn.setEnabled(true);
                    btn.setBackgroundResource(R.drawable.btn_circle);
                } else {
                    btn.setEnabled(false);
                    btn.setBackgroundResource(R.drawable.btn_circle_disable);
                }
            }
        });
        // This link is the only path shown that calls sendcode, and it first checks the trimmed
        // number with BooleanUtil.isPhone, shaking the field if the check fails.
        again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phone = editText.getPhoneText().trim();
                if (BooleanUtil.isPhone(phone)) {
                    sendcode();
                } else {
                    YoYo.with(Techniques.Shake).duration(500).playOn(editText);
                    showToastFailure("请输入正确的手机号");
                }
            }
        });
        //自动输入
        companyEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Lookup runs for supplier accounts and for ordinary company accounts; a personal
                // account (individual 2) enters a nickname here, so no search is made.
                if ((type==2&&individual==1)||(type==1)){
                    String trim = s.toString().trim();
                    // A threshold of 3 matches the minimum length for sending a request, so the
                    // dropdown only filters text that can also have been looked up.
                    companyEdit.setThreshold(3);
                    // Every change cancels the pending request, and one that leaves 3 or more
                    // trimmed characters sends its own. Each response replaces the dropdown adapter.
                    if (searchCall!=null){
                        searchCall.cancel();
                    }
                    if (trim.length()>=3){
                        searchCall=RetrofitManager.getApi(CreateUserActivity.this)
                                .getCompanySeach(trim);
                        searchCall.enqueue(new Callback<CompanySeach>() {
                                    @Override
                                    public void onResponse(Call<CompanySeach> call, Response<CompanySeach> response) {
                                        // A cancelled call can still report back; dropping it here
                                        // means a result for older text never replaces a newer
                                        // adapter and a cancel never shows the failure toast.
                                        if (call.isCanceled()) return;
                                        Log.d(TAG, "onTextChanged: ++++++"+response.code());
                                        if (response.code()==200){
                                            // A new adapter is built for each reply, and tapping a
                                            // suggestion sends the name and the code through
                                            // categoryClick.
                                            CompanySearchAdapter searchAdapter = new CompanySearchAdapter(CreateUserActivity.this, R.layout.item_layout,
                                                    response.body().getData().getResult(), (s, s1, i) -> categoryClick(s, s1,i));
                                            companyEdit.setAdapter(searchAdapter);
                                        }

                                    }
                                    @Override
                                    public void onFailure(Call<CompanySeach> call, Throwable t) {
                                        if (call.isCanceled()) return;
                                        Log.i(TAG, "+++++++"+t);
                                        showToastFailure("识别失败");
                                    }
                        });
                            }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }


    /**
     * Puts s into the company field and s1 into the license field, then closes the list; setting
     * the text fires the watcher again, so a lookup is sent for the chosen name.
     */
    private void categoryClick(String s, String s1,int i) {
        companyEdit.setText(s);
        identityNo.setText(s1);
        companyEdit.dismissDropDown();
    }

    private void initPopupWindow() {
        // Full-screen, focusable popup, so it takes touches and back presses until dismissed.
        popupWindow = new PopupWindow(popview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.PopAnimation);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            //在popupWindow隐藏时会回调此方法
            @Override
            public void onDismiss() {
                // The label shows the adapter's chosen names in their toString form, or the prompt
                // text when nothing is selected; bgAlpha(1f) then restores full window opacity.
                if ( processingAdapter.getName().size()!=0){
                    production.setText( processingAdapter.getName().toString());
                }else {
                    production.setText("请选择加工工艺");
                }

                bgAlpha(1f);
            }
        });

        // Save only dismisses; the label update and opacity reset happen in the dismiss listener,
        // which also runs for back and outside taps.
        IconButton save=popview.findViewById(R.id.save);
        save.setOnClickListener(v ->{
            popupWindow.dismiss();
        });
    }

    private void showSupply(){
        // Builds a new picker on each call and preselects suppSize; confirming stores the label,
        // the index and the API value from supp at that same index.
        pickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3 ,View v) {
                supply_list.setText(suppList.get(options1));
                suppSize=options1;
                supplier_type=supp.get(options1);
            }
        }).setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
            @Override
            public void onOptionsSelectChanged(int options1, int options2, int options3) {
            }
        }).setSelectOptions(suppSize).isRestoreItem(true)
                .build();
        pickerView.setPicker(suppList);
        pickerView.show();
    }


    @Override
    public void onClick(View v) {
        // Handles every view this activity registered itself on; the phone resend link and the
        // agreement checkbox use their own listeners.
        switch (v.getId()){
            case R.id.again_pwd_hide:
                // Switching between HideReturnsTransformationMethod and
                // PasswordTransformationMethod shows or masks the characters, and the eye icon
                // follows the state.
                if(code2==0){
                    againPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    again_pwd_hide.setImageResource(R.mipmap.eye_show);
                    code2=1;
                }else{
                    againPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    again_pwd_hide.setImageResource(R.mipmap.eye_close);
                    code2=0;
                }
                break;
            case R.id.new_pwd_hide:
                if(code1==0){
                    newPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    new_pwd_hide.setImageResource(R.mipmap.eye_show);
                    code1=1;
                }else{
                    newPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    new_pwd_hide.setImageResource(R.mipmap.eye_close);
                    code1=0;
                }
                break;
            // showAddress builds the picker from whatever onAddress has loaded so far; before that
            // reply arrives the lists are empty.
            case R.id.general_address:
                showAddress();
                pickerView.show();
                break;
            case R.id.supply_list:
                showSupply();
                pickerView.show();
                break;
            case R.id.finish:
                finish();
                break;
            case R.id.back:
                popupWindow.dismiss();
                break;
            case R.id.back_to:
                // Going back only applies on the detail form, and it returns to the identity
                // choice (step 2) with btn hidden because that step advances through the two
                // category taps.
                if (schedule==3){
                    categorySele.setVisibility(View.VISIBLE);
                    YoYo.with(Techniques.SlideOutRight).duration(500).playOn(information);
                    YoYo.with(Techniques.SlideInLeft).duration(500).playOn(categorySele);
                    btn.setVisibility(View.GONE);
                    information.setVisibility(View.GONE);
                    setpview.setComplectingPosition(1);
                    finish.setVisibility(View.VISIBLE);
                    backTo.setVisibility(View.GONE);
                    schedule=2;
                }
                break;
            case R.id.btn:
                // btn is hidden on step 2, so it only ever checks the code on step 1 or submits
                // the form on step 3.
                if (schedule==1){
                    validateCode();
                }else if (schedule==3){
                    Registration();
                }
                break;
            case R.id.ordinary:
                // Both category taps move straight to step 3; the string decides which fields
                // setInformation shows.
                setInformation("ordinary");
                break;

            case R.id.supplier:
                setInformation("supplier");
                break;
            case R.id.production:
                // Opens the processing popup centred over the window; the label is refreshed when
                // it closes.
                popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
                break;
            case R.id.go_agreement:
                AgreementActivity.start(this,5);
                overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
                break;
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, which toasts and shakes the
     * matching field; only input that passes every check reaches postUser.
     */
    private void Registration(){
        pwd=newPwd.getText().toString().trim();
        email=mailboxEdit.getEditableText().toString().trim();
        name=companyEdit.getEditableText().toString().trim();
        license_no= identityNo.getEditableText().toString().trim();


        KeyBoardUtils.hintKeyBoard(CreateUserActivity.this);
        if (!isAgree){
            showToastFailure("请阅读并同意协议");
            YoYo.with(Techniques.Shake).duration(500).playOn(agree);
        }else if (name.length()==0){
            // The field's hint doubles as the error text, so the message follows the labels that
            // setInformation or the radio group last set.
            showToastFailure(companyEdit.getHint()+"");
            YoYo.with(Techniques.Shake).duration(500).playOn(companyEdit);
        }else if (email.length()==0){
            showToastFailure(mailboxEdit.getHint()+"");
            YoYo.with(Techniques.Shake).duration(500).playOn(mailboxEdit);
        }else if (!BooleanUtil.isEmail(email)){
            showToastFailure("请输入正确的邮箱");
            YoYo.with(Techniques.Shake).duration(500).playOn(mailboxEdit);
        }else if (pwd.length()==0){
            showToastFailure("请输入密码");
            YoYo.with(Techniques.Shake).duration(500).playOn(newPwd);
        }else if(!BooleanUtil.isPassword(pwd)){
            showToastFailure("需含数字和字母 且长度为8-16位");
            YoYo.with(Techniques.Shake).duration(500).playOn(newPwd);
        }else if (!pwd.equals(againPwd.getText().toString().trim())){
            showToastFailure("两次密码输入不一致");
            YoYo.with(Techniques.Shake).duration(500).playOn(inputPwd);
        }else if (pwd.equals(againPwd.getText().toString().trim())){
            // Ordinary company accounts need a license number, personal ones need nothing extra,
            // and supplier accounts need a license, a supply type and at least one processing
            // option.
            if (type==2&&individual==1){
                if (license_no.length()==0){
                    showToastFailure("请输入公司社会统一信用代码");
                    YoYo.with(Techniques.Shake).duration(500).playOn(identityNo);
                }else {
                    postUser();
                }
            }else if (type==2&&individual==2){
                postUser();
            }else if (type==1){
                if (license_no.length()==0){
                    showToastFailure("请输入公司社会统一信用代码");
                    YoYo.with(Techniques.Shake).duration(500).playOn(identityNo);
                }else {
                    if ( supplier_type==null||supplier_type.length()==0){
                        showToastFailure("请选择供应类型");
                        YoYo.with(Techniques.Shake).duration(500).playOn(supply_list);
                    }else {
                        if (processingAdapter.getNmber().size()==0){
                            showToastFailure("请至少选择一种加工工艺");
                            YoYo.with(Techniques.Shake).duration(500).playOn(production);
                        }else {
                            postUser();
                        }
                    }
                }
            }
        }
    }

    /**
     * Moves to step 3: shows the form, points the step indicator at index 2 and swaps the finish
     * button for the back button.
     */
    private void setInformation(String s){
        information.setVisibility(View.VISIBLE);
        YoYo.with(Techniques.SlideInRight).duration(500).playOn(information);
        YoYo.with(Techniques.SlideOutLeft).duration(500).playOn(categorySele);
        categorySele.setVisibility(View.GONE);
        setpview.setComplectingPosition(2);
        schedule=3;
        backTo.setVisibility(View.VISIBLE);
        finish.setVisibility(View.GONE);
        btn.setVisibility(View.VISIBLE);
        // Ordinary accounts get the company/personal radio group and keep whatever labels the
        // radio last set; supplier accounts get the extra fields and company labels.
        if (s.equals("ordinary")){
            informationMore.setVisibility(View.GONE);
            radio_show.setVisibility(View.VISIBLE);
            type=2;

        }else {
            informationMore.setVisibility(View.VISIBLE);
            radio_show.setVisibility(View.GONE);
            petName.setText("公司名字");
            mailbox.setText("公司邮箱");
            companyEdit.setHint("请输入公司名字");
            mailboxEdit.setHint("请输入公司邮箱");
            identity_lin.setVisibility(View.VISIBLE);
            type=1;
        }
    }

    /**
     * The code must be exactly 4 characters after trimming; "123" or "12345" is rejected without a
     * request, which uses the key and phone saved by sendcode.
     */
    private void validateCode() {
        code = verificationCodeEditText.getText().toString().trim();
        if (code.length() != 4) {
            YoYo.with(Techniques.Shake).duration(500).playOn(verificationCodeEditText);
            showToastSuccess("请输入完整的验证码");
        } else {
            KeyBoardUtils.closeKeybord(verificationCodeEditText, CreateUserActivity.this);
            RetrofitManager.getNormalApi()
                    .validateCode(code,key,phone)
                    .enqueue(new Callback<ValidateResult>() {
                        @Override
                        public void onResponse(Call<ValidateResult> call, Response<ValidateResult> response) {
                            // 201 accepts the code and moves to the identity step; 200 means a
                            // wrong code and 202 an expired one; other status codes change nothing
                            // on screen.
                            switch (response.code()){
                                case 201:
                                    //验证码匹配成功
                                   categorySele.setVisibility(View.VISIBLE);
                                    YoYo.with(Techniques.SlideInRight).duration(500).playOn(categorySele);
                                   YoYo.with(Techniques.SlideOutLeft).duration(500).playOn(inputPhone);
                                   inputPhone.setVisibility(View.GONE);
                                   verificationCodeEditText.clearFocus();
                                   msg.setVisibility(View.GONE);
                                   setpview.setComplectingPosition(1);
                                   finish.setVisibility(View.VISIBLE);
                                   // From here back_to does nothing, and btn is hidden until a
                                   // category is tapped.
                                   schedule=2;
                                   btn.setVisibility(View.GONE);
                                    break;
                                case 200:
                                    YoYo.with(Techniques.Shake).duration(500).playOn(verificationCodeEditText);
                                    msg.setVisibility(View.VISIBLE);
                                    msg.setText(Html.fromHtml("&#xe66c; 验证码错误"));
                                    break;
                                case 202:
                                    YoYo.with(Techniques.Shake).duration(500).playOn(verificationCodeEditText);
                                    msg.setVisibility(View.VISIBLE);
                                    msg.setText(Html.fromHtml("&#xe66c; 验证码已失效"));
                                    break;
                            }
                        }
                        @Override
                        public void onFailure(Call<ValidateResult> call, Throwable t) {
                            Log.d(TAG, "validateCode onFailure: ++++++++++"+t);
                            showToastFailure("网络异常，请稍后重试");
                        }
                    });
        }
    }

    /**
     * Shows a loader, asks the server to text a code to phone, and hides the loader once any reply
     * or failure arrives.
     */
    private void sendcode() {
        showLoading("正在校验信息");
        RetrofitManager.getNormalApi()
                .sendCode(phone)
                .enqueue(new Callback<Vercode>() {
                    @Override
                    public void onResponse(Call<Vercode> call, Response<Vercode> response) {
                        Log.d(TAG, "onResponse: +++++++++"+response.code());
                        // 201 means a code was sent: the key is saved for later requests, the code
                        // field appears and the resend countdown starts.
                        if (response.code()==201){
                            key=response.body().getCode().getKey();
                            editText.clearFocus();
                            KeyBoardUtils.closeKeybord(editText, CreateUserActivity.this);
                            // The slide-in only plays the first time; later resends leave the
                            // visible field as it is.
                            if (verificationCodeEditText.getVisibility() == View.GONE) {
                                verificationCodeEditText.setVisibility(View.VISIBLE);
                                YoYo.with(Techniques.SlideInRight).duration(500).playOn(verificationCodeEditText);
                                verificationCodeEditText.requestFocus();
                            }
                            //开启验证码发送倒计时
                            startTime1();

                        }else  if (response.code()==200){
                            MMAlertDialog.showDialog(CreateUserActivity.this,
                                    "手机号已存在",
                                    "当前手机号已存在，是否前往登入",
                                    "更换手机",
                                    "确定",
                                    false,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }},
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            finish();

                                        }
                                    });

                        }
                        hideLoading();
                    }

                    @Override
                    public void onFailure(Call<Vercode> call, Throwable t) {
                        hideLoading();
                    }
                });

     }

    /**
     * Builds the request body from the fields Registration just read; promain carries the
     * adapter's chosen processing ids, and the verification key proves the phone was checked.
     */
    private void postUser() {
        Map<String,Object> map=new HashMap<>();
        map.put("name",name);
        map.put("email",email);
        map.put("license",license_no);
        map.put("promain", processingAdapter.getNmber());
        map.put("type",type);
        // Supplier accounts send supplier_type with an empty individual_enterprise, and ordinary
        // accounts send the reverse, so both keys are always present.
        if (type==1){
            map.put("individual_enterprise","");
            map.put("supplier_type",supplier_type);
        }else {
            map.put("supplier_type","");
            map.put("individual_enterprise",individual);
        }
        map.put("invitation_code",invitationCode.getText().toString());
        map.put("verification_key",key);
        map.put("pass",pwd);
        Log.d(TAG, "postUser: ++++++++"+map.keySet());
        showLoading();

        RetrofitManager.getNormalApi()
                .setRegistration(map)
                .enqueue(new Callback<ValidateResult>() {
                    @Override
                    public void onResponse(Call<ValidateResult> call, Response<ValidateResult> response) {
                        Log.d(TAG, "onResponse: +++++++++"+response.code());
                        // 201 shows the success panel, 200 and 203 show the server's message, 202
                        // means the key expired, and 422 is reported as an email already in use.
                        if (response.code()==201){
                            showToastSuccess(response.body().getMsg());
                            demand_lin.setVisibility(View.VISIBLE);
                            success.setVisibility(View.VISIBLE);
                            YoYo.with(Techniques.SlideOutLeft).duration(500).playOn(information);
                            YoYo.with(Techniques.SlideInRight).duration(500).playOn(success);
                            information.setVisibility(View.GONE);
                            backTo.setVisibility(View.GONE);
                            btn.setVisibility(View.GONE);
                            finish.setVisibility(View.VISIBLE);
                            finish.setText(Html.fromHtml("&#xe653;返回登录"));
                        }else if (response.code()==200||response.code()==203){
                            showToastSuccess(response.body().getMsg());
                        }else if(response.code()==202){
                            MMAlertDialog.showDialog(CreateUserActivity.this,
                                    "注意",
                                    "验证信息已失效，请重新获取验证码",
                                    null,
                                    "确定",
                                    false,
                                    null,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // Returns to step 1 with the code field emptied and the
                                        // key cleared, so the user has to request and enter a new
                                        // code before submitting again.
                                        inputPhone.setVisibility(View.VISIBLE);
                                        YoYo.with(Techniques.SlideOutRight).duration(500).playOn(information);
                                        YoYo.with(Techniques.SlideInLeft).duration(500).playOn(inputPhone);
                                        information.setVisibility(View.GONE);
                                        verificationCodeEditText.clearFocus();
                                        verificationCodeEditText.setText("");
                                        key="";
                                        setpview.setComplectingPosition(0);
                                        finish.setVisibility(View.VISIBLE);
                                        backTo.setVisibility(View.GONE);
                                        schedule=1;
                                        }

                                    });
                        }else if (response.code()==422){
                            Log.d(TAG, "onResponse:++++++++ "+(response.body()));
                            showToastFailure("邮箱已存在");
                        }
                        KeyBoardUtils.hintKeyBoard(CreateUserActivity.this);
                        hideLoading();

                    }

                    @Override
                    public void onFailure(Call<ValidateResult> call, Throwable t) {
                        Log.d(TAG, "onFailure: +++++++++"+t);
                        hideLoading();
                    }
                });

    }

    /**
     * Hides the keyboard so it does not cover the picker, then builds a two-level province/city
     * picker that reopens on the last province.
     */
    private void showAddress() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        //得到InputMethodManager的实例
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 2);
        //关闭软键盘
        pickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3 ,View v) {
                // For province index 1 and city index 0 the label reads "<province 1>-<its city
                // 0>", and city holds exactly two ids: the province id first and then the city id.
                generalAddress.setText(provinceBeanList.get(options1)+"-"+cityList.get(options1).get(option2));
                city.clear();
                city.add(provinceId.get(options1));
                city.add(cityListId.get(options1).get(option2));
                size=options1;
            }
        }).setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
            @Override
            public void onOptionsSelectChanged(int options1, int options2, int options3) {
            }
        }).setSelectOptions(size).isRestoreItem(true)
                .build();
        pickerView.setPicker(provinceBeanList,cityList);
    }

    /**
     * Flattens the reply into four lists indexed alike: entry i of provinceBeanList, provinceId,
     * cityList and cityListId all describe data[i]. It appends without clearing and is called only
     * from onCreate.
     */
    public void onAddress() {
        RetrofitManager.getNormalApi().getAddress().enqueue(new Callback<Address>() {
            @Override
            public void onResponse(Call<Address> call, Response<Address> response) {
                if (response.code()==200){
                    data = response.body().getAddressList();
                    // Each province gets its own name and id lists for its cities, so
                    // cityList.get(i).get(j) and cityListId.get(i).get(j) name the same city.
                    for (int i = 0;i< data.size();i++){
                        provinceBeanList.add(data.get(i).getName());
                        provinceId.add(data.get(i).getId());
                        List<String> list = new ArrayList<>();
                        List<Integer> signList  = new ArrayList<>();
                        for (int j = 0;j<data.get(i).getCity().size();j++){
                            list.add(data.get(i).getCity().get(j).getName());
                            signList.add(data.get(i).getCity().get(j).getId());
                        }
                        cityList.add(list);
                        cityListId.add(signList);
                    }
                }
            }

            @Override
            public void onFailure(Call<Address> call, Throwable t) {
                Log.d(TAG, "onFailure: +++++++++"+t);
            }

        });
    }
    /*获取加工工艺*/
    public void onProcessing() {
        RetrofitManager.getNormalApi().getProcessing().enqueue(new Callback<Processing>() {
            @Override
            public void onResponse(Call<Processing> call, Response<Processing> response) {
                Log.d(TAG, "onResponse: +++++++++"+response.code());
                if (response.code()==201){
                    processingAdapter.clear();
                    processingAdapter.addData(response.body().getModel());
                }else {
                    // Any status other than 201, or a network failure, leaves the list empty and
                    // shows the placeholder text in the popup.
                    Poptext.setText("暂无");
                }
            }

            @Override
            public void onFailure(Call<Processing> call, Throwable t) {
                Log.d(TAG, "onFailure: +++++++++"+t);
                Poptext.setText("暂无");
            }
        });
    }
    //验证码发送倒计时
    public void startTime1() {
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                //防止计时过程中重复点击
                again.setEnabled(false);
                again.setText("重新发送(" + millisUntilFinished / 1000 + "s)");
            }

            @Override
            public void onFinish() {
                //重新获得点击
                again.setEnabled(true);
                again.setText("重新获取验证码");
            }
        }.start();//别忘了开始计时
    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only on the form steps is KeyBoardUtils.isSoftInputShow called for each touch; the event
        // is always passed on to the normal dispatch afterwards.
        if (schedule==3||schedule==4) {
            KeyBoardUtils.isSoftInputShow(this);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.radioButton:
                showLoading();
                petName.setText("公司名字");
                mailbox.setText("公司邮箱");
                companyEdit.setHint("请输入公司名字");
                mailboxEdit.setHint("请输入公司邮箱");
                // Company accounts show the license field again; the personal branch hides it, and
                // Registration then skips the license check.
                identity_lin.setVisibility(View.VISIBLE);
                individual=1;
                hideLoading();
                break;
            case R.id.radioButton2:
                showLoading();
                petName.setText("昵称");
                mailbox.setText("个人邮箱");
                companyEdit.setHint("请输入昵称");
                mailboxEdit.setHint("请输入个人邮箱");
                individual=2;
                identity_lin.setVisibility(View.GONE);
                hideLoading();
                break;
        }
    }
}
