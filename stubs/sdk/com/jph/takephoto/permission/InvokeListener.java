/*
 * Stand-in for jph TakePhoto (com.jph.takephoto), which no registry serves.
 * Asked before each pick; returning WAIT (or DENIED) holds the call back.
 */
package com.jph.takephoto.permission;

import com.jph.takephoto.model.InvokeParam;

public interface InvokeListener {
    PermissionManager.TPermissionType invoke(InvokeParam invokeParam);
}
