/*
 * Helpers that run cleanup lists stored on views and set a boolean visibility tag. Each view keeps
 * its CleanerList as a tag under cleanupTag; getOrCreateCleaner attaches an empty one on first
 * use, so a view with nothing registered runs no cleanups. The tag keys are copied from
 * CleanupResources when the class loads.
 */
package app.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewGroupKt;
import androidx.core.view.ViewKt;

import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

public final class ViewUtils {
   private static final int cleanupTag;
   private static final int visibilityTag;

   static {
      cleanupTag = CleanupResources.cleanupTag;
      visibilityTag = CleanupResources.visibilityTag;
   }

   /**
    * Runs the cleanups of each view that ViewKt.getAllViews yields for this view.
    */
   public static final void cleanupViewTree(View view) {
      Intrinsics.checkNotNullParameter(view, "<this>");
      // getAllViews yields this view itself as well as every descendant, so the root's own
      // cleanups run too.
      Iterator<View> iterator = ViewKt.getAllViews(view).iterator();

      while(iterator.hasNext()) {
         View child = iterator.next();
         getOrCreateCleaner(child).runCleanups();
      }

   }

   /**
    * Runs the cleanups of each view that ViewGroupKt.getChildren yields for this group.
    */
   public static final void cleanupChildren(ViewGroup group) {
      Intrinsics.checkNotNullParameter(group, "<this>");
      // Only direct children, not the group itself or deeper descendants.
      Iterator<View> iterator = ViewGroupKt.getChildren(group).iterator();

      while(iterator.hasNext()) {
         View child = iterator.next();
         getOrCreateCleaner(child).runCleanups();
      }

   }

   private static final CleanerList getOrCreateCleaner(View view) {
      int tagKey = cleanupTag;
      CleanerList existing = (CleanerList)view.getTag(tagKey);
      CleanerList cleaner = existing;
      if (existing == null) {
         cleaner = new CleanerList();
         view.setTag(tagKey, cleaner);
      }

      return cleaner;
   }

   public static final void setVisibilityTag(View view, boolean value) {
      Intrinsics.checkNotNullParameter(view, "<this>");
      view.setTag(visibilityTag, value);
   }

}
