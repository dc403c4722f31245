/*
 * Loads the saved forms off the UI thread, then on the UI thread refreshes the panes and enables
 * the local backups held back until now.
 */
package com.priverix.sportlinked.matchform.live;

public class LocalLoadThread extends Thread {
    public final LoadChoiceThread loadChoice;

    public LocalLoadThread(LoadChoiceThread loadChoice) {
        this.loadChoice = loadChoice;
    }

    @Override
    public void run() {
        loadChoice.fragment.loadFromFiles();
        loadChoice.fragment.requireActivity().runOnUiThread(this::finishLoadOnUi);
    }

    private void finishLoadOnUi() {
        loadChoice.fragment.updateFragments();
        loadChoice.fragment.savePending = true;
    }
}
