package common;

/**
 * A tag from the server: on the server sticker screen a search word, on the tag screen also the
 * id its images are asked for by.
 */
public class SearchTagItem {
    private final String id;
    private final String tag;

    public SearchTagItem(String tag) {
        this(null, tag);
    }

    public SearchTagItem(String id, String tag) {
        this.id = id;
        this.tag = tag;
    }

    public String getId() {
        return id;
    }

    public String getTag() {
        return tag;
    }

    public String getName() {
        return tag;
    }
}
