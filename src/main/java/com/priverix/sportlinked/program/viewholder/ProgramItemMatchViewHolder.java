/*
 * Binds a match row: team names and logos, an optional function label, time and cancelled markers,
 * an earmark icon and count, and, when live mode is on, a live score fetched in the background.
 * Each bind stores its model in boundViewModel, and the asynchronous live-status callback compares
 * against it to drop results for a row that has since been rebound. The live score container's tag
 * records whose live status is already applied, so a bind for the same tag skips the fetch.
 * bindAssemblyTime runs once per bind and again when a live result arrives, and hides the assembly
 * time whenever a score is visible.
 */
package com.priverix.sportlinked.program.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.constants.Config;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.program.viewmodel.ProgramItemMatchViewModel;
import com.priverix.sportlinked.util.Util;
import com.priverix.sportlinked.util.viewholder.ImageViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

public class ProgramItemMatchViewHolder extends ProgramItemViewHolder<ProgramItemMatchViewModel> {
    public final ImageViewHolder homeLogoHolder;
    public final ImageViewHolder awayLogoHolder;
    public final boolean hideFunction;
    public final boolean earmarkEnabled;
    /**
     * Most recently bound model. The live-status callback reads it on the main thread to tell
     * whether its result still belongs to this row.
     */
    private ProgramItemMatchViewModel boundViewModel;

    public ProgramItemMatchViewHolder(ViewGroup parent) {
        this(parent, false);
    }

    public ProgramItemMatchViewHolder(ViewGroup parent, boolean hideFunction) {
        this(parent, hideFunction, false);
    }

    public ProgramItemMatchViewHolder(ViewGroup parent, boolean hideFunction, boolean earmarkEnabled) {
        super(parent);
        this.hideFunction = hideFunction;
        this.earmarkEnabled = earmarkEnabled;
        homeLogoHolder = new ImageViewHolder(itemView.findViewById(R.id.home_logo));
        awayLogoHolder = new ImageViewHolder(itemView.findViewById(R.id.away_logo));
    }

    /**
     * Constructor for an already inflated view. Rows made this way always hide the function
     * container and never show earmarks.
     */
    public ProgramItemMatchViewHolder(View view) {
        super(view);
        homeLogoHolder = new ImageViewHolder(itemView.findViewById(R.id.home_logo));
        awayLogoHolder = new ImageViewHolder(itemView.findViewById(R.id.away_logo));
        hideFunction = true;
        earmarkEnabled = false;
    }

