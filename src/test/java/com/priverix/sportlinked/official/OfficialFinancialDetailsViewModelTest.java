/*
 * Drives OfficialFinancialDetailsViewModel through a load, a save and a delete against the backend
 * rule. Each step is read back from its own LiveData through await() and from the backend's stored
 * record. The steps depend on their order: the save reuses the account the load returned, and the
 * delete removes the record the save changed.
 */
package com.priverix.sportlinked.official;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.google.gson.JsonElement;
import com.priverix.sportlinked.official.logic.OfficialBankAccount;
import com.priverix.sportlinked.official.logic.OfficialFinancialDetails;
import com.priverix.sportlinked.official.viewmodel.OfficialFinancialDetailsViewModel;
import com.priverix.sportlinked.testing.StandInBackend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/**
 * The official's bank account is shown, chosen for the fees and deleted, through the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class OfficialFinancialDetailsViewModelTest {

    /**
     * The account number held in the backend's financial details, as the first assertion requires.
     */
    private static final String ACCOUNT = "NL91ABNA0417164300";

    @Rule
    public StandInBackend backend = new StandInBackend();

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() {
        backend.signIn();
    }

    /**
     * Pumps the main looper until the LiveData has a value or ten seconds pass. It returns null on
     * timeout, and returns at once when a value is already set, which is why each step reads a
     * different LiveData.
     */
    static <T> T await(LiveData<T> data) {
        long end = System.currentTimeMillis() + 10000;
        while (data.getValue() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return data.getValue();
    }

    @Test
    public void accountIsShownChosenForTheFeesAndDeleted() {
        OfficialFinancialDetailsViewModel viewModel = new OfficialFinancialDetailsViewModel();

        viewModel.getOfficialFinancialDetails(context, false);
        OfficialFinancialDetails details = await(viewModel.getInitialOfficialFinancialDetails());
        assertEquals(ACCOUNT, details.bankAccount.bankAccountNumber);
        // The loaded details have no separate fees account.
        assertNull(details.reimbursementBankAccount);

        OfficialBankAccount account = details.bankAccount;
        // The flag is set on the loaded object, which is then sent back whole.
        account.isReimbursementAccount = true;
        viewModel.insertBankAccountDetails(context, ACCOUNT, account);
        assertTrue(await(viewModel.getInitialOfficialBankAccount()).isReimbursementAccount);
        JsonElement stored = backend.stored("official/OfficialBankAccount", Map.of("BankAccountNumber", ACCOUNT));
        assertTrue(stored.getAsJsonObject().get("IsReimbursementAccount").getAsBoolean());

        viewModel.deleteBankAccountDetails(context, ACCOUNT);
        assertEquals(ACCOUNT, await(viewModel.getDeletedOfficialBankAccount()).bankAccountNumber);
        // After the delete, no stored record matches the account number.
        assertNull(backend.stored("official/OfficialBankAccount", Map.of("BankAccountNumber", ACCOUNT)));
    }
}
