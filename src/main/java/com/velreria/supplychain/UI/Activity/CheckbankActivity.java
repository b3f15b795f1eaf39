/*
 * A bank picker that loads the bank list from getAccount, sorts it with SortComparator and shows
 * it in a RecyclerView beside a letter side bar. mBank holds the full sorted list, and mShowBank
 * holds what is currently shown, either that list or a search result. The side bar jump and the
 * scroll listener both read positions from mShowBank, so it must match what the adapter shows.
 * onCreate builds the adapter before the request in initData returns, and the callback then adds
 * the loaded rows.
 */
package com.velreria.supplychain.UI.Activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lzj.sidebar.SideBarLayout;
import com.velreria.supplychain.R;
import com.velreria.supplychain.Request.Data.Account;
import com.velreria.supplychain.UI.Adapter.BankListAdapter;
import com.velreria.supplychain.UI.Help.IconView;
import com.velreria.supplychain.Utils.BaseUtil.RetrofitManager;
import com.velreria.supplychain.Utils.PinYinStringHelper;
import com.velreria.supplychain.Utils.SortComparator;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CheckbankActivity extends BaseActivity implements View.OnClickListener, TextWatcher {
    private RecyclerView banklist;
    private List<Account.BankBeanX> mBank = new ArrayList<>();
    /**
     * This starts as the same list object as mBank. afterTextChanged switches it between mBank and
     * a filtered copy whenever it hands the adapter a new list.
     */
    private List<Account.BankBeanX> mShowBank = mBank;
    private RefreshLayout refresh_banklist;
    private BankListAdapter BanklistAdapter;
    /**
     * The value -1 means no scroll state has been reported. onScrollStateChanged sets it, and it
     * is reset to -1 once scrolling goes idle.
     */
    private int mScrollState = -1;//滑动状态
    private SideBarLayout sideBarLayout;
    private EditText edt_search; //搜索框

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banklist);
        initView();
        initData();
        connectData();
    }

    protected void initView() {
        TextView title = findViewById(R.id.header_title);
        title.setText("选择银行");
        IconView back = findViewById(R.id.back);
        back.setVisibility(View.VISIBLE);

        back.setOnClickListener((v)->{
            finish();
            overridePendingTransition(R.anim.back_left_in,R.anim.back_right_out);
        });

        banklist = findViewById(R.id.banklist);
        sideBarLayout = findViewById(R.id.sideBarLayout);
        banklist.setLayoutManager(new LinearLayoutManager(this));

        // The adapter is given the mBank object here. Because initData later assigns a new list to
        // mBank, the loaded rows reach the adapter through addData and not through this reference.
        mBank.clear();
        BanklistAdapter = new BankListAdapter(this,mBank);
        banklist.setAdapter(BanklistAdapter);
        banklist.setLayoutManager(new LinearLayoutManager(this));
        banklist.setNestedScrollingEnabled(false);

        edt_search =findViewById(R.id.edt_search);
        edt_search.addTextChangedListener(this);

    }

    protected void initData() {
        RetrofitManager.getApi(this)
                .getAccount()
                .enqueue(new Callback<Account>() {
                    @Override
                    public void onResponse(Call<Account> call, Response<Account> response) {
                        Log.d("TAG", "onResponse: +++++++++++"+response.code());
                        // Only status 201 fills the list. Other statuses are only logged, and the
                        // list stays empty.
                        if (response.code() == 201){
                            mBank.clear();
                            mBank = response.body().getBank();
                            // Sorting happens before the list is shown, so the first row for each
                            // letter is where the side bar jump stops.
                            Collections.sort(mBank, new SortComparator());
                            mShowBank = mBank;
                            BanklistAdapter.addData(mBank);
                        }
                    }

                    @Override
                    public void onFailure(Call<Account> call, Throwable throwable) {
                        Log.d("TAG", "onFailure: ++++++++"+throwable);
                        Toast.makeText(CheckbankActivity.this,
                                "未知错误",
                                Toast.LENGTH_LONG).show();
                    }
                });

    }

    //连接标签栏 并对列表内容的拼音进行处理
    private void connectData(){
        sideBarLayout.setSideBarLayout(new SideBarLayout.OnSideBarLayoutListener() {
            @Override
            public void onSideBarScrollUpdateItem(String pinyin) {
                // A letter tap scrolls to the first shown bank whose getAlpha value equals that
                // letter. If no bank has that letter, nothing scrolls.
                for (int j = 0;j<mShowBank.size();j++){
                    Account.BankBeanX account = mShowBank.get(j);

                    String c=PinYinStringHelper.getAlpha(account.getBankName());
                    if (c.equals(pinyin)) {
                        banklist.smoothScrollToPosition(j);
                        return;
                    }
                }
            }
        });

        //banklist滚动监听
        banklist.addOnScrollListener(new RecyclerView.OnScrollListener(){
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                mScrollState = newState;
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // onScrolled calls that come while no scroll state has been reported are ignored.
                // Otherwise, the side bar letter follows the first visible row.
                if (mScrollState != -1){
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    int index=0;
                    if (layoutManager instanceof  LinearLayoutManager){
                        index = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                    }
                    Account.BankBeanX account = mShowBank.get(index);
                    sideBarLayout.OnItemScrollUpdateText(PinYinStringHelper.getAlpha(account.getBankName()));
                    // When scrolling goes idle, the state is reset to -1 so that the next
                    // onScrolled without a new state change is skipped.
                    if (mScrollState == RecyclerView.SCROLL_STATE_IDLE){
                        mScrollState = -1;
                    }
                }
            }
        });
    }

