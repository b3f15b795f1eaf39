/*
 * Shows the signed-in account's profile (name and avatar) and links to related screens, with a
 * layout chosen by the account type stored by TokenManager. Loading goes through InformationImpl:
 * initViews registers this activity as its callback and iniData asks it for data. The presenter
 * answers through the InformationShow methods here, each of which sets a page state on the base
 * class, and release unregisters. Tapping the edit icon picks one image, uploads it as a multipart
 * file, loads the returned URL into the avatar and then saves that URL as the avatar through a
 * second request.
 */
package com.velreria.supplychain.UI.Activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velreria.supplychain.R;
import com.velreria.supplychain.Request.Data.Information;
import com.velreria.supplychain.UI.Help.CircleImageView;
import com.velreria.supplychain.UI.Help.IconView;
import com.velreria.supplychain.Utils.BaseUtil.RetrofitManager;
import com.velreria.supplychain.Utils.BaseUtil.TokenManager;
import com.velreria.supplychain.Utils.BaseUtil.jurisdictionUtil;
import com.velreria.supplychain.Utils.FilesUtil.FileUtils;
import com.velreria.supplychain.Utils.GlideUtil.GlideImageLoader;
import com.velreria.supplychain.View.impi.InformationImpl;
import com.velreria.supplychain.View.show.InformationShow;
import com.rain.crow.bean.MediaData;
import com.rain.crow.controller.PhotoPickConfig;
import com.rain.crow.impl.PhotoSelectCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InformationActivity extends TestActivity implements InformationShow ,View.OnClickListener{

    private LinearLayout address;
    private LinearLayout reputation;
    private LinearLayout device;
    private CircleImageView userAvatar;
    private TextView userName;
    private LinearLayout preservation;
    private String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Created and registered in initViews and unregistered in release; null before initViews runs.
     */
    private InformationImpl mPresenter;
    private LinearLayout ems_list;
    private IconView editavatar;
    private static final String TAG = "InformationActivity";

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        mPresenter = new InformationImpl();
        mPresenter.registerCallBack(this);
        TextView header = view.findViewById(R.id.header_title);
        IconView icon = view.findViewById(R.id.back);
        icon.setVisibility(View.VISIBLE);
        address = view.findViewById(R.id.address);
        reputation = view.findViewById(R.id.reputation);
        userAvatar = view.findViewById(R.id.shop_avatar);
        userName = view.findViewById(R.id.shop_name);
        editavatar = view.findViewById(R.id.editavatar);
        device = view.findViewById(R.id.device);
        preservation = view.findViewById(R.id.preservation);
        ems_list = view.findViewById(R.id.ems_list);
        address.setOnClickListener(this);
        reputation.setOnClickListener(this);
        preservation.setOnClickListener(this);
        device.setOnClickListener(this);
        ems_list.setOnClickListener(this);
        icon.setOnClickListener(this);
        editavatar.setOnClickListener(this);
        iniData();
        // Reads the account type from the "prefs" store; "supplier" or "archives" gets the
        // supplier layout, any other value the demand-side layout.
        SharedPreferences sp = getSharedPreferences("prefs", MODE_PRIVATE);
        TokenManager Manager = TokenManager.getInstance(sp);
        // equals is called on getType(), so the stored type must be non-null here.
        if (Manager.getType().equals("supplier")||Manager.getType().equals("archives")){
            header.setText("供应商信息");
            address.setVisibility(View.GONE);
            reputation.setVisibility(View.VISIBLE);
            ems_list.setVisibility(View.VISIBLE);
        }else {
            ems_list.setVisibility(View.GONE);
            address.setVisibility(View.VISIBLE);
            header.setText("需求方信息");
            reputation.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.address:
                AddressListActivity.start(this);
                overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
                break;
            case R.id.reputation:
                ReputationShowActivity.start(this);
                overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
                break;
            case R.id.preservation:
                PreservationActivity.start(this);
                overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
                break;
            case R.id.back:
                finish();
                overridePendingTransition(R.anim.back_left_in, R.anim.back_right_out);
                break;
            case R.id.device:
                DeviceActivity.start(this);
                overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
                break;
            case R.id.ems_list:
                AccessMESActivity.start(this);
                overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
                break;
            case R.id.editavatar:
                goPhotoAlbum();
                break;
            default:
                break;
        }
    }

    private void goPhotoAlbum() {
        // When the permission check returns false nothing happens; the picker opens only when it
        // passes.
        if (jurisdictionUtil.getPermission(this)) {
            PhotoPickConfig.Builder builder = new PhotoPickConfig.Builder(this);
            // Single pick of at most one image, no camera, clipped to a circle and compressed, so
            // selectData is expected to hold one entry whose clip path is uploaded.
            builder.imageLoader(new GlideImageLoader())
                    .spanCount(PhotoPickConfig.GRID_SPAN_COUNT)
                    .pickMode(PhotoPickConfig.MODE_PICK_SINGLE)
                    .maxPickSize(1)
                    .setMimeType(1)
                    .showCamera(false)
                    .clipPhoto(true)
                    .clipCircle(true)
                    .showOriginal(false)
                    .startCompression(true)
                    .setCallback(new PhotoSelectCallback() {
                        @Override
                        public void selectResult(ArrayList<MediaData> selectData) {
                            showLoading();
                            // Only the first selection is used, through its clipped image path;
                            // the loading indicator shown above is hidden on each outcome of the
                            // requests below.
                            File file = FileUtils.isFile(new File(selectData.get(0).getClipImagePath()), InformationActivity.this);
                            RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
                            MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
                            // Sent with the file as a plain form value "avatar" alongside the
                            // "file" part.
                            RequestBody description2 = RequestBody.create(MediaType.parse("multipart/form-data"), "avatar");
                            RetrofitManager.getNormalApi().ImageFile(description2, part).enqueue(new Callback<ResponseBody>() {
                                @Override
                                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                    // The upload counts as done only on HTTP 200; the body is then
                                    // read as text and used as the image URL.
                                    if (response.code() == 200) {
                                        String s=null;
                                        try {
                                            // An OkHttp body can be read only once, so the URL is
                                            // kept in s for both Glide and the save call.
                                            s = response.body().string();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                            // The save request never starts on this path, so the
                                            // indicator is hidden here.
                                            hideLoading();
                                            return;
                                        }
                                        // Glide refuses to start a load for a destroyed activity,
                                        // so the preview is skipped if the screen closed during
                                        // the upload; the save below still runs.
                                        if (!isDestroyed()) {
                                            Glide.with(InformationActivity.this).load(s).into(userAvatar);
                                        }
                                        OsPhoto(s);
                                    } else {
                                        hideLoading();
                                    }

                                }

                                @Override
                                public void onFailure(Call<ResponseBody> call, Throwable t) {
                                    Log.i(TAG, "+++++" + t);
                                    hideLoading();
                                }
                            });
                        }
                    }).build();
        }
    }
    private void OsPhoto(String image) {
        String avatar = image;
        // Second step after the upload: sends the returned URL to be stored as the avatar and
        // hides the loading indicator whatever the outcome, with a toast only on a successful HTTP
        // status.
        RetrofitManager.getApi(this).setAvatar(avatar).enqueue(new Callback<com.velreria.supplychain.Request.Data.Information>() {
            @Override
            public void onResponse(Call<com.velreria.supplychain.Request.Data.Information> call, Response<com.velreria.supplychain.Request.Data.Information> response) {
                hideLoading();
                if (response.isSuccessful()) {
                    showToastSuccess("上传成功");
                }
            }

            @Override
            public void onFailure(Call<com.velreria.supplychain.Request.Data.Information> call, Throwable t) {
                hideLoading();
                Log.i(TAG, "+++++" + t);
            }
        });

    }


    public static void start(Context context) {
        Intent intent = new Intent(context, InformationActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void iniData(Call<Information> qualification, Response<Information> response) {
        // The page switches to its content state before the status is checked, so a reply that is
        // not 201 with a body leaves the name and avatar views unchanged.
        setUpState(State.SUCCESS);
        if (response.code() == 201 && response.body() != null) {
            userName.setText(response.body().getData().getName());
            // Falls back to the bundled logo when the profile has no avatar URL.
            if (response.body().getData().getAvatar()!= null){
                Glide.with(this).load(response.body().getData().getAvatar()).into(userAvatar);
            }else {
                Glide.with(this).load(R.mipmap.logo).into(userAvatar);
            }

        }
    }

    @Override
    protected void onRetry() {
        iniData();
    }

    public void iniData() {
        // Does nothing until initViews has created the presenter.
        if (mPresenter != null){
            mPresenter.initData(this);
        }
    }

    @Override
    protected int getRootViewResId() {
        return R.layout.activity_information;
    }

    @Override
    public void onNoticeError(Throwable t) {
        setUpState(State.ERROR);
        Log.d(TAG, "onNoticeError: +++++++++"+t);
    }

    @Override
    protected void release() {
        // Stops the presenter from calling back into this activity after it is released.
        if (mPresenter != null){
            mPresenter.unregisterCallBack(this);
        }
    }

    @Override
    public void onLoading() {
        // The remaining callbacks map presenter outcomes straight to base-class page states.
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
}
