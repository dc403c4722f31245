package com.fendavia.lifeshare.core.model;

/** Stand-in for the video recorder SDK (outside code that no registry serves): only what this app calls. The periods a scoreboard counts. */
public class ScoreboardPeriodInfo {
}
