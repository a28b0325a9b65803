/*
 * Builds the form for writing a feedback reply: a text field with a live character counter, an
 * image list with an add button as its footer, a share checkbox and a submit button. initView
 * inflates the layout, installs the image adapter and its spacing, caps the input length,
 * registers the text watcher and shows the add footer. Clicks on an image's delete child and on
 * the add footer go to listeners the host sets later. The host reads the text, checkbox and
 * adapter through getters.
 */
package com.brirolor.feedback;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.brirolor.feedback.adapter.FBImageAdapter;

public class FeedBackReplyView extends LinearLayout {


    private RecyclerView imageListVIew;

    private EditText questionEdit;
    private TextView textCountTv;
    private FBImageAdapter imageAdapter;
    private CheckBox sharedCb;
    private TextView submitBtn;

    /**
     * Used as the length filter applied in initView and as the divisor of the counter text.
     * setInputTextMaxLength changes only the filter, not this field, so the counter keeps reading
     * this value.
     */
    private int maxLimit = 500;

    /**
     * Receives clicks on an image item's iv_del child, with the adapter, the clicked view and its
     * position.
     */
    private OnItemClickListener  onItemDelectClickListener;

    private OnTabItemCLickListener onTabItemCLickListener;

    /**
     * Receives the image adapter and the clicked view when the footer's add button is pressed.
     */
    private OnAddImageListener onAddImageListener;

