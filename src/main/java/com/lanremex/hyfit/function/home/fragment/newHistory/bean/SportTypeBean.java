package com.lanremex.hyfit.function.home.fragment.newHistory.bean;

import com.lanremex.hyfit.R;
import com.lanremex.hyfit.databaseMoudle.workout.WorkoutEntity;

/**
 * The kinds of workout the watch records, by its mode number, with the name and icon shown for
 * each. The numbers are the watch's sport-mode numbers (0 run, 1 rope skipping, 2 sit-ups,
 * 3 cycling, as its sport-mode records use them); any other mode is shown as a workout.
 */
public class SportTypeBean {

    private static final SportTypeBean[] TYPES = {
            new SportTypeBean(0, R.string.home_sport_run, R.mipmap.icon_home_tab_run),
            new SportTypeBean(1, R.string.text_rope_skipping, R.mipmap.icon_home_tab_rope_skipping),
            new SportTypeBean(2, R.string.text_situp, R.mipmap.icon_home_tab_situp),
            new SportTypeBean(3, R.string.home_sport_cycling, R.mipmap.icon_home_tab_cycling),
    };
    private static final SportTypeBean OTHER = new SportTypeBean(-1, R.string.workout_other, R.mipmap.icon_home_tab_device_sport);

    private final int mode;
    private final int nameRes;
    private final int iconRes;

    private SportTypeBean(int mode, int nameRes, int iconRes) {
        this.mode = mode;
        this.nameRes = nameRes;
        this.iconRes = iconRes;
    }

    private static SportTypeBean of(WorkoutEntity entity) {
        for (SportTypeBean type : TYPES) {
            if (type.mode == entity.getMode()) {
                return type;
            }
        }
        return OTHER;
    }

    /**
     * The string resource of the workout's name.
     */
    public static int getSportName(WorkoutEntity entity) {
        return of(entity).nameRes;
    }

    /**
     * The image resource of the workout's icon.
     */
    public static int getSportType(WorkoutEntity entity) {
        return of(entity).iconRes;
    }
}
