package demo2;

/**
 * An empty marker interface.
 */
public interface Marker {
}
