/*
 * Shows one club volunteer task, with its header details, task managers and participant slots, and
 * lets the viewer subscribe, withdraw, take over a withdrawn slot, or, as a manager, add, remove
 * and message volunteers. setArguments picks the task and viewer perspective; refreshImpl loads
 * the presence list from the server, and updateUI rebuilds the VolunteerAdapter sections from it.
 * Flipping a volunteer card adds it to or removes it from selectedVolunteers, which drives the
 * contextual action mode and its message, mail, SMS and delete actions. Every change goes through
 * saveVolunteerPresence, which either takes the server's returned list or restores the last saved
 * JSON snapshot.
 */
package com.priverix.sportlinked.user.volunteer;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog.Builder;
import androidx.appcompat.view.ActionMode;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.priverix.sportlinked.R;
import com.priverix.sportlinked.ad.AdvertisingContext;
import com.priverix.sportlinked.ad.IAdvertisingContext;
import com.priverix.sportlinked.ad.viewholder.AdViewHolder;
import com.priverix.sportlinked.analytics.AnalyticsLogger;
import com.priverix.sportlinked.club.logic.ClubAttendee;
import com.priverix.sportlinked.club.volunteer.datamodel.ClubVolunteerTaskPresenceListEntity.ClubVolunteerEntity.Status;
import com.priverix.sportlinked.club.volunteer.logic.ClubVolunteerTask;
import com.priverix.sportlinked.club.volunteer.logic.ClubVolunteerTaskPresenceList;
import com.priverix.sportlinked.club.volunteer.logic.ClubVolunteerTaskPresenceList.ClubVolunteer;
import com.priverix.sportlinked.club.volunteer.service.ClubVolunteerTaskPresenceListService;
import com.priverix.sportlinked.home.NavigationActivity;
import com.priverix.sportlinked.image.logic.Image;
import com.priverix.sportlinked.inappmessage.InAppMessageFragment;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.ConditionError;
import com.priverix.sportlinked.networking.ConfigurationFactory;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.networking.Tuple;
import com.priverix.sportlinked.person.PersonFragment;
import com.priverix.sportlinked.program.logic.ProgramItem;
import com.priverix.sportlinked.user.UserProgramResultsFragment;
import com.priverix.sportlinked.user.helper.UserChildPerspective;
import com.priverix.sportlinked.user.logic.UserProgram;
import com.priverix.sportlinked.user.service.UserProgramService;
import com.priverix.sportlinked.user.volunteer.viewholder.VolunteerViewHolder;
import com.priverix.sportlinked.user.volunteer.viewmodel.VolunteerViewModel;
import com.priverix.sportlinked.util.AlertUtil;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.DateUtil;
import com.priverix.sportlinked.util.Util;
import com.priverix.sportlinked.util.fragments.AdsReloadable;
import com.priverix.sportlinked.util.fragments.DetailFragment;
import com.priverix.sportlinked.util.fragments.RefreshFragment;
import com.priverix.sportlinked.util.fragments.ScrollFragment;
import com.priverix.sportlinked.util.ui.AdapterSection;
import com.priverix.sportlinked.util.ui.AdvancedRecyclerViewAdapter;
import com.priverix.sportlinked.util.ui.FlipAnimation;
import com.priverix.sportlinked.util.ui.ProgressDialog;
import com.priverix.sportlinked.util.ui.SimpleDividerItemDecoration;
import com.priverix.sportlinked.util.ui.StickyHeaderItemDecoration;
import com.priverix.sportlinked.util.viewholder.ImageViewHolder;
import com.priverix.sportlinked.util.viewmodel.BinaryStoreImageViewModel;
import com.priverix.sportlinked.viewholder.AddViewHolder;
import com.priverix.sportlinked.viewholder.HeaderViewHolder;
import com.priverix.sportlinked.viewholder.viewmodel.AddViewModel;

