/*
 * Unit tests of the condition language that decides which questionnaire questions are shown, and
 * of the rules that decide whether a questionnaire is complete and which actions it offers. The
 * helpers build questions, single-select questions, sub-questions and questionnaires in which only
 * the parts under test vary. Answers are set directly on the model's value and selection fields,
 * then the model's methods are called.
 */
package com.priverix.sportlinked.questionnaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.priverix.sportlinked.questionnaire.datamodel.QuestionnaireEntity;
import com.priverix.sportlinked.questionnaire.logic.Questionnaire;
import com.priverix.sportlinked.questionnaire.logic.QuestionnaireQuestion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The condition language between questions and the completeness rules of a questionnaire.
 */
@RunWith(RobolectricTestRunner.class)
public class QuestionnaireConditionTest {

    /**
     * Passes the key for both of the first two constructor arguments, no selections, and the
     * sub-questions in a modifiable list.
     */
    private static Questionnaire.Question question(String key, String type, boolean mandatory, QuestionnaireQuestion... subQuestions) {
        return new Questionnaire.Question(key, key, type, mandatory, new ArrayList<>(), new ArrayList<>(Arrays.asList(subQuestions)));
    }

    /**
     * A mandatory single-select question whose options use the same text for both arguments and
     * start unselected.
     */
    private static Questionnaire.Question select(String key, String... options) {
        List<QuestionnaireQuestion.QuestionSelection> selections = new ArrayList<>();
        for (String option : options) {
            selections.add(new QuestionnaireQuestion.QuestionSelection(option, option, false));
        }
        return new Questionnaire.Question(key, key, "singleselect", true, selections, new ArrayList<>());
    }

    /**
     * A mandatory sub-question whose parentCondition is set directly, for example a list of rating
     * values such as "1,2".
     */
    private static QuestionnaireQuestion sub(String key, String type, String parentCondition) {
        QuestionnaireQuestion sub = new QuestionnaireQuestion(key, key, type, true, new ArrayList<>());
        sub.parentCondition = parentCondition;
        return sub;
    }

    /**
     * Only the status and the questions vary; all other questionnaire fields are fixed.
     */
    private static Questionnaire questionnaire(QuestionnaireEntity.Status status, Questionnaire.Question... questions) {
        return new Questionnaire("Q", true, true, "name", "type", "label", status, "", "", new ArrayList<>(), Arrays.asList(questions));
    }

    @Test
    public void ratingShowsSubQuestionOnlyForListedValues() {
        // The sub-question shows only while the rating is one of 1 or 2: no value hides it, 2
        // shows it, and 3 hides it again.
        QuestionnaireQuestion why = sub("why", "memo", "1,2");
        Questionnaire.Question rating = question("fair", "rating", true, why);

        assertTrue(rating.getVisibleSubQuestions().isEmpty());
        rating.value = "2";
        assertEquals(Collections.singletonList(why), rating.getVisibleSubQuestions());
        rating.value = "3";
        assertTrue(rating.getVisibleSubQuestions().isEmpty());
    }

    @Test
    public void conditionsCombineSelectionsValuesAndGroupsLeftToRight() {
        Questionnaire.Question incident = select("incident", "yes", "no");
        Questionnaire.Question minute = question("minute", "edit_integer", true);
        List<Questionnaire.Question> all = Arrays.asList(incident, minute);

        // With nothing selected, the select question compares as 'null' rather than as any of its
        // options.
        assertFalse(incident.evaluateCondition("incident=='yes'", all));
        assertTrue(incident.evaluateCondition("incident=='null'", all));
        incident.questionSelectionList.get(0).selected = true;
        assertTrue(incident.evaluateCondition("incident=='yes'", all));
        assertFalse(incident.evaluateCondition("incident!='yes'", all));

        minute.value = "12";
        // The OR holds because minute is 12, although the selected option is yes rather than no.
        assertTrue(incident.evaluateCondition("incident=='no' OR minute=='12'", all));
        // The group holds, but minute is not 13, so the whole condition is false.
        assertFalse(incident.evaluateCondition("(incident=='no' OR minute=='12') AND minute=='13'", all));
        // No precedence: "a OR b AND c" reads as "(a OR b) AND c".
        assertFalse(incident.evaluateCondition("minute=='12' OR minute=='1' AND minute=='2'", all));
        // An unknown key is false for both == and !=.
        assertFalse(incident.evaluateCondition("unknown!='x'", all));
    }

