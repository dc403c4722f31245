/*
 * Builds a tappable list of card-type events and their charge codes, and records the user's choice
 * on the shared match event. getEventTypes picks the event types from whichever Config flag is
 * set. initUI clears the list and adds rows for each type: one "no charge code" row when there are
 * no options, otherwise one row per option. Under KNKV, options are filtered by the person's staff
 * status or role. A click stores the selection, sets the event type and charge code id, and calls
 * next(). updateUI simply rebuilds the whole list, so the stored selection is what highlights the
 * chosen row.
 */
package com.priverix.sportlinked.matchform;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.res.ResourcesCompat;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.constants.Config;
import com.priverix.sportlinked.constants.MatchEventType;
import com.priverix.sportlinked.match.logic.MatchEvent;
import com.priverix.sportlinked.matchform.datamodel.MatchFormInfoEntity;
import com.priverix.sportlinked.matchform.logic.MatchFormInfo;
import com.priverix.sportlinked.team.datamodel.TeamPersonFunctionEntity;
import com.priverix.sportlinked.team.logic.TeamPerson;
import com.priverix.sportlinked.util.AlertUtil;

import de.keyboardsurfer.android.widget.crouton.Style;

import java.util.List;
import java.util.logging.Level;

public class MatchEventCreateSelectChargeCodeFragment
extends BaseMatchEventCreateFragment
{
	/**
	 * Holds the last chosen type and option across rebuilds. A set type with a null option means
	 * its "no charge code" row was chosen.
	 */
	public MatchEventType selectedEventType;
	public MatchFormInfo.ChargeCode.Option selectedChargeCodeOption;

	@Override
	public int getRootLayout()
	{
		return R.layout.fragment_match_event_select_charge_code;
	}

	@Override
	public int getTitle()
	{
		return R.string.chargecode_allcaps;
	}

	@Override
	public void initUI()
	{
		// Only "no charge code" rows are inserted at this running index; option rows are appended.
		// For types YELLOW with options a and b, then RED with none, the result is RED, a, b. So
		// no-code rows gather at the top, in event type order.
		int index = 0;
		LinearLayout chargeCodes = (LinearLayout) findViewById(R.id.charge_codes);
		// Clearing is required because updateUI calls initUI again; without it every refresh would
		// duplicate the rows.
		chargeCodes.removeAllViews();

		for (MatchEventType chargeCodeEventType : getEventTypes())
		{
			try
			{
				List<MatchFormInfo.ChargeCode.Option> options = matchFormInfo.getChargeCodes(chargeCodeEventType);
				if (options == null || options.isEmpty())
				{
					// Add "No charge code" option
					View noChargeCodeView = getLayoutInflater().inflate(R.layout.list_item_charge_code, chargeCodes, false);
					ImageView iconImageView = noChargeCodeView.findViewById(R.id.image_event);
					// An image id of -1 leaves the icon as inflated. A tint id of -1 clears any
					// tint.
					if (chargeCodeEventType.getEventImage() != -1)
					{
						iconImageView.setImageResource(chargeCodeEventType.getEventImage());
						if (chargeCodeEventType.getEventImageTintColor() != -1)
						{
							final ColorStateList colorStateList = AppCompatResources.getColorStateList(noChargeCodeView.getContext(), chargeCodeEventType.getEventImageTintColor());
							iconImageView.setImageTintList(colorStateList);
						}
						else
						{
							iconImageView.setImageTintList(null);
						}
					}

					// The separator color marks the selected row and white marks all the others.
					if (selectedChargeCodeOption == null && selectedEventType == chargeCodeEventType)
					{
						noChargeCodeView.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.separator, null));
					}
					else
					{
						noChargeCodeView.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.white, null));
					}
					((TextView) noChargeCodeView.findViewById(R.id.charge_code)).setText(chargeCodeEventType.getTextId());
					((TextView) noChargeCodeView.findViewById(R.id.details)).setText(R.string.no_charge_code);
					noChargeCodeView.setOnClickListener((view) -> {
						onNoChargeCodeClicked(chargeCodeEventType, view);
					});
					chargeCodes.addView(noChargeCodeView, index++);
				}
				else
				{
					for (MatchFormInfo.ChargeCode.Option option : options)
					{
						if (Config.isKNKV())
						{
							MatchEvent matchEvent = getMatchEvent();
							String roleId = matchEvent.roleId;

							// Filtering applies only when the event has a person. With no person,
							// every option is shown.
							if (matchEvent.personId != null)
							{
								TeamPerson teamPerson = matchFormMatchEventsForm.matchFormMatchEvents.findTeamPerson(matchEvent, homeTeamPersonsForm.matchFormTeamPersons.matchFormTeamPersonList, awayTeamPersonsForm.matchFormTeamPersons.matchFormTeamPersonList);

								// Codes whose ids start with "AM-1" are treated as player codes
								// and "AM-2" as other codes. Any other prefix fails both tests.
								final boolean chargecodeTypePlayer = option.chargeCodeId.startsWith("AM-1");
								final boolean chargecodeTypeOther = option.chargeCodeId.startsWith("AM-2");

								// With no role, staff see only "AM-2" codes and non-staff only
								// "AM-1" codes. A role matching PLAYER_DEFAULT, ignoring case,
								// keeps only "AM-1" codes. Any other role keeps only "AM-2" codes.
								if (roleId == null)
								{
									if (teamPerson.isStaff() && !chargecodeTypeOther || !teamPerson.isStaff() && !chargecodeTypePlayer)
									{
										continue;
									}
								}
								else if (roleId.equalsIgnoreCase(TeamPersonFunctionEntity.RoleId.PLAYER_DEFAULT.name()))
								{
									if (!chargecodeTypePlayer)
									{
										continue;
									}
								}
								else
								{
									if (!chargecodeTypeOther)
									{
										continue;
									}
								}
							}
						}

						View chargeCodeView = getLayoutInflater().inflate(R.layout.list_item_charge_code, chargeCodes, false);
						ImageView iconImageView = chargeCodeView.findViewById(R.id.image_event);
						if (chargeCodeEventType.getEventImage() != -1)
						{
							iconImageView.setImageResource(chargeCodeEventType.getEventImage());
							if (chargeCodeEventType.getEventImageTintColor() != -1)
							{
								final ColorStateList colorStateList = AppCompatResources.getColorStateList(chargeCodeView.getContext(), chargeCodeEventType.getEventImageTintColor());
								iconImageView.setImageTintList(colorStateList);
							}
							else
							{
								iconImageView.setImageTintList(null);
							}
						}
						((TextView) chargeCodeView.findViewById(R.id.charge_code)).setText(option.chargeCode);
						// A row is highlighted only when both the option and its event type match
						// the stored selection, since the same option could appear under another
						// type.
						if (option.equals(selectedChargeCodeOption) && selectedEventType == chargeCodeEventType)
						{
							chargeCodeView.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.separator, null));
						}
						else
						{
							chargeCodeView.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.white, null));
						}
						((TextView) chargeCodeView.findViewById(R.id.details)).setText(option.chargeCodeDescription);
						chargeCodeView.setOnClickListener((view) -> {
							onChargeCodeClicked(chargeCodeEventType, option, view);
						});
						chargeCodes.addView(chargeCodeView);
					}
				}
			} catch (Exception e)
			{
				// A failure is handled per event type. Rows already added stay in the list, and
				// the loop continues with the next type after the alert.
				LOGGER.log(Level.SEVERE, "Failed to load charge codes", e);
				AlertUtil.showText(getActivity(), R.string.reload_dwf, Style.ALERT);
			}
		}
	}

	public final MatchEventType[] getEventTypes()
	{
		// When no Config flag matches, the array stays empty and the list shows no rows.
		MatchEventType[] eventTypes = {};
		if (Config.isNHV())
		{
			eventTypes = new MatchEventType[]{
					MatchEventType.YELLOW,
					MatchEventType.TWO_MINUTES,
					MatchEventType.RED
			};
		}
		else if (Config.isKNKV())
		{
			eventTypes = new MatchEventType[]{
					MatchEventType.YELLOW,
					MatchEventType.RED
			};
		}
		else if (Config.isKNVB())
		{
			// Under KNVB, yellow is offered only when the class requires yellow card
			// registrations; otherwise only red is offered.
			if (matchFormInfo.details.classAttributes.mandatoryRegistrations == MatchFormInfoEntity.DetailsEntity.ClassAttributesEntity.MandatoryRegistrations.YELLOW_CARD)
			{
				eventTypes = new MatchEventType[]{
						MatchEventType.YELLOW,
						MatchEventType.RED,
				};
			}
			else
			{
				eventTypes = new MatchEventType[]{
						MatchEventType.RED
				};
			}
		}
		else if (Config.isKBHB())
		{
			eventTypes = new MatchEventType[]{
					MatchEventType.GREEN,
					MatchEventType.YELLOW,
					MatchEventType.YELLOW_CAPTAIN,
					MatchEventType.RED
			};
		}
		else if (Config.isKNBSB())
		{
			eventTypes = new MatchEventType[]{
					MatchEventType.RED
			};
		}
		return eventTypes;
	}

	public final void onNoChargeCodeClicked(MatchEventType matchEventType, View view)
	{
		selectedEventType = matchEventType;
		selectedChargeCodeOption = null;
		getMatchEvent().setMatchEventType(matchEventType);
		// Setting the charge code id to null means a code chosen earlier does not stay on the
		// event.
		getMatchEvent().chargeCodeId = null;
		next();
	}

	public final void onChargeCodeClicked(MatchEventType matchEventType, MatchFormInfo.ChargeCode.Option chargeCodeOption, View view)
	{
		selectedEventType = matchEventType;
		selectedChargeCodeOption = chargeCodeOption;
		getMatchEvent().setMatchEventType(matchEventType);
		// The event stores only the option's id, while the fragment keeps the whole option for
		// highlighting.
		getMatchEvent().chargeCodeId = chargeCodeOption.chargeCodeId;
		next();
	}

	@Override
	public void updateUI()
	{
		initUI();
	}
}
