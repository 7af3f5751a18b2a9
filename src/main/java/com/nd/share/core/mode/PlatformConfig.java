package com.nd.share.core.mode;

import java.util.List;

/**
 * share_platform_info 的内容：支持的分享渠道
 */
public class PlatformConfig {
    private List<ShareConfig> share;

    public List<ShareConfig> getShare() {
        return share;
    }

    public void setShare(List<ShareConfig> share) {
        this.share = share;
    }
}
