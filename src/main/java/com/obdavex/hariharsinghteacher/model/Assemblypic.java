/*
 * Holds two photo Strings, photo_late and photo, set together by the two-argument constructor or
 * left null by the empty one.
 */
package com.obdavex.hariharsinghteacher.model;

public class Assemblypic {

    private String photo_late;
    private String photo;

    public String getPhoto_late() {
        return photo_late;
    }

    public void setPhoto_late(String photo_late) {
        this.photo_late = photo_late;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    /**
     * The argument order is photo_late first, then photo.
     */
    public Assemblypic(String photo_late, String photo) {
        this.photo_late = photo_late;
        this.photo = photo;
    }

    public Assemblypic() {
    }
}
