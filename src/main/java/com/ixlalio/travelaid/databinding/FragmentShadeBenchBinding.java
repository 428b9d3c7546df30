/*
 * Binds the views of the fragment_shade_bench layout to typed final fields. Either inflate
 * overload creates the layout and passes its root to bind. bind looks up each required view by ID
 * in field order and, once every lookup succeeds, builds the binding with the root cast to
 * NestedScrollView. The entry tab_promo_card is not stored as a bare view; it is wrapped in its
 * own ViewTabPromoCardBinding, so callers reach its children through that nested object. The first
 * ID that cannot be found ends the lookups and is reported by name in a NullPointerException.
 */
package com.ixlalio.travelaid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlalio.travelaid.R;
import com.ixlalio.travelaid.ui.widget.SegmentProgressView;

/**
 * 遮覆工位内容区。
 */
public final class FragmentShadeBenchBinding implements ViewBinding {
  /**
   * Private root of the hierarchy, exposed through getRoot; bind casts the view it receives to
   * NestedScrollView, so the layout's top element must be of that type.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button btnCreateFirstTrip;

  @NonNull
  public final Button btnFinishTrip;

  /**
   * Declared as TextView, not Button, so only TextView members are available on it; the lookup in
   * bind uses the same type.
   */
  @NonNull
  public final TextView btnNewShadeTrip;

  @NonNull
  public final Button btnOneTapApply;

  /**
   * Typed as ImageButton, unlike the Button fields; code using it gets ImageButton members such as
   * image setters.
   */
  @NonNull
  public final ImageButton btnSettings;

  /**
   * Also declared as TextView, matching the type bind requests for btn_sync_now.
   */
  @NonNull
  public final TextView btnSyncNow;

  @NonNull
  public final LinearLayout layoutPunchSlots;

  @NonNull
  public final LinearLayout layoutShadeActive;

  @NonNull
  public final LinearLayout layoutShadeEmpty;

  @NonNull
  public final LinearLayout layoutThreeThings;

  @NonNull
  public final LinearLayout layoutTripSegments;

  /**
   * Holds the app's own SegmentProgressView type, so the view found under pv_trip_progress must be
   * that class or a subclass.
   */
  @NonNull
  public final SegmentProgressView pvTripProgress;

  /**
   * Nested binding rather than a view: bind builds it with ViewTabPromoCardBinding.bind on the
   * view found under tab_promo_card.
   */
  @NonNull
  public final ViewTabPromoCardBinding tabPromoCard;

  @NonNull
  public final TextView tvBenchSubtitle;

  @NonNull
  public final TextView tvLastApplyHint;

  @NonNull
  public final TextView tvPunchProgress;

  @NonNull
  public final TextView tvReapplyCountdown;

  @NonNull
  public final TextView tvSafeWindow;

  @NonNull
  public final TextView tvShadeSuggest;

  @NonNull
  public final TextView tvStreak;

  @NonNull
  public final TextView tvSyncBadge;

  @NonNull
  public final TextView tvThreeThingsProgress;

  @NonNull
  public final TextView tvTripMetrics;

  @NonNull
  public final TextView tvTripProgress;

  @NonNull
  public final TextView tvTripRiskBadge;

  @NonNull
  public final TextView tvTripTitle;

  @NonNull
  public final TextView tvUvValue;

