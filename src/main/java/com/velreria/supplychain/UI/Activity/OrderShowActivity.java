/*
 * Shows one order's detail page and moves the order through its stages, for either the supplier
 * side or the demand side; the side comes from the stored token type. Loading goes through
 * OrderShowImpl. iniData() first hides every stage-specific view with iniGone and then asks the
 * presenter for the order; the presenter's iniData callback turns on only the views that fit the
 * order state, production state and logistics state for the current side. User actions open a
 * bottom popup or a confirm dialog and then call an API through RetrofitManager, and most of them
 * call iniData() again on a 201 reply so the page is rebuilt from the server. The popups are built
 * once in initPopupWindow and share fields such as startTime, processTime and the picture lists.
 * Each shown popup dims the page with bgAlpha(0.5f), and its dismiss listener sets bgAlpha(1f)
 * again.
 */
package com.velreria.supplychain.UI.Activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.velreria.supplychain.R;
import com.velreria.supplychain.Request.Data.LnquiryShow;
import com.velreria.supplychain.Request.Data.LogisticsDate;
import com.velreria.supplychain.Request.Data.Proportion;
import com.velreria.supplychain.Request.Data.postPlan;
import com.velreria.supplychain.Request.DownloadListener;
import com.velreria.supplychain.Request.DownloadUtil;
import com.velreria.supplychain.UI.Adapter.ConsultListAdapter;
import com.velreria.supplychain.UI.Adapter.FeedbackAdapter;
import com.velreria.supplychain.UI.Adapter.PostPlanAdapter;
import com.velreria.supplychain.UI.Adapter.PostPlanShowAdapter;
import com.velreria.supplychain.UI.Adapter.ProductionProblemsAdapter;
import com.velreria.supplychain.UI.Adapter.ProductionScheduleAdapter;
import com.velreria.supplychain.UI.Adapter.ShipListAdapter;
import com.velreria.supplychain.UI.Help.CircleImageView;
import com.velreria.supplychain.UI.Help.EditDialog;
import com.velreria.supplychain.UI.Help.IconView;
import com.velreria.supplychain.UI.Help.LimitScrollEditText;
import com.velreria.supplychain.UI.Help.RoundImageView;
import com.velreria.supplychain.Utils.BaseUtil.BooleanUtil;
import com.velreria.supplychain.Utils.BaseUtil.OnClickUtils;
import com.velreria.supplychain.Utils.BaseUtil.RetrofitManager;
import com.velreria.supplychain.Utils.BaseUtil.StringUtil;
import com.velreria.supplychain.Utils.BaseUtil.TokenManager;
import com.velreria.supplychain.Utils.BaseUtil.jurisdictionUtil;
import com.velreria.supplychain.Utils.FilesUtil.FileUtils;
import com.velreria.supplychain.Utils.GlideUtil.GlideImageLoader;
import com.velreria.supplychain.Utils.Manager.MyLayoutManager;
import com.velreria.supplychain.Utils.TimesUtils.TimeUtil;
import com.velreria.supplychain.Utils.UserViewInfo;
import com.velreria.supplychain.View.impi.OrderShowImpl;
import com.velreria.supplychain.View.show.OrderShowShow;
import com.mumu.dialog.MMAlertDialog;
import com.previewlibrary.GPreviewBuilder;
import com.rain.crow.bean.MediaData;
import com.rain.crow.controller.PhotoPickConfig;
import com.rain.crow.impl.PhotoSelectCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

import wang.relish.colorpicker.ColorPickerDialog;

/**
 * @Describe 订单详情
 */

public class OrderShowActivity extends TestActivity implements OrderShowShow, View.OnClickListener {

    private static final String TAG = "OrderShowActivity";

    private IconView moreBtn;
    private TextView offerState;
    private TextView shopName;
    private TextView shopTime;
    private CircleImageView shopAvatar;
    private IconView contactBtn;
    private LinearLayout moreShow;
    private TextView offerNumber;
    private TextView offerTime;
    private TextView productionType;
    private TextView remark;
    private TextView totalPrice;
    private TextView productionCycle;
    private TextView advanceCharge;
    private TextView balance;
    private TextView frozenGold;
    private TextView paymentProportion;
    private TextView productionStatus;
    private TextView logisticsStatus;
    private TextView contract;
    private Button technicalStandard;
    private TextView address;
    private Button receivingAddress;
    private IconView consultMore;
    private LinearLayout consultLin;
    private LinearLayout consultNoMore;
    private LinearLayout contractLin;
    private LinearLayout paymentAdvanceLin;
    private TextView paymentAdvancPrice;
    private LinearLayout demandPayLin;
    private TextView paymentState;
    private TextView paymentNum;
    private LinearLayout supplierPayLin;
    private IconView productionMore;
    private LinearLayout productionLin;
    private TextView operatorText;
    private TextView equipmentText;
    private TextView processText;
    private TextView productionTime;
    private LinearLayout productionNotStarted;
    private LinearLayout productionScheduleLin;
    private LinearLayout demandBalanceLin;
    private TextView paymentBalancePrice;
    private LinearLayout supplyBalanceLin;
    private LinearLayout paymentBalanceLin;
    private LinearLayout logisticsLin;
    private IconView seeLogistics;
    private LinearLayout expressLin;
    private TextView expressShipNo;
    private LinearLayout transportLin;
    private ImageView loadingPhotos;
    private ImageView licensePlateImage;
    private TextView licensePlateText;
    private TextView shipInfo;
    private LinearLayout autonomyLogisticsLin;
    private TextView demandLogisticsText;
    private TextView supplierLogisticsText;
    private LinearLayout demandLogisticsLin;
    private LinearLayout supplyLogisticsLin;
    private Button deliverGoodsBtn;
    private Button confirmReceiptBtn;
    /**
     * User id of the other party on the order. iniData fills it from the demand user when this
     * side is "supplier" and from the supply user otherwise. It stays 0 until a reply with code
     * 201 has been handled, so the contact button opens a chat keyed on 0 before that.
     */
    private int userId;
    private OrderShowImpl mPresenter;
    private SwipeMenuRecyclerView productionRecy;
    private SwipeMenuCreator swipeMenuCreator;
    /**
     * Set once in initViews to either "supplier" or "demand". It picks which half of every
     * role-specific branch runs and is passed to ConsultListAdapter and ProductionProblemsAdapter,
     * so it must be set before those adapters are built.
     */
    private String state;
    private PostPlanAdapter postPlanAdapter;
    public LimitScrollEditText contentDetails;
    private postPlan postPlan;
    private SmartRefreshLayout refreshLayout;
    private Button consultation;
    private Button advancePayment;
    private PopupWindow popupWindow;
    private View popview;
    private Button handleConsultation;
    /**
     * Server id of the chosen consultation type, held as text. showPickerType sets it from
     * getConsult_type() at the picked index. It is null until a type is picked, and
     * setLnquiryConsult refuses to send while it is null.
     */
    private String consultType;
    private TextView consultTypeText;
    private RecyclerView consultRecy;
    private ConsultListAdapter consultListAdapter;
    private EditText numericalValue;
    private PopupWindow productionPop;
    private View productionView;
    private EditText processName;
    private PopupWindow timePop;
    private View timeView;
    private DatePicker datePicker;
    private DatePicker endDatePicker;
    TextView editColor;
    /**
     * Hex colour given to a new production plan. The colour picker replaces it. After each plan is
     * added or edited, the popup's swatch is reset to whatever this field then holds.
     */
    String timeColor = "#064d96";
    private Button afterSale;
    private Calendar startDate;
    private Calendar endDate;
    /**
     * Plan start and end dates in the form year-month-day with no zero padding, so month 3 day 5
     * ends in "-3-5". Null means not chosen. startTime starts at today, but endTime stays null
     * until the end picker changes, so the date popup and the plan popup both reject a plan until
     * an end date is chosen.
     */
    private String startTime;
    private String endTime;
    private Button addProduction;
    private Button submitProduction;
    private TokenManager tokenManager;
    /**
     * Mode of the production-plan popup. "set" makes its create button append a new plan to
     * postPlanAdapter. "edit" makes it replace the plan held in postPlan, which the swipe menu
     * chooses.
     */
    private String production = "set";
    private ArrayList<String> consultList = new ArrayList<>();
    /**
     * Last picked index of each options picker. It is passed to setSelectOptions so that the
     * picker opens on the previous choice.
     */
    private int consultSize;
    /**
     * Advance and balance shares in tenths (the "成" unit shown next to them). The two pickers keep
     * them summing to 10, for example 4 and 6.
     */
    private int advanceId;
    private int balanceId;
    private ArrayList<String> advanceList = new ArrayList<>();
    private TextView advanceText;
    private ArrayList<String> balanceList = new ArrayList<>();
    private TextView balanceText;
    private LinearLayout advanceLin;
    private LinearLayout numberLin;
    private OptionsPickerView pickerView;
    private int advanceSize;
    private int balanceSize;
    private TextView advancePrice;
    private TextView balancePrice;
    /**
     * Advance and balance amounts as text. They are loaded from the order and then recomputed by
     * the ratio pickers as share × total price / 10. setLnquiryConsult sends them inside a
     * Proportion.
     */
    private String advancePirce;
    private String balancePirce;
    /**
     * Reply to a consultation: "1" agrees and "2" refuses. consultId and failReason travel with
     * it. The list's click listeners set all three just before they call handleLnquiryConsult.
     */
    private String ConsultState;
    private int consultId;
    /**
     * Rejection text shared by consultation refusal and plan rejection. The agree paths reset it
     * to "" so that an earlier reason is not sent with an agreement.
     */
    private String failReason;
    private String orderId;
    private Proportion proportion;
    /**
     * Time of a progress entry, formatted by showPickerTime as "yyyy-MM-dd HH:mm:ss". The upload
     * popup refuses to submit while it is null, and addProduction sets it back to null after a
     * successful upload.
     */
    private String processTime;
    public LogisticsDate logisticsDate;
    private RecyclerView shipRecyclerView;
    public ShipListAdapter shipListAdapter;
    private LnquiryShow lnquiryShow;
    private Button changeMode;
    private Button uploadProgress;
    /**
     * Plan decision that disposePlan sends: "success" or "fail". planId holds the id of the newest
     * plan in the order's list and is set while iniData handles production state "-1".
     */
    private String planType;
    private int planId;
    private Button review;
    private Button remind;
    private Button completeProduction;
    private PopupWindow problemsPop;
    private View problemsView;
    private EditText problemsReason;
    private Button payBalance;
    private Button productionExpectations;
    private RecyclerView problemsRecy;
    public ProductionProblemsAdapter productionProblemsAdapter;
    private LinearLayout productionProblemsLin;
    private PopupWindow deliverPop;
    private View deliverView;

    private PopupWindow schedulePop;
    private View scheduleView;
    private RecyclerView scheduleRecy;

    private RecyclerView productionShowRecy;
    private PostPlanShowAdapter postPlanShowAdapter;
    private Calendar processTimeDate;
    private TextView processTimeText;
    /**
     * URLs of uploaded progress photos, at most 3. addProduction sends them and the upload popup's
     * FeedbackAdapter shows them.
     */
    public List<String> picture = new ArrayList<>();
    private FeedbackAdapter imageAdapter;
    /**
     * Server id of the production issue the supplier tapped. It is passed up by the issue
     * adapter's click listener and sent by solveIssue.
     */
    private int issueId;
    private FeedbackAdapter issueAdapter;
    /**
     * URLs of photos attached to an issue's handling result, at most 2. Only the supplier-side
     * popup uses them.
     */
    public List<String> pictureProblems = new ArrayList<>();
    public ProductionScheduleAdapter productionScheduleAdapter;
    private LinearLayout productionPostLin;
    private LinearLayout productionPostShow;
    private TextView reportState;
    private Button reportDown;
    private TextView reportTime;
    private LinearLayout productionReportLin;
    private LinearLayout successLin;
    private TextView dealClosed;
    private TextView orderAmount;
    private TextView retentionMoney;
    private String reportUrl;
    private String reportName;
    private TextView thawingTime;
    private Button applyThaw;
    private LinearLayout supplierSuccessLin;
    private Button goContract;
    private LinearLayout productionDemandNotStarted;
    /**
     * Preview list for the photos of a self-arranged delivery. The loading photo is added first
     * and the plate photo second, so lookImage(1) opens on the plate.
     */
    private ArrayList<UserViewInfo> mThumbViewInfoList = new ArrayList<>();
    private PopupWindow downPopup;
    private View downView;
    /**
     * Built in showDown. It receives progress and finish messages from downloadFile and updates
     * the download popup.
     */
    private Handler downHandler;
    private String contractUrl;
    private String contractName;
    /**
     * Toggle flags for the three collapsible sections. When moreState is true the extra order info
     * is hidden. When consultState is true the consultation list is shown. When productionState is
     * true the production schedule is shown. Each click flips its flag and the matching view
     * together.
     */
    private boolean moreState = true;
    private boolean consultState = true;
    private boolean productionState = true;

    /**
     * Builds the page. It picks the side from the token, registers with the presenter, reads the
     * order id, binds every view and listener, then loads the data and builds the popups and the
     * download dialog. The presenter's reply writes to popup views such as advanceText and
     * advancePrice, which initPopupWindow creates, so that reply must not be handled before
     * initPopupWindow returns.
     */
    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        // Token types "supplier" and "archives" both get the supplier view; every other type gets
        // the demand view.
        tokenManager = TokenManager.getInstance(getSharedPreferences("prefs", MODE_PRIVATE));
        if (tokenManager.getType().equals("supplier") || tokenManager.getType().equals("archives")) {
            state = "supplier";
        } else {
            state = "demand";
        }
        // Registering the callback lets the presenter deliver its results to iniData(call,
        // response), onLoading, onEmpty and the other OrderShowShow methods. release() undoes it.
        mPresenter = new OrderShowImpl();
        mPresenter.registerCallBack(this);

