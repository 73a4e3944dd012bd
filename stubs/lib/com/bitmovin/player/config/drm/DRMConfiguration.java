// Stand-in for the Bitmovin player v2 API: a DRM system's license server and the HTTP headers
// BitmovinPlayer sends with the license request.
package com.bitmovin.player.config.drm;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class DRMConfiguration {
    private final UUID uuid;
    private final String licenseUrl;
    private final Map<String, String> httpHeaders = new LinkedHashMap<>();

    public DRMConfiguration(UUID uuid, String licenseUrl) {
        this.uuid = uuid;
        this.licenseUrl = licenseUrl;
    }

    public UUID getUuid() {
        return uuid;
    }

    public String getLicenseUrl() {
        return licenseUrl;
    }

    public Map<String, String> getHttpHeaders() {
        return httpHeaders;
    }

    public static class Builder {
        private UUID uuid;
        private String licenseUrl;
        private final Map<String, String> headers = new LinkedHashMap<>();

        public Builder uuid(UUID uuid) {
            this.uuid = uuid;
            return this;
        }

        public Builder licenseUrl(String licenseUrl) {
            this.licenseUrl = licenseUrl;
            return this;
        }

        public Builder putHttpHeader(String name, String value) {
            headers.put(name, value);
            return this;
        }

        /** A WidevineConfiguration for the Widevine id, else a plain one; typed by the caller. */
        @SuppressWarnings("unchecked")
        public <T extends DRMConfiguration> T build() {
            DRMConfiguration config = DRMSystems.WIDEVINE_UUID.equals(uuid)
                    ? new WidevineConfiguration(licenseUrl) : new DRMConfiguration(uuid, licenseUrl);
            config.httpHeaders.putAll(headers);
            return (T) config;
        }
    }
}
