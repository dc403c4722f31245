/*
 * Empty open Serializable base class; every subclass inherits Serializable.
 */
package com.priverix.sportlinked.user.viewmodel

import java.io.Serializable

open class SpinnerFilterBaseModel : Serializable
