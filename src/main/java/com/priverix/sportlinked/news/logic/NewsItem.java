package com.priverix.sportlinked.news.logic;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.priverix.sportlinked.home.helper.HomeItem;
import com.priverix.sportlinked.image.logic.Image;
import com.priverix.sportlinked.news.datamodel.NewsItemEntity;
import com.priverix.sportlinked.util.DateUtil;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A published news item, an entry of the home feed. Internal items (written in the app) open their
 * details; external ones open their url.
 */
public class NewsItem extends NewsItemEntity implements HomeItem {
    public static final String NEWS_TYPE_INTERNAL = "INTERNAL";

    @SerializedName("PublicNewsItemId")
    public String publicNewsItemId;
    @Nullable
    @SerializedName("NewsType")
    public String newsType;
    /**
     * The club of a club news item; empty or null for association news.
     */
    @Nullable
    @SerializedName("ClubId")
    public String clubId;
    @Nullable
    @SerializedName("PublishDate")
    public String publishDate;
    @Nullable
    @SerializedName("Image")
    public Image image;
    @Nullable
    @SerializedName("ImageWidth")
    public Integer imageWidth;
    @Nullable
    @SerializedName("ImageHeight")
    public Integer imageHeight;
    @Nullable
    @SerializedName("Author")
    public Author author;

    /**
     * When it was published; 0 when unknown.
     */
    @Override
    public long getTimestamp() {
        return TextUtils.isEmpty(publishDate) ? 0 : DateUtil.toUnixTimestampFromServerTimestamp(publishDate);
    }

    public boolean isNewsTypeInternal() {
        return NEWS_TYPE_INTERNAL.equals(newsType);
    }

    public boolean isClubNews() {
        return !TextUtils.isEmpty(clubId);
    }

    public String getClubId() {
        return clubId != null ? clubId : "";
    }

    public String getAnalyticsContentType() {
        return newsType;
    }

    public String getAnalyticsContent() {
        return title;
    }

    public static class Author implements Serializable {
        @Nullable
        @SerializedName("Name")
        public String name;
        @Nullable
        @SerializedName("Logo")
        public Image logo;
    }
}
