/*
 * Loads a person's personal data through a strategy taken from the arguments and fills the form.
 * On save it copies the typed values back into the loaded object, sends that object and loads
 * again. The strategy decides which requests are made; the UserPersonalDataStrategy shown here
 * reads and writes by the domain and person id of the user it was built from. load runs the
 * strategy's Single off the main thread and, on success, fills the form with show and binds the
 * save button to the loaded object. After a successful save, load runs again, so the form shows
 * what the server now holds.
 */
package com.priverix.sportlinked.person;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.databinding.FragmentPersonalDataBinding;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.networking.LoadingPolicy;
import com.priverix.sportlinked.user.logic.User;
import com.priverix.sportlinked.user.logic.UserPersonalData;
import com.priverix.sportlinked.user.service.UserPersonalDataService;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.DateUtil;
import com.priverix.sportlinked.util.fragments.BaseToolbarFragment;
import com.priverix.sportlinked.util.viewholder.ImageViewHolder;
import com.priverix.sportlinked.person.viewmodel.PersonImageViewModel;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * A person's personal data: name, date of birth, address and contact details. The strategy in
 * the arguments says whose data it is and how it is loaded.
 */
public class PersonalDataFragment extends BaseToolbarFragment {

    /**
     * Whose personal data the screen shows, and how it is loaded.
     */
    public abstract static class PersonalDataStrategy {
        public abstract Single<UserPersonalData> load(Context context);

        public abstract Single<UserPersonalData> save(Context context, UserPersonalData data);
    }

    /**
     * The personal data of the signed-in member.
     */
    public static class UserPersonalDataStrategy extends PersonalDataStrategy {
        /**
         * Copied from the user at construction, so later changes to that user do not reach the
         * strategy.
         */
        public final String domain;
        public final String personId;

        public UserPersonalDataStrategy(User user) {
            domain = user.domain;
            personId = user.personId;
        }

        @Override
        public Single<UserPersonalData> load(Context context) {
            return HttpApiCallerFactory.entity(context, true).create(UserPersonalDataService.class).getUserPersonalData(domain, personId);
        }

        @Override
        public Single<UserPersonalData> save(Context context, UserPersonalData data) {
            // The edited data goes in the body, with the same domain and person id that load uses.
            return HttpApiCallerFactory.entity(context, LoadingPolicy.refreshOrFail()).create(UserPersonalDataService.class).updateUserPersonalData(domain, personId, data);
        }
    }

    public PersonalDataStrategy strategy;

    @Override
    public void setArguments(Bundle args, boolean fromSetArguments) {
        super.setArguments(args, fromSetArguments);
        // Read from the bundle on each setArguments call. load and save both go through it, so it
        // has to be set before initUIAfterToolbar runs.
        strategy = ArgsUtil.fromArgs(args, PersonalDataStrategy.class);
    }

    @Override
    public int getRootLayout() {
        return R.layout.fragment_personal_data;
    }

    @Override
    public int getTitle() {
        return R.string.club_personal_data;
    }

    @Override
    public void initUIAfterToolbar() {
        FragmentPersonalDataBinding binding = FragmentPersonalDataBinding.bind(getRoot());
        // Pull-to-refresh is switched off; the form reloads only after a successful save.
        binding.swipeContainer.setEnabled(false);
        load(binding);
    }

    public final void load(FragmentPersonalDataBinding binding) {
        strategy.load(requireContext())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<UserPersonalData>() {
                    @Override
                    public Context getContextForObserver() {
                        return getContext();
                    }

                    @Override
                    public void onDone(UserPersonalData data) {
                        show(binding, data);
                        // The listener is set only after a load succeeds, so save cannot run
                        // before there is data. Each reload replaces it with one bound to the
                        // fresh object.
                        binding.save.setOnClickListener(v -> save(binding, data));
                    }
                });
    }

    /**
     * Sends the typed values; the stored data is loaded again (not from the cache) and shown.
     */
    public final void save(FragmentPersonalDataBinding binding, UserPersonalData data) {
        // Typed values overwrite the loaded object in place. An empty field becomes an empty
        // string, not null.
        data.person.firstName = binding.firstName.getText().toString();
        data.person.initials = binding.initials.getText().toString();
        data.person.infix = binding.infix.getText().toString();
        data.person.lastName = binding.lastName.getText().toString();
        // The date of birth changes only when a year is typed. With an empty year, the day and
        // month are ignored and the loaded date stays: day 5, month 3 and no year keeps the old
        // date.
        if (!TextUtils.isEmpty(binding.year.getText())) {
            data.setDateOfBirth(binding.day.getText().toString(), binding.month.getText().toString(), binding.year.getText().toString());
        }
        // Address and communication are written only when the server sent them; otherwise the
        // typed values for them are dropped.
        if (data.address != null) {
            data.address.streetName = binding.streetName.getText().toString();
            // An empty house number becomes null; any other text is parsed as an Integer, so "12"
            // gives 12.
            data.address.addressNumber = TextUtils.isEmpty(binding.houseNumber.getText()) ? null : Integer.valueOf(binding.houseNumber.getText().toString());
            data.address.addressNumberAppendix = binding.numberAppendix.getText().toString();
            data.address.zipCode = binding.zipcode.getText().toString();
            data.address.city = binding.city.getText().toString();
        }
        if (data.communication != null) {
            data.communication.email = binding.email.getText().toString();
            data.communication.telephone = binding.phone.getText().toString();
            data.communication.mobile = binding.mobile.getText().toString();
        }
        // requireContext throws when the fragment is not attached, so the context is taken here,
        // before the request starts.
        Context context = requireContext();
        strategy.save(context, data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<UserPersonalData>() {
                    @Override
                    public Context getContextForObserver() {
                        return getContext();
                    }

                    @Override
                    public void onDone(UserPersonalData saved) {
                        // Reloads rather than showing the save's answer, so the form reflects the
                        // copy the server stores.
                        load(binding);
                    }
                });
    }

    public final void show(FragmentPersonalDataBinding binding, UserPersonalData data) {
        binding.firstName.setText(data.person.firstName);
        binding.initials.setText(data.person.initials);
        binding.infix.setText(data.person.infix);
        binding.lastName.setText(data.person.lastName);
        new ImageViewHolder(binding.personPhoto).fillWith(new PersonImageViewModel(data.person, false));
        // Date parts are filled only when a date exists; otherwise the day, month and year fields
        // keep whatever they already hold.
        if (!TextUtils.isEmpty(data.dateOfBirth)) {
            binding.day.setText(DateUtil.createClientDateString(data.dateOfBirth, "d"));
            binding.month.setText(DateUtil.createClientDateString(data.dateOfBirth, "M"));
            binding.year.setText(DateUtil.createClientDateString(data.dateOfBirth, "yyyy"));
        }
        if (data.address != null) {
            binding.streetName.setText(data.address.streetName);
            // A null house number shows as an empty field, which save turns back into null.
            binding.houseNumber.setText(data.address.addressNumber != null ? String.valueOf(data.address.addressNumber) : "");
            binding.numberAppendix.setText(data.address.addressNumberAppendix);
            binding.zipcode.setText(data.address.zipCode);
            binding.city.setText(data.address.city);
        }
        if (data.communication != null) {
            binding.email.setText(data.communication.email);
            binding.phone.setText(data.communication.telephone);
            binding.mobile.setText(data.communication.mobile);
        }
    }
}
