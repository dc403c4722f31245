/*
 * Shows the names of the persons in the addressees argument and sends them the typed subject and
 * text as one in-app message. getAddressees reads the list from the arguments on each call, so the
 * name line and the sent ids come from the same list. On send, an optional program item in the
 * arguments adds its details key, the message is posted off the main thread, and on success a
 * confirmation shows and the screen is left by a back press.
 */
package com.priverix.sportlinked.inappmessage;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.inappmessage.logic.InAppMessage;
import com.priverix.sportlinked.inappmessage.service.InAppMessageService;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.person.logic.Person;
import com.priverix.sportlinked.program.logic.ProgramItem;
import com.priverix.sportlinked.util.AlertUtil;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.fragments.BaseToolbarFragment;

import de.keyboardsurfer.android.widget.crouton.Style;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Writes a message to the persons in the argument "addressees", about the program item in the
 * arguments if there is one.
 */
public class InAppMessageFragment extends BaseToolbarFragment {

    /**
     * A missing addressees argument gives an empty list, so the name line is empty and a message
     * with no person ids is sent; requireArguments throws if the fragment has no arguments at all.
     */
    @SuppressWarnings("unchecked")
    public List<Person> getAddressees() {
        List<Person> addressees = (List<Person>) requireArguments().getSerializable("addressees");
        return addressees != null ? addressees : new ArrayList<>();
    }

    @Override
    public int getRootLayout() {
        return R.layout.fragment_in_app_message;
    }

    @Override
    public int getTitle() {
        return R.string.club_message;
    }

    @Override
    public void initUIAfterToolbar() {
        List<String> names = new ArrayList<>();
        for (Person person : getAddressees()) {
            names.add(person.getFullName(false));
        }
        ((TextView) findViewById(R.id.message_addressees)).setText(String.join(", ", names));
        findViewById(R.id.message_send).setOnClickListener(v -> send());
    }

    /**
     * Subject and text are trimmed but not checked here, so empty fields go out as empty strings.
     */
    public final void send() {
        List<String> personIds = new ArrayList<>();
        for (Person person : getAddressees()) {
            personIds.add(person.personId);
        }
        // Without a program item in the arguments the details key stays null, the one field of the
        // message marked nullable.
        ProgramItem item = ArgsUtil.fromArgs(getArguments(), ProgramItem.class);
        InAppMessage message = new InAppMessage(personIds,
                ((EditText) findViewById(R.id.message_subject)).getText().toString().trim(),
                ((EditText) findViewById(R.id.message_text)).getText().toString().trim(),
                item != null ? item.detailsKey : null);
        // The request runs on the IO scheduler and its reply is observed on the main thread,
        // passed through autoDisposeConverter.
        HttpApiCallerFactory.entity(requireContext(), false).create(InAppMessageService.class)
                .insertInAppMessage(message)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<InAppMessage>() {
                    @Override
                    public Context getContextForObserver() {
                        return getContext();
                    }

                    @Override
                    public void onDone(InAppMessage sent) {
                        AlertUtil.showText(getContext(), R.string.club_message_sent, Style.CONFIRM);
                        // Only onDone is overridden here, so the confirmation and the back press
                        // happen only after a successful post.
                        requireActivity().onBackPressed();
                    }
                });
    }
}
