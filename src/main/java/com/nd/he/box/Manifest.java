/*
 * Holds the permission name string used by the GetuiService component.
 */
package com.nd.he.box;

public final class Manifest {
  public static final class permission {
    public static final String getuiServicePermission="getui.permission.GetuiService.com.nd.he.box";
  }
}
