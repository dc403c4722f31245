/*
 * Searches candidate officials for one official slot of a match and saves the one the user picks.
 * A tapped result hides the keyboard and asks for confirmation. OK then calls saveOfficial, which
 * sends an INSERT for that slot while a progress dialog is shown. On success it clears the cached
 * responses of either the simple match form service or the officials form service, broadcasts an
 * intent named after the matching class, and pops the back stack. Both search and save read
 * officialSlot, userChildPerspective and publicMatchId, so setArguments must have filled them
 * first.
 */
package com.priverix.sportlinked.matchform;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.databinding.ItemPersonBinding;
import com.priverix.sportlinked.match.logic.MatchOfficial;
import com.priverix.sportlinked.match.logic.MatchOfficials;
import com.priverix.sportlinked.matchform.datamodel.MatchFormOfficialEntity;
import com.priverix.sportlinked.matchform.logic.MatchFormOfficial;
import com.priverix.sportlinked.matchform.logic.MatchFormOfficialSlot;
import com.priverix.sportlinked.matchform.logic.MatchFormOfficialsForm;
import com.priverix.sportlinked.matchform.logic.SearchMatchFormOfficial;
import com.priverix.sportlinked.matchform.service.MatchFormOfficialsFormService;
import com.priverix.sportlinked.matchform.service.MatchFormOfficialService;
import com.priverix.sportlinked.matchform.service.SearchMatchFormOfficialService;
import com.priverix.sportlinked.matchform.service.SimpleMatchFormService;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.ConfigurationFactory;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.official.viewholder.OfficialItemViewHolder;
import com.priverix.sportlinked.official.viewmodel.OfficialItemViewModel;
import com.priverix.sportlinked.user.helper.UserChildPerspective;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.fragments.BaseOfficialPersonSearchFragment;
import com.priverix.sportlinked.util.fragments.DetailFragment;
import com.priverix.sportlinked.util.ui.ProgressDialog;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class OfficialSetupSearchResultsFragment
		extends BaseOfficialPersonSearchFragment<MatchOfficial, OfficialItemViewModel, OfficialItemViewHolder>
		implements DetailFragment, MatchFormStyleFragment {
	public MatchFormOfficialSlot officialSlot;
	public boolean clubReferee;
	public boolean simpleMatchForm;
	public String publicMatchId;
	public UserChildPerspective userChildPerspective;

	@Override
	public void setArguments(Bundle args, boolean fromSetArguments) {
		super.setArguments(args, fromSetArguments);
		// Both flags default to false. publicMatchId keeps its current value when the key is
		// absent.
		clubReferee = args.getBoolean("club_referee", false);
		simpleMatchForm = args.getBoolean("simplematchform", false);
		officialSlot = ArgsUtil.fromArgs(args, MatchFormOfficialSlot.class);
		publicMatchId = args.getString("publicMatchId", publicMatchId);
		userChildPerspective = ArgsUtil.fromArgs(args, UserChildPerspective.class);
		// officialSlot must be present in the arguments, since its moreEnabled value is read here.
		setMoreEnabled(officialSlot.moreEnabled);
	}

	

	@Override
     public View.OnClickListener getOnClickListener(MatchOfficial official) {
         // A tap only opens the confirmation; nothing is saved until OK is pressed.
         return view -> {
			showSaveConfirmation(official, view);
		};
     }

	 @Override
	 public OfficialItemViewHolder getViewHolder(ViewGroup parent) {
		 ItemPersonBinding binding = ItemPersonBinding.inflate(LayoutInflater.from(requireContext()), parent, false);
		 return new OfficialItemViewHolder(binding, null);
	 }

	 @Override
	 public OfficialItemViewModel getViewModel(MatchOfficial official, boolean showIcon) {
		 return new OfficialItemViewModel(official, true, showIcon);
	 }

    @Override
    public int getMoreMessage() {
        return R.string.search_more_message_union;

    }

    @Override
    public int getNoResultsSubTitleHint() {
        return R.string.search_help_official;
    }


	public final void saveOfficial(MatchOfficial official) {
		// The entity starts with status INSERT. Its personId and domain are then replaced with the
		// user perspective's values, the same ones sent as the first two request arguments.
		MatchFormOfficial newOfficial = new MatchFormOfficial(publicMatchId, official.personId, officialSlot.position, MatchFormOfficialEntity.Status.INSERT);
		newOfficial.officialId = official.officialId;
		newOfficial.personId = this.userChildPerspective.getPersonId();
		newOfficial.domain = this.userChildPerspective.getDomain();

		Context context = getContext();
		// If the fragment is no longer attached, nothing is shown or sent.
		if (context == null) return;

		ProgressDialog progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(getString(R.string.saving));
		// Cancelling the dialog only dismisses it; the request keeps running, and its result is
		// still handled.
		progressDialog.setCancelable(true);
		progressDialog.show();

		// The call runs on the IO scheduler, and its callbacks run on the main thread, where the
		// dialog and fragment manager can be touched.
		HttpApiCallerFactory.entity(context, true)
				.create(MatchFormOfficialService.class)
				.insertMatchFormOfficial(
						this.userChildPerspective.getDomain(),
						this.userChildPerspective.getPersonId(),
						newOfficial.publicMatchId,
						newOfficial.officialPersonId,
						newOfficial.position,
						newOfficial.status.name(),
						newOfficial
				)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.as(autoDisposeConverter())
				.subscribe(new BaseObserver<MatchFormOfficial>() {
					@Override
					public void onBeforeCallback() {
						progressDialog.dismiss();
					}

					@Override
					public void onDone(MatchFormOfficial newTeamEntity) {
						handleSaved(newTeamEntity);
					}

					@Override
					public Context getContextForObserver() {
						return context;
					}

					protected void handleSaved(MatchFormOfficial matchFormEntity) {
						// The cache that is cleared and the broadcast action both depend on the
						// form type. The action is the fully qualified class name, either of
						// MatchOfficials or of MatchFormOfficialsForm.
						if (isSimpleMatchForm(OfficialSetupSearchResultsFragment.this)) {
							HttpApiCallerFactory.clearCache(ConfigurationFactory.entity(context), SimpleMatchFormService.class);
							LocalBroadcastManager.getInstance(requireContext())
									.sendBroadcast(new Intent(MatchOfficials.class.getName()));
						} else {
							HttpApiCallerFactory.clearCache(ConfigurationFactory.entity(context), MatchFormOfficialsFormService.class);
							LocalBroadcastManager.getInstance(requireContext())
									.sendBroadcast(new Intent(MatchFormOfficialsForm.class.getName()));
						}

						// Returns to the screen below once the save succeeded. requireActivity
						// throws if the fragment was detached before the response arrived.
						requireActivity().getSupportFragmentManager().popBackStack();
					}
				});
	}

	/**
	 * The keyboard is hidden first so it does not stay open behind the dialog.
	 */
	public final void showSaveConfirmation(MatchOfficial official, View viewClicked) {
		((InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(viewClicked.getWindowToken(), 0);

    	new AlertDialog.Builder(requireContext())
		.setTitle(R.string.save_changes_official_title_empty)
		.setMessage(R.string.save_changes_official_message_empty)
		.setPositiveButton(R.string.ok, (dialog, which) -> {
			onSaveConfirmed(official, dialog, which);
		})
		.setNegativeButton(R.string.cancel, null)
		.create()
		.show();
    }

	public final void onSaveConfirmed(MatchOfficial official, DialogInterface dialog, int which) {
		saveOfficial(official);
	}

	@Override
	@NonNull
	public Single<List<MatchOfficial>> searchPersonImpl(Activity activity, String firstname, String lastname, String gender) {
		// The search is limited to this match and slot position, and it passes the "more" toggle
		// and the club-referee flag. Note that the service takes firstname, gender, lastname in
		// that order, not the order of this method's parameters.
		return
				HttpApiCallerFactory.entity(activity, true).create(SearchMatchFormOfficialService.class)
						.getSearchMatchFormOfficial(
								this.userChildPerspective.getDomain(),
								this.userChildPerspective.getPersonId(),
								publicMatchId,
								officialSlot.position,
								isMoreEnabled(),
								clubReferee,
								firstname,
								gender,
								lastname)
						.map(OfficialSetupSearchResultsFragment::toOfficialList);
	}

	/**
	 * Copies the response's official list into a new ArrayList, which becomes the result list of
	 * the search.
	 */
	public static List toOfficialList(SearchMatchFormOfficial searchMatchFormOfficial) {
		return new ArrayList<>(searchMatchFormOfficial.officialList);
	}

	public static boolean isSimpleMatchForm(OfficialSetupSearchResultsFragment fragment) {
		return fragment.simpleMatchForm;
	}
}
