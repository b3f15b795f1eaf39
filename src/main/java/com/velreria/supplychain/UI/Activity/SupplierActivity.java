/*
 * Edits a supplier's company archive on one screen: a list of five sections (introduction,
 * information, qualifications, certificates, application) whose forms slide in as panels over the
 * list. initViews binds views and listeners, builds the popups, and through iniData asks
 * SupplierImpl for the saved archive, the processing-craft options and the province/city tree; the
 * SupplierShow callbacks fill the forms, picker lists and completeness flags. Shared fields carry
 * state between steps: type names the open panel, appApplyy holds the application state that locks
 * fields, and state, state2 and state3 record which sections are complete. Each save validates its
 * fields in a fixed order, stops at the first gap, then posts a map; applying needs all three
 * flags.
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
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.kyleduo.switchbutton.SwitchButton;
import com.leon.lfilepickerlibrary.LFilePicker;
import com.velreria.supplychain.R;
import com.velreria.supplychain.Request.Api;
import com.velreria.supplychain.Request.Data.Address;
import com.velreria.supplychain.Request.Data.AddressSearch;
import com.velreria.supplychain.Request.Data.Archives;
import com.velreria.supplychain.Request.Data.Idcard;
import com.velreria.supplychain.Request.Data.License;
import com.velreria.supplychain.Request.Data.Processing;
import com.velreria.supplychain.Request.Data.QualificaList;
import com.velreria.supplychain.Request.DownloadListener;
import com.velreria.supplychain.Request.DownloadUtil;
import com.velreria.supplychain.UI.Adapter.AddressSearchAdapter;
import com.velreria.supplychain.UI.Adapter.ProcessingAdapter;
import com.velreria.supplychain.UI.Adapter.QualificationsRecyAdapter;
import com.velreria.supplychain.UI.Help.CircleImageView;
import com.velreria.supplychain.UI.Help.IconButton;
import com.velreria.supplychain.UI.Help.IconView;
import com.velreria.supplychain.Utils.BaseUtil.BooleanUtil;
import com.velreria.supplychain.Utils.BaseUtil.KeyBoardUtils;
import com.velreria.supplychain.Utils.BaseUtil.RetrofitManager;
import com.velreria.supplychain.Utils.BaseUtil.StringUtil;
import com.velreria.supplychain.Utils.BaseUtil.UrlUtils;
import com.velreria.supplychain.Utils.BaseUtil.jurisdictionUtil;
import com.velreria.supplychain.Utils.FilesUtil.FileUtils;
import com.velreria.supplychain.Utils.GlideUtil.GlideImageLoader;
import com.velreria.supplychain.Utils.IdcardValidator;
import com.velreria.supplychain.Utils.Manager.MyLayoutManager;
import com.velreria.supplychain.Utils.PinYin;
import com.velreria.supplychain.Utils.TimesUtils.TimeUtil;
import com.velreria.supplychain.View.impi.SupplierImpl;
import com.velreria.supplychain.View.show.SupplierShow;
import com.mumu.dialog.MMAlertDialog;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the click listener for the views registered in initViews, routing by view id in
 * onClick. It is also the POI listener for both the typed-address search and the current-location
 * search, so results from either land in onPoiSearched and fill the same suggestion drop-down.
 */
public class SupplierActivity extends TestActivity implements SupplierShow, View.OnClickListener, PoiSearch.OnPoiSearchListener{
    private static final String TAG = "SupplierActivity";
    private SmartRefreshLayout refreshLayout;
    private LinearLayout content;
    private LinearLayout introduce;
    private LinearLayout information;
    private LinearLayout qualifications;
    private LinearLayout certificates;
    private LinearLayout application;
    private LinearLayout applicationLin;
    private Button button;
    /**
     * Loads the archive, processing crafts and address tree and answers through the SupplierShow
     * callbacks below; it is registered in initViews and unregistered in release, and iniData does
     * nothing while it is null.
     */
    private SupplierImpl mPresenter;
    private IconView introduceText;
    private IconView informationText;
    private IconView certificatesText;
    private Button toastText;
    private TextView popupToastShow;
    private IconView popupToastClose;
    private LinearLayout mPopupLayout;
    private TextView popTaostText;
    private AutoCompleteTextView inputEdittext;
    private IconView addressIcon;
    private LinearLayout introduceLin;
    private CircleImageView companyAvatar;
    private EditText companyName;
    private EditText companyNameEn;
    private IconView contact;
    private LinearLayout checkAddress;
    private LinearLayout informationLin;
    private TextView companyType;
    private EditText companyWebsite;
    private TextView checkTechnology;
    private TextView companyNature;
    private TextView artisanNum;
    private TextView inspectionNum;
    private TextView companyYear;
    private TextView employeesNum;
    private SwitchButton whetherFactory;
    private TextView outputValue;
    private TextView factoryArea;
    private TextView maxCapacity;
    private EditText exportRatio;
    private LinearLayout exportLin;
    private SwitchButton whetherExit;
    private LinearLayout checkType;
    private LinearLayout checkNature;
    private LinearLayout checkYear;
    private LinearLayout checkEmployee;
    private LinearLayout checkSkill;
    private LinearLayout checkQuality;
    private LinearLayout checkValue;
    private LinearLayout checkArea;
    private LinearLayout checkMaxCapacity;
    private LinearLayout factoryLin;
    private EditText factoryAddress;
    private LinearLayout qualificationsLin;
    private SwipeMenuRecyclerView qualificationsView;
    private QualificationsRecyAdapter qualificationsRecyAdapter;
    private LinearLayout certificatesLin;
    private ImageView license;
    private EditText identityNo;
    private LinearLayout checkIdcard;
    private ImageView idcardFont;
    private EditText legalPerson;
    private EditText idcardText;
    private LinearLayout checkCorpLimitDate;
    private LinearLayout checkExpiration;
    private TextView corpLimitDate_text;
    private TextView expirationDateText;
    private ImageView idcardBack;
    private IconButton applyBtn;
    private TextView addressText;
    private EditText registeredCapital;
    private EditText registeredAddress;
    private EditText natureBusiness;
    private EditText nationality;
    private EditText agentNationality;
    private TextView identicalBtn;
    private EditText agentPosition;
    private EditText agentPerson;
    private EditText agentIdcardText;
    private TextView agentMobile;
    private TextView agentCorpLimitDateText;
    private LinearLayout checkAgentCorpLimitDate;
    private ImageView agentIdcardFont;
    private ImageView agentIdcardBack;
    private TextView idcardType;
    private LinearLayout checkEnterpriseScale;
    private TextView enterpriseScaleText;
    private EditText addressCode;
    private IconButton createPop;
    private IconButton powerAttorney;
    private RecyclerView addressRecy;

    private RecyclerView recyclerView;
    private ProcessingAdapter processingAdapter;
    /**
     * Coordinates of the last picked address suggestion, written by categoryClick. As unset double
     * fields they stay 0.0 until a suggestion is picked, and setIntroduce sends whatever they hold
     * at that moment.
     */
    private double current_longitude;
    private double current_latitude;
    private TextView popupType;
    private TextView popupTime;
    private LinearLayout popupCheckType;
    private LinearLayout popupCheckTime;
    private Button popupBtn;
    private IconView popupClose;
    private ImageView popupImage;
    /**
     * Mode of the qualification popup: 1 appends a new entry, 0 replaces the entry at popnum. It
     * is set before the popup opens (create_pop sets 1, the swipe edit item sets 0) and read by
     * the create_btn case.
     */
    private int popEdit;
    /**
     * Adapter position of the qualification being edited; the create_btn case passes it to setData
     * so the edited entry replaces the original in place.
     */
    private int popnum;
    /**
     * Draft of the qualification being added or edited. create_btn requires popTypeId, popUrl,
     * popTime and popTypeName to be non-null; the popup's dismiss listener clears those four but
     * leaves popUrlName as it was.
     */
    private String popTypeId;
    private String popUrl;
    private String popUrlName;
    private String popTime;
    private String popTypeName;
    private SwipeMenuCreator swipeMenuCreator;
    private TextView Poptext;
    private TextView downPower;
    private LinearLayout applyLin;
    private EditText legalperMobile;
    private String licenseStr;
    /**
     * Separate search objects for the current-location lookup and the typed-address lookup; both
     * report to this activity through onPoiSearched.
     */
    private PoiSearch locationSearch;
    private PoiSearch.Query locationQuery;
    private PoiSearch poiSearch;
    private PoiSearch.Query query;
    private EditText applyName;
    private EditText applyPositio;
    private EditText detailedAddress;
    private EditText companyIntroduce;
    /**
     * District code of the picked suggestion; setIntroduce sends it as area, or an empty string
     * when no suggestion has been picked.
     */
    private String adCode;

    /**
     * Display names for enterprise scale, parallel by index with scaleCodes: the scale picker
     * stores scaleCodes at the chosen index, and iniData maps a saved code S, T, M or L back to
     * scaleNames index 0, 1, 2 or 3.
     */
    private List<String> scaleNames = new ArrayList<>(Arrays.asList("微型(少于15人)", "小型(15-150人)", "中型(150-2000人)", "大型(2000 人以上)"));
    private List<String> scaleCodes = new ArrayList<>(Arrays.asList("S", "T", "M", "L"));

    /**
     * Province/city tree from the last successful address response; iniDataAddress flattens it
     * into the parallel lists below.
     */
    private List<Address.AddressListBean> data = new ArrayList<>();
    /**
     * Holds the pair [province id, city id] of the last address pick; each pick clears it before
     * adding, so it holds at most one pair.
     */
    private ArrayList<Integer> city = new ArrayList<>();

    /**
     * Flattened address tree kept parallel by index: provinceBeanList and provinceId describe
     * province i, and cityList and cityListId at i hold that province's cities, so a picker index
     * pair maps straight to ids.
     */
    private ArrayList<Integer> provinceId = new ArrayList<>();
    private ArrayList<List<Integer>> cityListId = new ArrayList<>();
    private ArrayList<List<String>> cityList = new ArrayList<>();
    private ArrayList<String> provinceBeanList = new ArrayList<>();
    private OptionsPickerView pickerViewAdd;

    /**
     * Picker option texts. yearList is built in initViews; the others are cleared and refilled in
     * iniData from the matching SectionsBean list in the same order, so a picker position is also
     * the index of the section whose id is sent.
     */
    private ArrayList<String> yearList = new ArrayList<>();
    private ArrayList<String> employeeList = new ArrayList<>();
    private ArrayList<String> researchList = new ArrayList<>();
    private ArrayList<String> outputValueList = new ArrayList<>();
    private ArrayList<String> capacityList = new ArrayList<>();
    private ArrayList<String> testerList = new ArrayList<>();
    private ArrayList<String> natureList = new ArrayList<>();
    private ArrayList<String> areaList = new ArrayList<>();
    private ArrayList<String> typeList = new ArrayList<>();
    private ArrayList<String> idCardList = new ArrayList<>();
    private ArrayList<String> qualificationList = new ArrayList<>();
    /**
     * Last chosen index per picker, passed to setSelectOptions so a reopened picker starts at the
     * previous choice. popTypeSize goes back to 0 whenever the qualification popup closes.
     */
    private int size = 0;
    private int yearSize = 0;
    private int typeSize = 0;
    private int natureSize = 0;
    private int researchSize = 0;
    private int testerSize = 0;
    private int employeeSize = 0;
    private int outputValueSize = 0;
    private int capacitySize = 0;
    private int areaSize = 0;
    private int idCardSize = 0;
    private int popTypeSize = 0;
    /**
     * 1 while the own-factory switch is on, else 0; it gates the factory area and address checks
     * in setInformation and decides whether those two fields are sent.
     */
    private int workshop = 0;

    private OptionsPickerView pickerView;
    /**
     * 1 while the export switch is on, else 0; only then is an export ratio required and sent,
     * otherwise export_proportion goes out empty.
     */
    private int import_and_export = 0;

    private int enterpriseSize = 0;
    /**
     * Becomes false only once the export-ratio box has been edited down to empty. setInformation
     * rejects submission while it is false and export is on.
     */
    private boolean exportState =true;
    private View addressView;
    private PopupWindow addressPop;
    /**
     * Calendars that seed the date pickers; each is moved to the date picked or read from a
     * recognised document, and all four start at the current time in initViews.
     */
    private Calendar selectedDate;
    private Calendar expirationDate;
    private Calendar corpLimitDateselectedDate;
    private Calendar agentCorpLimitDate;

    /**
     * Section ids chosen in the pickers or restored from the saved archive; setInformation treats
     * a null id as not chosen and asks for it.
     */
    private String typeId;
    private String natureId;
    private String employeeId;
    private String outputValueId;
    private String capacityId;
    private String areaId;
    private String found_year;
    private String website;
    private String researchId;
    private String testerId;
    /**
     * Certificate-type id sent as card_type; it keeps "66" until the card-type picker or the saved
     * archive supplies another, and iniData resets it to "66" when the saved type is 0.
     */
    private String idCardId ="66";
    private String editIntroduce;
    private String name;
    private String address;

    private LinearLayout offerFile;
    private TextView fileName;
    private String surplus_capacity;
    private EditText surplusCapacity;
    private String export_proportion;
    private PopupWindow popupWindow;
    private PopupWindow FilePopup;
    /**
     * URL of the uploaded power-of-attorney document, set by onActivityResult or restored from the
     * archive; setCertificates refuses to submit while it is null or empty.
     */
    private String attorneyUrl;
    private PopupWindow technologyWindow;
    /**
     * "true" while the processing-craft popup is open. hideFragment then closes only that popup
     * instead of the information panel, and the popup's dismiss listener sets it back to "false".
     */
    private String windowState="false";
    private View FileView;
    private View technologyview;
    /**
     * Rejection reason from the archive, shown in the banner when appApplyy is "2"; it stays an
     * empty string when the server sends none.
     */
    private String stateStr ="";

    //手续档案
    private String idUrl;
    /**
     * Upload URLs for the ID sides, business licence and agent ID sides, plus expiry dates kept as
     * year-month-day strings with zero padding; setCertificates reads them, and null means not yet
     * provided.
     */
    private String idBackUrl;
    private String busUrl;
    /**
     * Application state from the archive: null when none is filed, "0" under review, "2" rejected.
     * When it is "1" the guarded pickers and uploads in onClick do nothing, ShowFragment locks
     * text fields, and the banner is not shown.
     */
    private String appApplyy;
    private String agentIdUrl;
    private String agentIdBackUrl;
    private String agentDate;
    private String expiraDate;
    private String corpDate;
    private String enterpriseScale;
    private View popview;
    /**
     * Option lists from the last archive response; picker callbacks index into it, so those
     * pickers need an archive loaded before a choice is made.
     */
    private Archives.SectionsBean SectionsBean;
    /**
     * Certificates section complete; together with state2 (introduction) and state3 (information)
     * it gates setApplyy. Each flag is cleared when the archive marks its section unfinished and
     * set again when that section saves with 201.
     */
    private boolean state = true;
    /**
     * Open panel: 0 for the section list, 1 to 5 for the sections in list order. It decides what
     * the shared save button submits and what hideFragment closes, and setFragmentLeft resets it
     * to 0.
     */
    private int type =0;

    /**
     * When false, the next text change in the address box starts no POI search; afterTextChanged
     * sets it back, so one programmatic setText skips exactly one search.
     */
    private boolean isEdit = true;
    /**
     * URL returned by the logo upload or restored from the archive; setIntroduce requires it.
     */
    private String logo;
    /**
     * "front" or "back", set in onClick just before image() runs, and sent with the ID upload
     * request.
     */
    private String side;
    /**
     * File name of the power-of-attorney template; it serves both as the local file name under
     * /zm/file/ and as the path appended to the server base URL for downloading.
     */
    private String pathName = "上海银行互联网资金管理业务授权委托书.doc";
    /**
     * Created in showDown; receives download progress (what 1005 with the percentage in arg1) and
     * completion (what 1006) and applies them to the download popup.
     */
    private Handler downHandler;
    private boolean state2 = true;


