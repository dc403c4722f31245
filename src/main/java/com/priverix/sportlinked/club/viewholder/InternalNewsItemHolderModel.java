package com.priverix.sportlinked.club.viewholder;

import android.content.Context;

import androidx.annotation.Nullable;

import com.priverix.sportlinked.home.viewmodel.HomeItemViewModel;
import com.priverix.sportlinked.image.logic.Image;
import com.priverix.sportlinked.news.logic.NewsItem;

/**
 * What a news card (in a club's news and in the home feed) shows: title, text, picture and the
 * author's logo.
 */
public class InternalNewsItemHolderModel implements HomeItemViewModel {
    public final String publicNewsItemId;
    public final String newsTitle;
    public final String newsText;
    @Nullable
    public final Image mediaImage;
    /**
     * The author's logo; without one, an empty image that shows the default club logo.
     */
    public final Image clubLogoImage;

    public InternalNewsItemHolderModel(String publicNewsItemId, String newsTitle, String newsText, @Nullable Image mediaImage, Image clubLogoImage) {
        this.publicNewsItemId = publicNewsItemId;
        this.newsTitle = newsTitle;
        this.newsText = newsText;
        this.mediaImage = mediaImage;
        this.clubLogoImage = clubLogoImage;
    }

    public static InternalNewsItemHolderModel createInternalNewsItemHolderModel(Context context, NewsItem newsItem) {
        return new InternalNewsItemHolderModel(newsItem.publicNewsItemId,
                newsItem.title != null ? newsItem.title : "",
                newsItem.text != null ? newsItem.text : "",
                newsItem.image,
                newsItem.author != null && newsItem.author.logo != null ? newsItem.author.logo : noLogo());
    }

    /**
     * An image without bucket and hash, which shows the default club logo.
     */
    private static Image noLogo() {
        Image image = new Image();
        image.bucket = "";
        image.hash = "";
        return image;
    }

    public String getPublicNewsItemId() {
        return publicNewsItemId;
    }
}
