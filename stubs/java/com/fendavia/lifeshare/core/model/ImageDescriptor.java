package com.fendavia.lifeshare.core.model;

/** Stand-in for the video recorder SDK (outside code that no registry serves): only what this app calls. An image given by its kind and its address. */
public class ImageDescriptor {

    public enum ImageType {
        icon
    }

    public final ImageType type;
    public final String url;

    public ImageDescriptor(ImageType type, String url) {
        this.type = type;
        this.url = url;
    }
}
