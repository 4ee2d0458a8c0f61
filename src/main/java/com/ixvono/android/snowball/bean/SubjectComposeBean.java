/*
 * A mutable draft of a post that is filled through its setters. All three values stay null until
 * they are set.
 */
package com.ixvono.android.snowball.bean;

/**
 * A post draft kept while composing: title, description and the chosen image paths.
 */
public class SubjectComposeBean {

    private String title;
    private String description;
    /**
     * The getter and setter pass the same array reference, so a caller that edits the array edits
     * this draft.
     */
    private String[] selectedImages;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String[] getSelectedImages() {
        return selectedImages;
    }

    public void setSelectedImages(String[] selectedImages) {
        this.selectedImages = selectedImages;
    }
}
