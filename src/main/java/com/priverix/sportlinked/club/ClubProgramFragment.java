/*
 * Shows a club's program as a list of day sections, with a sport filter spinner in the list
 * header. refreshImpl fetches the user and the club program together, stores the program and a
 * UserChildPerspective built from the user, and then calls updateUI so that ProgramAdapter
 * rebuilds its sections. ProgramAdapter filters the items by the spinner choice, groups them per
 * day and picks one of three view holders for each item type. SportSpinnerAdapter rebuilds the
 * shared filterItems list that the spinner listener indexes into, so spinner positions and list
 * positions must stay in step.
 */
package com.priverix.sportlinked.club;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.ad.AdvertisingContext;
import com.priverix.sportlinked.ad.IAdvertisingContext;
import com.priverix.sportlinked.club.event.service.ClubEventPresenceListService;
import com.priverix.sportlinked.club.logic.Club;
import com.priverix.sportlinked.club.logic.ClubProgram;
import com.priverix.sportlinked.club.service.ClubProgramService;
import com.priverix.sportlinked.match.service.MatchLiveStatusService;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.ConfigurationFactory;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.networking.LoadingPolicy;
import com.priverix.sportlinked.networking.Tuple;
import com.priverix.sportlinked.program.logic.ProgramItem;
import com.priverix.sportlinked.program.logic.ProgramItemClubEvent;
import com.priverix.sportlinked.program.logic.ProgramItemClubTournament;
import com.priverix.sportlinked.program.logic.ProgramItemMatch;
import com.priverix.sportlinked.program.viewholder.ProgramItemClubEventViewHolder;
import com.priverix.sportlinked.program.viewholder.ProgramItemClubTournamentViewHolder;
import com.priverix.sportlinked.program.viewholder.ProgramItemMatchViewHolder;
import com.priverix.sportlinked.program.viewholder.ProgramItemViewHolder;
import com.priverix.sportlinked.program.viewmodel.ProgramItemClubEventViewModel;
import com.priverix.sportlinked.program.viewmodel.ProgramItemClubTournamentViewModel;
import com.priverix.sportlinked.program.viewmodel.ProgramItemMatchViewModel;
import com.priverix.sportlinked.program.viewmodel.ProgramItemViewModel;
import com.priverix.sportlinked.user.helper.UserChildPerspective;
import com.priverix.sportlinked.user.logic.User;
import com.priverix.sportlinked.user.service.UserService;
import com.priverix.sportlinked.util.DateUtil;
import com.priverix.sportlinked.util.fragments.AdsReloadable;
import com.priverix.sportlinked.util.fragments.RefreshableSubFragment;
import com.priverix.sportlinked.util.fragments.ScrollFragment;
import com.priverix.sportlinked.util.ui.AdapterSection;
import com.priverix.sportlinked.util.ui.AdvancedRecyclerViewAdapter;
import com.priverix.sportlinked.util.ui.AdvancedSpinnerAdapter;
import com.priverix.sportlinked.util.ui.SimpleDividerItemDecoration;
import com.priverix.sportlinked.util.ui.StickyHeaderItemDecoration;
import com.priverix.sportlinked.viewholder.HeaderViewHolder;
import com.priverix.sportlinked.viewholder.NoResultsViewHolder;
import com.priverix.sportlinked.viewholder.SpinnerItemViewHolder;
import com.priverix.sportlinked.viewholder.viewmodel.NoResultsLargeModel;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import retrofit2.Retrofit;

public class ClubProgramFragment extends RefreshableSubFragment implements ScrollFragment, AdsReloadable {

	/**
	 * Created along with the fragment; its constructor loads the ad cells for the club program
	 * location.
	 */
	private final ProgramAdapter adapter = new ProgramAdapter();
	private Club club;
	private ClubProgram program;
	/**
	 * Applied only while clubEventsSelected is false; it is null for the full program entry and
	 * null until the spinner first reports a selection.
	 */
	private String sportFilter;
	private boolean clubEventsSelected;
	/**
	 * Replaced on every SportSpinnerAdapter.notifyContentChanged call; index i is the entry shown
	 * at spinner position i.
	 */
	private List<SportFilterItem> filterItems;
	/**
	 * Passed into match and club event view models; it is renewed on each resume and on each
	 * non-hard refresh.
	 */
	private String refreshTimestamp = String.valueOf(System.currentTimeMillis());
	private UserChildPerspective userPerspective;

