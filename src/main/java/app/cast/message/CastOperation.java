/*
 * Cast operations; each ordinal is the operation int carried in bundles, so reordering changes
 * what a message means.
 */
package app.cast.message;

public enum CastOperation {
  MEDIA_CONTROL, LOAD, QUERY, SPEAK, CAST_EVENT, WEB_PAGE, FIRE_SETTINGS
}
