package com.lorvovo.driver.bean;

/**
 * One uploaded picture, held by its URL.
 */
public class ImgBean {

    private String img;

    public ImgBean(String img) {
        this.img = img;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
