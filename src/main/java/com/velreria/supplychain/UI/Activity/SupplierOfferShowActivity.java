/*
 * Shows one inquiry's quote details to a supplier, read from the "id" extra, and lets them view
 * the requested items, open or download quote files and move on to the final-round quote or the
 * order. initViews wires the views and registers this activity with SupplierOfferShowImpl as its
 * callback. The presenter then reports back through onLoading, onEmpty, onNotLogin, onNoticeError
 * or iniData(call, response), and the HTTP response code chosen there decides which sections and
 * buttons are visible. Parts, materials and equipment share one bottom popup, and the "more"
 * dropdown is rebuilt on each tap using the current Height. File buttons open a local copy or
 * start a download, whose progress popup is driven by messages to downHandler.
 */
package com.velreria.supplychain.UI.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velreria.supplychain.R;
import com.velreria.supplychain.Request.Data.InquiryOfferShow;
import com.velreria.supplychain.Request.DownloadListener;
import com.velreria.supplychain.Request.DownloadUtil;
import com.velreria.supplychain.UI.Adapter.InquiryMaterialAdapter;
import com.velreria.supplychain.UI.Adapter.InquiryQualificationAdapter;
import com.velreria.supplychain.UI.Help.IconView;
import com.velreria.supplychain.Utils.BaseUtil.BooleanUtil;
import com.velreria.supplychain.Utils.BaseUtil.jurisdictionUtil;
import com.velreria.supplychain.Utils.FilesUtil.FileUtils;
import com.velreria.supplychain.Utils.Manager.MyLayoutManager;
import com.velreria.supplychain.View.impi.SupplierOfferShowImpl;
import com.velreria.supplychain.View.show.SupplierOfferShowShow;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 供应商报价详情界面
 * */
public class SupplierOfferShowActivity extends TestActivity implements View.OnClickListener, SupplierOfferShowShow {
    private String TAG = "SupplierOfferShowActivity";
    private SupplierOfferShowImpl mPresenter;
    /**
     * Inquiry id as a string from the intent. It is sent to the presenter and to the edit and
     * final-offer screens as is, and parsed with Integer.parseInt only when opening
     * InquiryShowActivity.
     */
    private String id;
    private TextView inquiryState;
    private TextView region;
    private TextView createdTime;
    private TextView endTime;
    private TextView remarks;
    private Button partsBtn;
    private Button materialBtn;
    private Button equipmentBtn;
    private RecyclerView accreditationRecy;
    private InquiryQualificationAdapter inquiryQualificationAdapter;

    private LinearLayout accreditationNo;
    private TextView firstCycle;
    private TextView firstPrice;
    private TextView firstRemarks;
    private TextView firstTime;
    private TextView firstEndTimne;
    private Button firstDownload;
    private Button firstEdit;

    private LinearLayout firstLin;
    private View popView;
    private PopupWindow popupWindow;
    private RecyclerView popupRecy;
    private InquiryMaterialAdapter popAdapter;
    private TextView popHead;

    private TextView text_sed;
    private TextView text_third;
    private LinearLayout popNoMore;

    private LinearLayout toastEndLin;
    private TextView toastEndTitle;
    private TextView toastEndTime;

    private LinearLayout technicalLin;

    private Button technicalStandard;

    private String technicalUrl;
    private String technicalName;

    private TextView newRemarks;
    private Button endOffer;
    private LinearLayout endLin;

    private TextView secondCycle;
    private TextView secondPrice;
    private TextView secondRemarks;
    private TextView secondTime;
    private TextView secondEndTimne;
    private Button secondDownload;
    private LinearLayout secondLin;
    private Button editOffer;

    /**
     * Last response body kept by iniData(call, response). The parts, material and equipment taps
     * read their lists from it, so it stays null until the first response with a body arrives.
     */
    private InquiryOfferShow inquiryOfferShow;

