/*
 * Shows a bottom-sheet form where an official adds a blackout period, either one whole day or a
 * start-to-end range with times, picks which functions it covers, and submits it through the view
 * model. The arguments from newInstance supply the person id, the function list and the config.
 * onCreate copies the function list, and onViewCreated sets the earliest allowed start, the
 * observers and the click listeners. Every picker change goes through onStartDateTimeChanged or
 * onEndDateTimeChanged, which keep start and end consistent and then refresh the views. The
 * function selection comes back as a fragment result and replaces the local copy, and a successful
 * insert clears the cache, broadcasts, posts a result and dismisses.
 */
package com.priverix.sportlinked.official

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SwitchCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.priverix.sportlinked.R
import com.priverix.sportlinked.databinding.AddAvailabilityDialogBinding
import com.priverix.sportlinked.match.BaseBottomSheetDialogFragment
import com.priverix.sportlinked.networking.ConfigurationFactory
import com.priverix.sportlinked.networking.ErrorDialogUtil
import com.priverix.sportlinked.networking.HttpApiCallerFactory
import com.priverix.sportlinked.official.logic.OfficialBlackOutConfig
import com.priverix.sportlinked.official.logic.OfficialBlackOutDay
import com.priverix.sportlinked.official.model.FunctionAvailabilityModel
import com.priverix.sportlinked.official.viewmodel.AddNewBlackoutDayDialogViewModel
import com.priverix.sportlinked.official.viewmodel.AddNewBlackoutDayDialogViewModelFactory
import com.priverix.sportlinked.user.service.UserProgramService
import com.priverix.sportlinked.util.AlertUtil
import com.priverix.sportlinked.util.BundleExtension
import com.priverix.sportlinked.util.DatePickerHelper
import com.priverix.sportlinked.util.DateUtil
import com.priverix.sportlinked.util.TimePickerHelper
import com.priverix.sportlinked.util.ui.ProgressDialog
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import de.keyboardsurfer.android.widget.crouton.Style
import java.time.Duration
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

/**
 * Bottom-sheet form that builds one OfficialBlackOutDay from the chosen dates, reason text and
 * selected functions.
 */
class AddNewBlackoutDayDialogFragment : BaseBottomSheetDialogFragment() {
    /**
     * Non-null only between onCreateView and onDestroyView; getBinding() asserts on it, so view
     * access outside that window throws.
     */
    private var binding: AddAvailabilityDialogBinding? = null
    /**
     * Created when loading turns on, dismissed when it turns off, and dismissed again in
     * onDestroyView so it cannot outlive the view.
     */
    private var progressDialog: ProgressDialog? = null

    /**
     * Falls back to an empty string when the argument is missing, and is passed unchanged to the
     * insert call.
     */
    private val personId by lazy { requireArguments().getString(
        KEY_PERSON_ID, "") }

    /**
     * Read back as a raw ArrayList and cast; an absent argument gives an empty list. Only read
     * once, in onCreate, to build the working copy.
     */
    private val functionAvailabilityList by lazy {
        (BundleExtension.getSerializableCompat(
            requireArguments(),
            KEY_FUNCTION_AVAILABILITY_LIST,
            ArrayList::class.java) ?: ArrayList<FunctionAvailabilityModel>()) as ArrayList<FunctionAvailabilityModel>
    }

    /**
     * May be null; minDateTime then treats minimumDaysAdd as 0, so the earliest start becomes
     * midnight today.
     */
    private val officialBlackOutConfig by lazy {
        BundleExtension.getSerializableCompat(
            requireArguments(), KEY_OFFICIAL_BLACKOUT_CONFIG, OfficialBlackOutConfig::class.java)
    }

