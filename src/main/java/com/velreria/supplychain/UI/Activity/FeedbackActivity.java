/*
 * Collects user feedback: a type from two radio buttons, a description, a phone number, an email
 * address and up to six pictures, submitted in one request. Pictures go through the photo picker,
 * and each chosen file is uploaded on its own as soon as it is picked. The text the server returns
 * for each upload is added to FeedbackAdapter. On submit, getFeedback reads those stored values
 * back from the adapter, checks the text fields in order and posts everything. A 201 reply swaps
 * the form for the success panel, whose button opens MainActivity in a fresh task.
 */
package com.velreria.supplychain.UI.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.velreria.supplychain.R;
import com.velreria.supplychain.Request.Data.ValidateResult;
import com.velreria.supplychain.UI.Adapter.FeedbackAdapter;
import com.velreria.supplychain.UI.Help.IconView;
import com.velreria.supplychain.Utils.BaseUtil.BooleanUtil;
import com.velreria.supplychain.Utils.BaseUtil.KeyBoardUtils;
import com.velreria.supplychain.Utils.BaseUtil.RetrofitManager;
import com.velreria.supplychain.Utils.BaseUtil.jurisdictionUtil;
import com.velreria.supplychain.Utils.FilesUtil.FileUtils;
import com.velreria.supplychain.Utils.GlideUtil.GlideImageLoader;
import com.velreria.supplychain.Utils.Manager.MyLayoutManager;
import com.rain.crow.bean.MediaData;
import com.rain.crow.controller.PhotoPickConfig;
import com.rain.crow.impl.PhotoSelectCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout feedLin, successLin;  //意见反馈界面、反馈成功界面
    private RecyclerView viewPager2;  //反馈图片
    private RadioGroup radioGroup;
    private RadioButton radioButton, radioButton2;
    private IconView back;
    private EditText editText, phoneEdit, mailboxEdit;
    private FeedbackAdapter feedback;
    private Button button, successBack;
    private String url;
    /**
     * Feedback type sent as type_id: "0" for the first radio button, which is also the default,
     * and "1" for the second.
     */
    private String type = "0";
    private String phone;
    private String email;
    private String content;
    /**
     * Passed to the adapter at construction; the click handler compares its size with the clicked
     * position to find the add slot.
     */
    public List<String> picture = new ArrayList<>();
    private String TAG = "FeedbackActivity";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        initView();
    }

    private void initView() {
        viewPager2 = findViewById(R.id.picture);
        button = findViewById(R.id.button3);

        MyLayoutManager myLayoutManager = new MyLayoutManager();
        myLayoutManager.setAutoMeasureEnabled(true);
        viewPager2.setLayoutManager(myLayoutManager);
        // The limit of 6 given here matches the one used in the picker's maxPickSize below.
        feedback = new FeedbackAdapter(this, picture, 6);
        feedback.setOnItemClickListener(new FeedbackAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Nothing happens unless jurisdictionUtil.getPermission returns true.
                if (jurisdictionUtil.getPermission(FeedbackActivity.this)) {
                    // Only the position just past the existing pictures opens the picker. For
                    // example, with 2 pictures, clicking position 2 opens it and allows 6 - 2 = 4
                    // more picks.
                    if (picture.size() == position) {
                        new PhotoPickConfig.Builder(FeedbackActivity.this)
                                .imageLoader(new GlideImageLoader())
                                .spanCount(PhotoPickConfig.GRID_SPAN_COUNT)
                                .pickMode(PhotoPickConfig.MODE_PICK_MORE)
                                .maxPickSize(6 - picture.size())
                                .setMimeType(1)
                                .showCamera(false)
                                .clipCircle(false)
                                .showOriginal(false)
                                .startCompression(true)
                                .setCallback(new PhotoSelectCallback() {
                                    @Override
                                    public void selectResult(ArrayList<MediaData> albumFiles) {
                                        // Each picked file's compressed copy (startCompression is
                                        // on) is uploaded separately. These asynchronous uploads
                                        // may finish in any order, and references are added as
                                        // they complete.
                                        for (int i = 0; i < albumFiles.size(); i++) {
                                            //上传图片
                                            OsPhoto(albumFiles.get(i).getCompressionPath());
                                        }
                                    }
                                })
                                .build();

                    }
                }
            }
        });
        viewPager2.setAdapter(feedback);
        feedLin = (LinearLayout) findViewById(R.id.feedback);
        successLin = (LinearLayout) findViewById(R.id.feedback_success);
        radioGroup = (RadioGroup) findViewById(R.id.radio);
        radioButton = (RadioButton) findViewById(R.id.radioButton);
        radioButton2 = (RadioButton) findViewById(R.id.radioButton2);
        editText = (EditText) findViewById(R.id.editText);
        phoneEdit = (EditText) findViewById(R.id.phone_edit);
        mailboxEdit = (EditText) findViewById(R.id.mailbox_edit);
        //头部
        successBack = (Button) findViewById(R.id.success_back);
        ((TextView) findViewById(R.id.header_title)).setText("意见反馈");
        back = (IconView) findViewById(R.id.back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);

        //单选组
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // The checked id sets type; any other id leaves the previous value in place.
                switch (i) {
                    case R.id.radioButton:
                        type = "0";
                        break;

                    case R.id.radioButton2:
                        type = "1";
                        break;

                    default:
                        break;
                }
            }
        });
        successBack.setOnClickListener(this);
        button.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                this.finish();
                this.overridePendingTransition(R.anim.back_left_in, R.anim.back_right_out);
                break;

            case R.id.button3:
                getFeedback();
                break;

            case R.id.success_back:
                Intent intent = new Intent(this, MainActivity.class);
                // NEW_TASK together with CLEAR_TASK discards every activity in the current task,
                // so pressing back in MainActivity does not return to this form.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                this.finish();
                break;
        }
    }


    private void getFeedback() {
        List<String> strings = new ArrayList<>();
        for (int i = 0; i < feedback.getmPicture().size(); i++) {
            // Each stored image reference is wrapped in double quotes and List.toString joins
            // them. Two references a and b are therefore sent as ["a", "b"], and no pictures as
            // [].
            strings.add("\"" + feedback.getmPicture().get(i) + "\"");
        }
        phone = phoneEdit.getText().toString().trim();
        email = mailboxEdit.getText().toString().trim();
        content = editText.getText().toString().trim();

        // The map is filled before any check but is sent only when every check passes.
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("email", email);
        map.put("content", content);
        map.put("type_id", type);
        map.put("image", strings.toString());
        if (type == null) {
            Toast.makeText(this, "请选择反馈的问题类型", Toast.LENGTH_SHORT).show();
        } else if (content.length() == 0) {
            Toast.makeText(this, "请描述你的问题", Toast.LENGTH_SHORT).show();
            YoYo.with(Techniques.Shake).duration(500).playOn(editText);
        } else if (phone.length() == 0) {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
            YoYo.with(Techniques.Shake).duration(500).playOn(phoneEdit);
        } else if (!BooleanUtil.isPhone(phone)) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            YoYo.with(Techniques.Shake).duration(500).playOn(phoneEdit);
        } else if (email.length() == 0) {
            showToastFailure("请输入邮箱");
            YoYo.with(Techniques.Shake).duration(500).playOn(mailboxEdit);

        } else if (!BooleanUtil.isEmail(email)) {
            showToastFailure("请输入正确的邮箱");
            YoYo.with(Techniques.Shake).duration(500).playOn(mailboxEdit);
        } else {
            // Both callbacks call hideLoading, so the indicator closes whatever the outcome.
            showLoading();
            RetrofitManager.getNormalApi().getFeedback(map).enqueue(new Callback<ValidateResult>() {
                @Override
                public void onResponse(Call<ValidateResult> call, Response<ValidateResult> response) {
                    Log.d(TAG, "onResponse: +++++++++++" + response.code());
                    // Only 201 shows the success panel; any other code just closes the loading
                    // indicator and keeps the form as filled in.
                    if (response.code() == 201) {
                        feedLin.setVisibility(View.GONE);
                        successLin.setVisibility(View.VISIBLE);
                    }
                    hideLoading();
                }

                @Override
                public void onFailure(Call<ValidateResult> call, Throwable t) {
                    Log.d(TAG, "onFailure: ++++++++" + t);
                    hideLoading();
                }
            });
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        // REORDER_TO_FRONT brings an existing instance of this activity to the top instead of
        // creating another one, so an unfinished form is kept.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
    }

    //上传图片
    private void OsPhoto(String filePath) {
        // The file returned by FileUtils.isFile is the one uploaded, and its name becomes the
        // filename of the "file" part.
        final File file = FileUtils.isFile(new File(filePath), this);
        RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        MultipartBody.Part image = MultipartBody.Part.createFormData("file", file.getName(), body);
        String strEntity = "feedback";
        // The fixed text "feedback" is sent as a separate part alongside the file.
        RequestBody entity = RequestBody.create(MediaType.parse("multipart/form-data"), strEntity);
        RetrofitManager.getNormalApi().ImageFile(entity, image).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.d(TAG, "onResponse: +++++++++" + response.code());
                String s = null;
                try {
                    // The raw response text is stored as the image reference. If there is no body
                    // or reading it throws, nothing is added.
                    if (response.body() == null) {
                        Toast.makeText(FeedbackActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // ResponseBody.string() consumes the body, so it can be read only once.
                    s = response.body().string();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(FeedbackActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The text is stored exactly as the server returned it, without parsing;
                // getFeedback later sends it unchanged inside quotes.
                feedback.addData(s);
                showToastSuccess("上传成功");
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Toast.makeText(FeedbackActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                Log.d(TAG, "onResponse: +++++++++" + t);
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs on every touch before normal dispatch. Its result is ignored, and super alone
        // decides whether the event is consumed.
        KeyBoardUtils.isSoftInputShow(this);
        return super.dispatchTouchEvent(ev);
    }
}
