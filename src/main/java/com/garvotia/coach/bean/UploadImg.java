package com.garvotia.coach.bean;

/**
 * Reply to the image upload: data.image is the address of the stored picture.
 */
@SuppressWarnings("all")
public class UploadImg {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * A reply without data leaves data null, so check it before getImage().
     */
    public static class DataBean {
        private String image;

        public String getImage() {
            return image;
        }
    }
}
