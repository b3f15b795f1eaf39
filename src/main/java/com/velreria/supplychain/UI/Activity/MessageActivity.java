/*
 * Runs a one-to-one chat screen on JMessage for the user named by the "key" intent extra: initView
 * registers for events, enters and loads the conversation, and wires every control. Text, gallery
 * images, camera photos and picked files all end in sendMessage, which shows the message in the
 * adapter, scrolls to it, sends it and posts code 1001 to the application handler. Incoming
 * messages arrive through onEventMainThread and are shown only when they belong to this
 * conversation. A bottom panel is swapped with the soft keyboard, sized to the last measured
 * keyboard height, while the content height is briefly locked. The back button and the back key
 * both unregister the receiver and exit the conversation.
 */
package com.velreria.supplychain.UI.Activity;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.exceptions.JMFileSizeExceedException;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.api.BasicCallback;

import com.leon.lfilepickerlibrary.LFilePicker;
import com.velreria.supplychain.R;
import com.velreria.supplychain.UI.Adapter.MessageAdapter;
import com.velreria.supplychain.UI.Help.IconView;
import com.velreria.supplychain.Utils.BaseUtil.TokenManager;
import com.velreria.supplychain.Utils.BaseUtil.jurisdictionUtil;
import com.velreria.supplychain.Utils.GlideUtil.GlideImageLoader;
import com.velreria.supplychain.Utils.MyApp;
import com.rain.crow.bean.MediaData;
import com.rain.crow.controller.PhotoPickConfig;
import com.rain.crow.impl.PhotoSelectCallback;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.EventListener;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 单聊界面
 */
public class MessageActivity extends BaseActivity implements EventListener, View.OnClickListener {
    /**
     * Name of the private preferences file; here it only caches the last measured soft keyboard
     * height.
     */
    private static final String SHARE_PREFERENCE_NAME = "com.mouldcadminapplication,ui";
    /**
     * Preference key for the keyboard height in pixels; it is written only with positive values
     * and is read by showBottomLayout when the keyboard is hidden.
     */
    private static final String SHARE_PREFERENCE_TAG = "soft_input_height";

