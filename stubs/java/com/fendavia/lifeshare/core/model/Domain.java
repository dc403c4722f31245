package com.fendavia.lifeshare.core.model;

/** Stand-in for the video recorder SDK (outside code that no registry serves): only what this app calls. The domain a recording belongs to. */
public class Domain {
}
