/*
 * Android screen for writing a new news item or editing one passed in the arguments, either for a
 * club or for an association depending on a flag. initUIAfterToolbar fills the form from the
 * received item, wires the click handlers and observes the view model's LiveData. onPostClick
 * copies the form into the received item, or into a newly created one, and calls the matching
 * insert or update. A picked image arrives through onActivityResult, is stored as Base64 in
 * encodedImage and is sent as uploadImage on post. The languages array holds the language choice,
 * and insert or update success closes the screen.
 */
package com.priverix.sportlinked.club

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.priverix.sportlinked.R
import com.priverix.sportlinked.club.datamodel.NewsItemLanguage
import com.priverix.sportlinked.club.logic.ClubNewsItem
import com.priverix.sportlinked.club.viewmodel.InternalNewsDetailsViewModel
import com.priverix.sportlinked.club.viewmodel.InternalNewsDetailsViewModelFactory
import com.priverix.sportlinked.databinding.FragmentNewsItemAddEditBinding
import com.priverix.sportlinked.featuretoggle.FeatureToggle
import com.priverix.sportlinked.home.HomeFragment
import com.priverix.sportlinked.home.NavigationActivity
import com.priverix.sportlinked.networking.ErrorDialogUtil
import com.priverix.sportlinked.news.datamodel.NewsItemEntity
import com.priverix.sportlinked.news.logic.NewsItem
import com.priverix.sportlinked.union.news.logic.AssociationNewsItem
import com.priverix.sportlinked.util.AlertUtil
import com.priverix.sportlinked.util.BundleExtension
import com.priverix.sportlinked.util.ImagePicker
import com.priverix.sportlinked.util.fragments.BaseToolbarFragment
import com.priverix.sportlinked.util.ui.ProgressDialog
import com.priverix.sportlinked.util.viewholder.ImageViewHolder
import com.priverix.sportlinked.util.viewmodel.BinaryStoreImageViewModel
import de.keyboardsurfer.android.widget.crouton.Style
import java.io.ByteArrayOutputStream

class NewsItemAddEditFragment : BaseToolbarFragment() {

    private var _binding: FragmentNewsItemAddEditBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
     * the view lifecycle.
     */
    private val binding get() = _binding!!

    private var progressDialog: ProgressDialog? = null

    /**
     * Falls back to an empty string when no club id was passed, so the view model factory and
     * ClubNewsItem.create always get a non-null value.
     */
    private val clubId by lazy { requireArguments().getString(KEY_CLUB_ID) ?: "" }
    /**
     * Null means a new item is being written. When it is non-null, this same instance is changed
     * by onDeleteMediaClick and then filled and sent by onPostClick.
     */
    private val newsItem: NewsItem? by lazy {
        BundleExtension.getSerializableCompat(requireArguments(), KEY_RECEIVED_NEWS_ITEM, NewsItem::class.java)
    }
    private val isClubNews by lazy { requireArguments().getBoolean(KEY_IS_CLUB_NEWS) }

    private val viewModel by lazy {
        ViewModelProvider(this, InternalNewsDetailsViewModelFactory(clubId)).get(InternalNewsDetailsViewModel::class.java)
    }

    private var encodedImage: String? = null
    /**
     * Stays null while the multi-language toggle is off, so post then sends no language. It is
     * internal so it can be reached outside this class within the module.
     */
    internal var languages: Array<NewsItemLanguage>? = null

    override fun getRootLayout(): Int {
        return R.layout.fragment_news_item_add_edit
    }

    override fun getTitle(): Int {
        return R.string.newsitem_screen_title
    }

