/*
 * Each static method passes its arguments unchanged to the same-named static method on the
 * superclass i and returns that result. This class adds no logic of its own; a and c are simply
 * the return types those methods declare.
 */
package kotlin.x;

public final class g_2 extends i {
    public static int b(int first, int second) {
        return i.b(first, second);
    }

    public static long c(long first, long second) {
        return i.c(first, second);
    }

    public static int d(int first, int second) {
        return i.d(first, second);
    }

    public static long e(long first, long second) {
        return i.e(first, second);
    }

    public static int f(int first, int second, int third) {
        return i.f(first, second, third);
    }

    public static a g(int first, int second) {
        return i.g(first, second);
    }

    public static a h(a source, int amount) {
        return i.h(source, amount);
    }

    public static c i(int first, int second) {
        return i.i(first, second);
    }
}
