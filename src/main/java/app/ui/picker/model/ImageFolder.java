package app.ui.picker.model;

import java.util.List;

/**
 * A gallery folder: its name and absolute path, the picture shown as its cover and its pictures.
 */
public class ImageFolder {

    public String name;
    public String path;
    public ImageItem cover;
    public List<ImageItem> images;
}
