package com.lanremex.hyfit.function.home;

import static com.lanremex.hyfit.ServerTestSupport.await;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanremex.hyfit.R;
import com.lanremex.hyfit.ble.enums.DataType;
import com.lanremex.hyfit.ble.utils.NotifyWriteUtils;
import com.lanremex.hyfit.function.home.activity.MainActivity;
import com.lanremex.hyfit.function.home.fragment.newHistory.adapter.HomeBottomTabAdapter;
import com.lanremex.hyfit.sharedpreferences.DeviceBean;
import com.lanremex.hyfit.sharedpreferences.SharePreferenceDevice;
import com.lanremex.hyfit.sharedpreferences.SpUtils;
import com.lanremex.hyfit.stubwatch.StandInWatch;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;


/**
 * The app started with a login and the stand-in watch bound: the main screen links the watch and
 * syncs its history; then a home card opens its screen.
 */
public class HomeCardsStart {

    public final ActivityController<MainActivity> main;

    public HomeCardsStart(StandInWatch watch) {
        // the phone's id, which the app stores its records under
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        watch.install();
        SpUtils.saveData("key_is_login", true);
        // Saved as bound before the main screen is built, so the screen finds a device to link at
        // start.
        SharePreferenceDevice.saveShareDevice(RuntimeEnvironment.getApplication(), new DeviceBean(watch.getMac(), watch.getName(), true));
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // Done once the watch has received a 0x05/0x01 frame and the data status is back to
        // GENERAL, the same test HomeTestSupport.synced uses for an ended history sync.
        await(() -> !watch.getFrames(0x05, 0x01).isEmpty() && NotifyWriteUtils.getInstance().getDataStatus() == DataType.GENERAL);
    }

    public void stop() {
        main.pause().stop().destroy();
    }

    /** Taps the home card of a kind (HomeFragment's card codes) and opens the screen it starts. */
    public Activity openCard(int card) {
        RecyclerView cards = main.get().findViewById(R.id.home_bottom_tab_recycler);
        // indexOf gives -1 when this card code is not in the list, which the next assertion
        // reports with the code.
        int position = ((HomeBottomTabAdapter) cards.getAdapter()).getData().indexOf(card);
        assertTrue("no card " + card, position >= 0);
        // A RecyclerView has no view holders until it is measured and laid out, so the list is
        // sized 480 px wide and up to 5000 px tall before asking for the card's holder.
        cards.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        cards.layout(0, 0, 480, cards.getMeasuredHeight());
        cards.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent started = shadowOf(main.get()).getNextStartedActivity();
        assertNotNull(started);
        try {
            @SuppressWarnings("unchecked")
            Class<Activity> type = (Class<Activity>) Class.forName(started.getComponent().getClassName());
            // The started screen is built from the intent's class name, so it gets the same extras
            // the tap put in.
            return Robolectric.buildActivity(type, started).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
