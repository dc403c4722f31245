/*
 * Edits a single tournament news item, either a new one or an existing one, received through the
 * arguments. Each input is prefilled from `newsItem`, and its listener writes every change back
 * into that same object, so `newsItem` always reflects the screen and is sent as the request body.
 * Save hides the keyboard and then inserts or updates, chosen by `isInsert`, behind a
 * non-cancelable progress dialog. On success it clears the cached news for the same domain, person
 * and tournament, shows a confirmation and pops back to the list. A picked image is compressed to
 * JPEG, Base64-encoded into `uploadImage` and shown in the media view.
 */
package com.priverix.sportlinked.club.tournament;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.club.tournament.logic.ClubTournament;
import com.priverix.sportlinked.club.tournament.logic.ClubTournamentNewsItem;
import com.priverix.sportlinked.club.tournament.service.ClubTournamentNewsItemService;
import com.priverix.sportlinked.club.tournament.service.ClubTournamentNewsService;
import com.priverix.sportlinked.image.logic.Image;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.ConfigurationFactory;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.user.helper.UserChildPerspective;
import com.priverix.sportlinked.util.AlertUtil;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.ImagePicker;
import com.priverix.sportlinked.util.fragments.BaseToolbarFragment;
import com.priverix.sportlinked.util.ui.ProgressDialog;
import com.priverix.sportlinked.util.viewholder.ImageViewHolder;
import com.priverix.sportlinked.util.viewmodel.BinaryStoreImageViewModel;

import de.keyboardsurfer.android.widget.crouton.Style;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;

public class ClubTournamentNewsItemFragment extends BaseToolbarFragment {

    /**
     * Only used as part of the cache key cleared after a successful save.
     */
    @Nullable
    public ClubTournament tournament;

    /**
     * The item being edited; mutated in place by the input listeners and sent unchanged as the
     * request body.
     */
    @Nullable
    public ClubTournamentNewsItem newsItem;

    /**
     * Supplies the domain and person id for the cache key cleared after saving.
     */
    @Nullable
    public UserChildPerspective userPerspective;

    @Override
    public void setArguments(Bundle args, boolean fromSetArguments) {
        // The bundle built by the news list holds the list's own arguments plus the item, so all
        // three values are present.
        super.setArguments(args, fromSetArguments);
        tournament = ArgsUtil.fromArgs(args, ClubTournament.class);
        newsItem = ArgsUtil.fromArgs(args, ClubTournamentNewsItem.class);
        userPerspective = ArgsUtil.fromArgs(args, UserChildPerspective.class);
    }

    @Override
    public int getRootLayout() {
        return R.layout.fragment_newsitem;
    }

    @Override
    public int getTitle() {
        return R.string.newsitem_screen_title;
    }

    /**
     * Each field gets its text before its watcher is attached, so prefilling does not trigger a
     * write-back into `newsItem`.
     */
    @Override
    public void initUIAfterToolbar() {

        ((TextView) findViewById(R.id.title)).setText(newsItem.title);
        ((TextView) findViewById(R.id.title)).addTextChangedListener(new TextWatcher() {
            // Only `afterTextChanged` does work; the other two methods exist because `TextWatcher`
            // requires them.
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Just implemented to enable afterTextChanged.
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Just implemented to enable afterTextChanged.
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Written on every edit, so saving sends whatever is on screen without reading the
                // views again.
                newsItem.title = s.toString();
            }
        });

        ((TextView) findViewById(R.id.text)).setText(newsItem.text);
        ((TextView) findViewById(R.id.text)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Just implemented to enable afterTextChanged.
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Just implemented to enable afterTextChanged.
            }

