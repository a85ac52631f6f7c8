package org.obrovo.lib_photopicker.model;

/**
 * One image of the media store: its row id and file path.
 */
public class Photo {
    private int id;
    private String path;

    /**
     * Both fields are set only here, so a photo never changes.
     */
    public Photo(int id, String path) {
        this.id = id;
        this.path = path;
    }

    public int getId() {
        return id;
    }

    public String getPath() {
        return path;
    }
}