    /**
     * Scoped to this fragment through the given factory, so the LiveData observed in onViewCreated
     * belongs to this dialog.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, AddNewBlackoutDayDialogViewModelFactory()).get(AddNewBlackoutDayDialogViewModel::class.java)
    }

    /**
     * Working copy whose isSelected flags drive the filter text and which functions are sent on
     * add; replaced whole by the multi-select result.
     */
    lateinit var localFunctionAvailabilityModelList: ArrayList<FunctionAvailabilityModel>
    lateinit var startDatePickerHelper: DatePickerHelper
    lateinit var endDatePickerHelper: DatePickerHelper
    lateinit var startTimePickerHelper: TimePickerHelper
    lateinit var endTimePickerHelper: TimePickerHelper
    /**
     * now, minDateTime, startDateTime and endDateTime are first set in onViewCreated; any picker
     * or view update before that throws for an uninitialized lateinit.
     */
    lateinit var now: ZonedDateTime
    lateinit var minDateTime: ZonedDateTime
    lateinit var startDateTime: ZonedDateTime
    lateinit var endDateTime: ZonedDateTime

    /**
     * Formats the start and end date labels as two-digit day, short month name and four-digit
     * year.
     */
    private val dateFormatter = DateTimeFormatter.ofPattern("dd MMM yyyy")
    /**
     * Mirrors the switch, which starts checked; in this mode the time pickers are hidden and the
     * day spans 00:00 to 23:59.
     */
    private var isSingleDay = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Work on copies so changes here don't affect the passed-in list
        localFunctionAvailabilityModelList = ArrayList(functionAvailabilityList.map {
            it.copy()
        })

        // Registered with this fragment as lifecycle owner, so a result posted under this key is
        // delivered once the fragment is at least started.
        parentFragmentManager.setFragmentResultListener(
            "keyFunctionMultiSelectFragmentResult", this) { requestKey, bundle ->
            onMultiSelectResult(requestKey, bundle)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the dialog framework attaches the returned root itself.
        binding = AddAvailabilityDialogBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Clears the binding so the destroyed view hierarchy is not retained, then drops any
        // showing progress dialog.
        binding = null
        progressDialog?.dismiss()
        progressDialog = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast throws if the dialog is not a BottomSheetDialog; its behavior is used to expand
        // the sheet.
        val dialog = dialog as BottomSheetDialog
        val bottomSheet = dialog.behavior

        startDatePickerHelper = DatePickerHelper(requireContext())
        endDatePickerHelper = DatePickerHelper(requireContext())
        startTimePickerHelper = TimePickerHelper(requireContext())
        endTimePickerHelper = TimePickerHelper(requireContext())

        // Taken in the server time zone, so every picked date and the timestamps sent are in that
        // zone.
        now = ZonedDateTime.now(DateUtil.getServerTimeZone().toZoneId())
        // Example: minimumDaysAdd = 3 puts the earliest start at 00:00 three days from now; the
        // initial end is 23:59 of that same day, a single-day span.
        minDateTime = now.plusDays(officialBlackOutConfig?.minimumDaysAdd?.toLong() ?: 0).withHour(0).withMinute(0).withSecond(
            0
        )
        startDateTime = minDateTime
        endDateTime = minDateTime.withHour(23).withMinute(59).withSecond(0)

        bottomSheet.state = BottomSheetBehavior.STATE_EXPANDED

        // On a successful insert, the user program cache is cleared and USERPROGRAM_UPDATED is
        // broadcast before the result is posted and the dialog is dismissed, so listeners reload
        // fresh data.
        viewModel.insertOfficialBlackOutDay.observe(this) {
            HttpApiCallerFactory.clearCache(ConfigurationFactory.entity(context), UserProgramService::class.java)
            LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(Intent("USERPROGRAM_UPDATED"))
            setFragmentResult("keyAddNewBlackOutDayFragmentResult", bundleOf())
            dismiss()
        }

        viewModel.getNetworkError().observe(this) {
            AlertUtil.showText(activity, ErrorDialogUtil.getNetworkErrorText(requireContext(), it!!), Style.ALERT)
        }

        // Any existing dialog is dismissed before a new one is made, so repeated true values never
        // leave two on screen; it cannot be cancelled by the user.
        viewModel.isLoading().observe(this) {
            if (it) {
                progressDialog?.dismiss()
                progressDialog = ProgressDialog(
                    requireContext()).apply {
                    setMessage(getString(R.string.loading))
                    setCancelable(false)
                    show()
                }
            } else {
                progressDialog?.dismiss()
            }
        }

        getBinding().includeBottomSheetDialogTitle.apply {
            root.setOnClickListener { onTitleCloseClick(it) }
            textTitle.text = getString(R.string.official_blackout_add)
        }

        // Tapping the filter row opens the function multi-select, but only when there is more than
        // one function.
        getBinding().includeFilter.apply {
            root.setOnClickListener { onFilterClick(it) }
        }

        // Sets the filter labels from the copied list before any multi-select result arrives.
        updateFilterText()

        // The click listener reads isChecked after the toggle has already flipped it.
        getBinding().includeSwitch.switchValue.apply {
            text = getString(R.string.single_day)
            isChecked = true
            setOnClickListener { onSingleDaySwitchClick(this, it) }
        }

        // Hidden to match the initial single-day mode; setSingleDay shows them when range mode is
        // chosen.
        getBinding().includeStartTimePicker.root.visibility = View.GONE
        getBinding().includeEndTimePicker.root.visibility = View.GONE

        updateDateTimeViews()
        setupPickerClickListeners()

        getBinding().includeEditTextReason.apply {
            textLabel.text = getString(R.string.reason_comment)
        }

        getBinding().buttonClose.setOnClickListener{ onCloseClick(it) }
        getBinding().buttonAdd.setOnClickListener{ onAddClick(it) }
    }

