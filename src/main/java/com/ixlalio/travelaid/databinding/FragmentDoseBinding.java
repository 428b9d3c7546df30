/*
 * Binds the dose screen's layout, rooted in a NestedScrollView, to nineteen typed fields: four
 * buttons, six LinearLayouts and nine TextViews. Callers get an instance through either inflate
 * overload, which inflates fragment_dose and passes its root to bind, or by calling bind on a root
 * inflated elsewhere. bind looks up the children one at a time in alphabetical order of their ids
 * and stops at the first absent one, so a returned object has every field non-null. It holds no
 * other state, and its fields never change.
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

public final class FragmentDoseBinding implements ViewBinding {
  /**
   * Returned by getRoot with its own type, so callers can use it as a NestedScrollView without a
   * cast.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button btnMarkApply;

  @NonNull
  public final Button btnResetLedger;

  @NonNull
  public final Button btnTimerSave;

  @NonNull
  public final Button btnTimerToggle;

  @NonNull
  public final LinearLayout layoutDosePresets;

  @NonNull
  public final LinearLayout layoutDurationChips;

  @NonNull
  public final LinearLayout layoutIntervalChips;

  @NonNull
  public final LinearLayout layoutLedgerStats;

  @NonNull
  public final LinearLayout layoutScopeChips;

  @NonNull
  public final LinearLayout layoutSlotCards;

  @NonNull
  public final TextView tvDoseBreakdown;

  @NonNull
  public final TextView tvDosePump;

  @NonNull
  public final TextView tvDoseSummary;

  @NonNull
  public final TextView tvDoseValue;

  @NonNull
  public final TextView tvIntervalLabel;

  @NonNull
  public final TextView tvLastApply;

  @NonNull
  public final TextView tvLedgerNote;

  @NonNull
  public final TextView tvTimer;

  @NonNull
  public final TextView tvWeekStats;

  /**
   * Arguments are matched by position, and many share a type. Swapping two of the nine TextViews
   * in the call from bind still compiles but silently wires fields to the wrong views.
   */
  private FragmentDoseBinding(@NonNull NestedScrollView rootView,
      @NonNull Button btnMarkApply, @NonNull Button btnResetLedger,
      @NonNull Button btnTimerSave, @NonNull Button btnTimerToggle,
      @NonNull LinearLayout layoutDosePresets, @NonNull LinearLayout layoutDurationChips,
      @NonNull LinearLayout layoutIntervalChips, @NonNull LinearLayout layoutLedgerStats,
      @NonNull LinearLayout layoutScopeChips, @NonNull LinearLayout layoutSlotCards,
      @NonNull TextView tvDoseBreakdown, @NonNull TextView tvDosePump,
      @NonNull TextView tvDoseSummary, @NonNull TextView tvDoseValue,
      @NonNull TextView tvIntervalLabel, @NonNull TextView tvLastApply,
      @NonNull TextView tvLedgerNote, @NonNull TextView tvTimer, @NonNull TextView tvWeekStats) {
    // No null checks here, because bind has already rejected every absent view before calling this
    // constructor.
    this.rootView = rootView;
    this.btnMarkApply = btnMarkApply;
    this.btnResetLedger = btnResetLedger;
    this.btnTimerSave = btnTimerSave;
    this.btnTimerToggle = btnTimerToggle;
    this.layoutDosePresets = layoutDosePresets;
    this.layoutDurationChips = layoutDurationChips;
    this.layoutIntervalChips = layoutIntervalChips;
    this.layoutLedgerStats = layoutLedgerStats;
    this.layoutScopeChips = layoutScopeChips;
    this.layoutSlotCards = layoutSlotCards;
    this.tvDoseBreakdown = tvDoseBreakdown;
    this.tvDosePump = tvDosePump;
    this.tvDoseSummary = tvDoseSummary;
    this.tvDoseValue = tvDoseValue;
    this.tvIntervalLabel = tvIntervalLabel;
    this.tvLastApply = tvLastApply;
    this.tvLedgerNote = tvLedgerNote;
    this.tvTimer = tvTimer;
    this.tvWeekStats = tvWeekStats;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDoseBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the root keeps no LayoutParams until a
    // container assigns them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDoseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout_ attributes become LayoutParams. Attachment
    // happens separately so bind receives the inflated root, not the parent.
    View root = inflater.inflate(R.layout.fragment_dose, parent, false);
    // Requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView should be a ViewGroup holding the fragment_dose children. findChildViewById searches
   * only below it, so passing an unrelated or non-group view makes the first lookup fail and
   * throws.
   */
  @NonNull
  public static FragmentDoseBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookup order decides the error. If btn_mark_apply and tv_timer are both absent, the checks
      // stop here and the message names btn_mark_apply only.
      id = R.id.btn_mark_apply;
      Button btnMarkApply = ViewBindings.findChildViewById(rootView, id);
      if (btnMarkApply == null) {
        break missingId;
      }

      id = R.id.btn_reset_ledger;
      Button btnResetLedger = ViewBindings.findChildViewById(rootView, id);
      if (btnResetLedger == null) {
        break missingId;
      }

      id = R.id.btn_timer_save;
      Button btnTimerSave = ViewBindings.findChildViewById(rootView, id);
      if (btnTimerSave == null) {
        break missingId;
      }

      id = R.id.btn_timer_toggle;
      Button btnTimerToggle = ViewBindings.findChildViewById(rootView, id);
      if (btnTimerToggle == null) {
        break missingId;
      }

      id = R.id.layout_dose_presets;
      LinearLayout layoutDosePresets = ViewBindings.findChildViewById(rootView, id);
      if (layoutDosePresets == null) {
        break missingId;
      }

      id = R.id.layout_duration_chips;
      LinearLayout layoutDurationChips = ViewBindings.findChildViewById(rootView, id);
      if (layoutDurationChips == null) {
        break missingId;
      }

      id = R.id.layout_interval_chips;
      LinearLayout layoutIntervalChips = ViewBindings.findChildViewById(rootView, id);
      if (layoutIntervalChips == null) {
        break missingId;
      }

      id = R.id.layout_ledger_stats;
      LinearLayout layoutLedgerStats = ViewBindings.findChildViewById(rootView, id);
      if (layoutLedgerStats == null) {
        break missingId;
      }

      id = R.id.layout_scope_chips;
      LinearLayout layoutScopeChips = ViewBindings.findChildViewById(rootView, id);
      if (layoutScopeChips == null) {
        break missingId;
      }

      id = R.id.layout_slot_cards;
      LinearLayout layoutSlotCards = ViewBindings.findChildViewById(rootView, id);
      if (layoutSlotCards == null) {
        break missingId;
      }

      id = R.id.tv_dose_breakdown;
      TextView tvDoseBreakdown = ViewBindings.findChildViewById(rootView, id);
      if (tvDoseBreakdown == null) {
        break missingId;
      }

      id = R.id.tv_dose_pump;
      TextView tvDosePump = ViewBindings.findChildViewById(rootView, id);
      if (tvDosePump == null) {
        break missingId;
      }

      id = R.id.tv_dose_summary;
      TextView tvDoseSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvDoseSummary == null) {
        break missingId;
      }

      id = R.id.tv_dose_value;
      TextView tvDoseValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDoseValue == null) {
        break missingId;
      }

      id = R.id.tv_interval_label;
      TextView tvIntervalLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvIntervalLabel == null) {
        break missingId;
      }

      id = R.id.tv_last_apply;
      TextView tvLastApply = ViewBindings.findChildViewById(rootView, id);
      if (tvLastApply == null) {
        break missingId;
      }

      id = R.id.tv_ledger_note;
      TextView tvLedgerNote = ViewBindings.findChildViewById(rootView, id);
      if (tvLedgerNote == null) {
        break missingId;
      }

      id = R.id.tv_timer;
      TextView tvTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvTimer == null) {
        break missingId;
      }

      id = R.id.tv_week_stats;
      TextView tvWeekStats = ViewBindings.findChildViewById(rootView, id);
      if (tvWeekStats == null) {
        break missingId;
      }

      // The cast requires fragment_dose's top element to be a NestedScrollView. The arguments must
      // follow the constructor's parameter order exactly.
      return new FragmentDoseBinding((NestedScrollView) rootView, btnMarkApply, btnResetLedger,
          btnTimerSave, btnTimerToggle, layoutDosePresets, layoutDurationChips, layoutIntervalChips,
          layoutLedgerStats, layoutScopeChips, layoutSlotCards, tvDoseBreakdown, tvDosePump,
          tvDoseSummary, tvDoseValue, tvIntervalLabel, tvLastApply, tvLedgerNote, tvTimer,
          tvWeekStats);
    }
    // getResourceName turns the numeric id into its package:type/name form, so a missing timer
    // text yields a message ending in id/tv_timer.
    String missingId = rootView.getResources().getResourceName(id);
    // Every failed lookup reaches this throw, and no partly filled binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
