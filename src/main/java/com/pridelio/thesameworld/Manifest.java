/*
 * Holds one custom permission name as a compile-time string constant.
 */
package com.pridelio.thesameworld;

public final class Manifest {

  public final static class permission {
    public static final String TT_PANGOLIN =
        "com.pridelio.thesameworld.openadsdk.permission.TT_PANGOLIN";
  }
}
