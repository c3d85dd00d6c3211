/*
 * Lets callers chain Glide request settings and keep an SvgRequestBuilder rather than a plain
 * RequestBuilder. Each override calls the same-named method on RequestBuilder and casts the result
 * back, so a chain such as load(url).override(64, 64).error(d) stays this type throughout.
 * Builders are created by SvgRequestManager.as, reached through SvgGlide.getRequestManager, and
 * keep all their state in the base class.
 */
package com.valdavio.managermodule.svg;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;

/**
 * The casts rely on the base methods returning this builder or a clone of it; a clone made through
 * Object.clone keeps the runtime class SvgRequestBuilder.
 */
public class SvgRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {
    /**
     * Package-private. SvgRequestManager.as is the only shown caller, and it passes its own Glide,
     * itself and its context.
     */
    SvgRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Adds a listener alongside any set before, whereas listener below replaces them.
     */
    @Override
    public SvgRequestBuilder<TranscodeType> addListener(RequestListener<TranscodeType> requestListener) {
        return (SvgRequestBuilder<TranscodeType>) super.addListener(requestListener);
    }


    /**
     * Merges the given options into this builder; where both set the same value, the given options
     * win.
     */
    @Override
    public SvgRequestBuilder<TranscodeType> apply(BaseRequestOptions<?> options) {
        return (SvgRequestBuilder<TranscodeType>) super.apply(options);
    }

    /**
     * Returns an independent builder of the same class, so one base chain can be cloned and reused
     * for several loads without one changing another.
     */
    @Override
    public SvgRequestBuilder<TranscodeType> clone() {
        return (SvgRequestBuilder<TranscodeType>) super.clone();
    }

    @Override
    public SvgRequestBuilder<TranscodeType> decode(Class<?> resourceClass) {
        return (SvgRequestBuilder<TranscodeType>) super.decode(resourceClass);
    }

    @Override
    public SvgRequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        return (SvgRequestBuilder<TranscodeType>) super.diskCacheStrategy(diskCacheStrategy);
    }

    /**
     * This is not an override. It exposes super.dontAnimate() under another name and narrows the result like
     * the methods around it.
     */
    public SvgRequestBuilder<TranscodeType> applyPreset() {
        return (SvgRequestBuilder<TranscodeType>) super.dontAnimate();
    }

    @Override
    public SvgRequestBuilder<TranscodeType> dontTransform() {
        return (SvgRequestBuilder<TranscodeType>) super.dontTransform();
    }

    @Override
    public SvgRequestBuilder<TranscodeType> downsample(DownsampleStrategy downsampleStrategy) {
        return (SvgRequestBuilder<TranscodeType>) super.downsample(downsampleStrategy);
    }

    @Override
    public SvgRequestBuilder<TranscodeType> error(Drawable errorDrawable) {
        return (SvgRequestBuilder<TranscodeType>) super.error(errorDrawable);
    }

    /**
     * Drops the listeners set earlier and keeps only this one.
     */
    @Override
    public SvgRequestBuilder<TranscodeType> listener(RequestListener<TranscodeType> requestListener) {
        return (SvgRequestBuilder<TranscodeType>) super.listener(requestListener);
    }

    @Override
    public SvgRequestBuilder<TranscodeType> load(Object model) {
        return (SvgRequestBuilder<TranscodeType>) super.load(model);
    }

    /**
     * A String argument picks this overload at compile time instead of load(Object); both only
     * forward the model.
     */
    @Override
    public SvgRequestBuilder<TranscodeType> load(String string) {
        return (SvgRequestBuilder<TranscodeType>) super.load(string);
    }

    /**
     * The optional transformations apply only to resource types that have one registered, and are
     * skipped rather than failing for other types.
     */
    @Override
    public SvgRequestBuilder<TranscodeType> optionalCenterInside() {
        return (SvgRequestBuilder<TranscodeType>) super.optionalCenterInside();
    }

    @Override
    public SvgRequestBuilder<TranscodeType> optionalCircleCrop() {
        return (SvgRequestBuilder<TranscodeType>) super.optionalCircleCrop();
    }

    @Override
    public SvgRequestBuilder<TranscodeType> optionalFitCenter() {
        return (SvgRequestBuilder<TranscodeType>) super.optionalFitCenter();
    }

    /**
     * Sizes are pixels and take the place of the target's own size, so override(64, 64) loads for
     * a 64 by 64 target.
     */
    @Override
    public SvgRequestBuilder<TranscodeType> override(int overrideWidth, int overrideHeight) {
        return (SvgRequestBuilder<TranscodeType>) super.override(overrideWidth, overrideHeight);
    }

    @Override
    public SvgRequestBuilder<TranscodeType> priority(Priority priority) {
        return (SvgRequestBuilder<TranscodeType>) super.priority(priority);
    }

    @Override
    public <Y> SvgRequestBuilder<TranscodeType> set(Option<Y> option, Y value) {
        return (SvgRequestBuilder<TranscodeType>) super.set(option, value);
    }

    @Override
    public SvgRequestBuilder<TranscodeType> signature(Key signature) {
        return (SvgRequestBuilder<TranscodeType>) super.signature(signature);
    }

    /**
     * Scales the target size; Glide accepts factors from 0 to 1, so 0.5 on a 200 by 100 target
     * loads at 100 by 50.
     */
    @Override
    public SvgRequestBuilder<TranscodeType> sizeMultiplier(float sizeMultiplier) {
        return (SvgRequestBuilder<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    public SvgRequestBuilder<TranscodeType> skipMemoryCache(boolean skipMemoryCache) {
        return (SvgRequestBuilder<TranscodeType>) super.skipMemoryCache(skipMemoryCache);
    }

    /**
     * The int is forwarded unchanged to RequestBuilder.timeout; this class gives it no meaning of
     * its own.
     */
    @Override
    public SvgRequestBuilder<TranscodeType> timeout(int resourceId) {
        return (SvgRequestBuilder<TranscodeType>) super.timeout(resourceId);
    }

    @Override
    public SvgRequestBuilder<TranscodeType> transform(Transformation<Bitmap> transformation) {
        return (SvgRequestBuilder<TranscodeType>) super.transform(transformation);
    }

    /**
     * The flag is forwarded unchanged; nothing here reads it.
     */
    @Override
    public SvgRequestBuilder<TranscodeType> useAnimationPool(boolean isTransformationAllowed) {
        return (SvgRequestBuilder<TranscodeType>) super.useAnimationPool(isTransformationAllowed);
    }
}
