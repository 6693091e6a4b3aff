/*
 * Keeps one Picasso instance per application and builds every request from a URL sized by the
 * current GSImageLoaderConfiguration. init must run before getInstance returns anything and before
 * any load, since loads read the configuration without a check. loadImage may chain a
 * placeholder-size request and then the requested size, while the fit and size variants resize a
 * single request. All of them end in into, which applies fading and adapts the callback.
 */
package com.zensavo.modimageloader.api;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.zensavo.modimageloader.bean.Fit;
import com.zensavo.modimageloader.bean.Resolution;
import com.zensavo.modimageloader.contract.GSImageLoaderCallback;

/**
 * Loads images into views through Picasso, with URLs sized by the configuration given to init.
 */
public class GSImageLoaderManager {

    private static GSImageLoaderManager instance;

    private final Context appContext;
    private final Picasso picasso;
    private GSImageLoaderConfiguration configuration;

    private GSImageLoaderManager(Context appContext) {
        this.appContext = appContext;
        this.picasso = new Picasso.Builder(appContext).build();
    }

    /**
     * Each module may call it; the last configuration applies. The loader is kept while the
     * application stays the same.
     */
    public static synchronized void init(Context context, GSImageLoaderConfiguration configuration) {
        Context appContext = context.getApplicationContext();
        // A different application context gets a new Picasso, compared by reference; a repeated
        // init with the same context keeps the instance and only swaps configuration and logging.
        if (instance == null || instance.appContext != appContext) {
            instance = new GSImageLoaderManager(appContext);
        }
        instance.configuration = configuration;
        instance.picasso.setLoggingEnabled(configuration.getLogLevel() == GSImageLoaderConfiguration.LogLevel.DEBUG);
    }

    public static synchronized GSImageLoaderManager getInstance() {
        return instance;
    }

    /**
     * Shows the placeholder-size image first, then the image at the given resolution, fading in.
     */
    public void loadImage(Context context, ImageView imageView, String url, Resolution.ResolutionType type) {
        loadImage(context, imageView, url, type, true, true, null);
    }

    public void loadImage(Context context, ImageView imageView, String url, Resolution.ResolutionType type,
                          boolean withPlaceholder, boolean fade) {
        loadImage(context, imageView, url, type, withPlaceholder, fade, null);
    }

    /**
     * @param withPlaceholder Whether the image of the configured placeholder size is shown while the
     *                        requested one loads.
     * @param fade            Whether the image fades in.
     */
    public void loadImage(Context context, final ImageView imageView, String url, Resolution.ResolutionType type,
                          boolean withPlaceholder, final boolean fade, final GSImageLoaderCallback callback) {
        final String sizedUrl = configuration.formatUrl(url, type);
        String placeholderUrl = configuration.formatUrl(url, configuration.getPlaceholderType());
        // With no placeholder type set, the placeholder URL is the URL itself; whenever both URLs
        // match, the placeholder step would load the same image twice, so a single request is
        // made.
        if (!withPlaceholder || placeholderUrl.equals(sizedUrl)) {
            into(picasso.load(sizedUrl), imageView, fade, callback);
            return;
        }
        // The placeholder request has no caller callback and keeps Picasso's default fade; only
        // the final request reports to the caller.
        picasso.load(placeholderUrl).into(imageView, new Callback() {
            @Override
            public void onSuccess() {
                // The drawable the placeholder left in the view becomes the placeholder of the
                // final request, so the small image stays until the large one arrives.
                into(picasso.load(sizedUrl).placeholder(imageView.getDrawable()), imageView, fade, callback);
            }

            @Override
            public void onError(Exception e) {
                // A failed placeholder still lets the final image load, without a placeholder.
                into(picasso.load(sizedUrl), imageView, fade, callback);
            }
        });
    }

    /**
     * @param width  Width in pixels, or null to keep the aspect ratio from the height.
     * @param height Height in pixels, or null to keep the aspect ratio from the width.
     */
    public void loadImageWithFit(Context context, ImageView imageView, String url, Fit fit,
                                 Integer width, Integer height) {
        // A null dimension becomes 0 for resize, which Picasso takes as keeping the aspect ratio
        // from the other dimension.
        RequestCreator request = picasso.load(configuration.formatUrl(url, width, height))
                .resize(width == null ? 0 : width, height == null ? 0 : height);
        // centerCrop and centerInside need both dimensions, so when one is null only the resize
        // applies.
        if (width != null && height != null) {
            if (fit == Fit.FILL) {
                request.centerCrop();
            } else {
                request.centerInside();
            }
        }
        into(request, imageView, true, null);
    }

    public void loadImageWithSize(Context context, ImageView imageView, String url, int width, int height) {
        loadImageWithSize(context, imageView, url, width, height, null);
    }

    /**
     * The image is scaled to fit inside width x height; a view not laid out yet (0 x 0) gets it at
     * its own size.
     */
    public void loadImageWithSize(Context context, ImageView imageView, String url, int width, int height,
                                  GSImageLoaderCallback callback) {
        // Non-positive sizes count as unknown, e.g. width 300 and height 0 pick the type by width
        // alone and skip the resize.
        RequestCreator request = picasso.load(configuration.formatUrl(url,
                width > 0 ? width : null, height > 0 ? height : null));
        if (width > 0 && height > 0) {
            request.resize(width, height).centerInside();
        }
        into(request, imageView, true, callback);
    }

    /**
     * Shows a bundled drawable, replacing any image still loading into the view.
     */
    public void loadResource(Context context, ImageView imageView, int resourceId) {
        // Without the cancel, a request still loading into this view could replace the resource
        // when it finishes.
        picasso.cancelRequest(imageView);
        imageView.setImageResource(resourceId);
    }

    public void cancelLoad(ImageView imageView) {
        picasso.cancelRequest(imageView);
    }

    private void into(RequestCreator request, ImageView imageView, boolean fade, final GSImageLoaderCallback callback) {
        if (!fade) {
            request.noFade();
        }
        // With no callback Picasso gets null; otherwise success and error map to onResourceReady
        // and onFailed, and the exception is not passed on.
        request.into(imageView, callback == null ? null : new Callback() {
            @Override
            public void onSuccess() {
                callback.onResourceReady();
            }

            @Override
            public void onError(Exception e) {
                callback.onFailed();
            }
        });
    }
}
