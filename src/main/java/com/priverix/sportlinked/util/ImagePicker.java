package com.priverix.sportlinked.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Lets the user pick a picture from the gallery or take one with the camera. A camera picture is
 * written to one temporary file in the cache.
 */
public final class ImagePicker {

    private ImagePicker() {
    }

    /**
     * With anyFile true any kind of file may be chosen instead of only images.
     */
    public static void startImagePicker(Fragment fragment, int requestCode, boolean anyFile) {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        pick.setType(anyFile ? "*/*" : "image/*");

        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        camera.putExtra(MediaStore.EXTRA_OUTPUT, getTempFileUri(fragment.requireContext()));
        camera.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        Intent chooser = Intent.createChooser(pick, null);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
        fragment.startActivityForResult(chooser, requestCode);
    }

    /**
     * Where the camera writes its picture.
     */
    public static Uri getTempFileUri(Context context) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", getTempFile(context));
    }

    private static File getTempFile(Context context) {
        File dir = new File(context.getCacheDir(), "images");
        dir.mkdirs();
        return new File(dir, "picked_image.jpg");
    }

    /**
     * The chosen picture, or null when nothing was picked or it cannot be read.
     */
    public static Bitmap getImageFromResult(Context context, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || context == null) {
            return null;
        }
        if (data == null || data.getData() == null) {
            return BitmapFactory.decodeFile(getTempFile(context).getAbsolutePath());
        }
        try (InputStream in = context.getContentResolver().openInputStream(data.getData())) {
            return in == null ? null : BitmapFactory.decodeStream(in);
        } catch (IOException | SecurityException e) {
            return null;
        }
    }
}
