/*
 * Holds fixed int ids as compile-time constants, named after the app name and several error cases,
 * readable without an instance.
 */
package com.melvero.mca.gvpclient;

public final class ResourceIds {
    public static final int app_name = 2131886111;

    public static final int error_input_parameter = 2131886315;
    public static final int error_internal_error = 2131886316;
    public static final int error_no_session = 2131886317;
    public static final int error_no_token = 2131886318;

    public static final int error_session_expired = 2131886319;
}
