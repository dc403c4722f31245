package com.priverix.sportlinked.questionnaire.service;

/**
 * The questionnaires of a match. Its callers only name it to drop its cached answers after a
 * questionnaire is submitted.
 */
public interface MatchQuestionnairesService {
}
