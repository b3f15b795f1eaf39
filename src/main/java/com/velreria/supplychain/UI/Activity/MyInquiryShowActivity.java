/*
 * Shows one of the user's own inquiries in detail and lets the user act on it at each stage of its
 * offer process. initViews binds the views and registers this activity with an InquiryDetailImpl
 * presenter, which loads the inquiry by the "inquiry_id" extra and reports back through
 * iniData(call, response) and the onLoading, onEmpty, onNotLogin and onNoticeError callbacks. A
 * successful load fills the page and the platform-selection settings, then iniGetOffer picks which
 * labels, lists and buttons to show from the offer state and the demand state. User actions go
 * through confirmation dialogs in iniDialog, a direct setChoiceness call from the selection
 * switch, or the two popups built once in iniPop. Every reload path (pull-to-refresh, retry, a
 * returning screen, the delayed timer after ending the offer round, a successful cancel) ends in
 * the no-argument iniData, which asks the presenter again.
 */
package com.velreria.supplychain.UI.Activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kyleduo.switchbutton.SwitchButton;
import com.velreria.supplychain.R;
import com.velreria.supplychain.Request.Api;
import com.velreria.supplychain.Request.Data.MyInquiryDate;
import com.velreria.supplychain.Request.Data.endInquiryOffer;
import com.velreria.supplychain.UI.Adapter.InquiryMaterialAdapter;
import com.velreria.supplychain.UI.Adapter.InquiryQualificationAdapter;
import com.velreria.supplychain.UI.Adapter.MyInquiryOfferPkAdapter;
import com.velreria.supplychain.UI.Help.IconView;
import com.velreria.supplychain.Utils.BaseUtil.RetrofitManager;
import com.velreria.supplychain.Utils.BaseUtil.UrlUtils;
import com.velreria.supplychain.Utils.Manager.MyLayoutManager;
import com.velreria.supplychain.View.impi.InquiryDetailImpl;
import com.velreria.supplychain.View.show.InquiryDetailsShow;
import com.mumu.dialog.MMAlertDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the presenter's view callback and as the single click listener for the page's buttons
 * and the "more" menu's delete item, dispatching on the view id in onClick.
 */
public class MyInquiryShowActivity extends TestActivity implements InquiryDetailsShow, View.OnClickListener {

    private TextView applyText;
    private LinearLayout applyLin;
    private RecyclerView accreditationRecy;
    private TextView offerState;
    private Button supplierSelection;
    private TextView companyType;
    private TextView currency;
    private TextView employee;
    private TextView region;
    private TextView createdTime;
    private TextView endTime;
    private TextView remarks;
    private TextView cavitiesNumText;
    private TextView dieLifeText;
    private EditText screenNumber;
    private TextView outputValue;
    private Button partsBtn;
    private Button materialBtn;
    private Button equipmentBtn;
    private static final String TAG = "DeviceActivity";
    private TextView text_sed, text_third;
    private Button choicenessEdit;
    private SmartRefreshLayout refreshLayout;
    private LinearLayout noMore;
    private LinearLayout accreditationNo;
    private Button inquiryPk;
    private SwitchButton choicenessSwitch;
    private SwitchButton choicenessReputation;
    private SwitchButton choicenessDay;
    private SwitchButton choicenessProduction;
    private SwitchButton choicenessPrice;
    private LinearLayout choicenessLin;
    private Api api;

    /**
     * These four sort flags hold "1" for on and "0" for off, copied from the loaded settings or
     * from the sort switches; a flag that was never loaded or toggled stays null and is sent that
     * way by saveChoiceness.
     */
    private String mesOrderBy;
    private String dayOrderBy;
    private String priceOrderBy;
    private String creditOrderBy;
    /**
     * The inquiry id as a string, taken from the launching Intent; endInquiryOffer,
     * delInquiryOffer and the "product_activity" menu item pass it through Integer.parseInt, so
     * those paths need it to be numeric.
     */
    private String id;
    // 数据加载完成后才响应平台精选开关的变化
    private boolean switchChecked = false;

