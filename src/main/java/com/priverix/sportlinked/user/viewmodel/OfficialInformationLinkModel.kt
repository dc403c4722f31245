/*
 * Holder for an information link with icon, title, subtitle and url, one of the
 * OfficialBaseHolderModel subtypes next to OfficialConsentModel.
 */
package com.priverix.sportlinked.user.viewmodel

import android.graphics.drawable.Drawable

data class OfficialInformationLinkModel(val icon: Drawable,
                                        val title: String,
                                        val subTitle: String,
                                        val url: String) : OfficialBaseHolderModel()
