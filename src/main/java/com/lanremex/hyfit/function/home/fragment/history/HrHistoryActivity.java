/*
 * Lists stored daily heart rate records and lets the user delete one by swiping its row. In init
 * the records from HrServiceImpl fill devHrBeanList, which the HrHistoryListAdapter shows. The
 * SwipeMenuRecyclerView gets a creator that adds one delete button to each row's right side.
 * Tapping that button calls sureDelete with the row's adapter position. sureDelete asks for
 * confirmation, and only on confirm removes the record from the service and from the list before
 * refreshing the adapter.
 */
package com.lanremex.hyfit.function.home.fragment.history;

import android.graphics.Color;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.lanremex.hyfit.R;
import com.lanremex.hyfit.base.activity.BaseActivity;
import com.lanremex.hyfit.base.title.TitleBar;
import com.lanremex.hyfit.databaseMoudle.hr.DayHrEntity;
import com.lanremex.hyfit.databaseMoudle.hr.HrServiceImpl;
import com.lanremex.hyfit.function.home.fragment.history.adapter.HrHistoryListAdapter;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史心率
 */
public class HrHistoryActivity extends BaseActivity {

    @BindView(R.id.tb_title)
    TitleBar tb_title;

    @BindView(R.id.recyclerView)
    SwipeMenuRecyclerView recyclerView;

    HrServiceImpl hrService = HrServiceImpl.getInstance();
    private List<DayHrEntity> devHrBeanList = new ArrayList<>();
    HrHistoryListAdapter hrAdapter = null;

    /**
     * Runs when a swipe menu button is tapped. The menu is closed right after the confirmation
     * dialog is opened, so the row does not stay swiped open behind it.
     */
    private SwipeMenuItemClickListener listener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            int adapterPosition = menuBridge.getAdapterPosition();
            int position = menuBridge.getPosition();
            sureDelete(adapterPosition);
            recyclerView.smoothCloseMenu();
        }
    };
    /**
     * Builds the menus for each view type. Only the right menu gets an item, so the delete button
     * appears on the right side only.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            //右侧按钮
            SwipeMenuItem rightBloodMenu = new SwipeMenuItem(HrHistoryActivity.this)
                    .setBackgroundColor(Color.parseColor("#FF555B"))
                    .setText(R.string.text_delete)
                    .setTextColor(Color.parseColor("#FFFFFF"))
                    .setWidth(QMUIDisplayHelper.dp2px(HrHistoryActivity.this,70))
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // The button is 70 dp wide, converted to pixels for this screen, and as tall as the
            // row.
            rightMenu.addMenuItem(rightBloodMenu);

        }
    };
    @Override
    protected int setLayoutId() {
        return R.layout.activity_history_hr;
    }

    @Override
    protected void init() {
        tb_title.setTitle(R.string.hr_history);
        List<DayHrEntity> data = hrService.ListAllData();
        if (data != null && data.size() > 0) {
            devHrBeanList.addAll(data);
        }
        hrAdapter = new HrHistoryListAdapter(this);
        hrAdapter.setList(devHrBeanList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        recyclerView.setSwipeMenuItemClickListener(listener);
        recyclerView.setAdapter(hrAdapter);
        
    }


    /**
     * The position comes from the swipe listener and is used directly as the index into
     * devHrBeanList. It must still point at the same record when confirm is tapped. Cancel only
     * dismisses the dialog and changes nothing.
     */
    private void sureDelete( int position){
        new QMUIDialog.MessageDialogBuilder(HrHistoryActivity.this)
                .setMessage(getString(R.string.sure_delete_this_data))
                .addAction(getString(R.string.text_cancel), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                }).addAction(0, getString(R.string.text_confirm), QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
                // The record's data id is read before the list entry is removed. Swapping these
                // two lines would delete the record that moved into this index instead.
                hrService.delete(devHrBeanList.get(position).getDataId());
                devHrBeanList.remove(position);
                // A full refresh redraws every row, so the rows below the removed one show at
                // their new positions.
                hrAdapter.notifyDataSetChanged();

            }
        }).create(R.style.QMUI_Dialog).show();
    }
}
