package com.velreria.supplychain.UI.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.velreria.supplychain.R;
import com.velreria.supplychain.UI.Fragment.PageFragment;
import com.velreria.supplychain.UI.Fragment.ProductFragment;
import com.velreria.supplychain.UI.Fragment.UserFragment;
import com.velreria.supplychain.Utils.EventUtil.MessageEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * The home: a bottom bar of three tabs (home, inquiry market, me) over the tab's page. The three
 * fragments are added at once and shown or hidden, so the inquiry tab already listens when the
 * home page's category grid posts its filter, and the me tab loads the user from the start.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    private static final String[] TAGS = {"page", "product", "user"};

    private TextView[] tabs;
    private Fragment[] fragments;
    private int current = -1;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tabs = new TextView[]{findViewById(R.id.tab_home), findViewById(R.id.tab_product),
                findViewById(R.id.tab_user)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        // A category filter left from an earlier home would reach the new inquiry tab while it
        // registers, before its views exist.
        EventBus.getDefault().removeStickyEvent(MessageEvent.class);
        fragments = new Fragment[]{new PageFragment(), new ProductFragment(), new UserFragment()};
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            Fragment restored = getSupportFragmentManager().findFragmentByTag(TAGS[i]);
            if (restored != null) {
                fragments[i] = restored;
            } else {
                transaction.add(R.id.main_content, fragments[i], TAGS[i]);
            }
        }
        transaction.commitNow();
        showTab(0);
    }

    /**
     * SessionActivity returns here with "user" set when the login was opened from the me tab.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getIntExtra("user", -1) > 0) {
            showTab(2);
        }
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == v) {
                showTab(i);
            }
        }
    }

    /**
     * Opens the inquiry market tab (the home page's category grid calls this).
     */
    public void clickPro() {
        showTab(1);
    }

    /**
     * The me tab starts SimpleActivity, AccountActivity and DemandPerfectActivity through
     * getActivity().startActivityForResult, so their results arrive here and are handed on.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (Fragment fragment : fragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    public int getCurrentTab() {
        return current;
    }

    private void showTab(int index) {
        current = index;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i == index) {
                transaction.show(fragments[i]);
            } else {
                transaction.hide(fragments[i]);
            }
        }
        transaction.commitNowAllowingStateLoss();
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == index);
            tabs[i].setTextColor(getResources().getColor(i == index ? R.color.theme : R.color.gay));
        }
    }
}
