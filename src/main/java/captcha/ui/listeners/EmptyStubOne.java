/*
 * Declares an empty class with no fields or methods.
 */
package captcha.ui.listeners;

public class EmptyStubOne {
}