  private FragmentShadeBenchBinding(@NonNull NestedScrollView rootView,
      @NonNull Button btnCreateFirstTrip, @NonNull Button btnFinishTrip,
      @NonNull TextView btnNewShadeTrip, @NonNull Button btnOneTapApply,
      @NonNull ImageButton btnSettings, @NonNull TextView btnSyncNow,
      @NonNull LinearLayout layoutPunchSlots, @NonNull LinearLayout layoutShadeActive,
      @NonNull LinearLayout layoutShadeEmpty, @NonNull LinearLayout layoutThreeThings,
      @NonNull LinearLayout layoutTripSegments, @NonNull SegmentProgressView pvTripProgress,
      @NonNull ViewTabPromoCardBinding tabPromoCard, @NonNull TextView tvBenchSubtitle,
      @NonNull TextView tvLastApplyHint, @NonNull TextView tvPunchProgress,
      @NonNull TextView tvReapplyCountdown, @NonNull TextView tvSafeWindow,
      @NonNull TextView tvShadeSuggest, @NonNull TextView tvStreak, @NonNull TextView tvSyncBadge,
      @NonNull TextView tvThreeThingsProgress, @NonNull TextView tvTripMetrics,
      @NonNull TextView tvTripProgress, @NonNull TextView tvTripRiskBadge,
      @NonNull TextView tvTripTitle, @NonNull TextView tvUvValue) {
    // Only bind calls this constructor, and only after all lookups succeeded and the nested
    // binding was created, which is what keeps every @NonNull field non-null.
    this.rootView = rootView;
    this.btnCreateFirstTrip = btnCreateFirstTrip;
    this.btnFinishTrip = btnFinishTrip;
    this.btnNewShadeTrip = btnNewShadeTrip;
    this.btnOneTapApply = btnOneTapApply;
    this.btnSettings = btnSettings;
    this.btnSyncNow = btnSyncNow;
    this.layoutPunchSlots = layoutPunchSlots;
    this.layoutShadeActive = layoutShadeActive;
    this.layoutShadeEmpty = layoutShadeEmpty;
    this.layoutThreeThings = layoutThreeThings;
    this.layoutTripSegments = layoutTripSegments;
    this.pvTripProgress = pvTripProgress;
    this.tabPromoCard = tabPromoCard;
    this.tvBenchSubtitle = tvBenchSubtitle;
    this.tvLastApplyHint = tvLastApplyHint;
    this.tvPunchProgress = tvPunchProgress;
    this.tvReapplyCountdown = tvReapplyCountdown;
    this.tvSafeWindow = tvSafeWindow;
    this.tvShadeSuggest = tvShadeSuggest;
    this.tvStreak = tvStreak;
    this.tvSyncBadge = tvSyncBadge;
    this.tvThreeThingsProgress = tvThreeThingsProgress;
    this.tvTripMetrics = tvTripMetrics;
    this.tvTripProgress = tvTripProgress;
    this.tvTripRiskBadge = tvTripRiskBadge;
    this.tvTripTitle = tvTripTitle;
    this.tvUvValue = tvUvValue;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Returns the same view object that was passed to bind.
    return rootView;
  }

  @NonNull
  public static FragmentShadeBenchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the inflater has no container from which to
    // build layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShadeBenchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout's own root rather than the
    // parent; the parent is still used to derive layout params.
    View root = inflater.inflate(R.layout.fragment_shade_bench, parent, false);
    // Attaching by hand keeps root as the value passed to bind; attachToParent true needs a
    // non-null parent because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShadeBenchBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing ID is reported below.
    int id;
    // A failed lookup breaks out of this labeled block with id still holding the ID just tried, so
    // the code after the block can name it; reaching the end means every view was found.
    missingId: {
      id = R.id.btn_create_first_trip;
      Button btnCreateFirstTrip = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateFirstTrip == null) {
        break missingId;
      }

      // Example: if btn_create_first_trip is found but btn_finish_trip is not, the break occurs
      // here with id set to btn_finish_trip, and later IDs are never checked.
      id = R.id.btn_finish_trip;
      Button btnFinishTrip = ViewBindings.findChildViewById(rootView, id);
      if (btnFinishTrip == null) {
        break missingId;
      }

      // The result is assigned to a TextView, so a Button in the layout also satisfies this
      // lookup, since Button extends TextView.
      id = R.id.btn_new_shade_trip;
      TextView btnNewShadeTrip = ViewBindings.findChildViewById(rootView, id);
      if (btnNewShadeTrip == null) {
        break missingId;
      }

      id = R.id.btn_one_tap_apply;
      Button btnOneTapApply = ViewBindings.findChildViewById(rootView, id);
      if (btnOneTapApply == null) {
        break missingId;
      }

