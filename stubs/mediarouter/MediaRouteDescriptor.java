package mediarouter;

// Stand-in for mediarouter MediaRouteDescriptor.
public class MediaRouteDescriptor {
    private final String id;

    public MediaRouteDescriptor(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
