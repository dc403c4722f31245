package com.priverix.sportlinked.image.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An image reference: bucket "Local" (a bundled drawable named by the hash), "URL" (the hash is a
 * URL) or a binary-store bucket with the image's hash.
 */
public class ImageEntity implements Serializable {
    @SerializedName("Bucket")
    public String bucket;
    @SerializedName("Hash")
    public String hash;
}
