package com.lorlaria.video;

public abstract class AdvertBase {
    public String adTitle;
    public int displayDuration;
    public int priority = 0;
    public String adDescription;
    public String adTargetUrl;
    public String adImageUrl;
    public String adLinkUrl;
    public String clickUrl;
    public String impressionUrl;
    public String closeUrl;
    public String clickTrackUrl;
}
