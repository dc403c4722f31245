package com.priverix.sportlinked.util.fragments;

import android.app.Activity;

import com.priverix.sportlinked.util.viewholder.ViewHolder;

import java.util.List;

import io.reactivex.Single;

/**
 * Search for officials by name: a query of several words is first name and last name ("Anna de
 * Vries" gives "Anna" and "de Vries"); a single word is the last name.
 */
public abstract class BaseOfficialPersonSearchFragment<DM, VM, VH extends ViewHolder<VM>> extends BaseSearchFragment<DM, VM, VH> {

    /**
     * gender: null for any.
     */
    public abstract Single<List<DM>> searchPersonImpl(Activity activity, String firstname, String lastname, String gender);

    @Override
    public Single<List<DM>> searchImpl(Activity activity, String query) {
        String[] parts = query.trim().split("\\s+", 2);
        if (parts.length == 1) {
            return searchPersonImpl(activity, null, parts[0], null);
        }
        return searchPersonImpl(activity, parts[0], parts[1], null);
    }
}
