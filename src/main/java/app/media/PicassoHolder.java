/*
 * Lazily builds one Picasso with a single-thread executor and an OkHttp3 disk cache capped at
 * Integer.MAX_VALUE bytes, then registers it as Picasso's global instance.
 */
package app.media;

import android.content.Context;

import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import java.util.concurrent.Executors;

public class PicassoHolder {

    private static Picasso instance;

    public static Picasso getPicasso(Context context) {
        if (instance == null) {
            final Picasso.Builder builder = new Picasso.Builder(context);
            builder.downloader(new OkHttp3Downloader(context, Integer.MAX_VALUE));
            instance = builder.executor(Executors.newSingleThreadExecutor()).build();
            instance.setIndicatorsEnabled(false);
            instance.setLoggingEnabled(false);
            // Picasso refuses a second singleton, so this runs only on first build.
            Picasso.setSingletonInstance(instance);
        }
        return instance;
    }
}
