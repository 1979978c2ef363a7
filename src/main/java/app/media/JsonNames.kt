package app.media

import org.json.JSONObject

/** An item's name in the chosen language: the translation of its "translate_key", else its "name". */
val JSONObject.nameFromJson: String
    get() = StringUtils.getTranslatedName(this)