    @Suppress("UNUSED_PARAMETER")
    fun onMultiSelectResult(requestKey: String, bundle: Bundle) {
        // Replaces the whole working list with the returned one through an unchecked cast, then
        // refreshes the filter labels.
        localFunctionAvailabilityModelList = BundleExtension.getSerializableCompat(bundle,
            "keyFunctionAvailabilityMultiList", ArrayList::class.java) as ArrayList<FunctionAvailabilityModel>

        updateFilterText()
    }

    @Suppress("UNUSED_PARAMETER")
    fun onCloseClick(view: View) {
        dismiss()
    }

    @Suppress("UNUSED_PARAMETER")
    fun onAddClick(view: View) {
        // Start and end become server timestamp strings from epoch millis. Only selected functions
        // are kept, each mapped to a FunctionDetails keyed by the function's officialId that
        // carries its description texts.
        val officialBlackOutDay = OfficialBlackOutDay(DateUtil.createServerTimestampString(
            startDateTime.toInstant().toEpochMilli()),
            DateUtil.createServerTimestampString(endDateTime.toInstant().toEpochMilli())).apply {
            info = getBinding().includeEditTextReason.editTextValue.text.toString()
            functionDetailsList = localFunctionAvailabilityModelList
                .filter { it.isSelected }
                .map { fam ->
                    OfficialBlackOutDay.FunctionDetails(fam.functionAvailability.officialId).apply {
                        functionDescription = fam.functionAvailability.functionDescription
                        functionDescriptionDetails = fam.functionAvailability.functionDescriptionDetails
                    }
                }
                .toList()
        }

        // The same start, end and reason values are passed again as separate arguments alongside
        // the built object.
        viewModel.insertOfficialBlackOutDay(
            requireContext(),
            false,
            personId,
            DateUtil.createServerTimestampString(startDateTime.toInstant().toEpochMilli()),
            DateUtil.createServerTimestampString(endDateTime.toInstant().toEpochMilli()),
            getBinding().includeEditTextReason.editTextValue.text.toString(),
            officialBlackOutDay)
    }

    @Suppress("UNUSED_PARAMETER")
    fun onTitleCloseClick(view: View) {
        dismiss()
    }

