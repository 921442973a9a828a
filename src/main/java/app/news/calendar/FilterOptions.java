/*
 * Plain holder for a name, a type, and two string lists, values and labels.
 */
package app.news.calendar;

import java.util.List;

public class FilterOptions {
    public String name;
    public String type;
    public List<String> values;
    public List<String> labels;
}
