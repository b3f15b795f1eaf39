/*
 * Lists the supplier's quotes on inquiries. Each row shows the inquiry title, the first price and
 * day count, an optional second quote, and the first order image. A status line is derived from
 * the inquiry's demand state and from whether the second quote won. Taps open the inquiry, order
 * or offer detail screens. A popup menu built during each bind offers a cancel-quote action that
 * calls setDemandrOffer and changes the status text when the server answers 201. The adapter owns
 * the list; addData appends a page, clear empties it and removeData drops one row.
 */
package com.velreria.supplychain.UI.Adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velreria.supplychain.R;
import com.velreria.supplychain.Request.Data.SupplierOffer;
import com.velreria.supplychain.UI.Activity.InquiryShowActivity;
import com.velreria.supplychain.UI.Activity.OrderShowActivity;
import com.velreria.supplychain.UI.Activity.SupplierOfferEditActivity;
import com.velreria.supplychain.UI.Activity.SupplierOfferShowActivity;
import com.velreria.supplychain.UI.Help.RoundImageView;
import com.velreria.supplychain.Utils.BaseUtil.RetrofitManager;
import com.mumu.dialog.MMAlertDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SupplierOfferAdapter extends RecyclerView.Adapter<SupplierOfferAdapter.ProductViewHolder> {
    //定义共有对象
    Context mContext;
    /**
     * Overwritten on every bind with that row's inquiry order id, so it holds the id of whichever
     * row was bound last.
     */
    int id;
    private List<SupplierOffer.OfferBean.DataBean> mData;
    public   SupplierOfferAdapter(Context context){
        mContext=context;
        this.mData=new ArrayList<SupplierOffer.OfferBean.DataBean>();

    }



    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProductViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_supplier_offer, parent, false));
    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, int position) {
        SupplierOffer.OfferBean.DataBean mdata=mData.get(position);
        // The popup content is inflated again on every bind with no parent, so each bound row has
        // its own menu views. The edit entry is hidden at once, and the delete entry is relabelled
        // as cancelling the quote.
        View view = LayoutInflater.from(mContext).inflate(R.layout.product_more,null,false);
        LinearLayout edit_id = view.findViewById(R.id.edit_id);
        LinearLayout delete_product = view.findViewById(R.id.delete_product);
        LinearLayout order = view.findViewById(R.id.product_activity);
        TextView delete_icon = view.findViewById(R.id.delete_icon);
        edit_id.setVisibility(View.GONE);
        delete_icon.setText("取消报价");
        holder.offerTitle.setText(mdata.getOrder().getTitle());
        holder.firstPrice.setText(mdata.getPrice()+"元");
        holder.firstCycle.setText(mdata.getDay()+"天");
        // A second quote makes the end line visible with its day count and price. Without one the
        // line is hidden, so a recycled row cannot keep the previous item's values.
        if (mdata.getSecond_priceX()!=null){
            holder.endCycle.setText(mdata.getSecond_priceX().getDayX()+"天");
            holder.endPrice.setText(mdata.getSecond_priceX().getPriceX()+"元");
            holder.endLin .setVisibility(View.VISIBLE);
        }else {
            holder.endLin.setVisibility(View.GONE);
        }
        id = mdata.getInquiry_order_id();
        // Only the first image is loaded. A null or empty list clears the picture.
        if (mdata.getOrder().getImage() != null && !mdata.getOrder().getImage().isEmpty()) {
            Glide.with(mContext)
                    .load(mdata.getOrder().getImage().get(0))
                    .thumbnail(Glide.with(mContext).load(R.mipmap.load))
                    .error(R.mipmap.logo)
                    .into(holder.productImage);
        }else{
            Glide.with(mContext).clear(holder.productImage);
        }
        // States 1 and 2 restore the layout's default colour from statusColors; states 3 and 4 set
        // explicit colours. Any other value leaves the text, colour and order button as the
        // previous bind of this holder left them.
        switch (mdata.getOrder().getDemand_state()){
            case 1:
                holder.status.setText("正在询价");
                holder.status.setTextColor(holder.statusColors);
                holder.see_oreder.setVisibility(View.GONE);
                break;
            case 2:
                holder.status.setText("询价结束");
                holder.status.setTextColor(holder.statusColors);
                holder.see_oreder.setVisibility(View.GONE);
                break;
            case 3:
                holder.status.setText("询价成功");
                // In state 3 without a second quote, the text stays "询价成功" and the order button is
                // hidden.
                if (mdata.getSecond_priceX()!=null){
                    // A successful flag of 1 means the second quote won. In that case the order
                    // button appears and the status turns the theme colour; any other value shows
                    // the row as lost, in the price colour.
                    if (mdata.getSecond_priceX().getSuccessfulX() == 1){
                        holder.see_oreder.setVisibility(View.VISIBLE);
                        holder.status.setTextColor(mContext.getResources().getColor(R.color.theme));
                        holder.status.setText("中标成功");
                    }else {
                        holder.status.setText("未中标");
                        holder.see_oreder.setVisibility(View.GONE);
                        holder.status.setTextColor(mContext.getResources().getColor(R.color.price));

                    }
                }else {
                    holder.see_oreder.setVisibility(View.GONE);
                }
                break;
            case 4:
                holder.status.setText("询价取消/失败");
                holder.status.setTextColor(mContext.getResources().getColor(R.color.price));
                holder.see_oreder.setVisibility(View.GONE);
                break;

        }

        holder.seeOffer.setOnClickListener(v -> InquiryShowActivity.start(mContext,mdata.getInquiry_order_id()));
        // The finish id is parsed only on tap. If it is not a decimal integer, Integer.parseInt
        // throws NumberFormatException at that moment.
        holder.see_oreder.setOnClickListener(v -> OrderShowActivity.start(mContext, Integer.parseInt(mdata.getInquiryFinish_id())));
        holder.item.setOnClickListener(v -> { SupplierOfferShowActivity.start(mContext,mdata.getOrder().getId());
        });
        // The give-up button opens the same offer detail screen as tapping the row.
        holder.giveUp.setOnClickListener(v -> { SupplierOfferShowActivity.start(mContext,mdata.getOrder().getId());
        });
        // The popup is 300 px wide, wraps its height, and is focusable because of the last
        // argument. It is measured at once with UNSPECIFIED so that its measured width exists when
        // the offset is computed on click.
        PopupWindow window = new PopupWindow(view,300, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.getContentView().measure(View.MeasureSpec.UNSPECIFIED,View.MeasureSpec.UNSPECIFIED);
        holder.productMore.setOnClickListener(v -> {
            // This right-aligns the popup with the more button. A 120 px button and 300 px content
            // give an offset of -180. The width is read when the menu opens, after layout.
            int offset = holder.productMore.getWidth()-window.getContentView().getMeasuredWidth();
            // Only state 1 shows the cancel entry; states 2 to 4 hide it. Any other state keeps
            // the visibility from the layout or from an earlier opening of this popup.
            switch (mdata.getOrder().getDemand_state()){
                case 1:
                    delete_product.setVisibility(View.VISIBLE);
                    break;
                case 2:
                case 3:
                case 4:
                    edit_id.setVisibility(View.GONE);
                    delete_product.setVisibility(View.GONE);
                    break;
            }
            //透明背景
            window.setBackgroundDrawable(new ColorDrawable(0));
            //点击外部关闭弹框
            window.setOutsideTouchable(true);
            window.setTouchable(true);
            window.setAnimationStyle(R.style.PopAnimation);
            // The negative y offset raises the popup 50 px so it overlaps the bottom of the more
            // button.
            window.showAsDropDown(v,offset,-50);
            // Menu listeners are attached again each time the menu opens. Concatenating with ""
            // passes the inquiry order id as a string.
            edit_id.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SupplierOfferEditActivity.start(mContext,mdata.getInquiry_order_id()+"");
                }
            });
            delete_product.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is not cancelable (false), so the user must choose. The first
                    // button only closes the dialog; the second sends the cancel request.
                    MMAlertDialog.showDialog(mContext,"提示","此操作将放弃本次报价,本次将不可再次报价, 是否继续?"
                            , "取消", "确定", false, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Retrofit's enqueue runs the call off the main thread and, on
                                    // Android, delivers the callbacks on the main thread, so the
                                    // toasts and view changes below run there.
                                    RetrofitManager.getApi(mContext).setDemandrOffer(mdata.getInquiry_order_id())
                                            .enqueue(new Callback<ResponseBody>() {
                                                @Override
                                                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                                    // Only HTTP 201 counts as success. In that case only
                                                    // the status text is changed; the row data, colour
                                                    // and list are left as they were. Any other code
                                                    // shows a failure toast and closes the dialog.
                                                    if (response.code()==201){
                                                        Toast.makeText(mContext,"报价取消成功",Toast.LENGTH_LONG).show();
                                                        holder.status.setText("询价取消/失败");
                                                        dialog.dismiss();
                                                        // On success both the dialog and the popup close.
                                                        // The failure paths close only the dialog and leave
                                                        // the menu open.
                                                        window.dismiss();
                                                    }else {
                                                        Toast.makeText(mContext,"询盘删除失败",Toast.LENGTH_LONG).show();
                                                        dialog.dismiss();
                                                    }
                                                }

                                                @Override
                                                public void onFailure(Call<ResponseBody> call, Throwable t) {
                                                    // A network or parsing failure logs under the tag
                                                    // "Constraints" and shows the same failure toast as
                                                    // a non-201 reply.
                                                    Log.d("Constraints", "onFailure: +++++++++++"+t);
                                                    Toast.makeText(mContext,"询盘删除失败",Toast.LENGTH_LONG).show();
                                                    dialog.dismiss();
                                                }
                                            });
                                }
                            });
                }
            });
            // The activity entry opens the same inquiry detail screen as the see-offer button.
            order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InquiryShowActivity.start(mContext,mdata.getInquiry_order_id());
                }
            });
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    //追加数据
    public void addData(List<SupplierOffer.OfferBean.DataBean> data) {
        // Same append rule as the goods adapter: the new page goes after the existing rows, then
        // every row is rebound. A null page throws NullPointerException.
        int cource_start = mData.size();
        mData.addAll(cource_start,  data);
        notifyItemChanged(cource_start, mData.size());
        // 让整个界面的Item都发生改变
        notifyDataSetChanged();
    }
    //清空
    public void clear(){
        mData.clear();
        notifyDataSetChanged();
    }

    //移除某个元素
    public void removeData(int position){
        // An index outside 0..size-1 throws IndexOutOfBoundsException. notifyItemRemoved animates
        // only that row; later rows shift down one position.
        mData.remove(position);
        notifyItemRemoved(position);
    }

    class ProductViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout item;
        private RoundImageView productImage;
        private Button see_oreder;
        TextView status;
        private TextView offerTitle;
        private TextView firstPrice;
        private TextView firstCycle;
        private LinearLayout endLin,productMore;
        private TextView endPrice;
        private TextView endCycle;
        private TextView offerCycle;
        private Button seeOffer,giveUp;
        ColorStateList statusColors;
        public ProductViewHolder(View itemView) {
            super(itemView);
            item=itemView.findViewById(R.id.item);
            see_oreder = itemView.findViewById(R.id.see_oreder);
            productImage = itemView.findViewById(R.id.product_image);
            status = itemView.findViewById(R.id.status);
            // Captured before any bind, so states 1 and 2 can return a holder last shown in state
            // 3 or 4 to the layout's default colour.
            statusColors = status.getTextColors();
            offerTitle = itemView.findViewById(R.id.title);
            endPrice = itemView.findViewById(R.id.end_price);
            endCycle = itemView.findViewById(R.id.end_cycle);
            firstPrice = itemView.findViewById(R.id.first_price);
            firstCycle = itemView.findViewById(R.id.first_cycle);
            seeOffer = itemView.findViewById(R.id.see_supplier);
            giveUp = itemView.findViewById(R.id.give_up);
            endLin = itemView.findViewById(R.id.end_lin);
            productMore = itemView.findViewById(R.id.product_more);
        }
    }
}
