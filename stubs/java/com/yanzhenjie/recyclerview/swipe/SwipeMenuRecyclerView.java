// Small working replacement of SwipeRecyclerView's list: an androidx RecyclerView whose rows get the
// buttons of the right menu that the SwipeMenuCreator fills. Swiping a row left reveals them; a
// press on a button reaches the SwipeMenuItemClickListener. (The left menu is not shown.)
package com.yanzhenjie.recyclerview.swipe;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;
import java.util.List;

public class SwipeMenuRecyclerView extends RecyclerView {

    private SwipeMenuCreator menuCreator;
    private SwipeMenuItemClickListener menuItemClickListener;
    /** The row whose menu is open (or opening), if any. */
    private SwipeMenuLayout openLayout;

    public SwipeMenuRecyclerView(@NonNull Context context) {
        super(context);
    }

    public SwipeMenuRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeMenuRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Set before setAdapter: rows get their menus when the adapter is set. */
    public void setSwipeMenuCreator(SwipeMenuCreator creator) {
        this.menuCreator = creator;
    }

    public void setSwipeMenuItemClickListener(SwipeMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    /** Slides the open row back over its menu. */
    public void smoothCloseMenu() {
        if (openLayout != null) {
            openLayout.smoothSettle(0);
            openLayout = null;
        }
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        if (adapter != null && menuCreator != null) {
            adapter = new MenuAdapter(adapter);
        }
        super.setAdapter(adapter);
    }

    private void onMenuOpened(SwipeMenuLayout layout) {
        if (openLayout != null && openLayout != layout) {
            openLayout.smoothSettle(0);
        }
        openLayout = layout;
    }

    /**
     * Passes everything to the caller's adapter; a new row is put into a SwipeMenuLayout with the
     * right menu's buttons, and that layout becomes the view holder's itemView, so positions, binding
     * and recycling stay the caller adapter's own.
     */
    private class MenuAdapter extends Adapter<ViewHolder> {

        private final Adapter<ViewHolder> inner;

        @SuppressWarnings("unchecked")
        MenuAdapter(Adapter<?> inner) {
            this.inner = (Adapter<ViewHolder>) inner;
            setHasStableIds(inner.hasStableIds());
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart, itemCount);
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
                    notifyItemRangeChanged(positionStart, itemCount, payload);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart, itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart, itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    for (int i = 0; i < itemCount; i++) {
                        notifyItemMoved(fromPosition + i, toPosition + i);
                    }
                }
            });
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ViewHolder holder = inner.onCreateViewHolder(parent, viewType);
            SwipeMenu left = new SwipeMenu();
            SwipeMenu right = new SwipeMenu();
            menuCreator.onCreateMenu(left, right, viewType);
            // Only the right menu counts here. A view type with no right buttons keeps its bare
            // row and cannot be swiped, even if the creator filled its left menu. The library
            // would show that left menu on a swipe to the right.
            if (right.items.isEmpty()) {
                return holder;
            }
            SwipeMenuLayout layout = new SwipeMenuLayout(parent.getContext(), holder.itemView, right);
            try {
                Field itemView = ViewHolder.class.getDeclaredField("itemView");
                itemView.setAccessible(true);
                itemView.set(holder, layout);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot put the row into its swipe layout", e);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            inner.onBindViewHolder(holder, position);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
            if (holder.itemView instanceof SwipeMenuLayout) {
                ((SwipeMenuLayout) holder.itemView).setOffset(0);
            }
            inner.onBindViewHolder(holder, position, payloads);
        }

        @Override
        public int getItemCount() {
            return inner.getItemCount();
        }

        @Override
        public int getItemViewType(int position) {
            return inner.getItemViewType(position);
        }

        @Override
        public long getItemId(int position) {
            return inner.getItemId(position);
        }

        @Override
        public void onViewRecycled(@NonNull ViewHolder holder) {
            inner.onViewRecycled(holder);
        }

        @Override
        public boolean onFailedToRecycleView(@NonNull ViewHolder holder) {
            return inner.onFailedToRecycleView(holder);
        }

        @Override
        public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
            inner.onViewAttachedToWindow(holder);
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
            inner.onViewDetachedFromWindow(holder);
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            inner.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
            inner.onDetachedFromRecyclerView(recyclerView);
        }
    }

    /**
     * One row: the caller's row view on top of the full width, the menu laid out just beyond its
     * right edge. A horizontal drag moves both by the same offset (0 closed, minus the menu width
     * open); on release the row settles open or closed, whichever is nearer.
     */
    private class SwipeMenuLayout extends FrameLayout {

        private final View content;
        private final LinearLayout menuView;
        private final int touchSlop;
        private float downX;
        private float downY;
        private float downOffset;
        private boolean dragging;
        private float offset;
        private ValueAnimator animator;

        SwipeMenuLayout(Context context, View content, SwipeMenu menu) {
            super(context);
            this.content = content;
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

            ViewGroup.LayoutParams rowParams = content.getLayoutParams();
            int width = rowParams != null ? rowParams.width : ViewGroup.LayoutParams.MATCH_PARENT;
            int height = rowParams != null ? rowParams.height : ViewGroup.LayoutParams.WRAP_CONTENT;
            if (rowParams instanceof MarginLayoutParams) {
                setLayoutParams(new RecyclerView.LayoutParams((MarginLayoutParams) rowParams));
            } else {
                setLayoutParams(new RecyclerView.LayoutParams(width, height));
            }

            menuView = new LinearLayout(context);
            menuView.setOrientation(LinearLayout.HORIZONTAL);
            for (int i = 0; i < menu.items.size(); i++) {
                SwipeMenuItem item = menu.items.get(i);
                TextView button = new TextView(context);
                button.setGravity(Gravity.CENTER);
                button.setBackgroundColor(item.backgroundColor);
                if (item.textRes != 0) {
                    button.setText(item.textRes);
                }
                button.setTextColor(item.textColor);
                final int index = i;
                button.setOnClickListener(v -> {
                    int adapterPosition = getChildAdapterPosition(SwipeMenuLayout.this);
                    if (menuItemClickListener != null && adapterPosition != NO_POSITION) {
                        menuItemClickListener.onItemClick(new SwipeMenuBridge(adapterPosition, index));
                    }
                });
                menuView.addView(button, new LinearLayout.LayoutParams(item.width, item.height));
            }
            addView(menuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            int width = right - left;
            menuView.layout(width, 0, width + menuView.getMeasuredWidth(), bottom - top);
        }

        void setOffset(float value) {
            if (animator != null) {
                animator.cancel();
                animator = null;
            }
            applyOffset(value);
        }

        private void applyOffset(float value) {
            offset = value;
            content.setTranslationX(value);
            menuView.setTranslationX(value);
        }

        void smoothSettle(float target) {
            if (animator != null) {
                animator.cancel();
            }
            animator = ValueAnimator.ofFloat(offset, target);
            animator.setDuration(200);
            animator.addUpdateListener(a -> applyOffset((Float) a.getAnimatedValue()));
            animator.start();
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return trackDrag(ev) || super.onInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            trackDrag(ev);
            return true;
        }

        /** Follows a horizontal drag; true once the drag belongs to this row. */
        private boolean trackDrag(MotionEvent ev) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getX();
                    downY = ev.getY();
                    downOffset = offset;
                    dragging = false;
                    return false;
                case MotionEvent.ACTION_MOVE:
                    float dx = ev.getX() - downX;
                    float dy = ev.getY() - downY;
                    if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                        dragging = true;
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    if (dragging) {
                        float menuWidth = menuView.getWidth();
                        setOffset(Math.max(-menuWidth, Math.min(0, downOffset + dx)));
                    }
                    return dragging;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (dragging) {
                        dragging = false;
                        // Open or closed is chosen by position alone: past half the menu width it
                        // opens. The library's layout also settles by the speed of a fling, so
                        // there a quick, short swipe can open the menu, while here it springs back
                        // shut.
                        if (offset < -menuView.getWidth() / 2f) {
                            smoothSettle(-menuView.getWidth());
                            onMenuOpened(this);
                        } else {
                            smoothSettle(0);
                            if (openLayout == this) {
                                openLayout = null;
                            }
                        }
                        return true;
                    }
                    return false;
                default:
                    return dragging;
            }
        }
    }
}
