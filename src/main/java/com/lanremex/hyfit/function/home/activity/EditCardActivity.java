/*
 * Shows the home screen's cards as a drag-sortable list and stores the chosen order. On entry,
 * init reads the saved order as integer type codes under "key_card_order", keeps only the cards
 * the BleDataUtils capability flags allow, and appends supported cards that the saved order lacks.
 * MyItemTouchHelper reports drags back through onMove, which reorders the adapter's list. onPause
 * turns the visible order back into the same codes (0 heart rate through 9 cycling, 11 record) and
 * writes them under the same key, so init and onPause must keep one code table.
 */
package com.lanremex.hyfit.function.home.activity;

import android.os.Vibrator;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.brirolor.skin.SkinManager;
import com.brirolor.skin.SkinType;
import com.lanremex.hyfit.R;
import com.lanremex.hyfit.base.activity.BaseActivity;
import com.lanremex.hyfit.base.title.TitleBar;
import com.lanremex.hyfit.bean.EditCardBean;
import com.lanremex.hyfit.ble.infoutils.BleDataUtils;
import com.lanremex.hyfit.function.home.activity.adapter.EditCardRecyclerAdapter;
import com.lanremex.hyfit.function.home.activity.adapter.MyItemTouchHelper;
import com.lanremex.hyfit.function.home.activity.listener.OnItemTouchListener;
import com.lanremex.hyfit.sharedpreferences.SpUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements OnItemTouchListener so that the MyItemTouchHelper built in init with this activity
 * can send drag moves and swipes back here.
 */
public class EditCardActivity extends BaseActivity implements OnItemTouchListener {

    private TitleBar titleBar;
    private RecyclerView recyclerView;
    private EditCardRecyclerAdapter adapter;
    /**
     * Set in init from the system vibrator service and used only for the short pulse on item
     * clicks.
     */
    Vibrator vibrator;

