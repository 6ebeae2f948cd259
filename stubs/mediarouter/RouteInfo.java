package mediarouter;

import java.util.ArrayList;

// Stand-in for mediarouter MediaRouter.RouteInfo.
public class RouteInfo {
    public final ProviderInfo provider;
    public MediaRouteDescriptor descriptor;
    public ArrayList dynamicDescriptors;

    /**
     * Drops descriptorId and uniqueId, which mediarouter's RouteInfo stores.
     */
    public RouteInfo(ProviderInfo provider, String descriptorId, String uniqueId) {
        this.provider = provider;
    }

    public void maybeUpdateDescriptor(MediaRouteDescriptor descriptor) {
        this.descriptor = descriptor;
    }

    public void updateDynamicDescriptors(ArrayList descriptors) {
        this.dynamicDescriptors = descriptors;
    }
}
