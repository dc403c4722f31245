/*
 * Lists a fixed array of news languages, one CheckedTextView row each, checked according to the
 * language's selected flag. A tap passes that row's language to onPick. The adapter changes no
 * flag and calls no notify method, so the caller must update selected and rebind for the check
 * mark to move.
 */
package com.priverix.sportlinked.club

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView
import com.priverix.sportlinked.R
import com.priverix.sportlinked.club.datamodel.NewsItemLanguage

/**
 * One row per language, the selected one checked; a tap hands the language to onPick.
 */
class LanguagePickerAdapter(
    private val languages: Array<NewsItemLanguage>,
    private val onPick: (NewsItemLanguage) -> Unit
) : RecyclerView.Adapter<LanguagePickerAdapter.LanguageViewHolder>() {

    class LanguageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val text: CheckedTextView = view.findViewById(R.id.text_language)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = LanguageViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.list_item_news_language, parent, false)
    )

    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        val language = languages[position]
        holder.text.text = language.name
        holder.text.isChecked = language.selected
        // The listener captures the language bound at this position, and a recycled row gets a
        // fresh listener on each bind.
        holder.itemView.setOnClickListener { onPick(language) }
    }

    override fun getItemCount() = languages.size
}