    /**
     * This is useful for determine the height of SoftInput.
     */
    private static final String NAVIGATION = "navigationBarBackground";
    /**
     * 筛选文件请求
     */
    int REQUESTCODE_FROM_ACTIVITY = 1000;
    /**
     * Unread badge; it stays hidden unless the delayed check in initView finds an unread count
     * above zero.
     */
    private TextView unread;
    private RelativeLayout photoGraph;
    /**
     * MediaStore URI made just before the camera starts; onActivityResult needs it to find the
     * photo, and skips the camera branch when it is null.
     */
    private Uri imageUri;
    private LinearLayout back;
    private TextView show_user;
    private RelativeLayout sendFile;
    private static final int IMAGE = 1;
    private IconView iconAdd;
    private RelativeLayout sendPhoto;
    private TextView roomName;
    /**
     * Stays null only on the early-return path of initView, which finishes the activity.
     */
    private Conversation conversation;
    private RecyclerView recyclerView;
    private MessageAdapter messageAdapter;
    private String user_id;
    private EditText textView;
    private Button mBtnSend;
    /**
     * Shared handler from MyApp; sendHandler posts to it.
     */
    private Handler handler;
    private MyApp myApp;
    private Handler handlerMain;
    /**
     * Replaced in initView by the conversation's stored messages, and that list is handed to the
     * adapter.
     */
    private List<Message> messages = new ArrayList<>();
    /**
     * Target user name of the conversation, from the "key" extra; every outgoing message is
     * addressed to it and incoming events are filtered by it.
     */
    private String key;
    private LinearLayout mContentLayout;
    private RelativeLayout mBottomLayout;
    private InputMethodManager mInputManager;//软键盘管理类
    private SharedPreferences mSp;
    private String TAG = "MessageActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        // initView looks up views, so setContentView must run first.
        initView();
    }

    private void initView() {
        mBtnSend = findViewById(R.id.btn_send);
        myApp = (MyApp) getApplication();
        handler = myApp.getHandler();
        handlerMain = myApp.getHandlerLogin();
        roomName = findViewById(R.id.room_name);
        key = getIntent().getStringExtra("key");
        // Registration makes onEventMainThread receive messages; both exit paths undo it with
        // unRegisterEventReceiver.
        JMessageClient.registerEventReceiver(this);
        JMessageClient.enterSingleConversation(key);
        textView = findViewById(R.id.message_text);
        show_user = findViewById(R.id.show_user);
        sendPhoto = findViewById(R.id.send_photo);
        photoGraph = findViewById(R.id.photo_graph);
        iconAdd = findViewById(R.id.icon_add);
        mBottomLayout = (RelativeLayout) findViewById(R.id.drop_down);
        mContentLayout = (LinearLayout) findViewById(R.id.llContent);
        sendFile = findViewById(R.id.rlFile);
        sendFile.setOnClickListener(this);


        mInputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mSp = getSharedPreferences(SHARE_PREFERENCE_NAME, Context.MODE_PRIVATE);
        // Throws NullPointerException if the activity was started without a "key" extra; start
        // always supplies one.
        if (key.equals("supply1")) {
            show_user.setVisibility(View.GONE);
        }
        // A null conversation is treated as an expired login: the token is deleted, the session
        // screen is opened, the alias is removed, the client logs out, and initView returns before
        // any other view is wired.
        conversation = Conversation.createSingleConversation(key, getString(R.string.user_im_key));
        if (conversation == null) {
            TokenManager.getInstance(getSharedPreferences("prefs", MODE_PRIVATE)).deleteToken();
            SessionActivity.start(this);
            finish();
            JPushInterface.deleteAlias(this, 1);
            JMessageClient.logout();
            showToastFailure("身份验证过期，请重新登入");
            return;
        }


        back = findViewById(R.id.mess_back);
        Log.d(TAG, "initView: +++++++" + conversation.getTitle());
        roomName.setText(conversation.getTitle());
        unread = findViewById(R.id.mess_unread);
        // Runs 200 ms later, after initView has finished and reset this conversation's unread
        // count; it shows the total count from all conversations.
        new android.os.Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (JMessageClient.getAllUnReadMsgCount() > 0) {
                    unread.setText(JMessageClient.getAllUnReadMsgCount() + "");
                    unread.setVisibility(View.VISIBLE);
                }

            }
        }, 200);


        // The key must be longer than six characters and must contain digits after the sixth, or
        // substring or group() throws. For "supply1" the substring is "1" and the first digit run
        // is "1".
        user_id = key.substring(6);
        Pattern pattern = Pattern.compile("\\d+");
        Matcher matcher = pattern.matcher(user_id);
        matcher.find();
        Log.d(TAG, "initView: +++++++++" + key);
        Log.d(TAG, "initView: +++++++++" + matcher.group());
        user_id = matcher.group();
        conversation.resetUnreadCount();
        recyclerView = findViewById(R.id.message_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Anchors the list at its bottom so that the newest messages are in view when the screen
        // opens.
        linearLayoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        messages = conversation.getAllMessage();
        messageAdapter = new MessageAdapter(messages, this);
        recyclerView.setAdapter(messageAdapter);
        // initPos scrolls to item count minus one, so it is skipped for an empty list, where that
        // position would be -1.
        if (messages.size() > 0) {
            initPos();
        }
        conversation.resetUnreadCount();
        sendHandler();
        setSendButton();
        // Mirrors onKeyDown: the receiver registration and the entered conversation are both
        // released before finishing.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JMessageClient.unRegisterEventReceiver(MessageActivity.this);
                JMessageClient.exitConversation();
                MessageActivity.this.finish();
            }
        });
        sendPhoto.setOnClickListener(this);
        show_user.setOnClickListener(this);
        photoGraph.setOnClickListener(this);
        // A touch on the list closes both the panel and the keyboard; returning false leaves
        // scrolling to the list itself.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                mBottomLayout.setVisibility(View.GONE);
                hideBottomLayout(false);
                hideSoftInput();
                return false;
            }
        });
        bindEditText(textView);
        bindToAddButton(iconAdd);
    }

    /**
     * Hide the SoftInput.
     */
    public void hideSoftInput() {
        // Uses the EditText's window token, so it works whichever view holds focus.
        mInputManager.hideSoftInputFromWindow(textView.getWindowToken(), 0);
    }

    /**
     * Makes sure that the BottomLayout is hidden when the EditText is pressed
     * to show the SoftInput.
     *
     * @param editText EditText in ContentLayout.
     */

    public void bindEditText(final EditText editText) {
        // Returning false lets the EditText still handle the touch, so focus and cursor placement
        // still work after the panel is swapped for the keyboard.
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP && mBottomLayout.isShown()) {
                    lockContentHeight();// When BottomLayout and SoftInput are shown at the same time,
                    hideBottomLayout(true);// then press EditText to show the SoftInput.
                    editText.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            unlockContentHeightDelayed();// Delay 200ms so that SoftInput can already be shown.
                        }

                    }, 200L);
                }
                return false;
            }

        });
    }

    public void bindToAddButton(View view) {
        // Calling isSoftInputShown here also measures the keyboard and, if it is open, stores its
        // height in preferences.
        Log.d(TAG, "bindToAddButton: ++++++++++" + isSoftInputShown());

        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clearing focus before the branch keeps the EditText from reopening the keyboard
                // when the panel is shown.
                textView.clearFocus();
                Log.d(TAG, "bindToAddButton: ++++++++++" + isSoftInputShown());
                if (mBottomLayout.isShown()) {//When press "add" btn, BottomLayout is already shown.
                    Log.d(TAG, "onClick: ++++++++1");
                    lockContentHeight();//lock content to lift up
                    hideBottomLayout(true);//then hide BottomLayout and show SoftInput.
                    unlockContentHeightDelayed();//delay to unlock.
                } else {
                    Log.d(TAG, "bindToAddButton: ++++++++++" + getSupportSoftInputHeight());
                    Log.d(TAG, "bindToAddButton: ++++++++++" + isSoftInputShown());

                    if (isSoftInputShown()) {// SoftInput shown, which means BottomLayout is hidden as default.
                        Log.d(TAG, "onClick: ++++++++2");
                        lockContentHeight();//lock content and then show BottomLayout.
                        showBottomLayout();
                        unlockContentHeightDelayed();
                    } else {
                        Log.d(TAG, "onClick: ++++++++3");// If SoftInput is hidden, which means BottomLayout maybe hidden or shown.
                        showBottomLayout();
                    }
                }

            }
        });
    }

    /**
     * Fixes the content at its current pixel height with zero weight, so it does not resize while
     * the keyboard and panel swap; unlockContentHeightDelayed gives the weight back.
     */
    private void lockContentHeight() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mContentLayout
                .getLayoutParams();
        params.height = mContentLayout.getHeight();
        params.weight = 0.0F;
    }

    /**
     * Unlock the height of content so that content can be lifted up with SoftInput.
     */
    public void unlockContentHeightDelayed() {
        // The 200 ms delay gives the keyboard or panel time to appear before the content may
        // resize again; only the weight is restored, to 1.
        textView.postDelayed(new Runnable() {

            @Override
            public void run() {
                ((LinearLayout.LayoutParams) mContentLayout.getLayoutParams()).weight = 1.0F;
            }
        }, 200L);
    }

    private void setSendButton() {
        mBtnSend.setOnClickListener(view -> {
            // Blank or whitespace-only input is refused with a toast; otherwise the untrimmed text
            // is sent, so leading and trailing spaces are kept.
            if (TextUtils.isEmpty(textView.getText().toString().trim())) {
                Toast toast = Toast.makeText(this, "请输入内容", Toast.LENGTH_LONG);
                toast.show();
            } else {
                sendMessage(JMessageClient.createSingleTextMessage(key, getString(R.string.user_im_key), textView.getText().toString()));
                textView.setText("");
                sendHandler();
            }
        });
    }

    /**
     * Sets up a second way to send text: the keyboard's done or send action, or Enter, does the
     * same as the send button.
     */
    private void setInputEnter() {
        textView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (s.equals("")) {
                    sendPhoto.setVisibility(View.GONE);
                    mBtnSend.setVisibility(View.VISIBLE);
                } else {
                    sendPhoto.setVisibility(View.VISIBLE);
                    mBtnSend.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Non-empty text shows the send button in place of the photo button, and an empty
                // field swaps them back.
                if (s.length() != 0) {
                    sendPhoto.setVisibility(View.GONE);
                    mBtnSend.setVisibility(View.VISIBLE);
                } else {
                    sendPhoto.setVisibility(View.VISIBLE);
                    mBtnSend.setVisibility(View.GONE);
                }
            }
        });
        // Multi-line input up to four visible lines.
        textView.setSingleLine(false);
        textView.setMaxLines(4);
        textView.setOnEditorActionListener((view, actionId, event) ->
        {
            // Enter only counts on ACTION_DOWN, so one key press sends once and not again on key
            // up.
            if (actionId == EditorInfo.IME_ACTION_DONE
                    || actionId == EditorInfo.IME_ACTION_SEND
                    || ((event != null) && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_DOWN == event
                    .getAction())) {
                if (TextUtils.isEmpty(textView.getText().toString().trim())) {
                    Toast toast = Toast.makeText(this, "请输入内容", Toast.LENGTH_LONG);
                    toast.show();
                } else {
                    sendMessage(JMessageClient.createSingleTextMessage(key, getString(R.string.user_im_key), textView.getText().toString()));
                    textView.setText("");
                    sendHandler();
                }
            }
            // Returning true consumes every editor action, including ones that did not send.
            return true;
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.photo_graph:
                // The camera starts only when jurisdictionUtil.getCamera returns true.
                if (jurisdictionUtil.getCamera(this)) {
                    // The MediaStore row is made first, and its URI is passed as EXTRA_OUTPUT so
                    // the camera writes the full-size photo there; the result is handled under
                    // TAKE_PHOTO_REQUEST.
                    imageUri = createImageUri(this);
                    Intent takePhotoIntent = new Intent();
                    takePhotoIntent.setAction("android.media.action.IMAGE_CAPTURE");
                    takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    startActivityForResult(takePhotoIntent, TAKE_PHOTO_REQUEST);
                }
                break;
            case R.id.rlFile:
                if (jurisdictionUtil.getPermission(MessageActivity.this)) {
                    // Single-file picker; the result returns under REQUESTCODE_FROM_ACTIVITY with
                    // the chosen path in the "paths" list.
                    new LFilePicker()
                            .withActivity(MessageActivity.this)
                            .withRequestCode(REQUESTCODE_FROM_ACTIVITY)
                            .withMutilyMode(false)
                            .withFileFilter(new String[]{".apk", ".bmp", ".jpg", ".png", ".tif", ".gif", ".pcx", ".tga", ".exif",
                                    ".fpx", ".svg", ".psd", ".cdr", ".pcd", ".dxf", ".ufo", ".eps", ".ai", ".raw", ".WMF", ".webp", ".mpeg", ".Mp3", ".MPEG-4",
                                    ".MIDI", ".WMA", ".avi", ".nAVI", ".ASF", ".MOV", ".3GP", ".WMV", ".RMVB", ".RM", ".pdf", ".txt", ".doc", ".ppt", ".xlsx",
                                    ".stl", ".xls", ".Mp4", ".MPEG-2", ".MIME", ".ASCII", ".mkv", ".flv", ".dat", ".JAR", ".ZIP", ".RAR", ".7Z", ".CAB"
                            })
                            .withNotFoundBooks("请选择文件")
                            .withTitle("选择文件")
                            .withChooseMode(true)
                            .withBackgroundColor("#2a4877")
                            .withIsGreater(false)
                            .withFileSize(102400000L)//单个文件大小上限，单位字节
                            .start();
                }
                break;
            case R.id.send_photo:
                if (jurisdictionUtil.getPermission(MessageActivity.this)) {
                    // Gallery picker for up to six compressed images; each one is sent on its own
                    // through OsPhoto, using its compression path.
                    PhotoPickConfig.Builder builder = new PhotoPickConfig.Builder(MessageActivity.this);
                    builder
                            .imageLoader(new GlideImageLoader())
                            .spanCount(PhotoPickConfig.GRID_SPAN_COUNT)
                            .pickMode(PhotoPickConfig.MODE_PICK_MORE)
                            .maxPickSize(6)
                            .setMimeType(1)
                            .showCamera(false)
                            .clipCircle(false)
                            .showOriginal(false)
                            .startCompression(true)
                            .setCallback(new PhotoSelectCallback() {
                                @Override
                                public void selectResult(ArrayList<MediaData> mediaItemList) {
                                    for (int i = 0; i < mediaItemList.size(); i++) {
                                        OsPhoto(mediaItemList.get(i).getCompressionPath());
                                    }
                                }
                            }).build();
                }
            default:
                break;
        }
    }

    public boolean isSoftInputShown() {
        // Any nonzero difference counts as shown, not only a positive one.
        return getSupportSoftInputHeight() != 0;
    }

    /**
     * show BottomLayout.
     */

    private void showBottomLayout() {
        mBottomLayout.setVisibility(View.VISIBLE);
        // The keyboard is measured before it is hidden below, because after hiding the measurement
        // would be 0.
        int softInputHeight = getSupportSoftInputHeight();
        if (softInputHeight == 0) {
            // With no keyboard open, the last stored height is used; the default is 270 dp, which
            // is 810 px at density 3.0.
            softInputHeight = mSp.getInt(SHARE_PREFERENCE_TAG, dip2Px(270));
        }
        // hide SoftInput
        mInputManager.hideSoftInputFromWindow(textView.getWindowToken(), 0);
        // The panel takes the keyboard's height, so the content above it stays in the same place
        // when the two swap.
        mBottomLayout.getLayoutParams().height = softInputHeight;
    }

    public int dip2Px(int dip) {
        Context context = getApplicationContext();
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 270 dp at density 2.75 is
        // 742.5 + 0.5, giving 743.
        return (int) (dip * density + 0.5F);
    }

    /**
     * <p/>
     * Get the height of SoftInput. Only valid when SoftInput is shown.
     *
     * @return the height of SoftInput, positive if visible. Otherwise 0 will
     * be return.
     */
    private int getSupportSoftInputHeight() {
        Rect r = new Rect();
        /*
         * decorView is the ViewGroup which is the top view of the layout.
         * r will be populated with the coordinates of your view that area
		 * still visible.
		 * */

        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        // get root view height
        int rootViewHeight = getWindow().getDecorView().getRootView().getHeight();

        // Rows of the window hidden below the visible frame are counted. For example, a root
        // height of 2340, a frame bottom of 1500 and a 126 px navigation bar give 714.
        int heightDiff = rootViewHeight - r.bottom;
        if (isNavigationBarExist(this)) {
            int navigationHeight = getNavigationHeight(this);
            heightDiff -= navigationHeight;
        }
        if (heightDiff > 0) {
            // Only positive heights are cached, so a measurement taken while the keyboard is
            // closed never replaces the stored value.
            mSp.edit().putInt(SHARE_PREFERENCE_TAG, heightDiff).apply();
        }

        return heightDiff;
    }


    /**
     * To judge whether NavigationBar is exist. Should call
     * after setContentView.
     *
     * @param activity activity
     * @return whether the NavigationBar exists.
     */
    public boolean isNavigationBarExist(Activity activity) {
        ViewGroup vp = (ViewGroup) activity.getWindow().getDecorView();
        if (vp != null) {
            // Looks for a direct child of the decor view whose resource entry name is
            // "navigationBarBackground"; views without an id are skipped.
            for (int i = 0; i < vp.getChildCount(); i++) {
                vp.getChildAt(i).getContext().getPackageName();
                if (vp.getChildAt(i).getId() != View.NO_ID
                        && NAVIGATION.equals(activity.getResources()
                        .getResourceEntryName(vp.getChildAt(i).getId()))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Get the height of NavigationBar.
     *
     * @param context context
     * @return the height of navigation.
     */
    public int getNavigationHeight(Context context) {
        if (context == null) {
            return 0;
        }
        Resources resources = context.getResources();
        // Reads the system "navigation_bar_height" dimension; when the resource is not found, 0 is
        // returned.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * hide BottomLayout.
     */
    public void hideBottomLayout(boolean showSoftInput) {
        // Does nothing when the panel is not on screen, so the keyboard is requested only when a
        // visible panel gives way to it.
        if (mBottomLayout.isShown()) {
            mBottomLayout.setVisibility(View.GONE);
            if (showSoftInput) {
                showSoftInput();
            }
        }
    }

    /**
     * show SoftInput.
     */
    public void showSoftInput() {
        textView.requestFocus();
        // Posting lets the focus request take effect before the keyboard is asked for.
        textView.post(new Runnable() {

            @Override
            public void run() {
                mInputManager.showSoftInput(textView, 0);
            }
        });
    }

    //发送消息
    private void sendMessage(Message message) {
        // The message is shown in the list before it is sent, so it appears at once whatever the
        // send result is.
        messageAdapter.add(message);
        // The completion callback is set before JMessageClient.sendMessage; it ignores the result
        // code and text.
        message.setOnSendCompleteCallback(new BasicCallback() {
            @Override
            public void gotResult(int i, String s) {
            }
        });
        initPos();
        JMessageClient.sendMessage(message);
        sendHandler();
    }

    //发送单张图片
    private void OsPhotoFile(File path) {
        Message message = null;
        try {
            // Builds an image message from a file that already exists; if the file is missing, the
            // exception is printed and nothing is sent or shown.
            message = JMessageClient.createSingleImageMessage(key, getString(R.string.user_im_key), path);
            sendMessage(message);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    //按路径发送图片
    private void OsPhoto(String path) {
        Message message = null;
        // Wraps the path without checking it; createSingleImageMessage throws
        // FileNotFoundException for a missing file, and then nothing is sent.
        File uri = new File(path);
        Log.d(TAG, "OsPhoto: +++++++++" + uri.getPath());
        try {
            message = JMessageClient.createSingleImageMessage(key, getString(R.string.user_im_key), uri);
            sendMessage(message);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUESTCODE_FROM_ACTIVITY) {
            if (resultCode == RESULT_OK) {
                //点击对应的Item进行相应的操作,具体应用功能
                ArrayList<String> list = data.getStringArrayListExtra("paths");
                String path = data.getStringExtra("path");
                // Only the first chosen path is used, which matches the picker's single-selection
                // mode.
                File file = new File(list.get(0));
                // An empty file is refused with a toast; otherwise, if the file cannot be found or
                // is too large for the client, the exception is printed and nothing is sent.
                if (file.length() > 0)
                    try {
                        Message message = JMessageClient.createSingleFileMessage(key, getString(R.string.user_im_key),
                                new File(list.get(0)), null);
                        sendMessage(message);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (JMFileSizeExceedException e) {
                        e.printStackTrace();
                    }
                else {
                    showToastFailure("选择文件不可为0");
                }
            }
        } else if (requestCode == TAKE_PHOTO_REQUEST && resultCode == RESULT_OK && imageUri != null) {
            String[] proj = {MediaStore.Images.Media.DATA};
            // Resolves the MediaStore URI to a file path through its DATA column; a null or empty
            // cursor ends the result handling here.
            Cursor cursor = managedQuery(imageUri, proj, null, null,
                    null);
            if (cursor == null || !cursor.moveToFirst()) {
                super.onActivityResult(requestCode, resultCode, data);
                return;
            }
            // 获得用户选择的图片的索引值
            int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            // 将光标移至开头 ，这个很重要，不小心很容易引起越界
            cursor.moveToFirst();
            // 最后根据索引值获取图片路径
            String filePath = cursor.getString(column_index);
            // The photo is sent as it is unless its EXIF data says it is rotated.
            int degree = readPictureDegree(filePath);
            Log.d(TAG, "angle: +++++++" + degree);

            if (degree != 0) {

                // The photo is decoded, turned upright, then written back over the same file
                // before sending; if writing fails, nothing is sent.
                Bitmap bitmap = BitmapFactory.decodeFile(filePath);
                Bitmap bitmap1 = rotaingImageView(degree, bitmap);//根据图片的旋转角度给图片纠正

                File saved = saveBitmapFile(bitmap1, filePath);
                if (saved != null) {
                    OsPhotoFile(saved);
                }
                Log.d(TAG, "onActivityResult: +++++++++" + saved);
            } else {

                OsPhoto(filePath);
            }
        }
        // Reached for every request code, including results this method does not handle.
        super.onActivityResult(requestCode, resultCode, data);

    }


    //将拍摄的照片旋转到正确方向
    public static File saveBitmapFile(Bitmap bitmap, String filePath) {
        // This overwrites the file at filePath with a JPEG at quality 100. null is returned if
        // writing failed.
        File file = new File(filePath);
        // Try-with-resources closes the stream, and with it the FileOutputStream, on every path,
        // including the early null return.
        try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file))) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos)) {
                return null;
            }
            bos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file;
    }

    /**
     * 读取照片exif信息中的旋转角度
     *
     * @param path 照片路径
     * @return 角度
     */
    public static int readPictureDegree(String path) {
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            // A missing orientation tag reads as ORIENTATION_NORMAL; every other value, mirrored
            // ones included, falls through and leaves degree at 0.
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            Log.e("TAG", "原图被旋转角度： ========== " + orientation);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            // An unreadable file also yields 0, so the caller sends it without rotation.
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * 将图片按照某个角度进行旋转
     *
     * @param degree 旋转的角度
     * @param bm     需要编辑的 Bitmap对象
     * @return 生成新的 Bitmap对象
     */
    public static Bitmap rotaingImageView(int degree, Bitmap bm) {
        Bitmap returnBm = null;
        Log.e("TAG", "angle===" + degree);
        // 根据旋转角度，生成旋转矩阵
        Matrix matrix = new Matrix();
        // For example, 90 turns the picture a quarter turn clockwise, so a 4000x3000 bitmap
        // becomes 3000x4000.
        matrix.postRotate(degree);
        try {
            // 将原始图片按照旋转矩阵进行旋转，并得到新的图片
            returnBm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
        }
        // When createBitmap runs out of memory, the unrotated bitmap is returned.
        if (returnBm == null) {
            returnBm = bm;
        }
        // The source is recycled only when a new bitmap was made, so the caller must not use bm
        // after this call.
        if (bm != returnBm) {
            bm.recycle();
        }
        return returnBm;
    }

    /**
     * Request code for camera results; it is distinct from REQUESTCODE_FROM_ACTIVITY, so
     * onActivityResult can tell the two apart.
     */
    private int TAKE_PHOTO_REQUEST = 100;
    private String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private static Uri createImageUri(Context context) {
        long time = System.currentTimeMillis();
        // The millisecond timestamp keeps names apart, for example takePhoto1700000000000.jpeg.
        String imageName = "takePhoto" + time;
        // ContentValues是我们希望这条记录被创建时包含的数据信息
        ContentValues values = new ContentValues(3);
        values.put(MediaStore.Images.ImageColumns.TITLE, imageName);
        values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, imageName + ".jpeg");
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
        // May return null if the insert fails; onActivityResult then skips the camera branch.
        return context.getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);// 接收照片的存储路径
    }

    private void sendHandler() {
        android.os.Message msgMess = new android.os.Message();
        // Fixed code 1001 that the shared handler receives after each send, after each incoming
        // event and once at startup.
        msgMess.what = 1001;
        handler.sendMessage(msgMess);
    }

    private void initPos() {
        // Smooth scroll to the last adapter position; callers must ensure the adapter is not
        // empty.
        recyclerView.smoothScrollToPosition(messageAdapter.getItemCount() - 1);
    }


    public void onEventMainThread(MessageEvent messageEvent) {
        Message message = messageEvent.getMessage();
        // Events from other conversations are not shown, but the reset of this conversation's
        // unread count and the handler post below still run for them.
        if (message.getTargetID().equals(key)) {
            messageAdapter.add(message);
            Boolean isBottom = isVisBottom(recyclerView);
            initPos();
        }
        conversation.resetUnreadCount();
        sendHandler();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The hardware back key and the mess_back button both unregister the event receiver
            // and leave the conversation entered in initView.
            case KeyEvent.KEYCODE_BACK:
                JMessageClient.unRegisterEventReceiver(this);
                JMessageClient.exitConversation();
                finish();
                return super.onKeyDown(keyCode, event);
        }
        // Keys other than back are reported as not handled and are not passed to super.
        return false;
    }

    public static boolean isVisBottom(RecyclerView recyclerView) {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        //屏幕中最后一个可见子项的position
        int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
        //当前可见子项数量
        int childLayoutPosition = linearLayoutManager.getChildCount();
        //总数
        int itemCount = linearLayoutManager.getItemCount();
        //判断RecyclerView的状态是 空闲，滚动，滑翔
        int recyclerviewState = recyclerView.getScrollState();
        // True only when items are laid out, the last item is visible and scrolling is idle; state
        // 0 is RecyclerView.SCROLL_STATE_IDLE.
        if (childLayoutPosition > 0 && lastVisibleItemPosition == itemCount - 1 && recyclerviewState == 0) {
            return true;
        } else {
            return false;
        }
    }


    public static void start(Context context, String key) {
        // Puts the target user in the "key" extra that initView reads; a key that fails the checks
        // in initView makes it throw.
        Intent intent = new Intent(context, MessageActivity.class);
        intent.putExtra("key", key);
        context.startActivity(intent);

    }

}
