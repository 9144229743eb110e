/*
 * Plain holder for the five strings of one news row, each read and set through its own accessor,
 * with no checks.
 */
package com.quarodor.companionforwarthunder.app.model;

/**
 * One row of the news list: the link is the article's path on the site.
 */
public class News {

    /**
     * Package-private, so same-package code may set these directly; any of them may be null until
     * set.
     */
    String title, img, link, text, date;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
