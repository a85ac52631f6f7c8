// Stand-in for the Umeng social SDK's UMMin (not served by the registry): a WeChat mini-program page to share.
package com.umeng.socialize.media;

public class UMMin {

    private final String url;
    private UMImage thumb;
    private String title;
    private String description;
    private String path;
    private String userName;

    public UMMin(String url) {
        this.url = url;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String toString() {
        return "UMMin{" + url + ", " + title + ", " + description + ", " + path + ", " + userName + ", " + thumb + "}";
    }
}
