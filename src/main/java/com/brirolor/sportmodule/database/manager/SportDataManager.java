package com.brirolor.sportmodule.database.manager;

import com.brirolor.sportmodule.database.bean.SportDataBean;
import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;

import java.util.List;

/**
 * The sport module's own database of finished sports (sport.db, apart from the app's health
 * tables). Lists come latest first.
 */
public class SportDataManager {

    private final LiteOrm liteOrm;

    SportDataManager(LiteOrm liteOrm) {
        this.liteOrm = liteOrm;
    }

    /**
     * Stores the sport, replacing a stored one with the same start time.
     */
    public void insert(SportDataBean sportDataBean) {
        liteOrm.save(sportDataBean);
    }

    /**
     * The sports of one day ("yyyy-MM-dd").
     */
    public List<SportDataBean> queryByDate(String date) {
        return liteOrm.query(QueryBuilder.create(SportDataBean.class).where("date=?", date).appendOrderDescBy("startTime"));
    }

    /**
     * The sports of one mode (0 walking, 1 running, 2 cycling, 3 indoor running).
     */
    public List<SportDataBean> queryBySportMode(int sportMode) {
        return liteOrm.query(QueryBuilder.create(SportDataBean.class).where("sportMode=?", sportMode).appendOrderDescBy("startTime"));
    }

    public List<SportDataBean> queryAll() {
        return liteOrm.query(QueryBuilder.create(SportDataBean.class).appendOrderDescBy("startTime"));
    }
}
