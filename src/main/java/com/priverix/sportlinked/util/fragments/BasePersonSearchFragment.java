package com.priverix.sportlinked.util.fragments;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.util.viewholder.ViewHolder;

import java.util.List;

import io.reactivex.Single;

/**
 * Search for persons by name. When the server asks to refine the search, the extra field
 * (team_name) narrows it down to an organisation.
 */
public abstract class BasePersonSearchFragment<DM, VM, VH extends ViewHolder<VM>> extends BaseSearchFragment<DM, VM, VH> {

    /**
     * orgId: the refining organisation, or null; mostUsed: null to search everybody.
     */
    public abstract Single<List<DM>> searchPersonImpl(Activity activity, String orgId, String searchQuery, String mostUsed);

    @Override
    public Single<List<DM>> searchImpl(Activity activity, String query) {
        return searchPersonImpl(activity, refineText(this), query, null);
    }

    /**
     * The text of the refine field while the refine panel shows, else null.
     */
    static String refineText(BaseSearchFragment<?, ?, ?> fragment) {
        View panel = fragment.findViewById(R.id.person_extra_search);
        if (panel == null || panel.getVisibility() != View.VISIBLE) {
            return null;
        }
        String text = ((TextView) fragment.findViewById(R.id.team_name)).getText().toString().trim();
        return TextUtils.isEmpty(text) ? null : text;
    }
}
