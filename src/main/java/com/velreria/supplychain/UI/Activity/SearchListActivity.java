/*
 * Search results screen with two tabs, enquiry and factory, backed by a ViewPager2 whose pages are
 * a SearchFragment and a SearchFactoryFragment. Selecting a tab moves the pager, and a page change
 * selects the matching tab, so tab position i always matches page i. The query from the "search"
 * extra is shown in the header, and tapping it or the back icon finishes the screen.
 */
package com.velreria.supplychain.UI.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.androidkun.xtablayout.XTabLayout;
import com.velreria.supplychain.R;
import com.velreria.supplychain.UI.Fragment.SearchFactoryFragment;
import com.velreria.supplychain.UI.Fragment.SearchFragment;
import com.velreria.supplychain.UI.Help.IconView;

import java.util.ArrayList;
import java.util.List;

public class SearchListActivity extends BaseActivity {
    private TextView mTvSearchListContent;
    private ViewPager2 mVpSearchPages;
    private XTabLayout mTlSearchTab;
    List<Fragment> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_list);
        // The tabs are built first so mTlSearchTab exists before the page callback, which selects
        // tabs, is registered.
        tabSetting();
        viewPageSetting();
        editTextSetting();
        back();
    }

    /*返回按钮*/
    private void back() {
        IconView mBack = findViewById(R.id.search_back);
        mBack.setOnClickListener((item) -> {
            finish();
        });
    }

    /*tab栏设置*/
    private void tabSetting() {
        //找到fragment切换标题
        mTlSearchTab = findViewById(R.id.tl_search_tab);
        // Tab order must match the fragment order in viewPageSetting, because positions are mapped
        // one to one.
        XTabLayout.Tab enquiry = mTlSearchTab.newTab().setText("询盘");
        XTabLayout.Tab factory = mTlSearchTab.newTab().setText("工厂");

        mTlSearchTab.addTab(enquiry);
        mTlSearchTab.addTab(factory);

        // The listener is attached after both tabs are added, so adding them does not move the
        // pager before it exists.
        mTlSearchTab.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                int position = tab.getPosition();
                mVpSearchPages.setCurrentItem(position);
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {
            }
        });
    }

    /*viewpage设置*/
    private void viewPageSetting() {
        list.add(new SearchFragment());
        list.add(new SearchFactoryFragment());

        mVpSearchPages = findViewById(R.id.vp_search_container);
        // Swiping is turned off, so pages change only through the tabs.
        mVpSearchPages.setUserInputEnabled(false);
        mVpSearchPages.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Returns the prebuilt fragments from list, in the same order as the tabs.
                return list.get(position);
            }

            @Override
            public int getItemCount() {
                return list.size();
            }
        });

        mVpSearchPages.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Keeps the highlighted tab in line when the page changes.
                mTlSearchTab.getTabAt(position).select();
            }
        });
    }

    /*搜索点击返回上一页*/
    private void editTextSetting() {
        Bundle bundle = getIntent().getExtras();
        // With no extras, for example when opened through start(), the header shows no query.
        String search = bundle == null ? null : bundle.getString("search");

        mTvSearchListContent = findViewById(R.id.tv_search_list_content);
        mTvSearchListContent.setText(search);

        mTvSearchListContent.setOnClickListener((item) -> {
            // Tapping the query closes this screen and returns to the search page so the query can
            // be edited.
            finish();
        });
    }

    public static void start(Context context) {
        // Launches without the "search" extra, so the header stays empty.
        Intent starter = new Intent(context, SearchListActivity.class);
        context.startActivity(starter);
    }
}
