/*
 * Shows a scrollable list built from a user's competition data, with optional consent rows and a
 * trailing section of information links, and reloads it after a consent dialog returns. A refresh
 * goes through refreshImpl and loadOfficialInfo into the ViewModel. The ViewModel's initialPair
 * LiveData then delivers the elements and a privacy flag to updateUI, and
 * OfficialAdapter.buildSections turns them into sections. The needsRefresh flag is set only by the
 * consent dialog result and cleared by the next data or error, so only that reload shows the
 * blocking progress dialog. The progress dialog and the view binding live only while the view
 * exists and are cleared in onDestroyView.
 */
package com.priverix.sportlinked.user

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.priverix.sportlinked.R
import com.priverix.sportlinked.databinding.FragmentNestedListBinding
import com.priverix.sportlinked.databinding.ItemOfficialBinding
import com.priverix.sportlinked.databinding.LayoutFilterTitleGreyBinding
import com.priverix.sportlinked.databinding.ListItemOfficialInformationLinkBinding
import com.priverix.sportlinked.networking.ErrorDialogUtil
import com.priverix.sportlinked.user.helper.UserChildPerspective
import com.priverix.sportlinked.user.logic.Consents
import com.priverix.sportlinked.user.logic.UserCompetitionData
import com.priverix.sportlinked.user.viewholder.OfficialConsentViewHolder
import com.priverix.sportlinked.user.viewholder.OfficialInformationLinkViewHolder
import com.priverix.sportlinked.user.viewmodel.OfficialBaseHolderModel
import com.priverix.sportlinked.user.viewmodel.OfficialConsentModel
import com.priverix.sportlinked.user.viewmodel.OfficialInformationLinkModel
import com.priverix.sportlinked.user.viewmodel.OfficialModel
import com.priverix.sportlinked.user.viewmodel.OfficialViewModel
import com.priverix.sportlinked.util.fragments.InternalWebViewFragment
import com.priverix.sportlinked.util.fragments.RefreshableSubFragment
import com.priverix.sportlinked.util.ui.AdapterSection
import com.priverix.sportlinked.util.ui.AdvancedRecyclerViewAdapter
import com.priverix.sportlinked.util.ui.ProgressDialog
import com.priverix.sportlinked.util.ui.SimpleDividerItemDecoration
import com.priverix.sportlinked.util.ui.StickyHeaderItemDecoration
import com.priverix.sportlinked.util.viewholder.ViewHolder
import com.priverix.sportlinked.viewholder.OfficialViewHolder
import android.graphics.drawable.Drawable

class UserOfficialInfoFragment : RefreshableSubFragment() {
    /**
     * Reads the title resource id stored by newInstance; requireArguments throws if the fragment
     * was created without an arguments bundle.
     */
    override fun getTitle() = requireArguments().getInt("keyTabTitle")

