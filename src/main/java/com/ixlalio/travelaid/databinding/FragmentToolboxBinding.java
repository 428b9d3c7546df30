/*
 * Binds the views of the fragment_toolbox layout to typed final fields. Either inflate overload
 * creates the layout and passes its root to bind. bind looks up ten required child views by ID in
 * field order and builds the binding only if all are present, casting the root to
 * NestedScrollView. Otherwise it names the first missing ID in a NullPointerException.
 */
package com.ixlalio.travelaid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.ixlalio.travelaid.R;

public final class FragmentToolboxBinding implements ViewBinding {
  /**
   * Private root of the hierarchy, exposed through getRoot; bind casts the view it receives to
   * NestedScrollView, so the layout's top element must be of that type.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button btnOpenManual;

  @NonNull
  public final Button btnOpenQuiz;

  @NonNull
  public final ImageButton btnSettings;

  /**
   * Material Components card type; the view found under card_tool_dose must be a MaterialCardView
   * or a subclass, and the same holds for the other two card fields.
   */
  @NonNull
  public final MaterialCardView cardToolDose;

  @NonNull
  public final MaterialCardView cardToolHeal;

  @NonNull
  public final MaterialCardView cardToolZone;

  @NonNull
  public final TextView tvDoseStatus;

  @NonNull
  public final TextView tvHealStatus;

  @NonNull
  public final TextView tvKnowledgeProgress;

  @NonNull
  public final TextView tvZoneStatus;

  private FragmentToolboxBinding(@NonNull NestedScrollView rootView, @NonNull Button btnOpenManual,
      @NonNull Button btnOpenQuiz, @NonNull ImageButton btnSettings,
      @NonNull MaterialCardView cardToolDose, @NonNull MaterialCardView cardToolHeal,
      @NonNull MaterialCardView cardToolZone, @NonNull TextView tvDoseStatus,
      @NonNull TextView tvHealStatus, @NonNull TextView tvKnowledgeProgress,
      @NonNull TextView tvZoneStatus) {
    // Only bind calls this constructor, and only after every lookup returned non-null, which keeps
    // the @NonNull fields true.
    this.rootView = rootView;
    this.btnOpenManual = btnOpenManual;
    this.btnOpenQuiz = btnOpenQuiz;
    this.btnSettings = btnSettings;
    this.cardToolDose = cardToolDose;
    this.cardToolHeal = cardToolHeal;
    this.cardToolZone = cardToolZone;
    this.tvDoseStatus = tvDoseStatus;
    this.tvHealStatus = tvHealStatus;
    this.tvKnowledgeProgress = tvKnowledgeProgress;
    this.tvZoneStatus = tvZoneStatus;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentToolboxBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the inflater has no container from which to
    // build layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentToolboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout's own root; the parent, if
    // given, is used only for layout params.
    View root = inflater.inflate(R.layout.fragment_toolbox, parent, false);
    // Attaching by hand keeps root as the value passed to bind; attachToParent true needs a
    // non-null parent because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentToolboxBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing ID is reported below.
    int id;
    // A failed lookup breaks out of this labeled block with id still holding the ID just tried;
    // reaching the end means all ten views were found.
    missingId: {
      id = R.id.btn_open_manual;
      Button btnOpenManual = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenManual == null) {
        break missingId;
      }

      id = R.id.btn_open_quiz;
      Button btnOpenQuiz = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenQuiz == null) {
        break missingId;
      }

      // Example: if both buttons are found but btn_settings is not, the break occurs here with id
      // set to btn_settings, and the three cards are never looked up.
      id = R.id.btn_settings;
      ImageButton btnSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnSettings == null) {
        break missingId;
      }

      id = R.id.card_tool_dose;
      MaterialCardView cardToolDose = ViewBindings.findChildViewById(rootView, id);
      if (cardToolDose == null) {
        break missingId;
      }

      id = R.id.card_tool_heal;
      MaterialCardView cardToolHeal = ViewBindings.findChildViewById(rootView, id);
      if (cardToolHeal == null) {
        break missingId;
      }

      id = R.id.card_tool_zone;
      MaterialCardView cardToolZone = ViewBindings.findChildViewById(rootView, id);
      if (cardToolZone == null) {
        break missingId;
      }

      id = R.id.tv_dose_status;
      TextView tvDoseStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvDoseStatus == null) {
        break missingId;
      }

      id = R.id.tv_heal_status;
      TextView tvHealStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvHealStatus == null) {
        break missingId;
      }

      id = R.id.tv_knowledge_progress;
      TextView tvKnowledgeProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvKnowledgeProgress == null) {
        break missingId;
      }

      id = R.id.tv_zone_status;
      TextView tvZoneStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvZoneStatus == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a NestedScrollView,
      // even when every child was found.
      return new FragmentToolboxBinding((NestedScrollView) rootView, btnOpenManual, btnOpenQuiz,
          btnSettings, cardToolDose, cardToolHeal, cardToolZone, tvDoseStatus, tvHealStatus,
          tvKnowledgeProgress, tvZoneStatus);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name for the message,
    // and throws Resources.NotFoundException if those resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
