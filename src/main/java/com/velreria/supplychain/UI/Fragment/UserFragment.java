/*
 * Shows the account tab: avatar and name, three animated counters, a scrolling notice ticker, and
 * tiles that open other screens. initViews creates a UserPresenterImpl, registers this fragment as
 * its callback, binds views and click handlers, and requests notices. onStart then calls
 * initLogin, which either asks the presenter for user data or resets the screen to a signed-out
 * look. Results come back through initUser and initNotice, which fill shared fields (userShow,
 * type, viracct_book, demand_active, messId) that onClick reads to pick each tile's destination.
 * Logging out clears the stored token and the push, verify and messaging sessions, then reruns
 * initLogin so the view matches.
 */
package com.velreria.supplychain.UI.Fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.PreLoginListener;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;

import com.bumptech.glide.Glide;
import com.velreria.supplychain.R;
import com.velreria.supplychain.Request.Data.Notice;
import com.velreria.supplychain.Request.Data.UserShow;
import com.velreria.supplychain.UI.Activity.AccountActivity;
import com.velreria.supplychain.UI.Activity.AccountOpenActivity;
import com.velreria.supplychain.UI.Activity.AgreementActivity;
import com.velreria.supplychain.UI.Activity.CapitalAccountActivity;
import com.velreria.supplychain.UI.Activity.DemandPerfectActivity;
import com.velreria.supplychain.UI.Activity.FactoryCollectionActivity;
import com.velreria.supplychain.UI.Activity.MainActivity;
import com.velreria.supplychain.UI.Activity.MessageActivity;
import com.velreria.supplychain.UI.Activity.MyInquiryActivity;
import com.velreria.supplychain.UI.Activity.NoticeActivity;
import com.velreria.supplychain.UI.Activity.NoticeShowActivity;
import com.velreria.supplychain.UI.Activity.OrderListActivity;
import com.velreria.supplychain.UI.Activity.SessionActivity;
import com.velreria.supplychain.UI.Activity.SimpleActivity;
import com.velreria.supplychain.UI.Activity.SupplierActivity;
import com.velreria.supplychain.UI.Activity.SupplierOfferActivity;
import com.velreria.supplychain.UI.Help.CircleImageView;
import com.velreria.supplychain.UI.Help.IconView;
import com.velreria.supplychain.UI.Help.NumberAnimTextView;
import com.velreria.supplychain.Utils.BaseUtil.OnClickUtils;
import com.velreria.supplychain.Utils.BaseUtil.TokenManager;
import com.velreria.supplychain.View.impi.UserPresenterImpl;
import com.velreria.supplychain.View.show.IUserShow;
import com.mumu.dialog.MMAlertDialog;
import com.paradoxie.autoscrolltextview.VerticalTextview;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

import static android.content.ContentValues.TAG;

public class UserFragment extends BaseFragment implements IUserShow, View.OnClickListener {
    private SmartRefreshLayout refreshLayout;
    private LinearLayout personalAccount, loginlin, mychatlist;
    private Button logout;
    private TextView account;
    private TextView textOrder;
    private TextView amount_text;
    private TextView issueInquiry;

    private UserPresenterImpl mPresenter;
    public NumberAnimTextView amount;
    public NumberAnimTextView order_num;
    public NumberAnimTextView sale_num;
    private LinearLayout personal_product, to_statistics;
    private TokenManager tokenManager;
    private IconView setUp;
    private IconView mailShow;
    private TextView shop_name;
    private CircleImageView shop_avatar;
    private VerticalTextview noticetext;
    private IconView noticeMore;
    private LinearLayout withdrawal;
    /**
     * True when the stored token had an access token at the last initLogin; every tile except
     * notice_more checks it before navigating.
     */
    private boolean sign=false;
    private UserShow userShow;
    /**
     * Customer-service chat key built as "supply" plus the user's customer service value, handed
     * to MessageActivity as "key"; null until user data arrives.
     */
    private String messId;
    /**
     * True for the "supplier" and "archives" account types, set only in initType; it swaps tile
     * labels and destinations between the supplier and buyer flows.
     */
    private boolean type;
    private ImageView shop_img;
    private LinearLayout personal_orderlist;
    /**
     * True when the user record carries a non-null virtual account book; decides whether the
     * withdrawal tile opens the capital account or prompts to open one.
     */
    private boolean viracct_book = false;
    /**
     * Buyer verification status string from the user record; onClick maps "1" to the agreement
     * screen, "0" to pending and "2" to rejected, and anything else, including null, to
     * incomplete.
     */
    private String demand_active;
    /**
     * Notice titles in server order, so a ticker position indexes this list directly.
     */
    private ArrayList notice=new ArrayList();

