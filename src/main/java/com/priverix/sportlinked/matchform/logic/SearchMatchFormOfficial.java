package com.priverix.sportlinked.matchform.logic;

import com.google.gson.annotations.SerializedName;
import com.priverix.sportlinked.match.logic.MatchOfficial;

import java.io.Serializable;
import java.util.List;

/**
 * Officials found for a slot of a match form.
 */
public class SearchMatchFormOfficial implements Serializable {
    @SerializedName("Official")
    public List<MatchOfficial> officialList;
}