    /**
     * Created once and reused whenever the footer is inflated again, so each footer forwards to
     * whatever listener is set at click time; with no listener, the click does nothing.
     */
    private OnClickListener addimgClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {

            if (onAddImageListener != null) {

                onAddImageListener.onAddClick(imageAdapter, v);
            }
        }
    };

    /**
     * Current footer, or null after removal; showAddImage checks it together with the adapter's
     * footer count so it never adds a second footer.
     */
    private View mFootView;

    public FeedBackReplyView(Context context) {
        super(context);
        initView(context);
    }

    public FeedBackReplyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FeedBackReplyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public FeedBackReplyView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Runs after super(), when field initializers have already run, so textWatcher,
     * addimgClickListener and maxLimit are set by the time they are used here.
     */
    private void initView(Context context){

        inflate(context,R.layout.feedback_reply_view,this);

        imageListVIew = findViewById(R.id.fbimg_list_view);
        questionEdit =  findViewById(R.id.input_text);
        textCountTv = findViewById(R.id.text_count_tv);
        sharedCb = findViewById(R.id.fb_shared_cb);
        submitBtn = findViewById(R.id.fb_submit_btn);

        // Spacing of 6dp: the first item gets a full left gap, every other item gets half on the
        // left, and every item gets half on the right. At density 2 this is 12px left on the first
        // item, 6px on each other side, so two neighbours are 12px apart.
        imageListVIew.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                //获取itemCount
                parent.getAdapter().getItemCount();
                //当前child的position
                int position = parent.getChildAdapterPosition(view);

                int space = dp2px(context, 6);
                //第一个，左边距为完整间距，其余为一半
                outRect.left =  (position == 0 ? space : space / 2);
                outRect.right = space / 2;
            }
        });
        // The adapter must exist and be attached before showAddImage(true) below adds the footer
        // to it.
        imageAdapter = new FBImageAdapter();
        imageListVIew.setAdapter(imageAdapter);

        setInputTextMaxLength(maxLimit);
        // The counter updates only after the text changes; until the first edit it shows whatever
        // text the layout gives it.
        questionEdit.addTextChangedListener(textWatcher);

        showAddImage(true);

        // Only clicks on the child with id iv_del are forwarded; clicks on other children are
        // ignored here.
        imageAdapter.setOnItemChildClickListener((adapter, view, position) -> {

            int id = view.getId();
            if (R.id.iv_del == id) {

                if(onItemDelectClickListener != null){

                    onItemDelectClickListener.onItemClick(adapter,view,position);
                }
            }
        });

    }

    /**
     * 显示和隐藏添加图片按钮
     *
     * @param isShow 是否显示
     */
    public void showAddImage(boolean isShow) {

        if (isShow) {

            // Returns early while a footer is present, so repeated calls do not stack add buttons.
            if (mFootView != null && imageAdapter.getFooterLayoutCount() > 0) {
                return;
            }
            // Inflated with a null parent, so the layout's root params are not applied; explicit
            // params are set just after.
            mFootView = LayoutInflater.from(getContext()).inflate(R.layout.fb_add_img_footview, null);
            mFootView.findViewById(R.id.fb_add_iv).setOnClickListener(addimgClickListener);

            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mFootView.setLayoutParams(lp);

            imageAdapter.addFooterView(mFootView);

            // Once added, the footer sits inside a parent layout from the adapter; that parent's
            // height is also set to MATCH_PARENT so the add button can fill the list's height.
            ViewGroup p_v_g = (ViewGroup) mFootView.getParent();
            if (p_v_g != null) {
                ViewGroup.LayoutParams layoutParams = p_v_g.getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                p_v_g.setLayoutParams(layoutParams);
            }

        } else {

            // Removes the footer only when one exists; clearing mFootView lets the next
            // showAddImage(true) inflate a fresh one.
            if (mFootView != null && imageAdapter.getFooterLayoutCount() > 0) {

                imageAdapter.removeFooterView(mFootView);
                mFootView = null;
            }

        }
    }

    public void setSubmitEnabled(boolean enabled){

        if(submitBtn == null){
            return;
        }

        submitBtn.setEnabled(enabled);
    }

    /**
     * Negative values are ignored; setFilters replaces any other input filters already on the
     * field.
     */
    public void setInputTextMaxLength(int max) {

        if (questionEdit == null || max < 0) {
            return;
        }

        questionEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(max)});
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            // Formats the current length over maxLimit, so 37 characters gives "37/500"; a null
            // Editable counts as 0.
            int length = s != null ? s.length() :  0;

            String format = String.format("%d/%d", length, maxLimit);
            textCountTv.setText(format);
        }
    };

    public EditText getQuestionEdit() {
        return questionEdit;
    }

    public CheckBox getSharedBox() {
        return sharedCb;
    }


    public FBImageAdapter getImageAdapter() {
        return imageAdapter;
    }


    /**
     * A null listener clears click handling on the submit button.
     */
    public void setOnSubmitClicklistener(OnClickListener listener){

        if(submitBtn != null)
            submitBtn.setOnClickListener(listener);
    }

    public void setOnItemDelectClickListener(OnItemClickListener onItemDelectClickListener) {
        this.onItemDelectClickListener = onItemDelectClickListener;
    }

    public void setOnAddImageListener(OnAddImageListener onAddImageListener) {
        this.onAddImageListener = onAddImageListener;
    }

    /**
     * Builds a 14sp text view with the label selector background and padding of 14dp horizontally
     * and 8dp vertically.
     */
    private TextView creatTabItem() {

        TextView tv = new TextView(getContext());

        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setBackground(getResources().getDrawable(R.drawable.fb_lable_bg_selector));

        int dp8 = dp2px(getContext(), 8);
        int dp14 = dp2px(getContext(), 14);
        tv.setPadding(dp14, dp8, dp14, dp8);

        return tv;
    }

    public void setOnTabItemCLickListener(OnTabItemCLickListener onTabItemCLickListener) {
        this.onTabItemCLickListener = onTabItemCLickListener;
    }

    /**
     * Multiplies by density and adds 0.5 before truncating; 6dp at density 2.625 is 15.75 + 0.5 =
     * 16.25, giving 16.
     */
    public static int dp2px(Context context, float dipValue) {
        float m = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * m + 0.5f);
    }

    /**
     * Callback for the footer's add button.
     */
    public interface OnAddImageListener {

        void onAddClick(BaseQuickAdapter<?, ?> adapter, View view);
    }

    /**
     * Callback that receives the clicked view and its index.
     */
    public interface OnTabItemCLickListener{

        void onTabItemClick(View view,int index);
    }
}
