package com.priverix.sportlinked.club.service;

/**
 * A club's win statistics per sport. Its callers only name it to drop its cached answers after a
 * result changes.
 */
public interface ClubWinStatisticsPerSportService {
}
