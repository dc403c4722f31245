/*
 * Loads the signed-in user's and the children's diplomas through UserDiplomasViewModel and checks
 * the tab icon state derived from them. await() runs the main looper until the LiveData holds a
 * value or ten seconds pass, and it returns null on timeout, so the !! fails the test instead of
 * hanging. The icon is checked twice: first for the seed data, which gives the alert icon, and
 * then after hasError is set, which gives the cross icon.
 */
package com.priverix.sportlinked.user

import android.os.Looper
import androidx.lifecycle.LiveData
import com.priverix.sportlinked.R
import com.priverix.sportlinked.testing.StandInBackend
import com.priverix.sportlinked.user.viewmodel.UserDiplomasViewModel
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The diplomas of the user and the children, and the tab icon they give: an error beats a warning.
 */
@RunWith(RobolectricTestRunner::class)
class UserDiplomasViewModelTest {

    @get:Rule
    val backend = StandInBackend()

    private fun <T> await(data: LiveData<T>): T? {
        val end = System.currentTimeMillis() + 10000
        // The loop has no sleep; each idle runs the main-thread work that is queued, including any
        // value the view model sets.
        while (data.value == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
        }
        return data.value
    }

    @Test
    fun diplomasOfUserAndChildAndTheTabIcon() {
        backend.signIn()
        val viewModel = UserDiplomasViewModel()
        viewModel.getUserDiplomas(RuntimeEnvironment.getApplication(), true)
        val diplomas = await(viewModel.userDiploma)!!
        // The seed gives the user two diplomas and the first child one.
        assertEquals(2, diplomas.diplomaList.size)
        assertEquals(1, diplomas.userChildren.personList[0].diplomaList.size)

        viewModel.updateTabIconState(diplomas)
        // The seed data gives a visible tab with the alert icon and alert colour, which is the
        // warning state.
        assertEquals(UserDiplomasViewModel.DiplomaTabIconState(true, R.drawable.ic_roundalert_filled, R.color.alert), await(viewModel.tabIconState))

        diplomas.hasError = true
        viewModel.updateTabIconState(diplomas)
        // Runs any main-thread work from the update before the value is read directly, without
        // await.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.drawable.ic_roundcross_filled, viewModel.tabIconState.value!!.iconResId)
    }
}
