/*
 * Shows the user's own diplomas and their children's diplomas as a list split into sections. The
 * fragment gets a UserDiplomasViewModel scoped to its parent fragment and asks it to load on each
 * refresh. It observes the view model's LiveData for results, network errors and loading state.
 * Results go to the inner adapter, which builds the sections and passes them to setSections.
 * initUI reads binding, so it must run after onCreateView has set _binding and before
 * onDestroyView clears it.
 */
package com.priverix.sportlinked.user

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.priverix.sportlinked.R
import com.priverix.sportlinked.databinding.FragmentNestedListBinding
import com.priverix.sportlinked.databinding.ListItemDiplomaBinding
import com.priverix.sportlinked.diploma.logic.UserDiploma
import com.priverix.sportlinked.diploma.logic.UserDiploma.UserChildren.Person
import com.priverix.sportlinked.networking.ErrorDialogUtil
import com.priverix.sportlinked.user.viewholder.UserDiplomasViewHolder
import com.priverix.sportlinked.user.viewmodel.UserDiplomasBaseHolderModel
import com.priverix.sportlinked.user.viewmodel.UserDiplomasItemModel
import com.priverix.sportlinked.user.viewmodel.UserDiplomasViewModel
import com.priverix.sportlinked.util.fragments.InternalWebViewFragment
import com.priverix.sportlinked.util.fragments.RefreshableSubFragment
import com.priverix.sportlinked.util.ui.AdapterSection
import com.priverix.sportlinked.util.ui.AdvancedRecyclerViewAdapter
import com.priverix.sportlinked.util.ui.ProgressDialog
import com.priverix.sportlinked.util.ui.SimpleDividerItemDecoration
import com.priverix.sportlinked.util.ui.StickyHeaderItemDecoration
import com.priverix.sportlinked.util.viewholder.ViewHolder
import com.priverix.sportlinked.viewholder.NoResultsViewHolder
import com.priverix.sportlinked.viewholder.viewmodel.NoResultsLargeModel
import kotlin.jvm.JvmStatic

class UserDiplomasFragment : RefreshableSubFragment() {

    private var _binding: FragmentNestedListBinding? = null
    /**
     * Throws a NullPointerException if read before onCreateView or after onDestroyView, because
     * _binding is null outside that window.
     */
    private val binding get() = _binding!!
    private var progressDialog: ProgressDialog? = null
    private var refreshing = false

    /**
     * Scoped to requireParentFragment, so other fragments under the same parent get the same
     * instance. The first access throws if the fragment has no parent fragment.
     */
    private val viewModel: UserDiplomasViewModel by lazy {
        ViewModelProvider(requireParentFragment()).get(UserDiplomasViewModel::class.java)
    }

