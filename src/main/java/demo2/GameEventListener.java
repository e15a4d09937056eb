/*
 * Start and end callbacks, each receiving a Dispatcher that delivers an event type to a listener.
 */
package demo2;

public interface GameEventListener {
    void dispatchStart(Dispatcher dispatcher);
    void dispatchEnd(Dispatcher dispatcher);

    abstract class Dispatcher {
        public abstract void dispatch(GameEventListener listener, int eventType);
    }
}
