package com.garvotia.coach.bean;

import java.io.File;

/**
 * One request parameter: a form key with its text value, or with a file to upload.
 */
public class Rong {

    private String key;
    private String value;
    private File file;

    /**
     * file stays null with this constructor; a null file marks a plain text field.
     */
    public Rong(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public Rong(String key, String value, File file) {
        this.key = key;
        this.value = value;
        this.file = file;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    /**
     * value is the only mutable part, so one parameter can be reused with a new value.
     */
    public void setValue(String value) {
        this.value = value;
    }

    public File getFile() {
        return file;
    }
}
