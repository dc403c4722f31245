/*
 * Retrofit interface for the member search: a GET with domain, person id, public team id and
 * search text as URL query parameters. It is answered by a TeamManagerSearchPerson holding the
 * members found. TeamManagerSearchFragment calls it once per search with the typed text.
 */
package com.priverix.sportlinked.teammanager.service;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.teammanager.logic.TeamManagerSearchPerson;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface TeamManagerSearchPersonService {

    /** Filters the club's members on the name in SearchQuery. */
    @GET("entity/common/memberportal/app/teammanager/TeamManagerSearchPerson")
    Single<TeamManagerSearchPerson> getTeamManagerSearchPerson(@Query("Domain") @NonNull String domain,
                                                               @Query("PersonId") @NonNull String personId,
                                                               @Query("PublicTeamId") @NonNull String publicTeamId,
                                                               @Query("SearchQuery") @NonNull String searchQuery);
}
