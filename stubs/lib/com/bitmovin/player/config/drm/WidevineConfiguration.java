// Stand-in for the Bitmovin player v2 API: the Widevine DRM configuration, with the callback
// that turns the license server's answer into the license.
package com.bitmovin.player.config.drm;

import java.util.UUID;

public class WidevineConfiguration extends DRMConfiguration {
    public static final UUID UUID = DRMSystems.WIDEVINE_UUID;

    private PrepareLicenseCallback prepareLicenseCallback;

    public WidevineConfiguration(String licenseUrl) {
        super(UUID, licenseUrl);
    }

    public PrepareLicenseCallback getPrepareLicenseCallback() {
        return prepareLicenseCallback;
    }

    public void setPrepareLicenseCallback(PrepareLicenseCallback callback) {
        this.prepareLicenseCallback = callback;
    }

    public interface PrepareLicenseCallback {
        byte[] prepareLicense(byte[] response);
    }
}