        Intent intent = getIntent();
        if (intent != null) {
            // The id arrives as a string extra; start() writes it as text, so getStringExtra finds
            // it.
            orderId = intent.getStringExtra("id");
        }

        // Ratio options in tenths: advance offers "3","4","5" and balance offers "7","6","5". Each
        // advance choice's complement (10 − value) is a balance option and the other way round, so
        // the pair shown by the pickers stays within these lists.
        for (int i = 3; i <= 5; i++) {
            advanceList.add(i + "");
        }
        for (int i = 7; i >= 5; i--) {
            balanceList.add(i + "");
        }

        TextView headerTitle = rootView.findViewById(R.id.header_title);
        headerTitle.setText("订单详情");
        IconView backBtn = rootView.findViewById(R.id.back);
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(this);
        refreshLayout = rootView.findViewById(R.id.refresh);
        moreBtn = rootView.findViewById(R.id.more_btn);
        moreBtn.setOnClickListener(this);
        offerState = rootView.findViewById(R.id.offer_state);
        shopName = rootView.findViewById(R.id.shop_name);
        shopTime = rootView.findViewById(R.id.shop_time);
        shopAvatar = rootView.findViewById(R.id.shop_avatar);
        contactBtn = rootView.findViewById(R.id.contact_btn);
        contactBtn.setOnClickListener(this);
        moreShow = rootView.findViewById(R.id.more_show);
        offerNumber = rootView.findViewById(R.id.offer_number);
        offerTime = rootView.findViewById(R.id.offer_time);
        productionType = rootView.findViewById(R.id.production_type);
        remark = rootView.findViewById(R.id.remark);

        totalPrice = rootView.findViewById(R.id.total_price);
        productionCycle = rootView.findViewById(R.id.production_cycle);
        advanceCharge = rootView.findViewById(R.id.advance_charge);
        balance = rootView.findViewById(R.id.balance);
        frozenGold = rootView.findViewById(R.id.frozen_gold);
        paymentProportion = rootView.findViewById(R.id.payment_proportion);

        productionStatus = rootView.findViewById(R.id.production_status);
        logisticsStatus = rootView.findViewById(R.id.logistics_status);

        contract = rootView.findViewById(R.id.contract);
        technicalStandard = rootView.findViewById(R.id.technical_standard);
        address = rootView.findViewById(R.id.address);
        receivingAddress = rootView.findViewById(R.id.receiving_address);
        receivingAddress.setOnClickListener(this);
        consultMore = rootView.findViewById(R.id.consult_more);
        consultMore.setOnClickListener(this);
        consultLin = rootView.findViewById(R.id.consult_lin);
        consultNoMore = rootView.findViewById(R.id.consult_no_more);
        consultRecy = rootView.findViewById(R.id.consult_recy);
        consultRecy.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the side so that its rows can differ between supplier and demand.
        consultListAdapter = new ConsultListAdapter(this, state);
        consultRecy.setAdapter(consultListAdapter);

