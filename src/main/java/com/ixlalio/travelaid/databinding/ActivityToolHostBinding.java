/*
 * Inflates or wraps the activity_tool_host layout: a LinearLayout root holding a back control, a
 * title text and a FrameLayout container. Both inflate overloads feed bind, which finds the three
 * views by id and throws naming the first one missing, so a returned binding always has all three.
 */
package com.ixlalio.travelaid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlalio.travelaid.R;

public final class ActivityToolHostBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView btnBack;
    /**
     * Typed as a FrameLayout, so the view with this id must be a FrameLayout or subclass, or bind
     * fails with a ClassCastException.
     */
    @NonNull
    public final FrameLayout toolFragmentContainer;
    @NonNull
    public final TextView tvToolTitle;

    private ActivityToolHostBinding(@NonNull LinearLayout rootView, @NonNull TextView btnBack,
            @NonNull FrameLayout toolFragmentContainer, @NonNull TextView tvToolTitle) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.toolFragmentContainer = toolFragmentContainer;
        this.tvToolTitle = tvToolTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityToolHostBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityToolHostBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is never left to the inflater; a parent only supplies layout params, and
        // attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.activity_tool_host, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityToolHostBinding bind(@NonNull View rootView) {
        // Keeps the id being looked up so a missing view can be named in the error.
        int id;
        // Checks btn_back, then tool_fragment_container, then tv_tool_title; if the title and
        // container were both missing, the error would name tool_fragment_container.
        missingId: {
            id = R.id.btn_back;
            TextView btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.tool_fragment_container;
            FrameLayout toolFragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (toolFragmentContainer == null) {
                break missingId;
            }

            id = R.id.tv_tool_title;
            TextView tvToolTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvToolTitle == null) {
                break missingId;
            }

            return new ActivityToolHostBinding((LinearLayout) rootView, btnBack,
                    toolFragmentContainer, tvToolTitle);
        }
        // id still holds the lookup that broke out of the block.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
