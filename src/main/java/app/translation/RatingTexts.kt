/*
 * Holds the keys under which the rating prompt's message, title and three button labels are looked
 * up in the translations.
 */
package app.translation

/** Translation keys of the rating prompt. */
object RatingTexts {
    const val APP_RATING_MSG = "app_rating_message"
    const val APP_RATING_TITLE = "app_rating_title"
    const val APP_RATING_YES = "app_rating_yes"
    const val APP_RATING_NO_THANKS = "app_rating_no_thanks"
    const val APP_RATING_REMIND_LATER = "app_rating_remind_later"
}
