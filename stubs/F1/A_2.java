package F1;

import java.util.ArrayList;

// Stand-in for mediarouter MediaRouter.RouteInfo: i() = maybeUpdateDescriptor,
// n() = updateDynamicDescriptors.
public class A_2 {
    public final z_2 provider;
    public final String descriptorId;
    public final String uniqueId;
    public g_2 descriptor;
    public ArrayList dynamicDescriptors;

    public A_2(z_2 provider, String descriptorId, String uniqueId) {
        this.provider = provider;
        this.descriptorId = descriptorId;
        this.uniqueId = uniqueId;
    }

    public void i(g_2 descriptor) {
        this.descriptor = descriptor;
    }

    public void n(ArrayList descriptors) {
        this.dynamicDescriptors = descriptors;
    }
}
