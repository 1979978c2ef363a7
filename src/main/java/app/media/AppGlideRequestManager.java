/*
 * Narrows Glide's RequestManager so every builder it returns is typed as GlideRequest and every
 * configuration call returns AppGlideRequestManager. The as method is the single place where a
 * GlideRequest is constructed. The asX, load and download overrides call the superclass, which
 * builds through as, and then only cast the result. setRequestOptions keeps the manager's default
 * options as GlideOptions, so requests built later inherit them.
 */
package app.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

/**
 * Every Glide entry point hands back this manager's typed builders, so callers can chain the extra
 * options GlideOptions adds without casting.
 */
public class AppGlideRequestManager extends RequestManager {
    @Override
    protected void setRequestOptions(@NonNull RequestOptions requestOptions) {
        // Options must stay an GlideOptions subclass so that builders produced later can cast
        // them; a plain RequestOptions is copied into a fresh GlideOptions through apply().
        if (requestOptions instanceof GlideOptions) {
            super.setRequestOptions(requestOptions);
        } else {
            super.setRequestOptions(
                    new GlideOptions().apply(requestOptions));
        }
    }

    public AppGlideRequestManager(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                                  @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        // Passes every collaborator straight to RequestManager, which binds this manager's
        // requests to the given lifecycle.
        super(glide, lifecycle, treeNode, context);
    }

    @NonNull
    @Override
    public AppGlideRequestManager addDefaultRequestListener(
            RequestListener<Object> requestListener) {
        // Returns this manager, cast back so calls can keep chaining on the subclass type.
        return (AppGlideRequestManager) super.addDefaultRequestListener(requestListener);
    }

    @NonNull
    @Override
    public synchronized AppGlideRequestManager applyDefaultRequestOptions(
            @NonNull RequestOptions requestOptions) {
        // Merges the given options into the current defaults, whereas setDefaultRequestOptions
        // replaces them.
        return (AppGlideRequestManager) super.applyDefaultRequestOptions(requestOptions);
    }

    @NonNull
    @Override
    @CheckResult
    public <ResourceType> GlideRequest<ResourceType> as(
            @NonNull Class<ResourceType> resourceClass) {
        // Uses this manager's glide and context, so every request built here is tracked by this
        // manager.
        return new GlideRequest<>(glide, this, resourceClass, context);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Bitmap> asBitmap() {
        // The superclass routes through as(Bitmap.class), so the builder it returns is always an
        // GlideRequest.
        return (GlideRequest<Bitmap>) super.asBitmap();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> asDrawable() {
        // Uses the same cast as asBitmap; the superclass load overloads all start from this
        // Drawable builder.
        return (GlideRequest<Drawable>) super.asDrawable();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<File> asFile() {
        // Builds a File-typed request through as, so the cast holds.
        return (GlideRequest<File>) super.asFile();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<GifDrawable> asGif() {
        // Builds a GifDrawable-typed request through as, so the cast holds.
        return (GlideRequest<GifDrawable>) super.asGif();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequest<File> download(@Nullable Object model) {
        // The superclass switches to a download-only File request and then sets the model, so the
        // result is File-typed.
        return (GlideRequest<File>) super.download(model);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<File> downloadOnly() {
        // Returns a download-only File request that has no model set yet.
        return (GlideRequest<File>) super.downloadOnly();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable Bitmap bitmap) {
        // Each load overload is asDrawable().load(model) in the superclass, so its result is
        // always a Drawable GlideRequest.
        return (GlideRequest<Drawable>) super.load(bitmap);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable Drawable drawable) {
        return (GlideRequest<Drawable>) super.load(drawable);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable Uri uri) {
        return (GlideRequest<Drawable>) super.load(uri);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable File file) {
        return (GlideRequest<Drawable>) super.load(file);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(
            @DrawableRes @RawRes @Nullable Integer resourceId) {
        return (GlideRequest<Drawable>) super.load(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequest<Drawable> load(@Nullable Object model) {
        return (GlideRequest<Drawable>) super.load(model);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequest<Drawable> load(@Nullable String string) {
        return (GlideRequest<Drawable>) super.load(string);
    }

    @Override
    @CheckResult
    @Deprecated
    public GlideRequest<Drawable> load(@Nullable URL url) {
        // Marked deprecated, matching the superclass overload.
        return (GlideRequest<Drawable>) super.load(url);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable byte[] model) {
        return (GlideRequest<Drawable>) super.load(model);
    }

    @NonNull
    @Override
    public synchronized AppGlideRequestManager setDefaultRequestOptions(
            @NonNull RequestOptions requestOptions) {
        // The new options pass through setRequestOptions, which wraps a plain RequestOptions in
        // GlideOptions.
        return (AppGlideRequestManager) super.setDefaultRequestOptions(requestOptions);
    }
}