    private val adapter: UserDiplomasAdapter = UserDiplomasAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Binds to the view that super.onCreateView returned. If that view is null, _binding stays
        // null and the next line throws.
        _binding = view?.let { FragmentNestedListBinding.bind(it) }
        return binding.root
    }

    override fun onDestroyView() {
        // The dialog is dismissed and dropped here so it does not outlive the view whose observers
        // manage it. The next isLoading true then creates a fresh dialog.
        progressDialog?.dismiss()
        progressDialog = null
        super.onDestroyView()
        _binding = null
    }

    override fun refreshImpl(useCache: Boolean, activity: Activity) {
        loadDiplomas(useCache, activity)
    }

    // function to update the UI
    fun updateUI(resultDiploma: UserDiploma) = adapter.updateSections(resultDiploma)

    override fun getRootLayout(): Int {
        return R.layout.fragment_nested_list
    }

    override fun getTitle(): Int {
        return R.string.diplomas_title_allcaps
    }

    override fun initUI() {
        super.initUI()
        binding.list.layoutManager = LinearLayoutManager(binding.list.context)
        binding.list.adapter = adapter
        binding.list.addItemDecoration(SimpleDividerItemDecoration(binding.list.context))
        binding.list.addItemDecoration(StickyHeaderItemDecoration())

        // All observers use viewLifecycleOwner, so they stop when the view is destroyed. Each
        // result ends the refresh, rebuilds the sections and updates the tab icon. The value is
        // asserted non-null.
        viewModel.userDiploma.observe(viewLifecycleOwner) {
            refreshing = false
            doneRefreshing()
            updateUI(it!!)
            viewModel.updateTabIconState(it)
        }

        viewModel.networkError.observe(viewLifecycleOwner) {
            refreshing = false
            doneRefreshing()
            ErrorDialogUtil.handleNetworkException(requireContext(), it!!)
        }

        viewModel.isLoading.observe(viewLifecycleOwner) {
            if (it) {
                // A dialog is created only when none is showing, so repeated true values do not
                // stack dialogs.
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

        // Only a false value acts here, ending the pull-to-refresh state. A true value does
        // nothing.
        viewModel.isPullToRefreshLoading.observe(viewLifecycleOwner) {
            if (!it) {
                doneRefreshing()
            }
        }
    }

    fun loadDiplomas(useCache: Boolean, activity: Activity) {
        viewModel.getUserDiplomas(activity, useCache)
    }

    inner class UserDiplomasAdapter : AdvancedRecyclerViewAdapter<RecyclerView.ViewHolder, Any>(false) {
        override fun getNoResultsLayout() = R.layout.no_results_large

        override fun onBindNoResultsViewHolder(holder: NoResultsViewHolder) {
            holder.fillWith(
                NoResultsLargeModel(
                    R.drawable.no_results_diplomas,
                    getString(R.string.no_results_diplomas),
                    getString(R.string.no_results_diplomas_message)
                )
            )
        }

        override fun getContentItemViewType(content: Any): Int {
            return itemViewTypeOf(content as UserDiplomasBaseHolderModel)
        }

        /**
         * Only the diploma row type is built here; every other view type is delegated to the base
         * class, and its result is asserted non-null.
         */
        override fun onCreateCustomContentViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                itemViewType -> {
                    val binding = ListItemDiplomaBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    UserDiplomasViewHolder(binding)
                }
                else -> super.onCreateCustomContentViewHolder(parent, viewType)!!
            }
        }

        /**
         * Returns null because content rows are created through onCreateCustomContentViewHolder.
         */
        override fun onCreateContentViewHolder(parent: ViewGroup): RecyclerView.ViewHolder? {
            return null
        }

        override fun onBindContentViewHolder(holder: RecyclerView.ViewHolder, content: Any) {
            bindDiplomaItem(holder as ViewHolder<Any>, content as UserDiplomasBaseHolderModel)
        }

        /**
         * The single view type used for diploma rows, held at 0.
         */
        private var itemViewType = 0

        /**
         * The when can be used as an expression only because UserDiplomasItemModel covers every
         * subtype the compiler knows for the model type.
         */
        fun itemViewTypeOf(content: UserDiplomasBaseHolderModel): Int {
            return when (content) {
                is UserDiplomasItemModel -> itemViewType
            }
        }

        /**
         * Example: the user has 2 diplomas, child A has 1 and child B has none. This gives two
         * sections: the personal title with 2 rows, then A's first name with 1 row. If no child
         * has diplomas, the user's section gets a null title. Children with empty lists get no
         * section.
         */
        fun updateSections(resultDiploma: UserDiploma) {
            try {
                val sections = mutableListOf<AdapterSection<Any>>()

                val personList: List<Person> = resultDiploma.userChildren.personList
                val anyPersonHasDiplomas = personList.any { it.diplomaList.isNotEmpty() }

                val userDiplomas = resultDiploma.diplomaList.map(::UserDiplomasItemModel)
                if (userDiplomas.isNotEmpty()) {
                    val userDiplomaTitle = if (anyPersonHasDiplomas) getString(R.string.personal_allcaps) else null
                    sections.add(AdapterSection(userDiplomaTitle, userDiplomas))
                }

                resultDiploma.userChildren.personList.forEach {
                    val childDiplomas = it.diplomaList.map(::UserDiplomasItemModel)
                    if (childDiplomas.isNotEmpty()) {
                        val name = it.getFirstName(true)
                        sections.add(AdapterSection(name, childDiplomas))
                    }
                }
                setSections(sections)
            }
            catch (e: java.lang.IllegalStateException) {
                // ignored
            }
        }

        fun bindDiplomaItem(holder: ViewHolder<Any>, item: UserDiplomasBaseHolderModel) {
            // Fills the common row content first, then sets up the link arrow for diploma items.
            holder.fillWith(item)

            if (item is UserDiplomasItemModel) {
                val imageArrowUp = (holder as UserDiplomasViewHolder).binding.imageArrowUp
                // Visibility is set on every bind because holders are recycled, and a row without
                // a link must not keep a previous row's arrow.
                imageArrowUp.visibility =
                    if (item.diploma.diplomaLink.isNullOrEmpty()) View.GONE else View.VISIBLE

                // The click listener is attached only when the link is non-null. It opens the link
                // in an in-app web view fragment.
                item.diploma.diplomaLink?.let { diplomaLink ->
                    imageArrowUp.setOnClickListener {
                        openFragment(InternalWebViewFragment.newInstance(diplomaLink, null))
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Lets Java callers call newInstance on the class directly, without going through
         * Companion.
         */
        @JvmStatic
        fun newInstance() = UserDiplomasFragment()
    }
}
