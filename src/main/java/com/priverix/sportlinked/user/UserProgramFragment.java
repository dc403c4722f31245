/*
 * Shows the signed-in user's program as a list grouped by day, covering the user's own perspective
 * and any other person's perspective, with a filter spinner in the header and a row counting past
 * matches not yet finalized. refreshImpl loads the user and then each perspective's program into a
 * flat list of UserChildProgramElement kept in items. updateUI then rebuilds the
 * ProgramItemAdapter's day sections, the FilterAdapter's perspective sections and the problem row
 * from items and the filter flags in the "GLOBAL" shared preferences. Toggling a filter writes
 * those flags and calls updateUI again, so the views are recomputed rather than edited in place.
 */
package com.priverix.sportlinked.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentResultListener;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.ad.AdvertisingContext;
import com.priverix.sportlinked.ad.IAdvertisingContext;
import com.priverix.sportlinked.club.event.service.ClubEventPresenceListService;
import com.priverix.sportlinked.club.logic.ClubPerson;
import com.priverix.sportlinked.club.training.service.ClubTrainingPresenceListService;
import com.priverix.sportlinked.club.volunteer.service.ClubVolunteerTaskPresenceListService;
import com.priverix.sportlinked.constants.Config;
import com.priverix.sportlinked.featuretoggle.FeatureToggle;
import com.priverix.sportlinked.match.service.MatchLiveStatusService;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.ConfigurationFactory;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.official.logic.OfficialBlackOutDay;
import com.priverix.sportlinked.program.datamodel.ProgramItemEntity;
import com.priverix.sportlinked.program.logic.ProgramItem;
import com.priverix.sportlinked.program.logic.ProgramItemAnnouncement;
import com.priverix.sportlinked.program.logic.ProgramItemClubEvent;
import com.priverix.sportlinked.program.logic.ProgramItemClubTournament;
import com.priverix.sportlinked.program.logic.ProgramItemMatch;
import com.priverix.sportlinked.program.viewholder.ProgramItemAnnouncementViewHolder;
import com.priverix.sportlinked.program.viewholder.ProgramItemBlackOutDayViewHolder;
import com.priverix.sportlinked.program.viewholder.ProgramItemClubEventViewHolder;
import com.priverix.sportlinked.program.viewholder.ProgramItemClubPieChartViewHolder;
import com.priverix.sportlinked.program.viewholder.ProgramItemClubTournamentViewHolder;
import com.priverix.sportlinked.program.viewholder.ProgramItemMatchViewHolder;
import com.priverix.sportlinked.program.viewholder.ProgramItemTrainingViewHolder;
import com.priverix.sportlinked.program.viewholder.ProgramItemUnionActivityViewHolder;
import com.priverix.sportlinked.program.viewholder.ProgramItemViewHolder;
import com.priverix.sportlinked.program.viewmodel.ProgramItemAnnouncementViewModel;
import com.priverix.sportlinked.program.viewmodel.ProgramItemBlackOutDayViewModel;
import com.priverix.sportlinked.program.viewmodel.ProgramItemClubEventViewModel;
import com.priverix.sportlinked.program.viewmodel.ProgramItemClubTournamentViewModel;
import com.priverix.sportlinked.program.viewmodel.ProgramItemMatchViewModel;
import com.priverix.sportlinked.program.viewmodel.ProgramItemTrainingViewModel;
import com.priverix.sportlinked.program.viewmodel.ProgramItemUnionActivityViewModel;
import com.priverix.sportlinked.program.viewmodel.ProgramItemViewModel;
import com.priverix.sportlinked.program.viewmodel.ProgramItemVolunteerMyTaskViewModel;
import com.priverix.sportlinked.program.viewmodel.ProgramItemVolunteerTaskViewModel;
import com.priverix.sportlinked.user.calendar.helper.CalendarPurchaseUtil;
import com.priverix.sportlinked.user.datamodel.UserEntity;
import com.priverix.sportlinked.user.helper.UserChildPerspective;
import com.priverix.sportlinked.user.logic.User;
import com.priverix.sportlinked.user.logic.UserCompetitionData;
import com.priverix.sportlinked.user.logic.UserProgram;
import com.priverix.sportlinked.user.service.UserCompetitionDataService;
import com.priverix.sportlinked.user.service.UserProgramService;
import com.priverix.sportlinked.user.service.UserService;
import com.priverix.sportlinked.util.BaseActivity;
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
import com.priverix.sportlinked.viewholder.viewmodel.NoResultsLargeModel;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Retrofit;

public class UserProgramFragment extends RefreshableSubFragment implements ScrollFragment, AdsReloadable
{
	/**
	 * Public so other code can use the name; refreshFor returns it together with FINALIZE and
	 * UPDATEMATCH.
	 */
	public static final String USER_PROGRAM_EXPIRED = "UserProgramExpired";
	/**
	 * Holds UserChildProgramElement objects, including empty elements whose programElement is
	 * null, so readers null-check programElement before use. setItems swaps in a whole new list,
	 * and the list stays empty until the first load finishes.
	 */
	public List items = new ArrayList();
	/**
	 * Millisecond time as text, passed to several view models; onResume and each non-cached
	 * refresh reset it, so rows bound afterwards get the new value.
	 */
	public String refreshTimestamp = String.valueOf(System.currentTimeMillis());
	public RecyclerView programList;

