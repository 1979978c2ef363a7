package app.media

import android.content.Context
import app.util.Preferences
import com.qualaro.model.FeatureFlags
import org.json.JSONArray
import org.json.JSONObject

/**
 * The store's translated texts: a key's text in the chosen language, or the caller's fallback
 * when the store has none. Translations arrive per language from the backend.
 */
object StringUtils {
    /** The backend's translations: language code -> { key -> text }. */
    @JvmStatic
    var translations: JSONObject = JSONObject()

    /** The language the user picked, else the store's default, else English. */
    @JvmStatic
    fun currentLanguage(): String {
        // An empty saved choice falls through to the store's default language, and then to "en".
        val selected = Preferences.getString("selected_language")
        return when {
            selected.isNotEmpty() -> selected
            FeatureFlags.defaultLanguage.isNotEmpty() -> FeatureFlags.defaultLanguage
            else -> "en"
        }
    }

    /**
     * These aliases all return currentLanguage().
     */
    @JvmStatic
    fun getselectedLanguage(): String = currentLanguage()

    @JvmStatic
    fun languageCode(): String = currentLanguage()

    @JvmStatic
    fun getLanguageCode(): String = currentLanguage()

    /** The text of [key] in the current language, or [fallback] when there is none. */
    @JvmStatic
    fun fetchTranslation(key: String?, fallback: String?): String {
        // A null or empty key skips the lookup. optString gives "" for a missing key, so a missing
        // key, a missing language and an empty text all end in the fallback.
        val text = if (key.isNullOrEmpty()) null else translations.optJSONObject(currentLanguage())?.optString(key)
        // A null fallback gives "", so the result is never null.
        return if (text.isNullOrEmpty()) fallback ?: "" else text
    }

    @JvmStatic
    fun fetchTranslation(key: String?): String = fetchTranslation(key, "")

    /**
     * Each of these names is fetchTranslation with the caller's fallback.
     */
    @JvmStatic
    fun valueOrDefault(key: String?, fallback: String?): String = fetchTranslation(key, fallback)

    @JvmStatic
    fun orDefault(key: String?, fallback: String?): String = fetchTranslation(key, fallback)

    @JvmStatic
    fun withFallback(key: String?, fallback: String?): String = fetchTranslation(key, fallback)

    @JvmStatic
    fun labelOrDefault(key: String?, fallback: String?): String = fetchTranslation(key, fallback)

    @JvmStatic
    fun getLocalizeString(key: String?, fallback: String?): String = fetchTranslation(key, fallback)

    /** The languages the store offers, and what their web content needs. */
    object LocaleList {
        /** A language the store offers: its code, its name and the country of its flag. */
        data class Language(val languageCode: String, val title: String, val countryCode: String)

        // One shared list. load changes it in place, so anyone holding it sees the new languages.
        @JvmField
        val locales = ArrayList<Language>()

        /** The store's languages, from its addonconfig's multi_language.languages. */
        @JvmStatic
        fun load(addonConfig: JSONObject) {
            /**
             * A missing multi_language or languages counts as an empty array, which leaves the
             * list empty.
             */
            val languages = addonConfig.optJSONObject("multi_language")?.optJSONArray("languages") ?: JSONArray()
            /**
             * Cleared first, so a reload replaces the languages instead of adding to them.
             */
            locales.clear()
            for (i in 0 until languages.length()) {
                // Entries that are not objects are skipped. Missing fields become "".
                val language = languages.optJSONObject(i) ?: continue
                locales.add(Language(language.optString("language_code"), language.optString("title"), language.optString("country_code")))
            }
        }

        /** Markup that sets web content's direction for a right-to-left language, else "". */
        @JvmStatic
        fun localeSuffix(): String =
            if (currentLanguage() in listOf("ar", "fa", "he", "ur")) "<style>body{direction:rtl;}</style>" else ""
    }

    @JvmStatic
    fun textOrDefault(key: String?, fallback: String?): String = fetchTranslation(key, fallback)

    @JvmStatic
    fun fetchTranslationWithDefault(key: String?, fallback: String?): String = fetchTranslation(key, fallback)

    /**
     * The fallback is "", so a missing key gives "".
     */
    @JvmStatic
    fun getTranslation(key: String?): String = fetchTranslation(key, "")

    @JvmStatic
    fun getTranslation(key: String?, fallback: String?): String = fetchTranslation(key, fallback)

    @JvmStatic
    fun translate(key: String?, fallback: String?): String = fetchTranslation(key, fallback)

    /** The translation of an object's "translate_key", falling back to its "name". */
    @JvmStatic
    fun getTranslatedName(item: JSONObject): String =
        fetchTranslation(item.optString("translate_key"), item.optString("name"))

    /** A widget title's text: its translated name. */
    @JvmStatic
    fun getTitleText(title: JSONObject): String = getTranslatedName(title)

    @JvmStatic
    fun resolveName(item: JSONObject): String = getTranslatedName(item)

    /** [text] itself used as a translation key: its translation, else the text. */
    @JvmStatic
    fun localize(context: Context?, text: String?): String = fetchTranslation(text, text)

    /** StringUtils() is StringUtils itself. */
    operator fun invoke() = this

    /**
     * The literal text "null" also counts as empty.
     */
    fun isNotEmpty(text: String?): Boolean = !text.isNullOrEmpty() && text != "null"

    /** [content] with each item's name of [data] replaced by its translation. */
    @JvmStatic
    fun localize(content: String, data: JSONArray): String {
        // Each name is replaced everywhere it occurs, in array order and case-sensitively. A later
        // name can also match text that an earlier translation inserted.
        var localized = content
        for (i in 0 until data.length()) {
            val item = data.optJSONObject(i) ?: continue
            val name = item.optString("name")
            // Empty names are skipped, because replacing "" would insert the translation between
            // every character.
            if (name.isNotEmpty()) localized = localized.replace(name, getTranslatedName(item))
        }
        return localized
    }

    /** Drops the translations of this session, so the next load brings them fresh. */
    @JvmStatic
    fun resetSession() {
        // Assigns a new object instead of clearing, so a caller holding the old one keeps its
        // contents.
        translations = JSONObject()
    }
}
