package com.valdavio.managermodule.svg;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import glidemanager.Lifecycle;
import glidemanager.RequestManagerTreeNode;

public class SvgRequestManager extends RequestManager {

    public SvgRequestManager(Glide glide, Lifecycle lifecycle,
                             RequestManagerTreeNode requestManagerTreeNode, Context context) {
        super(glide, lifecycle, requestManagerTreeNode, context);
    }

    /**
     * Every builder from this manager is created here as an SvgRequestBuilder. The cast in k()
     * holds only if super.k() builds through this method.
     */
    @Override
    public <ResourceType> SvgRequestBuilder<ResourceType> h(Class<ResourceType> resourceClass) {
        return new SvgRequestBuilder<>(c, this, resourceClass, l);
    }

    @Override
    public SvgRequestBuilder<Bitmap> k() {
        return (SvgRequestBuilder<Bitmap>) super.k();
    }

    /**
     * Options already of the Svg type are passed on as they are. Others are first applied onto a
     * fresh SvgRequestOptions, so the superclass only ever receives that type.
     */
    @Override
    protected void w(RequestOptions requestOptions) {
        if (requestOptions instanceof SvgRequestOptions) {
            super.w(requestOptions);
        } else {
            super.w(new SvgRequestOptions().apply(requestOptions));
        }
    }
}