    override fun getRootLayout() = R.layout.fragment_nested_list
    private var _binding: FragmentNestedListBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    override fun initUI() {
        super.initUI()

        binding.list.let { recyclerView ->
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
            // The adapter is a fragment field, so a recreated view reattaches the same adapter and
            // its existing sections.
            recyclerView.adapter = adapterOfficial
            recyclerView.addItemDecoration(SimpleDividerItemDecoration(recyclerView.context))
            recyclerView.addItemDecoration(StickyHeaderItemDecoration())
        }

        // The pair holds the element list and an object whose person.isPrivate becomes the
        // adapter's showVisibility. Elements are sorted ascending by their perspective's
        // sortOrder, so the sections appear in that order.
        viewModel.initialPair.observe(viewLifecycleOwner) { pair ->
            needsRefresh = false
            doneRefreshing()
            pair.first.sortedBy { it.userChildPerspective.sortOrder }.run {
                updateUI(this, pair.second.person.isPrivate)
            }
        }
        // Clears needsRefresh like the success path, so a failed reload does not leave the next
        // pull-to-refresh showing the progress dialog; the !! assumes the posted error is never
        // null.
        viewModel.networkError.observe(viewLifecycleOwner) { error ->
            needsRefresh = false
            doneRefreshing()
            ErrorDialogUtil.handleNetworkException(requireContext(), error!!)
        }

        viewModel.isLoading.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading) {
                // The null check keeps a single dialog; repeated true values do not stack dialogs.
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

        // Only the false case matters here; the spinner's start is left to the pull-to-refresh
        // gesture itself.
        viewModel.isPullToRefreshLoading.observe(viewLifecycleOwner) { isLoading ->
            if (!isLoading) {
                doneRefreshing()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reload with progress dialog once the consent dialog reports a result
        parentFragmentManager.setFragmentResultListener("keyOfficialConsentSingleSelectFragmentResult", this) { _, _ ->
            needsRefresh = true
            refresh(false)
        }
    }

    private var progressDialog: ProgressDialog? = null
    /**
     * True only from a consent dialog result until the next initialPair or networkError emission.
     */
    private var needsRefresh = false
    /**
     * Scoped to the fragment, not its view, so loaded data survives view recreation and is
     * redelivered to the new observers.
     */
    private val viewModel by lazy { ViewModelProvider(this)[OfficialViewModel::class.java] }

    private val adapterOfficial = OfficialAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Binds to the view inflated by the superclass from getRootLayout; if that returns null,
        // _binding stays null and the next line throws.
        _binding = view?.let { FragmentNestedListBinding.bind(it) }
        return binding.root
    }

    override fun onDestroyView() {
        // Dismissed before the view goes away so the dialog does not outlive its window; the
        // binding is cleared only after super has finished with the view.
        progressDialog?.dismiss()
        progressDialog = null
        super.onDestroyView()
        _binding = null
    }

    fun loadOfficialInfo(useCache: Boolean, activity: Activity, showProgressDialog: Boolean) {
        viewModel.getOfficialInfoScreenData(activity, useCache, showProgressDialog)
    }

    override fun refreshImpl(useCache: Boolean, activity: Activity) {
        // For example, a plain pull-to-refresh loads with showProgressDialog false, while a reload
        // after the consent dialog passes true.
        loadOfficialInfo(useCache, activity, needsRefresh)
    }

    fun updateUI(resultUserChildCompetitionDataElementsList: List<UserChildCompetitionDataElement>, isPrivatePrivacyLevel : Boolean) {
        adapterOfficial.buildSections(resultUserChildCompetitionDataElementsList, isPrivatePrivacyLevel)
    }


    /**
     * Inner class so buildSections and the click handlers can use the fragment's getString,
     * requireContext and openFragment. Content items are typed Any and cast to
     * OfficialBaseHolderModel wherever they are used.
     */
    inner class OfficialAdapter: AdvancedRecyclerViewAdapter<RecyclerView.ViewHolder, Any>(false) {
        private val officialViewType = 0
        private val consentViewType = 1
        private val linkViewType = 2
        /**
         * Copied from the privacy flag on every buildSections call and passed to the consent
         * dialog when a consent row is tapped.
         */
        private var showVisibility: Boolean = false

        /**
         * The when has no else branch, so OfficialBaseHolderModel must be sealed. A new subtype
         * fails to compile here until it gets a view type and a holder in
         * onCreateCustomContentViewHolder.
         */
        fun getViewType(content: OfficialBaseHolderModel) = when (content) {
            is OfficialModel -> officialViewType
            is OfficialConsentModel -> consentViewType
            is OfficialInformationLinkModel -> linkViewType
        }

        /**
         * Throws ClassCastException if any content item is not an OfficialBaseHolderModel.
         */
        override fun getContentItemViewType(content: Any) = getViewType(content as OfficialBaseHolderModel)

        override fun onCreateCustomContentViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                officialViewType -> OfficialViewHolder(
                    ItemOfficialBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )

                consentViewType -> OfficialConsentViewHolder(
                    LayoutFilterTitleGreyBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )

                linkViewType -> OfficialInformationLinkViewHolder(
                    ListItemOfficialInformationLinkBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )

                else -> super.onCreateCustomContentViewHolder(parent, viewType)!!
            }
        }

        /**
         * Returns null, so every content holder comes from onCreateCustomContentViewHolder.
         */
        override fun onCreateContentViewHolder(parent: ViewGroup): RecyclerView.ViewHolder? = null

        override fun onBindContentViewHolder(viewHolder: RecyclerView.ViewHolder, content: Any) {
            // Unchecked cast; every holder created above is assumed to be a ViewHolder<Any> with
            // fillWith.
            bindItem(viewHolder as ViewHolder<Any>, content as OfficialBaseHolderModel)
        }