    @Override
    protected int getRootViewResId() {
        return R.layout.activity_supplier;
    }

    /**
     * Binds the list and every panel, attaches listeners, then builds the popups, pull-to-refresh,
     * the template link and location. initPopupWindow must run before ifFile and any data arrive,
     * because it creates the download popup and handler that the template link uses, and the
     * processing adapter the data callbacks fill.
     */
    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        mPresenter = new SupplierImpl();
        mPresenter.registerCallBack(this);

        ((TextView) rootView.findViewById(R.id.header_title)).setText("企业档案");
        IconView back = (IconView) rootView.findViewById(R.id.back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.refresh_information);
        content = (LinearLayout) rootView.findViewById(R.id.content);
        introduce = (LinearLayout) rootView.findViewById(R.id.introduce);
        information = (LinearLayout) rootView.findViewById(R.id.information);
        qualifications = (LinearLayout) rootView.findViewById(R.id.qualifications);
        certificates = (LinearLayout) rootView.findViewById(R.id.certificates);
        application = (LinearLayout) rootView.findViewById(R.id.application);
        applicationLin = (LinearLayout) rootView.findViewById(R.id.apply_show);
        button = (Button) rootView.findViewById(R.id.button);
        introduceText = rootView.findViewById(R.id.introduce_text);
        informationText = rootView.findViewById(R.id.information_text);
        certificatesText = rootView.findViewById(R.id.certificates_text);
        application.setOnClickListener(this);

        button.setOnClickListener(this);
        introduce.setOnClickListener(this);
        information.setOnClickListener(this);
        qualifications.setOnClickListener(this);
        certificates.setOnClickListener(this);
        applyLin = rootView.findViewById(R.id.apply_lin);

        toastText = (Button) rootView.findViewById(R.id.toast_text);
        toastText.setOnClickListener(this);
        mPopupLayout = (LinearLayout) rootView.findViewById(R.id.start_ctrl);
        popTaostText = (TextView) rootView.findViewById(R.id.text_show);
        popupToastShow = rootView.findViewById(R.id.show);
        popupToastClose = rootView.findViewById(R.id.show_close);
        // The banner button submits the application and hides the banner at once, whatever the
        // reply; a 201 reply brings the banner back through showPopupWindow with the under-review
        // text.
        popupToastShow.setOnClickListener(v -> {
            setApplyy();
            mPopupLayout.setVisibility(View.GONE);
        });
        popupToastClose.setOnClickListener(v -> {
            mPopupLayout.setVisibility(View.GONE);
        });

