/*
 * Empty type whose null value selects NoteDialog's three-argument constructor from its builder.
 */
package app.dialog;

public class EmptyMarker {
}
