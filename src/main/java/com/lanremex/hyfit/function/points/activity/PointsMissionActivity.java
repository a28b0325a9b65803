/*
 * Each time the screen resumes it fetches the server's task list, keeps it in taskList and in
 * AppConfig, and redraws both sections from it. A row's state comes from two sources: the server's
 * isFinish flag marks it paid, and "1" in AppConfig's task map marks it done on the phone. A click
 * either claims the points or opens the screen where the task is done. A successful claim sets
 * RESULT_OK and fetches the list again, so the row redraws as paid.
 */
package com.lanremex.hyfit.function.points.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lanremex.hyfit.AppConfig;
import com.lanremex.hyfit.Constans;
import com.lanremex.hyfit.R;
import com.lanremex.hyfit.base.activity.BaseActivity;
import com.lanremex.hyfit.base.title.TitleBar;
import com.lanremex.hyfit.databinding.ActivityPointsMissionBinding;
import com.lanremex.hyfit.function.dial.activity.OnlineDialActivity;
import com.lanremex.hyfit.function.dial.activity.WatchFaceEditActivity;
import com.lanremex.hyfit.function.home.activity.HrMeasureActivity;
import com.lanremex.hyfit.function.home.activity.MainActivity;
import com.lanremex.hyfit.function.userinfo.activity.UserInfoActivity;
import com.lanremex.hyfit.network.NetWorkManager;
import com.lanremex.hyfit.network.bean.TaskListBean;
import com.lanremex.hyfit.network.exception.ApiException;
import com.lanremex.hyfit.utils.DialogUtils;
import com.lanremex.hyfit.utils.SignUtils;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;

import java.util.List;
import java.util.Map;

/**
 * The points tasks. New-user tasks (complete the profile, watch a first video, design a watch face,
 * exchange a watch face) pay once; daily tasks (watch a video, do a workout, take a measurement)
 * pay once a day. Other screens mark a task done on the phone (AppConfig.setTask(id, "1")); here
 * the user claims its points from the server. Each row's button reads "Go" (opens the screen where
 * the task is done), "Claim" (done on the phone, not yet paid) or "Done" (paid).
 */
public class PointsMissionActivity extends BaseActivity {
    /**
     * Task ids are kept as strings. findTask compares each one with the server's numeric id turned
     * into text, and AppConfig's task map is looked up with the same strings.
     */
    private static final String TASK_VIDEO = "1";
    private static final String TASK_PROFILE = "2";
    private static final String TASK_FIRST_VIDEO = "3";
    private static final String TASK_EXCHANGE_DIAL = "4";
    private static final String TASK_DIY_DIAL = "5";
    private static final String TASK_WORKOUT = "6";
    private static final String TASK_MEASURE = "7";
    /**
     * goView and awardView return the measurement row for any id that has no case of its own. So a
     * new task id needs its own case there, as well as a place in one of these arrays.
     */
    private static final String[] NOVICE_TASKS = {TASK_PROFILE, TASK_FIRST_VIDEO, TASK_DIY_DIAL, TASK_EXCHANGE_DIAL};
    private static final String[] DAILY_TASKS = {TASK_VIDEO, TASK_WORKOUT, TASK_MEASURE};

