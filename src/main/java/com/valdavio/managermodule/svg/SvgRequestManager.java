/*
 * Glide request manager whose builders come out as SvgRequestBuilder and whose stored options are
 * SvgRequestOptions. as creates each builder, asBitmap narrows the builder made through it, and
 * setRequestOptions converts options as they arrive.
 */
package com.valdavio.managermodule.svg;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

public class SvgRequestManager extends RequestManager {

    public SvgRequestManager(Glide glide, Lifecycle lifecycle,
                             RequestManagerTreeNode requestManagerTreeNode, Context context) {
        super(glide, lifecycle, requestManagerTreeNode, context);
    }

    /**
     * Every builder from this manager is created here as an SvgRequestBuilder. The cast in asBitmap()
     * holds only if super.asBitmap() builds through this method.
     */
    @Override
    public <ResourceType> SvgRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        return new SvgRequestBuilder<>(glide, this, resourceClass, context);
    }

    @Override
    public SvgRequestBuilder<Bitmap> asBitmap() {
        return (SvgRequestBuilder<Bitmap>) super.asBitmap();
    }

    /**
     * Plain RequestOptions are copied into a fresh SvgRequestOptions, so the options passed up are
     * of that class either way.
     */
    @Override
    protected void setRequestOptions(RequestOptions requestOptions) {
        // Options already of the subclass go up as they are, with no extra copy.
        if (requestOptions instanceof SvgRequestOptions) {
            super.setRequestOptions(requestOptions);
        } else {
            super.setRequestOptions(new SvgRequestOptions().apply(requestOptions));
        }
    }
}
