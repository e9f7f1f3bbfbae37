package c.a.a;

public class L implements Runnable {

    public final M a;
    public L(M owner) {
        a = owner;
    }

    @Override
    public void run() {
        // Does nothing when M.a(a) is null; otherwise prefers property.b() and falls back to
        // property.a().
        if (M.a(a) == null) {
            return;
        }

        K property = M.a(a);
        if (property.b() != null) {
            M.a(a, property.b());
        } else {
            M.a(a, property.a());
        }
    }
}
