package com.fendavia.lifeshare.recorder;

import androidx.fragment.app.Fragment;

/** Stand-in for the video recorder SDK (outside code that no registry serves): only what this app calls. An editing page of the recorder (empty here). */
public class TimeEditFragment extends Fragment {

    public static TimeEditFragment newInstance() {
        return new TimeEditFragment();
    }
}