    @Suppress("UNUSED_PARAMETER")
    fun onFilterClick(view: View) {
        // With zero or one function there is nothing to choose, so the tap does nothing.
        if (localFunctionAvailabilityModelList.size > 1) {
            val fragment = OfficialMultipleSelectFunctionDialogFragment.newInstance(localFunctionAvailabilityModelList)
            fragment.show(parentFragmentManager, fragment.tag)
        }
    }

    @Suppress("UNUSED_PARAMETER")
    fun onSingleDaySwitchClick(switch: SwitchCompat, view: View) {
        isSingleDay = switch.isChecked
        setSingleDay(isSingleDay)
    }

    @Suppress("UNUSED_PARAMETER")
    fun onStartDateClick(view: View) {
        showDatePicker(true)
    }

    @Suppress("UNUSED_PARAMETER")
    fun onStartTimeClick(view: View) {
        showTimePicker(true)
    }

    @Suppress("UNUSED_PARAMETER")
    fun onEndDateClick(view: View) {
        showDatePicker(false)
    }

    @Suppress("UNUSED_PARAMETER")
    fun onEndTimeClick(view: View) {
        showTimePicker(false)
    }

    /**
     * Routes each of the four picker rows to its handler; the time rows only receive taps while
     * range mode makes them visible.
     */
    private fun setupPickerClickListeners() {
        // Start date picker
        getBinding().includeStartDatePicker.root.setOnClickListener {
            onStartDateClick(it)
        }

        // Start time picker
        getBinding().includeStartTimePicker.root.setOnClickListener {
            onStartTimeClick(it)
        }

        // End date picker
        getBinding().includeEndDatePicker.root.setOnClickListener {
            onEndDateClick(it)
        }

        // End time picker
        getBinding().includeEndTimePicker.root.setOnClickListener {
            onEndTimeClick(it)
        }
    }


    /**
     * The minimum date is set on every open. The picked year, month and day replace those of the
     * current value while its time of day is kept, then the change goes through the matching
     * consistency handler.
     */
    private fun showDatePicker(isStartDate: Boolean) {
        val dateTime = if (isStartDate) startDateTime else endDateTime
        val helper = if (isStartDate) startDatePickerHelper else endDatePickerHelper

        helper.setMinimumDate(minDateTime)

        helper.showDatePicker { year, month, day ->
            val newDate = dateTime.withYear(year).withMonth(month).withDayOfMonth(day)
            if (isStartDate) {
                onStartDateTimeChanged(newDate)
            } else {
                onEndDateTimeChanged(newDate)
            }
        }
    }

    /**
     * The picker opens at the current value. Only the hour and minute are replaced, keeping the
     * date and the seconds, and the result goes through the matching handler.
     */
    private fun showTimePicker(isStartTime: Boolean) {
        val dateTime = if (isStartTime) startDateTime else endDateTime
        val helper = if (isStartTime) startTimePickerHelper else endTimePickerHelper

        helper.showTimePicker(dateTime) { hour, minute ->
            val newDateTime = dateTime.withHour(hour).withMinute(minute)
            if (isStartTime) {
                onStartDateTimeChanged(newDateTime)
            } else {
                onEndDateTimeChanged(newDateTime)
            }
        }
    }

    /**
     * Writes all four labels, even while the time rows are hidden, and keeps both date picker
     * helpers in step with the current values.
     */
    private fun updateDateTimeViews() {
        getBinding().includeStartDatePicker.textValue.text = dateFormatter.format(startDateTime)
        getBinding().includeStartTimePicker.textValue.text = DateUtil.getFormattedTime(DateUtil.toNavajoClockTime(
            startDateTime.hour, startDateTime.minute))

        getBinding().includeEndDatePicker.textValue.text = dateFormatter.format(endDateTime)
        getBinding().includeEndTimePicker.textValue.text = DateUtil.getFormattedTime(DateUtil.toNavajoClockTime(
            endDateTime.hour, endDateTime.minute))

        startDatePickerHelper.updateDate(startDateTime)
        endDatePickerHelper.updateDate(endDateTime)
    }

