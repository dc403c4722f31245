package com.priverix.sportlinked.pool.viewmodel;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.priverix.sportlinked.pool.logic.Pool;

/**
 * A pool row: the pool name, with details below it that are hidden when empty.
 */
public class PoolViewModel {
    public final String name;
    public final String details;
    public final int detailsVisibility;

    public PoolViewModel(String name, @Nullable String details) {
        this.name = name;
        this.details = details;
        this.detailsVisibility = TextUtils.isEmpty(details) ? View.GONE : View.VISIBLE;
    }

    /**
     * The pool's name, with its competition kind as details.
     */
    public PoolViewModel(Pool pool, Context context) {
        this(pool.poolName, pool.getCompetitionKindName(context));
    }
}
