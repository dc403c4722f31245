/*
 * Retrofit interface that searches persons for a team's line-up on a match form and emits the
 * result as an RxJava Single.
 */
package com.priverix.sportlinked.matchform.service;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.matchform.logic.SearchMatchFormTeamPerson;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface SearchMatchFormTeamPersonService {

    /**
     * Player, Home and OwnTeamOnly are primitive booleans, always sent; OrgId, MostUsed,
     * SearchQuery, domain and person id are nullable and Retrofit drops each null one from the
     * query. MostUsed is a String, not a boolean.
     */
    @GET("entity/common/memberportal/app/matchform/SearchMatchFormTeamPerson")
    Single<SearchMatchFormTeamPerson> getSearchMatchFormTeamPerson(@Query("Domain") @Nullable String domain,
                                                                   @Query("PersonId") @Nullable String personId,
                                                                   @Query("PublicMatchId") @NonNull String publicMatchId,
                                                                   @Query("Player") boolean player,
                                                                   @Query("Home") boolean home,
                                                                   @Query("OwnTeamOnly") boolean ownTeamOnly,
                                                                   @Query("OrgId") @Nullable String orgId,
                                                                   @Query("MostUsed") @Nullable String mostUsed,
                                                                   @Query("SearchQuery") @Nullable String searchQuery);
}
