package com.zenrotro.casttask.core;

/**
 * Adds nothing; all behaviour comes from glide.GlideModuleBase.
 */
public class LimitCacheSizeGlideModule extends glide.GlideModuleBase {
}
