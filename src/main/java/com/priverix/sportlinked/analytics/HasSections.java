package com.priverix.sportlinked.analytics;

/**
 * Marker: the screen logs its tabs (sections) itself, so neither it nor its direct children log a
 * plain screen view.
 */
public interface HasSections {
}
