// Stand-in for the Bitmovin player v2 API: the DRM system ids the app names.
package com.bitmovin.player.config.drm;

import java.util.UUID;

public final class DRMSystems {
    public static final UUID WIDEVINE_UUID = UUID.fromString("edef8ba9-79d6-4ace-a3c8-27dcd51d21ed");

    private DRMSystems() {
    }
}