    /**
     * Stores the new start, then adjusts end only. In single-day mode, end is moved only when
     * start's date passes end's date, becoming 23:59 on start's day. Range mode keeps end after
     * start by at least two whole hours, as toHours() truncates.
     */
    private fun onStartDateTimeChanged(newDateTime: ZonedDateTime) {
        startDateTime = newDateTime

        if (isSingleDay) {
            // In single day mode, ensure end date is not before start date
            if (newDateTime.toLocalDate().isAfter(endDateTime.toLocalDate())) {
                endDateTime = startDateTime.withHour(23).withMinute(59).withSecond(0)
            }
        } else {
            // In range mode, ensure end time is after start time
            if (newDateTime.isAfter(endDateTime)) {
                // If start time is after end time, adjust end time
                endDateTime = startDateTime.withHour(endDateTime.hour).withMinute(endDateTime.minute).withSecond(endDateTime.second)
                if (endDateTime.isBefore(startDateTime)) {
                    endDateTime = startDateTime.plusHours(2)
                } else if (Duration.between(startDateTime, endDateTime).toHours() < 2) {
                    endDateTime = endDateTime.plusHours(2)
                }
            } else if (startDateTime == endDateTime) {
                endDateTime = startDateTime.plusHours(2)
            } else {
                // Ensure duration is at least 2 hours
                val duration = Duration.between(startDateTime, endDateTime)
                if (duration.toHours() < 2) {
                    endDateTime = startDateTime.plusHours(2)
                }
            }
        }

        updateDateTimeViews()
    }

    /**
     * Stores the new end, then prefers to move start. In single-day mode, start is moved only when
     * end's date falls before start's date, becoming 00:00 on end's day. Range mode keeps a gap of
     * at least two whole hours without letting start go below minDateTime.
     */
    private fun onEndDateTimeChanged(newDateTime: ZonedDateTime) {
        endDateTime = newDateTime

        if (isSingleDay) {
            // In single day mode, ensure end date is not before start date
            if (newDateTime.toLocalDate().isBefore(startDateTime.toLocalDate())) {
                startDateTime = endDateTime.withHour(0).withMinute(0).withSecond(0)
            }
        } else {
            // In range mode, ensure end time is after start time
            if (newDateTime.isBefore(startDateTime)) {
                // If end time is before start time, adjust start time
                startDateTime = endDateTime.minusHours(2)
                if (startDateTime.isBefore(minDateTime)) {
                    startDateTime = minDateTime
                    endDateTime = startDateTime.plusHours(2)
                }
            } else if (endDateTime == startDateTime) {
                startDateTime = endDateTime.minusHours(2)
                if (startDateTime.isBefore(minDateTime)) {
                    startDateTime = minDateTime
                    endDateTime = startDateTime.plusHours(2)
                }
            } else {
                // Ensure duration is at least 2 hours
                val duration = Duration.between(startDateTime, endDateTime)
                val durationFromMin = Duration.between(minDateTime, startDateTime)
                // A short gap is fixed by moving end, not start. When start lies less than two
                // hours after minDateTime, both snap to the minimum and minimum plus two hours;
                // otherwise end becomes start plus two hours.
                if (duration.toHours() < 2) {
                    if (durationFromMin.toHours() < 2) {
                        startDateTime = minDateTime
                        endDateTime = minDateTime.plusHours(2)
                    } else {
                        endDateTime = startDateTime.plusHours(2)
                    }
                }
            }
        }

        updateDateTimeViews()
    }

