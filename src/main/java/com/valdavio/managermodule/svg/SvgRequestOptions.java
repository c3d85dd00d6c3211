/*
 * Glide request options whose chaining methods return SvgRequestOptions instead of RequestOptions.
 * Each override calls the base method and casts the result, relying on the base returning this
 * object or a clone of it, which keeps the runtime class. SvgRequestManager.setRequestOptions
 * keeps options of this type, converting plain ones through apply.
 */
package com.valdavio.managermodule.svg;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;

/**
 * Declares no fields, so all values live in the RequestOptions base and a copy through clone or
 * apply carries everything.
 */
public final class SvgRequestOptions extends RequestOptions {
    /**
     * Returns an unlocked copy with auto-clone off, so changing it leaves this object as it was.
     */
    @Override
    public SvgRequestOptions clone() {
        return (SvgRequestOptions) super.clone();
    }

    @Override
    public SvgRequestOptions decode(Class<?> resourceClass) {
        return (SvgRequestOptions) super.decode(resourceClass);
    }

    @Override
    public SvgRequestOptions diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        return (SvgRequestOptions) super.diskCacheStrategy(diskCacheStrategy);
    }

    @Override
    public SvgRequestOptions dontTransform() {
        return (SvgRequestOptions) super.dontTransform();
    }

    @Override
    public SvgRequestOptions downsample(DownsampleStrategy downsampleStrategy) {
        return (SvgRequestOptions) super.downsample(downsampleStrategy);
    }

    @Override
    public SvgRequestOptions error(Drawable drawable) {
        return (SvgRequestOptions) super.error(drawable);
    }


    @Override
    public SvgRequestOptions optionalCenterCrop() {
        return (SvgRequestOptions) super.optionalCenterCrop();
    }

    @Override
    public SvgRequestOptions optionalCenterInside() {
        return (SvgRequestOptions) super.optionalCenterInside();
    }

    @Override
    public SvgRequestOptions optionalCircleCrop() {
        return (SvgRequestOptions) super.optionalCircleCrop();
    }

    @Override
    public SvgRequestOptions optionalFitCenter() {
        return (SvgRequestOptions) super.optionalFitCenter();
    }

    /**
     * Pins the decode size in pixels, e.g. 64 by 64, instead of the target's measured size.
     */
    @Override
    public SvgRequestOptions override(int overrideWidth, int overrideHeight) {
        return (SvgRequestOptions) super.override(overrideWidth, overrideHeight);
    }

    @Override
    public SvgRequestOptions priority(Priority priority) {
        return (SvgRequestOptions) super.priority(priority);
    }

    /**
     * Y ties the value's type to the option, so a mismatched value fails at compile time.
     */
    @Override
    public <Y> SvgRequestOptions set(Option<Y> option, Y value) {
        return (SvgRequestOptions) super.set(option, value);
    }

    @Override
    public SvgRequestOptions signature(Key signature) {
        return (SvgRequestOptions) super.signature(signature);
    }

    @Override
    public SvgRequestOptions sizeMultiplier(float sizeMultiplier) {
        return (SvgRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    public SvgRequestOptions skipMemoryCache(boolean skipMemoryCache) {
        return (SvgRequestOptions) super.skipMemoryCache(skipMemoryCache);
    }

    @Override
    public SvgRequestOptions transform(Transformation<Bitmap> transformation) {
        return (SvgRequestOptions) super.transform(transformation);
    }

    @Override
    public SvgRequestOptions useAnimationPool(boolean isTransformationAllowed) {
        return (SvgRequestOptions) super.useAnimationPool(isTransformationAllowed);
    }

    /**
     * Merges the given options into this one. The result stays SvgRequestOptions, which
     * SvgRequestManager.setRequestOptions relies on when it wraps plain options.
     */
    @Override
    public SvgRequestOptions apply(BaseRequestOptions<?> options) {
        return (SvgRequestOptions) super.apply(options);
    }

    /**
     * Locks these options and makes each later change act on a clone, so override(64, 64) then
     * returns a new SvgRequestOptions and leaves this one unchanged; callers must keep the
     * returned object.
     */
    @Override
    public SvgRequestOptions autoClone() {
        return (SvgRequestOptions) super.autoClone();
    }

    /**
     * Once locked, changing these options throws IllegalStateException unless autoClone is on, so
     * options shared by many requests cannot change under them.
     */
    @Override
    public SvgRequestOptions lock() {
        return (SvgRequestOptions) super.lock();
    }
}
