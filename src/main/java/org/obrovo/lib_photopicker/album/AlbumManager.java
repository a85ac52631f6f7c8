/*
 * Holds the photo picker's album list in one lazily created shared instance. load clears the list,
 * reads the showGif flag from the activity's launching intent and starts an AlbumLoader. When the
 * loader reports albums, they are appended to the shared list and passed to the single registered
 * listener. getAllPhotos treats the first album as the one that holds every photo, which matches
 * the order AlbumLoader builds.
 */
package org.obrovo.lib_photopicker.album;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import org.obrovo.lib_photopicker.loader.AlbumLoader;
import org.obrovo.lib_photopicker.model.Album;
import org.obrovo.lib_photopicker.model.Photo;

public class AlbumManager {
    private AlbumListener listener;
    private List<Album> albums=new ArrayList<>();

    private AlbumManager() {
    }

    /**
     * The nested holder class is initialised by the JVM on the first call, so the instance is
     * created once and only when first needed.
     */
    public static AlbumManager getInstance(){
        return InstanceHolder.INSTANCE;
    }

    public void load(FragmentActivity activity) {
        albums.clear();
        Intent it=activity.getIntent();
        boolean showGif=it.getBooleanExtra("showGif",false);
        AlbumLoader.load(activity,showGif, new AlbumLoader.AlbumCallback() {
            @Override
            public void onAlbumsLoaded(List<Album> list) {
                // The listener receives the list from this callback, while getAlbums exposes the
                // shared list it was appended to.
                albums.addAll(list);
                if (listener != null)
                    listener.onAlbumsLoaded(list);
            }
        });
    }

    public List<Album> getAlbums(){
        // Returns the live list, so a later load or clear changes what callers already hold.
        return albums;
    }

    public List<Photo> getAllPhotos() {
        // Stays empty until the loader callback has run, and until then this returns null rather
        // than an empty list.
        if (albums != null && albums.size() > 0)
            return albums.get(0).getPhotos();
        return null;
    }

    public void clear() {
        albums.clear();
    }

    private final static class InstanceHolder{
        private final static AlbumManager INSTANCE=new AlbumManager();
    }

    public interface AlbumListener {
        void onAlbumsLoaded(List<Album> albums);
    }

    public void setListener(AlbumListener listener) {
        this.listener = listener;
    }
}
