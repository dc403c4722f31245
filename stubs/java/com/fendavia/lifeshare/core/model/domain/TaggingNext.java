package com.fendavia.lifeshare.core.model.domain;

import java.util.List;

/** Stand-in for the video recorder SDK (outside code that no registry serves): only what this app calls. One annotation step: its key and the options the user picks from. */
public class TaggingNext {
    public String key;
    public List<Object> options;
}
