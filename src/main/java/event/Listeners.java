package event;

/** Carries the listener a strip task notifies when it is done. */
public class Listeners {

    public final Listener listener;

    public Listeners(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
    }
}
