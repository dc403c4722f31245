/*
 * Shows the info text about the match that precedes this one and a button that opens that match's
 * result screen. The MatchFormInfo comes from the fragment arguments in setArguments, which must
 * run before the UI is built. When no preceding match id is set, the button does nothing.
 */
package com.priverix.sportlinked.matchform;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.match.MatchResultFragment;
import com.priverix.sportlinked.matchform.logic.MatchFormInfo;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.fragments.BaseToolbarFragment;

public class PrecedingMatchFragment extends BaseToolbarFragment implements MatchFormStyleFragment {

    @Override
    public void initUIAfterToolbar() {
        ((TextView) findViewById(R.id.info)).setText(this.matchFormInfo.details.info);
        findViewById(R.id.to_preceding_match).setOnClickListener(view -> {
            openPrecedingMatch(view);
        });
    }

    private void openPrecedingMatch(View view) {
        // Without a preceding match id there is nothing to open, so the click is ignored.
        if (this.matchFormInfo.details.precedingPublicMatchId != null) {
            openFragment(MatchResultFragment.newInstance(this.matchFormInfo.details.precedingPublicMatchId, null, null, false));
        }
    }

    @Override
    public void setArguments(Bundle args, boolean fromSetArguments) {
        super.setArguments(args, fromSetArguments);
        this.matchFormInfo = ArgsUtil.fromArgs(args, MatchFormInfo.class);
    }

    @Override
    public int getRootLayout() {
        return R.layout.fragment_dwf_preceding_match;
    }

    @Override
    public int getTitle() {
        return R.string.preceding_match;
    }

    public MatchFormInfo matchFormInfo;
}
