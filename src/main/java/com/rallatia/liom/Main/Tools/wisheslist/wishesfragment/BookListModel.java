/*
 * Holds one book's fields as plain mutable state that callers write through setters and read
 * through getters, with no checks or conversions, so any field never set stays 0 or null.
 */
package com.rallatia.liom.Main.Tools.wisheslist.wishesfragment;

/**
 * A book of the book list (a row of tbl_book).
 */
public class BookListModel {
    /**
     * These numbers start at 0 until their setters run; releaseYear is kept as a number, not as
     * text.
     */
    int id, state, releaseYear;
    /**
     * Every text field starts as null, and cat and bookUri can be written here but have no getter
     * in this class.
     */
    String bookName, authorName, imageResource, summary, type, cat, bookUri;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getReleaseYear() {
        return releaseYear;
    }

    public void setReleaseYear(int releaseYear) {
        this.releaseYear = releaseYear;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getImageResource() {
        return imageResource;
    }

    public void setImageResource(String imageResource) {
        this.imageResource = imageResource;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setCat(String cat) {
        this.cat = cat;
    }

    public void setBookUri(String bookUri) {
        this.bookUri = bookUri;
    }
}
