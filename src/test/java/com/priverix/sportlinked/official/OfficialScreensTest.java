package com.priverix.sportlinked.official;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.priverix.sportlinked.R;
import com.priverix.sportlinked.testing.StandInBackend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The official's screens as the official hub opens them, against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class OfficialScreensTest {

    @Rule
    public StandInBackend backend = new StandInBackend();

    private AppCompatActivity activity;

    @Before
    public void signIn() {
        backend.signIn();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    private static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static RecyclerView laidOut(View root) {
        RecyclerView list = root.findViewById(R.id.list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        return list;
    }

    @Test
    public void bankAccountIsShownAndChosenForTheFees() {
        OfficialFinancialDetailsFragment fragment = (OfficialFinancialDetailsFragment) OfficialFinancialDetailsFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = laidOut(fragment.requireView());
        until(() -> list.getAdapter().getItemCount() == 2);
        laidOut(fragment.requireView());

        SwitchCompat reimbursement = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.switch_reimbursement_bank_account);
        reimbursement.setChecked(true);
        until(() -> stored().getAsJsonObject().get("IsReimbursementAccount").getAsBoolean());

        assertTrue(stored().getAsJsonObject().get("IsReimbursementAccount").getAsBoolean());
        assertEquals(2, list.getAdapter().getItemCount());
    }

    /** Stands in for the official hub whose tabs share its fragment manager. */
    public static class TabHost extends androidx.fragment.app.Fragment {
        @Override
        public View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
            android.widget.FrameLayout frame = new android.widget.FrameLayout(inflater.getContext());
            frame.setId(R.id.pager);
            return frame;
        }
    }

    @Test
    public void availabilityShowsTheBlackOutDaysAndTheWeekOfTheFirstFunction() {
        TabHost host = new TabHost();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host).commitNow();
        OfficialAvailabilityFragment fragment = OfficialAvailabilityFragment.newInstance(null);
        host.getChildFragmentManager().beginTransaction().add(R.id.pager, fragment).commitNow();
        RecyclerView list = laidOut(fragment.requireView());
        until(() -> fragment.blackOutDays != null);
        laidOut(fragment.requireView());

        assertEquals(Integer.valueOf(101), fragment.selectedFunctionModel.getFunctionAvailability().officialId);
        assertEquals(2, fragment.blackOutDays.blackOutDaysList.size());
        // header, the add row and two black-out days, then the week
        assertTrue(list.getAdapter().getItemCount() >= 11);
    }

    private JsonElement stored() {
        return backend.stored("official/OfficialBankAccount", Map.of("BankAccountNumber", "NL91ABNA0417164300"));
    }
}
