/*
 * Shows one news item full-screen by binding a details view holder to the fragment's root layout.
 * Arguments set by newInstance give the club id, the item id and whether the item is club news.
 * The club id goes into the ViewModel factory, and the other two go into loadNewsItem. The
 * ViewModel's newsItem LiveData fills the holder, and its networkError LiveData shows an error
 * dialog. Both are observed for the view's lifecycle.
 */
package com.priverix.sportlinked.club

import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import com.priverix.sportlinked.R
import com.priverix.sportlinked.club.viewholder.InternalNewsItemDetailsViewHolder
import com.priverix.sportlinked.club.viewmodel.InternalNewsDetailsViewModel
import com.priverix.sportlinked.club.viewmodel.InternalNewsDetailsViewModelFactory
import com.priverix.sportlinked.club.viewmodel.InternalNewsItemDetailsViewHolderModel
import com.priverix.sportlinked.databinding.ListItemInternalNewsDetailsBinding
import com.priverix.sportlinked.networking.ErrorDialogUtil
import com.priverix.sportlinked.util.fragments.BaseToolbarFragment

/**
 * One news item in full: picture, title, the author's logo and the text.
 */
class InternalNewsDetailsFragment : BaseToolbarFragment() {

    /**
     * Lazy, so the arguments are read on first use rather than at construction. A missing key
     * gives an empty string instead of null.
     */
    private val clubId by lazy { requireArguments().getString(KEY_CLUB_ID) ?: "" }

    /**
     * Created on first use with a factory carrying clubId, and scoped to this fragment, so the
     * loaded item survives configuration changes.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, InternalNewsDetailsViewModelFactory(clubId)).get(InternalNewsDetailsViewModel::class.java)
    }

    override fun getRootLayout() = R.layout.list_item_internal_news_details

    override fun getTitle() = R.string.news_allcaps

    override fun initUIAfterToolbar() {
        // The root layout is the news item layout itself, so the whole screen is bound as one
        // holder.
        val holder = InternalNewsItemDetailsViewHolder(ListItemInternalNewsDetailsBinding.bind(root))
        viewModel.newsItem.observe(viewLifecycleOwner) { holder.fillWith(InternalNewsItemDetailsViewHolderModel(it)) }
        viewModel.networkError.observe(viewLifecycleOwner) { ErrorDialogUtil.handleNetworkException(requireContext(), it) }
        // Loading starts only after both observers are attached. A missing item id becomes an
        // empty string, and a missing flag reads as false.
        viewModel.loadNewsItem(requireActivity(), requireArguments().getString(KEY_NEWS_ITEM_ID) ?: "",
            requireArguments().getBoolean(KEY_IS_CLUB_NEWS))
    }

    companion object {
        private const val KEY_CLUB_ID = "keyClubId"
        private const val KEY_NEWS_ITEM_ID = "keyPublicNewsItemId"
        private const val KEY_IS_CLUB_NEWS = "keyIsClubNews"

        @JvmStatic
        fun newInstance(clubId: String, publicNewsItemId: String, isClubNews: Boolean, @Suppress("UNUSED_PARAMETER") editorAllowed: Boolean) =
            InternalNewsDetailsFragment().apply {
                // The keys are private, so these arguments can only be supplied through
                // newInstance.
                arguments = bundleOf(
                    KEY_CLUB_ID to clubId,
                    KEY_NEWS_ITEM_ID to publicNewsItemId,
                    KEY_IS_CLUB_NEWS to isClubNews,
                )
            }
    }
}
