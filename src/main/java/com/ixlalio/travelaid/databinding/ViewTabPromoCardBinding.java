/*
 * Wraps the view_tab_promo_card layout: a FrameLayout root holding the promo image, title and
 * subtitle. FragmentArchiveBinding and FragmentShadeBenchBinding build it from the included card.
 */
package com.ixlalio.travelaid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlalio.travelaid.R;

/**
 * Holds direct references to the card's root and its three children, so callers skip repeated
 * lookups. Instances come only from bind, because the constructor is private.
 */
public final class ViewTabPromoCardBinding implements ViewBinding {

    /**
     * The view that bind received, already cast to FrameLayout; getRoot hands it back.
     */
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final ImageView ivPromoImage;
    @NonNull
    public final TextView tvPromoSubtitle;
    @NonNull
    public final TextView tvPromoTitle;

    private ViewTabPromoCardBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivPromoImage,
            @NonNull TextView tvPromoSubtitle, @NonNull TextView tvPromoTitle) {
        this.rootView = rootView;
        this.ivPromoImage = ivPromoImage;
        this.tvPromoSubtitle = tvPromoSubtitle;
        this.tvPromoTitle = tvPromoTitle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewTabPromoCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false makes inflate return the card root itself rather
        // than the parent. The optional addView then attaches it, and bind resolves the children
        // from that root.
        View root = inflater.inflate(R.layout.view_tab_promo_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewTabPromoCardBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block lets each failed lookup jump to one shared error path. id always
        // holds the last id tried, so the message names the first missing view, checked in the
        // order image, subtitle, title.
        missingId: {
            id = R.id.iv_promo_image;
            ImageView ivPromoImage = ViewBindings.findChildViewById(rootView, id);
            if (ivPromoImage == null) {
                break missingId;
            }
            id = R.id.tv_promo_subtitle;
            TextView tvPromoSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (tvPromoSubtitle == null) {
                break missingId;
            }
            id = R.id.tv_promo_title;
            TextView tvPromoTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvPromoTitle == null) {
                break missingId;
            }
            // The cast relies on the layout's root being a FrameLayout; any other root type throws
            // ClassCastException here.
            return new ViewTabPromoCardBinding((FrameLayout) rootView, ivPromoImage,
                    tvPromoSubtitle, tvPromoTitle);
        }
        // getResourceName turns the numeric id into its full resource name, so the message is
        // readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
