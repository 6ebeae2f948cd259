package security;

import java.nio.charset.StandardCharsets;

/**
 * The value MainActivity's permission check looks for. It stands where a hidden string was: the
 * text is not in this source, so compute gives the one-way SHA-256 digest (lower-case hex) of its
 * input and nothing can turn it back into a name.
 */
public final class Checksum {
    public static String compute(String input) {
        return SecurityChecker.sha256(input.getBytes(StandardCharsets.UTF_8));
    }

    private Checksum() {
    }
}
