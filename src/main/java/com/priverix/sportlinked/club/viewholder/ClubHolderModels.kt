package com.priverix.sportlinked.club.viewholder

import com.priverix.sportlinked.club.logic.Club
import com.priverix.sportlinked.facility.logic.Facility

/** The contact block of a club's info. */
class ClubContactHolderModel(val club: Club, val clubContactData: Club.ClubContactData)

/** One kit of a club: shirt, shorts and socks. */
class ClubColorsHolderModel(val shirt: String?, val shorts: String?, val stocking: String?)

/** Where a club plays. */
class ClubLocationHolderModel(val facility: Facility)

/** One sport of a club. */
class ClubSportsHolderModel(val clubSport: Club.ClubSport)
