package cn.com.selvilio.duwi_home.geo_fence;

/**
 * Posted when the phone enters a house's geo-fence. customId is the fence's custom id, which for a
 * house fence is the house number (scene fences are handled by GeoFenceReceiver itself).
 */
public class GeoFenceStateEvent {

    private final String customId;

    public GeoFenceStateEvent(String customId) {
        this.customId = customId;
    }

    public String getCustomId() {
        return customId;
    }
}
