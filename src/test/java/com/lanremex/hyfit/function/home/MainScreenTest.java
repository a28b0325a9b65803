/*
 * Robolectric tests that drive MainActivity from a signed-in start: HomeTestSupport.login stores
 * the login keys and launchMain builds the screen and records it, so the after-test closeAll tears
 * it down together with the watch link. Tests reach the local stub server through its route
 * objects and a StandInWatch that answers the app's Bluetooth frames, and read results from views,
 * shadows, SpUtils and the frames the watch received. A test that changes the server's game config
 * restores it in a finally block, so later tests see the original.
 */
package com.lanremex.hyfit.function.home;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lanremex.hyfit.R;
import com.lanremex.hyfit.ServerTestSupport;
import com.lanremex.hyfit.advert.GoogleMobileAdsConsentManager;
import com.lanremex.hyfit.base.activity.WebViewActivity;
import com.lanremex.hyfit.bean.WeatherBean;
import com.lanremex.hyfit.ble.MBleManager;
import com.lanremex.hyfit.ble.SettingIssuedUtils;
import com.lanremex.hyfit.ble.SportIssuedUtil;
import com.lanremex.hyfit.databaseMoudle.step.DayMinuteStepEntity;
import com.lanremex.hyfit.databaseMoudle.step.StepServiceImpl;
import com.lanremex.hyfit.function.device.BleScanActivity;
import com.lanremex.hyfit.function.device.ScanCodeActivity;
import com.lanremex.hyfit.function.home.activity.EditCardActivity;
import com.lanremex.hyfit.function.home.activity.HrMeasureActivity;
import com.lanremex.hyfit.function.home.activity.MainActivity;
import com.lanremex.hyfit.function.home.fragment.BannerGameFragment;
import com.lanremex.hyfit.function.home.fragment.DataFragment;
import com.lanremex.hyfit.function.home.fragment.GameFragment;
import com.lanremex.hyfit.function.home.fragment.HomeFragment;
import com.lanremex.hyfit.function.home.fragment.MyFragment;
import com.lanremex.hyfit.function.home.fragment.newHistory.HistoryOfSleepActivity;
import com.lanremex.hyfit.function.home.fragment.newHistory.adapter.HomeBottomTabAdapter;
import com.lanremex.hyfit.observerModule.TargetHelper;
import com.lanremex.hyfit.sharedpreferences.DeviceBean;
import com.lanremex.hyfit.sharedpreferences.SharePreferenceDevice;
import com.lanremex.hyfit.sharedpreferences.SpUtils;
import com.lanremex.hyfit.stubserver.ConfigRoutes;
import com.lanremex.hyfit.stubserver.GameRoutes;
import com.lanremex.hyfit.stubwatch.StandInWatch;
import com.lanremex.hyfit.view.MsgBottomDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static com.lanremex.hyfit.ServerTestSupport.await;
import static com.lanremex.hyfit.ViewTestSupport.withText;
import static com.lanremex.hyfit.function.home.HomeTestSupport.closeAll;
import static com.lanremex.hyfit.function.home.HomeTestSupport.idle;
import static com.lanremex.hyfit.function.home.HomeTestSupport.launchMain;
import static com.lanremex.hyfit.function.home.HomeTestSupport.login;
import static com.lanremex.hyfit.function.home.HomeTestSupport.synced;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen from a signed-in start: its tabs, the Home tab's step ring, cards,
 * weather and watch linking, and what it does at start.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @After
    public void closeScreens() {
        // Runs even after a failed test, so no screen or watch link is handed on to the next one.
        closeAll();
    }

    private static Object page(MainActivity main) {
        ViewPager pager = main.findViewById(R.id.main_container_vp);
        // Asks the adapter for the item at the current position; the tests only compare its type
        // with the expected tab's fragment class.
        return ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
    }

    @Test
    public void tabsFollowTheBarAndTheServerShowsTheGameTab() {
        login();
        MainActivity main = launchMain();
        View gameIcon = main.findViewById(R.id.main_tab_game_iv);
        // The game tab's visibility comes from the server config fetched after start; the stored
        // "on" shows that answer has been applied.
        await(() -> "on".equals(SpUtils.getData("key_tab_game_thumb", "")));
        assertEquals(View.VISIBLE, gameIcon.getVisibility());

        main.findViewById(R.id.main_tab_data_rbtn).performClick();
        assertTrue(page(main) instanceof DataFragment);
        main.findViewById(R.id.main_tab_my_rbtn).performClick();
        assertTrue(page(main) instanceof MyFragment);

        // The game page is a web page: back walks its history.
        gameIcon.performClick();
        GameFragment game = (GameFragment) page(main);
        await(() -> game.wb_content.getUrl() != null);
        String gameUrl = game.wb_content.getUrl();
        // a link followed inside the game
        shadowOf(game.wb_content).pushEntryToHistory(gameUrl);
        // With two history entries the web view can go back, so the back key is used for one
        // goBack and onKeyDown returns true.
        shadowOf(game.wb_content).pushEntryToHistory(gameUrl + "&level=2");
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowOf(game.wb_content).getGoBackInvocations());

        // Switched off on the server, the game tab is gone at the next start and "my" moves up.
        GameRoutes games = ServerTestSupport.server().routes(GameRoutes.class);
        // Kept as text so the finally block can restore the config from a fresh parse, whatever
        // happens to the live object.
        String config = games.configV2.toString();
        try {
            // Every "on" value in the config becomes "off", not only the game tab's entry.
            games.configV2 = com.google.gson.JsonParser.parseString(config.replace("\"on\"", "\"off\"")).getAsJsonObject();
            MainActivity next = launchMain();
            await(() -> "off".equals(SpUtils.getData("key_tab_game_thumb", "")));
            idle(100);
            assertEquals(View.GONE, next.findViewById(R.id.main_tab_game_iv).getVisibility());
            next.findViewById(R.id.main_tab_my_rbtn).performClick();
            assertTrue(page(next) instanceof MyFragment);
            // With the game tab gone, My sits at pager position 3.
            assertEquals(3, ((ViewPager) next.findViewById(R.id.main_container_vp)).getCurrentItem());
        } finally {
            games.configV2 = com.google.gson.JsonParser.parseString(config).getAsJsonObject();
        }
    }

    @Test
    public void stepRingShowsTodaysStepsInTheChosenUnitAndFollowsTheTarget() {
        login();
        // One hour record for today at 08:00, saved before launch: 3000 steps, 2100 m and 90000,
        // which the ring shows as 90.00 calories.
        DayMinuteStepEntity hour = new DayMinuteStepEntity();
        hour.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()) + " 08:00:00");
        hour.setSteps(3000);
        hour.setDistance(2100);
        hour.setCalorie(90000);
        StepServiceImpl.getInstance().saveDayMinuteStep(Collections.singletonList(hour));
        SpUtils.saveData("key_device_unit", 0);

        MainActivity main = launchMain();
        // a target that comes before the day's first count (half a second after the start) is kept
        TargetHelper.getInstance().notify("5000");
        idle(1000);
        assertEquals("3000", ((TextView) main.findViewById(R.id.total_step_tv)).getText().toString());
        // 2100 m at unit 0 is 2100 / 1609.344 = 1.3049, shown as 1.30.
        assertEquals("1.30", ((TextView) main.findViewById(R.id.home_distance_tv)).getText().toString());
        assertEquals(main.getString(R.string.unit_distance_ft), ((TextView) main.findViewById(R.id.home_distance_unit_tv)).getText().toString());
        assertEquals("90.00", ((TextView) main.findViewById(R.id.home_calorie_tv)).getText().toString());
        // 3000 of a 5000 target is 60%; the 10000 target set next makes it 3000 / 10000 = 30%.
        assertEquals("60%", ((TextView) main.findViewById(R.id.home_target_step_tv)).getText().toString());

        TargetHelper.getInstance().notify("10000");
        idle(100);
        assertEquals("30%", ((TextView) main.findViewById(R.id.home_target_step_tv)).getText().toString());
    }

    @Test
    public void cardsFollowTheWatchAndTheEditedOrderAndOpenTheirScreens() {
        login();
        StandInWatch watch = new StandInWatch().install();
        SharePreferenceDevice.saveShareDevice(RuntimeEnvironment.getApplication(), new DeviceBean(watch.getMac(), watch.getName(), true));
        MainActivity main = launchMain();
        RecyclerView cards = main.findViewById(R.id.home_bottom_tab_recycler);
        HomeBottomTabAdapter adapter = (HomeBottomTabAdapter) cards.getAdapter();
        // Waits for the link and for the list to grow past one card, then idles 1.5 s so queued
        // updates run before the order is checked.
        await(() -> MBleManager.getInstance().isConnect() && adapter.getData().size() > 1);
        idle(1500);
        // steps first, then every measurement the watch reports
        assertEquals(Arrays.asList(2, 0, 1, 3, 4, 5, 11, 10), adapter.getData());

        // Edit lists heart rate, sleep, steps...: the user drags sleep to the top; the order is kept when the screen closes.
        main.findViewById(R.id.home_edit_card_tv).performClick();
        Intent edit = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(EditCardActivity.class.getName(), edit.getComponent().getClassName());
        ActivityController<EditCardActivity> editController = Robolectric.buildActivity(EditCardActivity.class, edit).setup();
        // On the main list this shows as 1,0,2,...: card 1 is sleep and 0 is heart rate, as the
        // taps below confirm.
        editController.get().onMove(1, 0);
        editController.pause().stop().destroy();
        // Delivers RESULT_OK for the edit request, after which the main screen's list shows the
        // new order.
        shadowOf(main).receiveResult(edit, Activity.RESULT_OK, null);
        assertEquals(Arrays.asList(1, 0, 2, 3, 4, 5, 11, 10), adapter.getData());

        // A tap opens the card's screen: sleep its history, heart rate a measurement (the watch is connected).
        cards.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        // The list must be measured and laid out before findViewHolderForAdapterPosition returns
        // holders for positions 0 and 1.
        cards.layout(0, 0, 480, 4000);
        cards.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(HistoryOfSleepActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        cards.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(HrMeasureActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pullToRefreshAsksTheWatchForTodayAtMostEveryFiveSeconds() {
        login();
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        // The watch holds an 08:00 hour of 3000 steps and a today total of 3000, so the ring shows
        // 3000 after the first sync.
        StandInWatch watch = new StandInWatch().install().setBindAnswer(true, false)
                .addHourSteps(today, 8, 3000, 2100, 90000).setTodayTotal(3000, 2100, 90);
        SharePreferenceDevice.saveShareDevice(RuntimeEnvironment.getApplication(), new DeviceBean(watch.getMac(), watch.getName(), true));
        MainActivity main = launchMain();
        TextView steps = main.findViewById(R.id.total_step_tv);
        synced(watch);
        await(() -> "3000".equals(steps.getText().toString())); 

        // A 09:00 hour of 1000 more steps brings the watch's total to 4000, which the ring shows
        // only after a today request.
        watch.addHourSteps(today, 9, 1000, 700, 30000).setTodayTotal(4000, 2800, 120);
        HomeFragment home = (HomeFragment) page(main);
        home.onRefresh();
        // The second refresh comes right after the first and sends nothing; the frame count below
        // finds one today request.
        home.onRefresh();
        // the watch's answer is stored and its new total shows
        await(() -> "4000".equals(steps.getText().toString()));
        assertEquals("4000", StepServiceImpl.getInstance().totalDataByMinuteData(today).getSteps());
        assertEquals(1, watch.getFrames(5, SportIssuedUtil.KEY_SYNC_TODAY_HISTORY).size());
        // Once five seconds have passed on the clock a refresh is allowed again, and a second
        // today request reaches the watch.
        idle(5000);
        home.onRefresh();
        await(() -> watch.getFrames(5, SportIssuedUtil.KEY_SYNC_TODAY_HISTORY).size() == 2);
    }

    /** A geocoder that places every location in one town. */
    @Implements(Geocoder.class)
    public static class OneTownGeocoder {
        /**
         * Ignores the coordinates and maxResults and answers each lookup with one US address in
         * Testville.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.US);
            address.setLocality("Testville");
            return Collections.singletonList(address);
        }
    }

    @Test
    @Config(shadows = OneTownGeocoder.class)
    public void weatherOfThePhonesTownIsShownCachedAndSentToTheWatch() {
        login();
        Application app = RuntimeEnvironment.getApplication();
        // Location permission plus an enabled network provider with a last known fix at 52.52,
        // 13.40 let the Home tab find the town and ask for its weather.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(52.52);
        here.setLongitude(13.40);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        StandInWatch watch = new StandInWatch().install();
        SharePreferenceDevice.saveShareDevice(app, new DeviceBean(watch.getMac(), watch.getName(), true));

        MainActivity main = launchMain();
        TextView weather = main.findViewById(R.id.home_weather_city_temp_tv);
        // today from the server: 14.2 to 23.6 degrees, clear
        await(() -> weather.getText().length() > 0);
        // The server's 14.2 and 23.6 are rounded to 14 and 24 and shown after the town with a
        // degrees Celsius sign.
        assertEquals("Testville 14~24\u2103", weather.getText().toString());
        assertEquals(R.mipmap.icon_weather_clear, shadowOf(((ImageView) main.findViewById(R.id.home_weather_icon_img)).getDrawable()).getCreatedFromResId());
        // One weather request, keyed by the coordinates as the server logs them, 13.40 appearing
        // as 13.4.
        assertEquals(Integer.valueOf(1), ServerTestSupport.server().routes(ConfigRoutes.class).weatherRequests.get("52.52,13.4"));
        assertEquals("Testville", SpUtils.getShareData("key_last_weather", WeatherBean.class).getCityName());

        // pushed to the watch once it is synced: code 1, highest 24, lowest 14, the town
        await(() -> watch.lastContent(2, SettingIssuedUtils.KEY_WEATHER) != null);
        byte[] today = watch.lastContent(2, SettingIssuedUtils.KEY_WEATHER);
        // The frame's content is the code, highest and lowest as single bytes, then the town's
        // name in UTF-8 to the end.
        assertArrayEquals(new byte[]{1, 24, 14}, Arrays.copyOf(today, 3));
        assertEquals("Testville", new String(today, 3, today.length - 3, StandardCharsets.UTF_8));
    }

    @Test
    public void homeLinksAWatchByScanOrByItsQrCodeAndReportsARefusal() {
        login();
        Application app = RuntimeEnvironment.getApplication();
        // Camera is granted as well, so the QR scanner can be opened later in this test.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.CAMERA);
        // The first bind attempt is refused; the answer is changed before the second scan.
        StandInWatch watch = new StandInWatch().install().setBindAnswer(false, false);
        MainActivity main = launchMain();

        // without the permissions, the device icon asks for them
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT);
        // Tapped without these permissions, the icon requests exactly these three, in this order,
        // instead of opening the scan list.
        main.findViewById(R.id.home_device_status_img).performClick();
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT}, shadowOf(main).getLastRequestedPermission().requestedPermissions);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT);

        // the device icon opens the scan list
        main.findViewById(R.id.home_device_status_img).performClick();
        assertEquals(BleScanActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // the scan icon opens the QR scanner; its result names the watch, which refuses the bind
        main.findViewById(R.id.home_scan_connect_img).performClick();
        Intent scan = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(ScanCodeActivity.class.getName(), scan.getComponent().getClassName());
        // The scanned text carries the watch's address in its para query value; the second scan
        // uses the LE:address:watch form instead.
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("scanResult", "https://watch.example/bind?para=" + watch.getMac()));
        // The connect dialog shows connecting first and is the same view that later shows the
        // failure.
        TextView state = ShadowDialog.getLatestDialog().findViewById(R.id.ble_connect_state_tv);
        assertEquals(main.getString(R.string.connectting_text), state.getText().toString());
        await(() -> main.getString(R.string.connect_fail_text).equals(state.getText().toString()));
        await(() -> !MBleManager.getInstance().isConnect());
        // After a refusal either no device is saved or the saved one is not bound.
        assertFalse(SharePreferenceDevice.readShareDevice(app) != null && SharePreferenceDevice.readShareDevice(app).isBandle());

        // scanned again, the watch agrees: the dialog shows success and the watch is bound
        watch.setBindAnswer(true, true);
        idle(5000);
        main.findViewById(R.id.home_scan_connect_img).performClick();
        Intent scanAgain = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(scanAgain, Activity.RESULT_OK, new Intent().putExtra("scanResult", "LE:" + watch.getMac() + ":watch"));
        TextView again = ShadowDialog.getLatestDialog().findViewById(R.id.ble_connect_state_tv);
        await(() -> main.getString(R.string.text_device_connect).equals(again.getText().toString()));
        assertTrue(SharePreferenceDevice.readShareDevice(app).isBandle());
        assertEquals(watch.getMac(), SharePreferenceDevice.readShareDevice(app).getmMac());
    }

    @Test
    public void qrScannerReturnsTheCodeSeenByTheCamera() throws Exception {
        ActivityController<ScanCodeActivity> controller = Robolectric.buildActivity(ScanCodeActivity.class).setup();
        ScanCodeActivity scanner = controller.get();
        // Reads the scanner's private camera field to reach the shadow camera that feeds its
        // previews.
        Camera camera = ReflectionHelpers.getField(scanner, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // a preview frame (NV21) with the watch's code in its middle
        String code = "https://watch.example/bind?para=C0:FF:EE:12:34:56";
        BitMatrix qr = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 200, 200);
        // An NV21 frame is a full-size luma plane of width × height bytes followed by interleaved
        // chroma at quarter resolution, half as many bytes again; 128 leaves the chroma neutral.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, (byte) 128);
        // Centres the 200 × 200 code; for a 640 × 480 preview left is 220 and top is 140.
        int left = (size.width - 200) / 2, top = (size.height - 200) / 2;
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                boolean dark = x >= left && x < left + 200 && y >= top && y < top + 200 && qr.get(x - left, y - top);
                // Only the luma plane is written: 16 for dark modules and 235 elsewhere, the two
                // ends of the video-range luma scale.
                frame[y * size.width + x] = (byte) (dark ? 16 : 235);
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
        // The scanner finishes itself once a frame decodes, returning the text under scanResult.
        await(scanner::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        assertEquals(code, shadowOf(scanner).getResultIntent().getStringExtra("scanResult"));
        controller.pause().stop().destroy();
        assertTrue(shadowOf(camera).isReleased());
    }

    @Test
    public void theFirstStartGathersConsentAsksForNotificationAccessAndShowsTheGuideOnce() {
        login();
        // Setting isFirst back to true makes this launch a first start, since login stored false.
        SpUtils.saveData("isFirst", true);
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = launchMain();
        // The first start gathers ad consent, after which the consent manager can request ads.
        assertTrue(GoogleMobileAdsConsentManager.getInstance(app).canRequestAds());

        Intent guide = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals(main.getString(R.string.keep_alive_title), guide.getStringExtra("title"));
        assertTrue(guide.getStringExtra("url").contains("/web/runset/index?lang="));
        // Cleared during the first start, which is why the second launch below starts no activity.
        assertFalse((Boolean) SpUtils.getData("isFirst", true));

        // notification access is off: the dialog leads to the system's listener settings
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(withText(dialog, main.getString(R.string.open_notification_access)));
        withText(dialog, main.getString(R.string.go_set)).performClick();
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());

        MainActivity second = launchMain();
        assertNull(shadowOf(second).getNextStartedActivity());
    }

    @Test
    public void aFirstBindOffersTheBackgroundGuideGamePagesHideTheBarAndAReturnRereadsTheWatch() {
        login();
        Application app = RuntimeEnvironment.getApplication();
        StandInWatch watch = new StandInWatch().install().setBindAnswer(true, true);
        SharePreferenceDevice.saveShareDevice(app, new DeviceBean(watch.getMac(), watch.getName(), true));
        MainActivity main = launchMain();

        // The background-run prompt is a MsgBottomDialog that appears after the bind, so the test
        // waits until it is showing.
        await(() -> ShadowDialog.getLatestDialog() instanceof MsgBottomDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog firstBind = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.dialog_msg_back_set), ((TextView) firstBind.findViewById(R.id.msg_bottom_msg_tv)).getText().toString());
        firstBind.findViewById(R.id.msg_bottom_confirm_tv).performClick();
        assertEquals(WebViewActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // the home banner's game opens full screen without the bar; leaving it brings the bar back
        View bar = main.findViewById(R.id.main_bottom_navigator_rg);
        // Posting a fragment's class name as a string on the default EventBus switches the pager
        // to that page; the bar hides for the banner game and returns for Home.
        EventBus.getDefault().post("BannerGameFragment");
        assertEquals(View.GONE, bar.getVisibility());
        assertTrue(page(main) instanceof BannerGameFragment);
        EventBus.getDefault().post("HomeFragment");
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertTrue(page(main) instanceof HomeFragment);

        // the main screen started again while linked reads the whole watch 3 s later
        synced(watch);
        // Counts the 0x19/0 frames the watch has already received, so the wait below needs a new
        // one.
        int syncs = watch.getFrames(0x19, 0).size();
        launchMain();
        // The full read starts three seconds after the new main screen starts, so the clock is
        // moved that far before waiting.
        idle(3000);
        await(() -> watch.getFrames(0x19, 0).size() > syncs);
    }
}
