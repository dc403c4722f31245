package com.priverix.sportlinked.match

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Base of the app's bottom sheet dialogs.
 */
open class BaseBottomSheetDialogFragment : BottomSheetDialogFragment()