    @Override
    public void onStart() {
        super.onStart();
        initLogin();
    }

    protected void initViews(View view) {
        super.initViews(view);
        mPresenter = new UserPresenterImpl();
        mPresenter.registerCallBack(this);
        // The token manager reads the "prefs" shared preferences; initLogin and the click handlers
        // depend on it, so it must be set before onStart.
        tokenManager = TokenManager.getInstance(getActivity().getSharedPreferences("prefs", Activity.MODE_PRIVATE));
        refreshLayout = view.findViewById(R.id.refresh_user);
        personalAccount = view.findViewById(R.id.personal_user);
        mychatlist = view.findViewById(R.id.mychatlist);
        logout = view.findViewById(R.id.logout);
        textOrder=view.findViewById(R.id.text_order);
        account = view.findViewById(R.id.account);
        amount_text=view.findViewById(R.id.amount_text);
        issueInquiry=view.findViewById(R.id.issue_inquiry);
        amount = view.findViewById(R.id.amount);
        order_num = view.findViewById(R.id.order_num);
        sale_num = view.findViewById(R.id.sale_num);
        loginlin = view.findViewById(R.id.login_lin);
        personal_product = view.findViewById(R.id.personal_product);
        to_statistics = view.findViewById(R.id.to_statistics);
        shop_name = view.findViewById(R.id.shop_name);
        shop_avatar = view.findViewById(R.id.shop_avatar);
        noticetext = view.findViewById(R.id.notice_text);
        noticeMore = view.findViewById(R.id.notice_more);
        withdrawal = view.findViewById(R.id.withdrawal);
        shop_img = view.findViewById(R.id.shop_img);
        personal_orderlist=view.findViewById(R.id.personal_orderlist);

        to_statistics.setOnClickListener(this);
        personal_orderlist.setOnClickListener(this);
        withdrawal.setOnClickListener(this);
        noticeMore.setOnClickListener(this);
        personal_product.setOnClickListener(this);
        mychatlist.setOnClickListener(this);
        personalAccount.setOnClickListener(this);
        logout.setOnClickListener(this);
        loginlin.setOnClickListener(this);
        // Pull-to-refresh is wired once here; notices are requested only at view creation, not on
        // each refresh.
        refrsh();
        if (mPresenter != null) {
            mPresenter.initNotice(getActivity());
        }
    }

    private void initLogin() {
        Log.d(TAG, "initLogin: +++++++++" + tokenManager.getToken().getAccess_token());
        // A non-null access token counts as signed in even before the server confirms it; sign
        // becomes true before initUser returns, so tiles act on whatever type and flags were last
        // set.
        if (tokenManager.getToken().getAccess_token() != null) {
            sign = true;
            initData();
        } else {
            shop_img.setVisibility(View.GONE);
            sign = false;
            shop_name.setText("登录/注册");
            logout.setVisibility(View.GONE);
            Glide.with(getActivity())
                    .load(R.mipmap.logo)
                    .into(shop_avatar);
            amount.setNumberString("--");
            order_num.setNumberString("--");
            sale_num.setNumberString("--");
            // Pre-warms one-tap login with a 5000 ms timeout while signed out; the result code is
            // only logged.
            JVerificationInterface.preLogin(getActivity(), 5000, new PreLoginListener() {
                @Override
                public void onResult(int code, String message) {
                    Log.d(TAG, "[++++++" + code + "]message=" + message);
                }
            });
        }
    }

    /**
     * With a null stored type nothing changes, so labels and type keep their previous values.
     */
    private void initType() {
        if (tokenManager.getType() != null) {
            if (tokenManager.getType().equals("supplier") || tokenManager.getType().equals("archives")) {
                shop_img.setVisibility(View.VISIBLE);
                type = true;
                textOrder.setText("我的报价");
                issueInquiry.setText("企业档案");
                account.setText("资金账户");
            } else {
                shop_img.setVisibility(View.GONE);
                type = false;
                textOrder.setText("我的询盘");
                issueInquiry.setText("发布询盘");
                account.setText("我的收藏");
            }
        }
    }

