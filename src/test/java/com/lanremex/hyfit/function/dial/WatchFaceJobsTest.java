/*
 * Robolectric tests that link a StandInWatch through MBleManager, open each watch-face screen from
 * the Intent the previous screen started, click through it as a user would, and then check what
 * the watch received (frames by command and key, and files) and what SpUtils stored. Robolectric
 * does not return activity results by itself, so the static helpers open, clickInDialog,
 * pickPhoto, placeTime and sendFromTimeScreen each build the next screen and hand its result back
 * to the caller by hand. The fields main and watch are set by link and cleared by unlink after
 * each test. A custom face needs its steps in order: link, openEditor, pickPhoto, placeTime, save,
 * then sendFromTimeScreen.
 */
package com.lanremex.hyfit.function.dial;

import static com.lanremex.hyfit.ServerTestSupport.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanremex.hyfit.R;
import com.lanremex.hyfit.ServerTestSupport;
import com.lanremex.hyfit.ble.MBleManager;
import com.lanremex.hyfit.ble.bean.CustomizeWatchFaceBean;
import com.lanremex.hyfit.ble.bean.WatchFaceBean;
import com.lanremex.hyfit.ble.enums.DataType;
import com.lanremex.hyfit.ble.infoutils.BleDataUtils;
import com.lanremex.hyfit.ble.utils.NotifyWriteUtils;
import com.lanremex.hyfit.databaseMoudle.abs.BaseService;
import com.lanremex.hyfit.function.dial.activity.MyDialActivity;
import com.lanremex.hyfit.function.dial.activity.MyDialHorizontalActivity;
import com.lanremex.hyfit.function.dial.activity.NewDialActivity;
import com.lanremex.hyfit.function.dial.activity.OnlineDialActivity;
import com.lanremex.hyfit.function.dial.activity.OnlinePaperActivity;
import com.lanremex.hyfit.function.dial.activity.WatchFaceEditActivity;
import com.lanremex.hyfit.function.dial.activity.WatchFaceTimeEditActivity;
import com.lanremex.hyfit.function.dial.utils.WatchPicCodec;
import com.lanremex.hyfit.function.home.activity.MainActivity;
import com.lanremex.hyfit.function.home.fragment.MyFragment;
import com.lanremex.hyfit.function.points.activity.MyPointsActivity;
import com.lanremex.hyfit.sharedpreferences.DeviceBean;
import com.lanremex.hyfit.sharedpreferences.SharePreferenceDevice;
import com.lanremex.hyfit.sharedpreferences.SpUtils;
import com.lanremex.hyfit.stubserver.DialRoutes;
import com.lanremex.hyfit.stubwatch.StandInWatch;
import com.lanremex.hyfit.utils.BitmapUtils;
import com.lanremex.hyfit.view.DialDownloadProgress;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;

