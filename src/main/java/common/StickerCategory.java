package common;

/**
 * A tile of the start screen's menu.
 */
public class StickerCategory {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
