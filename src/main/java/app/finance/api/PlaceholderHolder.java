/*
 * Declares an empty public class with no fields or methods.
 */
package app.finance.api;

public class PlaceholderHolder {
}
