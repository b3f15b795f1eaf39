/*
 * Form screen that creates a shipping address, or edits the one described by an "address_info"
 * JSON extra. A presenter loads the province and city tree into parallel name and id lists, and
 * these feed a two-column picker. A pick fills mProvince, mCity and the two-element city id list.
 * Saving reads the fields, checks them in a fixed order, then builds a map and passes it to the
 * presenter's add or edit call, chosen by state. The presenter answers through the AddressAddShow
 * callbacks, and a 201 reply sets result 0 with a "state" extra of "ok" and closes the screen.
 */
package com.velreria.supplychain.UI.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.gson.Gson;
import com.velreria.supplychain.R;
import com.velreria.supplychain.Request.Data.Autonomous;
import com.velreria.supplychain.Request.Data.ShippingAddress;
import com.velreria.supplychain.UI.Help.IconButton;
import com.velreria.supplychain.UI.Help.IconView;
import com.velreria.supplychain.Utils.BaseUtil.BooleanUtil;
import com.velreria.supplychain.Utils.BaseUtil.KeyBoardUtils;
import com.velreria.supplychain.View.impi.AddressAddImpl;
import com.velreria.supplychain.View.show.AddressAddShow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class AddressAddActivity extends TestActivity implements AddressAddShow, View.OnClickListener {
    private static final String TAG = "AddressAddActivity";

    private TextView addressChoose;
    private EditText addressName;
    private EditText addressPhone;
    private EditText addressPostcode;
    private EditText addressDetailed;
    private SwitchCompat addressDefault;
    private IconButton addressSave;
    private TextView head;
    private OptionsPickerView pickerViewAdd;
    //左侧的省
    private ArrayList<String> provinceId = new ArrayList<>();
    private ArrayList<String> provinceBeanList = new ArrayList<>();
    //右侧的城市
    private ArrayList<ArrayList<String>> cityListId = new ArrayList<>();
    private ArrayList<ArrayList<String>> cityList = new ArrayList<>();

    /**
     * Id of the address being edited; it is only set and sent in edit mode.
     */
    private int dateId;
    private List<Autonomous.DateBean> data = new ArrayList<>();
    /**
     * Holds exactly two entries once filled: the province id, then the city id, sent as
     * "provinceOrCity". It is filled from the edited address or from the picker, and cleared
     * before each refill so it never grows past two.
     */
    private ArrayList<String> city = new ArrayList<>();
    /**
     * 初始城市
     */
    private int mProvinceId = 0;
    /**
     * 收货人
     */
    private String mConsignee;
    private String mPhone;
    private String mPostcode;
    /**
     * 详细地址
     */
    private String mDetailedInfo;
    /**
     * Empty until a region is picked or loaded for editing. The save check rejects an empty
     * province or city, so a new address must go through the picker first.
     */
    private String mProvince = "";
    private String mCity = "";
    private String mDistrict = "";

    private String mDefaultX = "0";
    /**
     * Sent as is_check: "1" marks the address as default and "0" does not. It is preset from the
     * edited address and kept in step with the switch by setListener.
     */
    private String mDefault_value = "0";
    /**
     * 用于表示添加或编辑，如果为1，则是编辑
     */
    private int state = 0;
    private ShippingAddress.DataBean dataBean;

    private AddressAddImpl mPresenter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, AddressAddActivity.class));
    }

    @Override
    protected int getRootViewResId() {
        return R.layout.activity_address_add;
    }

    /**
     * Registers this activity with the presenter before iniData, so the region-load reply has a
     * callback to reach. The state is set to SUCCESS right away and is changed again by the
     * presenter callbacks.
     */
    @Override
    protected void initViews(View mRoot) {
        super.initViews(mRoot);
        mPresenter = new AddressAddImpl();
        mPresenter.registerCallBack(this);
        head=mRoot.findViewById(R.id.header_title);
        head.setText("添加收货地址");
        IconView back=mRoot.findViewById(R.id.back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        addressName = mRoot.findViewById(R.id.address_name);
        addressPhone = mRoot.findViewById(R.id.address_phone);
        addressPostcode = mRoot.findViewById(R.id.address_postcode);
        addressDetailed = mRoot.findViewById(R.id.address_detailed_info);
        addressChoose = mRoot.findViewById(R.id.address_choose);
        addressDefault = mRoot.findViewById(R.id.address_default_set);
        addressSave = mRoot.findViewById(R.id.address_save);
        addressSave.setOnClickListener(this);
        addressChoose.setOnClickListener(this);
        iniData();
        setUpState(State.SUCCESS);
    }

    /**
     * Edit mode is switched on only when the "address_info" extra is present. This method writes
     * into the views, so initViews must have bound them first. Region names and ids come from the
     * stored address, so saving without reopening the picker keeps them.
     */
    @Override
    protected void getIntentVal() {
        String string=getIntent().getStringExtra("address_info");
        if (string!=null){
            state=1;
            dataBean=new Gson().fromJson(string,ShippingAddress.DataBean.class);
            mProvince=dataBean.getProvince().getName();
            mCity=dataBean.getCity().getName();
            dateId=dataBean.getId();

            city.clear();
            city.add(dataBean.getProvince_id()+"");
            city.add(dataBean.getCity_id()+"");

            head.setText("修改收货地址");
            addressName.setText(dataBean.getName());
            addressPhone.setText(dataBean.getPhone());
            addressPostcode.setText(dataBean.getPostcode());
            addressChoose.setText(mProvince+" "+mCity);
            addressChoose.setTextColor(Color.parseColor("#000000"));

            addressDetailed.setText(dataBean.getAddress());
            // Any is_check value other than 1 counts as not default.
            if (dataBean.getIs_check()!=1){
                addressDefault.setChecked(false);
                mDefault_value="0";
            }else {
                addressDefault.setChecked(true);
                mDefault_value="1";
            }
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        addressDefault.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mDefault_value = "1";

                } else {
                    mDefault_value = "0";
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.address_choose:
                showPickerAdd();
                break;
            case R.id.back:
                finish();
                overridePendingTransition(R.anim.back_left_in, R.anim.back_right_out);
                break;
            // Checks run in this order and stop at the first failure, which shows a toast and
            // shakes that field for 500 ms. For example, a blank name with a bad phone flags only
            // the name. Name and detailed address are trimmed before the empty test; phone and
            // postcode are not.
            case R.id.address_save:
                mConsignee = addressName.getText().toString();
                mPhone = addressPhone.getText().toString();
                mPostcode = addressPostcode.getText().toString();
                mDetailedInfo = addressDetailed.getText().toString();

                if (mConsignee.trim().equals("")) {
                    showToastFailure("请输入联系人名字");
                    YoYo.with(Techniques.Shake).duration(500).playOn(addressName);
                } else if (TextUtils.isEmpty(mPhone) || !BooleanUtil.isPhone(mPhone)) {
                    showToastFailure("请输入正确的电话号");
                    YoYo.with(Techniques.Shake).duration(500).playOn(addressPhone);
                } else if (TextUtils.isEmpty(mPostcode) || !BooleanUtil.checkPostcode(mPostcode)) {
                    showToastFailure("请输入正确的邮政编码");
                    YoYo.with(Techniques.Shake).duration(500).playOn(addressPostcode);
                } else if (mDetailedInfo.trim().equals("")) {
                    showToastFailure("请输入详细地址");
                    YoYo.with(Techniques.Shake).duration(500).playOn(addressDetailed);
                } else if (mProvince == null || mCity == null || mProvince.equals("") || mCity.equals("")) {
                    showToastFailure("请选择联系地址");
                    YoYo.with(Techniques.Shake).duration(500).playOn(addressChoose);
                } else {
                    // State 1 sends an edit request carrying dateId; state 0 sends a new address.
                    if (state == 1) {
                        editAddress();
                    } else if (state == 0) {
                            addAddress();
                    }
                }
                break;
        }

    }

    /**
     * Builds the same map as editAddress but without "id"; the values are the field contents read
     * at save time.
     */
    private void addAddress() {
        Map<String, Object> temp = new HashMap<>();
        temp.put("provinceOrCity",city);
        temp.put("phone", mPhone);
        temp.put("name",mConsignee);
        temp.put("address", mDetailedInfo);
        temp.put("postcode", mPostcode);
        temp.put("is_check", mDefault_value);
        if (mPresenter!=null){
            mPresenter.addAddress(this,temp);
        }
    }

    private void editAddress() {
        Map<String, Object> temp = new HashMap<>();
        temp.put("provinceOrCity",city);
        temp.put("id", dateId);
        temp.put("phone", mPhone);
        temp.put("name",mConsignee);
        temp.put("address", mDetailedInfo);
        temp.put("postcode", mPostcode);
        temp.put("is_check", mDefault_value);
        if (mPresenter!=null){
            mPresenter.editAddress(this,temp);
        }
    }

    /**
     * The keyboard is hidden first so it does not cover the picker. A new picker is built on each
     * call and opens at the province last scrolled to, held in mProvinceId.
     */
    private void showPickerAdd() {
        KeyBoardUtils.hintKeyBoard(this);
        pickerViewAdd = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String provinceItem = provinceBeanList.size() > 0 ? provinceBeanList.get(options1) : "";
                // options1 picks the province and options2 the city within it. With
                // provinceBeanList ["A","B"] and cityList.get(1) ["X","Y"], choosing 1 and 0 gives
                // the label "B X", mProvince "B", mCity "X" and city [provinceId.get(1),
                // cityListId.get(1).get(0)]. Empty lists fall back to "".
                String cityItem = (cityList.size() > 0 && cityList.get(options1).size() > 0)
                        ? cityList.get(options1).get(options2) : "";

                String tx = provinceItem + " " + cityItem;
                String provinceCode = (provinceId.size() > 0) ? provinceId.get(options1) : "";
                String cityId = (cityListId.size() > 0 && cityListId.get(options1).size() > 0)
                       ? cityListId.get(options1).get(options2) : "";
                mProvince = provinceItem;
                mCity = cityItem;
                city.clear();
                city.add(provinceCode);
                city.add(cityId);
                addressChoose.setText(tx);
                addressChoose.setTextColor(Color.parseColor("#000000"));
            }
        }).setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
            @Override
            public void onOptionsSelectChanged(int options1, int option2, int options3) {
                // Remembers the scrolled province, so the next picker opens there through
                // setSelectOptions.
                mProvinceId = options1;
            }
        }).setTitleText("城市选择")
                .setCancelText("取消")
                .setSubmitText("确定")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(14)
                .setLineSpacingMultiplier(2f)
                .setItemVisibleCount(8)
                .setSelectOptions(mProvinceId)
                .isRestoreItem(false)
                .build();
        // Only two columns are supplied, so options3 is never read.
        pickerViewAdd.setPicker(provinceBeanList, cityList);
        pickerViewAdd.show();
    }

    /**
     * On a 201 reply with a body, appends one name, one id and one city sublist per province,
     * keeping all four lists index-aligned. The lists are appended to without clearing, and
     * onRetry only calls the load while provinceBeanList is still empty. Any other code leaves the
     * lists as they were.
     */
    @Override
    public void iniData(Call<Autonomous> call, Response<Autonomous> response) {
        setUpState(State.SUCCESS);
        if (response.code() == 201 && response.body()!=null) {
            data = response.body().getDate();
            for (int x = 0; x < data.size(); x++) {
                //添加省份的id和省份的名字
                provinceBeanList.add(data.get(x).getName());
                provinceId.add(String.valueOf(data.get(x).getId()));
                ArrayList<String> cityName = new ArrayList<>();
                ArrayList<String> cityId = new ArrayList<>();
                ArrayList<String> areaName = new ArrayList<>();
                ArrayList<String> areaId = new ArrayList<>();
                for (int j = 0; j < data.get(x).getApp_city().size(); j++) {
                    cityName.add(data.get(x).getApp_city().get(j).getName());
                    cityId.add(String.valueOf(data.get(x).getApp_city().get(j).getId()));
                }
                cityList.add(cityName);
                cityListId.add(cityId);
            }
        }
    }

    /**
     * Only 201 counts as created. The result carries the "state" extra, so the caller receives a
     * non-null intent and can reload. Any other code leaves the screen open.
     */
    @Override
    public void addAddress(Call<ResponseBody> call, Response<ResponseBody> response) {
        setUpState(State.SUCCESS);
        Log.d(TAG, "updateAddress: +++++++"+response.code());
        if (response.code() == 201) {
            showToastSuccess("创建成功");
            Bundle bundle=new Bundle();
            bundle.putString("state","ok");
            setResult(0,getIntent().putExtras(bundle));
            finish();
        }
    }

    /**
     * Same success handling as the add reply: on 201 it sets the result and closes.
     */
    @Override
    public void editAddress(Call<ResponseBody> call, Response<ResponseBody> response) {
        Log.d(TAG, "editAddress: +++++++"+response.code());
        if (response.code() == 201) {
            showToastSuccess("更新成功");
            Bundle bundle=new Bundle();
            bundle.putString("state","ok");
            setResult(0,getIntent().putExtras(bundle));
            finish();
        }
    }

    /**
     * Retry reloads the region list while it is empty; otherwise it repeats the save for the
     * current mode, checking the form first.
     */
    @Override
    protected void onRetry() {
        if (provinceBeanList.isEmpty()){
            iniData();
        }else {
            onClick(addressSave);
        }
    }

    /**
     * Does nothing if mPresenter is null. The reply arrives in iniData(Call, Response) or
     * onNoticeError.
     */
    public void iniData() {
        if (mPresenter!=null){
            mPresenter.initData(this);
        }
    }



    @Override
    public void onNoticeError(Throwable throwable) {
        setUpState(State.ERROR);
        Log.d(TAG, "onNoticeError: +++++++++"+throwable);
    }

    /**
     * Undoes the registerCallBack made in initViews.
     */
    @Override
    protected void release() {
        if (mPresenter!=null){
            mPresenter.unregisterCallBack(this);
        }
    }

    @Override
    public void onLoading() {
        setUpState(State.LOADING);
    }

    @Override
    public void onEmpty() {
        setUpState(State.EMPTY);
    }
}