    /**
     * Checks the cases in order: a one-item list or exactly one selected shows that function's
     * texts; all selected, which includes an empty list, shows the all label; several selected;
     * otherwise none. The two text styles are swapped so the function name or the selection label
     * is the emphasized line.
     */
    private fun updateFilterText() {
        val totalSize = localFunctionAvailabilityModelList.size
        val selectedSize = localFunctionAvailabilityModelList.count { it.isSelected }

        val text = if (localFunctionAvailabilityModelList.size == 1 || selectedSize == 1) {
            val functionAvailability = localFunctionAvailabilityModelList.first { it.isSelected }.functionAvailability

            getBinding().includeFilter.apply {
                textTitle.setTextAppearance(R.style.Text_Small_Medium)
                textSubTitle.setTextAppearance(R.style.Text_MediumTiny_Secondary_Medium)
            }
            Pair(functionAvailability.functionDescription, functionAvailability.functionDescriptionDetails)
        } else if (totalSize == selectedSize) {
            getBinding().includeFilter.apply {
                textTitle.setTextAppearance(R.style.Text_MediumTiny_Secondary_Medium)
                textSubTitle.setTextAppearance(R.style.Text_Small_Medium)
            }
            Pair(getString(R.string.function), getString(R.string.selected_all))
        } else if (selectedSize > 1) {
            getBinding().includeFilter.apply {
                textTitle.setTextAppearance(R.style.Text_MediumTiny_Secondary_Medium)
                textSubTitle.setTextAppearance(R.style.Text_Small_Medium)
            }
            Pair(getString(R.string.function), getString(R.string.selected_multiple))
        } else {
            getBinding().includeFilter.apply {
                textTitle.setTextAppearance(R.style.Text_MediumTiny_Secondary_Medium)
                textSubTitle.setTextAppearance(R.style.Text_Small_Medium)
            }
            Pair(getString(R.string.function), getString(R.string.selected_none))
        }

        getBinding().includeFilter.textTitle.text = text.first
        getBinding().includeFilter.textSubTitle.text = text.second
    }

    /**
     * Shows or hides the time rows. Single-day mode snaps start to 00:00 and end to 23:59. Range
     * mode sets end to 23:00 and leaves start unchanged, so 00:00–23:59 becomes 00:00–23:00. The
     * change handlers are not re-run here.
     */
    private fun setSingleDay(isSingleDay: Boolean) {
        this.isSingleDay = isSingleDay
        getBinding().includeStartTimePicker.root.visibility = if (isSingleDay) View.GONE else View.VISIBLE
        getBinding().includeEndTimePicker.root.visibility = if (isSingleDay) View.GONE else View.VISIBLE

        if (isSingleDay) {
            startDateTime = startDateTime.withHour(0).withMinute(0).withSecond(0)
            endDateTime = endDateTime.withHour(23).withMinute(59).withSecond(0)
        } else {
            // Switching to time range mode
            endDateTime = endDateTime.withHour(23).withMinute(0).withSecond(0)
        }

        updateDateTimeViews()
    }

    /**
     * Throws NullPointerException when used before onCreateView or after onDestroyView.
     */
    private fun getBinding(): AddAvailabilityDialogBinding {
        return binding!!
    }

    companion object {
        /**
         * Private keys, so only newInstance fills the arguments that the lazy properties read
         * back.
         */
        private const val KEY_PERSON_ID = "keyPersonId"
        private const val KEY_FUNCTION_AVAILABILITY_LIST = "keyFunctionAvailabilityList"
        private const val KEY_OFFICIAL_BLACKOUT_CONFIG = "keyOfficialBlackOutConfig"

        /**
         * Packs the three values into the fragment arguments, which are read back lazily after the
         * fragment is created.
         */
        @JvmStatic
        fun newInstance(receivedPersonId: String, receivedFunctionAvailabilityModelList: List<FunctionAvailabilityModel>,
                        receivedOfficialBlackOutConfig: OfficialBlackOutConfig): AddNewBlackoutDayDialogFragment =
            AddNewBlackoutDayDialogFragment().apply {
                arguments = bundleOf(
                    KEY_PERSON_ID to receivedPersonId,
                    KEY_FUNCTION_AVAILABILITY_LIST to receivedFunctionAvailabilityModelList,
                    KEY_OFFICIAL_BLACKOUT_CONFIG to  receivedOfficialBlackOutConfig,
                )
            }
    }
}