	/**
	 * Spinner of filter checkboxes, one section per perspective. It reads the fragment's items
	 * directly, so its sections are stale until notifySectionsChanged runs, which
	 * ProgramItemAdapter.notifySectionsChanged triggers first.
	 */
	public class FilterAdapter extends AdvancedSpinnerAdapter
	{
		public FilterAdapter()
		{
			super(false);
		}

		/**
		 * Groups loaded program elements by perspective, sorts the perspectives by sortOrder and
		 * turns each into a section of that perspective's filters. With the user alone there is
		 * one section with a null title; with the user and one other person there are two titled
		 * sections.
		 */
		List<AdapterSection> getCalculatedSections()
		{
			Map<UserChildPerspective, List<ProgramElement>> userProgramElementsByPerspective = new HashMap<>();
			for (Object item : getItems(UserProgramFragment.this))
			{
				UserChildProgramElement userChildProgramElement = (UserChildProgramElement) item;
				// An empty element creates its perspective's key even before a loaded element for
				// it is seen, so every perspective in items gets a section.
				if(userProgramElementsByPerspective.get(UserChildProgramElement.perspectiveOf(userChildProgramElement)) == null)
				{
					userProgramElementsByPerspective.put(UserChildProgramElement.perspectiveOf(userChildProgramElement), new ArrayList());
				}

				// Empty elements only register the key; they add nothing to the list.
				if(UserChildProgramElement.programElementOf(userChildProgramElement) != null)
				{
					userProgramElementsByPerspective.get(UserChildProgramElement.perspectiveOf(userChildProgramElement)).add(UserChildProgramElement.programElementOf(userChildProgramElement));
				}
			}

			List<UserChildPerspective> keys = new ArrayList<>(userProgramElementsByPerspective.keySet());
			// HashMap keys come out in no fixed order, so they are sorted ascending by sortOrder
			// to keep sections stable.
			Collections.sort(keys, Comparator.comparingInt(c -> c.sortOrder));

			List<AdapterSection> sections = new ArrayList<>();
			for (UserChildPerspective key : keys)
			{
				List<ProgramElement> userProgramElements = userProgramElementsByPerspective.get(key);
				List<UserProgram.FilterConfig> items = new ArrayList<>();
				String title = null;
				// A perspective with no loaded program keeps an empty filter list, giving a
				// section with no rows.
				if(userProgramElements != null && !userProgramElements.isEmpty())
				{
					// Filters come from the first loaded program of the perspective; the user's
					// own perspective passes null as the person, the others pass their person.
					items = ProgramElement.userProgramOf(userProgramElements.get(0)).getFilters(key.isUser() ? null : key.getPerson());
				}
				// Section titles are only shown when there is more than one perspective
				if((userProgramElementsByPerspective.size() != 1))
				{
					title = key.getTitle(UserProgramFragment.this);
				}
				sections.add(new AdapterSection(title, items));
			}

			return sections;
		}

		public void notifySectionsChanged()
		{
			setSections(getCalculatedSections());
		}

		/**
		 * Builds the closed spinner view: a summary of how many program items the filters
		 * currently hide across all perspectives.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			Activity activity = requireActivity();
			
			// The row layout is inflated only when no recycled view is offered.
			if (convertView == null)
				convertView = LayoutInflater.from(activity).inflate(R.layout.list_item_name_with_details, parent, false);

			int filteredItemCount = 0;
			for (Object programElementObj : getItems(UserProgramFragment.this))
			{
				UserChildProgramElement programElement = (UserChildProgramElement) programElementObj;
				if (UserChildProgramElement.programElementOf(programElement) != null)
				{
					// Hidden count per program is its total count minus the items that pass
					// applyFilters with the perspective's preference prefix; for example 12 items
					// of which 9 pass adds 3, and a total of 0 shows the full-program text.
					filteredItemCount += ProgramElement.userProgramOf(UserChildProgramElement.programElementOf(programElement)).getUserProgramCount()
							- ProgramElement.userProgramOf(UserChildProgramElement.programElementOf(programElement)).applyFilters(
									UserChildProgramElement.perspectiveOf(programElement).getPreferencePrefix(), activity.getSharedPreferences("GLOBAL", Context.MODE_PRIVATE)).size();
				}
			}

			if (filteredItemCount > 0)
			{
				((TextView) convertView.findViewById(R.id.name)).setText(R.string.filters_on);
				((TextView) convertView.findViewById(R.id.details)).setText(getString(R.string.program_items_filtered, String.valueOf(filteredItemCount)));
			}
			else
			{
				((TextView) convertView.findViewById(R.id.name)).setText(R.string.filters_off);
				((TextView) convertView.findViewById(R.id.details)).setText(R.string.full_program);
			}

			return convertView;
		}

		@Override
		public FilterViewHolder onCreateContentViewHolder(ViewGroup parent) {
			return new FilterViewHolder(parent);
		}

		@Override
		public void onBindContentViewHolder(RecyclerView.ViewHolder holder, Object item) {
			bindFilterHolder((FilterViewHolder) holder, (UserProgram.FilterConfig) item);
		}

		/**
		 * Flips a filter flag in "GLOBAL"; a missing key reads as true, meaning shown. For a
		 * full-program config the new value is the negation of its own flag and is written to
		 * every filter of that program and person, so with all shown, one tap sets them all to
		 * false. A null config writes nothing but still refreshes the UI.
		 */
		public final void toggleFilter(Activity activity, UserProgram.FilterConfig config, View v) {
			SharedPreferences prefs = activity.getSharedPreferences("GLOBAL", Context.MODE_PRIVATE);
			SharedPreferences.Editor prefsEditor = prefs.edit();

			if (config != null) {
				if (config.fullProgram) {
					boolean checked = !prefs.getBoolean(config.key, true);
					List<UserProgram.FilterConfig> filters = config.getUserProgram().getFilters(config.person);
					for (UserProgram.FilterConfig filter : filters)
						prefsEditor.putBoolean(filter.key, checked);
				}
				else
					prefsEditor.putBoolean(config.key, !prefs.getBoolean(config.key, true));
			}

			// apply updates the in-memory preferences at once, so the updateUI below already reads
			// the new flags.
			prefsEditor.apply();

			findViewById(R.id.filters).clearFocus();
			// Rebuilds the list, the spinner sections and the problem row from the changed flags.
			updateUI();
		}

