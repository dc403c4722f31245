/*
 * Works out a news row's display values from a NewsItem once, in the constructor: the formatted
 * date, the visibilities, and an anonymous BinaryStoreImageViewModel. That model answers with the
 * item's Image and the scrolling flag captured at creation.
 */
package com.priverix.sportlinked.news.viewmodel;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.priverix.sportlinked.image.logic.Image;
import com.priverix.sportlinked.news.logic.NewsItem;
import com.priverix.sportlinked.util.DateUtil;
import com.priverix.sportlinked.util.viewmodel.BinaryStoreImageViewModel;

/**
 * A news row: title, publication date, text and picture.
 */
public class NewsItemViewModel {
    public final String title;
    public final String date;
    public final int dateVisibility;
    public final String text;
    public final BinaryStoreImageViewModel imageViewModel;
    public final int imageVisibility;

    public NewsItemViewModel(NewsItem newsItem, boolean isScrolling, Context context) {
        title = newsItem.title;
        // A missing publish date becomes an empty string, which sets dateVisibility to GONE.
        // Otherwise the date shows as day, full month name and year.
        date = TextUtils.isEmpty(newsItem.publishDate) ? "" : DateUtil.createClientTimestampString(newsItem.publishDate, "d MMMM yyyy");
        dateVisibility = TextUtils.isEmpty(date) ? View.GONE : View.VISIBLE;
        text = newsItem.text;
        // Held in a final local so the anonymous class can return it. isScrolling is fixed too, so
        // a row built while scrolling keeps answering true.
        final Image image = newsItem.image;
        imageVisibility = image == null ? View.GONE : View.VISIBLE;
        imageViewModel = new BinaryStoreImageViewModel() {
            @Override
            public Image getImage() {
                return image;
            }

            @Override
            public boolean isScrolling() {
                return isScrolling;
            }
        };
    }
}
