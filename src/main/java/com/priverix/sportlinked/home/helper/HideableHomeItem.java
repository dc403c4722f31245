package com.priverix.sportlinked.home.helper;

/**
 * A home feed entry that the user can hide with a long press.
 */
public interface HideableHomeItem extends HomeItem {

    void hide();

    boolean isHidden();
}
