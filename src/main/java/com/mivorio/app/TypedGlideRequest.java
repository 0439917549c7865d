/*
 * A Glide request builder whose option and load methods return this class with its transcode type,
 * so calls can be chained without losing it. Each overridden parent method forwards to a named
 * twin, for example override to setOverrideSize or load(Object) to loadModel, and the twin calls
 * the parent's version and casts. Because the class extends the raw RequestBuilder, the parent's
 * generics do not carry TranscodeType. At run time each cast checks only the class
 * TypedGlideRequest, not its type argument. Instances come from AppRequestManager.asType.
 */
package com.mivorio.app;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

/**
 * Overrides the RequestBuilder apply*() methods with public overrides. In other words however you
 * create a request, it will still have the apply*() casting appropriately too.
 *
 * @param <TranscodeType> TranscodeType
 */
@SuppressWarnings({
        "checkstyle:JavadocMethod",
})
public class TypedGlideRequest<TranscodeType> extends RequestBuilder implements Cloneable {
    // Package-private, so only code in this package can build one. The transcode class passed here
    // decides what the parent transcodes to.
    TypedGlideRequest(
            Glide glide,
            RequestManager requestManager,
            Class<TranscodeType> transcodeClass,
            Context context) {

        super(glide, requestManager, transcodeClass, context);
    }

    // These call super directly and the overrides further down forward to them, so calling the
    // override here would loop.
    public TypedGlideRequest<TranscodeType> applyCenterCrop() {
        return (TypedGlideRequest<TranscodeType>) super.centerCrop();
    }

    public TypedGlideRequest<TranscodeType> applyFitCenter() {
        return (TypedGlideRequest<TranscodeType>) super.fitCenter();
    }

    public TypedGlideRequest<TranscodeType> applyCenterInside() {
        return (TypedGlideRequest<TranscodeType>) super.centerInside();
    }

    // The parent-typed overrides only forward, so the call to super for each option lives in the
    // matching set method.
    @Override
    public BaseRequestOptions sizeMultiplier(float sizeMultiplier) {
        return setSizeMultiplier(sizeMultiplier);
    }

    @Override
    public BaseRequestOptions override(int width, int height) {
        return setOverrideSize(width, height);
    }

    @Override
    public BaseRequestOptions priority(Priority priority) {
        return setPriority(priority);
    }

