package d.a.c.storage;

/**
 * Mixin to clear all the contents of some data structure.
 */
public interface Clearable {
    /**
     * Empties the whole structure in one call rather than entry by entry.
     */
    void clear();
}