import static de.keyboardsurfer.android.widget.crouton.Style.ALERT;
import static de.keyboardsurfer.android.widget.crouton.Style.INFO;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VolunteerTaskDetailsFragment extends RefreshFragment implements DetailFragment, ScrollFragment, AdsReloadable {

	/**
	 * At most one of these two program items decides the task; when both are null, the task came
	 * in the arguments on its own and the fragment has no program context (no date header, no
	 * empty slots from maximumParticipants, no management actions).
	 */
	private UserProgram.ProgramItemVolunteerTask programItemTask;
	private UserProgram.ProgramItemVolunteerMyTask programItemMyTask;

	private ClubVolunteerTask clubVolunteerTask;
	private UserChildPerspective perspective;
	/**
	 * Null until the first refresh succeeds; the adapter and all save paths read and change this
	 * object in place.
	 */
	private ClubVolunteerTaskPresenceList presenceList;
	// The list as the server last gave it, as JSON; a change that fails to save goes back to it.
	private String savedPresenceList;

	/**
	 * Volunteers picked on flipped cards; each change is mirrored by starting, invalidating or
	 * finishing the action mode, and every save or refresh clears it.
	 */
	private final ArrayList<ClubVolunteer> selectedVolunteers = new ArrayList<>();

	/**
	 * Worked out once in setArguments from the viewer's person; it gates the new-message menu and,
	 * together with a program item, all manager actions.
	 */
	private boolean isManager;

	/**
	 * Set when the adapter binds its header, so ads can only load after that.
	 */
	private ViewGroup adContainer;

	@Override
	public void setArguments(Bundle args, boolean fromSetArguments) {
		super.setArguments(args, fromSetArguments);

		programItemTask = ArgsUtil.fromArgs(args, UserProgram.ProgramItemVolunteerTask.class);
		programItemMyTask = ArgsUtil.fromArgs(args, UserProgram.ProgramItemVolunteerMyTask.class);
		if (programItemTask != null) {
			clubVolunteerTask = programItemTask.clubVolunteerTask;
		} else if (programItemMyTask != null) {
			clubVolunteerTask = programItemMyTask.clubVolunteerTask;
		} else {
			clubVolunteerTask = ArgsUtil.fromArgs(args, ClubVolunteerTask.class);
		}

		perspective = ArgsUtil.fromArgs(args, UserChildPerspective.class);

		isManager = clubVolunteerTask.isTaskManager(perspective.getPerson());
	}

	@Override
	public String getDynamicTitle() {
	    // Returns null only when no task was resolved, so the caller can fall back to the fixed
	    // title.
	    return clubVolunteerTask == null ? null : clubVolunteerTask.name;
	}

	@Override
	public RecyclerView getScrollRecyclerView() {
		return (RecyclerView) findViewById(R.id.volunteers);
	}

	@Override
	public int getTitle() {
		return R.string.volunteer_task_details;
	}

	@Override
	public int getRootLayout() {
		return R.layout.fragment_volunteer_task_details;
	}

	@Override
	public void onCreateOptionsMenuImpl(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenuImpl(menu, inflater);

		menu.clear();
		if (isManager) {
			inflater.inflate(R.menu.new_message_menu, menu);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.new_message) {
			selectedVolunteers.clear();
			for (ClubAttendee clubAttendee : clubVolunteerTask.taskManagerList) {
				selectedVolunteers.add(new ClubVolunteer(clubAttendee));
			}
			if (presenceList != null) {
				for (ClubVolunteer credentialsEntity : presenceList.clubVolunteerList) {
					if (credentialsEntity != null) {
						selectedVolunteers.add(credentialsEntity);
					}
				}
			}

			updateUI();
			startActionMode(actionModeCallback);
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onResumeImpl() {
		if (actionMode != null) {
			actionMode.finish();
		}
	}

	@Override
	public void initUIAfterRefresh() {
		if (getActivity() == null) {
			return;
		}
		findViewById(R.id.volunteers).setNestedScrollingEnabled(false);
		((RecyclerView) findViewById(R.id.volunteers)).setLayoutManager(new LinearLayoutManager(getActivity()));
		((RecyclerView) findViewById(R.id.volunteers)).setAdapter(new VolunteerAdapter());
		((RecyclerView) findViewById(R.id.volunteers)).addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
		((RecyclerView) findViewById(R.id.volunteers)).addItemDecoration(new StickyHeaderItemDecoration());
	}

	@Override
	public void updateUI() {
		final FragmentActivity activity = getActivity();
		if (activity == null) {
			return;
		}

		if (((NavigationActivity) activity).isDualColumn()) {
			try {
				((PersonFragment) ((NavigationActivity) activity).getSupportFragmentManager().findFragmentById(R.id.content_frame)).refreshImpl(true, activity);
			} catch (Exception e) {
			}
		}

		((VolunteerAdapter) ((RecyclerView) findViewById(R.id.volunteers)).getAdapter()).notifySectionsChanged();
	}

	private Tuple getTaskTimestampTuple(final UserProgram.ProgramItemVolunteerTask pt,
			final UserProgram.ProgramItemVolunteerMyTask myTask) {
		if (pt != null) {
			return new Tuple<String, String>(pt.timestamp, pt.eventUID);
		} else if (myTask != null) {
			return new Tuple<String, String>(myTask.timestamp, myTask.eventUID);
		} else {
			return new Tuple<String, String>("", "");
		}
	}

	@Override
	public void refreshImpl(boolean force, final Activity activity) {
		selectedVolunteers.clear();

		ClubVolunteerTaskPresenceListService service = HttpApiCallerFactory.entity(activity, force).create(ClubVolunteerTaskPresenceListService.class);
		final Tuple tTuple = getTaskTimestampTuple(programItemTask, programItemMyTask);
		service
				.getClubVolunteerTaskPresenceList(perspective.getDomain(),
						perspective.getPersonId(), clubVolunteerTask.clubId,
						(String) tTuple.x,
						(String) tTuple.y,
						clubVolunteerTask.volunteerTaskId
				)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())

				.as(autoDisposeConverter())
				.subscribe(new BaseObserver<ClubVolunteerTaskPresenceList>() {

					@Override
					public void onBeforeCallback() {
						doneRefreshing();
					}

					@Override
					public void onDone(ClubVolunteerTaskPresenceList list) {
						presenceList = list;
						// A JSON copy of the server's list is kept so restorePresenceList can undo
						// local edits that fail to save.
						savedPresenceList = new Gson().toJson(list);
						updateUI();
						invalidateOptionsMenu();
					}

					@Override
					public Context getContextForObserver() {
						return activity;
					}
				});
	}

    /**
     * Toggles one volunteer's selection with a flip animation. The card counts as flipped when its
     * front image is gone; then the animation runs in reverse. Selection changes only once the
     * animation ends.
     */
    public void flipCard(final View cardView, final ClubVolunteer volunteer) {
        final View frontView = cardView.findViewById(R.id.image);
        final View backView = cardView.findViewById(R.id.back);

        final ViewGroup container = (ViewGroup) frontView.getParent();
        final boolean wasFlipped = frontView.getVisibility() == View.GONE;

        final FlipAnimation animation = new FlipAnimation(frontView, backView);
        if (wasFlipped) {
            animation.reverse();
        }
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (wasFlipped) {
                    selectedVolunteers.remove(volunteer);
                    // Finish the actionmode if this was the last item
                    if (selectedVolunteers.isEmpty() && actionMode != null) {
                        actionMode.finish();
                    }
                } else {
                    selectedVolunteers.add(volunteer);
                    // The first selected card opens the action mode; later ones just refresh its
                    // title through invalidate below.
                    if (selectedVolunteers.size() == 1) {
                        startActionMode(actionModeCallback);
                    }
                }

                // Skipped when the list just became empty, because the mode is already finishing.
                if (actionMode != null && !selectedVolunteers.isEmpty()) {
                    actionMode.invalidate();
                }

                cardView.findViewById(R.id.row).setBackgroundColor(ContextCompat.getColor(requireContext(),
                                selectedVolunteers.contains(volunteer) ? R.color.tertiary : R.color.transparent));
            }
        });
        // Clears any running animation on the container first, so a quick second tap starts from
        // the current state.
        container.clearAnimation();
        container.startAnimation(animation);
    }

	private void openVolunteerSearch() {
		// The search fragment gets this fragment's arguments plus the program item under its own
		// type and the current presence list, so it can add volunteers to the same task and event.
		Fragment volunteerSearchFragment = new VolunteerSearchFragment();
		Bundle args = new Bundle(getArguments());

		if(programItemTask!=null) {
			args.putAll(ArgsUtil.asBundle(programItemTask, UserProgram.ProgramItemVolunteerTask.class));
		} else if(programItemMyTask!=null) {
			args.putAll(ArgsUtil.asBundle(programItemMyTask, UserProgram.ProgramItemVolunteerMyTask.class));
		}

		args.putAll(ArgsUtil.asBundle(presenceList, ClubVolunteerTaskPresenceList.class));

		volunteerSearchFragment.setArguments(args);
		openFragment(volunteerSearchFragment);
	}

	@Override
	public void reloadAds() {
		// empty, introduced by AdsReloadable
	}

	/**
	 * Fills the header ad slot for this task's club; a no-op until onBindHeaderViewHolder has
	 * stored adContainer.
	 */
	public void reloadHeaderAds() {
		if(adContainer==null) {
			// the header has not been bound yet
			return;
		}
		AdViewHolder.create(adContainer).fillWith(
				AdvertisingContext.INSTANCE.adFor(IAdvertisingContext.Location.VOLUNTEER_TASK_DETAILS, clubVolunteerTask.clubId, null));
	}

	private void removeSelectedVolunteers(final Activity activity) {
		// Drops every selected volunteer from the list and saves without condition checks; on
		// failure the whole list is restored.
		presenceList.clubVolunteerList.removeAll(selectedVolunteers);
		saveVolunteerPresence(activity, false);
	}

	/**
	 * Takes over a withdrawn slot: the chosen volunteer is removed and the viewer is added as
	 * subscribed in one save, without condition checks.
	 */
	private void swapVolunteer(ClubVolunteer selectedVolunteer, Activity context, DialogInterface dialogInterface, int index) {
		presenceList.clubVolunteerList.remove(selectedVolunteer);

		ClubVolunteer volunteer = new ClubVolunteer(perspective.getPerson());
		volunteer.status = Status.subscribed;
		presenceList.clubVolunteerList.add(volunteer);
		saveVolunteerPresence(context, false);
	}

	private void subscribeSelf(Activity context, DialogInterface dialogInterface, int index) {
		// Self-subscription is the only change saved with validation on, so the server's
		// conditions can reject it and onConditionErrors can offer an override.
		ClubVolunteer volunteer = new ClubVolunteer(perspective.getPerson());
		volunteer.status = Status.subscribed;
		presenceList.clubVolunteerList.add(volunteer);
		saveVolunteerPresence(context, true);
	}

	private void withdrawVolunteer(ClubVolunteer volunteer, Activity context, DialogInterface dialogInterface, int index) {
		// The volunteer stays in the list with status withdraw; bindVolunteer then shows the
		// take-over action on that row.
		volunteer.status = Status.withdraw;
		saveVolunteerPresence(context, false);
	}

	/**
	 * Sends the whole presence list, edited in place, to the server. validate is carried in the
	 * request body. The progress dialog can't be cancelled and closes in onBeforeCallback, before
	 * any result handling. The presence cache is cleared and a forced caller is built so the
	 * request is not served from cache.
	 */
	private void saveVolunteerPresence(final Activity activity, final boolean validate) {
		final ProgressDialog progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage(activity.getString(R.string.saving));
		progressDialog.setCancelable(false);
		progressDialog.show();

		presenceList.validate = validate;

		HttpApiCallerFactory.clearCache(ConfigurationFactory.entity(activity), ClubVolunteerTaskPresenceListService.class);
		ClubVolunteerTaskPresenceListService service = HttpApiCallerFactory.entity(activity, true).create(ClubVolunteerTaskPresenceListService.class);

		service
				.updateClubVolunteerTaskPresenceList(perspective.getDomain(), perspective.getPersonId(), presenceList.clubId,
						presenceList.timestamp, presenceList.eventUID, presenceList.taskId,
						presenceList)


				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.as(autoDisposeConverter())
				.subscribe(new BaseObserver<ClubVolunteerTaskPresenceList>() {

					@Override
					public void onBeforeCallback() {
						progressDialog.dismiss();
					}

					@Override
					public void onDone(ClubVolunteerTaskPresenceList savedPresence) {
						// Logged through logTaskSwap on every successful save, whatever the kind
						// of change.
						AnalyticsLogger.logTaskSwap(clubVolunteerTask.name, String.valueOf(savedPresence.taskId));

						// The server's copy replaces the local one and becomes the new restore
						// point.
						presenceList = savedPresence;
						savedPresenceList = new Gson().toJson(savedPresence);
						updateUI();
						selectedVolunteers.clear();
						if (actionMode != null) {
							actionMode.finish();
						}

						// Both caches are cleared after the save so later loads of the presence
						// list and the user's program fetch fresh data, and the results fragment
						// is asked to refresh.
						HttpApiCallerFactory.clearCache(ConfigurationFactory.entity(activity), ClubVolunteerTaskPresenceListService.class);
						HttpApiCallerFactory.clearCache(ConfigurationFactory.entity(activity), UserProgramService.class);
						UserProgramResultsFragment.triggerRefresh(getParentFragmentManager(), true);
					}

					@Override
					public boolean onConditionErrors(JSONObject errors) throws JSONException {
						// A validated save that fails its conditions offers a second save with
						// validation off; cancelling it drops the change, as any other failed save
						// does. The default handling below still runs.
						if (validate) {
							// offer to save again without validation
							new Builder(activity)
									.setTitle(R.string.volunteer_validation_title)
									.setMessage(activity
											.getString(R.string.volunteer_validation_subscribe_message,
													ConditionError.toString(errors)))
									.setNegativeButton(R.string.cancel, (dialog, which) -> restorePresenceList())
									.setOnCancelListener(dialog -> restorePresenceList())
									.setPositiveButton(R.string.ok, (dialog, which) -> {
										// The list still holds the rejected change, because
										// restorePresenceList has not run on this path; saving
										// again with validate false sends that same change without
										// the checks.
										saveVolunteerPresence(activity, false);
									})
									.create().show();
						} else {
							restorePresenceList();
						}

						return super.onConditionErrors(errors);
					}

					@Override
					public boolean onOtherError(Throwable throwable) {
						// Any non-condition failure undoes the local change before the default
						// error handling.
						restorePresenceList();
						return super.onOtherError(throwable);
					}

					@Override
					public Context getContextForObserver() {
						return activity;
					}
				});
	}

	/** Goes back to the list as the server last gave it, dropping the change that was not saved. */
	private void restorePresenceList() {
		// Rebuilds a fresh object from the JSON snapshot, so the edited list objects are discarded
		// rather than patched back.
		presenceList = new Gson().fromJson(savedPresenceList, ClubVolunteerTaskPresenceList.class);
		updateUI();
	}

	private void showWithdrawDialog(final Activity activity, final ClubVolunteer volunteer) {
		// Cancel just closes the dialog; only OK changes the list and saves.
		new Builder(activity)
				.setTitle(R.string.volunteer_withdraw_areyousure_title)
				.setMessage(R.string.volunteer_withdraw_areyousure_message)
				.setNegativeButton(R.string.cancel, null)
				.setPositiveButton(R.string.ok, (dialog, which) -> {
					withdrawVolunteer(volunteer, activity, dialog, which);
				})
				.create().show();
	}

	private void showSwapDialog(final Activity activity, final ClubVolunteer selectedVolunteer) {
		// Uses the subscribe confirmation texts, since taking over a slot subscribes the viewer.
		new Builder(activity)
				.setTitle(R.string.volunteer_subscribe_areyousure_title)
				.setMessage(R.string.volunteer_subscribe_areyousure_message)
				.setNegativeButton(R.string.cancel, null)
				.setPositiveButton(R.string.ok, (dialog, which) -> {
					swapVolunteer(selectedVolunteer, activity, dialog, which);
				})
				.create().show();
	}

	private void showSubscribeDialog(final Activity activity) {
		new Builder(activity)
				.setTitle(R.string.volunteer_subscribe_areyousure_title)
				.setMessage(R.string.volunteer_subscribe_areyousure_message)
				.setNegativeButton(R.string.cancel, null)
				.setPositiveButton(R.string.ok, (dialog, which) -> {
					subscribeSelf(activity, dialog, which);
				})
				.create().show();
	}

    private boolean hasProgramItem() {
        // True when the fragment was opened from a program item, which is what gives it an event
        // to manage.
        return programItemTask != null || programItemMyTask != null;
    }

	/**
	 * Two sections: task managers from the task itself, then participants from the loaded list
	 * padded with null slots. Null entries stand for open places and are bound through
	 * onBindAddViewHolder; the rest get VolunteerViewHolder rows.
	 */
	public class VolunteerAdapter extends AdvancedRecyclerViewAdapter {

		public VolunteerAdapter() {
			super(true);
		}

		public void notifySectionsChanged() {
			// Rebuilt from scratch on each call, so it reflects presenceList and
			// selectedVolunteers as they are now.
			List<AdapterSection> sections = new ArrayList<>();
			List<ClubVolunteer> managers = new ArrayList<>();
			for (ClubAttendee clubAttendee : clubVolunteerTask.taskManagerList) {
				managers.add(new ClubVolunteer(clubAttendee));
			}
			sections.add(new AdapterSection(getString(R.string.volunteer_taskmanager_allcaps), managers, false));
			List<ClubVolunteer> subscribers = new ArrayList<>();
			if (presenceList != null) {
				subscribers.addAll(presenceList.clubVolunteerList);

				// Open slots show for a manager with a program item, or for anyone when
				// self-subscription is allowed.
				boolean showEmptySpots = (hasProgramItem() && isManager) || clubVolunteerTask.subscriptionAllowed;
				if (programItemTask != null && showEmptySpots) {
					// Adds one null per free place: with maximumParticipants 5 and 3 listed
					// volunteers, i runs 0 and 1, giving 2 empty slots; when the list already has
					// 5 or more, the loop adds none.
					for (int i = 0; i < programItemTask.clubVolunteerTask.maximumParticipants - presenceList.clubVolunteerList.size(); i++) {
						subscribers.add(null);
					}
				} else if (programItemMyTask != null && showEmptySpots) {
					for (int i = 0; i < programItemMyTask.clubVolunteerTask.maximumParticipants - presenceList.clubVolunteerList.size(); i++) {
						subscribers.add(null);
					}
				}
			}
			sections.add(new AdapterSection(getString(R.string.volunteer_participants_allcaps), subscribers, false));

			setSections(sections);
		}

		@Override
		public int getHeaderLayout() {
			return R.layout.header_volunteer_task_details;
		}

		@Override
		public void onBindHeaderViewHolder(HeaderViewHolder holder) {
            if (programItemTask != null) {
                ((TextView) holder.itemView.findViewById(R.id.day)).setText(DateUtil.createClientDateString(programItemTask.timestamp, "EEEE d MMMM"));
                ((TextView) holder.itemView.findViewById(R.id.time)).setText(DateUtil.createClientTimestampString(programItemTask.timestamp, "HH:mm") + " - " + DateUtil.createClientTimestampString(programItemTask.endTimestamp, "HH:mm")
                    + " " + getString(R.string.hour));
            } else if (programItemMyTask != null) {
                ((TextView) holder.itemView.findViewById(R.id.day)).setText(DateUtil.createClientDateString(programItemMyTask.timestamp, "EEEE d MMMM"));
                ((TextView) holder.itemView.findViewById(R.id.time)).setText(DateUtil.createClientTimestampString(programItemMyTask.timestamp, "HH:mm") + " - " + DateUtil.createClientTimestampString(programItemMyTask.endTimestamp, "HH:mm")
                    + " " + getString(R.string.hour));
			} else {
				holder.itemView.findViewById(R.id.day).setVisibility(View.GONE);
                holder.itemView.findViewById(R.id.time).setVisibility(View.GONE);
			}

        adContainer = holder.itemView.findViewById(R.id.ad);
        reloadHeaderAds();

		new ImageViewHolder(holder.itemView.findViewById(R.id.image)).fillWith(new BinaryStoreImageViewModel() {
			@Override
			public Bitmap getDefaultImage(Context context) {
				// The fallback image, used when the task has no image of its own.
				return BitmapFactory.decodeResource(context.getResources(), R.drawable.slclub_bg);
			}

			@Override
			public Image getImage() {
				return clubVolunteerTask.taskImage;
			}

			@Override
			public boolean isScrolling() {
				return false;
			}
		});
        ((TextView) holder.itemView.findViewById(R.id.task_description)).setText(clubVolunteerTask.description);
        ((TextView) holder.itemView.findViewById(R.id.points)).setText(String.valueOf(clubVolunteerTask.points));
        ((TextView) holder.itemView.findViewById(R.id.task_default_location)).setText(clubVolunteerTask.location.toLowerCase());
        ((TextView) holder.itemView.findViewById(R.id.task_requirements)).setText(clubVolunteerTask.requirements);
        ((TextView) holder.itemView.findViewById(R.id.task_type)).setText(clubVolunteerTask.subscriptionAllowed ? R.string.volunteer_type_subscription : R.string.volunteer_type_assign);
		}

		@Override
		public int getContentItemViewType(Object modelItem) {
			return getVolunteerViewType((ClubVolunteer) modelItem);
		}

		@Override
		public long getItemId(Object modelItem) {
			return getVolunteerItemId((ClubVolunteer) modelItem);
		}

		@Override
		public RecyclerView.ViewHolder onCreateCustomContentViewHolder(ViewGroup parent, int viewType) {
			// Every custom view type is built as an AddViewHolder with the detail item layout.
			return new AddViewHolder(parent, R.layout.list_item_detail);
		}

		@Override
		public VolunteerViewHolder onCreateContentViewHolder(ViewGroup parent) {
			return new VolunteerViewHolder(parent);
		}

		@Override
		public void onBindAddViewHolder(AddViewHolder holder) {
			// Read at bind time, so a change to the list shows up only after the next updateUI.
			final boolean alreadySubscribed = presenceList.clubVolunteerList.contains(perspective.getPerson());
			final boolean manageable = hasProgramItem() && isManager;
			// The text differs for managers, whose tap opens the volunteer search instead of a
			// self-subscription.
			AddViewModel addViewModel = new AddViewModel(manageable ? R.string.volunteer_not_yet_subscribed_manager : R.string.volunteer_not_yet_subscribed);
			holder.fillWith(addViewModel);
			holder.itemView.setOnClickListener(v -> onAddClicked(manageable, alreadySubscribed, v));
		}

		@SuppressWarnings("deprecation")
		@Override
		public void onBindContentViewHolder(RecyclerView.ViewHolder holder, Object modelItem) {
			bindVolunteer((VolunteerViewHolder) holder, (ClubVolunteer) modelItem);
		}

		private void onVolunteerClicked(VolunteerViewHolder holder, ClubVolunteer modelItem, View v) {
			flipCard(holder.itemView, modelItem);
		}

		private void onVolunteerRowClicked(boolean isManageable, VolunteerViewHolder holder, ClubVolunteer modelItem, View v) {
			// Without management rights a row tap does nothing; only managers select by tapping
			// rows.
			if (isManageable) {
				flipCard(holder.itemView, modelItem);
			}
		}

		private void onOvertakeClicked(ClubVolunteer volunteer, View v) {
			// A viewer already assigned or subscribed to this task can't take over another slot;
			// null slot entries are skipped.
			for (ClubVolunteer currentVolunteer : presenceList.clubVolunteerList) {
				if (currentVolunteer != null && (currentVolunteer.status == Status.assigned || currentVolunteer.status == Status.subscribed) && currentVolunteer.equals(perspective.getPerson())) {
					AlertUtil.showText(getActivity(), R.string.cannot_overtake, ALERT);
					return;
				}
			}
			showSwapDialog(getActivity(), volunteer);
		}

		private void onWithdrawClicked(ClubVolunteer volunteer, View v) {
			showWithdrawDialog(getActivity(), volunteer);
		}

		private void onAddClicked(boolean manageable, boolean alreadySubscribed, View v) {
			// Non-managers already on the list get a notice; managers always go to the search;
			// everyone else is asked to confirm subscribing.
			if (!manageable && alreadySubscribed) {
				AlertUtil.showText(getActivity(), R.string.volunteer_already_active, INFO);
			} else if (manageable) {
				openVolunteerSearch();
			} else {
				showSubscribeDialog(getActivity());
			}
		}

		private void bindVolunteer(VolunteerViewHolder holder, ClubVolunteer user) {
			// Works out the row's state: Java binds && before ||, so withdrawable is true for the
			// viewer's own non-manager row when the task allows withdrawing, or for any row when
			// isManageable. The withdraw button is live only with a program item and when the row
			// is not withdrawn yet.
			final boolean isManageable = hasProgramItem() && isManager;
			final boolean withdrawable = !user.isManager && user.equals(perspective.getPerson())
					&& clubVolunteerTask.withdrawAllowed || isManageable;
			final boolean isWithdrawable = hasProgramItem() && withdrawable && user.status != Status.withdraw;
			final boolean isWithdrawn = user.status == Status.withdraw;
			VolunteerViewModel volunteerViewModel = new VolunteerViewModel(user, isWithdrawable, isWithdrawn, hasProgramItem(), isScrolling());
			holder.fillWith(volunteerViewModel);

			holder.itemView.setOnClickListener(v -> onVolunteerClicked(holder, user, v));

			// Selected rows are drawn highlighted and flipped, so recycled views match
			// selectedVolunteers after each redraw.
			holder.itemView.findViewById(R.id.row).setBackgroundColor(
					ContextCompat.getColor(requireContext(),
							selectedVolunteers.contains(user)
									? R.color.tertiary
									: R.color.transparent)
			);

			holder.itemView.findViewById(R.id.image)
					.setVisibility(selectedVolunteers.contains(user) ? View.GONE : View.VISIBLE);
			holder.itemView.findViewById(R.id.back)
					.setVisibility(selectedVolunteers.contains(user) ? View.VISIBLE : View.GONE);

			// Row taps flip the card only when the viewer can manage the task.
			holder.itemView.setOnClickListener(v -> onVolunteerRowClicked(isManageable, holder, user, v));

			// The withdraw view serves two actions: withdraw on an active row, or take over on a
			// withdrawn one.
			if (isWithdrawable) {
				holder.itemView.findViewById(R.id.withdraw).setOnClickListener(v -> onWithdrawClicked(user, v));
			}

			if (isWithdrawn) {
				holder.itemView.findViewById(R.id.withdraw).setOnClickListener(v -> onOvertakeClicked(user, v));
			}
		}

		public int getVolunteerViewType(ClubVolunteer user) {
			if (user == null) {
				// empty spot, shown with the add view holder
				return 1;
			}

			// Every real volunteer uses the base content type, so the add holder is reserved for
			// null slots.
			return super.getContentItemViewType(user);
		}

		public long getVolunteerItemId(ClubVolunteer user) {
			// All empty slots share id 0.
			if (user == null) {
				return 0;
			}

			// Built from the club id hash plus the person's internal id, such as a hash of 100 and
			// an id of 7 giving 107.
			return user.clubId.hashCode() + user.personInternalId;
		}

	}

    /**
     * Contextual mode over selectedVolunteers: created by startActionMode, retitled with the
     * selection count on each invalidate, and on destroy it clears the selection and redraws.
     */
    public ActionMode.Callback actionModeCallback = new ActionMode.Callback() {

        private void tintCloseButtonBackground(ViewGroup container) {
            // Looks for the framework's close button first and then the AppCompat one; when
            // neither is found the color is left as it is.
            View closeButton = container.findViewById(getResources().getIdentifier("action_mode_close_button", "id", "android"));
            if (closeButton == null) {
                closeButton = container.findViewById(R.id.action_mode_close_button);
            }

            if (closeButton != null) {
                ((View) closeButton.getParent()).setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.primary));
            }
        }

        // Called when the action mode is created; startActionMode() was called
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // Inflate a menu resource providing context menu items
            MenuInflater inflater = mode.getMenuInflater();
            inflater.inflate(R.menu.volunteer_task_cab, menu);
            // The mode is kept in actionMode so selection changes and saves can invalidate or
            // finish it.
            actionMode = mode;

            Util.setActionModeTitle(requireActivity(), actionMode, selectedVolunteers.size());

            // In-app messages need a program item to attach to, so the item is removed without
            // one.
            if (programItemTask == null && programItemMyTask == null) {
                menu.removeItem(R.id.in_app_message);
            }

            return true;
        }

        // Called each time the action mode is shown. Always called after onCreateActionMode, but
        // may be called multiple times if the mode is invalidated.
        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            ViewGroup decorView = (ViewGroup) requireActivity().getWindow().getDecorView();

            // The tint is posted 10 ms ahead on the decor view rather than applied during prepare.
            decorView.postDelayed(() -> tintCloseButtonBackground(decorView), 10);
            // Delete shows only for managers with a program item, the same rule as isManageable in
            // the adapter.
            menu.findItem(R.id.delete).setVisible(hasProgramItem() && isManager);
            Util.setActionModeTitle(requireActivity(), actionMode, selectedVolunteers.size());

            return true;
        }

        // Called when the user selects a contextual menu item
        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            FragmentActivity activity = getActivity();
            if (activity == null) {
                return true;
            }

            switch (item.getItemId()) {
                case R.id.in_app_message:
                    Bundle args = new Bundle();
                    // Recipients are passed as a copy of the selection, so clearing it when the
                    // mode ends does not change them.
                    args.putSerializable("addressees", new ArrayList<>(selectedVolunteers));
                    if (programItemTask != null) {
                        args.putAll(ArgsUtil.asBundle(programItemTask, ProgramItem.class));
                    } else if (programItemMyTask != null) {
                        args.putAll(ArgsUtil.asBundle(programItemMyTask, ProgramItem.class));
                    }

                    Fragment inAppMessageFragment = new InAppMessageFragment();
                    inAppMessageFragment.setArguments(args);
                    openFragment(inAppMessageFragment);
                    break;
                case R.id.delete:
                    // Returns without finishing the mode; a successful save finishes it, while a
                    // failed one leaves the selection open.
                    removeSelectedVolunteers(activity);
                    return true;
                case R.id.mail:
                    List<String> addresses = new ArrayList<>();
                    // If any volunteer's addresses can't be read, its message is shown and false
                    // leaves the mode and selection as they were.
                    try {
                        for (ClubVolunteer volunteer : selectedVolunteers) {
                            addresses.addAll(volunteer.getEmailAddresses(activity));
                        }
                    } catch (Exception e) {
                        AlertUtil.showText(activity, e.getMessage(), INFO);
                        return false;
                    }
                    final Intent intent = new Intent(Intent.ACTION_SEND);
                    // Sent to the system chooser with all addresses as recipients and the task
                    // name as subject.
                    intent.setType("plain/text");
                    intent.putExtra(Intent.EXTRA_EMAIL, addresses.toArray(new String[0]));
                    intent.putExtra(Intent.EXTRA_SUBJECT, clubVolunteerTask.name);
                    activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.send_mail)));
                    break;
                case R.id.sms:
                    // All phone lists are joined after the smsto: scheme into one URI.
                    StringBuilder numbers = new StringBuilder("smsto:");
                    try {
                        for (ClubVolunteer volunteer : selectedVolunteers) {
                            numbers.append(volunteer.getPhoneList(activity));
                        }
                    } catch (Exception e) {
                        AlertUtil.showText(activity, e.getMessage(), INFO);
                        return false;
                    }
                    Uri smsUri = Uri.parse(numbers.toString());
                    Intent sendIntent = new Intent(Intent.ACTION_SENDTO, smsUri);
                    try {
                        activity.startActivity(sendIntent);
                    } catch (ActivityNotFoundException e) {
                        AlertUtil.showText(activity, R.string.no_sms_app_installed, INFO);
                    }
                    break;
            }

            // Message, mail and SMS end the mode here, which also clears the selection.
            mode.finish();
            return true;
        }

        // Called when the user exits the action mode
        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Reset before anything else, so flipCard and saves see no open mode even when the
            // fragment is detached.
            actionMode = null;
            selectedVolunteers.clear();
            if (getActivity() == null) {
                return;
            }

            updateUI();
        }
    };
}
