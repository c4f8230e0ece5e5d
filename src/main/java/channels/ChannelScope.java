/*
 * Joins l0_2 and SendChannel into one scope type, adding no members.
 */
package channels;

import b5.l0_2;

public interface ChannelScope extends l0_2, SendChannel {
}
