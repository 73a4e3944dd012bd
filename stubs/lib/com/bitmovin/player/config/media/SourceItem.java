// Stand-in for the Bitmovin player v2 API: one playable source (an HLS playlist URL) and the DRM
// configurations BitmovinPlayer uses for it.
package com.bitmovin.player.config.media;

import com.bitmovin.player.config.drm.DRMConfiguration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class SourceItem {
    private final String url;
    private final List<DRMConfiguration> drmConfigurations = new ArrayList<>();

    public SourceItem(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void addDRMConfiguration(DRMConfiguration config) {
        drmConfigurations.add(config);
    }

    public void addDRMConfiguration(UUID uuid, String licenseUrl) {
        addDRMConfiguration(new DRMConfiguration.Builder().uuid(uuid).licenseUrl(licenseUrl).build());
    }

    /** The first configuration added for this DRM system, or null. */
    public DRMConfiguration getDrmConfiguration(UUID uuid) {
        for (DRMConfiguration config : drmConfigurations) {
            if (config.getUuid().equals(uuid)) return config;
        }
        return null;
    }
}
