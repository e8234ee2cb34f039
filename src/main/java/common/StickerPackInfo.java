package common;

/**
 * A sticker found on the server: its id (for the get_sticker download), its name and its image
 * path relative to the server's image folder.
 */
public class StickerPackInfo {
    private final String identifier;
    private final String name;
    private final String imagePath;

    public StickerPackInfo(String identifier, String name, String imagePath) {
        this.identifier = identifier;
        this.name = name;
        this.imagePath = imagePath;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getName() {
        return name;
    }

    public String getImagePath() {
        return imagePath;
    }
}