    @Test
    public void anAnsweredSelectIsNoLongerNull() {
        Questionnaire.Question incident = select("incident", "yes", "no");
        incident.questionSelectionList.get(0).selected = true;

        // Once any option is selected, the 'null' comparison is false.
        assertFalse(incident.evaluateCondition("incident=='null'", Collections.singletonList(incident)));
    }

    @Test
    public void parentConditionOfRatingReadsQuotedListAndMalformedConditionsShow() {
        Questionnaire.Question parent = question("parent", "rating", true);
        parent.value = "4";
        Questionnaire.Question child = question("child", "rating", true);
        List<Questionnaire.Question> all = Arrays.asList(parent, child);

        // Spaces around == are allowed, and the quoted text is a list of values; the parent's 4 is
        // in "3,4", so the child shows.
        child.parentCondition = "parent == '3,4'";
        assertTrue(child.checkParentCondition(all));
        child.parentCondition = "parent == '1,2'";
        assertFalse(child.checkParentCondition(all));
        // A memo question under the rating parent reads the same value list.
        Questionnaire.Question remark = question("remark", "memo", true);
        remark.parentCondition = "parent == '3,4'";
        assertTrue("the list is read by the parent's type", remark.checkParentCondition(all));
        // An unknown parent key and a condition without == both leave the question shown.
        child.parentCondition = "missing == '1'";
        assertTrue(child.checkParentCondition(all));
        child.parentCondition = "no separator";
        assertTrue(child.checkParentCondition(all));
    }

    @Test
    public void completenessNeedsMandatoryAnswersOfShownQuestionsOnly() {
        QuestionnaireQuestion why = sub("why", "memo", "1,2");
        Questionnaire.Question rating = question("fair", "rating", true, why);
        Questionnaire.Question optional = question("optional", "edit_text", false);
        Questionnaire.Question incident = select("incident", "yes", "no");
        Questionnaire.Question onlyAfterYes = question("kind", "edit_text", true);
        onlyAfterYes.parentCondition = "incident=='yes'";
        Questionnaire questionnaire = questionnaire(QuestionnaireEntity.Status.OPEN, rating, optional, incident, onlyAfterYes);

        // At first the mandatory rating and select questions are unanswered.
        assertFalse(questionnaire.isComplete());
        rating.value = "4";
        incident.questionSelectionList.get(1).selected = true;
        // Rating 4 with "no" selected is complete: the sub-question needs 1 or 2, and "kind" needs
        // yes.
        assertTrue(questionnaire.isComplete());

        // A rating of 1 shows the mandatory sub-question, which is still unanswered.
        rating.value = "1";
        assertFalse("the shown mandatory sub-question is unanswered", questionnaire.isComplete());
        why.value = "late tackles";
        assertTrue(questionnaire.isComplete());

        // Switching the answer to yes shows "kind", which is mandatory and still empty.
        incident.questionSelectionList.get(1).selected = false;
        incident.questionSelectionList.get(0).selected = true;
        assertFalse("the question shown by the answer yes is unanswered", questionnaire.isComplete());
    }

    @Test
    public void onlyEditableStatusesOfferSendAndSave() {
        // OPEN is checked only for send and SAVED only for save; the four statuses in the loop
        // offer neither.
        assertTrue(questionnaire(QuestionnaireEntity.Status.OPEN).hasSendOption());
        assertTrue(questionnaire(QuestionnaireEntity.Status.SAVED).hasSaveOption());
        for (QuestionnaireEntity.Status status : Arrays.asList(QuestionnaireEntity.Status.CANCELLED, QuestionnaireEntity.Status.PENDING,
                QuestionnaireEntity.Status.CLOSED, QuestionnaireEntity.Status.FINAL)) {
            assertFalse(status.name(), questionnaire(status).hasSendOption());
            assertFalse(status.name(), questionnaire(status).hasSaveOption());
        }
    }
}
