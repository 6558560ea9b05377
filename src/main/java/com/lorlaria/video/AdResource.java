/*
 * Holds one ad resource and resolves where to load it from, preferring a downloaded local copy
 * over the remote URL.
 */
package com.lorlaria.video;

import java.io.Serializable;

/**
 * 广告资源类
 */
public class AdResource implements Serializable {

    private static String localBaseDir = null;
    // 资源标题
    private String title;
    // 资源远程Url
    private String remoteUrl;
    // 资源文件名称
    private String localFileName = null;
    // 资源状态
    private int status = 1;

    public final String getTitle() {
        return title;
    }

    public final void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public final String getUrl() {
        boolean hasBaseDir = !StringUtil.isBlank(localBaseDir);
        boolean hasFileName = !StringUtil.isBlank(localFileName);
        if (hasBaseDir && hasFileName) {
            return "file://" + localBaseDir + localFileName;
        }
        return remoteUrl;
    }

    public final int getStatus() {
        return status;
    }

}