    private PopupWindow morePop;
    private IconView showMore;
    private View moreView;
    /**
     * Pixel height given to the "more" dropdown. iniData sets it to 200 or 100 from the demand
     * state and response code, and morePop reads it each time it builds the window, so the most
     * recent response decides it.
     */
    private int Height = 200;
    private LinearLayout cancelInquiry;
    /**
     * Set only when the response code is 225, which is also the only case that shows goOrder, the
     * button that parses this value.
     */
    private String orderId;
    private Button goOrder;
    private LinearLayout apply_lin;
    private String pathName;
    private String pathUrl;
    /**
     * Bottom popup shared by the parts, material and equipment buttons. It is built once in iniPop
     * and only its header, column titles and adapter data change between uses.
     */
    private PopupWindow popupWindows;

    private SmartRefreshLayout refreshLayout;

    private String secondpathName;
    private String secondpathUrl;
    /**
     * Replaced by each showDown call. The download listener reads this field whenever a callback
     * fires, so messages go to the handler from the most recent showDown.
     */
    private Handler downHandler;

    protected void iniGone() {
    }

    @Override
    protected void initViews(View view) {
        // Registers this activity before the first load, so the presenter's callbacks reach the
        // methods below.
        super.initViews(view);
        mPresenter = new SupplierOfferShowImpl();
        mPresenter.registerCallBack(this);
        TextView title = view.findViewById(R.id.header_title);
        title.setText("报价详情");
        IconView icon_return = view.findViewById(R.id.back);
        refreshLayout = view.findViewById(R.id.refresh);
        icon_return.setVisibility(View.VISIBLE);
        icon_return.setOnClickListener(this);
        Intent intent = getIntent();
        apply_lin = view.findViewById(R.id.apply_lin);

        id = intent.getStringExtra("id");
        inquiryState = view.findViewById(R.id.inquiry_state);
        region = view.findViewById(R.id.region);
        createdTime = view.findViewById(R.id.created_time);
        endTime = view.findViewById(R.id.end_time);
        remarks = view.findViewById(R.id.remarks);
        partsBtn = view.findViewById(R.id.parts_btn);
        materialBtn = view.findViewById(R.id.material_btn);
        equipmentBtn = view.findViewById(R.id.equipment_btn);
        partsBtn.setOnClickListener(this);
        materialBtn.setOnClickListener(this);
        equipmentBtn.setOnClickListener(this);

        accreditationRecy = view.findViewById(R.id.accreditation_recy);
        accreditationNo = view.findViewById(R.id.accreditation_no);
        MyLayoutManager manager_auth = new MyLayoutManager();
        manager_auth.setAutoMeasureEnabled(true);
        accreditationRecy.setLayoutManager(manager_auth);
        inquiryQualificationAdapter = new InquiryQualificationAdapter(this);
        accreditationRecy.setAdapter(inquiryQualificationAdapter);

        firstCycle = view.findViewById(R.id.first_cycle);
        firstPrice = view.findViewById(R.id.first_price);
        firstRemarks = view.findViewById(R.id.first_remarks);
        firstTime = view.findViewById(R.id.first_time);
        firstEndTimne = view.findViewById(R.id.first_end_time);
        firstDownload = view.findViewById(R.id.first_download);
        firstEdit = view.findViewById(R.id.first_edit);
        firstLin = view.findViewById(R.id.first_lin);
        toastEndTitle = view.findViewById(R.id.toast_end_title);
        toastEndTime = view.findViewById(R.id.toast_end_time);
        toastEndLin = view.findViewById(R.id.toast_end);

        technicalLin = view.findViewById(R.id.technical_lin);
        endLin = view.findViewById(R.id.end_lin);

        secondCycle = view.findViewById(R.id.second_cycle);
        secondPrice = view.findViewById(R.id.second_price);
        secondRemarks = view.findViewById(R.id.second_remarks);
        secondTime = view.findViewById(R.id.second_time);
        secondEndTimne = view.findViewById(R.id.second_end_time);
        secondDownload = view.findViewById(R.id.second_download);
        secondLin = view.findViewById(R.id.second_lin);
        editOffer = view.findViewById(R.id.edit_offer);
        editOffer.setOnClickListener(this);

        technicalStandard = view.findViewById(R.id.technical_standard);
        newRemarks = view.findViewById(R.id.new_remarks);
        endOffer = view.findViewById(R.id.end_offer);
        endOffer.setOnClickListener(this);

        showMore = view.findViewById(R.id.show_more);
        showMore.setOnClickListener(this);

        goOrder = view.findViewById(R.id.go_order);
        goOrder.setOnClickListener(this);

        // iniData starts the first load, refrsh wires pull-to-refresh, and iniPop inflates the
        // popup views, including cancelInquiry, which the response handler shows or hides.
        iniData();
        refrsh();
        iniPop();

    }

