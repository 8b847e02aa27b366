// Replacement for the EasyPhotos album entity (outside library, not served by any registry).
package com.huantansheng.easyphotos.models.album.entity;

import java.util.ArrayList;

public class AlbumItem {
    public String name;
    public String folderPath;
    public ArrayList<Photo> photos = new ArrayList<>();

    public AlbumItem(String name, String folderPath) {
        this.name = name;
        this.folderPath = folderPath;
    }

    public void addImageItem(Photo photo) {
        photos.add(photo);
    }
}