	@Override
	public int getRootLayout() {
		return R.layout.fragment_club_program;
	}

	@Override
	public int getTitle() {
		return R.string.program_allcaps;
	}

	@Override
	public RecyclerView getScrollRecyclerView() {
		return (RecyclerView) findViewById(R.id.list);
	}

	@Override
	public String[] refreshFor() {
		return new String[]{"FINALIZE", "UPDATEMATCH"};
	}

	@Override
	public void initUI() {
		((RecyclerView) findViewById(R.id.list)).setLayoutManager(new LinearLayoutManager(requireActivity()));
		((RecyclerView) findViewById(R.id.list)).setAdapter(adapter);
		((RecyclerView) findViewById(R.id.list)).addItemDecoration(new SimpleDividerItemDecoration(requireActivity()));
		((RecyclerView) findViewById(R.id.list)).addItemDecoration(new StickyHeaderItemDecoration());
	}

	@Override
	public void onResume() {
		super.onResume();
		// Every resume gets a new timestamp, so rows bound after this see a different value than
		// rows bound before.
		refreshTimestamp = String.valueOf(System.currentTimeMillis());
	}

	@Override
	public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
		// The view model is scoped to the parent fragment, so the club is the one the parent
		// holds; it is read before super.onViewCreated so that it is already set if the base class
		// starts a refresh from there, because refreshImpl reads club.clubId.
		ClubFragmentViewModel viewModel = new ViewModelProvider(requireParentFragment()).get(ClubFragmentViewModel.class);
		club = viewModel.getClub();
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void refreshImpl(boolean hard, final Activity activity) {
		// A non-hard refresh drops the cached presence list and live status responses and renews
		// the timestamp, so those rows load fresh data; a hard refresh skips this and passes hard
		// to the program request instead.
		if (!hard) {
			HttpApiCallerFactory.clearCache(ConfigurationFactory.entity(getContext()), ClubEventPresenceListService.class);
			HttpApiCallerFactory.clearCache(ConfigurationFactory.entity(getContext()), MatchLiveStatusService.class);
			refreshTimestamp = String.valueOf(System.currentTimeMillis());
		}
		Retrofit retrofit = HttpApiCallerFactory.entity(getContext(), hard);
		// The user always uses the cached-or-refresh policy, whatever the value of hard, so only
		// the program request follows hard.
		Retrofit retrofitCached = HttpApiCallerFactory.entity(getContext(), LoadingPolicy.cachedOrRefresh());
		Single<ClubProgram> programService = retrofit.create(ClubProgramService.class).getClubProgram(club.clubId);
		Single<User> userService = retrofitCached.create(UserService.class).getUser();

		// zip emits only when both requests succeed, giving a Tuple whose x is the user and whose
		// y is the program; work runs on the io scheduler and results arrive on the main thread.
		Single.zip(userService, programService, Tuple::new)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.as(autoDisposeConverter())
				.subscribe(new BaseObserver() {
					@Override
					public Context getContextForObserver() {
						return ClubProgramFragment.this.getContext();
					}

					@Override
					public void onBeforeCallback() {
						// Ends the refreshing state before the result is handled.
						doneRefreshing();
					}

					@Override
					public void onDone(Object value) {
						handleProgramTuple((Tuple<User,ClubProgram>) value);
					}

					private void handleProgramTuple(Tuple<User, ClubProgram> tuple) {
						program = tuple.y;
						// The perspective is rebuilt from the fresh user on each successful load,
						// with 0 as its first argument.
						userPerspective = new UserChildPerspective(0, tuple.x);
						updateUI();
					}
				});


		// Redraws the program already held while the request is still running; on the first
		// refresh program is still null, so the list stays empty until the response arrives.
		if (program != null) {
			updateUI();
		}
	}

	@Override
	public void reloadAds() {
		// Skips the call when the view is not created yet or when the list has no adapter.
		if (getRoot() != null && ((RecyclerView) findViewById(R.id.list)).getAdapter() != null) {
			((ProgramAdapter) ((RecyclerView) findViewById(R.id.list)).getAdapter()).reloadAds();
		}
	}

	public class ProgramAdapter extends AdvancedRecyclerViewAdapter {

