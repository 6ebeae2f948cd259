package remote;

// Stand-in for play-services RemoteCall<Client, TaskCompletionSource> (accept(client, source)).
public interface ServiceCall {
    void call(Object client, Object taskSource) throws Exception;
}
