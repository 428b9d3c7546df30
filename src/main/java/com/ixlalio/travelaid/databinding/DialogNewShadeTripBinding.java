/*
 * Inflates or wraps the dialog_new_shade_trip layout and exposes its LinearLayout root and ten
 * child views, among them a SeekBar, an EditText, a submit Button and three LinearLayout chip
 * containers. The inflate overloads build the view tree and pass it to bind, which looks up all
 * ten ids in a fixed order. It constructs the binding only when every one is found. A missing view
 * ends binding with a NullPointerException naming its id, so code that receives an instance can
 * use every field without null checks.
 */
package com.ixlalio.travelaid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlalio.travelaid.R;

public final class DialogNewShadeTripBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView btnDurMinus;
    @NonNull
    public final TextView btnDurPlus;
    @NonNull
    public final Button btnSubmitTrip;
    @NonNull
    public final EditText etTripName;
    @NonNull
    public final LinearLayout layoutCoverageChips;
    @NonNull
    public final LinearLayout layoutSceneChips;
    @NonNull
    public final LinearLayout layoutSlotChips;
    @NonNull
    public final SeekBar seekDuration;
    @NonNull
    public final TextView tvDurationLabel;
    @NonNull
    public final TextView tvPlanPreview;

    /**
     * Private; bind is the only caller, and it passes views it has just checked for null.
     */
    private DialogNewShadeTripBinding(@NonNull LinearLayout rootView, @NonNull TextView btnDurMinus,
            @NonNull TextView btnDurPlus, @NonNull Button btnSubmitTrip,
            @NonNull EditText etTripName, @NonNull LinearLayout layoutCoverageChips,
            @NonNull LinearLayout layoutSceneChips, @NonNull LinearLayout layoutSlotChips,
            @NonNull SeekBar seekDuration, @NonNull TextView tvDurationLabel,
            @NonNull TextView tvPlanPreview) {
        this.rootView = rootView;
        this.btnDurMinus = btnDurMinus;
        this.btnDurPlus = btnDurPlus;
        this.btnSubmitTrip = btnSubmitTrip;
        this.etTripName = etTripName;
        this.layoutCoverageChips = layoutCoverageChips;
        this.layoutSceneChips = layoutSceneChips;
        this.layoutSlotChips = layoutSlotChips;
        this.seekDuration = seekDuration;
        this.tvDurationLabel = tvDurationLabel;
        this.tvPlanPreview = tvPlanPreview;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The root comes back detached, and with no parent to read them against, its layout_
     * attributes give no layout params; the caller decides where it goes.
     */
    @NonNull
    public static DialogNewShadeTripBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogNewShadeTripBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent, when given, supplies layout params only, since attach is false here;
        // attachToParent true needs a non-null parent for the addView call.
        View root = inflater.inflate(R.layout.dialog_new_shade_trip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogNewShadeTripBinding bind(@NonNull View rootView) {
        // Keeps the id being looked up so a missing view can be named in the error.
        int id;
        // The labeled block lets one error path serve all ten lookups: each sets id, searches, and
        // on null breaks out with id pointing at that view. For example, if seek_duration and
        // tv_plan_preview were both absent, the lookups up to layout_slot_chips would pass and
        // seek_duration would be reported.
        missingId: {
            id = R.id.btn_dur_minus;
            TextView btnDurMinus = ViewBindings.findChildViewById(rootView, id);
            if (btnDurMinus == null) {
                break missingId;
            }

            id = R.id.btn_dur_plus;
            TextView btnDurPlus = ViewBindings.findChildViewById(rootView, id);
            if (btnDurPlus == null) {
                break missingId;
            }

            id = R.id.btn_submit_trip;
            Button btnSubmitTrip = ViewBindings.findChildViewById(rootView, id);
            if (btnSubmitTrip == null) {
                break missingId;
            }

            id = R.id.et_trip_name;
            EditText etTripName = ViewBindings.findChildViewById(rootView, id);
            if (etTripName == null) {
                break missingId;
            }

            id = R.id.layout_coverage_chips;
            LinearLayout layoutCoverageChips = ViewBindings.findChildViewById(rootView, id);
            if (layoutCoverageChips == null) {
                break missingId;
            }

            id = R.id.layout_scene_chips;
            LinearLayout layoutSceneChips = ViewBindings.findChildViewById(rootView, id);
            if (layoutSceneChips == null) {
                break missingId;
            }

            id = R.id.layout_slot_chips;
            LinearLayout layoutSlotChips = ViewBindings.findChildViewById(rootView, id);
            if (layoutSlotChips == null) {
                break missingId;
            }

            // A view with this id that is not a SeekBar fails with a ClassCastException at this
            // assignment, not with the missing-view error.
            id = R.id.seek_duration;
            SeekBar seekDuration = ViewBindings.findChildViewById(rootView, id);
            if (seekDuration == null) {
                break missingId;
            }

            id = R.id.tv_duration_label;
            TextView tvDurationLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvDurationLabel == null) {
                break missingId;
            }

            id = R.id.tv_plan_preview;
            TextView tvPlanPreview = ViewBindings.findChildViewById(rootView, id);
            if (tvPlanPreview == null) {
                break missingId;
            }

            // Casting the root requires the layout's top view to be a LinearLayout; another root
            // type fails here after all ten views were found.
            return new DialogNewShadeTripBinding((LinearLayout) rootView, btnDurMinus, btnDurPlus,
                    btnSubmitTrip, etTripName, layoutCoverageChips, layoutSceneChips,
                    layoutSlotChips, seekDuration, tvDurationLabel, tvPlanPreview);
        }
        // Only a break reaches this line; getResourceName gives the id's full name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
