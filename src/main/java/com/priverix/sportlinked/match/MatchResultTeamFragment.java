/*
 * Shows one side (home or away) of a match result as a list of players and staff, with an optional
 * formation pitch drawn as a sticky header. refreshImpl chains up to three requests: match
 * details, then a live update if the match is live, then the formation if this side has a
 * formation view. The result lands on the main thread in the matchDetails and formation fields,
 * and updateUI rebuilds the adapter's sections from them. The fragment is also its own
 * FormationInterface, so the header's pitch drawing reads positions, players and field style from
 * those same two fields.
 */
package com.priverix.sportlinked.match;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.constants.Config;
import com.priverix.sportlinked.databinding.ActionsMatchResultBinding;
import com.priverix.sportlinked.databinding.ItemPersonBinding;
import com.priverix.sportlinked.match.logic.MatchEventLocalCache;
import com.priverix.sportlinked.match.logic.MatchFormation;
import com.priverix.sportlinked.match.logic.MatchResultDetails;
import com.priverix.sportlinked.match.logic.MatchResultDetailsFormation;
import com.priverix.sportlinked.match.logic.MatchResultTeamPerson;
import com.priverix.sportlinked.match.logic.MatchTeamPerson;
import com.priverix.sportlinked.match.service.MatchResultDetailsFormationService;
import com.priverix.sportlinked.match.service.MatchResultDetailsLiveUpdateService;
import com.priverix.sportlinked.match.service.MatchResultDetailsService;
import com.priverix.sportlinked.match.viewholder.MatchTeamPersonFormationViewHolder;
import com.priverix.sportlinked.match.viewmodel.MatchResultFragmentViewModel;
import com.priverix.sportlinked.match.viewmodel.MatchTeamPersonFormationViewModel;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.networking.LoadingPolicy;
import com.priverix.sportlinked.person.PersonFragment;
import com.priverix.sportlinked.person.logic.Person;
import com.priverix.sportlinked.team.logic.TeamPersonFunction;
import com.priverix.sportlinked.team.viewholder.PersonItemResultItemViewHolder;
import com.priverix.sportlinked.team.viewmodel.PersonResultItemModel;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.fragments.RefreshableSubFragment;
import com.priverix.sportlinked.util.ui.AdapterSection;
import com.priverix.sportlinked.util.ui.AdvancedRecyclerViewAdapter;
import com.priverix.sportlinked.util.ui.SimpleDividerItemDecoration;
import com.priverix.sportlinked.util.ui.StickyHeaderItemDecoration;
import com.priverix.sportlinked.viewholder.HeaderViewHolder;
import com.priverix.sportlinked.viewholder.NoResultsViewHolder;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

import retrofit2.Retrofit;

/**
 * @noinspection rawtypes
 */
public class MatchResultTeamFragment extends RefreshableSubFragment implements FormationInterface
{
	/**
	 * Null until the first successful refresh; allowsBasePlayers, isFieldIndoor, getViewModel and
	 * the getters that use it dereference it without a check, so they only work after loading.
	 */
	private MatchResultDetails matchDetails;

	/**
	 * Stays null when this side has no formation view; that null makes the adapter drop the pitch
	 * header and list players by role instead.
	 */
	private MatchResultDetailsFormation formation = null;

	/**
	 * Picks the home or away half of every details and formation lookup; set from the "isHome"
	 * argument.
	 */
	private boolean home;

	private MatchResultTeamSectionAdapter adapter;

	/**
	 * Read from the parent fragment's view model and used in every request of refreshImpl.
	 */
	private String publicMatchId;

	@Override
	public int getRootLayout()
	{
		return R.layout.fragment_list;
	}

	@Override
	public int getTitle()
	{
		return home ? R.string.home_label : R.string.away_label;
	}

