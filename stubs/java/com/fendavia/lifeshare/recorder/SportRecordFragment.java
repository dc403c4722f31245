package com.fendavia.lifeshare.recorder;

import androidx.fragment.app.Fragment;

/** Stand-in for the video recorder SDK (outside code that no registry serves): only what this app calls. The recorder's screen (empty here) and its scoreboard model. */
public class SportRecordFragment extends Fragment {

    public static class ScoreboardViewModel {
    }
}
