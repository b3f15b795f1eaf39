/*
 * Shows one supplier's profile, built from a sticky SupplierEvent rather than from a request of
 * its own. onActivityCreated looks up every view through the hosting activity, so the lookups
 * search the whole activity window, not just this fragment's layout. It then attaches adapters to
 * four lists and subscribes to the default EventBus. When an event arrives with both a supplier
 * and a SupplierInfor, iniData copies the profile fields into text views, fills each list or shows
 * its empty-state view instead, adds the logo to the banner images and starts the banner.
 */
package com.velreria.supplychain.UI.Fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velreria.supplychain.R;
import com.velreria.supplychain.Request.Data.SupplierInfor;
import com.velreria.supplychain.UI.Adapter.CommentAdapter;
import com.velreria.supplychain.UI.Adapter.InquiryMaterialAdapter;
import com.velreria.supplychain.UI.Adapter.InquiryQualificationAdapter;
import com.velreria.supplychain.Utils.BaseUtil.StringUtil;
import com.velreria.supplychain.Utils.EventUtil.SupplierEvent;
import com.velreria.supplychain.Utils.GlideUtil.GlideHeadImageLoader;
import com.velreria.supplychain.Utils.Manager.MyLayoutManager;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SupplierArchivesFragment extends Fragment {
    private Banner mBanner;
    private TextView supplierIntroduce;
    private TextView supplierWebsite;
    private TextView supplierRegion;
    private TextView supplierAddress;
    private TextView supplierType;
    private TextView supplierNature;
    private TextView supplierExport;
    private TextView supplierExportRatio;
    private TextView supplierYaer;
    private TextView employeesNum;
    private TextView artisanNum;
    private TextView inspectionNum;
    private TextView outputValue;
    private TextView maxCapacity;
    private TextView factoryArea;
    private RecyclerView qualificationList;
    private RecyclerView equipmentList;
    private RecyclerView supplierTechnology;
    /**
     * Backs the processing list (supplierTechnology) and is filled with addDataSupplier.
     */
    private InquiryQualificationAdapter processingAdapter;
    /**
     * Despite its name, backs the qualification list and is filled with addDataQualification.
     */
    private InquiryMaterialAdapter inquiryMaterialAdapter;
    /**
     * Backs the equipment list and is filled with addDataEquipment.
     */
    private InquiryQualificationAdapter inquiryQualificationAdapter;
    private TextView supplierTechnologyText;
    /**
     * Holds the profile from the latest accepted event, which iniData reads.
     */
    private SupplierInfor supplierInfor;
    /**
     * Image source handed to the banner; iniData appends the supplier logo to it.
     */
    private List<String> images = new ArrayList<>();
    private static final String TAG = "SupplierArchivesFragment";
    private RecyclerView commentRecy;
    private CommentAdapter commentAdapter;
    private LinearLayout qualificationLin;
    private LinearLayout equipmentLin;
    private LinearLayout qualificationNoMore;
    private LinearLayout commentNoMore;
    private LinearLayout equipmentNoMore;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        //加载布局文件
        return inflater.inflate(R.layout.fragment_supplier_archives, container, false);

    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //初始化视图
        initView();
        // Registered once the views exist, so a sticky SupplierEvent finds them, and only once,
        // since a recreated view comes back here; unregistered in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void initView() {
        Log.d("TAG", "initView: ++++++++++++++++1");
        // The banner is looked up in the activity by its id, like every other view in this method.
        mBanner = (Banner) getActivity().findViewById(R.id.banner_homepage);

        supplierTechnologyText = (TextView) getActivity().findViewById(R.id.supplier_technology_text);
        supplierIntroduce = (TextView) getActivity().findViewById(R.id.supplier_introduce);

        supplierTechnology = (RecyclerView) getActivity().findViewById(R.id.supplier_technology);
        // Auto-measure lets this RecyclerView size itself from its items instead of from a fixed
        // height.
        MyLayoutManager myLayoutManager = new MyLayoutManager();
        myLayoutManager.setAutoMeasureEnabled(true);
        supplierTechnology.setLayoutManager(myLayoutManager);
        processingAdapter = new InquiryQualificationAdapter(getActivity());
        supplierTechnology.setAdapter(processingAdapter);

        supplierWebsite = (TextView) getActivity().findViewById(R.id.supplier_website);
        supplierRegion = (TextView) getActivity().findViewById(R.id.supplier_region);
        supplierAddress = (TextView) getActivity().findViewById(R.id.supplier_address);
        supplierType = (TextView) getActivity().findViewById(R.id.supplier_type);
        supplierNature = (TextView) getActivity().findViewById(R.id.supplier_nature);
        supplierExport = (TextView) getActivity().findViewById(R.id.supplier_export);
        supplierExportRatio = (TextView) getActivity().findViewById(R.id.supplier_export_ratio);
        supplierYaer = (TextView) getActivity().findViewById(R.id.supplier_yaer);
        employeesNum = (TextView) getActivity().findViewById(R.id.employees_num);
        artisanNum = (TextView) getActivity().findViewById(R.id.artisan_num);
        inspectionNum = (TextView) getActivity().findViewById(R.id.inspection_num);
        outputValue = (TextView) getActivity().findViewById(R.id.output_value);
        maxCapacity = (TextView) getActivity().findViewById(R.id.max_capacity);
        factoryArea = (TextView) getActivity().findViewById(R.id.factory_area);

        qualificationLin = (LinearLayout) getActivity().findViewById(R.id.qualification_Lin);
        qualificationNoMore = (LinearLayout) getActivity().findViewById(R.id.qualification_no_more);

        qualificationList = (RecyclerView) getActivity().findViewById(R.id.qualification_list);
        qualificationList.setLayoutManager(new LinearLayoutManager(getActivity()));
        inquiryMaterialAdapter = new InquiryMaterialAdapter(getActivity());
        qualificationList.setAdapter(inquiryMaterialAdapter);

        equipmentLin = (LinearLayout) getActivity().findViewById(R.id.equipment_Lin);

        equipmentList = (RecyclerView) getActivity().findViewById(R.id.equipment_list);
        MyLayoutManager myLayoutManager1 = new MyLayoutManager();
        myLayoutManager1.setAutoMeasureEnabled(true);
        equipmentList.setLayoutManager(myLayoutManager1);
        inquiryQualificationAdapter = new InquiryQualificationAdapter(getActivity());
        equipmentList.setAdapter(inquiryQualificationAdapter);
        equipmentNoMore = (LinearLayout) getActivity().findViewById(R.id.equipment_no_more);

        commentRecy = (RecyclerView) getActivity().findViewById(R.id.comment_recy);
        commentAdapter = new CommentAdapter(getActivity());
        commentRecy.setLayoutManager(new LinearLayoutManager(getActivity()));
        commentRecy.setAdapter(commentAdapter);
        commentNoMore = (LinearLayout) getActivity().findViewById(R.id.comment_no_more);
    }

    /**
     * Gives the banner the current images list and turns on autoplay with a 3000 ms (3 s) delay.
     * The style and indicator-gravity values are passed as raw ints, and start() has to come after
     * all of the setters.
     */
    private void setBanner() {
        //设置banner样式
        mBanner.setBannerStyle(1);
        //设置图片加载器
        mBanner.setImageLoader(new GlideHeadImageLoader());
        //设置图片集合
        mBanner.setImages(images);
        //设置banner动画效果
        mBanner.setBannerAnimation(Transformer.Default);
        //设置自动轮播
        mBanner.isAutoPlay(true);
        //设置轮播时间
        mBanner.setDelayTime(3000);
        //设置指示器位置（当banner模式中有指示器时）
        mBanner.setIndicatorGravity(6);
        //banner设置方法全部调用完毕时最后调用
        mBanner.start();
    }


    /**
     * Because the subscription is sticky, registering delivers the most recent SupplierEvent at
     * once, even if it was posted before this fragment existed. MAIN delivery keeps every view
     * update on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(SupplierEvent supplierEvent) {
        // The guard checks getSupplier(), but the data shown comes from getSupplierInfor(), so
        // both must be non-null before iniData runs.
        if (supplierEvent.getSupplier()!=null){
            supplierInfor = supplierEvent.getSupplierInfor();
            if (supplierInfor!=null){
                iniData();
            }
        }

    }

    private void iniData() {
        // Every field is read through getDate(), and nested objects such as getType() or
        // getNature() are dereferenced without checks. getDate() and each nested object read here
        // must therefore be non-null.
        supplierIntroduce.setText(StringUtil.ifnos(supplierInfor.getDate().getIntroduce()));
        supplierWebsite.setText(StringUtil.ifnos(supplierInfor.getDate().getWebsite()));
        supplierRegion.setText(StringUtil.ifnos(supplierInfor.getDate().getAddress()));
        supplierAddress.setText(StringUtil.ifnos(supplierInfor.getDate().getFulladdress()));
        supplierType.setText(StringUtil.ifnos(supplierInfor.getDate().getType().getSection()));
        // getImport_and_export() must be non-null. "0" shows 否 (no), and any other value, such as
        // "1", shows 是 (yes).
        if (supplierInfor.getDate().getImport_and_export().equals("0")) {
            supplierExport.setText("否");
        } else {
            supplierExport.setText("是");
        }
        supplierNature.setText(StringUtil.ifnos(supplierInfor.getDate().getNature().getSection()));
        // For example, a proportion of "30" is shown as "30%". A null proportion shows 无 instead.
        if (supplierInfor.getDate().getExport_proportion()!=null){
            supplierExportRatio.setText(StringUtil.ifnos(supplierInfor.getDate().getExport_proportion() + "%"));
        }else {
            supplierExportRatio.setText(StringUtil.ifnos("无"));
        }
        // substring(0, 4) keeps the first four characters, so "2008-05-01" becomes "2008年". The
        // value therefore needs at least four characters. When it is null, the view keeps whatever
        // text it already had.
        if (supplierInfor.getDate().getFound_year()!=null){
            supplierYaer.setText(StringUtil.ifnos(supplierInfor.getDate().getFound_year().substring(0, 4) + "年"));
        }
        employeesNum.setText(StringUtil.ifnos(supplierInfor.getDate().getEmployee().getSection()));
        artisanNum.setText(StringUtil.ifnos(supplierInfor.getDate().getResearch().getSection()));
        inspectionNum.setText(StringUtil.ifnos(supplierInfor.getDate().getTester().getSection()));
        outputValue.setText(StringUtil.ifnos(supplierInfor.getDate().getOutput_value().getSection()));
        maxCapacity.setText(StringUtil.ifnos(supplierInfor.getDate().getCapacity().getSection()));
        factoryArea.setText(StringUtil.ifnos(supplierInfor.getDate().getArea().getSection()));

        // Only null is tested here, so an empty equipment list still shows the equipment section
        // and hides its empty-state view. The project, qualification and comment lists below also
        // require a size above zero.
        if (supplierInfor.getDate().getUser().getShow_equipment()!=null){
            equipmentLin.setVisibility(View.VISIBLE);
            inquiryQualificationAdapter.addDataEquipment(supplierInfor.getDate().getUser().getShow_equipment());
            equipmentNoMore.setVisibility(View.GONE);
        }else {
            equipmentNoMore.setVisibility(View.VISIBLE);
            equipmentLin.setVisibility(View.GONE);
        }

        if (supplierInfor.getProject() != null&&supplierInfor.getProject().size()>0) {
            supplierTechnology.setVisibility(View.VISIBLE);
            supplierTechnologyText.setVisibility(View.GONE);
            processingAdapter.addDataSupplier(supplierInfor.getProject());
        }else {
            supplierTechnologyText.setVisibility(View.VISIBLE);
            supplierTechnology.setVisibility(View.GONE);
        }
        if (supplierInfor.getSection_id()!=null&&supplierInfor.getSection_id().size()>0){
            qualificationLin.setVisibility(View.VISIBLE);
            qualificationNoMore.setVisibility(View.GONE);
            inquiryMaterialAdapter.addDataQualification(supplierInfor.getSection_id());
        }else {
            qualificationNoMore.setVisibility(View.VISIBLE);
            qualificationLin.setVisibility(View.GONE);
        }

        // Each run of iniData appends one logo to images without clearing the list, so a second
        // event leaves two entries in the banner.
        images.add(supplierInfor.getDate().getLogo());
        // getComment() itself must be non-null; only its data list is checked for null or empty.
        if (supplierInfor.getComment().getData()!=null&&supplierInfor.getComment().getData().size()>0){
            commentAdapter.addData(supplierInfor.getComment().getData());
            commentNoMore.setVisibility(View.GONE);
            commentRecy.setVisibility(View.VISIBLE);
        }else {
            commentNoMore.setVisibility(View.VISIBLE);
            commentRecy.setVisibility(View.GONE);
        }
        // Runs last because the banner reads images, which the logo was just added to.
        setBanner();
    }

    /**
     * Pairs with the register call in onActivityCreated.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