    @Override
    public void fillWith(ProgramItemMatchViewModel viewModel) {
        super.fillWith(viewModel);
        boundViewModel = viewModel;
        // hideFunction hides the whole container, but the function text and separator inside it
        // are still set from the model below.
        itemView.findViewById(R.id.function_container).setVisibility(hideFunction ? View.GONE : View.VISIBLE);
        ((TextView) itemView.findViewById(R.id.home)).setText(viewModel.homeTeamViewModel.teamName);
        ((TextView) itemView.findViewById(R.id.away)).setText(viewModel.awayTeamViewModel.teamName);
        Util.highlight(viewModel.highlightHome, itemView.findViewById(R.id.home));
        Util.highlight(viewModel.highlightAway, itemView.findViewById(R.id.away));

        final TextView functionView = itemView.findViewById(R.id.function);
        final View functionSeparator = itemView.findViewById(R.id.function_separator);

        // A null or empty function hides both the text and the separator; otherwise both are
        // shown, so the two always share visibility.
        if (viewModel.function == null || viewModel.function.isEmpty()) {
            functionView.setVisibility(View.GONE);
            functionSeparator.setVisibility(View.GONE);
        } else {
            functionView.setText(viewModel.function);
            functionView.setVisibility(View.VISIBLE);
            functionSeparator.setVisibility(View.VISIBLE);
        }

        itemView.findViewById(R.id.time).setVisibility(viewModel.timeVisibility);
        itemView.findViewById(R.id.cancelled).setVisibility(viewModel.canceledVisibility);

        homeLogoHolder.fillWith(viewModel.homeTeamViewModel.clubLogoViewModel);
        awayLogoHolder.fillWith(viewModel.awayTeamViewModel.clubLogoViewModel);

        View earmarkIconView = itemView.findViewById(R.id.include_earmark_icon_view);
        // An earmark view shows only when the holder was built with earmarkEnabled, the model
        // enables earmarks, and the model enables this particular view; any false gives GONE.
        int earmarkIconVisibility = (earmarkEnabled && viewModel.showEarMarkView) && viewModel.showEarmarkIconView ? View.VISIBLE : View.GONE;
        earmarkIconView.setVisibility(earmarkIconVisibility);
        ImageView icon = earmarkIconView.findViewById(R.id.image_earmark_icon);
        // With a null bitmap, the ImageView is cleared so no previously bound item's bitmap remains.
        if (viewModel.earmarkTaskIconBitmap != null) {
            icon.setImageBitmap(viewModel.earmarkTaskIconBitmap);
        } else {
            icon.setImageDrawable(null);
        }
        View earmarkNumberView = itemView.findViewById(R.id.include_earmark_number_view);

        int earmarkNumberVisibility = (earmarkEnabled && viewModel.showEarMarkView) && viewModel.showEarmarkNumberView ? View.VISIBLE : View.GONE;
        earmarkNumberView.setVisibility(earmarkNumberVisibility);

        TextView earMarkText = earmarkNumberView.findViewById(R.id.include_earmark_number_text_view);

        // The count is written even when the number view is hidden, so a recycled row never keeps
        // an older count.
        earMarkText.setText(String.valueOf(viewModel.earmarkTaskCount));

        View liveScoreContainer = itemView.findViewById(R.id.live_score_container);
        // Tags are compared by reference, and the fetch starts only when the container does not
        // already carry this model's tag. The container is hidden first, so a score from the
        // previous item is not shown while the request runs.
        if (Config.isLiveEnabled() && (liveScoreContainer.getTag() != viewModel.getTag())) {
            liveScoreContainer.setVisibility(View.GONE);

            Context context = itemView.getContext();
            // The request runs on the io scheduler and delivers on the main thread, where the
            // callback changes views.
            viewModel.getViewModel(context)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<ProgramItemMatchViewModel.MatchLiveStatusViewModel>() {
                        @Override
                        public void onNext(ProgramItemMatchViewModel.MatchLiveStatusViewModel liveStatusViewModel) {
                            // A detached row, or one rebound to another item, drops the late
                            // result. The tag stays unset, so the next bind fetches again.
                            if (!itemView.isAttachedToWindow() || boundViewModel != viewModel) {
                                return;
                            }

                            super.onNext(liveStatusViewModel);

                            // Without match data the container stays hidden, but the tag is still
                            // set below. A later bind of this same model therefore skips the
                            // fetch.
                            if (liveStatusViewModel.matchViewModel != null) {
                                ((TextView) liveScoreContainer.findViewById(R.id.live_home_score)).setText(liveStatusViewModel.matchViewModel.homeScore);
                                ((TextView) liveScoreContainer.findViewById(R.id.live_away_score)).setText(liveStatusViewModel.matchViewModel.awayScore);
                                liveScoreContainer.setVisibility(View.VISIBLE);
                            }
                            liveScoreContainer.setTag(viewModel.getTag());
                            // Re-evaluates the assembly time now that the score may have become
                            // visible.
                            bindAssemblyTime(viewModel, liveScoreContainer.getVisibility() == View.VISIBLE);
                        }

                        @Override
                        public void onDone(ProgramItemMatchViewModel.MatchLiveStatusViewModel object) {
                        }

                        @Override
                        public Context getContextForObserver() {
                            return context;
                        }

                        @Override
                        public boolean onConditionErrors(JSONObject object) {
                            return false;
                        }

                        @Override
                        public boolean onOtherError(Throwable throwable) {
                            return false;
                        }
                    });
        }

        // Runs at once with the current visibility. Right after a new fetch starts the container
        // is GONE, so the assembly time shows until a score arrives. When the fetch was skipped,
        // the visibility left by the earlier result decides.
        bindAssemblyTime(viewModel, liveScoreContainer.getVisibility() == View.VISIBLE);

    }

    /**
     * Shows the assembly time and its title only while no live score is visible. With a score both
     * become INVISIBLE, which keeps their layout space, rather than GONE.
     */
    public final void bindAssemblyTime(ProgramItemMatchViewModel viewModel, boolean scoreVisible) {
        TextView assemblyTimeView = itemView.findViewById(R.id.include_layout_time_picker);
        TextView assemblyTimeViewTitle = itemView.findViewById(R.id.text_assembly_time_title);
        if (!scoreVisible) {
            assemblyTimeView.setVisibility(viewModel.assemblyTimeVisibility);
            // A null or empty value is written as an empty string, so a recycled view does not
            // keep old text.
            assemblyTimeView.setText(!TextUtils.isEmpty(viewModel.assemblyTimeValue) ? viewModel.assemblyTimeValue : "");
            assemblyTimeViewTitle.setVisibility(viewModel.assemblyTimeVisibility);
        } else {
            assemblyTimeView.setVisibility(View.INVISIBLE);
            assemblyTimeViewTitle.setVisibility(View.INVISIBLE);
        }

    }
}