        consultListAdapter.setAgreeClickListener(new ConsultListAdapter.OnAgreeClickListener() {
            @Override
            public void onAgreeClick(View view, int adapterPosition) {

                // Agreeing needs a confirm. Only the confirm button sets the reply fields and
                // sends, and cancel just closes the dialog.
                MMAlertDialog.showDialog(OrderShowActivity.this, "提示",
                        "是否同意对方的此次协商", "取消", "确定",false,new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                                dialogInterface.dismiss();
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // These three fields must be set before handleLnquiryConsult,
                                // which reads them instead of taking parameters.
                                ConsultState="1";
                                failReason="";
                                // consult_id is given the adapter position of the tapped row.
                                consultId = adapterPosition;
                                handleLnquiryConsult();
                                dialogInterface.dismiss();
                            }
                        });
            }
        });

        consultListAdapter.setRefuseClickListener(new ConsultListAdapter.OnRefuseClickListener() {
            @Override
            public void onRefuseClick(View view, int adapterPosition) {
                // Refusing asks for a reason in an EditDialog. An empty reason is not checked and
                // is sent as typed.
                EditDialog editDialog = new EditDialog(OrderShowActivity.this);
                editDialog.setTitle("提示");
                editDialog.setEditHint("请输入拒绝理由");
                editDialog.setInputType("text");
                editDialog.setNoOnclickListener("取消", new EditDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        editDialog.dismiss();
                    }
                });

                editDialog.setYesOnclickListener("确定", new EditDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick(String failReason) {
                        ConsultState="2";
                        // The callback parameter has the same name as the field, so the field is
                        // reached through OrderShowActivity.this.
                        OrderShowActivity.this.failReason=failReason;
                        consultId = adapterPosition;
                        handleLnquiryConsult();
                        editDialog.dismiss();
                    }
                });

                editDialog.setNoOnclickListener("取消", new EditDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        editDialog.dismiss();
                    }
                });

                editDialog.show();

            }
        });


        contractLin = rootView.findViewById(R.id.contract_lin);
        paymentAdvanceLin = rootView.findViewById(R.id.payment_advance_lin);
        paymentAdvancPrice = rootView.findViewById(R.id.payment_advance_price);
        demandPayLin = rootView.findViewById(R.id.demand_pay_lin);
        paymentState = rootView.findViewById(R.id.payment_state);
        paymentNum = rootView.findViewById(R.id.payment_num);
        supplierPayLin = rootView.findViewById(R.id.supplier_pay_lin);
        productionMore = rootView.findViewById(R.id.production_more);
        productionMore.setOnClickListener(this);
        productionLin = rootView.findViewById(R.id.production_lin);

        startDate = Calendar.getInstance();
        endDate = Calendar.getInstance();
        processTimeDate = Calendar.getInstance();

        productionPostLin = rootView.findViewById(R.id.production_post_lin);
        productionPostShow = rootView.findViewById(R.id.production_post_show);
        productionShowRecy = rootView.findViewById(R.id.production_show_recy);
        productionShowRecy.setLayoutManager(new LinearLayoutManager(this));
        postPlanShowAdapter = new PostPlanShowAdapter(this);
        productionShowRecy.setAdapter(postPlanShowAdapter);

        productionRecy = rootView.findViewById(R.id.production_view);
        productionRecy.setLayoutManager(new LinearLayoutManager(this));
        // Each production-plan row gets an edit item and a delete item on the right. Edit is added
        // first, so the click handler below sees edit at menu position 0 and delete at position 1.
        swipeMenuCreator = new SwipeMenuCreator() {
            //rightMenu为右侧布局
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {

                SwipeMenuItem deleteItem = new SwipeMenuItem(OrderShowActivity.this);
                deleteItem
                        .setText("删除")
                        .setBackgroundColor(getResources().getColor(R.color.price))
                        .setTextColor(Color.WHITE)
                        .setTextSize(15)
                        .setWidth(150)
                        .setHeight(150);
                SwipeMenuItem closeItem = new SwipeMenuItem(OrderShowActivity.this);
                closeItem
                        .setText("编辑")
                        .setBackgroundColor(getResources().getColor(R.color.gay))
                        .setTextColor(Color.WHITE)
                        .setTextSize(15)
                        .setWidth(150)
                        .setHeight(150);
                // Order matters here: swapping these two lines would swap the meaning of positions
                // 0 and 1 in the click listener.
                rightMenu.addMenuItem(closeItem);
                rightMenu.addMenuItem(deleteItem);
            }
        };
        productionRecy.setSwipeMenuCreator(swipeMenuCreator);
        SwipeMenuItemClickListener itemClickListener = new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {

                // The menu is closed first, so the row slides back before any dialog or popup
                // appears.
                menuBridge.closeMenu();
                int adapterPosition = menuBridge.getAdapterPosition();
                int position = menuBridge.getPosition();
                // Delete asks for confirmation and then removes the plan only from the local
                // adapter. No request is made; the server sees the change only when the whole list
                // is submitted.
                if (position == 1) {
                    MMAlertDialog.showDialog(OrderShowActivity.this, "确认吗?",
                            "删除此生产计划", "取消", "确定",false,new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // adapterPosition is captured when the menu is clicked, so the
                                    // removed row is the one that was swiped.
                                    postPlanAdapter.removeData(adapterPosition);
                                    dialogInterface.dismiss();
                                }
                            });


                }
                // Edit copies the plan into the plan popup and switches it to "edit" mode. The
                // popup's create button then calls editData with this plan's id.
                if (position == 0) {
                    production = "edit";
                    postPlan = postPlanAdapter.getmData().get(adapterPosition);
                    processName.setText(postPlan.getTitle());
                    productionTime.setText(postPlan.getStart() + "至" + postPlan.getEnd());
                    // startTime and endTime are filled from the plan so that the create button's
                    // date check passes without picking the dates again.
                    startTime = postPlan.getStart();
                    endTime = postPlan.getEnd();
                    // The stored colour must be a string Color.parseColor accepts, such as
                    // "#064d96".
                    editColor.setBackgroundColor(Color.parseColor(postPlan.getColor()));

                    // processName, productionTime, editColor and productionPop are created in
                    // initPopupWindow after this listener is set; they are read only when the menu
                    // is clicked, by which time they exist.
                    productionPop.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
                    bgAlpha(0.5f);

                }
            }
        };
        productionRecy.setSwipeMenuItemClickListener(itemClickListener);
        postPlanAdapter = new PostPlanAdapter(this);
        productionRecy.setAdapter(postPlanAdapter);

        productionNotStarted = rootView.findViewById(R.id.production_not_started);
        productionDemandNotStarted = rootView.findViewById(R.id.production_demand_not_started);
        productionScheduleLin = rootView.findViewById(R.id.production_schedule_lin);
        scheduleRecy = rootView.findViewById(R.id.schedule_recy);
        scheduleRecy.setLayoutManager(new LinearLayoutManager(this));
        productionScheduleAdapter = new ProductionScheduleAdapter(this);
        scheduleRecy.setAdapter(productionScheduleAdapter);

        demandBalanceLin = rootView.findViewById(R.id.demand_balance_lin);
        paymentBalancePrice = rootView.findViewById(R.id.payment_balance_price);
        supplyBalanceLin = rootView.findViewById(R.id.supply_balance_lin);
        paymentBalanceLin = rootView.findViewById(R.id.payment_balance_lin);
        productionReportLin = rootView.findViewById(R.id.production_report_lin);
        reportState = rootView.findViewById(R.id.report_state);
        reportDown = rootView.findViewById(R.id.report_down);
        reportTime = rootView.findViewById(R.id.report_time);
        productionProblemsLin = rootView.findViewById(R.id.production_problems_lin);
        problemsRecy = rootView.findViewById(R.id.problems_recy);
        problemsRecy.setLayoutManager(new LinearLayoutManager(this));
        // The problem list gets the side as well, so its rows can differ for supplier and demand.
        productionProblemsAdapter = new ProductionProblemsAdapter(this, state);
        problemsRecy.setAdapter(productionProblemsAdapter);

        productionProblemsAdapter.setOnItemClickListener(new ProductionProblemsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, int postId) {

                bgAlpha(0.5f);
                problemsPop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                // The tapped issue's id is stored for solveIssue, which sends it once the supplier
                // submits a handling result.
                issueId = postId;
            }
        });


        IconView copyNo = rootView.findViewById(R.id.express_ship_copy);
        copyNo.setOnClickListener(this);
        seeLogistics = rootView.findViewById(R.id.see_logistics);
        expressShipNo = rootView.findViewById(R.id.express_ship_no);
        expressLin = rootView.findViewById(R.id.express_lin);
        transportLin = rootView.findViewById(R.id.transport_lin);
        loadingPhotos = rootView.findViewById(R.id.loading_photos);
        licensePlateImage = rootView.findViewById(R.id.license_plate_image);
        licensePlateText = rootView.findViewById(R.id.license_plate_text);
        shipInfo = rootView.findViewById(R.id.ship_info);
        autonomyLogisticsLin = rootView.findViewById(R.id.autonomy_logistics_lin);
        demandLogisticsText = rootView.findViewById(R.id.demand_logistics_text);
        supplierLogisticsText = rootView.findViewById(R.id.supplier_logistics_text);
        demandLogisticsLin = rootView.findViewById(R.id.demand_logistics_lin);
        supplyLogisticsLin = rootView.findViewById(R.id.supplier_logistics_lin);
        logisticsLin = rootView.findViewById(R.id.logistics_lin);
        deliverGoodsBtn = rootView.findViewById(R.id.deliver_goods);
        confirmReceiptBtn = rootView.findViewById(R.id.confirm_receipt);

        retentionMoney = rootView.findViewById(R.id.retention_money);
        thawingTime = rootView.findViewById(R.id.thawing_time);
        orderAmount = rootView.findViewById(R.id.order_amount);
        dealClosed = rootView.findViewById(R.id.deal_closed);
        successLin = rootView.findViewById(R.id.success_lin);
        supplierSuccessLin = rootView.findViewById(R.id.supplier_success_lin);
        applyThaw = rootView.findViewById(R.id.apply_thaw);
        applyThaw.setOnClickListener(this);
        seeLogistics.setOnClickListener(this);
        confirmReceiptBtn.setOnClickListener(this);
        deliverGoodsBtn.setOnClickListener(this);

        licensePlateImage.setOnClickListener(view -> {

            lookImage(2);
        });

        // The plate photo is the second entry in mThumbViewInfoList, so index 1 opens the preview
        // on it.
        licensePlateImage.setOnClickListener(view -> {
            lookImage(1);
        });

        // These action buttons all come back hidden from iniGone on every reload; only the iniData
        // branch for the current state shows the ones that apply.
        consultation = rootView.findViewById(R.id.consultation);
        handleConsultation = rootView.findViewById(R.id.handle_consultation);
        advancePayment = rootView.findViewById(R.id.advance_payment);
        addProduction = rootView.findViewById(R.id.add_production);
        submitProduction = rootView.findViewById(R.id.submit_production);
        review = rootView.findViewById(R.id.review_production);
        remind = rootView.findViewById(R.id.urge_production);
        changeMode = rootView.findViewById(R.id.change_mode);
        uploadProgress = rootView.findViewById(R.id.upload_progress);
        completeProduction = rootView.findViewById(R.id.complete_production);
        payBalance = rootView.findViewById(R.id.pay_balance);
        productionExpectations = rootView.findViewById(R.id.production_expectations);
        goContract = rootView.findViewById(R.id.go_contract);
        afterSale = rootView.findViewById(R.id.after_sale);
        afterSale.setOnClickListener(this);

        goContract.setOnClickListener(this);
        productionExpectations.setOnClickListener(this);
        payBalance.setOnClickListener(this);
        completeProduction.setOnClickListener(this);
        uploadProgress.setOnClickListener(this);
        changeMode.setOnClickListener(this);
        remind.setOnClickListener(this);
        review.setOnClickListener(this);
        addProduction.setOnClickListener(this);
        submitProduction.setOnClickListener(this);
        advancePayment.setOnClickListener(this);
        handleConsultation.setOnClickListener(this);
        consultation.setOnClickListener(this);

        // iniData starts the first load; the popups it relies on are built right after by
        // initPopupWindow.
        iniData();
        refrsh();
        // The popups must exist before any button that shows them can be pressed and before the
        // reply writes to their views.
        initPopupWindow();

        // showDown creates downPopup and downHandler, which downloadFile needs.
        showDown();

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            // Besides this page's views, the switch also handles popup views that register this
            // activity as their listener: advance_text, balance_text and consult_type.
            case R.id.back:
                finish();
                overridePendingTransition(R.anim.back_left_in, R.anim.back_right_out);
                break;
            // The two ratio pickers use the option lists built in initViews and open on the last
            // picked index.
            case R.id.advance_text:
                showPickerType(advanceList, "advance", advanceSize);
                break;
            case R.id.balance_text:
                showPickerType(balanceList, "balance", balanceSize);
                break;
            case R.id.consultation:
                popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                bgAlpha(0.5f);
                break;
            case R.id.advance_payment:
                // Pays the advance in OrderShowPayActivity with request code 1. The price comes
                // from the last loaded order, and onActivityResult reloads the page when that
                // screen returns.
                Intent intent = new Intent(this, OrderShowPayActivity.class);
                intent.putExtra("id", "" + orderId);
                intent.putExtra("type", "advance");
                // lnquiryShow is null until the first reply with code 201, but this button is
                // shown only by iniData after such a reply.
                intent.putExtra("price", "" + lnquiryShow.getData().getAdvance_price());
                startActivityForResult(intent, 1);
                break;
            case R.id.after_sale:
                // Opens the after-sale records for this order; the button is shown only in order
                // state "5".
                ConsultActivity.start(this, orderId);
                overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
                break;
            case R.id.contact_btn:
                Intent intent1 = new Intent(this, MessageActivity.class);
                // Chat key is "supply" followed by the other party's user id, whichever side this
                // user is on.
                intent1.putExtra("key", "supply" + userId);
                startActivity(intent1);
                break;
            case R.id.more_btn:
                // moreState true means the extra info is hidden, so the click shows it and
                // switches the label to the hide text.
                if (moreState) {
                    moreState = false;
                    Spanned htPrice3 = Html.fromHtml("隐藏信息 &#xe6c6;");
                    moreBtn.setText(htPrice3);
                    moreShow.setVisibility(View.VISIBLE);
                } else {
                    moreState = true;
                    Spanned htPrice3 = Html.fromHtml("查看更多 &#xe6c7;");
                    moreBtn.setText(htPrice3);
                    moreShow.setVisibility(View.GONE);
                }
                break;
            case R.id.receiving_address:
                // Picks or changes the receiving address for this order with request code 2; any
                // result with data reloads the page.
                Intent intent2 = new Intent(this, AddressListActivity.class);
                intent2.putExtra("order_id", orderId);
                startActivityForResult(intent2, 2);
                break;
            case R.id.production_more:
                // productionState true means the schedule is visible, so the click hides it.
                if (productionState) {
                    productionState = false;
                    Spanned htPrice4 = Html.fromHtml("隐藏信息 &#xe6c7;");
                    productionMore.setText(htPrice4);
                    productionScheduleLin.setVisibility(View.GONE);
                } else {
                    productionState = true;
                    Spanned htPrice4 = Html.fromHtml("查看更多 &#xe6c6;");
                    productionMore.setText(htPrice4);
                    productionScheduleLin.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.consult_more:
                // consultState true means the consultation list is visible, so the click hides it
                // and switches the label to the expand text.
                if (consultState) {
                    consultState = false;

                    Spanned htPrice = Html.fromHtml("点击展开 &#xe6c7;");
                    consultMore.setText(htPrice);
                    consultLin.setVisibility(View.GONE);
                } else {
                    consultLin.setVisibility(View.VISIBLE);
                    consultState = true;
                    Spanned htPrice2 = Html.fromHtml("点击隐藏 &#xe6c6;");
                    consultMore.setText(htPrice2);
                }
                break;
            case R.id.express_ship_copy:
            case R.id.ship_no:
                // The expressShipNo copy icon and a view with id ship_no share this case. Both
                // copy the order's logistics number, not the number shown in the tracking popup.
                ClipboardManager cmb = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(lnquiryShow.getData().getLogistics_no());
                showToastSuccess("复制成功");

                break;
            case R.id.production_expectations:
                problemsPop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                bgAlpha(0.5f);
                break;

            case R.id.pay_balance:
                // In order state "2" (production finished) the balance stage has not started yet,
                // so postBalance first confirms and moves the order on. In any other state the
                // payment screen opens directly.
                if (lnquiryShow.getData().getState().equals("2")) {
                    postBalance();
                } else {
                    // Same payment screen as the advance, with type "balance" and request code 1.
                    Intent intent3 = new Intent(this, OrderShowPayActivity.class);
                    intent3.putExtra("id", "" + orderId);
                    intent3.putExtra("type", "balance");
                    intent3.putExtra("price", "" + lnquiryShow.getData().getBalance_price());
                    startActivityForResult(intent3, 1);
                }
                break;
            case R.id.complete_production:
                // Finishing production goes through TestReportActivity with request code 2, and
                // its result reloads the page.
                Intent intent5 = new Intent(this, TestReportActivity.class);
                intent5.putExtra("id", "" + orderId);
                startActivityForResult(intent5, 2);

                break;
            case R.id.upload_progress:
                // Opens the progress-upload popup, whose create button calls addProduction.
                schedulePop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                bgAlpha(0.5f);
                break;
            case R.id.change_mode:
                setProductionType();
                break;
            case R.id.urge_production:
                urgeProduction();
                break;
            case R.id.review_production:

                // 取消即驳回，需填写驳回理由；确定即同意
                MMAlertDialog.showDialog(OrderShowActivity.this, "提示",
                        "是否同意此生产计划,同意后预付款将解冻,供应商进入生产状态?", "取消", "确定",false,new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                                dialogInterface.dismiss();

                                EditDialog editDialog = new EditDialog(OrderShowActivity.this);
                                editDialog.setTitle("提示");
                                editDialog.setEditHint("请输入拒绝理由");
                                editDialog.setInputType("text");
                                editDialog.setNoOnclickListener("取消", new EditDialog.onNoOnclickListener() {
                                    @Override
                                    public void onNoClick() {
                                        editDialog.dismiss();
                                    }
                                });

                                editDialog.setYesOnclickListener("确定", new EditDialog.onYesOnclickListener() {
                                    @Override
                                    public void onYesClick(String failReason) {
                                        // planType and failReason must be set before disposePlan,
                                        // which reads both fields. planId was already set while
                                        // iniData handled production state "-1".
                                        planType = "fail";
                                        OrderShowActivity.this.failReason = failReason;
                                        disposePlan();
                                        editDialog.dismiss();
                                    }
                                });

                                editDialog.setNoOnclickListener("取消", new EditDialog.onNoOnclickListener() {
                                    @Override
                                    public void onNoClick() {
                                        editDialog.dismiss();
                                    }
                                });

                                editDialog.show();

                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Agreeing clears any earlier reason so that only "success" with
                                // an empty reason is sent.
                                planType = "success";
                                failReason = "";
                                disposePlan();
                                dialogInterface.dismiss();

                            }
                        });


                break;

            case R.id.see_logistics:

                // The double-click guard stops a fast second tap from stacking a second tracking
                // popup, because showShipPopup builds a new one on every call.
                if (!OnClickUtils.isFastDoubleClick(R.id.see_logistics)) {
                    showShipPopup();
                }
                break;
            case R.id.add_production:
                bgAlpha(0.5f);
                // Resets the popup to "set" mode so that a plan edited earlier is not overwritten
                // by the next add.
                production = "set";
                productionPop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.submit_production:
                // At least one plan must be in the local list before submitting. Otherwise the add
                // button shakes for 500 ms to point at it.
                if (postPlanAdapter.getmData().size() == 0) {
                    showToastFailure("请至少添加一个生产计划");
                    YoYo.with(Techniques.Shake).duration(500).playOn(addProduction);
                } else {

                    postPlan();
                }
                break;

            case R.id.deliver_goods:
                // Lets the supplier choose between express and self-arranged delivery; both
                // choices open DeliverActivity.
                deliverPop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                bgAlpha(0.5f);
                break;
            case R.id.apply_thaw:
                thawQuality();
                break;
            case R.id.confirm_receipt:
                setDelivery();
                break;
            case R.id.consult_type:
                // The consultation-type options come from consultList, which iniData rebuilds from
                // the server on every load.
                showPickerType(consultList, "consultType", consultSize);
                break;
            default:
                break;
        }

    }

    /**
     * Opens the full-screen preview over mThumbViewInfoList at the given index, with a numeric
     * page indicator and single-fling and drag enabled.
     */
    private void lookImage(int index) {
        GPreviewBuilder.from(this)
                .setData(mThumbViewInfoList)
                .setCurrentIndex(index)
                .setSingleFling(true)
                .setDrag(true)
                .setType(GPreviewBuilder.IndicatorType.Number)
                .start();
    }

    /**
     * Presenter callback with the order. Only code 201 with a body fills the page. It sets names,
     * prices and ratios, then walks order state "0" to "5", and inside state "2" or "4" the
     * production or logistics state, turning on the views and buttons that fit the current side.
     * It only shows views, so it relies on iniGone having hidden everything before the request.
     */
    @Override
    public void iniData(Call<LnquiryShow> call, Response<LnquiryShow> response) {

        // The page is marked loaded before the code is checked. A reply other than 201 leaves a
        // loaded page with every stage view still hidden by iniGone.
        setUpState(State.SUCCESS);
        if (response.code() == 201) {
            lnquiryShow = response.body();
            if (lnquiryShow != null) {

                // consultList is cleared and refilled in the same order as getConsult_type(), so
                // that an index chosen in the type picker maps back to the matching type id in
                // showPickerType.
                consultList.clear();

                for (int i = 0; i < lnquiryShow.getConsult_type().size(); i++) {

                    consultList.add(lnquiryShow.getConsult_type().get(i).getConsult());
                }

                // The header shows the other party: a supplier sees the demand user, and the
                // demand side sees the supply user. The same branch sets userId for the chat
                // button.
                if (state.equals("supplier")) {
                    shopName.setText(lnquiryShow.getData().getDemand_user().getName());
                    Glide.with(this).load(lnquiryShow.getData().getDemand_user().getAvatar()).into(shopAvatar);
                    shopTime.setText(TimeUtil.getYear(lnquiryShow.getData().getDemand_user().getCreated_at()));
                    userId = lnquiryShow.getData().getDemand_user().getUser_id();
                } else {
                    shopName.setText(lnquiryShow.getData().getSupply_user().getName());
                    Glide.with(this).load(lnquiryShow.getData().getSupply_user().getAvatar()).into(shopAvatar);
                    shopTime.setText(TimeUtil.getYear(lnquiryShow.getData().getSupply_user().getCreated_at()));
                    userId = lnquiryShow.getData().getSupply_user().getUser_id();
                }
                String addresslist;
                // With an address, the text holds province, city and street on one line, then
                // contact name and phone on separate lines, and the button reads "修改地址" (change
                // address). Without one, a placeholder is shown and the button reads "选择地址"
                // (choose address).
                if (lnquiryShow.getData().getAddress()!=null) {

                    addresslist = lnquiryShow.getData().getAddress().getProvince() + lnquiryShow.getData().getAddress().getCity()
                            + lnquiryShow.getData().getAddress().getAddress() + "\n" +
                            "联系人:" + lnquiryShow.getData().getAddress().getName() + "\n" +
                            "联系电话:" + lnquiryShow.getData().getAddress().getPhone();

                    receivingAddress.setText("修改地址");
                } else {

                    receivingAddress.setText("选择地址");
                    addresslist = "暂未设置收货地址";
                }

                // Only the demand side gets the address button here; order states "3", "4" and "5"
                // below set its visibility again.
                if (!state.equals("supplier")) {
                    receivingAddress.setVisibility(View.VISIBLE);
                }
                address.setText(addresslist);

                offerNumber.setText(StringUtil.ifnos(lnquiryShow.getData().getNo()));
                offerTime.setText(StringUtil.ifnos(lnquiryShow.getData().getCreated_at()));
                productionType.setText(StringUtil.ifnos(lnquiryShow.getData().getInquiry().getProject().getProject()));
                remark.setText(StringUtil.ifnos(lnquiryShow.getData().getInquiry().getRemarks()));
                totalPrice.setText(StringUtil.ifnos(lnquiryShow.getData().getPrice() + "元"));
                productionCycle.setText(StringUtil.ifnos(lnquiryShow.getData().getDay() + "天"));
                advanceCharge.setText(StringUtil.ifnos(lnquiryShow.getData().getAdvance_price() + "元"));
                paymentAdvancPrice.setText(StringUtil.ifnos(lnquiryShow.getData().getAdvance_price() + "元"));
                paymentBalancePrice.setText(StringUtil.ifnos(lnquiryShow.getData().getBalance_price() + "元"));
                balance.setText(StringUtil.ifnos(lnquiryShow.getData().getBalance_price() + "元"));

                if (lnquiryShow.getData().getAdvance_proportion() + "" != null) {
                    advanceId = lnquiryShow.getData().getAdvance_proportion();
                    balanceId = lnquiryShow.getData().getBalance_proportion();

                } else {
                    advanceId = lnquiryShow.getData().getInquiry().getAdvance();
                    balanceId = lnquiryShow.getData().getInquiry().getBalance();
                }

                // The ratio texts in the consultation popup start from the loaded shares, so
                // opening the ratio pickers starts from the current split.
                advanceText.setText(advanceId + "成");
                balanceText.setText(balanceId + "成");

                advancePirce = lnquiryShow.getData().getAdvance_price();
                balancePirce = lnquiryShow.getData().getBalance_price();
                advancePrice.setText(advancePirce + "元");
                balancePrice.setText(balancePirce + "元");

                // Frozen amount is one tenth of the total price. For example, a price of "5000"
                // gives 500.0, shown as "500.0元". The price must parse as a double or this line
                // throws.
                double parseDouble = Double.parseDouble(lnquiryShow.getData().getPrice());
                double v = parseDouble / 10;
                frozenGold.setText(String.valueOf(v) + "元");
                // Shows the inquiry's ratio as advance:balance, for example "3:7".
                paymentProportion.setText(lnquiryShow.getData().getInquiry().getAdvance() + ":" + lnquiryShow.getData().getInquiry().getBalance());
                // Default logistics text; order states "4" and "5" replace it.
                logisticsStatus.setText("未发货");
                // A null or empty consultation list hides the list and its toggle and shows the
                // "none" view instead. Otherwise the entries go into the adapter and the list is
                // shown.
                if (lnquiryShow.getData().getConsult() == null || lnquiryShow.getData().getConsult().size() == 0) {

                    consultMore.setVisibility(View.GONE);
                    consultLin.setVisibility(View.GONE);
                    consultNoMore.setVisibility(View.VISIBLE);
                } else {

                    consultListAdapter.addData(lnquiryShow.getData().getConsult());
                    consultNoMore.setVisibility(View.GONE);
                    consultLin.setVisibility(View.VISIBLE);
                    consultMore.setVisibility(View.VISIBLE);
                }
                if (lnquiryShow.getData().getConsult() != null) {
                    contract.setText("成功签署合同");
                } else {

                    technicalStandard.setText(" 未签署合同");
                    contract.setText("未签署合同");
                }

                // Order state drives everything below: "0" contract, "1" advance payment, "2"
                // production, "3" balance payment, "4" shipping, "5" closed. A null state, or a
                // value outside these, leaves only the common fields filled.
                if (lnquiryShow.getData().getState() != null) {
                    switch (lnquiryShow.getData().getState()) {
                        // Contract stage: either side can open a consultation from here.
                        case "0":
                            productionStatus.setText("未开始");
                            offerState.setText("合同处理中");
                            contract.setText("未签署合同");
                            consultation.setVisibility(View.VISIBLE);
                            contractLin.setVisibility(View.VISIBLE);
                            break;
                        // Advance payment stage: only the demand side gets the pay button, and
                        // both sides see the amount due.
                        case "1":

                            if (state.equals("supplier")) {
                                demandPayLin.setVisibility(View.VISIBLE);
                            } else {
                                supplierPayLin.setVisibility(View.VISIBLE);
                                advancePayment.setVisibility(View.VISIBLE);
                            }
                            offerState.setText("等待需求方付款");
                            paymentAdvanceLin.setVisibility(View.VISIBLE);
                            break;
                        case "2":
                            // Production stage, split by production_state: "-1" plan, "0" not
                            // started, "1" running, "2" finished. productionLin is shown after the
                            // switch for every one of them.
                            switch (lnquiryShow.getData().getProduction_state()) {
                                case "-1":
                                    productionStatus.setText("未开始");
                                    // isStates() true shows plan editing: the supplier can add and
                                    // submit plans and the demand side can only urge. false shows
                                    // the submitted plans read-only: the supplier waits and the
                                    // demand side gets the review button.
                                    if (lnquiryShow.isStates()) {
                                        productionPostLin.setVisibility(View.VISIBLE);

                                        if (state.equals("supplier")) {
                                            submitProduction.setVisibility(View.VISIBLE);
                                            addProduction.setVisibility(View.VISIBLE);
                                            offerState.setText("请您尽快上传生产进度");
                                        } else {
                                            offerState.setText("等待供应商上传生产进度");
                                            remind.setVisibility(View.VISIBLE);
                                        }

                                    } else {
                                        // The submitted plans are shown read-only in
                                        // postPlanShowAdapter.
                                        postPlanShowAdapter.addData(lnquiryShow.getList());

                                        productionPostShow.setVisibility(View.VISIBLE);
                                        if (state.equals("supplier")) {
                                            offerState.setText("等待需求方审核生产进度");
                                        } else {
                                            offerState.setText("请尽快审核生产进度");
                                            review.setVisibility(View.VISIBLE);
                                        }
                                    }
                                    // 以最近提交的生产计划作为待审核计划
                                    if (lnquiryShow.getList() != null && lnquiryShow.getList().size() != 0) {
                                        int i = lnquiryShow.getList().size() - 1;
                                        planId = lnquiryShow.getList().get(i).getId();
                                    }
                                    break;
                                case "0":
                                    productionStatus.setText("未开始");
                                    if (state.equals("supplier")) {
                                        offerState.setText("请尽快开始生产");
                                        // With no production type yet, the supplier must first
                                        // switch mode through the change-mode button. Once a type
                                        // is set, the upload-progress button is offered instead.
                                        if (lnquiryShow.getData().getProduction_type() == null) {
                                            changeMode.setVisibility(View.VISIBLE);
                                        } else {
                                            uploadProgress.setVisibility(View.VISIBLE);
                                        }
                                        productionNotStarted.setVisibility(View.VISIBLE);
                                    } else {
                                        productionDemandNotStarted.setVisibility(View.VISIBLE);
                                        // The demand side sees the plans submitted earlier while
                                        // production has not started.
                                        postPlanShowAdapter.addDatas(lnquiryShow.getList());
                                        productionPostShow.setVisibility(View.VISIBLE);
                                        offerState.setText("供应商还未开始生产");
                                        remind.setVisibility(View.VISIBLE);
                                    }
                                    break;
                                case "1":
                                    productionStatus.setText("正在生产");
                                    productionScheduleLin.setVisibility(View.VISIBLE);
                                    // Running production: both sides see the progress entries from
                                    // getProduction().getSpeed(). The supplier can upload progress
                                    // or finish, and the demand side can urge.
                                    productionScheduleAdapter.addData(lnquiryShow.getData().getProduction().getSpeed());
                                    if (state.equals("supplier")) {
                                        offerState.setText("正在生产中");
                                        uploadProgress.setVisibility(View.VISIBLE);
                                        completeProduction.setVisibility(View.VISIBLE);
                                    } else {
                                        offerState.setText("正在生产中");
                                        remind.setVisibility(View.VISIBLE);
                                    }
                                    break;
                                case "2":
                                    productionStatus.setText("已完成");

                                    if (state.equals("supplier")) {
                                        offerState.setText("等待需求方确认并支付尾款");
                                    } else {
                                        offerState.setText("等待您确认并支付尾款");
                                       payBalance.setVisibility( View.VISIBLE);
                                        productionExpectations.setVisibility(View.VISIBLE);
                                    }

                                    // Issues the demand side raised are listed only when there is
                                    // at least one.
                                    if (lnquiryShow.getData().getIssue() != null && lnquiryShow.getData().getIssue().size() > 0) {
                                        productionProblemsLin.setVisibility(View.VISIBLE);
                                        productionProblemsAdapter.addData(lnquiryShow.getData().getIssue());
                                    }

                                    productionReportLin.setVisibility(View.VISIBLE);
                                    reportState.setText("供应商已完成生产");
                                    // Report url and name must be set before ifReportFile, which
                                    // uses reportName to decide between open and download.
                                    reportUrl = lnquiryShow.getData().getFinish_production().getUrl();
                                    reportName = lnquiryShow.getData().getFinish_production().getName();
                                    reportTime.setText(lnquiryShow.getData().getFinish_production_time());
                                    productionScheduleLin.setVisibility(View.VISIBLE);
                                    ifReportFile();
                                    productionScheduleAdapter.addData(lnquiryShow.getData().getProduction().getSpeed());
                                    break;
                            }
                            // Runs after any production_state, including values not matched above.
                            productionLin.setVisibility(View.VISIBLE);
                            break;
                        case "3":
                            // Balance stage: the address button shows for both sides, and only the
                            // demand side gets the pay button.
                            receivingAddress.setVisibility(View.VISIBLE);
                            productionStatus.setText("已完成");
                            if (state.equals("supplier")) {
                                supplyBalanceLin.setVisibility(View.VISIBLE);
                                offerState.setText("等待需求方支付尾款");
                            } else {
                                demandBalanceLin.setVisibility(View.VISIBLE);
                                offerState.setText("请尽快支付尾款");
                                payBalance.setVisibility(View.VISIBLE);
                            }
                            paymentBalanceLin.setVisibility(View.VISIBLE);
                            break;
                        case "4":
                            // Shipping stage: the address can no longer be changed.
                            // logistics_state "pending", "delivered" or "received" picks the
                            // panel, and any other value leaves only the logistics section header.
                            receivingAddress.setVisibility(View.GONE);
                            offerState.setText("运输中");
                            if (lnquiryShow.getData().getLogistics_state() != null) {
                                switch (lnquiryShow.getData().getLogistics_state()) {
                                    case "pending":
                                        logisticsStatus.setText("未发货");
                                        if (state.equals("supplier")) {
                                            supplyLogisticsLin.setVisibility(View.VISIBLE);
                                            offerState.setText("请尽快发货");
                                            supplierLogisticsText.setText("请尽快发货");
                                            deliverGoodsBtn.setVisibility(View.VISIBLE);
                                        } else {
                                            demandLogisticsLin.setVisibility(View.VISIBLE);
                                            offerState.setText("等待供应商发货");
                                            demandLogisticsText.setText("等待供应商发货");

                                        }
                                        break;
                                    case "delivered":
                                        logisticsStatus.setText("已发货");
                                        if (state.equals("supplier")) {
                                            offerState.setText("请等待需求方确认收货");
                                        } else {
                                            demandLogisticsLin.setVisibility(View.VISIBLE);
                                            demandLogisticsText.setText("若您的支付方式为在线支付在您确认收货后,\n平台将会对供应商滞留订单总价的10%作为" +
                                                    "质量保证金,以此保障您的售后");
                                            offerState.setText("供应商已发货");
                                            confirmReceiptBtn.setVisibility(View.VISIBLE);
                                        }
                                        transportLin.setVisibility(View.VISIBLE);
                                        // logistics_type "1" is the express option chosen in the
                                        // delivery popup. The carrier text set here is replaced
                                        // when the presenter's tracking reply reaches
                                        // iniLogistics.
                                        if (lnquiryShow.getData().getLogistics_type().equals("1")) {
                                            seeLogistics.setVisibility(View.VISIBLE);
                                            shipInfo.setText("物流以由快递发货");
                                            Log.d(TAG, "iniData: ++++++++++" + lnquiryShow.getData().getLogistics_no());
                                            Log.d(TAG, "iniData: ++++++++++" + lnquiryShow.getData().getLogistics_company());

                                            expressLin.setVisibility(View.VISIBLE);
                                            expressShipNo.setText(lnquiryShow.getData().getLogistics_no());
                                            // The tracking query needs both the number and the
                                            // company; its result arrives in iniLogistics and
                                            // fills logisticsDate for the tracking popup.
                                            mPresenter.iniLogistics(this,lnquiryShow.getData().getLogistics_no(),lnquiryShow.getData().getLogistics_company());
                                        } else {
                                            shipInfo.setText("物流以由供应商自行发货");
                                            autonomyLogisticsLin.setVisibility(View.VISIBLE);
                                            // Self-arranged delivery shows the plate text and two
                                            // photos, with the logo image when a photo fails to
                                            // load.
                                            licensePlateText.setText(lnquiryShow.getData().getLogistics_myself_info().getPlate());
                                            Glide.with(this).load(lnquiryShow.getData().getLogistics_myself_info().getPlateUrl()).error(R.mipmap.logo).into(licensePlateImage);
                                            Glide.with(this).load(lnquiryShow.getData().getLogistics_myself_info().getImageUrl()).error(R.mipmap.logo).into(loadingPhotos);
                                            // The loading photo goes in first and the plate photo
                                            // second; lookImage depends on this order.
                                            mThumbViewInfoList.add(new UserViewInfo(lnquiryShow.getData().getLogistics_myself_info().getImageUrl()));
                                            mThumbViewInfoList.add(new UserViewInfo(lnquiryShow.getData().getLogistics_myself_info().getPlateUrl()));
                                        }
                                        break;
                                    case "received":
                                        logisticsStatus.setText("已收货");
                                        shipInfo.setText("供应商已收货");
                                        break;
                                }
                            }
                            logisticsLin.setVisibility(View.VISIBLE);

                            break;
                        case "5":
                            receivingAddress.setVisibility(View.GONE);
                            logisticsStatus.setText("已收货");
                            productionStatus.setText("已完成");
                            offerState.setText("交易完成");
                            // Closed order: shows the retained quality money, total, close time
                            // and release time, and opens after-sale records.
                            retentionMoney.setText(lnquiryShow.getData().getQuality_price());
                            orderAmount.setText(lnquiryShow.getData().getPrice());
                            dealClosed.setText(lnquiryShow.getData().getReceived_at());
                            thawingTime.setText(lnquiryShow.getData().getQuality_at());
                            successLin.setVisibility(View.VISIBLE);
                            // After-sales records are read from a closed order.
                            afterSale.setVisibility(View.VISIBLE);
                            if (state.equals("supplier")) {

                                Log.d(TAG, "iniData: +++++++++++" + lnquiryShow.getData().getQuality_state());
                                // A supplier gets the apply-to-release button only while
                                // quality_state is null.
                                if (lnquiryShow.getData().getQuality_state() == null) {
                                    supplierSuccessLin.setVisibility(View.VISIBLE);
                                    applyThaw.setVisibility(View.VISIBLE);

                                }

                            }
                            break;
                    }
                }
            }
        }
    }

    /**
     * Hides every view that iniData can turn on, so a reload starts from a blank stage. The lists
     * in the adapters are not touched here.
     */
    private void iniGone() {
        // iniData() calls this just before each request, so buttons from the previous state vanish
        // even if the reply never comes.
        afterSale.setVisibility(View.GONE);
        productionReportLin.setVisibility(View.GONE);
        receivingAddress.setVisibility(View.GONE);
        goContract.setVisibility(View.GONE);
        supplierSuccessLin.setVisibility(View.GONE);
        successLin.setVisibility(View.GONE);
        applyThaw.setVisibility(View.GONE);
        seeLogistics.setVisibility(View.GONE);
        expressLin.setVisibility(View.GONE);
        transportLin.setVisibility(View.GONE);
        autonomyLogisticsLin.setVisibility(View.GONE);
        confirmReceiptBtn.setVisibility(View.GONE);
        deliverGoodsBtn.setVisibility(View.GONE);
        demandLogisticsLin.setVisibility(View.GONE);
        supplyLogisticsLin.setVisibility(View.GONE);
        logisticsLin.setVisibility(View.GONE);
        productionPostLin.setVisibility(View.GONE);
        productionPostShow.setVisibility(View.GONE);
        contractLin.setVisibility(View.GONE);
        paymentAdvanceLin.setVisibility(View.GONE);
        demandPayLin.setVisibility(View.GONE);
        supplierPayLin.setVisibility(View.GONE);
        productionLin.setVisibility(View.GONE);
        consultLin.setVisibility(View.GONE);
        consultation.setVisibility(View.GONE);
        handleConsultation.setVisibility(View.GONE);
        advancePayment.setVisibility(View.GONE);
        submitProduction.setVisibility(View.GONE);
        addProduction.setVisibility(View.GONE);
        review.setVisibility(View.GONE);
        remind.setVisibility(View.GONE);
        changeMode.setVisibility(View.GONE);
        uploadProgress.setVisibility(View.GONE);
        productionNotStarted.setVisibility(View.GONE);
        productionScheduleLin.setVisibility(View.GONE);
        completeProduction.setVisibility(View.GONE);
        demandBalanceLin.setVisibility(View.GONE);
        supplyBalanceLin.setVisibility(View.GONE);
        payBalance.setVisibility(View.GONE);
        paymentBalanceLin.setVisibility(View.GONE);
        productionProblemsLin.setVisibility(View.GONE);
        productionExpectations.setVisibility(View.GONE);
    }

    /**
     * Builds six bottom popups from their layouts: consultation, production plan, plan date range,
     * progress upload, production problem and delivery choice. Each one restores the page's alpha
     * in its dismiss listener. It also wires their inputs to shared fields such as consultType,
     * startTime and endTime, processTime, picture and pictureProblems.
     */
    private void initPopupWindow() {


        // The consultation layout is inflated once; both PopupWindow objects built from it share
        // the same views.
        popview = LayoutInflater.from(this).inflate(
                R.layout.popupwindow_order_consultation, null);
        popupWindow = new PopupWindow(popview,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        IconView close_window = popview.findViewById(R.id.close_window);
        // The lambda reads the popupWindow field when clicked, so it closes whichever window the
        // field holds then: the focusable one built further down.
        close_window.setOnClickListener(v ->
                popupWindow.dismiss()
        );
        Button create_btn = popview.findViewById(R.id.create_btn);
        create_btn.setOnClickListener(v -> {
            setLnquiryConsult();
        });
        consultTypeText = popview.findViewById(R.id.consult_type);
        numericalValue = popview.findViewById(R.id.numerical_value);
        // Limits what can be typed as the consultation value while it changes. Only
        // afterTextChanged does any work, and the rule depends on the type name shown in
        // consultTypeText.
        numericalValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text is skipped, so deleting everything is allowed.
                if (editable != null && editable.toString().length() > 0) {
                    if (consultTypeText.getText().equals("生产周期")) {
                        // 生产周期最多300天
                        if (Double.parseDouble(editable.toString()) > 300) {
                            // setText calls this watcher again with "300", which is not above 300,
                            // so the nested call stops there. For example, typing 350 ends as 300.
                            numericalValue.setText("300");
                        }
                    } else if (consultTypeText.getText().equals("总价")) {
                        // A leading dot gets a 0 in front, so ".5" becomes "0.5".
                        if (numericalValue.toString().equals(".") || editable.toString().startsWith(".")) {
                            numericalValue.setText("0" + editable);
                        }
                        String text = editable.toString();
                        int dotIndex = text.indexOf(".");
                        int selectionStart = numericalValue.getSelectionStart();
                        // 去掉整数部分多余的前导0
                        if (text.startsWith("0") && text.length() > 1 && (dotIndex == -1 || dotIndex > 1)) {
                            // Example: "05" has dotIndex −1, so its first character is removed and
                            // "5" is left. "0.5" is kept because its dot is at index 1.
                            editable.delete(0, 1);
                            return;
                        }
                        // 整数部分最多15位，小数部分最多2位
                        if (dotIndex < 0) {
                            if (text.length() <= 15) {
                                return;
                            }
                            // With no dot, a 16th digit is removed at the cursor, so the whole
                            // number stays within 15 digits.
                            editable.delete(selectionStart - 1, selectionStart);
                            return;
                        }
                        if (dotIndex > 15) {
                            editable.delete(selectionStart - 1, selectionStart);
                            return;
                        }
                        // Digits after the dot are capped at two. For example, "12.345" has
                        // dotIndex 2 and 6 − 2 − 1 = 3 decimals, so the character before the
                        // cursor is removed, giving "12.34" when typing at the end.
                        if (text.length() - dotIndex - 1 > 2) {
                            editable.delete(selectionStart - 1, selectionStart);
                        }
                    }
                }
            }
        });
        // Tapping the type label reaches onClick's consult_type case, which opens the type picker.
        consultTypeText.setOnClickListener(this);

        numberLin=popview.findViewById(R.id.number_lin);
        advanceLin=popview.findViewById(R.id.advance_lin);
        advanceText=popview.findViewById(R.id.advance_text);
        balanceText=popview.findViewById(R.id.balance_text);
        advancePrice=popview.findViewById(R.id.advance_price);
        balancePrice=popview.findViewById(R.id.balance_price);
        advanceText.setOnClickListener(this);
        balanceText.setOnClickListener(this);
        //构造popwindow窗体
        popupWindow = new PopupWindow(popview, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //设置布局的触摸事件
        popupWindow.setTouchable(true);
        //设置popwindow允许失去焦点
        popupWindow.setOutsideTouchable(true);
        //设置布局的动画样式
        popupWindow.setAnimationStyle(R.style.PopAnimation);
        // Every dimming that comes with showing this popup is undone here, whichever way the popup
        // closes.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                bgAlpha(1f);
            }
        });

        productionView = LayoutInflater.from(this).inflate(
                R.layout.popupwindow_order_production, null);
        IconView close_window2 = productionView.findViewById(R.id.close_window);
        close_window2.setOnClickListener(v ->

                productionPop.dismiss()

        );
        Button create_btn2 = productionView.findViewById(R.id.create_btn);
        create_btn2.setOnClickListener(v -> {

            // The checks run in order: name first, then both dates. startTime is never empty after
            // initPopupWindow, so in practice the date check waits for an end date.
            if (processName.getText().toString().trim().length() == 0) {
                showToastFailure("请输入工序名称");
            } else if (startTime == null || endTime == null) {
                showToastFailure("请选择生产时间");
            } else {
                // "set" appends a new plan; "edit" replaces the plan chosen in the swipe menu,
                // matched by its id.
                if (production.equals("set")) {

                    postPlanAdapter.addData(processName.getText().toString().trim(), startTime, endTime, timeColor);
                } else {

                    postPlanAdapter.editData(processName.getText().toString().trim(), startTime, endTime, timeColor, postPlan.getId());
                }

                // After dismissing, the name and dates are cleared so the next add starts empty.
                // startTime becomes null, so a start date must be picked again.
                productionPop.dismiss();
                processName.setText("");
                startTime = null;
                endTime = null;
                productionTime.setText("请选择生产时间");
                // The swatch is reset to timeColor, which keeps the last colour picked.
                editColor.setBackgroundColor(Color.parseColor(timeColor));
            }
        });

        processName = productionView.findViewById(R.id.process_name);
        productionTime = productionView.findViewById(R.id.production_time);
        productionTime.setOnClickListener(v -> {
            // Dismissing runs its listener, which sets alpha back to 1, so the page is dimmed
            // again afterwards before the date popup opens.
            productionPop.dismiss();
            bgAlpha(0.5f);
            timePop.showAtLocation(productionView, Gravity.BOTTOM, 0, 0);
        });
        editColor = productionView.findViewById(R.id.edit_color);
        // The picker returns the colour as a hex string, which is both stored for the next plan
        // and painted on the swatch.
        editColor.setOnClickListener(v -> {
            new ColorPickerDialog.Builder(this, R.color.colorBlack).setHexValueEnabled(true)
                    .setOnColorPickedListener(new ColorPickerDialog.OnColorPickedListener() {
                        @Override
                        public void onColorPicked(int i, String s) {

                            timeColor = s;
                            editColor.setBackgroundColor(Color.parseColor(s));
                        }
                    })
                    .build().show();
        });

        //构造popwindow窗体
        productionPop = new PopupWindow(productionView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        productionPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        productionPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //设置布局的触摸事件
        productionPop.setTouchable(true);
        //设置popwindow允许失去焦点
        productionPop.setOutsideTouchable(true);
        productionPop.setFocusable(true);
        //设置布局的动画样式
        productionPop.setAnimationStyle(R.style.PopAnimation);
        productionPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                bgAlpha(1f);
            }
        });

        timeView = LayoutInflater.from(this).inflate(
                R.layout.popwindow_bottom_layout, null);
        TextView time_close = timeView.findViewById(R.id.close_window);
        time_close.setOnClickListener(v -> {

            // Closing the date popup goes back to the plan popup; dim after dismiss for the same
            // reason as when opening it.
            timePop.dismiss();
            bgAlpha(0.5f);
            productionPop.showAtLocation(productionView, Gravity.BOTTOM, 0, 0);
        });
        TextView success_btn = timeView.findViewById(R.id.success_btn);
        success_btn.setOnClickListener(v -> {
            // Both dates must be set, and the range is accepted only when
            // TimeUtil.getTimeCompareSize returns 3. Any other result keeps the popup open with
            // the message that the end time must be after the start time.
            if (startTime != null && endTime != null) {

                // The strings compared are the unpadded year-month-day texts built by the date
                // pickers.
                int compareTimeDate = TimeUtil.getTimeCompareSize(startTime, endTime);
                if (compareTimeDate == 3) {
                    productionTime.setText(startTime + "至" + endTime);
                    timePop.dismiss();
                    bgAlpha(0.5f);
                    productionPop.showAtLocation(productionView, Gravity.BOTTOM, 0, 0);
                } else {

                    showToastFailure("结束时间需大于开始时间");
                }


            } else {
                showToastFailure("请选择时间");
            }

        });
        TextView start_time = timeView.findViewById(R.id.start_time);
        start_time.setOnClickListener(v -> {
            // Only one DatePicker shows at a time; the start and end labels switch between them.
            datePicker.setVisibility(View.VISIBLE);
            endDatePicker.setVisibility(View.GONE);

        });
        TextView end_time = timeView.findViewById(R.id.end_time);
        end_time.setOnClickListener(v -> {
            datePicker.setVisibility(View.GONE);
            endDatePicker.setVisibility(View.VISIBLE);

        });

        datePicker = timeView.findViewById(R.id.datePicker);
        endDatePicker = timeView.findViewById(R.id.end_datePicker);
        // Calendar months count from 0, so the shown month is the index plus one: index 0 gives 1
        // and index 11 gives 12. Both branches produce the same value.
        int startDate_month = startDate.get(Calendar.MONTH);

        int i;
        if (startDate_month == 11) {
            i = 12;
        } else {
            i = startDate_month + 1;
        }
        start_time.setText("开始于\n" + startDate.get(Calendar.YEAR) + "年" + i + "月" + startDate.get(Calendar.DAY_OF_MONTH) + "日");
        // The start date defaults to today, so a plan can be saved by choosing only an end date.
        startTime = startDate.get(Calendar.YEAR) + "-" + i + "-" + startDate.get(Calendar.DAY_OF_MONTH);

        // The end picker starts on today; endTime changes only when the user turns this picker.
        endDatePicker.init(endDate.get(Calendar.YEAR), endDate.get(Calendar.MONTH), endDate.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                int j;
                if (monthOfYear == 11) {
                    j = 12;
                } else {
                    j = monthOfYear + 1;
                }
                endDate.set(year, j, dayOfMonth);
                end_time.setText("结束于\n" + year + "年" + j + "月" + dayOfMonth + "日");
                // endTime uses the same unpadded form as startTime, so the two can be compared.
                endTime = year + "-" + j + "-" + dayOfMonth;
            }
        });
        datePicker.init(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH), startDate.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                int i;
                if (monthOfYear == 11) {
                    i = 12;
                } else {
                    i = monthOfYear + 1;
                }
                startDate.set(year, i, dayOfMonth);
                start_time.setText("开始于\n" + year + "年" + i + "月" + dayOfMonth + "日");

                // Only the on-screen label and startTime are used later; the plan is saved with
                // these strings.
                startTime = year + "-" + i + "-" + dayOfMonth;
            }
        });

        timePop = new PopupWindow(timeView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        timePop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        timePop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //设置布局的触摸事件
        timePop.setTouchable(true);
        //设置popwindow允许失去焦点
        timePop.setOutsideTouchable(true);
        //设置布局的动画样式
        timePop.setAnimationStyle(R.style.PopAnimation);
        timePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                bgAlpha(1f);
            }
        });

        scheduleView = LayoutInflater.from(this).inflate(
                R.layout.popupwindow_order_production_schedule, null);
        scheduleView.findViewById(R.id.close_window).setOnClickListener(v ->
                schedulePop.dismiss()
        );
        Button schedule_create = scheduleView.findViewById(R.id.create_btn);
        schedule_create.setOnClickListener(v -> {

            // Process name, equipment and time are required; the operator field is not checked,
            // and addProduction sends an empty operator.
            if (processText.getText().toString().trim().length() == 0) {
                showToastFailure("请输入工序名称");
            } else if (equipmentText.getText().toString().trim().length() == 0) {
                showToastFailure("请输入设备名称");
            } else if (processTime == null) {
                showToastFailure("请选择生产开始时间");
            } else {
                // The popup closes at once while the upload runs; the fields are cleared only if
                // the server answers 201.
                addProduction();
                schedulePop.dismiss();
            }
        });
        processText = scheduleView.findViewById(R.id.process_text);
        operatorText = scheduleView.findViewById(R.id.operator_text);
        equipmentText = scheduleView.findViewById(R.id.equipment_text);
        processTimeText = scheduleView.findViewById(R.id.production_time);
        processTimeText.setOnClickListener(v -> {
            showPickerTime();
        });
        RecyclerView imageRecy = scheduleView.findViewById(R.id.production_image);

        // The last argument is the photo limit for this adapter, matching the 3 − picture.size()
        // pick limit below.
        imageAdapter = new FeedbackAdapter(this, picture, 3);
        MyLayoutManager config = new MyLayoutManager();
        config.setAutoMeasureEnabled(true);
        imageRecy.setLayoutManager(config);
        // Nothing happens unless jurisdictionUtil.getImg grants access. Then only a tap on the
        // cell just past the last photo (position equal to the list size) opens the picker.
        imageAdapter.setOnItemClickListener((v, position) -> {
            if (jurisdictionUtil.getImg(this)) {

                // With one photo already uploaded, the picker allows 3 − 1 = 2 more.
                if (picture.size() == position) {
                    new PhotoPickConfig.Builder(this)
                            .imageLoader(new GlideImageLoader())      // 必选项  图片加载器
                            .spanCount(PhotoPickConfig.GRID_SPAN_COUNT)              // 每列数量
                            .pickMode(PhotoPickConfig.MODE_PICK_MORE)                // 多图
                            .maxPickSize(3 - picture.size())//最大选择张数
                            .setMimeType(1)             // 所需要选择的类型，图片或者视频
                            .showCamera(true)                       // 显示拍照item
                            .clipCircle(false)                      // 图片圆形裁剪
                            .showOriginal(false)                      // 显示是否返回原图
                            .startCompression(true)
                            .setCallback(new PhotoSelectCallback() {
                                @Override
                                public void selectResult(ArrayList<MediaData> mediaLists) {
                                    // Each picked file is uploaded in its own request. Replies may
                                    // come back in any order, and each successful body text is
                                    // appended to the adapter as a photo URL.
                                    for (int i = 0; i < mediaLists.size(); i++) {
                                        //获取拍照或原始图片
                                        File file;
                                        if (mediaLists.get(i).isCamera()) {
                                            file = new File(mediaLists.get(i).getCameraImagePath());
                                        } else {
                                            file = new File(mediaLists.get(i).getOriginalPath());
                                        }
                                        file = FileUtils.isFile(file, OrderShowActivity.this);
                                        // The file is sent as the multipart part "file" with a
                                        // generic binary media type.
                                        RequestBody requestFile = RequestBody.create(MediaType.parse("application/octet-stream"), file);
                                        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
                                        // The second form field carries the fixed category value
                                        // "factory_env".
                                        RequestBody description1 = RequestBody.create(MediaType.parse("multipart/form-data"), "factory_env");
                                        RetrofitManager.getNormalApi().ImageFile(description1, body).enqueue(new retrofit2.Callback<ResponseBody>() {

                                            @Override
                                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                                                String s = null;
                                                try {
                                                    // An empty body counts as a failure and nothing is
                                                    // added.
                                                    if (response.body() == null) {
                                                        Toast.makeText(OrderShowActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                                                        return;
                                                    }
                                                    s = response.body().string();
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                    Toast.makeText(OrderShowActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                                                    return;
                                                }
                                                // The raw body text is taken as the uploaded photo's
                                                // URL.
                                                imageAdapter.addData(s);
                                                showToastSuccess("上传成功");

                                            }

                                            @Override
                                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                                Toast.makeText(OrderShowActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                                                Log.d(TAG, "onResponse: +++++++++" + t);
                                            }
                                        });

                                    }
                                }
                            })
                            .build();
                }
            }
        });
        imageRecy.setAdapter(imageAdapter);

        schedulePop = new PopupWindow(scheduleView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        schedulePop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        schedulePop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //设置布局的触摸事件
        schedulePop.setTouchable(true);
        //设置popwindow允许失去焦点
        schedulePop.setOutsideTouchable(true);
        schedulePop.setFocusable(true);
        //设置布局的动画样式
        schedulePop.setAnimationStyle(R.style.PopAnimation);
        schedulePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                bgAlpha(1f);
            }
        });

        problemsView = LayoutInflater.from(this).inflate(
                R.layout.popupwindow_producttion_problems, null);
        problemsView.findViewById(R.id.close_window).setOnClickListener(v ->

                problemsPop.dismiss()

        );
        Button problems_btn = problemsView.findViewById(R.id.create_btn);


        // 供应商填写处理结果并可上传图片，需求方填写问题原因
        if (state.equals("supplier")) {
            TextView content_details_text = problemsView.findViewById(R.id.content_details_text);
            LinearLayout reason_lin = problemsView.findViewById(R.id.reason_lin);
            LinearLayout image_lin = problemsView.findViewById(R.id.image_lin);
            content_details_text.setText("处理结果");
            reason_lin.setVisibility(View.GONE);
            image_lin.setVisibility(View.VISIBLE);
            RecyclerView imageRecyclerView = problemsView.findViewById(R.id.production_image);
            MyLayoutManager manager = new MyLayoutManager();
            manager.setAutoMeasureEnabled(true);
            imageRecyclerView.setLayoutManager(manager);
            // issueAdapter is created only for the supplier, and solveIssue, which reads it, is
            // reached only from the supplier branch of the submit button.
            issueAdapter = new FeedbackAdapter(this, pictureProblems, 2);
            issueAdapter.setOnItemClickListener(new FeedbackAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    if (jurisdictionUtil.getImg(OrderShowActivity.this)) {
                        // Same add-cell check as the progress photos, with a limit of 2.
                        if (pictureProblems.size() == position) {
                            new PhotoPickConfig.Builder(OrderShowActivity.this)
                                    .imageLoader(new GlideImageLoader())      // 必选项  图片加载器
                                    .spanCount(PhotoPickConfig.GRID_SPAN_COUNT)              // 每列数量
                                    .pickMode(PhotoPickConfig.MODE_PICK_MORE)                // 多图
                                    .maxPickSize(2 - pictureProblems.size())                  // 最大选择张数
                                    .setMimeType(1)             // 所需要选择的类型，图片或者视频
                                    .showCamera(true)                       // 显示拍照item
                                    .clipCircle(false)                      // 图片圆形裁剪
                                    .showOriginal(false)                      // 显示是否返回原图
                                    .startCompression(true)
                                    .setCallback(new PhotoSelectCallback() {
                                        @Override
                                        public void selectResult(ArrayList<MediaData> mediaLists) {

                                            for (int i = 0; i < mediaLists.size(); i++) {
                                                //获取拍照或原始图片
                                                File file;
                                                if (mediaLists.get(i).isCamera()) {
                                                    file = new File(mediaLists.get(i).getCameraImagePath());
                                                } else {
                                                    file = new File(mediaLists.get(i).getOriginalPath());
                                                }
                                                file = FileUtils.isFile(file, OrderShowActivity.this);
                                                RequestBody requestFile = RequestBody.create(MediaType.parse("application/octet-stream"), file);
                                                MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
                                                RequestBody description1 = RequestBody.create(MediaType.parse("multipart/form-data"), "factory_env");
                                                RetrofitManager.getNormalApi().ImageFile(description1, body).enqueue(new retrofit2.Callback<ResponseBody>() {

                                                    @Override
                                                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                                                        String s = null;
                                                        try {
                                                            if (response.body() == null) {
                                                                Toast.makeText(OrderShowActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                                                                return;
                                                            }
                                                            s = response.body().string();
                                                        } catch (IOException e) {
                                                            e.printStackTrace();
                                                            Toast.makeText(OrderShowActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                                                            return;
                                                        }

                                                        // Unlike the progress upload, a successful issue
                                                        // photo upload shows no toast.
                                                        issueAdapter.addData(s);

                                                    }

                                                    @Override
                                                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                                                        Toast.makeText(OrderShowActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                                                        Log.d("TAG", "onResponse: +++++++++" + t);
                                                    }
                                                });

                                            }
                                        }
                                    })
                                    .build();

                        }
                    }
                }
            });
            imageRecyclerView.setAdapter(issueAdapter);
        }
        // The supplier must write a handling result before solveIssue runs. The demand side must
        // give both a reason and details before postIssue runs. The popup closes at once in both
        // cases.
        problems_btn.setOnClickListener(v -> {

            // contentDetails and problemsReason are assigned after this listener is set; they are
            // read only on click, by which time both exist.
            if (state.equals("supplier")) {
                if (contentDetails.getText().trim().length() == 0) {
                    showToastFailure("请输入处理结果");
                    YoYo.with(Techniques.Shake).duration(500).playOn(contentDetails);

                } else {
                    solveIssue();
                    problemsPop.dismiss();
                }
            } else {

                // The reason field is hidden for the supplier and checked only on the demand side.
                if (problemsReason.getText().toString().trim().length() == 0) {
                    showToastFailure("请输入原因");
                } else if (contentDetails.getText().trim().length() == 0) {
                    showToastFailure("请输入详细内容");
                } else {
                    postIssue();

                    problemsPop.dismiss();
                }
            }
        });

        // These two inputs are shared by both sides' branches in the submit listener.
        problemsReason = problemsView.findViewById(R.id.reason);

        contentDetails = problemsView.findViewById(R.id.content_details);

        problemsPop = new PopupWindow(problemsView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        problemsPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        problemsPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //设置布局的触摸事件
        problemsPop.setTouchable(true);
        //设置popwindow允许失去焦点
        problemsPop.setOutsideTouchable(true);
        problemsPop.setFocusable(true);
        //设置布局的动画样式
        problemsPop.setAnimationStyle(R.style.PopAnimation);
        problemsPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                bgAlpha(1f);
            }
        });

        deliverView = LayoutInflater.from(this).inflate(
                R.layout.pop_deliver_goods, null);
        LinearLayout logistics = deliverView.findViewById(R.id.logistics);
        LinearLayout autonomy = deliverView.findViewById(R.id.autonomy);
        // The express option passes type "1", matching logistics_type "1" in iniData's express
        // branch; the self-arranged option passes "2".
        logistics.setOnClickListener(v -> {
            Intent intent = new Intent(this, DeliverActivity.class);
            intent.putExtra("type", "1");
            intent.putExtra("id", orderId);
            deliverPop.dismiss();
            // Request code 3 comes back through onActivityResult, which reloads the page when data
            // is returned.
            startActivityForResult(intent, 3);
            overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
        });
        // Dismissing first restores the page alpha before the next screen opens.
        autonomy.setOnClickListener(v -> {
            Intent intent = new Intent(this, DeliverActivity.class);
            intent.putExtra("type", "2");
            intent.putExtra("id", orderId);
            deliverPop.dismiss();
            startActivityForResult(intent, 3);
            overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
        });
        deliverView.findViewById(R.id.cancel).setOnClickListener(v ->
                deliverPop.dismiss()
        );

        //构造popwindow窗体
        deliverPop = new PopupWindow(deliverView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        deliverPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        deliverPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //设置布局的触摸事件
        deliverPop.setTouchable(true);
        //设置popwindow允许失去焦点
        deliverPop.setOutsideTouchable(true);
        deliverPop.setFocusable(true);
        //设置布局的动画样式
        deliverPop.setAnimationStyle(R.style.PopAnimation);
        deliverPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                bgAlpha(1f);
            }
        });


    }

    /**
     * Builds a new tracking popup on each call, sized to 80 % of the display; a 1080 × 1920 screen
     * gives 864 × 1536. It reads logisticsDate, which only iniLogistics fills after a 201 reply;
     * on any other reply that method hides the button that leads here.
     */
    private void showShipPopup() {

        Display display = getWindowManager().getDefaultDisplay();
        View menuView = LayoutInflater.from(this).inflate(R.layout.popup_logistics, null);
        // A new PopupWindow is created on each call, and the dismiss listener below restores the
        // page alpha for this instance.
        PopupWindow mPopupWindow = new PopupWindow(menuView, 0, 0, true);
        mPopupWindow.setWidth(display.getWidth() * 8 / 10);
        mPopupWindow.setHeight(display.getHeight() * 8 / 10);
        // A background drawable is what lets a PopupWindow close on outside touches; a transparent
        // one keeps the layout's own look.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setAnimationStyle(R.style.pop_animation);
        mPopupWindow.showAtLocation(menuView, Gravity.CENTER, 0, 0);
        bgAlpha(0.5f);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        shipRecyclerView = menuView.findViewById(R.id.ship_list);
        LinearLayoutManager manager2 = new LinearLayoutManager(this);
        shipRecyclerView.setLayoutManager(manager2);
        // The adapter gets the whole tracking result; a new adapter is made for each popup.
        shipListAdapter = new ShipListAdapter(this, logisticsDate);
        shipRecyclerView.setAdapter(shipListAdapter);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                bgAlpha(1f);
            }
        });
        TextView ship_product_title = menuView.findViewById(R.id.ship_product_title);
        RoundImageView ship_product_cover = menuView.findViewById(R.id.ship_product_cover);
        TextView ship_no = menuView.findViewById(R.id.ship_no);

        // Title and first image come from the inquiry when there is one; an empty image list
        // leaves the cover blank.
        if (lnquiryShow.getData().getInquiry() != null) {
            ship_product_title.setText(lnquiryShow.getData().getInquiry().getTitle());
            if (!lnquiryShow.getData().getInquiry().getImage().isEmpty()) {
                Glide.with(OrderShowActivity.this).load(lnquiryShow.getData().getInquiry().getImage().get(0)).into(ship_product_cover);
            }
        }
        // The number shown is the one the tracking service returned, not the one stored on the
        // order.
        ship_no.setText(logisticsDate.getData().getOdd());

        IconView copy_no = menuView.findViewById(R.id.copy_no);
        copy_no.setOnClickListener(this);
    }

    /**
     * Asks the supplier to confirm, then requests release of the retained quality money. 201 means
     * released and the page reloads; 200 and 202 show a bank error and a too-early message. Other
     * codes only close the loading view.
     */
    private void thawQuality() {

        MMAlertDialog.showDialog(this, "提示",
                "是否发起解冻申请？\n若解冻时间未到,申请将会失败！", "取消", "确定",false,new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        dialogInterface.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        // The loading view stays until the reply or failure arrives; both paths
                        // hide it.
                        showLoading();

                        RetrofitManager.getApi(OrderShowActivity.this).
                                thawQuality(orderId).enqueue(new retrofit2.Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                // Only 201 reloads; the other recognised codes keep the release
                                // button showing.
                                if (response.code() == 201) {

                                    showToastSuccess("解冻成功");
                                    iniData();
                                } else if (response.code() == 200) {
                                    showToastFailure("银行通讯报错");
                                } else if (response.code() == 202) {
                                    showToastFailure("还未到解冻时间无法申请");
                                }
                                hideLoading();
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {

                                Log.d(TAG, "bindingPayAccount: ++++++++" + t);
                                hideLoading();
                            }
                        });


                        // The dialog closes right away; the request goes on in the background.
                        dialogInterface.dismiss();
                    }
                });
    }

    /**
     * Demand side confirms receipt. The dialog text names a 10 % quality deposit held for 90 days.
     * Only 201 reloads; every reply or failure hides the loading view.
     */
    private void setDelivery() {
        MMAlertDialog.showDialog(this, "提示",
                "收货后平台将会滞留百分之10的质量保证金，冻结时间为90天，以保证您的售后，是否继续？", "取消", "确定",false,new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        dialogInterface.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        showLoading();

                        RetrofitManager.getApi(OrderShowActivity.this).
                                setDelivery(orderId).enqueue(new retrofit2.Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                                // A reply other than 201 leaves the page unchanged, so the confirm
                                // button stays.
                                if (response.code() == 201) {

                                    iniData();
                                }
                                hideLoading();
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {

                                Log.d(TAG, "bindingPayAccount: ++++++++" + t);
                                hideLoading();
                            }
                        });
                        dialogInterface.dismiss();
                    }
                });
    }

    /**
     * Moves a finished production order into balance payment after confirmation. On 201 it opens
     * the balance payment screen with request code 1 and reloads this page in the background.
     */
    private void postBalance() {

        MMAlertDialog.showDialog(this, "提示",
                "是否确认完成，将进入尾款支付阶段, 是否继续？", "取消", "确定",false,new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        dialogInterface.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        showLoading();

                        RetrofitManager.getApi(OrderShowActivity.this).
                                postBalance(orderId).enqueue(new retrofit2.Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                // The price is read from the order as loaded before this request,
                                // not from the reloaded one.
                                if (response.code() == 201) {

                                    Intent intent = new Intent(OrderShowActivity.this, OrderShowPayActivity.class);
                                    intent.putExtra("id", "" + orderId);
                                    intent.putExtra("type", "balance");
                                    intent.putExtra("price", "" + lnquiryShow.getData().getBalance_price());
                                    startActivityForResult(intent, 1);
                                    // The reload runs while the payment screen is in front, so
                                    // this page is current when it returns.
                                    iniData();
                                }
                                hideLoading();
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {

                                Log.d(TAG, "bindingPayAccount: ++++++++" + t);
                                hideLoading();
                            }
                        });


                        dialogInterface.dismiss();
                    }
                });

    }


    /**
     * Sends the supplier's handling result for the issue in issueId. Each photo URL is wrapped in
     * double quotes first, so "a" is sent as "\"a\"". On 201 it reloads and clears the photos and
     * text.
     */
    private void solveIssue() {
        showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("inquiryFinish_id", orderId);
        map.put("id", issueId);

        List<String> list = new ArrayList<>();
        // The list of quoted strings is put into the map as a list, not as its text form as
        // addProduction does.
        for (int i = 0; i < issueAdapter.getmPicture().size(); i++) {
            list.add("\"" + issueAdapter.getmPicture().get(i) + "\"");
        }

        // The order id goes under "inquiryFinish_id", and the issue's own id goes under "id".
        map.put("result_content_images", list);

        map.put("result_content", contentDetails.getText().trim());

        RetrofitManager.getApi(this).solveIssue(map).enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                // Only 201 clears the inputs, so a failed submit keeps what the supplier typed.
                if (response.code() == 201) {
                    showToastSuccess("上传成功");
                    iniData();
                    issueAdapter.clear();
                    contentDetails.setText("");
                }
                hideLoading();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                Log.d(TAG, "bindingPayAccount: ++++++++" + t);
                hideLoading();
            }
        });
    }

    /**
     * Demand side raises a production issue for this order with a short reason ("reason") and
     * details ("title"). On 201 the page reloads and both inputs are cleared.
     */
    private void postIssue() {
        showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("id", orderId);
        map.put("reason", problemsReason.getText().toString().trim());
        map.put("title", contentDetails.getText().trim());
        RetrofitManager.getApi(this).postIssue(map).enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                if (response.code() == 201) {
                    showToastSuccess("上传成功");
                    iniData();
                    problemsReason.setText("");
                    contentDetails.setText("");
                }
                hideLoading();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                Log.d(TAG, "bindingPayAccount: ++++++++" + t);
                hideLoading();
            }
        });
    }


    /**
     * Uploads one progress entry built from the upload popup. Each photo URL is quoted and the
     * list is sent as text: ["u1","u2"] becomes ["u1", "u2"]. On 201 it reloads and resets every
     * field, so the popup opens empty next time.
     */
    private void addProduction() {
        showLoading();
        // The quotes plus ArrayList.toString produce a bracketed, comma-separated text that reads
        // like a JSON string array.
        List<String> list = new ArrayList<>();
        for (int i = 0; i < picture.size(); i++) {
            list.add("\"" + picture.get(i) + "\"");
        }

        Map<String, Object> map = new HashMap<>();
        map.put("id", orderId);
        // The operator input is not read; an empty operator is sent every time.
        map.put("operator", "");
        map.put("technology", processText.getText().toString().trim());
        map.put("equipment", equipmentText.getText().toString().trim());
        map.put("time", processTime);
        // Sent as one string, unlike the list in solveIssue.
        map.put("image", list.toString());

        RetrofitManager.getApi(this).addProduction(map).enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                // Only 201 clears processTime, so a failed upload keeps the chosen time for a
                // retry.
                if (response.code() == 201) {
                    showToastSuccess("上传成功");
                    iniData();
                    processText.setText("");
                    operatorText.setText("");
                    equipmentText.setText("");
                    processTime = null;
                    processTimeText.setText("请选择生产时间");
                    // Clearing the adapter empties the photo cells before the next entry.
                    imageAdapter.clear();
                }
                hideLoading();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                Log.d(TAG, "bindingPayAccount: ++++++++" + t);
                hideLoading();
            }
        });
    }

    /**
     * Switches the order to manual progress entry after a warning that the change is permanent.
     * 201 reloads, so the upload-progress button replaces the change-mode one. 202 reports that a
     * production order is already bound.
     */
    private void setProductionType() {
        MMAlertDialog.showDialog(this, "提示",
                "是否转换为手动输入,切换后不可更改,是否继续?", "取消", "确定",false,new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        dialogInterface.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        RetrofitManager.getApi(OrderShowActivity.this).setProductionType(orderId).enqueue(new retrofit2.Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                                // A reply other than 201 leaves the change-mode button in place
                                // for another try.
                                if (response.code() == 201) {
                                    showToastSuccess("成功");
                                    iniData();
                                } else if (response.code() == 202) {
                                    showToastSuccess("当前已绑定生产订单，不可更改");
                                }
                                hideLoading();
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {

                                Log.d(TAG, "setProductionType: ++++++++" + t);
                                hideLoading();
                            }
                        });

                        dialogInterface.dismiss();
                    }
                });
    }


    /**
     * Sends the demand side's decision on the plan in planId, using planType and failReason as set
     * by the review dialog. 201 confirms agreement and 202 confirms rejection; the page reloads
     * after any reply so the new production state shows.
     */
    private void disposePlan() {
        showLoading();
        Map<String, Object> map = new HashMap<>();
        // planId comes from the last plan in the order's list, the one under review.
        map.put("id", planId);
        map.put("type", planType);
        map.put("inquiryFinish_id", orderId);
        map.put("fail_reason", failReason);

        RetrofitManager.getApi(this).disposePlan(map).enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                if (response.code() == 201) {
                    showToastSuccess("生产计划已同意");

                } else if (response.code() == 202) {
                    showToastSuccess("驳回成功");

                }
                // The reload is outside the code checks, so even an unrecognised reply refreshes
                // the page.
                iniData();
                hideLoading();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                Log.d(TAG, "bindingPayAccount: ++++++++" + t);
                hideLoading();
            }
        });
    }

    /**
     * Urges the supplier for this order. 200 confirms the reminder; 201 means one was already sent
     * today. No reload follows because the order's state does not change.
     */
    private void urgeProduction() {
        RetrofitManager.getApi(this).urgeProduction(orderId).enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                // In this call 200 is the success code, while most other calls here treat 201 as
                // success.
                if (response.code() == 200) {
                    showToastSuccess("催促成功");

                } else if (response.code() == 201) {
                    showToastSuccess("您今日已催促，请耐心等待");

                }

                hideLoading();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                Log.d(TAG, "bindingPayAccount: ++++++++" + t);
                hideLoading();
            }
        });
    }


    private void setLnquiryConsult() {
        // A type must be chosen first; consultType stays null until the type picker sets it.
        if (consultType == null) {

            showToastFailure("请选择协商类型");
        } else if (numericalValue.getText().toString() == null) {
            showToastFailure("请输入数值");
        } else {
            Map<String, Object> map = new HashMap<>();
            map.put("id", orderId);
            map.put("type", consultType);
            // 类型3为付款比例协商，需附带预付款与尾款比例
            if (consultType.equals("3")){
                proportion = new Proportion(advanceId, balanceId,advancePirce,balancePirce);               map.put("proportion", proportion);
            } else {
                // Other types send an empty proportion value.
                map.put("proportion", "");
            }
            // The typed value is sent for every type, including type "3".
            map.put("value", numericalValue.getText().toString());

            RetrofitManager.getApi(this).setLnquiryConsult(map).enqueue(new retrofit2.Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    Log.d(TAG, "onFailure: ++++++++" + response.code());
                    if (response.code() == 201) {
                        showToastSuccess("提交成功");
                        iniData();
                        // The popup closes only on 201, so a rejected request keeps the entries
                        // for editing.
                        popupWindow.dismiss();
                    }

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                    Log.d(TAG, "onFailure: ++++++++" + t);
                }
            });
        }
    }

    /**
     * Sends an agree ("1") or refuse ("2") reply to a consultation. It reads consultId,
     * ConsultState and failReason, which the list's click listeners set just before calling it.
     * Only 201 reloads the page.
     */
    private void handleLnquiryConsult() {

        Map<String, Object> map = new HashMap<>();
        map.put("id", orderId);
        // consultId holds the position the listener passed in.
        map.put("consult_id", consultId);
        map.put("state", ConsultState);
        map.put("fail_reason", failReason);


        RetrofitManager.getApi(this).handleLnquiryConsult(map).enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.d(TAG, "handleLnquiryConsult: ++++++++" + response.code());
                // Other codes only log the status, so the list stays as it was.
                if (response.code() == 201) {
                    showToastSuccess("提交成功");


                    iniData();


                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                Log.d(TAG, "onFailure: ++++++++" + t);
            }
        });
    }

    private void postPlan() {
        Map<String, Object> map = new HashMap<>();
        // The plans go up as the list's text form, built from each element's toString, together
        // with the order id.
        map.put("list", postPlanAdapter.getmData().toString());
        map.put("inquiryFinish_id", orderId);
        RetrofitManager.getApi(this).postPlan(map).enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Success needs both code 201 and a body; the reload then shows the plans as
                // submitted.
                if (response.code() == 201 && response.body() != null) {
                    showToastSuccess("提交成功");
                    iniData();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }


    /**
     * Opens a date-and-time picker (year through minute, no seconds) from 2010 up to now. It
     * starts on the last chosen time and writes both the shown text and processTime in GMT+08:00.
     */
    private void showPickerTime() {

        Calendar isCalendar = Calendar.getInstance();
        Calendar noCalendar = Calendar.getInstance();
        // Calendar months count from 0, so (2010, 0, 1) is the first day of 2010; noCalendar stays
        // at now, so future times cannot be picked.
        isCalendar.set(2010, 0, 1);//设置开始日期
        new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {

                Calendar isDateTime = Calendar.getInstance();
                isDateTime.setTime(date);
                // processTimeDate keeps the choice, so the next opening of the picker starts from
                // it.
                processTimeDate.set(isDateTime.get(Calendar.YEAR), isDateTime.get(Calendar.MONTH), isDateTime.get(Calendar.DAY_OF_MONTH), isDateTime.get(Calendar.HOUR_OF_DAY), isDateTime.get(Calendar.MINUTE));
                SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分");
                formatter1.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
                String date1Time = formatter1.format(date);

                processTimeText.setText(date1Time);
                // processTime uses the form the upload sends, for example "… 09:30:00" with
                // seconds as formatted from the chosen date.
                SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                formatter2.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
                processTime = formatter2.format(date);

            }
        }).setType(new boolean[]{true, true, true, true, true, false}).setLabel("年", "月", "日", "时", "分", "秒").setRangDate(isCalendar, noCalendar).setDate(processTimeDate).isDialog(true).build().show();
    }


    /**
     * Shows a one-column picker over the given list, starting at the index in size. type tells the
     * select callback which fields to update: the consultation type, or one side of the payment
     * ratio with its complement.
     */
    private void showPickerType(ArrayList<String> list, String type, int size) {

        pickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {

                // The total price is parsed up front for the ratio cases; it must be numeric text.
                double parseDouble = Double.parseDouble(lnquiryShow.getData().getPrice());
                switch (type) {
                    case "consultType":
                        consultTypeText.setText(list.get(options1));
                        // The index maps straight onto getConsult_type() because consultList was
                        // filled from that list in the same order.
                        consultType = lnquiryShow.getConsult_type().get(options1).getId()+"";
                        consultSize = options1;
                        // The "付款比例" (payment ratio) type swaps the number input for the two ratio
                        // pickers; every other type shows the number input.
                        if (consultList.get(options1).equals("付款比例")) {
                            advanceLin.setVisibility(View.VISIBLE);
                            numberLin.setVisibility(View.GONE);
                        } else {

                            advanceLin.setVisibility(View.GONE);
                            numberLin.setVisibility(View.VISIBLE);

                        }
                        break;
                    case "advance":
                        // Picking an advance share sets the balance to its complement. For
                        // example, advance 4 gives balance 6.
                        advanceSize = options1;
                        advanceId = Integer.parseInt(list.get(options1));
                        advanceText.setText(advanceId + "成");
                        // balanceId is derived here and balanceSize is not updated, so the balance
                        // picker still opens on its own last choice.
                        balanceId = 10 - advanceId;
                        balanceText.setText(balanceId + "成");
                        // Amount = share × price / 10. With price 5000 and shares 4 and 6, this
                        // gives "2000.0" and "3000.0".
                        advancePirce = String.valueOf(advanceId * parseDouble /10);
                        balancePirce = String.valueOf(balanceId * parseDouble /10);
                        advancePrice.setText(advancePirce+"元");
                        balancePrice.setText(balancePirce+"元");


                        break;
                    case "balance":
                        balanceSize = options1;
                        // Mirror of the advance case: balance 7 gives advance 3, and both amounts
                        // are recomputed from the price.
                        balanceId = Integer.parseInt(list.get(options1));
                        balanceText.setText(balanceId + "成");
                        advanceId = 10 - balanceId;
                        advanceText.setText(advanceId + "成");
                        advancePirce = String.valueOf(advanceId * parseDouble /10);
                        balancePirce = String.valueOf(balanceId * parseDouble /10);
                        advancePrice.setText(advancePirce+"元");
                        balancePrice.setText(balancePirce+"元");



                        break;

                }
            }
        }).setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
            @Override
            public void onOptionsSelectChanged(int options1, int option2, int options3) {

            }
        }).setSelectOptions(size).isRestoreItem(true).isDialog(true).build();
        // The list is set after build and before show, so the picker opens on the index passed to
        // setSelectOptions.
        pickerView.setPicker(list);
        pickerView.show();
    }

    /**
     * Sets up the contract button. With both a contract name and url, it opens the file under the
     * external "/zm/file/" folder if BooleanUtil finds it, and downloads it otherwise. Without
     * them, a tap only reports that the contract is not signed.
     */
    private void ifFile() {


        // The full path is the external storage root plus "/zm/file/" plus the name; for example
        // "c.pdf" becomes ".../zm/file/c.pdf".
        String packageName = Environment.getExternalStorageDirectory().getPath() + "/zm/file/";
        String filename = packageName + contractName;
        if (contractName != null && contractUrl != null) {
            // The check is given only the file name, while opening uses the full path built above.
            if (BooleanUtil.isFileExit(contractName)) {
                technicalStandard.setText(" 打开合同");

                technicalStandard.setOnClickListener(v -> {

                    if (jurisdictionUtil.getPermission(this)) {

                        FileUtils.openFileByPath(this, filename);
                        bgAlpha(1);
                    }
                });
            } else {

                technicalStandard.setText(" 下载合同");
                technicalStandard.setOnClickListener(v -> {
                    if (jurisdictionUtil.getPermission(this)) {
                        downloadFile(contractUrl, filename);
                    }
                });
            }
        } else {
            // A tap without a contract only shows a message.
            technicalStandard.setOnClickListener(v -> {

                showToastFailure("还未签署合同");
            });
        }
    }

    /**
     * Same open-or-download choice for the finished-production report, using reportName and
     * reportUrl from production state "2". The download-finished message calls it again, so the
     * button switches to open once the file exists.
     */
    private void ifReportFile() {


        // Same "/zm/file/" folder as the contract; for example "r.pdf" becomes
        // ".../zm/file/r.pdf".
        String packageName = Environment.getExternalStorageDirectory().getPath() + "/zm/file/";
        String filename = packageName + reportName;

        // Existence is checked by name only, as in ifFile.
        if (BooleanUtil.isFileExit(reportName)) {
            reportDown.setText("打开报告单");

            reportDown.setOnClickListener(v -> {

                if (jurisdictionUtil.getPermission(this)) {

                    FileUtils.openFileByPath(this, filename);
                    bgAlpha(1);
                }
            });
        } else {

            reportDown.setText("下载报告单");
            reportDown.setOnClickListener(v -> {
                if (jurisdictionUtil.getPermission(this)) {
                    downloadFile(reportUrl, filename);
                }
            });
        }
    }

    private void downloadFile(String url, String filePath) {
        // Shows the progress popup first so progress messages have somewhere to go; showDown must
        // already have built it.
        downPopup.showAtLocation(downView, Gravity.CENTER, 0, 0);
        bgAlpha(0.5f);
        DownloadUtil.download(url, filePath, new DownloadListener() {
            @Override
            public void onStart() {
                Log.i(TAG, "开始下载");
            }

            @Override
            public void onProgress(int currentLength) {
                Log.i(TAG, "正在下载" + currentLength);

                // Each progress value is passed as arg1 of message 1005, so the handler writes the
                // bar and the percent text.
                Message msg = new Message();
                msg.what = 1005;
                msg.arg1 = currentLength;
                downHandler.sendMessage(msg);

            }

            @Override
            public void onFinish(String path) {
                Log.i(TAG, "下载完成");

                Message msg = new Message();
                msg.what = 1006;
                downHandler.sendMessage(msg);
            }

            @Override
            public void onFail(String errorInfo) {
                Log.i(TAG, "下载失败" + errorInfo);
                // A failure closes the popup through downHandler and shows a message about the
                // file-read permission, whatever errorInfo says.
                downHandler.post(() -> {
                    downPopup.dismiss();
                    showToastFailure("您未开启文件读取权限，请开启后重启软件");
                });
            }
        });
    }

    /**
     * Builds the full-screen download popup (10/10 of the display) and the handler that updates
     * it. Message 1005 sets the bar and percent text, and 1006 closes the popup and refreshes the
     * report button.
     */
    public void showDown() {


        Display display = getWindowManager().getDefaultDisplay();
        downView = LayoutInflater.from(this).inflate(R.layout.down_popup, null);
        // Unlike the other popups this one is not focusable, and it has no outside-touch setting.
        downPopup = new PopupWindow(downView, 0, 0, false);
        downPopup.setWidth(display.getWidth() * 10 / 10);
        downPopup.setHeight(display.getHeight() * 10 / 10);
        downPopup.setBackgroundDrawable(new ColorDrawable(0x00000000));
        downPopup.setAnimationStyle(R.style.pop_animation);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        downPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                bgAlpha(1f);
            }
        });
        TextView down_title = downView.findViewById(R.id.down_title);
        TextView text_show = downView.findViewById(R.id.text_show);
        ProgressBar progressBar_h = downView.findViewById(R.id.progress_bar_h);

        text_show.setVisibility(View.GONE);
        // 1005：下载进度更新，1006：下载完成
        downHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1005) {
                    progressBar_h.setProgress(msg.arg1);
                    down_title.setText(msg.arg1 + "%");
                } else if (msg.what == 1006) {
                    showToastSuccess("下载完成");
                    downPopup.dismiss();
                    bgAlpha(1f);
                    // After a download, the report button is checked again so it switches to
                    // "打开报告单" (open report).
                    ifReportFile();

                }
            }
        };
    }

    /**
     * Sets up pull to refresh. A pull reloads through iniData() and ends the refresh animation at
     * once, without waiting for the reply.
     */
    private void refrsh() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // iniGone runs inside iniData(), so the page goes blank until the reply arrives.
                iniData();
                // The refresh spinner stops immediately; the presenter's loading state shows
                // progress instead.
                refreshLayout.finishRefresh();
            }
        });
    }

    /**
     * Result handling for payment (1), address and test report (2) and delivery (3). The request
     * code is not used: any result that carries data and has result code 0 reloads the page, and
     * other results leave it as is.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("onActivityResult", "onActivityResult: " + requestCode);
        // A result with no intent data does not reload, even if the called screen finished with
        // code 0.
        if (data != null && resultCode == 0) {
            if (data != null) {

                iniData();
            }
        }

    }


    /**
     * The only reload path: iniGone first, then the presenter request for orderId. The mPresenter
     * check matters for calls that come before initViews has created the presenter.
     */
    public void iniData() {
        if (mPresenter != null) {
            // Hiding before the request means stale buttons cannot be pressed while the new state
            // loads.
            iniGone();
            // The reply comes back through iniData(call, response) or one of the state callbacks
            // below.
            mPresenter.initData(this, orderId);

        }
    }


    /**
     * Retry from the error page reloads the same order.
     */
    @Override
    protected void onRetry() {
        iniData();
    }

    /**
     * A presenter failure switches the page to the error state, from which onRetry can reload.
     */
    @Override
    public void onNoticeError(Throwable throwable) {
        setUpState(State.ERROR);

    }

    /**
     * Pairs with the registerCallBack in initViews; the check covers a release before the
     * presenter was created.
     */
    @Override
    protected void release() {
        if (mPresenter != null) {
            mPresenter.unregisterCallBack(this);
        }
    }

    @Override
    protected int getRootViewResId() {
        return R.layout.activity_order_show;
    }

    /**
     * Presenter state callbacks map straight onto the base page states.
     */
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
     * Starts this page for an order; the int id is stored as text because initViews reads it with
     * getStringExtra.
     */
    public static void start(Context context, int id) {
        Intent intent = new Intent(context, OrderShowActivity.class);
        intent.putExtra("id", "" + id);
        context.startActivity(intent);
    }

    /**
     * Presenter callback for express tracking. On 201 it stores the result for showShipPopup and
     * shows the carrier's name. On any other code it hides the tracking button and asks the user
     * to contact the other party about the tracking number.
     */
    @Override
    public void iniLogistics(Call<LogisticsDate> call, Response<LogisticsDate> response) {
        Log.d(TAG, "iniLogistics: ++++++++++" + response.code());
        // logisticsDate is set only here, so the tracking popup shows only data from a 201 reply.
        if (response.code() == 201) {
            logisticsDate = response.body();
            shipInfo.setText("物流以由" + logisticsDate.getData().getExpress_code().getCompany() + "承运");


        } else {

            // Hiding the button keeps showShipPopup from running without tracking data.
            seeLogistics.setVisibility(View.GONE);
            shipInfo.setText("物流单号填写有误");
            if (state.equals("supplier")) {
                showToastFailure("快递单号填写有误，请与需求方联系");
            } else {
                showToastFailure("快递单号有误，请联系供应商");
            }

        }
    }
}
