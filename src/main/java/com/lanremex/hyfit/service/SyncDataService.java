/*
 * Pulls step, sleep and heart rate history from the server and writes it to the local stores. Each
 * start runs three independent downloads. Their network callbacks hand parsing and saving to a
 * thread pool. Every download ends by notifying DataSyncHelper with its own code (1 for steps, 2
 * for sleep, 3 for heart rate), whether it succeeds, returns nothing or fails on the network. The
 * HTTP client and the user profile are shared fields, filled lazily by initOkHttp before any
 * download runs.
 */
package com.lanremex.hyfit.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.lanremex.hyfit.databaseMoudle.hr.DayHrEntity;
import com.lanremex.hyfit.databaseMoudle.hr.HrServiceImpl;
import com.lanremex.hyfit.databaseMoudle.sleep.DaySleepEntity;
import com.lanremex.hyfit.databaseMoudle.sleep.SleepBean;
import com.lanremex.hyfit.databaseMoudle.sleep.SleepServiceImpl;
import com.lanremex.hyfit.databaseMoudle.step.DayMinuteStepEntity;
import com.lanremex.hyfit.databaseMoudle.step.DayStepEntity;
import com.lanremex.hyfit.databaseMoudle.step.StepBean;
import com.lanremex.hyfit.databaseMoudle.step.StepServiceImpl;
import com.lanremex.hyfit.function.userinfo.dto.UserInfoDTO;
import com.lanremex.hyfit.net.OkHttp;
import com.lanremex.hyfit.net.newEntity.DataPackEntity;
import com.lanremex.hyfit.net.newEntity.util.NetParserUtil;
import com.lanremex.hyfit.observerModule.DataSyncHelper;
import com.lanremex.hyfit.sharedpreferences.SharePreferenceUser;
import com.selviro.net.dto.base.ListMessageDTO;
import com.selviro.net.response.RequestListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SyncDataService extends Service {

    /**
     * Holds a fixed 20 threads. Parsing and saving run on these pool threads rather than inside
     * the network callback. It is shut down in onDestroy.
     */
    private ExecutorService cachedThreadPool = Executors.newFixedThreadPool(20);

    private StepServiceImpl stepService;
    private SleepServiceImpl sleepService;
    private HrServiceImpl hrService;

    public SyncDataService() {
        stepService = StepServiceImpl.getInstance();
        sleepService = SleepServiceImpl.getInstance();
        hrService = HrServiceImpl.getInstance();
    }

    /**
     * Returns null, so clients that bind get no interface, but binding still prepares the HTTP
     * client and the profile.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {

        //1. 初始化网络
        initOkHttp();

        return null;
    }

    OkHttp okHttp = null;
    UserInfoDTO userInfoDTO = null;

    /**
     * Can be called repeatedly. The client is created once, while the profile is reread from
     * shared preferences until it holds a non-empty user id, so a profile stored after an earlier
     * call is picked up on a later one.
     */
    private void initOkHttp() {
        if (null == okHttp) {
            okHttp = new OkHttp(this);
        }

        if (null == userInfoDTO || TextUtils.isEmpty(userInfoDTO.getUsrId())) {
            userInfoDTO = SharePreferenceUser.readShareMember(this);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initOkHttp();
    }

    /**
     * Each start command re-runs all three downloads, and their callbacks can finish in any order.
     * All three read userInfoDTO.getUsrId(), so initOkHttp must have loaded a profile first.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        initOkHttp();

        downStepData();
        downSleepData();
        downHrData();

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // After shutdown the pool finishes tasks already queued but accepts no new ones; runInPool
        // checks that state.
        cachedThreadPool.shutdown();
        super.onDestroy();
    }

    /**
     * A network callback can arrive after onDestroy has shut the pool down, when execute would
     * reject the task, so such late work runs on a new plain thread instead.
     */
    private void runInPool(Runnable task) {
        if (cachedThreadPool.isShutdown()) {
            new Thread(task).start();
        } else {
            cachedThreadPool.execute(task);
        }
    }


    /**
     * Requests everything from the day of the last stored step record through today, so that last
     * day is fetched again and refreshed. With no stored record it starts at a fixed earliest
     * date. substring(0, 10) keeps the yyyy-MM-dd prefix of the stored dateStr, which must be at
     * least 10 characters long.
     */
    private void downStepData() {

        DayStepEntity lastDayStep = stepService.getLastStep(userInfoDTO.getUsrId());

        String startDate = "2018-10-01";
        if (null != lastDayStep)
            startDate = lastDayStep.getDateStr().substring(0, 10);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String endDate = sdf.format(new Date());
        okHttp.queryStep(startDate, endDate, new RequestListener<ListMessageDTO<DataPackEntity>>(false) {
            @Override
            public void onSuccess(ListMessageDTO<DataPackEntity> data) {
                runInPool(new Runnable() {
                    @Override
                    public void run() {

                        if (null != data && null != data.getData() && data.getData().size() > 0) {

                            List<DayStepEntity> listDayStep = new ArrayList<>();
                            List<DayMinuteStepEntity> listDayMinuteStep = new ArrayList<>();

                            for (DataPackEntity packEntity : data.getData()) {
                                StepBean stepBean = NetParserUtil.getStepData(packEntity);
                                listDayStep.add(stepBean.getDayStepEntity());
                                listDayMinuteStep.addAll(stepBean.getDayMinuteStepEntityList());
                            }

                            // Day summaries are saved before the minute records, each batch in one
                            // call.
                            stepService.saveDayStep(listDayStep);
                            stepService.saveDayMinuteStep(listDayMinuteStep);

                        }

                        // Sent even when the response held no packs, so listeners learn the step
                        // download finished either way.
                        DataSyncHelper.getInstance().notifySyncSuccess(1);

                    }
                });
            }

            @Override
            public void netError() {
                super.netError();
                DataSyncHelper.getInstance().notifySyncSuccess(1);
            }
        });
    }

    /**
     * Uses the same date window as the step download, keyed on the last stored sleep day. Only day
     * entities are saved, since the minute detail travels inside each entity's JSON text.
     */
    private void downSleepData() {

        DaySleepEntity lastDaySleep = sleepService.getLastSleep(userInfoDTO.getUsrId());

        String startDate = "2018-10-01";
        if (null != lastDaySleep)
            startDate = lastDaySleep.getDateStr().substring(0, 10);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String endDate = sdf.format(new Date());
        okHttp.querySleep(startDate, endDate, new RequestListener<ListMessageDTO<DataPackEntity>>(false) {
            @Override
            public void onSuccess(ListMessageDTO<DataPackEntity> data) {
                runInPool(new Runnable() {
                    @Override
                    public void run() {
                        if (null != data && null != data.getData() && data.getData().size() > 0) {

                            List<DaySleepEntity> listDaySleep = new ArrayList<>();

                            for (DataPackEntity packEntity : data.getData()) {
                                SleepBean sleepBean = NetParserUtil.getSleepData(packEntity);
                                listDaySleep.add(sleepBean.getDaySleepEntity());
                            }

                            sleepService.saveSleepData(listDaySleep);

                        }

                        DataSyncHelper.getInstance().notifySyncSuccess(2);

                    }
                });
            }

            @Override
            public void netError() {
                super.netError();
                DataSyncHelper.getInstance().notifySyncSuccess(2);
            }
        });
    }

    /**
     * Uses the same date window, keyed on the last stored heart rate record. The readings of all
     * packs are gathered into one list and passed to saveOrUpdate in a single call.
     */
    private void downHrData() {

        DayHrEntity lastDayHr = hrService.findLast(userInfoDTO.getUsrId());

        String startDate = "2018-10-01";
        if (null != lastDayHr)
            startDate = lastDayHr.getDateStr().substring(0, 10);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String endDate = sdf.format(new Date());
        okHttp.queryHr(startDate, endDate, new RequestListener<ListMessageDTO<DataPackEntity>>(false) {
            @Override
            public void onSuccess(ListMessageDTO<DataPackEntity> data) {
                runInPool(new Runnable() {
                    @Override
                    public void run() {

                        List<DayHrEntity> listDayHr = new ArrayList<>();

                        if (null != data && null != data.getData() && data.getData().size() > 0) {
                            for (DataPackEntity packEntity : data.getData()) {
                                listDayHr.addAll(NetParserUtil.getHrData(packEntity));
                            }

                            hrService.saveOrUpdate(listDayHr);

                        }

                        DataSyncHelper.getInstance().notifySyncSuccess(3);

                    }
                });
            }

            @Override
            public void netError() {
                super.netError();
                DataSyncHelper.getInstance().notifySyncSuccess(3);
            }
        });
    }


}
