/*
 * A compound LinearLayout that inflates a feedback form and wires its parts: a row of selectable
 * type labels, a horizontal image list backed by FBImageAdapter with a trailing add-image footer,
 * a length-limited question field with a live character counter, an email field, a share checkbox
 * and a submit button. Every constructor funnels into initView, so the child views and listeners
 * exist before any public setter runs. Clicks are relayed outward through the listener fields: a
 * label click updates the selection and then calls the tab listener, the footer calls the
 * add-image listener, and a delete icon on an image item calls the delete listener. Callers read
 * the entered values through the getters.
 */
package com.brirolor.feedback;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.brirolor.feedback.adapter.FBImageAdapter;

import java.util.List;

public class FeedBackSubmitView extends LinearLayout {
    private LinearLayout typeLayout;
    private LinearLayout tabLayout;
    private RecyclerView imageListVIew;
    private EditText questionEdit;
    private TextView textCountTv;
    private EditText emailEdit;
    private CheckBox sharedCb;
    private TextView submitBtn;
    private FBImageAdapter imageAdapter;

    /**
     * Applied as the question field's length filter in initView and shown as the counter's
     * denominator; setInputTextMaxLength does not change this field, so the counter keeps showing
     * /500 after a different limit is set.
     */
    private int maxLimit = 500;
    private OnItemClickListener onItemDelectClickListener;
    /**
     * The attached add-image footer, or null when none is attached; showAddImage checks it to
     * avoid adding a second footer.
     */
    private View mFootView;
    private OnAddImageListener onAddImageListener;
    private OnTabItemCLickListener onTabItemCLickListener;

    public FeedBackSubmitView(Context context) {
        super(context);
        initView(context);
    }

