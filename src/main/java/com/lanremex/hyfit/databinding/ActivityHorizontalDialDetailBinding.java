/*
 * Wraps the views of the activity_horizontal_dial_detail layout in one object, with a final field
 * for each child the caller needs, so the views are looked up once instead of through repeated
 * findViewById calls. Every path ends in bind. The one-argument inflate calls the three-argument
 * inflate, which inflates the layout, optionally attaches it and then passes the root to bind.
 * bind looks up twelve child ids in a fixed order. It either builds the binding from all of them
 * or throws an exception naming the first id it could not find. An instance keeps no state apart
 * from these final view references.
 */
package com.lanremex.hyfit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanremex.hyfit.R;
import com.qmuiteam.qmui.widget.QMUIEmptyView;

/**
 * The constructor is private and only bind calls it, after every lookup has succeeded, so each
 * public field is non-null for the whole life of an instance.
 */
public final class ActivityHorizontalDialDetailBinding implements ViewBinding {
    /**
     * The outermost view of the layout, returned by getRoot. bind casts the view it receives to
     * RelativeLayout, so the root of the layout must be that type.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final QMUIEmptyView horizontalDialDetailEmptyView;

    @NonNull
    public final Button horizontalDialDetailGetBtn;

    @NonNull
    public final ImageView horizontalDialDetailIdImg;

    @NonNull
    public final RelativeLayout horizontalDialDetailIdRl;

    @NonNull
    public final TextView horizontalDialDetailMarketPriceTv;

    @NonNull
    public final ImageView horizontalDialDetailPointsImg;

    @NonNull
    public final ImageView horizontalDialDetailPreviewImg;

    @NonNull
    public final TextView horizontalDialDetailPriceTv;

    @NonNull
    public final RecyclerView horizontalDialDetailRecycler;

    @NonNull
    public final TextView horizontalDialDetailSizeTv;

    /**
     * Typed only as View, so reaching anything inside the title, or any method that View lacks,
     * needs a cast or a further lookup.
     */
    @NonNull
    public final View horizontalDialDetailTitle;

    @NonNull
    public final TextView horizontalDialDetailTitleTv;

    private ActivityHorizontalDialDetailBinding(@NonNull RelativeLayout rootView,
            @NonNull QMUIEmptyView horizontalDialDetailEmptyView,
            @NonNull Button horizontalDialDetailGetBtn, @NonNull ImageView horizontalDialDetailIdImg,
            @NonNull RelativeLayout horizontalDialDetailIdRl,
            @NonNull TextView horizontalDialDetailMarketPriceTv,
            @NonNull ImageView horizontalDialDetailPointsImg,
            @NonNull ImageView horizontalDialDetailPreviewImg,
            @NonNull TextView horizontalDialDetailPriceTv,
            @NonNull RecyclerView horizontalDialDetailRecycler,
            @NonNull TextView horizontalDialDetailSizeTv, @NonNull View horizontalDialDetailTitle,
            @NonNull TextView horizontalDialDetailTitleTv) {
        this.rootView = rootView;
        this.horizontalDialDetailEmptyView = horizontalDialDetailEmptyView;
        this.horizontalDialDetailGetBtn = horizontalDialDetailGetBtn;
        this.horizontalDialDetailIdImg = horizontalDialDetailIdImg;
        this.horizontalDialDetailIdRl = horizontalDialDetailIdRl;
        this.horizontalDialDetailMarketPriceTv = horizontalDialDetailMarketPriceTv;
        this.horizontalDialDetailPointsImg = horizontalDialDetailPointsImg;
        this.horizontalDialDetailPreviewImg = horizontalDialDetailPreviewImg;
        this.horizontalDialDetailPriceTv = horizontalDialDetailPriceTv;
        this.horizontalDialDetailRecycler = horizontalDialDetailRecycler;
        this.horizontalDialDetailSizeTv = horizontalDialDetailSizeTv;
        this.horizontalDialDetailTitle = horizontalDialDetailTitle;
        this.horizontalDialDetailTitleTv = horizontalDialDetailTitleTv;
    }

