package app.media

import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule

/** The app's Glide module; Glide's compiler generates the app's GlideOptions and GlideRequest from it. */
@GlideModule
class StoreGlideModule : AppGlideModule()
