package cast;

// Stand-in for play-services-cast CastApi / the Cast client that issues the call (not kept).
public class CastApi {
}
