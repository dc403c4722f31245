package com.priverix.sportlinked.user.logic;

import com.priverix.sportlinked.user.datamodel.CommunicationEntity;

/**
 * Contact details of a person.
 */
public class Communication extends CommunicationEntity {
}
