package common;

/**
 * A sticker row of StickerDbHelper: an image file name under AppConstants.appDataPath, a label,
 * a status (1 = saved, 2 = pending until the pack editor saves) and the pack it belongs to.
 */
public class StickerItem {
    private String fileName;
    private String name;
    private int status;
    private int packId;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPackId() {
        return packId;
    }

    public void setPackId(int packId) {
        this.packId = packId;
    }
}
