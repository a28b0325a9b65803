/*
 * Hosts the list of feedback entries: a FrameLayout wrapping a RecyclerView. initView inflates the
 * layout and adds an item decoration that spaces rows vertically. setBackAdapter later attaches a
 * FeedBackAdapter, and getAdapter hands the same instance back. The decoration asks the list's
 * current adapter for the item count each time it computes offsets for a child.
 */
package com.brirolor.feedback;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.brirolor.feedback.adapter.FeedBackAdapter;

/**
 * 反馈的列表
 *
 */
public class FeedBackMineListView extends FrameLayout {

    private RecyclerView recyclerView;

    /**
     * Kept so getAdapter returns the same instance that was set on the list.
     */
    private FeedBackAdapter backAdapter;

    public FeedBackMineListView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public FeedBackMineListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FeedBackMineListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public FeedBackMineListView(@NonNull Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {

        inflate(context, R.layout.feedback_mine_list_view, this);

        recyclerView = findViewById(R.id.fbmine_list_view);
        // Gives each row half of a 16dp gap above and below, so neighbouring rows add up to 16dp.
        // The first row's top and the last row's bottom get the full 16dp. At density 2, space is
        // 32px: the first row's top is 32, the rows between get 16 and 16, and the last row's
        // bottom is 32.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                //获取itemCount
                int count = parent.getAdapter().getItemCount();
                //当前child的position
                int position = parent.getChildAdapterPosition(view);

                // Recomputed on every call from the current display density.
                int space = dp2px(context, 16);
                //第一个，上边距为完整间距，其余为一半
                outRect.top = (position == 0 ? space : space / 2);
                //最后一个，下边距为完整间距，其余为一半
                if (position == count - 1) {
                    outRect.bottom = space;
                } else {
                    outRect.bottom = space / 2;
                }
            }
        });
    }

    /**
     * A null adapter is ignored, so a previously set adapter stays in place.
     */
    public void setBackAdapter(FeedBackAdapter adapter) {

        if (adapter == null) {
            return;
        }

        this.backAdapter = adapter;
        recyclerView.setAdapter(backAdapter);
    }


    public FeedBackAdapter getAdapter() {
        return backAdapter;
    }

    /**
     * Adds 0.5 before truncating so the result rounds to the nearest pixel; 1dp at density 1.5 is
     * 1.5 + 0.5 = 2.0, giving 2.
     */
    public int dp2px(Context context, float dipValue) {
        float m = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * m + 0.5f);
    }
}
