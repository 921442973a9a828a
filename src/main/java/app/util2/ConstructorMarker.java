/*
 * An empty public class with only a no-argument constructor.
 */
package app.util2;

@SuppressWarnings("unused")
public class ConstructorMarker
{
    public ConstructorMarker()
    {
    }
}
