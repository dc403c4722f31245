/*
 * Runs the official's screens as a user would, against the backend rule, and checks both what they
 * show and the records the backend stores. A few tests host a screen in a bare AppCompatActivity.
 * Most start the app's NavigationActivity, either by opening a fragment with open() or by
 * following a link with officialTab(), which also selects the requested tab of the official hub.
 * The helpers share the fields navigation and controller: content(), editor(), drawerEntry() and
 * shownTab() read navigation, so open() or officialTab() must run first. waitUntil pumps until a
 * condition holds, and rows(), shown() and added() find laid-out rows and shown fragments by
 * class.
 */
package com.priverix.sportlinked.official;

import static com.priverix.sportlinked.testing.ScreenHost.loaded;
import static com.priverix.sportlinked.testing.ScreenHost.laidOut;
import static com.priverix.sportlinked.testing.ScreenHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.priverix.sportlinked.R;
import com.priverix.sportlinked.featuretoggle.FeatureToggle;
import com.priverix.sportlinked.home.NavigationActivity;
import com.priverix.sportlinked.official.logic.OfficialAvailability;
import com.priverix.sportlinked.official.logic.OfficialBlackOutDays;
import com.priverix.sportlinked.official.viewholder.OfficialAddNewBlackoutDayViewHolder;
import com.priverix.sportlinked.official.viewholder.OfficialAvailabilityItemViewHolder;
import com.priverix.sportlinked.official.viewholder.OfficialBlackOutDayViewHolder;
import com.priverix.sportlinked.person.viewholder.PersonViewHolder;
import com.priverix.sportlinked.program.MatchDetailsFragment;
import com.priverix.sportlinked.testing.ScreenHost;
import com.priverix.sportlinked.testing.ScreenHost.TabHost;
import com.priverix.sportlinked.testing.StandInBackend;
import com.priverix.sportlinked.user.helper.UserChildPerspective;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.DateUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The official's screens as the official hub opens them, against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class OfficialScreensTest {

    @Rule
    public StandInBackend backend = new StandInBackend();

    private AppCompatActivity activity;
    /**
     * Kept from officialTab() so a test can hand the same activity a new link through newIntent.
     */
    private ActivityController<NavigationActivity> controller;
    /**
     * Set by open(), by officialTab() or by a test directly; every helper that reads fragments
     * from the main activity uses it.
     */
    private NavigationActivity navigation;

    @Before
    public void signIn() {
        // Signed in before the activity is built, so the screens load this user's data.
        backend.signIn();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @Test
    public void bankAccountIsShownAndChosenForTheFees() {
        // newInstance returns a wider type, hence the cast.
        OfficialFinancialDetailsFragment fragment = (OfficialFinancialDetailsFragment) OfficialFinancialDetailsFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = laidOut(fragment.requireView());
        // The list reaches two rows once the details have loaded.
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        // Laid out again so the loaded rows have view holders.
        laidOut(fragment.requireView());

        // The switch sits in the row at position 1.
        SwitchCompat reimbursement = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.switch_reimbursement_bank_account);
        reimbursement.setChecked(true);
        // Checking the switch saves the account; the wait ends once the backend's record shows the
        // flag.
        waitUntil(() -> stored().getAsJsonObject().get("IsReimbursementAccount").getAsBoolean());

        assertTrue(stored().getAsJsonObject().get("IsReimbursementAccount").getAsBoolean());
        // The change leaves the list at two rows.
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void availabilityShowsTheBlackOutDaysAndTheWeekOfTheFirstFunction() {
        TabHost host = new TabHost();
        // The availability screen goes into the pager container of a TabHost's child fragment
        // manager, not straight into the activity.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host).commitNow();
        OfficialAvailabilityFragment fragment = OfficialAvailabilityFragment.newInstance(null);
        host.getChildFragmentManager().beginTransaction().add(R.id.pager, fragment).commitNow();
        RecyclerView list = laidOut(fragment.requireView());
        // blackOutDays is set once the screen has loaded its data.
        waitUntil(() -> fragment.blackOutDays != null);
        laidOut(fragment.requireView());

        // Given null, the screen selects the first function, id 101.
        assertEquals(Integer.valueOf(101), fragment.selectedFunctionModel.getFunctionAvailability().officialId);
        // Two black-out days; with the header, the add row and seven weekdays that makes at least
        // 11 rows below.
        assertEquals(2, fragment.blackOutDays.blackOutDaysList.size());
        // header, the add row and two black-out days, then the week
        assertTrue(list.getAdapter().getItemCount() >= 11);
    }

    /** Opens the screen in the app's main activity, the way the app opens its screens. */
    private <F extends Fragment> F open(F fragment) {
        // Each call builds a new NavigationActivity and replaces navigation; the fragment passed
        // in is the one returned, once it is resumed.
        navigation = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        navigation.openFragment(fragment);
        waitUntil(fragment::isResumed);
        return fragment;
    }

    /** Starts the app's main activity at its link official/{tab}; returns that tab of the hub it opens, resumed. */
    private Fragment officialTab(OfficialFragment.Tab tab) {
        // The link path is official/ followed by the tab's key; the controller is kept for
        // newIntent.
        controller = Robolectric.buildActivity(NavigationActivity.class, link("official/" + tab.key)).setup();
        navigation = controller.get();
        return shownTab(tab);
    }

    private static Intent link(String path) {
        // A VIEW intent whose URI ends with the given path.
        return new Intent(Intent.ACTION_VIEW, Uri.parse("https://apps.clubapp.example/kbhb/" + path));
    }

    private Fragment content() {
        // The fragment now in the main content container; drawerEntry() compares it by reference.
        return navigation.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** Once the main activity shows the official screen, shows its tab as a tap does; returns the tab, resumed. */
    private Fragment shownTab(OfficialFragment.Tab tab) {
        waitUntil(() -> content() instanceof OfficialFragment && content().isResumed());
        OfficialFragment hub = (OfficialFragment) content();
        ScreenHost.idle();
        // Finds the hub's tab entry whose x equals the tab; its index in hub.tabs is the pager
        // position given to ScreenHost.tab. Optional.get throws if the hub has no such tab.
        Fragment shown = ScreenHost.tab(hub, hub.getSubFragments(), hub.tabs.indexOf(hub.tabs.stream().filter(t -> t.x == tab).findFirst().get()));
        waitUntil(shown::isResumed);
        return shown;
    }

    /** Taps the entry of the main activity's drawer menu that shows this title; waits for the screen it opens. */
    private void drawerEntry(String title) {
        // Compared by reference, so reopening the same kind of screen still counts as a change.
        Fragment before = content();
        View menu = navigation.findViewById(R.id.menu);
        // The entry is waited for because it may appear only after the menu has filled.
        waitUntil(() -> ScreenHost.showing(menu, title) != null);
        ScreenHost.showing(menu, title).performClick();
        waitUntil(() -> content() != before);
    }

    private OfficialAvailabilityFragment availabilityTab() {
        OfficialAvailabilityFragment tab = (OfficialAvailabilityFragment) officialTab(OfficialFragment.Tab.AVAILABILITY);
        // The rows depend on the loaded black-out days.
        waitUntil(() -> tab.blackOutDays != null);
        return tab;
    }

    /** The list's rows of one kind, laid out, in order. */
    private static <H> List<H> rows(View root, Class<H> kind) {
        RecyclerView list = laidOut(root);
        List<H> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Null for a row that is not laid out, and isInstance(null) is false, so such rows are
            // skipped; the indices count only laid-out rows of this kind.
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (kind.isInstance(holder)) {
                rows.add(kind.cast(holder));
            }
        }
        return rows;
    }

    private static Dialog clickedDialog(View view) {
        // The click must open a new dialog, otherwise the wait runs out.
        Dialog before = ShadowDialog.getLatestDialog();
        view.performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != before);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void hubShowsTheUnionOfficialsTabsAndOpensTheAskedOne() {
        // The feature toggles are loaded first; the six titles below are expected with them
        // loaded.
        FeatureToggle.loadFeatureToggles(activity).blockingAwait();
        // Asks for the availability tab, which is index 4 in the titles below.
        OfficialFragment hub = open(OfficialFragment.newInstance(true, OfficialFragment.Tab.AVAILABILITY.key));
        waitUntil(() -> hub.viewPager.getCurrentItem() == 4);

        TabLayout indicator = hub.requireView().findViewById(R.id.indicator);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < indicator.getTabCount(); i++) {
            titles.add(indicator.getTabAt(i).getText().toString());
        }
        assertEquals(List.of("INFO", "Questionnaires", "PAYMENTS", "FINANCIAL DETAILS", "Availability", "PREVENTIONS"), titles);
        assertEquals(4, hub.viewPager.getCurrentItem());
    }

    @Test
    public void aClubOfficialGetsOnlyInfoAndQuestionnaires() {
        // With false the hub has two tabs, so the requested availability tab cannot be selected
        // and the pager stays at 0.
        OfficialFragment hub = open(OfficialFragment.newInstance(false, OfficialFragment.Tab.AVAILABILITY.key));
        TabLayout indicator = hub.requireView().findViewById(R.id.indicator);
        assertEquals(2, indicator.getTabCount());
        assertEquals(TabLayout.MODE_FIXED, indicator.getTabMode());
        assertEquals(0, hub.viewPager.getCurrentItem());
    }

    /** Opens the day's editor from its row (Saturday first), makes the day available, sets the hour at the time (from or to) and saves. */
    private void saveDay(OfficialAvailabilityFragment availability, int day, int time, int hour) {
        // day counts among the weekday rows with Saturday at 0, so 2 is Monday and 4 is Wednesday.
        rows(availability.requireView(), OfficialAvailabilityItemViewHolder.class).get(day).itemView.performClick();
        // Clicking a weekday row opens the editor fragment, found by its tag.
        waitUntil(() -> editor() != null);
        View drawer = editor().requireView();
        // Clicked only when off, because clicking a toggle that is on would make the day
        // unavailable.
        if (!((SwitchCompat) drawer.findViewById(R.id.toggle)).isChecked()) {
            drawer.findViewById(R.id.toggle).performClick();
        }
        // time picks the from row or the to row; clicking its action view opens an AlertDialog
        // holding a TimePicker.
        AlertDialog dialog = (AlertDialog) clickedDialog(drawer.findViewById(time).findViewById(R.id.actionview));
        TimePicker picker = dialog.findViewById(R.id.timepicker);
        picker.setHour(hour);
        // Minutes are set to 0, so the saved times end in :00:00.
        picker.setMinute(0);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the positive button's work before the save.
        shadowOf(Looper.getMainLooper()).idle();
        drawer.findViewById(R.id.button_save).performClick();
        // the editor closes once the server has stored the week
        waitUntil(() -> editor() == null);
    }

    private Fragment editor() {
        // The editor's tag in the main activity's manager; null once the editor has closed.
        return navigation.getSupportFragmentManager().findFragmentByTag("OfficialAvailabilityEditDrawerFragment");
    }

    @Test
    public void aWeekdayIsEditedSavedAndShownAfterAReload() {
        OfficialAvailabilityFragment availability = availabilityTab();
        // Monday, not available, from 19:00
        saveDay(availability, 2, R.id.include_list_item_edit_from_time, 19);
        // Saving made Monday available, from 19:00 as picked, with an end of 23:00 that the test
        // never set.
        assertTrue(monday().get("Available").getAsBoolean());
        assertEquals("19:00:00", monday().get("From").getAsString());
        assertEquals("23:00:00", monday().get("To").getAsString());

        // Kept to tell apart the object a reload brings from the one edited in place.
        OfficialAvailability edited = availability.officialAvailability;
        // back on the official screen, a pull
        waitUntil(() -> navigation.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof OfficialFragment);
        // loaded() hands back the hub so that its swipe refresh can run.
        loaded((OfficialFragment) navigation.getSupportFragmentManager().findFragmentById(R.id.content_frame)).onSwipeRefresh();
        waitUntil(() -> availability.officialAvailability != edited);
        // The row text may update after the new object arrives, hence the second wait.
        waitUntil(() -> "19:00 - 23:00 h".equals(hours(availability, 2)));
        assertNotSame(edited, availability.officialAvailability);
        assertEquals("19:00 - 23:00 h", hours(availability, 2));
    }

    @Test
    public void mondayAndWednesdayAreSavedAndShownWhenTheDrawerOpensTheOfficialScreenAgain() {
        OfficialAvailabilityFragment availability = availabilityTab();
        // Monday from 19:00, Wednesday (18:00 - 22:00) until 21:00
        saveDay(availability, 2, R.id.include_list_item_edit_from_time, 19);
        // Wednesday starts at 18:00, so only its end changes.
        saveDay(availability, 4, R.id.include_list_item_edit_to_time, 21);

        // Opens a new hub from the drawer; its availability tab is a new fragment that loads the
        // week from the backend.
        drawerEntry("Official");
        OfficialAvailabilityFragment reopened = (OfficialAvailabilityFragment) shownTab(OfficialFragment.Tab.AVAILABILITY);
        assertNotSame(availability, reopened);
        waitUntil(() -> reopened.blackOutDays != null);
        assertEquals("19:00 - 23:00 h", hours(reopened, 2));
        assertEquals("18:00 - 21:00 h", hours(reopened, 4));
    }

    @Test
    public void theEvaluationOfAMatchsOfficialsThatIsAskedForIsListedOnTheQuestionnairesTab() {
        // the official's questionnaires, seen before
        Fragment questionnaires = officialTab(OfficialFragment.Tab.QUESTIONNAIRES);
        // The questionnaires tab first lists the evaluation that already exists.
        waitUntil(() -> ScreenHost.showing(laidOut(questionnaires.requireView()), "Evaluation Heren 1 - Rivals H1") != null);

        // the coming match's details, by a link: evaluate the officials
        controller.newIntent(link("match_details/MATCH-2/match"));
        // The link is delivered to the same activity through the kept controller; the wait ends
        // once the match details show the evaluate button.
        waitUntil(() -> content() instanceof MatchDetailsFragment && content().requireView().findViewById(R.id.evaluate_officials_button).isShown());
        // The tap leads back to the official hub, where shownTab() then selects the questionnaires
        // tab.
        content().requireView().findViewById(R.id.evaluate_officials_button).performClick();

        Fragment requested = shownTab(OfficialFragment.Tab.QUESTIONNAIRES);
        // A new tab fragment, not the one shown before.
        assertNotSame(questionnaires, requested);
        waitUntil(() -> ScreenHost.showing(laidOut(requested.requireView()), "Evaluation Example H2 - Heren 1") != null);
    }

    private static String hours(OfficialAvailabilityFragment availability, int day) {
        return ((TextView) rows(availability.requireView(), OfficialAvailabilityItemViewHolder.class).get(day).itemView
                .findViewById(R.id.util_text_icon_secondary)).getText().toString();
    }

    @Test
    public void aDayOfAFunctionWhoseWeekTheUnionSetsOpensNoEditor() {
        OfficialAvailabilityFragment availability = availabilityTab();
        // the header's picker: the technical officer, whose week the union sets
        laidOut(availability.requireView()).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.root_function).performClick();
        // Header row 0's function view opens the single picker in the screen's own fragment
        // manager; the wait ends once it is shown.
        waitUntil(() -> !shown(availability, OfficialSingleSelectFunctionDialogFragment.class).isEmpty());
        // Row 1 of the picker is the technical officer.
        laidOut(shown(availability, OfficialSingleSelectFunctionDialogFragment.class).get(0).requireView()).findViewHolderForAdapterPosition(1).itemView.performClick();
        waitUntil(() -> ScreenHost.showing(laidOut(availability.requireView()), "set by the union") != null);

        // Monday's row; the idle gives an editor the chance to open before the check.
        rows(availability.requireView(), OfficialAvailabilityItemViewHolder.class).get(2).itemView.performClick();
        ScreenHost.idle();
        assertNull(navigation.getSupportFragmentManager().findFragmentByTag("OfficialAvailabilityEditDrawerFragment"));
    }

    @Test
    public void eachTapOnAddUnavailabilityOpensOneSheet() {
        OfficialAvailabilityFragment availability = availabilityTab();
        View add = rows(availability.requireView(), OfficialAddNewBlackoutDayViewHolder.class).get(0).itemView;
        // Two taps, to show that a tap after a closed sheet still opens exactly one sheet.
        for (int tap = 1; tap <= 2; tap++) {
            add.performClick();
            // the black-out rules have come and every sheet they open is shown
            waitUntil(() -> Boolean.FALSE.equals(availability.viewModel.isLoading().getValue()) && added(availability) != null);
            // Idles so that any further sheet the tap opened is added before counting.
            ScreenHost.idle();
            // One sheet per tap, not more.
            assertEquals(1, shown(availability, AddNewBlackoutDayDialogFragment.class).size());
            added(availability).requireView().findViewById(R.id.button_close).performClick();
            // Closing must remove the sheet before the next tap.
            waitUntil(() -> added(availability) == null);
        }
    }

    @Test
    public void aBlackOutPeriodIsAddedWithItsChecksAndOneIsDeleted() {
        OfficialAvailabilityFragment availability = availabilityTab();
        // whole days, 9 to 10 January: from the first day to the last
        assertEquals("Sat 9 January t/m Sun 10 January", rows(availability.requireView(), OfficialBlackOutDayViewHolder.class).get(0).getBinding().textSubtitle1.getText().toString());
        // periodSheet() switches the new sheet to a period of hours, the case the end-time check
        // needs.
        View sheet = periodSheet(availability);

        // a period of hours keeps at least two of them: an end at 01:00 moves to 02:00
        assertEquals("02:00", pickedTime(sheet, R.id.include_end_time_picker, 1));
        ((EditText) sheet.findViewById(R.id.include_edit_text_reason).findViewById(R.id.edit_text_value)).setText("Tournament");
        // Adding closes the sheet and lists the new period.
        sheet.findViewById(R.id.button_add).performClick();
        waitUntil(() -> added(availability) == null && infos(availability).contains("Tournament"));
        // The new period comes last.
        assertEquals(List.of("Family weekend", "Club duty", "Tournament"), infos(availability));
        OfficialBlackOutDays.BlackOutDays tournament = availability.blackOutDays.blackOutDaysList.get(2);
        // Exactly two hours: 2 * 3600 * 1000 = 7,200,000 ms.
        assertEquals(2 * 3600 * 1000, DateUtil.toUnixTimestamp(tournament.endDateTime) - DateUtil.toUnixTimestamp(tournament.startDateTime));

        // the period just added may be deleted again
        AlertDialog confirm = (AlertDialog) clickedDialog(rows(availability.requireView(), OfficialBlackOutDayViewHolder.class).get(2).itemView.findViewById(R.id.image_right));
        // Confirming deletes the row at position 2, the period just added.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> !infos(availability).contains("Tournament"));
        assertEquals(List.of("Family weekend", "Club duty"), infos(availability));
    }

    /** Opens the sheet that adds a black-out period and switches it to a period of hours. */
    private static View periodSheet(OfficialAvailabilityFragment availability) {
        // The first add row opens the sheet.
        rows(availability.requireView(), OfficialAddNewBlackoutDayViewHolder.class).get(0).itemView.performClick();
        waitUntil(() -> added(availability) != null);
        View sheet = added(availability).requireView();
        sheet.findViewById(R.id.include_switch).performClick();
        return sheet;
    }

    /** Sets the sheet's time picker to the hour; returns the end time the sheet then shows. */
    private static String pickedTime(View sheet, int picker, int hour) {
        // Clicking the picker view opens a TimePickerDialog; updateTime sets the hour with zero
        // minutes.
        TimePickerDialog dialog = (TimePickerDialog) clickedDialog(sheet.findViewById(picker));
        dialog.updateTime(hour, 0);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Always returns the end picker's text, even after the start picker was set, so a start
        // change shows how it moved the end.
        return ((TextView) sheet.findViewById(R.id.include_end_time_picker)).getText().toString();
    }

    @Test
    public void aStartMovedPastTheEndKeepsTheEndAfterIt() {
        View sheet = periodSheet(availabilityTab());
        // The end is set to 10:00 first.
        pickedTime(sheet, R.id.include_end_time_picker, 10);
        // A start at 18:00 passes the 10:00 end, so the end moves to 20:00, two hours later.
        assertEquals("20:00", pickedTime(sheet, R.id.include_start_time_picker, 18));
    }

    @Test
    public void theProgramIsToldOfADeletedBlackOutDayOnlyOnceItIsDeleted() {
        OfficialAvailabilityFragment availability = availabilityTab();
        List<Boolean> deletedWhenTold = new ArrayList<>();
        // For each USERPROGRAM_UPDATED broadcast, records whether the delete's LiveData already
        // had a value.
        LocalBroadcastManager.getInstance(navigation).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                deletedWhenTold.add(availability.viewModel.getDeleteOfficialBlackOutDay().getValue() != null);
            }
        }, new IntentFilter("USERPROGRAM_UPDATED"));

        // The delete button of the first black-out day.
        AlertDialog confirm = (AlertDialog) clickedDialog(rows(availability.requireView(), OfficialBlackOutDayViewHolder.class).get(0).itemView.findViewById(R.id.image_right));
        // the stand-in answers the delete only after this block, like a server that takes its time
        synchronized (backend.server()) {
            // The click and the idle both run while the server is held.
            confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ScreenHost.idle();
        }
        waitUntil(() -> !deletedWhenTold.isEmpty());
        // One broadcast, sent after the delete result was set.
        assertEquals(List.of(true), deletedWhenTold);
    }

    /** The sheets or screens of one kind that the screen's fragment manager shows. */
    private static <F> List<F> shown(Fragment screen, Class<F> kind) {
        List<F> found = new ArrayList<>();
        // Sheets and pickers are added to the manager that holds the screen itself, not to its
        // child manager.
        for (Fragment fragment : screen.getParentFragmentManager().getFragments()) {
            if (kind.isInstance(fragment)) {
                found.add(kind.cast(fragment));
            }
        }
        return found;
    }

    private static AddNewBlackoutDayDialogFragment added(Fragment screen) {
        List<AddNewBlackoutDayDialogFragment> sheets = shown(screen, AddNewBlackoutDayDialogFragment.class);
        // The first sheet found, or null when none is shown.
        return sheets.isEmpty() ? null : sheets.get(0);
    }

    private static List<String> infos(OfficialAvailabilityFragment availability) {
        List<String> infos = new ArrayList<>();
        for (OfficialBlackOutDays.BlackOutDays day : availability.blackOutDays.blackOutDaysList) {
            // info holds each black-out day's reason, in list order.
            infos.add(day.info);
        }
        return infos;
    }

    private JsonObject monday() {
        // With an empty query this is the single availability record; element 0 of
        // FunctionAvailability is the first function.
        return backend.stored("official/OfficialAvailability", Map.of()).getAsJsonObject()
                .getAsJsonArray("FunctionAvailability").get(0).getAsJsonObject().getAsJsonObject("Monday");
    }

    @Test
    public void theMemberChoosesTheOfficialChildWhoseBlackOutDaysToEdit() {
        // the child becomes a union official too (in the stand-in's stored record)
        backend.stored("user/UserCompetitionData", Map.of("PersonId", "PERSON-2")).getAsJsonObject().addProperty("IsUnionOfficial", true);
        // The child's flag is set before the list opens, so the list's load sees both officials.
        OfficialBlackOutListFragment list = open(new OfficialBlackOutListFragment());
        // The member and the child.
        waitUntil(() -> list.blackOutList.size() == 2);
        // Row 1 is the child.
        rows(list.requireView(), PersonViewHolder.class).get(1).itemView.performClick();

        waitUntil(() -> navigation.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof OfficialBlackOutEditFragment);
        Fragment editor = navigation.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // The editor's arguments name the child as PERSON-2.
        assertEquals("PERSON-2", ArgsUtil.fromArgs(editor.requireArguments(), UserChildPerspective.class).getPersonId());
        // the add row; the child's functions: the umpire's header and two black-out days; the technical officer has none
        waitUntil(() -> ScreenHost.rows(editor) > 0);
        assertEquals(4, ScreenHost.rows(editor));

        // the child's black-out days are added with the availability tab's sheet, and deleted
        rows(editor.requireView(), OfficialAddNewBlackoutDayViewHolder.class).get(0).itemView.performClick();
        waitUntil(() -> added(editor) != null);
        // The sheet receives the child's person id, so the period is added for the child.
        assertEquals("PERSON-2", added(editor).requireArguments().getString("keyPersonId"));
        View sheet = added(editor).requireView();
        ((EditText) sheet.findViewById(R.id.include_edit_text_reason).findViewById(R.id.edit_text_value)).setText("Exam week");
        sheet.findViewById(R.id.button_add).performClick();
        waitUntil(() -> ScreenHost.showing(laidOut(editor.requireView()), "Exam week") != null);

        View examWeek = ScreenHost.showing(laidOut(editor.requireView()), "Exam week");
        AlertDialog confirm = (AlertDialog) clickedDialog(examWeek.findViewById(R.id.image_right));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> ScreenHost.showing(laidOut(editor.requireView()), "Exam week") == null);
        // Back to four rows after the add and the delete.
        assertEquals(4, ScreenHost.rows(editor));
    }

    @Test
    public void theFeesSwitchIsOnOnlyForTheAccountTheFeesGoToAndAReloadShowsTheChoice() {
        // the fees go to a second account
        JsonObject fees = new JsonObject();
        fees.addProperty("BankAccountNumber", "NL44RABO0417164300");
        fees.addProperty("IsReimbursementAccount", true);
        // Set before the tab loads, so the load sees the separate fees account.
        backend.stored("official/OfficialFinancialDetails", Map.of()).getAsJsonObject().add("ReimbursementBankAccount", fees);
        Fragment financial = officialTab(OfficialFragment.Tab.FINANCIAL);
        // the account with its switch, then the fees account
        waitUntil(() -> ScreenHost.rows(financial) == 3);
        SwitchCompat reimbursement = feesSwitch(financial);
        // The main account's switch is off while the fees go to the other account.
        assertFalse(reimbursement.isChecked());

        reimbursement.performClick();
        // After the click the list drops to two rows.
        waitUntil(() -> ScreenHost.rows(financial) == 2);
        // officialTab() builds a new activity, so this tab reloads from the backend.
        Fragment reloaded = officialTab(OfficialFragment.Tab.FINANCIAL);
        waitUntil(() -> ScreenHost.rows(reloaded) > 0);
        assertEquals(2, ScreenHost.rows(reloaded));
        // The reload shows the main account as the fees account.
        assertTrue(feesSwitch(reloaded).isChecked());
    }

    private static SwitchCompat feesSwitch(Fragment financial) {
        laidOut(financial.requireView());
        // Row 1 holds the main account's switch.
        return ScreenHost.holder(financial, 1).itemView.findViewById(R.id.switch_reimbursement_bank_account);
    }

    @Test
    public void withOneOfficialItsBlackOutDaysOpenStraightAway() {
        // not open(): the list may give way to the editor before the test sees it resumed
        navigation = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        navigation.openFragment(new OfficialBlackOutListFragment());
        // With only one official, the editor replaces the list without any tap.
        waitUntil(() -> navigation.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof OfficialBlackOutEditFragment);
        Fragment editor = navigation.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        assertEquals("PERSON-1", ArgsUtil.fromArgs(editor.requireArguments(), UserChildPerspective.class).getPersonId());
        // Exactly one back-stack entry.
        assertEquals(1, navigation.getSupportFragmentManager().getBackStackEntryCount());
    }

    private JsonElement stored() {
        // The bank account record, looked up by its number.
        return backend.stored("official/OfficialBankAccount", Map.of("BankAccountNumber", "NL91ABNA0417164300"));
    }
}
