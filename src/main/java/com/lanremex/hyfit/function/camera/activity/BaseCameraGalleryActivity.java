/*
 * Shows a four-column grid of photos whose paths arrive as a JSON string list in the "picPathList"
 * extra, and opens a tapped photo in PhotoPreviewActivity. It also lets the user select and delete
 * photos in an edit mode. bindView wires the back, edit, select-all and delete views to the shared
 * onClick dispatcher, and init builds the adapter and loads the paths. photoItemSet holds the
 * current selection and is kept in step with the select-all checkbox by both the adapter callback
 * and onClick. After a confirmed delete, leaving via the back image returns the remaining paths as
 * "result_picPathList" with RESULT_OK.
 */
package com.lanremex.hyfit.function.camera.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.lanremex.hyfit.R;
import com.lanremex.hyfit.base.activity.BaseActivity;
import com.lanremex.hyfit.function.camera.activity.adapter.AlbumAdapter;
import com.lanremex.hyfit.function.camera.activity.model.PhotoItem;
import com.lanremex.hyfit.function.camera.imagePreview.transfer.TransferConfig;
import com.lanremex.hyfit.function.camera.imagePreview.transfer.Transferee;
import com.lanremex.hyfit.utils.JsonUtils;
import com.lanremex.hyfit.view.GridItemDecoration;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BaseCameraGalleryActivity extends BaseActivity {

    private View mAlbumBackImg;
    private TextView dateTv;
    private RecyclerView recyclerView;
    private RelativeLayout editRl;
    private CheckBox selectAllCb;
    private TextView allTv;
    private TextView editTv;
    private View mAlbumEditTv;
    private View mAlbumSelectAllCb;
    private View mAlbumDeleteImg;

    private AlbumAdapter adapter;

    private QMUITipDialog tipDialog;
    /**
     * Becomes true only after a confirmed delete. It decides whether the back image reports the
     * surviving paths to the caller; whether the grid is in edit mode is tracked separately by
     * adapter.isEdit().
     */
    private boolean isEdit = false;
    /**
     * Currently selected photos. The set is cleared when edit mode is left, on select-none and
     * after deletion, and its size compared with the adapter's data size drives the select-all
     * checkbox.
     */
    private Set<PhotoItem> photoItemSet = new HashSet<>();

    protected TransferConfig config;
    protected Transferee transferee;

    @Override
    protected int setLayoutId() {
        return R.layout.basecamera_activity_album;
    }

    @Override
    protected void init() {
        // Non-cancelable loading dialog, shown while deleteFile runs and dismissed at its end.
        tipDialog = new QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).create();
        tipDialog.setCancelable(false);
        dateTv.setText(new SimpleDateFormat("dd-MM-yyyy").format(new Date()));
        adapter = new AlbumAdapter(this, R.layout.item_album);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PhotoItem photoItem = (PhotoItem) adapter.getData().get(position);
                String uri = photoItem.getImageUri();
                Intent intent = new Intent(BaseCameraGalleryActivity.this, PhotoPreviewActivity.class);
                intent.putExtra("imageUri", uri);
                startActivity(intent);
            }
        });
        adapter.setOnSelectClickListener(new AlbumAdapter.OnSelectClickListener() {
            @Override
            public void onClick(boolean isSelect, PhotoItem item) {
                // Selecting the last unselected item, e.g. the 4th of 4, makes the set size equal
                // the data size and ticks select-all. Any deselection unticks it.
                if (isSelect) {
                    photoItemSet.add(item);
                    if (photoItemSet.size() == adapter.getData().size()) {
                        selectAllCb.setChecked(true);
                        allTv.setText(R.string.select_none);
                    }
                } else {
                    photoItemSet.remove(item);
                    selectAllCb.setChecked(false);
                    allTv.setText(R.string.select_all);
                }
            }
        });
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.addItemDecoration(new GridItemDecoration(BaseCameraGalleryActivity.this, 4));
        recyclerView.setAdapter(adapter);
        // The caller passes paths as JSON, and a missing or empty list leaves the grid empty. Each
        // path is wrapped as a PhotoItem with a second argument of 0.
        List<String> picPathList = JsonUtils.fromJson(getIntent().getStringExtra("picPathList"), new TypeToken<List<String>>() {}.getType());
        if (picPathList != null && picPathList.size() > 0) {
            for (String imgUri: picPathList) {
                adapter.addData(new PhotoItem(imgUri, 0));
            }
        }
    }

    private void onClick(View view) {
        // Back: if something was deleted, the remaining URIs are collected in display order and
        // returned. Otherwise the activity finishes without setting a result.
        if (view.getId() == R.id.album_back_img) {
            if (isEdit) {
                List<String> list = new ArrayList<>();
                for (int i = 0; i < adapter.getData().size(); i++) {
                    list.add(adapter.getData().get(i).getImageUri());
                }
                Intent intent = new Intent();
                intent.putExtra("isEdit", isEdit);
                intent.putExtra("result_picPathList", JsonUtils.toJson(list));
                setResult(RESULT_OK, intent);
            }
            finish();
        } else if (view.getId() == R.id.album_edit_tv) {
            // Turning edit mode off discards the selection and restores the normal header. Turning
            // it on relabels the button as cancel and shows the bottom edit bar.
            if (adapter.isEdit()) {
                photoItemSet.clear();
                setViewNormal();
            } else {
                editTv.setText(R.string.text_cancel);
                adapter.setEdit(true);
                editRl.setVisibility(View.VISIBLE);
            }
        } else if (view.getId() == R.id.album_select_all_cb) {
            // The checkbox has already flipped its state when this click arrives, so isChecked()
            // is the new state. It is applied to every item and mirrored in photoItemSet.
            adapter.setAllSelect(selectAllCb.isChecked());
            if (selectAllCb.isChecked()) {
                photoItemSet.addAll(adapter.getData());
                allTv.setText(R.string.select_none);
            } else {
                photoItemSet.clear();
                allTv.setText(R.string.select_all);
            }
        } else if (view.getId() == R.id.album_delete_img) {
            // Delete with nothing selected does nothing.
            if (photoItemSet.size() > 0) {
                dialogDelete();
            }
        }
    }

    /**
     * 恢复view为最初状态
     */
    private void setViewNormal() {
        // Clears the adapter's selection before leaving edit mode, so no stale ticks remain the
        // next time edit mode is entered.
        adapter.setAllSelect(false);
        adapter.setEdit(false);
        selectAllCb.setChecked(false);
        allTv.setText(R.string.select_all);
        editTv.setText(R.string.text_edit);
        editRl.setVisibility(View.GONE);
    }

    /**
     * 从本地删文件
     */
    private void deleteFile() {
        for (PhotoItem item: photoItemSet) {
            // Image URIs are treated as plain file paths. The file is deleted only when it exists,
            // but the item leaves the adapter's list either way.
            File file = new File(item.getImageUri());
            if (file.exists()) {
                file.delete();
            }
            // Removal edits the adapter's data list directly, matching by item rather than by
            // position.
            adapter.getData().remove(item);
        }
        photoItemSet.clear();
        setViewNormal();
        tipDialog.dismiss();
    }

    /**
     * 确认删除提示框
     */
    private void dialogDelete() {
        // The window is dimmed to half opacity while this popup shows. The dismiss listener
        // restores full opacity whichever button closes it.
        View customView = LayoutInflater.from(this).inflate(R.layout.dialog_contact_delete, null);
        PopupWindow window = new PopupWindow(customView);
        window.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable());
        window.setFocusable(true);
        window.setTouchable(true);
        window.setOutsideTouchable(false);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        TextView content = customView.findViewById(R.id.dialog_content_tv);
        Button cancelBtn = customView.findViewById(R.id.dialog_bottom_cancel_btn);
        Button confirmBtn = customView.findViewById(R.id.dialog_bottom_confirm_btn);
        backgroundAlpha(0.5f);
        // The tip text is formatted with the selection count, e.g. 3 selected photos put 3 into
        // the message.
        content.setText(String.format(getString(R.string.album_delete_tips), photoItemSet.size()));
        cancelBtn.setOnClickListener(view -> window.dismiss());
        // Confirm closes the popup, shows the loading dialog, deletes, then sets isEdit so that
        // back returns the shortened list.
        confirmBtn.setOnClickListener(view -> {
            window.dismiss();
            tipDialog.show();
            deleteFile();
            isEdit = true;
        });
        window.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window: 0.5f dims it behind the popup and 1f
        // restores it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    @Override
    protected void bindView() {
        dateTv = findViewById(R.id.album_date_tv);
        recyclerView = findViewById(R.id.album_recycler);
        editTv = findViewById(R.id.album_edit_tv);
        editRl = findViewById(R.id.album_edit_rl);
        selectAllCb = findViewById(R.id.album_select_all_cb);
        allTv = findViewById(R.id.album_select_all_tv);

        // album_edit_tv and album_select_all_cb are looked up twice, as typed fields and as plain
        // Views. The plain Views carry the listeners, so every click goes through onClick.
        mAlbumBackImg = findViewById(R.id.album_back_img);
        mAlbumEditTv = findViewById(R.id.album_edit_tv);
        mAlbumSelectAllCb = findViewById(R.id.album_select_all_cb);
        mAlbumDeleteImg = findViewById(R.id.album_delete_img);

        mAlbumBackImg.setOnClickListener((view) -> onClick(view));
        mAlbumEditTv.setOnClickListener((view) -> onClick(view));
        mAlbumSelectAllCb.setOnClickListener((view) -> onClick(view));
        mAlbumDeleteImg.setOnClickListener((view) -> onClick(view));
    }
}