    override fun initUIAfterToolbar() {
        val activity = requireActivity() as NavigationActivity

        // Back navigation is wired only when the activity has a drawer toggle; without one the
        // toolbar keeps its default behaviour.
        if (activity.actionBarDrawerToggle != null) {
            activity.enableToolbarBackNavigation()
            activity.actionBarDrawerToggle.setToolbarNavigationClickListener { view ->
                onBackButtonClick(
                    activity,
                    view
                )
            }
        }

        with(binding) {
            // Exactly one of the two media containers is shown, chosen by whether the received
            // item already has an image; a new item always starts in the no-media state.
            containerNoMedia.isVisible = newsItem?.image == null
            imageAddMedia.setOnClickListener { view ->
                onImagePickClick(this@NewsItemAddEditFragment, view)
            }
            containerMedia.isVisible = newsItem?.image != null
            newsItem?.image?.let {
                // The existing image is loaded through the binary-store view holder with no size
                // hint, and a fixed drawable is the fallback.
                ImageViewHolder(binding.media).fillWith(object : BinaryStoreImageViewModel {
                    override fun getImage() = it
                    override fun getDefaultImage(context: Context) =
                        BitmapFactory.decodeResource(
                            binding.media.resources,
                            R.drawable.cross_negative_color
                        )

                    override fun getWidth(): Int? = null
                    override fun getHeight(): Int? = null
                    override fun isScrolling(): Boolean = false
                })
            }
            imageDeleteMedia.setOnClickListener { view ->
                onDeleteMediaClick(
                    this@NewsItemAddEditFragment,
                    this,
                    view
                )
            }
            // A missing item or missing field gives an empty text box instead of the text "null".
            edittextTitleValue.setText(newsItem?.title ?: "")
            edittextSectionValue.setText(newsItem?.text ?: "")
            edittextUrlValue.setText(newsItem?.url ?: "")
            edittextUrlDisplayNameValue.setText(newsItem?.urlDisplayName ?: "")

            messageOptions.isVisible = FeatureToggle.MULTI_LANGUAGE_SUPPORT.isEnabled()
            if (messageOptions.isVisible) {

                val pref =
                    messageOptions.context.getSharedPreferences("GLOBAL", Context.MODE_PRIVATE)
                val globalLanguage = pref.getString("LANGUAGE", null)
                // An existing news item always decides the language, even when it has none
                val selectedLanguageCode = if (newsItem != null) newsItem?.language else globalLanguage

                // Each entry is marked selected by a case-insensitive code match. For example, an
                // item whose language is "FR" selects French. A null code matches nothing, so no
                // entry is selected.
                languages = arrayOf(
                    NewsItemLanguage("nl", getString(R.string.dutch), selectedLanguageCode.equals("nl", true)),
                    NewsItemLanguage("fr", getString(R.string.french), selectedLanguageCode.equals("fr", true)),
                    NewsItemLanguage("en", getString(R.string.english), selectedLanguageCode.equals("en", true))
                )

                val selectedLanguage = messageOptions.context.getSharedPreferences("GLOBAL", Context.MODE_PRIVATE)
                    .getString("LANGUAGE", null)

                // The label stays empty when no entry is selected, for example for an existing
                // item that has no language.
                textNewsItemLanguageValue.text =
                    languages?.firstOrNull { it.selected }?.name
                        ?: ""

                // The dialog is shown on the child fragment manager, which matches the result
                // listener registered in onViewCreated.
                containerMessageOptionsLanguageDropdown.setOnClickListener { view ->
                    onLanguageDropdownClick(
                        this@NewsItemAddEditFragment,
                        view
                    )
                }
            }

            buttonCancel.setOnClickListener { view ->
                onCancelClick(
                    this@NewsItemAddEditFragment,
                    view
                )
            }
            buttonPost.setOnClickListener { view ->
                onPostClick(
                    this@NewsItemAddEditFragment,
                    this,
                    view
                )
            }

            // Insert and update success are handled the same way. Only association news
            // (isClubNews false) sends the broadcast that refreshes the home screen.
            viewModel.insertedNewsItem.observe(viewLifecycleOwner) { newsItem: NewsItem ->
                progressDialog?.dismiss()
                AlertUtil.showText(context, R.string.published_success, Style.CONFIRM)
                if (!isClubNews) HomeFragment.sendBroadCastToRefreshHomeScreen(requireContext())
                (requireActivity() as NavigationActivity).closeFragment()
            }

            viewModel.updatedNewsItem.observe(viewLifecycleOwner) { newsItem: NewsItem ->
                progressDialog?.dismiss()
                AlertUtil.showText(context, R.string.published_success, Style.CONFIRM)
                if (!isClubNews) HomeFragment.sendBroadCastToRefreshHomeScreen(requireContext())
                (requireActivity() as NavigationActivity).closeFragment()
            }

            viewModel.networkError.observe(viewLifecycleOwner) { e ->
                ErrorDialogUtil.handleNetworkException(requireContext(), e)
            }

            // The null check keeps repeated loading=true events from stacking several dialogs.
            // Clearing the field on loading=false lets the next request create a new dialog.
            viewModel.isLoading().observe(viewLifecycleOwner) { loading ->
                if (loading) {
                    if (progressDialog == null) {
                        progressDialog = ProgressDialog(requireContext()).apply {
                            setMessage(getString(R.string.loading))
                            setCancelable(false)
                            show()
                        }
                    }
                } else {
                    progressDialog?.dismiss()
                    progressDialog = null
                }
            }
        }
    }

    private fun onBackButtonClick(
        activity: NavigationActivity,
        view: View
    ) {
        activity.onBackPressed()
    }

    private fun onDeleteMediaClick(
        fragment: NewsItemAddEditFragment,
        binding: FragmentNewsItemAddEditBinding,
        view: View
    ) {
        // The existing item's image fields are cleared on the same object that post will send, so
        // the removal reaches the server with the update. Dropping encodedImage also discards an
        // image picked earlier.
        fragment.newsItem?.let {
            it.image = null
            it.imageWidth = null
            it.imageHeight = null
            it.uploadImage = null
        }
        fragment.encodedImage = null

        binding.containerNoMedia.isVisible = true
        binding.containerMedia.isVisible = false
    }

    private fun onImagePickClick(
        fragment: NewsItemAddEditFragment,
        view: View
    ) {
        // The request code has to match the one checked in onActivityResult, or the picked image
        // is ignored.
        ImagePicker.startImagePicker(fragment, REQUEST_CODE_PICK_IMAGE, false)
    }

