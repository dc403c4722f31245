/*
 * Loads the signed-in user, then that user's linked person's digital pass, and shows both in a
 * DigitalPassFragment. The two requests run one after the other on the io scheduler: the pass
 * request needs the person id from the user. loadPass packs the person and the pass into one
 * argument Bundle. showPass runs on the main thread and places the fragment in the container.
 * Network errors go to ErrorDialogUtil, and the subscription is cleared in onDestroy.
 */
package com.priverix.sportlinked.digitalpass;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.digitalpass.service.DigitalPassService;
import com.priverix.sportlinked.networking.ErrorDialogUtil;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.person.logic.Person;
import com.priverix.sportlinked.user.logic.User;
import com.priverix.sportlinked.user.logic.UserDigitalPass;
import com.priverix.sportlinked.user.service.UserService;
import com.priverix.sportlinked.util.ArgsUtil;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Shows the signed-in member's digital pass: loads the member and the pass, then shows them in a
 * DigitalPassFragment.
 */
public class DigitalPassActivity extends AppCompatActivity {
    /**
     * Holds the load subscription so onDestroy can cancel it.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_digital_pass);
        // Loads only on first creation; after recreation the fragment manager restores the
        // fragment it had already added, so there is no second request or second fragment.
        if (savedInstanceState == null) {
            // flatMap chains the pass request after the user request; subscribeOn moves both onto
            // io, and observeOn delivers showPass or the error handler on the main thread.
            disposables.add(HttpApiCallerFactory.entity(this, true).create(UserService.class).getUser()
                    .flatMap(this::loadPass)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::showPass, error -> ErrorDialogUtil.handleNetworkException(this, error)));
        }
    }

    /**
     * Builds the pass request for the user's linked person and turns its result into fragment
     * arguments that carry both the person and the pass.
     */
    private Single<Bundle> loadPass(User user) {
        Person person = user.getLinkedPerson();
        return HttpApiCallerFactory.entity(this, true).create(DigitalPassService.class)
                .getUserDigitalPass(person.personId)
                .map(pass -> {
                    Bundle args = new Bundle();
                    // Both objects go into one Bundle through putAll, so the fragment reads each
                    // one back from the same arguments.
                    args.putAll(ArgsUtil.asBundle(person, Person.class));
                    args.putAll(ArgsUtil.asBundle(pass, UserDigitalPass.class));
                    return args;
                });
    }

    private void showPass(Bundle args) {
        DigitalPassFragment fragment = new DigitalPassFragment();
        fragment.setArguments(args);
        // replace swaps out whatever sits in the container, so at most one pass fragment is shown
        // there.
        getSupportFragmentManager().beginTransaction().replace(R.id.digital_pass_container, fragment).commit();
    }

    @Override
    protected void onDestroy() {
        // Disposing the pending request here stops showPass or the error dialog from running
        // against a destroyed activity.
        disposables.clear();
        super.onDestroy();
    }
}
