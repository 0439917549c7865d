/*
 * A RequestOptions subclass that hands back its own type from the builder calls it overrides. Each
 * overridden parent method forwards to a named twin, such as override to setOverrideSize or
 * centerCrop to applyCenterCrop. The twin calls the parent's version and casts the result. A chain
 * started from either name therefore reaches the same parent logic and keeps the AppRequestOptions
 * type for the next call. AppRequestManager relies on this when it converts other option objects
 * through applyOptions.
 */
package com.mivorio.app;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

@SuppressWarnings({
        "checkstyle:JavadocMethod",
})
public final class AppRequestOptions extends RequestOptions implements Cloneable {
    // The apply* methods call super, not the overrides below, so centerCrop and applyCenterCrop do
    // not call each other endlessly. The cast holds as long as the parent returns this object or a
    // copy of it.
    public AppRequestOptions applyCenterCrop() {
        return (AppRequestOptions) super.centerCrop();
    }

    public AppRequestOptions applyFitCenter() {
        return (AppRequestOptions) super.fitCenter();
    }

    public AppRequestOptions applyCenterInside() {
        return (AppRequestOptions) super.centerInside();
    }


    public AppRequestOptions applyCircleCrop() {
        return (AppRequestOptions) super.circleCrop();
    }

    public AppRequestOptions applyOptionalCenterCrop() {
        return (AppRequestOptions) super.optionalCenterCrop();
    }



    // The parent-typed overrides only forward, and the call to super lives in the named setter, so
    // a change of behaviour belongs in the setter.
    @Override
    public RequestOptions sizeMultiplier(float sizeMultiplier) {
        return setSizeMultiplier(sizeMultiplier);
    }

    @Override
    public RequestOptions override(int width, int height) {
        return setOverrideSize(width, height);
    }

    @Override
    public RequestOptions priority(Priority priority) {
        return setPriority(priority);
    }

    @Override
    public RequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return setDiskCacheStrategy(strategy);
    }

    @Override
    public RequestOptions downsample(DownsampleStrategy strategy) {
        return setDownsample(strategy);
    }

    @Override
    public RequestOptions signature(Key key) {
        return setSignature(key);
    }

    @Override
    public RequestOptions set(Option option, Object value) {
        // The raw Option and Object pass into the generic setOption unchecked, so nothing here
        // checks that the value fits the option's type.
        return setOption(option, value);
    }

    @Override
    public RequestOptions transform(Transformation<Bitmap> transformation) {
        return setTransformation(transformation);
    }

    @Override
    public RequestOptions decode(Class<?> resourceClass) {
        return setResourceClass(resourceClass);
    }

    @Override
    public RequestOptions useAnimationPool(boolean value) {
        return setUseAnimationPool(value);
    }

    // Copies through the parent's clone; clone() below forwards here, so both names copy the same
    // way.
    public AppRequestOptions copyOptions() {
        return (AppRequestOptions) super.clone();
    }

    public AppRequestOptions setSizeMultiplier(float sizeMultiplier) {
        return (AppRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    public AppRequestOptions setOverrideSize(int width, int height) {
        return (AppRequestOptions) super.override(width, height);
    }

    public AppRequestOptions setPriority(Priority priority) {
        return (AppRequestOptions) super.priority(priority);
    }

    public AppRequestOptions setDownsample(DownsampleStrategy strategy) {
        return (AppRequestOptions) super.downsample(strategy);
    }


    public <Y> AppRequestOptions setOption(Option<Y> option, Y value) {
        return (AppRequestOptions) super.set(option, value);
    }

    public AppRequestOptions setTransformation(Transformation<Bitmap> transformation) {
        return (AppRequestOptions) super.transform(transformation);
    }


    public AppRequestOptions setDiskCacheStrategy(DiskCacheStrategy strategy) {
        return (AppRequestOptions) super.diskCacheStrategy(strategy);
    }

    public AppRequestOptions setSignature(Key signature) {
        return (AppRequestOptions) super.signature(signature);
    }

    public AppRequestOptions setResourceClass(Class<?> resourceClass) {
        return (AppRequestOptions) super.decode(resourceClass);
    }

    public AppRequestOptions setUseAnimationPool(boolean useAnimationPool) {
        return (AppRequestOptions) super.useAnimationPool(useAnimationPool);
    }

    // Merges the given options into this object through the parent's apply.
    // AppRequestManager.setRequestOptions calls this on a fresh instance to convert a plain
    // RequestOptions.
    public AppRequestOptions applyOptions(BaseRequestOptions<?> options) {
        return (AppRequestOptions) super.apply(options);
    }

    @Override
    public AppRequestOptions clone() {
        return copyOptions();
    }

    // Forwards to the parent's skipMemoryCache, whose flag is the inverse of this one.
    public AppRequestOptions setMemoryCacheable(boolean isMemoryCacheable) {
        return (AppRequestOptions) super.skipMemoryCache(!isMemoryCacheable);
    }


    @Override
    public RequestOptions apply(BaseRequestOptions options) {
        // Keeps the parent's raw signature and forwards, so the merge path and its cast stay in
        // applyOptions.
        return applyOptions(options);
    }

    @Override
    public RequestOptions skipMemoryCache(boolean value) {
        // The flag is inverted twice. skipMemoryCache(true) calls setMemoryCacheable(false), which
        // calls super.skipMemoryCache(true), so the parent gets the caller's value unchanged.
        return setMemoryCacheable(!value);
    }

    @Override
    public RequestOptions centerCrop() {
        return applyCenterCrop();
    }

    @Override
    public RequestOptions fitCenter() {
        return applyFitCenter();
    }

    @Override
    public RequestOptions centerInside() {
        return applyCenterInside();
    }

    @Override
    public RequestOptions circleCrop() {
        return applyCircleCrop();
    }

    @Override
    public RequestOptions optionalCenterCrop() {
        return applyOptionalCenterCrop();
    }
}
