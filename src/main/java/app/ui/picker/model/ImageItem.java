package app.ui.picker.model;

/**
 * One picture of the device gallery: file path, display name and the time it was added.
 */
public class ImageItem {

    public String path;
    public String name;
    public long time;

    public ImageItem(String path, String name, long time) {
        this.path = path;
        this.name = name;
        this.time = time;
    }
}
