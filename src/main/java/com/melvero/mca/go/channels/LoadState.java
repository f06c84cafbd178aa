/*
 * Steps of ChannelManager's load chain. UNKNOWN means that no load is running.
 */
package com.melvero.mca.go.channels;

public enum LoadState
{
    UNKNOWN,
    GET_SESSION,
    GET_USER,
    GET_CATALOG,
    GET_MENUS;
}
