/*
 * A drawer fragment for editing an official's availability on one weekday. setArguments reads an
 * availability and an availability item from the arguments and seeds the local available, fromTime
 * and toTime state. The toggle and the two time pickers change only that state and call updateUI
 * to redraw it. save copies the state onto the item entity, checks the span, and sends the
 * availability object through the availability service. Back and close both pop the fragment; a
 * successful save also notifies the UpdateListener and shows a confirmation.
 */
package com.priverix.sportlinked.official

import android.content.Context
import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import android.widget.TimePicker

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat

import com.priverix.sportlinked.R
import com.priverix.sportlinked.networking.BaseObserver
import com.priverix.sportlinked.networking.HttpApiCallerFactory
import com.priverix.sportlinked.official.datamodel.OfficialAvailabilityItemEntity
import com.priverix.sportlinked.official.logic.OfficialAvailability
import com.priverix.sportlinked.official.logic.OfficialAvailabilityItem
import com.priverix.sportlinked.official.service.OfficialAvailabilityService
import com.priverix.sportlinked.util.AlertUtil
import com.priverix.sportlinked.util.ArgsUtil
import com.priverix.sportlinked.util.DateUtil
import com.priverix.sportlinked.util.TimeUtil
import com.priverix.sportlinked.util.fragments.BaseSlideFragment
import com.priverix.sportlinked.util.ui.ProgressDialog

import de.keyboardsurfer.android.widget.crouton.Style

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.Calendar

class OfficialAvailabilityEditDrawerFragment : BaseSlideFragment() {

    private var availability: OfficialAvailability? = null
    private var availabilityItem: OfficialAvailabilityItem? = null
    /**
     * Optional; when set, it is called after the server accepts a save, before the fragment is
     * popped.
     */
    var listener: UpdateListener? = null

    /**
     * Edit state held apart from the item until save copies it over, so closing without saving
     * leaves the item's fields unchanged.
     */
    private var available = false
    private var fromTime: String? = ""
    private var toTime: String? = ""

    /**
     * Created in onCreate, so onCloseClicked and onDestroyView rely on onCreate having run first.
     */
    private lateinit var onBackPressedCallback: OnBackPressedCallback

    interface UpdateListener {
        fun onSave()
    }

    private fun onSaveClicked(v: View) {
        save()
    }

    private fun onCloseClicked(v: View) {
        // Close reuses the back callback, so the close button and the system back button pop the
        // fragment the same way.
        onBackPressedCallback.handleOnBackPressed()
    }

    private fun onAvailableToggled(compoundButton: CompoundButton, checked: Boolean) {
        // Changes only the local flag; the item is not touched until save.
        available = checked
        updateUI()
    }

