/*
 * Runs a five-step form that creates or edits an inquiry, swapping panels as the step counter
 * myclass rises in submit and falls in myfinish. The iniData callback fills the picker lists, and
 * the pickers map a chosen index back to an id in that same response; iniDataDetails loads an
 * existing inquiry for editing. Uploads return URLs that are kept in adapters or FileUrl fields
 * until the last step posts one map. A new inquiry's fields are saved locally on leaving and
 * offered back on entry, and EventBus posts reopen the shared item popup to edit a row.
 */
package com.velreria.supplychain.UI.Activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jmessage.support.google.gson.Gson;
import cn.jmessage.support.google.gson.reflect.TypeToken;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.kyleduo.switchbutton.SwitchButton;
import com.leon.lfilepickerlibrary.LFilePicker;
import com.velreria.supplychain.R;
import com.velreria.supplychain.Request.Data.DeamandMaterial;
import com.velreria.supplychain.Request.Data.Demand;
import com.velreria.supplychain.Request.Data.FileUrl;
import com.velreria.supplychain.Request.Data.InquiryDetails;
import com.velreria.supplychain.Request.Data.SupplierSearch;
import com.velreria.supplychain.UI.Adapter.DeamandAccessorsAdapter;
import com.velreria.supplychain.UI.Adapter.DeamandEquipentAdapter;
import com.velreria.supplychain.UI.Adapter.DeamandMaterialAdapter;
import com.velreria.supplychain.UI.Adapter.DemandAccreditationAdapter;
import com.velreria.supplychain.UI.Adapter.DemandSupplierAdapter;
import com.velreria.supplychain.UI.Adapter.FeedbackAdapter;
import com.velreria.supplychain.UI.Adapter.FileAdapter;
import com.velreria.supplychain.UI.Help.IconButton;
import com.velreria.supplychain.UI.Help.IconView;
import com.velreria.supplychain.Utils.BaseUtil.KeyBoardUtils;
import com.velreria.supplychain.Utils.BaseUtil.OnClickUtils;
import com.velreria.supplychain.Utils.BaseUtil.RetrofitManager;
import com.velreria.supplychain.Utils.BaseUtil.jurisdictionUtil;
import com.velreria.supplychain.Utils.CommonUtil;
import com.velreria.supplychain.Utils.EventUtil.Event;
import com.velreria.supplychain.Utils.FilesUtil.FileUtils;
import com.velreria.supplychain.Utils.GlideUtil.GlideImageLoader;
import com.velreria.supplychain.Utils.Manager.MyLayoutManager;
import com.velreria.supplychain.View.impi.DemandImpl;
import com.velreria.supplychain.View.show.DemandShow;
import com.mumu.dialog.MMAlertDialog;
import com.rain.crow.bean.MediaData;
import com.rain.crow.controller.PhotoPickConfig;
import com.rain.crow.impl.PhotoSelectCallback;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import jp.wasabeef.richeditor.RichEditor;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 询盘发布详细信息
 */

@SuppressLint("LongLogTag")
public class ReleaseDemandActivity extends TestActivity implements DemandShow, View.OnClickListener {
    private static final String TAG = "ReleaseDemandActivity";
    /**
     * Handed to the image-grid adapter when it is built. The grid's click handler reassigns it to
     * whatever feedback.getmPicture() returns before counting, so its size is the number of
     * uploaded image URLs the grid currently holds.
     */
    public List<String> picture = new ArrayList<>();                         //图片内容
    private IconView submitBack;
    private IconView popClose;
    /**
     * informationDemand, productDemand, technologyDemand, informationSupplier and
     * informationRemarks are the five step panels that submit, myfinish and the draft restore show
     * and hide for myclass 0 to 4. materialLin, equipmentList and accessoriesList are sections
     * that are revealed once their list gets a row.
     */
    private LinearLayout materialLin,equipmentList,accessoriesList,
            informationDemand,productDemand,technologyDemand,informationSupplier,informationRemarks,
            technicalFile,supplierLin,quotationLin,quotationFile,eqpttypeLin,checkEqptmodel,biddingLin,nomore;
    /**
     * materialPop serves material, accessory and equipment rows alike, with popState choosing its
     * labels and option lists. All three popups are built in initPopupWindow, which runs as the
     * last step of initViews.
     */
    private PopupWindow materialPop,accreditationPop,supplierPop;
    private View accreditationView,materialView,supplierView;
    private RecyclerView accreditationRecy,supplierRecy,enclosureRecy;
    private EditText remarksEdit,//pop备注
            demandTitle, demandPrice, demandCycle,                  //基本信息
            demandSynopsis,//需求简述
            demandTechnology,//技术需求
            yield,productDemandEdit,//产品需求
            dieLife,makeNum,//模具需求
            demandRemarks,//备注信息
            inquiryNumber,//询价供应商数量
            finalNumber,//选取供应商数量
            searchExit;//搜索供应商
    private TextView endTimeText,//询价结束时间
            quotationName,
            h1,h2,h3,h4,h5,h6,//富文本
            bold,italics,subscript,superscript,strikethrough,underline,justifycenter,image,
            fileName,popScience,popBrand,popText,
            science_text,brand_text,advanceText,balanceText,
            checkType,//整套模具类型
            checkEqpttype,eqptmodel,
            addressType,outputValue,checkEmployee,companyType,qualificationType,//供应商筛选
            accreditationText;
    private DeamandMaterialAdapter deamandMaterialAdapter;
    private DeamandEquipentAdapter deamandEquipentAdapter;
    private DeamandAccessorsAdapter deamandAccessorsAdapter;                //配件需求适配器
    private DemandAccreditationAdapter  accreditationAdapter;//认证标签
    private DemandSupplierAdapter supplierAdapter;//供应商
    private RecyclerView materialRecy,equipmentRecy,accessoriesRecy;
    private Button popBtn,submitBtn,searchBtn;
    private IconButton createMaterial ,equipmentDemand,accessoriesDemand,
            createQuotation,createSupplier,createStandard;
    /**
     * Set only by a 201 response in iniData. showPicker and showPickerType read ids from its lists
     * by the picked index, so those pickers depend on this response having arrived.
     */
    private Demand demandBean;
    /**
     * The label lists below are filled in iniData in the same order as the demandBean lists they
     * come from. That shared order is what lets one picked index address both the label and the
     * id.
     */
    private ArrayList<String> modeList = new ArrayList<>();//模具类型
    private ArrayList<String> employeeList = new ArrayList<>();//主营业务
    private ArrayList<String> marketList = new ArrayList<>();//场地
    private ArrayList<String> outputValueList = new ArrayList<>();//年产值
    private ArrayList<String> typeList = new ArrayList<>();//公司规模
    private ArrayList<String> scienceList = new ArrayList<>();//材料
    private ArrayList<String> brandList = new ArrayList<>();//品牌
    private ArrayList<String> advanceList = new ArrayList<>();
    private ArrayList<String> balanceList = new ArrayList<>();
    private ArrayList<String> agreementList = new ArrayList<>();//交易协议选项
    private ArrayList<String> eqpttypeList = new ArrayList<>(); //设备类型
    /**
     * Holds, as text, the id for the model name at the same index in eqptmodelTypeList. Both lists
     * are cleared and refilled together whenever an equipment type is picked in the item popup.
     */
    private ArrayList<String> eqptmodelList = new ArrayList<>(); //设备型号id
    private ArrayList<String> eqptmodelTypeList = new ArrayList<>(); //设备型号
    private ArrayList<String> partsNameList = new ArrayList<>(); //配件名称
    private ArrayList<String> partsTypeList = new ArrayList<>(); //配件型号
    /**
     * Each of these counters keeps the index last picked in one picker and is passed to
     * setSelectOptions, so that picker reopens on the previous choice. All of them start at 0, the
     * first entry.
     */
    private int partsNamesize = 0;//选择下标
    private int partsTypesize = 0;//配件类型
    private int modelsize = 0;//模具类型选择条件下标
    private int employeesize = 0;//主营业务选择条件下标
    private int markSize = 0;//场地选择条件下标
    private int outputValueSize = 0;//年产值选择条件下标
    private int typeSize = 0;//公司规模选择条件下标
    private int qualificationSize = 0;//认证标签下标
    private int eqpttypeSize = 0;//设备类型
    private int eqptModelSize = 0;//设备型号
    private int scienceSize = 0;//材料类型
    private int brandSize = 0;//材料品牌
    private int advanceSize = 0;//预付
    private int balanceSize = 0;//尾付
    /**
     * Shares of the price in tenths, shown with the 成 suffix. showPickerNum keeps advance +
     * balance at 10, and the defaults 3 and 7 match the first entries of advanceList and
     * balanceList built in initViews.
     */
    private int advance = 3;//预付金
    private int balance = 7;//尾款
    /**
     * Ids of the filter choices, held as text. Each stays empty until its picker sets it, and
     * setCommonUtil saves them with the draft so a later restore can put them back.
     */
    private String employeeId = "",markId = "",outputValueId = "",eqpttypeId ="",
            eqptmodelId = "",typeId = "";//筛选条件所需要的id
    /**
     * Set by the transaction radio group from agreementList, which iniData fills with "1", "2" and
     * "3".
     */
    private String agreement = "1";              //交易协议
    /**
     * "true" while the invite switch whetherExit is on. setObtain sends the selected supplier list
     * only in that case and the string "[]" otherwise.
     */
    private String is_supplier = "false";        //判断是否可以邀请供应商
    public List<FileUrl> fileUrls = new ArrayList<>();
    private FileAdapter fileAdapter;
    private SwitchButton quotationCheck,accountPeriod,biddingCheck,whetherExit,agreementExit;
    private RadioGroup agreementCheck;
    /**
     * The flags are kept as the strings "true" and "false" because that is how they go into the
     * submit map and the draft store. Each switch's listener rewrites its flag whenever the switch
     * state changes.
     */
    private String isAgreement = "true";
    private String is_quotation = "true";           //询价单
    private String account_period = "true";           //账期
    private String bidding = "false";           //招投标
    private RichEditor richEditor;
    //图片上传
    private RecyclerView synopsisPicture;
    /**
     * Each holds a file's display name and uploaded URL. technicalUrl is set by a successful
     * technical-standard upload or a restored draft and must be non-null to leave step 1;
     * quotationUrl is set by a successful quotation upload.
     */
    private FileUrl quotationUrl,technicalUrl;
    private FeedbackAdapter feedback;                                                         //图片输入
    /**
     * state is "set" for a new inquiry and "edit" for an existing one, and id names the inquiry
     * being edited. modelId stays null until a project type is picked, loaded or restored, and
     * endTime holds the end time in server format; the obtain values are captured when step 0
     * passes.
     */
    private String modelId,endTime,state,id,obtainTitle,obtainPrice,obtainCycle,obtainTechnology,obtainSynopsis;
    /**
     * One picker reference shared by showPicker, showPickerType and showPickerNum; each call
     * builds a new picker and replaces the previous one.
     */
    private OptionsPickerView pickerView;                  //总pick
    private DemandImpl mPresenter;
    /**
     * Starting date of the time picker: now at first, then the last accepted choice, or the end
     * time loaded from the server or from a draft.
     */
    private Calendar selectedDate;
    /**
     * Scratch list rebuilt from the image grid by setObtain, editObtain and setCommonUtil. It is
     * cleared each time before filling, so repeated calls do not pile up entries.
     */
    private List<String> synopsisImg = new ArrayList<>();
    /**
     * Steps are 0 basic information, 1 product demand, 2 technical demand, 3 supplier filters and
     * 4 remarks with end time. submit advances only after validation, myfinish steps back, and the
     * draft saves and restores the current step.
     */
    private int myclass = 0;//界面的级别，每次进入下一界面的时候都会级别加1
    /**
     * Also chooses which option lists the popup's two fields open. onMessageEvent maps the posts
     * edit1, edit2 and edit3 onto 1, 3 and 2.
     */
    private String popState = "1";//pop的状态，1是材料，2是配件，3是设备
    /**
     * 1 makes the popup button append a new row and 0 makes it replace the row at adapterId. The
     * three create buttons set 1; edit posts set 0.
     */
    private int popEdit = 1;
    /**
     * Row index from the last edit post. It is used both to read that row into the popup and to
     * write the changed row back to the same place.
     */
    private int adapterId;