            @Override
            public void afterTextChanged(Editable s) {
                newsItem.text = s.toString();
            }
        });

        ((TextView) findViewById(R.id.url)).setText(newsItem.url);
        ((TextView) findViewById(R.id.url)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Just implemented to enable afterTextChanged.
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Just implemented to enable afterTextChanged.
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A cleared field stores an empty string, which the news list treats as "no link"
                // and does not open.
                newsItem.url = s.toString();
            }
        });

        ((CheckBox) findViewById(R.id.sticky)).setChecked(newsItem.sticky);
        ((CheckBox) findViewById(R.id.sticky)).setOnCheckedChangeListener(this::onStickyChanged);

        findViewById(R.id.save).setOnClickListener(this::onSaveClicked);

        // The media view shows the item's current server image, with the supplied drawable as the
        // fallback bitmap.
        new ImageViewHolder(findViewById(R.id.media)).fillWith(new BinaryStoreImageViewModel() {
            @Override
            public boolean isScrolling() {
                return false;
            }

            @Override
            public Image getImage() {
                return newsItem.image;
            }

            @Override
            public Bitmap getDefaultImage(Context context) {
                return BitmapFactory.decodeResource(getResources(), R.drawable.cross_negative_color);
            }

            @Override
            public Integer getWidth() {
                return null;
            }

            @Override
            public Integer getHeight() {
                return null;
            }
        });

        // Tapping the image starts the picker, whose result arrives in `onActivityResult`.
        findViewById(R.id.media).setOnClickListener(this::onMediaClicked);
    }

    private void onSaveClicked(View view) {

        // Any failure while hiding the keyboard, including a null context or service, is swallowed
        // so the save still goes ahead.
        try{
            ((InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(),0);
        }catch (Throwable t) {
            //do nothing
        }

        // `isInsert` on the item decides between the insert and update endpoints; both send the
        // same edited object.
        if (newsItem.isInsert()) {
            insertNewsItem();
        } else {
            updateNewsItem();
        }
    }

    private void onMediaClicked(View view) {
        // Request code 1337 must match the check in `onActivityResult`, or the picked image is
        // ignored.
        ImagePicker.startImagePicker(this, 1337, false);
    }

    public final void insertNewsItem() {
        ProgressDialog dialog = new ProgressDialog(getContext());
        dialog.setMessage(getString(R.string.loading));
        dialog.setCancelable(false);
        dialog.show();

        // The item's `publicNewsItemId` goes in the path and the whole edited item goes in the
        // body.
        HttpApiCallerFactory.entity(getContext(), true)
                .create(ClubTournamentNewsItemService.class)
                .insertClubTournamentNewsItem(newsItem.publicNewsItemId, newsItem)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<ClubTournamentNewsItem>() {
                    public void onItemInserted(ClubTournamentNewsItem newsItem) {
                        // Clears the cache entry keyed like the list's request (news service,
                        // domain, person id, tournament id), so the list's next load includes this
                        // item.
                        HttpApiCallerFactory.clearCache(ConfigurationFactory.entity(getContext()), ClubTournamentNewsService.class, userPerspective.getDomain(), userPerspective.getPersonId(), tournament.publicTournamentId);
                        AlertUtil.showText(getContext(), R.string.published_success, Style.CONFIRM);
                        // Pops synchronously back to the news list.
                        getParentFragmentManager().popBackStackImmediate();
                    }

                    @Override
                    public Context getContextForObserver() {
                        return ClubTournamentNewsItemFragment.this.getContext();
                    }

                    @Override
                    public void onBeforeCallback() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onDone(ClubTournamentNewsItem result) {
                        onItemInserted(result);
                    }
                });
    }

    /**
     * Mirrors the checkbox into the item, like the text watchers do for the text fields.
     */
    public final void onStickyChanged(CompoundButton compoundButton, boolean isChecked) {
        newsItem.sticky = isChecked;
    }

    /**
     * Same flow as `insertNewsItem`, including clearing the cache and popping back, but calls the
     * update endpoint.
     */
    public final void updateNewsItem() {
        ProgressDialog dialog = new ProgressDialog(getContext());
        dialog.setMessage(getString(R.string.loading));
        dialog.setCancelable(false);
        dialog.show();

        HttpApiCallerFactory.entity(getContext(), true)
                .create(ClubTournamentNewsItemService.class)
                .updateClubTournamentNewsItem(newsItem.publicNewsItemId, newsItem)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<ClubTournamentNewsItem>() {
                    public void onItemUpdated(ClubTournamentNewsItem newsItem) {
                        HttpApiCallerFactory.clearCache(ConfigurationFactory.entity(getContext()), ClubTournamentNewsService.class, userPerspective.getDomain(), userPerspective.getPersonId(), tournament.publicTournamentId);
                        AlertUtil.showText(getContext(), R.string.published_success, Style.CONFIRM);
                        getParentFragmentManager().popBackStackImmediate();
                    }

                    @Override
                    public Context getContextForObserver() {
                        return ClubTournamentNewsItemFragment.this.getContext();
                    }

                    @Override
                    public void onBeforeCallback() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onDone(ClubTournamentNewsItem result) {
                        onItemUpdated(result);
                    }
                });
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

        // The base class gets the result first; this fragment then handles only its own request
        // code.
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1337) {

            if (resultCode == Activity.RESULT_OK) {

                Bitmap bitmap = ImagePicker.getImageFromResult(getContext(), resultCode, data);

                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // The JPEG is compressed at quality 85; `Base64.DEFAULT` wraps the encoded text
                // with line breaks.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 85, stream);
                // Only `uploadImage` is set here; `newsItem.image` is left as it was.
                newsItem.uploadImage = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);

                ((ImageView) findViewById(R.id.media)).setImageBitmap(bitmap);
            } else {
                // When the picker is cancelled, the item and the view keep their previous image.
                return;
            }
        }
    }
}
