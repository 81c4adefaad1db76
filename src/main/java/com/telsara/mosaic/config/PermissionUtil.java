/*
 * Holds just a private request code constant of 0 and no methods.
 */
package com.telsara.mosaic.config;

public class PermissionUtil {
    private static final int REQUEST_WRITE_PERMISSION_CODE = 0;

}
