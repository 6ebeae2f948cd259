package F1;

import java.util.ArrayList;

// Stand-in for mediarouter MediaRouter.RouteInfo: i() = maybeUpdateDescriptor,
// n() = updateDynamicDescriptors.
public class A_2 {
    public g_2 descriptor;
    public ArrayList dynamicDescriptors;

    public A_2(z_2 provider, String descriptorId, String uniqueId) {
    }

    public void i(g_2 descriptor) {
        this.descriptor = descriptor;
    }

    public void n(ArrayList descriptors) {
        this.dynamicDescriptors = descriptors;
    }
}
