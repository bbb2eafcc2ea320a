/*
 * Auth options that carry an enabled flag; subclasses supply copy.
 */
package auth;

/**
 * Options of the auth API: a flag that tells whether it is enabled, and a copy.
 */
public abstract class BaseAuthOptions implements Cloneable {
    boolean enabled;

    public abstract BaseAuthOptions copy();
}
