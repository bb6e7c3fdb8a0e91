package com.galsato.rainsounds.rainmusic.relaxrainsounds.retrofit;

/**
 * One ad from the ad server: the image to show and the store link it opens.
 */
public class MyAds {
    private String image;
    private String link;

    public MyAds(String image, String link) {
        this.image = image;
        this.link = link;
    }

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }
}
