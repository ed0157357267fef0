package com.zenrotro.casttask.core;

/**
 * Adds nothing; all behaviour comes from AppGlideModule.
 */
public class LimitCacheSizeGlideModule extends com.bumptech.glide.module.AppGlideModule {
}
