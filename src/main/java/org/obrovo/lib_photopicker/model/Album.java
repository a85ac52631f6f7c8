/*
 * A plain holder for an album's bucket id, name, cover path and date added, plus its photos in the
 * order they were added. addPhoto appends to the list, getPhotos hands out that same list, and
 * getPhotoPaths copies the paths out of it. equals and hashCode both look only at the bucket id,
 * so they agree for use in hash-based collections and in List.indexOf.
 */
package org.obrovo.lib_photopicker.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A media-store bucket (folder) of images. Two albums are equal when their bucket ids are, which
 * is how AlbumLoader finds the album a row belongs to.
 */
public class Album {
    private String bucketId;
    private String name;
    private String coverPath;
    private long dateAdded;
    /**
     * Starts empty rather than null; getPhotos returns this list itself, so a caller's changes to
     * it change the album.
     */
    private List<Photo> photos = new ArrayList<>();

    public String getBucketId() {
        return bucketId;
    }

    public void setBucketId(String bucketId) {
        this.bucketId = bucketId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public long getDateAdded() {
        return dateAdded;
    }

    public void setDateAdded(long dateAdded) {
        this.dateAdded = dateAdded;
    }

    public List<Photo> getPhotos() {
        return photos;
    }

    public void addPhoto(int id, String path) {
        photos.add(new Photo(id, path));
    }

    public List<String> getPhotoPaths() {
        // A new list in the same order as the photos; changing it leaves the album untouched.
        List<String> paths = new ArrayList<>(photos.size());
        for (Photo photo : photos) {
            paths.add(photo.getPath());
        }
        return paths;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Album)) return false;
        Album album = (Album) o;
        // Two null bucket ids count as equal; the name, cover, date and photos are ignored.
        return bucketId != null ? bucketId.equals(album.bucketId) : album.bucketId == null;
    }

    @Override
    public int hashCode() {
        // A null bucket id hashes to 0, which matches equals treating null ids as equal.
        return bucketId != null ? bucketId.hashCode() : 0;
    }
}