    /**
     * Built with no explicit Looper, so it runs on the thread that creates the activity; iniTime's
     * Timer thread posts message 1001 here so that the reload runs on that thread and not on the
     * timer thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:
                    iniData();
                    break;
            }
        }
    };
    private IconView showMore;
    private View popView;

    private LinearLayout cancelInquiry;
    private View moreView;
    private PopupWindow morePop;
    private PopupWindow popupWindow;
    /**
     * Stage flag passed to the supplier selection screen: iniGetOffer sets 1 when the first round
     * has ended and 2 when the final round has ended; otherwise it keeps the int default 0 or the
     * last value set.
     */
    private int state;
    private TextView popHead;
    /**
     * Message text read by iniDialog when it builds the dialog, so each caller assigns it just
     * before calling iniDialog.
     */
    private String dialogStr;
    private InquiryQualificationAdapter inquiryQualificationAdapter;
    private LinearLayout toast;
    private TextView toastTitle;
    private TextView toastTime;
    private LinearLayout offerListLin;
    private InquiryDetailImpl mPresenter;
    private Button editInquiry;
    private Button goOrder;
    private Button endInquiry;
    private RecyclerView offerList;
    private MyInquiryOfferPkAdapter offerPkAdapter;
    private RecyclerView popupRecy;
    private InquiryMaterialAdapter popAdapter;
    private TextView material;
    /**
     * Null until the first load with HTTP 201 and a body; the go_order and the three
     * requirement-popup cases in onClick read it directly.
     */
    private MyInquiryDate inquiryDetails;
    /**
     * Filled in iniData just before iniGetOffer reads it for the failed-inquiry banner, so that
     * order has to stay.
     */
    private String cancelReason;
    private ArrayList<String> idList;
    private LinearLayout popNoMore;

