/*
 * Holds the binding property id that DataBinderMapperImpl maps back to the name onClickListener.
 */
package com.melsanor.map.bmfb_tencen_map;

public class BR {
  public static final int onClickListener = 1;
}
