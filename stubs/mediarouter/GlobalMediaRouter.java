package mediarouter;

import java.util.ArrayList;

// Stand-in for mediarouter MediaRouter.GlobalMediaRouter's route-selection state: the selected
// route and its controller, and the requested route and its controller while a transfer is pending.
public class GlobalMediaRouter {
    public RouteInfo selectedRoute;
    public RouteController selectedRouteController;
    public RouteInfo requestedRoute;
    public RouteController requestedRouteController;

    public void updateRouteDescriptorAndNotify(RouteInfo route, MediaRouteDescriptor descriptor) {
        route.maybeUpdateDescriptor(descriptor);
    }

    public String assignRouteUniqueId(ProviderInfo provider, String descriptorId) {
        return provider.componentName + ":" + descriptorId;
    }

    // The route and its controller become the selected ones.
    public void notifyTransfer(GlobalMediaRouter router, RouteInfo route, RouteController controller, int reason, RouteInfo requestedRoute, ArrayList descriptors) {
        router.selectedRoute = route;
        router.selectedRouteController = controller;
        route.updateDynamicDescriptors(descriptors);
    }
}
