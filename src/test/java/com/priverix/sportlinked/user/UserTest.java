/*
 * Checks the signed-in user's account rules: account type, where a new user is forwarded, and
 * which person the user is linked to. These users are built from JSON with Gson. The last test
 * covers the ordered user-and-children perspectives, built from the user the backend rule serves
 * after signIn. The user helper assembles the whole JSON document, so each test states only the
 * type, the optional PersonId and the person and child arrays that matter.
 */
package com.priverix.sportlinked.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.priverix.sportlinked.club.logic.ClubPerson;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.testing.StandInBackend;
import com.priverix.sportlinked.user.datamodel.UserEntity.AccountType;
import com.priverix.sportlinked.user.helper.UserChildPerspective;
import com.priverix.sportlinked.user.logic.User;
import com.priverix.sportlinked.user.service.UserService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The account rules of the signed-in user and the perspectives (user and children) screens show.
 */
@RunWith(RobolectricTestRunner.class)
public class UserTest {

    @Rule
    public StandInBackend backend = new StandInBackend();

    /**
     * The first %s is the id suffix and the second is the first name, so String.format(PERSON, 1,
     * "Jan") gives PersonId "P-1" with FirstName "Jan".
     */
    private static final String PERSON = "{\"PersonId\":\"P-%s\",\"FirstName\":\"%s\",\"Gender\":\"Male\",\"PrivacyLevel\":\"PUBLIC\",\"RelationType\":\"KERNELMEMBER\"}";
    /**
     * There are three slots: id suffix, first name and an unquoted numeric PersonInternalId, so
     * (CLUB_PERSON, 42, "Kim", 42) gives PersonId "C-42" with PersonInternalId 42 in club CLUB-1,
     * the same as the user's Domain.
     */
    private static final String CLUB_PERSON = "{\"PersonId\":\"C-%s\",\"FirstName\":\"%s\",\"PersonInternalId\":%s,\"ClubId\":\"CLUB-1\"}";

    private static User user(String type, String personId, String persons, String clubPersons, String children, String clubChildren) {
        // A null personId drops the PersonId key entirely. Each array argument is a comma-joined
        // list of object strings, and "" gives an empty array.
        String json = "{\"AccountType\":\"" + type + "\",\"PublicUserId\":\"U\",\"Domain\":\"CLUB-1\",\"Username\":\"someone\","
                + (personId == null ? "" : "\"PersonId\":\"" + personId + "\",")
                + "\"Person\":[" + persons + "],\"ClubPerson\":[" + clubPersons + "],"
                + "\"UserChildren\":{\"Person\":[" + children + "],\"ClubPerson\":[" + clubChildren + "]}}";
        return new Gson().fromJson(json, User.class);
    }

    @Test
    public void accountTypeCountsChildrenOfThatKind() {
        // The Person parent matches Person, but none of ClubPerson or Club. Calling with no types
        // at all gives false.
        User parent = user("Person", "P-1", String.format(PERSON, 1, "Jan"), "", String.format(PERSON, 2, "Piet"), "");
        assertTrue(parent.hasAccountType(AccountType.Person));
        assertFalse(parent.hasAccountType(AccountType.ClubPerson, AccountType.Club));
        assertFalse(parent.hasAccountType());

        // A Club account whose only child is a club person also answers true for ClubPerson, but
        // not for Person.
        User club = user("Club", null, "", "", "", String.format(CLUB_PERSON, 7, "Kim", 7));
        assertTrue(club.hasAccountType(AccountType.Club));
        assertTrue(club.hasAccountType(AccountType.ClubPerson));
        assertFalse(club.hasAccountType(AccountType.Person));
    }

    @Test
    public void linkOptionsDecideWhereANewUserIsSent() {
        // A Guest with no linked persons is sent to the guest flow and to neither of the other
        // two.
        User none = user("Guest", null, "", "", "", "");
        assertTrue(none.shouldForwardToGuest());
        assertFalse(none.shouldForwardToRegister() || none.shouldForwardToChooseLink());

        User one = user("Person", "P-1", String.format(PERSON, 1, "Jan"), "", "", "");
        assertTrue(one.shouldForwardToRegister());

        // One Person plus one ClubPerson make two link options, which sends the user to choose a
        // link.
        User two = user("ClubPerson", "P-1", String.format(PERSON, 1, "Jan"), String.format(CLUB_PERSON, 5, "Jan", 5), "", "");
        assertTrue(two.shouldForwardToChooseLink());
        assertEquals(2, two.getLinkOptions().size());

        // A Club account is forwarded nowhere, even though it has a Person.
        User club = user("Club", null, String.format(PERSON, 1, "Jan"), "", "", "");
        assertFalse(club.shouldForwardToGuest() || club.shouldForwardToRegister() || club.shouldForwardToChooseLink());
    }

    @Test
    public void linkedPersonByIdThenByClubNumberThenGuestPlaceholder() {
        // PersonId "P-1" matches the Person entry, so the result is "Jan" and not the club person
        // "Club Jan".
        User person = user("Person", "P-1", String.format(PERSON, 1, "Jan"), String.format(CLUB_PERSON, 1, "Club Jan", 1), "", "");
        assertEquals("Jan", person.getLinkedPerson().firstName);

        // "42" matches no Person, so the lookup falls to the club person whose internal number is
        // 42. With "43", neither matches and the result is null.
        User clubPerson = user("ClubPerson", "42", "", String.format(CLUB_PERSON, 42, "Kim", 42), "", "");
        assertTrue(clubPerson.getLinkedPerson() instanceof ClubPerson);

        assertNull(user("ClubPerson", "43", "", String.format(CLUB_PERSON, 42, "Kim", 42), "", "").getLinkedPerson());
        // A Guest gets a placeholder whose first name is the Username "someone". A Person without
        // a PersonId gets null.
        assertEquals("someone", user("Guest", null, "", "", "", "").getLinkedPerson().firstName);
        assertNull(user("Person", null, "", "", "", "").getLinkedPerson());
    }

    @Test
    public void seedUserAndChildAreThePerspectivesInOrder() {
        backend.signIn();
        // signIn must come first. blockingGet waits for the Single to deliver the user.
        User user = HttpApiCallerFactory.entity(RuntimeEnvironment.getApplication(), false).create(UserService.class).getUser().blockingGet();

        // For Person, the user comes first and the child "PERSON-2" second. The child's title is
        // its first name, and its preference prefix is its id followed by "-". Asking for Club
        // gives no perspectives for this user.
        List<UserChildPerspective> perspectives = UserChildPerspective.getUserChildPerspectives(user, AccountType.Person).toList().blockingGet();

        assertEquals(2, perspectives.size());
        assertTrue(perspectives.get(0).isUser());
        assertEquals("PERSON-1", perspectives.get(0).getPersonId());
        assertEquals("PERSON-2", perspectives.get(1).getPersonId());
        assertEquals("Piet", perspectives.get(1).getTitle(null));
        assertEquals("PERSON-2-", perspectives.get(1).getPreferencePrefix());
        assertTrue(UserChildPerspective.getUserChildPerspectives(user, AccountType.Club).toList().blockingGet().isEmpty());
    }
}
