package com.obdavex.hariharsinghteacher.model;

/**
 * One dashboard tile: its label and the drawable resource shown above it.
 */
public class DashBoardGridModel {
    private String name;
    private int imgs;

    public DashBoardGridModel(String name, int imgs) {
        this.name = name;
        this.imgs = imgs;
    }

    public String getName() {
        return name;
    }

    public int getImgs() {
        return imgs;
    }
}
