package futures;

import java.util.concurrent.Future;

// Stand-in for Guava's ListenableFuture (only the Future part is used).
public interface PendingFuture<V> extends Future<V> {
}
