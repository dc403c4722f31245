/*
 * Retrofit interface for one association news item at a single path, with the HTTP method choosing
 * the action. GET reads, POST inserts and PUT updates. Each call is keyed by PublicNewsItemId in
 * the query, and the two writes send the item as the body.
 */
package com.priverix.sportlinked.union.news.service;

import com.priverix.sportlinked.union.news.logic.AssociationNewsItem;

import io.reactivex.Single;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

/**
 * A single association news item: read, write (insert) and rewrite (update).
 */
public interface AssociationNewsItemService {
    @GET("entity/common/memberportal/app/union/AssociationNewsItem")
    Single<AssociationNewsItem> getAssociationNewsItem(@Query("PublicNewsItemId") String publicNewsItemId);

    /**
     * For a new item the id can come from AssociationNewsItem.create, which sets a random UUID.
     */
    @POST("entity/common/memberportal/app/union/AssociationNewsItem")
    Single<AssociationNewsItem> insertAssociationNewsItem(@Query("PublicNewsItemId") String publicNewsItemId, @Body AssociationNewsItem newsItem);

    @PUT("entity/common/memberportal/app/union/AssociationNewsItem")
    Single<AssociationNewsItem> updateAssociationNewsItem(@Query("PublicNewsItemId") String publicNewsItemId, @Body AssociationNewsItem newsItem);
}
