/*
 * Off the UI thread, checks whether all three local save files exist for the match. Without them,
 * it enables saving and refreshes on the UI thread; with them, it asks whether to load the local
 * save or keep the server data. Each outcome sets savePending and refreshes, so backups begin only
 * after the choice.
 */
package com.priverix.sportlinked.matchform.live;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.priverix.sportlinked.R;

public class LoadChoiceThread extends Thread {
    public final LiveInputFragment fragment;

    public LoadChoiceThread(LiveInputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (!fragment.hasSavedFiles()) {
            fragment.requireActivity().runOnUiThread(this::finishLocalLoad);
        } else {
            fragment.requireActivity().runOnUiThread(this::askLoadSource);
        }
    }

    private void askLoadSource() {
        AlertDialog dialog =
                new AlertDialog.Builder(fragment.requireContext())
                        .setCancelable(false)
                        .setMessage(R.string.load_dwf_from_local_message)
                        .setTitle(R.string.load_dwf_from_local_title)
                        .setPositiveButton(R.string.load_dwf_from_local, this::loadLocalSave)
                        .setNegativeButton(R.string.load_dwf_from_server, this::useServerData)
                        .create();
        dialog.show();
    }

    private void useServerData(DialogInterface dialogInterface, int i) {
        fragment.requireActivity().runOnUiThread(LoadChoiceThread.this::finishServerLoad);
    }

    private void finishServerLoad() {
        fragment.savePending = true;
        fragment.updateFragments();
    }

    /**
     * The files are read on a new thread so the UI thread stays free.
     */
    private void loadLocalSave(DialogInterface dialogInterface, int i) {
        new LocalLoadThread(this).start();
    }

    private void finishLocalLoad() {
        fragment.savePending = true;
        fragment.updateFragments();
    }
}
