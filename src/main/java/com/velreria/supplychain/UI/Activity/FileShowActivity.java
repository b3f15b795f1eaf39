/*
 * Shows details for one local file given by path and display name, and copies it into the app's
 * zm/file folder under external storage so another app can open it. initView reads the file's
 * extension and size, then checks whether a copy with the same file name already exists there. The
 * field data records the answer (0 no copy, 1 copy present), and isdata mirrors it on the button
 * label. onClick either performs the copy and sets data to 1, or, once data is 1, passes Filepath
 * to openFile, which fires an ACTION_VIEW intent.
 */
package com.velreria.supplychain.UI.Activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.velreria.supplychain.R;
import com.velreria.supplychain.UI.Help.FileHelper;
import com.velreria.supplychain.UI.Help.FileIcon;
import com.velreria.supplychain.UI.Help.IconView;
import com.velreria.supplychain.Utils.BaseUtil.BooleanUtil;
import com.velreria.supplychain.Utils.FilesUtil.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileShowActivity extends BaseActivity implements View.OnClickListener{
    private TextView head;
    private ImageView imageView;
    /**
     * Source file location from the "path" extra; it must be non-null, since initView builds a
     * File from it.
     */
    private String path;
    /**
     * Display name from the "name" extra, shown as the title; the copy's name comes from the file
     * at path instead.
     */
    private String name;
    private TextView fileName;
    private TextView fileSize;
    File file;
    private Button down;
    /**
     * 0 until a copy exists in the zm/file folder, then 1; decides whether the button copies or
     * opens.
     */
    int data = 0;
    /**
     * Absolute path of the copy, set only when data becomes 1 and read by the open branch.
     */
    String Filepath;
    private static final String TAG = "FileShowActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_show);
        Intent intent = getIntent();
        path = intent.getStringExtra("path");
        name = intent.getStringExtra("name");
        initView();
    }

    private void initView() {
        down = (Button) findViewById(R.id.download);
        imageView = (ImageView) findViewById(R.id.file_icon);
        fileSize = (TextView) findViewById(R.id.file_size);
        down.setOnClickListener(this);
        file = new File(path);
        String size = FileHelper.getAutoFileOrFilesSize(path);
        // This local name shadows the field: it is the last segment of path, and it is what the
        // existence check below uses, while the title shows the field read from the intent.
        String name = file.getName();
        int dot = name.lastIndexOf(".");
        // Keeps the extension with its dot, lower-cased, for the icon lookup; for example
        // "report.PDF" has its last dot at index 6, giving ".pdf", and a name with no dot gives
        // "".
        String mimeType = dot >= 0 ? name.substring(dot, name.length()).toLowerCase() : "";
        imageView.setImageResource(FileIcon.getIcon(mimeType));
        fileName = (TextView) findViewById(R.id.file_name);
        fileName.setText(this.name);
        fileSize.setText(size);

        head = (TextView) findViewById(R.id.header_title);
        head.setText("文件详情");
        IconView icon = (IconView) findViewById(R.id.back);
        icon.setVisibility(View.VISIBLE);
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.back_left_in, R.anim.back_right_out);
            }
        });
        // Same folder that onClick copies into, so a file copied earlier is found again when the
        // screen is reopened.
        String path1 = Environment.getExternalStorageDirectory().getPath()+"/zm/file/";
        Log.d(TAG, "initView: ++++++"+name);
        Log.d(TAG, "initView: ++++++"+ BooleanUtil.isFileExit(name));
        if (BooleanUtil.isFileExit(name)){
            Filepath = path1+name;
            data = 1;
        }else {
            data = 0;
        }
        isdata();

    }
    /**
     * Callers must supply both extras; onCreate reads them and initView needs a non-null path.
     */
    public static void start(Context context, String path, String name) {
        Intent intent = new Intent(context, FileShowActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.download:
                if (data==0){
                    // mkdirs creates the whole folder chain when it is missing.
                    File filename = new File(Environment.getExternalStorageDirectory(), "/zm/file");
                    if (!filename.exists()){
                        filename.mkdirs();
                    }
                    String name = file.getName();
                    File file1 = new File(filename, name);
                    //文件复制

                    FileInputStream inputStream = null;
                    FileOutputStream outputStream = null;
                    try {
                        inputStream = new FileInputStream(file.getPath());
                        outputStream = new FileOutputStream(file1.getPath());
                        byte[] buffer = new byte[1024];
                        int i = -1;
                        // read returns -1 at end of stream; each pass writes only the i bytes
                        // actually read, so the last partial buffer adds no extra bytes.
                        while (-1 != (i = inputStream.read(buffer))) {
                            outputStream.write(buffer, 0, i);
                        }
                        inputStream.close();
                        outputStream.flush();
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Removes a partly written copy so a later existence check does not take
                        // it for a complete file; data stays 0 and the button still offers the
                        // copy.
                        file1.delete();
                        return;
                    } finally {
                        try { if (inputStream != null) inputStream.close(); } catch (IOException ignored) {}
                        try { if (outputStream != null) outputStream.close(); } catch (IOException ignored) {}
                    }
                    Log.d(TAG, "onClick: ++++++++++++"+file1.getPath());
                    // Only reached after a full copy; the label switches to open and Filepath is
                    // set for the next tap.
                    data = 1;
                    isdata();
                    Filepath = file1.getPath();
                }else {
                    Log.d(TAG, "onClick: +++++++++"+Filepath);
                    openFile(new File(Filepath));
                }


                break;

        }

    }

    public void isdata(){
        if (data==0){
            down.setText("下载");
        }else {
            down.setText("打开");
        }

    }
    private void openFile(File file) {
        Intent intent = new Intent();
        String Type = FileUtils.getMIMEType(file);
        String authority = getPackageName() + ".provider";
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        // From Android N a plain file URI cannot be handed to other apps, so the file is wrapped
        // in a content URI from the FileProvider registered under the package name plus
        // ".provider", with read and write grants for the receiving app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(this, authority, file);
            intent.setDataAndType(contentUri, Type);
        } else {
            Uri uri = Uri.fromFile(file);
            intent.setDataAndType(uri, Type);
        }
        startActivity(intent);
    }
}
