/*
 * Tests the customer-service chat, with the JMessage client as its message backend. openChat()
 * logs a buyer in through the login screen so that the chat account logs in too, then opens the me
 * tab's chat entry and builds MessageActivity. FileShowTest also uses openChat(), file(),
 * pickFile() and rows(). Each test drives the chat's own buttons and pickers, hands activity
 * results over by hand with receiveResult, and reads the message list after laying it out. The
 * tests cover text, gallery pictures, files, a camera shot, a rebuilt chat that receives the
 * camera result, rejected empty input, and the conversation as the other account sees it.
 */
package com.velreria.supplychain.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import backend.Store;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Conversation;

import com.leon.lfilepickerlibrary.ui.LFilePickerActivity;
import com.rain.crow.controller.PhotoPickActivity;
import com.velreria.supplychain.R;
import com.velreria.supplychain.UI.Activity.MainActivity;
import com.velreria.supplychain.UI.Activity.MessageActivity;
import com.velreria.supplychain.UI.Activity.SessionActivity;
import com.velreria.supplychain.UI.Adapter.ChartRoomAdapter;
import com.velreria.supplychain.browse.BrowseTest;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/** Chatting with customer service, with text, pictures and files. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest extends BrowseTest {

    /**
     * A buyer with this phone logs in on the login screen (which logs the chat account in too) and
     * opens the chat of the me tab, with storage and camera allowed.
     */
    static ActivityController<MessageActivity> openChat(String phone) {
        // Creates the user in the backend store. Its id gives the chat user name "supply" followed
        // by the id, which the wait below checks for.
        Store.User user = login(phone, "2", "2");
        // Logged out on this phone again: the login screen logs in.
        RuntimeEnvironment.getApplication().getSharedPreferences("prefs", 0).edit().clear().commit();
        SessionActivity session = Robolectric.buildActivity(SessionActivity.class).setup().get();
        session.findViewById(R.id.radioButton).performClick();
        ((TextView) session.findViewById(R.id.login_user)).setText(phone);
        ((TextView) session.findViewById(R.id.login_pass)).setText("secret123");
        session.findViewById(R.id.login_btn).performClick();
        // The chat client logs in after the app login, so the test waits until the client reports
        // this user's chat name.
        awaitShown(() -> JMessageClient.getMyInfo() != null
                && JMessageClient.getMyInfo().getUserName().equals("supply" + user.id));

        // Builds the main screen from the intent the login screen started.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started(session, MainActivity.class)).setup().get();
        main.findViewById(R.id.tab_user).performClick();
        // The tab shows the user's name only once the user has loaded, and the chat entry is
        // tapped after that.
        awaitShown(() -> ((TextView) main.findViewById(R.id.shop_name)).getText().toString().equals(user.name));
        main.findViewById(R.id.mychatlist).performClick();
        Intent chat = started(main, MessageActivity.class);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        return Robolectric.buildActivity(MessageActivity.class, chat).setup();
    }

    /**
     * Writes size zero bytes. A size of 0 gives the empty file that the chat must refuse to send.
     */
    static File file(String name, int size) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    /** Taps the file in the file chooser the chat opened, and hands the choice back to the chat. */
    static void pickFile(ActivityController<MessageActivity> controller, File file) {
        MessageActivity chat = controller.get();
        chat.findViewById(R.id.rlFile).performClick();
        IntentForResult asked = shadowOf(chat).getNextStartedActivityForResult();
        LFilePickerActivity picker = Robolectric.buildActivity(LFilePickerActivity.class, asked.intent).setup().get();
        // The picker's list is found by position, as the third child of its root layout, so a
        // change to the picker's layout breaks this lookup.
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ListView files = (ListView) root.getChildAt(2);
        // Each row's label is the file name, two spaces and the size in bytes in brackets, for
        // example "drawing.pdf  (2048 B)" for a 2048-byte file.
        String label = file.getName() + "  (" + file.length() + " B)";
        for (int i = 0; i < files.getCount(); i++) {
            if (label.equals(files.getItemAtPosition(i))) {
                // Clicking the matching row makes the picker set its result to that file. If no
                // label matches, nothing is clicked.
                files.performItemClick(null, i, i);
            }
        }
        shadowOf(chat).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Pausing and resuming lets the chat handle the result and start another screen
        // afterwards.
        controller.pause().resume();
    }

    static RecyclerView rows(MessageActivity chat) {
        return laidOut(chat.findViewById(R.id.message_list));
    }

    @Test
    public void sendsTextPictureAndFileToCustomerService() throws Exception {
        ActivityController<MessageActivity> controller = openChat("13913000001");
        MessageActivity chat = controller.get();
        // The room is named after the service account "supply1", the same account that the last
        // test logs in as.
        assertEquals("supply1", ((TextView) chat.findViewById(R.id.room_name)).getText().toString());

        ((TextView) chat.findViewById(R.id.message_text)).setText("请问模具交期多久？");
        chat.findViewById(R.id.btn_send).performClick();

        chat.findViewById(R.id.icon_add).performClick();
        chat.findViewById(R.id.send_photo).performClick();
        // The chat starts the photo picker without asking for a result, so it is taken with
        // getNextStartedActivity.
        PhotoPickActivity photos = Robolectric.buildActivity(PhotoPickActivity.class,
                shadowOf(chat).getNextStartedActivity()).setup().get();
        // The picker asks the gallery for a result. It is answered with a content URI whose
        // three-byte stream is registered on the resolver.
        IntentForResult gallery = shadowOf(photos).getNextStartedActivityForResult();
        Uri picture = Uri.parse("content://media/external/images/media/7");
        shadowOf(photos.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        shadowOf(photos).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picture));

        // Resumes the chat so it can start the file picker next.
        controller.pause().resume();
        pickFile(controller, file("drawing.pdf", 2048));

        RecyclerView rows = rows(chat);
        // Three messages, in the order they were sent: text, then picture, then file.
        assertEquals(3, rows.getAdapter().getItemCount());
        View text = rows.getChildAt(0);
        assertEquals("请问模具交期多久？", ((TextView) text.findViewById(R.id.message_user_context)).getText().toString());
        assertEquals(View.VISIBLE, rows.getChildAt(1).findViewById(R.id.message_user_image_context).getVisibility());
        assertEquals("drawing.pdf", ((TextView) rows.getChildAt(2).findViewById(R.id.message_user_file_name)).getText().toString());
    }

    @Test
    public void aCameraShotIsSentAsAPicture() throws Exception {
        ActivityController<MessageActivity> controller = openChat("13913000002");
        MessageActivity chat = controller.get();
        chat.findViewById(R.id.photo_graph).performClick();
        IntentForResult camera = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The chat creates a picture row first and passes its URI to the camera as the output
        // location.
        Uri shot = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera writes the shot into the file behind the picture row the chat made.
        try (Cursor cursor = chat.getContentResolver().query(shot, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            cursor.moveToFirst();
            File taken = new File(cursor.getString(0));
            taken.getParentFile().mkdirs();
            new FileOutputStream(taken).close();
        }
        // The result carries no data, just as a camera that was given an output URI returns none,
        // so the chat has to use the URI it made itself.
        shadowOf(chat).receiveResult(camera.intent, Activity.RESULT_OK, null);

        RecyclerView rows = rows(chat);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.message_user_image_context).getVisibility());
    }

    @Test
    public void aChatRecreatedWhileTheCameraIsOpenSurvivesItsResult() throws Exception {
        ActivityController<MessageActivity> controller = openChat("13913000005");
        controller.get().findViewById(R.id.photo_graph).performClick();
        IntentForResult camera = shadowOf(controller.get()).getNextStartedActivityForResult();
        // The system rebuilt the chat while the camera was in front; the result goes to the new one.
        MessageActivity chat = Robolectric.buildActivity(MessageActivity.class, controller.getIntent()).setup().get();
        chat.onActivityResult(camera.requestCode, Activity.RESULT_OK, null);
        // The rebuilt chat adds no message and must handle the result without failing.
        assertEquals(0, rows(chat).getAdapter().getItemCount());
    }

    @Test
    public void anEmptyMessageAndAnEmptyFileAreNotSent() throws Exception {
        ActivityController<MessageActivity> controller = openChat("13913000003");
        MessageActivity chat = controller.get();
        ((TextView) chat.findViewById(R.id.message_text)).setText("   ");
        chat.findViewById(R.id.btn_send).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());

        pickFile(controller, file("empty.txt", 0));
        // The empty-file toast may appear after the picker's result has been handled, so the test
        // waits for it.
        awaitShown(() -> "选择文件不可为0".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, rows(chat).getAdapter().getItemCount());
        // Nothing reached the stored conversation either, not just the visible list.
        assertTrue(Conversation.createSingleConversation("supply1", null).getAllMessage().isEmpty());
    }

    /** Customer service, logged in to chat on its own phone, finds the user's conversation in its list. */
    @Test
    public void theOtherSideSeesTheConversation() throws Exception {
        ActivityController<MessageActivity> controller = openChat("13913000004");
        MessageActivity chat = controller.get();
        String me = JMessageClient.getMyInfo().getUserName();
        ((TextView) chat.findViewById(R.id.message_text)).setText("样品已寄出");
        chat.findViewById(R.id.btn_send).performClick();

        // Logs the same client in as the service account, so the conversation list that follows
        // belongs to that account.
        JMessageClient.login("supply1", null, null);
        // The room adapter is attached to a RecyclerView built here, because no screen in this
        // test shows the list.
        ChartRoomAdapter list = new ChartRoomAdapter(chat);
        list.resh(JMessageClient.getConversationList());
        RecyclerView rooms = new RecyclerView(chat);
        rooms.setLayoutManager(new LinearLayoutManager(chat));
        rooms.setAdapter(list);
        laidOut(rooms);
        // find locates the view showing the user's chat name; its parent is the whole room row.
        View room = (View) find(rooms, me).getParent();
        assertEquals("样品已寄出", ((TextView) room.findViewById(R.id.room_last_context)).getText().toString());
        // The one text sent shows as one unread message.
        assertEquals("1", ((TextView) room.findViewById(R.id.room_unread)).getText().toString());
        // Tapping the room starts a chat with the user, which is built next from the started
        // intent.
        room.findViewById(R.id.room_btn).performClick();

        MessageActivity other = Robolectric.buildActivity(MessageActivity.class, started(chat, MessageActivity.class)).setup().get();
        assertEquals(me, ((TextView) other.findViewById(R.id.room_name)).getText().toString());
        View message = rows(other).getChildAt(0);
        assertEquals("样品已寄出", ((TextView) message.findViewById(R.id.message_context)).getText().toString());
        // A message from the other side hides the part used for the account's own messages.
        assertEquals(View.GONE, message.findViewById(R.id.message_user).getVisibility());
    }
}