		/**
		 * Fills one filter row: checkbox from the stored flag (default true), hidden when the
		 * config has no key, then the item counter and label. The click listener is set even for a
		 * null config, and toggleFilter accepts that case.
		 */
		public void bindFilterHolder(FilterViewHolder holder, UserProgram.FilterConfig config) {
			Activity activity = requireActivity();

			ViewGroup parent = (ViewGroup) holder.itemView;

			if (config != null) {
				((CheckBox) parent.findViewById(R.id.checkbox)).setChecked(activity.getSharedPreferences("GLOBAL", Context.MODE_PRIVATE).getBoolean(config.key, true));
				parent.findViewById(R.id.checkbox).setVisibility((config.key == null) ? View.GONE : View.VISIBLE);
				((TextView) parent.findViewById(R.id.counter)).setText("(" + config.counter.count() + ")");
				((TextView) parent.findViewById(R.id.text)).setText(config.textId);
			}

			parent.setOnClickListener(v -> toggleFilter(activity, config, v));
		}
	}

	public static class FilterViewHolder extends RecyclerView.ViewHolder {
		public FilterViewHolder(ViewGroup parent) {
			super(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_filter, parent, false));
		}
	}

	/**
	 * Main list adapter: a header holding the filter spinner and calendar button, one section per
	 * day of filtered program rows, a no-results view, and ad cells fetched once for the user
	 * program location when the adapter is created.
	 */
	public class ProgramItemAdapter extends AdvancedRecyclerViewAdapter
	{
		public final FilterAdapter filterAdapter = new FilterAdapter();

		public ProgramItemAdapter() {
			//noinspection unchecked
			super(true);

			// Ads are requested once here; reloadAds on the fragment forwards later reload
			// requests to this adapter.
			setAds(AdvertisingContext.INSTANCE.adCellsFor(IAdvertisingContext.Location.USER_PROGRAM, null, null));
		}

		/**
		 * Maps the row's program item class to a view type; the numbers must match the cases in
		 * onCreateCustomContentViewHolder. Any class not listed also gets 0.
		 */
		@Override
		public int getContentItemViewType(Object item) {
			ProgramListItem listItem = (ProgramListItem) item;
			ProgramItem programItem = ProgramListItem.getItem(listItem);
			if (programItem instanceof UserProgram.ProgramItemOfficialBlackOutDay)
				return 0;
			else if (programItem instanceof ProgramItemClubEvent)
				return 1;
			else if (programItem instanceof ProgramItemMatch)
				return 2;
			else if (programItem instanceof UserProgram.ProgramItemTraining)
				return 3;
			else if (programItem instanceof UserProgram.ProgramItemVolunteerTask)
				return 4;
			else if (programItem instanceof UserProgram.ProgramItemVolunteerMyTask)
				return 5;
			else if (programItem instanceof UserProgram.ProgramItemUnionActivity)
				return 6;
			else if (programItem instanceof UserProgram.ProgramItemClubTournamentParticipant)
				return 7;
			else if (programItem instanceof ProgramItemAnnouncement)
				return 8;

			return 0;
		}

		@Override
		public long getItemId(Object item) {
			// Every program item is cast to ProgramItemEntity, so a ProgramItem that is not one
			// throws ClassCastException here.
			ProgramItemEntity programItem = (ProgramItemEntity) ProgramListItem.getItem((ProgramListItem) item);
			return programItem.detailsKey.hashCode();
		}

		/**
		 * Rebuilds all day sections from items and the current filter flags. First the filter
		 * spinner is recalculated, then every passing item becomes a ProgramListItem, the rows are
		 * grouped per day and each day is sorted and given a date header.
		 */
		public void notifySectionsChanged()
		{
			// requireActivity throws IllegalStateException when the fragment is not attached;
			// catching it turns a call made while detached into a no-op.
			try
			{
				FragmentActivity activity = requireActivity();
				filterAdapter.notifySectionsChanged();

				List<ProgramItem.HasProgramItem> presentProgramItems = new ArrayList<>();

				for (UserChildProgramElement element : (List<UserChildProgramElement>) getItems(UserProgramFragment.this))
				{
					if(UserChildProgramElement.programElementOf(element) != null)
					{
						// Only items that pass this perspective's filters, read with its
						// preference prefix, are listed; empty elements are skipped.
						for(ProgramItem programItem : ProgramElement.userProgramOf(UserChildProgramElement.programElementOf(element)).applyFilters(UserChildProgramElement.perspectiveOf(element).getPreferencePrefix(), activity.getSharedPreferences("GLOBAL", Context.MODE_PRIVATE)))
						{
							// A blackout day is split into one row per function detail: three
							// details give three rows carrying one detail each, while a null or
							// empty list gives a single row with null details.
							if(programItem instanceof UserProgram.ProgramItemOfficialBlackOutDay)
							{
								List<OfficialBlackOutDay.FunctionDetails> functionDetails = ((UserProgram.ProgramItemOfficialBlackOutDay) programItem).officialBlackOutDay.functionDetailsList;
								if(functionDetails != null && !functionDetails.isEmpty())
								{
									for(OfficialBlackOutDay.FunctionDetails functionDetail : functionDetails)
									{
										presentProgramItems.add(new ProgramListItem(programItem, element, functionDetail));
									}
								}
								else
								{
									presentProgramItems.add(new ProgramListItem(programItem, element, null));
								}
							}
							else
							{
								presentProgramItems.add(new ProgramListItem(programItem, element, null));
							}
						}
					}
				}

				List<AdapterSection> sections = new ArrayList<>();
				// The rows are grouped per day; each group is read with get(0) below, so a group
				// must not be empty.
				List<List<ProgramItem.HasProgramItem>> data = ProgramItem.groupPerDayHasProgramItem(presentProgramItems);
				for (List<ProgramItem.HasProgramItem> item : data)
				{
					List<ProgramListItem> programListItems = new ArrayList<>();
					for(ProgramItem.HasProgramItem hasProgramItem : item)
					{
						programListItems.add((ProgramListItem) hasProgramItem);
					}
					// Within a day rows follow the program items' own ordering; when two items
					// compare equal, the one whose perspective has the lower sortOrder comes
					// first. compareItems applies the same rule.
					programListItems.sort((o1, o2) -> {
						if(ProgramListItem.getItem(o1).compareTo(ProgramListItem.getItem(o2)) == 0)
						{
							return Integer.compare(ProgramListItem.getElement(o1).perspective.sortOrder, ProgramListItem.getElement(o2).perspective.sortOrder);
						}
						return ProgramListItem.getItem(o1).compareTo(ProgramListItem.getItem(o2));
					});
					// The header date is taken from the first row of the group as it was grouped,
					// not from the sorted list, and uses weekday, day number and month name.
					String dateString = DateUtil.createClientDateString(item.get(0).getProgramItem().timestamp, "EEEE d MMMM");
					String beginTimestamp = item.get(0).getProgramItem().timestamp;
					String endTimestamp = item.get(0).getProgramItem().endTimestamp;
					// An item whose end falls on a later day gets a header with the begin day and
					// end day joined by " - "; a null or empty end keeps the single date.
					if(endTimestamp != null && !endTimestamp.isEmpty() && !DateUtil.isSameDay(beginTimestamp, endTimestamp))
					{
						dateString = DateUtil.createClientDateString(beginTimestamp, "EEEE d MMMM") + " - " + DateUtil.createClientDateString(endTimestamp, "EEEE d MMMM");
					}
					sections.add(new AdapterSection(dateString, programListItems, false));
				}

				// Replaces all previous sections at once.
				setSections(sections);
			}
			catch(IllegalStateException ignored) { }
		}

		@Override
		public int getHeaderLayout() {
			return R.layout.list_item_programfilter;
		}

		/**
		 * Rebinding the header reattaches the shared filterAdapter to the spinner.
		 */
		@Override
		public void onBindHeaderViewHolder(HeaderViewHolder holder) {
			((AppCompatSpinner) holder.itemView.findViewById(R.id.filters)).setAdapter(filterAdapter);

			// The sync button starts hidden. It stays hidden when Config.isWedstrijdzakenApp() is
			// true; otherwise it is shown as soon as any element, empty ones included, has a
			// perspective with a non-null person.
			holder.itemView.findViewById(R.id.sync_calendar).setVisibility(View.GONE);
			if (Config.isWedstrijdzakenApp())
				holder.itemView.findViewById(R.id.sync_calendar).setVisibility(View.GONE);
			else
				for (UserChildProgramElement programElement : (List<UserChildProgramElement>)getItems(UserProgramFragment.this))
					if (programElement.getUserChildPerspective().getPerson() != null)
						holder.itemView.findViewById(R.id.sync_calendar).setVisibility(View.VISIBLE);
			// The click listener is set whether or not the button is visible.
			holder.itemView.findViewById(R.id.sync_calendar).setOnClickListener(this::onSyncCalendarClicked);
		}

		@Override
		public int getSectionHeaderLayout() {
			return R.layout.item_section_header;
		}

		@Override
		public int getNoResultsLayout() {
			return R.layout.no_results_large;
		}

		@Override
		public void onBindNoResultsViewHolder(NoResultsViewHolder holder)
		{
			holder.fillWith(new NoResultsLargeModel(R.drawable.no_results_program, getString(R.string.no_results_program), getString(R.string.no_results_program_message)));
		}

		@Override
		public RecyclerView.ViewHolder onCreateCustomContentViewHolder(ViewGroup parent, int viewType) {
			RecyclerView.ViewHolder viewHolder;
			// Each case must match the type number from getContentItemViewType; cases 4 and 5
			// share one holder class with different view model types.
			switch (viewType)
			{
				case 0: viewHolder = new ProgramItemBlackOutDayViewHolder(parent); break;
				case 1: viewHolder = new ProgramItemClubEventViewHolder(parent); break;
				case 2: viewHolder = new ProgramItemMatchViewHolder(parent, false, true); break;
				case 3: viewHolder = new ProgramItemTrainingViewHolder(parent); break;
				case 4: viewHolder = new ProgramItemClubPieChartViewHolder<ProgramItemVolunteerTaskViewModel>(parent); break;
				case 5: viewHolder = new ProgramItemClubPieChartViewHolder<ProgramItemVolunteerMyTaskViewModel>(parent); break;
				case 6: viewHolder = new ProgramItemUnionActivityViewHolder(parent); break;
				case 7: viewHolder = new ProgramItemClubTournamentViewHolder(parent); break;
				case 8: viewHolder = new ProgramItemAnnouncementViewHolder(parent); break;
				default: viewHolder = super.onCreateCustomContentViewHolder(parent, viewType); break;
			}
			return viewHolder;
		}

		@Override
		public ProgramItemViewHolder onCreateContentViewHolder(ViewGroup parent) {
			return null;
		}

		/**
		 * Forwards the header button to the fragment's syncCalendar, which needs the hosting
		 * activity to be a BaseActivity.
		 */
		private void onSyncCalendarClicked(View view)
		{
            syncCalendar((BaseActivity) requireActivity());
		}

		/**
		 * Builds a fresh view model for a row, choosing the class by the item's type in the same
		 * order of checks each time. For matches the own-team flags come from the element's
		 * competition data; for example, when that data marks the home team's public id as its
		 * own, isOwnTeamHome is true. Club-person perspectives load no competition data, so both
		 * flags are false there.
		 */
		public ProgramItemViewModel createViewModel(ProgramListItem item) {
			Context context = requireContext();
			if (ProgramListItem.getItem(item) instanceof ProgramItemMatch) {
				UserCompetitionData competitionData = ProgramListItem.getElement(item).programElement != null ? ProgramElement.competitionDataOf(ProgramListItem.getElement(item).programElement) : null;
				boolean isOwnTeamHome = competitionData != null && competitionData.isOwnTeam(((ProgramItemMatch) ProgramListItem.getItem(item)).match.homeTeam.publicTeamId);
				boolean isOwnTeamAway = competitionData != null && competitionData.isOwnTeam(((ProgramItemMatch) ProgramListItem.getItem(item)).match.awayTeam.publicTeamId);
				return new ProgramItemMatchViewModel(requireActivity(), (ProgramItemMatch) ProgramListItem.getItem(item), isOwnTeamHome, isOwnTeamAway, isScrolling(), ProgramListItem.getElement(item).perspective, getRefreshTimestamp(UserProgramFragment.this));
			} else if (ProgramListItem.getItem(item) instanceof UserProgram.ProgramItemOfficialBlackOutDay) {
				// Without a program element or competition data the row is shown as not from a union official.
				UserCompetitionData blackOutCompetitionData = ProgramListItem.getElement(item).programElement != null ? ProgramElement.competitionDataOf(ProgramListItem.getElement(item).programElement) : null;
				boolean isUnionOfficial = blackOutCompetitionData != null && blackOutCompetitionData.isUnionOfficial;
				// The row's own function details are passed, so each row split from one blackout
				// day shows its own detail.
				return new ProgramItemBlackOutDayViewModel(context, (UserProgram.ProgramItemOfficialBlackOutDay) ProgramListItem.getItem(item), isUnionOfficial, ProgramListItem.getFunctionDetails(item));
			} else if (ProgramListItem.getItem(item) instanceof ProgramItemClubEvent) {
				return new ProgramItemClubEventViewModel(context, (ProgramItemClubEvent) ProgramListItem.getItem(item), isScrolling(), ProgramListItem.getElement(item).perspective, getRefreshTimestamp(UserProgramFragment.this));
			} else if (ProgramListItem.getItem(item) instanceof UserProgram.ProgramItemTraining) {
				return new ProgramItemTrainingViewModel(context, (UserProgram.ProgramItemTraining) ProgramListItem.getItem(item), isScrolling(), ProgramListItem.getElement(item).perspective, getRefreshTimestamp(UserProgramFragment.this));
			} else if (ProgramListItem.getItem(item) instanceof UserProgram.ProgramItemVolunteerTask) {
				return new ProgramItemVolunteerTaskViewModel(context, (UserProgram.ProgramItemVolunteerTask) ProgramListItem.getItem(item), isScrolling(), ProgramListItem.getElement(item).perspective, getRefreshTimestamp(UserProgramFragment.this));
			} else if (ProgramListItem.getItem(item) instanceof UserProgram.ProgramItemVolunteerMyTask) {
				return new ProgramItemVolunteerMyTaskViewModel(context, (UserProgram.ProgramItemVolunteerMyTask) ProgramListItem.getItem(item), isScrolling(), ProgramListItem.getElement(item).perspective, getRefreshTimestamp(UserProgramFragment.this));
			} else if (ProgramListItem.getItem(item) instanceof UserProgram.ProgramItemUnionActivity) {
				return new ProgramItemUnionActivityViewModel(context, (UserProgram.ProgramItemUnionActivity) ProgramListItem.getItem(item), ProgramListItem.getElement(item).perspective);
			} else if (ProgramListItem.getItem(item) instanceof ProgramItemClubTournament) {
				return new ProgramItemClubTournamentViewModel(context, (ProgramItemClubTournament) ProgramListItem.getItem(item), isScrolling(), ProgramListItem.getElement(item).perspective);
			} else if (ProgramListItem.getItem(item) instanceof ProgramItemAnnouncement) {
				return new ProgramItemAnnouncementViewModel(context, (ProgramItemAnnouncement) ProgramListItem.getItem(item), isScrolling());
			} else {
				// Any type not matched above gets the base view model.
				return new ProgramItemViewModel(ProgramListItem.getItem(item));
			}
		}

		@Override
		public void onBindContentViewHolder(RecyclerView.ViewHolder holder, Object item) {
			bindItem((ProgramItemViewHolder) holder, (ProgramListItem) item);
		}

		/**
		 * The view model is rebuilt on every bind, so isScrolling and the refresh timestamp are
		 * read at bind time.
		 */
		public void bindItem(ProgramItemViewHolder holder, ProgramListItem item) {
			ProgramItemViewModel viewModel = createViewModel(item);
			holder.fillWith(viewModel);
		}

		/**
		 * Same ordering as the sort inside notifySectionsChanged; change both together.
		 */
		public int compareItems(ProgramListItem program1, ProgramListItem program2)
		{
			if (ProgramListItem.getItem(program1).compareTo(ProgramListItem.getItem(program2)) == 0)
				return Integer.compare(ProgramListItem.getElement(program1).perspective.sortOrder, ProgramListItem.getElement(program2).perspective.sortOrder);

			return ProgramListItem.getItem(program1).compareTo(ProgramListItem.getItem(program2));
		}
	}

	/**
	 * One list row: the program item, the element it came from (which carries the perspective and
	 * competition data), and for a split blackout day the one function detail it shows, otherwise
	 * null.
	 */
	public static class ProgramListItem implements ProgramItem.HasProgramItem
	{
		public final ProgramItem item;
		public final UserChildProgramElement element;
		public final OfficialBlackOutDay.FunctionDetails functionDetails;

		public ProgramListItem(ProgramItem item, UserChildProgramElement element, OfficialBlackOutDay.FunctionDetails functionDetails) {
			this.item = item;
			this.element = element;
			this.functionDetails = functionDetails;
		}

		@Override
		public ProgramItem getProgramItem() {
			return item;
		}

		public static ProgramItem getItem(ProgramListItem item) {
			return item.item;
		}

		public static OfficialBlackOutDay.FunctionDetails getFunctionDetails(ProgramListItem item) {
			return item.functionDetails;
		}

		public static UserChildProgramElement getElement(ProgramListItem item) {
			return item.element;
		}

		/**
		 * Two rows are equal when their items' detailsKey values are equal, so the same item
		 * listed under two perspectives compares equal; both items must be ProgramItemEntity.
		 */
		public boolean equals(Object object)
		{
			if (object instanceof ProgramListItem)
				return ((ProgramItemEntity)item).detailsKey.equals(((ProgramItemEntity)((ProgramListItem) object).item).detailsKey);
			else
				return super.equals(object);
		}
	}

	@Override
	public int getTitle()
	{
		return R.string.program;
	}

	@Override
	public int getRootLayout()
	{
		return R.layout.fragment_program;
	}

	@Override
	public RecyclerView getScrollRecyclerView()
	{
		// Looks the list up in the view each call instead of using the programList field.
		return findViewById(R.id.list);
	}

	@Override
	public String[] refreshFor()
	{
		// The names this fragment reports for refreshing, with USER_PROGRAM_EXPIRED among them.
		return new String[]{ "FINALIZE", "UPDATEMATCH", USER_PROGRAM_EXPIRED };
	}

	@Override
	public void initUI()
	{
		// Sets up the list once the view exists; programList must be assigned here before updateUI
		// or reloadAds can use it.
		FragmentActivity activity = requireActivity();

		programList = findViewById(R.id.list);
		programList.setLayoutManager(new LinearLayoutManager(activity));
		// The new ProgramItemAdapter also builds its FilterAdapter and requests its ads.
		programList.setAdapter(new ProgramItemAdapter());
		programList.addItemDecoration(new SimpleDividerItemDecoration(activity));
		programList.addItemDecoration(new StickyHeaderItemDecoration());
	}

	public static String getRefreshTimestamp(UserProgramFragment fragment)
	{
		return fragment.refreshTimestamp;
	}

	/**
	 * Asks the fragment to reload by posting a fragment result under
	 * "keyRequestRefreshUserProgram". onCreate registers the listener on the activity's support
	 * fragment manager, so callers must pass that same manager; the result is delivered once the
	 * listening fragment is at least STARTED.
	 */
	public static void triggerRefresh(FragmentManager fragmentManager)
	{
		Bundle result = new Bundle();
		result.putBoolean("refreshUserProgram", true);
		fragmentManager.setFragmentResult("keyRequestRefreshUserProgram", result);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		FragmentActivity activity = requireActivity();
		@SuppressWarnings("Convert2MethodRef")
		FragmentResultListener listener = (requestKey, bundle) -> {
			onRefreshRequested(requestKey, bundle);
		};
		// The fragment is the lifecycle owner, so the listener is removed when the fragment is
		// destroyed.
		activity.getSupportFragmentManager().setFragmentResultListener("keyRequestRefreshUserProgram", this, listener);
	}

	public final void onRefreshRequested(String requestKey, Bundle bundle)
	{
		// Acts only when the bundle carries refreshUserProgram as true; a missing key reads as
		// false and is ignored.
		if(bundle.getBoolean("refreshUserProgram", false))
		{
			refresh(false);
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();

		// Rows bound after returning to the screen get a new timestamp even without a refresh.
		refreshTimestamp = String.valueOf(System.currentTimeMillis());
	}

	@Override
	public void refreshImpl(boolean cached, Activity activity)
	{
		// A non-cached refresh clears the stored responses of the presence-list and live-status
		// services so they are fetched again, and renews the timestamp.
		if (!cached)
		{
			HttpApiCallerFactory.clearCache(ConfigurationFactory.entity(getContext()), ClubVolunteerTaskPresenceListService.class);
			HttpApiCallerFactory.clearCache(ConfigurationFactory.entity(getContext()), ClubTrainingPresenceListService.class);
			HttpApiCallerFactory.clearCache(ConfigurationFactory.entity(getContext()), ClubEventPresenceListService.class);
			HttpApiCallerFactory.clearCache(ConfigurationFactory.entity(getContext()), MatchLiveStatusService.class);
			refreshTimestamp = String.valueOf(System.currentTimeMillis());
		}

		// The program Retrofit follows the cached flag while the user Retrofit is always built
		// with true. Work runs on the io scheduler, results arrive on the main thread, and the
		// subscription goes through autoDisposeConverter.
		getUserProgram(HttpApiCallerFactory.entity(activity, cached), HttpApiCallerFactory.entity(activity, true))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.as(autoDisposeConverter())
				.subscribe(new BaseObserver<>() {
					@Override
					public void onBeforeCallback() {
						// Ends the refreshing state before onDone handles the result.
						doneRefreshing();
					}

					@Override
					public void onDone(List userProgramElements) {
						// The whole list is replaced, then other screens are told through a local
						// broadcast, then the views are rebuilt.
						setItems(UserProgramFragment.this, userProgramElements);
						LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("USERPROGRAM_UPDATED"));

						updateUI();
					}

					@Override
					public Context getContextForObserver() {
						return activity;
					}
				});

		// While the request runs, the current items are shown straight away; on the first load
		// items is empty and the list waits for onDone.
		if (!items.isEmpty())
			updateUI();
	}

	/**
	 * Updates the problem row counting past matches not yet finalized; synchronized on the
	 * fragment. It returns at once when Config.isVoetbalnlApp() is true.
	 */
	synchronized private void updateProblems()
	{
		if (Config.isVoetbalnlApp())
			return;

		Activity activity = requireActivity();

		ViewGroup problems = findViewById(R.id.problems);
		problems.setOnClickListener(null);

		LayoutInflater inflater = LayoutInflater.from(activity);

		int nonFinalizedVisibleItemCount = 0;
		for (Object programElementObj : items) {
			UserChildProgramElement programElement = (UserChildProgramElement) programElementObj;
			if (UserChildProgramElement.programElementOf(programElement) != null) {
				// Counts come straight from each loaded program and ignore the filters; programs
				// reporting 2 and 1 give a row with 3.
				nonFinalizedVisibleItemCount += ProgramElement.userProgramOf(UserChildProgramElement.programElementOf(programElement)).getPastMatchItemsSize();
			}
		}

		boolean show = false;

		if (nonFinalizedVisibleItemCount > 0) {
			show = true;

			View problem = inflater.inflate(R.layout.table_row_problem, problems, false);

			((ImageView) problem.findViewById(R.id.icon)).setImageResource(R.drawable.alert_circle_negative_color);
			((TextView) problem.findViewById(R.id.text)).setText(getString(R.string.non_finalized_matches, String.valueOf(nonFinalizedVisibleItemCount)));

			// An existing row is replaced by the new one, so the count stays current.
			problems.removeAllViews();
			problems.addView(problem, 0);

			// Tapping the row opens the explanation dialog; the listener was cleared at the start
			// so it exists only while a row is shown.
			problems.setOnClickListener(view -> showNonFinalizedDialog(activity, view));
		} else
			problems.removeAllViews();

		// The container is visible only when the count is above zero.
		findViewById(R.id.problems_container).setVisibility(show ? View.VISIBLE : View.GONE);
	}

	/**
	 * Static so it needs no fragment state: a plain dialog with a title, a message and an OK
	 * button that just closes it.
	 */
	public static void showNonFinalizedDialog(Activity activity, View view)
	{
		new AlertDialog.Builder(activity)
			.setTitle(R.string.non_finalized_matches_title)
			.setMessage(activity.getString(R.string.non_finalized_matches_message))
			.setPositiveButton(R.string.ok, null)
			.create()
			.show();
	}

	public final void syncCalendar(final BaseActivity activity)
	{
		// With in-app purchases enabled the purchase flow starts; otherwise a dialog offers the
		// calendar link, and its positive button is handled by a CalendarSyncListener bound to
		// this fragment and activity.
		if (Config.isInAppPurchasesEnabled())
			CalendarPurchaseUtil.purchaseCalendarStep1(activity, null);
		else
			new AlertDialog.Builder(activity)
				.setTitle(R.string.sync_calendar)
				.setMessage(R.string.sync_calendar_message)
				.setPositiveButton(R.string.retrieve_calendar_link, new CalendarSyncListener(UserProgramFragment.this, activity))
				.setNegativeButton(R.string.cancel, null)
				.create().show();
	}

	@Override
	public void reloadAds()
	{
		// Both checks are needed because this can be called before initUI has set the list or its
		// adapter.
		if (programList != null && programList.getAdapter() != null)
			((ProgramItemAdapter) programList.getAdapter()).reloadAds();
	}

	@Override
	public void updateUI()
	{
		// programList itself is not checked, so updateUI must not run before initUI.
		if (programList.getAdapter() != null)
			((ProgramItemAdapter) programList.getAdapter()).notifySectionsChanged();

		// The problem row is refreshed after the list so both reflect the same items.
		updateProblems();
	}

	/**
	 * A loaded program together with its competition data; the competition data is null for
	 * club-person perspectives, which load none.
	 */
	public static class ProgramElement
	{
		public final UserCompetitionData competitionData;
		public final UserProgram userProgram;

		public ProgramElement(UserProgram userProgram, UserCompetitionData competitionData) {
			this.userProgram = userProgram;
			this.competitionData = competitionData;
		}

		public static UserProgram userProgramOf(ProgramElement programElement) {
			return programElement.userProgram;
		}

		public UserProgram getUserProgram() {
			return userProgram;
		}

		public static UserCompetitionData competitionDataOf(ProgramElement competitionData) {
			return competitionData.competitionData;
		}
	}

	/**
	 * Pairs a perspective with its loaded program element. A null programElement marks the empty
	 * element emitted for each perspective before its program arrives.
	 */
	public static class UserChildProgramElement
	{
		public final ProgramElement programElement;
		public final UserChildPerspective perspective;

		public UserChildProgramElement(UserChildPerspective perspective, ProgramElement programElement) {
			this.perspective = perspective;
			this.programElement = programElement;
        }

		@Nullable
		public ProgramElement getProgramElement() {
			return programElement;
		}

		@NonNull
		public UserChildPerspective getUserChildPerspective() {
			return perspective;
		}

		public static UserChildPerspective perspectiveOf(UserChildProgramElement obj) {
			return obj.perspective;
		}

		public static ProgramElement programElementOf(UserChildProgramElement obj) {
			return obj.programElement;
		}
	}

	/**
	 * Loads the user, then the program of each perspective, and collects them into one flat list
	 * in perspective order (the user first), whichever program answers first.
	 */
	public static Single<List<UserChildProgramElement>> getUserProgram(Retrofit programRetrofit, Retrofit userRetrofit)
	{
		// The user is fetched through userRetrofit first; toList emits one list after every
		// perspective completes, and a failure in any request fails the whole Single.
		return userRetrofit.create(UserService.class).getUser()
				.flatMapObservable((User user) -> fetchUserPrograms(programRetrofit, userRetrofit, user))
				.toList();
	}

	public static ObservableSource fetchUserPrograms(Retrofit programRetrofit, Retrofit userRetrofit, User user)
	{
		// concatMap subscribes to the next perspective only after the previous one completes, so
		// the list follows perspective order and requests run one perspective at a time.
		return UserChildPerspective.getUserChildPerspectives(user, UserEntity.AccountType.Club, UserEntity.AccountType.Person, UserEntity.AccountType.ClubPerson, UserEntity.AccountType.Guest)
				.concatMap(perspective -> fetchPerspectiveProgram(programRetrofit, userRetrofit, perspective));
	}

	public static ObservableSource fetchPerspectiveProgram(Retrofit programRetrofit, Retrofit userRetrofit, UserChildPerspective perspective)
	{
		// Observable.just emits on subscription, so within merge each perspective yields its empty
		// element first and then its loaded element. The user plus one other person gives four
		// elements: user empty, user loaded, other empty, other loaded.
		Observable<UserChildProgramElement> empty = Observable.just(new UserChildProgramElement(perspective, null));
		// The feature toggle is read once per perspective and sent as otherActivitiesEnabled.
		Boolean otherActivitiesEnabled = FeatureToggle.GET_OTHER_ACTIVITIES.isEnabled();
		return Observable.merge(empty,
				perspective.getPerson() instanceof ClubPerson ?
						programRetrofit.create(UserProgramService.class).getUserProgram(perspective.getDomain(), perspective.getPersonId(), true, otherActivitiesEnabled, null)
								.map(userProgram -> createElement(perspective, userProgram)).toObservable() :
						Single.zip(
								userRetrofit.create(UserCompetitionDataService.class).getUserCompetitionData(perspective.getPersonId(), false, null),
								programRetrofit.create(UserProgramService.class).getUserProgram(perspective.getDomain(), perspective.getPersonId(), true, otherActivitiesEnabled, null),
								(userCompetitionData, userProgram) -> createElementWithCompetitionData(perspective, userCompetitionData, userProgram))
								.toObservable());
	}

	/**
	 * Club-person variant: the element has no competition data.
	 */
	public static UserChildProgramElement createElement(UserChildPerspective childPerspective, UserProgram userProgram)
	{
		return new UserChildProgramElement(childPerspective, new ProgramElement(userProgram, null));
	}

	public static UserChildProgramElement createElementWithCompetitionData(UserChildPerspective childPerspective, UserCompetitionData userCompetitionData, UserProgram userProgram)
	{
		return new UserChildProgramElement(childPerspective, new ProgramElement(userProgram, userCompetitionData));
	}

	public static void setItems(UserProgramFragment fragment, List items)
	{
		// Replaces the list reference; readers cast its entries to UserChildProgramElement, so the
		// list must hold only those.
		fragment.items = items;
	}

	public static List getItems(UserProgramFragment fragment)
	{
		return fragment.items;
	}
}
