/*
 * Binds the archive screen's layout, whose top element is a NestedScrollView, to fifteen typed
 * fields: one button, seven LinearLayouts, a SegmentProgressView, five TextViews and one nested
 * binding for an included card. Both inflate overloads end in bind, and bind can also be called on
 * a root inflated elsewhere. bind looks up each child by id in alphabetical order of the ids, then
 * either builds the binding or throws naming the first absent id. The included card is first found
 * as a plain View and then handed to its own binding class, so any exception from that class
 * propagates out of this bind unchanged.
 */
package com.ixlalio.travelaid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class FragmentArchiveBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageButton btnSettings;

  @NonNull
  public final LinearLayout layoutRecordList;

  @NonNull
  public final LinearLayout layoutSeasonOptions;

  @NonNull
  public final LinearLayout layoutShadeStats;

  @NonNull
  public final LinearLayout layoutShadeTrips;

  @NonNull
  public final LinearLayout layoutSkinOptions;

  @NonNull
  public final LinearLayout layoutTimeOptions;

  @NonNull
  public final LinearLayout layoutWeatherOptions;

  @NonNull
  public final SegmentProgressView pvShadeRatio;

  /**
   * Holds the binding made from the view found under tab_promo_card rather than that view itself,
   * so callers go through this nested binding to reach the card's contents.
   */
  @NonNull
  public final ViewTabPromoCardBinding tabPromoCard;

  @NonNull
  public final TextView tvProfileSummary;

  @NonNull
  public final TextView tvRatioNote;

  @NonNull
  public final TextView tvRecordCount;

  @NonNull
  public final TextView tvTripsCount;

  @NonNull
  public final TextView tvWeekNote;

  /**
   * Takes its arguments by position, and several share a type. Swapping two LinearLayouts or
   * TextViews in the call from bind still compiles but wires fields to the wrong views.
   */
  private FragmentArchiveBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageButton btnSettings, @NonNull LinearLayout layoutRecordList,
      @NonNull LinearLayout layoutSeasonOptions, @NonNull LinearLayout layoutShadeStats,
      @NonNull LinearLayout layoutShadeTrips, @NonNull LinearLayout layoutSkinOptions,
      @NonNull LinearLayout layoutTimeOptions, @NonNull LinearLayout layoutWeatherOptions,
      @NonNull SegmentProgressView pvShadeRatio, @NonNull ViewTabPromoCardBinding tabPromoCard,
      @NonNull TextView tvProfileSummary, @NonNull TextView tvRatioNote,
      @NonNull TextView tvRecordCount, @NonNull TextView tvTripsCount,
      @NonNull TextView tvWeekNote) {
    this.rootView = rootView;
    this.btnSettings = btnSettings;
    this.layoutRecordList = layoutRecordList;
    this.layoutSeasonOptions = layoutSeasonOptions;
    this.layoutShadeStats = layoutShadeStats;
    this.layoutShadeTrips = layoutShadeTrips;
    this.layoutSkinOptions = layoutSkinOptions;
    this.layoutTimeOptions = layoutTimeOptions;
    this.layoutWeatherOptions = layoutWeatherOptions;
    this.pvShadeRatio = pvShadeRatio;
    this.tabPromoCard = tabPromoCard;
    this.tvProfileSummary = tvProfileSummary;
    this.tvRatioNote = tvRatioNote;
    this.tvRecordCount = tvRecordCount;
    this.tvTripsCount = tvTripsCount;
    this.tvWeekNote = tvWeekNote;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentArchiveBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the root carries no LayoutParams until a
    // container supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentArchiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here. Attaching is done separately so bind always
    // receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_archive, parent, false);
    // Requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView should be a ViewGroup holding the fragment_archive children. findChildViewById
   * searches only below rootView and returns null otherwise, which ends in the exception below.
   */
  @NonNull
  public static FragmentArchiveBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.btn_settings;
      ImageButton btnSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnSettings == null) {
        break missingId;
      }

      id = R.id.layout_record_list;
      LinearLayout layoutRecordList = ViewBindings.findChildViewById(rootView, id);
      if (layoutRecordList == null) {
        break missingId;
      }

      id = R.id.layout_season_options;
      LinearLayout layoutSeasonOptions = ViewBindings.findChildViewById(rootView, id);
      if (layoutSeasonOptions == null) {
        break missingId;
      }

      id = R.id.layout_shade_stats;
      LinearLayout layoutShadeStats = ViewBindings.findChildViewById(rootView, id);
      if (layoutShadeStats == null) {
        break missingId;
      }

      id = R.id.layout_shade_trips;
      LinearLayout layoutShadeTrips = ViewBindings.findChildViewById(rootView, id);
      if (layoutShadeTrips == null) {
        break missingId;
      }

      id = R.id.layout_skin_options;
      LinearLayout layoutSkinOptions = ViewBindings.findChildViewById(rootView, id);
      if (layoutSkinOptions == null) {
        break missingId;
      }

      id = R.id.layout_time_options;
      LinearLayout layoutTimeOptions = ViewBindings.findChildViewById(rootView, id);
      if (layoutTimeOptions == null) {
        break missingId;
      }

      id = R.id.layout_weather_options;
      LinearLayout layoutWeatherOptions = ViewBindings.findChildViewById(rootView, id);
      if (layoutWeatherOptions == null) {
        break missingId;
      }

      id = R.id.pv_shade_ratio;
      SegmentProgressView pvShadeRatio = ViewBindings.findChildViewById(rootView, id);
      if (pvShadeRatio == null) {
        break missingId;
      }

      id = R.id.tab_promo_card;
      // Typed as View because only the include's presence is checked at this point. Its own
      // widgets are resolved by the nested binding on the next line, not by lookups in this
      // method.
      View tabPromoCard = ViewBindings.findChildViewById(rootView, id);
      if (tabPromoCard == null) {
        break missingId;
      }
      // Runs before the remaining five TextView lookups. If the nested bind throws, that error is
      // raised even when one of the later ids here would also be missing, and no
      // FragmentArchiveBinding is built.
      ViewTabPromoCardBinding binding_tabPromoCard = ViewTabPromoCardBinding.bind(tabPromoCard);

      id = R.id.tv_profile_summary;
      TextView tvProfileSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileSummary == null) {
        break missingId;
      }

      id = R.id.tv_ratio_note;
      TextView tvRatioNote = ViewBindings.findChildViewById(rootView, id);
      if (tvRatioNote == null) {
        break missingId;
      }

      id = R.id.tv_record_count;
      TextView tvRecordCount = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordCount == null) {
        break missingId;
      }

      id = R.id.tv_trips_count;
      TextView tvTripsCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTripsCount == null) {
        break missingId;
      }

      id = R.id.tv_week_note;
      TextView tvWeekNote = ViewBindings.findChildViewById(rootView, id);
      if (tvWeekNote == null) {
        break missingId;
      }

      // Succeeds only when the layout's top element is a NestedScrollView; otherwise
      // ClassCastException.
      return new FragmentArchiveBinding((NestedScrollView) rootView, btnSettings,
          layoutRecordList, layoutSeasonOptions, layoutShadeStats, layoutShadeTrips,
          layoutSkinOptions, layoutTimeOptions, layoutWeatherOptions, pvShadeRatio,
          binding_tabPromoCard, tvProfileSummary, tvRatioNote, tvRecordCount, tvTripsCount,
          tvWeekNote);
    }
    // The NullPointerException carries the resolved name, for example a message ending in
    // id/tv_week_note when only that text view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