    /**
     * The return type is narrowed from View to RelativeLayout, so callers can use RelativeLayout
     * methods on the root without casting.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and stays
     * detached until the caller adds it somewhere, for example as the activity content view.
     */
    @NonNull
    public static ActivityHorizontalDialDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityHorizontalDialDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build matching layout params, and
        // attaching is always declined here. Attaching with a separate addView lets the method
        // keep the inflated root, because inflating with attach set to true would return the
        // parent instead.
        View root = inflater.inflate(R.layout.activity_horizontal_dial_detail, parent, false);
        // A true attachToParent needs a non-null parent. With a null parent, addView is called on
        // null and throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView should be the inflated root of this layout. Only its descendants are searched for
     * the ids.
     */
    @NonNull
    public static ActivityHorizontalDialDetailBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name.
        int id;
        // Each failed lookup breaks out of this labelled block, which skips the return and falls
        // through to the throw with id still holding the failing lookup. Only the first missing id
        // in this order is reported. For example, if both the get button and the recycler are
        // absent, the message names only the button.
        missingId: {
            id = R.id.horizontal_dial_detail_empty_view;
            // findChildViewById returns null when no descendant has the id. Its generic result is
            // cast on assignment, so a view of a different class in the layout throws
            // ClassCastException instead of returning null.
            QMUIEmptyView horizontalDialDetailEmptyView = ViewBindings.findChildViewById(rootView, id);
            if (horizontalDialDetailEmptyView == null) {
                break missingId;
            }

            id = R.id.horizontal_dial_detail_get_btn;
            Button horizontalDialDetailGetBtn = ViewBindings.findChildViewById(rootView, id);
            if (horizontalDialDetailGetBtn == null) {
                break missingId;
            }

            id = R.id.horizontal_dial_detail_id_img;
            ImageView horizontalDialDetailIdImg = ViewBindings.findChildViewById(rootView, id);
            if (horizontalDialDetailIdImg == null) {
                break missingId;
            }

            id = R.id.horizontal_dial_detail_id_rl;
            RelativeLayout horizontalDialDetailIdRl = ViewBindings.findChildViewById(rootView, id);
            if (horizontalDialDetailIdRl == null) {
                break missingId;
            }

            id = R.id.horizontal_dial_detail_market_price_tv;
            TextView horizontalDialDetailMarketPriceTv = ViewBindings.findChildViewById(rootView, id);
            if (horizontalDialDetailMarketPriceTv == null) {
                break missingId;
            }

            id = R.id.horizontal_dial_detail_points_img;
            ImageView horizontalDialDetailPointsImg = ViewBindings.findChildViewById(rootView, id);
            if (horizontalDialDetailPointsImg == null) {
                break missingId;
            }

            id = R.id.horizontal_dial_detail_preview_img;
            ImageView horizontalDialDetailPreviewImg = ViewBindings.findChildViewById(rootView, id);
            if (horizontalDialDetailPreviewImg == null) {
                break missingId;
            }

            id = R.id.horizontal_dial_detail_price_tv;
            TextView horizontalDialDetailPriceTv = ViewBindings.findChildViewById(rootView, id);
            if (horizontalDialDetailPriceTv == null) {
                break missingId;
            }

            id = R.id.horizontal_dial_detail_recycler;
            RecyclerView horizontalDialDetailRecycler = ViewBindings.findChildViewById(rootView, id);
            if (horizontalDialDetailRecycler == null) {
                break missingId;
            }

            id = R.id.horizontal_dial_detail_size_tv;
            TextView horizontalDialDetailSizeTv = ViewBindings.findChildViewById(rootView, id);
            if (horizontalDialDetailSizeTv == null) {
                break missingId;
            }

            id = R.id.horizontal_dial_detail_title;
            View horizontalDialDetailTitle = ViewBindings.findChildViewById(rootView, id);
            if (horizontalDialDetailTitle == null) {
                break missingId;
            }

            id = R.id.horizontal_dial_detail_title_tv;
            TextView horizontalDialDetailTitleTv = ViewBindings.findChildViewById(rootView, id);
            if (horizontalDialDetailTitleTv == null) {
                break missingId;
            }

            // Reached only when all twelve lookups returned non-null views. The cast throws
            // ClassCastException if rootView is not a RelativeLayout.
            return new ActivityHorizontalDialDetailBinding((RelativeLayout) rootView,
                    horizontalDialDetailEmptyView, horizontalDialDetailGetBtn,
                    horizontalDialDetailIdImg, horizontalDialDetailIdRl,
                    horizontalDialDetailMarketPriceTv, horizontalDialDetailPointsImg,
                    horizontalDialDetailPreviewImg, horizontalDialDetailPriceTv,
                    horizontalDialDetailRecycler, horizontalDialDetailSizeTv,
                    horizontalDialDetailTitle, horizontalDialDetailTitleTv);
        }
        // getResourceName returns the full name in package:type/entry form. A missing price text,
        // for example, is reported with a name ending in id/horizontal_dial_detail_price_tv.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here means no partly filled binding is ever returned, which keeps every public
        // field non-null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
