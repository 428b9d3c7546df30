/*
 * Inflates or wraps the activity_settings layout and exposes its LinearLayout root and twelve
 * required child views as final fields. The two inflate overloads differ only in whether a parent
 * is involved, and both hand the inflated root to bind. bind performs one id lookup per field in a
 * fixed order. On the first miss it stops and throws with that id's resource name, so a binding
 * exists only when the whole layout is present.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlalio.travelaid.R;

public final class ActivitySettingsBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final Button btnAccountAction;
    @NonNull
    public final TextView btnBack;
    @NonNull
    public final Button btnBackupData;
    @NonNull
    public final Button btnClearRecords;
    @NonNull
    public final LinearLayout layoutFontOptions;
    @NonNull
    public final LinearLayout layoutThemeOptions;
    @NonNull
    public final TextView rowAbout;
    @NonNull
    public final TextView rowAgreement;
    @NonNull
    public final TextView rowPrivacy;
    @NonNull
    public final TextView rowReplayGuide;
    @NonNull
    public final TextView rowVersion;
    @NonNull
    public final TextView tvAccountStatus;

    /**
     * Private, so a caller cannot pass in views directly; every instance comes from bind with all
     * twelve references non-null.
     */
    private ActivitySettingsBinding(@NonNull LinearLayout rootView, @NonNull Button btnAccountAction,
            @NonNull TextView btnBack, @NonNull Button btnBackupData,
            @NonNull Button btnClearRecords, @NonNull LinearLayout layoutFontOptions,
            @NonNull LinearLayout layoutThemeOptions, @NonNull TextView rowAbout,
            @NonNull TextView rowAgreement, @NonNull TextView rowPrivacy,
            @NonNull TextView rowReplayGuide, @NonNull TextView rowVersion,
            @NonNull TextView tvAccountStatus) {
        this.rootView = rootView;
        this.btnAccountAction = btnAccountAction;
        this.btnBack = btnBack;
        this.btnBackupData = btnBackupData;
        this.btnClearRecords = btnClearRecords;
        this.layoutFontOptions = layoutFontOptions;
        this.layoutThemeOptions = layoutThemeOptions;
        this.rowAbout = rowAbout;
        this.rowAgreement = rowAgreement;
        this.rowPrivacy = rowPrivacy;
        this.rowReplayGuide = rowReplayGuide;
        this.rowVersion = rowVersion;
        this.tvAccountStatus = tvAccountStatus;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with a null parent and attachToParent false: the root is created
        // detached and gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given to the inflater only for layout params while attach stays false; the
        // optional addView below does the attaching, so attachToParent true requires a non-null
        // parent.
        View root = inflater.inflate(R.layout.activity_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySettingsBinding bind(@NonNull View rootView) {
        // Keeps the id being looked up so a missing view can be named in the error.
        int id;
        // id is reassigned before each search, from btn_account_action through tv_account_status
        // in alphabetical field order; break jumps past the return to the error path with id left
        // on the missing view.
        missingId: {
            id = R.id.btn_account_action;
            Button btnAccountAction = ViewBindings.findChildViewById(rootView, id);
            if (btnAccountAction == null) {
                break missingId;
            }

            // btn_back is looked up as a TextView while the other btn_ ids are Buttons; the result
            // type comes from the assignment, so a view found with this id that is not a TextView
            // fails with a ClassCastException rather than the missing-view error.
            id = R.id.btn_back;
            TextView btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.btn_backup_data;
            Button btnBackupData = ViewBindings.findChildViewById(rootView, id);
            if (btnBackupData == null) {
                break missingId;
            }

            id = R.id.btn_clear_records;
            Button btnClearRecords = ViewBindings.findChildViewById(rootView, id);
            if (btnClearRecords == null) {
                break missingId;
            }

            id = R.id.layout_font_options;
            LinearLayout layoutFontOptions = ViewBindings.findChildViewById(rootView, id);
            if (layoutFontOptions == null) {
                break missingId;
            }

            id = R.id.layout_theme_options;
            LinearLayout layoutThemeOptions = ViewBindings.findChildViewById(rootView, id);
            if (layoutThemeOptions == null) {
                break missingId;
            }

            id = R.id.row_about;
            TextView rowAbout = ViewBindings.findChildViewById(rootView, id);
            if (rowAbout == null) {
                break missingId;
            }

            id = R.id.row_agreement;
            TextView rowAgreement = ViewBindings.findChildViewById(rootView, id);
            if (rowAgreement == null) {
                break missingId;
            }

            id = R.id.row_privacy;
            TextView rowPrivacy = ViewBindings.findChildViewById(rootView, id);
            if (rowPrivacy == null) {
                break missingId;
            }

            id = R.id.row_replay_guide;
            TextView rowReplayGuide = ViewBindings.findChildViewById(rootView, id);
            if (rowReplayGuide == null) {
                break missingId;
            }

            id = R.id.row_version;
            TextView rowVersion = ViewBindings.findChildViewById(rootView, id);
            if (rowVersion == null) {
                break missingId;
            }

            id = R.id.tv_account_status;
            TextView tvAccountStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvAccountStatus == null) {
                break missingId;
            }

            // Arguments follow the constructor's parameter order; swapping two views of the same
            // type, such as rowAbout and rowAgreement, would still compile, so the order must be
            // kept in step with the constructor.
            return new ActivitySettingsBinding((LinearLayout) rootView, btnAccountAction, btnBack,
                    btnBackupData, btnClearRecords, layoutFontOptions, layoutThemeOptions, rowAbout,
                    rowAgreement, rowPrivacy, rowReplayGuide, rowVersion, tvAccountStatus);
        }
        // Only a failed lookup reaches here, with id set by the last assignment above; the message
        // ends with that id's full resource name, and NullPointerException is the type callers see
        // for a missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
