package com.priverix.sportlinked.ad.model;

/**
 * One ad placement as served by the ad network. The stand-in network serves none.
 */
public class Ad {

    public final String id;

    public Ad(String id) {
        this.id = id;
    }
}