    private ActivityPointsMissionBinding binding;
    private TitleBar titleBar;
    private List<TaskListBean> taskList;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_points_mission;
    }

    @Override
    protected void bindView() {
        // Binds the generated binding to child 1 of the base class's layout container. The title
        // bar is looked up inside the bound layout.
        binding = ActivityPointsMissionBinding.bind(layout.getChildAt(1));
        titleBar = binding.pointsMissionTitleLayout.findViewById(R.id.tb_title);
    }

    @Override
    protected void init() {
        titleBar.setTitle(R.string.points_mission_title);
        // Listeners are set once. What a click does is decided at click time from the task map, so
        // they stay correct after every refresh.
        for (String id : NOVICE_TASKS) {
            goView(id).setOnClickListener(v -> onTaskClick(id));
        }
        for (String id : DAILY_TASKS) {
            goView(id).setOnClickListener(v -> onTaskClick(id));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A task done on another screen turns its button into "Claim" when the user comes back.
        getTaskList();
    }

    private void getTaskList() {
        // Shows the loading state. Success hides it; failure replaces it with the network-error
        // text and a retry link that calls this method again.
        binding.pointsMissionEmptyView.show(true);
        Map<String, String> queryMap = Constans.getPubQueryMap();
        queryMap.put("sign", SignUtils.getSign(queryMap, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getTaskList(queryMap), (List<TaskListBean> list) -> {
            binding.pointsMissionEmptyView.hide();
            taskList = list;
            AppConfig.getInstance().setTaskList(list);
            showTasks();
        }, throwable -> binding.pointsMissionEmptyView.show(false, getString(R.string.net_error), null,
                getString(R.string.text_click_retry), v -> getTaskList()));
    }

    private void showTasks() {
        // Only the new-user count decides whether that section shows. For example, 4 of 4 paid
        // hides it and 3 of 4 keeps it.
        int noviceDone = showSection(NOVICE_TASKS, binding.pointsMissionNoviceTaskNumTv);
        showSection(DAILY_TASKS, binding.pointsMissionDailyTaskNumTv);
        // The new-user tasks go away once every one of them is paid.
        binding.pointsMissionNewUserLl.setVisibility(noviceDone == NOVICE_TASKS.length ? View.GONE : View.VISIBLE);
    }

    /**
     * Fills the rows of one section and its "(paid/total)" count; returns how many are paid.
     */
    private int showSection(String[] ids, TextView numTv) {
        // A task missing from the server list shows 0 points and a disabled button, and doesn't
        // count as paid. For example, with tasks 1 and 6 paid and 7 absent, the daily count reads
        // (2/3) and row 7's button is disabled.
        int done = 0;
        for (String id : ids) {
            TaskListBean task = findTask(id);
            TextView awardTv = awardView(id);
            TextView goTv = goView(id);
            awardTv.setText(getString(R.string.points_mission_award, task == null ? 0 : task.getRewardCash()));
            if (task != null && task.getIsFinish() == 1) {
                done++;
                goTv.setText(R.string.points_mission_done);
                // Paid rows are disabled and dimmed. The else branch resets enabled and alpha
                // because the same views are redrawn on every resume.
                goTv.setEnabled(false);
                goTv.setAlpha(0.5f);
            } else {
                // Reads "Claim" only when the task map holds "1" for this id. Anything else,
                // including no entry, reads "Go".
                goTv.setText("1".equals(AppConfig.getInstance().getTaskMap().get(id)) ? R.string.points_mission_claim : R.string.points_mission_go);
                goTv.setEnabled(task != null);
                goTv.setAlpha(1f);
            }
        }
        numTv.setText("(" + done + "/" + ids.length + ")");
        return done;
    }

    /**
     * Linear search of the last fetched list. Returns null before the first fetch succeeds or when
     * the server left the id out; if an id repeats, the first match wins.
     */
    private TaskListBean findTask(String id) {
        if (taskList != null) {
            for (TaskListBean task : taskList) {
                if (id.equals(String.valueOf(task.getId()))) {
                    return task;
                }
            }
        }
        return null;
    }

    private void onTaskClick(String id) {
        // A task done on the phone is claimed instead of opened, whatever its type.
        if ("1".equals(AppConfig.getInstance().getTaskMap().get(id))) {
            claim(id);
            return;
        }
        switch (id) {
            case TASK_VIDEO:
            case TASK_FIRST_VIDEO:
                // Back to the points screen below this one, which starts the rewarded video.
                Intent intent = new Intent(this, MyPointsActivity.class);
                // CLEAR_TOP with SINGLE_TOP brings back the existing points screen and closes this
                // one on top of it. The showRewardVideo extra goes to that instance instead of a
                // new one.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("showRewardVideo", true);
                startActivity(intent);
                break;
            case TASK_PROFILE:
                showActivity(UserInfoActivity.class);
                break;
            case TASK_DIY_DIAL:
                // Watch-face tasks need the watch both connected and synced; the measurement task
                // only needs it connected. If the check fails, nothing is opened from here.
                if (isConnect() && isSync()) {
                    showActivity(WatchFaceEditActivity.class);
                }
                break;
            case TASK_EXCHANGE_DIAL:
                if (isConnect() && isSync()) {
                    showActivity(OnlineDialActivity.class);
                }
                break;
            case TASK_WORKOUT:
                // The main screen opens its sport page.
                Intent sport = new Intent(this, MainActivity.class);
                sport.putExtra("mission_sport", 1);
                startActivity(sport);
                break;
            case TASK_MEASURE:
                if (isConnect()) {
                    showActivity(HrMeasureActivity.class);
                }
                break;
        }
    }

    /**
     * Asks the server for the points of a task done on the phone; the points screen reloads its
     * balance when this screen returns.
     */
    private void claim(String id) {
        // Disabled while the request runs, so a double tap can't send two claims. The failure path
        // turns it back on; on success the list is fetched again and showSection redraws it.
        goView(id).setEnabled(false);
        Map<String, String> map = Constans.getPubQueryMap();
        map.put("task_id", id);
        map.put("sign", SignUtils.getSign(map, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postTaskFinish(map), (TaskListBean task) -> {
            LogUtils.d("task claimed: " + id + " +" + task.getRewardCash());
            // setResult only records the result; the caller receives it when this screen finishes.
            setResult(Activity.RESULT_OK);
            DialogUtils.showRewardDialog(this, task.getRewardCash(), -1);
            getTaskList();
        }, throwable -> {
            goView(id).setEnabled(true);
            // Only an ApiException shows a toast; any other failure just turns the button back on.
            // Code "1002" shows the network-error text.
            if (throwable instanceof ApiException) {
                ApiException e = (ApiException) throwable;
                ToastTool.showNormalLong(this, "1002".equals(e.getCode()) ? getString(R.string.net_error) : e.getDisplayMessage());
            }
        });
    }

    /**
     * The default case covers TASK_MEASURE and also any id without its own case.
     */
    private TextView awardView(String id) {
        switch (id) {
            case TASK_VIDEO:
                return binding.pointsMissionVideoAwardTv;
            case TASK_PROFILE:
                return binding.pointsMissionCompleteProfileAwardTv;
            case TASK_FIRST_VIDEO:
                return binding.pointsMissionFirstVideoAwardTv;
            case TASK_EXCHANGE_DIAL:
                return binding.pointsMissionExchangeDialAwardTv;
            case TASK_DIY_DIAL:
                return binding.pointsMissionDiyDialAwardTv;
            case TASK_WORKOUT:
                return binding.pointsMissionKeepWorkoutAwardTv;
            default:
                return binding.pointsMissionRealtimeTestAwardTv;
        }
    }

    /**
     * Same id-to-row mapping as awardView, returning the row's button.
     */
    private TextView goView(String id) {
        switch (id) {
            case TASK_VIDEO:
                return binding.pointsMissionVideoGoTv;
            case TASK_PROFILE:
                return binding.pointsMissionCompleteProfileGoTv;
            case TASK_FIRST_VIDEO:
                return binding.pointsMissionFirstVideoGoTv;
            case TASK_EXCHANGE_DIAL:
                return binding.pointsMissionExchangeDialGoTv;
            case TASK_DIY_DIAL:
                return binding.pointsMissionDiyDialGoTv;
            case TASK_WORKOUT:
                return binding.pointsMissionKeepWorkoutGoTv;
            default:
                return binding.pointsMissionRealtimeTestGoTv;
        }
    }
}
