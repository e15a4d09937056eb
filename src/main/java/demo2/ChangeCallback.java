package demo2;

/**
 * Called when a bound attribute has changed, so that a two-way binding can read it back.
 */
public interface ChangeCallback {
    void onChange();
}
