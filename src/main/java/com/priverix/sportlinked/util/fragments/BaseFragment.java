/*
 * Base class for the app's fragments. It inflates the layout from getRootLayout once and reuses
 * the same view when the view is recreated. It copies arguments into saved state and passes them
 * back through the setArguments hook on recreation. It routes navigation through showFragment, and
 * its AutoDispose converter ends subscriptions at ON_DESTROY. Subclasses supply getRootLayout and
 * initUI.
 */
package com.priverix.sportlinked.util.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.analytics.AnalyticsScreenName;
import com.priverix.sportlinked.home.HomeFragment;
import com.priverix.sportlinked.home.NavigationActivity;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class BaseFragment extends Fragment {

    public Logger LOGGER;
    public static final String NO_ANALYTICS = "no_analytics";
    protected ActionMode actionMode;
    protected boolean noAnalytics;
    public View rootView;

    /**
     * Hook for subclasses to read their arguments. fromSetArguments is true when called from
     * setArguments, and false when called from onCreate with a restored bundle.
     */
    public void setArguments(Bundle args, boolean fromSetArguments) {
    }

    @Override
    public final void setArguments(Bundle args) {
        super.setArguments(args);
        if (args != null) {
            // Missing key means analytics stay enabled.
            noAnalytics = args.getBoolean(NO_ANALYTICS, false);
            setArguments(args, true);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The logger is created here because onDestroy uses it.
        LOGGER = Logger.getLogger(this.getClass().getName());
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            try {
                // The restored bundle holds the arguments copied in onSaveInstanceState, so
                // subclasses read them again. An exception thrown by the hook is logged and does
                // not fail creation.
                setArguments(savedInstanceState, false);
            } catch (Exception e) {
                LOGGER.log(Level.SEVERE, "Failed to set arguments", e);
            }
        }
        Log.d("FRAGMENT CREATED: ", this.getClass().getName());
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (getArguments() != null) {
            // Copying the arguments lets onCreate pass them back to the setArguments hook when the
            // fragment is recreated.
            outState.putAll(getArguments());
        }
    }

    @Override
    public void onViewCreated(@NonNull View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        // initUI runs on each view creation, including when the cached rootView is reused.
        initUI();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is cached for the fragment's lifetime, so a second onCreateView returns the
        // same view instead of inflating a new one.
        if (rootView == null) {
            rootView = inflater.inflate(getRootLayout(), container, false);
        }
        return rootView;
    }

    public View getRoot() {
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            if (rootView != null) {
                //todo waarom kan dit 'ns nodig zijn? exception: The specified child already has a parent. You must call removeView() on the child's parent first.
                final ViewGroup parentViewGroup = (ViewGroup) rootView.getParent();
                if (null != parentViewGroup) {
                    // Detaching the cached view lets onCreateView hand it to a new container
                    // later, since a view with a parent cannot be added again.
                    parentViewGroup.removeView(rootView);
                }
            }
        } catch (Exception ignored) {
        }
    }

    public abstract int getRootLayout();

    public <T extends View> T findViewById(int viewId) {
        // Must only be called after onCreateView has set rootView.
        return rootView.findViewById(viewId);
    }

    public AnalyticsScreenName getAnalyticsScreenName() {
        return AnalyticsScreenName.getScreenName(this);
    }

    public void addFragment(Fragment fragment) {
        // The four helpers differ only in flags: addFragment animates and adds, popupFragment adds
        // without animation, replaceFragmentWithoutAnimation replaces without animation, and
        // openFragment animates and replaces. All of them push onto the back stack.
        showFragment(fragment, true, true, true);
    }

    public void popupFragment(Fragment fragment) {
        showFragment(fragment, true, false, true);
    }

    public void replaceFragmentWithoutAnimation(Fragment fragment) {
        showFragment(fragment, true, false, false);
    }

    public void openFragment(Fragment fragment) {
        showFragment(fragment, true, true, false);

    }

    public void clearActionMode() {
        if (actionMode != null) {
            actionMode.finish();
        }
    }

    public void popBackStackToFragment(String tag, boolean inclusive){
        // The tag matches the simple class name that showFragment uses as the back stack entry
        // name.
        requireActivity().getSupportFragmentManager().popBackStack(tag, inclusive ? FragmentManager.POP_BACK_STACK_INCLUSIVE : 0);
    }

    public final void showFragment(Fragment fragment, boolean addToBackStack, boolean animate, boolean add) {
        Fragment self = this;
        if (!isAdded() || getActivity() == null) {
            return;
        }
        // Inside a HomeFragment, navigate through the NavigationActivity
        while (self != null) {
            if (self instanceof HomeFragment) {
                ((NavigationActivity) getActivity()).openFragment(fragment);
                return;
            }
            self = self.getParentFragment();
        }

        final FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Adding enters with slide_in_down and replacing enters with slide_in_left. The other
        // three animations are the same in both cases.
        if (animate) {
            if (add) {
                transaction.setCustomAnimations(R.anim.slide_in_down, R.anim.slide_out_down,
                        R.anim.slide_in_down, R.anim.slide_out_down);
            }
            else
            {
                transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_down,
                        R.anim.slide_in_down, R.anim.slide_out_down);
            }
        }
        // In dual-column mode, DetailFragment instances go to content_frame_2. Any other fragment
        // goes to content_frame and removes a visible fragment from content_frame_2 first.
        if (getActivity() instanceof NavigationActivity && ((NavigationActivity) getActivity()).isDualColumn()) {
            if (fragment instanceof DetailFragment) {
                if (add) {
                    transaction.add(R.id.content_frame_2, fragment, fragment.getClass().getSimpleName());
                } else {
                    transaction.replace(R.id.content_frame_2, fragment, fragment.getClass().getSimpleName());
                }
            } else {
                Fragment oldFragment = fragmentManager.findFragmentById(R.id.content_frame_2);
                if (oldFragment != null && oldFragment.isVisible()) {
                    transaction.remove(oldFragment);
                }
                if (add) {
                    transaction.add(R.id.content_frame, fragment, fragment.getClass().getSimpleName());
                } else {
                    transaction.replace(R.id.content_frame, fragment, fragment.getClass().getSimpleName());
                }
            }
        } else {
            if (add) {
                transaction.add(R.id.content_frame, fragment, fragment.getClass().getSimpleName());
            } else {
                transaction.replace(R.id.content_frame, fragment, fragment.getClass().getSimpleName());
            }
        }

        if (addToBackStack) {
            // Uses the simple class name, so popBackStackToFragment can pop back to it by that
            // tag.
            transaction.addToBackStack(fragment.getClass().getSimpleName());
        }
        try {
            transaction.commit();
        } catch (Throwable ignored) {
            // Failures to commit the transaction are ignored
        }
        if (isAdded() && getActivity() != null) {
            // Applies the committed transaction right away instead of waiting for the manager's
            // next pass.
            getActivity().runOnUiThread(fragmentManager::executePendingTransactions);
        }
    }

    public abstract void initUI();

    public <X> AutoDisposeConverter<X> autoDisposeConverter() {
        // Subscriptions converted with this are disposed when the fragment reaches ON_DESTROY.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }

    @Override
    public void onDestroy() {
        LOGGER.fine("OnDestroy" + this);
        super.onDestroy();
    }
}