        //企业简介
        inputEdittext = rootView.findViewById(R.id.input_edittext);
        addressIcon = rootView.findViewById(R.id.address_icon);
        addressIcon.setOnClickListener(this);
        introduceLin = rootView.findViewById(R.id.introduce_show);
        companyAvatar = rootView.findViewById(R.id.company_avatar);
        companyName = rootView.findViewById(R.id.company_name);
        companyNameEn = rootView.findViewById(R.id.company_name_english);
        contact = rootView.findViewById(R.id.contact);
        checkAddress=rootView.findViewById(R.id.check_address);
        detailedAddress=rootView.findViewById(R.id.detailed_address);
        companyIntroduce=rootView.findViewById(R.id.company_introduce);
        contact.setOnClickListener(this);
        checkAddress.setOnClickListener(this);
        addressText=rootView.findViewById(R.id.settle_address);
        // Every change to the Chinese company name rewrites the English name with its pinyin, so a
        // hand-typed English name is replaced by any later edit of the Chinese one.
        companyName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                companyNameEn.setText(PinYin.getPinYin(s.toString()));
            }
        });
        inputEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Starts a fresh POI search on each text change unless the text was set by code
                // with isEdit false. Each change builds a new query and PoiSearch, and results
                // come back asynchronously through onPoiSearched.
                if(isEdit){
                    String newText = charSequence.toString().trim();
                    //第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示POI搜索区域（空字符串代表全国）
                    query = new PoiSearch.Query(newText, "", "");
                    // Not limited to one city, first page of 10 results sorted by distance, with
                    // full details requested so district and snippet text are available for the
                    // suggestion rows.
                    query.setCityLimit(false);
                    query.setPageSize(10);
                    query.setPageNum(0);
                    query.setDistanceSort(true);
                    query.setExtensions("all");
                    //第一个参数为传入的PoiSearch.Query对象
                    poiSearch = new PoiSearch(SupplierActivity.this, query);
                    poiSearch.setOnPoiSearchListener(SupplierActivity.this);
                    poiSearch.searchPOIAsyn();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after onTextChanged for the same edit, so resetting here lets only the one
                // change made with isEdit false skip its search; the next keystroke searches
                // again.
                isEdit = true;
            }
        });

        informationLin = rootView.findViewById(R.id.information_show);
        companyType = rootView.findViewById(R.id.company_type);
        companyWebsite = rootView.findViewById(R.id.company_website);
        checkTechnology = rootView.findViewById(R.id.check_technology);
        companyNature = rootView.findViewById(R.id.company_nature);
        companyYear = rootView.findViewById(R.id.company_year);
        employeesNum = rootView.findViewById(R.id.employees_num);
        artisanNum = rootView.findViewById(R.id.artisan_num);
        inspectionNum = rootView.findViewById(R.id.inspection_num);
        whetherFactory = rootView.findViewById(R.id.whether_factory);
        outputValue = rootView.findViewById(R.id.output_value);
        factoryArea = rootView.findViewById(R.id.factory_area);
        maxCapacity = rootView.findViewById(R.id.max_capacity);
        exportRatio = rootView.findViewById(R.id.export_ratio);
        exportLin = rootView.findViewById(R.id.export_lin);
        whetherExit = rootView.findViewById(R.id.whether_exit);
        checkType = rootView.findViewById(R.id.check_type);
        checkNature = rootView.findViewById(R.id.check_nature);
        checkYear = rootView.findViewById(R.id.check_year);
        checkEmployee = rootView.findViewById(R.id.check_employee);
        checkSkill = rootView.findViewById(R.id.check_skill);
        checkQuality = rootView.findViewById(R.id.check_quality);
        checkValue = rootView.findViewById(R.id.check_value);
        checkArea = rootView.findViewById(R.id.check_area);
        checkMaxCapacity = rootView.findViewById(R.id.check_max_capacity);

        checkType.setOnClickListener(this);
        checkNature.setOnClickListener(this);
        checkYear.setOnClickListener(this);
        checkEmployee.setOnClickListener(this);
        checkTechnology.setOnClickListener(this);
        checkSkill.setOnClickListener(this);
        checkQuality.setOnClickListener(this);
        checkValue.setOnClickListener(this);
        checkArea.setOnClickListener(this);
        checkMaxCapacity.setOnClickListener(this);
        checkMaxCapacity.setOnClickListener(this);
        whetherExit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Shows or hides the export-ratio row and mirrors the switch into
                // import_and_export, which setInformation reads for both validation and the
                // request.
                if (b) {
                    exportLin.setVisibility(View.VISIBLE);
                    import_and_export = 1;
                } else {
                    exportLin.setVisibility(View.GONE);
                    import_and_export = 0;
                }

            }
        });
        exportRatio.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // A value above 100 is replaced by 99.99, which fires this watcher again and then
                // passes; typing 150 leaves 99.99 with exportState true, while exactly 100 is kept
                // because the test is strictly greater than 100.
                if(s != null && s.toString().length()>0){
                   double d=Double.parseDouble(s.toString());
                    if(d>100){
                        exportRatio.setText("99.99");
                    }
                    exportState = true;
                }else {
                    exportState = false;
                }

            }
        });
        surplusCapacity = rootView.findViewById(R.id.surplus_capacity);
        surplusCapacity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Here the bound is inclusive: 100 and above become 99.99, so the largest value
                // kept is below 100, unlike the export ratio above.
                if(s != null && s.toString().length()>0){
                    double d=Double.parseDouble(s.toString());
                    if(d>=100){
                        surplusCapacity.setText("99.99");
                    }
                }
            }
        });
        whetherFactory.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Shows or hides the factory rows and mirrors the switch into workshop, which
                // setInformation uses to decide whether area and address are required and sent.
                if (b) {
                    factoryLin.setVisibility(View.VISIBLE);
                    workshop = 1;
                } else {
                    factoryLin.setVisibility(View.GONE);
                    workshop = 0;
                }
            }
        });

        // The current year and the 100 years before it
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // Entries carry the 年 suffix, newest first, 101 in all; showPickerTime strips the suffix
        // to get found_year.
        yearList = new ArrayList<>();
        for (int i = 0; i <= 100; i++) {
            yearList.add(year + "年");
            year--;
        }

        factoryLin = rootView.findViewById(R.id.factory_lin);
        factoryAddress = rootView.findViewById(R.id.factory_address);

        //资质积分
        qualificationsLin = rootView.findViewById(R.id.qualifications_show);
        qualificationsView = rootView.findViewById(R.id.qualifications_view);
        qualificationsView.setLayoutManager(new LinearLayoutManager(this));
        // Edit is added to the right menu before delete, so in the click listener menu position 0
        // means edit and 1 means delete.
        swipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(SupplierActivity.this);
                deleteItem.setText("删除")
                        .setBackgroundColor(getResources().getColor(R.color.price))
                        .setTextColor(Color.WHITE)
                        .setTextSize(15)
                        .setWidth(150).setHeight(150);
                SwipeMenuItem editItem = new SwipeMenuItem(SupplierActivity.this);
                editItem.setText("编辑")
                        .setBackgroundColor(getResources().getColor(R.color.gay))
                        .setTextColor(Color.WHITE)
                        .setTextSize(15)
                        .setWidth(150).setHeight(150);
                rightMenu.addMenuItem(editItem);
                rightMenu.addMenuItem(deleteItem);
            }
        };
        qualificationsView.setSwipeMenuCreator(swipeMenuCreator);
        SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge swipeMenuBridge) {
                // The menu is closed before acting so the row is back in place when the dialog or
                // popup appears.
                swipeMenuBridge.closeMenu(); //自动关闭为false时，调用此方法会关闭。
                int adapterPosition = swipeMenuBridge.getAdapterPosition(); // RecyclerView Item 的Position。
                int menuPosition = swipeMenuBridge.getPosition(); // 菜单在RecyclerView Item的Position。
                // Delete asks for confirmation first; only the confirm button removes the row from
                // the adapter, and the change reaches the server only when the section is saved.
                if (menuPosition == 1) {
                    MMAlertDialog.showDialog(SupplierActivity.this, "确认吗?", "删除此资质", "取消", "确定", false, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            qualificationsRecyAdapter.removeData(adapterPosition);
                            dialogInterface.dismiss();
                        }
                    });
                } else if (menuPosition == 0) {
                    // Loads the swiped entry into the draft fields, shows its type, expiry and
                    // image, and opens the popup in edit mode so create_btn replaces that position
                    // instead of appending.
                    popEdit = 0;
                    popnum = adapterPosition;
                    QualificaList qualificaList = qualificationsRecyAdapter.getmData().get(popnum);
                    popupBtn.setText("修改");
                    popTypeId = qualificaList.getSection();
                    popUrl = qualificaList.getUrl();
                    popUrlName = qualificaList.getUrlName();
                    popTime = qualificaList.getValidity();
                    popTypeName = qualificaList.getName();
                    popupType.setText(popTypeName);
                    popupTime.setText(popTime);
                    Glide.with(SupplierActivity.this).load(popUrl).into(popupImage);
                    popupWindow.showAtLocation(popview, Gravity.BOTTOM, 0, 0);
                    bgAlpha(0.5f);
                }
            }
        };

        // The four date-picker seeds start at the current time; later picks and recognised
        // documents move them.
        selectedDate=Calendar.getInstance();
        expirationDate=Calendar.getInstance();
        corpLimitDateselectedDate=Calendar.getInstance();
        agentCorpLimitDate=Calendar.getInstance();
        qualificationsView.setSwipeMenuItemClickListener(mMenuItemClickListener);
        qualificationsRecyAdapter = new QualificationsRecyAdapter(SupplierActivity.this);
        qualificationsView.setAdapter(qualificationsRecyAdapter);
        createPop = (IconButton) rootView.findViewById(R.id.create_pop);
        createPop.setOnClickListener(this);

        //证书
        addressCode = (EditText) rootView.findViewById(R.id.address_code);
        checkEnterpriseScale = rootView.findViewById(R.id.check_enterprise_scale);
        enterpriseScaleText = rootView.findViewById(R.id.enterprise_scale_text);
        registeredCapital = (EditText) rootView.findViewById(R.id.registered_capital);
        registeredAddress = (EditText) rootView.findViewById(R.id.registered_address);
        natureBusiness = (EditText) rootView.findViewById(R.id.nature_business);
        checkEnterpriseScale.setOnClickListener(this);
        nationality = (EditText) rootView.findViewById(R.id.nationality);
        agentNationality = (EditText) rootView.findViewById(R.id.agent_nationality);
        identicalBtn = (TextView) rootView.findViewById(R.id.identical_btn);
        identicalBtn.setOnClickListener(this);
        agentPosition = (EditText) rootView.findViewById(R.id.agent_position);
        agentPerson = (EditText) rootView.findViewById(R.id.agent_person);
        agentIdcardText = (EditText) rootView.findViewById(R.id.agent_idcard_text);
        agentMobile = (TextView) rootView.findViewById(R.id.agent_mobile);
        agentCorpLimitDateText = (TextView) rootView.findViewById(R.id.agent_corpLimitDate_text);
        checkAgentCorpLimitDate = (LinearLayout) rootView.findViewById(R.id.check_agent_corpLimitDate);
        checkAgentCorpLimitDate.setOnClickListener(this);
        agentIdcardFont = (ImageView) rootView.findViewById(R.id.agent_idcard_font);
        agentIdcardBack = (ImageView) rootView.findViewById(R.id.agent_idcard_back);
        agentIdcardFont.setOnClickListener(this);
        agentIdcardBack.setOnClickListener(this);
        downPower = (TextView) rootView.findViewById(R.id.down_power);
        legalperMobile = (EditText) rootView.findViewById(R.id.legalper_mobile);
        powerAttorney = (IconButton)rootView.findViewById(R.id.power_attorney);
        offerFile = rootView.findViewById(R.id.offer_file);
        fileName = rootView.findViewById(R.id.file_name);
        powerAttorney.setOnClickListener(this);

        certificatesLin = rootView.findViewById(R.id.certificates_show);
        license = (ImageView) rootView.findViewById(R.id.license);
        identityNo = (EditText) rootView.findViewById(R.id.identityNo);
        identityNo.setTransformationMethod(new StringUtil.InputCapLowerToUpper());
        checkIdcard = rootView.findViewById(R.id.check_idcard_type);
        idcardType = rootView.findViewById(R.id.idcard_type);
        idcardFont = (ImageView) rootView.findViewById(R.id.idcard_font);
        idcardBack = (ImageView) rootView.findViewById(R.id.idcard_back);
        legalPerson = (EditText) rootView.findViewById(R.id.legal_person);
        idcardText = (EditText) rootView.findViewById(R.id.idcard_text);
        checkCorpLimitDate = (LinearLayout) rootView.findViewById(R.id.check_corpLimitDate);
        checkExpiration = (LinearLayout) rootView.findViewById(R.id.check_expiration);
        expirationDateText = (TextView) rootView.findViewById(R.id.expirationDate);
        corpLimitDate_text = (TextView) rootView.findViewById(R.id.corpLimitDate_text);
        checkCorpLimitDate.setOnClickListener(this);
        checkExpiration.setOnClickListener(this);
        idcardBack.setOnClickListener(this);
        idcardFont.setOnClickListener(this);
        license.setOnClickListener(this);
        checkIdcard.setOnClickListener(this);

        applyBtn = (IconButton) rootView.findViewById(R.id.apply_btn);
        applyPositio=rootView.findViewById(R.id.apply_position);
        applyName=rootView.findViewById(R.id.apply_name);
        applyBtn.setOnClickListener(this);
        // Popups, refresh, template link and location are set up after every view is bound,
        // because their listeners and callbacks touch those views.
        initPopupWindow();
        refrsh();
        ifFile();

        initLocation();
        initLocationListener();
    }

    /**
     * Attaches a handler to mLocationClient: on a successful fix it searches points within 5000 m
     * of it in the reported province, nearest first, and sends results to onPoiSearched; on an
     * error code it logs the code and text.
     */
    private void initLocationListener() {
        AMapLocationListener mLocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                if (amapLocation != null) {
                    if (amapLocation.getErrorCode() == 0) {
                        locationQuery = new PoiSearch.Query("", "", amapLocation.getProvince());
                        locationQuery.setDistanceSort(true);
                        locationQuery.setCityLimit(true);
                        locationQuery.setPageSize(10);
                        locationQuery.setPageNum(0);
                        locationQuery.setExtensions("all");
                        locationSearch = new PoiSearch(SupplierActivity.this, locationQuery);
                        locationSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(amapLocation.getLatitude(), amapLocation.getLongitude()), 5000, true));
                        locationSearch.setOnPoiSearchListener(SupplierActivity.this);
                        locationSearch.searchPOIAsyn();
                    } else {
                        Log.e("AmapError", "location Error, ErrCode+++++++++:"
                                + amapLocation.getErrorCode() + ", errInfo:"
                                + amapLocation.getErrorInfo());
                    }
                }
                // Location stops after every callback, success or not, so each tap on the location
                // icon yields at most one fix.
                mLocationClient.stopLocation();
            }
        };
        mLocationClient.setLocationListener(mLocationListener);
    }

    /**
     * Called when a suggestion row is picked: keeps its coordinates and district code for
     * setIntroduce, then writes the address into the box with isEdit false so that setText starts
     * no new search. name and position are not used here.
     */
    private void categoryClick(String name, String address, int position, double lat, double lon,String adCode) {
        current_latitude = lat;
        current_longitude = lon;
        this.adCode = adCode;
        isEdit =false;
        inputEdittext.setText(address);
        inputEdittext.dismissDropDown();
    }

    /**
     * Routes clicks by view id. Cases that first test appApplyy against "1" return without opening
     * their picker or upload, which keeps those fields unchangeable once that state is reached.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // With location permission granted, shows loading and starts a single fix; hideLoading
            // runs in onPoiSearched when the nearby search answers.
            case R.id.address_icon:
                if (jurisdictionUtil.getAddress(this)) {
                    showLoading();
                    mLocationClient.startLocation();
                }
                break;
            case R.id.back:
                hideFragment();
                break;
            // Each section row sets type before ShowFragment, because ShowFragment, the save
            // button and hideFragment all switch on it.
            case R.id.introduce:
                type = 1;
                ShowFragment();
                break;
            case R.id.information:
                type = 2;
                ShowFragment();

                break;
            case R.id.qualifications:
                type = 3;
                ShowFragment();
                break;
            case R.id.certificates:
                type = 4;
                ShowFragment();
                break;
            case R.id.application:
                type = 5;
                ShowFragment();
                break;
            // The shared save button submits whichever section panel is open; for type 0 or 5
            // nothing in this switch matches, so it does nothing.
            case R.id.button:
                switch (type) {
                    case 1:
                        setIntroduce();
                        break;
                    case 2:
                        setInformation();
                        break;
                    case 3:
                        setQualifications();
                        break;
                    case 4:
                        setCertificates();
                        break;
                }
                break;
            case R.id.toast_text:
                ApplyyRevoke();
                break;
            case R.id.contact:
                contact();
                break;
            // With permission, rebuilds the province/city picker from the current lists and shows
            // it; if no address response has arrived yet the lists are empty.
            case R.id.check_address:
                Log.d(TAG, "onClick: ++++++++"+jurisdictionUtil.getAddress(this));
                if (jurisdictionUtil.getAddress(this)) {
                    showPickerAdd();
                    pickerViewAdd.show();
                }

                break;
            case R.id.check_type:
                if (appApplyy != null && appApplyy.equals("1")) {
                    return;
                } else {
                    showPicker(typeList, companyType, "type", typeSize);
                }

                break;
            case R.id.check_nature:
                if (appApplyy != null && appApplyy.equals("1")) {
                    return;
                } else {
                    showPicker(natureList, companyNature, "nature", natureSize);
                }
                break;
            case R.id.check_year:
                if (appApplyy != null && appApplyy.equals("1")) {
                    return;
                } else {
                    showPickerTime();
                }
                break;
            case R.id.check_employee:
                showPicker(employeeList, employeesNum, "employee", employeeSize);
                break;
            case R.id.check_technology:
                // Marks the craft popup as open so a back press closes the popup first instead of
                // the whole information panel.
                windowState="true";
                technologyWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
                break;
            case R.id.check_skill:
                showPicker(researchList, artisanNum, "research", researchSize);
                break;
            case R.id.check_quality:
                showPicker(testerList, inspectionNum, "tester", testerSize);
                break;
            case R.id.check_value:
                showPicker(outputValueList, outputValue, "outputValue", outputValueSize);
                break;
            case R.id.check_max_capacity:
                showPicker(capacityList, maxCapacity, "capacity", capacitySize);
                break;
            case R.id.check_area:
                showPicker(areaList, factoryArea, "area", areaSize);
                break;
            // Opens the qualification popup in add mode; the draft fields were cleared when the
            // popup last closed.
            case R.id.create_pop:
                popEdit = 1;
                popupBtn.setText("新增");
                popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                bgAlpha(0.5f);
                break;
            case R.id.close_window:
                popupWindow.dismiss();
                break;
            case R.id.check_pop_type:
                showPickerType();
                break;
            case R.id.check_pop_time:
                // Expiry picker for the qualification draft; the text shows year年month月day日 and
                // popTime gets year-month-day with zero padding, so month 3 with day 15 gives
                // -03-15 and month 11 with day 4 gives -11-04.
                TimePickerBuilder timePickerBuilder = new TimePickerBuilder(SupplierActivity.this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date);
                        popupTime.setText(calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日");
                        selectedDate.set(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH));
                        if (calendar.get(Calendar.MONTH) + 1 >= 10 && calendar.get(Calendar.DAY_OF_MONTH)>=10) {
                            popTime =  String.valueOf(calendar.get(Calendar.YEAR)+"-")+String.valueOf((calendar.get(Calendar.MONTH)+1)+"-")+String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
                        }else if(calendar.get(Calendar.MONTH) + 1 <10&&calendar.get(Calendar.DAY_OF_MONTH)<10) {
                            popTime =  String.valueOf(calendar.get(Calendar.YEAR)+"-0")+String.valueOf((calendar.get(Calendar.MONTH)+1)+"-0")+String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
                        }else if(calendar.get(Calendar.DAY_OF_MONTH)<10){
                            popTime =  String.valueOf(calendar.get(Calendar.YEAR)+"-")+String.valueOf((calendar.get(Calendar.MONTH)+1)+"-0")+String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
                        }else if(calendar.get(Calendar.MONTH) + 1 <10){
                            popTime =  String.valueOf(calendar.get(Calendar.YEAR)+"-0")+String.valueOf((calendar.get(Calendar.MONTH)+1)+"-")+String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
                        }
                    }
                });
                // Opens as a dialog starting at selectedDate, which holds the last date picked
                // here.
                timePickerBuilder.isDialog(true).setDate(selectedDate).build().show();
                break;
            // Builds the entry from the draft only when type, image, expiry and name are all set,
            // then adds or replaces by popEdit; closing the popup afterwards clears the draft
            // through its dismiss listener.
            case R.id.create_btn:
                if (popTypeId != null && popUrl != null && popTime != null && popTypeName != null) {
                    QualificaList object = new QualificaList(popTypeId, popUrl, popUrlName, popTime, popTypeName);
                    if (popEdit == 1) {
                        qualificationsRecyAdapter.addData(object);
                    } else if (popEdit == 0) {
                        qualificationsRecyAdapter.setData(popnum, object);
                    }
                    popupWindow.dismiss();
                } else {
                    Toast.makeText(SupplierActivity.this, "当前还有未填写", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.image:
                popImage("qualification");
                break;
            case R.id.check_enterprise_scale:
                if(appApplyy !=null&& appApplyy.equals("1")){
                    return;
                }else {
                    showPickerScale();
                }
                break;
            case R.id.license:
                if(appApplyy !=null&& appApplyy.equals("1")){
                    return;
                }else {
                    licenseOcr();
                }
                break;
            case R.id.check_idcard_type:
                if(appApplyy !=null&& appApplyy.equals("1")){
                    return;
                }else {
                    showPicker(idCardList, idcardType, "idcard", idCardSize);
                }
                break;
            case R.id.idcard_font:
                if(appApplyy !=null&& appApplyy.equals("1")){
                return;
                }else {
                    // side is set before image() because the upload callback sends this field with
                    // the request.
                    side = "front";
                    image("idcard_font");
                }

                break;
            case R.id.idcard_back:
                if(appApplyy !=null&& appApplyy.equals("1")){
                    return;
                }else {
                    side = "back";
                    image("idcard_back");
                }
                break;
            case R.id.agent_idcard_font:
                if(appApplyy !=null&& appApplyy.equals("1")){
                    return;
                }else {
                    side = "front";
                    image("agent_idcard_font");
                }
                break;
            case R.id.agent_idcard_back:
                if(appApplyy !=null&& appApplyy.equals("1")){
                    return;
                }else {
                    side = "back";
                    image("agent_idcard_back");
                }
                break;
            case R.id.check_corpLimitDate:
                if(appApplyy !=null&& appApplyy.equals("1")){
                    return;
                }else {
                    timePickerView("corpDate",corpLimitDateselectedDate);
                }
                break;
            case R.id.check_agent_corpLimitDate:
                if(appApplyy !=null&& appApplyy.equals("1")){
                    return;
                }else {
                    timePickerView("agentDate",agentCorpLimitDate);
                }
                break;
            case R.id.check_expiration:
                if(appApplyy !=null&& appApplyy.equals("1")){
                    return;
                }else {
                    timePickerView("expiraDate",expirationDate);
                }
                break;
            case R.id.apply_btn:
                setApplyy();
                break;
            case R.id.power_attorney:
                // With storage permission, picks one .doc file under 102400000 bytes, starting in
                // the app's /zm/file/ folder; the result returns to onActivityResult with request
                // code 1000.
                if (jurisdictionUtil.getPermission(SupplierActivity.this)) {
                    new LFilePicker()
                            .withActivity(SupplierActivity.this)
                            .withRequestCode(1000)
                            .withMutilyMode(false)
                            .withFileFilter(new String[]{".doc"})
                            .withNotFoundBooks("请选择文件")
                            .withStartPath("/storage/emulated/0/zm/file/")//指定初始显示路径
                            .withTitle("选择文件")
                            .withChooseMode(true)
                            .withBackgroundColor("#2a4877")
                            .withIsGreater(false)
                            .withFileSize(102400000L)
                            .start();
                }
                break;
            // Copies the legal person's ID images, name, number and expiry into the agent fields,
            // but only when both ID sides are uploaded and a name and expiry exist. Afterwards
            // agentCorpLimitDate and corpLimitDateselectedDate refer to the same Calendar, so a
            // later pick on either date moves the start of both pickers.
            case R.id.identical_btn:
                Log.d(TAG, "onClick: +++++++++"+idUrl);
                Log.d(TAG, "onClick: +++++++++"+idBackUrl);
                Log.d(TAG, "onClick: +++++++++"+legalPerson.getEditableText());
                Log.d(TAG, "onClick: +++++++++"+corpDate);
                if (idUrl != null &&idBackUrl!=null&& legalPerson.getEditableText().toString().trim().length() != 0&&corpDate != null&&corpDate.length()!=0) {
                    agentIdUrl = idUrl;
                    Glide.with(this).load(agentIdUrl).into(agentIdcardFont);
                    agentIdBackUrl = idBackUrl;
                    Glide.with(this).load(agentIdBackUrl).into(agentIdcardBack);
                    agentCorpLimitDate = corpLimitDateselectedDate;
                    agentCorpLimitDateText.setText(corpLimitDate_text.getText().toString());
                    agentPerson.setText(legalPerson.getText().toString());
                    agentIdcardText.setText(idcardText.getText().toString());
                    agentDate =corpDate;
                } else {
                    showToastFailure("请先上传法人信息");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Checks company name, English name, logo, address and introduction in that order, stopping at
     * the first missing one with a toast and shake. Otherwise it posts them with coordinates and
     * district code; a 201 marks the introduction complete through state2, relabels the row and
     * closes the panel, while other codes and failures are only logged.
     */
    private void setIntroduce() {
        editIntroduce = companyIntroduce.getEditableText().toString().trim();
        name = companyName.getEditableText().toString().trim();
        address = inputEdittext.getText().toString().trim();
        if (name.length() == 0) {
            showToastFailure("请输入公司名称");
            YoYo.with(Techniques.Shake).duration(500).playOn(companyName);
        }else if (companyNameEn.getEditableText().toString().trim().length() == 0) {
            showToastFailure("请输入公司英文名称");
            YoYo.with(Techniques.Shake).duration(500).playOn(companyNameEn);
        }  else if (logo == null) {
            showToastFailure("请上传公司logo");
            YoYo.with(Techniques.Shake).duration(500).playOn(contact);
        } else if (address.length() == 0) {
            showToastFailure("请输入地址");
            YoYo.with(Techniques.Shake).duration(500).playOn(inputEdittext);
        } else if (editIntroduce.length() == 0) {
            showToastFailure("请输入公司介绍");
            YoYo.with(Techniques.Shake).duration(500).playOn(companyIntroduce);
        } else {
            Map<String, Object> map = new HashMap<>();
            map.put("name", name);
            map.put("en_name", companyNameEn.getEditableText().toString().trim());
            map.put("lng", current_longitude);
            map.put("lat", current_latitude);
            // A district code exists only after a suggestion is picked this session; without one
            // area is sent as an empty string.
            if (adCode == null){
                map.put("area", "");
            } else {
                map.put("area", adCode);
            }
            map.put("fulladdress", address);
            map.put("logo", logo);
            map.put("introduce", editIntroduce);
            Log.d(TAG, "setIntroduce: ++++++++" + map);
            RetrofitManager.getApi(this).setIntroduce(map).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    Log.d("ContentValues", "setIntroduce s: ++++++++++++" + response.code());
                    if (response.code() == 201) {
                        state2 = true;
                        introduceText.setText("查看");
                        hideFragment();
                        showToastSuccess("你已提交成功");
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Log.d("ContentValues", "setIntroduce f: ++++++" + t);
                }
            });
        }
    }

    /**
     * Validates the information panel in display order, stopping at the first gap with a toast and
     * shake, then posts type, nature, year, website, export, staff, capacity, factory and craft
     * data. A 201 relabels the row, sets state3 and closes the panel.
     */
    private void setInformation() {
        website = companyWebsite.getEditableText().toString().trim();
        export_proportion = exportRatio.getEditableText().toString().trim();
        surplus_capacity = surplusCapacity.getEditableText().toString().trim();
        if (typeId == null) {
            showToastFailure("请选择企业类型");
            YoYo.with(Techniques.Shake).duration(500).playOn(checkType);
        } else if (natureId == null) {
            showToastFailure("请选择企业性质");
            YoYo.with(Techniques.Shake).duration(500).playOn(checkNature);
        } else if (found_year == null) {
            showToastFailure("请选择企业成立年份");
            YoYo.with(Techniques.Shake).duration(500).playOn(checkYear);
        } else if (export_proportion.length() == 0&&import_and_export==1) {
            showToastFailure("请输入出口比例");
            YoYo.with(Techniques.Shake).duration(500).playOn(exportRatio);
        }else if (!exportState && import_and_export == 1) {
            showToastFailure("请输入正确的出口比例");
            YoYo.with(Techniques.Shake).duration(500).playOn(exportRatio);
        } else if (employeeId == null) {
            showToastFailure("请选择雇员数量");
            YoYo.with(Techniques.Shake).duration(500).playOn(checkEmployee);
        } else if (researchId == null) {
            showToastFailure("请选择技术人员数量");
            YoYo.with(Techniques.Shake).duration(500).playOn(checkSkill);
        } else if (testerId == null) {
            showToastFailure("请选择质检人员数量");
            YoYo.with(Techniques.Shake).duration(500).playOn(checkQuality);
        } else if (outputValueId == null) {
            showToastFailure("请选择工厂年产值");
            YoYo.with(Techniques.Shake).duration(500).playOn(checkValue);
        } else if (capacityId == null) {
            showToastFailure("请选择工厂最大年产能");
            YoYo.with(Techniques.Shake).duration(500).playOn(checkMaxCapacity);
        } else if (surplus_capacity.length()==0) {
            showToastFailure("请输入本年度剩余产能");
            YoYo.with(Techniques.Shake).duration(500).playOn(surplusCapacity);
        }
        else if ((areaId == null || areaId.equals("0")) && workshop == 1) {
            showToastFailure("请选择工厂面积");
            YoYo.with(Techniques.Shake).duration(500).playOn(checkArea);
        } else if (factoryAddress.getText().toString().trim().length() == 0 && workshop == 1) {
            showToastFailure("请输入工厂地址");
            YoYo.with(Techniques.Shake).duration(500).playOn(factoryAddress);
        }else if(processingAdapter.getNmber().size() == 0){
            showToastFailure("请选择加工工艺");
            YoYo.with(Techniques.Shake).duration(500).playOn(checkArea);
        }
        else {
            Map<String, Object> map = new HashMap<>();
            map.put("type_id", typeId);
            map.put("nature_id", natureId);
            map.put("found_year", found_year);
            map.put("website", website);
            map.put("import_and_export", import_and_export);
            // The ratio is sent only when export is on; otherwise an empty string goes out even if
            // the box still holds text.
            if (import_and_export == 1) {
                map.put("export_proportion",export_proportion);
            } else {
                map.put("export_proportion", "");
            }
            map.put("employee_id", employeeId);
            map.put("research_id", researchId);
            map.put("tester_id",testerId);
            if(processingAdapter.getNmber().size() == 0){
                map.put("promain","[]");
            } else {
                map.put("promain",processingAdapter.getNmber());
            }
            map.put("output_value_id", outputValueId);
            map.put("capacity_id", capacityId);
            map.put("surplus_capacity",surplus_capacity);
            map.put("workshop", workshop);
            // A null area id becomes an empty string before the map is built; when the factory
            // switch is off both factory fields are sent empty anyway.
            if (areaId == null) {
                areaId = "";
            }
            if (workshop == 1) {
                map.put("factory_address", factoryAddress.getText().toString());
                map.put("area_id", areaId);
            } else {
                map.put("factory_address", "");
                map.put("area_id", "");
            }
            Log.d("ContentValues", "setInformation: +++++++" + map);
            RetrofitManager.getApi(this).setInfo(map).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    Log.d("ContentValues", "setIntroduce s: ++++++++++++" + response.code());
                    // state3 is set only on a 201, so a failed or rejected save leaves the
                    // application gate unchanged.
                    if (response.code() == 201) {
                        informationText.setText("查看");
                        state3 = true;
                        hideFragment();
                        showToastSuccess("你已提交成功");
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Log.d("ContentValues", "setIntroduce f: ++++++" + t);
                }
            });
        }
    }

    /**
     * Sends the adapter's whole qualification list in one request under data; an empty list is
     * refused locally with a toast. A 201 closes the popup and panel, and no completeness flag
     * changes here.
     */
    private void setQualifications() {
        if (qualificationsRecyAdapter.getmData().size()>0) {
            Map<String, Object> map = new HashMap<>();
            map.put("data", qualificationsRecyAdapter.getmData());
            RetrofitManager.getApi(this).setQualifications(map).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    Log.d("ContentValues", "setIntroduce s: ++++++++++++" + response.code());
                    if (response.code() == 201) {
                        popupWindow.dismiss();
                        hideFragment();
                        showToastSuccess("你已提交成功");
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Log.d("ContentValues", "setIntroduce f: ++++++" + t);
                }
            });
        }else {
            Toast.makeText(SupplierActivity.this, "请添加资质种类", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Validates the certificate panel field by field: licence image, credit code and its format,
     * licence expiry, capital, scale, registered address, scope, legal person ID images, attorney
     * file, name, number, expiry, mobile, nationalities, then the agent's images, position,
     * expiry, name and ID. The first failure shows a toast; otherwise the map is posted and a 201
     * sets state and closes the panel.
     */
    private void setCertificates(){
        if (busUrl == null) {
            showToastFailure("请上传公司营业执照");
            YoYo.with(Techniques.Shake).duration(500).playOn(license);
        }
        else if (identityNo.getEditableText().toString().trim().length() == 0) {
            showToastFailure("请输入公司社会统一信用代码");
            YoYo.with(Techniques.Shake).duration(500).playOn(identityNo);
        } else if (!BooleanUtil.isValidSocialCreditCode(identityNo.getEditableText().toString().trim())) {
            showToastFailure("社会信用代码有误,请核对");
        } else if (expiraDate == null || expiraDate.length()== 0) {
            showToastFailure("请选择营业执照到期时间");
            YoYo.with(Techniques.Shake).duration(500).playOn(checkExpiration);
        } else if (registeredCapital.getEditableText().toString().trim().length() == 0) {
            showToastFailure("请输入企业注册资本");
            YoYo.with(Techniques.Shake).duration(500).playOn(natureBusiness);
        } else if (enterpriseScale==null) {
            showToastFailure("请输入企业规模");
            YoYo.with(Techniques.Shake).duration(500).playOn(enterpriseScaleText);
        } else if (registeredAddress.getEditableText().toString().trim().length() == 0) {
            showToastFailure("请输入企业注册地址");
            YoYo.with(Techniques.Shake).duration(500).playOn(registeredAddress);
        } else if (natureBusiness.getEditableText().toString().trim().length() == 0) {
            showToastFailure("请输入企业经营范围");
            YoYo.with(Techniques.Shake).duration(500).playOn(natureBusiness);
        }
        else if (idUrl==null) {
            showToastFailure("请上传法人证件照正面照");
            YoYo.with(Techniques.Shake).duration(500).playOn(idcardFont);
        } else if (idBackUrl==null) {
            showToastFailure("请上传法人证件照反面照");
            YoYo.with(Techniques.Shake).duration(500).playOn(idcardBack);
        } else if (attorneyUrl == null||attorneyUrl.length() == 0) {
            showToastFailure("请上传法人授权委托书");
            YoYo.with(Techniques.Shake).duration(500).playOn(powerAttorney);
        }  else if (legalPerson.getEditableText().toString().trim().length() == 0) {
            showToastFailure("请输入法人姓名");
            YoYo.with(Techniques.Shake).duration(500).playOn(legalPerson);
        }else if (idcardText.getEditableText().toString().trim().length() == 0) {
            showToastFailure("请输入证件号");
            YoYo.with(Techniques.Shake).duration(500).playOn(idcardText);
        }
        else if (corpDate == null) {
            showToastFailure("请选择身份证到期时间");
            YoYo.with(Techniques.Shake).duration(500).playOn(checkCorpLimitDate);
        }  else if (legalperMobile.getEditableText().toString().trim().length() == 0) {
            showToastFailure("请输入法人手机号");
            YoYo.with(Techniques.Shake).duration(500).playOn(legalperMobile);
        }else if (!BooleanUtil.isPhone(legalperMobile.getText().toString().trim())) {
            showToastFailure("法人手机号有误,请核对");
        }
        else if (nationality.getEditableText().toString().trim().length() == 0) {
            showToastFailure("请输入法人国籍");
            YoYo.with(Techniques.Shake).duration(500).playOn(nationality);
        }  else if (agentNationality.getEditableText().toString().trim().length() == 0) {
            showToastFailure("请输入经办人国籍");
            YoYo.with(Techniques.Shake).duration(500).playOn(agentNationality);
        }
        else if (agentIdUrl==null) {
            showToastFailure("请上传经办人证件照正面照");
            YoYo.with(Techniques.Shake).duration(500).playOn(idcardFont);
        } else if (agentIdBackUrl==null) {
            showToastFailure("请上传经办人证件照反面照");
            YoYo.with(Techniques.Shake).duration(500).playOn(idcardBack);
        } else if (agentPosition.getText().toString().trim().length() == 0) {
            showToastFailure("请输入经办人职位");
            YoYo.with(Techniques.Shake).duration(500).playOn(agentPosition);
        }else if (agentDate == null) {
            showToastFailure("请选择经办人证件到期时间");
            YoYo.with(Techniques.Shake).duration(500).playOn(checkCorpLimitDate);
        }  else if (agentPerson.getText().toString().trim().length() == 0) {
            showToastFailure("请输入经办人姓名");
            YoYo.with(Techniques.Shake).duration(500).playOn(agentPerson);
        }
        else if (agentIdcardText.getText().toString().trim().length() == 0) {
            showToastFailure("请输入经办人身份证号");
            YoYo.with(Techniques.Shake).duration(500).playOn(agentIdcardText);
        }
        else if (!IdcardValidator.chekIdCard(agentIdcardText.getText().toString().length(),agentIdcardText.getText().toString().trim()).equals("SUCCESS") ){
           showToastFailure("经办人身份证信息有误,请核对");
            YoYo.with(Techniques.Shake).duration(500).playOn(agentIdcardText);
        }
        else {
            Map<String, Object> map = new HashMap<>();
            map.put("license_no", identityNo.getEditableText().toString().trim());
            map.put("legalper",legalPerson.getEditableText().toString().trim());
            map.put("scope_bus", natureBusiness.getEditableText().toString().trim());
            // reg_dist is always sent as an empty string.
            map.put("reg_dist", "");
            map.put("enterpris_scale", enterpriseScale);
            map.put("registered_capital", registeredCapital.getEditableText().toString().trim());
            map.put("registered_address", registeredAddress.getEditableText().toString().trim());
            // card_type carries idCardId, which is "66" unless the certificate-type picker or the
            // saved archive set another.
            map.put("card_type", idCardId);
            map.put("idcard", idcardText.getEditableText().toString().trim());
            map.put("bus", busUrl);
            // The business-term text comes either from license OCR or from the last saved archive;
            // "" when neither gave one (a null value in a @QueryMap fails the request).
            map.put("operating_period", StringUtil.ifno(licenseStr));
            map.put("id_f", idUrl);
            map.put("id_b", idBackUrl);
            map.put("license_business",expiraDate);
            map.put("personal_documents", corpDate);
            map.put("legalper_mobile", legalperMobile.getEditableText().toString().trim());
            map.put("power_attorney",attorneyUrl);
            map.put("corp_country", nationality.getEditableText().toString().trim());
            map.put("contact", agentPerson.getEditableText().toString().trim());
            // phone comes from agentMobile, a TextView filled only from the saved archive, so it
            // holds whatever the server last returned.
            map.put("phone", agentMobile.getText().toString().trim());
            map.put("contact_id_f", agentIdUrl);
            map.put("contact_id_b", agentIdBackUrl);
            map.put("contact_idcard", agentIdcardText.getEditableText().toString().trim());
            map.put("contact_date", agentDate);
            map.put("contact_position", agentPosition.getEditableText().toString().trim());
            map.put("operate_country", agentNationality.getEditableText().toString().trim());
            RetrofitManager.getApi(this).setIndustry(map).enqueue(new Callback<Archives>() {
                @Override
                public void onResponse(Call<Archives> call, Response<Archives> response) {
                    Log.d("ContentValues", "setIntroduce s: ++++++++++++" + response.code());
                    if (response.code() == 201) {
                        certificatesText.setText("查看");
                        state = true;
                        hideFragment();
                        showToastSuccess("你已提交成功");
                    }
                }

                @Override
                public void onFailure(Call<Archives> call, Throwable t) {
                    Log.d("ContentValues", "setIntroduce f: ++++++" + t);
                }
            });

        }
    }
    /**
     * Files the application with the agent's name and position, but only when all three
     * completeness flags are set; otherwise it asks the user to finish every section first.
     */
    private void setApplyy(){
        String contact = agentPerson.getEditableText().toString().trim();
        String position = agentPosition.getEditableText().toString().trim();
        Log.d(TAG, "setApplyy: +++++++++"+state);
        if(state&&state3&&state2){
            Map<String, Object> map = new HashMap<>();
            map.put("contact", contact);
            map.put("contact_position",position);
            RetrofitManager.getApi(this).setApplyy(map).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    Log.d("ContentValues", "setIntroduce s: ++++++++++++" + response.code());
                    if (response.code() == 201) {
                        // hideFragment with type 0 would finish the activity, so the panel is
                        // closed only when one is open, as when the application panel's own button
                        // started this.
                        if(type != 0){
                            hideFragment();
                        }
                       // Marks the archive as under review locally, so the banner shows the review
                       // text without waiting for a reload.
                       appApplyy="0";
                        SupplierActivity.this.showPopupWindow();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Log.d("ContentValues", "setIntroduce f: ++++++" + t);
                }
            });
        }else {
            showToastFailure("您还有信息未填写,请完成所有后提交");
        }
    }
    /**
     * Asks for confirmation, then withdraws the application; a 201 hides the withdraw row, clears
     * appApplyy and shows the banner with the incomplete-archive text.
     */
    private void ApplyyRevoke(){
        Api api = RetrofitManager.getApi(this);
        MMAlertDialog.showDialog(SupplierActivity.this, "提示", "是否撤销认证申请？", "取消", "确定", false, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                api.ApplyyRevoke().enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        Log.d("ContentValues", "setIntroduce s: ++++++++++++" + response.code());
                        if (response.code() == 201) {
                            applyLin.setVisibility(View.GONE);
                            appApplyy=null;
                            showPopupWindow();
                        }
                    }
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Log.d("ContentValues", "setIntroduce f: ++++++" + t);
                    }
                });
            }
        });
    }

    /**
     * Builds the download popup through showDown, the address popup, the qualification popup and
     * the processing-craft popup, then requests data. iniData is called last so processingAdapter
     * and the popup views exist before the presenter's callbacks use them.
     */
    private void initPopupWindow() {
        showDown();
         addressView = getLayoutInflater()
                .inflate(R.layout.popupwindow_inputtip, null);
        addressRecy = addressView.findViewById(R.id.recy_list);
        addressRecy.setLayoutManager(new LinearLayoutManager(this));
        // Width -2 is ViewGroup.LayoutParams.WRAP_CONTENT; the height is a fixed 500 pixels, and
        // the popup is focusable.
        addressPop = new PopupWindow(addressView, -2, 500, true);
        addressPop.setBackgroundDrawable(new ColorDrawable(0));
        addressPop.setOutsideTouchable(true);
        addressPop.setTouchable(true);

        popview = getLayoutInflater().inflate(R.layout.popupwindow_qualification, null);
        popupClose = popview.findViewById(R.id.close_window);
        popupClose.setOnClickListener(this);
        popupBtn = popview.findViewById(R.id.create_btn);
        popupBtn.setOnClickListener(this);
        popupCheckType = popview.findViewById(R.id.check_pop_type);
        popupCheckTime = popview.findViewById(R.id.check_pop_time);
        popupType = popview.findViewById(R.id.type);
        popupTime = popview.findViewById(R.id.time);
        popupImage = popview.findViewById(R.id.image);
        popupCheckType.setOnClickListener(this);
        popupCheckTime.setOnClickListener(this);
        popupImage.setOnClickListener(this);
        popupWindow = new PopupWindow(popview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.PopAnimation);
        // Closing the qualification popup, by saving or otherwise, resets the draft text, image
        // and type index and restores the window alpha, so the next add starts empty.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupType.setText("请选择资质类型");
                popupTime.setText("请选择到期时间");
                popTypeId = null;
                popUrl = null;
                popTime = null;
                popTypeName = null;
                popupImage.setImageResource(R.mipmap.upload);
                popTypeSize = 0;
                bgAlpha(1f);
            }
        });


        // Full-screen popup listing processing crafts; both its save and back buttons only dismiss
        // it, and the selection stays in processingAdapter.
        technologyview = getLayoutInflater().inflate(R.layout.popupwindow_processing, null);
        IconButton technology_pop = technologyview.findViewById(R.id.save);
        technology_pop.setOnClickListener(v -> technologyWindow.dismiss());
        IconView Technoloback = technologyview.findViewById(R.id.back);
        TextView header_title = technologyview.findViewById(R.id.header_title);
        Poptext = technologyview.findViewById(R.id.text_pop);
        header_title.setText("选择加工工艺");
        Technoloback.setVisibility(View.VISIBLE);
        Technoloback.setOnClickListener(v -> technologyWindow.dismiss());
        recyclerView = technologyview.findViewById(R.id.os_key_word);
        MyLayoutManager manager = new MyLayoutManager();
        manager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(manager);
        processingAdapter = new ProcessingAdapter(SupplierActivity.this);
        recyclerView.setAdapter(processingAdapter);
        technologyWindow = new PopupWindow(technologyview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        technologyWindow.setFocusable(true);
        technologyWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        technologyWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        technologyWindow.setTouchable(true);
        technologyWindow.setOutsideTouchable(true);
        technologyWindow.setAnimationStyle(R.style.PopAnimation);
        // On close the craft row shows 已选择 when any craft name is selected, else the prompt;
        // windowState goes back to "false" so back again closes the panel.
        technologyWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if(processingAdapter.getName().size()!=0){
                    checkTechnology.setText("已选择");
                }else {
                    checkTechnology.setText("请选择企业加工工艺");
                }
                windowState = "false";
                bgAlpha(1f);
            }
        });

        iniData();
    }

    /**
     * With permission, picks one image from the gallery (no camera), crops it to a circle,
     * compresses it and uploads it as the logo; the returned body text becomes logo and is shown
     * in the avatar.
     */
    private void contact() {
            if (jurisdictionUtil.getPermission(this)){
                new PhotoPickConfig.Builder(SupplierActivity.this)
                        .imageLoader(new GlideImageLoader())
                        .spanCount(PhotoPickConfig.GRID_SPAN_COUNT)
                        .pickMode(PhotoPickConfig.MODE_PICK_MORE)
                        .maxPickSize(1)
                        .setMimeType(1)
                        .showCamera(false)
                        .clipPhoto(true)
                        .clipCircle(true)
                        .showOriginal(false)
                        .startCompression(true)
                        .setCallback(new PhotoSelectCallback() {
                            @Override
                            public void selectResult(ArrayList<MediaData> arrayList) {
                                // The circle-clipped copy is uploaded, not the original picture.
                                File file = new File(arrayList.get(0).getClipImagePath());
                                file = FileUtils.isFile(file, SupplierActivity.this);
                                RequestBody requestFile = RequestBody.create(MediaType.parse("application/octet-stream"), file);
                                MultipartBody.Part body2 = MultipartBody.Part.createFormData("file", file.getName(), requestFile);//""的内容是上传文件的参数
                                // The plain-text part names the upload kind; here it is "logo",
                                // while other uploads send "license", a slot key, "qualification"
                                // or "attorneyUrl".
                                RequestBody requestFile2 = RequestBody.create(MediaType.parse("multipart/form-data"), "logo");
                                RetrofitManager.getNormalApi().ImageFile(requestFile2, body2).enqueue(new Callback<ResponseBody>() {
                                    @Override
                                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                        Log.d("SupplierActivity", "OsPhoto: +++++++++" + response.code());
                                        String str = null;
                                        if (response.body() == null) {
                                            Toast.makeText(SupplierActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                        try {
                                            str = response.body().string();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                        // If reading the body fails, str stays null and logo
                                        // becomes null, so setIntroduce will ask for a logo again.
                                        logo = str;
                                        // The upload can finish after the activity is destroyed;
                                        // Glide is not started then.
                                        if (!isDestroyed()) {
                                            Glide.with(SupplierActivity.this).load(logo).into(companyAvatar);
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                                        Toast.makeText(SupplierActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                                        Log.d("SupplierActivity", "OsPhoto: +++++++++" + t);
                                    }
                                });

                            }
                        }).build();
        }

    }
    /**
     * With image permission, reminds that a licence copy needs the company seal, then picks one
     * uncompressed photo from gallery or camera and uploads it for recognition. A 201 reply fills
     * capital, address, scope, credit code and expiry from the result and stores the image URL as
     * busUrl.
     */
    private void licenseOcr(){
        if(jurisdictionUtil.getImg(this)){
            Toast.makeText(SupplierActivity.this, "如上传营业执照复印件,请在复印件上盖公司公章", Toast.LENGTH_LONG).show();
            new PhotoPickConfig.Builder(SupplierActivity.this)
                    .imageLoader(new GlideImageLoader())
                    .spanCount(PhotoPickConfig.GRID_SPAN_COUNT)
                    .maxPickSize(1)
                    .setMimeType(1)
                    .showCamera(true)
                    .clipCircle(false)
                    .showOriginal(false)
                    .startCompression(false)
                    .setCallback(new PhotoSelectCallback() {
                        @Override
                        public void selectResult(ArrayList<MediaData> arrayList) {
                            for (int x = 0; x < arrayList.size(); x++) {
                                File file;
                                if (arrayList.get(x).isCamera()) {
                                    file = new File(arrayList.get(x).getCameraImagePath());
                                } else {
                                    file = new File(arrayList.get(x).getOriginalPath());
                                }
                                file = FileUtils.isFile(file, SupplierActivity.this);
                                showLoading();
                                RequestBody requestFile = RequestBody.create(MediaType.parse("application/octet-stream"), file);
                                MultipartBody.Part body2 = MultipartBody.Part.createFormData("file", file.getName(), requestFile);//""的内容是上传文件的参数
                                RequestBody requestFile2 = RequestBody.create(MediaType.parse("multipart/form-data"), "license");
                                RetrofitManager.getApi(SupplierActivity.this).setBusiness(requestFile2, body2).enqueue(new Callback<License>() {
                                    @Override
                                    public void onResponse(Call<License> call, Response<License> response) {
                                        // Recognised text is used only when a result object
                                        // exists; the image URL in data is stored on any 201, even
                                        // without recognised text.
                                        if (response.code() == 201) {
                                            License license = response.body();
                                            if(license.getBusiness().getResult() != null){
                                                registeredCapital.setText(StringUtil.ifno(license.getBusiness().getResult().getRegistered_capital()));
                                                registeredAddress.setText(StringUtil.ifno(license.getBusiness().getResult().getAddress()));
                                                natureBusiness.setText(StringUtil.ifno(license.getBusiness().getResult().getBusiness_scope()));
                                                String  registration_number= license.getBusiness().getResult().getRegistration_number();
                                                Log.d(TAG, "onResponse: +++++++++++++++"+StringUtil.ifno(registration_number));
                                                // An 18-character or longer registration number is
                                                // cut to its first 18 characters; shorter values and
                                                // 无 are copied as they are.
                                                if (registration_number.equals("无")||registration_number.length() < 18){
                                                    identityNo.setText(StringUtil.ifno(registration_number));
                                                }else {
                                                    if(registration_number.length()>=18){
                                                        Log.d(TAG, "onResponse: +++++++++++++++"+StringUtil.ifno(registration_number).substring(0,18));
                                                        identityNo.setText(StringUtil.ifno(registration_number).substring(0,18));
                                                    }
                                                }
                                                // The business term is kept as licenseStr and later
                                                // sent as operating_period by setCertificates.
                                                licenseStr = license.getBusiness().getResult().getBusiness_term();
                                                String term = licenseStr;
                                                // The expiry is the text after 至; when 至 is absent
                                                // indexOf gives -1, so substring starts at 0 and the
                                                // whole term is used.
                                                String date = term.substring(licenseStr.indexOf("至") + 1);
                                                // The bare template 年月日, or any text shorter than 10
                                                // characters other than 无, is treated as long-term.
                                                if (date.equals("年月日")||(date.length()<10 && !date.equals("无"))) { //得到的证书urlNmae为此类型则为长期证件
                                                    date = "长期";
                                                }
                                                if (!date.equals("无")){
                                                    // Long-term and 永久 keep year 2099, month 12, day 1;
                                                    // otherwise digits are read at positions 0-3, 5-6
                                                    // and 8-9, which fits a YYYY-MM-DD shape with any
                                                    // single-character separators, including 年 and 月.
                                                    Integer year2 = 2099, month2 = 12, day2 = 1;
                                                    if (date.equals("长期")||date.equals("永久")) { //得到的证书urlNmae为此类型则为长期证件
                                                    } else {
                                                        year2 = Integer.parseInt(date.substring(0, 4));
                                                        month2 = Integer.parseInt(date.substring(5, 7));
                                                        day2 = Integer.parseInt(date.substring(8, 10));
                                                    }
                                                    // Calendar months are zero-based, hence month2 - 1;
                                                    // the text shows the human month.
                                                    expirationDate.set(year2, month2 - 1, day2);
                                                    expirationDateText.setText(year2 + "年" + month2 + "月" + day2 + "日");
                                                    // Zero padding as in the other date pickers: month
                                                    // 12 with day 1 gives -12-01.
                                                    if (month2 >= 10 && day2 >= 10) {
                                                        expiraDate = String.valueOf(year2 + "-") + String.valueOf(month2 + "-") + String.valueOf(day2);
                                                    } else if (month2 < 10 && day2 < 10) {
                                                        expiraDate = String.valueOf(year2 + "-0") + String.valueOf(month2 + "-0") + String.valueOf(day2);
                                                    } else if (day2 < 10) {
                                                        expiraDate = String.valueOf(year2 + "-") + String.valueOf(month2 + "-0") + String.valueOf(day2);
                                                    } else if (month2 < 10) {
                                                        expiraDate = String.valueOf(year2 + "-0") + String.valueOf(month2 + "-") + String.valueOf(day2);
                                                    }
                                                }else {
                                                    Calendar calendar = Calendar.getInstance();
                                                    expirationDate.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                                                    expirationDateText.setText("");
                                                }
                                            }
                                            Log.d(TAG, "onResponse: ++++++++++++"+expiraDate);
                                            busUrl = license.getData();
                                            if (!isDestroyed()) {
                                                Glide.with(SupplierActivity.this).load(busUrl).into(SupplierActivity.this.license);
                                            }
                                        }
                                        // Loading is hidden for every reply code, not just 201.
                                        hideLoading();
                                    }

                                    @Override
                                    public void onFailure(Call<License> call, Throwable t) {
                                        Log.i(TAG, "" + t);
                                        hideLoading();
                                        showToastFailure("识别失败");
                                    }
                                });
                            }
                        }
                    }).build();

        }

    }
    /**
     * With image permission, picks one compressed photo and uploads it for ID recognition.
     * localTime is the slot key (idcard_font, idcard_back, agent_idcard_font or
     * agent_idcard_back): it is sent as the kind part and chooses which fields and image URL the
     * reply fills; side is sent with it.
     */
    private void image(String localTime) {
        if(jurisdictionUtil.getImg(this)){
            new PhotoPickConfig.Builder(SupplierActivity.this)
                    .imageLoader(new GlideImageLoader())
                    .spanCount(PhotoPickConfig.GRID_SPAN_COUNT)
                    .pickMode(PhotoPickConfig.MODE_PICK_MORE)
                    .maxPickSize(1)
                    .setMimeType(1)
                    .showCamera(true)
                    .clipCircle(false)
                    .showOriginal(false)
                    .startCompression(true)
                    .setCallback(new PhotoSelectCallback() {
                        @Override
                        public void selectResult(ArrayList<MediaData> arrayList) {
                            // Loading starts once before the loop; each upload reply or failure
                            // hides it.
                            showLoading();
                            for (int x = 0; x < arrayList.size(); x++) {

                                File file;
                                if (arrayList.get(x).isCamera()) {
                                    file = new File(arrayList.get(x).getCameraImagePath());
                                } else {
                                    file = new File(arrayList.get(x).getOriginalPath());
                                }
                                file = FileUtils.isFile(file, SupplierActivity.this);

                                RequestBody requestFile = RequestBody.create(MediaType.parse("application/octet-stream"), file);
                                MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);//""的内容是上传文件的参数
                                RequestBody requestFile2 = RequestBody.create(MediaType.parse("multipart/form-data"), localTime);
                                Log.d(TAG, "selectResult: +++++++++++" + localTime);
                                RetrofitManager.getApi(SupplierActivity.this).setIdcard(requestFile2, body, side).enqueue(new Callback<Idcard>() {
                                    @Override
                                    public void onResponse(Call<Idcard> call, Response<Idcard> response) {
                                        Log.d(TAG, "idcard: ++++++" + response.code());
                                        // Only a 200 reply is used here, unlike the 201 expected
                                        // by the licence upload.
                                        if (response.code() == 200) {
                                            Idcard data = response.body();
                                            switch (localTime) {
                                                case "idcard_font":
                                                    if(data.getBus().getResult() != null){
                                                        // Missing name or number fields fall back to 无
                                                        // before they are written into the form.
                                                        String name="无";
                                                        String number="无";
                                                        if(data.getBus().getResult().getName() != null){
                                                            name = data.getBus().getResult().getName();
                                                        }
                                                        if(data.getBus().getResult().getNumber() != null){
                                                            number = data.getBus().getResult().getNumber();
                                                        }
                                                        legalPerson.setText(StringUtil.ifno(name));
                                                        idcardText.setText(StringUtil.ifno(number));
                                                    }
                                                    idUrl = data.getUrl();
                                                    if (!isDestroyed()) {
                                                        Glide.with(SupplierActivity.this).load(idUrl).into(idcardFont);
                                                    }
                                                    break;
                                                case "idcard_back":
                                                    if(data.getBus().getResult() != null){
                                                        // The back side carries the expiry; 长期 keeps year
                                                        // 2099, month 12, day 1, otherwise digits are read
                                                        // at positions 0-3, 5-6 and 8-9 as for the licence.
                                                        String validTo  = data.getBus().getResult().getValid_to();
                                                        Log.d(TAG, "onResponse: +++++++++"+validTo);
                                                        if(!validTo.equals("无") &&!validTo.equals("")){
                                                            Integer year2 = 2099, month2 = 12, day2 = 1;
                                                            if (validTo.equals("长期")) { //得到的证书urlNmae为此类型则为长期证件
                                                            } else {
                                                                year2 = Integer.parseInt(validTo.substring(0, 4));
                                                                month2 = Integer.parseInt(validTo.substring(5, 7));
                                                                day2 = Integer.parseInt(validTo.substring(8, 10));
                                                            }
                                                            // corpDate gets year-month-day with the same zero
                                                            // padding rules as the date pickers.
                                                            if (month2 >= 10 && day2 >= 10) {
                                                                corpDate = String.valueOf(year2 + "-") + String.valueOf(month2 + "-") + String.valueOf(day2);
                                                            } else if (month2 < 10 && day2 < 10) {
                                                                corpDate = String.valueOf(year2 + "-0") + String.valueOf(month2 + "-0") + String.valueOf(day2);
                                                            } else if (day2 < 10) {
                                                                corpDate = String.valueOf(year2 + "-") + String.valueOf(month2 + "-0") + String.valueOf(day2);
                                                            } else if (month2 < 10) {
                                                                corpDate = String.valueOf(year2 + "-0") + String.valueOf(month2 + "-") + String.valueOf(day2);
                                                            }
                                                            corpLimitDateselectedDate.set(year2, month2 - 1, day2);
                                                            corpLimitDate_text.setText(year2 + "年" + month2 + "月" + day2 + "日");
                                                        }else {
                                                            Calendar calendar = Calendar.getInstance();
                                                            corpLimitDateselectedDate.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                                                            corpLimitDate_text.setText("");
                                                        }
                                                    }
                                                    idBackUrl = data.getUrl();
                                                    if (!isDestroyed()) {
                                                        Glide.with(SupplierActivity.this).load(idBackUrl).into(idcardBack);
                                                    }
                                                    break;
                                                case "agent_idcard_back":
                                                    if(data.getBus().getResult() != null) {
                                                        String validTo = data.getBus().getResult().getValid_to();
                                                        Log.d(TAG, "onResponse: +++++++++" + validTo);
                                                        // Same expiry handling as the legal person's back
                                                        // side, writing agentDate and the agent's calendar
                                                        // and text instead.
                                                        if (!validTo.equals("无") && !validTo.equals("")) {
                                                            Integer year2 = 2099, month2 = 12, day2 = 1;
                                                            if (validTo.equals("长期")) { //得到的证书urlNmae为此类型则为长期证件
                                                            } else {
                                                                year2 = Integer.parseInt(validTo.substring(0, 4));
                                                                month2 = Integer.parseInt(validTo.substring(5, 7));
                                                                day2 = Integer.parseInt(validTo.substring(8, 10));
                                                            }
                                                            if (month2 >= 10 && day2 >= 10) {
                                                                agentDate = String.valueOf(year2 + "-") + String.valueOf(month2 + "-") + String.valueOf(day2);
                                                            } else if (month2 < 10 && day2 < 10) {
                                                                agentDate = String.valueOf(year2 + "-0") + String.valueOf(month2 + "-0") + String.valueOf(day2);
                                                            } else if (day2 < 10) {
                                                                agentDate = String.valueOf(year2 + "-") + String.valueOf(month2 + "-0") + String.valueOf(day2);
                                                            } else if (month2 < 10) {
                                                                agentDate = String.valueOf(year2 + "-0") + String.valueOf(month2 + "-") + String.valueOf(day2);
                                                            }
                                                            agentCorpLimitDate.set(year2, month2 - 1, day2);
                                                            agentCorpLimitDateText.setText(year2 + "年" + month2 + "月" + day2 + "日");
                                                        } else {
                                                            Calendar calendar = Calendar.getInstance();
                                                            agentCorpLimitDate.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                                                            agentCorpLimitDateText.setText("");
                                                        }
                                                    }
                                                    Log.d(TAG, "onResponse: ++++++++++++"+agentDate);
                                                    agentIdBackUrl = data.getUrl();
                                                    if (!isDestroyed()) {
                                                        Glide.with(SupplierActivity.this).load(agentIdBackUrl).into(agentIdcardBack);
                                                    }
                                                    break;
                                                case "agent_idcard_font":
                                                        // Front side of the agent's ID: fills agent name and
                                                        // number, defaulting missing values to 无, and stores
                                                        // the image URL as agentIdUrl.
                                                        if(data.getBus().getResult() != null) {
                                                           String  name="无";
                                                           String  number="无";
                                                            if(data.getBus().getResult().getName() != null){
                                                                name = data.getBus().getResult().getName();
                                                            }
                                                            if(data.getBus().getResult().getNumber() != null){
                                                                number = data.getBus().getResult().getNumber();
                                                            }
                                                            agentPerson.setText(StringUtil.ifno(name));
                                                            agentIdcardText.setText(StringUtil.ifno(number));
                                                        }
                                                       agentIdUrl = data.getUrl();
                                                        if (!isDestroyed()) {
                                                            Glide.with(SupplierActivity.this).load(agentIdUrl).into(agentIdcardFont);
                                                        }
                                                    break;
                                            }
                                        }
                                        hideLoading();
                                    }

                                    @Override
                                    public void onFailure(Call<Idcard> call, Throwable t) {
                                        Log.i(TAG, "+++++++" + t);
                                        hideLoading();
                                        showToastFailure("识别失败");
                                    }
                                });
                            }
                        }
                    }).build();
        }
    }

    /**
     * With permission, picks one uncompressed gallery image for the qualification draft and
     * uploads it with the given kind; the returned body text becomes popUrl and is shown in the
     * popup.
     */
    private void popImage(String name) {
        if (jurisdictionUtil.getPermission(this)){
            new PhotoPickConfig.Builder(SupplierActivity.this)
                    .imageLoader(new GlideImageLoader())
                    .spanCount(PhotoPickConfig.GRID_SPAN_COUNT)
                    .maxPickSize(1)
                    .setMimeType(1)
                    .showCamera(false)
                    .clipCircle(false)
                    .showOriginal(false)
                    .startCompression(false)
                    .setCallback(new PhotoSelectCallback() {
                        @Override
                        public void selectResult(ArrayList<MediaData> arrayList) {
                            showLoading();
                            File file = new File(arrayList.get(0).getOriginalPath());
                            file = FileUtils.isFile(file, SupplierActivity.this);
                            // The local file name is kept as popUrlName before the upload, so it
                            // is set even if the upload later fails.
                            popUrlName = file.getName();
                            RequestBody requestFile = RequestBody.create(MediaType.parse("application/octet-stream"), file);
                            MultipartBody.Part body2 = MultipartBody.Part.createFormData("file", file.getName(), requestFile);//""的内容是上传文件的参数
                            RequestBody requestFile2 = RequestBody.create(MediaType.parse("multipart/form-data"), name);
                            RetrofitManager.getNormalApi().ImageFile(requestFile2, body2).enqueue(new Callback<ResponseBody>() {
                                @Override
                                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                    String str = null;
                                    if (response.body() == null) {
                                        hideLoading();
                                        Toast.makeText(SupplierActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    try {
                                        str = response.body().string();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    // popUrl is one of the four draft values create_btn requires,
                                    // so a failed upload keeps the save blocked.
                                    popUrl = str;
                                    Log.d(TAG, "onResponse: +++++++++++" + popUrl);
                                    if (!isDestroyed()) {
                                        Glide.with(SupplierActivity.this).load(popUrl).into(popupImage);
                                    }
                                    hideLoading();
                                }

                                @Override
                                public void onFailure(Call<ResponseBody> call, Throwable t) {
                                    hideLoading();
                                    Toast.makeText(SupplierActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                                    Log.d("SupplierActivity", "OsPhoto: +++++++++" + t);
                                }
                            });
                        }
                    }).build();
        }

    }
    /**
     * Sets the banner text and button from appApplyy (null: archive incomplete, "0": under review
     * with the withdraw row shown, "2": rejected with the reason), then slides the banner up. For
     * any other value no branch matches and the previous text stays; iniData does not call this
     * when the state is "1".
     */
    public void showPopupWindow() {
        popupToastShow.setText("提交认证");
        if(appApplyy ==null){
            applyLin.setVisibility(View.GONE);
            popTaostText.setText("您需要完善企业档案并成功认证后可进行报价！");
            popupToastShow.setVisibility(View.VISIBLE);
        }else if(appApplyy.equals("0")){
            applyLin.setVisibility(View.VISIBLE);
            popupToastShow.setVisibility(View.GONE);
            popTaostText.setText("管理员正在进行企业审核认证，在此期间您无法修改企业档案，认证结果将会以短信的形式发送到您手机");
            //审核中
        }else if(appApplyy.equals("2")){
            applyLin.setVisibility(View.GONE);
            popupToastShow.setVisibility(View.VISIBLE);
            popTaostText.setText("您的企业审核认证失败，请核对后重新提交,失败理由: " +stateStr);
        }
        // Slides from one banner height below its position to its place in 400 ms, started 500 ms
        // later through postDelayed on the banner view.
        TranslateAnimation mHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0
        );
        mHiddenAction.setDuration(400);
        mPopupLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPopupLayout.setVisibility(View.VISIBLE);
                mPopupLayout.startAnimation(mHiddenAction);
            }
        },500);
    }

    /**
     * Opens the panel matching type and shows the save button, except for the application panel,
     * which has its own button. When appApplyy is "1" the name and certificate text fields stop
     * taking focus, and the certificate panel hides its copy, upload and save buttons.
     */
    private void ShowFragment() {
        switch (type) {
            case 1:
                setFragmentRight(introduceLin);
                if(appApplyy !=null&& appApplyy.equals("1")){
                    companyName.setFocusableInTouchMode(false);
                    companyNameEn.setFocusableInTouchMode(false);
                }
                button.setVisibility(View.VISIBLE);
                YoYo.with(Techniques.SlideInRight).duration(500).playOn(button);
                break;
            case 2:
                setFragmentRight(informationLin);
                button.setVisibility(View.VISIBLE);
                YoYo.with(Techniques.SlideInRight).duration(500).playOn(button);
                break;
            case 3:
                setFragmentRight(qualificationsLin);
                button.setVisibility(View.VISIBLE);
                YoYo.with(Techniques.SlideInRight).duration(500).playOn(button);
                break;
            case 4:
                setFragmentRight(certificatesLin);
                if(appApplyy !=null&& appApplyy.equals("1")){
                    registeredCapital.setFocusableInTouchMode(false);
                    registeredAddress.setFocusableInTouchMode(false);
                    natureBusiness.setFocusableInTouchMode(false);
                    identityNo.setFocusableInTouchMode(false);
                    checkIdcard.setFocusableInTouchMode(false);
                    legalPerson.setFocusableInTouchMode(false);
                    idcardText.setFocusableInTouchMode(false);
                    legalperMobile.setFocusableInTouchMode(false);
                    agentPerson.setFocusableInTouchMode(false);
                    agentPosition.setFocusableInTouchMode(false);
                    agentIdcardText.setFocusableInTouchMode(false);
                    identicalBtn.setVisibility(View.GONE);
                    powerAttorney.setVisibility(View.GONE);
                    button.setVisibility(View.GONE);
                }else {
                    button.setVisibility(View.VISIBLE);
                }

                YoYo.with(Techniques.SlideInRight).duration(500).playOn(button);
                break;
            case 5:
                setFragmentRight(applicationLin);
                break;
        }
    }

    /**
     * Closes the open panel and returns to the section list, or finishes the activity when the
     * list itself is showing (type 0). The back key and the header back arrow both come here.
     */
    private void hideFragment(){
        switch (type) {
            case 0:
                finish();
                overridePendingTransition(R.anim.back_left_in, R.anim.back_right_out);
                break;
            case 1:
                inputEdittext.dismissDropDown();
                setFragmentLeft(introduceLin);
                YoYo.with(Techniques.SlideOutRight).duration(500).playOn(button);
                button.setVisibility(View.GONE);
                break;
            case 2:
                // While the craft popup is open, back closes only the popup and the information
                // panel stays.
                if(windowState.equals("false")){
                    setFragmentLeft(informationLin);
                    YoYo.with(Techniques.SlideOutRight).duration(500).playOn(button);
                    button.setVisibility(View.GONE);
                }else {
                    technologyWindow.dismiss();
                }
                break;
            case 3:
                setFragmentLeft(qualificationsLin);
                YoYo.with(Techniques.SlideOutRight).duration(500).playOn(button);
                button.setVisibility(View.GONE);
                break;
            case 4:
                setFragmentLeft(certificatesLin);
                YoYo.with(Techniques.SlideOutRight).duration(500).playOn(button);
                button.setVisibility(View.GONE);
                break;
            case 5:
                setFragmentLeft(applicationLin);
                YoYo.with(Techniques.SlideOutRight).duration(500).playOn(button);
                button.setVisibility(View.GONE);
                break;
        }

    }

    /**
     * Pull-to-refresh reloads all three data sets; the refresh header finishes at once rather than
     * when the responses arrive.
     */
    private void refrsh() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(SupplierActivity.this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                iniData();
                refreshLayout.finishRefresh();
            }
        });
    }
    /**
     * Information section complete; set like state and state2, and read by setApplyy.
     */
    private boolean state3 =true;


    /**
     * Fills the screen from the saved archive on a 201: application state and banner, option
     * lists, completeness flags, and every section's fields, ids, dates and upload URLs. Restoring
     * the ids and URLs lets a section be resubmitted without reopening its pickers or uploads.
     */
    @Override
    public void iniData(Call<Archives> call, Response<Archives> response) {
        setUpState(TestActivity.State.SUCCESS);
        if(response.code()==201){
            Archives data = response.body();
            SectionsBean = data.getSections();
            // Read before showPopupWindow, which picks its text from this value.
            appApplyy = data.getData().getState().getState();
            if(data.getData().getState().getReason() !=null){
                Log.d(TAG, "iniData: +++++++++"+data.getData().getState().getReason());
                stateStr = data.getData().getState().getReason();
            }
            if(appApplyy ==null||!appApplyy.equals("1")){
                showPopupWindow();
            }
            // Lists are cleared before refilling, so refreshes do not duplicate options and
            // positions stay aligned with SectionsBean.
            employeeList.clear();
            researchList.clear();
            outputValueList.clear();
            capacityList.clear();
            testerList.clear();
            natureList.clear();
            areaList.clear();
            typeList.clear();
            qualificationList.clear();
            idCardList.clear();
            for (int i = 0; i < SectionsBean.getEmployee().size(); i++) {
                employeeList.add(SectionsBean.getEmployee().get(i).getSection());
            }
            for (int i = 0; i < SectionsBean.getResearch().size(); i++) {
                researchList.add(SectionsBean.getResearch().get(i).getSection());
            }
            for (int i = 0; i < SectionsBean.getOutput_value().size(); i++) {
                outputValueList.add(SectionsBean.getOutput_value().get(i).getSection());
            }
            for (int i = 0; i < SectionsBean.getCapacity().size(); i++) {
                capacityList.add(SectionsBean.getCapacity().get(i).getSection());
            }
            for (int i = 0; i < SectionsBean.getTester().size(); i++) {
                testerList.add(SectionsBean.getTester().get(i).getSection());
            }
            for (int i = 0; i < SectionsBean.getNature().size(); i++) {
                natureList.add(SectionsBean.getNature().get(i).getSection());
            }
            for (int i = 0; i < SectionsBean.getArea().size(); i++) {
                areaList.add(SectionsBean.getArea().get(i).getSection());
            }
            for (int i = 0; i < SectionsBean.getType().size(); i++) {
                typeList.add(SectionsBean.getType().get(i).getSection());
            }
            for (int i = 0; i < SectionsBean.getQualifications().size(); i++) {
                qualificationList.add(SectionsBean.getQualifications().get(i).getSection());
            }
            for (int i = 0; i < SectionsBean.getIdcard().size(); i++) {
                idCardList.add(SectionsBean.getIdcard().get(i).getSection());
            }

            // A non-empty industry, introduce or info text from the server marks that section
            // unfinished, relabelling its row and clearing its flag; an empty one sets the flag.
            if (!data.getIndustry().equals("")) {
                certificatesText.setText("未完善");
                state = false;
            }else {
                state = true;
            }
            if (!data.getIntroduce().equals("")) {
                introduceText.setText("未完善");
                state2 = false;
            }else {
                state2 = true;
            }
            if(data.getData().getIntroduce()!=null) {
                if(data.getData().getIntroduce().getProvince()!=null&&data.getData().getIntroduce().getProvince().equals("[")){
                    city.clear();
                    city.add(Integer.valueOf(data.getData().getIntroduce().getProvince()));
                    city.add(Integer.valueOf(data.getData().getIntroduce().getCity()));
                }
                if (data.getData().getIntroduce().getLogo() != null) {
                    logo = data.getData().getIntroduce().getLogo();
                    Glide.with(SupplierActivity.this).load(logo).into(companyAvatar);
                }
                if (data.getData().getIntroduce().getName() != null) {
                    companyName.setText(data.getData().getIntroduce().getName());}
                if (data.getData().getIntroduce().getIntroduce() != null) {
                    companyIntroduce.setText(data.getData().getIntroduce().getIntroduce());
                }
                if (data.getData().getIntroduce().getFulladdress() != null) {
                    // The saved address is written with isEdit false so loading it does not start
                    // a search.
                    isEdit = false;
                    inputEdittext.setText(data.getData().getIntroduce().getFulladdress());
                }

            }
            if (!data.getInfo().equals("")) {
                informationText.setText("未完善");
                state3 = false;
            } else {
                state3 = true;
            }
            if (data.getData().getInfo() != null) {
                if(data.getData().getInfo().getImport_and_export()!=null){
                    if(data.getData().getInfo().getImport_and_export().equals("1")){
                        whetherExit.setChecked(true);
                        exportLin.setVisibility(View.VISIBLE);
                    } else {
                        exportLin.setVisibility(View.GONE);
                        whetherExit.setChecked(false);
                    }
                }
                if(data.getData().getInfo().getWorkshop()!=null){
                    if(data.getData().getInfo().getWorkshop().equals("1")){
                        factoryLin.setVisibility(View.VISIBLE);
                        whetherFactory.setChecked(true);
                    } else {
                        factoryLin.setVisibility(View.GONE);
                        whetherFactory.setChecked(false);
                    }
                }
                if (data.getData().getInfo().getExport_proportion() != null) {
                    exportRatio.setText(data.getData().getInfo().getExport_proportion());
                }
                if (data.getData().getInfo().getExport_proportion() != null) {
                  exportRatio.setText(data.getData().getInfo().getExport_proportion());
                }
                if (data.getData().getInfo().getSurplus_capacity() != null) {
                    surplusCapacity.setText(data.getData().getInfo().getSurplus_capacity());
                }
                if (data.getData().getInfo().getWebsite() != null) {
                    companyWebsite.setText(data.getData().getInfo().getWebsite());
                }
                if (data.getData().getInfo().getFound_year() != null) {
                    companyYear.setText(data.getData().getInfo().getFound_year());
                }
                //最后上传所需参数
                typeId = String.valueOf(data.getData().getInfo().getType_id());
                natureId = String.valueOf(data.getData().getInfo().getNature_id());
                found_year = data.getData().getInfo().getFound_year();
                if(data.getData().getInfo().getImport_and_export() != null){
                    // Saved switch values arrive as text "1" or other; they are parsed back into
                    // the int flags that setInformation checks.
                    import_and_export = Integer.parseInt(data.getData().getInfo().getImport_and_export());
                }
                employeeId = String.valueOf(data.getData().getInfo().getEmployee_id());
                researchId = String.valueOf(data.getData().getInfo().getResearch_id());
                testerId = String.valueOf(data.getData().getInfo().getTester_id());
                outputValueId = String.valueOf(data.getData().getInfo().getOutput_value_id());
                capacityId = String.valueOf(data.getData().getInfo().getCapacity_id());
                if(data.getData().getInfo().getWorkshop() != null){
                    workshop = Integer.parseInt(data.getData().getInfo().getWorkshop());
                }
                areaId = String.valueOf(data.getData().getInfo().getArea_id());

                if (data.getData().getInfo().getType() != null) {
                    companyType.setText(data.getData().getInfo().getType().getSection());
                }
                if (data.getData().getInfo().getNature() != null) {
                    companyNature.setText(data.getData().getInfo().getNature().getSection());
                }
                if (data.getData().getInfo().getEmployee() != null) {
                    employeesNum.setText(data.getData().getInfo().getEmployee().getSection());
                }
                if (data.getData().getInfo().getResearch() != null) {
                    artisanNum.setText(data.getData().getInfo().getResearch().getSection());
                }
                if (data.getData().getInfo().getTester() != null) {
                    inspectionNum.setText(data.getData().getInfo().getTester().getSection());
                }
                if (data.getData().getInfo().getOutput_value() != null) {
                    outputValue.setText(data.getData().getInfo().getOutput_value().getSection());
                }
                if (data.getData().getInfo().getArea() != null) {
                    factoryArea.setText(data.getData().getInfo().getArea().getSection());
                }
                if (data.getData().getInfo().getFactory_address() != null) {
                    factoryAddress.setText(data.getData().getInfo().getFactory_address());
                }
                if (data.getData().getInfo().getCapacity() != null) {
                    maxCapacity.setText(data.getData().getInfo().getCapacity().getSection());
                }
            }

            if (data.getData().getQualification() != null) {
                qualificationsRecyAdapter.addDatas(data.getData().getQualification());
            }
            if (data.getData().getIndustry() != null) {
                if (data.getData().getIndustry().getLicense_no() != null) {
                    identityNo.setText(data.getData().getIndustry().getLicense_no());
                }
                Log.d(TAG, "iniData: +++++++++++++++"+data.getData().getIndustry().getOperating_period());
                // The saved business term is kept so setCertificates can resend it without a new
                // licence recognition.
                if (data.getData().getIndustry().getOperating_period() != null) {
                    licenseStr = data.getData().getIndustry().getOperating_period();
                }
                if (data.getData().getIndustry().getLegalper() != null) {
                    legalPerson.setText(data.getData().getIndustry().getLegalper());
                }
                if (data.getData().getIndustry().getIdcard() != null) {
                    idcardText.setText(data.getData().getIndustry().getIdcard());
                }
                if (data.getData().getIndustry().getLicense_business() != null) {
                    expiraDate=data.getData().getIndustry().getLicense_business();
                }
                if (data.getData().getIndustry().getPersonal_documents() != null) {
                    corpDate = data.getData().getIndustry().getPersonal_documents();
                }
                // Saved expiry strings are converted for display by TimeUtil; the raw strings stay
                // in expiraDate and corpDate for submission.
                expirationDateText.setText(TimeUtil.getTime(expiraDate));
                corpLimitDate_text.setText(TimeUtil.getTime(corpDate));
                // A saved certificate type of 0 is treated as none and replaced by "66"; any other
                // value is kept as its text.
                if (data.getData().getIndustry().getCard_type() == 0||String.valueOf(data.getData().getIndustry().getCard_type())==null) {
                    idCardId = "66";
                } else {
                    idCardId = String.valueOf(data.getData().getIndustry().getCard_type());
                }
                busUrl = data.getData().getIndustry().getBus();
                if(busUrl!=null){
                    Glide.with(SupplierActivity.this).load(busUrl).into(license);
                }
                idUrl = data.getData().getIndustry().getId_f();
                if(idUrl!=null){
                    Glide.with(SupplierActivity.this).load(idUrl).into(idcardFont);
                }
                idBackUrl = data.getData().getIndustry().getId_b();
                if(idBackUrl!=null){
                    Glide.with(SupplierActivity.this).load(idBackUrl).into(idcardBack);
                }
                if (data.getData().getIndustry().getLegalper_mobile() != null) {
                    legalperMobile.setText(data.getData().getIndustry().getLegalper_mobile());
                }
                if (data.getData().getIndustry().getLegalper_mobile() != null) {
                    legalperMobile.setText(data.getData().getIndustry().getLegalper_mobile());
                }

                // A saved attorney URL shows the file row with a fixed display name, since only
                // the URL is stored.
                if(data.getData().getIndustry().getPower_attorney()!=null){
                    attorneyUrl = data.getData().getIndustry().getPower_attorney();
                    offerFile.setVisibility(View.VISIBLE);
                    fileName.setText("授权委托书.doc");
                }
                if (data.getData().getIndustry().getContact() != null) {
                    agentPerson.setText(data.getData().getIndustry().getContact());
                }
                if (data.getData().getIndustry().getContact_position() != null) {
                    agentPosition.setText(data.getData().getIndustry().getContact_position());
                }
                if (data.getData().getIndustry().getContact_idcard() != null) {
                    agentIdcardText.setText(data.getData().getIndustry().getContact_idcard());
                }
                if (data.getData().getIndustry().getEnterpris_scale() != null) {
                    enterpriseScale=data.getData().getIndustry().getEnterpris_scale();
                    // Maps a saved scale code back to its display name; an unknown code leaves the
                    // label unchanged but is still sent as saved.
                    switch (enterpriseScale){
                        case "S":
                            enterpriseScaleText.setText(scaleNames.get(0));
                            break;
                        case "T":
                            enterpriseScaleText.setText(scaleNames.get(1));
                            break;
                        case "M":
                            enterpriseScaleText.setText(scaleNames.get(2));
                            break;
                        case "L":
                            enterpriseScaleText.setText(scaleNames.get(3));
                            break;
                    }
                }
                if (data.getData().getIndustry().getRegistered_capital() != null) {
                    registeredCapital.setText(data.getData().getIndustry().getRegistered_capital());
                }
                if (data.getData().getIndustry().getRegistered_address() != null) {
                    registeredAddress.setText(data.getData().getIndustry().getRegistered_address());
                }
                if (data.getData().getIndustry().getScope_bus() != null) {
                    natureBusiness.setText(data.getData().getIndustry().getScope_bus());
                }
                if (data.getData().getIndustry().getCorp_country() != null) {
                    nationality.setText(data.getData().getIndustry().getCorp_country());
                }
                if (data.getData().getIndustry().getOperate_country() != null) {
                    agentNationality.setText(data.getData().getIndustry().getOperate_country());
                }
                agentIdUrl = data.getData().getIndustry().getContact_id_f();
                if(agentIdUrl!=null){
                    Glide.with(SupplierActivity.this).load(agentIdUrl).into(agentIdcardFont);
                }
                agentIdBackUrl = data.getData().getIndustry().getContact_id_b();
                if(agentIdBackUrl!=null){
                    Glide.with(SupplierActivity.this).load(agentIdBackUrl).into(agentIdcardBack);
                }
                if(data.getData().getIndustry().getContact_date() !=null){
                    agentDate=data.getData().getIndustry().getContact_date();
                }
                agentCorpLimitDateText.setText(TimeUtil.getTime(agentDate));
                if(data.getData().getIndustry().getPhone() !=null){
                    agentMobile.setText(data.getData().getIndustry().getPhone());
                }
            }
            // Saved craft numbers go into processingAdapter, and the craft row shows 已选择 only when
            // at least one was saved.
            if(data.getPromain()!=null){
                processingAdapter.addNmber(data.getPromain());
                if(data.getPromain().size()>0){
                    checkTechnology.setText("已选择");
                }else {
                    checkTechnology.setText("请选择企业加工工艺");
                }
            }else{
                checkTechnology.setText("请选择企业加工工艺");
            }
        }
    }

    /**
     * On a 201 replaces the craft options in processingAdapter with the server's model list; any
     * other code shows 暂无 in the craft popup.
     */
    @Override
    public void iniDataProcessing(Call<Processing> call, Response<Processing> response) {
        if (response.code() == 201) {
            processingAdapter.clear();
            Processing proData = response.body();
            processingAdapter.addData(proData.getModel());
            Log.d(TAG, "iniDataProcessing: +++++++++++" + processingAdapter.getNmber().size());
        } else {
            Poptext.setText("暂无");
        }
    }
    /**
     * On a 200 rebuilds the flattened province/city lists from the response, clearing them first
     * so a refresh does not append duplicates.
     */
    @Override
    public void iniDataAddress(Call<Address> call, Response<Address> response) {
        if (response.code()==200){
        Address data1 = response.body();
        data = data1.getAddressList();
            provinceBeanList.clear();
            cityList.clear();
            cityListId.clear();
            provinceId.clear();
        for (int i = 0; i < data.size(); i++) {
            provinceBeanList.add(data.get(i).getName());
            provinceId.add(Integer.valueOf(data.get(i).getId()));
            ArrayList<String> cityName = new ArrayList<>();
            ArrayList<Integer> cityId = new ArrayList<>();
            for (int c = 0; c < data.get(i).getCity().size(); c++) {
                cityName.add(data.get(i).getCity().get(c).getName());
                cityId.add(Integer.valueOf(data.get(i).getCity().get(c).getId()));
            }
            cityList.add(cityName);
            cityListId.add(cityId);
        }}
    }

    /**
     * Presenter failures switch the base screen to its error state; onRetry then reloads through
     * iniData.
     */
    @Override
    public void onNoticeError(Throwable t) {
        setUpState(TestActivity.State.ERROR);
        Log.d(TAG, "onNoticeError: +++++++++"+t);
    }

    @Override
    protected void onRetry() {
        iniData();
    }

    @Override
    public void onNotLogin() {
        setUpState(TestActivity.State.NOTLOGIN);
    }

    @Override
    public void onEmpty() {
        setUpState(TestActivity.State.EMPTY);
    }

    @Override
    public void onLoading() {
        setUpState(TestActivity.State.LOADING);
    }

    /**
     * Unregisters this activity from the presenter so late replies no longer call back into it.
     */
    @Override
    protected void release() {
        if (mPresenter != null) {
            mPresenter.unregisterCallBack(this);
        }
    }

    /**
     * Starts the three requests, archive, craft options and address tree, whose replies arrive
     * independently in the callbacks above.
     */
    public void iniData() {
        if (mPresenter != null) {
            mPresenter.initData(this);
            mPresenter.iniDataProcessing();
            mPresenter.iniDataAddress();
        }
    }

    /**
     * Hides the keyboard, then builds the province/city picker from the current lists, starting at
     * the last chosen province index.
     */
    private void showPickerAdd() {
        KeyBoardUtils.hintKeyBoard(this);
        //条件选择器
        pickerViewAdd = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Shows province-city text and records the pair [province id, city id] in city,
                // found by the same indexes in the parallel id lists.
                addressText.setText(provinceBeanList.get(options1) + "-" + cityList.get(options1).get(option2));
                city.clear();
                city.add(provinceId.get(options1));
                city.add(cityListId.get(options1).get(option2));
                size = options1;
            }
        }).setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
            @Override
            public void onOptionsSelectChanged(int options1, int options2, int options3) {
            }
        }).setSelectOptions(size).isRestoreItem(true).build();
        pickerViewAdd.setPicker(provinceBeanList, cityList);
    }

    /**
     * Builds and shows the founding-year picker starting at the last chosen index.
     */
    private void showPickerTime() {
        //条件选择器
        pickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                companyYear.setText(yearList.get(options1));
                // Drops the trailing 年, so an entry like 2000年 becomes 2000 in found_year.
                found_year = yearList.get(options1).substring(0, yearList.get(options1).length() - 1);
                yearSize = options1;
            }
        }).setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
            @Override
            public void onOptionsSelectChanged(int options1, int options2, int options3) {
            }
        }).setSelectOptions(yearSize).isRestoreItem(true).build();
        pickerView.setPicker(yearList);
        pickerView.show();
    }

    /**
     * Chooses the qualification type for the draft in dialog mode: the text comes from
     * qualificationList and the name and id from SectionsBean's qualification list at the same
     * index.
     */
    private void showPickerType() {
        pickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int position, int option2, int options3, View v) {
                popupType.setText(qualificationList.get(position));
                popTypeName = SectionsBean.getQualifications().get(position).getSection();
                popTypeId = String.valueOf(SectionsBean.getQualifications().get(position).getId());
                popTypeSize = position;
            }
        }).setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
            @Override
            public void onOptionsSelectChanged(int options1, int options2, int options3) {

            }
        }).setSelectOptions(popTypeSize).isRestoreItem(true).isDialog(true).build();
        pickerView.setPicker(qualificationList);
        pickerView.show();
    }

    /**
     * Shows a reminder that long-term documents take 2099年12月1日, then opens a date picker starting
     * at calendar; name selects which date text, Calendar and year-month-day string the pick
     * updates.
     */
    private void timePickerView(String name,Calendar calendar){
        Toast.makeText(SupplierActivity.this, "如证件长期有效,到期时间请统一填写2099年12月1日", Toast.LENGTH_LONG).show();
        TimePickerBuilder timePickerBuilder = new TimePickerBuilder(SupplierActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // This local shadows the parameter; the picked date is copied into the field's own
                // Calendar below so the next picker opens at it.
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                switch (name) {
                    case "expiraDate":
                        expirationDateText.setText(calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日");
                        expirationDate.set(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH));
                        // Zero padding: month 3 with day 15 gives -03-15, month 11 with day 4
                        // gives -11-04, month 3 with day 4 gives -03-04.
                        if (calendar.get(Calendar.MONTH) + 1 >= 10 && calendar.get(Calendar.DAY_OF_MONTH)>=10) {
                            expiraDate =  String.valueOf(calendar.get(Calendar.YEAR)+"-")+String.valueOf((calendar.get(Calendar.MONTH)+1)+"-")+String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
                        }else if(calendar.get(Calendar.MONTH) + 1 <10&&calendar.get(Calendar.DAY_OF_MONTH)<10) {
                            expiraDate =  String.valueOf(calendar.get(Calendar.YEAR)+"-0")+String.valueOf((calendar.get(Calendar.MONTH)+1)+"-0")+String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
                        }else if(calendar.get(Calendar.DAY_OF_MONTH)<10){
                            expiraDate =  String.valueOf(calendar.get(Calendar.YEAR)+"-")+String.valueOf((calendar.get(Calendar.MONTH)+1)+"-0")+String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
                        }else if(calendar.get(Calendar.MONTH) + 1 <10){
                            expiraDate =  String.valueOf(calendar.get(Calendar.YEAR)+"-0")+String.valueOf((calendar.get(Calendar.MONTH)+1)+"-")+String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
                        }
                        break;
                    case "corpDate":
                        corpLimitDate_text.setText(calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日");
                        corpLimitDateselectedDate.set(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH));
                        if (calendar.get(Calendar.MONTH) + 1 >= 10 && calendar.get(Calendar.DAY_OF_MONTH)>=10) {
                            corpDate =  String.valueOf(calendar.get(Calendar.YEAR)+"-")+String.valueOf((calendar.get(Calendar.MONTH)+1)+"-")+String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
                        }else if(calendar.get(Calendar.MONTH) + 1 <10&&calendar.get(Calendar.DAY_OF_MONTH)<10) {
                            corpDate =  String.valueOf(calendar.get(Calendar.YEAR)+"-0")+String.valueOf((calendar.get(Calendar.MONTH)+1)+"-0")+String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
                        }else if(calendar.get(Calendar.DAY_OF_MONTH)<10){
                            corpDate =  String.valueOf(calendar.get(Calendar.YEAR)+"-")+String.valueOf((calendar.get(Calendar.MONTH)+1)+"-0")+String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
                        }else if(calendar.get(Calendar.MONTH) + 1 <10){
                            corpDate =  String.valueOf(calendar.get(Calendar.YEAR)+"-0")+String.valueOf((calendar.get(Calendar.MONTH)+1)+"-")+String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
                        }
                        break;
                    case "agentDate":
                        agentCorpLimitDateText.setText(calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日");
                        agentCorpLimitDate.set(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH));
                        if (calendar.get(Calendar.MONTH) + 1 >= 10 && calendar.get(Calendar.DAY_OF_MONTH)>=10) {
                          agentDate =  String.valueOf(calendar.get(Calendar.YEAR)+"-")+String.valueOf((calendar.get(Calendar.MONTH)+1)+"-")+String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
                        }else if(calendar.get(Calendar.MONTH) + 1 <10&&calendar.get(Calendar.DAY_OF_MONTH)<10) {
                           agentDate =  String.valueOf(calendar.get(Calendar.YEAR)+"-0")+String.valueOf((calendar.get(Calendar.MONTH)+1)+"-0")+String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
                        }else if(calendar.get(Calendar.DAY_OF_MONTH)<10){
                            agentDate =  String.valueOf(calendar.get(Calendar.YEAR)+"-")+String.valueOf((calendar.get(Calendar.MONTH)+1)+"-0")+String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
                        }else if(calendar.get(Calendar.MONTH) + 1 <10){
                            agentDate =  String.valueOf(calendar.get(Calendar.YEAR)+"-0")+String.valueOf((calendar.get(Calendar.MONTH)+1)+"-")+String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
                        }
                        break;
                }
            }
        });
        timePickerBuilder.setDate(calendar).build().show();
    }

    /**
     * Handles the attorney file chosen with request code 1000: a non-empty file is uploaded with
     * kind "attorneyUrl", and the returned body text becomes attorneyUrl with the file name shown;
     * a zero-length file is refused.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            List<String> list = data.getStringArrayListExtra("paths");
            data.getStringExtra("path");
            File f = new File(list.get(0));
            // An empty file is rejected before any upload.
            if (f.length() > 0) {
                File mFile = FileUtils.isFile(f, this);
                RequestBody requestFile = RequestBody.create(MediaType.parse("application/octet-stream"), mFile);
                MultipartBody.Part body2 = MultipartBody.Part.createFormData("file", mFile.getName(), requestFile);//""的内容是上传文件的参数
                RequestBody requestFile2 = RequestBody.create(MediaType.parse("multipart/form-data"), "attorneyUrl");
                RetrofitManager.getNormalApi().ImageFile(requestFile2, body2).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String str = null;
                        if (response.body() == null) {
                            Toast.makeText(SupplierActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        try {
                            str = response.body().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // The returned body text is taken as the URL; if reading it failed it is
                        // null and setCertificates asks for the attorney file again.
                        Log.d(TAG, "onResponse: ++++++++++++"+str);
                        attorneyUrl = str;
                        offerFile.setVisibility(View.VISIBLE);
                        fileName.setText(mFile.getName());
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Toast.makeText(SupplierActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                        Log.d(TAG, "onResponse: +++++++++"+t);
                    }
                });
            } else {
                showToastFailure("选择文件不可为0");
            }
        }
        // Other request codes and cancelled picks fall through to the base class.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shared single-column picker: shows list, starts at index n, writes the chosen text into
     * textView and, by type, stores the id of the SectionsBean entry at the same position plus the
     * index for the next opening.
     */
    private void showPicker(ArrayList<String> list, TextView textView, String type, int n) {
        pickerView = new OptionsPickerBuilder(SupplierActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int position, int option2, int options3, View v) {
                textView.setText(list.get(position));
                switch (type) {
                    case "type":
                        typeId = String.valueOf(SectionsBean.getType().get(position).getId());
                        typeSize = position;
                        break;
                    case "nature":
                        natureId = String.valueOf(SectionsBean.getNature().get(position).getId());
                        natureSize = position;
                        break;
                    case "research":
                        researchId = String.valueOf(SectionsBean.getResearch().get(position).getId());
                        researchSize = position;
                        break;
                    case "tester":
                        testerId = String.valueOf(SectionsBean.getTester().get(position).getId());
                        testerSize = position;
                        break;
                    case "employee":
                        employeeId = String.valueOf(SectionsBean.getEmployee().get(position).getId());
                        employeeSize = position;
                        break;
                    case "outputValue":
                        outputValueId = String.valueOf(SectionsBean.getOutput_value().get(position).getId());
                        outputValueSize = position;
                        break;
                    case "capacity":
                        capacityId = String.valueOf(SectionsBean.getCapacity().get(position).getId());
                        capacitySize = position;
                        break;
                    case "area":
                        areaId = String.valueOf(SectionsBean.getArea().get(position).getId());
                        areaSize = position;
                        break;
                    case "idcard":
                        idCardId = String.valueOf(SectionsBean.getIdcard().get(position).getId());
                        idCardSize = position;
                        break;
                    case "popup_type":
                        popTypeName = SectionsBean.getQualifications().get(position).getSection();
                        popTypeId = String.valueOf(SectionsBean.getQualifications().get(position).getId());
                        popTypeSize = position;
                        break;
                }
            }
        }).setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
            @Override
            public void onOptionsSelectChanged(int options1, int options2, int options3) {

            }
        }).setSelectOptions(n).isRestoreItem(true).build();
        pickerView.setPicker(list);
        pickerView.show();
    }

    /**
     * Picks an enterprise scale: shows the name and stores the parallel code from scaleCodes, S,
     * T, M or L for positions 0 to 3.
     */
    private void showPickerScale() {
        pickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int position, int option2, int options3, View v) {
                enterpriseScaleText.setText(scaleNames.get(position));
                enterpriseScale= scaleCodes.get(position);
                enterpriseSize  = position;
            }
        }).setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
            @Override
            public void onOptionsSelectChanged(int options1, int options2, int options3) {
            }
        }).setSelectOptions(enterpriseSize).isRestoreItem(true).build();
        pickerView.setPicker(scaleNames);
        pickerView.show();
    }

    /**
     * Points the template link at the local copy when BooleanUtil reports the file present,
     * opening it with permission; otherwise the link downloads it from the server base URL plus
     * the file name.
     */
    private void ifFile(){
        String path = Environment.getExternalStorageDirectory().getPath() + "/zm/file/";
        String openFile = path + pathName;
        String url = UrlUtils.getUrl() + pathName;
        if (BooleanUtil.isFileExit(pathName)) {
            downPower.setText(" 打开模板");
            downPower.setOnClickListener(v -> {
                if (jurisdictionUtil.getPermission(SupplierActivity.this)){
                    FileUtils.openFileByPath(SupplierActivity.this, openFile);
                    bgAlpha(1f);
                }
            });
        } else {
            downPower.setText(" 下载模板");
            downPower.setOnClickListener(v -> {
                if (jurisdictionUtil.getPermission(SupplierActivity.this)){
                    downloadFile(url, openFile);
                }
            });
        }
    }

    /**
     * Shows the full-screen download popup, dims the window and downloads to openFile; progress
     * and completion are sent to downHandler, and a failure posts a popup dismissal and a toast to
     * it.
     */
    private void downloadFile(String url, String openFile) {
        FilePopup.showAtLocation(FileView, Gravity.CENTER, 0, 0);
        bgAlpha(0.5f);
        DownloadUtil.download(url, openFile, new DownloadListener() {
            @Override
            public void onStart() {
                Log.i(TAG, "开始下载");
            }

            @Override
            public void onProgress(int currentProgress) {
                Log.i(TAG, "正在下载" + currentProgress);
                // Progress goes through downHandler as what 1005 with the percentage in arg1, so
                // the bar and title are updated by the handler made in showDown.
                Message msg = new Message();
                msg.what = 1005;
                msg.arg1 = currentProgress;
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
                Log.i(TAG, "下载失败"+errorInfo);
                // A failure skips the message codes and runs its dismissal and toast directly on
                // the handler's thread.
                downHandler.post(() -> {
                    FilePopup.dismiss();
                    showToastFailure("您未开启文件读取权限，请开启后重启软件");
                });
            }
        });
    }
    /**
     * Builds the download popup sized to the display, non-focusable and transparent, plus the
     * handler that shows progress and, on completion, closes the popup and reruns ifFile so the
     * link switches to opening the file.
     */
    public void showDown() {
        // 获取屏幕和PopupWindow的width和height
        Display d = getWindowManager().getDefaultDisplay();
        FileView = LayoutInflater.from(this).inflate(
                R.layout.down_popup, null);
        FilePopup = new PopupWindow(FileView, 0, 0, false);
        // Multiplying by 10 then dividing by 10 keeps the full display width and height.
        FilePopup.setWidth(d.getWidth() * 10 / 10);
        FilePopup.setHeight(d.getHeight() * 10 / 10);
        FilePopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        FilePopup.setAnimationStyle(R.style.pop_animation);

        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        FilePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                bgAlpha(1f);
            }
        });

        TextView downTitle = FileView.findViewById(R.id.down_title);
        TextView textShow = FileView.findViewById(R.id.text_show);
        ProgressBar progressBarH = FileView.findViewById(R.id.progress_bar_h);
        textShow.setVisibility(View.GONE);
        // Created in showDown, which runs from initViews, so it handles messages on that thread's
        // looper.
        downHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1005) {
                    progressBarH.setProgress(msg.arg1);
                    downTitle.setText(msg.arg1 + "%");
                } else if (msg.what == 1006) {
                    showToastSuccess("下载完成");
                    FilePopup.dismiss();
                    bgAlpha(1f);
                    // Rerunning ifFile after a download relabels the link to open the now-present
                    // template.
                    ifFile();
                }
            }
        };
    }

    /**
     * Releases the location client when the screen is destroyed and unregisters this activity from
     * the default EventBus.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mLocationClient.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A first back press, not a repeat, steps back one level through hideFragment and is consumed;
     * from the section list that finishes the activity with the reverse transition.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            hideFragment();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Starts this screen from any Context.
     */
    public static void start(Context context){
        context.startActivity(new Intent(context,SupplierActivity.class));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        KeyBoardUtils.isSoftInputShow(this);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Handles results from both POI searches: each item becomes an AddressSearch whose text is
     * province, city, district and snippet joined, with coordinates and district code. A success
     * fills and opens the address drop-down; any other code closes it. Loading is hidden in both
     * cases.
     */
    @Override
    public void onPoiSearched(PoiResult result, int resultCode) {
        String addressData;
        if (resultCode == AMapException.CODE_AMAP_SUCCESS) {
            List<AddressSearch> list = new ArrayList<>();
            for (int j = 0; j < result.getPois().size(); j++) {
                addressData = "";
                addressData += result.getPois().get(j).getProvinceName();
                addressData += result.getPois().get(j).getCityName();
                addressData += result.getPois().get(j).getAdName();
                addressData += result.getPois().get(j).getSnippet();
                AddressSearch addressSearch = new AddressSearch(result.getPois().get(j).getTitle(), addressData, result.getPois().get(j).getLatLonPoint().getLatitude(), result.getPois().get(j).getLatLonPoint().getLongitude(), result.getPois().get(j).getAdCode());
                list.add(addressSearch);
            }
            // A new adapter is built for every result set, and picking a row calls categoryClick
            // with that row's values.
            AddressSearchAdapter adapter = new AddressSearchAdapter(this, R.layout.item_layout, list, (name, address, position, lat, lon, adCode) -> categoryClick(name, address, position, lat, lon, adCode));
            inputEdittext.setAdapter(adapter);
            inputEdittext.showDropDown();
        } else {
            Log.d("TAG", "onGetInputtips: +++++++++++" + resultCode);
            inputEdittext.dismissDropDown();
        }
        hideLoading();
    }

    /**
     * Single-item searches are not started here; the callback only logs.
     */
    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {
        Log.d(TAG, "locationSearch: +++++++"+poiItem);
    }

    /**
     * Shows the given panel sliding in from the right while the section list slides out and is
     * hidden.
     */
    private void setFragmentRight(LinearLayout LinearLayout) {
        LinearLayout.setVisibility(View.VISIBLE);
        YoYo.with(Techniques.SlideInRight).duration(500).playOn(LinearLayout);
        YoYo.with(Techniques.SlideOutLeft).duration(500).playOn(content);
        content.setVisibility(View.GONE);
    }

    /**
     * Brings the section list back, slides the panel out, hides the soft keyboard and resets type
     * to 0, so the shared save button does nothing until another section is opened.
     */
    private void setFragmentLeft(LinearLayout LinearLayout) {
        content.setVisibility(View.VISIBLE);
        YoYo.with(Techniques.SlideInLeft).duration(500).playOn(content);
        YoYo.with(Techniques.SlideOutRight).duration(500).playOn(LinearLayout);
        LinearLayout.setVisibility(View.GONE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        type = 0;
    }
}
