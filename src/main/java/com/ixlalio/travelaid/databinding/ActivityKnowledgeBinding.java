/*
 * Inflates or wraps the activity_knowledge layout and gives typed access to its LinearLayout root
 * and nine child views. Both inflate overloads end in bind, which looks each view up once by id.
 * It either builds the binding from all of them or throws naming the first id it could not find,
 * so no field of a returned instance is null.
 */
package com.ixlalio.travelaid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlalio.travelaid.R;

public final class ActivityKnowledgeBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView btnBack;
    @NonNull
    public final TextView btnClearSearch;
    @NonNull
    public final TextView btnQuizEntry;
    @NonNull
    public final EditText etSearch;
    @NonNull
    public final LinearLayout layoutCategoryChips;
    @NonNull
    public final ProgressBar pbReadProgress;
    @NonNull
    public final RecyclerView rvArticles;
    @NonNull
    public final TextView tvEmptySearch;
    @NonNull
    public final TextView tvReadProgress;

    /**
     * Private, so bind is the only way to get an instance, and it calls this only after every
     * lookup succeeded; the views are stored as given, with no checks here.
     */
    private ActivityKnowledgeBinding(@NonNull LinearLayout rootView, @NonNull TextView btnBack,
            @NonNull TextView btnClearSearch, @NonNull TextView btnQuizEntry,
            @NonNull EditText etSearch, @NonNull LinearLayout layoutCategoryChips,
            @NonNull ProgressBar pbReadProgress, @NonNull RecyclerView rvArticles,
            @NonNull TextView tvEmptySearch, @NonNull TextView tvReadProgress) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnClearSearch = btnClearSearch;
        this.btnQuizEntry = btnQuizEntry;
        this.etSearch = etSearch;
        this.layoutCategoryChips = layoutCategoryChips;
        this.pbReadProgress = pbReadProgress;
        this.rvArticles = rvArticles;
        this.tvEmptySearch = tvEmptySearch;
        this.tvReadProgress = tvReadProgress;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and leaves the root detached, so the caller must attach it; without
     * a parent the root's own layout_ attributes produce no layout params.
     */
    @NonNull
    public static ActivityKnowledgeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityKnowledgeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // False is always passed here so the parent only supplies layout params; attaching happens
        // in the next step, which needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_knowledge, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityKnowledgeBinding bind(@NonNull View rootView) {
        // Keeps the id being looked up so a missing view can be named in the error.
        int id;
        // Each step sets id before searching, from btn_back to tv_read_progress, and the first
        // view not found breaks out with id still set to it. If both et_search and rv_articles
        // were absent, only et_search would be named, since it is checked first.
        missingId: {
            id = R.id.btn_back;
            TextView btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.btn_clear_search;
            TextView btnClearSearch = ViewBindings.findChildViewById(rootView, id);
            if (btnClearSearch == null) {
                break missingId;
            }

            id = R.id.btn_quiz_entry;
            TextView btnQuizEntry = ViewBindings.findChildViewById(rootView, id);
            if (btnQuizEntry == null) {
                break missingId;
            }

            id = R.id.et_search;
            EditText etSearch = ViewBindings.findChildViewById(rootView, id);
            if (etSearch == null) {
                break missingId;
            }

            id = R.id.layout_category_chips;
            LinearLayout layoutCategoryChips = ViewBindings.findChildViewById(rootView, id);
            if (layoutCategoryChips == null) {
                break missingId;
            }

            id = R.id.pb_read_progress;
            ProgressBar pbReadProgress = ViewBindings.findChildViewById(rootView, id);
            if (pbReadProgress == null) {
                break missingId;
            }

            id = R.id.rv_articles;
            RecyclerView rvArticles = ViewBindings.findChildViewById(rootView, id);
            if (rvArticles == null) {
                break missingId;
            }

            id = R.id.tv_empty_search;
            TextView tvEmptySearch = ViewBindings.findChildViewById(rootView, id);
            if (tvEmptySearch == null) {
                break missingId;
            }

            id = R.id.tv_read_progress;
            TextView tvReadProgress = ViewBindings.findChildViewById(rootView, id);
            if (tvReadProgress == null) {
                break missingId;
            }

            // The root itself must be a LinearLayout; any other root type fails at this cast with
            // a ClassCastException even when all nine views were found.
            return new ActivityKnowledgeBinding((LinearLayout) rootView, btnBack, btnClearSearch,
                    btnQuizEntry, etSearch, layoutCategoryChips, pbReadProgress, rvArticles,
                    tvEmptySearch, tvReadProgress);
        }
        // Reached only through a break, so id names the failed lookup; getResourceName expands it
        // to the package:type/entry form used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
