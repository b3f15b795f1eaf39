/*
 * Shows the user's own inquiries as rows, each with title, number, a relative creation time, the
 * first image and a status label taken from demand_state 1 to 4. Every bind inflates a fresh popup
 * menu for the row. When the "more" button is tapped, the menu's entries are shown or hidden from
 * the current state, and each entry opens the detail, order or edit screen, or asks the server to
 * cancel the inquiry after a confirm dialog. A successful cancel changes the row's label and the
 * bean in place, and the row stays in the list. Rows are appended with addData and reset with
 * clear, and both redraw the whole list.
 */
package com.velreria.supplychain.UI.Adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velreria.supplychain.R;
import com.velreria.supplychain.Request.Data.InquiryOffer;
import com.velreria.supplychain.UI.Activity.InquiryShowActivity;
import com.velreria.supplychain.UI.Activity.MyInquiryShowActivity;
import com.velreria.supplychain.UI.Activity.OrderShowActivity;
import com.velreria.supplychain.UI.Activity.ReleaseDemandActivity;
import com.velreria.supplychain.UI.Help.RoundImageView;
import com.velreria.supplychain.Utils.BaseUtil.RetrofitManager;
import com.velreria.supplychain.Utils.TimesUtils.TimeConversion;
import com.velreria.supplychain.Utils.TimesUtils.TimeUtil;
import com.mumu.dialog.MMAlertDialog;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyInquiryOfferAdapter extends RecyclerView.Adapter<MyInquiryOfferAdapter.ProductViewHolder> {

    /**
     * Rows in display order; the adapter position indexes straight into this list. It is created
     * in the constructor, so it is never null, only empty.
     */
    private List<InquiryOffer.DataBeanX.DataBean> mData;
    /**
     * Used to inflate views, load images with Glide, show toasts and start activities, for as long
     * as the adapter lives.
     */
    Context mContext;

    public MyInquiryOfferAdapter(Context context) {
        mContext = context;
        mData = new ArrayList<>();
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ProductViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_inquiry_offer,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(ProductViewHolder productViewHolder, int i) {
        // The lambdas and listeners below capture this bean, so every menu action works on the
        // record bound here.
        InquiryOffer.DataBeanX.DataBean dataBean = mData.get(i);
        // Inflated with no parent on every bind, so each row gets its own menu view, entries and
        // listeners, and nothing is shared between rows.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.product_more, null, false);
        LinearLayout edit_id = contentView.findViewById(R.id.edit_id);
        LinearLayout delete_product = contentView.findViewById(R.id.delete_product);
        LinearLayout product_activity = contentView.findViewById(R.id.product_activity);
        LinearLayout order_activity = contentView.findViewById(R.id.order_activity);
        edit_id.setVisibility(View.GONE);
        productViewHolder.offerTitle.setText(dataBean.getTitle());
        Date date = null;
        try {
            // If the text does not match the pattern, date stays null and the time below falls
            // back to 0.
            date=TimeConversion.stringToDate(dataBean.getCreated_at(),"yyyy-MM-dd HH:mm:ss");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Epoch milliseconds passed to TimeUtil, or 0 when parsing failed.
        long time = date==null?0:date.getTime();
        productViewHolder.time.setText(TimeUtil.getAfterChatTime(time));
        productViewHolder.title.setText(dataBean.getNav_title());
        productViewHolder.offerNo.setText(dataBean.getNo());
        // Only the first image is loaded. A null or empty list clears the picture.
        if (dataBean.getImage()!=null && !dataBean.getImage().isEmpty()) {
            Glide.with(mContext).load(dataBean.getImage().get(0))
                    .thumbnail(Glide.with(mContext).load(R.mipmap.load))
                    .error(R.mipmap.logo)
                    .into(productViewHolder.productImage);
        }else{
            Glide.with(mContext).clear(productViewHolder.productImage);
        }

        // A value outside 1 to 4 leaves the label as it was last set on this holder, which may be
        // another row's text after recycling.
        switch (dataBean.getDemand_state()) {
            case 1:
                productViewHolder.status.setText("正在询价");
                break;
            case 2:
                productViewHolder.status.setText("询价结束");
                break;
            case 3:
                productViewHolder.status.setText("询价成功");
                break;
            case 4:
                productViewHolder.status.setText("询价取消/失败");
                break;

        }

        // The menu is 300 px wide with its height wrapped to its content, and the last argument
        // makes it focusable.
        PopupWindow popupWindow = new PopupWindow(contentView, 300, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A measure with 0 specs (UNSPECIFIED) gives the content a measured width before it is
        // shown, and the x offset below needs that width; without it the width would read 0.
        contentView.measure(0,0);

        // Entries are picked each time the menu opens, from the bean's current state. After a
        // successful cancel sets the state to 4, the next open hides the delete entry.
        productViewHolder.productMore.setOnClickListener(view -> {
            switch (dataBean.getDemand_state()) {
                case 1:
                    delete_product.setVisibility(View.VISIBLE);
                    if (dataBean.getOffer_state()==0) {
                        edit_id.setVisibility(View.GONE);
                    }else {
                        edit_id.setVisibility(View.GONE);
                    }
                    break;
                case 2:
                    delete_product.setVisibility(View.GONE);
                    edit_id.setVisibility(View.GONE);
                    break;
                case 3:
                    delete_product.setVisibility(View.GONE);
                    edit_id.setVisibility(View.GONE);
                    order_activity.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    delete_product.setVisibility(View.GONE);
                    edit_id.setVisibility(View.GONE);
                    break;
            }
            //设置透明
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            //点击外部可以消失
            popupWindow.setOutsideTouchable(true);
            //设置窗体是否可点击
            popupWindow.setTouchable(true);
            //弹窗出现的动画
            popupWindow.setAnimationStyle(R.style.PopAnimation);
            // Offsets the popup so its right edge lines up with the right edge of productMore. This
            // uses productMore's width when the menu opens, after the row is laid out.
            int x = productViewHolder.productMore.getWidth()-popupWindow.getContentView().getMeasuredWidth();
            // With productMore 40 px wide and the content 300 px wide, x = 40 - 300 = -260, so the
            // popup starts 260 px to the left of the anchor; -50 lifts it 50 px.
            popupWindow.showAsDropDown(view,x,-50);

            // These listeners are set again on every open; setOnClickListener replaces the
            // previous one, so they do not pile up.
            edit_id.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Opens the demand screen in "edit" mode with the id passed as a string.
                    ReleaseDemandActivity.start(mContext,"edit",dataBean.getId()+"");
                    popupWindow.dismiss();

                }
            });

            delete_product.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The first listener only closes the dialog, and the second sends the cancel
                    // request.
                    MMAlertDialog.showDialog(mContext,"确认","是否取消询盘","取消","确定", false, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // enqueue runs the request off the main thread, and Retrofit on
                            // Android delivers the callback on the main thread, so the views can
                            // be changed inside it.
                            RetrofitManager
                                    .getApi(mContext)
                                    .delInquiryOffer( dataBean.getId())
                                    .enqueue(new Callback<ResponseBody>() {
                                        @Override
                                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                            // Only HTTP 201 counts as success. Any other code
                                            // shows a failure message and closes the dialog.
                                            if (response.code()==201){
                                                Toast.makeText(mContext,"询盘取消成功",Toast.LENGTH_LONG).show();
                                                // The holder's label and the bean are changed
                                                // directly and the adapter is not notified. Keeping
                                                // the bean in step means a later rebind and the next
                                                // menu open both see state 4.
                                                productViewHolder.status.setText("询价取消/失败");
                                                dataBean.setStep("4");
                                                dataBean.setDemand_state(4);
                                                dialogInterface.dismiss();
                                                popupWindow.dismiss();
                                            }else {
                                                Toast.makeText(mContext,"询盘删除失败",Toast.LENGTH_LONG).show();
                                                dialogInterface.dismiss();
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                                            // A transport error such as no network lands here and
                                            // is treated like a failed response.
                                            Log.d("Constraints", "onFailure: +++++++++++"+t);
                                            Toast.makeText(mContext,"询盘删除失败",Toast.LENGTH_LONG).show();
                                            dialogInterface.dismiss();
                                        }
                                    });

                        }
                    });
                }
            });

            product_activity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    InquiryShowActivity.start(mContext,dataBean.getId());
                    popupWindow.dismiss();
                }
            });
            order_activity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // inquiryFinish_id is held as a string; a null or non-numeric value makes
                    // parseInt throw NumberFormatException.
                    OrderShowActivity.start(mContext,Integer.parseInt(dataBean.getInquiryFinish_id()));
                }
            });
        });

        // Tapping anywhere on the row opens the inquiry's detail screen by id.
        productViewHolder.item.setOnClickListener(view -> MyInquiryShowActivity.start(mContext,dataBean.getId()));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Appends to the rows already present, for example the next page, and redraws every row.
     */
    public void addData(List<InquiryOffer.DataBeanX.DataBean> data) {
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public void clear(){
        mData.clear();
        notifyDataSetChanged();
    }

    /**
     * position must be a valid index or remove throws IndexOutOfBoundsException; only that one
     * slot is animated out.
     */
    public void removeData(int position) {
        mData.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Caches the row's views once per holder, so binds only set text, images and listeners.
     */
    class ProductViewHolder extends RecyclerView.ViewHolder{
        private LinearLayout item;
        private TextView offerNo;
        private TextView offerTitle;
        TextView status;
        private RoundImageView productImage;
        private TextView title;
        private TextView time;
        private LinearLayout seeOffer;
        private LinearLayout productMore;
        public ProductViewHolder(View itemView) {
            super(itemView);
            item = itemView.findViewById(R.id.item);
            offerNo =  itemView.findViewById(R.id.offer_no);
            offerTitle =  itemView.findViewById(R.id.offer_title);
            status =  itemView.findViewById(R.id.status);
            productImage =  itemView.findViewById(R.id.product_image);
            title =  itemView.findViewById(R.id.title);
            time =  itemView.findViewById(R.id.time);
            seeOffer =  itemView.findViewById(R.id.see_supplier);
            productMore =  itemView.findViewById(R.id.product_more);

        }
    }
}
