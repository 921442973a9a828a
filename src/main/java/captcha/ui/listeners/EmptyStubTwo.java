/*
 * Another empty class declaration with no members at all.
 */
package captcha.ui.listeners;

public class EmptyStubTwo {
}
