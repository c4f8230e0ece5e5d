/*
 * Produces a random UUID as 32 hex characters with the hyphens removed.
 */
package device;

import java.util.UUID;

/**
 * Generate a UUID.
 */
abstract public class UuidGenerator {
  public static String generate() {
    UUID uuid = UUID.randomUUID();
    return uuid.toString().replaceAll("-", "");
  }
}