    private void refrsh() {
        // Pull-to-refresh reloads through iniData. finishRefresh runs right after iniData returns
        // rather than from the response callback, so the header closes without waiting for new
        // data.
        refreshLayout.setRefreshHeader(new ClassicsHeader(SupplierOfferShowActivity.this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                iniData();
                refreshlayout.finishRefresh();
            }
        });
    }

    public void iniPop() {

        // Builds the item-list popup and the "more" menu views once. Later clicks and responses
        // only change their text, visibility and data.
        popView = getLayoutInflater().inflate(R.layout.popupwindow_inquiry_show, null);

        IconView icon_return = popView.findViewById(R.id.back);
        popHead = popView.findViewById(R.id.header_title);
        text_third = popView.findViewById(R.id.text_third);
        text_sed = popView.findViewById(R.id.text_sed);
        popNoMore = popView.findViewById(R.id.no_more);

        icon_return.setVisibility(View.VISIBLE);

        // The popup's own back icon closes only the popup. The activity-level back case in onClick
        // is wired to the activity's header icon, not to this one.
        icon_return.setOnClickListener(v -> {
            popupWindows.dismiss();
        });
        popupRecy = popView.findViewById(R.id.os_key_word);

        popupRecy.setLayoutManager(new LinearLayoutManager(this));
        popAdapter = new InquiryMaterialAdapter(this);
        popupRecy.setAdapter(popAdapter);

        // Full width with height wrapping its content, so the list sits at the bottom when shown
        // with Gravity.BOTTOM.
        popupWindows = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置SelectPicPopupWindow弹出窗体可点击
        popupWindows.setFocusable(true);
        popupWindows.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);

        popupWindows.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        popupWindows.setTouchable(true);
        popupWindows.setOutsideTouchable(true);
        popupWindows.setAnimationStyle(R.style.PopAnimation);

        //监听消失屏幕透明度变换
        popupWindows.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override

            public void onDismiss() {
                // 此处将 某个控件或布局的ALPHA设置为1

                bgAlpha(1f);

            }

        });

        // The shared "more" menu layout hides its edit entry here, leaving the cancel entry and
        // the inquiry-details entry.
        moreView = LayoutInflater.from(this).inflate(R.layout.product_more, null);
        LinearLayout edit_id = moreView.findViewById(R.id.edit_id);
        edit_id.setVisibility(View.GONE);
        cancelInquiry = moreView.findViewById(R.id.delete_product);
        LinearLayout product_activity = moreView.findViewById(R.id.product_activity);

        cancelInquiry.setOnClickListener(this);
        product_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the inquiry itself by numeric id. Integer.parseInt throws if the id extra
                // is missing or not a number.
                InquiryShowActivity.start(SupplierOfferShowActivity.this, Integer.parseInt(id));
            }
        });
    }

    public void morePop(View v) {
        // A new focusable window 300 pixels wide is built on every tap around the same moreView,
        // with the Height set by the last response (200 for an open inquiry, 100 otherwise).
        morePop = new PopupWindow(moreView, 300, Height, true);

        // A transparent background drawable is set alongside outside-touchable, so a touch outside
        // the menu dismisses it.
        morePop.setBackgroundDrawable(new ColorDrawable(0));
        morePop.setOutsideTouchable(true);
        morePop.setTouchable(true);
        morePop.setAnimationStyle(R.style.PopAnimation);

        //监听消失屏幕透明度变换
        morePop.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override

            public void onDismiss() {
                // 此处将 某个控件或布局的ALPHA设置为1

                bgAlpha(1f);

            }

        });

        //设置Popupwindow显示位置（在锚点下方弹出）
        morePop.showAsDropDown(v, 0, 0);
    }

    @Override
    public void onClick(View v) {
        // The three item buttons share popupWindows and popAdapter. Each case rewrites the header
        // and the two column titles, shows the empty hint when its list has size 0, and passes its
        // list to the adapter before showing the popup.
        switch (v.getId()) {
            case R.id.back:
                finish();
                overridePendingTransition(R.anim.back_left_in, R.anim.back_right_out);
                break;
            case R.id.parts_btn:
                // Requires inquiryOfferShow from a loaded response. Before the first success it is
                // null, and the tap is ignored.
                if (inquiryOfferShow == null) break;
                if (inquiryOfferShow.getInquirypart().size() == 0) {
                    popNoMore.setVisibility(View.VISIBLE);
                } else {
                    popNoMore.setVisibility(View.GONE);
                }
                popHead.setText("配件需求");
                text_sed.setText("配件名");
                text_third.setText("品牌");
                Log.d(TAG, "getInquirypart: ++++++++++++++" + inquiryOfferShow.getInquirypart().size());
                popAdapter.addOfferPa(inquiryOfferShow.getInquirypart());
                popupWindows.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                bgAlpha(0.5f);
                break;
            case R.id.material_btn:
                // Same null guard as the parts case: taps before a response with a body are
                // ignored.
                if (inquiryOfferShow == null) break;
                popHead.setText("材料需求");
                text_sed.setText("材料名");
                text_third.setText("品牌");
                if (inquiryOfferShow.getMaterialrequirements().size() == 0) {
                    popNoMore.setVisibility(View.VISIBLE);
                } else {
                    popNoMore.setVisibility(View.GONE);
                }
                Log.d(TAG, "getMaterialrequirements: ++++++++++++++" + inquiryOfferShow.getMaterialrequirements().size());
                popAdapter.addOfferMa(inquiryOfferShow.getMaterialrequirements());
                popupWindows.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                bgAlpha(0.5f);
                break;
            case R.id.equipment_btn:
                if (inquiryOfferShow == null) break;
                if (inquiryOfferShow.getOrderequipment().size() == 0) {
                    popNoMore.setVisibility(View.VISIBLE);
                } else {
                    popNoMore.setVisibility(View.GONE);
                }
                popHead.setText("设备需求");
                text_sed.setText("设备类型");
                text_third.setText("设备型号");
                Log.d(TAG, "getOrderequipment: ++++++++++++++" + inquiryOfferShow.getOrderequipment().size());
                popAdapter.addOfferEq(inquiryOfferShow.getOrderequipment());
                // Unlike the other two item buttons, this one adds CENTER_HORIZONTAL. The popup is
                // full width, so the placement looks the same.
                popupWindows.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                bgAlpha(0.5f);
                break;
            case R.id.show_more:
                morePop(v);
                break;
            case R.id.edit_offer:
                // Edits go to another screen started with startActivity, so nothing here reloads
                // when it closes. Only the end-offer path uses a request code.
                SupplierOfferEditActivity.start(this, id);
                overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
                break;
            case R.id.end_offer:
                Intent intent1 = new Intent(this, InquiryOfferEndActivity.class);
                intent1.putExtra("id", "" + id);
                // Request code 1. onActivityResult reloads the data when this screen returns with
                // a non-null intent.
                startActivityForResult(intent1, 1);
                overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
                break;
            case R.id.go_order:
                // orderId is only set by a 225 response, and goOrder is only made visible in that
                // case.
                OrderShowActivity.start(this, Integer.parseInt(orderId));
                overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
                break;
            default:
        }
    }

    @Override
    protected void onRetry() {
        // Retry from the base activity's error state reuses the normal load path.
        iniData();
    }

    public void iniData() {
        // Calls made before initViews creates the presenter do nothing.
        if (mPresenter != null) {
            mPresenter.initData(this, id);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("onActivityResult", "onActivityResult: " + requestCode);
        // The data is reloaded only when the returned intent is non-null and resultCode is 0. Any
        // other result leaves the screen as it is.
        if (data != null) {
            if (resultCode == 0) {
                if (data != null) {
                    iniData();
                }
            }
        }
    }

    @Override
    public void iniData(Call<InquiryOfferShow> call, Response<InquiryOfferShow> response) {
        // The state becomes SUCCESS for every response, whatever its code or whether it has a
        // body.
        setUpState(State.SUCCESS);
        if (response.body() != null) {
            // The body is kept even for codes 500 and 230. The item popups can then use it, while
            // the detail fields stay unfilled for those codes.
            inquiryOfferShow = response.body();
            if (response.code() == 500) {

            } else if (response.code() == 230) {
                // Code 230 swaps the whole refreshable detail area for apply_lin, and nothing else
                // is filled in.
                apply_lin.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
            } else {
                toastEndTitle.setText(inquiryOfferShow.getMsg());
                // A null accreditation list and an empty one both show the "no accreditation"
                // view. Only a non-empty list reaches the adapter.
                if (inquiryOfferShow.getInquiry().getAccreditation() != null) {
                    if (inquiryOfferShow.getInquiry().getAccreditation().size() > 0) {
                        accreditationNo.setVisibility(View.GONE);
                        accreditationRecy.setVisibility(View.VISIBLE);
                        inquiryQualificationAdapter.addDataIn(inquiryOfferShow.getInquiry().getAccreditation());
                    } else {
                        accreditationNo.setVisibility(View.VISIBLE);
                        accreditationRecy.setVisibility(View.GONE);
                    }
                } else {
                    accreditationNo.setVisibility(View.VISIBLE);
                    accreditationRecy.setVisibility(View.GONE);
                }


                if (inquiryOfferShow.getInquiry().getRegion() != null) {
                    region.setText(inquiryOfferShow.getInquiry().getRegion().getSection());
                } else {
                    region.setText("暂无");
                }
                createdTime.setText(inquiryOfferShow.getInquiry().getCreated_at());
                endTime.setText(inquiryOfferShow.getInquiry().getEnd_time());
                if (inquiryOfferShow.getInquiry().getRemarks() != null) {
                    remarks.setText(inquiryOfferShow.getInquiry().getRemarks());
                } else {
                    remarks.setText("暂无");
                }

                // The first-round block is filled only when data is present. Its file name and URL
                // are stored first, because isFile builds the button from those fields.
                if (inquiryOfferShow.getData() != null) {
                    firstCycle.setText(inquiryOfferShow.getData().getDay());
                    firstPrice.setText(inquiryOfferShow.getData().getPrice());
                    firstRemarks.setText(inquiryOfferShow.getData().getRemark());
                    firstTime.setText(inquiryOfferShow.getData().getCreated_at());
                    firstEndTimne.setText(inquiryOfferShow.getData().getUpdated_at());
                    pathName = inquiryOfferShow.getData().getOffer_url().getName();
                    pathUrl = inquiryOfferShow.getData().getOffer_url().getUrl();
                    isFile();
                }

                // The same steps for the second-round quote held in sheaves, feeding isFiles.
                if (inquiryOfferShow.getSheaves() != null) {
                    secondCycle.setText(inquiryOfferShow.getSheaves().getDay());
                    secondPrice.setText(inquiryOfferShow.getSheaves().getPrice());
                    secondRemarks.setText(inquiryOfferShow.getSheaves().getRemark());
                    secondTime.setText(inquiryOfferShow.getSheaves().getCreated_at());
                    secondEndTimne.setText(inquiryOfferShow.getSheaves().getUpdated_at());
                    secondpathName = inquiryOfferShow.getSheaves().getOffer_url().getName();
                    secondpathUrl = inquiryOfferShow.getSheaves().getOffer_url().getUrl();
                    isFiles();
                }

                // Demand states 1 to 4 set the status text, Height and the cancel entry. Any other
                // value keeps whatever the previous response set. The code switch below can
                // override these; for example, state 1 with code 225 ends with Height 100 and the
                // cancel entry hidden.
                switch (inquiryOfferShow.getInquiry().getDemand_state()) {
                    case 1:
                        Height = 200;
                        cancelInquiry.setVisibility(View.VISIBLE);
                        inquiryState.setText("正在询价");
                        break;
                    case 2:
                        inquiryState.setText("询价结束");
                        Height = 100;
                        cancelInquiry.setVisibility(View.GONE);
                        break;
                    case 3:
                        inquiryState.setText("询价成功");
                        Height = 100;
                        cancelInquiry.setVisibility(View.GONE);
                        break;
                    case 4:
                        inquiryState.setText("询价取消/失败");
                        Height = 100;
                        cancelInquiry.setVisibility(View.GONE);
                        break;
                    default:
                }

                // Second switch, on the HTTP code: picks the banner text and which of the
                // final-round area, technical section, edit, end-offer and go-order controls show.
                // Codes outside 220 to 227 change none of them.
                switch (response.code()) {
                    case 220:
                        toastEndLin.setVisibility(View.VISIBLE);
                        endLin.setVisibility(View.GONE);
                        toastEndTitle.setText("还未进入终轮报价");
                        // getData() is dereferenced here without a null check, unlike the
                        // first-round block above.
                        if (inquiryOfferShow.getData().getAgain() != null) {
                            editOffer.setVisibility(View.GONE);
                        } else {
                            editOffer.setVisibility(View.GONE);
                        }
                        break;
                    case 221:
                        toastEndTitle.setText("请等待需求方开始选择供应商");
                        endLin.setVisibility(View.GONE);
                        editOffer.setVisibility(View.GONE);
                        break;
                    case 222:
                        toastEndLin.setVisibility(View.GONE);
                        endLin.setVisibility(View.VISIBLE);
                        technicalLin.setVisibility(View.GONE);
                        editOffer.setVisibility(View.GONE);
                        endOffer.setVisibility(View.GONE);
                        break;
                    case 223:
                        toastEndTitle.setText("您已入选终轮报价!");
                        toastEndTime.setText("请查看新增询盘信息在进行报价");
                        // Code 223 is the only case that shows the technical-standard section and
                        // the end-offer button. It stores the technical file's name and URL and
                        // builds its button through isFileTechnical.
                        toastEndTime.setVisibility(View.VISIBLE);
                        endLin.setVisibility(View.GONE);
                        technicalLin.setVisibility(View.VISIBLE);
                        editOffer.setVisibility(View.GONE);
                        endOffer.setVisibility(View.VISIBLE);
                        newRemarks.setText(inquiryOfferShow.getInquiry().getSupplementary());
                        technicalName = inquiryOfferShow.getInquiry().getTechnical_standard().getName();
                        technicalUrl = inquiryOfferShow.getInquiry().getTechnical_standard().getUrl();
                        isFileTechnical();
                        break;
                    case 224:
                        toastEndTitle.setText("您未入选终轮报价!");
                        endLin.setVisibility(View.GONE);
                        Height = 100;
                        editOffer.setVisibility(View.GONE);
                        cancelInquiry.setVisibility(View.GONE);
                        break;
                    case 225:
                        toastEndTitle.setText("恭喜你已中标!");
                        Height = 100;
                        endOffer.setVisibility(View.GONE);
                        editOffer.setVisibility(View.GONE);
                        cancelInquiry.setVisibility(View.GONE);
                        // The order id comes from the same body stored above and enables goOrder.
                        orderId = response.body().getId();
                        goOrder.setVisibility(View.VISIBLE);
                        break;
                    case 226:
                        toastEndTitle.setText("您本次询盘未中标!");
                        editOffer.setVisibility(View.GONE);
                        endOffer.setVisibility(View.GONE);
                        endLin.setVisibility(View.GONE);
                        Height = 100;
                        cancelInquiry.setVisibility(View.GONE);
                        break;
                    case 227:
                        toastEndTitle.setText("您本次询盘时间已过!");
                        editOffer.setVisibility(View.GONE);
                        endOffer.setVisibility(View.GONE);
                        endLin.setVisibility(View.GONE);
                        Height = 100;
                        cancelInquiry.setVisibility(View.GONE);
                        break;
                    default:
                }
            }
        }
    }

    private void isFileTechnical() {
        // Builds the technical-standard button the same way isFile builds the first-round button,
        // using technicalName and technicalUrl and download type 3, so a finished download re-runs
        // this method.
        String path = Environment.getExternalStorageDirectory().getPath() + "/zm/file/";
        String filePath = path + technicalName;
        // Whether a local copy exists is decided by BooleanUtil.isFileExit from the bare file
        // name, while opening uses the full path under /zm/file/.
        if (BooleanUtil.isFileExit(technicalName)) {
            technicalStandard.setText("打开报价单");
            technicalStandard.setOnClickListener(v -> {
                if (jurisdictionUtil.getPermission(this)) {
                    FileUtils.openFileByPath(this, filePath);
                }
            });
        } else {
            technicalStandard.setText("下载报价单");
            technicalStandard.setOnClickListener(v -> {
                if (jurisdictionUtil.getPermission(this) && isInFolder(path, filePath)) {
                    downloadFile(technicalUrl, filePath, 3);
                }
            });
        }
    }

    private void isFile() {
        // Files are kept under external storage in /zm/file/ and named by the server's file name.
        // For a name "q.pdf" on storage "/sdcard", filePath is "/sdcard/zm/file/q.pdf".
        String path = Environment.getExternalStorageDirectory().getPath() + "/zm/file/";
        String filePath = path + pathName;
        // The offer file's url is the full address the upload gave, as for the second-round and
        // technical-standard files (and in SupplierOfferEditActivity).
        // Whether the button opens or downloads is decided once, when this method runs. The
        // lambdas capture filePath as it was at that moment, so a later change to pathName does
        // not affect a listener that is already set.
        if (BooleanUtil.isFileExit(pathName)) {
            firstDownload.setText("打开报价单");
            firstDownload.setOnClickListener(v -> {
                if (jurisdictionUtil.getPermission(this)) {
                    FileUtils.openFileByPath(this, filePath);
                }
            });
        } else {
            firstDownload.setText("下载报价单");
            firstDownload.setOnClickListener(v -> {
                // A download needs both the permission check and a target that resolves inside the
                // folder. If either fails, the tap does nothing.
                if (jurisdictionUtil.getPermission(this) && isInFolder(path, filePath)) {
                    // Type 1 makes the download-finished message call isFile again, so the button
                    // then switches to "open" if the file is now found.
                    downloadFile(pathUrl, filePath, 1);
                }
            });
        }
    }

    private void isFiles() {
        // Same pattern as isFile for the second-round file, with download type 2 so completion
        // re-runs this method.
        String path = Environment.getExternalStorageDirectory().getPath() + "/zm/file/";
        String filePath = path + secondpathName;
        if (BooleanUtil.isFileExit(secondpathName)) {
            secondDownload.setText("打开报价单");
            secondDownload.setOnClickListener(v -> {
                if (jurisdictionUtil.getPermission(this)) {
                    FileUtils.openFileByPath(this, filePath);
                }
            });
        } else {
            secondDownload.setText("下载报价单");
            secondDownload.setOnClickListener(v -> {
                if (jurisdictionUtil.getPermission(this) && isInFolder(path, filePath)) {
                    downloadFile(secondpathUrl, filePath, 2);
                }
            });
        }
    }

    private static boolean isInFolder(String folder, String filePath) {
        // Compares canonical paths, so "." and ".." segments and symbolic links are resolved
        // first. With folder "/sdcard/zm/file/" and name "../x.pdf", the target becomes
        // "/sdcard/zm/x.pdf", which lacks the "/sdcard/zm/file/" prefix, so the result is false.
        try {
            String base = new File(folder).getCanonicalPath();
            String target = new File(filePath).getCanonicalPath();
            // The trailing separator means the folder itself does not count, and neither does a
            // sibling such as "/sdcard/zm/filex/a".
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            // Any failure to resolve either path is treated as outside the folder, so no download
            // starts.
            return false;
        }
    }

    /**
     * type: 1 首轮报价单, 2 终轮报价单, 3 技术标准
     */
    private void downloadFile(String url, String filePath, int type) {
        // showDown runs before the download starts because it creates downHandler, which every
        // listener callback uses.
        showDown(type);
        DownloadUtil.download(url, filePath, new DownloadListener() {
            @Override
            public void onStart() {
                Log.i(TAG, "开始下载");
            }

            @Override
            public void onProgress(int progress) {
                Log.i(TAG, "正在下载" + progress);
                // Progress is passed as message 1005 with the percentage in arg1. The handler
                // updates the bar and the title text on its own thread.
                Message message = new Message();
                message.what = 1005;
                message.arg1 = progress;
                downHandler.sendMessage(message);
            }

            @Override
            public void onFinish(String path) {
                Log.i(TAG, "下载完成");
                // Message 1006 closes the progress popup and rebuilds the button that started the
                // download.
                Message message = new Message();
                message.what = 1006;
                downHandler.sendMessage(message);
            }

            @Override
            public void onFail(String errorInfo) {
                Log.i(TAG, "下载失败" + errorInfo);
                // On failure the popup is closed and a toast shown through downHandler, so the UI
                // work runs on the handler's thread.
                downHandler.post(() -> {
                    popupWindow.dismiss();
                    showToastFailure("您未开启文件读取权限，请开启后重启软件");
                });
            }
        });
    }

    public void showDown(int type) {
        // A full-screen, non-focusable progress window; multiplying by 10 / 10 leaves the display
        // width and height unchanged.
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        View view = LayoutInflater.from(this).inflate(R.layout.down_popup, null);
        popupWindow = new PopupWindow(view, 0, 0, false);
        popupWindow.setWidth(defaultDisplay.getWidth() * 10 / 10);
        popupWindow.setHeight(defaultDisplay.getHeight() * 10 / 10);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setAnimationStyle(R.style.pop_animation);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        //监听消失屏幕透明度变换
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                bgAlpha(1f);
            }
        });
        TextView downTitle = view.findViewById(R.id.down_title);
        TextView textShow = view.findViewById(R.id.text_show);
        ProgressBar progressBar = view.findViewById(R.id.progress_bar_h);
        // The extra text line in the download layout stays hidden, so only the title (the
        // percentage) and the bar change.
        textShow.setVisibility(View.GONE);
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        // 1005: 下载进度, 1006: 下载完成
        downHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1005) {
                    progressBar.setProgress(msg.arg1);
                    downTitle.setText(msg.arg1 + "%");
                } else if (msg.what == 1006) {
                    showToastSuccess("下载完成");
                    popupWindow.dismiss();
                    bgAlpha(1f);
                    // The type chosen when the download began picks which button to rebuild, so it
                    // can switch from "download" to "open".
                    switch (type) {
                        case 1:
                            isFile();
                            break;
                        case 2:
                            isFiles();
                            break;
                        case 3:
                            isFileTechnical();
                            break;
                        default:
                    }
                }
            }
        };
    }

    @Override
    public void onNoticeError(Throwable e) {
        // Errors only change the base state, and the log keeps the exception. Retrying goes
        // through onRetry.
        setUpState(State.ERROR);
        Log.d(TAG, "onNoticeError: +++++++++" + e);
    }

    @Override
    protected void release() {
        if (mPresenter != null) {
            // Unregisters so the presenter no longer calls back into a released activity.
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

    public static void start(Context context, int id) {
        Intent intent = new Intent(context, SupplierOfferShowActivity.class);
        // The int id is stored as a string ("" + 42 gives "42") because initViews reads it with
        // getStringExtra.
        intent.putExtra("id", "" + id);
        context.startActivity(intent);
    }

    @Override
    protected int getRootViewResId() {
        // Layout passed to the base activity, which inflates it and hands the root to initViews.
        return R.layout.activity_supplier_offer_show;
    }
}
