package com.fendavia.lifeshare.recorder.submission;

/** Stand-in for the video recorder SDK (outside code that no registry serves): only what this app calls. The base of the background jobs that upload a recording. */
public abstract class SubmissionWorker {
}
