package F1;

import java.util.ArrayList;

// Stand-in for mediarouter MediaRouter.GlobalMediaRouter's route-selection state: t selected
// route, u its controller, w the requested (pending) controller, v the pending provider request.
public class x_2 {
    public A_2 t;
    public k_2 u;
    public Pending v;
    public k_2 w;

    // Stand-in for the pending transfer request; `a` is the provider it targets.
    public static class Pending {
        public z_2 a;
    }

    // updateRouteDescriptorAndNotify
    public void o(A_2 route, g_2 descriptor) {
        route.i(descriptor);
    }

    // assignRouteUniqueId
    public String b(z_2 provider, String descriptorId) {
        return provider.componentName + ":" + descriptorId;
    }

    // setSelectedRouteInternal: the route and its controller become the selected ones.
    public void h(x_2 router, A_2 route, k_2 controller, int reason, Pending request, ArrayList descriptors) {
        router.t = route;
        router.u = controller;
        route.n(descriptors);
    }
}
