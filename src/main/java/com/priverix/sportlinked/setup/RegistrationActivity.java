/*
 * Shows the signed-in user's personal data during registration. onCreate opens a non-cancelable
 * progress dialog and fetches the current user. When the observer's onDone receives the user, it
 * is stored in the field, and updateUI adds a PersonalDataFragment configured with a
 * UserPersonalDataStrategy for that user. The toolbar's navigation and the home menu item both
 * close the activity, and openImagePickerResult swaps another fragment into the same container.
 */
package com.priverix.sportlinked.setup;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.ConfigurationFactory;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.person.PersonalDataFragment;
import com.priverix.sportlinked.user.logic.User;
import com.priverix.sportlinked.user.service.UserPersonalDataService;
import com.priverix.sportlinked.user.service.UserService;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.BaseActivity;
import com.priverix.sportlinked.util.Util;
import com.priverix.sportlinked.util.fragments.BaseFragment;
import com.priverix.sportlinked.util.ui.ProgressDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RegistrationActivity extends BaseActivity {

    /**
     * Set only by the load observer; updateUI reads it, so it must run after that assignment.
     */
    private User user;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_registration);

        // Not cancelable, so the screen stays blocked until onBeforeCallback dismisses it.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.register_progress));
        progressDialog.show();

        HttpApiCallerFactory
                .entity(this, true)
                .create(UserService.class)
                .getUser()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<User>() {
                    @Override
                    public Context getContextForObserver() {
                        return RegistrationActivity.this;
                    }

                    @Override
                    public void onDone(final User user) {
                        showUser(user);
                    }
                    
                    @Override
                    public void onBeforeCallback() {
                        progressDialog.dismiss();
                    }

                    private void showUser(final User user) {
                        // Assigns the outer field before updateUI, which builds the fragment
                        // strategy from it.
                        RegistrationActivity.this.user = user;
                        updateUI();
                    }
                });

        final Toolbar toolbar = findViewById(R.id.toolbar);
        Util.setToolbarTitle(this, toolbar, R.string.my_data);

        toolbar.setNavigationOnClickListener(this::onNavigationClick);
    }

    private void onNavigationClick(final View v) {
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(menuItem);
    }

    private void updateUI() {
        // Runs before the duplicate check, so every user load drops the cached
        // UserPersonalDataService data, even when the fragment already exists.
        HttpApiCallerFactory.clearCache(ConfigurationFactory.entity(this), UserPersonalDataService.class);

        // After a configuration change the FragmentManager restores the fragment itself, so adding
        // another would stack a duplicate in the container.
        if (getSupportFragmentManager().findFragmentById(R.id.personal_data) != null) {
            return;
        }

        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        final BaseFragment fragment = new PersonalDataFragment();
        final Bundle args = new Bundle();
        // The strategy is stored under the PersonalDataStrategy type and copied into the
        // fragment's arguments.
        final Bundle bundle = ArgsUtil.asBundle(new PersonalDataFragment.UserPersonalDataStrategy(user), PersonalDataFragment.PersonalDataStrategy.class);
        args.putAll(bundle);
        fragment.setArguments(args);
        transaction.add(R.id.personal_data, fragment, null);
        transaction.commit();
    }

    public void openImagePickerResult(Fragment fragment) {
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Tagged and put on the back stack under the fragment's simple class name, so Back pops it
        // and restores the container's previous fragment.
        transaction.replace(R.id.personal_data, fragment, fragment.getClass().getSimpleName());
        transaction.addToBackStack(fragment.getClass().getSimpleName());
        transaction.commit();
    }
}
