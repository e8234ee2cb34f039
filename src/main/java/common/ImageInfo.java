package common;

/**
 * A downloadable image: its file name (ending ".png") and its absolute URL.
 */
public class ImageInfo {
    private final String name;
    private final String url;

    public ImageInfo(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