    private void initData() {
        if (mPresenter != null)
            mPresenter.initUser(getActivity());
    }

    /**
     * Pulling down reruns initLogin, and finishRefresh is called straight away, so the header
     * closes before the user request completes.
     */
    private void refrsh() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initLogin();
                //停止刷新
                refreshLayout.finishRefresh();
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Each tile is routed by view id; most branches also play the zoom transition after
        // starting the next screen.
        switch (v.getId()) {
            case R.id.to_statistics:
                if (sign) {
                    OrderListActivity.start(getActivity());
                    getActivity().overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
                } else
                    ((MainActivity) getActivity()).showToastFailure("请先登录");
                break;
            case R.id.personal_product:
                if (sign) {
                    // 0 stands for incomplete information and is passed to setDemand when no
                    // status matched.
                    int active = 0;
                    if (demand_active != null) {
                        // Status "1" goes to the agreement screen with argument 3 for both account
                        // types and skips the rest of this case.
                        if (demand_active.equals("1")) {
                            AgreementActivity.start(getActivity(), 3);
                            return;
                        } else if (demand_active.equals("0")) {
                            //等待审核
                            active = 1;
                        } else if (demand_active.equals("2")) {
                            //认证已打回
                            active = 2;
                        }
                    }
                    // Suppliers go to SupplierActivity; buyers get a dialog. For example, a buyer
                    // with demand_active "0" gets active 1, so setDemand shows the
                    // waiting-for-review text.
                    if (type)
                        SupplierActivity.start(getActivity());
                    else {
                        setDemand(active);
                    }

                } else
                    ((MainActivity) getActivity()).showToastFailure("请先登录");
                break;
            case R.id.personal_orderlist:
                if (sign) {
                    if (type) {
                        SupplierOfferActivity.start(getActivity());
                    } else {
                        MyInquiryActivity.start(getActivity());
                    }
                    getActivity().overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
                } else {
                    ((MainActivity) getActivity()).showToastFailure("请先登录");
                }
                break;
            //个人信息
            case R.id.personal_user:
                if (sign) {
                    // Name and avatar are attached only once user data has loaded; the activity's
                    // startActivityForResult uses request code 1, so the host activity receives
                    // that result.
                    Intent mIntent = new Intent(getActivity(), AccountActivity.class);
                    if (userShow != null) {
                        mIntent.putExtra("name", userShow.getUser().getName());
                        mIntent.putExtra("img", userShow.getUser().getAvatar());
                    }
                    getActivity().startActivityForResult(mIntent, 1);
                    getActivity().overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
                } else
                    ((MainActivity) getActivity()).showToastFailure("请先登录");
                break;
            case R.id.login_lin:
                // Taps within 2000 ms of the last one are ignored; the login screen opens only
                // when signed out and the token is still null, with index 4 and CLEAR_TOP.
                if (!OnClickUtils.isFastDoubleClick(R.id.login_lin, 2000)) {
                    Log.d(TAG, "onClick: +++++++++" + sign);
                    if (!sign)
                        if (tokenManager.getToken().getAccess_token() == null) {
                            Intent intent = new Intent(getActivity(), SessionActivity.class);
                            intent.putExtra("index", 4);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            getActivity().startActivity(intent);
                        }
                }
                break;
            case R.id.logout:
                // Debounced with the helper's default interval before asking for confirmation.
                if (!OnClickUtils.isFastDoubleClick(R.id.logout))
                    setLogout();
                break;
            case R.id.mychatlist:
                if (sign) {
                    Intent intent = new Intent(getActivity(), MessageActivity.class);
                    intent.putExtra("key", messId);
                    getActivity().startActivity(intent);
                } else
                    ((MainActivity) getActivity()).showToastFailure("请先登录");
                break;
            case R.id.withdrawal:
                if (sign) {
                    // Suppliers have three outcomes: "archives" accounts are asked to fill in the
                    // company file, verified suppliers without a virtual account are offered
                    // account opening, and the rest open the capital account. Buyers open their
                    // factory collection.
                    if (type) {
                        // type is true only for "supplier" or "archives", so this equality check
                        // splits those two.
                        if (tokenManager.getType().equals("archives")) {
                            MMAlertDialog.showDialog(
                                    getActivity(),
                                    "提示",
                                    "该账号还未认证\n无法开户，是否前往填写企业档案？",
                                    "取消",
                                    "前往",
                                    false,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    },
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            SupplierActivity.start(getActivity());
                                            getActivity().overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
                                            dialog.dismiss();
                                        }
                                    }
                            );
                        } else {
                            if (!viracct_book) {
                                MMAlertDialog.showDialog(
                                        getActivity(),
                                        "提示",
                                        "您还未开户激活,暂无使用资金账户,是否前往开户？",
                                        "取消",
                                        "前往",
                                        false,
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        },
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                AccountOpenActivity.start(getActivity());
                                                dialog.dismiss();
                                            }
                                        }
                                );
                            } else {
                                CapitalAccountActivity.start(getActivity());
                            }
                        }
                    }else
                        FactoryCollectionActivity.start(getActivity());


                    // Runs for every signed-in branch, including those that only showed a dialog.
                    getActivity().overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
                } else
                    ((MainActivity) getActivity()).showToastFailure("请先登录");
                break;
            case R.id.notice_more:
                // The notice list needs no sign-in check.
                NoticeActivity.start(getActivity());
                getActivity().overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
                break;
        }
    }

    /**
     * state 0 keeps the default incomplete-information text, 1 shows the waiting-for-review text
     * with an urge-review button, and 2 shows the rejected text with the default button label.
     */
    private void setDemand(int state) {
        String message = "您还有信息未完善,无法发布询盘。";
        String confirm = "前往完善";
        switch (state){
            case 0:
                break;
            case 1:
                message = "请等待管理员审核";
                confirm = "催促审核";
                break;
            case 2:
                message = "您的信息审核未通过,请重新填写。";
                break;
        }
        MMAlertDialog.showDialog(
                getActivity(),
                "完善信息",
                message,
                "取消发布",
                confirm,
                false,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Log.d(TAG, "onClick: +++++" + which);
                        dialog.dismiss();
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only incomplete (0) and rejected (2) open the completion form; for
                        // pending (1) the confirm button just closes the dialog.
                        if (state == 0 || state == 2) {//未完善或审核打回
                            Intent mIntent = new Intent(getActivity(), DemandPerfectActivity.class);
                            getActivity().startActivityForResult(mIntent, 1);
                            getActivity().overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
                        }
                        dialog.dismiss();
                    }
                }
        );
    }

    private void setLogout() {
        // Logging out happens only after the user confirms in this dialog.
        MMAlertDialog.showDialog(
                getActivity(),
                "提示",
                "是否要退出当前账号？",
                "取消",
                "退出",
                false,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        logouts();
                        dialog.dismiss();
                    }
                }
        );
    }

    private void logouts() {
        // The token is deleted first so the initLogin at the end sees a null access token and
        // draws the signed-out state.
        tokenManager.deleteToken();
        // Removes the push alias with sequence 1, then clears the one-tap login cache and logs out
        // of the messaging client.
        JPushInterface.deleteAlias(getActivity(), 1);
        JVerificationInterface.clearPreLoginCache();
        JMessageClient.logout();
        initLogin();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The switch reads resultCode, not requestCode; 0 with a "state" extra of "ok" reloads
        // user data and "logouts" signs out, 2 is passed to the base class, and other codes are
        // ignored.
        switch (resultCode) {
            case 0:
                if (data != null) {
                    if (data.getSerializableExtra("state").equals("ok")) {
                        initData();
                    } else if (data.getSerializableExtra("state").equals("logouts")) {
                        logouts();
                    }
                }
                break;
            case 2:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void initUser(Call<UserShow> call, Response<UserShow> response) {
        // The page is marked loaded before the status code is checked, so any HTTP status leaves
        // the content state shown.
        setUpState(State.SUCCESS);
        Log.d(TAG, "initUser: +++++++++" + response.code());
        // 201 is treated as success; 401 clears the token and shows the signed-out view; any other
        // code changes nothing else.
        if (response.code() == 201) {
            logout.setVisibility(View.VISIBLE);
            if (response.body() != null) {
                userShow = response.body();
                // A null virtual account book leaves viracct_book false, which makes the
                // withdrawal tile offer account opening.
                viracct_book = userShow.getUser().getViracct_book() != null;
                messId = "supply" + userShow.getCustomerService();
                // Type, enterprise kind, avatar and supplier flag are saved before initType, which
                // reads the type back from the token manager.
                tokenManager.saveType(response.body().getUser().getType(), response.body().getUser().getIndividual_enterprise(), response.body().getUser().getAvatar(),
                        response.body().getUser().getSupplier());
                initType();
                shop_name.setText(response.body().getUser().getName());
                // Falls back to the logo when the avatar fails to load.
                Glide.with(getActivity())
                        .load(response.body().getUser().getAvatar())
                        .error(R.mipmap.logo)
                        .into(shop_avatar);

                demand_active = response.body().getUser().getDemand_active();

                // A user with no type yet is sent to SimpleActivity with request code 1.
                if (response.body().getUser().getType() == null) {
                    Intent mIntent = new Intent(getActivity(), SimpleActivity.class);
                    getActivity().startActivityForResult(mIntent, 1);
                }
                // Counters take a string and then a 1000 ms duration; order_num always shows the
                // order count and sale_num the finished-inquiry count.
                order_num.setNumberString(userShow.getOrder() + "");
                order_num.setDuration(1000);

                // Reads the type just saved above: suppliers and archives see their quotation
                // count, everyone else their inquiry count.
                if ("supplier".equals(tokenManager.getType()) || "archives".equals(tokenManager.getType())) {
                    amount.setNumberString(userShow.getQuotationquantity() + "");
                    amount_text.setText("报价次数");
                } else {
                    amount.setNumberString(userShow.getInquiry() + "");
                    amount_text.setText("询盘次数");
                }
                amount.setDuration(1000);
                sale_num.setNumberString(userShow.getInquiryFinish() + "");
                sale_num.setDuration(1000);
            }
        } else if (response.code() == 401) {
            tokenManager.deleteToken();
            initLogin();
        }
    }

    @Override
    public void initNotice(Call<Notice> call, Response<Notice> response) {
        // Notices also set the page state, so this reply can override the state set by initUser.
        setUpState(State.SUCCESS);
        if(response.code()==201){
            // Cleared first so a repeated reply replaces the titles instead of appending them.
            notice.clear();
            for(int i=0;i<response.body().getRes().getData().size();i++){
                notice.add(response.body().getRes().getData().get(i).getTitle());
            }
            noticetext.setTextList(notice);
            noticetext.setText(13, 2, Color.BLACK);
            // Each title stays for 5000 ms and the scroll takes 300 ms.
            noticetext.setTextStillTime(5000);
            noticetext.setAnimTime(300);
            noticetext.setOnItemClickListener(new VerticalTextview.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    notice.get(position);
                    // The tapped title is matched against every notice, so two notices with the
                    // same title start two NoticeShowActivity screens, each with its own id as a
                    // string.
                    for(int i=0;i<response.body().getRes().getData().size();i++){
                        if(notice.get(position).equals(response.body().getRes().getData().get(i).getTitle())){
                            Intent watchPhone = new Intent(getActivity(), NoticeShowActivity.class);
                            watchPhone.putExtra("id", String.valueOf(  response.body().getRes().getData().get(i).getId()));
                            startActivity(watchPhone);
                        }
                    }
                }
            });
            noticetext.startAutoScroll();
        }
    }

    @Override
    public void onNetworkError(Throwable error) {
        Log.d(TAG, "onNetworkError: ++++++" + error);
        setUpState(State.ERROR);
    }

    @Override
    protected void onRetry() {
        // Retry reruns the sign-in check, which reloads user data only when a token exists.
        initLogin();
    }

    @Override
    public void onNoticeError(Throwable error) {
        // A failed notice request shows the not-logged-in state rather than the error state.
        setUpState(State.NOTLOGIN);
    }

    @Override
    public void onLoading() {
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

    @Override
    protected void release() {
        if (mPresenter != null)
            mPresenter.unregisterCallBack(this);
    }

    @Override
    protected int getRootViewResId() {
        return R.layout.fragment_user;
    }
}
