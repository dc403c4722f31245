/*
 * Previews a bitmap passed in the arguments, together with the person's name, and the save button
 * sends it as the person's photo. save compresses the bitmap to JPEG, Base64-encodes it and sends
 * it with the person id. On success it shows a confirmation, sends a local broadcast carrying the
 * person id, and goes back.
 */
package com.priverix.sportlinked.person;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Base64;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.person.logic.Person;
import com.priverix.sportlinked.person.logic.PersonPhoto;
import com.priverix.sportlinked.person.service.PersonPhotoService;
import com.priverix.sportlinked.util.AlertUtil;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.fragments.BaseToolbarFragment;

import de.keyboardsurfer.android.widget.crouton.Style;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;

/**
 * A picked photo (argument "bitmap") of a person, to be saved as the person's photo.
 */
public class PersonPhotoPreviewFragment extends BaseToolbarFragment {

    @Override
    public int getRootLayout() {
        return R.layout.fragment_person_photo_preview;
    }

    @Override
    public int getTitle() {
        return R.string.club_person_photo;
    }

    @Override
    public void initUIAfterToolbar() {
        Person person = ArgsUtil.fromArgs(requireArguments(), Person.class);
        Bitmap bitmap = requireArguments().getParcelable("bitmap");
        ((ImageView) findViewById(R.id.photo_preview)).setImageBitmap(bitmap);
        ((TextView) findViewById(R.id.photo_person_name)).setText(person.getFullName(false));
        // The lambda captures this person and bitmap, so save sends exactly what the preview
        // shows.
        findViewById(R.id.photo_save).setOnClickListener(v -> save(person, bitmap));
    }

    public final void save(Person person, Bitmap bitmap) {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // JPEG quality runs from 0 to 100, and 85 keeps most detail while shrinking the file. The
        // bytes collect in memory, not in a file.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, jpeg);
        // Base64.DEFAULT wraps its output into lines, so the string sent contains line breaks.
        PersonPhoto photo = new PersonPhoto(person.personId, Base64.encodeToString(jpeg.toByteArray(), Base64.DEFAULT));
        // The person id is passed to the call and is also set inside the photo body.
        HttpApiCallerFactory.entity(requireContext(), false).create(PersonPhotoService.class)
                .updatePersonPhoto(person.personId, photo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<PersonPhoto>() {
                    @Override
                    public Context getContextForObserver() {
                        return getContext();
                    }

                    @Override
                    public void onDone(PersonPhoto saved) {
                        AlertUtil.showText(getContext(), R.string.published_success, Style.CONFIRM);
                        // A local broadcast reaches only receivers in this app registered for
                        // "com.priverix.uploadedPhoto"; the "keyPersonId" extra names whose photo
                        // changed.
                        LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(new Intent("com.priverix.uploadedPhoto").putExtra("keyPersonId", person.personId));
                        // Leaves the preview once the photo is saved, through the activity's back
                        // handling.
                        requireActivity().onBackPressed();
                    }
                });
    }
}
