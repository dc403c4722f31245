package com.fendavia.lifeshare.recorder;

/** Stand-in for the video recorder SDK (outside code that no registry serves): only what this app calls. The data collected while annotating a recording. */
public class AnnotationData {
}
