/*
 * Shows the single and the multiple function pickers as dialog fragments in a bare activity. The
 * tests tap the pickers' rows and read the Bundle that each picker sends back as a fragment result
 * under its own key. functions() gives both pickers the same two functions, ids 101 and 102, and
 * marks only the first as selected when asked.
 */
package com.priverix.sportlinked.official;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.testing.ScreenHost;
import com.priverix.sportlinked.official.logic.OfficialAvailability;
import com.priverix.sportlinked.official.model.FunctionAvailabilityModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The single and the multiple function pickers show the official's functions and hand
 * the choice back to the screen that opened them.
 */
@RunWith(RobolectricTestRunner.class)
public class OfficialFunctionPickerTest {

    private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    /**
     * Set by the fragment result listener; it stays null until a picker reports.
     */
    private Bundle result;

    private static List<FunctionAvailabilityModel> functions(boolean firstSelected) {
        List<FunctionAvailabilityModel> models = new ArrayList<>();
        for (int id : new int[]{101, 102}) {
            // The int given here comes back as officialId, as the single picker's check reads it.
            OfficialAvailability.FunctionAvailability function = new OfficialAvailability.FunctionAvailability(id, true);
            function.functionDescription = id == 101 ? "Umpire" : "Technical officer";
            models.add(new FunctionAvailabilityModel(function, firstSelected && id == 101));
        }
        return models;
    }

    private RecyclerView show(DialogFragment picker, String resultKey) {
        // Registered before the picker is shown, so a listener exists before any result can
        // arrive; the activity is the listener's lifecycle owner.
        activity.getSupportFragmentManager().setFragmentResultListener(resultKey, activity, (key, bundle) -> result = bundle);
        picker.show(activity.getSupportFragmentManager(), "picker");
        // Runs the show transaction so the picker has a view.
        shadowOf(Looper.getMainLooper()).idle();
        // laidOut lays the view out and returns its list, so view holders exist for the taps.
        return ScreenHost.laidOut(picker.requireView());
    }

    private static void tap(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, and that
        // would throw here.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void singlePickerHandsBackTheTappedFunction() {
        RecyclerView list = show(OfficialSingleSelectFunctionDialogFragment.newInstance(functions(true)), "keyFunctionSingleSelectFragmentResult");
        assertEquals(2, list.getAdapter().getItemCount());

        // Row 1 is function 102, which is not selected before the tap.
        tap(list, 1);

        assertNotNull(result);
        FunctionAvailabilityModel chosen = (FunctionAvailabilityModel) result.getSerializable("keyFunctionAvailability");
        assertEquals(Integer.valueOf(102), chosen.getFunctionAvailability().officialId);
        // The tapped function comes back marked as selected.
        assertTrue(chosen.isSelected());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void multiplePickerSelectsAllAndHandsBackTheList() {
        OfficialMultipleSelectFunctionDialogFragment picker = OfficialMultipleSelectFunctionDialogFragment.newInstance(functions(true), false);
        RecyclerView list = show(picker, "keyFunctionMultiSelectFragmentResult");
        // the select-all row, then one row per function
        assertEquals(3, list.getAdapter().getItemCount());

        // Row 0 is select-all; tapping it also selects function 102, which was the only unselected
        // one.
        tap(list, 0);
        // Nothing is handed back until the confirm button is clicked.
        picker.requireView().findViewById(R.id.button_confirm_selection).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        List<FunctionAvailabilityModel> chosen = (List<FunctionAvailabilityModel>) result.getSerializable("keyFunctionAvailabilityMultiList");
        // The select-all row is not part of the list handed back, only the two functions.
        assertEquals(2, chosen.size());
        assertTrue(chosen.get(0).isSelected() && chosen.get(1).isSelected());
    }
}
