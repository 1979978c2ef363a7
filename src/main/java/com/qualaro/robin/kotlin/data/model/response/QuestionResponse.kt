/*
 * Nests each question's answers with their vote counts. Every field has a default, so each class
 * also has a no-argument constructor.
 */
package com.qualaro.robin.kotlin.data.model.response

/** A product's questions with their answers. */
data class QuestionResponse(val questions: List<Question> = emptyList()) {
    data class Question(val id: Int = 0, val question: String = "", val answers: List<Answer> = emptyList())

    data class Answer(val id: Int = 0, val answer: String = "", val votes: Int = 0)
}
