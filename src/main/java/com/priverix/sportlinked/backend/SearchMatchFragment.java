/*
 * A search screen. Pressing the button reads the match id from the text field and, if it isn't
 * blank, fetches the current user and that match together. When both arrive, they are paired and
 * MatchDetailsFragment opens for the match with a UserChildPerspective built from 0 and the user.
 * The subscription is tied to the fragment's lifecycle through autoDisposeConverter.
 */
package com.priverix.sportlinked.backend;

import android.content.Context;
import android.widget.EditText;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.networking.Tuple;
import com.priverix.sportlinked.program.MatchDetailsFragment;
import com.priverix.sportlinked.program.logic.ProgramItemMatch;
import com.priverix.sportlinked.program.service.ProgramItemMatchService;
import com.priverix.sportlinked.user.helper.UserChildPerspective;
import com.priverix.sportlinked.user.logic.User;
import com.priverix.sportlinked.user.service.UserService;
import com.priverix.sportlinked.util.fragments.BaseToolbarFragment;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Finds a match by its id and opens its details.
 */
public class SearchMatchFragment extends BaseToolbarFragment {

    @Override
    public int getRootLayout() {
        return R.layout.fragment_search_match;
    }

    @Override
    public int getTitle() {
        return R.string.backend_search;
    }

    @Override
    public void initUIAfterToolbar() {
        findViewById(R.id.search_match_button).setOnClickListener(v -> search());
    }

    public final void search() {
        String matchId = ((EditText) findViewById(R.id.search_match_id)).getText().toString().trim();
        // Input that is blank or only whitespace trims to empty and is ignored without any
        // message.
        if (matchId.isEmpty()) {
            return;
        }
        // zip emits only when both calls succeed; if either fails, the other result is dropped and
        // the error goes to the BaseObserver.
        Single.zip(HttpApiCallerFactory.entity(requireContext(), false).create(UserService.class).getUser(),
                        HttpApiCallerFactory.entity(requireContext(), false).create(ProgramItemMatchService.class).getProgramItemMatch(matchId),
                        Tuple::new)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<Tuple<User, ProgramItemMatch>>() {
                    @Override
                    public Context getContextForObserver() {
                        return getContext();
                    }

                    @Override
                    public void onDone(Tuple<User, ProgramItemMatch> result) {
                        // result.x holds the user and result.y the match, in the order they were
                        // given to zip.
                        openFragment(MatchDetailsFragment.newInstance(result.y, new UserChildPerspective(0, result.x), null));
                    }
                });
    }
}
