package F1;

// Stand-in for mediarouter MediaRouteDescriptor (c() = getId()).
public class g_2 {
    private final String id;

    public g_2(String id) {
        this.id = id;
    }

    public String c() {
        return id;
    }
}
