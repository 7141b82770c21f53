/*
 * Caches the last result of an AsyncTaskLoader and watches one content URI through the framework's
 * ForceLoadContentObserver. The observer is registered on the first start and removed on reset.
 * deliverResult keeps every result, so a restart hands the cached one back first. It then loads
 * again only if takeContentChanged reports a change or there is no result. Subclasses supply
 * loadInBackground and getUri.
 */
package com.teltarel.rxpharmacy.db.loader;

import android.content.AsyncTaskLoader;
import android.content.Context;
import android.net.Uri;

/**
 * Base of the loaders that deliver one result. While started, a change posted on getUri makes the
 * loader load again; a change while stopped is loaded at the next start.
 */
public abstract class ContentLoader<T> extends AsyncTaskLoader<T> {
    /**
     * The framework observer calls onContentChanged, which forces a load while started and
     * otherwise only records the change for takeContentChanged.
     */
    private final ForceLoadContentObserver observer = new ForceLoadContentObserver();
    /**
     * Stops a second registration on every restart; a stop does not unregister, so changes made
     * while stopped are still recorded.
     */
    private boolean observerRegistered;
    private T result;

    public ContentLoader(Context context) {
        super(context);
    }

    protected abstract Uri getUri();

    @Override
    public void deliverResult(T data) {
        // A result arriving after reset is dropped, so a reset loader keeps no data.
        if (isReset()) {
            return;
        }
        // The result is kept even while stopped, so the next start can deliver it without
        // reloading.
        result = data;
        if (isStarted()) {
            super.deliverResult(data);
        }
    }

    @Override
    protected void onStartLoading() {
        if (!observerRegistered) {
            getContext().getContentResolver().registerContentObserver(getUri(), false, observer);
            observerRegistered = true;
        }
        if (result != null) {
            deliverResult(result);
        }
        // A null result counts as missing, so a subclass that loads null will load again on every
        // start.
        if (takeContentChanged() || result == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    @Override
    protected void onReset() {
        // Cancels any running load before dropping the observer and the cache, so a reset loader
        // holds nothing.
        onStopLoading();
        if (observerRegistered) {
            getContext().getContentResolver().unregisterContentObserver(observer);
            observerRegistered = false;
        }
        result = null;
    }
}
