/*
 * Checks the tags ViewUtils sets. cleanupChildren puts a CleanerList tag only on root's direct
 * children. cleanupViewTree then tags every view, root included. setVisibilityTag stores a Boolean
 * under its own key. A CleanerList already on a view is kept, not replaced.
 */
package app.view;

import static org.junit.Assert.*;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewUtilsTest {
   @Test
   public void cleansChildrenOrTheWholeTreeAndTagsVisibility() {
      Context context = RuntimeEnvironment.getApplication();
      FrameLayout root = new FrameLayout(context), a = new FrameLayout(context);
      View g = new View(context), b = new View(context);
      a.addView(g);
      root.addView(a);
      root.addView(b);
      int tag = CleanupResources.cleanupTag;

      ViewUtils.cleanupChildren(root);
      assertNull(root.getTag(tag));
      // g is a grandchild, so cleanupChildren does not reach it.
      assertNull(g.getTag(tag));
      assertTrue(a.getTag(tag) instanceof CleanerList);
      Object kept = b.getTag(tag);
      assertTrue(kept instanceof CleanerList);

      ViewUtils.cleanupViewTree(root);
      for (View v : new View[] {root, a, g}) {
         assertTrue(v.getTag(tag) instanceof CleanerList);
      }
      // b was tagged by the first call and still holds that same list object.
      assertSame(kept, b.getTag(tag));

      ViewUtils.setVisibilityTag(b, true);
      assertEquals(Boolean.TRUE, b.getTag(CleanupResources.visibilityTag));
      // Setting the visibility tag leaves the cleanup tag alone, since the two use separate keys.
      assertSame(kept, b.getTag(tag));
   }
}