	public static MatchResultTeamFragment newInstance(boolean isHome)
	{
		Bundle args = new Bundle();
		args.putBoolean("isHome", isHome);
		MatchResultTeamFragment fragment = new MatchResultTeamFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void setArguments(Bundle args, boolean fromSetArguments)
	{
		// Reads the fragment's own arguments rather than the passed bundle, falling back to false
		// (away) when "isHome" is missing.
		home = requireArguments().getBoolean("isHome", false);
	}

	@Override
	public void initUI()
	{
		findViewById(R.id.list).setNestedScrollingEnabled(true);
		((RecyclerView) findViewById(R.id.list)).setLayoutManager(new LinearLayoutManager(requireActivity()));
		// The adapter copies the home flag at creation, so the arguments must already be applied
		// when initUI runs.
		adapter = new MatchResultTeamSectionAdapter(home);
		((RecyclerView) findViewById(R.id.list)).setAdapter(adapter);
		((RecyclerView) findViewById(R.id.list)).addItemDecoration(new SimpleDividerItemDecoration(requireActivity()));
		((RecyclerView) findViewById(R.id.list)).addItemDecoration(new StickyHeaderItemDecoration());
	}

	@Override
	public void onViewCreated(@NonNull View view, Bundle savedInstanceState)
	{
		// Uses a view model scoped to the parent fragment, which requireParentFragment demands
		// exists; it is assigned before super.onViewCreated so the id is set before base-class
		// view setup runs.
		publicMatchId = new ViewModelProvider(requireParentFragment()).get(MatchResultFragmentViewModel.class).getPublicMatchId();
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void refreshImpl(boolean ignoreCache, Activity activity)
	{

		// Details and the live update always use cachedOrRefresh, whatever ignoreCache says.
		Retrofit entityJson = HttpApiCallerFactory.entity(activity, LoadingPolicy.cachedOrRefresh());

		Single<MatchResultDetails> matchResultDetails = entityJson.create(MatchResultDetailsService.class)
				.getMatchResultDetails(publicMatchId)
				.flatMap(matchResultDetails1 -> loadLiveDetails(entityJson, matchResultDetails1));

		// Only the formation request depends on ignoreCache; the details Single is passed in
		// unsubscribed, so nothing runs until the subscribe below.
		Single<Pair<MatchResultDetails, MatchResultDetailsFormation>> detailsWithFormation = loadDetailsWithFormation(ignoreCache, matchResultDetails);

		// Network work runs on the io scheduler, results are handled on the main thread, and the
		// subscription is disposed through autoDisposeConverter.
		detailsWithFormation.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.as(autoDisposeConverter())
				.subscribe(new BaseObserver<Pair<MatchResultDetails, MatchResultDetailsFormation>>()
				{
					@Override
					public void onDone(Pair<MatchResultDetails, MatchResultDetailsFormation> pair)
					{
						// Merges the server's events with the locally cached ones for this match
						// before the details are stored, so the list rows show the combined
						// events.
						pair.getFirst().matchEvents = MatchEventLocalCache.INSTANCE.getCombinedMatchEvents(
								pair.getFirst().publicMatchId,
								pair.getFirst().matchEvents,
								pair.getFirst().matchPeriodList);
						matchDetails = pair.getFirst();
						formation = pair.getSecond();
						updateUI();
					}

					@Override
					public void onBeforeCallback()
					{
						// Ends the refreshing state through doneRefreshing.
						doneRefreshing();
					}

					@Override
					public Context getContextForObserver()
					{
						return activity;
					}
				});
	}

	private Single<Pair<MatchResultDetails, MatchResultDetailsFormation>> loadDetailsWithFormation(boolean ignoreCache, Single<MatchResultDetails> matchResultDetails)
	{
		// ignoreCache true maps to cachedOrRefresh and false maps to refreshOrStale.
		Retrofit entityJson = HttpApiCallerFactory.entity(requireActivity(), ignoreCache ? LoadingPolicy.cachedOrRefresh() : LoadingPolicy.refreshOrStale());
		return matchResultDetails.flatMap(details -> loadFormation(entityJson, details));
	}

	private SingleSource<Pair<MatchResultDetails, MatchResultDetailsFormation>> loadFormation(Retrofit entityJson, MatchResultDetails matchResultDetails1)
	{

		// Example: home is true and homeFormationView is false, so no request is made and the pair
		// is (details, null).
		if ((home ? matchResultDetails1.homeFormationView : matchResultDetails1.awayFormationView))
		{
			MatchResultDetailsFormationService matchDetailsService = entityJson.create(MatchResultDetailsFormationService.class);

			// The formation is requested per team, so the side's public team id goes with the
			// match id.
			String teamId = home ? matchResultDetails1.homeTeam.publicTeamId : matchResultDetails1.awayTeam.publicTeamId;
			return matchDetailsService
					.getMatchResultDetailsFormation(publicMatchId, teamId)
					.map(matchResultDetailsFormation -> new Pair<>(matchResultDetails1, matchResultDetailsFormation));

		}
		else
		{
			return Single.just(new Pair<>(matchResultDetails1, null));
		}
	}

	private SingleSource<MatchResultDetails> loadLiveDetails(Retrofit entityJson, MatchResultDetails matchResultDetails1)
	{
		// For a live match the update is merged into the same details object in place; otherwise
		// the details pass through unchanged.
		return matchResultDetails1.isLive() ?
				entityJson.create(MatchResultDetailsLiveUpdateService.class).getMatchResultDetailsLiveUpdate(publicMatchId)
						.flatMap(matchResultDetailsLiveUpdate -> {
							matchResultDetails1.updateWith(matchResultDetailsLiveUpdate);
							return Single.just(matchResultDetails1);
						})
				: Single.just(matchResultDetails1)
				;
	}

	private void updateUI()
	{
		// The response can arrive after the fragment is detached or before any details exist; both
		// cases leave the list as it is.
		if (!isAdded())
		{
			return;
		}
		if (matchDetails == null)
		{
			return;
		}
		if (adapter != null)
		{
			adapter.notifySectionsChanged();
		}
	}

	private class MatchResultTeamSectionAdapter extends AdvancedRecyclerViewAdapter
	{

		private final boolean home;

		public MatchResultTeamSectionAdapter(boolean home)
		{
			super(false);
			this.home = home;
		}

		/**
		 * Rebuilds all sections from the current fields. With a formation, the header is enabled
		 * and only players without a pitch position are listed, since positioned players are drawn
		 * in the header. Otherwise players are split into base players and substitutes when
		 * allowsBasePlayers is set, or shown as one list. Staff is always last.
		 */
		void notifySectionsChanged()
		{
			List<com.priverix.sportlinked.util.ui.AdapterSection> sections = new ArrayList<>();
			if (formation != null)
			{
				setSupportsHeader(true);
				sections.add(new AdapterSection(getString(R.string.substitutes_allcaps), matchDetails.getPlayersWithoutFormationPosition(home), false));
			}
			else if (matchDetails.allowsBasePlayers)
			{
				sections.add(new AdapterSection(
						getString(R.string.base_players_allcaps), matchDetails.getBasePlayers(home)));
				sections.add(new AdapterSection(getString(R.string.substitutes_allcaps), matchDetails.getSubstitutes(home), false));
			}
			else
			{
				sections.add(new AdapterSection(
						getString(R.string.players_allcaps),
						matchDetails.getPlayers(home)));
			}
			sections.add(new AdapterSection(getString(R.string.staff_allcaps), matchDetails.getStaff(home), false));
			setSections(sections);
		}

		@Override
		public int getHeaderLayout()
		{
			return R.layout.include_formation_view;
		}

		@Override
		public void onBindContentViewHolder(RecyclerView.ViewHolder holder, Object object)
		{
			// Assumes every content item is a MatchResultTeamPerson, which holds for the lists
			// built in notifySectionsChanged only if the details getters return that type.
			bindPersonItem((PersonItemResultItemViewHolder) holder, (MatchResultTeamPerson) object);
		}

		@Override
		public void onBindHeaderViewHolder(HeaderViewHolder headerViewHolder)
		{
			// Background colour and field drawable both follow isFieldIndoor, and the pitch
			// players are placed after layout.
			headerViewHolder.itemView.findViewById(R.id.share_container).setBackgroundColor(isFieldIndoor() ? ContextCompat.getColor(requireContext(), R.color.background_formation_indoor) : ContextCompat.getColor(requireContext(), R.color.background_formation_outdoor));
			headerViewHolder.itemView.findViewById(R.id.baseplayers).setBackground(getField());
			postFormationLayout((FrameLayout) headerViewHolder.itemView.findViewById(R.id.baseplayers));
			((AppCompatTextView) headerViewHolder.itemView.findViewById(R.id.text_formation)).setText(formation != null ? formation.getFormation(getFormationId()).formationName : "");
		}

		@Override
		public void onBindNoResultsViewHolder(NoResultsViewHolder noResultsViewHolder)
		{
			// Hidden so an empty section shows nothing instead of a placeholder.
			noResultsViewHolder.itemView.setVisibility(View.GONE);
		}

		private void onPersonClick(MatchResultTeamPerson person, View v)
		{
			openPerson(person);
		}

		protected void bindPersonItem(PersonItemResultItemViewHolder holder, MatchResultTeamPerson person)
		{
			// Each row gets the whole details and its events together with the scrolling state.
			holder.fillWith(new PersonResultItemModel(person, matchDetails, matchDetails.matchEvents, isScrolling()));
			holder.itemView.setOnClickListener(v -> onPersonClick(person, v));
		}

		@Override
		public PersonItemResultItemViewHolder onCreateContentViewHolder(ViewGroup parent)
		{
			ItemPersonBinding person = ItemPersonBinding.inflate(LayoutInflater.from(requireContext()), parent, false);
			// The match-result action views are inflated straight into the person row's action
			// container.
			ActionsMatchResultBinding actions = ActionsMatchResultBinding.inflate(LayoutInflater.from(requireContext()), person.actionview, true);
			return new PersonItemResultItemViewHolder(person, actions);
		}
	}

	private void openPerson(MatchTeamPerson person)
	{
		// When Config.isWedstrijdzakenApp() is true, clicks on a person do nothing.
		if (!Config.isWedstrijdzakenApp())
		{
			final Fragment personFragment = new PersonFragment();
			// Starts from a copy of this fragment's arguments, including "isHome", and adds the
			// person's fields as a Person bundle.
			final Bundle arguments = new Bundle(requireArguments());
			arguments.putAll(ArgsUtil.asBundle(person, Person.class));
			personFragment.setArguments(arguments);
			openFragment(personFragment);
		}
	}

	private void postFormationLayout(FrameLayout formationLayout)
	{
		// Posting defers the work until the frame has been laid out, so getWidth in
		// populateFormationLayout returns the real width instead of zero.
		formationLayout.post(() -> populateFormationLayout(formationLayout));
	}

	private void populateFormationLayout(FrameLayout formationLayout)
	{
		// The posted runnable can run after the fragment is detached, when resources are
		// unavailable.
		if (getContext() == null)
		{
			return;
		}
		formationLayout.removeAllViews();

		int sidePadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
		// The pitch width minus 16dp on each side is split into 9 columns. Example: width 1080px
		// at density 3 gives sidePadding 48 and xSize (1080 - 96) / 9 = 109.
		int xSize = (formationLayout.getWidth() - (2 * sidePadding)) / 9;
		int ySize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());

		for (MatchFormation.FormationPosition position : getFormationPositionList())
		{
			MatchTeamPersonFormationViewHolder personFormationViewHolder = new MatchTeamPersonFormationViewHolder(R.layout.list_item_teammember_formation, formationLayout);

			MatchTeamPerson player = null;

			// Linear search; the first player whose formationPosition equals the slot's positionId
			// fills it, and a slot with no match is drawn empty.
			for (MatchTeamPerson matchTeamPerson : getPlayersWithFormationPosition())
			{
				if (position.positionId.equals(matchTeamPerson.formationPosition))
				{
					player = matchTeamPerson;
					break;
				}
			}

			if (player != null)
			{
				personFormationViewHolder.fillWith(getViewModel(player, false));

				// isViewOnly always returns true here, so each filled slot gets a click listener
				// that opens the person.
				if (isViewOnly())
				{
					final MatchTeamPerson v = player;
					personFormationViewHolder.itemView.setOnClickListener(view -> onPersonClicked(v, view));
				}
			}
			else
			{
				personFormationViewHolder.fillWithEmpty();
			}

			ViewGroup.MarginLayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// Left centres the 72dp item in column x, plus half of 2dp; top puts row 9 at 0 and
			// lower rows further down in 40dp steps. Example at density 3 with x=5, y=1: 48 + 436
			// + 54 - 108 + 3 = 433, and top = 120 * 8 = 960.
			layoutParams.setMargins(
					sidePadding + (xSize * (position.x - 1)) + (xSize / 2) - (getResources().getDimensionPixelSize(R.dimen.width_72dp) / 2) + (getResources().getDimensionPixelSize(R.dimen.margin_2dp) / 2),
					ySize * (9 - position.y),
					0,
					0);

			personFormationViewHolder.itemView.setLayoutParams(layoutParams);

			formationLayout.addView(personFormationViewHolder.itemView);
		}
	}

	private void onPersonClicked(MatchTeamPerson person, View view)
	{
		didClick(person);
	}

	@Override
	public int currentIndex()
	{
		// Position of the selected formation in the list; 0 without a formation, and -1 if the
		// selected formation is not in the list.
		return formation != null && formation.matchFormationList != null ? formation.matchFormationList.indexOf(formation.getFormation(formation.formationId)) : 0;
	}

	@Override
	public TeamPersonFunction getTeamPersonFunction(String functionId)
	{
		return formation != null ? formation.getTeamPersonFunction(functionId) : null;
	}

	@Override
	public MatchTeamPersonFormationViewModel getViewModel(MatchTeamPerson matchTeamPerson, boolean isEmpty)
	{
		// The cast to MatchResultTeamPerson is needed to read isManOfTheMatch, so only result
		// persons can be passed here.
		return new MatchTeamPersonFormationViewModel(matchTeamPerson, this.getActivity(), isEmpty, matchDetails.matchEvents, ((MatchResultTeamPerson) matchTeamPerson).isManOfTheMatch);
	}

	@Override
	public List<TeamPersonFunction> getAllFunctions()
	{
		return formation != null ? formation.teamPersonFunctionList : null;
	}

	@Override
	public boolean allowsBasePlayers()
	{
		return matchDetails.allowsBasePlayers;
	}

	@Override
	public List<MatchFormation.FormationPosition> getFormationPositionList()
	{
		// Follows formation.formationId, which setFormationId can change.
		return formation != null ? formation.getFormation(formation.formationId).formationPositionList : null;
	}

	@Override
	public List<? extends MatchTeamPerson> getPlayersWithFormationPosition()
	{
		return matchDetails.getPlayersWithFormationPosition(home);
	}

	@Override
	public String getFormationId()
	{
		return formation != null ? formation.formationId : null;
	}

	@Override
	public void setFormationId(String formationId)
	{
		if (formation != null)
		{
			// Changes the loaded formation object in place; the next refresh replaces that object
			// with the server's version.
			formation.formationId = formationId;
		}
	}

	@Override
	public List<MatchFormation> getFormationList()
	{
		return formation != null ? formation.matchFormationList : null;
	}

	@Override
	public boolean isViewOnly()
	{
		return true;
	}

	@Override
	public Drawable getField()
	{
		return this.isFieldIndoor() ? ResourcesCompat.getDrawable(getResources(), R.drawable.field_indoor, null) : ResourcesCompat.getDrawable(getResources(), R.drawable.field, null);
	}

	@Override
	public boolean isFieldIndoor()
	{
		// A null or empty sportId becomes "", which never contains "-ZA-", so the field is then
		// outdoor; indoor also requires Config.isKNVB().
		final String sportId = !TextUtils.isEmpty(matchDetails.competitionDetails.sportId) ? matchDetails.competitionDetails.sportId : "";
		return Config.isKNVB() && sportId.contains("-ZA-");
	}

	@Override
	public void didClick(MatchTeamPerson person)
	{
		openPerson(person);
	}

	@Override
	public List<? extends MatchTeamPerson> getSubstitutes()
	{
		// Same list as the adapter's substitutes section in formation mode: this side's players
		// without a pitch position.
		return matchDetails.getPlayersWithoutFormationPosition(home);
	}
}
