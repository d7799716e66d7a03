/*
 * Holds a single genre name, read by GenreListAdapter for each row.
 */
package com.altarex.liveott.model;

public class GenreDataModel {
    private String genre;

    public String getGenre() {
        return genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }
}
