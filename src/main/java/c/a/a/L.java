package c.a.a;

public class L implements Runnable {

    public final LottieTaskStandIn a;
    public L(LottieTaskStandIn owner) {
        a = owner;
    }

    @Override
    public void run() {
        // Does nothing when LottieTaskStandIn.a(a) is null; otherwise prefers property.b() and falls back to
        // property.a().
        if (LottieTaskStandIn.a(a) == null) {
            return;
        }

        LottieResultStandIn property = LottieTaskStandIn.a(a);
        if (property.b() != null) {
            LottieTaskStandIn.a(a, property.b());
        } else {
            LottieTaskStandIn.a(a, property.a());
        }
    }
}
