package promo;

/**
 * The transport that a failure callback is handed with its completion source; it is passed on
 * as it is.
 */
public interface Transport {
}