    public FeedBackSubmitView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FeedBackSubmitView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public FeedBackSubmitView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.feedback_submit_view, this);
        typeLayout = findViewById(R.id.fb_type_layout);
        tabLayout = findViewById(R.id.tab_layout);
        imageListVIew = findViewById(R.id.fbimg_list_view);
        questionEdit = findViewById(R.id.input_text);
        textCountTv = findViewById(R.id.text_count_tv);
        emailEdit = findViewById(R.id.email_edit);
        sharedCb = findViewById(R.id.fb_shared_cb);
        submitBtn = findViewById(R.id.fb_submit_btn);

        // Runs after the lookups because it needs typeLayout; it hides the type section until
        // non-empty labels are supplied.
        setTabLables(null);
        imageListVIew.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                parent.getAdapter().getItemCount();
                // The footer also has an adapter position, so it gets the same spacing as the
                // images.
                int pos = parent.getChildAdapterPosition(view);
                int space = dp2px(context, 6);
                // With space = 6dp, the first item gets 6dp on the left and the others 3dp, and
                // every item gets 3dp on the right. Neighbours are therefore 3 + 3 = 6dp apart,
                // matching the leading gap.
                if (pos == 0) {
                    outRect.left = space;
                } else {
                    outRect.left = space / 2;
                }
                outRect.right = space / 2;
            }
        });
        imageAdapter = new FBImageAdapter();
        imageListVIew.setAdapter(imageAdapter);
        setInputTextMaxLength(maxLimit);
        // The counter text updates only after the first edit; until then it shows whatever the
        // layout set.
        questionEdit.addTextChangedListener(textWatcher);
        showAddImage(true);
        // Only clicks on the delete icon are forwarded. The listener field is read at click time,
        // so a listener set after construction still takes effect.
        imageAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (R.id.iv_del == view.getId()) {
                OnItemClickListener listener = onItemDelectClickListener;
                if (listener != null) {
                    listener.onItemClick(adapter, view, position);
                }
            }
        });
    }

    /**
     * true attaches the footer at most once, and repeated calls return early. false removes it and
     * clears mFootView, so the next true inflates a fresh footer.
     */
    public void showAddImage(boolean show) {
        if (show) {
            if (mFootView != null && imageAdapter.getFooterLayoutCount() > 0) {
                return;
            }

            // Inflated without a root, so it has no layout params until they are assigned below.
            mFootView = LayoutInflater.from(getContext()).inflate(R.layout.fb_add_img_footview, null);
            mFootView.findViewById(R.id.fb_add_iv).setOnClickListener(addimgClickListener);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            mFootView.setLayoutParams(lp);
            imageAdapter.addFooterView(mFootView);

            // After the adapter has placed the footer in a parent, that parent's height is
            // stretched to the row height as well; otherwise only the footer itself would be
            // MATCH_PARENT inside a shorter container.
            ViewGroup parent = (ViewGroup) mFootView.getParent();
            if (parent != null) {
                ViewGroup.LayoutParams parentLp = parent.getLayoutParams();
                parentLp.height = LayoutParams.MATCH_PARENT;
                parent.setLayoutParams(parentLp);
            }

        } else {
            if (mFootView != null && imageAdapter.getFooterLayoutCount() > 0) {
                imageAdapter.removeFooterView(mFootView);
                mFootView = null;
            }
        }
    }

    /**
     * A null or empty list hides the section but leaves any old labels in place. Otherwise the
     * labels are rebuilt, each tagged with its index for the click handler. For ["A","B","C"], the
     * tags are 0, 1 and 2 and the start margins are 0, 8dp and 8dp. No label is selected until
     * setCheckTab is called.
     */
    public void setTabLables(List<String> list) {
        if (list == null || list.size() == 0) {
            typeLayout.setVisibility(GONE);
            return;
        }
        typeLayout.setVisibility(VISIBLE);
        if (tabLayout.getChildCount() > 0) {
            tabLayout.removeAllViews();
        }
        for (int i = 0; i < list.size(); i++) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            TextView labTV = creatTabItem();
            labTV.setTag(i);
            labTV.setText(list.get(i));
            labTV.setGravity(Gravity.CENTER);
            labTV.setMinWidth(dp2px(getContext(), 90));
            lp.setMarginStart(i == 0 ? 0 : dp2px(getContext(), 8));
            labTV.setOnClickListener(tabItemClickListener);
            tabLayout.addView(labTV, lp);
        }
    }

    /**
     * Out-of-range positions are ignored; with 3 labels, position 3 changes nothing. The chosen
     * label is marked selected so its selector background applies, and its text turns white while
     * the others turn black.
     */
    public void setCheckTab(int position) {
        int count = tabLayout.getChildCount();
        if (count == 0 || position < 0 || position >= count) {
            return;
        }
        for (int i = 0; i < count; i++) {
            TextView tv = (TextView) tabLayout.getChildAt(i);
            tv.setSelected(position == i);
            tv.setTextColor(getResources().getColor(position == i ? R.color.fb_color_white : R.color.fb_color_black));
        }
    }

    /**
     * Replaces all of the field's filters with a single length filter; negative values are
     * ignored.
     */
    public void setInputTextMaxLength(int maxLength) {
        if (questionEdit == null || maxLength < 0) {
            return;
        }
        questionEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }


    public void setSubmitEnabled(boolean enabled) {
        if (submitBtn == null) {
            return;
        }
        submitBtn.setEnabled(enabled);
    }

    public EditText getQuestionEdit() {
        return questionEdit;
    }

    public EditText getEmailEdit() {
        return emailEdit;
    }

    public CheckBox getSharedBox() {
        return sharedCb;
    }

    public FBImageAdapter getImageAdapter() {
        return imageAdapter;
    }

    public void setOnSubmitClicklistener(View.OnClickListener listener) {
        if (submitBtn != null) {
            submitBtn.setOnClickListener(listener);
        }
    }

    public void setOnItemDelectClickListener(OnItemClickListener listener) {
        this.onItemDelectClickListener = listener;
    }

    public void setOnAddImageListener(OnAddImageListener listener) {
        this.onAddImageListener = listener;
    }

    /**
     * The cast relies on setTabLables tagging every label with its Integer index; the selection is
     * updated before the external listener runs.
     */
    private View.OnClickListener tabItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            setCheckTab(position);
            if (onTabItemCLickListener != null) {
                onTabItemCLickListener.onTabItemClick(v, position);
            }
        }
    };

    /**
     * Passes the image adapter so the listener can add picked images to it directly.
     */
    private View.OnClickListener addimgClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (onAddImageListener != null) {
                onAddImageListener.onAddClick(imageAdapter, v);
            }
        }
    };

    /**
     * Builds an unselected label with 14sp text, the selector background and 14dp by 8dp padding;
     * the caller sets the minimum width and margins.
     */
    private TextView creatTabItem() {
        TextView tv = new TextView(getContext());
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setBackground(getResources().getDrawable(R.drawable.fb_lable_bg_selector));
        int vPadding = dp2px(getContext(), 8);
        int hPadding = dp2px(getContext(), 14);
        tv.setPadding(hPadding, vPadding, hPadding, vPadding);
        return tv;
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // A null editable counts as 0. With 12 characters entered, the counter shows "12/500".
            String inputText = String.format("%d/%d", editable != null ? editable.length() : 0, maxLimit);
            textCountTv.setText(inputText);
        }
    };

    public void setOnTabItemCLickListener(OnTabItemCLickListener listener) {
        this.onTabItemCLickListener = listener;
    }

    /**
     * Receives the clicked label and its index after the selection has been updated.
     */
    public interface OnTabItemCLickListener {
        void onTabItemClick(View view, int position);
    }

    /**
     * Receives the image adapter and the footer's add button.
     */
    public interface OnAddImageListener {
        void onAddClick(BaseQuickAdapter<?, ?> adapter, View view);
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. For example, 6dp at density
     * 2.75 gives 16.5 + 0.5 = 17.0, so 17px.
     */
    public static int dp2px(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
}
