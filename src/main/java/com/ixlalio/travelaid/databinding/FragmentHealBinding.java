/*
 * Binds the views of the fragment_heal layout to typed final fields so fragment code can reach
 * them without repeated lookups. Either inflate overload creates the layout and hands its root to
 * bind. bind looks up fourteen required child views by ID and passes them, with the root cast to
 * NestedScrollView, to the private constructor. A binding exists only once every view was found;
 * otherwise bind throws before any object is built.
 */
package com.ixlalio.travelaid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlalio.travelaid.R;

public final class FragmentHealBinding implements ViewBinding {
  /**
   * Private root of the hierarchy, exposed through getRoot; bind casts the view it receives to
   * NestedScrollView, so the layout's top element must be of that type.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button btnRiskCare;

  @NonNull
  public final Button btnRiskDoctor;

  @NonNull
  public final LinearLayout cardCareList;

  @NonNull
  public final LinearLayout cardRisk;

  @NonNull
  public final LinearLayout layoutCareList;

  @NonNull
  public final LinearLayout layoutEventLog;

  @NonNull
  public final LinearLayout layoutStageTimeline;

  @NonNull
  public final LinearLayout layoutStateOptions;

  @NonNull
  public final TextView tvCareProgress;

  @NonNull
  public final TextView tvDailyCompare;

  @NonNull
  public final TextView tvDailyConclusion;

  @NonNull
  public final TextView tvHealStageDetail;

  @NonNull
  public final TextView tvHealSummary;

  @NonNull
  public final TextView tvRiskText;

  private FragmentHealBinding(@NonNull NestedScrollView rootView, @NonNull Button btnRiskCare,
      @NonNull Button btnRiskDoctor, @NonNull LinearLayout cardCareList,
      @NonNull LinearLayout cardRisk, @NonNull LinearLayout layoutCareList,
      @NonNull LinearLayout layoutEventLog, @NonNull LinearLayout layoutStageTimeline,
      @NonNull LinearLayout layoutStateOptions, @NonNull TextView tvCareProgress,
      @NonNull TextView tvDailyCompare, @NonNull TextView tvDailyConclusion,
      @NonNull TextView tvHealStageDetail, @NonNull TextView tvHealSummary,
      @NonNull TextView tvRiskText) {
    // Only bind calls this constructor, and only after every lookup returned non-null, which is
    // what keeps the @NonNull annotations on the public fields true.
    this.rootView = rootView;
    this.btnRiskCare = btnRiskCare;
    this.btnRiskDoctor = btnRiskDoctor;
    this.cardCareList = cardCareList;
    this.cardRisk = cardRisk;
    this.layoutCareList = layoutCareList;
    this.layoutEventLog = layoutEventLog;
    this.layoutStageTimeline = layoutStageTimeline;
    this.layoutStateOptions = layoutStateOptions;
    this.tvCareProgress = tvCareProgress;
    this.tvDailyCompare = tvDailyCompare;
    this.tvDailyConclusion = tvDailyConclusion;
    this.tvHealStageDetail = tvHealStageDetail;
    this.tvHealSummary = tvHealSummary;
    this.tvRiskText = tvRiskText;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Returns the same view object that was passed to bind, not a new lookup.
    return rootView;
  }

  @NonNull
  public static FragmentHealBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the inflater has no container from which to
    // build layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHealBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root rather than
    // the parent; passing parent still lets it derive layout params from the container.
    View root = inflater.inflate(R.layout.fragment_heal, parent, false);
    // Attaching by hand keeps root as the value handed to bind; attachToParent true needs a
    // non-null parent because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHealBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing ID is reported below.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the ID just tried,
    // skipping the return; reaching the end of the block means all fourteen views were found.
    missingId: {
      id = R.id.btn_risk_care;
      Button btnRiskCare = ViewBindings.findChildViewById(rootView, id);
      if (btnRiskCare == null) {
        break missingId;
      }

      // Example: if btn_risk_care is found but btn_risk_doctor is not, the break happens here with
      // id set to btn_risk_doctor, and only that name appears in the exception.
      id = R.id.btn_risk_doctor;
      Button btnRiskDoctor = ViewBindings.findChildViewById(rootView, id);
      if (btnRiskDoctor == null) {
        break missingId;
      }

      id = R.id.card_care_list;
      LinearLayout cardCareList = ViewBindings.findChildViewById(rootView, id);
      if (cardCareList == null) {
        break missingId;
      }

      id = R.id.card_risk;
      LinearLayout cardRisk = ViewBindings.findChildViewById(rootView, id);
      if (cardRisk == null) {
        break missingId;
      }

      id = R.id.layout_care_list;
      LinearLayout layoutCareList = ViewBindings.findChildViewById(rootView, id);
      if (layoutCareList == null) {
        break missingId;
      }

      id = R.id.layout_event_log;
      LinearLayout layoutEventLog = ViewBindings.findChildViewById(rootView, id);
      if (layoutEventLog == null) {
        break missingId;
      }

      id = R.id.layout_stage_timeline;
      LinearLayout layoutStageTimeline = ViewBindings.findChildViewById(rootView, id);
      if (layoutStageTimeline == null) {
        break missingId;
      }

      id = R.id.layout_state_options;
      LinearLayout layoutStateOptions = ViewBindings.findChildViewById(rootView, id);
      if (layoutStateOptions == null) {
        break missingId;
      }

      id = R.id.tv_care_progress;
      TextView tvCareProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvCareProgress == null) {
        break missingId;
      }

      id = R.id.tv_daily_compare;
      TextView tvDailyCompare = ViewBindings.findChildViewById(rootView, id);
      if (tvDailyCompare == null) {
        break missingId;
      }

      id = R.id.tv_daily_conclusion;
      TextView tvDailyConclusion = ViewBindings.findChildViewById(rootView, id);
      if (tvDailyConclusion == null) {
        break missingId;
      }

      id = R.id.tv_heal_stage_detail;
      TextView tvHealStageDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvHealStageDetail == null) {
        break missingId;
      }

      id = R.id.tv_heal_summary;
      TextView tvHealSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvHealSummary == null) {
        break missingId;
      }

      id = R.id.tv_risk_text;
      TextView tvRiskText = ViewBindings.findChildViewById(rootView, id);
      if (tvRiskText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed in is not a NestedScrollView, even
      // when every child was found.
      return new FragmentHealBinding((NestedScrollView) rootView, btnRiskCare, btnRiskDoctor,
          cardCareList, cardRisk, layoutCareList, layoutEventLog, layoutStageTimeline,
          layoutStateOptions, tvCareProgress, tvDailyCompare, tvDailyConclusion, tvHealStageDetail,
          tvHealSummary, tvRiskText);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name for the message,
    // and throws Resources.NotFoundException if those resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks any required view yields this exception; no partial binding is ever
    // returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
