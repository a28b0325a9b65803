/*
 * Drives the data export and data deletion screens of the privacy section, which privacyScreen
 * reaches through MainActivity, AccountActivity and PrivacyManagerActivity. logIn signs in on the
 * LocalServer, stores a profile, writes one day of records into each health table and drops any
 * watch link. leave restores the static BleDataUtils flags, which would otherwise carry over to
 * later tests. The export test reads the ZIP back through the share intent and compares each entry
 * with the same data turned into JSON by Gson. The delete tests check the emptied tables, the
 * frames the StandInWatch received and the profile the server got.
 */
package com.lanremex.hyfit.function.userinfo.privacy;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.lanremex.hyfit.R;
import com.lanremex.hyfit.ServerTestSupport;
import com.lanremex.hyfit.ble.MBleManager;
import com.lanremex.hyfit.ble.bean.DevBloodBean;
import com.lanremex.hyfit.ble.infoutils.BleDataUtils;
import com.lanremex.hyfit.ble.utils.NotifyWriteUtils;
import com.lanremex.hyfit.databaseMoudle.bo.BoServiceImpl;
import com.lanremex.hyfit.databaseMoudle.bo.DayBoEntity;
import com.lanremex.hyfit.databaseMoudle.bp.BpServiceImpl;
import com.lanremex.hyfit.databaseMoudle.glu.GlucoseEntity;
import com.lanremex.hyfit.databaseMoudle.glu.GlucoseServiceImpl;
import com.lanremex.hyfit.databaseMoudle.hr.DayHrEntity;
import com.lanremex.hyfit.databaseMoudle.hr.HrServiceImpl;
import com.lanremex.hyfit.databaseMoudle.sleep.DaySleepEntity;
import com.lanremex.hyfit.databaseMoudle.sleep.SleepServiceImpl;
import com.lanremex.hyfit.databaseMoudle.step.DayStepEntity;
import com.lanremex.hyfit.databaseMoudle.step.StepServiceImpl;
import com.lanremex.hyfit.function.home.activity.MainActivity;
import com.lanremex.hyfit.function.userinfo.activity.AccountActivity;
import com.lanremex.hyfit.network.bean.UserInfoBean;
import com.lanremex.hyfit.sharedpreferences.DeviceBean;
import com.lanremex.hyfit.sharedpreferences.SharePreferenceDevice;
import com.lanremex.hyfit.sharedpreferences.SpUtils;
import com.lanremex.hyfit.stubserver.AccountRoutes;
import com.lanremex.hyfit.stubserver.LocalServer;
import com.lanremex.hyfit.stubserver.ServerState;
import com.lanremex.hyfit.stubwatch.StandInWatch;
import com.lanremex.hyfit.utils.StringUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import static com.lanremex.hyfit.ServerTestSupport.await;
import static com.lanremex.hyfit.ViewTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Exporting and deleting the user's data, from the My tab through the account and privacy
 * screens, with records in the health tables, the local server and the stand-in watch.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyJobsTest {

    /**
     * The tests read the server's routes, and one of them replaces a handler on it.
     */
    private final LocalServer server = ServerTestSupport.server();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The delete tests read the profile map that the server stored for this account.
     */
    private ServerState.Account account;

    @Before
    public void logIn() {
        // signIn gives the account whose server-side profile the tests later read.
        account = ServerTestSupport.signIn();
        UserInfoBean profile = new UserInfoBean();
        profile.setNickname("Ann");
        profile.setEmail("ann@example.com");
        profile.setInstitution(1);
        profile.setSex(2);
        profile.setStature(164);
        profile.setWeight(58);
        profile.setBirthday("1990-04-12");
        SpUtils.saveJsonData("key_user_info", profile);
        // Records are written before every test, so both export and delete have data to work on.
        records();
        // Each test starts with no watch link and with NotifyWriteUtils reset through restAll.
        MBleManager.getInstance().disconnect();
        NotifyWriteUtils.getInstance().restAll();
    }

    @After
    public void leave() {
        MBleManager.getInstance().disconnect();
        // These static flags are left with glucose on and the rest off, whatever a test set.
        BleDataUtils.isShowHeartRate = false;
        BleDataUtils.isShowBloodPressure = false;
        BleDataUtils.isShowSleep = false;
        BleDataUtils.isSupportBloodOxygen = false;
        BleDataUtils.isShowGlu = true;
    }

    /** A day of what a watch recorded. */
    private static void records() {
        // This writes two heart-rate rows, at 08:00 and 09:00, with counts 76 and 77. The "0"
        // prefix gives two-digit hours only for single-digit hours such as these.
        for (int hour = 8; hour <= 9; hour++) {
            DayHrEntity hr = new DayHrEntity();
            hr.setDateStr("2024-05-02");
            hr.setTime("2024-05-02 0" + hour + ":00:00");
            hr.setCount(68 + hour);
            // dataId is the time plus _u1, for example "2024-05-02 08:00:00_u1", so the two rows
            // get different ids.
            hr.setDataId(hr.getTime() + "_u1");
            HrServiceImpl.getInstance().saveOrUpdate(hr);
        }
        DaySleepEntity sleep = new DaySleepEntity();
        sleep.setDateStr("2024-05-02");
        sleep.setDeep(120);
        sleep.setLight(300);
        sleep.setSleepTime(420);
        sleep.setJsonDetails("[]");
        sleep.setDataId("2024-05-02_u1");
        SleepServiceImpl.getInstance().saveOrUpdate(sleep);
        DevBloodBean bp = new DevBloodBean();
        bp.setDateStr("2024-05-02");
        bp.setDateTimeStr("2024-05-02 10:00:00");
        bp.setBpH(121);
        bp.setBpL(79);
        bp.setDataId("2024-05-02 10:00:00_u1");
        // The blood-pressure service takes a list, here of one reading.
        BpServiceImpl.getInstance().saveOrUpdate(Arrays.asList(bp));
        DayBoEntity bo = new DayBoEntity();
        bo.setDateStr("2024-05-02");
        bo.setTime("2024-05-02 09:10:00");
        bo.setBo(97);
        bo.setDataId("2024-05-02 09:10:00_u1");
        BoServiceImpl.getInstance().saveOrUpdate(bo);
        GlucoseEntity glu = new GlucoseEntity();
        glu.setDateStr("2024-05-02");
        glu.setGlu(5.6f);
        glu.setDataId("2024-05-02 07:00:00_u1");
        GlucoseServiceImpl.getInstance().saveOrUpdate(glu);
        DayStepEntity steps = new DayStepEntity();
        steps.setDateStr("2024-05-02");
        steps.setSteps("6500");
        steps.setDataId("2024-05-02_u1");
        StepServiceImpl.getInstance().saveDayStep(steps);
    }

    /** My tab -> account -> privacy -> the row's screen. */
    private static <T extends Activity> T privacyScreen(int row, Class<T> type) {
        // Each screen is built from the intent its predecessor's click started. If a click starts
        // nothing, getNextStartedActivity gives null, and reading its component fails.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_my_rbtn).performClick();
        main.findViewById(R.id.fragment_my_user_rl).performClick();
        Activity account = Robolectric.buildActivity(AccountActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        account.findViewById(R.id.account_login_privacy_manager).performClick();
        Activity privacy = Robolectric.buildActivity(PrivacyManagerActivity.class, shadowOf(account).getNextStartedActivity()).setup().get();
        privacy.findViewById(row).performClick();
        Intent next = shadowOf(privacy).getNextStartedActivity();
        // The row must lead to the expected class before that class is built and returned.
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Confirms the dialog shown last. */
    private static void confirm(Activity activity) {
        // withText searches the last dialog's view tree for the OK text, and the assert fails the
        // test when no such view exists.
        View ok = withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(R.string.ok_text));
        assertNotNull(ok);
        ok.performClick();
        // Idling runs what the confirm posted before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static JsonElement json(Object data) {
        // JsonElement equality compares structure, so an entry matches the stored data however the
        // file was formatted.
        return new Gson().toJsonTree(data);
    }

    @Test
    public void theExportIsAZipOfTheStoredDataOfferedToTheShareSheet() throws IOException {
        // The watch keeps heart rate, blood pressure, sleep and SpO2, but no glucose.
        BleDataUtils.isShowHeartRate = true;
        BleDataUtils.isShowBloodPressure = true;
        BleDataUtils.isShowSleep = true;
        BleDataUtils.isSupportBloodOxygen = true;
        BleDataUtils.isShowGlu = false;
        // The device entry compared below must equal this stored device.
        SharePreferenceDevice.saveShareDevice(app, new DeviceBean(StandInWatch.DEFAULT_MAC, StandInWatch.DEFAULT_NAME, true));

        PrivacyExportDataActivity export = privacyScreen(R.id.rl_export_privacy_data, PrivacyExportDataActivity.class);
        // Both privacy screens use the btn_import id for their action. Here it carries the export
        // text.
        assertEquals(export.getString(R.string.import_privacy_data), ((TextView) export.findViewById(R.id.btn_import)).getText().toString());
        export.findViewById(R.id.btn_import).performClick();
        confirm(export);

        // The ZIP is made off the main thread; screens the main screen opens meanwhile are passed over.
        Intent[] found = new Intent[1];
        // found is an array so the lambda can store into it. Each poll drains the started intents
        // until a chooser turns up, and passes over any other intent.
        await(() -> {
            for (Intent next; found[0] == null && (next = shadowOf(export).getNextStartedActivity()) != null; ) {
                if (Intent.ACTION_CHOOSER.equals(next.getAction())) found[0] = next;
            }
            return found[0] != null;
        });
        Intent chooser = found[0];
        // The chooser wraps the real send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("application/zip", send.getType());
        // The read-grant flag must be set so a receiving app may open the content URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri zip = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The ZIP is served by the app's FileProvider, whose authority is the package name plus
        // ".fileprovider".
        assertEquals(app.getPackageName() + ".fileprovider", zip.getAuthority());
        assertTrue(zip.getPath().startsWith("/") && zip.getPath().endsWith(".zip"));

        Map<String, JsonElement> entries = new HashMap<>();
        // The ZIP is opened through the content resolver, as a receiving app would open it. Each
        // entry is read whole and parsed as JSON under its name.
        try (InputStream in = app.getContentResolver().openInputStream(zip); ZipInputStream entriesIn = new ZipInputStream(in)) {
            for (ZipEntry entry; (entry = entriesIn.getNextEntry()) != null; ) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                entriesIn.transferTo(bytes);
                entries.put(entry.getName(), JsonParser.parseString(bytes.toString(StandardCharsets.UTF_8.name())));
            }
        }
        // There are eight entries. Glucose is missing because isShowGlu is false, though its table
        // has a row. track is present although this class writes no track data.
        assertEquals(new java.util.HashSet<>(Arrays.asList("personal_info", "device", "heart_rate", "blood_pressure", "sleep",
                "blood_oxygen", "step", "track")), entries.keySet());
        assertEquals(json(SpUtils.getShareData("key_user_info", UserInfoBean.class)), entries.get("personal_info"));
        assertEquals(json(SharePreferenceDevice.readShareDevice(app)), entries.get("device"));
        assertEquals(json(HrServiceImpl.getInstance().listAllData()), entries.get("heart_rate"));
        // Both heart-rate rows from records are exported.
        assertEquals(2, entries.get("heart_rate").getAsJsonArray().size());
        assertEquals(json(BpServiceImpl.getInstance().listAllData()), entries.get("blood_pressure"));
        assertEquals(json(SleepServiceImpl.getInstance().listAllData()), entries.get("sleep"));
        assertEquals(json(BoServiceImpl.getInstance().listAllData()), entries.get("blood_oxygen"));
        assertEquals(json(StepServiceImpl.getInstance().listAllData()), entries.get("step"));
        // The profile entry holds the nickname stored in logIn.
        assertEquals("Ann", entries.get("personal_info").getAsJsonObject().get("nickname").getAsString());
    }

    @Test
    public void deletingUnbindsTheWatchResetsTheProfileAndEmptiesTheTables() {
        StandInWatch watch = new StandInWatch().install();
        MBleManager.getInstance().connect(watch.getMac());
        // await polls until MBleManager reports the link to the installed watch.
        await(() -> MBleManager.getInstance().isConnect());
        SpUtils.saveData("key_bt_mac", watch.getMac());
        SharePreferenceDevice.saveShareDevice(app, new DeviceBean(watch.getMac(), watch.getName(), true));
        // userid_code is read before deleting, so the change can be checked afterwards.
        String userCode = (String) SpUtils.getData("userid_code", "");

        PrivacyDeleteDataActivity delete = privacyScreen(R.id.rl_delete_privacy_data, PrivacyDeleteDataActivity.class);
        assertEquals(delete.getString(R.string.delete_privacy_data), ((TextView) delete.findViewById(R.id.btn_import)).getText().toString());
        // Here the same btn_import id carries the delete text.
        delete.findViewById(R.id.btn_import).performClick();
        confirm(delete);

        // The finish view replaces the explanation.
        assertEquals(View.GONE, delete.findViewById(R.id.layout_content).getVisibility());
        assertEquals(View.VISIBLE, delete.findViewById(R.id.layout_finish).getVisibility());
        // The watch is told to unbind; the app forgets it.
        await(() -> !watch.getFrames(0x04, 0).isEmpty());
        // Either no device remains stored, or the stored one is no longer bound.
        DeviceBean device = SharePreferenceDevice.readShareDevice(app);
        assertTrue(device == null || !device.isBandle());
        // Deleting gives the user a new userid_code.
        assertNotEquals(userCode, SpUtils.getData("userid_code", ""));
        // Every table is empty.
        assertTrue(HrServiceImpl.getInstance().listAllData().isEmpty());
        assertTrue(SleepServiceImpl.getInstance().listAllData().isEmpty());
        assertTrue(BpServiceImpl.getInstance().listAllData().isEmpty());
        assertTrue(BoServiceImpl.getInstance().listAllData().isEmpty());
        assertTrue(GlucoseServiceImpl.getInstance().listAllData().isEmpty());
        assertTrue(StepServiceImpl.getInstance().listAllData().isEmpty());
        // The blank profile goes to the server, encoded: a man of 20, 170 cm, 65 kg.
        await(() -> account.profile.get("nickname") != null);
        // The literal nickName is the blank profile's nickname, both on the server and in the
        // local profile below.
        assertEquals(StringUtils.encodeInfo("nickName"), account.profile.get("nickname"));
        assertEquals(StringUtils.encodeInfo("170"), account.profile.get("stature"));
        assertEquals(StringUtils.encodeInfo("65"), account.profile.get("weight"));
        assertEquals(StringUtils.encodeInfo("1"), account.profile.get("sex"));
        assertEquals("nickName", SpUtils.getShareData("key_user_info", UserInfoBean.class).getNickname());

        // The finish button closes the screen.
        delete.findViewById(R.id.btn_finish).performClick();
        assertTrue(delete.isFinishing());
    }

    @Test
    public void aRefusedProfileUploadBringsTheExplanationBack() {
        // For logged-in calls, the profile-upload route is replaced by one that fails with status
        // 500 and this message.
        server.handle("user/info_update", LocalServer.Access.LOGIN, call -> {
            throw new LocalServer.Fail(500, "profile store unavailable");
        });
        try {
            PrivacyDeleteDataActivity delete = privacyScreen(R.id.rl_delete_privacy_data, PrivacyDeleteDataActivity.class);
            delete.findViewById(R.id.btn_import).performClick();
            confirm(delete);
            // The server still holds the real profile: the user is told and can confirm again.
            await(() -> "profile store unavailable".equals(ShadowToast.getTextOfLatestToast()));
            // The explanation comes back and the finish view stays hidden, so the user can confirm
            // again.
            assertEquals(View.VISIBLE, delete.findViewById(R.id.layout_content).getVisibility());
            assertEquals(View.GONE, delete.findViewById(R.id.layout_finish).getVisibility());
        } finally {
            // Registering the account routes again puts the normal profile handler back, whether
            // or not the checks passed.
            server.routes(AccountRoutes.class).register(server);
        }
    }
}