    @Override
    protected void beforeContent() {
        // The theme is chosen here, before the layout is inflated: one of two style resources,
        // picked by whether the light skin is active.
        super.beforeContent();
        if (SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT) {
            setTheme(2132017969);
        } else {
            setTheme(2132017968);
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_edit_card;
    }

    @Override
    protected void bindView() {
        titleBar = findViewById(R.id.tb_title);
        recyclerView = findViewById(R.id.edit_card_recycler);
    }

    @Override
    protected void init() {
        // The title text is black on the light skin and white otherwise; the background and back
        // icon below follow the same skin check.
        titleBar.setTitle(R.string.text_edit_card, SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ?
                0xff000000 : 0xffffffff);
        titleBar.setTitleBg(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ?
                com.brirolor.skin.R.color.color_bg_page : com.brirolor.skin.R.color.color_bg_page_dark);
        titleBar.setLeftImage(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ?
                R.mipmap.icon_title_back_light : com.ys.module.R.mipmap.ico_title_back);

        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        adapter = new EditCardRecyclerAdapter(EditCardActivity.this);

        // Clicking a card only gives a 50 millisecond vibration as feedback; it does not change
        // the list.
        adapter.setOnItemClickListener((view, data, position) -> vibrator.vibrate(50));

        recyclerView.setLayoutManager(new LinearLayoutManager(EditCardActivity.this));
        recyclerView.setAdapter(adapter);

        // Attaching the ItemTouchHelper enables dragging rows; its callback forwards moves to
        // onMove in this activity.
        MyItemTouchHelper callback = new MyItemTouchHelper(this);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(recyclerView);

        // One bean per card type. The same instances are reused by every add, remove and contains
        // call below, so those calls always match them.
        EditCardBean editCardBeanItem1 = new EditCardBean(R.mipmap.icon_edit_card_hr, getString(R.string.home_tab_hr));
        EditCardBean editCardBeanItem2 = new EditCardBean(R.mipmap.icon_edit_card_sleep, getString(R.string.home_tab_sleep));
        EditCardBean editCardBeanItem3 = new EditCardBean(R.mipmap.icon_edit_card_sport, getString(R.string.home_tab_two_text));
        EditCardBean editCardBeanItem4 = new EditCardBean(R.mipmap.icon_edit_card_bp, getString(R.string.home_tab_blood));
        EditCardBean editCardBeanItem5 = new EditCardBean(R.mipmap.icon_edit_card_temperature, getString(R.string.text_temperature));
        EditCardBean editCardBeanItem6 = new EditCardBean(R.mipmap.icon_edit_card_bo, getString(R.string.ox_text));
        EditCardBean editCardBeanItem7 = new EditCardBean(R.mipmap.icon_edit_card_rope_skipping, getString(R.string.text_rope_skipping));
        EditCardBean editCardBeanItem8 = new EditCardBean(R.mipmap.icon_edit_card_situp, getString(R.string.text_situp));
        EditCardBean editCardBeanItem9 = new EditCardBean(R.mipmap.icon_edit_card_run, getString(R.string.sport_run));
        EditCardBean editCardBeanItem10 = new EditCardBean(R.mipmap.icon_edit_card_cycling, getString(R.string.sport_bike));
        EditCardBean editCardBeanItem12 = new EditCardBean(R.mipmap.icon_home_tab_device_sport, getString(R.string.record_text));

        // The saved order is a JSON list of type codes written by onPause; it is null when nothing
        // has been saved yet.
        List<Integer> list = (List<Integer>) SpUtils.getShareData("key_card_order", new TypeToken<List<Integer>>() {
        }.getType());

        List<EditCardBean> editCardList = new ArrayList<>();
        // A saved order is used only when it holds at least four codes. For example, a saved [2,
        // 0, 1] is ignored and the default order below is built instead.
        if (list != null && list.size() >= 4) {
            // Each saved code becomes a card only if its capability flag is set, and codes with no
            // branch are dropped. Sport (code 2) needs no flag. The sport bits map as 0x80 to rope
            // skipping (6), 0x40 to sit-ups (7), 0x20 to running (8) and 0x10 to cycling (9). A
            // supportSportMode of 0xA0 therefore allows only rope skipping and running.
            for (int i = 0; i < list.size(); i++) {
                if (BleDataUtils.isShowHeartRate && (list.get(i) == 0)) {
                    editCardList.add(editCardBeanItem1);
                } else if (BleDataUtils.isShowSleep && (list.get(i) == 1)) {
                    editCardList.add(editCardBeanItem2);
                } else if ((list.get(i) == 2)) {
                    editCardList.add(editCardBeanItem3);
                } else if (BleDataUtils.isShowBloodPressure && (list.get(i) == 3)) {
                    editCardList.add(editCardBeanItem4);
                } else if (BleDataUtils.isShowTemperature && (list.get(i) == 4)) {
                    editCardList.add(editCardBeanItem5);
                } else if (BleDataUtils.isSupportBloodOxygen && (list.get(i) == 5)) {
                    editCardList.add(editCardBeanItem6);
                } else if ((BleDataUtils.supportSportMode & 0x80) == 0x80 && (list.get(i) == 6)) {
                    editCardList.add(editCardBeanItem7);
                } else if ((BleDataUtils.supportSportMode & 0x40) == 0x40 && (list.get(i) == 7)) {
                    editCardList.add(editCardBeanItem8);
                } else if ((BleDataUtils.supportSportMode & 0x20) == 0x20 && (list.get(i) == 8)) {
                    editCardList.add(editCardBeanItem9);
                } else if ((BleDataUtils.supportSportMode & 0x10) == 0x10 && (list.get(i) == 9)) {
                    editCardList.add(editCardBeanItem10);
                } else if (BleDataUtils.isWorkout && (list.get(i) == 11)) {
                    editCardList.add(editCardBeanItem12);
                }
            }
        } else {
            // The default order follows the code order 0, 1, 2 … 11, skipping cards whose flag is
            // off.
            if (BleDataUtils.isShowHeartRate) editCardList.add(editCardBeanItem1);
            if (BleDataUtils.isShowSleep) editCardList.add(editCardBeanItem2);
            editCardList.add(editCardBeanItem3);
            if (BleDataUtils.isShowBloodPressure) editCardList.add(editCardBeanItem4);
            if (BleDataUtils.isShowTemperature) editCardList.add(editCardBeanItem5);
            if (BleDataUtils.isSupportBloodOxygen) editCardList.add(editCardBeanItem6);
            if ((BleDataUtils.supportSportMode & 0x80) == 0x80)
                editCardList.add(editCardBeanItem7);
            if ((BleDataUtils.supportSportMode & 0x40) == 0x40)
                editCardList.add(editCardBeanItem8);
            if ((BleDataUtils.supportSportMode & 0x20) == 0x20)
                editCardList.add(editCardBeanItem9);
            if ((BleDataUtils.supportSportMode & 0x10) == 0x10)
                editCardList.add(editCardBeanItem10);
            if (BleDataUtils.isWorkout) editCardList.add(editCardBeanItem12);
        }
        // The preference defaults to true. When it is false, the sleep card is taken out of either
        // list, and the fill-in steps below never add it back.
        boolean showHourStepData = (boolean) SpUtils.getData("key_show_hour_step_data", true);
        if (!showHourStepData) {
            editCardList.remove(editCardBeanItem2);
        }
        // The fill-in steps append, at the end, any supported card that the saved order lacked.
        // For example, if the device now reports temperature support and the saved codes have no
        // 4, temperature becomes the last card. Sleep and sport have no fill-in step.
        if (BleDataUtils.isShowHeartRate) {
            if (!editCardList.contains(editCardBeanItem1)) {
                editCardList.add(editCardBeanItem1);
            }
        }
        if (BleDataUtils.isShowBloodPressure) {
            if (!editCardList.contains(editCardBeanItem4)) {
                editCardList.add(editCardBeanItem4);
            }
        }
        if (BleDataUtils.isShowTemperature) {
            if (!editCardList.contains(editCardBeanItem5)) {
                editCardList.add(editCardBeanItem5);
            }
        }
        if (BleDataUtils.isSupportBloodOxygen) {
            if (!editCardList.contains(editCardBeanItem6)) {
                editCardList.add(editCardBeanItem6);
            }
        }
        if ((BleDataUtils.supportSportMode & 0x80) == 0x80) {
            if (!editCardList.contains(editCardBeanItem7)) {
                editCardList.add(editCardBeanItem7);
            }
        }
        if ((BleDataUtils.supportSportMode & 0x40) == 0x40) {
            if (!editCardList.contains(editCardBeanItem8)) {
                editCardList.add(editCardBeanItem8);
            }
        }
        if ((BleDataUtils.supportSportMode & 0x20) == 0x20) {
            if (!editCardList.contains(editCardBeanItem9)) {
                editCardList.add(editCardBeanItem9);
            }
        }
        if ((BleDataUtils.supportSportMode & 0x10) == 0x10) {
            if (!editCardList.contains(editCardBeanItem10)) {
                editCardList.add(editCardBeanItem10);
            }
        }

        if (BleDataUtils.isWorkout) {
            if (!editCardList.contains(editCardBeanItem12)) {
                editCardList.add(editCardBeanItem12);
            }
        }

        // The finished list goes to the adapter in one call. From then on the adapter's list is
        // the order that onMove changes and onPause saves.
        adapter.updateData(editCardList);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Refreshes every row before the order is read out and saved.
        adapter.notifyDataSetChanged();
        // Card order is persisted as type codes matched by item title
        List<Integer> list = new ArrayList<>();


        List<EditCardBean> dataList = adapter.getDataList();
        // Titles are compared with the same string resources used in init, so each card maps back
        // to the code it was built from. The list position becomes the code position. A title that
        // matches no branch adds no code.
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).getItem().equals(getString(R.string.home_tab_hr))) {
                list.add(0);
            } else if (dataList.get(i).getItem().equals(getString(R.string.home_tab_sleep))) {
                list.add(1);
            } else if (dataList.get(i).getItem().equals(getString(R.string.home_tab_two_text))) {
                list.add(2);
            } else if (dataList.get(i).getItem().equals(getString(R.string.home_tab_blood))) {
                list.add(3);
            } else if (dataList.get(i).getItem().equals(getString(R.string.text_temperature))) {
                list.add(4);
            } else if (dataList.get(i).getItem().equals(getString(R.string.ox_text))) {
                list.add(5);
            } else if (dataList.get(i).getItem().equals(getString(R.string.text_rope_skipping))) {
                list.add(6);
            } else if (dataList.get(i).getItem().equals(getString(R.string.text_situp))) {
                list.add(7);
            } else if (dataList.get(i).getItem().equals(getString(R.string.sport_run))) {
                list.add(8);
            } else if (dataList.get(i).getItem().equals(getString(R.string.sport_bike))) {
                list.add(9);
            } else if (dataList.get(i).getItem().equals(getString(R.string.record_text))) {
                list.add(11);
            }

        }

        // Saved under the key that init reads, so the next visit opens with this order, provided
        // it has at least four codes.
        SpUtils.saveJsonData("key_card_order", list);
    }

    /**
     * Moves one item by swapping neighbours step by step, so the items in between shift by one.
     * For fromPosition 1 and toPosition 3, swapping (1,2) and then (2,3) moves the item from index
     * 1 to index 3, and the items that were at 2 and 3 move up to 1 and 2. Moving down runs the
     * loop in reverse.
     */
    @Override
    public boolean onMove(int fromPosition, int toPosition) {
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(adapter.getDataList(), i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(adapter.getDataList(), i, i - 1);
            }
        }
        // A single notifyItemMoved matches the net effect of the swaps. The method always returns
        // true, so no move is refused.
        adapter.notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    /**
     * Swiping is reported here but does nothing, so cards can be reordered but never removed on
     * this screen.
     */
    @Override
    public void onSwiped(int position) {

    }
}