    @Override
    protected int getRootViewResId() {
        // Registration happens while the layout is supplied, and onDestroy unregisters. Edit posts
        // from the row adapters can reach onMessageEvent only between these two points.
        EventBus.getDefault().register(this);
        return R.layout.activity_release_demand;
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        // start() puts both extras. state decides between the new and edit flows throughout the
        // class, and id is used only by the edit flow.
        Intent intent = getIntent();
        if (intent != null) {
            state = intent.getStringExtra("state");
            id = intent.getStringExtra("id");
        }
        // The presenter answers through the DemandShow callbacks below, such as iniData,
        // iniDataDetails and onLoading. release() unregisters this view again.
        mPresenter = new DemandImpl();
        mPresenter.registerCallBack(this);
        TextView title = rootView.findViewById(R.id.header_title);
        title.setText("发布询盘");
        IconView back = rootView.findViewById(R.id.back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        submitBtn = rootView.findViewById(R.id.post_detailed);
        submitBack = (IconView) rootView.findViewById(R.id.post_detailed_back);
        submitBack.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        checkEqpttype = rootView.findViewById(R.id.check_eqpttype);
        eqptmodel = rootView.findViewById(R.id.eqptmodel);
        eqpttypeLin = rootView.findViewById(R.id.eqpttype_lin);
        checkEqptmodel = rootView.findViewById(R.id.check_eqptmodel);
        //基础信息
        informationDemand = rootView.findViewById(R.id.information_demand);
        checkType = rootView.findViewById(R.id.check_type);
        demandTitle = rootView.findViewById(R.id.demand_title);
        demandPrice = rootView.findViewById(R.id.demand_price);
        demandCycle = rootView.findViewById(R.id.demand_cycle);
        demandSynopsis = rootView.findViewById(R.id.demand_synopsis);
        //材料
        materialLin = rootView.findViewById(R.id.material_list);
        createMaterial = rootView.findViewById(R.id.create_material);
        materialRecy = rootView.findViewById(R.id.material_view);
        materialRecy = rootView.findViewById(R.id.material_view);
        materialRecy.setLayoutManager(new LinearLayoutManager(this));
        deamandMaterialAdapter = new DeamandMaterialAdapter(this);
        materialRecy.setAdapter(deamandMaterialAdapter);
        checkType.setOnClickListener(this);
        createMaterial.setOnClickListener(this);
        checkEqptmodel.setOnClickListener(this);
        checkEqpttype.setOnClickListener(this);
        //材料弹窗
        materialView = getLayoutInflater().inflate(R.layout.window_demand, null);
        popClose = (IconView)materialView.findViewById(R.id.close_create);
        popClose.setOnClickListener(this);
        popBtn = materialView.findViewById(R.id.create_pop_btn);
        popBtn.setOnClickListener(this);
        popScience = materialView.findViewById(R.id.check_pop_science);
        popText = materialView.findViewById(R.id.pop_text);
        popBrand = materialView.findViewById(R.id.check_pop_brand);
        brand_text = materialView.findViewById(R.id.brand_text);
        science_text = materialView.findViewById(R.id.science_text);
        remarksEdit = materialView.findViewById(R.id.remarks_edit);
        //技术需求
        demandTechnology = rootView.findViewById(R.id.demand_technology);
        //产品需求
        productDemand = rootView.findViewById(R.id.product_demand);
        yield = rootView.findViewById(R.id.yield);
        productDemandEdit = rootView.findViewById(R.id.product_demand_edit);
        //图片上传处理
        synopsisPicture = rootView.findViewById(R.id.synopsis_picture);
        MyLayoutManager myLayoutManager = new MyLayoutManager();
        myLayoutManager.setAutoMeasureEnabled(true);
        synopsisPicture.setLayoutManager(myLayoutManager);
        // The 8 caps the grid. The cell at index picture.size() is the add slot, and the picker
        // below allows 8 minus the current count.
        feedback = new FeedbackAdapter(this,picture,8);       //图片上传实例化
        feedback.setOnItemClickListener(new FeedbackAdapter.OnItemClickListener() {                                  //图片上传监听
            @Override
            public void onItemClick(View view, final int position) {
                // Nothing happens unless the image permission check passes.
                if (jurisdictionUtil.getImg(ReleaseDemandActivity.this)) {
                    picture = feedback.getmPicture();                                                                  //获取新的集合
                    // Only the add slot opens the picker; taps on an existing image do nothing
                    // here. Example: with 3 images, position 3 opens it and up to 5 more can be
                    // picked.
                    if (picture.size() == position){
                        new PhotoPickConfig.Builder(ReleaseDemandActivity.this)
                                .imageLoader(new GlideImageLoader())
                                .spanCount(PhotoPickConfig.GRID_SPAN_COUNT)
                                .pickMode(PhotoPickConfig.MODE_PICK_MORE)
                                .maxPickSize(8 - picture.size())
                                .setMimeType(1)
                                .showCamera(true)
                                .clipCircle(false)
                                .showOriginal(false)
                                .startCompression(false)
                                .setCallback(new PhotoSelectCallback() {
                                    @Override
                                    public void selectResult(ArrayList<MediaData> result) {
                                        // Each picked image is uploaded in its own asynchronous
                                        // call, so URLs are appended in the order the responses
                                        // arrive, which need not match the pick order.
                                        for (int i = 0; i < result.size(); i++) {
                                            // A camera shot is read from its camera path and a
                                            // gallery pick from its original path. The file
                                            // returned by FileUtils.isFile is what gets uploaded.
                                            File file = FileUtils.isFile(result.get(i).isCamera() ? new File(result.get(i).getCameraImagePath()) :
                                                    new File(result.get(i).getOriginalPath()),ReleaseDemandActivity.this);
                                            RequestBody requestFile = RequestBody.create(MediaType.parse("application/octet-stream"), file);
                                            MultipartBody.Part headMap = MultipartBody.Part.createFormData("file",file.getName(), requestFile);
                                            // The form part names the upload's category. The other
                                            // uploads in this class send demand_image,
                                            // technical_standard, offer and enclosure.
                                            RequestBody path = RequestBody.create(MediaType.parse("multipart/form-data"), "feedback");
                                            RetrofitManager.getNormalApi().ImageFile(path,headMap).enqueue(new Callback<ResponseBody>() {
                                                @Override
                                                public void onResponse( Call<ResponseBody> call, Response<ResponseBody> response) {
                                                    String url = null;
                                                    try {
                                                        // Retrofit gives a null body for a non-2xx reply, so
                                                        // a server error ends in the same failure toast as
                                                        // an unreadable body.
                                                        if (response.body() != null) {
                                                            url = response.body().string();
                                                        }
                                                    } catch (IOException e) {
                                                        e.printStackTrace();
                                                    }
                                                    if (url == null) {
                                                        Toast.makeText(ReleaseDemandActivity.this,"上传失败",Toast.LENGTH_SHORT).show();
                                                        return;
                                                    }
                                                    // The response text is taken as the image URL and
                                                    // appended to the grid, which moves the add slot one
                                                    // place along.
                                                    feedback.addData(url);
                                                    showToastSuccess("上传成功");   //上传图片
                                                }
                                                @Override
                                                public void onFailure( Call<ResponseBody> call, Throwable t) {
                                                    Toast.makeText(ReleaseDemandActivity.this,"上传失败",Toast.LENGTH_SHORT).show();
                                                    Log.d(TAG, "onResponse: +++++++++" + t);
                                                }
                                            });
                                        }
                                    }
                                }).build();
                    }
                }
            }
        });
        synopsisPicture.setAdapter(feedback);
        createStandard = rootView.findViewById(R.id.create_technical_standard);
        createStandard.setOnClickListener(this);
        technicalFile = rootView.findViewById(R.id.technical_file);
        fileName = rootView.findViewById(R.id.file_name);
        //上传附件
        enclosureRecy = rootView.findViewById(R.id.enclosure_recy);
        MyLayoutManager myLayoutManagers = new MyLayoutManager();
        myLayoutManagers.setAutoMeasureEnabled(true);
        enclosureRecy.setLayoutManager(myLayoutManagers);
        // At most 3 attachments. As with images, the cell at index getFile().size() is the add
        // slot that opens the file picker.
        fileAdapter = new FileAdapter(this,fileUrls,3);//上传数据
        fileAdapter.setOnItemClickListener(new FileAdapter.OnItemClickListener(){
            @Override
            public void onItemClick(View view, int position) {
                if(jurisdictionUtil.getPermission(ReleaseDemandActivity.this)){
                    if (fileAdapter.getFile().size() == position){
                        // Request code 1005 sends the result to the attachment branch of
                        // onActivityResult, which uploads every returned path. withMaxNum(3 -
                        // count) means that with 1 attachment, 2 more may be chosen.
                        new LFilePicker()
                                .withActivity(ReleaseDemandActivity.this)
                                .withRequestCode(1005)
                                .withMaxNum(3-fileAdapter.getFile().size())
                                .withIconStyle(1)
                                .withMutilyMode(true)
                                .withFileFilter(new String[]{".apk",".bmp",".jpg",".png",".tif",".gif",".pcx",".tga",".exif",
                                        ".fpx",".svg",".psd",".cdr",".pcd",".dxf",".ufo",".eps",".ai",".raw",".WMF",".webp",".mpeg",".MPEG-4",".MIDI",
                                        ".WMA",".avi",".nAVI",".ASF",".MOV",".3GP",".WMV",".RMVB",".RM",
                                        ".pdf",".txt",".doc",".ppt",".xls",".MPEG-2",".MIME",".ASCII",".mkv",".flv",".dat",
                                        ".JAR",".stl",".ZIP",".RAR",".7Z",".CAB"})
                                .withNotFoundBooks("请选择文件")
                                .withTitle("选择文件")
                                .withChooseMode(true)
                                .withBackgroundColor("#2a4877")
                                .withIsGreater(false) //过滤文件大小 小于指定大小的文件
                                .withFileSize(102400000L) //指定文件大小
                                .start();
                    }
                }
            }
        });
        enclosureRecy.setAdapter(fileAdapter);
        dieLife = rootView.findViewById(R.id.die_life);
        technologyDemand = rootView.findViewById(R.id.technology_demand);
        //配件需求
        accessoriesDemand = rootView.findViewById(R.id.accessories_demand);
        accessoriesList = rootView.findViewById(R.id.accessories_list);
        accessoriesRecy = rootView.findViewById(R.id.accessories_view);
        //设备需求
        equipmentDemand = rootView.findViewById(R.id.equipment_demand);
        equipmentList = rootView.findViewById(R.id.equipment_list);
        equipmentRecy = rootView.findViewById(R.id.equipment_view);
        accessoriesDemand.setOnClickListener(this);
        equipmentDemand.setOnClickListener(this);
        accessoriesRecy.setLayoutManager(new LinearLayoutManager(this));
        deamandAccessorsAdapter = new DeamandAccessorsAdapter(this);
        accessoriesRecy.setAdapter(deamandAccessorsAdapter);
        makeNum = rootView.findViewById(R.id.make_num);
        equipmentRecy.setLayoutManager(new LinearLayoutManager(this));
        deamandEquipentAdapter = new DeamandEquipentAdapter(this);
        equipmentRecy.setAdapter(deamandEquipentAdapter);
        //供应商基本信息
        informationSupplier = rootView.findViewById(R.id.information_supplier);
        addressType = rootView.findViewById(R.id.address_type);
        outputValue = rootView.findViewById(R.id.output_value);
        checkEmployee = rootView.findViewById(R.id.check_employee);
        companyType = rootView.findViewById(R.id.company_type);
        qualificationType = rootView.findViewById(R.id.qualification_type);
        agreementCheck = rootView.findViewById(R.id.transaction_agreement);
        // The three radio ids map to entries 0 to 2 of agreementList. These reads rely on the
        // iniData response having filled that list.
        agreementCheck.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.agreement1:
                        agreement = agreementList.get(0);
                        break;
                    case R.id.agreement2:
                        agreement = agreementList.get(1);
                        break;
                    case R.id.agreement3:
                        agreement = agreementList.get(2);
                        break;
                }
            }
        });
        whetherExit = rootView.findViewById(R.id.whether_exit);
        supplierLin = rootView.findViewById(R.id.supplier_lin);
        createSupplier = rootView.findViewById(R.id.create_supplier);
        agreementExit = rootView.findViewById(R.id.agreement_exit);
        // setChecked calls from the draft restore and from iniDataDetails also land here when the
        // state changes, so the supplier section's visibility follows the restored flag.
        whetherExit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    supplierLin.setVisibility(View.VISIBLE);
                    is_supplier = "true";
                }else{
                    supplierLin.setVisibility(View.GONE);
                    is_supplier = "false";
                }
            }
        });
        agreementExit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    isAgreement = "true";
                }else{
                    isAgreement = "false";
                }
            }
        });
        createSupplier.setOnClickListener(this);
        addressType.setOnClickListener(this);
        outputValue.setOnClickListener(this);
        checkEmployee.setOnClickListener(this);
        companyType.setOnClickListener(this);
        qualificationType.setOnClickListener(this);
        //筛选资质认证
        accreditationView = getLayoutInflater().inflate(R.layout.popupwindow_processing, null);
        IconButton accreditationSave = accreditationView.findViewById(R.id.save);
        // Save and back both only dismiss. The popup's dismiss listener then copies the chosen
        // names into qualificationType.
        accreditationSave.setOnClickListener(v -> {
            accreditationPop.dismiss();
        });
        IconView accreditationBack = accreditationView.findViewById(R.id.back);
        TextView pickHead = accreditationView.findViewById(R.id.header_title);   //头标题
        pickHead.setText("选择资格认证");
        accreditationBack.setVisibility(View.VISIBLE);
        accreditationText = accreditationView.findViewById(R.id.text_pop);
        accreditationText.setVisibility(View.GONE);
        accreditationBack.setOnClickListener(v -> {
            accreditationPop.dismiss();
        });
        accreditationRecy = accreditationView.findViewById(R.id.os_key_word);
        MyLayoutManager myLayoutManager2 = new MyLayoutManager();
        myLayoutManager2.setAutoMeasureEnabled(true);
        accreditationRecy.setLayoutManager(myLayoutManager2);
        accreditationAdapter = new DemandAccreditationAdapter(this);
        accreditationRecy.setAdapter(accreditationAdapter);
        //全网搜供应商
        supplierView = getLayoutInflater().inflate(R.layout.popupwindow_supplierquery, null);
        IconView supplierBack = supplierView.findViewById(R.id.back);
        TextView supplerHead = supplierView.findViewById(R.id.header_title);
        supplerHead.setText("选择资格认证");
        supplierBack.setVisibility(View.VISIBLE);
        supplierBack.setOnClickListener(v -> {
            supplierPop.dismiss();
        });
        searchExit = supplierView.findViewById(R.id.search_exit);
        searchBtn = supplierView.findViewById(R.id.search_btn);
        supplierRecy = supplierView.findViewById(R.id.supplier_recy);
        supplierRecy.setLayoutManager(new LinearLayoutManager(this));
        supplierAdapter = new DemandSupplierAdapter(this);
        supplierRecy.setAdapter(supplierAdapter);
        // searchSupportlier also runs once at the end of initViews with the empty search box,
        // which loads an initial supplier list.
        searchBtn.setOnClickListener(this);
        // Shown instead of the list when a search returns no suppliers.
        nomore = supplierView.findViewById(R.id.no_more);
        TextView noMoreText = supplierView.findViewById(R.id.no_more_text);
        noMoreText.setText("暂无数据");
        //其他信息
        endTimeText = rootView.findViewById(R.id.end_time);
        informationRemarks = rootView.findViewById(R.id.information_remarks);
        quotationCheck = rootView.findViewById(R.id.quotation_check);
        quotationLin = rootView.findViewById(R.id.quotation_lin);
        createQuotation = rootView.findViewById(R.id.create_quotation);
        quotationFile = rootView.findViewById(R.id.quotation_file);
        demandRemarks = rootView.findViewById(R.id.demand_remarks);
        quotationCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    quotationLin.setVisibility(View.VISIBLE);
                    is_quotation = "true";
                }else{
                    quotationLin.setVisibility(View.GONE);
                    is_quotation= "false";
                }
            }
        });
        quotationName = rootView.findViewById(R.id.quotation_name);
        accountPeriod = rootView.findViewById(R.id.account_period);
        biddingCheck = rootView.findViewById(R.id.bidding_check);
        biddingLin = rootView.findViewById(R.id.bidding_lin);
        accountPeriod.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                   account_period = "true";
                }else{
                    account_period= "false";
                }
            }
        });
        biddingCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    biddingLin.setVisibility(View.VISIBLE);
                    bidding = "true";
                }else{
                    biddingLin.setVisibility(View.GONE);
                    bidding= "false";
                }
            }
        });
        advanceText = rootView.findViewById(R.id.advance);
        balanceText = rootView.findViewById(R.id.balance);
        finalNumber = rootView.findViewById(R.id.final_number);
        inquiryNumber = rootView.findViewById(R.id.inquiry_number);
        richEditor = (RichEditor) rootView.findViewById(R.id.rich);
        richEditor.setPlaceholder("请输入详情");
        //富文本样式
        bold = rootView.findViewById(R.id.rich_bold);
        italics = rootView.findViewById(R.id.rich_Italics);
        subscript = rootView.findViewById(R.id.rich_subscript);
        superscript = rootView.findViewById(R.id.rich_superscript);
        strikethrough = rootView.findViewById(R.id.rich_strikethrough);
        underline = rootView.findViewById(R.id.rich_underline);
        h1 = rootView.findViewById(R.id.rich_h1);
        h2 = rootView.findViewById(R.id.rich_h2);
        h3 = rootView.findViewById(R.id.rich_h3);
        h4 = rootView.findViewById(R.id.rich_h4);
        h5 = rootView.findViewById(R.id.rich_h5);
        h6 = rootView.findViewById(R.id.rich_h6);
        justifycenter = rootView.findViewById(R.id.rich_justifycenter);
        image = rootView.findViewById(R.id.rich_insertImage);
        selectedDate = Calendar.getInstance();
        endTimeText.setOnClickListener(this);
        advanceText.setOnClickListener(this);
        balanceText.setOnClickListener(this);
        createQuotation.setOnClickListener(this);
        // advanceList becomes "3", "4", "5" and balanceList "7", "6", "5", so equal indexes always
        // sum to 10. showPickerNum keeps the two values paired the same way.
        for(int i  = 3;i<=5;i++){
            advanceList.add(""+i);
        }
        for(int i = 7;i>=5;i-- ){
            balanceList.add(""+i);
        }
        // The toolbar is wired before use, option data and the supplier list are requested
        // asynchronously, the draft dialog is offered, and the popups are created last. Draft
        // restore runs only on a later dialog tap, after all of this.
        iniRich();
        iniData();
        searchSupportlier();
        // Only a new inquiry offers the saved draft; an edit loads its data from the server
        // through iniData instead.
        if (state.equals("set")){
            getCommonUtil();
        }
        initPopupWindow();
    }

    //富文本工具栏
    private void iniRich(){
        // Each toolbar button applies one RichEditor command to the current selection or cursor
        // position in the editor.
        bold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                richEditor.setBold();
            }
        });
        italics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                richEditor.setItalic();
            }
        });
        subscript.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                richEditor.setSubscript();
            }
        });
        superscript.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                richEditor.setSuperscript();
            }
        });
        strikethrough.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                richEditor.setStrikeThrough();
            }
        });
        underline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                richEditor.setUnderline();
            }
        });
        h1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                richEditor.setHeading(1);
            }
        });
        h2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                richEditor.setHeading(2);
            }
        });
        h3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                richEditor.setHeading(3);
            }
        });
        h4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                richEditor.setHeading(4);
            }
        });
        h5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                richEditor.setHeading(5);
            }
        });
        h6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                richEditor.setHeading(6);
            }
        });
        justifycenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                richEditor.setAlignCenter();
            }
        });
        richEditor.setHorizontalScrollBarEnabled(false);
        richEditor.setVerticalScrollBarEnabled(false);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (jurisdictionUtil.getImg(ReleaseDemandActivity.this)) {
                    // Inserts up to 3 gallery images per pick, with no camera and compression on.
                    // Each is uploaded under demand_image, and its URL becomes an image in the
                    // editor.
                    new PhotoPickConfig.Builder(ReleaseDemandActivity.this)
                            .imageLoader(new GlideImageLoader())
                            .spanCount(PhotoPickConfig.GRID_SPAN_COUNT)
                            .pickMode(PhotoPickConfig.MODE_PICK_MORE)
                            .maxPickSize(3)
                            .setMimeType(1)
                            .showCamera(false)
                            .clipCircle(false)
                            .showOriginal(false)
                            .startCompression(true)
                            .setCallback(new PhotoSelectCallback() {
                                @Override
                                public void selectResult(ArrayList<MediaData> result) {
                                    for (int i = 0; i < result.size(); i++) {
                                        File file = FileUtils.isFile(new File(result.get(i).getOriginalPath()),ReleaseDemandActivity.this);
                                        RequestBody requestFile = RequestBody.create(MediaType.parse("application/octet-stream"), file);
                                        MultipartBody.Part headMap = MultipartBody.Part.createFormData("file",file.getName(), requestFile);
                                        RequestBody path = RequestBody.create(MediaType.parse("multipart/form-data"), "demand_image");
                                        RetrofitManager.getNormalApi().ImageFile(path,headMap).enqueue(new Callback<ResponseBody>() {
                                            @Override
                                            public void onResponse( Call<ResponseBody> call, Response<ResponseBody> response) {
                                                String url = null;
                                                try {
                                                    if (response.body() != null) {
                                                        url = response.body().string();
                                                    }
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                }
                                                if (url == null) {
                                                    Toast.makeText(ReleaseDemandActivity.this,"上传失败",Toast.LENGTH_SHORT).show();
                                                    return;
                                                }
                                                // Focuses the editor before inserting, so the image
                                                // lands at its cursor.
                                                richEditor.focusEditor();
                                                richEditor.insertImage(url,"");
                                            }

                                            @Override
                                            public void onFailure( Call<ResponseBody> call, Throwable t) {
                                                Toast.makeText(ReleaseDemandActivity.this,"上传失败",Toast.LENGTH_SHORT).show();
                                                Log.d(TAG, "onResponse: +++++++++" + t);
                                            }
                                        });
                                    }
                                }
                            }).build();
                }
            }
        });
    }

    /**
     * One handler for the root layout's buttons and for the item popup and supplier popup buttons
     * that were given this listener. Each case is keyed by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //头部
            case R.id.back:
                // The first button keeps editing. The second saves the draft with setCommonUtil
                // and closes, whether the form is new or an edit, unlike myfinish at step 0, which
                // saves only for a new inquiry.
                MMAlertDialog.showDialog(this, "返回", "是否退出创建,您本次输入的询盘数据将会被保存。", "继续创建", "确定", false, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Log.d(TAG, "onClick: +++++" + which);
                        dialog.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setCommonUtil();
                        finish();
                        overridePendingTransition(R.anim.back_left_in, R.anim.back_right_out);
                        dialog.dismiss();
                    }
                });
                break;
            //整套模具类型
            case R.id.check_type:
                // showPicker opens the list on the last picked index. On a pick it stores the
                // matching id from demandBean for the keys its switch handles.
                showPicker(modeList, checkType, "model",modelsize);
                break;
            case R.id.address_type:
                showPicker(marketList, addressType, "region",markSize);
                break;
            case R.id.output_value:
                showPicker(outputValueList, outputValue, "output_value",outputValueSize);
                break;
            case R.id.check_employee:
                showPicker(employeeList, checkEmployee, "employee",employeesize);
                break;
            case R.id.company_type:
                showPicker(typeList, companyType, "company_type",typeSize);
                break;
            case R.id.qualification_type:
                // bgAlpha(0.5f) dims the screen behind the popup; each popup's dismiss listener
                // sets it back to 1f.
                accreditationPop.showAtLocation(v, Gravity.CENTER, 0, 0);                //弹窗
                bgAlpha(0.5f);
                break;
            case R.id.create_supplier:
                supplierPop.showAtLocation(v, Gravity.CENTER, 0, 0);//弹窗
                bgAlpha(0.5f);
                break;
            case R.id.check_eqpttype:
                // These use showPicker, whose switch has cases only for model, region,
                // output_value, employee and company_type, so here a pick sets the label text.
                showPicker(eqpttypeList, checkEqpttype, "eqpttype",eqpttypeSize);
                break;
            case R.id.check_eqptmodel:
                showPicker(eqptmodelTypeList, eqptmodel, "eqptModel",eqptModelSize);
                break;
            case R.id.advance:
                // Picking either share sets the other to 10 minus it; see showPickerNum.
                showPickerNum(advanceList,advanceText, "advance",advanceSize);
                break;
            case R.id.balance:
                showPickerNum(balanceList, balanceText,"balance",balanceSize);
                break;
            //选择日期的弹窗
            case R.id.end_time:
                showPickerTime();
                break;
            case R.id.close_create:
                materialPop.dismiss();
                break;
            case R.id.search_btn:
                // The double-click guard is keyed by view id. The keyboard is closed before
                // searching with the box's current text.
                if(!OnClickUtils.isFastDoubleClick(R.id.search_btn)) {
                    //关闭键盘
                    KeyBoardUtils.closeKeybord(searchExit, this);
                    searchSupportlier();
                }
                break;
            //创建材料按钮
            case R.id.create_material:
                //点击创建材料按钮  此时是材料类型
                popState = "1";
                // popState must be set before iniPop, which reads it to choose the popup's labels
                // and hints. popEdit 1 makes the popup button append a row.
                iniPop(v);
                popBtn.setText("增加");
                popEdit = 1;
                break;
                //弹窗的增加/修改按钮
            case R.id.create_pop_btn:
                // Name and brand are required and remarks are optional. When either required field
                // is empty, a toast shows and the popup stays open.
                KeyBoardUtils.hintKeyBoard(ReleaseDemandActivity.this);
                String s = popScience.getText().toString();
                String b = popBrand.getText().toString();
                String remarksText = remarksEdit.getEditableText().toString().trim();
                if (s.length()==0||b.length()==0){
                    Toast.makeText(this,"当前还有未填写",Toast.LENGTH_SHORT).show();
                }else {
                    // The brand text goes in first and the name text second. onMessageEvent reads
                    // getName() back into popScience and getBrand() into popBrand.
                    DeamandMaterial deamandMaterial = new DeamandMaterial(b, s,remarksText);
                    // popState picks the target list and reveals its section. popEdit 1 appends
                    // the row and 0 replaces the row at adapterId. Dismissing then clears the
                    // popup fields through its dismiss listener.
                    switch (popState){
                        //材料
                        case "1":
                            materialLin.setVisibility(View.VISIBLE);
                            if (popEdit ==1){
                                deamandMaterialAdapter.addData(deamandMaterial);
                            }else if (popEdit == 0){
                                deamandMaterialAdapter.setData(adapterId,deamandMaterial);
                            }
                            break;
                        //配件
                        case "2":
                            accessoriesList.setVisibility(View.VISIBLE);
                            if (popEdit ==1) {
                                deamandAccessorsAdapter.addData(deamandMaterial);
                            }else if (popEdit == 0){
                                deamandAccessorsAdapter.setData(adapterId,deamandMaterial);
                            }
                            break;
                        //设备
                        case "3":
                            equipmentList.setVisibility(View.VISIBLE);
                            if (popEdit ==1) {
                                deamandEquipentAdapter.addData(deamandMaterial);
                            }else if (popEdit == 0){
                                deamandEquipentAdapter.setData(adapterId,deamandMaterial);
                            }
                            break;
                    }
                    materialPop.dismiss();
                }
                break;
            case R.id.equipment_demand:
                // Equipment and accessories reuse the same popup, with popState 3 and 2 in place
                // of the material mode's 1.
                popState = "3";
                iniPop(v);
                popBtn.setText("增加");
                popEdit = 1;
                break;
            case R.id.accessories_demand:
                popState = "2";
                iniPop(v);
                popBtn.setText("增加");
                popEdit = 1;
                break;
            // Single-file pick with no extension filter. Its result is uploaded as the technical
            // standard and sets technicalUrl, which step 1 requires.
            case R.id.create_technical_standard:
                if(jurisdictionUtil.getPermission(this)){
                    new LFilePicker()
                            .withActivity(ReleaseDemandActivity.this)
                            .withRequestCode(1000)
                            .withMutilyMode(false)//是否多选
                            .withNotFoundBooks("请选择文件")
                            .withTitle("选择文件")
                            .withChooseMode(true)
                            .withBackgroundColor("#2a4877")
                            .withIsGreater(false) //过滤文件大小 小于指定大小的文件
                            .withFileSize(102400000L) //指定文件大小
                            .start();
                }
                break;
            case R.id.create_quotation:
                if(jurisdictionUtil.getPermission(this)){
                    // Single-file pick for the quotation file, limited to the listed extensions; a
                    // successful upload sets quotationUrl.
                    new LFilePicker()
                            .withActivity(ReleaseDemandActivity.this)
                            .withRequestCode(1001)
                            .withMutilyMode(false)//是否多选
                            .withFileFilter(new String[]{".apk",".bmp",".jpg",".png",".tif",".gif",".pcx",".tga",".exif",
                                    ".fpx",".svg",".psd",".cdr",".pcd",".dxf",".ufo",".eps",".ai",".raw",".WMF",".webp",".mpeg",".Mp3",".MPEG-4",".MIDI",
                                    ".WMA",".avi",".nAVI",".ASF",".MOV",".3GP",".WMV",".RMVB",".RM",
                                    ".pdf",".txt",".doc",".ppt",".xls",".Mp4",".MPEG-2",".MIME",".ASCII",".mkv",".flv",".dat",
                                    ".JAR",".ZIP",".RAR",".7Z",".CAB"})
                            .withNotFoundBooks("请选择文件")
                            .withTitle("选择文件")
                            .withChooseMode(true)
                            .withBackgroundColor("#2a4877")
                            .withIsGreater(false) //过滤文件大小 小于指定大小的文件
                            .withFileSize(102400000L) //指定文件大小
                            .start();
                }
                break;
            // The name field's list depends on the popup mode: materials use scienceList,
            // accessories partsNameList and equipment eqpttypeList. Picking an equipment type here
            // also refills the model list that the brand field offers next.
            case R.id.check_pop_science:
                //判断目前的状态是材料类型还是配件类型还是设备类型
                switch (popState){
                    case "1":
                        showPickerType(scienceList,popScience, "science",scienceSize);
                        break;
                    case "2":
                        showPickerType(partsNameList,popScience, "partsType",partsTypesize);
                        break;
                    case "3":
                        showPickerType(eqpttypeList,popScience, "eqpttype",eqpttypeSize);
                        break;
                }
                break;
            // The brand field offers brands for materials, partsTypeList for accessories, and for
            // equipment only the models of the equipment type picked last.
            case R.id.check_pop_brand:
                //判断目前的状态是材料类型还是配件类型还是设备类型
                switch (popState){
                    case "1":
                        showPickerType(brandList,popBrand,"brand",brandSize);
                        break;
                    case "2":
                        showPickerType(partsTypeList,popBrand,"partsName",partsNamesize);
                        break;
                    case "3":
                        showPickerType(eqptmodelTypeList,popBrand,"eqptModel",eqptModelSize);
                        break;
                }
                break;
            case R.id.post_detailed:
                // Each button has its own double-click guard, so a quick second tap does not run
                // submit or myfinish twice.
                if(!OnClickUtils.isFastDoubleClick(R.id.post_detailed)) {
                    submit();
                }
                break;
            case R.id.post_detailed_back:
                if(!OnClickUtils.isFastDoubleClick(R.id.post_detailed_back)) {
                   myfinish();
                }
                break;
        }
    }
    /**
     * Sets labels and hints for the current popState, then shows the popup at the bottom and dims
     * the screen. Callers set popState before calling.
     */
    private void iniPop(View view){
        switch (popState){
            case "1":
                popText.setText("材料需求");
                popScience.setHint("请输入材料");
                popBrand.setHint("请输入品牌");
                science_text.setText("材料名");
                brand_text.setText("品牌");
                break;
            case "2":
                popText.setText("配件需求");
                popScience.setHint("请输入配件名");
                popBrand.setHint("请输入配件品牌");
                science_text.setText("配件名");
                brand_text.setText("品牌");
                break;
            case "3":
                popText.setText("设备需求");
                popScience.setHint("请输入设备类型");
                popBrand.setHint("请输入设备型号");
                science_text.setText("设备类型");
                brand_text.setText("设备型号");
                break;
        }
        materialPop.showAtLocation(view, Gravity.BOTTOM,0,0 );
        bgAlpha(0.5f);
    }
    /**
     * Each case validates the panel for the current step. On the first failing field it shows a
     * toast and shakes that view, leaving myclass unchanged; on success it hides the panel, slides
     * in the next one and raises myclass.
     */
    private void submit(){
        switch (myclass){
            case 0:
                // Captured now because editObtain sends these later instead of rereading the
                // fields.
                obtainTitle = demandTitle.getEditableText().toString().trim();                  //基本信息
                obtainPrice = demandPrice.getEditableText().toString().trim();
                obtainCycle = demandCycle.getEditableText().toString().trim();
                obtainSynopsis = demandSynopsis.getEditableText().toString().trim();
                obtainTechnology = demandTechnology.getEditableText().toString().trim();
                // Checks run in this order and only the first failure is reported. The summary and
                // technology fields are read but are not required at this step.
                if (modelId == null) {
                    showToastFailure("请选择整套模具类型");
                    YoYo.with(Techniques.Shake).duration(500).playOn(checkType);
                } else if (obtainTitle.length() == 0) {
                    showToastFailure("请输入需求标题");
                    YoYo.with(Techniques.Shake).duration(500).playOn(demandTitle);
                } else if (obtainPrice.length() == 0) {
                    showToastFailure("请输入需求目标价格");
                    YoYo.with(Techniques.Shake).duration(500).playOn(demandPrice);
                } else if (obtainCycle.length() == 0) {
                    showToastFailure("请输入需求生产周期");
                    YoYo.with(Techniques.Shake).duration(500).playOn(demandCycle);
                } else{
                    //发布
                    if (state.equals("set")){
                        // A new inquiry goes on to step 1 and shows the back button, which
                        // myfinish uses to step back.
                        myclass = 1;
                        productDemand.setVisibility(View.VISIBLE);
                        YoYo.with(Techniques.SlideInRight).duration(500).playOn(productDemand);
                        YoYo.with(Techniques.SlideOutLeft).duration(500).playOn(informationDemand);
                        informationDemand.setVisibility(View.GONE);
                        submitBack.setVisibility(View.VISIBLE);
                    }else{
                        //更改: straight to the remarks step (4), which myfinish leaves back to step 0
                        myclass = 4;
                        informationRemarks.setVisibility(View.VISIBLE);
                        YoYo.with(Techniques.SlideInRight).duration(500).playOn(informationRemarks);
                        YoYo.with(Techniques.SlideOutLeft).duration(500).playOn(informationDemand);
                        informationDemand.setVisibility(View.GONE);
                        submitBack.setVisibility(View.VISIBLE);
                        submitBtn.setText("修改");
                    }
                }
                break;
            case 1:
                // Step 1 needs the product demand text, the yield, at least one uploaded image and
                // an uploaded technical file.
                if(productDemandEdit.getText().toString().length()==0){
                    showToastFailure("请输入产品需求");
                    YoYo.with(Techniques.Shake).duration(500).playOn(productDemandEdit);
                }else if(yield.getText().toString().length()==0){
                    showToastFailure("请输入模具需求产量");
                    YoYo.with(Techniques.Shake).duration(500).playOn(yield);
                }else if(feedback.getmPicture().size()<1){
                    showToastFailure("请上传需求图片");
                    YoYo.with(Techniques.Shake).duration(500).playOn(synopsisPicture);
                }else if(technicalUrl== null){
                    showToastFailure("请上传3D图片");
                    YoYo.with(Techniques.Shake).duration(500).playOn(technicalFile);
                }else{
                    myclass = 2;
                    technologyDemand.setVisibility(View.VISIBLE);
                    YoYo.with(Techniques.SlideInRight).duration(500).playOn(technologyDemand);
                    YoYo.with(Techniques.SlideOutLeft).duration(500).playOn(productDemand);
                    productDemand.setVisibility(View.GONE);
                }
                break;
            case 2:
                // Step 2 needs demandTechnology, dieLife and makeNum to be non-empty.
                if(demandTechnology.getText().toString().length()==0){
                    showToastFailure("请输入工艺需求");
                    YoYo.with(Techniques.Shake).duration(500).playOn(demandTechnology);
                }else if (dieLife.getText().toString().length()==0){
                    showToastFailure("请输入模具使用寿命");
                    YoYo.with(Techniques.Shake).duration(500).playOn(dieLife);
                }else if (makeNum.getText().toString().length() == 0){
                    showToastFailure("请输入腔数");
                    YoYo.with(Techniques.Shake).duration(500).playOn(makeNum);
                }else{
                    myclass = 3;
                    informationSupplier.setVisibility(View.VISIBLE);
                    YoYo.with(Techniques.SlideInRight).duration(500).playOn(informationSupplier);
                    YoYo.with(Techniques.SlideOutLeft).duration(500).playOn(technologyDemand);
                    technologyDemand.setVisibility(View.GONE);
                }
                break;
            case 3:
                // The supplier step has no required fields. Reaching step 4 relabels the button to
                // publish.
                myclass = 4;
                informationRemarks.setVisibility(View.VISIBLE);
                YoYo.with(Techniques.SlideInRight).duration(500).playOn(informationRemarks);
                YoYo.with(Techniques.SlideOutLeft).duration(500).playOn(informationSupplier);
                informationSupplier.setVisibility(View.GONE);
                submitBtn.setText("发布");
                break;
            case 4:
                // The final step requires an end time and then sends the whole form: setObtain
                // creates a new inquiry and editObtain updates the one named by id.
                if (endTime ==null){
                    showToastFailure("请选择结束询价时间");
                    YoYo.with(Techniques.Shake).duration(500).playOn(endTimeText);
                }else{
                    if (state.equals("set")){
                        //新发布
                    setObtain();
                    }else{
                    //修改
                    editObtain();
                    }
                }
                break;
        }
    }
    /**
     * Searches suppliers by the box text. Only a 201 reply changes the list, and a failure leaves
     * it as it was.
     */
    private void searchSupportlier(){
        String searchText = searchExit.getText().toString().trim();
        RetrofitManager.getApi(this).supplierSearch(searchText).enqueue(new Callback<SupplierSearch>() {
            @Override
            public void onResponse( Call<SupplierSearch> call, Response<SupplierSearch> response) {
                if (response.code() ==201){
                    // Clearing first makes each search replace the previous results instead of
                    // adding to them. An empty result shows the no-data view in place of the list.
                    supplierAdapter.clear();
                    if (response.body().getUser().getData().size()<1){
                        nomore.setVisibility(View.VISIBLE);
                        supplierRecy.setVisibility(View.GONE);
                    }else{
                        nomore.setVisibility(View.GONE);
                        supplierRecy.setVisibility(View.VISIBLE);
                    }
                    supplierAdapter.addData(response.body().getUser().getData());
                }
            }
            @Override
            public void onFailure( Call<SupplierSearch> call, Throwable t) {
            }
        });
    }

    /**
     * Receives Event posts that name a list and an index. Only posts made while this activity is
     * registered are delivered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void onMessageEvent(Event event) {
        // The post's index is kept in adapterId so the popup button can later replace the same
        // row.
        String s = event.getEditMaterial();
        adapterId = event.getEditMaterialId();
        DeamandMaterial editDemandMaterial = null;
        // edit1 maps to the material list, edit2 to equipment and edit3 to accessories. popState
        // is set to match, so the popup's labels and pickers follow the row's kind.
        switch (s){
            case "edit1":
                popState = "1";
                editDemandMaterial = (DeamandMaterial) deamandMaterialAdapter.getmData().get(adapterId);
                break;
            case "edit2":
                popState = "3";
                editDemandMaterial = (DeamandMaterial) deamandEquipentAdapter.getmData().get(adapterId);
                break;
            case "edit3":
                popState = "2";
                editDemandMaterial = (DeamandMaterial) deamandAccessorsAdapter.getmData().get(adapterId);
                break;
        }
        // popEdit must be 0 before the popup button is pressed, so that it replaces the row
        // instead of appending one. iniPop shows the popup first, and the row's values then fill
        // the fields that the last dismiss emptied.
        popEdit = 0;
        iniPop(materialView);
        popBtn.setText("修改");
        popScience.setText(editDemandMaterial.getName());
        popBrand.setText(editDemandMaterial.getBrand());
        remarksEdit.setText(editDemandMaterial.getRemarks());
    }

    /**
     * 基本信息显示页面
     */
    @Override
    public void iniData(Call<Demand> call, Response<Demand> response) {
        // The loaded state is set before the status check, so a non-201 reply still leaves the
        // page in the success state, with the option lists left as they were.
        setUpState(State.SUCCESS);
        if (response.code()== 201){
            if (response.body() != null){
                demandBean = response.body();
                // Index i in modeList is entry i of getModel(), which is how showPicker turns a
                // picked index into modelId. The market list is built the same way for region.
                for (int i = 0; i < demandBean.getModel().size(); i++) {
                    modeList.add(demandBean.getModel().get(i).getProject());
                }
                for (int i = 0; i < demandBean.getSection().getMarket().size(); i++) {
                    marketList.add(demandBean.getSection().getMarket().get(i).getSection());
                }
                // The other pickers' lists, in their source lists' order too; the three
                // transaction-agreement radios pick agreements 1 to 3.
                for (Demand.SectionBean.ItemBean item : demandBean.getSection().getOutput_value()) {
                    outputValueList.add(item.getSection());
                }
                for (Demand.SectionBean.ItemBean item : demandBean.getSection().getEmployee()) {
                    employeeList.add(item.getSection());
                }
                for (Demand.SectionBean.ItemBean item : demandBean.getSection().getType()) {
                    typeList.add(item.getSection());
                }
                for (Demand.EqpttypeBean item : demandBean.getEqpttype()) {
                    eqpttypeList.add(item.getEqpt_type_name());
                }
                // Names and ids are added in one loop, so index i pairs the two lists.
                for (Demand.EqptmodelBean item : demandBean.getEqptmodel()) {
                    eqptmodelTypeList.add(item.getEqpt_model_name());
                    eqptmodelList.add(item.getId() + "");
                }
                // These are the values the agreement radio group reads by index 0 to 2.
                agreementList.addAll(Arrays.asList("1", "2", "3"));
                // The accreditation popup's tag list comes from the same response.
                accreditationAdapter.addData(demandBean.getSection().getQualifications());
            }
        }
    }
    @SuppressLint("SetTextI18n")
    @Override
    public void iniDataDetails(Call<InquiryDetails> call, Response<InquiryDetails> response) {
        // Fills the form from an existing inquiry for the edit flow; only a 201 reply is used.
        if (response.code() == 201) {
            Gson gson = new Gson();
            InquiryDetails.DataBean dataBean  = response.body().getData();
            if (response.body() != null) {
                    // modelId comes from the loaded project, so step 0's type check passes without
                    // a new pick.
                    modelId = String.valueOf(dataBean.getProject().getId());
                    checkType.setText(dataBean.getProject().getProject());
                    demandTitle.setText(dataBean.getTitle());
                    demandPrice.setText(dataBean.getPrice());
                    demandCycle.setText(dataBean.getDay());
                    demandSynopsis.setText(dataBean.getNav_title());
                    demandTechnology.setText(dataBean.getTechnology());
                    demandRemarks.setText(dataBean.getRemarks());
                    // The server's advance and balance are taken as sent, not through
                    // showPickerNum, so their sum is whatever the server returned.
                    advance = dataBean.getAdvance();
                    balance = dataBean.getBalance();
                    advanceText.setText(advance+"成");
                    balanceText.setText(balance+"成");
                    // Only a true flag is copied and shown. A false flag leaves the field's
                    // default, which is "false" for bidding and "true" for account_period.
                    if (dataBean.isBidding()){
                         bidding= String.valueOf(dataBean.isBidding());
                        if (bidding.equals("true")){
                            biddingCheck.setChecked(true);
                        }else{
                            biddingCheck.setChecked(false);
                        }
                    }
                    if (dataBean.isAccount_period()){
                            account_period= String.valueOf(dataBean.isAccount_period());
                        if (account_period.equals("true")){
                            accountPeriod.setChecked(true);
                        }else{
                            accountPeriod.setChecked(false);
                        }
                    }
                    //结束时间
                    if (dataBean.getEnd_time()!= null ) {
                        // The end time arrives as yyyy-MM-dd HH:mm:ss. selectedDate takes only its
                        // year, month and day, and the label is rendered with the pattern built a
                        // few lines below.
                        Calendar calendar = Calendar.getInstance();
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date parse = null;
                        try {
                            parse = simpleDateFormat.parse(dataBean.getEnd_time());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        calendar.setTime(parse);
                        selectedDate.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                        SimpleDateFormat endTimes = new SimpleDateFormat("yyyy" + "年" + "MM" + "月" + "dd" + "日" + "-" + "HH" + "时" + "mm" + "分");
                        String date = endTimes.format(parse);
                        endTimeText.setText(date);
                        endTime = dataBean.getEnd_time();
                    }
                    // A quotation object turns the switch on, and the switch's listener then shows
                    // the quotation section and sets is_quotation again.
                    if (dataBean.getQuotation() != null) {
                            is_quotation= "true";
                            quotationCheck.setChecked(true);
                    }else{
                            is_quotation= "false";
                            quotationCheck.setChecked(false);
                    }
                    if (dataBean.isIs_supplier()){
                        is_supplier = String.valueOf(dataBean.isIs_supplier());
                        if (is_supplier.equals("true")){
                            whetherExit.setChecked(true);
                        }else{
                            whetherExit.setChecked(false);
                        }
                    }
                    //上传图片
                    if (dataBean.getImage() != null &&dataBean.getImage().size()>0) {
                            // Images from the inquiry are added to the grid the same way uploads
                            // are, so they count toward the 8-image cap.
                            for (int i = 0; i < dataBean.getImage().size(); i++) {
                                feedback.addData(dataBean.getImage().get(i));
                            }
                    }
                    //认证标签
                    if (dataBean.getAccreditation() != null ) {
                            dataBean.getAccreditation().size();
                    }
                    //材料
                    if (dataBean.getMaterial() != null && dataBean.getMaterial().size() >0) {
                            // The material section is revealed only when the list has rows.
                            materialLin.setVisibility(View.VISIBLE);
                            deamandMaterialAdapter.addDataDetails(dataBean.getMaterial());
                    }
            }
        }
    }
    //最终提交发布
    private void setObtain(){
        // Builds the create request: text fields, lists from the adapters, fixed empty values for
        // keys this form does not fill, and the string flags.
        Map<String, Object> map = new HashMap<>();
        map.put("main_project_id", modelId);
        map.put("title", demandTitle.getEditableText().toString().trim());
        map.put("price", demandPrice.getEditableText().toString().trim());
        map.put("cycle", demandCycle.getEditableText().toString().trim());
        map.put("nav_title", demandSynopsis.getEditableText().toString().trim());
        map.put("technology", demandTechnology.getEditableText().toString());
        if (feedback.getmPicture().size() > 0) {
            synopsisImg.clear();
            for (int i = 0; i < feedback.getmPicture().size(); i++) {
                // Each URL is wrapped in double quotes, so u becomes "u". With no images, the
                // literal string "[]" is sent instead of a list.
                String imagepath  ="\""+feedback.getmPicture().get(i)+"\"";
                synopsisImg.add(imagepath);
            }
            map.put("imagelist", synopsisImg);
        } else {
            map.put("imagelist", "[]");
        }
        map.put("material", deamandMaterialAdapter.getmData());
        map.put("equipment", deamandEquipentAdapter.getmData());
        map.put("parts", deamandAccessorsAdapter.getmData());
        map.put("yield", yield.getText().toString());
        map.put("mould_life", dieLife.getText().toString());
        map.put("accessoryFileList",fileAdapter.getFile());
        map.put("product_demand", productDemandEdit.getText().toString());
        // Fixed values: the equipment and filter keys go empty, and types is sent as moju on every
        // create.
        map.put("eqpt_type_id", "");
        map.put("eqpt_model_id", "");
        map.put("output_value", "");
        map.put("employee", "");
        map.put("company_type", "");
        map.put("types", "moju");
        if (markId != null) {
            map.put("region", markId);
        } else {
            map.put("region", "");
        }
        // The agreement key carries the isAgreement switch flag.
        map.put("agreement", isAgreement);
        map.put("make_num", makeNum.getText().toString().trim());
        map.put("accreditation", accreditationAdapter.getNmber());
        // The chosen suppliers are sent only while the invite switch is on; otherwise the string
        // "[]" is sent.
        if (is_supplier.equals("true")) {
            map.put("supplier_list", supplierAdapter.getNumber());
        } else {
            map.put("supplier_list", "[]");
        }
        map.put("is_supplier", is_supplier);
        map.put("end_time", endTime);
        map.put("quotation", "");
        map.put("quotationurl", "");
        map.put("technical_standard", "");
        if (technicalUrl != null) {
            map.put("product_drawings ", technicalUrl);
        } else {
            map.put("product_drawings ","");
        }
        map.put("bidding", bidding);
        // An empty box sends an empty string; the "1" fallback applies only when getText() returns
        // null.
        if (inquiryNumber.getText() != null) {
            map.put("inquiry_number", inquiryNumber.getText().toString().trim());
        } else {
            map.put("inquiry_number", "1");
        }
        if (inquiryNumber.getText() != null) {
            map.put("final_number", finalNumber.getText().toString().trim());
        } else {
            map.put("final_number", "1");
        }
        map.put("account_period", account_period);
        // Sent as ints; when set through showPickerNum they add up to 10.
        map.put("advance", advance);
        map.put("balance", balance);
        // The editor's HTML, or an empty string when it has none.
        map.put("content",richEditor.getHtml() != null ? richEditor.getHtml() : "");
        map.put("remarks", demandRemarks.getText().toString().trim());
        map.put("img", "");
        map.put("day", "");
        map.put("quotation_id", "");
        Log.d("ContentValues", "setObtain: +++++++" +map);
        // The loading view is hidden in both callbacks, after any finish().
        showLoading();
        RetrofitManager.getApi(ReleaseDemandActivity.this).setObtain(map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.d(TAG, "onResponse: ++++++++" + response.body());
                Log.d(TAG, "onResponse: ++++++++" + response.code());
                // Only 201 counts as success: the toast shows, the activity finishes and the saved
                // draft is cleared, so the next new inquiry is not offered it again. finish() does
                // not stop this method, so the clear still runs.
                if (response.code() == 201) {
                    showToastSuccess("发布成功");
                    finish();
                    CommonUtil.clean(ReleaseDemandActivity.this, "zhongmogyl");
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
    //最终提交修改
    private void editObtain(){
       // Builds the update request for the inquiry named by id. It carries fewer keys than
       // setObtain and reuses the values captured at step 0, with the cycle sent under the key
       // day.
       Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("title", obtainTitle);
        map.put("nav_title", obtainSynopsis);
        map.put("main_project_id", modelId);
        map.put("price", obtainPrice);
        map.put("day", obtainCycle);
        // A query map takes no null value: files not chosen again in this edit go as "".
        map.put("technical_standard",technicalUrl != null ? technicalUrl : "");
        map.put("quotationurl",quotationUrl != null ? quotationUrl : "");
        // Images are quoted the same way as in setObtain.
        if (feedback.getmPicture().size()> 0) {
            synopsisImg.clear();
            for (int i = 0; i < feedback.getmPicture().size(); i++) {
                String imagepath  ="\""+feedback.getmPicture().get(i)+"\"";
                synopsisImg.add(imagepath);
            }
            map.put("imagelist", synopsisImg);
        } else {
            map.put("imagelist", "[]");
        }
        map.put("bidding",bidding);    //招投标
        map.put("remarks",demandRemarks.getText().toString().trim());
        map.put("end_time",endTime);
        // quotation carries the switch flag here, whereas setObtain sends it empty.
        map.put("quotation",is_quotation);//状态
        map.put("material",deamandMaterialAdapter.getmData());
        // The fallbacks here are "0" rather than setObtain's "1", and they apply only when
        // getText() returns null.
        if (inquiryNumber.getText() != null) {
            map.put("inquiry_number", inquiryNumber.getText().toString().trim());
        } else {
            map.put("inquiry_number", "0");
        }
        map.put("account_period",account_period);
        map.put("is_supplier",is_supplier);
        map.put("content",richEditor.getHtml() != null ? richEditor.getHtml() : "");
        map.put("advance", advance);
        map.put("balance", balance);
        if (inquiryNumber.getText() != null) {
            map.put("final_number", finalNumber.getText().toString().trim());
        } else {
            map.put("final_number", "0");
        }
        Log.d("ContentValues", "editObtain: +++++++" +map);
        showLoading();
        RetrofitManager.getApi(ReleaseDemandActivity.this).setMyInquiry(map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.d(TAG, "onResponse: ++++++++" + response.body());
                Log.d(TAG, "onResponse: ++++++++" + response.code());
                // Success handling matches setObtain, including clearing the draft store.
                if (response.code() == 201) {
                    showToastSuccess("发布成功");
                    finish();
                    CommonUtil.clean(ReleaseDemandActivity.this, "zhongmogyl");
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

    @SuppressLint("LongLogTag")
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes match the LFilePicker calls: 1000 is the technical-standard file, 1001 the
        // quotation file, 1005 the attachments. Any other result is ignored.
        if (requestCode == 1000){                  //根据code判断图片还是技术附件
            // Every branch requires RESULT_OK and reads the picked paths from the paths extra.
            if (resultCode == RESULT_OK){
                List<String> list1 = data.getStringArrayListExtra("paths");
                data.getStringExtra("path");
                // Only the first path is used, since this pick is single-file.
                File finalFile = new File(list1.get(0));
                // An empty file is refused with a toast. Otherwise the file is uploaded as it is,
                // without the FileUtils.isFile step the other two branches use, while the loading
                // view shows.
                if (finalFile.length()>0){
                    showLoading();
                    RequestBody requestFiles = RequestBody.create(MediaType.parse("application/octet-stream"), finalFile);
                    MultipartBody.Part headMap1 = MultipartBody.Part.createFormData("file",finalFile.getName(), requestFiles);
                    RequestBody path2 = RequestBody.create(MediaType.parse("multipart/form-data"), "technical_standard");
                    RetrofitManager.getNormalApi().ImageFile(path2,headMap1).enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse( Call<ResponseBody> call, Response<ResponseBody> response) {
                            String url1 = null;
                            try {
                                if (response.body() != null) {
                                    url1 = response.body().string();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            // A missing body or a read failure hides the loading view and keeps
                            // the previous technicalUrl.
                            if (url1 == null) {
                                Toast.makeText(ReleaseDemandActivity.this,"上传失败",Toast.LENGTH_SHORT).show();
                                hideLoading();
                                return;
                            }
                            // Setting technicalUrl is what satisfies step 1's file check; the file
                            // name is shown in the file row.
                            technicalUrl = new FileUrl(finalFile.getName(),url1);
                            technicalFile.setVisibility(View.VISIBLE);
                            fileName.setText(finalFile.getName());
                            hideLoading();
                            showToastSuccess("上传成功");
                        }

                        @Override
                        public void onFailure( Call<ResponseBody> call, Throwable t) {
                            Toast.makeText(ReleaseDemandActivity.this,"上传失败",Toast.LENGTH_SHORT).show();
                            hideLoading();
                        }
                    });                    //上传技术附件
                }else{
                    showToastFailure("选择文件不可为0");
                }
            }
        }else if (requestCode == 1001){
            if (resultCode == RESULT_OK) {
                List<String> list1 = data.getStringArrayListExtra("paths");
                data.getStringExtra("path");
                File files = new File(list1.get(0));
                // An empty quotation file is skipped without a message, and this upload shows no
                // loading view.
                if (files.length()>0){
                    File finalFile1 = FileUtils.isFile(files,this);
                    RequestBody requestFiles1 = RequestBody.create(MediaType.parse("application/octet-stream"), finalFile1);
                    MultipartBody.Part headMap1 = MultipartBody.Part.createFormData("file",finalFile1.getName(), requestFiles1);
                    RequestBody path2 = RequestBody.create(MediaType.parse("multipart/form-data"), "offer");
                    RetrofitManager.getNormalApi().ImageFile(path2,headMap1).enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse( Call<ResponseBody> call, Response<ResponseBody> response) {
                            String url1 = null;
                            try {
                                if (response.body() != null) {
                                    url1 = response.body().string();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            if (url1 == null) {
                                Toast.makeText(ReleaseDemandActivity.this,"上传失败",Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // A later successful pick replaces the earlier quotation.
                            quotationUrl = new FileUrl(finalFile1.getName(),url1);
                            quotationFile.setVisibility(View.VISIBLE);
                            quotationName.setText(finalFile1.getName());
                            showToastSuccess("上传成功");
                        }
                        @Override
                        public void onFailure( Call<ResponseBody> call, Throwable t) {
                            Toast.makeText(ReleaseDemandActivity.this,"上传失败",Toast.LENGTH_SHORT).show();
                            Log.d(TAG, "onResponse: +++++++++" + t);
                        }
                    });                   //上传报价单
                }
            }
        }else if (requestCode ==1005){
            if (resultCode == RESULT_OK) {
                List<String> list1 = data.getStringArrayListExtra("paths");
                // Each non-empty file is uploaded on its own and appended to the attachment list
                // when its reply arrives, so the list follows reply order. Empty files are skipped
                // without a message.
                for (int i =0;i<list1.size();i++){
                    File files = new File(list1.get(i));
                    if (files.length()>0){
                        File finalFile2 = FileUtils.isFile(files,this);  // 得到一个适配的文件
                        RequestBody requestFiles = RequestBody.create(MediaType.parse("application/octet-stream"), finalFile2);
                        MultipartBody.Part headMap1 = MultipartBody.Part.createFormData("file",finalFile2.getName(), requestFiles);
                        RequestBody path2 = RequestBody.create(MediaType.parse("multipart/form-data"), "enclosure");
                        RetrofitManager.getNormalApi().ImageFile(path2,headMap1).enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse( Call<ResponseBody> call, Response<ResponseBody> response) {
                                String url1 = null;
                                try {
                                    if (response.body() != null) {
                                        url1 = response.body().string();
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                if (url1 == null) {
                                    Toast.makeText(ReleaseDemandActivity.this,"上传失败",Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                showToastSuccess("上传成功");
                                fileAdapter.addData(new FileUrl(finalFile2.getName(),url1));
                            }

                            @Override
                            public void onFailure( Call<ResponseBody> call, Throwable t) {
                                Toast.makeText(ReleaseDemandActivity.this,"上传失败",Toast.LENGTH_SHORT).show();
                                Log.d(TAG, "onResponse: +++++++++" + t);
                            }
                        });
                    }
                }
            }
        }}
    /**
     * 获取当前页面临时保存的内容
     */
    private void getCommonUtil(){
        // Reads every draft key from the local store; the keys match those written by
        // setCommonUtil.
        Gson gson = new Gson();
        String myclass1 =  CommonUtil.getSettingNote(this,"zhongmogyl", "myclass");
        String main_project_id = CommonUtil.getSettingNote(this,"zhongmogyl", "main_project_id");
        String main_project_name = CommonUtil.getSettingNote(this,"zhongmogyl", "main_project_name");
        String title = CommonUtil.getSettingNote(this,"zhongmogyl", "title");
        String price = CommonUtil.getSettingNote(this,"zhongmogyl", "price");
        String cycle = CommonUtil.getSettingNote(this,"zhongmogyl", "cycle");
        String nav_title = CommonUtil.getSettingNote(this,"zhongmogyl", "nav_title");
        String technology = CommonUtil.getSettingNote(this,"zhongmogyl", "technology");
        String images = CommonUtil.getSettingNote(this,"zhongmogyl", "images");
        String material = CommonUtil.getSettingNote(this,"zhongmogyl", "material");
        String technical_standard = CommonUtil.getSettingNote(this,"zhongmogyl", "technical_standard");
        String technical_standardname = CommonUtil.getSettingNote(this,"zhongmogyl", "technical_standardname");
        String agreement = CommonUtil.getSettingNote(this,"zhongmogyl", "agreement");
        String make_num = CommonUtil.getSettingNote(this,"zhongmogyl", "make_num");
        String equipment = CommonUtil.getSettingNote(this,"zhongmogyl", "equipment");
        String parts = CommonUtil.getSettingNote(this,"zhongmogyl", "parts");
        String region = CommonUtil.getSettingNote(this,"zhongmogyl", "region");
        CommonUtil.getSettingNote(this,"zhongmogyl", "output_value");
        CommonUtil.getSettingNote(this,"zhongmogyl", "employee");
        CommonUtil.getSettingNote(this,"zhongmogyl", "company_type");
        String regionName = CommonUtil.getSettingNote(this,"zhongmogyl", "regionName");
        String outputName = CommonUtil.getSettingNote(this,"zhongmogyl", "outputName");
        String employeeName = CommonUtil.getSettingNote(this,"zhongmogyl", "employeeName");
        String companyName = CommonUtil.getSettingNote(this,"zhongmogyl", "companyName");
        String content = CommonUtil.getSettingNote(this,"zhongmogyl", "content");
        String advances = CommonUtil.getSettingNote(this,"zhongmogyl", "advances");
        String balances = CommonUtil.getSettingNote(this,"zhongmogyl", "balances");
        String biddings = CommonUtil.getSettingNote(this,"zhongmogyl", "bidding");
        String inquiry_number = CommonUtil.getSettingNote(this,"zhongmogyl", "inquiry_number");
        String final_number = CommonUtil.getSettingNote(this,"zhongmogyl", "final_number");
        String period = CommonUtil.getSettingNote(this,"zhongmogyl", "account_period");
        CommonUtil.getSettingNote(this,"zhongmogyl", "quotationurl");
        CommonUtil.getSettingNote(this,"zhongmogyl", "quotationurlname");
        String quotation = CommonUtil.getSettingNote(this,"zhongmogyl", "quotation");
        String supplier = CommonUtil.getSettingNote(this,"zhongmogyl", "is_supplier");
        String accreditation = CommonUtil.getSettingNote(this,"zhongmogyl", "accreditation");
        String accreditationName = CommonUtil.getSettingNote(this,"zhongmogyl", "accreditationName");
        String eqpt_type_id = CommonUtil.getSettingNote(this,"zhongmogyl", "eqpt_type_id");
        String eqpt_type_name = CommonUtil.getSettingNote(this,"zhongmogyl", "eqpt_type_name");
        String eqpt_model_id = CommonUtil.getSettingNote(this,"zhongmogyl", "eqpt_model_id");
        String eqpt_model_name = CommonUtil.getSettingNote(this,"zhongmogyl", "eqpt_model_name");
        String remarks = CommonUtil.getSettingNote(this,"zhongmogyl", "remarks");
        String end_time = CommonUtil.getSettingNote(this,"zhongmogyl", "end_time");
        String supplier_list = CommonUtil.getSettingNote(this,"zhongmogyl", "supplier_list");
        String yields = CommonUtil.getSettingNote(this,"zhongmogyl", "yield");
        String product_demands = CommonUtil.getSettingNote(this,"zhongmogyl", "product_demand");
        String mould_life = CommonUtil.getSettingNote(this,"zhongmogyl", "mould_life");
        String accessoryFileLists = CommonUtil.getSettingNote(this,"zhongmogyl", "accessoryFileList");
        // The dialog is offered when any of project id, title or summary is non-empty. Example: an
        // empty id with title "x" makes the second group true through the title.
        if ((main_project_id != null ||title!=null||nav_title!=null) &&(!main_project_id.equals("") ||!title.equals("") ||!nav_title.equals("")) ) {
            MMAlertDialog.showDialog(this, "提示", "你有未完成创建询盘的记录，是否读取", "取消", "读取", false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Restoring runs only when the user taps the second button. The step number is
                    // parsed before the fields are filled.
                    if (myclass1 !=null){
                        myclass = Integer.parseInt(myclass1);
                    }
                    // markId is restored, so setObtain sends the saved region.
                    markId = region;
                    checkType.setText(main_project_name);
                    demandTitle.setText(title);
                    demandPrice.setText(price);
                    demandCycle.setText(cycle);
                    demandSynopsis.setText(nav_title);
                    demandTechnology.setText(technology);
                    addressType.setText(regionName);
                    outputValue.setText(outputName);
                    checkEmployee.setText(employeeName);
                    companyType.setText(companyName);
                    makeNum.setText(make_num);
                    // The saved HTML goes back into the editor as setCommonUtil wrote it.
                    richEditor.setHtml(content);
                    modelId = main_project_id;
                    yield.setText(yields);
                    dieLife.setText(mould_life);
                    productDemandEdit.setText(product_demands);
                    // advances and balances are the saved numbers as text; the suffix is added
                    // back for display.
                    advanceText.setText(advances+"成");
                    balanceText.setText(balances+"成");
                    inquiryNumber.setText(inquiry_number);
                    finalNumber.setText(final_number);
                    eqpttypeId = eqpt_type_id;
                    checkEqpttype.setText(eqpt_type_name);
                    eqptmodel.setText(eqpt_model_name);
                    checkEmployee.setText(employeeName);
                    eqptmodelId = eqpt_model_id;
                    demandRemarks.setText(remarks);

                    // Each flag is restored and then its switch is set. setChecked fires the
                    // switch's listener when the state changes, which rewrites the same flag and,
                    // for the supplier, quotation and bidding switches, shows or hides their
                    // sections.
                    if (biddings !=null){
                        bidding = biddings;
                        if (bidding.equals("true")){
                            biddingCheck.setChecked(true);
                        }else{
                            biddingCheck.setChecked(false);
                        }
                    }
                    if (period !=null){
                        account_period = period;
                        if (account_period.equals("true")){
                            accountPeriod.setChecked(true);
                        }else{
                            accountPeriod.setChecked(false);
                        }
                    }
                    if (agreement !=null){
                         isAgreement = agreement;
                        if (isAgreement.equals("true")){
                            agreementExit.setChecked(true);
                        }else{
                            agreementExit.setChecked(false);
                        }
                    }

                    if (supplier !=null){
                        is_supplier = supplier;
                        if (is_supplier.equals("true")){
                            whetherExit.setChecked(true);
                        }else{
                            whetherExit.setChecked(false);
                        }
                    }
                    if (quotation !=null){
                        is_quotation =quotation;
                        if (quotation.equals("true")){
                            quotationCheck.setChecked(true);
                        }else{
                            quotationCheck.setChecked(false);
                        }
                    }
                    // The technical file is rebuilt from its saved name and URL, which also lets
                    // step 1 pass without a new upload.
                    if (technical_standard !=null && technical_standard.equals("") !=true){
                        technicalUrl = new FileUrl(technical_standardname,technical_standard);
                        technicalFile.setVisibility(View.VISIBLE);
                        fileName.setText(technical_standardname);
                    }
                    // Attachments were saved as Gson JSON of the FileUrl list, so they are parsed
                    // back with a matching TypeToken.
                    if (accessoryFileLists !=null && accessoryFileLists.equals("") !=true) {
                        List<FileUrl> fileList =gson.fromJson(accessoryFileLists, new TypeToken<List<FileUrl>>() {
                        }.getType());
                       if ( fileList.size()>0){
                            fileAdapter.addDatas(fileList);
                       }
                    }
                    // Images were saved joined by commas, without quotes: "a,b" splits into two
                    // URLs, and each is added to the grid.
                    if (images.equals("") !=true){
                        List<String> imageList = Arrays.asList(images.split(","));
                        if (imageList.size()>0){
                            for (int i  = 0 ; i<imageList.size();i++){
                                feedback.addData(imageList.get(i));
                            }
                        }
                    }
                    if (supplier_list!=null && supplier_list.equals("[]")!= true){
                        ArrayList<String> numberList = new ArrayList<>();
                    // The saved list is in its toString form. Example: "[12, 34]" has length 8, so
                    // substring(1, 7) gives "12, 34"; spaces are removed and the split yields 12
                    // and 34. The start index expression always equals 1.
                    String[] split = supplier_list.substring((supplier_list.length() - (supplier_list.length() - 1)), supplier_list.length() - 1).replace(" ", "").split(",");
                    for (int i = 0; i < split.length; i++) {
                        numberList.add(split[i]);
                    }
                    supplierAdapter.addNmber(numberList);
                }
                    if (accreditation!=null && accreditationName!=null && (accreditation.equals("[]") != true ) && accreditationName.length()>0){
                        ArrayList<String> NmberList = new ArrayList<>();
                        ArrayList<String> CompanyNameList = new ArrayList<>();

                        // Ids and names are unwrapped the same way and paired by index, so the two
                        // saved lists must have the same length. The label shows the saved name
                        // string with its brackets.
                        String accreditation1 = accreditation.substring((accreditation.length() - (accreditation.length() - 1)), accreditation.length() - 1);
                        String accreditationName1 = accreditationName.substring((accreditationName.length() - (accreditationName.length() - 1)), accreditationName.length()- 1);
                        String[]  accreditationList= accreditation1.replace(" ", "").split(",");
                        String[]  accreditationNameList= accreditationName1.replace(" ", "").split(",");
                        for (int i = 0 ; i<accreditationList.length;i++){
                            NmberList.add(accreditationList[i]);
                            CompanyNameList.add(accreditationNameList[i]);
                        }
                        accreditationAdapter.addNmber(NmberList, CompanyNameList);
                        qualificationType.setText(accreditationName);
                    }
                    // Material, equipment and accessory rows were saved with String.valueOf on the
                    // adapter list and are read back as JSON into Demand.MaterialBean lists. Each
                    // section is shown only when its list has rows.
                    if (material!=null && material.length()>0){
                        List<Demand.MaterialBean> deamandMaterialList =gson.fromJson(material, new TypeToken<List<Demand.MaterialBean>>() {
                        }.getType());
                        if ( deamandMaterialList.size()>0){
                            materialLin.setVisibility(View.VISIBLE);
                            deamandMaterialAdapter.addDatas(deamandMaterialList);
                        }
                    }
                    if (equipment!=null && equipment.length()>0){
                        List<Demand.MaterialBean> equipments =gson.fromJson(equipment, new TypeToken<List<Demand.MaterialBean>>() {
                        }.getType());
                        if ( equipments.size()>0){
                            equipmentList.setVisibility(View.VISIBLE);
                            deamandEquipentAdapter.addDatas(equipments);
                        }
                    }
                    if (parts!=null && parts.length()>0){
                        List<Demand.MaterialBean> accessories =gson.fromJson(parts, new TypeToken<List<Demand.MaterialBean>>() {
                        }.getType());
                        if ( accessories.size()>0){
                            accessoriesList.setVisibility(View.VISIBLE);
                            deamandAccessorsAdapter.addDatas(accessories);
                        }
                    }
                    // Parsed and shown the same way as in iniDataDetails; endTime takes the saved
                    // server-format text.
                    if (end_time != null && end_time.length() > 0){
                        //时间
                        Calendar calendar = Calendar.getInstance();
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date parse = null;
                        try {
                            parse = simpleDateFormat.parse(end_time);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        calendar.setTime(parse);
                        selectedDate.set(calendar.get(Calendar.YEAR), calendar
                                .get(Calendar.MONTH), calendar
                                .get(Calendar.DAY_OF_MONTH));
                        SimpleDateFormat endTimes = new SimpleDateFormat("yyyy" +"年"+"MM"+"月"+"dd"+"日"+ "-" + "HH" +"时"+ "mm"+"分");
                        String date = endTimes.format(parse);
                        endTimeText.setText(date);
                        endTime = end_time;
                    }

                    myclass = Integer.parseInt(myclass1);
                    //跳转至当前的页面状态
                    switch (myclass){
                        // Jumps straight from the first panel to the saved step. Each case hides
                        // informationDemand because that is the panel on screen when the dialog
                        // shows; step 0 needs no change.
                        case 1:
                            //进入产品需求界面
                            productDemand.setVisibility(View.VISIBLE);
                            YoYo.with(Techniques.SlideInRight).duration(500).playOn(productDemand);
                            YoYo.with(Techniques.SlideOutLeft).duration(500).playOn(informationDemand);
                            informationDemand.setVisibility(View.GONE);
                            submitBack.setVisibility(View.VISIBLE);
                            break;
                        case 2:
                            //进入技术需求界面
                            technologyDemand.setVisibility(View.VISIBLE);
                            YoYo.with(Techniques.SlideInRight).duration(500).playOn(technologyDemand);
                            YoYo.with(Techniques.SlideOutLeft).duration(500).playOn(informationDemand);
                            informationDemand.setVisibility(View.GONE);
                            submitBack.setVisibility(View.VISIBLE);
                            break;
                        case 3:
                            //进入供应商信息界面
                            informationSupplier.setVisibility(View.VISIBLE);
                            YoYo.with(Techniques.SlideInRight).duration(500).playOn(informationSupplier);
                            YoYo.with(Techniques.SlideOutLeft).duration(500).playOn(informationDemand);
                            informationDemand.setVisibility(View.GONE);
                            submitBack.setVisibility(View.VISIBLE);
                            break;
                        case 4:
                            informationRemarks.setVisibility(View.VISIBLE);
                            YoYo.with(Techniques.SlideInRight).duration(500).playOn(informationRemarks);
                            YoYo.with(Techniques.SlideOutLeft).duration(500).playOn(informationDemand);
                            informationDemand.setVisibility(View.GONE);
                            submitBtn.setText("发布");
                            submitBack.setVisibility(View.VISIBLE);
                            break;
                    }
                    dialog.dismiss();
                }
            });
        }
    }

    public void setCommonUtil(){
        // Snapshots the whole form as strings into the local store that getCommonUtil reads,
        // including myclass, so a restore reopens the same step.
        Map<String, String> map = new HashMap<>();
        map.put("myclass", String.valueOf(myclass));
        if (modelId != null) {
            map.put("main_project_id", modelId);
        } else {
            map.put("main_project_id", "");
        }
        map.put("main_project_name", checkType.getText().toString());
        map.put("title", demandTitle.getEditableText().toString().trim());
        map.put("price", demandPrice.getEditableText().toString().trim());
        map.put("cycle", demandCycle.getEditableText().toString().trim());
        map.put("nav_title", demandSynopsis.getEditableText().toString().trim());
        if (feedback !=null &&feedback.getmPicture().size()>0){
            synopsisImg.clear();
            for (int i = 0 ; i<feedback.getmPicture().size();i++){
                String imagepath  =feedback.getmPicture().get(i);
                synopsisImg.add(imagepath);
            }
            // Joined by commas without quotes, unlike the quoted form sent to the server;
            // getCommonUtil splits on the comma.
            map.put("images",String.join(",",synopsisImg));
        }else{
            map.put("images","");
        }
        map.put("technology",demandTechnology.getEditableText().toString());
        if (deamandMaterialAdapter.getmData()!= null && deamandMaterialAdapter.getmData().size()>0){
            // Row lists are stored with String.valueOf, or as an empty string when there are none;
            // getCommonUtil parses non-empty values as JSON.
            map.put("material",String.valueOf(deamandMaterialAdapter.getmData()));
        }else{
            map.put("material","");
        }
        if ( deamandEquipentAdapter.getmData()!= null&& deamandEquipentAdapter.getmData().size()>0){
            map.put("equipment",String.valueOf( deamandEquipentAdapter.getmData()));
        }else{
            map.put("equipment","");
        }
        if (deamandAccessorsAdapter.getmData()!= null && deamandAccessorsAdapter.getmData().size()>0){
            map.put("parts",String.valueOf( deamandAccessorsAdapter.getmData()));
        }else{
            map.put("parts","");
        }

        // Attachments are stored through Gson, so getCommonUtil can parse them back into FileUrl
        // objects.
        if (fileAdapter.getFile()!= null && fileAdapter.getFile().size()>0){
            com.google.gson.Gson gson = new com.google.gson.Gson();
            String jsonList= gson.toJson(fileAdapter.getFile());
            map.put("accessoryFileList",jsonList);
        }else{
            map.put("accessoryFileList","");
        }

        map.put("yield",yield.getText().toString());
        map.put("mould_life",dieLife.getText().toString());
        map.put("product_demand",productDemandEdit.getText().toString());
        // Name and URL are stored apart and joined back into a FileUrl on restore.
        if (technicalUrl != null){
            map.put("technical_standardname",technicalUrl.getUrlName());
            map.put("technical_standard",technicalUrl.getUrl());
        }else{
            map.put("technical_standard","");
            map.put("technical_standardname","");
        }
        map.put("agreement",isAgreement);
        map.put("make_num", makeNum.getText().toString().trim());
        map.put("eqpt_type_id",eqpttypeId);
        map.put("eqpt_type_name",checkEqpttype.getText().toString().trim());
        map.put("eqpt_model_name",eqptmodel.getText().toString().trim());
        map.put("eqpt_model_id",eqptmodelId);
        map.put("region", markId);
        map.put("regionName",addressType.getText().toString());
        map.put("output_value", outputValueId);
        map.put("outputName",outputValue.getText().toString());
        map.put("employee", employeeId);
        map.put("employeeName", checkEmployee.getText().toString());
        map.put("company_type", typeId);
        map.put("companyName",companyType.getText().toString());
        // Stored as list text such as "[a, b]", which getCommonUtil unwraps by dropping the first
        // and last characters.
        map.put("accreditation",String.valueOf(accreditationAdapter.getNmber()));
        map.put("accreditationName",String.valueOf(accreditationAdapter.getNumberName()));
        // Stored under advances and balances, the keys getCommonUtil reads.
        map.put("advances",""+advance);
        map.put("balances",""+balance);
        map.put("bidding",bidding);
        map.put("inquiry_number",inquiryNumber.getText().toString());
        map.put("final_number",finalNumber.getText().toString());
        map.put("account_period",account_period);
        map.put("quotation",is_quotation);
        map.put("is_supplier",is_supplier);
        if (quotationUrl!=null){
            map.put("quotationurlname",quotationUrl.getUrlName());
            map.put("quotationurl",quotationUrl.getUrl());
        }else{
            map.put("quotationurlname","");
            map.put("quotationurl","");
        }
        // Blank HTML is stored as an empty string.
        if (richEditor.getHtml() != null && richEditor.getHtml().trim().length() > 0){
            map.put("content",richEditor.getHtml() != null ? richEditor.getHtml() : "");
        }else{
            map.put("content","");
        }
        map.put("supplier_list", supplierAdapter.getNumber().toString());
        map.put("end_time",endTime);
        map.put("remarks", demandRemarks.getText().toString().trim());
        // All values go in one call, to the store named by the same key that setObtain and
        // editObtain clear on success.
        CommonUtil.saveSettingNote(this,"zhongmogyl", map);
    }

    private void showPickerType(final ArrayList<String> arrayList, final TextView textView, final String pickerKey, final int size){
            // Picker for the item popup's two fields. On a pick the label is set from the list,
            // and the key decides which index counter to update and, for equipment, which ids.
            pickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @SuppressLint("LongLogTag")
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    textView.setText(arrayList.get(options1));
                    switch (pickerKey) {
                        case "science":
                            scienceSize = options1;
                            break;
                        case "brand":
                            brandSize = options1;
                            break;
                        case "eqpttype":
                            // Picking an equipment type records its id, then rebuilds both model
                            // lists with only the models whose eqpt_type_id matches. Example: a
                            // type with two models leaves 2 names and 2 ids, and the model row is
                            // shown.
                            eqpttypeId = String.valueOf(demandBean.getEqpttype().get(options1).getId());
                            eqpttypeSize = options1;
                            eqptmodelTypeList.clear();
                            eqptmodelList.clear();
                            int id = demandBean.getEqpttype().get(options1).getId();
                            for (int j = 0; j < demandBean.getEqptmodel().size(); j++) {
                                if (id == demandBean.getEqptmodel().get(j).getEqpt_type_id()) {
                                    eqptmodelTypeList.add(demandBean.getEqptmodel().get(j).getEqpt_model_name());
                                    eqptmodelList.add(demandBean.getEqptmodel().get(j).getId() + "");
                                    checkEqptmodel.setVisibility(View.VISIBLE);
                                } else {
                                    checkEqptmodel.setVisibility(View.GONE);
                                }
                            }
                            // This line sets the model row's visibility from the filtered count,
                            // replacing whatever the loop set last.
                            checkEqptmodel.setVisibility(eqptmodelTypeList.size() > 0 ? View.VISIBLE : View.GONE);
                            break;
                        case "eqptModel":
                            // options1 indexes eqptmodelList, which holds the ids of the shown model names.
                            eqptmodelId = eqptmodelList.get(options1);
                            eqptModelSize = options1;
                            break;
                        case "partsName":
                            partsNamesize = options1;
                            break;
                        case "partsType":
                            partsTypesize = options1;
                            break;
                    }
                }
            }).setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                @Override
                public void onOptionsSelectChanged(int options1, int options2, int options3) {
                }
            })
                    .isDialog(true)
                    .setSelectOptions(size)
                    .isRestoreItem(true)
                    .build();
            // isDialog(true) above shows this picker as a dialog, unlike the basic pickers;
            // setSelectOptions(size) opens it on the last picked index.
            pickerView.setPicker(arrayList);
            pickerView.show();
    }

    /**
     * 初始化弹窗
     */
    private void initPopupWindow() {
        //筛选器
        materialPop = new PopupWindow(materialView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //点击和返回键退出
        materialPop.setFocusable(true);
        //让键盘弹出时，不会挡住pop窗口
        materialPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        // Each setter call replaces the earlier value, so ADJUST_RESIZE is the mode in effect; the
        // same holds for the other two popups.
        materialPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        materialPop.setTouchable(true);
        // Focusable with outside touch enabled, so a tap outside or the back key dismisses the
        // popup and runs its dismiss listener.
        materialPop.setOutsideTouchable(true);
        //设置弹出窗体动画效果
        materialPop.setAnimationStyle(R.style.PopAnimation);
        materialPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Clears the fields so the next open starts empty and resets the hints to the
                // material ones; iniPop sets the right hints again on the next open, and the
                // screen alpha returns to 1.
                popScience.setText("");
                popBrand.setText("");
                popScience.setHint("请选择材料");
                popBrand.setHint("请选择品牌");
                remarksEdit.setText("");
                KeyBoardUtils.hintKeyBoard(ReleaseDemandActivity.this);
                bgAlpha(1f);
            }
        });
        //筛选器
        accreditationPop = new PopupWindow(accreditationView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        //点击和返回键退出
        accreditationPop.setFocusable(true);
        //让键盘弹出时，不会挡住pop窗口
        accreditationPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        accreditationPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        accreditationPop.setTouchable(true);
        accreditationPop.setOutsideTouchable(true);
        //设置弹出窗体动画效果
        accreditationPop.setAnimationStyle(R.style.PopAnimation);
        accreditationPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                bgAlpha(1f);
                // The field shows the chosen names as list text.
                qualificationType.setText(accreditationAdapter.getNumberName().toString());
            }
        });
        //筛选器
        supplierPop = new PopupWindow(supplierView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        //点击和返回键退出
        supplierPop.setFocusable(true);
        //让键盘弹出时，不会挡住pop窗口
        supplierPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        supplierPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        supplierPop.setTouchable(true);
        supplierPop.setOutsideTouchable(true);
        //设置弹出窗体动画效果
        supplierPop.setAnimationStyle(R.style.PopAnimation);
        supplierPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The button shows the chosen names, or its default icon text when none are
                // chosen.
                if (supplierAdapter.getName().size() > 0) {
                    createSupplier.setText(supplierAdapter.getName().toString());
                } else {
                    createSupplier.setText(Html.fromHtml("&#xe657; 选择供应商"));
                }
                bgAlpha(1f);
            }
        });
    }
    private void showPickerNum(final ArrayList<String> arrayList, final TextView textView, final String pickerKey, final int size) {
        // Picking a share sets the other to 10 minus it. Example: advance index 1 is "4", so
        // balance becomes 6; balance index 0 is "7", so advance becomes 3. Only the picked side's
        // index counter changes.
        pickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                switch (pickerKey) {
                    case "advance":
                        advanceSize = options1;
                        advance = Integer.parseInt(arrayList.get(options1));
                        advanceText.setText(advance+"成");
                        int balances = 10-advance;
                        balance = balances;
                        balanceText.setText(balance+"成");
                        break;
                    case "balance":
                        balanceSize = options1;
                        balance = Integer.parseInt(arrayList.get(options1));
                        balanceText.setText(balance+"成");
                        int advances = 10-balance;
                        advance = advances;
                        advanceText.setText(advance+"成");
                        break;
                }
            }
        }).setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
            @Override
            public void onOptionsSelectChanged(int options1, int options2, int options3) {
            }
        })
                .setSelectOptions(size)
                .isRestoreItem(true)
                .build();
        pickerView.setPicker(arrayList);
        pickerView.show();
    }
    private void  showPickerTime(){
        Calendar startDate = Calendar.getInstance();
        // The range starts at midnight tomorrow. Calendar is lenient by default, so on the last
        // day of a month the day rolls over to the first of the next.
        startDate.set(startDate.get(Calendar.YEAR),startDate.get(Calendar.MONTH),startDate.get(Calendar.DATE) + 1,0,0);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2100,11,31, 23,59);
        //时间选择器
        new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                Calendar c= Calendar.getInstance();
                Log.d(TAG, "onTimeSelect: ++++++++++++++" +date);
                c.setTime(date);
                // A time before now is refused with a toast, and endTime keeps its previous value.
                if (date.getTime() >= new Date().getTime()){
                    // The next opening of the picker starts at the accepted time.
                    selectedDate.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH),c.get(Calendar.HOUR_OF_DAY),c.get(Calendar.MINUTE));
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy" + "年" + "MM" + "月" + "dd" + "日" + " " + "HH" + "时" + "mm" + "分");
                    // The label and the server text are both formatted in GMT+08:00, whatever the
                    // device zone. The server text uses yyyy-MM-dd HH:mm:ss, the form that
                    // getCommonUtil and iniDataDetails parse.
                    sdf.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
                    String date1 = sdf.format(date);
                    endTimeText.setText(date1);
                    SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    sdf2.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
                    endTime = sdf2.format(date);
                }else{
                    Toast.makeText(ReleaseDemandActivity.this,"结束时间不能早于今天",Toast.LENGTH_LONG).show();
                }
            }
        }).setType(new boolean[]{true, true, true, true, true, false})
                .setLabel("年","月","日","时","分","")
                .setRangDate(startDate, endDate)
                .setDate(selectedDate)
                .build().show();
    }
    private void showPicker(final ArrayList<String> arrayList, final TextView textView, final String pickerKey, final int size) {
        // Picker for the basic and supplier filters. The picked index addresses both the label
        // list and the matching demandBean list to store the chosen id, so those lists must be in
        // the same order.
        pickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @SuppressLint("LongLogTag")
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                textView.setText(arrayList.get(options1));
                switch (pickerKey) {
                    case "model":
                        modelId =String.valueOf(demandBean.getModel().get(options1).getId());
                        modelsize =options1;
                        break;
                    case "region":
                        markId = String.valueOf(demandBean.getSection().getMarket().get(options1).getId());
                        markSize = options1;
                        break;
                    case "output_value":
                        outputValueId = String.valueOf(demandBean.getSection().getOutput_value().get(options1).getId());
                        outputValueSize = options1;
                        break;
                    case "employee":
                        Log.d(TAG, "onOptionsSelect: ++++++++++" + demandBean.getSection().getEmployee().get(options1).getId());
                        employeeId = String.valueOf(demandBean.getSection().getEmployee().get(options1).getId());
                        employeesize = options1;
                        break;
                    case "company_type":
                        Log.d(TAG, "onOptionsSelect: ++++++++++" + demandBean.getSection().getType().get(options1).getId());
                        typeId = String.valueOf(demandBean.getSection().getType().get(options1).getId());
                        typeSize = options1;
                        break;
                }
            }
        }).setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
            @Override
            public void onOptionsSelectChanged(int options1, int options2, int options3) {
            }
        })
                .setSelectOptions(size)
                .isRestoreItem(true)
                .build();
        pickerView.setPicker(arrayList);
        pickerView.show();
    }
            /**
             * Back navigation for the step machine, used by the back key and the in-form back
             * button. Each case moves one panel back and lowers myclass.
             */
            public void myfinish(){
                Log.d(TAG, "onKey: ++++++" + myclass);
                switch (myclass){
                    case 0:
                        // At step 0 a new inquiry asks before leaving and saves the draft on
                        // confirm; an edit leaves at once without saving.
                        if (state.equals("set")){
                            MMAlertDialog.showDialog(this, "返回", "是否退出创建,您本次输入的询盘数据将会被保存", "继续创建", "确定", false, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    setCommonUtil();
                                    finish();
                                    overridePendingTransition(R.anim.back_left_in, R.anim.back_right_out);
                                    dialog.dismiss();
                                }
                            });
                        }else{
                            //修改时直接退出
                            finish();
                            overridePendingTransition(R.anim.back_left_in, R.anim.back_right_out);
                        }
                        break;
                    case 1:
                        myclass = 0;
                        informationDemand.setVisibility(View.VISIBLE);
                        YoYo.with(Techniques.SlideInLeft).duration(500).playOn(informationDemand);
                        YoYo.with(Techniques.SlideOutRight).duration(500).playOn(productDemand);
                        productDemand.setVisibility(View.GONE);
                        submitBack.setVisibility(View.GONE);
                        break;
                    case 2:
                        myclass =1;
                        productDemand.setVisibility(View.VISIBLE);
                        YoYo.with(Techniques.SlideInLeft).duration(500).playOn(productDemand);
                        YoYo.with(Techniques.SlideOutRight).duration(500).playOn(technologyDemand);
                        technologyDemand.setVisibility(View.GONE);
                        submitBack.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        myclass = 2;
                        technologyDemand.setVisibility(View.VISIBLE);
                        YoYo.with(Techniques.SlideInLeft).duration(500).playOn(technologyDemand);
                        YoYo.with(Techniques.SlideOutRight).duration(500).playOn(informationSupplier);
                        informationSupplier.setVisibility(View.GONE);
                        submitBack.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        // A new inquiry returns to the supplier step. The edit branch hides the
                        // back button again, since step 0 shows none.
                        if (state.equals("set")) {
                            //发布
                            informationSupplier.setVisibility(View.VISIBLE);
                            YoYo.with(Techniques.SlideInLeft).duration(500).playOn(informationSupplier);
                            YoYo.with(Techniques.SlideOutRight).duration(500).playOn(informationRemarks);
                            informationRemarks.setVisibility(View.GONE);
                            myclass = 3;
                        }else{
                            informationDemand.setVisibility(View.VISIBLE);
                            YoYo.with(Techniques.SlideInLeft).duration(500).playOn(informationDemand);
                            YoYo.with(Techniques.SlideOutRight).duration(500).playOn(informationRemarks);
                            informationRemarks.setVisibility(View.GONE);
                            submitBack.setVisibility(View.GONE);
                            myclass = 0;
                        }
                        // The button returns to "next", since only step 4 labels it as publish or
                        // modify.
                        submitBtn.setText("下一步");
                        break;
                }
            }

    @Override
    protected void onRetry() {
        // Retry repeats the option request and, for edits, the details request.
        iniData();
    }

    public void iniData() {
        // Option data is always requested; details are requested only when state is "edit", using
        // id.
        if (mPresenter != null) {
            mPresenter.initData(this);
            if (state.equals("edit")) {
                mPresenter.initDataDetails(this, id);                //订单获取详情
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press of back is handled: it goes to myfinish and is consumed. Held-key
        // repeats, with a count above 0, and other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            myfinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    //隐藏键盘
    @Override
    public boolean dispatchTouchEvent( MotionEvent ev) {
        KeyBoardUtils.isSoftInputShow(ReleaseDemandActivity.this);
        return super.dispatchTouchEvent(ev);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in getRootViewResId.
        EventBus.getDefault().unregister(this);
    }


        /**
     * 错误
     * @param throwable
     */
    @Override
    public void onNoticeError(Throwable throwable) {
        // Request errors switch the page to its error state, from which onRetry reloads.
        setUpState(State.ERROR);
        Log.d(TAG, "onNoticeError: +++++++++" + throwable);
    }

    @Override
    protected void release() {
        // Drops the presenter's reference to this view.
        if (mPresenter != null) {
            mPresenter.unregisterCallBack(this);
        }
    }

    /**
     * 加载中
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

    public static void start(Context context, String state,String id) {
        // state should be "set" for a new inquiry, or "edit" together with the inquiry's id;
        // initViews reads both extras.
        Intent intent = new Intent(context, ReleaseDemandActivity.class); //跳转到发布视图
        intent.putExtra("state", state);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }
}
