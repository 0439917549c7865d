// Written by hand in place of the class that Glide's annotation processor would generate. Glide
// finds it by this name through reflection and builds its request managers through
// getRequestManagerFactory, so Glide.with(context) hands out AppRequestManager.
package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.manager.RequestManagerRetriever;
import com.mivorio.app.AppRequestManager;

import java.util.Collections;
import java.util.Set;

/**
 * Glide looks this class up by name and builds it with the application context, which it ignores.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    public GeneratedAppGlideModuleImpl(Context context) {
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // False keeps Glide from also loading modules declared in the manifest.
        return false;
    }

    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }

    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // Every request manager Glide creates comes from here, so casting Glide.with results to
        // AppRequestManager holds.
        return AppRequestManager::new;
    }
}
