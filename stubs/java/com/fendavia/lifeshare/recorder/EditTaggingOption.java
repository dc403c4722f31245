package com.fendavia.lifeshare.recorder;

import androidx.fragment.app.Fragment;

import com.fendavia.lifeshare.core.model.ImageDescriptor;

/** Stand-in for the video recorder SDK (outside code that no registry serves): only what this app calls. An option of an annotation step: its label, icon and the fragment that edits it. */
public class EditTaggingOption {
    public String label;
    public ImageDescriptor image;
    public Fragment fragment;
}
