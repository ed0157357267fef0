/*
 * Checks that ViewModelFactory builds with the last initializer registered for the requested class
 * and passes it the extras. ViewModelExtras copies its seed when constructed, so later changes to
 * the seed don't show.
 */
package app.viewmodel;

import static org.junit.Assert.*;

import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ViewModelFactoryTest {
    static class VM extends ViewModel {}

    static final CreationExtras.Key<String> NAME = new CreationExtras.Key<String>() {};

    @Test
    public void theLastMatchingInitializerBuildsFromTheExtras() {
        VM first = new VM(), last = new VM();
        ViewModelExtras seed = new ViewModelExtras();
        seed.put(NAME, "a");
        ViewModelExtras extras = new ViewModelExtras(seed);
        // Changed after the copy was taken, so the initializer still sees "a".
        seed.put(NAME, "b");
        List<Object> seen = new ArrayList<>();
        ViewModelFactory factory = new ViewModelFactory(
                new ViewModelInitializer<>(VM.class, x -> first),
                new ViewModelInitializer<>(VM.class, x -> { seen.add(x.getMap().get(NAME)); return last; }));

        assertSame(last, factory.create(VM.class, extras));
        // Only the last initializer ran; the first one was never called.
        assertEquals(List.of("a"), seen);
        // No initializer is registered for ViewModel itself.
        assertThrows(IllegalArgumentException.class, () -> factory.create(ViewModel.class, extras));
        // The overload without extras is not supported.
        assertThrows(UnsupportedOperationException.class, () -> factory.create(VM.class));
        ViewModelFactory failing = new ViewModelFactory(
                new ViewModelInitializer<>(VM.class, x -> first), new ViewModelInitializer<>(VM.class, x -> null));
        // The last initializer returning null makes create throw, even though an earlier one would
        // build a model.
        assertThrows(IllegalArgumentException.class, () -> failing.create(VM.class, extras));
    }
}
