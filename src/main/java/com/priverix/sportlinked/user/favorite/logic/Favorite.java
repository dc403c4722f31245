/*
 * A favourite is built in code by setting the inherited type and id fields directly.
 */
package com.priverix.sportlinked.user.favorite.logic;

import com.priverix.sportlinked.user.favorite.datamodel.FavoriteEntity;

public class Favorite extends FavoriteEntity {

    public Favorite(ObjectType objectType, String objectId) {
        this.objectType = objectType;
        this.objectId = objectId;
    }
}
