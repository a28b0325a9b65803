// Stand-in for the app's backend: points balance and history, daily check-in, exchanges, tasks.
package com.lanremex.hyfit.stubserver;

import com.lanremex.hyfit.stubserver.LocalServer.Access;
import com.lanremex.hyfit.stubserver.LocalServer.Fail;
import com.lanremex.hyfit.stubserver.ServerState.Account;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * member/cash, member/cash_record, clockin/*, exchange/list, task/list and task/finish (claiming a
 * task's points). Check-in runs in a 7-day cycle: each day of the streak pays {@link #clockInCash}
 * and {@link #clockInVideos} bonus videos; a missed day starts the streak again.
 */
public class PointsRoutes implements LocalServer.Routes {

    /** Points and bonus videos paid on day 1..7 of the streak. */
    public final List<Integer> clockInCash = new ArrayList<>(Arrays.asList(10, 10, 20, 20, 30, 30, 50));
    public final List<Integer> clockInVideos = new ArrayList<>(Arrays.asList(0, 0, 1, 0, 0, 0, 1));
    /** Names of users who exchanged points, newest first (shown as a banner). */
    public final List<String> exchangePayers = new ArrayList<>(Arrays.asList("Alexander", "Maria Lopez", "Kenji", "Olivia Brown"));
    /** The points tasks every user has (ids as AppConfig keeps them). */
    public final List<Integer> taskIds = new ArrayList<>(Arrays.asList(1, 2, 3, 4, 5, 6, 7));
    /**
     * Points each task pays, and its name in the history: 1 watch a video, 2 complete the profile,
     * 3 first video, 4 get a watch face with points, 5 design a watch face, 6 workout, 7 measurement.
     */
    public final Map<Integer, Integer> taskRewards = new LinkedHashMap<>();
    public final Map<Integer, String> taskNames = new LinkedHashMap<>();
    /** Daily tasks pay once a day; the others (new-user tasks) once. */
    public final List<Integer> dailyTasks = new ArrayList<>(Arrays.asList(1, 6, 7));
    /** Day each daily task was last paid, by "uid/taskId". */
    private final Map<String, LocalDate> dailyClaims = new HashMap<>();

    public PointsRoutes() {
        int[] rewards = {5, 20, 10, 30, 20, 10, 10};
        String[] names = {"Task: watch a video", "Task: complete the profile", "Task: first video",
                "Task: get a watch face with points", "Task: design a watch face", "Task: workout", "Task: measurement"};
        for (int id = 1; id <= 7; id++) {
            taskRewards.put(id, rewards[id - 1]);
            taskNames.put(id, names[id - 1]);
        }
    }

    @Override
    public void register(LocalServer server) {
        server.handle("member/cash", Access.LOGIN, call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("cash_money", call.account.cash);
            data.put("use_cash_money", call.account.usedCash);
            return data;
        });

        server.handle("member/cash_record", Access.LOGIN, call -> {
            int limit = Math.max(1, call.intParam("limit", 10));
            int page = Math.max(1, call.intParam("page", 1));
            List<Map<String, Object>> all = new ArrayList<>(call.account.records);
            Collections.reverse(all);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("last_page", Math.max(1, (all.size() + limit - 1) / limit));
            data.put("data", all.subList(Math.min(all.size(), (page - 1) * limit), Math.min(all.size(), page * limit)));
            return data;
        });

        server.handle("clockin/list", Access.LOGIN, call -> {
            int days = streak(call.account);
            Map<String, Object> status = new LinkedHashMap<>();
            status.put("is_clockin", LocalDate.now().equals(call.account.lastClockIn) ? 1 : 0);
            status.put("finish_days", days);
            List<Map<String, Object>> list = new ArrayList<>();
            for (int day = 1; day <= 7; day++) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", day);
                item.put("is_finish", day <= days ? 1 : 0);
                item.put("what_day", day);
                item.put("reward_cash", String.valueOf(clockInCash.get(day - 1)));
                item.put("reward_video", clockInVideos.get(day - 1));
                list.add(item);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("status", status);
            data.put("list", list);
            return data;
        });

        server.handle("clockin/finish", Access.LOGIN, call -> {
            Account account = call.account;
            Map<String, Object> data = new LinkedHashMap<>();
            if (LocalDate.now().equals(account.lastClockIn)) {
                data.put("finish_days", account.clockInDays);
                data.put("reward_cash", 0);
                data.put("reward_video", 0);
                return data;
            }
            account.clockInDays = streak(account) % 7 + 1;
            account.lastClockIn = LocalDate.now();
            int cash = clockInCash.get(account.clockInDays - 1);
            int videos = clockInVideos.get(account.clockInDays - 1);
            account.credit(cash, "Daily check-in");
            account.rollVideoDay();
            account.videosAdded += videos;
            data.put("finish_days", account.clockInDays);
            data.put("reward_cash", cash);
            data.put("reward_video", videos);
            return data;
        });

        server.handle("exchange/list", Access.LOGIN, call -> {
            int limit = Math.max(1, call.intParam("limit", 16));
            int page = Math.max(1, call.intParam("page", 1));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (int i = (page - 1) * limit; i < Math.min(exchangePayers.size(), page * limit); i++) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("payer_name", exchangePayers.get(i));
                rows.add(row);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("data", rows);
            return data;
        });

        server.handle("task/list", Access.LOGIN, call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (int id : taskIds) {
                list.add(task(call.account, id));
            }
            return list;
        });

        server.handle("task/finish", Access.LOGIN, call -> {
            int id = call.intParam("task_id", 0);
            if (!taskIds.contains(id)) {
                throw new Fail(404, "no such task");
            }
            if (finished(call.account, id)) {
                throw new Fail(409, "this task is already done");
            }
            if (dailyTasks.contains(id)) {
                dailyClaims.put(call.account.uid + "/" + id, LocalDate.now());
            } else {
                call.account.finishedTasks.add(id);
            }
            call.account.credit(taskRewards.getOrDefault(id, 0), taskNames.getOrDefault(id, "Task"));
            return task(call.account, id);
        });
    }

    /** A daily task is done when it was paid today; a new-user task when it was ever paid. */
    private boolean finished(Account account, int id) {
        return dailyTasks.contains(id) ? LocalDate.now().equals(dailyClaims.get(account.uid + "/" + id))
                : account.finishedTasks.contains(id);
    }

    private Map<String, Object> task(Account account, int id) {
        Map<String, Object> task = new LinkedHashMap<>();
        task.put("id", id);
        task.put("is_finish", finished(account, id) ? 1 : 0);
        task.put("reward_cash", taskRewards.getOrDefault(id, 0));
        return task;
    }

    /**
     * The streak still counting today: kept when the last check-in was today or yesterday, else 0.
     */
    private static int streak(Account account) {
        LocalDate last = account.lastClockIn;
        boolean alive = last != null && !last.isBefore(LocalDate.now().minusDays(1));
        return alive ? account.clockInDays : 0;
    }
}
