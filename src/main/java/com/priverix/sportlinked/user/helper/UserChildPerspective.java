package com.priverix.sportlinked.user.helper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.priverix.sportlinked.club.logic.ClubPerson;
import com.priverix.sportlinked.person.logic.Person;
import com.priverix.sportlinked.user.datamodel.UserEntity;
import com.priverix.sportlinked.user.logic.User;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import io.reactivex.Observable;

/**
 * Whose data a screen shows: the signed-in user itself or one of the children the user manages.
 * A club person is addressed by its club (domain) and its internal id.
 */
public class UserChildPerspective implements Serializable {

    /** 0 for the user itself, then the children in alphabetical order. */
    public int sortOrder;

    @NonNull
    private final User user;

    /** null for the user's own perspective */
    @Nullable
    private final Person child;

    public UserChildPerspective(int sortOrder, @NonNull User user) {
        this(sortOrder, user, null);
    }

    private UserChildPerspective(int sortOrder, @NonNull User user, @Nullable Person child) {
        this.sortOrder = sortOrder;
        this.user = user;
        this.child = child;
    }

    /**
     * The user's own perspective when its account type is asked for, then one per child of an
     * asked type (Person, ClubPerson), children sorted by first name.
     */
    public static Observable<UserChildPerspective> getUserChildPerspectives(User user, UserEntity.AccountType... accountTypes) {
        List<UserEntity.AccountType> types = Arrays.asList(accountTypes);
        List<UserChildPerspective> output = new ArrayList<>();
        if (types.contains(user.accountType)) {
            output.add(new UserChildPerspective(0, user));
        }
        int sortOrder = 1;
        for (Person child : user.userChildren.getChildren()) {
            UserEntity.AccountType type = child instanceof ClubPerson ? UserEntity.AccountType.ClubPerson : UserEntity.AccountType.Person;
            if (types.contains(type)) {
                output.add(new UserChildPerspective(sortOrder++, user, child));
            }
        }
        return Observable.fromIterable(output);
    }

    public boolean isUser() {
        return child == null;
    }

    @NonNull
    public User getUser() {
        return user;
    }

    /** The child, or the user's linked person (null when the user has none). */
    @Nullable
    public Person getPerson() {
        return child != null ? child : user.getLinkedPerson();
    }

    public String getDomain() {
        if (child instanceof ClubPerson) {
            return ((ClubPerson) child).clubId;
        }
        return user.domain;
    }

    @Nullable
    public String getPersonId() {
        if (child instanceof ClubPerson) {
            return String.valueOf(((ClubPerson) child).personInternalId);
        }
        return child != null ? child.personId : user.personId;
    }

    public String getTitle(Fragment fragment) {
        Person person = getPerson();
        if (person != null) {
            return person.getFirstName(true);
        }
        return user.username;
    }

    /** Prefix of this perspective's filter preferences, as UserProgram.getFilters names them: "" for the user. */
    public String getPreferencePrefix() {
        return isUser() ? "" : child.getPreferencePrefix();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof UserChildPerspective)) return false;
        UserChildPerspective that = (UserChildPerspective) o;
        return isUser() == that.isUser() && Objects.equals(getDomain(), that.getDomain()) && Objects.equals(getPersonId(), that.getPersonId());
    }

    @Override
    public int hashCode() {
        return Objects.hash(isUser(), getDomain(), getPersonId());
    }
}