/**
 * The watch-face jobs through their screens, with the stand-in watch linked and the local server
 * serving the store: the faces home from My, choosing the watch's face, the store's download and
 * send, the custom face with a photo or an online wallpaper; then the rules they rest on: the
 * background's quality loop against the watch's room, and each resolution's crop and size.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WatchFaceJobsTest {

    /**
     * Controller of the main screen for the current test; link and unlink destroy it, so only one
     * main screen runs at a time.
     */
    private ActivityController<MainActivity> main;
    /**
     * Set by link; a second link in the same test replaces it, so frame and file counts start
     * again from zero.
     */
    private StandInWatch watch;

    /**
     * Runs after every test: it tears down the main screen and drops the link so the next test's
     * connect starts from no connection.
     */
    @After
    public void unlink() {
        if (main != null) {
            main.pause().stop().destroy();
        }
        MBleManager.getInstance().disconnect();
    }

    /**
     * Links a watch that supports faces (choosing, custom, store) with this resolution in its
     * feature bytes (byte 2 low nibble; byte 16 for resolutions from 16 on) and waits for the end
     * of the first sync.
     */
    private StandInWatch link(int ratio, int paperRoom) {
        ServerTestSupport.server();
        BaseService.initDatabase(RuntimeEnvironment.getApplication());
        // Drops any earlier link and resets NotifyWriteUtils with restAll, so a second link in one
        // test goes through a full first sync again.
        MBleManager.getInstance().disconnect();
        NotifyWriteUtils.getInstance().restAll();
        // A second link in the same test first destroys the earlier main screen.
        if (main != null) {
            main.pause().stop().destroy();
        }
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // paperRoom is the room for a custom background, which reportRoom later changes. The fixed
        // 266240 is the room for a store face, which makes the store test refuse its 300000-byte
        // face.
        watch = new StandInWatch().setFeatures(features(ratio)).setFaceRoom(paperRoom, 266240).install();
        MBleManager.getInstance().connect(watch.getMac());
        // Waits until the watch has got a 0x05/0x06 frame, the notify state is back to GENERAL,
        // and the custom face setting has been stored. Screens opened before all three hold could
        // read an empty setting.
        await(() -> !watch.getFrames(0x05, 0x06).isEmpty() && NotifyWriteUtils.getInstance().getDataStatus() == DataType.GENERAL
                && SpUtils.getShareData("key_customize_watch_face_setting", CustomizeWatchFaceBean.class) != null);
        return watch;
    }

    /**
     * The stand-in's feature bytes plus faces: choosing, custom and store faces (byte 2 bits 7..5)
     * and the resolution (byte 2's low nibble, or byte 16 from resolution 16 on).
     */
    static byte[] features(int ratio) {
        // 29 bytes. Only bytes 2 and 16 depend on ratio; the other set bytes are the same for
        // every watch.
        byte[] f = new byte[29];
        f[0] = (byte) 0xAA;
        f[1] = 0x11;
        // Bits 7..5 turn on the three face features. The low nibble holds a resolution below 16
        // and is zero otherwise, so ratio 9 gives 0xE9 and ratio 16 gives 0xE0.
        f[2] = (byte) (0xE0 | (ratio < 16 ? ratio : 0));
        f[13] = 4;
        f[15] = 0x01;
        // A resolution of 16 or more is stored as ratio - 15, so 16 gives 1 and 19 gives 4; lower
        // resolutions leave the byte at 0.
        f[16] = (byte) (ratio < 16 ? 0 : ratio - 15);
        f[19] = 0x02;
        return f;
    }

    /**
     * Finds the screen class from the Intent's explicit component, so an Intent without a
     * component cannot be opened here. setup takes the screen to resumed, and idling the main
     * looper then runs the work it posted. A class that cannot be found fails the test as an
     * AssertionError.
     */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T activity = Robolectric.buildActivity(type, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Clicks the view of the latest dialog that shows this text (or its clickable parent). */
    static void clickInDialog(String text) {
        // Takes the most recent dialog shown and fails at once if there is none.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        View view = find(dialog.getWindow().getDecorView(), text);
        assertNotNull(text, view);
        // The matching text is often a label inside a row that holds the click listener, so it
        // climbs to the nearest clickable ancestor.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Runs the work the click posted, such as the next dialog or the start of an activity.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search in child order that returns the first TextView whose text matches, or
     * null when none does.
     */
    private static View find(View view, String text) {
        // QMUI ends a dialog title with a zero-width space
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().replace("\u200B", ""))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Picks a photo on the edit screen as a user does: Background, Choose a picture, the system
     * picker returns the photo, the crop screen crops it; returns the crop screen's intent.
     */
    static Intent pickPhoto(WatchFaceEditActivity edit, Bitmap photo) throws IOException {
        // The photo is written as a lossless PNG to the cache directory, so the picker's result
        // can point at it with a file Uri.
        File file = new File(edit.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        edit.findViewById(R.id.watch_face_edit_select_tv).performClick();
        clickInDialog(edit.getString(R.string.watch_face_edit_select_pic));
        // The system picker is the next screen started for a result. Its result is delivered by
        // hand, carrying the photo's Uri.
        Intent picker = shadowOf(edit).getNextStartedActivityForResult().intent;
        shadowOf(edit).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        shadowOf(Looper.getMainLooper()).idle();
        // Once the picker result is handled, the edit screen starts the uCrop screen, and the
        // assert checks that.
        Intent cropIntent = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(UCropActivity.class.getName(), cropIntent.getComponent().getClassName());
        // The crop screen runs to resumed, and whatever result code and Intent it has set by then
        // go back to the edit screen unchanged.
        UCropActivity crop = Robolectric.buildActivity(UCropActivity.class, cropIntent).setup().get();
        shadowOf(edit).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        // Returned so callers can read the cropped file through UCrop.getOutput.
        return cropIntent;
    }

    static Bitmap solid(int width, int height, int argb) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(argb);
        return bitmap;
    }

    /** A frame as the app writes it: DF, length, checksum (sum of the other bytes), command, version 1, key, content. */
    static byte[] frame(int cmd, int key, int... content) {
        // Nine header bytes plus the content. The length field counts 5 + content: command,
        // version, key and the two content-length bytes. Example: frame(0x0F, 0x03, 0x00, 0x02)
        // gives DF 00 07 FD 0F 01 03 00 02 00 02.
        byte[] f = new byte[9 + content.length];
        f[0] = (byte) 0xDF;
        f[1] = (byte) ((5 + content.length) >> 8);
        f[2] = (byte) (5 + content.length);
        f[4] = (byte) cmd;
        f[5] = 1;
        f[6] = (byte) key;
        f[7] = (byte) (content.length >> 8);
        f[8] = (byte) content.length;
        for (int i = 0; i < content.length; i++) {
            f[9 + i] = (byte) content[i];
        }
        // In that example the sum of every byte except index 3 is 223 + 7 + 15 + 1 + 3 + 2 + 2 =
        // 253, so the checksum is 0xFD.
        int sum = 0;
        for (int i = 0; i < f.length; i++) {
            if (i != 3) {
                // Bytes are added as signed values. Only the low 8 bits are kept at the cast
                // below, so the result is the same as an unsigned sum.
                sum += f[i];
            }
        }
        f[3] = (byte) sum;
        return f;
    }

    /**
     * Lays the list out 1080 wide and at most 1920 tall, so view holders exist. A position outside
     * the laid-out height has no holder.
     */
    static View item(RecyclerView recycler, int position) {
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        recycler.layout(0, 0, 1080, recycler.getMeasuredHeight());
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void theFacesHomeOpensFromMyAndShowsTheWatchsFace() {
        // No link here. The watch is saved as the remembered device and the user as logged in, so
        // the main screen connects by itself on start. The local watch hides the field.
        StandInWatch watch = new StandInWatch().setFeatures(features(9)).install();
        SpUtils.saveData("key_is_login", true);
        SharePreferenceDevice.saveShareDevice(RuntimeEnvironment.getApplication(), new DeviceBean(watch.getMac(), watch.getName(), true));
        main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity mainScreen = main.get();
        // Waits for the first sync, as link does, without waiting for the custom setting.
        await(() -> !watch.getFrames(0x05, 0x06).isEmpty() && NotifyWriteUtils.getInstance().getDataStatus() == DataType.GENERAL);
        View row = null;
        // The My row is found through the MyFragment among the main screen's fragments.
        for (Fragment fragment : mainScreen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MyFragment) {
                row = fragment.requireView().findViewById(R.id.my_watch_face_rl);
            }
        }
        row.performClick();
        Intent intent = shadowOf(mainScreen).getNextStartedActivity();
        assertEquals(NewDialActivity.class.getName(), intent.getComponent().getClassName());
        // The controller is kept so the screen can be paused and resumed later, as when the user
        // comes back to it.
        ActivityController<NewDialActivity> controller = Robolectric.buildActivity(NewDialActivity.class, intent).setup();
        NewDialActivity home = controller.get();
        shadowOf(Looper.getMainLooper()).idle();

        // The watch supports choosing, storing and customising faces: all three rows show.
        assertEquals(View.VISIBLE, home.findViewById(R.id.new_dial_my_rl).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.new_dial_mall_rl).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.new_dial_gallery_rl).getVisibility());
        // Its current face 0001 is its custom face: the preview shows its time with no item
        // above and the date below.
        assertEquals(View.VISIBLE, home.findViewById(R.id.new_dial_time_area_ll).getVisibility());
        assertEquals(View.INVISIBLE, home.findViewById(R.id.new_dial_time_above_img).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.new_dial_time_below_img).getVisibility());

        // The watch now wears the store's face A001: back on the screen, its preview is the store's.
        DialRoutes dials = ServerTestSupport.server().routes(DialRoutes.class);
        // The number of queries so far marks where the query made after resume begins.
        int queries = dials.queries.size();
        watch.send(0x0F, 0x02, (byte) 1, (byte) 0xA0, (byte) 0x01, (byte) 0xA0, (byte) 0x01);
        // The stored code is lowercase, while the query to the server below uses the uppercase
        // title.
        await(() -> "a001".equals(SpUtils.getShareData("key_watch_face_setting", WatchFaceBean.class).getCurrentCode()));
        // Coming back to the screen makes it query the store for the new current face.
        controller.pause().resume();
        await(() -> dials.queries.size() > queries);
        Map<String, String> detail = dials.queries.get(queries);
        assertEquals("A001", detail.get("title"));
        // rid is the watch's resolution, 9 here.
        assertEquals("9", detail.get("rid"));
        assertNotNull(detail.get("sign"));
        ImageView preview = home.findViewById(R.id.new_dial_preview_img);
        // Waits until the preview holds a bitmap whose first pixel has the colour of the image
        // loaded from the server.
        await(() -> preview.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) preview.getDrawable()).getBitmap().getPixel(0, 0) == 0xFF44AA66);
    }

    @Test
    public void myFacesMakesTheChosenFaceTheWatchsCurrentOne() {
        link(9, 118784);
        NewDialActivity home = open(new Intent(RuntimeEnvironment.getApplication(), NewDialActivity.class));
        home.findViewById(R.id.new_dial_my_rl).performClick();
        MyDialActivity mine = open(shadowOf(home).getNextStartedActivity());
        RecyclerView faces = mine.findViewById(R.id.my_dial_recycler);
        // The watch reports two faces, and the first, the current 0001, starts out marked as
        // selected.
        assertEquals(2, faces.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, item(faces, 0).findViewById(R.id.item_my_dial_selected_img).getVisibility());

        item(faces, 1).performClick();
        // The success toast appears once the switch has been applied, so the frame and the stored
        // code can be checked after it.
        await(() -> mine.getString(R.string.setting_success_text).equals(ShadowToast.getTextOfLatestToast()));
        // Face 0002 made current (0x0F key 3, its 2-byte code), then the faces asked for again.
        assertArrayEquals(frame(0x0F, 0x03, 0x00, 0x02), watch.getFrames(0x0F, 0x03).get(0));
        assertEquals("0002", SpUtils.getShareData("key_watch_face_setting", WatchFaceBean.class).getCurrentCode());
        assertEquals(View.VISIBLE, item(faces, 1).findViewById(R.id.item_my_dial_selected_img).getVisibility());
        assertEquals(View.INVISIBLE, item(faces, 0).findViewById(R.id.item_my_dial_selected_img).getVisibility());

        // A watch lying on its side (160 x 80) gets the landscape list.
        link(7, 118784);
        NewDialActivity wide = open(new Intent(RuntimeEnvironment.getApplication(), NewDialActivity.class));
        wide.findViewById(R.id.new_dial_my_rl).performClick();
        MyDialHorizontalActivity landscape = open(shadowOf(wide).getNextStartedActivity());
        RecyclerView builtIn = landscape.findViewById(R.id.my_dial_horizontal_recycler);
        assertEquals(2, builtIn.getAdapter().getItemCount());
        item(builtIn, 1).performClick();
        // Exactly one key-3 frame, because link made a new watch whose frames start from zero.
        await(() -> watch.getFrames(0x0F, 0x03).size() == 1
                && "0002".equals(SpUtils.getShareData("key_watch_face_setting", WatchFaceBean.class).getCurrentCode()));
        assertArrayEquals(frame(0x0F, 0x03, 0x00, 0x02), watch.getFrames(0x0F, 0x03).get(0));
    }

    @Test
    public void theStoreDownloadsAFaceAndSendsItToTheWatch() {
        DialRoutes dials = ServerTestSupport.server().routes(DialRoutes.class);
        // A face of 300000 bytes for resolution 16 is added to the server's shared list. The
        // finally block removes it, so other tests see the list as it was.
        DialRoutes.Dial tooLarge = new DialRoutes.Dial(3, "a003", 16, new byte[300_000]);
        dials.dials.add(tooLarge);
        try {
            link(16, 118784);
            NewDialActivity home = open(new Intent(RuntimeEnvironment.getApplication(), NewDialActivity.class));
            home.findViewById(R.id.new_dial_mall_rl).performClick();
            ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
            // The store is started for a result, so the home screen can refresh when it returns.
            assertEquals(41000, started.requestCode);
            OnlineDialActivity store = open(started.intent);
            RecyclerView list = store.findViewById(R.id.dial_more_rv);
            // Three items: two from the server plus the added face, which sits at position 2.
            await(() -> list.getAdapter().getItemCount() == 3);
            Map<String, String> query = dials.queries.get(dials.queries.size() - 1);
            // The store query carries the resolution, 16 here.
            assertEquals("16", query.get("rid"));
            assertEquals("0", query.get("format_id"));
            // Lets the test prove that exactly one file download happened, so the refused face was
            // never fetched.
            int downloads = dials.fileDownloads;

            // The watch has room for 266240 bytes: the 300000-byte face is refused.
            item(list, 2).findViewById(R.id.item_online_dial_get).performClick();
            assertEquals(store.getString(R.string.dial_too_large), ShadowToast.getTextOfLatestToast());

            DialDownloadProgress get = item(list, 1).findViewById(R.id.item_online_dial_get);
            get.performClick();
            // Waits for the file to arrive on the watch, then for the push-success toast.
            await(() -> !watch.getFiles().isEmpty());
            await(() -> store.getString(R.string.dial_push_success).equals(ShadowToast.getTextOfLatestToast()));
            // The face's file as the store serves it, on the file channel as a face (type 1).
            StandInWatch.ReceivedFile file = watch.getFiles().get(0);
            assertEquals(1, file.type);
            assertEquals(1, file.sub);
            // The watch gets the served file byte for byte, with no re-encoding.
            assertArrayEquals(dials.dials.get(1).file, file.data);
            assertEquals(downloads + 1, dials.fileDownloads);
            assertEquals(store.getString(R.string.dial_installed), ((TextView) item(list, 1).findViewById(R.id.item_online_dial_get)).getText().toString());
            // RESULT_OK tells the home screen a face was installed.
            assertEquals(Activity.RESULT_OK, shadowOf(store).getResultCode());
            // The faces are asked for again once the watch has the new one.
            await(() -> watch.getFrames(0x0F, 0x01).size() == 2);
            // The points screen's store opens the same list.
            MyPointsActivity points = open(new Intent(RuntimeEnvironment.getApplication(), MyPointsActivity.class));
            points.findViewById(R.id.my_points_mall_tv).performClick();
            assertEquals(OnlineDialActivity.class.getName(), shadowOf(points).getNextStartedActivity().getComponent().getClassName());
        } finally {
            dials.dials.remove(tooLarge);
        }
    }

    @Test
    public void aCustomFaceSendsItsSettingThenTheBackgroundTheWatchAsksFor() throws IOException {
        // Resolution 2 is 80 x 160, with 32768 bytes of room for the background.
        link(2, 32768);
        NewDialActivity home = open(new Intent(RuntimeEnvironment.getApplication(), NewDialActivity.class));
        home.findViewById(R.id.new_dial_gallery_rl).performClick();
        WatchFaceEditActivity edit = open(shadowOf(home).getNextStartedActivity());

        // A 300 x 500 photo is cropped and scaled to the 80 x 160 screen.
        pickPhoto(edit, solid(300, 500, 0xFFFF0000));
        edit.findViewById(R.id.watch_face_edit_text_red_rb).performClick();
        edit.findViewById(R.id.watch_face_edit_save_tv).performClick();
        // bgUpdate goes back to 0 only after the background file has been sent, so this waits for
        // the whole exchange.
        await(() -> watch.getFiles().size() == 1 && SpUtils.getShareData("key_customize_watch_face_setting", CustomizeWatchFaceBean.class).getBgUpdate() == 0);
        // The setting (0x0F key 5): the watch's custom face 0001, its time at (60, 80), red
        // 0xF76F7F as RGB565 0xF36F, no item above, the date below, a new background (1).
        byte[] content = {0x00, 0x01, 0x00, 60, 0x00, 80, (byte) 0xF3, 0x6F, 0, 1, 1};
        assertArrayEquals(content, watch.lastContent(0x0F, 0x05));
        // The background as the watch asked for it (0x0F key 6): type 2, sub 1, the 80 x 160
        // picture in red (RGB565 0xF800, little-endian) as 100 runs of 128 pixels.
        StandInWatch.ReceivedFile file = watch.getFiles().get(0);
        assertEquals(2, file.type);
        assertEquals(1, file.sub);
        assertEquals(0, file.flags);
        // 80 x 160 = 12800 pixels = 100 runs of 128. Each run is three bytes, a leading 0xFF and
        // then the colour, 300 bytes in all.
        byte[] expected = new byte[300];
        for (int i = 0; i < 300; i += 3) {
            expected[i] = (byte) 0xFF;
            expected[i + 1] = 0x00;
            expected[i + 2] = (byte) 0xF8;
        }
        assertArrayEquals(expected, file.data);
        assertEquals(edit.getString(R.string.contact_synchronize_success), ShadowToast.getTextOfLatestToast());
    }

    /** The next screen of this kind started for a result (screens started otherwise are passed over). */
    static ShadowActivity.IntentForResult startedForResult(Activity from, Class<?> type) {
        // Polls for up to 20 s of wall time, advancing the looper 50 ms while nothing has started.
        // Screens of other kinds are taken off the queue and dropped, and an AssertionError
        // follows if none matches in time.
        long end = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < end) {
            ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
            if (started == null) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            } else if (started.intent.getComponent() != null && type.getName().equals(started.intent.getComponent().getClassName())) {
                return started;
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " started");
    }

    /** Confirms the time-position screen the edit screen opened and hands its result back. */
    static void placeTime(WatchFaceEditActivity edit, int dragX, int dragY) {
        // Drags the time area from (10, 10) by (dragX, dragY) with one down, move and up that
        // share a down time, then confirms with the title bar's right button. A drag of (0, 0)
        // keeps the position.
        ShadowActivity.IntentForResult started = startedForResult(edit, WatchFaceTimeEditActivity.class);
        WatchFaceTimeEditActivity time = open(started.intent);
        View area = time.findViewById(R.id.time_edit_time_area_ll);
        long now = SystemClock.uptimeMillis();
        area.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        area.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 10 + dragX, 10 + dragY, 0));
        area.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 10 + dragX, 10 + dragY, 0));
        time.findViewById(R.id.title_bar_right_ll).performClick();
        // The time screen's result goes back to the edit screen, which keeps the new position.
        shadowOf(edit).receiveResult(started.intent, shadowOf(time).getResultCode(), shadowOf(time).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sends the background from the time screen the watch's request opened; hands its result back. */
    static void sendFromTimeScreen(WatchFaceEditActivity edit) {
        ShadowActivity.IntentForResult started = startedForResult(edit, WatchFaceTimeEditActivity.class);
        // The isPush extra marks the time screen the watch's request opened, as opposed to the one
        // placeTime confirms.
        assertTrue(started.intent.getBooleanExtra("isPush", false));
        WatchFaceTimeEditActivity push = open(started.intent);
        push.findViewById(R.id.title_bar_right_ll).performClick();
        // The screen finishes only after the send, so this waits for it before reading the result.
        await(push::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(push).getResultCode());
        shadowOf(edit).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(push).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Expects a linked watch; the home screen's gallery row opens the editor.
     */
    static WatchFaceEditActivity openEditor() {
        NewDialActivity home = open(new Intent(RuntimeEnvironment.getApplication(), NewDialActivity.class));
        home.findViewById(R.id.new_dial_gallery_rl).performClick();
        return open(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void anOnlineWallpaperIsPlacedAndSentAsTheStoreMadeIt() {
        link(1, 118784);
        WatchFaceEditActivity edit = openEditor();
        edit.findViewById(R.id.watch_face_edit_select_tv).performClick();
        clickInDialog(edit.getString(R.string.text_online_wallpaper));
        ShadowActivity.IntentForResult started = shadowOf(edit).getNextStartedActivityForResult();
        // The wallpaper list is started for a result with code 1001.
        assertEquals(1001, started.requestCode);
        OnlinePaperActivity papers = open(started.intent);
        RecyclerView list = papers.findViewById(R.id.online_paper_rv);
        // The server offers two wallpapers; picking the first makes the list finish with its
        // result.
        await(() -> list.getAdapter().getItemCount() == 2);
        item(list, 0).performClick();
        await(papers::isFinishing);
        shadowOf(edit).receiveResult(started.intent, shadowOf(papers).getResultCode(), shadowOf(papers).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        // With no drag, the watch's own time position (60, 80) is kept, as the setting below
        // shows.
        placeTime(edit, 0, 0);

        edit.findViewById(R.id.watch_face_edit_save_tv).performClick();
        sendFromTimeScreen(edit);
        // The setting with the watch's own position (60, 80) and a new background, then the
        // background file the store made for a 240 x 240 watch, decoded from its text.
        assertArrayEquals(new byte[]{0x00, 0x01, 0x00, 60, 0x00, 80, (byte) 0xFF, (byte) 0xFF, 0, 1, 1}, watch.lastContent(0x0F, 0x05));
        assertEquals(1, watch.getFiles().size());
        assertEquals(2, watch.getFiles().get(0).type);
        // The file is the server's background for 240 x 240 pixels with that colour, sent as the
        // server made it rather than rebuilt from a bitmap.
        assertArrayEquals(DialRoutes.background(240 * 240, 0x3366CC), watch.getFiles().get(0).data);
        // bgUpdate back to 0 means the new background was sent.
        assertEquals(0, SpUtils.getShareData("key_customize_watch_face_setting", CustomizeWatchFaceBean.class).getBgUpdate());
    }

    @Test
    public void theBackgroundsQualityDropsUntilItFitsTheWatchsRoom() throws IOException {
        // Resolution 16 is 240 x 298, the size that encoded assumes.
        link(16, 118784);
        WatchFaceEditActivity edit = openEditor();
        // A gradient instead of a solid colour, so the file's size changes with quality.
        Bitmap gradient = Bitmap.createBitmap(240, 298, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 298; y++) {
            for (int x = 0; x < 240; x++) {
                gradient.setPixel(x, y, Color.rgb(x, y * 255 / 298, (x + y) / 3));
            }
        }
        pickPhoto(edit, gradient);
        // The time dragged past the corner stops at the screen's edge: 240 - 100, 298 - 80.
        placeTime(edit, 2000, 2000);

        // The rule: from quality 100 down in steps of 5, the first whose file (in whole KB) fits.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        // Decodes the .bmp the edit screen saved under "watch face" as RGB565, the same picture
        // the app encodes.
        Bitmap saved = BitmapFactory.decodeFile(edit.getFilesDir() + "/watch face/" + SpUtils.getData("key_watch_face_paper_temp", "") + ".bmp", options);
        // The room is 2 KB below the size at full quality, so quality 100 cannot fit and the loop
        // has to step down. For example, 150 KB at 100 gives a room of 148 KB.
        int roomKb = encoded(saved, 100).length / 1024 - 2;
        int quality = 100;
        // Steps down by 5 and stops at 5 at the lowest, the same rule as the comment above.
        while (encoded(saved, quality).length / 1024 > roomKb && quality > 5) {
            quality -= 5;
        }
        // Checks that the quality really dropped and that the result fits, so the test is not
        // passing without using the loop.
        assertTrue(quality < 100 && encoded(saved, quality).length / 1024 <= roomKb);
        byte[] expected = encoded(saved, quality);
        // The room is reported in bytes, roomKb × 1024.
        reportRoom(roomKb * 1024);

        edit.findViewById(R.id.watch_face_edit_save_tv).performClick();
        sendFromTimeScreen(edit);
        // 140 and 218 are above 127, so they need the byte cast.
        assertArrayEquals(new byte[]{0x00, 0x01, 0x00, (byte) 140, 0x00, (byte) 218, (byte) 0xFF, (byte) 0xFF, 0, 1, 1}, watch.lastContent(0x0F, 0x05));
        // The watch receives the very bytes that the rule's quality produces.
        assertArrayEquals(expected, watch.getFiles().get(0).data);

        // No quality is small enough for 1 KB: the picture is refused and the built-in face kept.
        reportRoom(1024);
        pickPhoto(edit, gradient);
        placeTime(edit, 0, 0);
        edit.findViewById(R.id.watch_face_edit_save_tv).performClick();
        // Waits until the latest dialog shows the too-large text.
        await(() -> ShadowDialog.getLatestDialog() != null && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), edit.getString(R.string.text_pic_too_large)) != null);
        clickInDialog(edit.getString(R.string.text_confirm));
        // Still only the first file, so nothing was sent this time.
        assertEquals(1, watch.getFiles().size());
        // Empties the started-for-result queue; none of those screens may be a push.
        for (ShadowActivity.IntentForResult started; (started = shadowOf(edit).getNextStartedActivityForResult()) != null; ) {
            assertTrue(!started.intent.getBooleanExtra("isPush", false));
        }
    }

    /** Before a watch of resolution 16 or more has reported its room, its background still goes. */
    @Test
    public void aBackgroundGoesBeforeTheWatchReportsItsRoom() throws IOException {
        link(16, 118784);
        WatchFaceEditActivity edit = openEditor();
        // Removing the stored setting drops the reported room, yet the background is still sent.
        SpUtils.clearShareData("key_watch_face_setting");
        pickPhoto(edit, solid(240, 298, 0xFF2266AA));
        placeTime(edit, 0, 0);
        edit.findViewById(R.id.watch_face_edit_save_tv).performClick();
        sendFromTimeScreen(edit);
        assertEquals(1, watch.getFiles().size());
    }

    /**
     * The same chain as the app: compress at the given quality, take the pixels, encode for 240 x
     * 298. It only fits resolution 16.
     */
    private static byte[] encoded(Bitmap bitmap, int quality) {
        return WatchPicCodec.encode(BitmapUtils.getPicturePixel(BitmapUtils.compressImage(bitmap, quality)), 240, 298);
    }

    /** The watch reports its faces again with this room for a background. */
    private void reportRoom(int bytes) {
        // The room goes as four big-endian bytes, so 1024 is sent as 00 00 04 00.
        watch.send(0x0F, 0x02, (byte) 2, (byte) 0, (byte) 1, (byte) 0, (byte) 1, (byte) 0, (byte) 2,
                (byte) (bytes >> 24), (byte) (bytes >> 16), (byte) (bytes >> 8), (byte) bytes, (byte) 0, (byte) 4, (byte) 0x10, (byte) 0);
        // Returns only once the app has stored the new room, so a save that follows uses it.
        await(() -> SpUtils.getShareData("key_watch_face_setting", WatchFaceBean.class).getDefaultPaperSize() == bytes);
    }

    @Test
    public void eachResolutionCropsAndScalesThePictureToItsScreen() throws IOException {
        // Each row holds a resolution, then the screen width and height it needs.
        int[][] table = {{1, 240, 240}, {2, 80, 160}, {3, 128, 128}, {4, 240, 280}, {7, 160, 80}, {8, 128, 160},
                {9, 172, 320}, {10, 240, 286}, {11, 240, 284}, {12, 240, 283}, {13, 240, 297}, {14, 240, 288},
                {15, 240, 292}, {16, 240, 298}, {17, 360, 360}, {19, 200, 320}};
        for (int[] row : table) {
            // The static resolution is set directly, with no watch linked, so only the crop and
            // the saved file are checked.
            BleDataUtils.deviceResolutionRatio = row[0];
            WatchFaceEditActivity edit = open(new Intent(RuntimeEnvironment.getApplication(), WatchFaceEditActivity.class));
            Intent crop = pickPhoto(edit, solid(400, 400, 0xFF2266AA));
            Bitmap cropped = BitmapFactory.decodeFile(UCrop.getOutput(crop).getPath());
            // cropped to the screen's shape (to the pixel), then scaled to its size
            assertEquals("crop of " + row[0], (double) row[1] / row[2], (double) cropped.getWidth() / cropped.getHeight(),
                    1.0 / Math.min(cropped.getWidth(), cropped.getHeight()));
            // Reads the raw .bmp that the edit screen saved for this pick.
            byte[] bmp = Files.readAllBytes(new File(edit.getFilesDir() + "/watch face/" + SpUtils.getData("key_watch_face_paper_temp", "") + ".bmp").toPath());
            // A BMP header stores the width as a little-endian int at offset 18 and the height at
            // offset 22.
            assertEquals("width of " + row[0], row[1], ByteBuffer.wrap(bmp, 18, 4).order(ByteOrder.LITTLE_ENDIAN).getInt());
            assertEquals("height of " + row[0], row[2], ByteBuffer.wrap(bmp, 22, 4).order(ByteOrder.LITTLE_ENDIAN).getInt());
            // Each row's editor is finished before the next row opens its own.
            edit.finish();
        }
    }
}
