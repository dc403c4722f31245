package com.priverix.sportlinked.matchform.live;

/**
 * Told when the done key of the live keyboard is pressed in a registered field.
 */
public interface Listener {
    void done();
}
