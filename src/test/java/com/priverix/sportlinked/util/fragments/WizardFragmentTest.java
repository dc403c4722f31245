/*
 * Runs a three-page wizard in ScreenHost. It moves forward through the WizardViewModel scoped to
 * the wizard fragment, and back through the activity's back dispatcher. Tabs are not clickable and
 * swiping is off, so the view model is the only way forward. ScreenHost.idle after each step lets
 * the page change run before the next step or assertion.
 */
package com.priverix.sportlinked.util.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.priverix.sportlinked.R;
import com.priverix.sportlinked.testing.ScreenHost;
import com.priverix.sportlinked.util.viewmodel.WizardViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The step wizard: its pages move on when a page says so, Back steps back, and Back on the
 * first step leaves the wizard.
 */
@RunWith(RobolectricTestRunner.class)
public class WizardFragmentTest {

    /**
     * A minimal page: empty title, the platform's simple list item layout and no UI setup.
     */
    public static class Step extends BaseTitleFragment {
        @Override
        public int getTitle() {
            return R.string.empty;
        }

        @Override
        public int getRootLayout() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public void initUI() {
        }
    }

    public static class ThreeStepWizard extends WizardFragment {
        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Tabs are added after super.onCreate. The fourth call repeats the title "third", and
            // the test expects three tabs, so a repeated title does not add another tab.
            updateTab("first", new Step(), R.drawable.empty, true);
            updateTab("second", new Step(), R.drawable.empty, true);
            updateTab("third", new Step(), R.drawable.empty, true);
            updateTab("third", new Step(), R.drawable.empty, true);
        }
    }

    @Test
    public void goesForwardWhenAStepSaysSoAndBackWithTheBackKey() {
        ThreeStepWizard wizard = new ThreeStepWizard();
        AppCompatActivity activity = ScreenHost.show(wizard);
        ViewPager2 pager = activity.findViewById(R.id.pager);
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        assertEquals(3, tabs.getTabCount());
        assertFalse(tabs.getTabAt(1).view.isClickable());
        assertFalse(pager.isUserInputEnabled());

        // Provided from the wizard fragment's scope, which is the same instance the wizard reacts
        // to, as the pager moving shows.
        WizardViewModel steps = new ViewModelProvider(wizard).get(WizardViewModel.class);
        steps.goToNextPage();
        ScreenHost.idle();
        steps.goToNextPage();
        ScreenHost.idle();
        // Two goToNextPage calls move from page 0 to page 2.
        assertEquals(2, pager.getCurrentItem());

        activity.getOnBackPressedDispatcher().onBackPressed();
        ScreenHost.idle();
        assertEquals(1, pager.getCurrentItem());
        activity.getOnBackPressedDispatcher().onBackPressed();
        ScreenHost.idle();
        assertEquals(0, pager.getCurrentItem());

        // Back on page 0 leaves the wizard, so content_frame holds no fragment.
        activity.getOnBackPressedDispatcher().onBackPressed();
        ScreenHost.idle();
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame));
    }
}
