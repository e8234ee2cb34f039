package common;

/**
 * A sticker pack row of StickerDbHelper. The id is the database key and, as a string, the pack
 * identifier handed to WhatsApp.
 */
public class StickerPack {
    private int id;
    private String name;

    // The legacy pack index, used as the id when packs are migrated from preferences.
    public void setIdentifier(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
