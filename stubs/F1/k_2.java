package F1;

// Stand-in for mediarouter MediaRouteProvider.RouteController (compared by identity only).
public class k_2 {
}