    private fun onLanguageDropdownClick(
        fragment: NewsItemAddEditFragment,
        view: View
    ) {
        val dialog = NewsItemAddEditLanguageDialogFragment()
        dialog.show(fragment.childFragmentManager, dialog.tag)
    }

    private fun onLanguageDialogResult(
        fragment: NewsItemAddEditFragment,
        requestKey: String,
        bundle: Bundle
    ) {
        // The result key and bundle are not read. The label is rebuilt from whichever entry in the
        // shared languages array is currently marked selected.
        val selectedLanguage = languages?.firstOrNull { it.selected }
        fragment.binding.textNewsItemLanguageValue.text = selectedLanguage?.name ?: ""
    }

    private fun onCancelClick(
        fragment: NewsItemAddEditFragment,
        view: View
    ) {
        // Any failure while hiding the keyboard is swallowed, so closing the screen always goes
        // ahead.
        runCatching {
            (fragment.requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(view.windowToken, 0)
        }
        (fragment.requireActivity() as NavigationActivity).closeFragment()
    }

    private fun onPostClick(
        fragment: NewsItemAddEditFragment,
        binding: FragmentNewsItemAddEditBinding,
        view: View
    ) {
        runCatching {
            (fragment.requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(view.windowToken, 0)
        }

        // This is decided by whether an item was passed in, not by its content. An edited item is
        // changed in place rather than copied.
        val editingExisting = fragment.newsItem != null
        val item: NewsItemEntity =
            fragment.newsItem ?: if (fragment.isClubNews) ClubNewsItem.create(fragment.clubId) else AssociationNewsItem.create()
        item.title = binding.edittextTitleValue.text.toString().trim()
        item.text = binding.edittextSectionValue.text.toString().trim()
        item.url = binding.edittextUrlValue.text.toString().trim()
        item.urlDisplayName = binding.edittextUrlDisplayNameValue.text.toString().trim()
        // Is null when no new image was picked. When editing, the item's existing image fields are
        // left as they are unless delete cleared them.
        item.uploadImage = fragment.encodedImage
        // When the toggle is on but no language is selected, this is also null.
        item.language = if (FeatureToggle.MULTI_LANGUAGE_SUPPORT.isEnabled()) {
            fragment.languages?.firstOrNull { it.selected }?.code
        } else {
            null
        }
        if (editingExisting) {
            // The casts require the received item's runtime type to match isClubNews. A club item
            // opened with isClubNews false throws ClassCastException here.
            if (fragment.isClubNews) {
                fragment.viewModel.updateClubNewsItem(fragment.requireActivity(), item as ClubNewsItem)
            } else {
                fragment.viewModel.updateAssociationNewsItem(
                    fragment.requireActivity(),
                    item as AssociationNewsItem
                )
            }
        } else {
            if (fragment.isClubNews) {
                fragment.viewModel.insertClubNewsItem(fragment.requireActivity(), item as ClubNewsItem)
            } else {
                fragment.viewModel.insertAssociationNewsItem(
                    fragment.requireActivity(),
                    item as AssociationNewsItem
                )
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_CODE_PICK_IMAGE -> {
                // A cancelled or failed pick returns early and leaves the current image and
                // encodedImage unchanged.
                if (resultCode != Activity.RESULT_OK) {
                    return
                }
                val bitmap = ImagePicker.getImageFromResult(context, resultCode, data)
                val byteArrayOutputStream = ByteArrayOutputStream()
                // The image is re-encoded as JPEG at quality 85 whatever its source format.
                // Base64.DEFAULT inserts line breaks into the output string.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 85, byteArrayOutputStream)
                encodedImage = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT)

                // The preview shows the bitmap directly, so it does not wait for an upload.
                binding.containerNoMedia.isVisible = false
                binding.containerMedia.isVisible = true
                binding.media.setImageBitmap(bitmap)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentNewsItemAddEditBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The dialog is dismissed here because it is tied to the view's context and must not
        // outlive the view.
        progressDialog?.dismiss()
        progressDialog = null
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The listener is scoped to this fragment's lifecycle on the child manager, where the
        // language dialog is shown, and is keyed by the string the dialog's dismissal result uses.
        childFragmentManager.setFragmentResultListener(
            "keyNewsItemLanguageDialogDismissed",
            this
        ) { requestKey, bundle ->
            onLanguageDialogResult(
                this,
                requestKey,
                bundle
            )
        }
    }

    companion object {
        private const val REQUEST_CODE_PICK_IMAGE = 1337
        private const val KEY_RECEIVED_NEWS_ITEM = "keyReceivedNewsItem"
        private const val KEY_CLUB_ID = "keyClubId"
        private const val KEY_IS_CLUB_NEWS = "keyIsClubNews"

        @JvmStatic
        fun newInstance(clubId: String, newsItem: NewsItem? = null, isClubNews: Boolean = false) = NewsItemAddEditFragment().apply {
            arguments = bundleOf(
                KEY_CLUB_ID to clubId,
                KEY_RECEIVED_NEWS_ITEM to newsItem,
                KEY_IS_CLUB_NEWS to isClubNews,
            )
        }
    }
}
