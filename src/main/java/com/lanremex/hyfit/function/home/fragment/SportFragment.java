/*
 * A fragment that shows four sport modes as pages of a pager: walking, running, cycling and
 * indoor, at positions 0 to 3. Each page shows this week's session count and distance for its
 * mode, plus buttons to start a session, open its history or open settings. The title tabs and the
 * pager's page-change callback both go through changeIndicator, which keeps the highlighted tab
 * and the shared sportMode field in step with the visible page. Starting a session checks the
 * needed permissions, requests them under code 1002 if missing, and onRequestPermissionsResult
 * either continues into startSport or offers the app settings page. The skin, sport-end and
 * unit-change listeners are registered in init and released in onDestroy; their callbacks restyle
 * the pages or recompute the weekly totals.
 */
package com.lanremex.hyfit.function.home.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.brirolor.skin.SkinChangeHelper;
import com.brirolor.skin.SkinManager;
import com.brirolor.skin.SkinType;
import com.brirolor.sportmodule.SportActivity;
import com.brirolor.sportmodule.database.bean.SportDataBean;
import com.brirolor.sportmodule.database.manager.SportDataManagerFactory;
import com.brirolor.sportmodule.observer.SportEndHelper;
import com.brirolor.sportmodule.utils.SportUtils;
import com.lanremex.hyfit.AppConfig;
import com.lanremex.hyfit.R;
import com.lanremex.hyfit.base.fragment.BaseFragment;
import com.lanremex.hyfit.function.sport.ModeRecordActivity;
import com.lanremex.hyfit.function.sport.SportSettingActivity;
import com.lanremex.hyfit.observerModule.UnitChangeHelper;
import com.lanremex.hyfit.sharedpreferences.SpUtils;
import com.lanremex.hyfit.utils.TypefaceUtils;
import com.lanremex.hyfit.view.MsgBottomDialog;
import com.lanremex.hyfit.view.NestedViewPager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.ys.module.log.LogUtils;
import com.ys.module.utils.DateUtils;
import com.ys.module.view.MarqueeTextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SportFragment extends BaseFragment implements SkinChangeHelper.SkinChangeListener, SportEndHelper.SportEndListener, UnitChangeHelper.UnitChangeListener {

    private TextView walkingTitleTv;
    private TextView runTitleTv;
    private TextView cyclingTitleTv;
    private TextView indoorTitleTv;
    private NestedViewPager viewPager;
    /**
     * Two fixed decimals for every distance shown; 12500 / 1000 gives 12.5, shown as "12.50".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("0.00");
    /**
     * Tabs in page order, so list index i is the tab for pager position i and for sport mode i.
     */
    private List<TextView> indicatorList = new ArrayList<>();
    private List<View> mPagers = new ArrayList<>();
    /**
     * After setDataShow runs, this holds the earliest day it queried (this week's Monday, at the
     * time of day of the run); it is null until the first run.
     */
    private Calendar mCalendar;
    /**
     * Index of the visible page, also used as the sport mode passed to SportActivity and
     * ModeRecordActivity.
     */
    private int sportMode = 0;
    /**
     * Kilometre-to-mile factor; 10 km times 0.621 gives 6.21 miles.
     */
    private final double KM_TO_MILE = 0.621;
    /**
     * True when the preference "key_device_unit" is 1 or unset, because the read defaults to 1.
     */
    private boolean isMetric = true;
    /**
     * These four hold the same title views as the TextView fields above and are used only to
     * attach the tab click listeners.
     */
    private View mFragmentSportWalkingTitleTv;
    private View mFragmentSportRunTitleTv;
    private View mFragmentSportCyclingTitleTv;
    private View mFragmentSportIndoorTitleTv;

    @Override
    protected void init() {
        // Each registration here is paired with an unregister in onDestroy, so the helpers stop
        // calling back into this fragment once it is destroyed.
        SkinChangeHelper.getInstance().registerListener(this);
        SportEndHelper.getInstance().registerListener(this);
        UnitChangeHelper.getInstance().registerListener(this);
        TypefaceUtils.setPingFangBold(walkingTitleTv, runTitleTv, cyclingTitleTv, indoorTitleTv);
        // The insertion order must match the page order built below, because changeIndicator
        // relies on the list index.
        indicatorList.add(walkingTitleTv);
        indicatorList.add(runTitleTv);
        indicatorList.add(cyclingTitleTv);
        indicatorList.add(indoorTitleTv);
        // Read before the pages are built, because setWeekStatisticsStyle picks the unit label
        // from isMetric.
        isMetric = (int) (SpUtils.getData("key_device_unit", 1)) == 1;
        // Builds one page per mode; the loop index i is both the page position and the style case
        // in setWeekStatisticsStyle.
        for (int i = 0; i < 4; i++) {
            // Inflated without a parent; the adapter attaches it to the pager when the page is
            // instantiated.
            View view = mActivity.getLayoutInflater().inflate(R.layout.view_fragment_sport_mode_choose, null);
            setWeekStatisticsStyle(view, i);
            // Every page's button reads the sportMode field at click time rather than the loop
            // index, so the current page's mode is the one started.
            view.findViewById(R.id.fragment_sport_start_img).setOnClickListener(v -> {
                String msg = getString(R.string.dialog_msg_permission_sport);
                // Fine location is always required; from Android Q on, activity recognition is
                // also required.
                boolean isPermissions = ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    msg = getString(R.string.permission_request_sport_msg);
                    isPermissions = isPermissions && ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.ACTIVITY_RECOGNITION) == PackageManager.PERMISSION_GRANTED;
                }
                if (!isPermissions) {
                    // The system permission request is always made. If a permission is denied, the
                    // result handler shows the dialog leading to the app settings page.
                    List<String> perList = new ArrayList<>();
                    perList.add(Manifest.permission.ACCESS_FINE_LOCATION);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        perList.add(Manifest.permission.ACTIVITY_RECOGNITION);
                    }
                    // Code 1002 must match the case in onRequestPermissionsResult, or the result
                    // would be ignored and nothing would start.
                    requestPermissions(perList.toArray(new String[perList.size()]), 1002);
                } else {
                    // With all permissions already granted, the session starts directly;
                    // startSport still checks that location services are on.
                    startSport();
                }
            });
            // Opens the records list filtered by the mode of the visible page.
            view.findViewById(R.id.fragment_sport_history_img).setOnClickListener(v -> {
                Intent intent = new Intent(mActivity, ModeRecordActivity.class);
                intent.putExtra("sportMode", sportMode);
                startActivity(intent);
            });
            view.findViewById(R.id.fragment_sport_setting_img).setOnClickListener(v -> {
                startActivity(new Intent(mActivity, SportSettingActivity.class));
            });
            mPagers.add(view);
        }
        // The adapter serves the four prebuilt views from mPagers instead of inflating new ones,
        // so texts set by setDataShow survive a page leaving and rejoining the pager.
        PagerAdapter pagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return mPagers.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Adds the same stored instance each time; destroyItem removes it, so a view is
                // never attached twice.
                View view = mPagers.get(position);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Identity comparison works because instantiateItem returns the view itself as the
                // page key.
                return view == object;
            }
        };
        viewPager.setAdapter(pagerAdapter);
        viewPager.setScrollable(false);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab highlight and sportMode in step whenever the pager changes page.
                changeIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Forced, so the totals are computed once on setup whatever the state of mCalendar.
        setDataShow(true);
    }

    @Override
    public void onDestroy() {
        SkinChangeHelper.getInstance().unRegisterListener(this);
        SportEndHelper.getInstance().unRegisterListener(this);
        UnitChangeHelper.getInstance().unRegisterListener(this);
        super.onDestroy();
    }

    private void setWeekStatisticsStyle(View view, int index) {
        // Picks the light or dark background for the page's mode from the current skin; an index
        // outside 0 to 3 leaves the background as inflated. Text is black on the light skin and
        // white otherwise, and the unit label follows isMetric.
        LinearLayout linearLayout = view.findViewById(R.id.fragment_sport_week_statistics_ll);
        switch (index) {
            case 0:
                linearLayout.setBackgroundResource(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? com.brirolor.skin.R.mipmap.bg_sport_statistics_walking : com.brirolor.skin.R.mipmap.bg_sport_statistics_walking_dark);
                break;
            case 1:
                linearLayout.setBackgroundResource(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? com.brirolor.skin.R.mipmap.bg_sport_statistics_run : com.brirolor.skin.R.mipmap.bg_sport_statistics_run_dark);
                break;
            case 2:
                linearLayout.setBackgroundResource(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? com.brirolor.skin.R.mipmap.bg_sport_statistics_cycling : com.brirolor.skin.R.mipmap.bg_sport_statistics_cycling_dark);
                break;
            case 3:
                linearLayout.setBackgroundResource(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? com.brirolor.skin.R.mipmap.bg_sport_statistics_indoor : com.brirolor.skin.R.mipmap.bg_sport_statistics_indoor_dark);
                break;
        }
        ((TextView) view.findViewById(R.id.fragment_sport_distance_tv)).setTextColor(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? Color.BLACK : Color.WHITE);
        ((TextView) view.findViewById(R.id.fragment_sport_week_unit_tv)).setTextColor(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? Color.BLACK : Color.WHITE);
        ((TextView) view.findViewById(R.id.fragment_sport_week_unit_tv)).setText(isMetric ? R.string.unit_distance : R.string.step_distance_unit_mile);
        ((TextView) view.findViewById(R.id.fragment_sport_week_total_tv)).setTextColor(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? Color.BLACK : Color.WHITE);
    }

    private void startSport() {
        // Starts the session only when location services are on; otherwise it shows a dialog that
        // cannot be dismissed by back or outside touch. Returning from the location settings
        // starts nothing, so the user must tap start again.
        if (SportUtils.isLocationOn(mActivity)) {
            Intent intent = new Intent(mActivity, SportActivity.class);
            intent.putExtra("sportMode", sportMode);
            startActivity(intent);
        } else {
            QMUIDialog qmuiDialog = new QMUIDialog.MessageDialogBuilder(mActivity)
                    .setTitle(getString(R.string.sport_open_gps_title))
                    .setMessage(getString(R.string.sport_open_gps_msg))
                    .addAction(getString(R.string.cancenl), (dialog, index) -> {
                        dialog.dismiss();
                    })
                    .addAction(getString(R.string.go_set), (dialog, index) -> {
                        Intent intent = new Intent();
                        intent.setAction(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(intent);
                        dialog.dismiss();
                    })
                    .create();
            qmuiDialog.setCancelable(false);
            qmuiDialog.show();
        }
    }

    /**
     * Sums this week's records per sport mode, from the first day of the week up to today.
     */
    public void setDataShow(boolean isForce) {
        // Unless forced, the method recomputes only when now minus 6 days is later than mCalendar.
        // For example, a run on Wednesday at 10:00 leaves mCalendar on Monday at 10:00; showing
        // the fragment on Sunday at 09:00 compares against Monday 09:00 and skips, while Sunday at
        // 11:00 compares against Monday 11:00 and recomputes.
        if (mCalendar != null && !isForce) {
            Calendar dayCalendar = Calendar.getInstance();
            dayCalendar.add(Calendar.DATE, -6);
            if (!dayCalendar.getTime().after(mCalendar.getTime())) {
                return;
            }
        }
        mCalendar = Calendar.getInstance();
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7. After subtracting 1, Sunday becomes 0
        // and is remapped to 7, which gives the count of days from Monday through today. For
        // example, Wednesday gives 4 - 1 = 3, so Wednesday, Tuesday and Monday are queried.
        int dayWeek = mCalendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (dayWeek == 0) {
            dayWeek = 7;
        }
        List<SportDataBean> totalBeanList = new ArrayList<>();
        // The first pass queries today, and each later pass steps back one day first, so the loop
        // ends with mCalendar on Monday.
        for (int i = 0; i < dayWeek; i++) {
            if (i != 0) {
                mCalendar.add(Calendar.DATE, -1);
            }
            // Queries one day's records by its formatted date string; a null result adds nothing.
            List<SportDataBean> dataBeanList = SportDataManagerFactory.getInstance().getSportDataManager().queryByDate(DateUtils.YYYY_MM_DD_DATA.format(mCalendar.getTime()));
            if (dataBeanList != null) {
                totalBeanList.addAll(dataBeanList);
            }
        }
        int walkTimes = 0;
        int runTimes = 0;
        int cyclingTimes = 0;
        int indoorTimes = 0;
        double walkDistance = 0;
        double runDistance = 0;
        double cyclingDistance = 0;
        double indoorDistance = 0;
        if (totalBeanList.size() > 0) {
            for (SportDataBean sportDataBean : totalBeanList) {
                // Records whose mode is outside 0 to 3 are not counted anywhere.
                switch (sportDataBean.getSportMode()) {
                    case 0:
                        walkTimes++;
                        walkDistance += sportDataBean.getDistance();
                        break;
                    case 1:
                        runTimes++;
                        runDistance += sportDataBean.getDistance();
                        break;
                    case 2:
                        cyclingTimes++;
                        cyclingDistance += sportDataBean.getDistance();
                        break;
                    case 3:
                        indoorTimes++;
                        indoorDistance += sportDataBean.getDistance();
                        break;
                }
            }
        }
        // Summed distances are divided by 1000 and, for imperial units, multiplied by KM_TO_MILE.
        // For example, 12500 gives "12.50" in metric and 12.5 × 0.621 = 7.7625, shown as "7.76",
        // in imperial. Each page then gets its mode's count of sessions for the week.
        if (isMetric) {
            ((TextView) mPagers.get(0).findViewById(R.id.fragment_sport_distance_tv)).setText(decimalFormat.format(walkDistance / 1000));
            ((TextView) mPagers.get(1).findViewById(R.id.fragment_sport_distance_tv)).setText(decimalFormat.format(runDistance / 1000));
            ((TextView) mPagers.get(2).findViewById(R.id.fragment_sport_distance_tv)).setText(decimalFormat.format(cyclingDistance / 1000));
            ((TextView) mPagers.get(3).findViewById(R.id.fragment_sport_distance_tv)).setText(decimalFormat.format(indoorDistance / 1000));
        } else {
            ((TextView) mPagers.get(0).findViewById(R.id.fragment_sport_distance_tv)).setText(decimalFormat.format(walkDistance / 1000 * KM_TO_MILE));
            ((TextView) mPagers.get(1).findViewById(R.id.fragment_sport_distance_tv)).setText(decimalFormat.format(runDistance / 1000 * KM_TO_MILE));
            ((TextView) mPagers.get(2).findViewById(R.id.fragment_sport_distance_tv)).setText(decimalFormat.format(cyclingDistance / 1000 * KM_TO_MILE));
            ((TextView) mPagers.get(3).findViewById(R.id.fragment_sport_distance_tv)).setText(decimalFormat.format(indoorDistance / 1000 * KM_TO_MILE));
        }
        ((MarqueeTextView) mPagers.get(0).findViewById(R.id.fragment_sport_week_total_tv)).setText(getString(R.string.text_this_week) + getString(R.string.sport_walk) + ": " + walkTimes + getString(R.string.text_times));
        ((MarqueeTextView) mPagers.get(1).findViewById(R.id.fragment_sport_week_total_tv)).setText(getString(R.string.text_this_week) + getString(R.string.sport_run) + ": " + runTimes + getString(R.string.text_times));
        ((MarqueeTextView) mPagers.get(2).findViewById(R.id.fragment_sport_week_total_tv)).setText(getString(R.string.text_this_week) + getString(R.string.sport_cycling) + ": " + cyclingTimes + getString(R.string.text_times));
        ((MarqueeTextView) mPagers.get(3).findViewById(R.id.fragment_sport_week_total_tv)).setText(getString(R.string.text_this_week) + getString(R.string.sport_indoor) + ": " + indoorTimes + getString(R.string.text_times));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refreshes without forcing when the fragment is shown again, so the week is recomputed
        // only when the cached start day is stale.
        if (!hidden) {
            setDataShow(false);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1002:
                // Any denied permission shows the settings dialog and stops here. An empty result
                // array, as when the request is interrupted, starts nothing.
                if (grantResults.length == 0) return;
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        showPermissionDlg();
                        return;
                    }
                }
                // Reached only when the result array is non-empty and every entry is granted.
                startSport();
                break;
        }
    }

    private void showPermissionDlg() {
        // On Android Q and later, the message names the sport permissions; on older versions it
        // names location. The deny button has no listener and only closes the dialog.
        String title = getString(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? R.string.permission_no_sport_title : R.string.permission_no_location_title);
        String msg = getString(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? R.string.permission_no_sport_msg : R.string.permission_no_location_msg);
        new MsgBottomDialog.Builder(getActivity())
                .setTitle(getString(R.string.dialog_title_permission))
                .setMsg(msg)
                .setDes(getString(R.string.dialog_des_permission))
                .setOnCancelClickListener(getString(R.string.text_deny), null)
                .setOnConfirmClickListener(getString(R.string.go_set), r -> {
                    // Dismisses before leaving, so the dialog is not left showing behind the
                    // settings page.
                    r.dismiss();
                    goSettingAct();
                })
                .build()
                .show();
    }

    /**
     * Opens this app's system settings page.
     */
    private void goSettingAct() {
        Intent intent = new Intent();
        // The package URI built from this app's package name selects its own details page.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", mActivity.getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    /**
     * 更改指示器
     */
    private void changeIndicator(int index) {
        // Stores the index as the current sport mode, gives the chosen tab white text on the
        // checked background, and resets every other tab to the normal color with no background.
        // The index must be within 0 to 3.
        sportMode = index;
        for (int i = 0; i < indicatorList.size(); i++) {
            if (i == index) {
                indicatorList.get(i).setTextColor(Color.WHITE);
                indicatorList.get(i).setBackgroundResource(R.drawable.shape_sport_navigator_checked_bg);
            } else {
                indicatorList.get(i).setTextColor(ContextCompat.getColor(mActivity, R.color.color_sport_navigator_text_normal));
                indicatorList.get(i).setBackground(null);
            }
        }
    }

    private void onViewClicked(View view) {
        int index = 0;
        // Maps the clicked tab's id to its page index; the walking tab falls to the default case
        // and keeps index 0.
        switch (view.getId()) {
            case R.id.fragment_sport_cycling_title_tv:
                index = 2;
                break;

            case R.id.fragment_sport_indoor_title_tv:
                index = 3;

                break;
            case R.id.fragment_sport_run_title_tv:
                index = 1;

                break;
            default:
                break;
        }
        // Updates the tabs directly and then moves the pager; onPageSelected fires only if the
        // page actually changes, and then calls changeIndicator again with the same index.
        changeIndicator(index);
        viewPager.setCurrentItem(index);
    }

    @Override
    public void onSkinChange() {
        // Restyles each page with its own index, so the backgrounds and text colors follow the new
        // skin.
        for (int i = 0; i < mPagers.size(); i++) {
            setWeekStatisticsStyle(mPagers.get(i), i);
        }
    }

    @Override
    public void onSportEnd() {
        LogUtils.w("onSportEnd----------onSportEnd");
        // Forced, because a just-finished session adds a record that the staleness check in
        // setDataShow would not detect.
        setDataShow(true);
        // If AppConfig reports task "6" as received, this sets it to "1".
        if (AppConfig.getInstance().isTaskReceive("6")) {
            AppConfig.getInstance().setTask("6", "1");
        }
    }

    @Override
    public void onUnitChange() {
        // Rereads the unit preference, relabels every page and then forces a recompute, so the
        // distances are converted with the new unit.
        isMetric = (int) (SpUtils.getData("key_device_unit", 1)) == 1;
        for (int i = 0; i < mPagers.size(); i++) {
            if (isMetric) {
                ((TextView) mPagers.get(i).findViewById(R.id.fragment_sport_week_unit_tv)).setText(R.string.unit_distance);
            } else {
                ((TextView) mPagers.get(i).findViewById(R.id.fragment_sport_week_unit_tv)).setText(R.string.step_distance_unit_mile);
            }
        }
        setDataShow(true);
    }

    @Override
    protected int setLayoutId() {
        // Layout inflated by the base class; it must contain the title views and the pager that
        // bindView looks up.
        return R.layout.fragment_sport;
    }

    @Override
    protected void bindView() {
        // Fills the view fields that init uses, so it has to run before init.
        walkingTitleTv = (TextView) mView.findViewById(R.id.fragment_sport_walking_title_tv);
        runTitleTv = (TextView) mView.findViewById(R.id.fragment_sport_run_title_tv);
        cyclingTitleTv = (TextView) mView.findViewById(R.id.fragment_sport_cycling_title_tv);
        indoorTitleTv = (TextView) mView.findViewById(R.id.fragment_sport_indoor_title_tv);
        viewPager = (NestedViewPager) mView.findViewById(R.id.fragment_sport_view_pager);
        mFragmentSportWalkingTitleTv = (View) mView.findViewById(R.id.fragment_sport_walking_title_tv);
        mFragmentSportRunTitleTv = (View) mView.findViewById(R.id.fragment_sport_run_title_tv);
        mFragmentSportCyclingTitleTv = (View) mView.findViewById(R.id.fragment_sport_cycling_title_tv);
        mFragmentSportIndoorTitleTv = (View) mView.findViewById(R.id.fragment_sport_indoor_title_tv);

        // Each of the four tabs routes its click to onViewClicked, which selects the tab by its
        // view id.
        mFragmentSportWalkingTitleTv.setOnClickListener(view -> {
            onViewClicked(view);
        });
        mFragmentSportRunTitleTv.setOnClickListener(view -> {
            onViewClicked(view);
        });
        mFragmentSportCyclingTitleTv.setOnClickListener(view -> {
            onViewClicked(view);
        });
        mFragmentSportIndoorTitleTv.setOnClickListener(view -> {
            onViewClicked(view);
        });
    }


}
