/*
 * Drives the feedback screens end to end against the local server's ticket and object-storage
 * routes. Submitting runs through validation toasts, an image upload and the success screen.
 * History loads five a page, and opening a ticket marks it read; a ticket's detail leads to a user
 * reply, and the settings form files a ticket too. Before each test a new account logs in, its
 * authcode and user id are saved in SpUtils, and the Images provider is registered. pickPhoto
 * encodes a file path into a content URI that the provider hands back as the picked image's _data
 * column.
 */
package com.lanremex.hyfit.feedback;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brirolor.feedback.FeedBackSubmitView;
import com.brirolor.feedback.adapter.FeedBackAdapter;
import com.google.gson.Gson;
import com.lanremex.hyfit.ServerTestSupport;
import com.lanremex.hyfit.function.setting.activity.FeedbackActivity;
import com.lanremex.hyfit.network.feedback.bean.FBTicketItem;
import com.lanremex.hyfit.sharedpreferences.SpUtils;
import com.lanremex.hyfit.stubserver.CosRoutes;
import com.lanremex.hyfit.stubserver.FeedbackRoutes;
import com.lanremex.hyfit.stubserver.LocalServer;
import com.lanremex.hyfit.stubserver.ServerState;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.time.LocalDate;
import java.util.Map;
import java.util.Random;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static com.lanremex.hyfit.ServerTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The feedback-ticket jobs, each through its screens against the local server and its object
 * storage: submitting a ticket with an image, the ticket history five a page, a ticket's detail
 * and reply, and the settings screen's short form.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedbackJobsTest {

    /**
     * The authority Images is registered under, also used to build the picker result URIs.
     */
    private static final String IMAGES = "com.lanremex.hyfit.test.images";

    private final LocalServer server = ServerTestSupport.server();
    /**
     * The ticket routes object whose lists the tests both seed and read directly.
     */
    private final FeedbackRoutes tickets = server.routes(FeedbackRoutes.class);
    private ServerState.Account account;

    /** The phone's photo library: each picked image's row gives its file (the _data column). */
    public static class Images extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Returns exactly one row whatever the projection or selection, holding the file query
            // parameter; without that parameter the value is null.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{uri.getQueryParameter("file")});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        /**
         * Writes are not supported: insert returns null and delete and update report 0 rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void logIn() {
        account = server.state.newAccount();
        Map<String, Object> login = server.state.login(account, null);
        // Stores the authcode and user id under the keys the feedback requests read for the
        // logged-in user.
        SpUtils.saveData("key_login_authcode", login.get("authcode"));
        SpUtils.saveData("key_user_id", account.uid);
        // Registered again before each test.
        Robolectric.setupContentProvider(Images.class, IMAGES);
    }

    /** A photo of about 1.5 MB (noise does not compress). */
    private static File photo() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        // A 700 × 700 image is 490,000 pixels of random opaque colour (alpha forced to 0xFF).
        // Lossless PNG cannot shrink noise much, so the file stays over 500 KB.
        Bitmap bitmap = Bitmap.createBitmap(700, 700, Bitmap.Config.ARGB_8888);
        Random random = new Random(7);
        int[] pixels = new int[700 * 700];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = 0xFF000000 | random.nextInt(0xFFFFFF);
        }
        bitmap.setPixels(pixels, 0, 700, 0, 0, 700, 700);
        File file = new File(context.getFilesDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** A view once the screen has drawn it (list rows and footers appear on a layout pass). */
    private static View shown(Activity activity, int id) {
        // Each check idles the main looper by 20 ms, letting pending layout and network callbacks
        // run until the view exists.
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return activity.findViewById(id) != null;
        });
        return activity.findViewById(id);
    }

    /** Presses "+" and picks the photo in the system photo picker. */
    private static void pickPhoto(Activity activity, File photo) {
        shown(activity, com.brirolor.feedback.R.id.fb_add_iv).performClick();
        // The click starts the picker for a result. The next call drops the same start from the
        // plain started-activities list, so a later peek sees only what the submit opens.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).getNextStartedActivity();
        // The photo's path travels as the encoded file parameter, which Images.query returns as
        // _data.
        Uri uri = Uri.parse("content://" + IMAGES + "/images/1?file=" + Uri.encode(photo.getAbsolutePath()));
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(uri));
    }

    /**
     * Sets the text directly, without key events.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void submitATicketWithAPhoto() throws IOException {
        FeedBackSubmitActivity activity = Robolectric.buildActivity(FeedBackSubmitActivity.class).setup().get();
        LinearLayout tabs = activity.findViewById(com.brirolor.feedback.R.id.tab_layout);
        // The four kind tabs appear once the types have loaded.
        await(() -> tabs.getChildCount() == 4);
        View submit = activity.findViewById(com.brirolor.feedback.R.id.fb_submit_btn);

        // Refused as the screen shows: no kind chosen, then a text under 10 characters.
        submit.performClick();
        assertEquals("Please choose a feedback type", ShadowToast.getTextOfLatestToast());
        // Tab index 1 becomes typeId 2 on the ticket, as checked below.
        tabs.getChildAt(1).performClick();
        // "too short" is 9 characters, one short of the 10 the form needs.
        type(activity, com.brirolor.feedback.R.id.input_text, "too short");
        submit.performClick();
        assertEquals("Please describe the problem", ShadowToast.getTextOfLatestToast());

        type(activity, com.brirolor.feedback.R.id.input_text, "Steps stop syncing after midnight.");
        type(activity, com.brirolor.feedback.R.id.email_edit, "user@example.com");
        File photo = photo();
        // The photo must start above 500 KB for the size check after upload to mean anything.
        assertTrue(photo.length() > 500 * 1024);
        pickPhoto(activity, photo);
        FeedBackSubmitView form = activity.findViewById(com.lanremex.hyfit.R.id.feedback_submit_view);
        assertEquals(1, form.getImageAdapter().getData().size());

        submit.performClick();
        // Upload and submit run asynchronously; the success screen start marks their end.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent success = shadowOf(activity).getNextStartedActivity();
        assertEquals(FBSubmitSuccessActivity.class.getName(), success.getComponent().getClassName());
        // The newest ticket is the last one in the server's list.
        FeedbackRoutes.Ticket ticket = tickets.tickets.get(tickets.tickets.size() - 1);
        assertEquals(String.valueOf(ticket.id), success.getStringExtra("number"));
        assertEquals(account.uid, ticket.uid);
        assertEquals(2, ticket.typeId);
        assertEquals("user@example.com", ticket.email);
        // The photo went to the object storage, at most 500 KB, and the ticket carries its address.
        String prefix = server.baseUrl() + "cos/";
        assertTrue(ticket.images, ticket.images.startsWith(prefix));
        // The key after the storage prefix finds the uploaded bytes. Staying at or under 500 KB
        // when the original was larger shows the app shrank the image before upload.
        byte[] stored = server.routes(CosRoutes.class).files.get(ticket.images.substring(prefix.length()));
        assertTrue(stored.length > 0 && stored.length <= 500 * 1024);

        // The success screen shows the number and copies it.
        FBSubmitSuccessActivity done = Robolectric.buildActivity(FBSubmitSuccessActivity.class, success).setup().get();
        // Tapping the number copies it to the clipboard.
        done.findViewById(com.brirolor.feedback.R.id.fb_sub_number_tv).performClick();
        ClipboardManager clipboard = (ClipboardManager) done.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(String.valueOf(ticket.id), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    private FeedbackRoutes.Ticket addTicket(String description) {
        FeedbackRoutes.Ticket ticket = new FeedbackRoutes.Ticket();
        // Ids follow the list size, so seeded tickets are numbered 1, 2, 3 in the order they are
        // added.
        ticket.id = tickets.tickets.size() + 1;
        ticket.uid = account.uid;
        ticket.typeId = 1;
        ticket.description = description;
        ticket.day = LocalDate.now();
        tickets.tickets.add(ticket);
        return ticket;
    }

    @Test
    public void historyPagesByFiveAndOpeningATicketMarksItRead() {
        for (int i = 1; i <= 5; i++) {
            addTicket("Old ticket " + i);
        }
        FeedbackRoutes.Ticket answered = addTicket("Answered ticket");
        // The sixth ticket gets a support reply, which leaves it unread for the user.
        tickets.adminReply(answered.id, "Please update the watch.");

        FeedBackHistoryActivity activity = Robolectric.buildActivity(FeedBackHistoryActivity.class).setup().get();
        RecyclerView list = activity.findViewById(com.brirolor.feedback.R.id.fbmine_list_view);
        FeedBackAdapter<?> adapter = (FeedBackAdapter<?>) list.getAdapter();
        // The first page holds five of the six tickets.
        await(() -> adapter.getData().size() == 5);
        // The footer asks for the next page.
        adapter.getLoadMoreModule().loadMoreToLoading();
        await(() -> adapter.getData().size() == 6);

        FBTicketItem first = (FBTicketItem) adapter.getData().get(0);
        // The answered ticket, the newest, is listed first and is flagged unread.
        assertEquals("Answered ticket", first.getDescription());
        assertEquals(1, first.getUser_unread());
        adapter.getOnItemClickListener().onItemClick(adapter, list, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(FeedBackDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Opening the detail makes the app tell the server, which clears the ticket's unread
        // count.
        await(() -> answered.userUnread == 0);
    }

    @Test
    public void detailShowsRepliesAndTheUserRepliesAfterSupport() throws IOException {
        FeedbackRoutes.Ticket ticket = addTicket("The watch does not vibrate for calls.");
        // The detail screen gets only the id and status, so it has to load the rest from the
        // server.
        FBTicketItem item = new Gson().fromJson("{\"id\":" + ticket.id + ",\"status\":1}", FBTicketItem.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedBackDetailActivity.class).putExtra("ticket_id", item);

        FeedBackDetailActivity waiting = Robolectric.buildActivity(FeedBackDetailActivity.class, intent).setup().get();
        TextView question = waiting.findViewById(com.brirolor.feedback.R.id.fb_question_tv);
        await(() -> question.getText().toString().contains("vibrate"));
        // With no support reply yet, the continue button stays hidden.
        assertEquals(View.GONE, waiting.findViewById(com.brirolor.feedback.R.id.fb_continue_btn).getVisibility());

        tickets.adminReply(ticket.id, "Is call notification on in the app?");
        // A fresh detail screen with the same intent now sees one reply and shows continue.
        FeedBackDetailActivity answered = Robolectric.buildActivity(FeedBackDetailActivity.class, intent).setup().get();
        View next = answered.findViewById(com.brirolor.feedback.R.id.fb_continue_btn);
        await(() -> next.getVisibility() == View.VISIBLE);
        RecyclerView replies = answered.findViewById(com.brirolor.feedback.R.id.fb_replies_listView);
        assertEquals(1, replies.getAdapter().getItemCount());
        next.performClick();
        Intent replyIntent = shadowOf(answered).getNextStartedActivity();
        assertEquals(FeedBackReplyActivity.class.getName(), replyIntent.getComponent().getClassName());

        FeedBackReplyActivity reply = Robolectric.buildActivity(FeedBackReplyActivity.class, replyIntent).setup().get();
        View submit = reply.findViewById(com.brirolor.feedback.R.id.fb_submit_btn);
        // The reply form enables submit only after its own setup has finished.
        await(submit::isEnabled);
        type(reply, com.brirolor.feedback.R.id.input_text, "Yes, it is on. Photo of the setting attached.");
        pickPhoto(reply, photo());
        submit.performClick();
        await(reply::isFinishing);
        // Index 0 is the support reply and index 1 is the user's.
        FeedbackRoutes.Reply mine = ticket.replies.get(1);
        assertEquals(0, mine.isAdmin);
        // startsWith, so anything the app adds after the typed text does not fail the check.
        assertTrue(mine.content.startsWith("Yes, it is on."));
        assertTrue(mine.images.startsWith(server.baseUrl() + "cos/"));
    }

    @Test
    public void theSettingsFormFilesATicket() {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // "short" is 5 characters, refused with the same toast as the ticket form.
        type(activity, com.lanremex.hyfit.R.id.feedback_et, "short");
        activity.findViewById(com.lanremex.hyfit.R.id.feedback_submit_btn).performClick();
        assertEquals("Please describe the problem", ShadowToast.getTextOfLatestToast());

        type(activity, com.lanremex.hyfit.R.id.feedback_et, "Please add a dark watch face.");
        activity.findViewById(com.lanremex.hyfit.R.id.feedback_submit_btn).performClick();
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent success = shadowOf(activity).getNextStartedActivity();
        assertEquals(FBSubmitSuccessActivity.class.getName(), success.getComponent().getClassName());
        FeedbackRoutes.Ticket ticket = tickets.tickets.get(tickets.tickets.size() - 1);
        assertEquals(String.valueOf(ticket.id), success.getStringExtra("number"));
        assertEquals(account.uid, ticket.uid);
        assertEquals("Please add a dark watch face.", ticket.description);
        // Runs any main-thread work still queued by the submit before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
