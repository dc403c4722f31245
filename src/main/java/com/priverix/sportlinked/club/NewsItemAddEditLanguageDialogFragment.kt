package com.priverix.sportlinked.club

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.priverix.sportlinked.club.datamodel.NewsItemLanguage
import com.priverix.sportlinked.databinding.NewsItemAddEditLanguageDialogBinding
import com.priverix.sportlinked.match.BaseBottomSheetDialogFragment

/**
 * Picker for the language of a news item, shown by the editor on its child fragment manager.
 * Choosing a row marks it selected in the editor's `languages` array in place, and no value is
 * returned through the fragment result.
 */
class NewsItemAddEditLanguageDialogFragment : BaseBottomSheetDialogFragment() {
    // Read from the editor, so that a picker rebuilt by the system marks the rebuilt editor's array.
    // None when the rebuilt editor offers no languages, e.g. before the toggles are loaded again.
    val languages: Array<NewsItemLanguage>
        get() = (requireParentFragment() as NewsItemAddEditFragment).languages ?: emptyArray()
    private lateinit var binding: NewsItemAddEditLanguageDialogBinding
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: LanguagePickerAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = NewsItemAddEditLanguageDialogBinding.inflate(inflater, container, false).apply {
            recyclerView = list
            // Selection is matched by name, so exactly the items with that name end up selected
            // and all others are cleared before the dialog closes.
            adapter = LanguagePickerAdapter(languages){ selectedLanguage ->
                languages.forEach{ language ->  language.selected = (language.name == selectedLanguage.name)}
                dismiss()
            }
            recyclerView.layoutManager = LinearLayoutManager(requireContext())
            recyclerView.adapter = adapter
        }

        return binding.root
    }

    /**
     * Fires on every dismissal, whether a row was picked or not, with an empty bundle. Listeners
     * must read the chosen language from the array.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        setFragmentResult("keyNewsItemLanguageDialogDismissed", bundleOf())
    }
}
