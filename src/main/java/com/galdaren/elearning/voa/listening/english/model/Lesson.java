/*
 * Plain holder for one lesson's data, with a getter and setter for each field. The fragments read
 * category to tell which list the player queue came from. Lesson does not override equals, so list
 * lookups such as contains and indexOf match only the same object.
 */
package com.galdaren.elearning.voa.listening.english.model;

public class Lesson {

    private String audioUrl;
    private String title;
    private int id;
    private String group;
    private String fileName;
    /**
     * Kept as an int; DownloadedDeleteListener sets it to 0 and saves it with
     * LessonDatabase.setListened.
     */
    private int listened;
    private int favorite;
    /**
     * The only field with a non-default start value; the others start as 0 or null.
     */
    private int status = 1;
    private String category;
    private String content;

    public String getCategory() {
        return category;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getStatus() {
        return status;
    }

    public void setListened(int listened) {
        this.listened = listened;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public int getListened() {
        return listened;
    }

    public void setFavorite(int favorite) {
        this.favorite = favorite;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getFavorite() {
        return favorite;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getGroup() {
        return group;
    }


    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public String getTitle() {
        return title;
    }


    public String getFileName() {
        return fileName;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
