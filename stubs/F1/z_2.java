package F1;

// Stand-in for mediarouter MediaRouter.ProviderInfo (identified by its component name).
public class z_2 {
    public final String componentName;

    public z_2(String componentName) {
        this.componentName = componentName;
    }
}
