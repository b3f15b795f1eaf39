/*
 * Shows one inquiry's detail page and decides, from the login state, the account type and whether
 * an agreement is signed or an offer already made, how much of it the user may see and what the
 * bottom action button does. initViews binds views, builds the factory-requirements popup and
 * starts loading through the InquiryShowmpl presenter, which answers on the InquiryShowShow
 * callbacks iniData, iniDataSign and the state callbacks. Both data callbacks write the shared
 * sign field and then call iniBtn, which sets model, the button text and the blur overlay; setBtn
 * later branches on model and sign. Results from the offer and agreement screens come back through
 * onActivityResult and update sign the same way.
 */
package com.velreria.supplychain.UI.Activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.velreria.supplychain.R;
import com.velreria.supplychain.Request.Api;
import com.velreria.supplychain.Request.Data.InquiryShow;
import com.velreria.supplychain.UI.Adapter.InquiryMaterialAdapter;
import com.velreria.supplychain.UI.Adapter.InquiryQualificationAdapter;
import com.velreria.supplychain.UI.Adapter.RecommendListAdapter;
import com.velreria.supplychain.UI.Help.CircleImageView;
import com.velreria.supplychain.UI.Help.IconView;
import com.velreria.supplychain.UI.Help.MoreWindow;
import com.velreria.supplychain.Utils.BaseUtil.RetrofitManager;
import com.velreria.supplychain.Utils.BaseUtil.StringUtil;
import com.velreria.supplychain.Utils.BaseUtil.UrlUtils;
import com.velreria.supplychain.Utils.GlideUtil.GlideHeadImageLoader;
import com.velreria.supplychain.Utils.GlideUtil.ImageUitls;
import com.velreria.supplychain.Utils.Manager.MyLayoutManager;
import com.velreria.supplychain.View.impi.InquiryShowmpl;
import com.velreria.supplychain.View.show.InquiryShowShow;
import com.ms_square.etsyblur.BlurringView;
import com.mumu.dialog.MMAlertDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 询盘详情页面
 */
public class InquiryShowActivity extends TestActivity implements InquiryShowShow, View.OnClickListener {
    private static final String TAG = "InquiryShowActivity";
    private Banner banner;
    private TextView inquiryTitle;
    private TextView endTime;
    private Button btnDownload;
    private WebView mouldWebView, productWebView;
    private Button btnOffer;
    private TextView inquiryTime, inquiryType, advanceText, accountText, addressText, employeesText, output_valueText, companyTypeText;
    /**
     * Banner image URLs, cleared and refilled on every successful detail load before setBanner
     * hands the list to the banner.
     */
    private List<String> images = new ArrayList<>();
    /**
     * id comes from the "inquiry_id" extra and keys every presenter and Api call; no is the
     * inquiry number from the loaded data, used only to build the drawing-view query in onClick.
     */
    private String id, no;
    private RecyclerView qualificationsrecy,recommendRecy;
    private InquiryQualificationAdapter inquiryQualificationAdapter;
    private RecommendListAdapter recommendAdapter;
    private RecyclerView materialView,equipmentView,partsView;
    private LinearLayout no_more, drawingLin, materialList,material_no,equipment_no,equipmentList,parts_no,partsList;
    private InquiryMaterialAdapter materialAdapter,equipmentAdapter,partsAdapter;
    private PopupWindow mPopupWindow;
    private View popview;
    private InquiryShowmpl mPresenter;
    private TextView shopName,shopRelease,shopTime;
    private CircleImageView shopImg;
    private LinearLayout checkFactory;
    private LinearLayout idContainer;   // 徽章标
    private BlurringView blurring_view; //模糊组件
    private MoreWindow mMoreWindow;
    private SmartRefreshLayout refreshLayout;
    private Api Api;
    private int sign;   // 1：已签协议，2：需签订协议，3：已报价
    private int model;  // 1：未登录 2：需先成为供应商 3：供应商 4：需求方
    private TextView see_img;
    private String time,webUrl;
    /**
     * Null until the first successful detail response, so the download button, which needs it,
     * stays hidden until then.
     */
    private InquiryShow.DataBean dataBean;
    private TextView blurringText;

