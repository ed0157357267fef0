package app.viewmodel;

import static org.junit.Assert.*;

import androidx.lifecycle.c0_2;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ViewModelFactoryTest {
    static class VM extends c0_2 {}

    static final a_2.b_2<String> NAME = new a_2.b_2<String>() {};

    @Test
    public void theLastMatchingInitializerBuildsFromTheExtras() {
        VM first = new VM(), last = new VM();
        ViewModelExtras seed = new ViewModelExtras();
        seed.put(NAME, "a");
        ViewModelExtras extras = new ViewModelExtras(seed);
        seed.put(NAME, "b");
        List<Object> seen = new ArrayList<>();
        ViewModelFactory factory = new ViewModelFactory(
                new ViewModelInitializer<>(VM.class, x -> first),
                new ViewModelInitializer<>(VM.class, x -> { seen.add(x.a().get(NAME)); return last; }));

        assertSame(last, factory.b(VM.class, extras));
        assertEquals(List.of("a"), seen);
        assertThrows(IllegalArgumentException.class, () -> factory.b(c0_2.class, extras));
        assertThrows(UnsupportedOperationException.class, () -> factory.a(VM.class));
        ViewModelFactory failing = new ViewModelFactory(
                new ViewModelInitializer<>(VM.class, x -> first), new ViewModelInitializer<>(VM.class, x -> null));
        assertThrows(IllegalArgumentException.class, () -> failing.b(VM.class, extras));
    }
}