      id = R.id.btn_settings;
      ImageButton btnSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnSettings == null) {
        break missingId;
      }

      id = R.id.btn_sync_now;
      TextView btnSyncNow = ViewBindings.findChildViewById(rootView, id);
      if (btnSyncNow == null) {
        break missingId;
      }

      id = R.id.layout_punch_slots;
      LinearLayout layoutPunchSlots = ViewBindings.findChildViewById(rootView, id);
      if (layoutPunchSlots == null) {
        break missingId;
      }

      id = R.id.layout_shade_active;
      LinearLayout layoutShadeActive = ViewBindings.findChildViewById(rootView, id);
      if (layoutShadeActive == null) {
        break missingId;
      }

      id = R.id.layout_shade_empty;
      LinearLayout layoutShadeEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutShadeEmpty == null) {
        break missingId;
      }

      id = R.id.layout_three_things;
      LinearLayout layoutThreeThings = ViewBindings.findChildViewById(rootView, id);
      if (layoutThreeThings == null) {
        break missingId;
      }

      id = R.id.layout_trip_segments;
      LinearLayout layoutTripSegments = ViewBindings.findChildViewById(rootView, id);
      if (layoutTripSegments == null) {
        break missingId;
      }

      // Lookup is generic, so the found view is treated as SegmentProgressView; a view of another
      // class under this ID fails with ClassCastException, not the missing-view exception.
      id = R.id.pv_trip_progress;
      SegmentProgressView pvTripProgress = ViewBindings.findChildViewById(rootView, id);
      if (pvTripProgress == null) {
        break missingId;
      }

      id = R.id.tab_promo_card;
      // Found as a plain View because only its ID is checked here; its own child views are
      // resolved in the next step.
      View tabPromoCard = ViewBindings.findChildViewById(rootView, id);
      if (tabPromoCard == null) {
        break missingId;
      }
      // Delegates to the nested binding's bind, which resolves the children under tab_promo_card;
      // anything that call throws propagates out of this method unchanged.
      ViewTabPromoCardBinding binding_tabPromoCard = ViewTabPromoCardBinding.bind(tabPromoCard);

      // Lookups resume on the outer root after the nested binding is created, so a missing promo
      // card stops the sequence before the remaining text views are tried.
      id = R.id.tv_bench_subtitle;
      TextView tvBenchSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBenchSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_last_apply_hint;
      TextView tvLastApplyHint = ViewBindings.findChildViewById(rootView, id);
      if (tvLastApplyHint == null) {
        break missingId;
      }

      id = R.id.tv_punch_progress;
      TextView tvPunchProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvPunchProgress == null) {
        break missingId;
      }

      id = R.id.tv_reapply_countdown;
      TextView tvReapplyCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvReapplyCountdown == null) {
        break missingId;
      }

      id = R.id.tv_safe_window;
      TextView tvSafeWindow = ViewBindings.findChildViewById(rootView, id);
      if (tvSafeWindow == null) {
        break missingId;
      }

      id = R.id.tv_shade_suggest;
      TextView tvShadeSuggest = ViewBindings.findChildViewById(rootView, id);
      if (tvShadeSuggest == null) {
        break missingId;
      }

      id = R.id.tv_streak;
      TextView tvStreak = ViewBindings.findChildViewById(rootView, id);
      if (tvStreak == null) {
        break missingId;
      }

      id = R.id.tv_sync_badge;
      TextView tvSyncBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvSyncBadge == null) {
        break missingId;
      }

      id = R.id.tv_three_things_progress;
      TextView tvThreeThingsProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvThreeThingsProgress == null) {
        break missingId;
      }

      id = R.id.tv_trip_metrics;
      TextView tvTripMetrics = ViewBindings.findChildViewById(rootView, id);
      if (tvTripMetrics == null) {
        break missingId;
      }

      id = R.id.tv_trip_progress;
      TextView tvTripProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvTripProgress == null) {
        break missingId;
      }

      id = R.id.tv_trip_risk_badge;
      TextView tvTripRiskBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvTripRiskBadge == null) {
        break missingId;
      }

      id = R.id.tv_trip_title;
      TextView tvTripTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTripTitle == null) {
        break missingId;
      }

      // This is the final lookup; once it passes, the return below is reached and the label's
      // break path is never taken.
      id = R.id.tv_uv_value;
      TextView tvUvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvUvValue == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a NestedScrollView,
      // even when every child was found.
      return new FragmentShadeBenchBinding((NestedScrollView) rootView, btnCreateFirstTrip,
          btnFinishTrip, btnNewShadeTrip, btnOneTapApply, btnSettings, btnSyncNow,
          layoutPunchSlots, layoutShadeActive, layoutShadeEmpty, layoutThreeThings,
          layoutTripSegments, pvTripProgress, binding_tabPromoCard, tvBenchSubtitle, tvLastApplyHint,
          tvPunchProgress, tvReapplyCountdown, tvSafeWindow, tvShadeSuggest, tvStreak, tvSyncBadge,
          tvThreeThingsProgress, tvTripMetrics, tvTripProgress, tvTripRiskBadge, tvTripTitle,
          tvUvValue);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name for the message,
    // and throws Resources.NotFoundException if those resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks any required view yields this exception; no partial binding is ever
    // returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