//搜索框对应方法

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (mBank != null){
            if (mBank.size()>0){
                String values = s.toString();
                // A non-empty query shows the matches and moves the side bar to the first match's
                // letter. An empty query restores the full list. Nothing happens while mBank is
                // empty.
                if (!values.equals("")){
                    if (matcherSearch(values,mBank).size()>0){
                        sideBarLayout.OnItemScrollUpdateText(PinYinStringHelper.getAlpha(matcherSearch(values,mBank).get(0).getBankName()));
                    }
                    //数据源都是用同一份，在这里进行了数据源变更
                    mShowBank = matcherSearch(values,mBank);
                    BanklistAdapter.setNewData(mShowBank);
                    BanklistAdapter.notifyDataSetChanged();
                }else {
                    sideBarLayout.OnItemScrollUpdateText(PinYinStringHelper.getAlpha(mBank.get(0).getBankName()));
                    mShowBank = mBank;
                    BanklistAdapter.setNewData(mBank);
                    BanklistAdapter.notifyDataSetChanged();
                }
            }
        }
    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

//根据输入进行对比搜索
    public List<Account.BankBeanX> matcherSearch(String values, List<Account.BankBeanX> bank_list) {
        List<Account.BankBeanX> list = new ArrayList<>();
        // Pattern.quote makes characters such as . or ( match literally, and CASE_INSENSITIVE
        // makes g match G.
        Pattern pattern = Pattern.compile(Pattern.quote(values), Pattern.CASE_INSENSITIVE);
        for (int i = 0; i < bank_list.size(); i++) {
            Matcher matcher = pattern.matcher(PinYinStringHelper.getAlpha(mBank.get(i).getBankName()));
            Matcher matcher2 = pattern.matcher(PinYinStringHelper.getPingYin(mBank.get(i).getBankName()));
            Matcher matcher3 = pattern.matcher(PinYinStringHelper.getPinYinHeadChar(mBank.get(i).getBankName()));
            Matcher matcher4 = pattern.matcher(mBank.get(i).getBankName());

            // A bank matches when the query appears anywhere in its name or in any of the three
            // strings PinYinStringHelper derives from that name.
            if (matcher.find() || matcher2.find() || matcher4.find() || matcher3.find()) {
                list.add(bank_list.get(i));
            }
        }
        return list;
    }
    @Override
    public void onClick(View v) {
    }
}
