/*
 * Holds direct references to the views of the fragment_history_all layout, so callers don't need
 * findViewById. An instance comes either from inflate, which builds the layout and then binds it,
 * or from bind on a view tree that already exists. Only bind reaches the private constructor. bind
 * looks up every required child in a fixed order, and the first absent child stops the binding
 * with a NullPointerException that names its id. After construction every field is final and
 * non-null and points into the one tree that was bound.
 */
package com.lanremex.hyfit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanremex.hyfit.R;
import com.lanremex.hyfit.viewModule.history.HistoryBpDataView;
import com.lanremex.hyfit.viewModule.history.HistoryDataView;
import com.lanremex.hyfit.viewModule.history.HistoryHrBarView;
import com.lanremex.hyfit.viewModule.history.HistoryTempDataView;

public final class FragmentHistoryAllBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot. bind builds the instance only after every child
   * lookup has succeeded, so no instance exists with this set while a child is missing.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dataActiveDateTv;

  /**
   * The LinearLayout fields are found by their own ids like any other child. Nothing in this class
   * ties a container to any other field.
   */
  @NonNull
  public final LinearLayout dataBpContainerLl;

  @NonNull
  public final TextView dataBpTv;

  @NonNull
  public final TextView dataDayAverStepTv;

  @NonNull
  public final TextView dataDoneTimesTv;

  @NonNull
  public final TextView dataHeartRateTv;

  @NonNull
  public final LinearLayout dataHrContainerLl;

  @NonNull
  public final LinearLayout dataSleepContainerLl;

  @NonNull
  public final TextView dataSleepTv;

  @NonNull
  public final TextView dataSportStepTv;

  @NonNull
  public final LinearLayout dataTempContainerLl;

  @NonNull
  public final TextView dataTempTv;

  @NonNull
  public final TextView dataTotalDistanceTv;

  @NonNull
  public final TextView dataTotalStepTv;

  /**
   * The three radio buttons and their group are bound as separate fields. This class sets no
   * listener and no checked state on them.
   */
  @NonNull
  public final RadioButton dateTypeMonth;

  @NonNull
  public final RadioButton dateTypeWeek;

  @NonNull
  public final RadioButton dateTypeYear;

  @NonNull
  public final RadioGroup group;

  @NonNull
  public final HistoryBpDataView hdvBpView;

  @NonNull
  public final HistoryHrBarView hdvHrView;

  /**
   * hdvSleepView and hdvStepView share the type HistoryDataView and differ only by id. Swapping
   * those two ids in the layout would swap the fields with no compile or bind error.
   */
  @NonNull
  public final HistoryDataView hdvSleepView;

  @NonNull
  public final HistoryDataView hdvStepView;

  @NonNull
  public final HistoryTempDataView hdvTempView;

  @NonNull
  public final TextView historyAllDistanceUnitTv;

  @NonNull
  public final View viewStatusBar;

  /**
   * Many parameters share the TextView or LinearLayout type. An argument out of order in bind
   * still compiles and quietly stores the wrong view, so the call must follow this parameter list
   * exactly.
   */
  private FragmentHistoryAllBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dataActiveDateTv, @NonNull LinearLayout dataBpContainerLl,
      @NonNull TextView dataBpTv, @NonNull TextView dataDayAverStepTv,
      @NonNull TextView dataDoneTimesTv, @NonNull TextView dataHeartRateTv,
      @NonNull LinearLayout dataHrContainerLl, @NonNull LinearLayout dataSleepContainerLl,
      @NonNull TextView dataSleepTv, @NonNull TextView dataSportStepTv,
      @NonNull LinearLayout dataTempContainerLl, @NonNull TextView dataTempTv,
      @NonNull TextView dataTotalDistanceTv, @NonNull TextView dataTotalStepTv,
      @NonNull RadioButton dateTypeMonth, @NonNull RadioButton dateTypeWeek,
      @NonNull RadioButton dateTypeYear, @NonNull RadioGroup group,
      @NonNull HistoryBpDataView hdvBpView, @NonNull HistoryHrBarView hdvHrView,
      @NonNull HistoryDataView hdvSleepView, @NonNull HistoryDataView hdvStepView,
      @NonNull HistoryTempDataView hdvTempView, @NonNull TextView historyAllDistanceUnitTv,
      @NonNull View viewStatusBar) {
    this.rootView = rootView;
    this.dataActiveDateTv = dataActiveDateTv;
    this.dataBpContainerLl = dataBpContainerLl;
    this.dataBpTv = dataBpTv;
    this.dataDayAverStepTv = dataDayAverStepTv;
    this.dataDoneTimesTv = dataDoneTimesTv;
    this.dataHeartRateTv = dataHeartRateTv;
    this.dataHrContainerLl = dataHrContainerLl;
    this.dataSleepContainerLl = dataSleepContainerLl;
    this.dataSleepTv = dataSleepTv;
    this.dataSportStepTv = dataSportStepTv;
    this.dataTempContainerLl = dataTempContainerLl;
    this.dataTempTv = dataTempTv;
    this.dataTotalDistanceTv = dataTotalDistanceTv;
    this.dataTotalStepTv = dataTotalStepTv;
    this.dateTypeMonth = dateTypeMonth;
    this.dateTypeWeek = dateTypeWeek;
    this.dateTypeYear = dateTypeYear;
    this.group = group;
    this.hdvBpView = hdvBpView;
    this.hdvHrView = hdvHrView;
    this.hdvSleepView = hdvSleepView;
    this.hdvStepView = hdvStepView;
    this.hdvTempView = hdvTempView;
    this.historyAllDistanceUnitTv = historyAllDistanceUnitTv;
    this.viewStatusBar = viewStatusBar;
  }

  /**
   * In the inflate paths this is the freshly inflated layout root, never the parent passed to
   * inflate.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, LayoutInflater has nothing to turn the root's layout_ attributes into
   * layout params, and the view is left unattached for the caller to place.
   */
  @NonNull
  public static FragmentHistoryAllBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation always passes false for attaching, so a non-null parent only supplies the root's
   * layout params, and the view is added by hand afterwards. attachToParent set to true with a
   * null parent throws NullPointerException at addView.
   */
  @NonNull
  public static FragmentHistoryAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_history_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a required child is absent the exception is thrown with root
    // already added to parent.
    return bind(root);
  }

  /**
   * Uses ViewBindings.findChildViewById, which searches below rootView and not rootView itself. If
   * a view exists under an id but is of another class, the typed assignment fails with
   * ClassCastException, not the NullPointerException used for absent ids.
   */
  @NonNull
  public static FragmentHistoryAllBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Every break skips the return and reaches the throw below, with id still holding the lookup
    // that failed.
    missingId: {
      // The lookup order decides which id is reported. If data_bp_tv and data_temp_tv were both
      // absent, only data_bp_tv would be named, because the first break ends the search.
      id = R.id.data_active_date_tv;
      TextView dataActiveDateTv = ViewBindings.findChildViewById(rootView, id);
      if (dataActiveDateTv == null) {
        break missingId;
      }

      id = R.id.data_bp_container_ll;
      LinearLayout dataBpContainerLl = ViewBindings.findChildViewById(rootView, id);
      if (dataBpContainerLl == null) {
        break missingId;
      }

      id = R.id.data_bp_tv;
      TextView dataBpTv = ViewBindings.findChildViewById(rootView, id);
      if (dataBpTv == null) {
        break missingId;
      }

      id = R.id.data_day_aver_step_tv;
      TextView dataDayAverStepTv = ViewBindings.findChildViewById(rootView, id);
      if (dataDayAverStepTv == null) {
        break missingId;
      }

      id = R.id.data_done_times_tv;
      TextView dataDoneTimesTv = ViewBindings.findChildViewById(rootView, id);
      if (dataDoneTimesTv == null) {
        break missingId;
      }

      id = R.id.data_heart_rate_tv;
      TextView dataHeartRateTv = ViewBindings.findChildViewById(rootView, id);
      if (dataHeartRateTv == null) {
        break missingId;
      }

      id = R.id.data_hr_container_ll;
      LinearLayout dataHrContainerLl = ViewBindings.findChildViewById(rootView, id);
      if (dataHrContainerLl == null) {
        break missingId;
      }

      id = R.id.data_sleep_container_ll;
      LinearLayout dataSleepContainerLl = ViewBindings.findChildViewById(rootView, id);
      if (dataSleepContainerLl == null) {
        break missingId;
      }

      id = R.id.data_sleep_tv;
      TextView dataSleepTv = ViewBindings.findChildViewById(rootView, id);
      if (dataSleepTv == null) {
        break missingId;
      }

      id = R.id.data_sport_step_tv;
      TextView dataSportStepTv = ViewBindings.findChildViewById(rootView, id);
      if (dataSportStepTv == null) {
        break missingId;
      }

      id = R.id.data_temp_container_ll;
      LinearLayout dataTempContainerLl = ViewBindings.findChildViewById(rootView, id);
      if (dataTempContainerLl == null) {
        break missingId;
      }

      id = R.id.data_temp_tv;
      TextView dataTempTv = ViewBindings.findChildViewById(rootView, id);
      if (dataTempTv == null) {
        break missingId;
      }

      id = R.id.data_total_distance_tv;
      TextView dataTotalDistanceTv = ViewBindings.findChildViewById(rootView, id);
      if (dataTotalDistanceTv == null) {
        break missingId;
      }

      id = R.id.data_total_step_tv;
      TextView dataTotalStepTv = ViewBindings.findChildViewById(rootView, id);
      if (dataTotalStepTv == null) {
        break missingId;
      }

      id = R.id.date_type_month;
      RadioButton dateTypeMonth = ViewBindings.findChildViewById(rootView, id);
      if (dateTypeMonth == null) {
        break missingId;
      }

      id = R.id.date_type_week;
      RadioButton dateTypeWeek = ViewBindings.findChildViewById(rootView, id);
      if (dateTypeWeek == null) {
        break missingId;
      }

      id = R.id.date_type_year;
      RadioButton dateTypeYear = ViewBindings.findChildViewById(rootView, id);
      if (dateTypeYear == null) {
        break missingId;
      }

      id = R.id.group;
      RadioGroup group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      // The custom view classes go through the same generic lookup, so the declared type of each
      // local variable decides the cast.
      id = R.id.hdvBpView;
      HistoryBpDataView hdvBpView = ViewBindings.findChildViewById(rootView, id);
      if (hdvBpView == null) {
        break missingId;
      }

      id = R.id.hdvHrView;
      HistoryHrBarView hdvHrView = ViewBindings.findChildViewById(rootView, id);
      if (hdvHrView == null) {
        break missingId;
      }

      id = R.id.hdvSleepView;
      HistoryDataView hdvSleepView = ViewBindings.findChildViewById(rootView, id);
      if (hdvSleepView == null) {
        break missingId;
      }

      id = R.id.hdvStepView;
      HistoryDataView hdvStepView = ViewBindings.findChildViewById(rootView, id);
      if (hdvStepView == null) {
        break missingId;
      }

      id = R.id.hdvTempView;
      HistoryTempDataView hdvTempView = ViewBindings.findChildViewById(rootView, id);
      if (hdvTempView == null) {
        break missingId;
      }

      id = R.id.history_all_distance_unit_tv;
      TextView historyAllDistanceUnitTv = ViewBindings.findChildViewById(rootView, id);
      if (historyAllDistanceUnitTv == null) {
        break missingId;
      }

      id = R.id.view_status_bar;
      View viewStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (viewStatusBar == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups. A root that is not a LinearLayout therefore
      // throws ClassCastException even though every child was present.
      return new FragmentHistoryAllBinding((LinearLayout) rootView, dataActiveDateTv,
          dataBpContainerLl, dataBpTv, dataDayAverStepTv, dataDoneTimesTv, dataHeartRateTv,
          dataHrContainerLl, dataSleepContainerLl, dataSleepTv, dataSportStepTv, dataTempContainerLl,
          dataTempTv, dataTotalDistanceTv, dataTotalStepTv, dateTypeMonth, dateTypeWeek,
          dateTypeYear, group, hdvBpView, hdvHrView, hdvSleepView, hdvStepView, hdvTempView,
          historyAllDistanceUnitTv, viewStatusBar);
    }
    // getResourceName gives the package:type/entry form. For example, an absent status bar view
    // yields a message ending in :id/view_status_bar.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so callers never hold a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