		/**
		 * Starts at -1 so that the first report, even for position 0, differs and gets applied.
		 */
		private int selectedIndex = -1;
		private final ClubProgramFragment.SportSpinnerAdapter sportSpinnerAdapter = new ClubProgramFragment.SportSpinnerAdapter();
		private final AdapterView.OnItemSelectedListener sportSelectedListener = new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// The spinner also reports a selection when its adapter is set or its selection is
				// restored, so a repeat of the current position is ignored to avoid a needless
				// rebuild.
				if (selectedIndex == position)
					return;

				// Guards against positions past the end of filterItems, which is replaced each
				// time the spinner content is rebuilt.
				if (position < filterItems.size()) {
					selectedIndex = position;
					sportFilter = filterItems.get(selectedIndex).sportDesc;
					clubEventsSelected = filterItems.get(selectedIndex).clubEvents;
					updateUI();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {}
		};
		public ProgramAdapter() {
			super(true);
			setAds(AdvertisingContext.INSTANCE.adCellsFor(IAdvertisingContext.Location.CLUB_PROGRAM, null, null));
		}

		/**
		 * The numbers 0, 1 and 2 must match the cases in onCreateCustomContentViewHolder; any
		 * other item type falls back to the base type, for which that method returns null.
		 */
		private int getViewTypeFor(ProgramItem programItem) {
			if (programItem instanceof ProgramItemMatch) {
				return 0;
			} else if (programItem instanceof ProgramItemClubEvent) {
				return 1;
			} else if (programItem instanceof ProgramItemClubTournament) {
				return 2;
			} else {
				return super.getContentItemViewType(programItem);
			}
		}
		private ProgramItemViewModel createViewModel(ProgramItem item) {
			ProgramItemViewModel viewModel = null;
			if (item instanceof ProgramItemMatch) {
				ProgramItemMatch programItem = ((ProgramItemMatch) item);
				// Compares the fragment's club with each team's club; both flags can be false, and
				// both are true only if both teams belong to the club.
				boolean isHomeMatch = club.equals(programItem.match.homeTeam.club);
				boolean isAwayMatch = club.equals(programItem.match.awayTeam.club);
				viewModel = new ProgramItemMatchViewModel(requireContext(),
						programItem, isHomeMatch, isAwayMatch, isScrolling(), userPerspective, refreshTimestamp, true);
			} else if (item instanceof ProgramItemClubEvent) {
				viewModel = new ProgramItemClubEventViewModel(requireContext(),
						((ProgramItemClubEvent) item), isScrolling(), userPerspective, refreshTimestamp);
			} else if (item instanceof ProgramItemClubTournament) {
				viewModel = new ProgramItemClubTournamentViewModel(requireContext(),
						((ProgramItemClubTournament) item), isScrolling(), userPerspective);
			}
			// Null for item types other than the three handled here.
			return viewModel;
		}

		private void bindContentItem(ProgramItemViewHolder vh, ProgramItem item) {
			vh.fillWith(createViewModel(item));
		}

		@Override
		public ProgramItemViewHolder onCreateContentViewHolder(ViewGroup parent) {
			// Content holders are made by view type in onCreateCustomContentViewHolder instead.
			return null;
		}

		@Override
		public RecyclerView.ViewHolder onCreateCustomContentViewHolder(ViewGroup parent, int viewType) {
			switch (viewType) {
				case 0:
					return new ProgramItemMatchViewHolder(parent);
				case 1:
					return new ProgramItemClubEventViewHolder(parent);
				case 2:
					return new ProgramItemClubTournamentViewHolder(parent);
			}
			return null;
		}

		@Override
		public int getContentItemViewType(Object item) {
			return getViewTypeFor((ProgramItem) item);
		}

		@Override
		public void onBindContentViewHolder(RecyclerView.ViewHolder vh, Object item) {
			bindContentItem((ProgramItemViewHolder) vh, (ProgramItem) item);
		}

		@Override
		public void onBindHeaderViewHolder(HeaderViewHolder vh) {
			final int selected = selectedIndex;
			((AppCompatSpinner) vh.itemView.findViewById(R.id.sports)).setAdapter(sportSpinnerAdapter);
			((AppCompatSpinner) vh.itemView.findViewById(R.id.sports)).setOnItemSelectedListener(sportSelectedListener);
			// Only positions above 0 are restored, since -1 means nothing chosen yet and 0 is the
			// spinner's default first entry.
			if (selected > 0) {
				((AppCompatSpinner) vh.itemView.findViewById(R.id.sports)).setSelection(selected);
			}
			// Rebuilds the spinner entries from the current program each time the header is bound.
			sportSpinnerAdapter.notifyContentChanged();
		}

