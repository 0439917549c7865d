/*
 * A Glide RequestManager whose request builders come back as TypedGlideRequest and whose stored
 * options are converted to AppRequestOptions. The as(Class) and load(String) overrides route
 * through asType and loadDrawableFromString, so parent helpers that build through them also yield
 * the typed class.
 */
package com.mivorio.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

@SuppressWarnings({
        "checkstyle:JavadocMethod",
})
public class AppRequestManager extends RequestManager {

    public AppRequestManager(
            Glide glide,
            Lifecycle lifecycle,
            RequestManagerTreeNode treeNode,
            Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public TypedGlideRequest<Bitmap> asBitmap() {
        // The cast holds only if the parent builds the request through as(Class), which here
        // returns a TypedGlideRequest.
        return (TypedGlideRequest<Bitmap>) super.asBitmap();
    }

    @Override
    public TypedGlideRequest<Drawable> asDrawable() {
        return (TypedGlideRequest<Drawable>) super.asDrawable();
    }

    // Creates the builder directly, with the given resource class as its transcode type and the
    // glide and context fields inherited from the parent.
    public <ResourceType> TypedGlideRequest<ResourceType> asType(Class<ResourceType> resourceClass) {
        return new TypedGlideRequest<>(
                glide,
                this,
                resourceClass,
                context);
    }

    public TypedGlideRequest<Drawable> loadDrawableFromString(String string) {
        return (TypedGlideRequest<Drawable>) super.load(string);
    }

    /**
     * Makes sure the stored request options are AppRequestOptions, copying any other options
     * into a new instance first.
     */
    @Override
    protected void setRequestOptions(RequestOptions requestOptions) {
        if (!(requestOptions instanceof AppRequestOptions)) {
            requestOptions = new AppRequestOptions().applyOptions(requestOptions);
        }
        super.setRequestOptions(requestOptions);
    }

    @Override
    public RequestBuilder as(Class resourceClass) {
        return asType(resourceClass);
    }

    @Override
    public RequestBuilder load(String string) {
        // Returns whatever loadDrawableFromString gives, so callers holding the parent type also
        // get a Drawable request.
        return loadDrawableFromString(string);
    }
}
