/*
 * Shows every stored blood pressure record in a plain vertical list. When the base activity calls
 * init, it sets the title and copies whatever BloodServiceImpl.ListAllData returns into
 * devBloodBeanList. It then hands that list to a BloodHistoryListAdapter and attaches the adapter
 * to the RecyclerView.
 */
package com.lanremex.hyfit.function.home.fragment.history;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lanremex.hyfit.R;
import com.lanremex.hyfit.base.activity.BaseActivity;
import com.lanremex.hyfit.base.title.TitleBar;
import com.lanremex.hyfit.ble.bean.DevBloodBean;
import com.lanremex.hyfit.databaseMoudle.absimpl.BloodServiceImpl;
import com.lanremex.hyfit.function.home.fragment.history.adapter.BloodHistoryListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史血压
 */
public class BloodHistoryActivity  extends BaseActivity{

    @BindView(R.id.tb_title)
    TitleBar tb_title;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    BloodServiceImpl bloodService = BloodServiceImpl.getInstance();
    private List<DevBloodBean> devBloodBeanList = new ArrayList<>();
    BloodHistoryListAdapter bloodHistoryListAdapter = null;

    @Override
    protected int setLayoutId() {
        // Layout that must contain the tb_title and recyclerView ids bound above.
        return R.layout.activity_history_blood;
    }

    @Override
    protected void init() {
        tb_title.setTitle(R.string.blood_history);
        // Clearing first keeps a repeated init from showing records twice. A null or empty result
        // leaves the list empty, so the screen shows no rows.
        devBloodBeanList.clear();
        List<DevBloodBean> data = bloodService.ListAllData();
        if (data != null && data.size() > 0) {
            devBloodBeanList.addAll(data);
        }
        bloodHistoryListAdapter = new BloodHistoryListAdapter(this);
        bloodHistoryListAdapter.setList(devBloodBeanList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(bloodHistoryListAdapter);
    }




}
