// Stands for Glide's Option: a typed key of Options, compared by identity.
package com.bumptech.glide.load;

public final class Option<T> {
}
