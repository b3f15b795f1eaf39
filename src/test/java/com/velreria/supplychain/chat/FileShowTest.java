/*
 * Checks the file detail screen that a file message in the chat opens. It covers the name, the
 * size and a single button that first saves the file under zm/file in external storage and then
 * opens the copy through a content URI. The first test reaches the screen through ChatTest's
 * helpers; the second builds it directly from the path and name extras.
 */
package com.velreria.supplychain.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.Button;
import android.widget.TextView;

import com.velreria.supplychain.R;
import com.velreria.supplychain.UI.Activity.FileShowActivity;
import com.velreria.supplychain.UI.Activity.MessageActivity;
import com.velreria.supplychain.browse.BrowseTest;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** A file in the chat is saved on the phone and then opened. */
@RunWith(RobolectricTestRunner.class)
public class FileShowTest extends BrowseTest {

    @Test
    public void savesAFileFromTheChatAndOpensIt() throws Exception {
        ActivityController<MessageActivity> controller = ChatTest.openChat("13913000011");
        MessageActivity chat = controller.get();
        ChatTest.pickFile(controller, ChatTest.file("quote.xlsx", 3000));
        // Tapping the file message starts the detail screen, which is built from that started
        // intent.
        ChatTest.rows(chat).getChildAt(0).findViewById(R.id.message_user_file_context).performClick();

        FileShowActivity show = Robolectric.buildActivity(FileShowActivity.class, started(chat, FileShowActivity.class)).setup().get();
        assertEquals("文件详情", ((TextView) show.findViewById(R.id.header_title)).getText().toString());
        assertEquals("quote.xlsx", ((TextView) show.findViewById(R.id.file_name)).getText().toString());
        // The size is shown in KB with two decimals: 3000 / 1024 = 2.9296…, which shows as
        // "2.93KB".
        assertEquals("2.93KB", ((TextView) show.findViewById(R.id.file_size)).getText().toString());
        Button button = show.findViewById(R.id.download);
        assertEquals("下载", button.getText().toString());

        button.performClick();
        File saved = new File(Environment.getExternalStorageDirectory(), "zm/file/quote.xlsx");
        // The saved copy must have the full length of the sent file.
        assertEquals(3000, saved.length());
        // Once the file is saved, the same button switches from download to open.
        assertEquals("打开", button.getText().toString());
        button.performClick();
        Intent open = shadowOf(show).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // The file is opened through the app's provider authority under an "external" root, not
        // through a file path.
        assertEquals("content://com.velreria.supplychain.provider/external/zm/file/quote.xlsx", open.getData().toString());
        // The type comes from the file's extension; xlsx maps to the spreadsheet MIME type.
        assertEquals("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", open.getType());
    }

    /** A file whose name has no extension shows with the default icon and is saved. */
    @Test
    public void showsAndSavesAFileWithoutAnExtension() throws Exception {
        File file = ChatTest.file("README", 100);
        // The screen needs only the path and name extras; no chat or message is involved.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileShowActivity.class)
                .putExtra("path", file.getPath()).putExtra("name", "README");
        FileShowActivity show = Robolectric.buildActivity(FileShowActivity.class, intent).setup().get();
        assertEquals("README", ((TextView) show.findViewById(R.id.file_name)).getText().toString());
        show.findViewById(R.id.download).performClick();
        // A name with no extension is still saved under the same name in zm/file.
        assertEquals(100, new File(Environment.getExternalStorageDirectory(), "zm/file/README").length());
    }
}