		public void notifySectionsChanged() {
			try {
				List<AdapterSection> sections = new ArrayList<>();
				if (program != null) {
					// With the club events entry chosen, only club events are listed; otherwise
					// the program is filtered by the chosen sport description.
					List<? extends ProgramItem> programItems = clubEventsSelected ? program.programItemClubEventList : program.filterBySportDesc(sportFilter);
					// Each inner list holds one day; the section title is the first item's
					// timestamp formatted as weekday name, day number and month name.
					List<List<ProgramItem.HasProgramItem>> days = ProgramItem.groupPerDay(programItems);
					for (List<ProgramItem.HasProgramItem> list : days) {
						ArrayList<ProgramItem> section = new ArrayList<>();
						for (ProgramItem.HasProgramItem hasProgramItem : list) {
							section.add(hasProgramItem.getProgramItem());
						}
						sections.add(
								new AdapterSection(DateUtil.createClientDateString(list.get(0).getProgramItem().timestamp, "EEEE d MMMM"), section, false));
					}
				}
				setSections(sections);
				sportSpinnerAdapter.notifyContentChanged();
			} catch (IllegalStateException e) {
				LOGGER.log(Level.SEVERE, "", e);
			}
		}

		@Override
		public void onBindNoResultsViewHolder(NoResultsViewHolder vh) {
			NoResultsLargeModel model = new NoResultsLargeModel(R.drawable.no_results_program,
					getString(R.string.no_results_program), getString(R.string.no_results_program_message));
			vh.fillWith(model);
		}

		@Override
		public int getHeaderLayout() {
			return R.layout.list_item_programfilter_club;
		}

		@Override
		public int getNoResultsLayout() {
			return R.layout.no_results_large;
		}
	}

	public class SportSpinnerAdapter extends AdvancedSpinnerAdapter {

		public SportSpinnerAdapter() {
			super(false);
		}

		@Override
		public void onBindContentViewHolder(RecyclerView.ViewHolder vh, Object item) {
			bindSpinnerItem((SpinnerItemViewHolder) vh, (SportFilterItem) item);
		}

		/**
		 * Builds one entry per sport description, adds a club events entry when the program has
		 * club events, and puts a full program entry at index 0 when there is more than one entry.
		 * For example, two sports plus club events give full program, sport one, sport two, club
		 * events; a single sport with no events gives just that sport.
		 */
		private void notifyContentChanged() {
			List<AdapterSection> items = new ArrayList<>();
			// Emptied even when program is null, which leaves the spinner with no entries.
			filterItems = new ArrayList<>();
			if (program != null) {

				for (String sport : program.getSportDescriptions()) {
					filterItems.add(new SportFilterItem(sport, sport, false));
				}
				if (!program.programItemClubEventList.isEmpty()) {
					filterItems.add(new SportFilterItem(getString(R.string.clubevents), null, true));
				}
				if (filterItems.size() > 1) {
					filterItems.add(0, new SportFilterItem(getString(R.string.full_program), null, false));
				}
			}
			items.add(new AdapterSection(filterItems));
			setSections(items);
		}

		public void bindSpinnerItem(SpinnerItemViewHolder vh, SportFilterItem item) {
			vh.fillWith(item.label);
		}

		@Override
		public SpinnerItemViewHolder onCreateContentViewHolder(ViewGroup parent) {
			return new SpinnerItemViewHolder(parent);
		}
	}

	/**
	 * One spinner entry: label is the text shown, sportDesc is the filter value and is null for
	 * the full program and club events entries, and clubEvents is true only for the club events
	 * entry.
	 */
	public static class SportFilterItem {
		public String label;
		public String sportDesc;
		public boolean clubEvents;

		public SportFilterItem(String label, String sportDesc, boolean clubEvents) {
			this.label = label;
			this.sportDesc = sportDesc;
			this.clubEvents = clubEvents;
		}
	}

	/**
	 * Needs the view to exist, since it looks up the list and casts its adapter to ProgramAdapter.
	 */
	@Override
	public void updateUI() {
		((ProgramAdapter) ((RecyclerView) findViewById(R.id.list)).getAdapter()).notifySectionsChanged();
	}
}
