/*
 * Models a questionnaire whose questions can be shown or hidden by string conditions on other
 * questions' answers, and decides whether it is complete and editable. A condition is either a
 * comma list of rating values or an expression such as "a=='x' AND (b!='y' OR c==null)".
 * checkParentCondition settles a top-level question's visibility against its siblings.
 * isSubQuestionVisible does the same for a question's children. Both hand general expressions to
 * the recursive evaluateCondition. Completeness skips hidden questions, and for each shown one
 * checks its own answer and then its visible children recursively.
 */
package com.priverix.sportlinked.questionnaire.logic;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.person.logic.Person;
import com.priverix.sportlinked.questionnaire.datamodel.QuestionnaireEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class Questionnaire extends QuestionnaireEntity {
    public static final String ACTION_SEND = "SEND";
    public static final String ACTION_SAVE = "SAVE";
    public static final String TYPE_DISCIPLINE = "DISCIPLINE";

    public Questionnaire(@NonNull String id,
                         boolean savable,
                         boolean sendable,
                         @NonNull String name,
                         @NonNull String type,
                         @NonNull String label,
                         @NonNull Status status,
                         @NonNull String note,
                         @NonNull String comment,
                         @NonNull List<Person> personList,
                         @NonNull List<Questionnaire.Question> questionnaireQuestions) {
        super(id, savable, sendable, name, type, label, status, note, comment, personList, questionnaireQuestions);
    }


    /**
     * Adds visibility and completeness rules to the entity's fields (key, value, type,
     * parentCondition, mandatory, selections, sub-questions).
     */
    public static class Question extends QuestionnaireEntity.QuestionEntity {

        public Question(@NonNull String id, @NonNull String label, @NonNull String type,
                        @NonNull Boolean mandatory, @NonNull List<QuestionnaireQuestion.QuestionSelection> questionSelectionList,
                        @NonNull List<QuestionnaireQuestion> subQuestionList) {
            super(id, label, type, mandatory, questionSelectionList, subQuestionList);
        }

        public static boolean isParentConditionMet(Question question, List<Question> questionnaireQuestions) {
            return question.checkParentCondition(questionnaireQuestions);
        }

        /**
         * For rating parents the child's condition is a plain comma list matched against this
         * question's value, e.g. "4,5" shows the child when value is "5". For groups it is an
         * expression evaluated against the siblings. Any other type, or no condition, means
         * visible.
         */
        public final boolean isSubQuestionVisible(QuestionnaireQuestion subQuestion, List<QuestionnaireQuestion> subQuestionList) {
            switch (type) {
                case "rating":
                case "rating-ten":
                case "rating-na":
                    if (subQuestion.parentCondition == null) {
                        return true;
                    }

                    String[] ratings = subQuestion.parentCondition.split(",");
                    for (String ratingValue : ratings) {
                        if ((value != null) && value.equals(ratingValue)) {
                            return true;
                        }
                    }
                    return false;
                case "group":
                    if (subQuestion.parentCondition == null) {
                        return true;
                    }

                    return evaluateCondition(subQuestion.parentCondition, subQuestionList);
                default:
                    return true;
            }

        }

        public final boolean checkParentCondition(List<Question> questionnaireQuestions) {
            if (parentCondition == null) {
                return true;
            }

            // Falls back to "!=" whenever "==" is absent, even if the string has no comparison at
            // all.
            String separator = "==";
            if (!parentCondition.contains(separator)) {
                separator = "!=";
            }

            String[] parentConditions = parentCondition.split(separator);

            // Anything other than exactly one occurrence of the chosen separator counts as met,
            // such as no comparison at all or two "==" comparisons.
            if (parentConditions.length != 2) {
                return true;
            }

            String key = parentConditions[0].trim();
            QuestionnaireQuestion parentQuestion = null;
            // There is no break, so when several questions share the key, the last one wins.
            for (Question question : questionnaireQuestions) {
                if (question.key.equals(key)) {
                    parentQuestion = question;
                }
            }

            // A condition naming an unknown key does not hide the question.
            if (parentQuestion == null) {
                return true;
            }

            // Branches on the parent's type, whose value the condition is about.
            switch (parentQuestion.type) {
                case "rating":
                case "rating-ten":
                case "rating-na":
                    // Quotes are stripped and the right side split into allowed values:
                    // "q1=='4,5'" passes when q1's value is "4" or "5".
                    String[] ratings = parentConditions[1].replaceAll("'", "").trim().split(",");
                    for (String ratingValue : ratings) {
                        if ((parentQuestion.value != null) && parentQuestion.value.equals(ratingValue)) {
                            return true;
                        }
                    }
                    return false;
                default:
                    // The whole original string is passed on, so AND/OR and parentheses are
                    // handled there.
                    return evaluateCondition(parentCondition, questionnaireQuestions);
            }
        }

        /**
         * Reduces parenthesised groups first, then splits on one AND/OR, then compares a single
         * key against a value. It assumes every "(" has a matching ")" and that each leaf is
         * "true", "false" or contains "==" or "!=".
         */
        public final boolean evaluateCondition(String condition, List<? extends QuestionnaireQuestion> questionnaireQuestions) {
            while (condition.contains("(")) {
                // Cutting at the first ")" and taking the last "(" before it isolates an innermost
                // group. In "(a==1 OR (b==2))" that is "(b==2)", which becomes "true" or "false",
                // and the loop repeats on "(a==1 OR true)".
                String string = condition.substring(0, condition.indexOf(")") + 1);
                int start = string.lastIndexOf("(");
                int end = string.length();
                String substring = condition.substring(start, end);
                // Pattern.quote makes the group's parentheses literal; every identical copy of the
                // group is replaced at once.
                condition = condition.replaceAll(Pattern.quote(substring), String.valueOf(evaluateCondition(substring.substring(1, substring.length() - 1), questionnaireQuestions)));
            }

            // AND / OR
            if (condition.contains(" AND ") || condition.contains(" OR ")) {
                int and = condition.indexOf(" AND ");
                int or = condition.indexOf(" OR ");
                // Splits at whichever of the first AND and the first OR comes later, with no
                // precedence. "a OR b AND c" becomes (a OR b) AND c, and "a AND b OR c" becomes (a
                // AND b) OR c. The offsets 5 and 4 skip " AND " and " OR ".
                if (and > or) {
                    return evaluateCondition(condition.substring(0, and), questionnaireQuestions) && evaluateCondition(condition.substring(and + 5), questionnaireQuestions);
                } else {
                    return evaluateCondition(condition.substring(0, or), questionnaireQuestions) || evaluateCondition(condition.substring(or + 4), questionnaireQuestions);
                }
            }

            // True/false/param==value/param!=value
            condition = condition.trim();
            // Literal "true"/"false" are what parenthesised groups were reduced to above.
            if (condition.equals("true")) {
                return true;
            }

            if (condition.equals("false")) {
                return false;
            }

            String separator = condition.contains("==") ? "==" : "!=";

            String key = condition.split(separator)[0].trim();
            // "q2 == 'yes'" yields key "q2" and value "yes".
            String conditionValue = condition.split(separator)[1].replaceAll("'", "").trim();

            boolean shouldBeEqual = separator.equals("==");

            // If no question has the key, or no selection matches the value, the result is false
            // whether the operator is "==" or "!=".
            for (QuestionnaireQuestion question : questionnaireQuestions) {
                if (question.key.equals(key)) {

                    if (question.type.equals("singleselect") || question.type.equals("multiselect")) {

                        // A "null" condition value is compared against the unselected state of the selections
                        if ("null".equals(conditionValue)) {
                            boolean anySelected = false;
                            for (QuestionnaireQuestion.QuestionSelection selection : question.questionSelectionList) {
                                // With "==" this is true only when no option is selected, and
                                // with "!=" as soon as one is selected.
                                if (selection.selected) {
                                    anySelected = true;
                                    break;
                                }
                            }
                            // Example: "==" with nothing selected gives true != false, which is
                            // true.
                            return shouldBeEqual != anySelected;
                        }

                        for (QuestionnaireQuestion.QuestionSelection selection : question.questionSelectionList) {
                            if (selection.key.equals(conditionValue)) {
                               // "=='opt1'" holds when opt1 is selected, and "!='opt1'" when it is
                               // not.
                               return shouldBeEqual == selection.selected;
                            }
                        }

                        // no matching selection: continue with the next question having this key
                    } else {
                        // A null value never equals the condition value, so "!=" holds for an
                        // unanswered question.
                        return shouldBeEqual == conditionValue.equals(question.value);
                    }
                }
            }
            return false;
        }

        /**
         * Returns a new list and passes the full child list as the siblings for each child's
         * condition.
         */
        public List<QuestionnaireQuestion> getVisibleSubQuestions() {
            List<QuestionnaireQuestion> visibleSubQuestionList = new ArrayList<>();

            if (!subQuestionList.isEmpty()) {
                for (QuestionnaireQuestion subQuestion : subQuestionList) {
                    if (isSubQuestionVisible(subQuestion, subQuestionList)) {
                        visibleSubQuestionList.add(subQuestion);
                    }
                }
            }

            return visibleSubQuestionList;
        }

        /**
         * Non-mandatory questions count as complete without looking at their children. A mandatory
         * group needs no answer of its own, select types need at least one selected option, and
         * others need a non-empty value (null counts as empty). Each visible child's own
         * isComplete must hold too.
         */
        @Override
        public boolean isComplete() {
            if (!mandatory) {
                return true;
            }

            switch (type) {
                case "group":
                    break;

                case "singleselect":
                case "multiselect":
                    boolean optionSelected = false;
                    for (QuestionnaireQuestion.QuestionSelection questionSelection : questionSelectionList) {
                        if (questionSelection.selected) {
                            optionSelected = true;
                            break;
                        }
                    }
                    if (!optionSelected) {
                        return false;
                    }
                    break;

                default:
                    if (TextUtils.isEmpty(value)) {
                        return false;
                    }
                    break;
            }

            for (QuestionnaireQuestion subQuestion : getVisibleSubQuestions()) {
                if (!subQuestion.isComplete()) {
                    return false;
                }
            }

            return true;
        }
    }

    public boolean hasSendOption() {
        return isEditable() && sendable;
    }

    public boolean hasSaveOption() {
        return isEditable() && savable;
    }

    /**
     * The four listed statuses lock the questionnaire; every other status allows editing and
     * therefore the save and send options.
     */
    public boolean isEditable() {
        switch (status) {
            case CANCELLED:
            case PENDING:
            case CLOSED:
            case FINAL:
                return false;
            default:
                return true;
        }
    }

    /**
     * Questions whose parent condition fails are skipped, so a hidden mandatory question never
     * blocks completion.
     */
    public boolean isComplete() {
        for (Questionnaire.Question question : questionList) {
            if ((Question.isParentConditionMet(question, questionList)) && !question.isComplete()) {
                return false;
            }
        }
        return true;
    }
}
