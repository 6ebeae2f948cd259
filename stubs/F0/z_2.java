package F0;

import java.util.UUID;

// Stand-in for media3 MediaDrmCallback (executeKeyRequest d, executeProvisionRequest h).
public interface z_2 {
    byte[] d(UUID uuid, s_2 request) throws Exception;

    byte[] h(t_2 request) throws Exception;
}
