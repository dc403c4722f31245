package com.priverix.sportlinked.club.viewmodel

import com.priverix.sportlinked.image.logic.Image
import com.priverix.sportlinked.news.logic.NewsItem

/**
 * What the details of a news item show: picture, title, author's logo and text.
 */
class InternalNewsItemDetailsViewHolderModel(newsItem: NewsItem) {
    val mediaImage: Image? = newsItem.image
    val newsTitle: String = newsItem.title ?: ""
    val clubLogo: Image? = newsItem.author?.logo
    val newsText: String = newsItem.text ?: ""
}
