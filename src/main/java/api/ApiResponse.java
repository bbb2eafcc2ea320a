/*
 * Holds one reply's value as a plain object, fixed when the reply is built.
 */
package api;

/**
 * A reply of the library's API: the value it carries.
 */
public final class ApiResponse {
    private final Object value;

    public ApiResponse(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }
}
