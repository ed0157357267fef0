package app.view;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

final class CleanerList {
   private final ArrayList<Cleanable> cleanables = new ArrayList<>();

   public final void runCleanups() {
      // An empty list gives -1, so the loop body never runs.
      int remaining = CollectionsKt.getLastIndex(this.cleanables);

      // Runs the cleanups from the last one added to the first one
      for(int index = remaining; -1 < remaining; --index) {
         this.cleanables.get(index).cleanup();
         --remaining;
      }

   }
}
