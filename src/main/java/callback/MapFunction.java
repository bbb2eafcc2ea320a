/*
 * Turns one untyped value into another.
 */
package callback;

/**
 * Maps one value to another.
 */
public interface MapFunction {
    Object apply(Object input);
}
