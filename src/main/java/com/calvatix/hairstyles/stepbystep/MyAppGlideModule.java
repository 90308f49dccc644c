package com.calvatix.hairstyles.stepbystep;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * The app's {@link AppGlideModule}, used by Glide's annotation processor.
 */
@GlideModule
public final class MyAppGlideModule extends AppGlideModule {
    // Intentionally empty, uses Glide's default options.
}
