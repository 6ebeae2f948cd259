package mediarouter;

// Stand-in for mediarouter MediaRouter.ProviderInfo (identified by its component name).
public class ProviderInfo {
    public final String componentName;

    public ProviderInfo(String componentName) {
        this.componentName = componentName;
    }
}