    private fun pickFromTime(v: View) {
        // The picker opens at the current fromTime via setPickerTime. Cancel leaves fromTime
        // unchanged. OK converts the picked hour and minute with DateUtil.toNavajoClockTime and
        // redraws.
        val layout = LayoutInflater.from(context).inflate(R.layout.dialog_time, null, false)
        val fromTimePicker = layout.findViewById<TimePicker>(R.id.timepicker)
        setPickerTime(fromTimePicker, fromTime)
        fromTimePicker.setIs24HourView(DateFormat.is24HourFormat(context))
        AlertDialog.Builder(requireContext())
            .setView(layout)
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.ok) { _, _ ->
                fromTime = DateUtil.toNavajoClockTime(
                    fromTimePicker.hour, fromTimePicker.minute
                )
                updateUI()
            }
            .create()
            .show()
    }

    /**
     * Mirrors pickFromTime but reads and writes toTime.
     */
    private fun pickToTime(v: View) {
        val layout = LayoutInflater.from(context).inflate(R.layout.dialog_time, null, false)
        val toTimePicker = layout.findViewById<TimePicker>(R.id.timepicker)
        setPickerTime(toTimePicker, toTime)
        toTimePicker.setIs24HourView(DateFormat.is24HourFormat(context))
        AlertDialog.Builder(requireContext())
            .setView(layout)
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.ok) { _, _ ->
                toTime = DateUtil.toNavajoClockTime(toTimePicker.hour, toTimePicker.minute)
                updateUI()
            }
            .create()
            .show()
    }

    private fun save() {
        // When unavailable, the fixed values 00:00:00 and 23:00:00 are written whatever times were
        // picked, and the span check is skipped.
        if (!available) {
            (availabilityItem as OfficialAvailabilityItemEntity?)?.from = "00:00:00"
            (availabilityItem as OfficialAvailabilityItemEntity?)?.to = "23:00:00"
            (availabilityItem as OfficialAvailabilityItemEntity?)?.available = false
        } else {
            (availabilityItem as OfficialAvailabilityItemEntity?)?.from = fromTime.toString()
            (availabilityItem as OfficialAvailabilityItemEntity?)?.to = toTime.toString()
            (availabilityItem as OfficialAvailabilityItemEntity?)?.available = true
            (availabilityItem as OfficialAvailabilityItemEntity?)?.let {
                // If TimeUtil reports a difference below 2, a non-cancelable dialog is shown and
                // save returns before any progress dialog or request. The new times stay written
                // on the item.
                if (TimeUtil.calculateTimeDifference(it.from, it.to) < 2) {
                    AlertDialog.Builder(requireContext())
                        .setTitle(R.string.minimum_availability_title)
                        .setMessage(R.string.minimum_availability_message)
                        .setPositiveButton(R.string.close) { dialog, _ -> dialog.dismiss() }
                        .setCancelable(false)
                        .create()
                        .show()
                    return
                }
            }
        }

        // The dialog is non-cancelable, so it blocks input until onBeforeCallback dismisses it.
        val d = ProgressDialog(context)
        d.setMessage(getString(R.string.saving))
        d.setCancelable(false)
        d.show()
        // A request is made only when an availability was passed in the arguments.
        availability?.let {
            var apiCaller = HttpApiCallerFactory.entity(context, true)
            var service = apiCaller.create(OfficialAvailabilityService::class.java)
            // The request runs on the IO scheduler and delivers results on the main thread. The
            // converter from the base fragment ties the subscription's disposal to this fragment.
            service
                .updateOfficialAvailability(null, it)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(autoDisposeConverter())
                .subscribe(object : BaseObserver<OfficialAvailability?>() {
                    override fun onBeforeCallback() {
                        d.dismiss()
                    }

                    // Notifies the listener first, then pops immediately through the activity's
                    // fragment manager, then shows a confirmation with the CONFIRM style.
                    override fun onDone(result: OfficialAvailability?) {
                        if (listener != null) {
                            listener?.onSave()
                        }
                        (context as AppCompatActivity?)?.supportFragmentManager?.popBackStackImmediate()

                        AlertUtil.showText(
                            context,
                            R.string.published_success,
                            Style.CONFIRM
                        )
                    }

                    override fun getContextForObserver(): Context {
                        return requireContext()
                    }

                })
        }
    }

    /**
     * Rewrites both rows' titles and formatted times from local state. Setting the toggle to a
     * different value fires onAvailableToggled, which calls this method again. By then the toggle
     * already matches available, so the second call does not fire the listener again.
     */
    private fun updateUI() {
        val fromView = findViewById<View>(R.id.include_list_item_edit_from_time)
        val toView = findViewById<View>(R.id.include_list_item_edit_to_time)

        (fromView.findViewById<View>(R.id.text_title) as TextView).text = getString(R.string.from)
        (fromView.findViewById<View>(R.id.text_time) as TextView).text =
            DateUtil.getFormattedTime(fromTime)

        (toView.findViewById<View>(R.id.text_title) as TextView).text = getString(R.string.to)
        (toView.findViewById<View>(R.id.text_time) as TextView).text =
            DateUtil.getFormattedTime(toTime)

        val toggle = findViewById<View>(R.id.toggle) as SwitchCompat
        toggle.isChecked = available

    }

    /**
     * Parses the stored time with DateUtil.toUnixTimestamp and reads hour and minute through a
     * Calendar in the device's default time zone.
     */
    fun setPickerTime(timePicker: TimePicker, dateTime: String?) {
        val calendar = Calendar.getInstance()
        calendar.setTimeInMillis(DateUtil.toUnixTimestamp(dateTime))
        timePicker.hour = calendar.get(Calendar.HOUR_OF_DAY)
        timePicker.minute = calendar.get(Calendar.MINUTE)
    }

    override fun getRootLayout(): Int {
        return R.layout.fragment_official_availability_edit_drawer
    }

    override fun getTitle(): Int {
        return R.string.official_availability
    }

    override fun getDynamicTitle(): String? {
        // Returns null when there is no item or the item has no weekday. Otherwise the weekday is
        // converted to Int and passed to DateUtil.getClientWeekDay.
        val dateInt : Int =(availabilityItem as OfficialAvailabilityItemEntity?)?.weekday?.toInt() ?: return null
        return DateUtil.getClientWeekDay(dateInt,false)
    }

    override fun initUIAfterSlide() {
        // Listeners are wired here, after the slide, and the closing updateUI fills the rows with
        // the state seeded in setArguments.
        findViewById<View>(R.id.button_save).setOnClickListener(this::onSaveClicked)
        findViewById<View>(R.id.button_close)
            .setOnClickListener(this::onCloseClicked)
        val toggle = findViewById<View>(R.id.toggle) as SwitchCompat
        toggle.setOnCheckedChangeListener(this::onAvailableToggled)
        findViewById<View>(R.id.include_list_item_edit_from_time)
            .findViewById<View>(R.id.actionview)
            .setOnClickListener(this::pickFromTime)
        findViewById<View>(R.id.include_list_item_edit_to_time)
            .findViewById<View>(R.id.actionview)
            .setOnClickListener(this::pickToTime)

        updateUI()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Enabled from creation, so this fragment handles back presses until the callback is
        // removed.
        onBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Pop fragment from the backstack
                requireActivity().supportFragmentManager.popBackStack()
            }
        }
        // Registering with this fragment as lifecycle owner limits the callback to while this
        // fragment is at least started.
        requireActivity().onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removing the callback with the view ensures a destroyed view no longer handles back
        // presses.
        onBackPressedCallback.remove()
    }

    override fun setArguments(args: Bundle, fromSetArguments: Boolean) {
        super.setArguments(args, fromSetArguments)

        availability = ArgsUtil.fromArgs(args, OfficialAvailability::class.java)
        availabilityItem = ArgsUtil.fromArgs(args, OfficialAvailabilityItem::class.java)

        // For example, an item with available false gives 00:00:00 to 23:00:00 and the toggle off.
        // An available item copies its from and to. A missing item also takes the else branch,
        // leaving both times null and available true.
        if (availabilityItem?.available == false) {
            fromTime = "00:00:00"
            toTime = "23:00:00"
            available = false
        } else {
            fromTime = (availabilityItem as OfficialAvailabilityItemEntity?)?.from
            toTime = (availabilityItem as OfficialAvailabilityItemEntity?)?.to
            available = true
        }
    }

}