        fun buildSections(userChildCompetitionDataElementsList: List<UserChildCompetitionDataElement>, isPrivatePrivacyLevel : Boolean) {
            // getString and requireContext throw IllegalStateException when the fragment is
            // detached. The catch then drops this whole update, and setSections is never reached,
            // so the previous sections stay on screen. Example: elements A (union official, with
            // the visibility consent) and B (not a union official, no match results) give [A's
            // title: data row], [untitled consent row], [information title: links]. B gets no
            // section at all.
            try {
                // Store privacy level as member, used for all data this privacy level should be applied to
                showVisibility = isPrivatePrivacyLevel

                val sections = mutableListOf<AdapterSection<Any>>()

                userChildCompetitionDataElementsList.forEach { element ->
                    val playData = mutableListOf<OfficialBaseHolderModel>()

                    val isUnionOfficial = element.userCompetitionData.isUnionOfficial

                    // An element gets a data row if it is a union official or has at least one
                    // match result; otherwise it is skipped along with any consent it carries.
                    if (isUnionOfficial || element.userCompetitionData.officialMatchResults.matchResultList.isNotEmpty()) {
                        playData.add(OfficialModel(element.userCompetitionData))
                    }

                    if (playData.isNotEmpty()) {
                        // The section header is null when the list has exactly one element, so a
                        // single perspective shows no title.
                        sections.add(
                            AdapterSection(
                                if (userChildCompetitionDataElementsList.size == 1) null else element.userChildPerspective.getTitle(this@UserOfficialInfoFragment),
                                playData as List<Any>
                            )
                        )

                        val consents = element.consents

                        // Matches the consent by exact name and takes the first hit; a null
                        // consents object or list yields no consent row.
                        val consentOfficialVisibility = consents?.consentList?.find { it.name == "CONSENT_OFFICIAL_MATCHVISIBILITY" }

                        if (consentOfficialVisibility != null) {

                            // The person id may be null when the perspective has no person; it is
                            // passed through to the consent model as is.
                            val personId = element.userChildPerspective.person?.personId

                            val consentModels =
                                listOf(OfficialConsentModel(consentOfficialVisibility, personId))

                            // Added right after its data section and with no title, so it appears
                            // under that element's data.
                            sections.add(AdapterSection(consentModels))
                        }
                    }
                }

                // Links are collected in a fixed order (manual, game rules, safety protocol,
                // contact information), and each one only if its URL string resource is non-empty.
                val informationModel = mutableListOf<OfficialInformationLinkModel>()

                getString(R.string.official_manual_url).takeIf { it.isNotEmpty() }?.let {
                    informationModel.add(OfficialInformationLinkModel(
                        AppCompatResources.getDrawable(
                            requireContext(),
                            R.drawable.ic_whistle
                        ) as Drawable,
                        getString(R.string.official_manual_title),
                        getString(R.string.official_manual_subtitle),
                        getString(R.string.official_manual_url)
                    ))
                }

                getString(R.string.official_game_rules_url).takeIf { it.isNotEmpty() }?.let {
                    informationModel.add(OfficialInformationLinkModel(
                        AppCompatResources.getDrawable(
                            requireContext(),
                            R.drawable.ic_clipboardcheck
                        ) as Drawable,
                        getString(R.string.official_game_rules_title),
                        getString(R.string.official_game_rules_subtitle),
                        getString(R.string.official_game_rules_url)
                    ))
                }

                getString(R.string.official_safety_protocol_url).takeIf { it.isNotEmpty() }?.let {
                    informationModel.add(OfficialInformationLinkModel(
                        AppCompatResources.getDrawable(
                            requireContext(),
                            R.drawable.ic_roundalert
                        ) as Drawable,
                        getString(R.string.official_safety_protocol_title),
                        getString(R.string.official_safety_protocol_subtitle),
                        getString(R.string.official_safety_protocol_url)
                    ))
                }

                getString(R.string.official_contact_information_url).takeIf { it.isNotEmpty() }?.let {
                    informationModel.add(OfficialInformationLinkModel(
                        AppCompatResources.getDrawable(
                            requireContext(),
                            R.drawable.ic_phone
                        ) as Drawable,
                        getString(R.string.official_contact_information_title),
                        getString(R.string.official_contact_information_subtitle),
                        getString(R.string.official_contact_information_url)
                    ))
                }

                // With every URL resource empty, no information section is added.
                if (informationModel.isNotEmpty()) {
                    sections.add(
                        AdapterSection(
                            getString(R.string.official_information_title),
                            informationModel as List<Any>
                        )
                    )
                }

                // Replaces all previous sections with this build's sections.
                setSections(sections)
            } catch (_: IllegalStateException) {}
        }

        fun bindItem(holder: ViewHolder<Any>, item: OfficialBaseHolderModel) {
            // Listeners are set on every bind because holders are recycled; each view type binds
            // only one model type, so a listener from another type never carries over.
            holder.fillWith(item)
            when (item) {
                is OfficialModel -> {}

                is OfficialConsentModel -> {
                    holder.itemView.let { view ->
                        view.setOnClickListener { showConsentDialog(item, this, this@UserOfficialInfoFragment, it) }
                    }
                }

                is OfficialInformationLinkModel -> {
                    holder.itemView.let { view ->
                        view.setOnClickListener { openInformationLink(this@UserOfficialInfoFragment, item, it) }
                    }
                }
            }
        }

        private fun showConsentDialog(item: OfficialConsentModel, adapter: OfficialAdapter, fragment: UserOfficialInfoFragment, view: View) {
            // Uses the privacy flag from the most recent buildSections call.
            val dialog = OfficialSingleSelectConsentDialogFragment.newInstance(item, adapter.showVisibility)
            dialog.show(fragment.parentFragmentManager, dialog.tag)
        }

        private fun openInformationLink(fragment: UserOfficialInfoFragment, item: OfficialBaseHolderModel, view: View) {
            // Reached only from the link branch of bindItem, so the cast matches the item type.
            val linkModel = item as OfficialInformationLinkModel
            // Opens the link in the app's internal web view, titled with the row's title.
            val fragmentToOpen = InternalWebViewFragment.newInstance(linkModel.url, linkModel.title)
            fragment.openFragment(fragmentToOpen)
        }
    }

    /**
     * consents is nullable; a null value means no consent row for that element.
     */
    class UserChildCompetitionDataElement(val userChildPerspective: UserChildPerspective, val userCompetitionData: UserCompetitionData, val consents: Consents?)

    companion object {

        @JvmStatic
        fun newInstance(@StringRes tabTitle: Int = R.string.official_allcaps) = UserOfficialInfoFragment().apply {
            arguments = bundleOf("keyTabTitle" to tabTitle)
        }
    }
}