    /**
     * Runs the page setup in a fixed order: id and presenter first, then view binding and
     * listeners, then the load request, the popups and the refresh header. iniGetOffer changes
     * cancelInquiry, which only exists once iniPop has run, so the popups must be built before any
     * load result is handled.
     */
    @Override
    protected void initViews(View view) {
        super.initViews(view);
        api = RetrofitManager.getApi(this);
        id = getIntent().getStringExtra("inquiry_id");
        Log.d(TAG, "initViews: ++++++++" + id);
        mPresenter = new InquiryDetailImpl();
        mPresenter.registerCallBack(this);
        offerState = view.findViewById(R.id.offer_state);
        TextView headerTitle = view.findViewById(R.id.header_title);
        headerTitle.setText("我的询盘详情");
        IconView back = view.findViewById(R.id.back);
        refreshLayout = view.findViewById(R.id.refresh);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        applyText = view.findViewById(R.id.apply_text);
        applyLin = view.findViewById(R.id.apply_lin);
        endInquiry = view.findViewById(R.id.end_inquiry);
        editInquiry = view.findViewById(R.id.edit_inquiry);
        outputValue = view.findViewById(R.id.output_value);
        supplierSelection = view.findViewById(R.id.supplier_selection);
        accreditationRecy = view.findViewById(R.id.accreditation_recy);
        accreditationNo = view.findViewById(R.id.accreditation_no);
        // Auto-measure lets the qualification list size itself to its items inside the scrolling
        // page instead of needing a fixed height.
        MyLayoutManager grid = new MyLayoutManager();
        grid.setAutoMeasureEnabled(true);
        accreditationRecy.setLayoutManager(grid);
        inquiryQualificationAdapter = new InquiryQualificationAdapter(this);
        accreditationRecy.setAdapter(inquiryQualificationAdapter);
        companyType = view.findViewById(R.id.company_type);
        currency = view.findViewById(R.id.currency);
        employee = view.findViewById(R.id.employee);
        region = view.findViewById(R.id.region);
        createdTime = view.findViewById(R.id.created_time);
        endTime = view.findViewById(R.id.end_time);
        remarks = view.findViewById(R.id.remarks);
        cavitiesNumText = view.findViewById(R.id.cavities_num_text);
        dieLifeText = view.findViewById(R.id.die_life);
        screenNumber = view.findViewById(R.id.screen_number);
        endInquiry.setOnClickListener(this);
        editInquiry.setOnClickListener(this);
        supplierSelection.setOnClickListener(this);
        partsBtn = view.findViewById(R.id.parts_btn);
        materialBtn = view.findViewById(R.id.material_btn);
        equipmentBtn = view.findViewById(R.id.equipment_btn);
        goOrder = view.findViewById(R.id.go_order);
        goOrder.setOnClickListener(this);
        partsBtn.setOnClickListener(this);
        materialBtn.setOnClickListener(this);
        equipmentBtn.setOnClickListener(this);
        choicenessEdit = view.findViewById(R.id.choiceness_edit);
        noMore = view.findViewById(R.id.no_more);
        inquiryPk = view.findViewById(R.id.inquiry_pk);
        inquiryPk.setOnClickListener(this);
        choicenessEdit.setOnClickListener(this);
        choicenessSwitch = view.findViewById(R.id.on_off);
        choicenessReputation = view.findViewById(R.id.choiceness_reputation);
        choicenessDay = view.findViewById(R.id.choiceness_day);
        choicenessProduction = view.findViewById(R.id.choiceness_production);
        choicenessPrice = view.findViewById(R.id.choiceness_price);
        choicenessLin = view.findViewById(R.id.choiceness_lin);
        // When this listener runs, the switch has already flipped to isChecked. Until
        // switchChecked is set by the first load it ignores changes, so setting the switch from
        // the loaded data does not open a dialog.
        choicenessSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                if (switchChecked) {
                    // 更改开关状态时先摘下监听，避免再次弹出对话框
                    final CompoundButton.OnCheckedChangeListener listener = this;
                    MMAlertDialog.showDialog(MyInquiryShowActivity.this, "确认", "是否更改此项，更改后将立即生效？", "取消", "确定", false, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //取消
                            choicenessSwitch.setOnCheckedChangeListener(null);
                            // Cancel puts the switch back to its state before the tap (the
                            // opposite of isChecked), without firing this listener again.
                            choicenessSwitch.setChecked(!isChecked);
                            choicenessSwitch.setOnCheckedChangeListener(listener);
                            dialog.dismiss();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //确认
                            api.setChoiceness(id).enqueue(new Callback<ResponseBody>() {
                                @Override
                                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                    // Only HTTP 201 counts as success here. Any other code leaves
                                    // choicenessLin as it is and puts the switch back.
                                    if (response.code() == 201) {
                                        showToastSuccess("平台精选修改成功");
                                        if (isChecked) {
                                            choicenessLin.setVisibility(View.VISIBLE);
                                        } else {
                                            choicenessLin.setVisibility(View.GONE);
                                        }
                                        choicenessSwitch.setOnCheckedChangeListener(null);
                                        // Re-applies the new position with the listener detached,
                                        // so the switch is left at isChecked without starting
                                        // another dialog.
                                        choicenessSwitch.setChecked(isChecked);
                                        choicenessSwitch.setOnCheckedChangeListener(listener);
                                        dialog.dismiss();
                                    } else {
                                        choicenessSwitch.setOnCheckedChangeListener(null);
                                        choicenessSwitch.setChecked(!isChecked);
                                        choicenessSwitch.setOnCheckedChangeListener(listener);
                                    }
                                }

                                @Override
                                public void onFailure(Call<ResponseBody> call, Throwable t) {
                                    Log.d(TAG, "iniDialog: +++++++++++" + t);
                                    showToastFailure("平台精选修改失败");
                                    choicenessSwitch.setOnCheckedChangeListener(null);
                                    choicenessSwitch.setChecked(!isChecked);
                                    choicenessSwitch.setOnCheckedChangeListener(listener);
                                    dialog.dismiss();
                                }
                            });
                            // Closes the confirmation as soon as the request is queued, without
                            // waiting for the response; the result only shows as a toast and as
                            // the switch position.
                            dialog.dismiss();
                        }
                    });
                }
            }
        });
        // None of the four sort switches sends anything on its own; they only update their flag,
        // and the values reach the server only when the choiceness_edit confirmation runs
        // saveChoiceness. iniSwitch also fires these listeners during a load, which writes back
        // the value just read.
        choicenessDay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    dayOrderBy = "1";
                } else {
                    dayOrderBy = "0";
                }
            }
        });
        choicenessReputation.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    creditOrderBy = "1";
                } else {
                    creditOrderBy = "0";
                }

            }
        });
        choicenessPrice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    priceOrderBy = "1";
                } else {
                    priceOrderBy = "0";
                }
            }
        });
        choicenessProduction.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mesOrderBy = "1";
                } else {
                    mesOrderBy = "0";
                }
            }
        });
        offerList = view.findViewById(R.id.inquiry_offer_list);
        offerList.setLayoutManager(new LinearLayoutManager(this));
        offerPkAdapter = new MyInquiryOfferPkAdapter(this);
        offerList.setAdapter(offerPkAdapter);

        showMore = view.findViewById(R.id.show_more);
        showMore.setOnClickListener(this);
        toast = view.findViewById(R.id.toast);
        toastTitle = view.findViewById(R.id.toast_title);
        toastTime = view.findViewById(R.id.toast_time);
        offerListLin = view.findViewById(R.id.offer_list_lin);
        iniData();
        iniPop();
        refrsh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                overridePendingTransition(R.anim.back_left_in, R.anim.back_right_out);
                break;
            case R.id.edit_inquiry:
                // Opens the demand editor in "edit" mode for this inquiry id.
                ReleaseDemandActivity.start(this, "edit", id);
                overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
                break;
            case R.id.inquiry_pk:
                // Passes the supplier user ids collected in iniData; before a successful load
                // idList is still null.
                MyInquiryShowPkActivity.start(this, id, idList);
                overridePendingTransition(R.anim.zoomin, R.anim.zoomout);

                break;
            case R.id.choiceness_edit:
                dialogStr = "是否更改配置，更改后将立即生效？";
                // Type 3 saves the platform-selection settings (the sort flags and the screen
                // number) once the user confirms.
                iniDialog(3);

                break;
            case R.id.go_order:
                // Uses the id string from the loaded response, parsed to an int; the order screen
                // is not opened when that id is null.
                if (inquiryDetails.getId() != null) {
                    OrderShowActivity.start(this, Integer.parseInt(inquiryDetails.getId()));
                }


                break;
            case R.id.show_more:
                morePop(v);
                break;
            // This item lives in the "more" popup and is routed here by iniPop; the popup is
            // closed once the dialog has been shown.
            case R.id.delete_product:
                dialogStr = "此操作将结束本次询价, 是否继续?";
                iniDialog(2);
                morePop.dismiss();
                break;
            case R.id.end_inquiry:
                dialogStr = "此操作将提前结束询盘报价，供应商将无法报价并直接进入下一阶段, 是否继续?";
                // Type 1 ends the current offer round early; on success the page reloads after a
                // short delay.
                iniDialog(1);

                break;
            // The three requirement buttons share one bottom popup: each sets the header and the
            // two column labels, shows the empty placeholder when its list has no items, fills the
            // shared adapter through its own add method, shows the popup at the bottom and dims
            // the page to half opacity until the popup's dismiss listener restores it.
            case R.id.parts_btn:
                popHead.setText("配件需求");
                Log.d(TAG, "onClick: +++++++++++++" + inquiryDetails.getData().getPart());
                if (inquiryDetails.getData().getPart().size() == 0) {
                    popNoMore.setVisibility(View.VISIBLE);
                } else {
                    popNoMore.setVisibility(View.GONE);
                }
                text_sed.setText("配件名");
                text_third.setText("品牌");
                popAdapter.addDataPa(inquiryDetails.getData().getPart());
                popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                bgAlpha(0.5f);
                break;
            case R.id.material_btn:
                popHead.setText("材料需求");
                Log.d(TAG, "onClick: +++++++++++++" + inquiryDetails.getData().getMaterial());
                if (inquiryDetails.getData().getMaterial().size() == 0) {
                    popNoMore.setVisibility(View.VISIBLE);
                } else {
                    popNoMore.setVisibility(View.GONE);
                }
                text_sed.setText("材料名");
                text_third.setText("品牌");
                popAdapter.addDatas(inquiryDetails.getData().getMaterial());
                popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                bgAlpha(0.5f);
                break;
            case R.id.equipment_btn:
                popHead.setText("设备需求");
                Log.d(TAG, "onClick: +++++++++++++" + inquiryDetails.getData().getEquipment());
                if (inquiryDetails.getData().getEquipment().size() == 0) {
                    popNoMore.setVisibility(View.VISIBLE);
                } else {
                    popNoMore.setVisibility(View.GONE);
                }
                text_sed.setText("设备类型");
                text_third.setText("设备型号");
                popAdapter.addDataEq(inquiryDetails.getData().getEquipment());
                // The popup is MATCH_PARENT wide, so the extra horizontal centring gives the same
                // placement as the other two buttons.
                popupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                bgAlpha(0.5f);
                break;
            case R.id.supplier_selection:
                // Request code 1; onActivityResult reloads when this screen comes back with result
                // code 0 and a non-null Intent.
                Intent intent = new Intent(this, SelectonSupplierActivity.class);
                intent.putExtra("inquiry_id", id);
                intent.putExtra("state", state);
                startActivityForResult(intent, 1);
                break;
            default:
                break;
        }
    }

    /**
     * Height in pixels of the "more" popup. iniGetOffer sets 200 in offer states 0 and 1 and 100
     * in states 2 and 3; morePop reads it only when it builds a window, so a change shows on the
     * next open.
     */
    private int Height = 200;

    /**
     * Builds a new focusable PopupWindow around the shared moreView on every open, 300 px wide and
     * Height tall, and drops it below the tapped icon. The zero-colour ColorDrawable is a
     * transparent background, which PopupWindow needs on older Android versions for outside
     * touches to close it.
     */
    public void morePop(View view) {
        morePop = new PopupWindow(moreView, 300, Height, true);
        morePop.setBackgroundDrawable(new ColorDrawable(0));
        //设置PopupWindow外按下是否关闭弹出窗
        morePop.setOutsideTouchable(true);
        morePop.setTouchable(true);
        morePop.setAnimationStyle(R.style.PopAnimation);

        morePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                bgAlpha(1f);
            }
        });

        morePop.showAsDropDown(view, 0, 0);
    }

    /**
     * Inflates both popup layouts once. The bottom requirements popup is reused by the three
     * requirement buttons with its labels swapped per button; moreView is the content that every
     * morePop window wraps, with its edit entry hidden, its delete entry sent to onClick and its
     * product entry opening InquiryShowActivity for this id.
     */
    public void iniPop() {

        LayoutInflater inflater = (LayoutInflater)
                getLayoutInflater();
        popView = inflater.inflate(R.layout.popupwindow_inquiry_show, null);
        IconView icon = popView.findViewById(R.id.back);
        popHead = popView.findViewById(R.id.header_title);
        icon.setVisibility(View.VISIBLE);
        // The popup header's back icon only closes the popup; the dismiss listener below then
        // restores full page opacity.
        icon.setOnClickListener(v -> {
            popupWindow.dismiss();
        });
        text_third = (TextView) popView.findViewById(R.id.text_third);
        text_sed = (TextView) popView.findViewById(R.id.text_sed);
        popNoMore = popView.findViewById(R.id.no_more);
        popupRecy = popView.findViewById(R.id.os_key_word);
        popupRecy.setLayoutManager(new LinearLayoutManager(this));
        popAdapter = new InquiryMaterialAdapter(this);
        popupRecy.setAdapter(popAdapter);
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        // The later setSoftInputMode call takes effect, so the popup runs with
        // INPUT_METHOD_NOT_NEEDED.
        popupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        //添加弹出、弹入的动画
        popupWindow.setAnimationStyle(R.style.PopAnimation);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                bgAlpha(1f);
            }
        });


        moreView = LayoutInflater.from(this).inflate(R.layout.product_more, null);
        LinearLayout edit = (LinearLayout) moreView.findViewById(R.id.edit_id);
        edit.setVisibility(View.GONE);
        cancelInquiry = moreView.findViewById(R.id.delete_product);
        cancelInquiry.setOnClickListener(this);
        LinearLayout baohan = (LinearLayout) moreView.findViewById(R.id.product_activity);
        baohan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InquiryShowActivity.start(MyInquiryShowActivity.this, Integer.parseInt(id));
            }
        });

    }

    /**
     * Collects the four sort flags, the screen number and the id into a form map and posts it. The
     * screen number is trimmed first: "  5 " goes out as the string "5", and a blank field sends
     * the integer 1 instead. The loading indicator is hidden on every response and on failure;
     * only HTTP 201 shows the success toast.
     */
    public void saveChoiceness() {
        String sum = screenNumber.getText().toString().trim();
        Map<String, Object> choice = new HashMap<>();
        choice.put("mes_orderBy", mesOrderBy);
        choice.put("day_orderBy", dayOrderBy);
        choice.put("price_orderBy", priceOrderBy);
        if (sum.length() > 0) {
            choice.put("sum", sum);
        } else {
            choice.put("sum", 1);
        }
        choice.put("credit_orderBy", creditOrderBy);
        choice.put("id", id);
        showLoading();
        Api api = RetrofitManager.getApi(this);
        api.saveChoiceness(choice).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() == 201) {
                    showToastSuccess("修改成功");
                }
                hideLoading();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d("ContentValues", "setIntroduce f: ++++++" + t);
                hideLoading();
            }
        });
    }

    @Override
    public void iniData(Call<MyInquiryDate> call, Response<MyInquiryDate> response) {
        setUpState(State.SUCCESS);
        if (response.code() == 201) {
            inquiryDetails = response.body();
            if (inquiryDetails != null) {
                if (response.body().getData().getChoicene().getSum() != null) {
                    screenNumber.setText(response.body().getData().getChoicene().getSum());
                }
                if (response.body().getData().getChoicene().getDay_orderBy() != null) {
                    dayOrderBy = response.body().getData().getChoicene().getDay_orderBy();
                    iniSwitch(choicenessDay, response.body().getData().getChoicene().getDay_orderBy());
                }
                if (response.body().getData().getChoicene().getEnable() != null) {
                    if (response.body().getData().getChoicene().getEnable().equals("1")) {
                        choicenessSwitch.setChecked(true);
                        choicenessLin.setVisibility(View.VISIBLE);
                    } else {
                        choicenessSwitch.setChecked(false);
                        choicenessLin.setVisibility(View.GONE);
                    }
                }
                switchChecked = true;
                if (response.body().getData().getChoicene().getMes_orderBy() != null) {
                    mesOrderBy = response.body().getData().getChoicene().getMes_orderBy();
                    iniSwitch(choicenessProduction, response.body().getData().getChoicene().getMes_orderBy());
                }
                if (response.body().getData().getChoicene().getPrice_orderBy() != null) {
                    priceOrderBy = response.body().getData().getChoicene().getPrice_orderBy();
                    iniSwitch(choicenessPrice, response.body().getData().getChoicene().getPrice_orderBy());
                }
                if (response.body().getData().getChoicene().getCredit_orderBy() != null) {
                    creditOrderBy = response.body().getData().getChoicene().getCredit_orderBy();
                    iniSwitch(choicenessReputation, response.body().getData().getChoicene().getCredit_orderBy());
                }
                // Shows the qualification list when it has items, otherwise the placeholder; a
                // null list is treated like an empty one.
                if (inquiryDetails.getData().getAccreditation() != null && inquiryDetails.getData().getAccreditation().size() > 0) {
                    accreditationNo.setVisibility(View.GONE);
                    accreditationRecy.setVisibility(View.VISIBLE);
                    inquiryQualificationAdapter.addDatas(inquiryDetails.getData().getAccreditation());
                } else {
                    accreditationNo.setVisibility(View.VISIBLE);
                    accreditationRecy.setVisibility(View.GONE);
                }
                if (inquiryDetails.getData().getRegion() != null) {
                    // A missing region or remark falls back to the "none" placeholder text; the
                    // two dates are shown as they come.
                    region.setText(inquiryDetails.getData().getRegion().getSection());
                } else {
                    region.setText("暂无");
                }
                createdTime.setText(inquiryDetails.getData().getCreated_at());
                endTime.setText(inquiryDetails.getData().getEnd_time());

                if (inquiryDetails.getData().getRemarks() != null) {
                    remarks.setText(inquiryDetails.getData().getRemarks());
                } else {
                    remarks.setText("暂无");
                }
                // Concatenating with an empty string turns the value into text whatever its type.
                cavitiesNumText.setText("" + inquiryDetails.getData().getMake_num());
                dieLifeText.setText("" + inquiryDetails.getData().getMould_life());
                cancelReason = response.body().getData().getCancel_reason();
                // The suppliers that quoted, whose offers inquiry_pk compares.
                idList = new ArrayList<>();
                for (MyInquiryDate.DataBean.OfferBean offer : inquiryDetails.getData().getOffer()) {
                    // Each offer contributes its supplier's user id as a string, in the order the
                    // offers arrive.
                    idList.add(offer.getUser().getId() + "");
                }
                // Hands the numeric offer state and the demand-state string to iniGetOffer, which
                // decides the rest of the layout.
                iniGetOffer(inquiryDetails.getData().getOffer_state(), response.body().getData().getDemand_state());
            }
        }
    }

    /**
     * Treats exactly "1" as on and any other string as off; callers check for null first, because
     * a null order would throw here.
     */
    public void iniSwitch(SwitchButton switchButton, String order) {
        if (order.equals("1")) {
            switchButton.setChecked(true);
        } else {
            switchButton.setChecked(false);
        }
    }

    /**
     * A demand state of "4" overrides the offer state and shows the failed banner with the cancel
     * reason. Otherwise code 0 is the first round quoting, 1 the end of the first round with the
     * offer list, 2 the final round quoting with the current offers, and 3 the end of the final
     * round; any other code changes nothing. No branch resets every view, so a view hidden under
     * one state stays hidden after a reload into another unless that branch shows it again.
     */
    public void iniGetOffer(int code, String stateStr) {
        if (stateStr != null && stateStr.equals("4")) {
            applyLin.setVisibility(View.VISIBLE);
            applyText.setText(cancelReason);
            offerState.setText("询盘失败");
        } else {
            switch (code) {
                case 0:
                    offerState.setText("首轮报价中");
                    toastTitle.setText("首轮报价中");
                    toastTime.setText("预计结束时间为:  " + inquiryDetails.getData().getEnd_time());
                    Height = 200;

                    cancelInquiry.setVisibility(View.VISIBLE);
                    offerListLin.setVisibility(View.GONE);
                    endInquiry.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    // First-round results list every offer in the response; an empty list shows
                    // the placeholder instead.
                    if (inquiryDetails.getData().getOffer().size() < 1) {
                        noMore.setVisibility(View.VISIBLE);
                        offerList.setVisibility(View.GONE);
                    } else {
                        offerList.setVisibility(View.VISIBLE);
                        noMore.setVisibility(View.GONE);
                        offerPkAdapter.addData(inquiryDetails.getData().getOffer());
                    }

                    offerState.setText("首轮报价结束");
                    toastTitle.setText("首轮报价结束");
                    toastTime.setText("等待您初选供应商 ");
                    cancelInquiry.setVisibility(View.VISIBLE);
                    offerListLin.setVisibility(View.VISIBLE);
                    toast.setVisibility(View.GONE);
                    endInquiry.setVisibility(View.GONE);
                    editInquiry.setVisibility(View.GONE);
                    choicenessEdit.setVisibility(View.GONE);
                    Height = 200;
                    supplierSelection.setVisibility(View.VISIBLE);
                    // Marks the first-round stage for the supplier selection screen.
                    state = 1;
                    break;
                case 2:
                    // From the final round on, the list comes from the top-level current offers
                    // (getNow), and a null list counts as empty.
                    if (inquiryDetails.getNow() == null || inquiryDetails.getNow().size() < 1) {
                        noMore.setVisibility(View.VISIBLE);
                        offerList.setVisibility(View.GONE);
                    } else {
                        offerList.setVisibility(View.VISIBLE);
                        noMore.setVisibility(View.GONE);
                        offerPkAdapter.addDatas(inquiryDetails.getNow());
                    }
                    Height = 100;
                    offerState.setText("终轮报价中");
                    toastTitle.setText("终轮报价中");
                    toastTime.setText("预计报价结束时间为: " + inquiryDetails.getData().getFinal_time());
                    cancelInquiry.setVisibility(View.GONE);
                    supplierSelection.setVisibility(View.GONE);
                    // The early-end button is hidden only when the configured base URL equals one
                    // fixed address; under any other base URL it stays visible during the final
                    // round.
                    if (UrlUtils.getUrl().equals("https://portal.example/")) {
                        endInquiry.setVisibility(View.GONE);
                    } else {
                        endInquiry.setVisibility(View.VISIBLE);
                    }
                    break;
                case 3:
                    Height = 100;
                    if (inquiryDetails.getNow() == null || inquiryDetails.getNow().size() < 1) {
                        noMore.setVisibility(View.VISIBLE);
                        offerList.setVisibility(View.GONE);
                    } else {
                        offerList.setVisibility(View.VISIBLE);
                        noMore.setVisibility(View.GONE);
                        offerPkAdapter.addnowData(inquiryDetails.getNow());
                    }

                    // Within code 3, demand state "2" leaves the final choice open with the
                    // supplier selection button and stage 2, "3" marks success and shows the order
                    // button; any other value keeps the earlier status text.
                    if ("2".equals(stateStr)) {
                        offerState.setText("终轮报价结束");
                        toast.setVisibility(View.GONE);
                        offerListLin.setVisibility(View.VISIBLE);
                        supplierSelection.setVisibility(View.VISIBLE);
                        state = 2;
                    } else if ("3".equals(stateStr)) {
                        offerState.setText("询价成功");
                        toastTitle.setText("您已成功选择供应商\n请前往订单页进行下一步操作");
                        toast.setVisibility(View.VISIBLE);
                        supplierSelection.setVisibility(View.GONE);
                        goOrder.setVisibility(View.VISIBLE);
                        offerListLin.setVisibility(View.GONE);
                    }
                    cancelInquiry.setVisibility(View.GONE);
                    endInquiry.setVisibility(View.GONE);
                    break;
            }
        }

    }

    /**
     * Shows dialogStr with cancel and confirm buttons; confirm runs the action chosen by type.
     * Type 1 ends the offer round and reloads after iniTime's delay, type 2 cancels the inquiry
     * and reloads at once, type 3 saves the selection settings. For types 1 and 2 dismiss is
     * called only on an HTTP 201 response or on a network failure.
     */
    public void iniDialog(final int type) {
        MMAlertDialog.showDialog(this, "确认", dialogStr, "取消", "确定", false, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //取消
                dialog.dismiss();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //确认
                switch (type) {
                    case 1:
                        api.endInquiryOffer(Integer.parseInt(id)).enqueue(new Callback<endInquiryOffer>() {
                            @Override
                            public void onResponse(Call<endInquiryOffer> call, Response<endInquiryOffer> response) {
                                if (response.code() == 201) {
                                    iniTime();
                                    dialog.dismiss();
                                }
                            }

                            @Override
                            public void onFailure(Call<endInquiryOffer> call, Throwable t) {
                                Log.d(TAG, "onFailure: +++++++++++" + t);
                                dialog.dismiss();
                            }
                        });
                        break;
                    case 2:
                        api.delInquiryOffer(Integer.parseInt(id)).enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                if (response.code() == 201) {
                                    // Reloads straight away so iniGetOffer can redraw the page for
                                    // the cancelled inquiry.
                                    iniData();
                                    dialog.dismiss();
                                }

                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                Log.d(TAG, "onFailure: +++++++++++" + t);
                                showToastFailure("询盘取消失败");
                                dialog.dismiss();
                            }
                        });
                        break;
                    case 3:
                        saveChoiceness();
                        dialog.dismiss();
                        break;
                }
            }
        });
    }

    /**
     * Schedules a single reload on a new Timer; the task cancels its own Timer before posting, so
     * the timer thread ends after this one run.
     */
    public void iniTime() {
        final Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                mHandler.sendEmptyMessage(1001);
            }
        };
        //延迟1.5秒后刷新数据
        // A new Timer per call with a 1500 ms delay, giving the server time to move the inquiry to
        // its next stage before the reload reads it.
        timer.schedule(task, 1500);
    }

    /**
     * Does nothing until initViews has created the presenter; every refresh path in the activity
     * funnels through here.
     */
    public void iniData() {

        if (mPresenter != null) {
            mPresenter.initData(this, id);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.i("onActivityResult", "onActivityResult: " + requestCode);
        if (data != null && resultCode == 0 && data != null) {
            iniData();
        }
    }


    /**
     * finishRefresh is called right after the reload is requested, so the pull-to-refresh header
     * closes before the new data arrives.
     */
    private void refrsh() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                iniData();
                refreshLayout.finishRefresh();
            }
        });
    }

    @Override
    protected void onRetry() {
        iniData();
    }

    @Override
    public void onNoticeError(Throwable e) {
        setUpState(State.ERROR);
        Log.d(TAG, "onNoticeError: +++++++++" + e);
    }

    @Override
    protected void release() {
        if (mPresenter != null) {
            mPresenter.unregisterCallBack(this);
        }

    }

    @Override
    public void onLoading() {
        setUpState(State.LOADING);
    }

    @Override
    public void onNotLogin() {
        setUpState(State.NOTLOGIN);
    }

    @Override
    public void onEmpty() {
        setUpState(State.EMPTY);
    }

    /**
     * Stores the int id as a string under "inquiry_id", the key initViews reads back.
     */
    public static void start(Context context, int parentId) {
        Intent intent = new Intent(context, MyInquiryShowActivity.class);
        intent.putExtra("inquiry_id", parentId + "");
        context.startActivity(intent);
    }

    @Override
    protected int getRootViewResId() {
        return R.layout.activity_my_inquiry_offer_show;
    }
}
