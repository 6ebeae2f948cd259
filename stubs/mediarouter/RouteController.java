package mediarouter;

// Stand-in for mediarouter MediaRouteProvider.RouteController (compared by identity only).
public class RouteController {
}
