package com.mukesh.permissions;

/**
 * Stand-in for the runtime-permission helper of com.mukesh.permissions (not served by any registry). The app only
 * keeps a reference to one (ImageAdapter, under a shrunk name) and calls none of its members, so it has none.
 */
public class AppPermissions {
}
