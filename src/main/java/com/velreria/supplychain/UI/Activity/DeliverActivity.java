/*
 * Confirms shipment of an order in one of two modes chosen by the "type" extra and the radio
 * group. Mode "1" sends a waybill number with a courier company code. Mode "2" sends a
 * loading-photo URL, a licence-plate photo URL and the plate text. Typing or scanning a waybill of
 * 8 or more characters triggers oddRecognition, which fills companyList and preselects the first
 * company, and showPicker lets the user pick another by index. The two photo pickers upload images
 * and keep the returned URLs in plateUrl and imageUrl; the plate upload also fills the plate field
 * from the server's recognition. The post button validates the current mode, fills the shared
 * params map and calls setDeliver, which closes the screen on a 201 reply.
 */
package com.velreria.supplychain.UI.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.velreria.supplychain.R;
import com.velreria.supplychain.Request.Data.DeliverDate;
import com.velreria.supplychain.Request.Data.ShipCompany;
import com.velreria.supplychain.Request.Data.deliverImage;
import com.velreria.supplychain.UI.Help.IconView;
import com.velreria.supplychain.Utils.BaseUtil.KeyBoardUtils;
import com.velreria.supplychain.Utils.BaseUtil.RetrofitManager;
import com.velreria.supplychain.Utils.BaseUtil.jurisdictionUtil;
import com.velreria.supplychain.Utils.FilesUtil.FileUtils;
import com.velreria.supplychain.Utils.GlideUtil.GlideImageLoader;
import com.rain.crow.bean.MediaData;
import com.rain.crow.controller.PhotoPickConfig;
import com.rain.crow.impl.PhotoSelectCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeliverActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private static final String TAG = "DeliverActivity";
    private EditText ship_no, licensePlate;
    private TextView ship_company, number_btn;
    private LinearLayout layout, officialblock, privateblock, appointment_post, appointment_blck;
    private Button post;
    private IconView qrcode, appointment_btn;
    private RadioGroup radioGroup;
    private String type, plate;
    private ImageView loadingImg, licensePlateImg;
    private ShipCompany shipCompany;
    /**
     * plateUrl holds the URL returned for the loading photo and imageUrl the one for the
     * licence-plate photo; both stay null until an upload succeeds, and the mode "2" check relies
     * on that.
     */
    private String companyCode, imageUrl, plateUrl, orderId;
    private Handler handler;
    /**
     * Index of the company last picked in showPicker, used to reopen the picker on the same row.
     */
    private int companySize = 0;
    /**
     * Parallel to shipCompany.getData(): entry i is the display name of data item i, so a picker
     * index maps straight back to its company code.
     */
    private ArrayList<String> companyList = new ArrayList<>();
    /**
     * One map reused for every submit and cleared first, so keys from an earlier attempt in the
     * other mode are not sent again.
     */
    private Map<String, Object> params = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deliver);
        initView();
    }

    private void initView() {
        TextView title = findViewById(R.id.header_title);
        title.setText("确认发货");
        IconView back = findViewById(R.id.back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        ship_no = findViewById(R.id.ship_no);
        ship_company = findViewById(R.id.ship_company);
        layout = findViewById(R.id.layout);
        qrcode = findViewById(R.id.qrcode);
        radioGroup = findViewById(R.id.radio);
        officialblock = findViewById(R.id.official_block);
        privateblock = findViewById(R.id.privacy_block);
        loadingImg = findViewById(R.id.loading_img);
        licensePlateImg = findViewById(R.id.license_plate_img);
        licensePlate = findViewById(R.id.license_plate);
        appointment_btn = findViewById(R.id.appointment_btn);
        appointment_blck = findViewById(R.id.appointment_blck);
        number_btn = findViewById(R.id.number_btn);
        appointment_post = findViewById(R.id.appointment_post);
        post = findViewById(R.id.post);

        qrcode.setOnClickListener(this);
        radioGroup.setOnCheckedChangeListener(this);
        loadingImg.setOnClickListener(this);
        licensePlateImg.setOnClickListener(this);
        appointment_btn.setOnClickListener(this);
        number_btn.setOnClickListener(this);
        post.setOnClickListener(this);
        ship_company.setOnClickListener(this);
        ship_no.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every change that leaves 8 or more characters sends a new lookup; typing a
                // 10-character number fires three requests, at 8, 9 and 10 characters.
                if (editable.length() >= 8) {
                    RetrofitManager.getApi(DeliverActivity.this).oddRecognition(editable.toString()).enqueue(new Callback<ShipCompany>() {
                        @Override
                        public void onResponse(Call<ShipCompany> call, Response<ShipCompany> response) {
                            Log.d(TAG, "onResponse: +++++" + response.code());
                            if (response.code() == 200) {
                                shipCompany = response.body();
                                if (shipCompany.getData() != null) {
                                    // Cleared before refilling so the list indices stay aligned
                                    // with the newest response's data, which showPicker depends
                                    // on.
                                    companyList.clear();
                                    for (int i = 0; i < shipCompany.getData().size(); i++) {
                                        companyList.add(shipCompany.getData().get(i).getExpName());
                                    }
                                    // The first recognised company is preselected as both label
                                    // and code. An empty result leaves the list empty but keeps
                                    // any companyCode and label set earlier.
                                    if (shipCompany.getData().size() > 0) {
                                        companyCode = shipCompany.getData().get(0).getComCode();
                                        ship_company.setText(shipCompany.getData().get(0).getExpName());
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<ShipCompany> call, Throwable t) {

                        }
                    });
                }
            }
        });

        // orderId and type come from start(). The radio listener is already registered, so check()
        // below runs onCheckedChanged when it changes the selection.
        Intent intent = getIntent();
        if (intent != null) {
            orderId = intent.getStringExtra("id");
            type = intent.getStringExtra("type");
            // "1" shows the waybill block; any other value shows the private-vehicle block and
            // selects the second radio button.
            if (type.equals("1")) {
                privateblock.setVisibility(View.GONE);
                officialblock.setVisibility(View.VISIBLE);
                radioGroup.check(R.id.radioButton);
            } else {
                privateblock.setVisibility(View.VISIBLE);
                officialblock.setVisibility(View.GONE);
                radioGroup.check(R.id.radioButton2);
            }

        }
    }

    private void showPicker() {
        // options1 indexes both companyList and shipCompany's data, which the lookup keeps in the
        // same order.
        OptionsPickerView pickerView = new OptionsPickerBuilder(DeliverActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                ship_company.setText(companyList.get(options1));
                // Appending "" turns the company code into a String for the request map.
                companyCode = shipCompany.getData().get(options1).getComCode() + "";
                companySize = options1;
            }
        }).setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
            @Override
            public void onOptionsSelectChanged(int options1, int options2, int options3) {

            }
        }).setSelectOptions(companySize).isRestoreItem(true).isDialog(true).build();
        pickerView.setPicker(companyList);
        pickerView.show();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                overridePendingTransition(R.anim.back_left_in, R.anim.back_right_out);
                break;
            case R.id.qrcode:
                // Request code 1 is matched in onActivityResult, which copies the scanned text
                // into the waybill field.
                startActivityForResult(new Intent(this, QRCodeActivity.class), 1);
                overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
                break;
            case R.id.loading_img:
                // The picker opens only when jurisdictionUtil.getImg returns true for this
                // activity.
                if (jurisdictionUtil.getImg(this)) {
                    new PhotoPickConfig.Builder(this)
                            .imageLoader(new GlideImageLoader())
                            .spanCount(PhotoPickConfig.GRID_SPAN_COUNT)
                            .pickMode(PhotoPickConfig.MODE_PICK_SINGLE)
                            .setMimeType(1)
                            .showCamera(true)
                            .clipCircle(false)
                            .showOriginal(false)
                            .startCompression(true)
                            .setCallback(new PhotoSelectCallback() {
                                @Override
                                public void selectResult(ArrayList<MediaData> mediaData) {
                                    // Single-pick mode, but every returned item is still uploaded
                                    // in turn. Each success overwrites plateUrl, so the last reply
                                    // wins.
                                    for (int i = 0; i < mediaData.size(); i++) {
                                        File file;
                                        // Camera shots and gallery picks expose their files
                                        // through different paths.
                                        if (mediaData.get(i).isCamera()) {
                                            file = new File(mediaData.get(i).getCameraImagePath());
                                        } else {
                                            file = new File(mediaData.get(i).getOriginalPath());
                                        }
                                        // The file actually uploaded is the one FileUtils.isFile
                                        // returns, not necessarily the picked path.
                                        file = FileUtils.isFile(file, DeliverActivity.this);
                                        RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);

                                        MultipartBody.Part body =
                                                MultipartBody.Part.createFormData("file", file.getName(), requestBody);

                                        RequestBody descriptionBody = RequestBody.create(
                                                MediaType.parse("multipart/form-data"), "deliver");
                                        // Uses getNormalApi, unlike the plate upload below. The
                                        // raw response body text becomes plateUrl.
                                        RetrofitManager.getNormalApi().ImageFile(descriptionBody, body).enqueue(new Callback<ResponseBody>() {
                                            @Override
                                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                                // With no body, plateUrl keeps its previous value,
                                                // so an earlier successful upload still satisfies
                                                // the mode "2" check.
                                                if (response.body() == null) {
                                                    Toast.makeText(DeliverActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                                                    return;
                                                }
                                                try {
                                                    // If reading the body fails, plateUrl becomes null
                                                    // and a later submit again asks for the loading
                                                    // photo.
                                                    plateUrl = response.body().string();
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                    plateUrl = null;
                                                }
                                                // Glide refuses a screen that was left while the photo went up.
                                                if (!isDestroyed()) {
                                                    Glide.with(DeliverActivity.this).load(plateUrl).into(loadingImg);
                                                }
                                            }

                                            @Override
                                            public void onFailure(Call<ResponseBody> call, Throwable t) {

                                                Toast.makeText(DeliverActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                                                Log.d("TAG", "onResponse: +++++++++" + t);
                                            }
                                        });
                                    }
                                }
                            }).build();

                }
                break;
            case R.id.license_plate_img:
                if (jurisdictionUtil.getImg(this)) {
                    new PhotoPickConfig.Builder(this)
                            .imageLoader(new GlideImageLoader())
                            .spanCount(PhotoPickConfig.GRID_SPAN_COUNT)
                            .pickMode(PhotoPickConfig.MODE_PICK_SINGLE)
                            .setMimeType(1)
                            .showCamera(true)
                            .clipCircle(false)
                            .showOriginal(false)
                            .startCompression(true)
                            .setCallback(new PhotoSelectCallback() {
                                @Override
                                public void selectResult(ArrayList<MediaData> mediaData) {
                                    // The loading indicator shown here is hidden in both
                                    // callbacks, whatever the outcome.
                                    showLoading();
                                    for (int i = 0; i < mediaData.size(); i++) {
                                        File file;
                                        if (mediaData.get(i).isCamera()) {
                                            file = new File(mediaData.get(i).getCameraImagePath());
                                        } else {
                                            file = new File(mediaData.get(i).getOriginalPath());
                                        }
                                        file = FileUtils.isFile(file, DeliverActivity.this);
                                        RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);

                                        MultipartBody.Part body =
                                                MultipartBody.Part.createFormData("file", file.getName(), requestBody);
                                        RequestBody descriptionBody = RequestBody.create(
                                                MediaType.parse("multipart/form-data"), "deliver");
                                        RetrofitManager.getApi(DeliverActivity.this).deliverImage(descriptionBody, body).enqueue(new Callback<deliverImage>() {
                                            @Override
                                            public void onResponse(Call<deliverImage> call, Response<deliverImage> response) {
                                                hideLoading();
                                                // 201 carries the stored image path and the
                                                // recognised plate, and 202 means no readable plate
                                                // was found. Any other status only hides the loader.
                                                if (response.code() == 201) {
                                                    imageUrl = response.body().getPath();
                                                    if (!isDestroyed()) {
                                                        Glide.with(DeliverActivity.this).load(imageUrl).into(licensePlateImg);
                                                    }
                                                    // The recognised plate goes into the editable field,
                                                    // so the user can correct it before submitting.
                                                    licensePlate.setText(response.body().getRes());
                                                } else if (response.code() == 202) {
                                                    showToastFailure("图片中不含车牌或图像不清");
                                                }
                                            }

                                            @Override
                                            public void onFailure(Call<deliverImage> call, Throwable t) {
                                                hideLoading();
                                                Toast.makeText(DeliverActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                                                Log.d("TAG", "onResponse: +++++++++" + t);
                                            }
                                        });
                                    }
                                }
                            }).build();
                }
                break;
            case R.id.appointment_btn:
                // Switches to the appointment layout: the normal post button and the waybill block
                // are hidden, and the appointment button and block are shown.
                post.setVisibility(View.GONE);
                appointment_post.setVisibility(View.VISIBLE);

                appointment_blck.setVisibility(View.VISIBLE);
                officialblock.setVisibility(View.GONE);
                break;
            case R.id.number_btn:
                // Reverses the appointment switch and brings back the post button and waybill
                // block.
                post.setVisibility(View.VISIBLE);
                appointment_post.setVisibility(View.GONE);

                appointment_blck.setVisibility(View.GONE);
                officialblock.setVisibility(View.VISIBLE);
                break;
            case R.id.ship_company:
                showPicker();
                break;
            case R.id.post:
                // type decides which keys are sent; any type other than "1" or "2" adds nothing
                // and sends no request.
                params.clear();
                if (type.equals("1")) {
                    // Only the waybill number is checked here; companyCode is whatever the last
                    // lookup or picker choice set, possibly null.
                    if (ship_no.getText().toString().equals("")) {
                        showToastFailure("请填写物流单号");
                    } else {
                        params.put("odd", ship_no.getText().toString());
                        params.put("company", companyCode);
                        params.put("type", type);
                        params.put("id", orderId);
                        setDeliver();
                    }
                } else if (type.equals("2")) {
                    // Checks run in order: loading photo, then plate photo, then plate text, and
                    // only the first missing item is reported.
                    plate = licensePlate.getText().toString().trim();
                    if (plateUrl == null) {
                        showToastFailure("请上传装车照片");
                    } else if (imageUrl == null) {
                        showToastFailure("请上传车牌照片");
                    } else if (plate == null || plate.isEmpty()) {
                        showToastFailure("请输入车牌");
                    } else {
                        // The three values travel as one "data" field holding the DeliverDate's
                        // string form.
                        DeliverDate deliverDate=new DeliverDate(plateUrl,imageUrl,plate);
                        params.put("data", deliverDate.toString());
                        params.put("type", type);
                        params.put("id", orderId);
                        setDeliver();
                    }
                }
                break;
            default:
                break;
        }
    }

    public void setDeliver() {
        // Sends whatever onClick put into params; the caller must fill the map first.
        RetrofitManager.getApi(this).setDeliver(params).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                hideLoading();
                // Only 201 closes the screen; the "state"="ok" extra, not the RESULT_CANCELED
                // code, marks success for the caller.
                if (response.code() == 201) {
                    Bundle mBundle = new Bundle();
                    mBundle.putString("state", "ok");
                    setResult(RESULT_CANCELED, getIntent().putExtras(mBundle));
                    finish();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On a network failure the loader is hidden and the form stays open with its data
                // for a retry.
                Log.d(TAG, "bindingPayAccount: ++++++++" + t);
                hideLoading();
            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Changing the mode rewrites type, which decides the validation branch at submit. It also
        // reshows the post button, which the appointment toggle may have hidden.
        switch (i) {
            case R.id.radioButton:
                type = "1";
                post.setVisibility(View.VISIBLE);
                privateblock.setVisibility(View.GONE);
                officialblock.setVisibility(View.VISIBLE);
                break;
            case R.id.radioButton2:
                type = "2";
                post.setVisibility(View.VISIBLE);
                privateblock.setVisibility(View.VISIBLE);
                officialblock.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        /*隐藏键盘*/
        KeyBoardUtils.isSoftInputShow(this);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The waybill number scanned by QRCodeActivity fills the form.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            // setText fires the waybill TextWatcher, so a scanned number of 8 or more characters
            // also starts the company lookup.
            ship_no.setText(data.getStringExtra("result"));
        }
    }

    /**
     * id and type are required: initView compares type with "1" right away.
     */
    public static void start(Context context, String id, String type) {
        Intent intent = new Intent(context, DeliverActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }
}
