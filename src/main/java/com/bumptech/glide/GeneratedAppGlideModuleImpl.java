package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.manager.RequestManagerRetriever;
import com.valdavio.managermodule.svg.SvgModule;
import com.valdavio.managermodule.svg.SvgRequestManager;

import java.util.Collections;
import java.util.Set;

/**
 * Stands for the app module Glide's annotation processor generates (written by hand: the processor
 * would also generate second copies of the Svg request classes). Glide finds it by this name, takes
 * SvgModule's components from it, and builds its request managers as SvgRequestManager, which
 * SvgGlide casts to.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final SvgModule appGlideModule = new SvgModule();

    GeneratedAppGlideModuleImpl(Context context) {
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }

    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        return SvgRequestManager::new;
    }
}