    @Override
    public BaseRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return setDiskCacheStrategy(strategy);
    }

    @Override
    public BaseRequestOptions downsample(DownsampleStrategy strategy) {
        return setDownsample(strategy);
    }

    @Override
    public BaseRequestOptions signature(Key key) {
        return setSignature(key);
    }

    @Override
    public BaseRequestOptions set(Option option, Object value) {
        // The raw option and value pass into the generic setOption unchecked, and nothing ties the
        // value to the option's type.
        return setOption(option, value);
    }

    @Override
    public BaseRequestOptions transform(Transformation transformation) {
        // A raw Transformation goes to setTransformation, which expects Transformation<Bitmap>;
        // the compiler accepts it without checking the type argument.
        return setTransformation(transformation);
    }

    @Override
    public BaseRequestOptions decode(Class resourceClass) {
        return setResourceClass(resourceClass);
    }

    @Override
    public BaseRequestOptions useAnimationPool(boolean value) {
        return setUseAnimationPool(value);
    }

    @Override
    public RequestBuilder load(Object obj) {
        // load(Object) and load(String) stay separate overloads, so a String argument reaches the
        // parent's String version through loadString.
        return loadModel(obj);
    }

    @Override
    public RequestBuilder load(String string) {
        return loadString(string);
    }

    @Override
    public RequestBuilder apply(BaseRequestOptions options) {
        return applyOptions(options);
    }

    @Override
    public BaseRequestOptions skipMemoryCache(boolean skip) {
        // The flag is inverted twice: skip true becomes setMemoryCacheable(false), which passes
        // skip true to the parent.
        return setMemoryCacheable(!skip);
    }

    // the following methods return TypedGlideRequest
    public TypedGlideRequest<TranscodeType> setSizeMultiplier(float sizeMultiplier) {
        return (TypedGlideRequest<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
    }

    public TypedGlideRequest<TranscodeType> copyRequest() {
        // Copies through the parent's clone; clone() below forwards here, so both names copy the
        // same way.
        return (TypedGlideRequest<TranscodeType>) super.clone();
    }

    public TypedGlideRequest<TranscodeType> setOverrideSize(int overrideWidth, int overrideHeight) {
        return (TypedGlideRequest<TranscodeType>) super.override(overrideWidth, overrideHeight);
    }

    // Raw, as the parent is raw here, so the compiler lets a listener typed for another resource
    // through.
    @Override
    public TypedGlideRequest<TranscodeType> addListener(
        RequestListener requestListener) {

        return (TypedGlideRequest<TranscodeType>) super.addListener(requestListener);
    }

    public TypedGlideRequest<TranscodeType> setPriority(Priority priority) {
        return (TypedGlideRequest<TranscodeType>) super.priority(priority);
    }

    public TypedGlideRequest<TranscodeType> setDiskCacheStrategy(DiskCacheStrategy strategy) {
        return (TypedGlideRequest<TranscodeType>) super.diskCacheStrategy(strategy);
    }

    public TypedGlideRequest<TranscodeType> setDownsample(DownsampleStrategy strategy) {
        return (TypedGlideRequest<TranscodeType>) super.downsample(strategy);
    }

    public TypedGlideRequest<TranscodeType> setSignature(Key signature) {
        return (TypedGlideRequest<TranscodeType>) super.signature(signature);
    }

    public <Y> TypedGlideRequest<TranscodeType> setOption(
            Option<Y> option, Y value) {

        return (TypedGlideRequest<TranscodeType>) super.set(option, value);
    }

    public TypedGlideRequest<TranscodeType> setTransformation(
        Transformation<Bitmap> transformation) {

        return (TypedGlideRequest<TranscodeType>) super.transform(transformation);
    }

    public TypedGlideRequest<TranscodeType> setResourceClass(Class<?> resourceClass) {
        return (TypedGlideRequest<TranscodeType>) super.decode(resourceClass);
    }

    public TypedGlideRequest<TranscodeType> loadModel(Object model) {
        // super.load is the parent's method, not the override above, so load and loadModel do not
        // call each other.
        return (TypedGlideRequest<TranscodeType>) super.load(model);
    }

    public TypedGlideRequest<TranscodeType> loadString(String string) {
        return (TypedGlideRequest<TranscodeType>) super.load(string);
    }

    // The apply override above forwards here; options then go through the parent's apply.
    public TypedGlideRequest<TranscodeType> applyOptions(
        BaseRequestOptions<?> options) {

        return (TypedGlideRequest<TranscodeType>) super.apply(options);
    }

    public TypedGlideRequest<TranscodeType> setUseAnimationPool(boolean useAnimationPool) {
        return (TypedGlideRequest<TranscodeType>) super.useAnimationPool(useAnimationPool);
    }

    @Override
    public TypedGlideRequest<TranscodeType> clone() {
        return copyRequest();
    }

    public TypedGlideRequest<TranscodeType> setMemoryCacheable(boolean memoryCacheable) {
        // Turns the positive flag into the parent's skip flag: memoryCacheable true sends skip
        // false.
        return (TypedGlideRequest<TranscodeType>) super.skipMemoryCache(!memoryCacheable);
    }

    @Override
    public BaseRequestOptions centerCrop() {
        // Of the crop helpers, only these three are overridden; circleCrop and the others keep the
        // parent's declared return type.
        return applyCenterCrop();
    }

    @Override
    public BaseRequestOptions fitCenter() {
        return applyFitCenter();
    }

    @Override
    public BaseRequestOptions centerInside() {
        return applyCenterInside();
    }

}
