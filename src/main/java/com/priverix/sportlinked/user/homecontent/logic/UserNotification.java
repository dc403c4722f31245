/*
 * Wraps a server notification for the home screen, adding the known type codes, a hide flag, a
 * sort timestamp, equality and a way to act on the notification. The type string does double duty:
 * it is the notification's kind and also the Intent action that handleNotification broadcasts, so
 * receivers listen for these constants to react. getTimestamp and hide/isHidden fulfil the
 * HideableHomeItem contract, and equals decides when two notifications count as the same. The
 * hidden flag lives only in this object and is never sent anywhere.
 */
package com.priverix.sportlinked.user.homecontent.logic;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.priverix.sportlinked.home.helper.HideableHomeItem;
import com.priverix.sportlinked.user.homecontent.datamodel.UserNotificationEntity;
import com.priverix.sportlinked.util.DateUtil;

import java.util.List;

public class UserNotification extends UserNotificationEntity implements HideableHomeItem {
    public static class Author extends UserNotificationEntity.AuthorEntity {
        public Author(@NonNull String name) {
            super(name);
        }
    }
    public static class SubjectPersons extends UserNotificationEntity.SubjectPersonsEntity {
        public SubjectPersons(@NonNull String personId) {
            super(personId);
        }
    }
    public static class ActionInfo extends UserNotificationEntity.ActionInfoEntity {}

    public static final String NOTIFICATION_TYPE_TRANSFER = "TRANSFER";
    public static final String NOTIFICATION_TYPE_TEAM_APPROVAL = "TEAMAPPROVAL";
    public static final String NOTIFICATION_TYPE_UPDATE_APPROVAL = "UPDATEAPPROVAL";

    public static final String NOTIFICATION_TYPE_VOLUNTEER_CHANGE = "VOLUNTEER_CHANGE";
    public static final String NOTIFICATION_TYPE_VOLUNTEER_DELETE = "VOLUNTEER_DELETE";

    public static final String NOTIFICATION_TYPE_CLUB_MESSAGE = "CLUB";
    public static final String NOTIFICATION_TYPE_MATCH_UPDATED = "UPDATEMATCH";
    public static final String NOTIFICATION_TYPE_MATCHUPDATE = "MATCHUPDATE";
    public static final String NOTIFICATION_TYPE_MATCH_FINALIZED = "FINALIZE";
    public static final String NOTIFICATION_TYPE_SPORLINKCLUBMATCH_UPDATED = "UPDATESPORTLINKCLUBMATCH";
    public static final String NOTIFICATION_TYPE_MATCH_TRANSPORT_PERSON_DRIVE = "MATCH_TRANSPORT_PERSON_DRIVE";
    public static final String NOTIFICATION_TYPE_MATCH_TRANSPORT_TEAMMANAGER_NO_DRIVE = "MATCH_TRANSPORT_TEAMMANAGER_NO_DRIVE";
    public static final String NOTIFICATION_TYPE_MATCH_OFFICIAL_ASSIGNMENT = "MATCH_OFFICIAL_ASSIGNMENT";
    public static final String NOTIFICATION_TYPE_ACTING_OFFICIAL_MATCHUPDATE = "ACTING_OFFICIAL_MATCHUPDATE";
    public static final String NOTIFICATION_TYPE_ACTING_OFFICIAL_ASSIGNMENT = "ACTING_OFFICIAL_ASSIGNMENT";

    public static final String NOTIFICATION_TYPE_OFFICIAL_ASSIGNMENT = "OFFICIAL_ASSIGNMENT";

    public static final String NOTIFICATION_TYPE_QUESTIONNAIRE = "QUESTIONNAIRE";
    public static final String NOTIFICATION_TYPE_QUESTIONNAIRE_REMINDER = "QUESTIONNAIRE_REMINDER";

    public static final String NOTIFICATION_TYPE_MAN_OF_THE_MATCH_REQUEST_TO_VOTE = "MOTM_RTV";
    public static final String NOTIFICATION_TYPE_MAN_OF_THE_MATCH_WINNER = "MOTM_WINNER";
    public static final String NOTIFICATION_TYPE_MAN_OF_THE_MATCH_VOTED = "MOTM_VOTED";

    public static final String NOTIFICATION_TYPE_MATCH_LIVE_UPDATE = "MATCH_LIVE_UPDATE";

    public static final String NOTIFICATION_TYPE_PROGRAMITEM_MATCH = "PROGRAMITEM_MATCH";
    public static final String NOTIFICATION_TYPE_PROGRAMITEM_CLUBEVENT = "PROGRAMITEM_CLUBEVENT";
    public static final String NOTIFICATION_TYPE_PROGRAMITEM_TRAINING = "PROGRAMITEM_TRAINING";
    public static final String NOTIFICATION_TYPE_PROGRAMITEM_VOLUNTEERTASK = "PROGRAMITEM_VOLUNTEERTASK";

    /**
     * Starts false and only hide() sets it to true; nothing here clears it again, and equals
     * ignores it.
     */
    public boolean hidden = false;

    public UserNotification(@NonNull String type, @NonNull String detailsKey, @NonNull String created, @NonNull String text, @NonNull Boolean sticky, @NonNull Boolean read, @NonNull List<SubjectPersons> subjectPersons) {
        super(type, detailsKey, created, text, sticky, read, subjectPersons);
    }

    @Override
    public long getTimestamp() {
        // A sticky notification reports Long.MAX_VALUE, which is larger than any parsed creation
        // time, so ordering by timestamp always puts sticky items at the far end past every dated
        // one; other items use their created time converted to Unix time.
        return sticky ? Long.MAX_VALUE : DateUtil.toUnixTimestampFromServerTimestamp(created);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        UserNotification serverNotification = (UserNotification) obj;
        // Identity is only type plus detailsKey, so two notifications with the same pair are equal
        // even if their text, created time, read or sticky flags differ.
        return type.equals(serverNotification.type) && detailsKey.equals(serverNotification.detailsKey);
    }

    public void handleNotification(Context context) {
        // The Intent carries no extras, only the action, for example "TRANSFER";
        // LocalBroadcastManager delivers it within this app process to receivers registered for
        // that action.
        Intent intent = new Intent(type);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public void hide() {
        hidden = true;
    }

    @Override
    public boolean isHidden() {
        return hidden;
    }
}
