/*
 * Shows a share card made of a title, the subclass's text lines joined by newlines, and an
 * optional list of rows, and shares it from a button. onCreateView asks the subclass for title,
 * lines and rows once to fill the layout. share renders the card view into a PNG in the app cache
 * and sends it through a FileProvider URI, or else sends plain text built from the title and
 * lines. Either way a chooser is started and the dialog dismissed.
 */
package com.priverix.sportlinked.share;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * A share card (title, text lines and optionally a list of rows) with a share button that shares
 * the card as an image, or as text when no image can be made.
 */
public abstract class ShareDialogFragment extends DialogFragment {

    public abstract String getShareTitle();

    public abstract List<String> getShareLines();

    /**
     * Rows shown under the text; none by default.
     */
    @Nullable
    public RecyclerView.Adapter<?> getShareRows() {
        return null;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_share, container, false);
        ((TextView) view.findViewById(R.id.share_title)).setText(getShareTitle());
        ((TextView) view.findViewById(R.id.share_text)).setText(String.join("\n", getShareLines()));
        RecyclerView rows = view.findViewById(R.id.share_list);
        RecyclerView.Adapter<?> adapter = getShareRows();
        // With no adapter the list is hidden and never gets a layout manager.
        rows.setVisibility(adapter == null ? View.GONE : View.VISIBLE);
        if (adapter != null) {
            rows.setLayoutManager(new LinearLayoutManager(requireContext()));
            rows.setAdapter(adapter);
        }
        // The card view is looked up when the button is clicked, so the image shows the card as
        // laid out at that moment.
        view.findViewById(R.id.share_button).setOnClickListener(v -> share(view.findViewById(R.id.share_card)));
        return view;
    }

    public final void share(View card) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        Uri image = null;
        // A view that has not been measured yet has zero width or height, which
        // Bitmap.createBitmap rejects, so sharing goes straight to text.
        if (card.getWidth() > 0 && card.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(card.getWidth(), card.getHeight(), Bitmap.Config.ARGB_8888);
            card.draw(new Canvas(bitmap));
            File dir = new File(requireContext().getCacheDir(), "images");
            dir.mkdirs();
            // Every share writes the same file name, so each image replaces the previous one.
            File file = new File(dir, "share.png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                // The authority is the package name plus ".fileprovider", and getUriForFile only
                // succeeds when it matches a FileProvider declared for the app.
                image = FileProvider.getUriForFile(requireContext(), requireContext().getPackageName() + ".fileprovider", file);
            } catch (IOException e) {
                // A failed write leaves no image, so the text path below is taken instead.
                image = null;
            }
        }
        if (image != null) {
            intent.setType("image/png");
            intent.putExtra(Intent.EXTRA_STREAM, image);
            // The read grant lets the receiving app open the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, getShareTitle() + "\n" + String.join("\n", getShareLines()));
        }
        // The title also serves as the chooser's caption.
        startActivity(Intent.createChooser(intent, getShareTitle()));
        dismiss();
    }
}
