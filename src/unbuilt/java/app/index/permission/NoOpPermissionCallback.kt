/*
 * Permission callback that declares nothing beyond the PermissionCallback interface.
 */
package app.index.permission

import app.reader.share.permission.PermissionCallback

class NoOpPermissionCallback : PermissionCallback
