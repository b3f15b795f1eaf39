package com.velreria.supplychain.UI.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;

import com.bumptech.glide.Glide;
import com.velreria.supplychain.R;
import com.velreria.supplychain.UI.Activity.MessageActivity;
import com.velreria.supplychain.Utils.TimesUtils.TimeUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ChartRoomAdapter extends RecyclerView.Adapter<ChartRoomAdapter.ViewHolder>{
    private String TAG = "ChartRoomAdapter";
    public List<Conversation> mData = new ArrayList<>();
    public Context mContext;

    public ChartRoomAdapter(Context context){
        mContext = context;
    }

    /**
     * Replaces the whole list with a filtered copy of the argument and redraws every row, so the
     * caller's list is never changed.
     */
    public void resh(List<Conversation> list){
        mData = updateData(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ChartRoomAdapter.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.chart_room_block, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Conversation conversation = mData.get(position);

        Message lastMessage = conversation.getLatestMessage();

        holder.room.setText(conversation.getTitle());
        ((UserInfo) conversation.getTargetInfo()).getAvatarBitmap(new GetAvatarBitmapCallback() {
            @Override
            public void gotResult(int i, String s, Bitmap bitmap) {
                // Shows the load mipmap while the bitmap loads and the logo mipmap if the load
                // fails.
                Glide.with(mContext).load(bitmap)
                        .thumbnail(Glide.with(mContext).load(R.mipmap.load))
                        .error(R.mipmap.logo)
                        .into(holder.avatar);
            }
        });

        if(lastMessage != null){
            String sd = TimeUtil.getNewChatTime(lastMessage.getCreateTime());
            holder.lastTime.setText(sd);
            // Only text, image and file messages set the preview text. Other content types clear
            // it.
            switch (lastMessage.getContentType()){
                case text:
                    TextContent lastContent = (TextContent) lastMessage.getContent();
                    holder.lastMessage.setText(lastContent.getText().toString());
                    break;
                case image:
                    holder.lastMessage.setText("[图片]");
                    break;
                case file:
                    holder.lastMessage.setText("[文件]");
                    break;
                default:
                    holder.lastMessage.setText("");
                    break;
            }
            // Unread badge: zero or less hides it, 1 to 99 shows the number, and 100 or more shows
            // "99+" (150 shows "99+").
            if(conversation.getUnReadMsgCnt() <= 0){
                holder.unread.setVisibility(View.GONE);
            }
            if(conversation.getUnReadMsgCnt() > 0 ){
                holder.unread.setVisibility(View.VISIBLE);
                if(conversation.getUnReadMsgCnt() <= 99 ){
                    holder.unread.setText(conversation.getUnReadMsgCnt() + "");
                }else {
                    holder.unread.setText("99+");
                }
            }
        }else {
            holder.lastMessage.setText("暂无新消息");
            holder.unread.setVisibility(View.GONE);
            holder.lastTime.setVisibility(View.GONE);
        }

        holder.btn.setOnClickListener(new View.OnClickListener() {
            private String TAG;

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MessageActivity.class);
                // MessageActivity receives the conversation target id under the extra "key".
                intent.putExtra("key", conversation.getTargetId());
                mContext.startActivity(intent);
            }
        });
    }

    public void clear(){
        mData.clear();
        notifyDataSetChanged();
    }

    /**
     * 在指定位置添加集合信息
     */
    public void addData(List<Conversation> ls){
        // Filtered like resh. Because position equals the current size, addAll appends at the end.
        List<Conversation> ls1 = updateData(ls);
        int position = mData.size();
        mData.addAll(position,ls1);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView avatar;
        TextView room,lastTime,lastMessage,unread;
        LinearLayout btn;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            room = itemView.findViewById(R.id.room_id);
            avatar = itemView.findViewById(R.id.room_avatar);
            lastTime = itemView.findViewById(R.id.room_last_time);
            lastMessage = itemView.findViewById(R.id.room_last_context);
            unread = itemView.findViewById(R.id.room_unread);
            btn = itemView.findViewById(R.id.room_btn);
        }
    }

    /**
     * Because && binds tighter than ||, a conversation is kept if its latest type is "text" with
     * non-empty latest text, or if its type is "image" or "file". Input order is preserved.
     */
    private List<Conversation> updateData(List<Conversation> data){
        List<Conversation> ls = new ArrayList<>();
        for(int i=0;i<data.size();i++){
            if(!(data.get(i).getLatestText().equals("")) && data.get(i).getLatestType().toString().equals("text") ||
                    data.get(i).getLatestType().toString().equals("image") || data.get(i).getLatestType().toString().equals("file")){
                ls.add(data.get(i));
            }
        }
        return ls;
    }
}
