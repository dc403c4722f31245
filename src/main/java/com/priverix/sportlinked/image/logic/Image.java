/*
 * Carries the bucket and hash of ImageEntity and adds no members.
 */
package com.priverix.sportlinked.image.logic;

import com.priverix.sportlinked.image.datamodel.ImageEntity;

public class Image extends ImageEntity {
}
