/*
 * Search entry screen. Submitting the input, by button or Enter key, saves non-empty text to
 * SearchHistory and opens SearchListActivity with the text in the "search" extra. Each resume
 * clears the history chip area and rebuilds it from stored history, hiding the history box when
 * there is none. Tapping a chip searches again with its text. The delete icon opens a confirmation
 * popup that clears stored history and hides the box once the delete succeeds.
 */
package com.velreria.supplychain.UI.Activity;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.velreria.supplychain.R;
import com.velreria.supplychain.Request.Data.SearchTerms;
import com.velreria.supplychain.UI.Help.IconView;
import com.velreria.supplychain.Utils.BaseUtil.KeyBoardUtils;
import com.velreria.supplychain.Utils.BaseUtil.SearchHistory;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchActivity extends BaseActivity {

    private String TAG = "SearchActivity";
    private Button btnSearch;
    private EditText mSearchContent;
    private FlexboxLayout mSearchListContent, mHotWordContent;
    private SearchHistory mSearchHistory;
    private List<String> mList;
    private Boolean Count = true;
    private TextView mHotWordContentTips;

    private IconView mBack, mSearchDeleteHistory, mSearchHotVisible;
    private PopupWindow mPopupWindow;
    private List<SearchTerms.KeywordsBean> mHotWord = new ArrayList<>();
    private View mHistoryBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        initView();
    }

    private void initView() {
        //搜索提交按钮
        btnSearch = findViewById(R.id.btn_search);
        //搜索内容输入框
        mSearchContent = findViewById(R.id.et_search_content);
        //搜索页返回键
        mBack = findViewById(R.id.search_back);
        //搜索历史列表内容
        mSearchListContent = findViewById(R.id.search_list);
        //热搜列表内容
        mHotWordContent = findViewById(R.id.hot_record_word);
        //删除搜索历史按钮
        mSearchDeleteHistory = findViewById(R.id.icon_search_history_record);
        //热搜按钮
        mSearchHotVisible = findViewById(R.id.icon_search_hot_record);
        //热搜提示
        mHotWordContentTips = findViewById(R.id.hot_record_word_tips);
        //历史记录盒子
        mHistoryBox = findViewById(R.id.history_box);

        //事件注册
        intentSearchList();
        // The background is dimmed when the delete confirmation opens; the popup's dismiss
        // listener brightens it again.
        mSearchDeleteHistory.setOnClickListener(view -> {
            showPopupWindow();
            bgAlpha(0.5f);
        });
        mBack.setOnClickListener(view -> {
            finish();
        });
    }

    //按钮事件
    private void intentEvent() {
        String text = mSearchContent.getText().toString();

        // Empty text is not saved to history but is still sent on to the results screen.
        if (!TextUtils.isEmpty(text)) {
            searchHistory(text);
        }

        intentPutString(text);
    }

    /*保存搜索记录*/
    private void searchHistory(String text) {
        SearchHistory.saveSearchHistory(text);
    }

    /*事件注册合集*/
    private void intentSearchList() {

        btnSearch.setOnClickListener(view -> intentEvent());

        mSearchContent.setOnEditorActionListener((view, keycode, event) -> {
            // Only a key-down Enter event with a non-null KeyEvent starts a search; editor actions
            // that arrive with a null event are ignored.
            if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                //点击完成
                intentEvent();
            }
            // Returning true marks every editor action as handled, whether or not a search
            // started.
            return true;
        });
    }

    /*初始化搜索列表*/


    @Override
    protected void onResume() {
        super.onResume();
        // Both containers are emptied before rebuilding, so returning from the results screen does
        // not duplicate chips.
        mSearchListContent.removeAllViews();
        mHotWordContent.removeAllViews();
        searchList();
    }

    private void searchList() {
        // A SearchHistory is built with this context and the "searchList" name before the static
        // history list is read.
        mSearchHistory = new SearchHistory(this, "searchList");
        mList = SearchHistory.getSearchHistory();
        /*如果搜索内容为空则隐藏*/
        if (mList.size() == 0) {
            mHistoryBox.setVisibility(View.GONE);
        } else {

            mHistoryBox.setVisibility(View.VISIBLE);

            for (String item : mList) {
                addSearchView(item);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void addSearchView(String text) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        layoutParams.gravity = Gravity.CENTER;
        // Right and bottom margins of 10 space the chips apart inside the flexbox.
        layoutParams.setMargins(0, 0, 10, 10);

        TextView tv = new TextView(this);
        tv.setText(text);
        tv.setBackgroundResource(R.drawable.bg_search_history_record);
        tv.setLayoutParams(layoutParams);
        // Tapping a chip opens results for its text without saving it to history again.
        tv.setOnClickListener((clicked) -> {
            intentPutString(text);
        });
        mSearchListContent.addView(tv);
    }

    private void intentPutString(String text) {
        // FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing SearchListActivity in
        // the task before the intent is delivered.
        Intent intent = new Intent(SearchActivity.this, SearchListActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("search", text);
        startActivity(intent);
    }

    /*显示删除确认弹窗*/
    private void showPopupWindow() {
        View contentView = LayoutInflater.from(SearchActivity.this).inflate(R.layout.template_delete_popupwindow, null);
        setDeleteEvent(contentView);
        // A new full-width, wrap-height popup is created on every delete tap; outside touches and
        // focus let it close when the user taps away.
        mPopupWindow = new PopupWindow(contentView,
                ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setOnDismissListener(() -> {
            //页面返回时变亮
            bgAlpha(1f);
        });
        // 设置外部可点击
        mPopupWindow.setOutsideTouchable(true);
        // 设置可以获取点击事件
        mPopupWindow.setFocusable(true);
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            bgAlpha(1f);
        }
        mPopupWindow.showAtLocation((View) findViewById(R.id.search_wrap), Gravity.CENTER, 0, 0);
    }

    /*删除弹窗事件*/
    private void setDeleteEvent(View view) {
        Button mCancel = view.findViewById(R.id.cancel);
        Button mConfirm = view.findViewById(R.id.confirm);
        mCancel.setOnClickListener((item) -> {
            mPopupWindow.dismiss();
            bgAlpha(1f);
        });

        mConfirm.setOnClickListener((item) -> {
            // On success the chips are removed, the popup closes and the box is hidden. On failure
            // the popup stays open and a toast is shown.
            boolean isDelete = SearchHistory.deleteSearchHistory();
            if (isDelete) {
                mSearchListContent.removeAllViews();
                mPopupWindow.dismiss();
                bgAlpha(1f);
                mHistoryBox.setVisibility(View.GONE);
            } else {
                showToastFailure("删除失败");
            }
        });
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs on every touch before normal dispatch; the event is then passed to super unchanged.
        KeyBoardUtils.isSoftInputShow(this);
        return super.dispatchTouchEvent(ev);
    }

    public static void start(Context context) {
        // Opens the search screen from any context without extras.
        Intent starter = new Intent(context, SearchActivity.class);
        context.startActivity(starter);
    }
}
