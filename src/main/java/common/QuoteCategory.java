package common;

/**
 * A category of text quotes from the server.
 */
public class QuoteCategory {
    private final String categoryId;
    private final String categoryName;

    public QuoteCategory(String categoryId, String categoryName) {
        this.categoryId = categoryId;
        this.categoryName = categoryName;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }
}
