// Stands for Play services' client settings (renamed c3.b_2); the Cast client reads nothing from them.
package c3;

public final class b_2 {
}
