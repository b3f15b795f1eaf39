/*
 * Binds chat messages to RecyclerView rows. Every row inflates one layout that holds both a user
 * side and an other side, and each bind shows one side according to the message direction and one
 * content area according to its content type. Avatars, original images and files arrive through
 * asynchronous callbacks. Each callback that updates the row checks the holder's bound message, so
 * results that arrive after the holder was recycled are dropped. Tapping a downloaded image opens
 * a preview and stores its file in a static field that getFiles reads. Tapping a file block
 * downloads the file and then opens a file viewer.
 */
package com.velreria.supplychain.UI.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.Image;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.jpush.im.android.api.callback.DownloadCompletionCallback;
import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;
import cn.jpush.im.android.api.content.FileContent;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.velreria.supplychain.R;
import com.velreria.supplychain.UI.Activity.FileShowActivity;
import com.velreria.supplychain.UI.Activity.PicturePreviewActivity;
import com.velreria.supplychain.UI.Help.FileHelper;
import com.velreria.supplychain.UI.Help.FileIcon;
import com.velreria.supplychain.Utils.TimesUtils.TimeUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> {
    /**
     * The list is held by reference, not copied, so the caller and add() change the same list that
     * getItemCount and onBindViewHolder read by position.
     */
    public List<Message> mData;
    public Context mContext;
    public Date time = new Date();
    private ArrayList<Image> mThumbViewInfoList = new ArrayList<>();
    private String user_id;
    /**
     * Static, so every adapter instance shares it. It holds the file from the most recent image
     * tap and is read through getFiles.
     */
    public static File file;

    public MessageAdapter(List<Message> mData, Context context) {
        this.mData = mData;
        this.mContext = context;
    }

    /**
     * Appends to the end and calls notifyDataSetChanged, which rebinds every visible row rather
     * than only the new one, so each row's time-header decision is recomputed.
     */
    public void add(Message entry) {
        mData.add(entry);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // One layout serves every message type; onBindViewHolder decides which of its parts are
        // visible.
        View view = LayoutInflater.from(mContext).inflate(R.layout.message_block, parent, false);
        return new ViewHolder(view);
    }

    /**
     * 计算两个时间之间差值
     */
    public long calLastedTime(Date start, Date end) {
        long longStart = start.getTime();
        long longEnd = end.getTime();
        // Integer division truncates: a start of 1,000 ms and an end of 62,500 ms give 61,500 /
        // 1000 = 61 seconds. An end before the start gives a negative value.
        long longNodes = (longEnd - longStart) / 1000;//获取两个时间的秒数差
        return longNodes;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Message msg = mData.get(position);
        Date date = new Date(msg.getCreateTime());
        MessageDirect direct = msg.getDirect();
        // Recording the bound message lets the asynchronous callbacks below tell whether this
        // holder now shows another message; they compare by identity and do nothing on a mismatch.
        holder.boundMessage = msg;
        // Holders are reused, so the avatars and image click listeners left from the previous
        // message are cleared before the new content is applied.
        holder.userAvatar.setImageDrawable(null);
        holder.otherAvatar.setImageDrawable(null);
        holder.userImage.setOnClickListener(null);
        holder.otherImage.setOnClickListener(null);


        Long beforeTime;
        Long nowTime = msg.getCreateTime();
        // The time header always shows at position 0 and at every 18th position (18, 36, ...).
        // Elsewhere it shows only when this message was created more than five minutes (300,000
        // ms) after the previous one. For example, previous at 10:00:00 and this at 10:06:00 gives
        // 360,000 ms, so the header is visible, while a 4-minute gap hides it.
        if (position != 0 && position % 18 != 0) {
            beforeTime = mData.get(position - 1).getCreateTime();
            if ((nowTime - beforeTime) > 5 * 60 * 1000) {
                holder.messageTime.setVisibility(View.VISIBLE);
                String messageSendTime = TimeUtil.getTimeString(msg.getCreateTime());
                holder.messageTime.setText(messageSendTime);
            } else {
                holder.messageTime.setVisibility(View.GONE);
            }
        } else {
            holder.messageTime.setText(TimeUtil.getTimeString(msg.getCreateTime()));
            holder.messageTime.setVisibility(View.VISIBLE);
        }
        // The sender's UserInfo supplies the avatar in every branch below.
        UserInfo userInfo = (UserInfo) msg.getFromUser();

        // Only text, image and file content change the row. Any other content type hides both
        // sides of the row.
        switch (msg.getContentType()) {
            case text:
                // The content is cast to the subclass that matches the content type chosen by the
                // switch.
                TextContent textContent1 = (TextContent) msg.getContent();

                // The direction is compared by its string form. Only "send" puts the row on the
                // user side; every other direction falls to the other side.
                if ("send".equals(direct.toString())) {
                    holder.otherLayout.setVisibility(View.GONE);
                    holder.userLayout.setVisibility(View.VISIBLE);
                    holder.userImage.setVisibility(View.GONE);
                    holder.userContext.setVisibility(View.VISIBLE);
                    holder.userImage.setVisibility(View.GONE);
                    holder.userFileBlock.setVisibility(View.GONE);
                    holder.userContext.setText(textContent1.getText());
                    // The avatar arrives through a callback. When the bitmap is null the avatar
                    // view stays empty.
                    userInfo.getAvatarBitmap(new GetAvatarBitmapCallback() {
                        @Override
                        public void gotResult(int i, String s, Bitmap bitmap) {
                            if (bitmap != null && holder.boundMessage == msg) {
                                holder.userAvatar.setImageBitmap(bitmap);
                            }
                        }
                    });
                } else if ("send".equals(direct.toString()) != true) {
                    holder.userLayout.setVisibility(View.GONE);
                    holder.otherLayout.setVisibility(View.VISIBLE);
                    holder.otherImage.setVisibility(View.GONE);
                    holder.otherFileBlock.setVisibility(View.GONE);
                    holder.otherContext.setVisibility(View.VISIBLE);
                    holder.otherContext.setText(textContent1.getText());
                    userInfo.getAvatarBitmap(new GetAvatarBitmapCallback() {
                        @Override
                        public void gotResult(int i, String s, Bitmap bitmap) {
                            if (bitmap != null && holder.boundMessage == msg) {
                                holder.otherAvatar.setImageBitmap(bitmap);
                            }
                        }
                    });
                }
                ;
                break;
            case image:
                final ImageContent imageContent = (ImageContent) msg.getContent();


                if ("send".equals(direct.toString())) {
                    /**
                     * 发送方
                     */
                    holder.otherLayout.setVisibility(View.GONE);
                    holder.userLayout.setVisibility(View.VISIBLE);
                    holder.userImage.setVisibility(View.VISIBLE);
                    holder.userFileBlock.setVisibility(View.GONE);
                    holder.userContext.setVisibility(View.GONE);
                    Log.d("TAG", "onBindViewHolder: +++++++++++" + imageContent.getLocalThumbnailPath());
                    // Loads the local thumbnail path into the bubble, showing the circle-cropped
                    // loading resource until it arrives. dontAnimate skips the transition, so a
                    // recycled row switches straight to the new picture.
                    Glide.with(mContext)
                            .load(imageContent.getLocalThumbnailPath())
                            .thumbnail(Glide.with(mContext.getApplicationContext())
                                    .load(R.mipmap.load)
                                    .apply(RequestOptions.bitmapTransform(new CircleCrop())))
                            .dontAnimate()
                            .into(holder.userImage);
                    userInfo.getAvatarBitmap(new GetAvatarBitmapCallback() {
                        @Override
                        public void gotResult(int i, String s, Bitmap bitmap) {

                            Log.d("TAG", "gotResult: ++++++++" + bitmap);
                            if (bitmap != null && holder.boundMessage == msg) {
                                holder.userAvatar.setImageBitmap(bitmap);
                            }
                        }
                    });

                    /**
                     * 点击事件
                     */
                    imageContent.downloadOriginImage(msg, new DownloadCompletionCallback() {
                        @Override
                        public void onComplete(int i, String s, File file) {
                            if (holder.boundMessage != msg) {
                                return;
                            }
                            holder.userImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // The static field is set on every tap, before the check, so
                                    // getFiles returns the last tapped file even when that file is
                                    // null.
                                    MessageAdapter.file = file;
                                    if (!"".equals(file) && file != null) {
                                        // The preview activity receives the local path of the
                                        // downloaded original under "url", and CLEAR_TOP is added
                                        // to the intent.
                                        Intent intent = new Intent(mContext, PicturePreviewActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        intent.putExtra("url", file.getPath());
                                        mContext.startActivity(intent);

                                    } else {
                                        // With no downloaded file, a toast is shown instead of
                                        // opening the preview.
                                        Toast.makeText(mContext, "暂无网络，请打开网络！", Toast.LENGTH_SHORT).show();

                                    }

                                }
                            });
                        }
                    });

                } else if ("send".equals(direct.toString()) != true) {
                    /**
                     * 接收方
                     */
                    holder.userLayout.setVisibility(View.GONE);
                    holder.otherLayout.setVisibility(View.VISIBLE);
                    holder.otherImage.setVisibility(View.VISIBLE);
                    holder.otherFileBlock.setVisibility(View.GONE);
                    holder.otherContext.setVisibility(View.GONE);

                    // Same thumbnail loading as on the user side, but into the other side's image
                    // view.
                    Glide.with(mContext)
                            .load(imageContent.getLocalThumbnailPath())
                            .thumbnail(Glide.with(mContext.getApplicationContext())
                                    .load(R.mipmap.load)
                                    .apply(RequestOptions.bitmapTransform(new CircleCrop())))
                            .dontAnimate()
                            .into(holder.otherImage);
                    userInfo.getAvatarBitmap(new GetAvatarBitmapCallback() {
                        @Override
                        public void gotResult(int i, String s, Bitmap bitmap) {

                            Log.d("TAG", "gotResult: ++++++++" + bitmap);
                            if (bitmap != null && holder.boundMessage == msg) {
                                holder.otherAvatar.setImageBitmap(bitmap);
                            }
                        }
                    });

                    // As on the user side, the listener goes on the other side's image only after
                    // the download and only while the holder is still bound to this message.
                    imageContent.downloadOriginImage(msg, new DownloadCompletionCallback() {
                        @Override
                        public void onComplete(int i, String s, File file) {
                            if (holder.boundMessage != msg) {
                                return;
                            }
                            holder.otherImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    MessageAdapter.file = file;
                                    if (!"".equals(file) && file != null) {
                                        Intent intent = new Intent(mContext, PicturePreviewActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        intent.putExtra("url", file.getPath());
                                        mContext.startActivity(intent);

                                    } else {
                                        Toast.makeText(mContext, "暂无网络，请打开网络！", Toast.LENGTH_SHORT).show();

                                    }
                                }
                            });
                        }
                    });
                }

                break;
            case file:
                final FileContent fileContent = (FileContent) msg.getContent();

                // Uses the last dot, so only the final extension counts. For example,
                // "report.final.PDF" gives ".PDF", which is lowercased to ".pdf" before the icon
                // lookup.
                int position1 = fileContent.getFileName().lastIndexOf(".");
                // file names without an extension get an empty suffix
                String suffix = position1 >= 0
                        ? fileContent.getFileName().substring(position1, fileContent.getFileName().length())
                        : "";
                int fileIcon = FileIcon.getIcon(suffix.toLowerCase());
                if ("send".equals(direct.toString())) {

                    holder.otherLayout.setVisibility(View.GONE);
                    holder.userLayout.setVisibility(View.VISIBLE);
                    holder.userImage.setVisibility(View.GONE);
                    holder.userContext.setVisibility(View.GONE);
                    holder.userImage.setVisibility(View.GONE);
                    holder.userFileBlock.setVisibility(View.VISIBLE);
                    String filename = fileContent.getFileName().toString();
                    holder.userFilename.setText(filename);
                    holder.userFileType.setImageResource(fileIcon);

                    userInfo.getAvatarBitmap(new GetAvatarBitmapCallback() {
                        @Override
                        public void gotResult(int i, String s, Bitmap bitmap) {
                            if (bitmap != null && holder.boundMessage == msg) {
                                holder.userAvatar.setImageBitmap(bitmap);
                            }
                        }
                    });

                    // Unlike the image listeners, this one is set at bind time. Every tap starts
                    // downloadFile again, and the file that opens follows the message captured
                    // here, not the holder's current message.
                    holder.userFileBlock.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            fileContent.needAutoDownloadWhenRecv();
                            Log.d("TAG", "onClick: +++++++++" + fileContent);
                            fileContent.downloadFile(msg, new DownloadCompletionCallback() {
                                @Override
                                public void onComplete(int i, String s, File file) {
                                    // a failed download delivers no file
                                    if (file == null) {
                                        return;
                                    }
                                    // The viewer gets the downloaded path under "path" and the
                                    // message's file name under "name".
                                    Intent intent = new Intent(mContext, FileShowActivity.class);

                                    intent.putExtra("path", file.getPath());
                                    intent.putExtra("name",fileContent.getFileName());
                                    mContext.startActivity(intent);
                                }
                            });
                        }
                    });
                } else if ("send".equals(direct.toString()) != true) {
                    holder.userLayout.setVisibility(View.GONE);
                    holder.otherLayout.setVisibility(View.VISIBLE);
                    holder.otherImage.setVisibility(View.GONE);
                    holder.otherContext.setVisibility(View.GONE);
                    holder.otherFileBlock.setVisibility(View.VISIBLE);
                    holder.otherFileType.setImageResource(fileIcon);
                    String filename = fileContent.getFileName().toString();
                    holder.otherFilename.setText(filename);

                    userInfo.getAvatarBitmap(new GetAvatarBitmapCallback() {
                        @Override
                        public void gotResult(int i, String s, Bitmap bitmap) {
                            if (bitmap != null && holder.boundMessage == msg) {
                                holder.otherAvatar.setImageBitmap(bitmap);
                            }
                        }
                    });

                    // Same tap flow as on the user side; the size computed from the downloaded
                    // path is only written to the log.
                    holder.otherFileBlock.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            fileContent.needAutoDownloadWhenRecv();
                            fileContent.downloadFile(msg, new DownloadCompletionCallback() {
                                @Override
                                public void onComplete(int i, String s, File file) {
                                    // a failed download delivers no file
                                    if (file == null) {
                                        return;
                                    }
                                    String fileSize = FileHelper.getAutoFileOrFilesSize(file.getPath());
                                    Log.d("TAG", "onComplete:++++++++++++ " + fileSize);
                                    Intent intent = new Intent(mContext, FileShowActivity.class);
                                    intent.putExtra("path", file.getPath());
                                    intent.putExtra("name",fileContent.getFileName());
                                    mContext.startActivity(intent);
                                }
                            });
                        }
                    });
                }
                break;
            default:
                // Hiding both sides leaves only the time header, whose visibility was already
                // settled above.
                holder.userLayout.setVisibility(View.GONE);
                holder.otherLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Returns false when the file is missing or when exists() throws. A null argument throws
     * NullPointerException inside the try, so it also yields false.
     */
    public boolean fileIsExists(File file) {
        try {
            if (!file.exists()) {
                return false;
            }

        } catch (Exception e) {
            return false;
        }
        return true;
    }
    @Override
    public int getItemCount() {
        // The row count follows the shared list's current size, so a change the caller makes to
        // the list needs a notify call before the view reads it.
        return mData.size();
    }

    /**
     * Looks up the row's child views once at creation, so each bind only toggles visibility and
     * sets content.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView otherContext;
        TextView userContext;
        LinearLayout otherLayout;
        RelativeLayout userLayout;
        ImageView otherAvatar;
        ImageView userAvatar;
        ImageView otherImage;
        ImageView userImage;
        TextView messageTime;
        TextView otherFilename;
        TextView userFilename;
        LinearLayout userFileBlock;
        LinearLayout otherFileBlock;
        ImageView userFileType;
        ImageView otherFileType;
        /**
         * The message this holder currently displays. It is set at the start of each bind and
         * compared by identity in the callbacks.
         */
        Message boundMessage;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            otherContext = (TextView) itemView.findViewById(R.id.message_context);
            userContext = (TextView) itemView.findViewById(R.id.message_user_context);
            otherLayout = (LinearLayout) itemView.findViewById(R.id.message_other);
            userLayout = (RelativeLayout) itemView.findViewById(R.id.message_user);
            otherAvatar = (ImageView) itemView.findViewById(R.id.message_other_avatar);
            userAvatar = (ImageView) itemView.findViewById(R.id.message_user_avatar);
            otherImage = (ImageView) itemView.findViewById(R.id.message_other_image_context);
            userImage = (ImageView) itemView.findViewById(R.id.message_user_image_context);
            messageTime = (TextView) itemView.findViewById(R.id.message_time);
            otherFilename = (TextView) itemView.findViewById(R.id.message_other_file_name);
            userFilename = (TextView) itemView.findViewById(R.id.message_user_file_name);
            userFileBlock = (LinearLayout) itemView.findViewById(R.id.message_user_file_context);
            otherFileBlock = (LinearLayout) itemView.findViewById(R.id.message_other_file_context);
            userFileType = itemView.findViewById(R.id.message_user_file_type);
            otherFileType = itemView.findViewById(R.id.message_other_file_type);

        }
    }

    /**
     * Returns the file stored by the most recent image tap in any adapter instance, or null before
     * any tap.
     */
    public static File getFiles() {
        return file;
    }

    public String dateFormat(Date date, String type) {
        String dateString;
        // Builds a new formatter from the caller's pattern on each call, using the default locale
        // and time zone. An invalid pattern makes the constructor throw IllegalArgumentException.
        SimpleDateFormat sdf = new SimpleDateFormat(type);
        dateString = sdf.format(date);
        return dateString;
    }
}