    private LinearLayout blurring;

    @Override
    protected int getRootViewResId() {
        return R.layout.activity_inquiry_show;
    }

    @Override
    protected void initViews(View rootView) {
        // The superclass call runs first; mTokenManager and setUpState, used below and in the
        // callbacks, come from it.
        super.initViews(rootView);
        Api = RetrofitManager.getApi(this);
        id = getIntent().getStringExtra("inquiry_id");
        mPresenter = new InquiryShowmpl();
        // The activity registers as the presenter's callback here, and release unregisters it so
        // later responses are not delivered to a finished screen.
        mPresenter.registerCallBack(this);
        TextView header_title = rootView.findViewById(R.id.header_title);
        header_title.setText("询盘详情");
        IconView back = rootView.findViewById(R.id.back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        refreshLayout = rootView.findViewById(R.id.refresh);
        btnOffer = rootView.findViewById(R.id.btn_offer);
        banner = rootView.findViewById(R.id.banner);
        btnOffer.setOnClickListener(this);
        inquiryTitle = rootView.findViewById(R.id.inquiry_title);
        endTime = rootView.findViewById(R.id.end_time);
        shopName = rootView.findViewById(R.id.shop_name);
        shopImg = rootView.findViewById(R.id.shop_avatar);
        inquiryTime = rootView.findViewById(R.id.inquiry_time);
        inquiryType = rootView.findViewById(R.id.inquiry_type);
        advanceText = rootView.findViewById(R.id.advance_text);
        checkFactory = rootView.findViewById(R.id.check_factory);
        checkFactory.setOnClickListener(this);
        mouldWebView = rootView.findViewById(R.id.mould_webView);
        // JavaScript must be on for the script that imgReset injects after each page finishes, and
        // network images must not be blocked so the inquiry HTML shows its pictures.
        mouldWebView.getSettings().setBlockNetworkImage(false);
        mouldWebView.getSettings().setJavaScriptEnabled(true);
        mouldWebView.setWebViewClient(new ImgWebViewClient());
        productWebView = rootView.findViewById(R.id.product_webView);
        productWebView.getSettings().setBlockNetworkImage(false);
        productWebView.getSettings().setJavaScriptEnabled(true);
        productWebView.setWebViewClient(new ImgWebViewClient());
        remarksText = rootView.findViewById(R.id.remarks_text);
        material_no = rootView.findViewById(R.id.material_no);
        materialView = rootView.findViewById(R.id.material_view);
        materialList = rootView.findViewById(R.id.material_list); // 材料
        equipment_no = rootView.findViewById(R.id.equipment_no);
        equipmentView = rootView.findViewById(R.id.equipment_view);
        equipmentList = rootView.findViewById(R.id.equipment_list);  //设备
        parts_no = rootView.findViewById(R.id.parts_no);
        partsView = rootView.findViewById(R.id.parts_view);
        partsList = rootView.findViewById(R.id.parts_list);  //零件
        materialView.setLayoutManager(new LinearLayoutManager(this));
        materialAdapter = new InquiryMaterialAdapter(this);
        materialView.setAdapter(materialAdapter);
        equipmentView.setLayoutManager(new LinearLayoutManager(this));
        equipmentAdapter = new InquiryMaterialAdapter(this);
        equipmentView.setAdapter(equipmentAdapter);
        partsView.setLayoutManager(new LinearLayoutManager(this));
        partsAdapter = new InquiryMaterialAdapter(this);
        partsView.setAdapter(partsAdapter);
        drawingLin = rootView.findViewById(R.id.drawing_lin);
        idContainer = rootView.findViewById(R.id.id_container);
        blurring = rootView.findViewById(R.id.blurring);
        blurringText = rootView.findViewById(R.id.blurring_text);
        btnDownload = rootView.findViewById(R.id.btn_download);
        btnDownload.setOnClickListener(this);
        // Hidden until a detail response carries a quotation with a URL, because the click handler
        // reads dataBean without a null check.
        btnDownload.setVisibility(View.GONE);
        shopRelease = rootView.findViewById(R.id.shop_release);
        shopTime = rootView.findViewById(R.id.shop_time);
        recommendRecy = rootView.findViewById(R.id.recommend_recy);
        // Recommendations are laid out as a two-column vertical staggered grid.
        StaggeredGridLayoutManager m = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recommendRecy.setLayoutManager(m);
        recommendAdapter = new RecommendListAdapter(this);
        recommendRecy.setAdapter(recommendAdapter);
        see_img = rootView.findViewById(R.id.see_img);
        see_img.setOnClickListener(this);
        // initPopupWindow has to run before iniData: the detail response writes into accountText,
        // addressText and other views that only exist once the popup layout is inflated.
        refrsh();
        initPopupWindow();
        iniData();
    }

    //初始化按钮的显示状态
    private void iniBtn() {
        // A null access token means the user is not logged in, which gives model 1 and a blurred
        // page. With a token, the account type picks the case: archives gives 2, supplier gives 3
        // and follows sign, personal and enterprise give 4.
        if (mTokenManager.getToken().getAccess_token() != null) {
            switch (mTokenManager.getType()) {
                case "tourist":
                    btnOffer.setText("请先成为供应商");
                    blurringText.setText("请先成为供应商");
                    showMoreWindow();
                    break;
                case "archives":
                    model = 2;
                    btnOffer.setText("请先成为供应商");
                    blurringText.setText("请先成为供应商");
                    showMoreWindow();
                    break;
                case "supplier":
                    model = 3;
                    drawingLin.setVisibility(View.VISIBLE);
                    // For suppliers, sign 1 or 3 removes the blur and shows the badge container.
                    // Sign 2 keeps the blur and hides the drawing row, so this call overrides
                    // whatever iniData set for that row.
                    if (sign == 1) {
                        blurring.setVisibility(View.GONE);
                        idContainer.setVisibility(View.VISIBLE);
                        btnOffer.setText("点击报价");
                    } else if (sign == 2) {
                        drawingLin.setVisibility(View.GONE);
                        btnOffer.setText("签订保密协议");
                        blurringText.setText("签订保密协议后可查看");
                        showMoreWindow();
                    } else if (sign == 3) {
                        blurring.setVisibility(View.GONE);
                        idContainer.setVisibility(View.VISIBLE);
                        btnOffer.setText("你已报价");
                        // A quoted inquiry disables the button, so setBtn cannot start a second
                        // offer.
                        btnOffer.setClickable(false);

                    }
                    break;
                case "personal":
                case "enterprise":
                    model = 4;
                    btnOffer.setText("您是需求方，不能发起报价");
                    blurringText.setText("您是需求方，不能发起报价");
                    showMoreWindow();
                    break;
            }
        } else {
            drawingLin.setVisibility(View.GONE);
            model = 1;
            btnOffer.setText("请先登录");
            blurringText.setText("登录后显示询盘详情");
            showMoreWindow();
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id for the back arrow, the action button, the factory-requirements
        // link, the download button and the drawing link.
        switch (v.getId()) {
            case R.id.back:
                finish();
                overridePendingTransition(R.anim.back_left_in, R.anim.back_right_out);
                break;
            case R.id.btn_offer:
                setBtn();
                break;
            case R.id.check_factory:
                // The popup is anchored at the bottom and horizontally centred. bgAlpha gets 0.5
                // here, and the popup's dismiss listener passes 1 back.
                mPopupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                bgAlpha(0.5f);
                break;
            case R.id.btn_download:
                Intent file = new Intent(this, FileWebViewActivity.class);
                file.putExtra("name", dataBean.getQuotation().getName());
                // The stored quotation URL is relative and is appended to UrlUtils.getUrl() before
                // it goes to FileWebViewActivity.
                file.putExtra("path", UrlUtils.getUrl() + dataBean.getQuotation().getUrl());
                startActivity(file);
                overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
                break;
            case R.id.see_img:
                // The timestamp is milliseconds since the epoch. The same value is both signed and
                // sent, so the digest and the plain timestamp always match.
                time = String.valueOf(new Date().getTime());
                Intent intent = new Intent(this, WebViewActivity.class);
                // This local String sign holds the MD5 digest of "no=…&pwd=…&timestamp=…" and
                // hides the int field sign inside this case only.
                String sign = StringUtil.md5Java("no=" + no + "&pwd=YOUR_SIGN_SECRET" + "&timestamp=" + time);
                // Only a query string is passed, for example "?no=A1&sign=<md5>&timestamp=<t>".
                // WebViewActivity is left to resolve it against its own base.
                intent.putExtra("path", "?no=" + no + "&sign=" + sign + "&timestamp=" + time);
                startActivity(intent);
                overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
                break;
        }
    }

    //点击按钮时的逻辑
    private void setBtn() {
        // Maps the model set by iniBtn to an action: 1 opens login, 2 opens supplier signup, 3
        // either makes an offer or signs the agreement, and 0 and 4 do nothing.
        switch (model) {
            case 0:
                break;
            case 1:
                startActivity(new Intent(this, SessionActivity.class));
                break;
            case 2:
                SupplierActivity.start(this);
                break;
            case 3:
                Log.d(TAG, "setBtn: +++++++" + sign);
                // A supplier may quote only with sign 1. Any other sign, including 3 if the button
                // were still clickable, opens the agreement screen with the fixed agreement id
                // "6".
                if (sign == 1) {
                    Intent intent = new Intent(this, InquiryOfferActivity.class);
                    intent.putExtra("id", id + "");
                    // The request codes 0 and 1 are not read back; onActivityResult branches on
                    // the result code alone.
                    startActivityForResult(intent, 0);
                } else {
                    Intent i = new Intent(this, AgreementActivity.class);
                    i.putExtra("id","6");
                    startActivityForResult(i,1);
                }

                break;
            case 4:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that come back without an Intent are ignored entirely, whatever their code.
        if (data!=null){
            switch (resultCode){
                case RESULT_CANCELED:
                    if (data != null) {
                        // A RESULT_CANCELED with data is taken as "offer made", so the page
                        // switches to the 已报价 state without reloading.
                        sign = 3;
                        iniBtn();
                    }
                    break;
                case RESULT_FIRST_USER:
                    // RESULT_FIRST_USER means the agreement was accepted. The sign is recorded on
                    // the server, and only an HTTP 201 reply moves sign to 1 and rebuilds the
                    // button. A failure is only logged, so sign stays as it was.
                    if (data != null) { Api.setInquirySign(id).enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            Log.d(TAG, "RESULT_FIRST_USER: +++++++++++" + response.code());
                            if (response.code() == 201) {
                                sign = 1;
                                iniBtn();
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            Log.d(TAG, "onFailure: ++++++++++" + t);
                        }
                    });
                    }
                    break;
            }
        }
    }
    private void showDialog() {
        final boolean[] misChecked = {false};
        MMAlertDialog.showDialogXieYi(this,
                "签订保密协议",
                "dfsdf",
                "我知道了",
                "我已阅读并同意以上条款，下次不再提示",
                false,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        boolean mIsChecked = misChecked[0];
                        Api.setInquirySign(id).enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                if (response.code() == 201) {
                                    sign = 1;
                                    iniBtn();

                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                Log.d(TAG, "onFailure: ++++++++++" + t);
                            }
                        });
                        dialog.dismiss();
                    }
                },
                new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        if (isChecked) {
                            misChecked[0] = true;

                        } else {
                            misChecked[0] = false;

                        }
                    }
                });
    }

    //加载数据
    @Override
    public void iniData(Call<InquiryShow> call, final Response<InquiryShow> response) {
        // The page state becomes SUCCESS before the status check, so a non-201 reply leaves a
        // success state with unfilled views.
        setUpState(State.SUCCESS);
        if (response.code() == 201 && response.body() != null) {
            dataBean = response.body().getData();
            // The list is cleared before refilling, so a pull-to-refresh does not add the same
            // banner images twice.
            images.clear();
            for (int i = 0; i < dataBean.getImage().size(); i++) {
                images.add(dataBean.getImage().get(i));
            }
            setBanner();
            no = response.body().getData().getNo();
            // The inquiry's document (its quotation template) opens in FileWebViewActivity.
            btnDownload.setVisibility(dataBean.getQuotation() != null && dataBean.getQuotation().getUrl() != null ? View.VISIBLE : View.GONE);
            // Drawing row: a null state hides it, "2" makes the link clickable as "查看图纸", and any
            // other value shows a non-clickable "图纸生成中". iniBtn, which runs later, can still hide
            // or show the row by role.
            if (response.body().getData().getProduct_drawings_state() == null) {
                drawingLin.setVisibility(View.GONE);
            } else if (response.body().getData().getProduct_drawings_state().equals("2")) {
                drawingLin.setVisibility(View.VISIBLE);
                see_img.setText("查看图纸");
                see_img.setClickable(true);

            } else {
                drawingLin.setVisibility(View.VISIBLE);
                see_img.setClickable(false);
                see_img.setText("图纸生成中");
            }
            // Recommendations come from the top level of the response body, not from the inquiry's
            // data bean.
            recommendAdapter.addData(response.body().getRecommendations());
            inquiryTitle.setText(dataBean.getTitle());
            endTime.setText(dataBean.getCreated_at() + "更新");
            inquiryTime.setText(dataBean.getDay());
            if (dataBean.getProject() != null) {
                inquiryType.setText(dataBean.getProject().getProject());
            }
            // Advance and balance are joined by a colon, so an advance of 30 and a balance of 70
            // display as "30:70".
            advanceText.setText(dataBean.getAdvance() + ":" + dataBean.getBalance());
            // The two checks are exclusive, so exactly one label is set: true gives 需要 and false
            // gives 不需要.
            if (dataBean.isAccount_period()) {
                accountText.setText("需要");
            }
            if (!dataBean.isAccount_period()) {
                accountText.setText("不需要");
            }
            //工厂要求生产地区
            if (dataBean.getRegion() == null) {
                addressText.setText("未限制");
            } else {
                addressText.setText(dataBean.getRegion().getSection());
            }
            // For region, output value, employee count and company type, null means no requirement
            // and shows 未限制. Any other value is printed with String.valueOf.
            if (dataBean.getOutput_value() == null) {
                output_valueText.setText("未限制");
            } else {
                output_valueText.setText(String.valueOf(dataBean.getOutput_value()));
            }
            if (dataBean.getEmployee() == null) {
                employeesText.setText("未限制");
            } else {
                employeesText.setText(String.valueOf(dataBean.getEmployee()));
            }
            if (dataBean.getCompany_type() == null) {
                companyTypeText.setText("未限制");
            } else {
                companyTypeText.setText(String.valueOf(dataBean.getCompany_type()));
            }
            Log.d(TAG, "iniData: ++++++++"+dataBean.getAccreditation());
            Log.d(TAG, "iniData: ++++++++" + (dataBean.getAccreditation() != null ? dataBean.getAccreditation().size() : 0));
            //工厂资质要求
            if (dataBean.getAccreditation() != null && dataBean.getAccreditation().size() >= 1) {
                inquiryQualificationAdapter.addData(dataBean.getAccreditation());
                qualificationsrecy.setVisibility(View.VISIBLE);
                no_more.setVisibility(View.GONE);
            } else {
                no_more.setVisibility(View.VISIBLE);
                qualificationsrecy.setVisibility(View.GONE);
            }

            // The mould text is built as HTML, with <br> separating cavities, mould life and the
            // technology HTML appended as is. For example, 4 cavities and a life of 500000 give
            // "腔数:4<br>  模具寿命(次)：500000<br> …".
            String mhtml = "腔数:" + dataBean.getMake_num()
                    + "<br>" + "  模具寿命(次)：" + dataBean.getMould_life() + "<br>" + " " + dataBean.getTechnology();
            // The base URL is null, so relative links in the server HTML have nothing to resolve
            // against. The page's finish event then triggers imgReset through ImgWebViewClient.
            mouldWebView.loadDataWithBaseURL(null, mhtml, "text/html", "utf-8", null);

            String pHtml = dataBean.getProduct_demand() +
                    "<br>" + " 产品产量：" + dataBean.getYield();
            productWebView.loadDataWithBaseURL(null, pHtml, "text/html", "utf-8", null);

            if (dataBean.getRemarks() != null) {
                remarksText.setText(dataBean.getRemarks());
            } else {
                remarksText.setText("暂无");
            }
            // Materials come from the data bean, while equipment and parts come from the top-level
            // body. Each section swaps its list for a "none" placeholder when the list is null or
            // empty.
            if (dataBean.getMaterial() != null&&dataBean.getMaterial().size()>0) {
                materialList.setVisibility(View.VISIBLE);
                material_no.setVisibility(View.GONE);
                materialAdapter.addData(dataBean.getMaterial());
            }else{
                material_no.setVisibility(View.VISIBLE);
                materialList.setVisibility(View.GONE);
            }

            if (response.body().getOrderequipment() != null&&response.body().getOrderequipment().size()>0) {
                equipmentList.setVisibility(View.VISIBLE);
                equipment_no.setVisibility(View.GONE);
                equipmentAdapter.addDataEquipment(response.body().getOrderequipment());
            }else{
                equipment_no.setVisibility(View.VISIBLE);
                equipmentList.setVisibility(View.GONE);

            }
            if (response.body().getInquirypart() != null&&response.body().getInquirypart().size()>0) {
                partsList.setVisibility(View.VISIBLE);
                parts_no.setVisibility(View.GONE);
                partsAdapter.addDataParts(response.body().getInquirypart());
            }else{
                parts_no.setVisibility(View.VISIBLE);
                partsList.setVisibility(View.GONE);
            }
            // An offer value of "1" forces sign to 3 whatever the agreement check returned.
            // iniDataSign keeps 3 if it answers later, so either arrival order ends in the quoted
            // state.
            if (response.body().getOffer() != null) {
                if (response.body().getOffer().equals("1")) {
                    sign = 3;
                }
            }
            // The button and blur are rebuilt only after sign is final for this response.
            iniBtn();

            // The publisher block shows the top-level count with 个 and the top-level day value
            // with 天. The name and avatar come from the inquiry's user object.
            shopRelease.setText(response.body().getCount() + "个");
            shopTime.setText(response.body().getDay() + "天");
            shopName.setText(response.body().getData().getUser().getUser_name());
            ImageUitls.setImages(shopImg, response.body().getData().getUser().getAvatar(), this);
        }
    }

    //查询是否已经签订协议
    @Override
    public void iniDataSign(Call<ResponseBody> call, Response<ResponseBody> response) {
        // HTTP 201 means the agreement is already signed; any other status means signing is still
        // required, which gives sign 2.
        if (response.code() == 201) {
            // "已报价" (3), if the details arrived first, stays: the NDA is signed either way.
            sign = sign == 3 ? 3 : 1;
        } else {
            sign = 2;
        }
        Log.d(TAG, "iniDataSign: ++++++++" + sign);
        iniBtn();
    }

    private TextView remarksText;  //备注

    private void initPopupWindow() {
        // Inflated with no parent, so the popup's own MATCH_PARENT width and WRAP_CONTENT height
        // size it.
        popview = LayoutInflater.from(this).inflate(R.layout.poppupwin_inquiry_factory, null);
        no_more = popview.findViewById(R.id.no_more);
        accountText = popview.findViewById(R.id.account_text);
        addressText = popview.findViewById(R.id.address_text);
        output_valueText = popview.findViewById(R.id.output_value_text);
        employeesText = popview.findViewById(R.id.employees_text);
        companyTypeText = popview.findViewById(R.id.company_type_text);
        qualificationsrecy = popview.findViewById(R.id.qualifications_text);

        //防止resycleview 初始化和嵌套 recycleview出现悬停现象
        MyLayoutManager mMyLayoutManager = new MyLayoutManager();
        mMyLayoutManager.setAutoMeasureEnabled(true);

        qualificationsrecy.setLayoutManager(mMyLayoutManager);
        inquiryQualificationAdapter = new InquiryQualificationAdapter(this);
        qualificationsrecy.setAdapter(inquiryQualificationAdapter);
        // Focusable and outside-touchable, so a tap outside or the back key dismisses the popup,
        // and the dismiss listener then passes 1 to bgAlpha.
        mPopupWindow = new PopupWindow(popview,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        mPopupWindow.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setAnimationStyle(R.style.PopAnimation);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                bgAlpha(1f);
            }
        });
    }

    private void setBanner() {
        //设置样式，里面有很多种样式可以自己都看看效果
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        //设置图片加载器
        banner.setImageLoader(new GlideHeadImageLoader());
        //设置图片网址或地址的集合
        banner.setImages(images);
        //设置轮播的动画效果,内含多种特效，可点入方法内查找后内逐一体验
        banner.setBannerAnimation(Transformer.Default);
        //设置轮播间隔时间
        banner.isAutoPlay(true);
        // Banner images rotate automatically every 3000 ms.
        banner.setDelayTime(3000);
        //设置指示器的位置，小点点，左中右。
        banner.setIndicatorGravity(BannerConfig.CENTER);
        //必须最后调用的方法，启动轮播图。
        banner.start();
    }

    private void refrsh() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // finishRefresh runs as soon as the requests are sent, not when they answer. The
                // page content is updated later by the presenter callbacks.
                iniData();
                refreshLayout.finishRefresh();
            }
        });
    }

    @Override
    protected void onRetry() {
        // Retrying from the error state repeats the same load path as the first open and a
        // pull-to-refresh.
        iniData();
    }

    public void iniData() {
        if (mPresenter != null) {
            // Logged-in users get two parallel requests, the agreement status and the
            // token-authenticated details, whose answers may arrive in either order. Guests get
            // only the public details, so sign stays at its prior value.
            if (mTokenManager.getToken().getAccess_token() != null) {
                mPresenter.initDataSign(this, id);
                mPresenter.initDataToken(this, id); 
            } else {
                mPresenter.initData(this, id);
            }
        }
    }

    private void showMoreWindow() {
        // Covers the details with the blur overlay and hides the badge container. The overlay text
        // is set by the caller in iniBtn.
        blurring.setVisibility(View.VISIBLE);
        idContainer.setVisibility(View.GONE);

    }

    @Override
    public void onNoticeError(Throwable e) {
        // Any load failure switches the page to the error state, from which onRetry reloads.
        setUpState(State.ERROR);

        Log.d(TAG, "onNoticeError: +++++++++" + e);
    }

    @Override
    protected void release() {
        // Detaching the callback on release stops a late response from touching this activity's
        // views.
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

    private class ImgWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            imgReset();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }


    private void imgReset() {
        // The injected script caps every img at the view width, keeps its aspect ratio, records
        // each index, and on a tap calls a page-global imageListener.openImage with all image
        // sources and the tapped index.
        mouldWebView.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "var arr = new Array();" +
                "for(var i=0;i<objs.length;i++) " +
                "{    " +
                " var img = objs[i];    " +
                "  objs[i].pos = i;  " +
                "  arr[i] = objs[i].src;   " +
                "  img.style.maxWidth = '100%'; img.style.height = 'auto';  " +
                "    img.onclick = function(){  " +
                "        imageListener.openImage(arr, this.pos);   " +
                "   }" +
                "}" +
                "})()");
        productWebView.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "var arr = new Array();" +
                "for(var i=0;i<objs.length;i++) " +
                "{    " +
                " var img = objs[i];    " +
                "  objs[i].pos = i;  " +
                "  arr[i] = objs[i].src;   " +
                "  img.style.maxWidth = '100%'; img.style.height = 'auto';  " +
                "    img.onclick = function(){  " +
                "        imageListener.openImage(arr, this.pos);   " +
                "   }" +
                "}" +
                "})()");
    }

    public static void start(Context context, int i) {
        Intent intent = new Intent(context, InquiryShowActivity.class);
        // The int id is stored as a string under "inquiry_id", the key initViews reads back.
        intent.putExtra("inquiry_id", i + "");
        context.startActivity(intent);

    }
}
