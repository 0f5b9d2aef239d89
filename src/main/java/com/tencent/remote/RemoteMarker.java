/*
 * Empty package-private final class, with no members or behaviour.
 */
package com.tencent.remote;

final class RemoteMarker {
}
