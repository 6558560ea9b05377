/*
 * Abstract holder of public advert fields: title, display duration, checksum, several page and
 * tracking URLs and a name, with id starting at 0.
 */
package com.lorlaria.video;

public abstract class AdvertBase {
    public String adTitle;
    public int displayDuration;
    public int id = 0;
    public String md5;
    public String pageUrl;
    public String landingUrl;
    public String adLinkUrl;
    public String clickUrl;
    public String impressionUrl;
    public String closeUrl;
    public String name;
}
