package com.priverix.sportlinked.favorites.helper;

import com.priverix.sportlinked.user.favorite.datamodel.FavoriteEntity;

/**
 * Something the user can mark as a favourite: it is stored under its type and id.
 */
public interface Favoritable {

    FavoriteEntity.ObjectType getObjectType();

    String getObjectId();
}
