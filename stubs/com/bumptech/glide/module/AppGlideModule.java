// Stands for Glide's AppGlideModule.
package com.bumptech.glide.module;

public abstract class AppGlideModule {
}
